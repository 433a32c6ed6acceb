/*
 * Lists assignments by name. Tapping one opens a group practice screen for that assignment alone.
 * The hand-off goes through a shared static holder rather than the intent: the tapped assignment
 * is wrapped in a one-item list and stored there just before the activity starts.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadAssignment;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.homescreen.GroupPracticeActivity;

import java.util.ArrayList;
import java.util.List;

public class SubjectGroupAssignmentListAdapter extends RecyclerView.Adapter<SubjectGroupAssignmentListAdapter.ViewHolder> {

    private List<QadAssignment> data;
    private Context mContext;
    private customitemclicklistener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assignment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_assignmentname.setText(data.get(position).getName());
        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new one-item list holds only the tapped assignment, whatever else the adapter
                // shows.
                List<QadAssignment> qadAssignments = new ArrayList<>();
                qadAssignments.add(data.get(position));
                // The shared data is set before startActivity, so the assignment is already in
                // place when the practice screen opens. subject_assignmentdata must not be null
                // here.
                Shared.subject_assignmentdata.setQadAssignment(qadAssignments);

                // The intent has no new-task flag, so mContext needs to be an Activity for
                // startActivity to work.
                Intent intent = new Intent(mContext, GroupPracticeActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The listener is stored but not called by this adapter; the row click handles navigation
     * itself.
     */
    public SubjectGroupAssignmentListAdapter(Context mContext, List<QadAssignment> assignmentList, customitemclicklistener listener) {
        this.data = assignmentList;
        this.mContext = mContext;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_assignmentname;
        View mainview;

        ViewHolder(View convertView) {
            super(convertView);
            this.tv_assignmentname = convertView.findViewById(R.id.tv_assignmentname);
            this.mainview = convertView;
        }
    }

}
