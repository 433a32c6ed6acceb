/*
 * Shows the options of a multiple-choice question as cards, highlights the ones that are selected,
 * and keeps the user's answer as a string in strUserAnswer. The selected state lives on each
 * questionoption. At bind time a stored answer is mapped back onto those flags, letter A to E
 * giving index 0 to 4. A tap updates both the flags and the string, calls the listener, and
 * rebinds every row. An option's getAnswer_length decides the mode: more than 1 lets answers add
 * up, otherwise a new pick replaces the previous one.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.modal.questionoption;

import java.util.List;

public class mcqadapter extends RecyclerView.Adapter<mcqadapter.ViewHolder> {

    private List<questionoption> data;
    private Context mContext;
    private customitemclicklistener listener;
    /**
     * Index of the last option tapped or restored, used in single-answer mode to clear the old
     * choice; -1 means none.
     */
    int prv_option_select = -1;
    /**
     * Starts from the value passed to the constructor and is then rewritten by every tap.
     */
    String strUserAnswer = "";

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_que_optionno,tv_que_optiontext;
        CardView cv_que_option;
        LinearLayout row_main;

        ViewHolder(View itemView) {
            super(itemView);
            tv_que_optionno = (AppCompatTextView) itemView.findViewById(R.id.tv_que_optionno);
            tv_que_optiontext = (AppCompatTextView) itemView.findViewById(R.id.tv_que_optiontext);
            cv_que_option = (CardView) itemView.findViewById(R.id.cv_que_option);
            row_main = (LinearLayout) itemView.findViewById(R.id.row_main);
        }
    }


    public mcqadapter(Context context, String strUserAnswer,List<questionoption> activeList, customitemclicklistener clickListener) {
        this.data = activeList;
        this.mContext = context;
        this.listener = clickListener;
        this.strUserAnswer = strUserAnswer;
    }

    @Override
    public mcqadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_que_mcq, parent, false);
        return new mcqadapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final mcqadapter.ViewHolder holder, final int position) {
        holder.tv_que_optionno.setText(data.get(position).getQue_index()+".");
        holder.tv_que_optiontext.setText(data.get(position).getQue_text());

        // Restore the selection from the stored answer letters
        if (!strUserAnswer.equalsIgnoreCase("")){

            // Single-answer mode needs an exact match, ignoring case, so "b" selects index 1 while
            // "AB" matches nothing here.
            if (data.get(position).getAnswer_length()<=1){
                if (strUserAnswer.equalsIgnoreCase("A")){
                    data.get(0).setQue_select(true);
                    prv_option_select = 0;
                }else if (strUserAnswer.equalsIgnoreCase("B")){
                    data.get(1).setQue_select(true);
                    prv_option_select = 1;
                }else if (strUserAnswer.equalsIgnoreCase("C")){
                    data.get(2).setQue_select(true);
                    prv_option_select = 2;
                }else if (strUserAnswer.equalsIgnoreCase("D")){
                    data.get(3).setQue_select(true);
                    prv_option_select = 3;
                }else if (strUserAnswer.equalsIgnoreCase("E")){
                    data.get(4).setQue_select(true);
                    prv_option_select = 4;
                }
            }else {
                // contains is case-sensitive, and every letter found is selected. For "AC",
                // indexes 0 and 2 are set, and prv_option_select ends at 2 because later checks
                // overwrite it.
                if (strUserAnswer.contains("A")){
                    data.get(0).setQue_select(true);
                    prv_option_select = 0;
                }
                if (strUserAnswer.contains("B")){
                    data.get(1).setQue_select(true);
                    prv_option_select = 1;
                }
                if (strUserAnswer.contains("C")){
                    data.get(2).setQue_select(true);
                    prv_option_select = 2;
                }
                if (strUserAnswer.contains("D")){
                    data.get(3).setQue_select(true);
                    prv_option_select = 3;
                }
                if (strUserAnswer.contains("E")){
                    data.get(4).setQue_select(true);
                    prv_option_select = 4;
                }
            }

        }

        // The card color comes only from the flag, so rows that are rebound show any change made
        // to other options.
        if (data.get(position).getQue_select()){
            holder.cv_que_option.setCardBackgroundColor(mContext.getResources().getColor(R.color.c_select_option));
        }else {
            holder.cv_que_option.setCardBackgroundColor(mContext.getResources().getColor(R.color.c_white));
        }


        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (data.get(position).getAnswer_length()>1){

                    // Multiple answers: toggle this option's letter in the answer
                    if (data.get(position).getQue_select()){
                        data.get(position).setQue_select(false);
                        // replace removes every occurrence of this option's index text, so with
                        // "ACD" a tap on C leaves "AD".
                        strUserAnswer = strUserAnswer.replace(data.get(position).getQue_index(),"");
                    }else {
                        data.get(position).setQue_select(true);
                        // Appending keeps the order of the taps, so tapping A, then D, then B
                        // builds "ADB".
                        strUserAnswer = strUserAnswer+data.get(position).getQue_index();
                    }

                    listener.onItemClick(v, position);
                    notifyDataSetChanged();
                }else {
                    // Single answer: clear the previous selection
                    if (prv_option_select != -1 && prv_option_select != position){
                        data.get(prv_option_select).setQue_select(false);
                    }
                    if (data.get(position).getQue_select()){
                        data.get(position).setQue_select(false);
                        strUserAnswer = "";
                    }else {
                        data.get(position).setQue_select(true);
                        strUserAnswer = data.get(position).getQue_index();
                    }
                    // This is set even when the tap deselects, so a later tap elsewhere just sets
                    // this already-false option to false again.
                    prv_option_select = position;
                    listener.onItemClick(v, position);
                    notifyDataSetChanged();
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
