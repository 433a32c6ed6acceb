/*
 * Shows a two-column list of profile fields, one row per label/value entry in the supplied list. A
 * value that is exactly "NA", or that is empty or whitespace only, is shown as "-" so every row
 * has visible text. The constructor stores the context and listener, but binding sets text only
 * and attaches no click handlers.
 */
package com.valralix.studysmart.ui.userProfile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.cydania.cr.valralix.Model.lablename;
import com.valralix.studysmart.R;

import java.util.List;

public class ProfileDetailsListAdapter extends RecyclerView.Adapter<ProfileDetailsListAdapter.ViewHolder> {

    List<lablename> data;
    Context mContext;
    customitemclicklistener listener;


    /**
     * Holds the label and value text views of one row_p_details row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvlable,tv_value;
        public View mainview;

        ViewHolder(View v) {
            super(v);
            tvlable = (TextView) v.findViewById(R.id.tvlable);
            tv_value = (TextView) v.findViewById(R.id.tv_value);
            mainview = v;

        }

    }

    @Override
    public ProfileDetailsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_p_details, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProfileDetailsListAdapter.ViewHolder holder, int position) {


        holder.tvlable.setText(data.get(position).getLablename());

        // The match is case-sensitive, so "na" is displayed as-is.
        if(data.get(position).getValue().equals("NA")){
            holder.tv_value.setText("-");
        }else {
            // Trimming makes a value of only spaces, such as "   ", display as "-".
            if(data.get(position).getValue().trim().equals("")){
                holder.tv_value.setText("-");
            }else{
                holder.tv_value.setText(data.get(position).getValue());
            }

        }



    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The list is kept by reference, so the row count follows the caller's list.
     */
    public ProfileDetailsListAdapter(Context context, List<lablename> data , customitemclicklistener listenerpass) {
        this.data = data;
        this.mContext = context;
        listener = listenerpass;

    }
}
