/*
 * Renders graded questions from submitted assignments, one row per question. Each row shows the
 * question text numbered by its position, a horizontal list of its attachments, and marks.
 * Multiple-choice questions also show the options, the student's answer, the correct answer and a
 * Correct or Wrong result, while other types show a formatted descriptive answer. An
 * assignment-name header appears only where the assignment id changes from the row before, so
 * questions of one assignment must sit next to each other in the list. Taps on the revision, note
 * and message controls report the position and an action string to the AdapterItemClickListner.
 * The caller can then pass the changed item to changeItemData, which rebinds the rows.
 */
package com.valralix.studysmart.ui.submitassignmentdetails.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.AdapterItemClickListner;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.modal.questionfile;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignQuestion;
import com.valralix.studysmart.shared.Shared;
import com.cydania.cr.gravitywealth.ui.webpage.WebActivity;
import com.valralix.studysmart.ui.homescreen.adapter.submitattechadapter;

import java.util.ArrayList;
import java.util.List;

public class AssignmentSubmitQuestion extends RecyclerView.Adapter<AssignmentSubmitQuestion.ViewHolder> {

    private List<SubmitAssignQuestion> data;
    private Context mContext;
    private AdapterItemClickListner listener;
    /**
     * Adapter-wide assignment type. A null value is handled like any value other than
     * practicetest, and a question's own non-empty type overrides it during binding.
     */
    String assignmenttype = "";

    /**
     * Reassigned on every bind of a row that has attachments, because each nested RecyclerView
     * needs its own layout manager instance.
     */
    LinearLayoutManager linearLayoutManager;

