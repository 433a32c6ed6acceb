/*
 * Shows a student's concepts as a list filtered by the subject, unit and group picked from the app
 * metadata, with an optional revision mode that keeps only concepts marked as viewed. Data arrives
 * through three asynchronous requests in a chain: question-board threads, then the student's view
 * records, then the concepts with their contents. Each link starts only after the previous one
 * answers, because building a row reads what the earlier requests stored. The built rows are
 * cached in Shared, so a later recreation of the view can fill the list without the network.
 * Tapping a row opens its content details, and row actions add or delete a view record and update
 * that row in place, while one reused progress dialog covers the whole chain.
 */
package com.valralix.studysmart.ui.homescreen.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.valralix.ui.invoice.adapter.ListItemAdapter;
import com.google.gson.JsonObject;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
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
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.valralix.studysmart.ui.conceptdetails.ConceptDetails;
import com.valralix.studysmart.ui.homescreen.adapter.AllConceptListAdapter;
import com.valralix.studysmart.ui.homescreen.adapter.conceptattechfileadapter;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.homescreen.model.ConceptListData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles taps on the three selector cards through onClick; initview attaches the listeners.
 */
public class frg_AllConceptList extends Fragment implements View.OnClickListener{
    View mainview;
    RecyclerView rv_conceptslist;
    LinearLayoutManager linearLayoutManager;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    /**
     * Holds the last concept response. getConceptText, getConceptAttachment and
     * ShowConceptListData read this field, so it must be assigned before any row is built.
     */
    ConceptListResponse conceptListResponse;
    /**
     * Holds every concept row from the latest response or from the Shared cache, in response
     * order; setAdapterData filters from it.
     */
    List<ConceptListData> conceptListData;
    /**
     * Holds the rows that pass the current filter; adapter positions index this list, not
     * conceptListData.
     */
    List<ConceptListData> filterconceptListData;
    AllConceptListAdapter AllConceptListAdapter;
    ConceptContent conceptContentdata;
    conceptattechfileadapter conceptattechfilead_adapter;
    AppCompatTextView tv_syllabus,tv_subject,tv_unit,tv_group;
    WebView wv_conceptcontent;
    AppCompatTextView tv_createdby,tv_conceptname,tv_createdon,tv_noattechment;
    /**
     * Holds the student's view records; a concept counts as viewed when any record carries its id.
     * It keeps its previous value, possibly null, when that request fails or answers with another
     * code.
     */
    StudyStudentMfrResponse studyStudentMfrResponse;
    AppCompatTextView tv_conceptcontent;
    AppCompatCheckBox chk_rivision;
    AppCompatTextView tv_selectunit,tv_selectsubject,tv_selectgroup,tv_nodata;
    /**
     * Each selector dialog is built once in initview and afterwards only shown or hidden.
     */
    Dialog SubjectOptionDialog;
    Dialog UnitOptionDialog;
    Dialog GroupOptionDialog;
    /**
     * Positions in the metadata subject, unit and group lists; setAdapterData compares each row's
     * ids with the ids found at these positions.
     */
    int subjectpos=0,unitpos=0,grouppos=0;
    String subjectname="",unitname="";
    CardView cv_subject,cv_unit,cv_group;

    /**
     * When true, setAdapterData keeps only rows marked as viewed.
     */
    Boolean isrivision=false;
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one request for fresh threads causes exactly
        // one run of the full chain; otherwise any progress dialog still showing is dismissed.
        if (Shared.asknewquestion){
            Shared.asknewquestion=false;
            Call_ChatData();
        }else {
            stopProDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mainview= inflater.inflate(R.layout.frg_allconceptslist,container,false);
        initview();
        return mainview;
    }


