/*
 * Shows the concept a caller chose: the header from Shared.cur_que_concepts, with subject, unit
 * and group names looked up through SchoolData by their ids, then the content HTML in a WebView
 * and a list of attachments. The adapter rows carry only the original file names, while the click
 * handler reads the attachment list at the same position to build the file URL. Both lists must
 * therefore keep the same order and length. A tapped attachment's URL and title go into the prefs
 * before WebActivity starts.
 */
package com.valralix.studysmart.ui.conceptdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.webpage.WebActivity;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.modal.questionfile;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConceptContentAttechment;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.ui.homescreen.adapter.conceptattechfileadapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A concept's lesson: its name, subject, unit and group, the content text (HTML) and the
 * attachments. The callers put the concept in Shared.cur_que_concepts and its content in
 * Shared.cur_que_qadConceptContent before starting it; either may be null.
 */
public class ConceptDetails extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    AppCompatTextView tv_conceptname, tv_subject, tv_unit, tv_group, tv_noattechment;
    WebView wv_conceptcontent;
    RecyclerView rv_attechment;
    LinearLayoutManager linearLayoutManager;
    conceptattechfileadapter conceptattechfilead_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conceptdetails);
        Shared.activity = this;
        initview();
    }

    private void initview() {
        rlback = findViewById(R.id.rlback);
        tv_conceptname = findViewById(R.id.tv_conceptname);
        tv_subject = findViewById(R.id.tv_subject);
        tv_unit = findViewById(R.id.tv_unit);
        tv_group = findViewById(R.id.tv_group);
        tv_noattechment = findViewById(R.id.tv_noattechment);
        wv_conceptcontent = findViewById(R.id.wv_conceptcontent);
        rv_attechment = findViewById(R.id.rv_attechment);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_attechment.setLayoutManager(linearLayoutManager);
        rlback.setOnClickListener(this);

        // With no concept set, the four header views keep whatever text the layout gives them.
        if (Shared.cur_que_concepts != null) {
            tv_conceptname.setText(Shared.cur_que_concepts.getName());
            tv_subject.setText(SchoolData.getConceptSubject(Shared.cur_que_concepts.getSubjectId()));
            tv_unit.setText(SchoolData.getConceptUnit(Shared.cur_que_concepts.getUnitId()));
            tv_group.setText(SchoolData.getConceptGroup(Shared.cur_que_concepts.getGroupId()));
        }

        final List<QadConceptContentAttechment> attachments = new ArrayList<>();
        // The placeholder is used only when no content object was set; an existing content object
        // replaces it with its own text.
        String content = "No content available in this concept.";
        if (Shared.cur_que_qadConceptContent != null) {
            content = Shared.cur_que_qadConceptContent.getContentText();
            // A null attachment list is treated as no attachments.
            if (Shared.cur_que_qadConceptContent.getAttachments() != null) {
                attachments.addAll(Shared.cur_que_qadConceptContent.getAttachments());
            }
        }
        // JavaScript is enabled so scripts inside the content HTML run.
        wv_conceptcontent.getSettings().setJavaScriptEnabled(true);
        // An empty base URL with the text/html type and UTF-8 encoding makes the content render as
        // HTML rather than as plain text.
        wv_conceptcontent.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");

        final List<questionfile> questionfileslist = new ArrayList<>();
        // One row per attachment, in the same order, holding only the original file name; the
        // stored file name stays in attachments for the click.
        for (int i = 0; i < attachments.size(); i++) {
            questionfile qadfiles = new questionfile();
            qadfiles.setFilename(attachments.get(i).getOriginalFileName());
            questionfileslist.add(qadfiles);
        }
        // Exactly one of the list and the "no attachment" text is visible.
        if (questionfileslist.size() > 0) {
            tv_noattechment.setVisibility(View.GONE);
            rv_attechment.setVisibility(View.VISIBLE);
        } else {
            tv_noattechment.setVisibility(View.VISIBLE);
            rv_attechment.setVisibility(View.GONE);
        }
        // An attachment opens in WebActivity, which reads its URL and title from the prefs.
        conceptattechfilead_adapter = new conceptattechfileadapter(this, questionfileslist, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int position) {
                // The URL is the fixed folder followed by the stored file name, not the original
                // name; a stored name "a1.pdf" gives ".../concept_content_attachments/a1.pdf".
                Shared.setString("webURL", "http://files.example/files/concept_content_attachments/" + attachments.get(position).getFileName());
                // The original file name becomes the page title, matching the text shown in the
                // row.
                Shared.setString("webtitle", attachments.get(position).getOriginalFileName());
                startActivity(new Intent(ConceptDetails.this, WebActivity.class));
            }
        });
        rv_attechment.setAdapter(conceptattechfilead_adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        }
    }
}
