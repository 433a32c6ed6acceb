/*
 * Lists the groups of one subject, each with a header that shows or hides a nested list of the
 * assignments belonging to that group. Each bind filters the subject's full assignment list by the
 * row's group id and gives the result to a new SubjectGroupAssignmentListAdapter, whose item
 * clicks are ignored here.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.model.subjectpractice.SubjectAssignment;
import com.valralix.studysmart.model.subjectpractice.SubjectGroup;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadAssignment;

import java.util.ArrayList;
import java.util.List;

public class AssignSubjectGroupListAdapter extends RecyclerView.Adapter<AssignSubjectGroupListAdapter.ViewHolder> {


    /**
     * Reassigned on every bind, so it holds only the adapter of the most recently bound row.
     */
    SubjectGroupAssignmentListAdapter subjectGroupAssignmentListAdapter;
    List<QadAssignment> groupassignmentlist;
    /**
     * Holds the subject whose full assignment list is filtered for each group row.
     */
    SubjectAssignment subjectassignment;

    private Context mContext;
    private List<SubjectGroup> data;
    private customitemclicklistener listener;

    public AssignSubjectGroupListAdapter(Context mcontext, List<SubjectGroup> data, SubjectAssignment subjectassignment, customitemclicklistener listener) {

        this.data = data;
        this.mContext = mcontext;
        this.listener = listener;
        this.subjectassignment = subjectassignment;

    }


    @Override
    public AssignSubjectGroupListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assignmentsubjectgroup, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.tv_groupname.setText(data.get(position).getGroupname());

        holder.rl_group_header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Toggles only the view's visibility; the adapter keeps no record of which groups
                // are open.
                if (holder.rv_assignmentlist.getVisibility() == View.VISIBLE) {
                    holder.rv_assignmentlist.setVisibility(View.GONE);
                } else {
                    holder.rv_assignmentlist.setVisibility(View.VISIBLE);
                }

            }
        });

        groupassignmentlist = new ArrayList<QadAssignment>();

        // getGroupAssignment never returns null, so the nested adapter is always created, possibly
        // with an empty list.
        groupassignmentlist = getGroupAssignment(data.get(position).getGroupId(), subjectassignment.getQadAssignmentsList());


        if (groupassignmentlist != null) {
            subjectGroupAssignmentListAdapter = new SubjectGroupAssignmentListAdapter(mContext, groupassignmentlist, new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int position) {

                }
            });
            holder.rv_assignmentlist.setAdapter(subjectGroupAssignmentListAdapter);


        }
    }

    /**
     * Linear scan that keeps the input order; for example, group ids [2, 5, 2] with groupId 2 keep
     * the first and third items. Empty input gives an empty list, and null input throws.
     */
    private List<QadAssignment> getGroupAssignment(int groupId, List<QadAssignment> data) {
        List<QadAssignment> selectedgroupassignment = new ArrayList<QadAssignment>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getGroupId() == groupId) {
                selectedgroupassignment.add(data.get(i));
            }

        }
        return selectedgroupassignment;
    }

    @Override
    public int getItemCount() {
        // One row per group in the list supplied by the parent subject row.
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_groupname;
        RelativeLayout rl_group_header;
        RecyclerView rv_assignmentlist;

        ViewHolder(View itemView) {
            super(itemView);
            tv_groupname = itemView.findViewById(R.id.tv_groupname);
            rl_group_header = itemView.findViewById(R.id.rl_group_header);
            rv_assignmentlist = itemView.findViewById(R.id.rv_assignmentlist);
        }
    }
}
