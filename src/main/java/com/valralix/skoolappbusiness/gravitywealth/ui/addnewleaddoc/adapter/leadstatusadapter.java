/*
 * Binds a plain list of strings to row_alertlist rows, one string per row in tv_name. It takes the
 * strings directly rather than from a status object and recycles rows through a ViewHolder kept in
 * the view tag.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.addnewleaddoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralix.studysmart.R;

import java.util.ArrayList;
import java.util.List;

public class leadstatusadapter extends BaseAdapter {
    ViewHolder holder;
    private Context context;
    private List<String> dataarr;

    public leadstatusadapter(Context context, List<String> status_dt) {
        // A null list becomes an empty one so getCount returns 0. A non-null list is kept by
        // reference, so changes the caller makes show up after notifyDataSetChanged.
        if(status_dt!=null)
        {
            this.dataarr=status_dt;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        View v = view;
        // Inflates with a null parent, so the root layout params of the layout are not applied;
        // reused rows skip inflation and take their holder from the tag.
        if (v == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row_alertlist, null);
            holder.tv_name=(TextView)v.findViewById(R.id.tv_name);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // The string is passed as is; a null entry shows as empty text.
        holder.tv_name.setText(dataarr.get(i));
        return v;
    }
    public static class ViewHolder {
        TextView tv_name;

    }
}
