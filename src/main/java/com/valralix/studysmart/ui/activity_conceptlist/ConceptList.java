/*
 * Builds the list of concepts for one subject from the concept response cached in Shared, and
 * shows it in a vertical RecyclerView with a no-data label when nothing matches. Each row is
 * marked available when any content record in the same response carries that concept's id. A tap
 * maps the row position back to its concept, stores the concept and its content record in Shared,
 * and opens ConceptDetails; a row with no content shows a toast instead. The subject id comes in
 * as a string intent extra and must parse as an integer, because both the filtering and the
 * position mapping compare it with each concept's subject id.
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
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConceptContent;
import com.valralix.studysmart.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.studysmart.retrofit.response.metadata.ConceptContent;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.valralix.studysmart.ui.conceptdetails.ConceptDetails;
import com.valralix.studysmart.ui.homescreen.adapter.ConceptListAdapter;
import com.valralix.studysmart.ui.homescreen.adapter.conceptattechfileadapter;
import com.valralix.studysmart.ui.homescreen.model.ConceptListData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConceptList extends AppCompatActivity implements View.OnClickListener {
    View mainview;
    AppCompatTextView tv_subject, tv_syllabus, tv_unit, tv_group, tv_conceptname, tv_createdby, tv_createdon, tv_conceptcontent, tv_nodata;
    WebView wv_conceptcontent;
    AppCompatTextView tv_noattechment;
    conceptattechfileadapter conceptattechfilead_adapter;
    RecyclerView rv_conceptslist;
    RelativeLayout rlback;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    LinearLayoutManager linearLayoutManager;
    ConceptListResponse conceptListResponse;
    ConceptContent conceptContentdata;
    private SpannableStringBuilder htmlSpannable;
    /**
     * Replaced in onCreate by the "subjectid" extra; a missing extra leaves it null, and
     * Integer.parseInt then throws NumberFormatException during initview.
     */
    String subjectid = "";
    /**
     * Rows keep the order in which the subject's concepts appear in the response, and
     * getsubjectconcept relies on that order to turn a row position back into a concept.
     */
    List<ConceptListData> conceptListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_conceptslist);
        // Shared.activity is a static slot that each screen overwrites on creation, so code
        // reading it from here on gets this screen.
        Shared.activity = ConceptList.this;
        // Must run before initview, which parses this value to filter concepts.
        subjectid = getIntent().getStringExtra("subjectid");
        initview();
    }

    private void initview() {
        tv_nodata = findViewById(R.id.tv_nodata);
        rlback = findViewById(R.id.rlback);
        linearLayoutManager = new LinearLayoutManager(ConceptList.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_conceptslist = findViewById(R.id.rv_conceptslist);
        rv_conceptslist.setLayoutManager(linearLayoutManager);

        conceptListData = new ArrayList<>();
        conceptListResponse = new ConceptListResponse();
        // The fresh object is replaced at once by the cached response, so
        // Shared.overallconceptList must already be set when this screen opens, or getConcepts()
        // below is called on null.
        conceptListResponse = Shared.overallconceptList;


        // A null concept list builds no rows, which leads to the no-data label below.
        if (conceptListResponse.getConcepts() != null) {
            for (int p = 0; p < conceptListResponse.getConcepts().size(); p++) {
                // Keeps only concepts of the chosen subject; with subjectid "7", concepts whose
                // subject ids are 3, 7, 3, 7 give two rows, the 2nd and 4th concepts, in that
                // order.
                if (Integer.parseInt(subjectid) == conceptListResponse.getConcepts().get(p).getSubjectId()) {
                    ConceptListData conceptListData1 = new ConceptListData();
                    // The subject, unit and group ids are turned into display names through
                    // SchoolData; the concept name is copied as is.
                    conceptListData1.setSubject(SchoolData.getConceptSubject(conceptListResponse.getConcepts().get(p).getSubjectId()));
                    conceptListData1.setUnit(SchoolData.getConceptUnit(conceptListResponse.getConcepts().get(p).getUnitId()));
                    conceptListData1.setGroup(SchoolData.getConceptGroup(conceptListResponse.getConcepts().get(p).getGroupId()));
                    conceptListData1.setConcept(conceptListResponse.getConcepts().get(p).getName());
                    // This flag decides later whether a tap opens the details screen or only shows
                    // a toast.
                    conceptListData1.setConceptavailable(checkconcept(conceptListResponse.getConceptContents(), conceptListResponse.getConcepts().get(p).getId()));
                    conceptListData.add(conceptListData1);
                }
            }
        }

        // With no rows the label is shown, and the adapter is still attached, so the list is empty
        // rather than stale.
        if (conceptListData.size() > 0) {
            tv_nodata.setVisibility(View.GONE);
            setAdapterData();
        } else {
            tv_nodata.setVisibility(View.VISIBLE);
        }
        setAdapterData();


        rlback.setOnClickListener(this);
    }

    /**
     * Sends the school, class and student stored in Shared; a 200 reply with a body only replaces
     * conceptListResponse, and the rows are not rebuilt from it.
     */
    private void call_ConceptsList() {
        conceptListData = new ArrayList<>();
        String schoolId = Shared.getString("schoolId");
        // The class value sent is the class name SchoolData returns for the stored class id,
        // turned into a string.
        String classId = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String studentId = Shared.getString("studentid");

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<ConceptListResponse> call = apiService.get_qad_concepts("YOUR_API_KEY",
                "api/v1/study_assignment/get_qad_concepts",
                schoolId,
                classId,
                studentId);
        call.enqueue(new Callback<ConceptListResponse>() {
            @Override
            public void onResponse(Call<ConceptListResponse> call, Response<ConceptListResponse> response) {
                stopProDialog();
                if (response.code() == 200) {
                    if (response.body() != null) {
                        conceptListResponse = response.body();
                    }
                } else {
                    // The dialog was already dismissed above; stopProDialog checks isShowing, so
                    // this second call does nothing.
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<ConceptListResponse> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * A new adapter is built on each call, and its click callback passes the tapped row position
     * on to ShowConceptListData.
     */
    private void setAdapterData() {
        ConceptListAdapter adapter = new ConceptListAdapter(this, conceptListData, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                ShowConceptListData(position);
            }
        });
        rv_conceptslist.setAdapter(adapter);
    }

    /**
     * Picks the alert message by subscription status, compared case-insensitively; a status other
     * than the four listed leaves the message empty.
     */
    private void showOtherAlert(String statetype, int position) {
        String strpacktype = Shared.appsubscriptiondata.getCurrentSubscription().getStatus();
        String type = "";
        if (strpacktype.equalsIgnoreCase("not_booked")) {
            type = Shared.not_booked_message;
        } else if (strpacktype.equalsIgnoreCase("grace")) {
            String strgrace = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
            type = Shared.grace_message;
        } else if (strpacktype.equalsIgnoreCase("expired")) {
            String strend = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
            type = Shared.expired_message;
        } else if (strpacktype.equalsIgnoreCase("active")) {
            type = Shared.active_message;
        }

        final Dialog subscription = new Dialog(ConceptList.this);
        subscription.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two buttons below close the dialog.
        subscription.setCancelable(false);
        subscription.setContentView(R.layout.alert_subcription);

        AppCompatButton btncancel = subscription.findViewById(R.id.btncancel);
        btncancel.setVisibility(View.VISIBLE);

        AppCompatTextView tv_msg = subscription.findViewById(R.id.tvmsg);
        tv_msg.setText(type);
        AppCompatButton btn_go_to_website = subscription.findViewById(R.id.btn_go_to_website);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With statetype "pr", cancelling still opens the concept at position before the
                // dialog closes; any other state only closes it.
                if (statetype.equalsIgnoreCase("pr")) {
                    ShowConceptListData(position);
                }
                subscription.dismiss();
            }
        });

        btn_go_to_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets a flag in Shared before handing off to the subscription screen; the URL and
                // title go to SubscriptionUpdateRenew through the "webURL" and "webtitle" keys.
                Shared.callGoSubScription = true;
                String sturl = "";
                // The country code "in" gives a URL without a country parameter; every other code
                // is appended as &country=. In both cases the bearer token is the token type
                // followed directly by the access token, with no separator.
                if (Shared.subscription_country.equalsIgnoreCase("in")) {
                    sturl = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + Shared.getString("studentid") + "&is_new=0&is_upgrade=1";
                } else {
                    sturl = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + Shared.getString("studentid") + "&country=" + Shared.subscription_country + "&is_new=0&is_upgrade=1";
                }

                Shared.setString("webURL", "" + sturl);
                Shared.setString("webtitle", "Upgrade your subscription");
                Intent intent = new Intent(getApplicationContext(), SubscriptionUpdateRenew.class);
                startActivity(intent);
                subscription.dismiss();
            }
        });
        subscription.show();
    }

    private void ShowConceptListData(final int position) {
        // position must be a valid index into conceptListData, which is the same list the adapter
        // was built from.
        if (conceptListData.get(position).getConceptavailable()) {
            QadConcept concept = getsubjectconcept(position);
            Shared.cur_que_concepts = concept;
            // The row was marked available from this same content list, so the lookup finds a
            // record unless conceptListResponse has been replaced since the rows were built.
            Shared.cur_que_qadConceptContent = getconcept(conceptListResponse.getConceptContents(), concept.getId());
            Intent intent = new Intent(ConceptList.this, ConceptDetails.class);
            startActivity(intent);
        } else {
            Toast.makeText(ConceptList.this, "No content available in this concept.", Toast.LENGTH_LONG).show();
        }
    }

    // Maps a position in the subject-filtered list back to its concept in the full response.
    private QadConcept getsubjectconcept(int position) {
        // Counts only concepts of the chosen subject: with subject ids 3, 7, 3, 7, subjectid "7"
        // and position 1, the 2nd concept is count 0, and the 4th matches with count 1 and is
        // returned. If none matches, the position is used as an index into the unfiltered list.
        int count = 0;
        for (QadConcept concept : conceptListResponse.getConcepts()) {
            if (Integer.parseInt(subjectid) == concept.getSubjectId()) {
                if (count == position) {
                    return concept;
                }
                count++;
            }
        }
        return conceptListResponse.getConcepts().get(position);
    }

    /**
     * Returns false for a null or empty list; otherwise it scans linearly and stops at the first
     * record whose concept id matches.
     */
    private Boolean checkconcept(List<QadConceptContent> conceptContent, int conceptID) {
        Boolean b = false;
        if (conceptContent != null) {
            if (conceptContent.size() > 0) {
                for (int m = 0; m < conceptContent.size(); m++) {
                    if (conceptContent.get(m).getConceptId() == conceptID) {
                        b = true;
                        break;
                    }
                }
            }
        }
        return b;
    }

    /**
     * Same scan as checkconcept, but it returns the first matching record, so with duplicate
     * concept ids only the earliest is used; it returns null when nothing matches.
     */
    private QadConceptContent getconcept(List<QadConceptContent> conceptContent, int conceptID) {
        QadConceptContent qadConceptContent = null;
        if (conceptContent != null) {
            if (conceptContent.size() > 0) {
                for (int m = 0; m < conceptContent.size(); m++) {
                    if (conceptContent.get(m).getConceptId() == conceptID) {
                        qadConceptContent = conceptContent.get(m);
                        break;
                    }
                }
            }
        }
        return qadConceptContent;
    }

    /**
     * Matches by user id with equals, so each staff entry needs a non-null user id; it returns an
     * empty string when no staff member matches.
     */
    private String getCreatebyname(String type) {
        String str = "";

        for (int p = 0; p < Shared.appallstaff.size(); p++) {
            if (Shared.appallstaff.get(p).getUserId().equals(type)) {
                str = Shared.appallstaff.get(p).getName();
                break;
            }
        }
        return str;
    }

    /**
     * Loads the HTML string with an empty base URL and JavaScript enabled, so scripts in the
     * content run inside this WebView.
     */
    private void setconceptcpntentdata(String value) {
        wv_conceptcontent.getSettings().setJavaScriptEnabled(true);
        wv_conceptcontent.loadDataWithBaseURL("", value, "text/html", "UTF-8", "");
    }

    /**
     * This lookup and the next four return the name of the first metadata entry in
     * Shared.appmetadata whose id matches, or an empty string when none does.
     */
    private String getsyllabusname(int id) {
        String strname = "";
        for (int x = 0; x < Shared.appmetadata.getSyllabus().size(); x++) {
            if (Shared.appmetadata.getSyllabus().get(x).getId() == id) {
                strname = Shared.appmetadata.getSyllabus().get(x).getName();
                break;
            }
        }
        return strname;
    }

    private String getsubjectname(int id) {
        String strname = "";
        for (int x = 0; x < Shared.appmetadata.getSubject().size(); x++) {
            if (Shared.appmetadata.getSubject().get(x).getId() == id) {
                strname = Shared.appmetadata.getSubject().get(x).getName();
                break;
            }
        }
        return strname;
    }

    private String getunitname(int id) {
        String strname = "";
        for (int x = 0; x < Shared.appmetadata.getUnit().size(); x++) {
            if (Shared.appmetadata.getUnit().get(x).getId() == id) {
                strname = Shared.appmetadata.getUnit().get(x).getName();
                break;
            }
        }
        return strname;
    }

    private String getgroupname(int id) {
        String strname = "";
        for (int x = 0; x < Shared.appmetadata.getGroup().size(); x++) {
            if (Shared.appmetadata.getGroup().get(x).getId() == id) {
                strname = Shared.appmetadata.getGroup().get(x).getName();
                break;
            }
        }
        return strname;
    }

    private String getconceptname(int id) {
        String strname = "";
        for (int x = 0; x < Shared.appmetadata.getConcept().size(); x++) {
            if (Shared.appmetadata.getConcept().get(x).getId() == id) {
                strname = Shared.appmetadata.getConcept().get(x).getName();
                break;
            }
        }
        return strname;
    }

    /**
     * Unlike the name lookups, this one returns null when no content record has the given concept
     * id.
     */
    private ConceptContent get_qad_concept_contents(int id) {
        ConceptContent conceptscontent = null;
        for (int x = 0; x < Shared.appmetadata.getConceptContent().size(); x++) {
            if (Shared.appmetadata.getConceptContent().get(x).getConceptId() == id) {
                conceptscontent = Shared.appmetadata.getConceptContent().get(x);
                break;
            }
        }
        return conceptscontent;
    }

    /**
     * The dialog is built once and reused on later calls; being non-cancelable, it closes only
     * through stopProDialog.
     */
    public void startProDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(ConceptList.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so one request can call it more
     * than once.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The back control is the only view registered with this listener, and it just closes the
        // screen.
        if (view == rlback) {
            finish();
        }
    }
}
