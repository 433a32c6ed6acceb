/*
 * Lists concepts as numbered rows showing unit, group, subject and concept. A concept is
 * underlined when it is marked as available. Every concept tap is forwarded to the listener with
 * its position, whether or not the concept is available. The caller decides what a tap on an
 * unavailable concept means.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.ui.homescreen.model.ConceptListData;

import java.util.List;

public class SubmmitConceptListAdapter extends RecyclerView.Adapter<SubmmitConceptListAdapter.ViewHolder> {

    private List<ConceptListData> data;
    private Context mContext;
    private customitemclicklistener listener;
    SpannableString spanString;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_submitconceptlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Row numbers count from 1: position 0 shows "1".
        holder.tv_index.setText("" + (position + 1));
        holder.tv_unit.setText(data.get(position).getUnit());
        holder.tv_group.setText(data.get(position).getGroup());
        holder.tv_subject.setText(data.get(position).getSubject());
        // getConceptavailable is used as a boolean condition here, so a boxed null value would
        // fail at this line.
        if (data.get(position).getConceptavailable()) {
            // Underline concepts that can be opened
            spanString = new SpannableString(data.get(position).getConcept());
            // The underline covers the full concept text, from index 0 to its length. spanString
            // is rebuilt on every bind and is not shared between rows.
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            holder.tv_concept.setText(spanString);
        } else {
            holder.tv_concept.setText(data.get(position).getConcept());
        }

        holder.tv_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener fires for every concept tap, so the caller has to check
                // availability for the item at this position.
                listener.onItemClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the caller's list rather than a copy, so getItemCount follows whatever that list
     * contains.
     */
    public SubmmitConceptListAdapter(Context mContext, List<ConceptListData> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_subject, tv_unit, tv_group, tv_concept, tv_index;
        LinearLayout row_main;

        ViewHolder(View convertView) {
            super(convertView);
            this.tv_subject = (AppCompatTextView) convertView.findViewById(R.id.tv_subject);
            this.tv_unit = (AppCompatTextView) convertView.findViewById(R.id.tv_unit);
            this.tv_group = (AppCompatTextView) convertView.findViewById(R.id.tv_group);
            this.tv_concept = (AppCompatTextView) convertView.findViewById(R.id.tv_concept);
            this.tv_index = (AppCompatTextView) convertView.findViewById(R.id.tv_index);
            this.row_main = (LinearLayout) convertView.findViewById(R.id.row_main);
        }
    }

}
