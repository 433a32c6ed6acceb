/*
 * Shows the assignment held in Shared.cur_assignmentdatadata: its dates, difficulty, effort,
 * creator, syllabus, subject, unit and group names, title, HTML instructions and a list of
 * attachments. All setup happens once in initview, which onCreate calls after setContentView
 * because it looks up views in that layout. Ids on the assignment become display names through
 * linear scans of Shared.appallstaff and Shared.appmetadata, and empty, zero or unmatched values
 * are shown as "-". Tapping an attachment stores a URL and a title through Shared.setString and
 * opens WebActivity, and the back row closes the screen.
 */
package com.valralix.studysmart.ui.homescreen.assignmentDetailsView;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.modal.questionfile;
import com.valralix.studysmart.retrofit.response.metadata.ConceptContent;
import com.valralix.studysmart.shared.Shared;
import com.cydania.cr.gravitywealth.ui.webpage.WebActivity;
import com.valralix.studysmart.ui.homescreen.adapter.conceptattechfileadapter;

import java.util.ArrayList;
import java.util.List;

public class AssignmentDetails extends AppCompatActivity implements View.OnClickListener {
    private SpannableStringBuilder htmlSpannable;
    AppCompatTextView tv_createdon, tv_createdby, tv_conceptname, tv_conceptcontent, tv_syllabus,
            tv_subject, tv_unit, tv_group, tv_noattechment, tv_difficultylevel, tv_estimatedefforts,
            tv_startdate, tv_enddate;
    WebView wv_conceptcontent;
    RelativeLayout rlback;
    LinearLayoutManager linearLayoutManager;

