/*
 * Supplies a list widget with one text row per lead status entry, taking the entries from a
 * leadstatusdata object and showing each entry's getValue() in the tv_name of row_alertlist. The
 * constructor sets the list once. getView recycles rows through a ViewHolder stored as the view
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.addnewleaddoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.leadstatusdata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus.leadstatusdetail;
import com.valralix.studysmart.R;

import java.util.ArrayList;
import java.util.List;

public class leaddocstatusadapter extends BaseAdapter {
    ViewHolder holder;
    private Context context;
    private List<leadstatusdetail> dataarr;

    public leaddocstatusadapter(Context context, leadstatusdata status_dt) {
        // A null status object yields an empty list, so getCount returns 0 instead of throwing.
        if(status_dt!=null)
        {
            this.dataarr=status_dt.getLeadStatus();
        }
        else
        {
            this.dataarr=new ArrayList<>();
        }
        this.context=context;
    }

    @Override
    public int getCount() {
        return dataarr.size();
    }

    @Override
    public Object getItem(int i) {
        return dataarr.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to an entry only while the list is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        View v = view;
        // A null convertView means there is no row to reuse, so a new row is inflated and its
        // holder attached with setTag; otherwise the holder cached on the recycled row is reused.
        if (v == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row_alertlist, null);
            holder.tv_name=(TextView)v.findViewById(R.id.tv_name);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Text is set on every call, reused rows included, so a recycled row never keeps showing
        // its previous entry.
        holder.tv_name.setText(dataarr.get(i).getValue());
        return v;
    }
    public static class ViewHolder {
        TextView tv_name;

    }
}
