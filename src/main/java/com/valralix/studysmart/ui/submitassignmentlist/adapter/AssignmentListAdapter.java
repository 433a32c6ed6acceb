/*
 * Adapts a list of SubmitAssignmentResponse rows for a RecyclerView, inflating
 * row_submitassignmentlist for each and filling its three texts from the row at the bound
 * position. The list is read live on every bind and count, so the adapter shows whatever the
 * caller's list holds when the RecyclerView asks. Row taps are passed to the
 * customitemclicklistener with that position, and the caller maps it back to its own list.
 */
package com.valralix.studysmart.ui.submitassignmentlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignmentResponse;
import com.valralix.studysmart.shared.Shared;

import java.util.List;

/**
 * Submitted assignments: name, submission date and correct answers out of the question count. A
 * tap goes to the listener with the row position.
 */
public class AssignmentListAdapter extends RecyclerView.Adapter<AssignmentListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept as the caller's list, not a copy, so changes to it show once the caller notifies the
     * adapter; a null list fails in getItemCount.
     */
    private List<SubmitAssignmentResponse> data;
    private customitemclicklistener listener;

    public AssignmentListAdapter(Context mContext, List<SubmitAssignmentResponse> data, customitemclicklistener listener) {
        this.mContext = mContext;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_submitassignmentlist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_assignmentname.setText(data.get(position).getName());
        // submission_date is in seconds; the lists only hold submitted rows, whose date is set.
        holder.tv_submitdate.setText(Shared.gettimestampedate(data.get(position).getSubmissionDate(), "dd/MM/yyyy"));
        // Built by string concatenation of the two counts, so 7 correct of 10 questions shows as
        // "7/10".
        holder.tv_score.setText(data.get(position).getCorrectQuestions() + "/" + data.get(position).getTotalQuestions());
        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This position is the one captured when the row was bound, not a fresh lookup on
                // the holder.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_assignmentname, tv_submitdate, tv_score;
        LinearLayout row_main;

        /**
         * The views are looked up once per holder, so each bind only sets their texts.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tv_assignmentname = itemView.findViewById(R.id.tv_assignmentname);
            tv_submitdate = itemView.findViewById(R.id.tv_submitdate);
            tv_score = itemView.findViewById(R.id.tv_score);
            row_main = itemView.findViewById(R.id.row_main);
        }
    }
}
