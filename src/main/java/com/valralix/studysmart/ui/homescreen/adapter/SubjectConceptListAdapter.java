/*
 * Lists concepts as numbered rows showing unit, group, concept and subject. A tap on a concept is
 * reported to the listener with the row position. When a row has an empty subject, the subject
 * cell repeats the concept text, so no cell is left blank.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.text.SpannableString;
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

public class SubjectConceptListAdapter extends RecyclerView.Adapter<SubjectConceptListAdapter.ViewHolder> {

    private List<ConceptListData> data;
    private Context mContext;
    private customitemclicklistener listener;
    SpannableString spanString;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_conceptlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Row numbers count from 1: position 0 shows "1".
        String strValue = "" + (position + 1);
        holder.tv_index.setText(strValue);
        holder.tv_unit.setText(data.get(position).getUnit());
        holder.tv_group.setText(data.get(position).getGroup());
        holder.tv_concept.setText(data.get(position).getConcept());
        // The subject must not be null, because equalsIgnoreCase is called on it. Only an empty
        // subject triggers the fallback.
        if (data.get(position).getSubject().equalsIgnoreCase("")) {
            // Copies the text the concept view was just given, so this has to come after the
            // concept is set.
            holder.tv_subject.setText(holder.tv_concept.getText().toString());
        } else {
            holder.tv_subject.setText(data.get(position).getSubject());
        }
        holder.tv_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the concept text is clickable. The caller receives the tapped view and the
                // position, and looks up the item itself.
                listener.onItemClick(v, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the caller's list rather than a copy, so the list owner controls the contents.
     */
    public SubjectConceptListAdapter(Context mContext, List<ConceptListData> data, customitemclicklistener listener) {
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
