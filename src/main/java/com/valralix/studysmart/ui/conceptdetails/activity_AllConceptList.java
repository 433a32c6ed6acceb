/*
 * Shows the concepts of the student's class as a filterable list and lets the student open a
 * concept or toggle its isview mark. A refresh runs three requests in a fixed chain: the
 * question-board list into Shared.study_question_board_list, then the study_student_mfr items into
 * studyStudentMfrResponse, then the concept list, whose rows are joined with both earlier results.
 * The built rows are copied into Shared.saveconceptListData, so a later launch filters that copy
 * without any network call. setAdapterData filters the rows by the selected subject, unit and
 * group and the chk_rivision checkbox, then rebuilds the RecyclerView adapter. Adapter clicks open
 * ConceptDetails or post/delete a view mark and patch the affected row in place.
 */
package com.valralix.studysmart.ui.conceptdetails;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.valralix.ui.invoice.adapter.ListItemAdapter;
import com.google.gson.JsonObject;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.AdapterItemClickListner;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConceptContent;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConceptContentAttechment;
import com.valralix.studysmart.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.studysmart.retrofit.response.metadata.ConceptContent;
import com.valralix.studysmart.retrofit.response.metadata.Group;
import com.valralix.studysmart.retrofit.response.metadata.Subject;
import com.valralix.studysmart.retrofit.response.metadata.Unit;
import com.valralix.studysmart.retrofit.response.study_question_board.study_question_board;
import com.valralix.studysmart.retrofit.response.studystudentmfr.StudyStudentMfrResponse;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.ui.homescreen.adapter.AllConceptListAdapter;
import com.valralix.studysmart.ui.homescreen.adapter.conceptattechfileadapter;
import com.valralix.studysmart.ui.homescreen.model.ConceptListData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The three selector dialogs are rebuilt whenever a higher-level selection changes; the click
 * handler shows whichever dialog instance is current.
 */
public class activity_AllConceptList extends AppCompatActivity implements View.OnClickListener {
    ApiInterface apiService;
    RecyclerView rv_conceptslist;
    /**
     * Every row built from the last concept response, in the same order as that response's concept
     * list; ShowConceptListData relies on this order.
     */
    List<ConceptListData> conceptListData = new ArrayList<>();
    /**
     * The subset of conceptListData that passed the current filters; adapter positions index into
     * this list, not into conceptListData.
     */
    List<ConceptListData> filterconceptListData;
    LinearLayoutManager linearLayoutManager;
    AllConceptListAdapter AllConceptListAdapter;
    /**
     * Stays null when rows come from the Shared cache, and is read by getConceptText and
     * getConceptAttachment while the rows are being built.
     */
    ConceptListResponse conceptListResponse;
    conceptattechfileadapter  conceptattechfilead_adapter;
    AppCompatTextView tv_conceptname, tv_createdon, tv_subject, tv_unit, tv_syllabus, tv_createdby, tv_group,tv_selectsubject,tv_selectunit,tv_selectgroup,tv_nodata;
    AppCompatTextView tv_conceptcontent,tv_noattechment;
    WebView wv_conceptcontent;
    /**
     * Index into Shared.appmetadata.getSubject(), with no "Select" entry, so it defaults to the
     * first subject.
     */
    int subjectpos = 0;
    /**
     * unitpos and grouppos are dialog positions where 0 means "Select" (no filter), so position n
     * maps to unitList or GroupList index n-1; for example, unitpos 2 means unitList.get(1).
     */
    int unitpos = 0;
    int grouppos = 0;
    CardView cv_subject,cv_unit,cv_group;
    ProgressDialog progressDialog;
    ConceptContent conceptContentdata;
    Dialog  SubjectOptionDialog,UnitOptionDialog,GroupOptionDialog;
    /**
     * Only the units of the current subject, rebuilt by ShowUnitOptionDialog; GroupList likewise
     * holds only the groups of the selected unit.
     */
    List<Unit> unitList;
    List<Group> GroupList;
    String subjectname = "";
    String unitname = "";
    RelativeLayout rlback;
    AppCompatImageView img_referesh;
    AppCompatCheckBox chk_rivision;
    /**
     * When true, setAdapterData keeps only rows whose isview flag is set.
     */
    Boolean isrivision = false;
    /**
     * Result of the study_student_mfr request; each item's conceptId marks a concept as viewed,
     * and its id becomes that row's itemviewid.
     */
    StudyStudentMfrResponse studyStudentMfrResponse;
    /**
     * Subject name passed in the launching intent; it preselects the matching subject in
     * ShowSubjectOptionDialog.
     */
    String selectsubjectname="";

