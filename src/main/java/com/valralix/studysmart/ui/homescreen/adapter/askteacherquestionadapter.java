/*
 * Fills question-board rows from study_question_board entries. Each row shows the asker's full
 * name, found through SchoolData from askedBy and studentId, "Asked to" with a name stored in
 * Shared under a key built from referredTo, and "Replied on" with the last reply time formatted by
 * Shared. The body shows the newest reply and a reply-count badge, or the question text with the
 * badge hidden when there are no replies. A tap hands the bound position to the caller's listener.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.response.study_question_board.study_question_board;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.SchoolData;

import java.util.List;

public class askteacherquestionadapter extends RecyclerView.Adapter<askteacherquestionadapter.ViewHolder> {

    private List<study_question_board> data;
    private Context mContext;
    /**
     * These are scratch strings written on every bind, so their values only mean something during
     * the current bind.
     */
    String straskon="",straskedto="";
    private customitemclicklistener listener;


    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_que_name,tv_que_time,tv_que,tv_que_askto,tv_chatmsgcount;
        RelativeLayout rl_count;
        LinearLayout row_main;

        ViewHolder(View itemView) {
            super(itemView);
            tv_que_name = (AppCompatTextView) itemView.findViewById(R.id.tv_que_name);
            tv_que_time = (AppCompatTextView) itemView.findViewById(R.id.tv_que_time);
            tv_que = (AppCompatTextView) itemView.findViewById(R.id.tv_que);
            tv_que_askto = (AppCompatTextView) itemView.findViewById(R.id.tv_que_askto);
            rl_count = (RelativeLayout) itemView.findViewById(R.id.rl_count);
            tv_chatmsgcount = (AppCompatTextView) itemView.findViewById(R.id.tv_chatmsgcount);
            row_main = (LinearLayout) itemView.findViewById(R.id.row_main);
        }
    }


    public askteacherquestionadapter(Context context, List<study_question_board> activeList, customitemclicklistener clickListener) {
        this.data = activeList;
        this.mContext = context;
        this.listener = clickListener;
    }

    @Override
    public askteacherquestionadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_questionlist, parent, false);
        return new askteacherquestionadapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final askteacherquestionadapter.ViewHolder holder, final int position) {

        String strStudentname = SchoolData.getFullNameFromParentID(data.get(position).getAskedBy(),data.get(position).getStudentId());
        holder.tv_que_name.setText(strStudentname);
        // The name is looked up by a key made of "chatname_" plus the referredTo value, so a
        // referredTo of 42 reads the key "chatname_42".
        straskedto = "Asked to "+Shared.getString("chatname_"+data.get(position).getReferredTo());
        holder.tv_que_askto.setText(straskedto);
        straskon = "Replied on "+ Shared.get_timestamp_to_date(data.get(position).getLastRepliedOn());
        holder.tv_que_time.setText(straskon);

        // Show the latest reply and the reply count, or the question itself when there are no replies
        if (data.get(position).getReplies()!=null){
            if (data.get(position).getReplies().size()>0){
                int strreplycount = data.get(position).getReplies().size();
                holder.rl_count.setVisibility(View.VISIBLE);
                holder.tv_chatmsgcount.setText(strreplycount+"");
                // The last element is taken as the newest reply, so with 3 replies the badge reads
                // "3" and the body shows the reply at index 2.
                String strqueText = data.get(position).getReplies().get(strreplycount-1).getReplyText();
                holder.tv_que.setText(strqueText);
            }else {
                // INVISIBLE keeps the badge's space in the layout, so rows without replies line up
                // with rows that have them.
                holder.rl_count.setVisibility(View.INVISIBLE);
                holder.tv_que.setText(data.get(position).getQuestionText());
            }
        }else {
            holder.rl_count.setVisibility(View.INVISIBLE);
            holder.tv_que.setText(data.get(position).getQuestionText());
        }



        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the one captured at bind time, and the listener uses
                // it to index into its own copy of the list.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
