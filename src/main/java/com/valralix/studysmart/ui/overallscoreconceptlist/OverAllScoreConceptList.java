/*
 * Builds a list of concepts from the concept response already cached in
 * Shared.OverAllScoreconceptList and opens a submitted-assignment detail screen from it. onCreate
 * inflates the layout and calls initview, which sets up a vertical RecyclerView and runs
 * call_ConceptsList only when the connection check passes. call_ConceptsList turns each cached
 * concept into a ConceptListData row, with names resolved through SchoolData and an availability
 * flag from checkconcept. It then hands the rows to setAdapterData or shows the no-data text.
 * Tapping an available row stores an assignment in Shared.selectSubmitAssignment and then starts
 * SubmitAsssignmentDetails.
 */
package com.valralix.studysmart.ui.overallscoreconceptlist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConceptContent;
import com.valralix.studysmart.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.studysmart.retrofit.response.metadata.ConceptContent;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.ui.homescreen.adapter.SubmmitConceptListAdapter;
import com.valralix.studysmart.ui.homescreen.adapter.conceptattechfileadapter;
import com.valralix.studysmart.ui.homescreen.model.ConceptListData;
import com.valralix.studysmart.ui.submitassignmentdetails.SubmitAsssignmentDetails;

import java.util.ArrayList;
import java.util.List;

public class OverAllScoreConceptList extends AppCompatActivity implements View.OnClickListener{