    /**
     * The list is stored by reference, and changeItemData later writes into this same list.
     */
    public AssignmentSubmitQuestion(Context mContext, List<SubmitAssignQuestion> data, String assignmenttype, AdapterItemClickListner listener) {
        this.data = data;
        this.assignmenttype = assignmenttype;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_submitassignquestion, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        // Only the first row of each run of equal assignment ids gets the header. For ids [A, A,
        // B], rows 0 and 2 show the name and row 1 hides it.
        if (i == 0) {
            viewHolder.tv_assignmentname.setText(data.get(i).getAssignmentname());
            viewHolder.tv_assignmentname.setVisibility(View.VISIBLE);

        } else {
            if (data.get(i).getAssignmentId().equals(data.get(i - 1).getAssignmentId())) {
                viewHolder.tv_assignmentname.setVisibility(View.GONE);
            } else {
                viewHolder.tv_assignmentname.setText(data.get(i).getAssignmentname());
                viewHolder.tv_assignmentname.setVisibility(View.VISIBLE);
            }

        }

        // The same isview flag later decides which action the revision icon sends, so the icon,
        // the label and the click action stay in step.
        if (data.get(i).getIsview()) {
            viewHolder.img_view.setImageResource(R.drawable.ic_viewgreen);
            viewHolder.tv_mark_for_revision.setText("Unmark for Revision");
        } else {
            viewHolder.img_view.setImageResource(R.drawable.ic_view);
            viewHolder.tv_mark_for_revision.setText("Mark for Revision");
        }

        if (data.get(i).getIsaddnote()) {
            viewHolder.img_note.setImageResource(R.drawable.icn_worknote_green);
            viewHolder.tv_add_note.setText("Update Note");
        } else {
            viewHolder.img_note.setImageResource(R.drawable.icn_worknote);
            viewHolder.tv_add_note.setText("Add Note");
        }

        // This first decision uses the adapter-wide type. The per-question check below can
        // override it.
        if (assignmenttype != null) {


            if (assignmenttype.equalsIgnoreCase("practicetest")) {

                viewHolder.img_view.setVisibility(View.VISIBLE);
                viewHolder.tv_mark_for_revision.setVisibility(View.VISIBLE);

            } else {
                viewHolder.img_view.setVisibility(View.GONE);
                viewHolder.tv_mark_for_revision.setVisibility(View.GONE);
            }
        } else {
            viewHolder.img_view.setVisibility(View.GONE);
            viewHolder.tv_mark_for_revision.setVisibility(View.GONE);
        }

        String assignmentTypeOfQuestion = data.get(i).getAssignmenttype();
        // An empty per-question type keeps the adapter-wide decision, and any other value replaces
        // it. With adapter type practicetest and question type homework, the revision controls end
        // up hidden. The per-question type must not be null here.
        if (!assignmentTypeOfQuestion.equalsIgnoreCase("")) {
            if (assignmentTypeOfQuestion.equalsIgnoreCase("practicetest")) {

                viewHolder.img_view.setVisibility(View.VISIBLE);
                viewHolder.tv_mark_for_revision.setVisibility(View.VISIBLE);

            } else {
                viewHolder.img_view.setVisibility(View.GONE);
                viewHolder.tv_mark_for_revision.setVisibility(View.GONE);
            }
        }


        // The badge is shown only when both the board and its reply list exist and the list is
        // non-empty. Three replies display as "3".
        if (data.get(i).getStudy_question_board() != null) {

            if (data.get(i).getStudy_question_board().getReplies() != null) {
                if (data.get(i).getStudy_question_board().getReplies().size() > 0) {
                    viewHolder.tv_msgcount.setVisibility(View.VISIBLE);
                    String replycount = "" + data.get(i).getStudy_question_board().getReplies().size();
                    viewHolder.tv_msgcount.setText(replycount);
                } else {
                    viewHolder.tv_msgcount.setVisibility(View.GONE);

                }
            } else {
                viewHolder.tv_msgcount.setVisibility(View.GONE);
            }


        } else {
            viewHolder.tv_msgcount.setVisibility(View.GONE);
        }


        // The attachment list must be non-null, because size is read directly.
        if (data.get(i).getQuestionAttachments().size() > 0) {

            linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.rv_que_attechment.setLayoutManager(linearLayoutManager);

            final List<questionfile> questionfileslist = new ArrayList<>();
            // Each attachment becomes a questionfile whose display name is the original file name
            // and whose URL is a fixed base path followed by the stored file name.
            for (int j = 0; j < data.get(i).getQuestionAttachments().size(); j++) {
                questionfile questionfile = new questionfile();
                questionfile.setFilename(data.get(i).getQuestionAttachments().get(j).getOriginalFileName());
                questionfile.setFileurl("http://files.campus.example/files/study_question_attachments/" + data.get(i).getQuestionAttachments().get(j).getFileName());
                questionfileslist.add(questionfile);
            }

            viewHolder.rv_que_attechment.setVisibility(View.VISIBLE);

            // Inside this callback, i is the tapped attachment's index in questionfileslist, not
            // the question's row position.
            submitattechadapter submitattechadapter = new submitattechadapter(mContext, questionfileslist, new customitemclicklistener() {
                @Override
                public void onItemClick(View view, int i) {


                    // The URL and title are passed through Shared under the keys webURL and
                    // webtitle. The Intent built below carries no extras.
                    Shared.setString("webURL", "" + questionfileslist.get(i).getFileurl());

                    Shared.setString("webtitle", "" + questionfileslist.get(i).getFilename());
                    Intent studymater = new Intent(mContext, WebActivity.class);
                    mContext.startActivity(studymater);


                }
            });
            viewHolder.rv_que_attechment.setAdapter(submitattechadapter);


        } else {
            viewHolder.rv_que_attechment.setVisibility(View.GONE);
        }


        // The prefix is the position plus one, so row 0 reads "1.   " followed by the text.
        // toString drops the HTML styling and trim removes surrounding whitespace. The
        // two-argument fromHtml with compact mode needs API 24, so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            // for 24 api and more
            viewHolder.tv_que_text.setText(i + 1 + ".   " + Html.fromHtml(data.get(i).getQuestionText(), Html.FROM_HTML_MODE_COMPACT).toString().trim());
        } else {
            // or for older api
            viewHolder.tv_que_text.setText(i + 1 + ".   " + Html.fromHtml(data.get(i).getQuestionText()).toString().trim());

        }


