/*
 * Lists the concepts of one subject for the signed-in student and opens a chosen concept's
 * details, gated by the subscription data held in Shared. onCreate reads the subject id from the
 * launching intent, and initview sets up the list before call_ConceptsList requests the concepts
 * for the school, class and student through Retrofit. The callback stores the response in
 * conceptListResponse, and getSubjectConcept filters it into conceptListData, which feeds the
 * adapter. A row tap either goes straight to ShowConceptListData or passes through the
 * subscription popup first. ShowConceptListData stores the chosen concept and its content in
 * Shared fields, then starts ConceptDetails.
 */
package com.valralix.studysmart.ui.activity_conceptlist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConceptContent;
import com.valralix.studysmart.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.studysmart.retrofit.response.metadata.ConceptContent;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.valralix.studysmart.ui.conceptdetails.ConceptDetails;
import com.valralix.studysmart.ui.homescreen.adapter.SubjectConceptListAdapter;
import com.valralix.studysmart.ui.homescreen.adapter.conceptattechfileadapter;
import com.valralix.studysmart.ui.homescreen.model.ConceptListData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The only click this listener handles is on the back area rlback, which finishes the activity.
 */
public class StudentListOfConcept extends AppCompatActivity implements View.OnClickListener {

    View mainview;

    AppCompatTextView tv_unit,  tv_conceptname, tv_conceptcontent,
            tv_noattechment, tv_nodata,tv_subject;
    AppCompatTextView tv_group,tv_syllabus;

    AppCompatTextView tv_createdon, tv_createdby;
    WebView wv_conceptcontent;
    private SpannableStringBuilder htmlSpannable;

