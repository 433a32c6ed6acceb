/*
 * Shows one row per SubjectTotal, with the subject name and a rating bar set from the item's
 * reward point. When the rating changes, the new value is written back into the same list object,
 * as a new reward point. getRewardData returns that list, so a caller reads the edited values from
 * there. Each rating-bar listener is replaced on every bind, so a row only ever writes to the item
 * it is currently showing.
 */
package com.valralix.studysmart.ui.rewards.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata.SubjectTotal;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;

import java.util.List;

public class RewardSubmitSubjectRattingAdapter extends RecyclerView.Adapter<RewardSubmitSubjectRattingAdapter.ViewHolder> {
    SpannableString spanString;
    private List<SubjectTotal> subjectTotalList;
    private Context mContext;
    private customitemclicklistener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_submitrewardsubjectratting, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        viewHolder.tv_subject_name.setText(subjectTotalList.get(i).getSubjectName());
        // Recycled holders still carry the listener from the row they showed before. Without
        // clearing it, the setRating call below would fire that old listener and write this item's
        // stored rating into a different list item.
        viewHolder.rb_subject.setOnRatingBarChangeListener(null);
        viewHolder.rb_subject.setRating(subjectTotalList.get(i).getReward_point());


        // The listener is attached only after the stored rating is set, so it fires for later
        // changes but not for the value just loaded.
        viewHolder.rb_subject.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // The change goes into the new reward point, and the original reward point is left
                // as it was. The cast drops the fraction, so a rating of 3.5 is stored as 3.
                // fromUser is not checked, so any change after binding is saved.
                subjectTotalList.get(i).setNew_reward_point((int) (rating));

            }
        });

    }

    @Override
    public int getItemCount() {
        return subjectTotalList.size();
    }

    /**
     * Returns the list reference given to the constructor, not a copy, so it holds every change
     * made through the rating bars.
     */
    public List<SubjectTotal> getRewardData() {

        return subjectTotalList;
    }

    public RewardSubmitSubjectRattingAdapter(Context mContext, List<SubjectTotal> data, customitemclicklistener listener) {
        this.subjectTotalList = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tv_subject_name;
        AppCompatRatingBar rb_subject;
        View row_main;

        ViewHolder(View itemView) {
            super(itemView);
            tv_subject_name = (AppCompatTextView) itemView.findViewById(R.id.tv_subject_name);
            rb_subject = (AppCompatRatingBar) itemView.findViewById(R.id.rb_subject);
            row_main = itemView;
        }
    }

}