        // The type is matched case-insensitively. Any type other than mcq falls through to the
        // descriptive layout.
        if (data.get(i).getQuestionType().equalsIgnoreCase("mcq")) {

            viewHolder.ll_mcqtype.setVisibility(View.VISIBLE);
            viewHolder.ll_destype.setVisibility(View.GONE);

            if (data.get(i).getStudentAnswer() != null) {
                //options
                viewHolder.tv_stud_ans.setText(data.get(i).getStudentAnswer().toString().toUpperCase());
                if (data.get(i).getStudentAnswer().toString().toUpperCase().equalsIgnoreCase(data.get(i).getMcqAnswer().toString().toUpperCase())) {
                    viewHolder.tv_result.setText("Correct");
                } else {
                    viewHolder.tv_result.setText("Wrong");
                }
            } else {
                viewHolder.tv_stud_ans.setText("-");
                viewHolder.tv_result.setText("-");
            }
            viewHolder.tv_correctans.setText(data.get(i).getMcqAnswer().toString().toUpperCase());
            viewHolder.tv_maxmark.setText(data.get(i).getMaxMarks() + "");
            viewHolder.tv_markobt.setText(data.get(i).getMarksObtained() + "");

            // All five option rows are hidden first, so a recycled holder cannot keep options from
            // the question it showed before. Only non-empty options are then shown. With A to C
            // filled and D and E empty, three rows appear. Every option string must be non-null.
            viewHolder.ll_option1.setVisibility(View.GONE);
            viewHolder.ll_option2.setVisibility(View.GONE);
            viewHolder.ll_option3.setVisibility(View.GONE);
            viewHolder.ll_option4.setVisibility(View.GONE);
            viewHolder.ll_option5.setVisibility(View.GONE);

            if (!data.get(i).getOptionA().equalsIgnoreCase("")) {
                viewHolder.ll_option1.setVisibility(View.VISIBLE);
                viewHolder.tv_option1.setText(data.get(i).getOptionA());
            }
            if (!data.get(i).getOptionB().equalsIgnoreCase("")) {
                viewHolder.ll_option2.setVisibility(View.VISIBLE);
                viewHolder.tv_option2.setText(data.get(i).getOptionB());
            }
            if (!data.get(i).getOptionC().equalsIgnoreCase("")) {
                viewHolder.ll_option3.setVisibility(View.VISIBLE);
                viewHolder.tv_option3.setText(data.get(i).getOptionC());
            }
            if (!data.get(i).getOptionD().equalsIgnoreCase("")) {
                viewHolder.ll_option4.setVisibility(View.VISIBLE);
                viewHolder.tv_option4.setText(data.get(i).getOptionD());
            }
            if (!data.get(i).getOptionE().equalsIgnoreCase("")) {
                viewHolder.ll_option5.setVisibility(View.VISIBLE);
                viewHolder.tv_option5.setText(data.get(i).getOptionE());
            }


        } else {

            // Descriptive questions have no single correct answer, so the answer and result cells
            // show a dash while the marks are still filled in.
            viewHolder.tv_stud_ans.setText("-");
            viewHolder.tv_correctans.setText("-");
            viewHolder.tv_result.setText("-");

            viewHolder.tv_maxmark.setText(data.get(i).getMaxMarks() + "");
            viewHolder.tv_markobt.setText(data.get(i).getMarksObtained() + "");

            // Unlike the question text, the descriptive answer is set as styled HTML rather than a
            // plain string, so its formatting stays visible.
            if (Build.VERSION.SDK_INT >= 24) {
                // for 24 api and more
                viewHolder.tv_dsc_ans.setText(Html.fromHtml(data.get(i).getDesAnswer(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                // or for older api
                viewHolder.tv_dsc_ans.setText(Html.fromHtml(data.get(i).getDesAnswer()));
            }


            viewHolder.ll_destype.setVisibility(View.VISIBLE);
            viewHolder.ll_mcqtype.setVisibility(View.GONE);
        }


        viewHolder.rl_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The action is chosen from the item's isview flag when the tap happens. A marked item
        // sends deleteview and an unmarked one sends addview, with the position captured when the
        // row was bound.
        viewHolder.img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (data.get(i).getIsview()) {
                    listener.onItemClick(view, i, "deleteview");
                }
                else
                {
                    listener.onItemClick(view, i, "addview");
                }

            }
        });

