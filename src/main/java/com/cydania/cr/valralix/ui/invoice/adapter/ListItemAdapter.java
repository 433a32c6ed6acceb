/*
 * Supplies a list with one text row per string. Rows are reused through a ViewHolder kept in each
 * view's tag.
 */
package com.cydania.cr.valralix.ui.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valralix.studysmart.R;

import java.util.List;

/**
 * Plain text list for the pick-one dialogs (filters, options): one row_alertlist row per string.
 */
public class ListItemAdapter extends BaseAdapter {
    private Context context;
    private List<String> itemlist;

    public ListItemAdapter(Context context, List<String> itemlist) {
        this.context = context;
        this.itemlist = itemlist;
    }

    @Override
    public int getCount() {
        return itemlist.size();
    }

    @Override
    public Object getItem(int i) {
        return itemlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so an id stays valid only while the list does not change.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        View v = view;
        // A new row is inflated and its text view is looked up once. A recycled row gets its
        // holder back from the tag and skips the lookup. The text is set in both cases, so a
        // reused row shows the new string.
        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.row_alertlist, parent, false);
            holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.tv_name.setText(itemlist.get(i));
        return v;
    }

    static class ViewHolder {
        TextView tv_name;
    }
}