    AppCompatTextView tv_nodata;
    RecyclerView rv_conceptslist;
    LinearLayoutManager linearLayoutManager;
    /**
     * Rows backing the adapter, rebuilt by call_ConceptsList. The click handler indexes this list
     * by row position, so it must stay the same list that was handed to the adapter.
     */
    List<ConceptListData> conceptListData;
    conceptattechfileadapter conceptattechfilead_adapter;
    private SpannableStringBuilder htmlSpannable;
    AppCompatTextView tv_syllabus, tv_subject, tv_unit, tv_group, tv_conceptname, tv_createdby, tv_createdon, tv_noattechment;
    AppCompatTextView tv_conceptcontent;
    WebView wv_conceptcontent;
    RelativeLayout rlback;
    ConceptListResponse conceptListResponse;
    /**
     * Created lazily by startProDialog and reused on later calls. It stays null until the first
     * call.
     */
    ProgressDialog progressDialog;
    ConceptContent conceptContentdata;
    ApiInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_all_score_concept_list);
        // initview calls findViewById, so it has to run after setContentView.
        initview();
    }

    private void initview() {
        tv_nodata = findViewById(R.id.tv_nodata);
        rlback = findViewById(R.id.rlback);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_conceptslist = findViewById(R.id.rv_conceptslist);
        rv_conceptslist.setLayoutManager(linearLayoutManager);
        // The rows come from the cached Shared response, not from a request made here. When the
        // check fails, only a toast is shown: no rows are built and tv_nodata keeps whatever
        // visibility the layout gives it.
        if (Functions.checkInternetConenction(this)) {
            call_ConceptsList();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // The back handler is registered whether or not the list was filled.
        rlback.setOnClickListener(this);
    }

    private void call_ConceptsList() {
        // A fresh list on each call keeps repeated calls from stacking duplicate rows.
        conceptListData = new ArrayList<>();
        conceptListResponse = Shared.OverAllScoreconceptList;
        // A null cache builds nothing and shows the no-data text.
        if (Shared.OverAllScoreconceptList != null) {
            for (int i = 0; i < Shared.OverAllScoreconceptList.getConcepts().size(); i++) {
                ConceptListData conceptListData2 = new ConceptListData();

                // The subject column is filled from the concept's track id through
                // getConcepttrack. The subject-filtered screen uses getConceptSubject with the
                // subject id instead.
                conceptListData2.setSubject(SchoolData.getConcepttrack(Shared.OverAllScoreconceptList.getConcepts().get(i).getTrackId()));

                conceptListData2.setUnit(SchoolData.getConceptUnit(Shared.OverAllScoreconceptList.getConcepts().get(i).getUnitId()));

                conceptListData2.setGroup(SchoolData.getConceptGroup(Shared.OverAllScoreconceptList.getConcepts().get(i).getGroupId()));

                conceptListData2.setConcept(Shared.OverAllScoreconceptList.getConcepts().get(i).getName());

                // Each concept rescans the full content list, so the work grows with concepts
                // times contents. For example, 20 concepts and 50 contents take up to 1000 id
                // comparisons.
                conceptListData2.setConceptavailable(checkconcept(Shared.OverAllScoreconceptList.getConceptContents(), Shared.OverAllScoreconceptList.getConcepts().get(i).getId()));

                conceptListData.add(conceptListData2);
            }
            // A response whose concept list is empty ends here with the no-data text and no
            // adapter set.
            if (conceptListData.size() > 0) {
                tv_nodata.setVisibility(View.GONE);
                setAdapterData();
            } else {
                tv_nodata.setVisibility(View.VISIBLE);
            }
        } else {
            tv_nodata.setVisibility(View.VISIBLE);
        }

    }

    private void setAdapterData() {
        SubmmitConceptListAdapter conceptattechfilead_adapter2 = new SubmmitConceptListAdapter(OverAllScoreConceptList.this, conceptListData, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes conceptListData, which has the same order as the rows the
                // adapter shows.
                if (conceptListData.get(position).getConceptavailable()) {
                    // Every available row selects the first entry of
                    // Shared.overallscoresubmitAssignmentList, whichever row was tapped. That list
                    // must therefore hold at least one entry when a row is tapped.
                    Shared.selectSubmitAssignment = Shared.overallscoresubmitAssignmentList.get(0);
                    final Intent intent = new Intent(OverAllScoreConceptList.this, SubmitAsssignmentDetails.class);
                    // The intent carries no extras. The selection travels only through the shared
                    // field set just above.
                    startActivity(intent);

                } else {
                    Toast.makeText(OverAllScoreConceptList.this, "No content available in this concept.", Toast.LENGTH_LONG).show();
                }
            }
        });
        rv_conceptslist.setAdapter(conceptattechfilead_adapter2);
    }

    private void getAssignmentQuestionData(ConceptListData conceptListData2) {
        new ArrayList<>();
    }

    // True when some content entry belongs to the concept with the given id
    private Boolean checkconcept(List<QadConceptContent> qad_concept_contents, int id) {
        Boolean flag = false;
        if (qad_concept_contents != null && qad_concept_contents.size() > 0) {
            for (int i = 0; i < qad_concept_contents.size(); i++) {
                if (qad_concept_contents.get(i).getConceptId() == id) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Uses the same scan as checkconcept but returns the first matching entry itself. It returns
     * null for a null list, an empty list or no match.
     */
    private QadConceptContent getconcept(List<QadConceptContent> qad_concept_contents, int id) {
        QadConceptContent qad_concept_contents1 = null;
        if (qad_concept_contents != null && qad_concept_contents.size() > 0) {
            for (int i = 0; i < qad_concept_contents.size(); i++) {
                if (qad_concept_contents.get(i).getConceptId() == id) {
                    qad_concept_contents1 = qad_concept_contents.get(i);
                    break;
                }
            }
        }
        return qad_concept_contents1;
    }

    /**
     * Scans Shared.appallstaff for the first entry whose user id equals userid and returns its
     * name. It returns an empty string when nothing matches.
     */
    private String getCreatebyname(String userid) {
        String name = "";
        for (int i = 0; i < Shared.appallstaff.size(); i++) {
            if (Shared.appallstaff.get(i).getUserId().equals(userid)) {
                name = Shared.appallstaff.get(i).getName();
                break;
            }
        }
        return name;
    }

    private void setconceptcpntentdata(String concept_content_data) {
        wv_conceptcontent.getSettings().setJavaScriptEnabled(true);
        wv_conceptcontent.loadDataWithBaseURL("", concept_content_data, "text/html", "UTF-8", "");
    }

    /**
     * Linear scan of the metadata syllabus list that returns the name of the first entry with this
     * id, or an empty string when none matches. The subject, unit, group and concept lookups below
     * follow the same pattern on their own metadata lists.
     */
    private String getsyllabusname(int id) {
        String name = "";
        for (int i = 0; i < Shared.appmetadata.getSyllabus().size(); i++) {
            if (Shared.appmetadata.getSyllabus().get(i).getId() == id) {
                name = Shared.appmetadata.getSyllabus().get(i).getName();
                break;
            }
        }
        return name;
    }

    private String getsubjectname(int id) {
        String name = "";
        for (int i = 0; i < Shared.appmetadata.getSubject().size(); i++) {
            if (Shared.appmetadata.getSubject().get(i).getId() == id) {
                name = Shared.appmetadata.getSubject().get(i).getName();
                break;
            }
        }
        return name;
    }

    private String getunitname(int id) {
        String name = "";
        for (int i = 0; i < Shared.appmetadata.getUnit().size(); i++) {
            if (Shared.appmetadata.getUnit().get(i).getId() == id) {
                name = Shared.appmetadata.getUnit().get(i).getName();
                break;
            }
        }
        return name;
    }


    private String getgroupname(int id) {
        String name = "";
        for (int i = 0; i < Shared.appmetadata.getGroup().size(); i++) {
            if (Shared.appmetadata.getGroup().get(i).getId() == id) {
                name = Shared.appmetadata.getGroup().get(i).getName();
                break;
            }
        }
        return name;
    }

    private String getconceptname(int id) {
        String name = "";
        for (int i = 0; i < Shared.appmetadata.getConcept().size(); i++) {
            if (Shared.appmetadata.getConcept().get(i).getId() == id) {
                name = Shared.appmetadata.getConcept().get(i).getName();
                break;
            }
        }
        return name;
    }

    /**
     * Unlike getconcept, this reads the content list from Shared.appmetadata rather than from the
     * cached response. It returns the first entry for the concept id, or null.
     */
    private ConceptContent get_qad_concept_contents(int id) {
        ConceptContent conceptContent = null;
        for (int i = 0; i < Shared.appmetadata.getConceptContent().size(); i++) {
            if (Shared.appmetadata.getConceptContent().get(i).getConceptId() == id) {
                conceptContent = Shared.appmetadata.getConceptContent().get(i);
                break;
            }
        }
        return conceptContent;
    }

    /**
     * The dialog is made non-cancelable so the user cannot dismiss it while loading. A second call
     * re-shows the existing instance instead of building another one.
     */
    public void startProDialog() {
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

    /**
     * Callable before startProDialog: the null check skips the dismiss, and a hidden dialog is
     * left alone.
     */
    public void stopProDialog() {
        if ((progressDialog != null) && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // rlback is the only view registered with this listener, so tapping it closes the screen.
        if (v == rlback) {
            finish();
        }
    }
}
