/*
 * Shows question notes grouped by assignment, putting the assignment name in a header above the
 * first note of each run of rows with equal assignment ids. Each row shows the question text
 * stripped of HTML, the last-modified time and the note. Edit taps go straight to the listener
 * with "updatenote". Delete taps first open a confirmation dialog and report "delete" only when
 * the user confirms. The list is changed through deleteitem and changeItemData.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.AdapterItemClickListner;
import com.valralix.studysmart.model.QuestionNoteDetails;

import java.util.List;

public class QuestionNotDetailsAdapter extends RecyclerView.Adapter<QuestionNotDetailsAdapter.ViewHolder> {
    private List<QuestionNoteDetails> data;
    private Context mContext;
    private AdapterItemClickListner listener;
    String straskon = "";
    String straskedto = "";

    public class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView tv_question, tv_que_note_time, tv_que_note, tv_header;
        private RelativeLayout rl_delete, rl_edit;
        View row_main;

        ViewHolder(View view) {
            super(view);
            tv_question = view.findViewById(R.id.tv_question);
            tv_que_note_time = view.findViewById(R.id.tv_que_note_time);
            tv_que_note = view.findViewById(R.id.tv_que_note);
            rl_delete = view.findViewById(R.id.rl_delete);
            rl_edit = view.findViewById(R.id.rl_edit);
            row_main = view.findViewById(R.id.row_main);
            tv_header = view.findViewById(R.id.tv_header);
        }
    }

    public QuestionNotDetailsAdapter(Context mContext, List<QuestionNoteDetails> data, AdapterItemClickListner listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_noteslist, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // show the assignment header only on the first note of each assignment
        if (position == 0) {
            holder.tv_header.setVisibility(View.VISIBLE);
            holder.tv_header.setText(data.get(position).getAssignment_name());
        } else {
            // Each row is compared only with the row before it, so the list must already be
            // ordered by assignment: ids 1, 1, 2, 1 show headers at positions 0, 2 and 3.
            if (data.get(position).getAssignment_id() != data.get(position - 1).getAssignment_id()) {
                holder.tv_header.setVisibility(View.VISIBLE);
                holder.tv_header.setText(data.get(position).getAssignment_name());
            } else {
                // Hiding the header explicitly matters because a recycled holder may still show a
                // header from an earlier binding.
                holder.tv_header.setVisibility(View.GONE);
            }
        }
        // From API 24 the overload that takes a mode flag is used, and older versions use the
        // single-argument form; toString() drops the styling, and trim() removes the whitespace
        // that block tags leave at the ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tv_question.setText("Q. " + Html.fromHtml(data.get(position).getQuestion_text(), Html.FROM_HTML_MODE_COMPACT).toString().trim());
        } else
            holder.tv_question.setText("Q. " + Html.fromHtml(data.get(position).getQuestion_text()).toString().trim());
        holder.tv_que_note_time.setText(data.get(position).getLastmodifiedon());
        // Concatenating with an empty string turns the note into text, so a null note shows as
        // "null".
        holder.tv_que_note.setText("" + data.get(position).getNotes());
        holder.rl_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the clicked edit view, the position captured at bind time and
                // the action "updatenote".
                listener.onItemClick(v, position, "updatenote");
            }
        });
        holder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is not reported yet; the dialog asks for confirmation first.
                deleteAlert(position, v);
            }
        });
    }

    private void deleteAlert(int position, View v) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_deletelead);

        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        AppCompatButton btndelete = dialog.findViewById(R.id.btndelete);
        AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
        tvmsg.setText("Are you sure you want to delete this note?");
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the delete button from the row, not the dialog button, along with the
                // position and "delete", then closes the dialog.
                listener.onItemClick(v, position, "delete");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void deleteitem(int iteemdel) {
        // Removes the entry from the list passed to the constructor, which the caller shares. No
        // notify call is made here, so the shown rows change only after the adapter is notified.
        data.remove(iteemdel);
    }

    public void changeItemData(String s, int iteemdel) {
        // Updates the note on the shared entry and redraws every row, so headers and positions are
        // re-bound too.
        data.get(iteemdel).setNotes(s);
        notifyDataSetChanged();
    }
}