    @Override
    public void onResume() {
        super.onResume();
        if(Shared.asknewquestion){
            Shared.asknewquestion=false;
            Call_ChatData();
        }else{
            stopProDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allconceptslist);
        Shared.activity = this;
        // May be null when the extra is absent; equalsIgnoreCase(null) returns false, so
        // subjectpos then stays 0.
        selectsubjectname=getIntent().getStringExtra("subjectname");
        initview();
    }

    private void initview() {
        img_referesh=findViewById(R.id.img_referesh);
        rlback=findViewById(R.id.rlback);
        tv_nodata=findViewById(R.id.tv_nodata);
        chk_rivision=findViewById(R.id.chk_rivision);
        tv_selectunit=findViewById(R.id.tv_selectunit);
        tv_selectsubject=findViewById(R.id.tv_selectsubject);
        tv_selectgroup=findViewById(R.id.tv_selectgroup);

        cv_subject=findViewById(R.id.cv_subject);
        cv_unit=findViewById(R.id.cv_unit);
        cv_group=findViewById(R.id.cv_group);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_conceptslist = findViewById(R.id.rv_conceptslist);
        rv_conceptslist.setLayoutManager(linearLayoutManager);

        unitList=new ArrayList<>();


        // Subject must be resolved before units, because the unit list is filtered by subjectpos.
        // ShowUnitOptionDialog also builds GroupList, and setAdapterData needs both lists.
        ShowSubjectOptionDialog();
        ShowUnitOptionDialog();

        // With a cached row list, filtering runs immediately and conceptListResponse stays null;
        // opening a concept later triggers a reload instead (see ShowConceptListData).
        if (Shared.saveconceptListData != null) {
            conceptListData = new ArrayList<>();
            conceptListData.addAll(Shared.saveconceptListData);
            setAdapterData();
        }else{
            // The chain starts with the question-board request, not with the concept list, because
            // each concept row reads the results of the two earlier requests.
            if (Functions.checkInternetConenction(activity_AllConceptList.this)) Call_ChatData();
            else
                Toast.makeText(activity_AllConceptList.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        cv_subject.setOnClickListener(this);
        cv_unit.setOnClickListener(this);
        cv_group.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        rlback.setOnClickListener(this);

        chk_rivision.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling the checkbox only refilters the rows already in memory; no request is
                // made.
                isrivision=isChecked;
                setAdapterData();

            }
        });
    }

    private void getUnitList() {
        if(Shared.appmetadata!=null){
            List<Unit> unit= Shared.appmetadata.getUnit();
            if(unit!=null){
                for(int i=0;i<unit.size();i++){

                }
            }
        }
    }

    private void call_ConceptsList() {
        // Resetting first means a failed or non-200 response still ends in setAdapterData with an
        // empty list, which shows tv_nodata.
        conceptListData = new ArrayList<>();
        String Orgid = Shared.getString("schoolId");
        // Prefixing "" turns the lookup result into a String for the request parameter.
        String classname = "" +SchoolData.getclassesname(Shared.getInt("classid"));
        String studentid = Shared.getString("studentid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<ConceptListResponse> getlesson_contents = apiService.get_qad_concepts("YOUR_API_KEY", "api/v1/study_assignment/get_qad_concepts", Orgid, classname, studentid);
        getlesson_contents.enqueue(new Callback<ConceptListResponse>() {
            @Override
            public void onResponse(Call<ConceptListResponse> call, Response<ConceptListResponse> response) {
                stopProDialog();
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // Must be assigned before the loop, because getConceptText and
                        // getConceptAttachment read this field rather than the response argument.
                        conceptListResponse = response.body();
                        for (int i = 0; i < response.body().getConcepts().size(); i++) {

                            // Each concept becomes one row, joined with its content text,
                            // attachments, last matching question board, view state and display
                            // names of subject, unit and group.
                            ConceptListData cd = new ConceptListData();
                            cd.setSubject(SchoolData.getConceptSubject(response.body().getConcepts().get(i).getSubjectId()));
                            cd.setSubjectid((response.body().getConcepts().get(i).getSubjectId()));
                            cd.setContent_text(getConceptText(response.body().getConcepts().get(i).getId()));
                            cd.setAttachments(getConceptAttachment(response.body().getConcepts().get(i).getId()));
                            cd.setStudy_question_board(getChatData(response.body().getConcepts().get(i).getId()));

                            // The view item id is stored only for viewed concepts;
                            // Call_SetViewDelete later sends it to remove the mark.
                            Boolean isview=getCounceptView(response.body().getConcepts().get(i).getId());
                            cd.setIsview(isview);
                            String itemviewid="";
                            itemviewid=getCounceptViewID(response.body().getConcepts().get(i).getId());
                            if(isview)cd.setItemviewid(itemviewid);
                            cd.setConceptid(("" + response.body().getConcepts().get(i).getId()));
                            cd.setUnit((SchoolData.getConceptUnit(response.body().getConcepts().get(i).getUnitId())));
                            cd.setUnitid(response.body().getConcepts().get(i).getUnitId());
                            cd.setGroup((SchoolData.getConceptGroup(response.body().getConcepts().get(i).getGroupId())));
                            cd.setGroupid(response.body().getConcepts().get(i).getGroupId());
                            cd.setConcept(response.body().getConcepts().get(i).getName());
                            // conceptavailable is true only when at least one content entry
                            // carries this concept id; ShowConceptListData refuses to open
                            // concepts without one.
                            cd.setConceptavailable(checkconcept(response.body().getConceptContents(), response.body().getConcepts().get(i).getId()));
                            cd.setCreatedby(response.body().getConcepts().get(i).getCreatedby());

                            conceptListData.add(cd);
                        }
                        // A new list is assigned, so later edits to conceptListData do not change
                        // the cache's membership. The row objects themselves are shared, so
                        // view-mark changes show through.
                        Shared.saveconceptListData = new ArrayList<>();
                        Shared.saveconceptListData.addAll(conceptListData);
                    }
                }else stopProDialog();
                // Runs for both 200 and non-200 replies, so the screen is refiltered even when no
                // new rows were built.
                setAdapterData();
            }

            @Override
            public void onFailure(Call<ConceptListResponse> call, Throwable t) {
                stopProDialog();
                setAdapterData();
            }

        });
    }

    /**
     * Returns true on the first item whose conceptId equals id. It returns false when no items
     * were loaded, so without that response every row starts unviewed.
     */
    private Boolean getCounceptView(int id) {
        Boolean isconcept=false;
        if(studyStudentMfrResponse!=null&&studyStudentMfrResponse.getItems()!=null&&studyStudentMfrResponse.getItems().size()>0){
            for(int i=0;i<studyStudentMfrResponse.getItems().size();i++){
                if(id==studyStudentMfrResponse.getItems().get(i).getConceptId()){
                    isconcept=true;
                    return isconcept;
                }
            }
        }
        return isconcept;
    }

    /**
     * Gives the id of the first item for this concept, as a string, or "" when none; for an item
     * with id 57 and conceptId 12, a call with 12 returns "57".
     */
    private String getCounceptViewID(int id) {
        String itemid="";
        if(studyStudentMfrResponse!=null&&studyStudentMfrResponse.getItems()!=null&&studyStudentMfrResponse.getItems().size()>0){
            for(int i=0;i<studyStudentMfrResponse.getItems().size();i++){
                if(id==studyStudentMfrResponse.getItems().get(i).getConceptId()){
                    itemid=""+studyStudentMfrResponse.getItems().get(i).getId();
                    return itemid;
                }
            }
        }
        return itemid;
    }

    /**
     * Scans the whole list without stopping, so when several boards share a concept id the last
     * one wins; returns null when none match or the list was never loaded.
     */
    private study_question_board getChatData(int id) {
        study_question_board study_question_board=null;
        if(Shared.study_question_board_list!=null){
            for( int i=0;i<Shared.study_question_board_list.size();i++){
                if(Shared.study_question_board_list.get(i).getConceptId()==id){
                    study_question_board=Shared.study_question_board_list.get(i);
                }
            }
        }
        return study_question_board;
    }

    /**
     * Precondition: conceptListResponse is non-null. Returns the text of the first content entry
     * for the concept, or "" when there is none.
     */
    public String getConceptText(int id) {
        String text = "";
        if (conceptListResponse.getConceptContents() != null) {
            for (int i = 0; i < conceptListResponse.getConceptContents().size(); i++) {
                if (id == conceptListResponse.getConceptContents().get(i).getConceptId()) {
                    return conceptListResponse.getConceptContents().get(i).getContentText();
                }
            }
        }
        return text;
    }

    /**
     * Copies the attachments of the first matching content entry into a fresh list; concepts
     * without content get an empty list rather than null.
     */
    public List<QadConceptContentAttechment> getConceptAttachment(int id) {
        List<QadConceptContentAttechment> attachments=new ArrayList<>();
        if (conceptListResponse.getConceptContents() != null) {
            for (int i = 0; i < conceptListResponse.getConceptContents().size(); i++) {
                if (id == conceptListResponse.getConceptContents().get(i).getConceptId()) {
                    attachments.addAll(conceptListResponse.getConceptContents().get(i).getAttachments());
                    return attachments;
                }
            }
        }
        return attachments;
    }

    /**
     * Filters in levels. The subject must always match. The unit is checked only when unitpos is
     * not 0, and the group only when both unitpos and grouppos are not 0. The isview check applies
     * at whichever level is reached; for example, with unitpos 0 every row of the subject passes
     * whatever grouppos holds.
     */
    private void setAdapterData() {
        filterconceptListData=new ArrayList<>();
        for(int i=0;i<conceptListData.size();i++) {
            // Without app metadata no row can pass, so the list shows tv_nodata.
            if(Shared.appmetadata!=null&&conceptListData.get(i).getSubjectid()==Shared.appmetadata.getSubject().get(subjectpos).getId()){
                if(unitpos!=0){
                    if(conceptListData.get(i).getUnitid()==unitList.get(unitpos-1).getId()){
                        if(grouppos!=0) {
                            if (conceptListData.get(i).getGroupid() == GroupList.get(grouppos - 1).getId()) {
                                if(isrivision){
                                    if(conceptListData.get(i).getIsview()){filterconceptListData.add(conceptListData.get(i));}
                                }else filterconceptListData.add(conceptListData.get(i));
                            }
                        }else{
                            if(isrivision){
                                if(conceptListData.get(i).getIsview()){filterconceptListData.add(conceptListData.get(i));}
                            }else filterconceptListData.add(conceptListData.get(i));
                        }
                    }
                }else {
                    if(isrivision){
                        if(conceptListData.get(i).getIsview()){filterconceptListData.add(conceptListData.get(i));}
                    }else filterconceptListData.add(conceptListData.get(i));
                }
            }
        }
        if(filterconceptListData.size()>0)tv_nodata.setVisibility(View.GONE);
        else tv_nodata.setVisibility(View.VISIBLE);

        // A new adapter is built on each call and kept in the field, so Call_SetView and
        // Call_SetViewDelete always patch the adapter that is on screen.
        AllConceptListAdapter = new AllConceptListAdapter(this, filterconceptListData, new AdapterItemClickListner() {
            @Override
            public void onItemClick(View view, int position, String Name) {
                // An empty name means the row itself was tapped. "deleteview" and "addview" come
                // from the row's view toggle, and the position indexes filterconceptListData.
                if(Name.equalsIgnoreCase("")) {
                ShowConceptListData(position); }
                else {
                    if(Name.equalsIgnoreCase("deleteview")) Call_SetViewDelete(filterconceptListData.get(position),position);
                    else if(Name.equalsIgnoreCase("addview")) Call_SetView(filterconceptListData.get(position),position);
                }
            }
        });
        rv_conceptslist.setAdapter(AllConceptListAdapter);
        stopProDialog();
    }

    /**
     * The conceptListData parameter is a single row and shadows the field of the same name.
     */
    private void Call_SetView(ConceptListData conceptListData,int pos) {
        String conceptid =  conceptListData.getConceptid();
        String studentid = Shared.getString("studentid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // Only concept_id and student_id vary; the other body fields are sent as fixed "0" or ""
        // values.
        JsonObject mainObject1 = new JsonObject();
        mainObject1.addProperty("assignment_id", "0");
        mainObject1.addProperty("concept_id", conceptid);
        mainObject1.addProperty("id", "");
        mainObject1.addProperty("question_id", "0");
        mainObject1.addProperty("status", "0");
        mainObject1.addProperty("student_id", studentid);
        Call<String> getriviewCounceptpost_call = apiService.addConceptVIew("YOUR_API_KEY", "api/v1/study_student_mfr",mainObject1);
        getriviewCounceptpost_call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopProDialog();
                if (response.code() == 200) {
                    try {
                        // The body is parsed as JSON and return_data becomes the new item id. If
                        // parsing fails, the exception is only printed and the row keeps its old
                        // state.
                        JSONObject jsonObject = new JSONObject(response.body());
                        String itemid = jsonObject.getString("return_data");
                        if(itemid!=null){
                            conceptListData.setItemviewid(itemid);
                            conceptListData.setIsview(true);
                            // Updating the row object also updates conceptListData and the Shared
                            // cache, because they hold the same instance.
                            AllConceptListAdapter.changeItemData(conceptListData,pos);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Deletes by the item id stored when the mark was added or loaded.
     */
    private void Call_SetViewDelete(ConceptListData conceptListData, int pos) {
        String conceptid = conceptListData.getConceptid();
        String itemid = conceptListData.getItemviewid();
        String studentid = Shared.getString("studentid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> getriviewCounceptpost_call = apiService.deleteConceptVIew("YOUR_API_KEY", "api/v1/study_student_mfr",itemid);
        getriviewCounceptpost_call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopProDialog();
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // The mark is cleared locally only when the server reports error as false;
                        // otherwise the row is left as it was.
                        Boolean error = jsonObject.getBoolean("error");
                        if(!error){
                            conceptListData.setItemviewid("");
                            conceptListData.setIsview(false);
                            AllConceptListAdapter.changeItemData(conceptListData,pos);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Maps the filtered position back to conceptListData by concept id; if no id matches, realpos
     * stays 0.
     */
    private void ShowConceptListData(int pos) {
        int realpos=0;
        for(int i=0;i<conceptListData.size();i++){
            if(conceptListData.get(i).getConceptid().equals(filterconceptListData.get(pos).getConceptid())){
                realpos= i;
                break;
            }
        }
        if (conceptListData.get(realpos).getConceptavailable()) {
            // Rows loaded from the Shared cache have no response behind them, so tapping one
            // starts the reload chain instead of opening the concept.
            if (conceptListResponse == null) {
                if (Functions.checkInternetConenction(activity_AllConceptList.this)) Call_ChatData();
                else Toast.makeText(activity_AllConceptList.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                return;
            }
            // Indexing the response's concept list with realpos is valid only because rows were
            // appended in that list's order. The chosen concept and its content are passed to
            // ConceptDetails through Shared fields set before the activity starts.
            Shared.cur_que_concepts = conceptListResponse.getConcepts().get(realpos);
            Shared.cur_que_qadConceptContent=getconcept(conceptListResponse.getConceptContents(),conceptListResponse.getConcepts().get(realpos).getId());
            startActivity(new Intent(this, ConceptDetails.class));
        } else
            Toast.makeText(activity_AllConceptList.this, "No content available in this concept.", Toast.LENGTH_LONG).show();
    }

    /**
     * True on the first content entry whose concept id matches; false for a null or empty list.
     */
    private Boolean checkconcept(List<QadConceptContent> conceptContents, int id) {
        Boolean checkconcept=false;
        if(conceptContents!=null&&conceptContents.size()>0) {
            for (int i = 0; i < conceptContents.size(); i++) {
                if (conceptContents.get(i).getConceptId() == id) {
                    checkconcept = true;
                    return checkconcept;
                }
            }
        }
        return checkconcept;
    }

    /**
     * Same scan as checkconcept, but returns the matching entry itself, or null when there is
     * none.
     */
    private QadConceptContent getconcept(List<QadConceptContent> conceptContents, int id) {
        QadConceptContent qadConceptContent=null;
        if(conceptContents!=null&&conceptContents.size()>0) {
            for (int i = 0; i < conceptContents.size(); i++) {
                if (conceptContents.get(i).getConceptId() == id) {
                    qadConceptContent=conceptContents.get(i);
                    return qadConceptContent;
                }
            }
        }
        return qadConceptContent;
    }

    /**
     * Returns the name of the first staff member whose user id equals createdby, or "". It expects
     * Shared.appallstaff to be loaded.
     */
    private String getCreatebyname(String createdby) {
        String createdByName = "";
        for (int i = 0; i < Shared.appallstaff.size(); i++) {
            if (Shared.appallstaff.get(i).getUserId().equals(createdby)) {
                return  createdByName = Shared.appallstaff.get(i).getName();
            }
        }
        return createdByName;
    }

    /**
     * Renders contenttxt in wv_conceptcontent as UTF-8 text/html with JavaScript enabled.
     */
    private void setconceptcpntentdata(String contenttxt) {
        wv_conceptcontent.getSettings().setJavaScriptEnabled(true);
        wv_conceptcontent.loadDataWithBaseURL("", contenttxt, "text/html", "UTF-8", "");
    }

    /**
     * This lookup and the name lookups below scan Shared.appmetadata linearly. Each returns the
     * first match's name, or "" when none match, and needs the metadata to be loaded.
     */
    private String getsyllabusname(int syllabusid) {
        String syllabusname = "";
        for (int i = 0; i < Shared.appmetadata.getSyllabus().size(); i++) {
            if (Shared.appmetadata.getSyllabus().get(i).getId() == syllabusid) {
                return syllabusname = Shared.appmetadata.getSyllabus().get(i).getName();
            }
        }
        return syllabusname;
    }

    private String getsubjectname(int subjectid) {
        String subjectname = "";
        for (int i = 0; i < Shared.appmetadata.getSubject().size(); i++) {
            if (Shared.appmetadata.getSubject().get(i).getId() == subjectid) {
                return subjectname = Shared.appmetadata.getSubject().get(i).getName();
            }
        }
        return subjectname;
    }

    private String getunitname(int unitid) {
        String unitname = "";
        for (int i = 0; i < Shared.appmetadata.getUnit().size(); i++) {
            if (Shared.appmetadata.getUnit().get(i).getId() == unitid) {
                return unitname = Shared.appmetadata.getUnit().get(i).getName();
            }
        }
        return unitname;
    }

    private String getgroupname(int groupid) {
        String groupname = "";
        for (int i = 0; i < Shared.appmetadata.getGroup().size(); i++) {
            if (Shared.appmetadata.getGroup().get(i).getId() == groupid) {
                return groupname = Shared.appmetadata.getGroup().get(i).getName();
            }
        }
        return groupname;
    }

    private String getconceptname(int conceptid) {
        String conceptname = "";
        for (int i = 0; i < Shared.appmetadata.getConcept().size(); i++) {
            if (Shared.appmetadata.getConcept().get(i).getId() == conceptid) {
                return conceptname = Shared.appmetadata.getConcept().get(i).getName();
            }
        }
        return conceptname;
    }

    /**
     * Returns the first metadata content entry for the concept, or null when there is none.
     */
    private ConceptContent get_qad_concept_contents(int conceptid) {
        ConceptContent conceptContent = null;
        for (int i = 0; i < Shared.appmetadata.getConceptContent().size(); i++) {
            if (Shared.appmetadata.getConceptContent().get(i).getConceptId() == conceptid) {
                return conceptContent = Shared.appmetadata.getConceptContent().get(i);
            }
        }
        return conceptContent;
    }

    /**
     * One non-cancelable spinner is created lazily and reused. Repeated starts across the chained
     * requests do not stack dialogs, because show is skipped while it is visible.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Can be called any number of times; it only dismisses a dialog that is showing.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void Call_ChatData() {
        String Orgid = Shared.getString("appuserId");
        String appid = Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<study_question_board>> getlesson_contentspost_call = apiService.gestudy_question_board("YOUR_API_KEY", "api/v1/study_question_board/parent_list", Orgid, appid);
        getlesson_contentspost_call.enqueue(new Callback<List<study_question_board>>() {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {
                // The list is reset before the status check, so a non-200 reply leaves an empty
                // board list rather than stale data. A network failure skips this line and keeps
                // the previous list.
                Shared.study_question_board_list = new ArrayList<>();
                if (response.code() == 200) {
                    Shared.study_question_board_list = response.body();
                }
                // Both outcomes continue the chain, so the concept list still loads when this
                // request fails.
                GetStudy_student_mfr();
            }

            @Override
            public void onFailure(Call<List<study_question_board>> call, Throwable t) {
                GetStudy_student_mfr();
            }
        });
    }

    /**
     * The internet check is repeated before each chained step; if it fails, the spinner is
     * dismissed and the chain stops.
     */
    private void GetStudy_student_mfr() {
        if (Functions.checkInternetConenction(activity_AllConceptList.this))
            call_study_student_mfr();
        else {
            stopProDialog();
            Toast.makeText(activity_AllConceptList.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    private void call_study_student_mfr() {
        String studentid = Shared.getString("studentid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // On a non-200 reply or a failure, studyStudentMfrResponse keeps whatever it held before,
        // and the chain still proceeds to the concept list.
        Call<StudyStudentMfrResponse> getCounceptpost_call = apiService.getstudy_student_mfr("YOUR_API_KEY", "api/v1/study_student_mfr", studentid,"1","0");
        getCounceptpost_call.enqueue(new Callback<StudyStudentMfrResponse>() {
            @Override
            public void onResponse(Call<StudyStudentMfrResponse> call, Response<StudyStudentMfrResponse> response) {
                if (response.code() == 200) {
                    studyStudentMfrResponse = response.body();
                }
                getAllConceptList();
            }
            @Override
            public void onFailure(Call<StudyStudentMfrResponse> call, Throwable t) {
                getAllConceptList();
            }
        });
    }
    /**
     * Final step of the chain; call_ConceptsList ends in setAdapterData, which dismisses the
     * spinner.
     */
    private void getAllConceptList() {
        if (Functions.checkInternetConenction(activity_AllConceptList.this)){
            call_ConceptsList();
        }
        else {
            stopProDialog();
            Toast.makeText(activity_AllConceptList.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Rebuilds unitList for the current subject. The dialog list always starts with "Select", so
     * dialog position n pairs with unitList index n-1.
     */
    private void ShowUnitOptionDialog() {
        unitList=new ArrayList<>();
        List<String> itemlist = new ArrayList<>();
        itemlist.add("Select");
        if (Shared.appmetadata != null) {
            List<Unit> unitcocpts = Shared.appmetadata.getUnit();
            if (unitcocpts != null) {
                for (int i = 0; i < Shared.appmetadata.getUnit().size(); i++) {
                    if (unitcocpts.get(i).getSubjectId()==Shared.appmetadata.getSubject().get(subjectpos).getId()){
                        itemlist.add(Shared.appmetadata.getUnit().get(i).getName());
                        unitList.add(Shared.appmetadata.getUnit().get(i));
                    }
                }
            }
        }
        // Always true because "Select" was added. Callers reset unitpos to 0 before a subject
        // change, so this reads "Select" rather than an index from the old unit list.
        if (itemlist.size() > 0) {
            unitname = itemlist.get(unitpos);
            tv_selectunit.setText(unitname);

            // Rebuilding the group list also resets grouppos to 0, because the old group selection
            // belongs to another unit.
            ShowGruopOptionDialog();
        } else {
            tv_selectunit.setText("Select");
        }
        UnitOptionDialog = new Dialog(this);
        UnitOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        UnitOptionDialog.setCancelable(false);
        UnitOptionDialog.setContentView(R.layout.listalert);
        TextView tv_title = UnitOptionDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView alertlist = UnitOptionDialog.findViewById(R.id.lv_list);
        ListItemAdapter alertlistitemAdapter = new ListItemAdapter(this, itemlist);
        alertlist.setAdapter(alertlistitemAdapter);
        alertlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Groups are rebuilt before refiltering, so the filter never checks a group from
                // the previously selected unit.
                unitpos = position;
                unitname = itemlist.get(unitpos);
                tv_selectunit.setText(unitname);

                ShowGruopOptionDialog();
                setAdapterData();

                UnitOptionDialog.cancel();

            }
        });
        Button btncancel = UnitOptionDialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnitOptionDialog.dismiss();
            }
        });
        ShowGruopOptionDialog();
    }
    /**
     * subjectpos becomes the last subject whose name equals selectsubjectname ignoring case, or
     * stays at its current value when nothing matches. Dialog positions map directly to subject
     * indices, with no "Select" entry.
     */
    private void ShowSubjectOptionDialog() {
        List<String> itemlist = new ArrayList<>();
        if (Shared.appmetadata != null) {
            List<Subject> subjects = Shared.appmetadata.getSubject();
            if (subjects != null) {
                for (int i = 0; i < subjects.size(); i++) {
                    itemlist.add(subjects.get(i).getName());
                    if(subjects.get(i).getName().equalsIgnoreCase(selectsubjectname)){
                        subjectpos=i;
                    }
                }
            }
        }
        if (itemlist.size() > 0) {
            String subjectname = Shared.appmetadata.getSubject().get(subjectpos).getName();
            tv_selectsubject.setText(subjectname);
        }
        SubjectOptionDialog = new Dialog(this);
        SubjectOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SubjectOptionDialog.setCancelable(false);
        SubjectOptionDialog.setContentView(R.layout.listalert);
        TextView tv_title = SubjectOptionDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView alertlist = SubjectOptionDialog.findViewById(R.id.lv_list);
        ListItemAdapter alertlistitemAdapter = new ListItemAdapter(this, itemlist);
        alertlist.setAdapter(alertlistitemAdapter);
        alertlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subjectpos = position;
                String subjectname = Shared.appmetadata.getSubject().get(subjectpos).getName();
                tv_selectsubject.setText(subjectname);
                // unitpos must be reset before the unit list is rebuilt, because the new subject
                // may have fewer units than the old position.
                unitpos = 0;
                ShowUnitOptionDialog();
                setAdapterData();
                SubjectOptionDialog.cancel();

            }
        });
        Button btncancel = SubjectOptionDialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubjectOptionDialog.dismiss();
            }
        });
    }
    /**
     * Only groups whose unit id equals the selected unit are listed. With unitpos 0 the dialog
     * holds just "Select", and GroupList is empty.
     */
    private void ShowGruopOptionDialog() {
        List<String> itemlist = new ArrayList<>();
        itemlist.add("Select");
        GroupList=new ArrayList<>();
        if (Shared.appmetadata != null) {
            List<Group> groups = Shared.appmetadata.getGroup();
            if (groups != null) {
                for (int i = 0; i < Shared.appmetadata.getGroup().size(); i++) {
                    if (unitpos!=0&&unitList.get(unitpos-1).getId()==groups.get(i).getUnitId()) {
                        itemlist.add(Shared.appmetadata.getGroup().get(i).getName());
                        GroupList.add(Shared.appmetadata.getGroup().get(i));

                    }
                }
            }
        }
        // Always true because "Select" is present; the group selection and its label are reset on
        // every rebuild.
        if (itemlist.size() > 0) {
            grouppos=0;
            String groupname = itemlist.get(0);
            tv_selectgroup.setText(groupname);

        }
        GroupOptionDialog = new Dialog(this);
        GroupOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        GroupOptionDialog.setCancelable(false);
        GroupOptionDialog.setContentView(R.layout.listalert);
        TextView tv_title = GroupOptionDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView alertlist = GroupOptionDialog.findViewById(R.id.lv_list);
        ListItemAdapter alertlistitemAdapter = new ListItemAdapter(this, itemlist);
        alertlist.setAdapter(alertlistitemAdapter);
        alertlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 ("Select") clears the group filter; any other position maps to
                // GroupList index position-1.
                grouppos = position;
                String groupname = itemlist.get(grouppos);
                tv_selectgroup.setText(groupname);
                setAdapterData();
                GroupOptionDialog.cancel();

            }
        });
        Button btncancel = GroupOptionDialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupOptionDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
       // Dispatches by view identity. Each selector dialog is shown only if it exists and is not
       // already visible, and the refresh icon reruns the full three-request chain.
       if(view==cv_subject){
           if(SubjectOptionDialog!=null&&!SubjectOptionDialog.isShowing())SubjectOptionDialog.show();
        }else if(view==cv_unit){
           if(UnitOptionDialog!=null&&!UnitOptionDialog.isShowing()) UnitOptionDialog.show();
       }else if(view==cv_group){
           if(GroupOptionDialog!=null&&!GroupOptionDialog.isShowing()) GroupOptionDialog.show();
       }else if(view==img_referesh){
           if (Functions.checkInternetConenction(activity_AllConceptList.this))Call_ChatData();
           else Toast.makeText(activity_AllConceptList.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

       }else if(view==rlback){
           finish();

       }
    }
}
