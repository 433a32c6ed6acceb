/*
 * Shows multileadstatus items as rows, each with a name and a checkbox, and keeps each item's
 * isselect flag in step with its box. Tapping a box flips the item's flag. checkallcheck then
 * marks the shared Shared.chk_checkall box checked only when every item is selected, and
 * notifyDataSetChanged redraws the rows. checkItems sets all flags at once for a select-all
 * action, and getItems returns the same list so callers can read the selections.
 * Shared.chk_checkall must refer to a checkbox before the first tap.
 */
package com.valralix.skoolappbusiness.gravitywealth.ui.addnewleaddoc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.skoolappbusiness.gravitywealth.ui.addnewleaddoc.item.multileadstatus;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

import java.util.ArrayList;
import java.util.List;

public class leadmultistatusadapter extends BaseAdapter {
    ViewHolder holder;
    private Context context;
    private List<multileadstatus> dataarr;
    public leadmultistatusadapter(Context context, List<multileadstatus> dtarr) {
        if(dtarr!=null)
        {
            // Keeps the caller's list by reference, so flags changed here are visible to the
            // caller and the other way round.
            this.dataarr=dtarr;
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
        if (v == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row_multiselect, null);
            holder.tv_name=(AppCompatTextView) v.findViewById(R.id.tv_name);
            holder.chk_checkvalue=(AppCompatCheckBox)v.findViewById(R.id.chk_checkvalue);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.tv_name.setText(dataarr.get(i).getName());
        // The checked state is set from the item on every bind, because a recycled row still
        // carries the previous item's state.
        if(dataarr.get(i).getIsselect()){holder.chk_checkvalue.setChecked(true);}
        else{holder.chk_checkvalue.setChecked(false);}
        // Each bind replaces the row's listener, so a click acts on the item at this bind's
        // position i and not on the position the row first showed.
        holder.chk_checkvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dataarr.get(i).getIsselect())
                {
                    dataarr.get(i).setIsselect(false);
                }
                else
                {
                    dataarr.get(i).setIsselect(true);
                }
                // Runs after the flag flips so the select-all box reflects the new state; for
                // example, flags [true, false] becoming [true, true] checks it.
                checkallcheck();
                notifyDataSetChanged();
            }
        });
        return v;
    }
    public static class ViewHolder {
        AppCompatTextView tv_name;
        AppCompatCheckBox chk_checkvalue;


    }
    // Keeps the shared "select all" checkbox in sync with the item selections
    private void checkallcheck()
    {
        // Starts true and turns false at the first unselected item. For flags [true, false, true]
        // it stops at index 1. With an empty list it stays true, so the select-all box gets
        // checked.
        Boolean isuncheckvalue=true;

        for (int i=0;i<dataarr.size();i++)
        {
            if(!dataarr.get(i).getIsselect())
            {
                isuncheckvalue=false;
                break;
            }

        }
        if(isuncheckvalue)
        {
            Shared.chk_checkall.setChecked(true);
        }
        else
        {
            Shared.chk_checkall.setChecked(false);
        }

    }

    public List<multileadstatus> getItems() {
        return this.dataarr;
    }
    /**
     * Sets every item to ischeck but does not call checkallcheck, so the caller keeps
     * Shared.chk_checkall in step itself.
     */
    public void checkItems(Boolean ischeck) {
        for (int i=0;i<dataarr.size();i++){
            dataarr.get(i).setIsselect(ischeck);
        }
        notifyDataSetChanged();
    }
}
