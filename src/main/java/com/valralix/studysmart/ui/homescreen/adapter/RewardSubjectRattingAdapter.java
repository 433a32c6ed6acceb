/*
 * Lists subjects with their reward points shown as stars. It binds each subject's name to a text
 * view and its reward point value to a rating bar. The bar is made read-only, so the stars only
 * display the value.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata.SubjectTotal;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;

import java.util.List;

public class RewardSubjectRattingAdapter extends RecyclerView.Adapter<RewardSubjectRattingAdapter.ViewHolder> {

    private List<SubjectTotal> subjectTotalList;
    private Context mContext;
    private customitemclicklistener listener;
    SpannableString spanString;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rewardsubjectratting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_subject_name.setText(subjectTotalList.get(position).getSubjectName());
        // The reward point value is passed straight to setRating, so the number of filled stars
        // follows the value within the bar's star range.
        holder.rb_subject.setRating(subjectTotalList.get(position).getReward_point());
        // The bar is made non-focusable and set as an indicator, so taps and key input cannot
        // change the displayed rating.
        holder.rb_subject.setFocusable(false);
        holder.rb_subject.setIsIndicator(true);
        holder.rb_subject.setFocusableInTouchMode(false);

        holder.img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectTotalList.size();
    }


    /**
     * Stores the list, context and listener. The list is used directly, so getItemCount reflects
     * the list's current size.
     */
    public RewardSubjectRattingAdapter(Context mContext, List<SubjectTotal> subjectTotalList, customitemclicklistener listener) {
        this.subjectTotalList = subjectTotalList;
        this.mContext = mContext;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_subject_name;
        AppCompatRatingBar rb_subject;
        AppCompatImageView img_view;
        /**
         * This is the whole inflated row rather than a view found by id.
         */
        View row_main;

        ViewHolder(View convertView) {
            super(convertView);
            this.tv_subject_name = (AppCompatTextView) convertView.findViewById(R.id.tv_subject_name);
            this.rb_subject = (AppCompatRatingBar) convertView.findViewById(R.id.rb_subject);
            this.row_main = convertView;
            this.img_view = (AppCompatImageView) convertView.findViewById(R.id.img_view);
        }
    }
}
