/*
 * Shows a read-only list of documents taken from Shared.leadattachments and opens a tapped one in
 * a web page screen. onCreate builds the title from the intent extras, reads the document list
 * once and turns each entry into a display name. The rows keep the order of doclist, so a tap at
 * position i opens doclist entry i. A document is opened by storing its URL and title in Shared
 * before WebActivity starts.
 */
package com.cydania.cr.gravitywealth.ui.leaddoclist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.cydania.cr.gravitywealth.network.response.leaddoclist.attachment;
import com.cydania.cr.gravitywealth.ui.webpage.WebActivity;
import com.cydania.cr.valralix.ui.invoice.adapter.ListItemAdapter;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

import java.util.ArrayList;
import java.util.List;

/**
 * Documents of one client request: the files ClientRequestListAdapter put in Shared.leadattachments
 * (the first status doc's files and the files uploaded with the request form). A tap opens the file
 * in WebActivity. Extras: leadid, lead_owner, lead_co_owner, skype_id, lead_status.
 */
public class ClientLeadDocList extends AppCompatActivity implements View.OnClickListener {

    AppCompatTextView tv_title, tvnodata;
    ListView lv_list;
    RelativeLayout rlback;
    List<attachment> doclist;

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each resume so Shared.activity is this screen after returning from
        // WebActivity.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaditemlist);
        Shared.activity = this;
        tv_title = findViewById(R.id.tv_title);
        tvnodata = findViewById(R.id.tvnodata);
        lv_list = findViewById(R.id.lv_list);
        rlback = findViewById(R.id.rlback);
        rlback.setOnClickListener(this);

        tv_title.setText(getScreenTitle());
        // The row names are built from this list once, so the rows do not follow later changes to
        // it.
        doclist = getDocList();

        List<String> names = new ArrayList<>();
        for (int i = 0; i < doclist.size(); i++) {
            names.add(getDocName(doclist.get(i)));
        }
        lv_list.setAdapter(new ListItemAdapter(this, names));
        tvnodata.setVisibility(names.size() == 0 ? View.VISIBLE : View.GONE);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDoc(doclist.get(position));
            }
        });
    }

    /**
     * The title and the request the documents belong to, as the list row hands it over: each extra
     * that has a value.
     */
    private String getScreenTitle() {
        String title = "Documents";
        String[][] lines = {{"Request", "leadid"}, {"Status", "lead_status"}, {"Owner", "lead_owner"},
                {"Co-owner", "lead_co_owner"}, {"Skype", "skype_id"}};
        for (String[] line : lines) {
            String value = getIntent().getStringExtra(line[1]);
            // An extra that is missing, empty or the text "null" is left out. For example, with
            // only leadid 42 and lead_status Open, the title is Documents, then Request: 42, then
            // Status: Open, each on its own line.
            if (value != null && !value.equals("") && !value.equals("null")) {
                title += "\n" + line[0] + ": " + value;
            }
        }
        return title;
    }

    protected List<attachment> getDocList() {
        // A null shared list gives an empty list, so the screen shows the no-data text instead of
        // failing.
        return Shared.leadattachments != null ? Shared.leadattachments : new ArrayList<attachment>();
    }

    private static String getDocName(attachment doc) {
        // The label comes first, then the original file name, then the stored name; a null stored
        // name shows as the text "null" because of the string concatenation.
        if (doc.getFileLabel() != null && !doc.getFileLabel().equals("")) {
            return doc.getFileLabel();
        }
        if (doc.getOriginalFileName() != null && !doc.getOriginalFileName().equals("")) {
            return doc.getOriginalFileName();
        }
        return "" + doc.getFileName();
    }

    /**
     * Files are served from the catalog file folder (Shared.FileURLAttachment) under their stored
     * name.
     */
    private void openDoc(attachment doc) {
        // Both values are stored before startActivity. The URL is built from the stored file name,
        // not from the label shown in the row.
        Shared.setString("webURL", Shared.FileURLAttachment + doc.getFileName());
        Shared.setString("webtitle", getDocName(doc));
        startActivity(new Intent(this, WebActivity.class));
    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        }
    }
}
