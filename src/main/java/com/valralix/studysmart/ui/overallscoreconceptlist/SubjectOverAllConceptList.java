/*
 * Shows the cached overall-score concepts limited to one subject, whose id arrives as the
 * "subjectid" intent extra, and opens submitted-assignment details for a tapped concept. onCreate
 * stores this activity in Shared.activity, reads the extra, and then calls initview, which sets up
 * the vertical list and runs call_ConceptsList when the connection check passes. call_ConceptsList
 * keeps only concepts whose subject id matches. It builds a row for each with SchoolData names,
 * the creator and an availability flag, then shows either the list or the no-data text. Tapping an
 * available row puts an entry of Shared.overallscoresubmitAssignmentList into
 * Shared.selectSubmitAssignment and starts SubmitAsssignmentDetails with a label extra.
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

public class SubjectOverAllConceptList extends AppCompatActivity implements View.OnClickListener{
    AppCompatTextView tv_nodata;
    RecyclerView rv_conceptslist;
    LinearLayoutManager linearLayoutManager;
    /**
     * Filtered rows in concept order. The tap handler uses a row's position both here and in the
     * shared assignment list.
     */
    List<ConceptListData> conceptListData;
    conceptattechfileadapter conceptattechfilead_adapter;
    private SpannableStringBuilder htmlSpannable;
    AppCompatTextView tv_syllabus, tv_subject, tv_unit, tv_group, tv_conceptname, tv_createdby, tv_createdon, tv_noattechment;
    AppCompatTextView tv_conceptcontent;
    WebView wv_conceptcontent;
    RelativeLayout rlback;
    ConceptListResponse conceptListResponse;
    ProgressDialog progressDialog;
    ConceptContent conceptContentdata;
    ApiInterface apiService;
    /**
     * The empty default is replaced in onCreate by getStringExtra, which yields null when the
     * intent lacks the "subjectid" extra.
     */
    String subjectid="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_all_score_concept_list);
        // Set before anything else, so Shared.activity points at this instance from the start of
        // onCreate.
        Shared.activity = this;
        // Must be read before initview, because call_ConceptsList parses it while filtering.
        subjectid = getIntent().getStringExtra("subjectid");
        initview();
    }

    private void initview() {
        tv_nodata = findViewById(R.id.tv_nodata);
        rlback = findViewById(R.id.rlback);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_conceptslist = findViewById(R.id.rv_conceptslist);
        rv_conceptslist.setLayoutManager(linearLayoutManager);
        // The rows come from the cached Shared response. On a failed check only a toast appears
        // and no rows are built.
        if (Functions.checkInternetConenction(this)) {
            call_ConceptsList();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // The back handler is registered whether or not any rows were built.
        rlback.setOnClickListener(this);
    }

    private void call_ConceptsList() {
        // A new list on each call keeps repeated calls from stacking duplicate rows.
        conceptListData = new ArrayList<>();
        conceptListResponse = Shared.OverAllScoreconceptList;
        if (Shared.OverAllScoreconceptList != null) {
            // subjectid is parsed with Integer.parseInt on every pass. A null or non-numeric value
            // throws NumberFormatException on the first concept, while an empty concept list never
            // parses it.
            for (int i = 0; i < Shared.OverAllScoreconceptList.getConcepts().size(); i++) {
                // Only concepts of the subject passed in the intent
                if(Integer.parseInt(subjectid)==Shared.OverAllScoreconceptList.getConcepts().get(i).getSubjectId()) {
                    ConceptListData conceptListData2 = new ConceptListData();

                    // Here the subject name comes from the concept's subject id. The unfiltered
                    // screen resolves a track id instead.
                    conceptListData2.setSubject(SchoolData.getConceptSubject(Shared.OverAllScoreconceptList.getConcepts().get(i).getSubjectId()));

                    conceptListData2.setUnit(SchoolData.getConceptUnit(Shared.OverAllScoreconceptList.getConcepts().get(i).getUnitId()));

                    conceptListData2.setGroup(SchoolData.getConceptGroup(Shared.OverAllScoreconceptList.getConcepts().get(i).getGroupId()));

                    conceptListData2.setConcept(Shared.OverAllScoreconceptList.getConcepts().get(i).getName());

                    // A concept is available when a content entry carries its id.
                    conceptListData2.setConceptavailable(checkconcept(Shared.OverAllScoreconceptList.getConceptContents(), Shared.OverAllScoreconceptList.getConcepts().get(i).getId()));

                    // The creator value is copied as delivered and is not resolved to a name
                    // through getCreatebyname.
                    conceptListData2.setCreatedby(Shared.OverAllScoreconceptList.getConcepts().get(i).getCreatedby());
                    conceptListData.add(conceptListData2);
                }
            }
            // A subject with no matching concepts leaves the list empty, so the no-data text is
            // shown and no adapter is set.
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
        SubmmitConceptListAdapter conceptattechfilead_adapter2 = new SubmmitConceptListAdapter(SubjectOverAllConceptList.this, conceptListData, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                if (conceptListData.get(position).getConceptavailable()) {
                    // The label is the concept name, a newline, then subject and group joined by a
                    // hyphen. For example, concept "Fractions", subject "Maths" and group "A" give
                    // "Fractions\nMaths-A".
                    String chatlabel = conceptListData.get(position).getConcept()+"\n"
                            +conceptListData.get(position).getSubject()+"-"
                            +conceptListData.get(position).getGroup();
                    // The row's position in the filtered list is reused as an index into
                    // Shared.overallscoresubmitAssignmentList. The third shown row (position 2)
                    // takes entry 2, so that list needs at least position + 1 entries, in the same
                    // order as the filtered rows.
                    Shared.selectSubmitAssignment = Shared.overallscoresubmitAssignmentList.get(position);
                    final Intent intent = new Intent(SubjectOverAllConceptList.this, SubmitAsssignmentDetails.class);
                    // The receiving screen has to read exactly the key "chatlable" to get the
                    // label.
                    intent.putExtra("chatlable",chatlabel);
                    startActivity(intent);

                } else {
                    Toast.makeText(SubjectOverAllConceptList.this, "No content available in this concept.", Toast.LENGTH_LONG).show();
                }
            }
        });
        rv_conceptslist.setAdapter(conceptattechfilead_adapter2);
    }

    private void getAssignmentQuestionData(ConceptListData conceptListData2) {
        new ArrayList<>();
    }


    /**
     * Matches on QadConceptContent.getConceptId(). A null or empty list yields false.
     */
    private Boolean checkconcept(List<QadConceptContent> qad_concept_contents, int id) {
        Boolean flag = false;
        if (qad_concept_contents != null && qad_concept_contents.size() > 0) {
            for (int i = 0; i < qad_concept_contents.size(); i++) {
                // The loop stops at the first match, so repeated entries for the same concept id
                // give the same result.
                if (qad_concept_contents.get(i).getConceptId() == id) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Returns the first content entry whose concept id matches, or null for a null list, an empty
     * list or no match.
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
     * Compares each staff entry's user id with userid using equals. It returns the first matching
     * name, or an empty string when nothing matches.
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
     * Each of these lookups scans one metadata list in order and returns the first name whose id
     * equals the argument, or an empty string on no match. For example, with no syllabus id 7,
     * getsyllabusname(7) returns "".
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
     * Searches the metadata content list, not the cached response. It returns the first entry for
     * the concept id, or null when none exists.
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
     * The first call builds a non-cancelable spinner dialog. Later calls re-show that same
     * instance.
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
     * The null and isShowing checks let this run before startProDialog or after the dialog is
     * already gone.
     */
    public void stopProDialog() {
        if ((progressDialog != null) && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only rlback is registered with this listener. Tapping it finishes the activity and
        // returns to the previous screen.
        if (v == rlback) {
            finish();
        }
    }
}
