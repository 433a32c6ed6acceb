/*
 * Binds ConceptListData entries into RecyclerView rows, one inflated row_conceptlist layout per
 * entry. Each row shows the unit, the group, a one-based index and the concept text, which is
 * underlined when the entry reports the concept as available. When the subject is blank, the
 * subject cell repeats the concept text. Taps on the concept cell go to the listener passed to the
 * constructor, with the row's position.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.ui.homescreen.model.ConceptListData;

import java.util.List;

public class ConceptListAdapter extends RecyclerView.Adapter<ConceptListAdapter.ViewHolder> {
    private List<ConceptListData> data;
    private Context mContext;
    private customitemclicklistener listener;
    /**
     * Shared by every bind: each bind of an available concept replaces it with a new
     * SpannableString, so it holds only the last one built.
     */
    SpannableString spanString;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tv_subject, tv_unit, tv_group, tv_concept, tv_index;
        LinearLayout row_main;

        ViewHolder(View view) {
            super(view);
            tv_subject = view.findViewById(R.id.tv_subject);
            tv_unit = view.findViewById(R.id.tv_unit);
            tv_group = view.findViewById(R.id.tv_group);
            tv_concept = view.findViewById(R.id.tv_concept);
            tv_index = view.findViewById(R.id.tv_index);
            row_main = view.findViewById(R.id.row_main);
        }
    }

    public ConceptListAdapter(Context mContext, List<ConceptListData> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_conceptlist, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_unit.setText(data.get(position).getUnit());
        holder.tv_group.setText(data.get(position).getGroup());
        // The index is one-based, so position 0 shows "1" and position 4 shows "5".
        holder.tv_index.setText("" + (position + 1));
        if (data.get(position).getConceptavailable()) {
            spanString = new SpannableString(data.get(position).getConcept());
            // The span runs from 0 to the full length, so the whole concept text is underlined;
            // flag 0 is passed as the span flags.
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            holder.tv_concept.setText(spanString);
        } else {
            holder.tv_concept.setText(data.get(position).getConcept());
        }
        // This block runs after tv_concept is set, so reading tv_concept back gives this row's
        // concept; swapping the two blocks would copy the previous binding's text from a recycled
        // holder.
        if (data.get(position).getSubject().equalsIgnoreCase("")) {
            // toString() keeps only the characters, so the subject cell gets the concept text
            // without the underline.
            holder.tv_subject.setText(holder.tv_concept.getText().toString());
        } else {
            holder.tv_subject.setText(data.get(position).getSubject());
        }
        holder.tv_concept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final value captured at bind time, and the listener receives
                // that value.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
