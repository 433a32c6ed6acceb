/*
 * Lists the QadAssignment items of one concept by name and opens PraticeActivity for the item that
 * is tapped. The tapped assignment is not passed as an Intent extra. It is written to the static
 * Shared.cur_assignmentdatadata before the activity starts, so the receiving screen reads it from
 * there and only the latest tap is kept.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadAssignment;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.homescreen.PraticeActivity;

import java.util.List;

public class TraingSubItemAdapter extends RecyclerView.Adapter<TraingSubItemAdapter.ViewHolder> {

    private List<QadAssignment> data;
    private Context mContext;
    private customitemclicklistener listener;


    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_traningsubname;
        RelativeLayout rl_traningsubname;
        View row_main;

        ViewHolder(View itemView) {
            super(itemView);
            tv_traningsubname = (AppCompatTextView) itemView.findViewById(R.id.tv_traningsubname);
            rl_traningsubname = (RelativeLayout) itemView.findViewById(R.id.rl_traningsubname);

            row_main = itemView;
        }
    }


    /**
     * The list is kept by reference, and getItemCount reads its size on each call.
     */
    public TraingSubItemAdapter(Context context, List<QadAssignment> activeList, customitemclicklistener clickListener) {
        this.data = activeList;
        this.mContext = context;
        this.listener = clickListener;
    }

    @Override
    public TraingSubItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_traingsubitemlist, parent, false);
        return new TraingSubItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TraingSubItemAdapter.ViewHolder holder, final int position) {

        holder.tv_traningsubname.setText(data.get(position).getName());

        // position is captured when the row is bound; any change to the list must be followed by a
        // notify call so each row's click reads the right item.
        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This has to be set before startActivity, or the new screen would find the
                // assignment from an earlier tap or none at all.
                Shared.cur_assignmentdatadata = data.get(position);
                Intent i = new Intent(mContext, PraticeActivity.class);
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