    RecyclerView rv_conceptslist;
    LinearLayoutManager linearLayoutManager;
    ProgressDialog progressDialog;
    /**
     * Rows for the selected subject only, in response order. Adapter positions index into this
     * list, and ShowConceptListData reads it by position.
     */
    List<ConceptListData> conceptListData;
    ConceptContent conceptContentdata;
    /**
     * The whole response, covering all subjects. It is kept after the list is built so a later tap
     * can look up the full concept and its content by id.
     */
    ConceptListResponse conceptListResponse;
    ApiInterface apiService;
    SubjectConceptListAdapter conceptlistadapter;
    conceptattechfileadapter conceptattechfilead_adapter;
    RelativeLayout rlback;
    /**
     * The subject id as a decimal string from the intent extra "subjectid". getSubjectConcept
     * parses it with Integer.parseInt once for each concept.
     */
    String subjectid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_conceptslist);
        Shared.activity=this;
        subjectid=getIntent().getStringExtra("subjectid");
        initview();
    }

    private void initview() {
        tv_nodata = findViewById(R.id.tv_nodata);
        rlback = findViewById(R.id.rlback);
        linearLayoutManager = new LinearLayoutManager(this);

        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_conceptslist = findViewById(R.id.rv_conceptslist);
        rv_conceptslist.setLayoutManager(linearLayoutManager);

        // The request is only queued here, so the list fills later, when the response callback
        // runs.
        call_ConceptsList();
        rlback.setOnClickListener(this);

    }

    //Call Concepts List
    private void call_ConceptsList() {
        // Both fields are reset before each request, so results from any earlier call are
        // discarded.
        conceptListData = new ArrayList<>();
        conceptListResponse = new ConceptListResponse();
        // The query inputs come from values saved in Shared: the school id, the class name
        // resolved from the stored class id, and the student id.
        String schoolid = Shared.getString("schoolId");
        // Prefixing with "" always yields a String, and a null class name becomes the text "null".
        String up_className = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String studentid = Shared.getString("studentid");
        // The spinner appears before the call, and every callback path hides it.
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The key, the endpoint path, the school id, the class name and the student id are passed
        // in this order.
        Call<ConceptListResponse> loadData = apiService.get_qad_concepts("API_KEY_PLACEHOLDER",
                        "api/v1/study_assignment/get_qad_concepts",
                        schoolid,
                        up_className,
                        studentid);
        // With Retrofit on Android, enqueue runs the request in the background and delivers
        // onResponse or onFailure on the main thread, so the callbacks can touch views.
        loadData.enqueue(new Callback<ConceptListResponse>() {
            @Override
            public void onResponse(Call<ConceptListResponse> call, Response<ConceptListResponse> response) {
                stopProDialog();
                // Only HTTP 200 with a body builds rows. Any other code, or a null body, leaves
                // conceptListData empty and sets no adapter.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body() != null)
                            conceptListResponse = response.body();
                        getSubjectConcept();
                    }
                } else {
                    stopProDialog();
                }

            }

            @Override
            public void onFailure(Call<ConceptListResponse> call, Throwable t) {
                // A network or parsing failure only hides the spinner; no message is shown and the
                // list stays as it was.
                stopProDialog();
            }
        });
    }

    //Get Subject Wise Data
    private void getSubjectConcept() {
        // Keeps only the concepts whose subject id equals subjectid. Example: with subjectid "5"
        // and concepts for subjects 5, 7 and 5, two rows are built, first and third in order.
        conceptListData = new ArrayList<>();
        if (conceptListResponse.getConcepts() != null) {
            for (int i = 0; i < conceptListResponse.getConcepts().size(); i++) {
                if (Integer.parseInt(subjectid) == conceptListResponse.getConcepts().get(i).getSubjectId()) {
                    ConceptListData conceptlist = new ConceptListData();
                    // The subject, unit and group names are looked up through SchoolData from the
                    // ids on the concept.
                    conceptlist.setSubject(SchoolData.getConceptSubject(conceptListResponse.getConcepts().get(i).getSubjectId()));
                    conceptlist.setUnit(SchoolData.getConceptUnit(conceptListResponse.getConcepts().get(i).getUnitId()));
                    conceptlist.setGroup(SchoolData.getConceptGroup(conceptListResponse.getConcepts().get(i).getGroupId()));
                    conceptlist.setConcept(conceptListResponse.getConcepts().get(i).getName());
                    conceptlist.setConceptid("" + conceptListResponse.getConcepts().get(i).getId());
                    // A row is marked available when any entry in getConceptContents carries this
                    // concept's id. This flag later decides between opening details and showing a
                    // toast.
                    conceptlist.setConceptavailable(checkconcept(conceptListResponse.getConceptContents(),conceptListResponse.getConcepts().get(i).getId()));
                    conceptListData.add(conceptlist);
                }
            }
        }
        // tv_nodata is shown only when no concept matched the subject.
        if (conceptListData.size() > 0) {
            tv_nodata.setVisibility(View.GONE);
            setAdapterData();
        } else {
            tv_nodata.setVisibility(View.VISIBLE);
        }
        setAdapterData();
    }

    //set Adapter Data
    private void setAdapterData() {
        // Taps are routed by Shared.SubscriptionPackage. "es" always shows the popup with type
        // "es". "pr" with status "active" opens the concept at once. Anything else shows the popup
        // with type "pr", whose cancel button still opens the concept.
        conceptlistadapter = new SubjectConceptListAdapter(this, conceptListData, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
                    showOtherAlert("es", position);
                } else if (Shared.SubscriptionPackage.equalsIgnoreCase("pr") && Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
                    ShowConceptListData(position);
                } else {
                    showOtherAlert("pr", position);
                }
            }
        });
        rv_conceptslist.setAdapter(conceptlistadapter);
    }

    //Show Subscription Status Popup
    private void showOtherAlert(final String type, final int pos) {
        // The message is chosen from the current subscription status, compared ignoring case. A
        // status other than not_booked, grace, expired or active leaves it empty.
        String msg = "";
        if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
            msg = Shared.not_booked_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {

            String gracedate = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate() + "";
            String formateddate = Shared.changedateformat(gracedate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
            msg = Shared.grace_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
            String enddate = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate() + "";
            msg = Shared.expired_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
            msg = Shared.active_message;
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so it closes only through its two buttons, and each of
        // them dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_subcription);

        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        btncancel.setVisibility(View.VISIBLE);
        AppCompatTextView tv_msg = dialog.findViewById(R.id.tvmsg);
        tv_msg.setText(msg);

        final AppCompatButton btn_go_to_website = dialog.findViewById(R.id.btn_go_to_website);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel on a "pr" popup still opens the tapped concept, so for that type the
                // popup acts as a notice; for "es" cancel only closes it.
                if (type.equalsIgnoreCase("pr")) {
                    ShowConceptListData(pos);
                }
                dialog.dismiss();
            }
        });

        btn_go_to_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Shared.callGoSubScription = true;
                String url = "";
                // The payment URL carries the token type joined directly to the access token, the
                // app user id, a fixed school id and the student id. A country parameter is added
                // only when the country is not "in".
                if (Shared.subscription_country.equalsIgnoreCase("in")) {
                    url = Shared.subscription_link + "/wv_et_payment.html?"
                            + "btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&"
                            + "userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + Shared.getString("studentid") + "&is_new=0&is_upgrade=1";
                } else {
                    url = Shared.subscription_link + "/wv_et_payment.html?"
                            + "btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&"
                            + "userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + Shared.getString("studentid") + "&country=" + Shared.subscription_country
                            + "&is_new=0&is_upgrade=1";
                }
                // The URL and title travel through Shared string storage, and
                // SubscriptionUpdateRenew is started without extras.
                Shared.setString("webURL", url);
                Shared.setString("webtitle", "Upgrade your subscription");
                Intent intent = new Intent(getApplicationContext(), SubscriptionUpdateRenew.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    //Show Concept List Data
    private void ShowConceptListData(int position) {

        // position indexes conceptListData, which holds only this subject's concepts; the concept
        // is found in the response by the row's concept id.
        if (conceptListData.get(position).getConceptavailable()) {
            // The scan never breaks, so if ids repeat, the last match is what stays in
            // Shared.cur_que_concepts.
            for (int i = 0; i < conceptListResponse.getConcepts().size(); i++) {
                if (conceptListData.get(position).getConceptid().equals("" + conceptListResponse.getConcepts().get(i).getId())) {
                    Shared.cur_que_concepts = conceptListResponse.getConcepts().get(i);
                }
            }
            // The content passed on is the first entry in getConceptContents with this concept's
            // id. It is the same test checkconcept used to mark the row available, so an available
            // row finds an entry here.
            Shared.cur_que_qadConceptContent = getconcept(conceptListResponse.getConceptContents(), Shared.cur_que_concepts.getId());
            Intent act_list_conceptdetails = new Intent(StudentListOfConcept.this, ConceptDetails.class);
            startActivity(act_list_conceptdetails);
        } else {
            Toast.makeText(StudentListOfConcept.this, "No content available in this concept.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true at the first content entry whose concept id equals id, and false for a null or
     * empty list. Example: with contents for concepts 3 and 9, id 9 gives true and id 4 gives
     * false.
     */
    private Boolean checkconcept(List<QadConceptContent> conceptContents,int id) {
        if (conceptContents != null && conceptContents.size() > 0) {
            for (int i = 0; i < conceptContents.size(); i++) {
                if (conceptContents.get(i).getConceptId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same scan as checkconcept but returns the first matching entry itself. It returns
     * null when the list is null, empty or has no match.
     */
    private QadConceptContent getconcept(List<QadConceptContent> conceptContents, int id) {
        if (conceptContents != null && conceptContents.size() > 0) {
            for (int i = 0; i < conceptContents.size(); i++) {
                if (conceptContents.get(i).getConceptId() == id) {
                    return conceptContents.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Searches Shared.appallstaff in order, comparing user ids with equals. It returns the first
     * matching staff name, or an empty string when none matches.
     */
    private String getCreatebyname(String createdby_userid) {
        String name = "";
        for (int u = 0; u < Shared.appallstaff.size(); u++) {
            if (Shared.appallstaff.get(u).getUserId().equals(createdby_userid)) {
                name =Shared.appallstaff.get(u).getName();
                break;
            }
        }
        return name;
    }

    /**
     * Turns on JavaScript in wv_conceptcontent, then loads val as UTF-8 HTML with an empty base
     * URL and an empty history URL.
     */
    private void setconceptcpntentdata(String val) {
        wv_conceptcontent.getSettings().setJavaScriptEnabled(true);
        wv_conceptcontent.loadDataWithBaseURL("", val, "text/html", "UTF-8", "");

    }

    /**
     * This and the next four lookups share one pattern: the first entry in the matching
     * Shared.appmetadata list with this id supplies the name, and no match returns an empty
     * string.
     */
    private String getsyllabusname(int id) {
        String name = "";
        for (int u = 0; u < Shared.appmetadata.getSyllabus().size(); u++) {
            if (Shared.appmetadata.getSyllabus().get(u).getId() == id) {
                name=Shared.appmetadata.getSyllabus().get(u).getName();
                break;
            }
        }
        return name;
    }
    private String getsubjectname(int id) {
        String name = "";
        for (int u = 0; u < Shared.appmetadata.getSubject().size(); u++) {
            if (Shared.appmetadata.getSubject().get(u).getId() == id) {
                name=Shared.appmetadata.getSubject().get(u).getName();
                break;
            }
        }
        return name;
    }
    private String getunitname(int id) {
        String name = "";
        for (int u = 0; u < Shared.appmetadata.getUnit().size(); u++) {
            if (Shared.appmetadata.getUnit().get(u).getId() == id) {
                name=Shared.appmetadata.getUnit().get(u).getName();
                break;
            }
        }
        return name;
    }
    private String getgroupname(int id) {
        String name = "";
        for (int u = 0; u < Shared.appmetadata.getGroup().size(); u++) {
            if (Shared.appmetadata.getGroup().get(u).getId() == id) {
                name=Shared.appmetadata.getGroup().get(u).getName();
                break;
            }
        }
        return name;
    }

    private String getconceptname(int id) {
        String name = "";
        for (int u = 0; u < Shared.appmetadata.getConcept().size(); u++) {
            if (Shared.appmetadata.getConcept().get(u).getId() == id) {
                name=Shared.appmetadata.getConcept().get(u).getName();
                break;
            }
        }
        return name;
    }

    /**
     * Returns the first concept content in Shared.appmetadata for the concept id, or null when
     * none matches. Unlike getconcept, it reads the metadata list rather than the request's
     * response.
     */
    private ConceptContent get_qad_concept_contents(int id) {
        ConceptContent conceptContent = null;
        for (int u = 0; u < Shared.appmetadata.getConceptContent().size(); u++) {
            if (Shared.appmetadata.getConceptContent().get(u).getConceptId() == id) {
                conceptContent =Shared.appmetadata.getConceptContent().get(u);
                break;
            }
        }
        return conceptContent;
    }

    // Show progress dialog
    public void startProDialog() {
        // The dialog is built once and reused; later calls only show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }

    //Dismiss Progressbar
    public void stopProDialog() {
        // Dismisses only when the dialog exists and is showing. A call before startProDialog, or a
        // second call in a row, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Compares by identity with rlback; clicks from any other view are ignored.
        if (v == rlback) {
            finish();
        }
    }
}