    conceptattechfileadapter conceptattechfilead_adapter;
    RecyclerView rv_attechment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assignmentdetailsview);
        // Records this activity in the shared static field before the views are filled in.
        Shared.activity = this;
        initview();
    }

    private void initview() {
        // Vertical layout for the attachment list, set on the RecyclerView below.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlback = (RelativeLayout)findViewById(R.id.rlback);

        tv_createdon = (AppCompatTextView)findViewById(R.id.tv_createdon);
        tv_createdby = (AppCompatTextView)findViewById(R.id.tv_createdby);

        tv_syllabus = (AppCompatTextView)findViewById(R.id.tv_syllabus);
        tv_subject = (AppCompatTextView)findViewById(R.id.tv_subject);
        tv_unit = (AppCompatTextView)findViewById(R.id.tv_unit);
        tv_group = (AppCompatTextView)findViewById(R.id.tv_group);
        tv_conceptname = (AppCompatTextView)findViewById(R.id.tv_conceptname);

        tv_conceptcontent = (AppCompatTextView)findViewById(R.id.tv_conceptcontent);
        wv_conceptcontent = (WebView)findViewById(R.id.wv_conceptcontent);
        tv_noattechment = (AppCompatTextView)findViewById(R.id.tv_noattechment);
        tv_difficultylevel = (AppCompatTextView)findViewById(R.id.tv_difficultylevel);
        tv_estimatedefforts = (AppCompatTextView)findViewById(R.id.tv_estimatedefforts);
        tv_startdate = (AppCompatTextView)findViewById(R.id.tv_startdate);
        tv_enddate = (AppCompatTextView)findViewById(R.id.tv_enddate);
        rv_attechment = (RecyclerView)findViewById(R.id.rv_attechment);
        rv_attechment.setLayoutManager(linearLayoutManager);

        // When no assignment is set, all of these text views keep whatever text the layout gives
        // them.
        if (Shared.cur_assignmentdatadata != null){
            // A created-on value of zero means unset; any other value is formatted by
            // gettimestampedate as day, short month name and four-digit year.
            if (Shared.cur_assignmentdatadata.getCreatedon() == 0) {
                tv_createdon.setText("-");
            } else {
                tv_createdon.setText(Shared.gettimestampedate(Shared.cur_assignmentdatadata.getCreatedon(), "dd MMM yyyy"));
            }

            if (Shared.cur_assignmentdatadata.getDifficultyLevel().equals("")){
                tv_difficultylevel.setText("-");
            }else {
                tv_difficultylevel.setText(Shared.cur_assignmentdatadata.getDifficultyLevel());
            }

            // Zero effort shows "-"; any other number becomes text by concatenating it with an
            // empty string.
            if (Shared.cur_assignmentdatadata.getEstimatedEfforts() == 0){
                tv_estimatedefforts.setText("-");
            }else {
                tv_estimatedefforts.setText(Shared.cur_assignmentdatadata.getEstimatedEfforts() + "");
            }

            if (Shared.cur_assignmentdatadata.getStartDate().equals("")){
                tv_startdate.setText("-");
            }else {
                // The stored start date is expected in the ISO-like "yyyy-MM-dd'T'HH:mm:ss" form
                // and is reformatted to day, short month and year; the end date below uses the
                // same conversion.
                tv_startdate.setText(Shared.getdatetochange(Shared.cur_assignmentdatadata.getStartDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy"));
            }

            if (Shared.cur_assignmentdatadata.getEndDate().equals("")){
                tv_enddate.setText("-");
            }else {
                tv_enddate.setText(Shared.getdatetochange(Shared.cur_assignmentdatadata.getEndDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy"));
            }

            /// CreatedBY ///////////
            if (Shared.cur_assignmentdatadata.getCreatedby().equals("")){
                tv_createdby.setText("-");
            }else {
                // Resolves the creator's user id to a staff name; an id with no match returns an
                // empty string and so also shows "-".
                String getstaffname = getCreatebyname(Shared.cur_assignmentdatadata.getCreatedby());
                if (getstaffname.equals("")){
                    tv_createdby.setText("-");
                }else {
                    tv_createdby.setText(getstaffname);
                }
            }

            // Each lookup returns an empty string when no metadata entry has the id, and the
            // checks below replace that with "-".
            String syllabus = getsyllabusname(Shared.cur_assignmentdatadata.getSyllabusId());
            String subject = getsubjectname(Shared.cur_assignmentdatadata.getSubjectId());
            String unit = getunitname(Shared.cur_assignmentdatadata.getUnitId());
            String group = getgroupname(Shared.cur_assignmentdatadata.getGroupId());

            if (syllabus.equals("")){
                syllabus = "-";
            }

            if (subject.equals("")){
                subject = "-";
            }

            if (unit.equals("")){
                unit = "-";
            }

            if (group.equals("")){
                group = "-";
            }

            tv_syllabus.setText(syllabus);
            tv_subject.setText(subject);
            tv_unit.setText(unit);
            tv_group.setText(group);
        }

        // A second null check covers the title, the instructions and the attachments.
        if (Shared.cur_assignmentdatadata != null){
            String conceptname = Shared.cur_assignmentdatadata.getName();
            tv_conceptname.setText(conceptname);

            // The instructions are HTML, so they are shown in the WebView rather than a text view.
            setconceptcpntentdata(Shared.cur_assignmentdatadata.getInstructions());

            if (Shared.cur_assignmentdatadata.getAttachments() != null){
                // Builds one row per attachment in the same order, copying only the original file
                // name, so a row's position is also its index in getAttachments.
                final List<questionfile> questionfileslist = new ArrayList<>();
                for (int i = 0; i < Shared.cur_assignmentdatadata.getAttachments().size(); i++){
                    questionfile qadfiles = new questionfile();
                    qadfiles.setFilename(Shared.cur_assignmentdatadata.getAttachments().get(i).getOriginalFileName());
                    questionfileslist.add(qadfiles);
                }

                // An attachment list that is present but empty still shows the "no attachment"
                // text instead of the list.
                if (questionfileslist.size() > 0){
                    tv_noattechment.setVisibility(View.GONE);
                    rv_attechment.setVisibility(View.VISIBLE);
                }else {
                    tv_noattechment.setVisibility(View.VISIBLE);
                    rv_attechment.setVisibility(View.GONE);
                }
                conceptattechfilead_adapter = new conceptattechfileadapter(AssignmentDetails.this, questionfileslist, new customitemclicklistener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Builds the file address from a fixed base path plus the stored file
                        // name, which can differ from the original name shown in the row; this
                        // relies on the one-to-one order built in the loop above.
                        String Url = "http://files.attachments.example/files/study_assignment_attachments/" + Shared.cur_assignmentdatadata.getAttachments().get(position).getFileName();
                        // WebActivity gets the address and title through these two shared string
                        // keys rather than Intent extras, so the keys must match what that screen
                        // reads.
                        Shared.setString("webURL", Url);
                        Shared.setString("webtitle", questionfileslist.get(position).getFilename());
                        Intent intent = new Intent(AssignmentDetails.this, WebActivity.class);
                        startActivity(intent);
                    }
                });
                rv_attechment.setAdapter(conceptattechfilead_adapter);
            }else {
                tv_noattechment.setVisibility(View.VISIBLE);
                rv_attechment.setVisibility(View.GONE);
            }
        }

        // The back row is the only view registered with this activity's click handler.
        rlback.setOnClickListener(this);
    }

    /**
     * Scans the full staff list and returns the name of the first entry whose user id equals uid;
     * it returns an empty string when the list is empty or nothing matches.
     */
    private String getCreatebyname(String uid){
        String staffname = "";
        for (int i = 0; i < Shared.appallstaff.size(); i++){
            if (Shared.appallstaff.get(i).getUserId().equals(uid)){
                staffname = Shared.appallstaff.get(i).getName();
                break;
            }
        }
        return staffname;
    }

    private void setconceptcpntentdata(String data) {
        // JavaScript is turned on so scripts in the instruction HTML can run.
        wv_conceptcontent.getSettings().setJavaScriptEnabled(true);
        // An empty base URL and history URL are passed, and the content is decoded as UTF-8 HTML.
        wv_conceptcontent.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
    }

    /**
     * Returns the name of the first syllabus whose id equals the given id, or an empty string when
     * none matches; the subject, unit, group and concept lookups below scan their own metadata
     * lists in the same way.
     */
    private String getsyllabusname(int id) {
        String syllabusname = "";
        for (int i = 0; i < Shared.appmetadata.getSyllabus().size(); i++) {
            if (Shared.appmetadata.getSyllabus().get(i).getId() == id) {
                syllabusname = Shared.appmetadata.getSyllabus().get(i).getName();
                break;
            }
        }
        return syllabusname;
    }

    private String getsubjectname(int id) {
        String subjectname = "";
        for (int i = 0; i < Shared.appmetadata.getSubject().size(); i++) {
            if (Shared.appmetadata.getSubject().get(i).getId() == id) {
                subjectname = Shared.appmetadata.getSubject().get(i).getName();
                break;
            }
        }
        return subjectname;
    }

    private String getunitname(int id) {
        String unitname = "";
        for (int i = 0; i < Shared.appmetadata.getUnit().size(); i++) {
            if (Shared.appmetadata.getUnit().get(i).getId() == id) {
                unitname = Shared.appmetadata.getUnit().get(i).getName();
                break;
            }
        }
        return unitname;
    }

    private String getgroupname(int id) {
        String groupname = "";
        for (int i = 0; i < Shared.appmetadata.getGroup().size(); i++) {
            if (Shared.appmetadata.getGroup().get(i).getId() == id) {
                groupname = Shared.appmetadata.getGroup().get(i).getName();
                break;
            }
        }
        return groupname;
    }

    private String getconceptname(int id) {
        String conceptname = "";
        for (int i = 0; i < Shared.appmetadata.getConcept().size(); i++) {
            if (Shared.appmetadata.getConcept().get(i).getId() == id) {
                conceptname = Shared.appmetadata.getConcept().get(i).getName();
                break;
            }
        }
        return conceptname;
    }

    /**
     * Returns the first concept content whose concept id matches, or null when none does, so any
     * caller must check for null.
     */
    private ConceptContent get_qad_concept_contents(int id) {
        ConceptContent qad_concept_contentsdata;
        qad_concept_contentsdata = null;
        for (int i = 0; i < Shared.appmetadata.getConceptContent().size(); i++) {
            if (Shared.appmetadata.getConceptContent().get(i).getConceptId() == id) {
                qad_concept_contentsdata = Shared.appmetadata.getConceptContent().get(i);
                break;
            }
        }
        return qad_concept_contentsdata;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the back row is ignored.
        if (v == rlback) {
            finish();
        }
    }
}