        // Works the same way as the revision icon: an item that already has a note sends
        // updatenote, and one without a note sends addnote.
        viewHolder.img_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (data.get(i).getIsaddnote()) {
                    listener.onItemClick(view, i, "updatenote");
                }
                else
                {
                    listener.onItemClick(view, i, "addnote");
                }

            }
        });


        // The message area always sends chat, with no check on the reply state.
        viewHolder.rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                listener.onItemClick(view, i, "chat");

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /*
    Save change position data to dataset before adapter update
     */
    public void changeItemData(SubmitAssignQuestion data, int pos) {

        // The item is replaced in place, then every row is rebound rather than just this one. An
        // item's assignment id also decides whether the next row shows its header.
        this.data.set(pos, data);
        notifyDataSetChanged();
    }

    /**
     * Looks up every child view once, when a row is inflated, so binding only sets values and
     * visibility on the stored references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_que_text, tv_stud_ans, tv_correctans, tv_result, tv_maxmark, tv_markobt,
                tv_assignmentname, tv_mark_for_revision, tv_ask_questions, tv_add_note;

        RelativeLayout rl_message,rl_note;
        RecyclerView rv_que_attechment;
        AppCompatTextView tv_option1, tv_option2, tv_option3, tv_option4, tv_option5, tv_dsc_ans, tv_msgcount;

        LinearLayout ll_option1, ll_option2, ll_option3, ll_option4, ll_option5, ll_mcqtype, ll_destype;
        LinearLayout row_main;

        AppCompatImageView img_msg, img_view, img_note;

        ViewHolder(View itemView) {
            super(itemView);
            rl_message = (RelativeLayout) itemView.findViewById(R.id.rl_message);
            rv_que_attechment = (RecyclerView) itemView.findViewById(R.id.rv_que_attechment);
            tv_que_text = (AppCompatTextView) itemView.findViewById(R.id.tv_que_text);
            tv_stud_ans = (AppCompatTextView) itemView.findViewById(R.id.tv_stud_ans);
            tv_correctans = (AppCompatTextView) itemView.findViewById(R.id.tv_correctans);
            tv_result = (AppCompatTextView) itemView.findViewById(R.id.tv_result);
            tv_maxmark = (AppCompatTextView) itemView.findViewById(R.id.tv_maxmark);
            tv_markobt = (AppCompatTextView) itemView.findViewById(R.id.tv_markobt);
            tv_assignmentname = (AppCompatTextView) itemView.findViewById(R.id.tv_assignmentname);
            tv_mark_for_revision = (AppCompatTextView) itemView.findViewById(R.id.tv_mark_for_revision);
            tv_ask_questions = (AppCompatTextView) itemView.findViewById(R.id.tv_ask_questions);
            tv_add_note = (AppCompatTextView) itemView.findViewById(R.id.tv_add_note);
            rl_note = (RelativeLayout) itemView.findViewById(R.id.rl_note);
            img_note = (AppCompatImageView) itemView.findViewById(R.id.img_note);
            tv_option1 = (AppCompatTextView) itemView.findViewById(R.id.tv_option1);
            tv_option2 = (AppCompatTextView) itemView.findViewById(R.id.tv_option2);
            tv_option3 = (AppCompatTextView) itemView.findViewById(R.id.tv_option3);
            tv_option4 = (AppCompatTextView) itemView.findViewById(R.id.tv_option4);
            tv_option5 = (AppCompatTextView) itemView.findViewById(R.id.tv_option5);
            ll_option1 = (LinearLayout) itemView.findViewById(R.id.ll_option1);
            ll_option2 = (LinearLayout) itemView.findViewById(R.id.ll_option2);
            ll_option3 = (LinearLayout) itemView.findViewById(R.id.ll_option3);
            ll_option4 = (LinearLayout) itemView.findViewById(R.id.ll_option4);
            ll_option5 = (LinearLayout) itemView.findViewById(R.id.ll_option5);
            ll_mcqtype = (LinearLayout) itemView.findViewById(R.id.ll_mcqtype);
            ll_destype = (LinearLayout) itemView.findViewById(R.id.ll_destype);
            tv_dsc_ans = (AppCompatTextView) itemView.findViewById(R.id.tv_dsc_ans);
            img_msg = (AppCompatImageView) itemView.findViewById(R.id.img_msg);
            img_view = (AppCompatImageView) itemView.findViewById(R.id.img_view);
            tv_msgcount = (AppCompatTextView) itemView.findViewById(R.id.tv_msgcount);


            row_main = (LinearLayout) itemView.findViewById(R.id.row_main);
        }
    }

    /**
     * Scans Shared.appallstaff in order and returns the name of the first staff entry whose user
     * id equals the argument. It returns an empty string when nothing matches or the list is
     * empty.
     */
    private String getCreatebyname(String userid) {
        String teachername = "";

        for (int j = 0; j < Shared.appallstaff.size(); j++) {
            if (Shared.appallstaff.get(j).getUserId().equals(userid)) {
                teachername = Shared.appallstaff.get(j).getName();
                break;
            }
        }

        return teachername;
    }
}
