/*
 * Binds a caller-owned list of QadAssignment objects to row_assignment rows. The list is kept by
 * reference, so the row count follows its current size. frg_revisions_note builds one over its
 * revisionAssignments list and uses the tapped position to index that same list.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadAssignment;

import java.util.List;

/**
 * Assignment names, one per row. A tap goes to the listener with the row position.
 */
public class RevisionAssignmentAdapter extends RecyclerView.Adapter<RevisionAssignmentAdapter.ViewHolder> {

    /**
     * Not copied, so the caller must notify the adapter if it changes the list's contents.
     */
    private List<QadAssignment> data;
    private Context mContext;
    private customitemclicklistener listener;

    public RevisionAssignmentAdapter(Context mContext, List<QadAssignment> assignmentList, customitemclicklistener listener) {
        this.data = assignmentList;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_assignment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_assignmentname.setText(data.get(position).getName());
        // Each bind installs a new listener, so a recycled row reports the position it was last
        // bound to.
        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The whole inflated row is the tap target; only the name view is looked up in the layout.
     */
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
