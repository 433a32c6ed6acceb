/*
 * Lists a subject's past rewards in a RecyclerView, newest first. Each row shows its creation
 * time, formatted by Shared.gettimestampedate, and its reward points as a star rating that cannot
 * be changed. The constructor keeps the whole SubjectTotal and builds the reversed row list from
 * its rewards. Binding and item counts read only that reversed list.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata.AllReward;
import com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata.SubjectTotal;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.RewardPerviousHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreviousRewardAdapter extends RecyclerView.Adapter<PreviousRewardAdapter.ViewHolder> {
    private List<AllReward> subjectTotalList;
    private Context mContext;
    private customitemclicklistener listener;
    SpannableString spanString;
    /**
     * The SubjectTotal passed in is kept here, but binding and counting read only the reversed
     * list.
     */
    SubjectTotal selectRewardsHistroy;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatRatingBar rb_subject;
        private AppCompatTextView tv_time;
        private AppCompatImageView img_view;
        View row_main;

        ViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            rb_subject = view.findViewById(R.id.rb_subject);
            row_main = view;
            img_view = view.findViewById(R.id.img_view);
        }
    }

    /**
     * The activity passed in is used as the context.
     */
    public PreviousRewardAdapter(RewardPerviousHistory rewardPerviousHistory, SubjectTotal subjectTotalList, customitemclicklistener listener) {
        this.mContext = rewardPerviousHistory;
        this.listener = listener;
        this.selectRewardsHistroy = subjectTotalList;
        // A copy is reversed, so the subject's own list keeps its order for the next opening.
        this.subjectTotalList = new ArrayList<>(subjectTotalList.getSubjectallRewards());
        // newest rewards first
        Collections.reverse(this.subjectTotalList);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_previoushistoryreward, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // createdOn is narrowed to an int before formatting; the pattern gives weekday, day, month
        // name, year and a 12-hour time with AM/PM.
        String time = Shared.gettimestampedate(subjectTotalList.get(position).getCreatedOn().intValue(), "EEE dd MMM yyyy hh:mm a");
        holder.tv_time.setText(time);
        // intValue() drops any fraction, so the rating shows whole reward points.
        holder.rb_subject.setRating(subjectTotalList.get(position).getRewardPoint().intValue());

        holder.rb_subject.setFocusable(false);
        // Indicator mode stops touches from changing the rating; turning focus off as well means
        // the bar does not take focus inside the row.
        holder.rb_subject.setIsIndicator(true);
        holder.rb_subject.setFocusableInTouchMode(false);

    }

    @Override
    public int getItemCount() {
        // Counts the reversed copy, which has the same size as the subject's reward list.
        return subjectTotalList.size();
    }
}
