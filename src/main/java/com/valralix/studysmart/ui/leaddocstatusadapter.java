package com.valralix.studysmart.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.retrofit.response.staffdetails;

import java.util.List;

/**
 * Teacher names for the "referred to" picker of sendquestion, one row per staff member. The row
 * position is the index into the given list.
 */
public class leaddocstatusadapter extends BaseAdapter {
    private Context context;
    private List<staffdetails> dataarr;

    public leaddocstatusadapter(Context context, List<staffdetails> dataarr) {
        this.context = context;
        this.dataarr = dataarr;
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
        if (v == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row_alertlist, null);
            holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.tv_name.setText(dataarr.get(i).getName());
        return v;
    }

    public static class ViewHolder {
        TextView tv_name;
    }
}
