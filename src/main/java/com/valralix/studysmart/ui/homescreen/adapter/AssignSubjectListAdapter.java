/*
 * Lists subjects, each with a header that expands or collapses a nested
 * AssignSubjectGroupListAdapter of that subject's groups. Expansion is stored in expandedSubjects
 * rather than in the views, so a recycled holder shows each subject's own state. Binding reads the
 * set to decide visibility, and a header tap updates the set and the view together.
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AssignSubjectListAdapter extends RecyclerView.Adapter<AssignSubjectListAdapter.ViewHolder> {

    /**
     * Reassigned on every bind, so it holds only the adapter of the most recently bound row.
     */
    AssignSubjectGroupListAdapter assignSubjectGroupListAdapter;

    private Context mContext;
    private List<SubjectAssignment> data;
    private customitemclicklistener listener;
    /**
     * Membership follows SubjectAssignment's equals and hashCode; the set starts empty, so every
     * subject starts collapsed.
     */
    private final Set<SubjectAssignment> expandedSubjects = new HashSet<>();

    public AssignSubjectListAdapter(Context mcontext, List<SubjectAssignment> data, customitemclicklistener listener) {

        this.data = data;
        this.mContext = mcontext;
        this.listener = listener;
    }


    @Override
    public AssignSubjectListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assignmentsubject, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.tv_subjectname.setText(data.get(position).getSubject().getName());
        final SubjectAssignment subjectItem = data.get(position);
        // Must be set on every bind, because the holder may last have shown another subject's
        // expanded list.
        holder.rv_grouplist.setVisibility(expandedSubjects.contains(subjectItem) ? View.VISIBLE : View.GONE);

        holder.rl_subject_header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // remove returns false when the subject is absent, so this single call toggles:
                // the first tap adds (expand) and the second removes (collapse).
                if (!expandedSubjects.remove(subjectItem)) {
                    expandedSubjects.add(subjectItem);
                }
                // Flips the view in step with the set; both start from the state applied at bind.
                if (holder.rv_grouplist.getVisibility() == View.VISIBLE) {
                    holder.rv_grouplist.setVisibility(View.GONE);
                } else {
                    holder.rv_grouplist.setVisibility(View.VISIBLE);
                }

            }
        });

        // A new group adapter is built per bind from the subject's groups, plus the subject itself
        // so each group row can filter its assignments; its clicks are ignored.
        assignSubjectGroupListAdapter = new AssignSubjectGroupListAdapter(mContext, data.get(position).getSubjectGroupList(), data.get(position), new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        holder.rv_grouplist.setAdapter(assignSubjectGroupListAdapter);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_subjectname;
        RelativeLayout rl_subject_header;
        RecyclerView rv_grouplist;

        ViewHolder(View itemView) {
            super(itemView);
            tv_subjectname = itemView.findViewById(R.id.tv_subjectname);
            rl_subject_header = itemView.findViewById(R.id.rl_subject_header);
            rv_grouplist = itemView.findViewById(R.id.rv_grouplist);
        }
    }
}
