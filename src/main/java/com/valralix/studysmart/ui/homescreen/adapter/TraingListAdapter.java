/*
 * Shows a list of QadConcept rows, each with its name and a nested vertical list of that concept's
 * QadConceptAssignment items that opens or closes when the row is tapped. The open or closed state
 * is kept on each QadConcept through getShowSubItem and setShowSubItem, so it stays correct when
 * views are recycled. A tap flips that flag, and notifyDataSetChanged then rebinds every row,
 * which reads the flag again to set the nested list's visibility. Each bind builds a fresh layout
 * manager and TraingSubItemAdapter for the nested list, and the sub adapter opens the practice
 * screen itself.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConcept;

import java.util.List;

public class TraingListAdapter extends RecyclerView.Adapter<TraingListAdapter.ViewHolder> {
    /**
     * Set again on every bind, so after binding it holds only the last row's layout manager; the
     * same goes for traingSubItemAdapter below.
     */
    LinearLayoutManager linearLayoutManager;
    SpannableString spanString;
    private List<QadConcept> data;
    private Context mContext;
    private customitemclicklistener listener;
    TraingSubItemAdapter traingSubItemAdapter;

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_traningname;
        RelativeLayout rl_traningname;
        RecyclerView rv_subitem;
        View row_main;

        ViewHolder(View itemView) {
            super(itemView);
            tv_traningname = (AppCompatTextView) itemView.findViewById(R.id.tv_traningname);
            rl_traningname = (RelativeLayout) itemView.findViewById(R.id.rl_traningname);
            rv_subitem = (RecyclerView) itemView.findViewById(R.id.rv_subitem);

            row_main = itemView;
        }
    }


    /**
     * The list is kept by reference, so toggling a row changes the caller's QadConcept objects,
     * and the row count follows whatever the caller puts in that list.
     */
    public TraingListAdapter(Context context, List<QadConcept> activeList, customitemclicklistener clickListener) {
        this.data = activeList;
        this.mContext = context;
        this.listener = clickListener;
    }

    @Override
    public TraingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_trainglist, parent, false);
        return new TraingListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TraingListAdapter.ViewHolder holder, final int position) {

        holder.tv_traningname.setText(data.get(position).getName());

        // A new manager is needed for each nested list because a LayoutManager can be attached to
        // only one RecyclerView at a time.
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.rv_subitem.setLayoutManager(linearLayoutManager);

        if (data.get(position).getShowSubItem()){
            holder.rv_subitem.setVisibility(View.VISIBLE);
        }else {
            holder.rv_subitem.setVisibility(View.GONE);
        }

        // The listener given to the sub adapter is empty, because tapping an assignment is handled
        // inside TraingSubItemAdapter.
        traingSubItemAdapter = new TraingSubItemAdapter(mContext, data.get(position).getQadConceptAssignment(), new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        holder.rv_subitem.setAdapter(traingSubItemAdapter);

        // Toggle the sub item list of this row
        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (data.get(position).getShowSubItem()){
                    data.get(position).setShowSubItem(false);
                }else {
                    data.get(position).setShowSubItem(true);
                }

                // Rebinding every row is what applies the new flag, because visibility is set only
                // in onBindViewHolder.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
