/*
 * Lists subjects with their total reward points. When history browsing is enabled, it also lets
 * the user open a subject's earlier rewards. The constructor flag show_prv_history decides this
 * together with whether the subject has any reward entries. When both are true, the total is
 * underlined, and tapping it stores the subject in a shared static holder and opens the history
 * screen. In every other case the total is plain text and tapping it does nothing.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata.SubjectTotal;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.RewardPerviousHistory;

import java.util.List;

public class SubjectPreviousRewardAdapter extends RecyclerView.Adapter<SubjectPreviousRewardAdapter.ViewHolder> {

    private List<SubjectTotal> subjectTotalList;
    private Context mContext;
    private customitemclicklistener listener;
    SpannableString spanString;
    /**
     * Boxed flag that is unboxed on each bind and tap, so it must not be null.
     */
    Boolean show_prv_history;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_subjectpreviousreward, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_subject_name.setText(subjectTotalList.get(position).getSubjectName());
        // Underlining marks exactly the totals that respond to taps. The tap test below uses the
        // same two conditions.
        if (show_prv_history) {
            if (subjectTotalList.get(position).getSubjectallRewards().size() > 0) {
                // Prefixing with an empty string turns the total into text, so setText gets a
                // CharSequence rather than a numeric argument.
                spanString = new SpannableString("" + subjectTotalList.get(position).getTotalPoints());
                // The span covers the whole string: for a total of 25, characters 0 to 2.
                spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                holder.tv_subject_total_reward.setText(spanString);
            } else {
                holder.tv_subject_total_reward.setText("" + subjectTotalList.get(position).getTotalPoints());
            }
        } else {
            holder.tv_subject_total_reward.setText("" + subjectTotalList.get(position).getTotalPoints());
        }
        holder.tv_subject_total_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (show_prv_history) {
                    if (subjectTotalList.get(position).getSubjectallRewards().size() > 0) {
                        // The selected subject is stored before the activity starts, so the
                        // history screen can find it when it opens.
                        Shared.selectRewardsHistroy = subjectTotalList.get(position);
                        Intent intent = new Intent(mContext, RewardPerviousHistory.class);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectTotalList.size();
    }

    /**
     * show_prv_history applies to every row; a row can still opt out only by having no reward
     * entries.
     */
    public SubjectPreviousRewardAdapter(Context mContext, List<SubjectTotal> subjectTotalList, customitemclicklistener listener, Boolean show_prv_history) {
        this.subjectTotalList = subjectTotalList;
        this.mContext = mContext;
        this.listener = listener;
        this.show_prv_history = show_prv_history;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_subject_name;
        AppCompatTextView tv_subject_total_reward;
        View row_main;

        ViewHolder(View convertView) {
            super(convertView);
            this.tv_subject_name = (AppCompatTextView) convertView.findViewById(R.id.tv_subject_name);
            this.tv_subject_total_reward = (AppCompatTextView) convertView.findViewById(R.id.tv_subject_total_reward);
            this.row_main = convertView;
        }
    }
}
