/*
 * Shows the answer options of one multiple-choice question as tappable cards and keeps track of
 * which options the user has picked. The picked options live in two places: a selection flag on
 * each option item, and strUserAnswer, a string made of the picked options' index letters. The
 * constructor fills strUserAnswer from a saved answer. Every bind marks the options named in that
 * string as selected. A tap changes both the flag and the string, tells the listener, and redraws
 * the whole list. Whether an option allows one pick or several depends on the answer length of
 * that option.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.modal.questionoption;
import com.valralix.studysmart.retrofit.response.Assignmentdata.Question;
import com.valralix.studysmart.retrofit.response.studystudentmfr.StudyStudentMfrResponse;

import java.util.List;

public class RevisionMcqadapter extends RecyclerView.Adapter<RevisionMcqadapter.ViewHolder> {

    /**
     * Option rows in display order. The selected flag on each item is the state that the card
     * colour is drawn from, and it persists across rebinds.
     */
    private List<questionoption> data;
    private Context mContext;
    private customitemclicklistener listener;
    /**
     * Index of the option picked most recently, or -1 before any pick. Single-select taps use it
     * to clear the earlier choice.
     */
    int prv_option_select = -1;
    /**
     * Letters of the picked options joined together, such as "AC". It starts from the constructor
     * argument, and equalsIgnoreCase is called on it in every bind, so it must not be null.
     */
    String strUserAnswer = "";
    StudyStudentMfrResponse studyStudentMfrResponse;

    public RevisionMcqadapter(Context mContext, String picked_ansonwer, List<questionoption> questionoption, StudyStudentMfrResponse studyStudentMfrResponse, customitemclicklistener listener) {
        data = questionoption;
        this.mContext = mContext;
        this.listener = listener;
        strUserAnswer = picked_ansonwer;
        this.studyStudentMfrResponse = studyStudentMfrResponse;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_que_mcq, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_que_optionno.setText(data.get(position).getQue_index() + ".");
        holder.tv_que_optiontext.setText(data.get(position).getQue_text());
        if (!strUserAnswer.equalsIgnoreCase("")) {
            // The branch is chosen by the answer length of the row being bound. A length of 0 or 1
            // means one letter is expected, anything larger means several.
            if (data.get(position).getAnswer_length() <= 1) {
                // simple one select answer
                if (strUserAnswer.equalsIgnoreCase("A")) {
                    data.get(0).setQue_select(true);
                    prv_option_select = 0;
                } else if (strUserAnswer.equalsIgnoreCase("B")) {
                    data.get(1).setQue_select(true);
                    prv_option_select = 1;
                } else if (strUserAnswer.equalsIgnoreCase("C")) {
                    data.get(2).setQue_select(true);
                    prv_option_select = 2;
                } else if (strUserAnswer.equalsIgnoreCase("D")) {
                    data.get(3).setQue_select(true);
                    prv_option_select = 3;
                } else if (strUserAnswer.equalsIgnoreCase("E")) {
                    data.get(4).setQue_select(true);
                    prv_option_select = 4;
                }
            } else {
                // Most Complex Select Answer
                if (strUserAnswer.contains("A")) {
                    data.get(0).setQue_select(true);
                    prv_option_select = 0;
                }
                if (strUserAnswer.contains("B")) {
                    data.get(1).setQue_select(true);
                    prv_option_select = 1;
                }
                if (strUserAnswer.contains("C")) {
                    data.get(2).setQue_select(true);
                    prv_option_select = 2;
                }
                if (strUserAnswer.contains("D")) {
                    data.get(3).setQue_select(true);
                    prv_option_select = 3;
                }
                if (strUserAnswer.contains("E")) {
                    data.get(4).setQue_select(true);
                    prv_option_select = 4;
                }
            }

        }

        // The colour comes only from the item's flag, so a recycled card always matches its
        // current option.
        if (data.get(position).getQue_select()) {
            holder.cv_que_option.setCardBackgroundColor(mContext.getResources().getColor(R.color.c_select_option));
        } else {
            holder.cv_que_option.setCardBackgroundColor(mContext.getResources().getColor(R.color.c_white));
        }

        // position is captured as final at bind time. The click therefore acts on the option this
        // holder showed when it was bound.
        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example with strUserAnswer "A": tapping option "C" appends to give "AC", then
                // tapping "A" again removes every "A" to give "C".
                if (data.get(position).getAnswer_length() > 1) {
                    //Multi  Option Select
                    if (data.get(position).getQue_select()) {
                        data.get(position).setQue_select(false);
                        strUserAnswer = strUserAnswer.replace(data.get(position).getQue_index(), "");
                    } else {
                        data.get(position).setQue_select(true);
                        strUserAnswer = strUserAnswer + data.get(position).getQue_index();
                    }

                    listener.onItemClick(view, position);
                    // A full refresh rebinds every card, so the colour of any option whose flag
                    // changed is redrawn.
                    notifyDataSetChanged();
                } else {
                    // Single  Option Select
                    if (prv_option_select != -1 && prv_option_select != position) {
                        data.get(prv_option_select).setQue_select(false);
                    }

                    // Example: with option 1 picked, tapping option 3 clears 1, selects 3 and sets
                    // the answer to option 3's index. Tapping 3 again deselects it and empties the
                    // answer.
                    if (data.get(position).getQue_select()) {
                        data.get(position).setQue_select(false);
                        strUserAnswer = "";
                    } else {
                        data.get(position).setQue_select(true);
                        strUserAnswer = data.get(position).getQue_index();
                    }

                    // The tapped position is recorded even when the tap deselected the option.
                    prv_option_select = position;

                    listener.onItemClick(view, position);
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_que_optionno, tv_que_optiontext;
        CardView cv_que_option;
        LinearLayout row_main;

        ViewHolder(View convertView) {
            super(convertView);
            this.tv_que_optionno = (AppCompatTextView) convertView.findViewById(R.id.tv_que_optionno);
            this.tv_que_optiontext = (AppCompatTextView) convertView.findViewById(R.id.tv_que_optiontext);
            this.cv_que_option = (CardView) convertView.findViewById(R.id.cv_que_option);
            this.row_main = (LinearLayout) convertView.findViewById(R.id.row_main);
        }
    }

    /**
     * Looks up the correct option for a question in the response's correct-answer list and
     * compares it with the user's choice, ignoring case.
     */
    private void check_Que_Ans_Correct(Question question, String user_selectOption) {
        Boolean correctFound = false;
        String correctOption = "";
        // Linear search that stops at the first entry whose question id matches. When no entry
        // matches, correctFound stays false and nothing is compared.
        for (int i = 0; i < studyStudentMfrResponse.getCorrectAnswers().size(); i++) {
            if (studyStudentMfrResponse.getCorrectAnswers().get(i).getQuestionId().intValue() == question.getQuestionId()) {
                correctFound = true;
                correctOption = studyStudentMfrResponse.getCorrectAnswers().get(i).getCorrectOption();
                break;
            }
        }

        if (correctFound) {
            if (correctOption.equalsIgnoreCase(user_selectOption)) {
                // Correct Answer
            } else {
                // Wrong Answer
            }
        }
    }
}
