/*
 * Shows the assignments from Shared.assignmentdatadata in a vertical RecyclerView through
 * RevisionAssignmentAdapter, using a local copy so the adapter and the click handler index the
 * same list. A row click points Shared.cur_assignmentdatadata at the chosen assignment and then
 * opens AssignmentDetails. onResume writes back the value captured in onCreate, so the shared
 * current assignment differs only while the details screen is in front.
 */
package com.valralix.studysmart.ui.assigentlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadAssignment;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.homescreen.adapter.RevisionAssignmentAdapter;
import com.valralix.studysmart.ui.homescreen.assignmentDetailsView.AssignmentDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The assignments the practice screen is stepping through (Shared.assignmentdatadata). A row
 * opens AssignmentDetails for that assignment.
 */
public class AssignmentList extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    AppCompatTextView tvnodata;
    RecyclerView rv_assignmentlist;
    RevisionAssignmentAdapter assignmentadapter;
    List<QadAssignment> qadAssignmentList;
    /**
     * AssignmentDetails reads Shared.cur_assignmentdatadata, which is also the assignment the
     * practice screen is answering; it is put back when the details close.
     */
    QadAssignment cur_assignment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignmentlist);
        Shared.activity = this;
        // Read before any row click can overwrite the shared value; onResume restores it from
        // here.
        cur_assignment = Shared.cur_assignmentdatadata;
        rlback = findViewById(R.id.rlback);
        tvnodata = findViewById(R.id.tvnodata);
        rv_assignmentlist = findViewById(R.id.rv_assignmentlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_assignmentlist.setLayoutManager(linearLayoutManager);
        rlback.setOnClickListener(this);

        // Copying into a fresh list turns a null assignment data or a null assignment list into an
        // empty list, and click positions index this copy.
        qadAssignmentList = new ArrayList<>();
        if (Shared.assignmentdatadata != null && Shared.assignmentdatadata.getQadAssignment() != null) {
            qadAssignmentList.addAll(Shared.assignmentdatadata.getQadAssignment());
        }
        // The empty-state text shows only when the copy holds no assignment.
        if (qadAssignmentList.size() > 0) {
            tvnodata.setVisibility(View.GONE);
        } else {
            tvnodata.setVisibility(View.VISIBLE);
        }
        assignmentadapter = new RevisionAssignmentAdapter(this, qadAssignmentList, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                // Set before startActivity because the details screen reads the shared value when
                // it opens.
                Shared.cur_assignmentdatadata = qadAssignmentList.get(position);
                startActivity(new Intent(AssignmentList.this, AssignmentDetails.class));
            }
        });
        rv_assignmentlist.setAdapter(assignmentadapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shared.activity points back to this screen each time it returns to the front.
        Shared.activity = this;
        // On first start this writes back the same value; after the details screen closes it
        // undoes the row click's change.
        Shared.cur_assignmentdatadata = cur_assignment;
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        }
    }
}
