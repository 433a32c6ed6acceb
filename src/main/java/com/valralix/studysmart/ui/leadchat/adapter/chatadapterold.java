/*
 * Turns a thread's reply list into row_chatmsg rows, each holding both a sent and a received
 * bubble, of which only one is made visible per bind. Which side a reply goes on comes from a
 * case-insensitive compare of its author id with the stored "appuserId". Timestamps are formatted
 * by Shared.get_timestamp_to_date. Taps are passed on with the row position, and the caller
 * decides what they do.
 */
package com.valralix.studysmart.ui.leadchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.response.study_question_board.reply;
import com.valralix.studysmart.shared.Shared;

import java.util.List;

/**
 * The messages of one question thread as chat bubbles, oldest first. A reply written by the
 * signed-in user ("appuserId") sits on the right; any other on the left under the sender's name,
 * which the chat screens cache under "chatname_" plus the user id before building this list.
 */
public class chatadapterold extends RecyclerView.Adapter<chatadapterold.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference; its order is the display order, so the caller supplies the replies oldest
     * first.
     */
    private List<reply> data;
    private String lable;
    private customitemclicklistener listener;

    public chatadapterold(Context mContext, List<reply> data, String lable, customitemclicklistener listener) {
        this.mContext = mContext;
        this.data = data;
        this.lable = lable;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chatmsg, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        reply msg = data.get(position);
        // replied_on is in seconds
        String time = msg.getRepliedOn() != null ? Shared.get_timestamp_to_date(msg.getRepliedOn()) : "";
        // Both branches set the visibility of both bubbles, because a recycled row may still show
        // the other side.
        if (Shared.getString("appuserId").equalsIgnoreCase(msg.getReplyBy())) {
            holder.ll_send.setVisibility(View.VISIBLE);
            holder.ll_receive.setVisibility(View.GONE);
            holder.tv_send_msg.setText(msg.getReplyText());
            holder.tv_send_time.setText(time);
        } else {
            holder.ll_send.setVisibility(View.GONE);
            holder.ll_receive.setVisibility(View.VISIBLE);
            // The name line is hidden when the cached name reads back empty, so the bubble has no
            // blank header.
            String name = Shared.getString("chatname_" + msg.getReplyBy());
            holder.tv_receive_name.setText(name);
            holder.tv_receive_name.setVisibility(name.equals("") ? View.GONE : View.VISIBLE);
            holder.tv_receive_msg.setText(msg.getReplyText());
            holder.tv_receive_time.setText(time);
        }
        // itemView is the whole inflated row, so a tap on either bubble is forwarded.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Every bubble view is found once here; onBindViewHolder only toggles and fills them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_receive, ll_send;
        AppCompatTextView tv_receive_name, tv_receive_msg, tv_receive_time, tv_send_msg, tv_send_time;

        ViewHolder(View itemView) {
            super(itemView);
            ll_receive = itemView.findViewById(R.id.ll_receive);
            ll_send = itemView.findViewById(R.id.ll_send);
            tv_receive_name = itemView.findViewById(R.id.tv_receive_name);
            tv_receive_msg = itemView.findViewById(R.id.tv_receive_msg);
            tv_receive_time = itemView.findViewById(R.id.tv_receive_time);
            tv_send_msg = itemView.findViewById(R.id.tv_send_msg);
            tv_send_time = itemView.findViewById(R.id.tv_send_time);
        }
    }
}