    /**
     * The order matters: the selector dialogs set the default positions before any data is
     * filtered, and listeners are attached only after the first fill.
     */
    private void initview() {

        tv_nodata=(AppCompatTextView)mainview.findViewById(R.id.tv_nodata);
        chk_rivision=(AppCompatCheckBox)mainview.findViewById(R.id.chk_rivision);

        tv_selectunit=(AppCompatTextView)mainview.findViewById(R.id.tv_selectunit);
        tv_selectsubject=(AppCompatTextView)mainview.findViewById(R.id.tv_selectsubject);
        tv_selectgroup=(AppCompatTextView)mainview.findViewById(R.id.tv_selectgroup);

        cv_subject=(CardView)mainview.findViewById(R.id.cv_subject);
        cv_unit=(CardView)mainview.findViewById(R.id.cv_unit);
        cv_group=(CardView)mainview.findViewById(R.id.cv_group);

        linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_conceptslist=(RecyclerView)mainview.findViewById(R.id.rv_conceptslist);
        rv_conceptslist.setLayoutManager(linearLayoutManager);

        // Built before the list is filled, so subjectpos already points at the default subject
        // when setAdapterData first filters.
        ShowSubjectOptionDialog();
        ShowUnitOptionDialog();
        ShowGruopOptionDialog();

        // A cached list from an earlier load is copied into a new list. The entries are the same
        // objects, so marking a row viewed later also changes the cached entry.
        if (Shared.saveconceptListData!=null)
        {
            conceptListData=new ArrayList<>();
            conceptListData.addAll(Shared.saveconceptListData);
            setAdapterData();
        }
        else {
            // Without a cache the whole request chain runs; when offline only a toast is shown.
            if (Functions.checkInternetConenction(getActivity())){
                Call_ChatData();
            }else {
                Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
            }
        }
        cv_subject.setOnClickListener(this);
        cv_unit.setOnClickListener(this);
        cv_group.setOnClickListener(this);
        // Toggling revision mode refilters the rows already held; no request is made.
        chk_rivision.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isrivision=isChecked;
                setAdapterData();
            }
        });
        ((AdminHomescreen)getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                if (Functions.checkInternetConenction(getActivity())){
                    Call_ChatData();
                }else {
                    Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void SortBy(String sortBy) {

            }

            @Override
            public void favdata() {

            }
        });
    }

    private void getUnitList() {


        if (Shared.appmetadata!=null){
            List<Unit> unit_list=Shared.appmetadata.getUnit();
            if (unit_list!=null){
                for (int i=0;i<unit_list.size();i++){

                }
            }
        }
    }

    /**
     * Last link of the chain. The list is reset to empty first, so a failed or non-200 answer
     * shows no rows rather than stale ones. The Shared cache is replaced only when a body arrives.
     */
    private void call_ConceptsList() {
        conceptListData=new ArrayList<>();
        String schoolId= Shared.getString("schoolId");
        // The class parameter is the result of SchoolData.getclassesname for the stored int
        // classid, joined to "" to make a string.
        String classId="" + SchoolData.getclassesname(Shared.getInt("classid"));
        String studentid=Shared.getString("studentid");
        // Usually the dialog is already showing from the earlier links, and this call then does
        // nothing.
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);


        Call<ConceptListResponse> call = apiService.get_qad_concepts("YOUR_API_TOKEN","api/v1/study_assignment/get_qad_concepts",schoolId,classId,studentid);
        call.enqueue(new Callback<ConceptListResponse>() {
            @Override
            public void onResponse(Call<ConceptListResponse> call, Response<ConceptListResponse> response) {
                stopProDialog();
                if (response.code() == 200) {

                    if (response.body() != null) {

                        // Stored before the loop because getConceptText and getConceptAttachment
                        // read the field, not the local response.
                        conceptListResponse=response.body();



                        // Builds one row per concept in response order; ShowConceptListData relies
                        // on this order to index getConcepts() by a row's position.
                        for (int i=0;i<response.body().getConcepts().size();i++){
                            ConceptListData conceptListData1=new ConceptListData();
                            // Subject, unit and group names come from SchoolData by id, while the
                            // ids themselves are kept for the filter in setAdapterData.
                            conceptListData1.setSubject(SchoolData.getConceptSubject(response.body().getConcepts().get(i).getSubjectId()));
                            conceptListData1.setSubjectid(response.body().getConcepts().get(i).getSubjectId());

                            // Text and attachments come from the first content entry with this
                            // concept id; with no such entry the text is "" and the attachment
                            // list is empty.
                            conceptListData1.setContent_text(getConceptText(response.body().getConcepts().get(i).getId()));
                            conceptListData1.setAttachments(getConceptAttachment(response.body().getConcepts().get(i).getId()));
                            // The thread comes from the list Call_ChatData stored earlier in the
                            // chain; it is null when none matches.
                            conceptListData1.setStudy_question_board(getChatData(response.body().getConcepts().get(i).getId()));

                            // The viewed flag and the record id both come from
                            // studyStudentMfrResponse, which call_study_student_mfr filled before
                            // this request was sent. The id is kept only for viewed rows, and
                            // Call_SetViewDelete later sends it back.
                            Boolean isviewed=getCounceptView(response.body().getConcepts().get(i).getId());
                            conceptListData1.setIsview(isviewed);
                            String itemviewid=getCounceptViewID(response.body().getConcepts().get(i).getId());
                            if (isviewed){
                                conceptListData1.setItemviewid(itemviewid);
                            }


                            // The concept id is stored as a string, and ShowConceptListData
                            // compares rows by it with equals.
                            conceptListData1.setConceptid(""+response.body().getConcepts().get(i).getId());
                            conceptListData1.setUnit(SchoolData.getConceptUnit(response.body().getConcepts().get(i).getUnitId()));
                            conceptListData1.setUnitid(response.body().getConcepts().get(i).getUnitId());

                            conceptListData1.setGroup(SchoolData.getConceptGroup(response.body().getConcepts().get(i).getGroupId()));
                            conceptListData1.setGroupid(response.body().getConcepts().get(i).getGroupId());
                            conceptListData1.setConcept(response.body().getConcepts().get(i).getName());
                            // True when any content entry carries this concept id;
                            // ShowConceptListData opens the details only for such rows.
                            conceptListData1.setConceptavailable(checkconcept(response.body().getConceptContents(),response.body().getConcepts().get(i).getId()));
                            conceptListData1.setCreatedby(response.body().getConcepts().get(i).getCreatedby());

                            conceptListData.add(conceptListData1);
                        }

                        // A fresh list is assigned, so the cache is a separate list from
                        // conceptListData even though both hold the same row objects.
                        Shared.saveconceptListData=new ArrayList<>();
                        Shared.saveconceptListData.addAll(conceptListData);

                    }

                } else {
                    stopProDialog();
                }
                // Runs for every status code, so the list and the empty-state label refresh even
                // when nothing was loaded.
                setAdapterData();

            }

            @Override
            public void onFailure(Call<ConceptListResponse> call, Throwable t) {
                stopProDialog();
                // On a network failure conceptListData is still the empty list made at the start,
                // so the empty-state label shows.
                setAdapterData();
            }
        });

    }

    /**
     * Scans the view records in order, and the first record with a matching concept id makes the
     * result true. It is false when the response or its items are null or empty.
     */
    private Boolean getCounceptView(int id) {
        boolean isviewed=false;
        if (studyStudentMfrResponse!=null && studyStudentMfrResponse.getItems()!=null){
            if (studyStudentMfrResponse.getItems().size()>0){
                for (int i=0;i<studyStudentMfrResponse.getItems().size();i++){

                    if (id==studyStudentMfrResponse.getItems().get(i).getConceptId()){
                        isviewed=true;
                        break;
                    }

                }
            }
        }

        return isviewed;
    }

    /**
     * Does the same scan as getCounceptView but returns the matching record's id as a string, or
     * "" when none matches. For example, a record with id 57 for concept 12 gives "57" when id is
     * 12.
     */
    private String getCounceptViewID(int id) {
        String isviewedid="";
        if (studyStudentMfrResponse!=null && studyStudentMfrResponse.getItems()!=null){
            if (studyStudentMfrResponse.getItems().size()>0){
                for (int i=0;i<studyStudentMfrResponse.getItems().size();i++){

                    if (id==studyStudentMfrResponse.getItems().get(i).getConceptId()){
                        isviewedid=""+studyStudentMfrResponse.getItems().get(i).getId();
                        break;
                    }

                }
            }
        }

        return isviewedid;
    }


    /**
     * Unlike the other lookups, this loop does not stop early, so the last matching entry wins. It
     * returns null when nothing matches or the list is null. A thread about an assignment's
     * question also carries its concept id; it is that question's thread, not the concept's.
     */
    private study_question_board getChatData(int conceptId) {
        study_question_board study_question_board_data=null;
        if (Shared.study_question_board_list!=null) {
            for (int i = 0; i < Shared.study_question_board_list.size(); i++) {
                if (Shared.study_question_board_list.get(i).getConceptId()==conceptId && Shared.study_question_board_list.get(i).getAssignmentId()==0) {
                    study_question_board_data = Shared.study_question_board_list.get(i);
                }
            }
        }

        return study_question_board_data;
    }


    /**
     * Returns the content text of the first entry whose concept id equals cid, or "" when none
     * does. conceptListResponse must already be set, and call_ConceptsList assigns it before
     * calling this.
     */
    public String getConceptText(int cid) {
        String conceptText="";


        if (conceptListResponse.getConceptContents()!=null){


            for (int i = 0; i< conceptListResponse.getConceptContents().size(); i++){
                if (cid== conceptListResponse.getConceptContents().get(i).getConceptId()){
                    conceptText= conceptListResponse.getConceptContents().get(i).getContentText();
                    break;
                }

            }
        }
        return conceptText;

    }

    /**
     * Returns a new list with the attachments of the first matching content entry only; later
     * entries with the same concept id are not merged. The list is empty when none matches.
     */
    public List<QadConceptContentAttechment> getConceptAttachment(int cid) {
        List<QadConceptContentAttechment> qadConceptContentAttechmentData=new ArrayList<>();

        if (conceptListResponse.getConceptContents()!=null){

            for (int i = 0; i< conceptListResponse.getConceptContents().size(); i++){
                if (cid== conceptListResponse.getConceptContents().get(i).getConceptId()){
                    qadConceptContentAttechmentData.addAll(conceptListResponse.getConceptContents().get(i).getAttachments());
                    break;
                }
            }

        }

        return qadConceptContentAttechmentData;
    }


    /**
     * A row passes when its subject, unit and group ids equal the ids at subjectpos, unitpos and
     * grouppos in the metadata, and in revision mode it must also be viewed. Example: if
     * subjectpos is 2 and that subject has id 7, a row with subject id 7 and matching unit and
     * group ids is kept, while one with subject id 8 is not. Without metadata no row passes, and a
     * new adapter is built on every call.
     */
    private void setAdapterData() {
        filterconceptListData=new ArrayList<>();
        for (int i=0;i<conceptListData.size();i++){
            if (Shared.appmetadata!=null){

                if (conceptListData.get(i).getSubjectid()==Shared.appmetadata.getSubject().get(subjectpos).getId() && conceptListData.get(i).getUnitid()==Shared.appmetadata.getUnit().get(unitpos).getId() && conceptListData.get(i).getGroupid()==Shared.appmetadata.getGroup().get(grouppos).getId()){

                    if (isrivision){
                        if (conceptListData.get(i).getIsview()){
                            filterconceptListData.add(conceptListData.get(i));
                        }
                    }
                    else {
                        filterconceptListData.add(conceptListData.get(i));
                    }
                }

            }
        }
        // The label follows the filtered list, so it also shows when the selection or revision
        // mode hides every loaded row.
        if (filterconceptListData.size()>0){
            tv_nodata.setVisibility(View.GONE);
        }
        else {
            tv_nodata.setVisibility(View.VISIBLE);
        }
        // The adapter sends an action string: "" opens the row, "deleteview" and "addview" change
        // its viewed state, and any other action is ignored; case is ignored. pos is an index into
        // filterconceptListData.
        AllConceptListAdapter = new AllConceptListAdapter(getActivity(),filterconceptListData,new AdapterItemClickListner() {
            @Override
            public void onItemClick(View v, int pos, String action) {

                if(action.equalsIgnoreCase("")){
                    ShowConceptListData(pos);
                }
                else if(action.equalsIgnoreCase("deleteview")){
                    Call_SetViewDelete(filterconceptListData.get(pos),pos);
                }
                else if(action.equalsIgnoreCase("addview")){
                    Call_SetView(filterconceptListData.get(pos),pos);
                }


            }
        });
        rv_conceptslist.setAdapter(AllConceptListAdapter);
        // Also closes the dialog when the list comes from the cache or a filter change.
        stopProDialog();
    }

    /**
     * The parameter shadows the field of the same name; here it is the single tapped row. The body
     * records a view for this concept and student with zero assignment and question ids, an empty
     * id and status "0".
     */
    private void Call_SetView(ConceptListData conceptListData,int pos){
        String concpet_id=conceptListData.getConceptid();
        String studentid=Shared.getString("studentid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("assignment_id","0");
        jsonObject.addProperty("concept_id",concpet_id);
        jsonObject.addProperty("id","");
        jsonObject.addProperty("question_id","0");
        jsonObject.addProperty("status","0");
        jsonObject.addProperty("student_id",studentid);


        Call<String> call = apiService.addConceptVIew("YOUR_API_TOKEN","api/v1/study_student_mfr",jsonObject);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopProDialog();
                if (response.code() == 200) {

                    try {
                        // The string body is parsed as JSON; getString throws when "return_data"
                        // is absent, the catch only logs it, and the row stays unviewed. On
                        // success "return_data" becomes the row's view record id, which a later
                        // delete needs.
                        JSONObject jsonObject=new JSONObject(response.body());
                        String return_data=jsonObject.getString("return_data");
                        if (return_data!=null){
                            conceptListData.setItemviewid(return_data);
                            conceptListData.setIsview(true);
                            // The row object is shared with conceptListData and the cache, so the
                            // change survives refiltering; the adapter is handed the row and its
                            // filtered position.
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
     * Removes the view record whose id the row stored when it was marked viewed.
     */
    private void Call_SetViewDelete(ConceptListData conceptListData,int pos){
        String itemviewid=conceptListData.getItemviewid();
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<String> call = apiService.deleteConceptVIew("YOUR_API_TOKEN","api/v1/study_student_mfr",itemviewid);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopProDialog();
                if (response.code() == 200) {

                    try {
                        JSONObject jsonObject=new JSONObject(response.body());
                        // On a 200 answer whose "error" is false, the row is marked unviewed and
                        // its record id cleared. A missing "error" key throws, is logged, and
                        // leaves the row unchanged.
                        Boolean error=jsonObject.getBoolean("error");
                        if (!error){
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
     * Picks the message from the current subscription status ("not_booked", "grace", "expired" or
     * "active", ignoring case), and any other status leaves it empty. Shared.appsubscriptiondata
     * and its current subscription must be set.
     */
    private void showOtherAlert(String type,int pos) {
        String msg="";
        if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")){
            msg=Shared.not_booked_message;
        }else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")){
            Shared.changedateformat(""+Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate(),"yyyy-MM-dd HH:mm:ss","dd-MMM-yyyy");
            msg=Shared.grace_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")){
            Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
            msg=Shared.expired_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")){
            msg=Shared.active_message;
        }
        // Back and outside taps don't close the dialog, so one of its two buttons must.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_subcription);

        AppCompatButton btnclose = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        btnclose.setVisibility(View.VISIBLE);
        AppCompatTextView tvmsg=(AppCompatTextView)dialog.findViewById(R.id.tvmsg);
        tvmsg.setText(msg);

        AppCompatButton btn_go_to_website=(AppCompatButton)dialog.findViewById(R.id.btn_go_to_website);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For type "pr", closing the alert still opens the row at pos.
                if (type.equalsIgnoreCase("pr")){
                    ShowConceptListData(pos);
                }

                dialog.dismiss();
            }
        });
        btn_go_to_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Shared.callGoSubScription=true;

                String weburl="";

                    // The payment page URL carries the token type and access token joined
                    // together, plus the app user id and the student id from Shared. A country
                    // parameter is added only when the country is not "in". The URL and title
                    // reach the next screen through Shared, not the Intent.
                    if (Shared.subscription_country.equalsIgnoreCase("in")) {
                        weburl=Shared.subscription_link+"/wv_et_payment.html?btoken="+ Shared.getString("token_type")+Shared.getString("access_token")+"&userId="+Shared.getString("appuserId")+"&schoolId=YOUR_SCHOOL_ID&studentId="+Shared.getString("studentid")+"&is_new=0&is_upgrade=1";
                    } else {
                        weburl=Shared.subscription_link+"/wv_et_payment.html?btoken="+Shared.getString("token_type")+Shared.getString("access_token")+"&userId="+Shared.getString("appuserId")+"&schoolId=YOUR_SCHOOL_ID&studentId="+Shared.getString("studentid")+"&country="+ Shared.subscription_country +"&is_new=0&is_upgrade=1";
                    }

                Shared.setString("webURL",weburl);
                Shared.setString("webtitle","Upgrade your subscription");

                Intent mm = new Intent(getActivity(), SubscriptionUpdateRenew.class);
                startActivity(mm);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * p is a position in the filtered list, and the loop maps it to the row with the same concept
     * id in conceptListData, falling back to index 0 when none matches. Example: filtered row 0
     * with concept id "31" that is fourth in the full list gives pos 3.
     */
    private void ShowConceptListData(int p){

        int pos=0;


        for (int i=0;i< conceptListData.size();i++){
            if (conceptListData.get(i).getConceptid().equals(filterconceptListData.get(p).getConceptid())){
                pos=i;
                break;
            }
        }

        if (conceptListData.get(pos).getConceptavailable()){

            // Index pos in getConcepts() is the same concept only because conceptListData was
            // built from this conceptListResponse, one row per concept in order. The concept and
            // its first content entry pass to ConceptDetails through Shared.
            Shared.cur_que_concepts=conceptListResponse.getConcepts().get(pos);
            Shared.cur_que_qadConceptContent=getconcept(conceptListResponse.getConceptContents(),conceptListResponse.getConcepts().get(pos).getId());
            Intent gotoContentview = new Intent(getActivity(), ConceptDetails.class);
            getActivity().startActivity(gotoContentview);
        }
        else {
            Toast.makeText(getActivity(),"No content available in this concept.",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true at the first content entry with the concept id, and false for a null or empty
     * list.
     */
    private Boolean checkconcept(List<QadConceptContent> qadConceptContentData,int cid) {
        Boolean isavailable=false;
        if (qadConceptContentData!=null && qadConceptContentData.size()>0)
        {
            for (int i=0;i<qadConceptContentData.size();i++){
                if (qadConceptContentData.get(i).getConceptId()==cid){
                    isavailable=true;
                    break;
                }
            }

        }
        return isavailable;
    }


    /**
     * Does the same scan as checkconcept but returns the first matching entry, or null.
     */
    private QadConceptContent getconcept(List<QadConceptContent> qadConceptContentData,int cid) {
        QadConceptContent conceptdata=null;
        if (qadConceptContentData!=null && qadConceptContentData.size()>0)
        {
            for (int i=0;i<qadConceptContentData.size();i++){
                if (qadConceptContentData.get(i).getConceptId()==cid){
                    conceptdata=qadConceptContentData.get(i);
                    break;
                }
            }

        }
        return conceptdata;
    }


    /**
     * Returns the name of the first staff entry whose user id equals userid, or "" when none does;
     * Shared.appallstaff must not be null.
     */
    private String getCreatebyname(String userid) {
        String s="";
        for (int i=0;i<Shared.appallstaff.size();i++){
            if (Shared.appallstaff.get(i).getUserId().equals(userid) ){
                s=Shared.appallstaff.get(i).getName();
                break;
            }
        }


        return s;
    }

    /**
     * Loads the string as UTF-8 HTML with JavaScript enabled; wv_conceptcontent must already refer
     * to a WebView.
     */
    private void setconceptcpntentdata(String conceptcontent) {
        wv_conceptcontent.getSettings().setJavaScriptEnabled(true);
        wv_conceptcontent.loadDataWithBaseURL("", conceptcontent, "text/html", "UTF-8", "");
    }


    /**
     * This and the name lookups below share one pattern: a linear scan of a metadata list by id
     * that returns the first match's name, or "" when no id matches. Shared.appmetadata must be
     * set.
     */
    private String getsyllabusname(int synid) {
        String s="";

        for (int i=0;i<Shared.appmetadata.getSyllabus().size();i++){
            if (Shared.appmetadata.getSyllabus().get(i).getId()==synid){
                s=Shared.appmetadata.getSyllabus().get(i).getName();
                break;
            }
        }
        return s;
    }
    private String getsubjectname(int psub) {
        String s="";

        for (int i=0;i<Shared.appmetadata.getSubject().size();i++){
            if (Shared.appmetadata.getSubject().get(i).getId()==psub){
                s=Shared.appmetadata.getSubject().get(i).getName();
                break;
            }
        }
        return s;
    }

    private String getunitname(int unitid) {
        String s="";

        for (int i=0;i<Shared.appmetadata.getUnit().size();i++){
            if (Shared.appmetadata.getUnit().get(i).getId()== unitid){
                s=Shared.appmetadata.getUnit().get(i).getName();
                break;
            }
        }
        return s;
    }

    private String getgroupname(int groupid) {
        String s="";

        for (int i=0;i<Shared.appmetadata.getGroup().size();i++){
            if (Shared.appmetadata.getGroup().get(i).getId()== groupid){
                s=Shared.appmetadata.getGroup().get(i).getName();
                break;
            }
        }
        return s;
    }

    /**
     * Concept names come here from the metadata, not from the concept response used for the rows.
     */
    private String getconceptname(int cid) {
        String s="";

        for (int i=0;i<Shared.appmetadata.getConcept().size();i++){
            if (Shared.appmetadata.getConcept().get(i).getId()== cid){
                s=Shared.appmetadata.getConcept().get(i).getName();
                break;
            }
        }
        return s;
    }

    /**
     * Returns the first metadata content entry for the concept, or null. Unlike getconcept, it
     * reads Shared.appmetadata, not the concept response.
     */
    private ConceptContent get_qad_concept_contents(int cid) {
        ConceptContent data=null;




        for (int i=0;i<Shared.appmetadata.getConceptContent().size();i++){
            if (Shared.appmetadata.getConceptContent().get(i).getConceptId()== cid){
                data=Shared.appmetadata.getConceptContent().get(i);
                break;
            }
        }

        return data;
    }

    /**
     * The dialog is created once and then reused, and a call while it is showing does nothing.
     * This lets each chained request call it without stacking dialogs, and the user can't cancel
     * it.
     */
    public void startProDialog() {
        if (progressDialog!=null){
            if (!progressDialog.isShowing()){
                progressDialog.show();
            }
        }
        else {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so the callbacks may call it
     * more than once.
     */
    public void stopProDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


    }
    /**
     * First link of the chain: loads the question-board threads read by getChatData. It then
     * continues to GetStudy_student_mfr whether the request succeeds, fails or returns another
     * code.
     */
    private void Call_ChatData() {

        String appuserId= Shared.getString("appuserId");
        String schoolId=Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);


        Call<List<study_question_board>> call = apiService.gestudy_question_board("YOUR_API_TOKEN","api/v1/study_question_board/parent_list",appuserId,schoolId);
        call.enqueue(new Callback<List<study_question_board>>() {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {

                // The list is reset before the status check, so a non-200 answer leaves it empty,
                // while a network failure keeps the previous list. A 200 with no body leaves null,
                // which getChatData treats as no threads.
                Shared.study_question_board_list=new ArrayList<>();
                if (response.code() == 200) {

                    Shared.study_question_board_list=response.body();
                }
                GetStudy_student_mfr();

            }

            @Override
            public void onFailure(Call<List<study_question_board>> call, Throwable t) {

                GetStudy_student_mfr();
            }
        });

    }
    /**
     * The connection is checked again between links; when offline the chain stops here and the
     * dialog closes.
     */
    private void GetStudy_student_mfr() {
        if (Functions.checkInternetConenction(getActivity())){
            call_study_student_mfr();
        }else {
            stopProDialog();
            Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Second link: fetches the student's view records with the fixed "1" and "0" arguments. On a
     * 200 they replace studyStudentMfrResponse, and either way the chain moves on to the concept
     * list.
     */
    private void call_study_student_mfr() {

        String studentid=Shared.getString("studentid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);


        Call<StudyStudentMfrResponse> call = apiService.getstudy_student_mfr("YOUR_API_TOKEN","api/v1/study_student_mfr",studentid,"1","0");
        call.enqueue(new Callback<StudyStudentMfrResponse>() {
            @Override
            public void onResponse(Call<StudyStudentMfrResponse> call, Response<StudyStudentMfrResponse> response) {

                if (response.code() == 200) {

                    studyStudentMfrResponse=response.body();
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
     * Same check before the last link; when offline the list is not refreshed.
     */
    private void getAllConceptList() {
        if (Functions.checkInternetConenction(getActivity())){
            call_ConceptsList();
        }else {
            stopProDialog();
            Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The options follow the metadata unit order, so a tapped list position is also the index into
     * getUnit(). Unlike the subject, the unit has no default chosen by name and starts at unitpos.
     */
    private void ShowUnitOptionDialog() {
        List<String> options=new ArrayList<String>();

        if (Shared.appmetadata!=null){
            List<Unit> unit_list=Shared.appmetadata.getUnit();
            if (unit_list!=null){
                for (int i=0;i<unit_list.size();i++){
                    options.add(unit_list.get(i).getName());
                }
            }
        }

        if (options.size()>0){
            unitname=Shared.appmetadata.getUnit().get(unitpos).getName();
            tv_selectunit.setText(unitname);
        }
        UnitOptionDialog = new Dialog(getActivity());
        UnitOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps don't close it; choosing an item or the close button does.
        UnitOptionDialog.setCancelable(false);
        UnitOptionDialog.setContentView(R.layout.listalert);

        TextView tv_title =   (TextView)UnitOptionDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");

        ListView lv_list =   (ListView)UnitOptionDialog.findViewById(R.id.lv_list);

        ListItemAdapter cad = new ListItemAdapter(getActivity(), options);
        lv_list.setAdapter(cad);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a unit updates the label and refilters at once; closing with the button
                // keeps the old choice.
                unitpos=position;
                unitname=Shared.appmetadata.getUnit().get(unitpos).getName();
                tv_selectunit.setText(unitname);
                setAdapterData();
                UnitOptionDialog.cancel();
            }
        });



        Button btnclose = (Button) UnitOptionDialog.findViewById(R.id.btncancel);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UnitOptionDialog.dismiss();
            }
        });


    }

    private void ShowSubjectOptionDialog() {

        List<String> options=new ArrayList<String>();

        if (Shared.appmetadata!=null){
            List<Subject> subject_list=Shared.appmetadata.getSubject();
            if (subject_list!=null){
                // The loop doesn't stop at a match, so with several subjects named "math" the last
                // one wins; with none, subjectpos keeps its current value.
                for (int i=0;i<subject_list.size();i++){
                    options.add(subject_list.get(i).getName());
                    // "math" is selected by default when present
                    if (subject_list.get(i).getName().equalsIgnoreCase("math")){

                        subjectpos=i;

                    }
                }
            }
        }
        if (options.size()>0){
            String selectedsubject=Shared.appmetadata.getSubject().get(subjectpos).getName();
            tv_selectsubject.setText(selectedsubject);
        }
        SubjectOptionDialog = new Dialog(getActivity());
        SubjectOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SubjectOptionDialog.setCancelable(false);
        SubjectOptionDialog.setContentView(R.layout.listalert);

        TextView tv_title =   (TextView)SubjectOptionDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");

        ListView lv_list =   (ListView)SubjectOptionDialog.findViewById(R.id.lv_list);

        ListItemAdapter cad = new ListItemAdapter(getActivity(), options);
        lv_list.setAdapter(cad);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with units, the tapped position indexes getSubject() directly because the
                // options were added in that order.
                subjectpos=position;
                String selectedsubject=Shared.appmetadata.getSubject().get(subjectpos).getName();
                tv_selectsubject.setText(selectedsubject);
                setAdapterData();
                SubjectOptionDialog.cancel();
            }
        });



        Button btnclose = (Button) SubjectOptionDialog.findViewById(R.id.btncancel);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SubjectOptionDialog.dismiss();
            }
        });


    }

    /**
     * The group has no default chosen by name, so it starts at grouppos, 0 at first, which is the
     * first group.
     */
    private void ShowGruopOptionDialog() {

        List<String> options=new ArrayList<String>();

        if (Shared.appmetadata!=null){
            List<Group> group_list=Shared.appmetadata.getGroup();
            if (group_list!=null){
                for (int i=0;i<group_list.size();i++){
                    options.add(group_list.get(i).getName());

                }
            }
        }

        if (options.size()>0){

            // The label uses grouppos, so it agrees with the filter.
            String groupname=Shared.appmetadata.getGroup().get(grouppos).getName();
            tv_selectgroup.setText(groupname);
        }
        GroupOptionDialog = new Dialog(getActivity());
        GroupOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        GroupOptionDialog.setCancelable(false);
        GroupOptionDialog.setContentView(R.layout.listalert);

        TextView tv_title =   (TextView)GroupOptionDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");

        ListView lv_list =   (ListView)GroupOptionDialog.findViewById(R.id.lv_list);

        ListItemAdapter cad = new ListItemAdapter(getActivity(), options);
        lv_list.setAdapter(cad);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a group updates the label and refilters; the close button leaves
                // grouppos unchanged.
                grouppos=position;
                String groupname=Shared.appmetadata.getGroup().get(grouppos).getName();
                tv_selectgroup.setText(groupname);
                setAdapterData();
                GroupOptionDialog.cancel();
            }
        });



        Button btnclose = (Button) GroupOptionDialog.findViewById(R.id.btncancel);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GroupOptionDialog.dismiss();
            }
        });


    }

    /**
     * Shows the tapped card's dialog unless it is already on screen; the dialogs exist once
     * initview has built them.
     */
    @Override
    public void onClick(View view) {
        if (view==cv_subject){
            if (SubjectOptionDialog!=null ){
                if (SubjectOptionDialog.isShowing()==false){

                    SubjectOptionDialog.show();
                }

            }
        }
        else if (view==cv_unit){
            if (UnitOptionDialog!=null ){
                if (UnitOptionDialog.isShowing()==false){

                    UnitOptionDialog.show();
                }

            }
        }
        else if (view==cv_group){
            if (GroupOptionDialog!=null ){
                if (GroupOptionDialog.isShowing()==false){

                    GroupOptionDialog.show();
                }

            }
        }
    }

}
