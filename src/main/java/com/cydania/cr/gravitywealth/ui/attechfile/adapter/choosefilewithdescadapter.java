/*
 * Backs a ListView of picked attachment files. Each row shows a name, a formatted date-time and a
 * size, plus a description field whose text is written back into that row's item as the user
 * types. Because rows are recycled, each bind first detaches the TextWatcher stored in the field's
 * tag, then fills the field, then attaches a fresh watcher for the current item and stores it in
 * the tag. Tapping delete records the row position in deletefilepos and asks for confirmation.
 * Confirming removes that index from docattechfile.attechfiledetailsarr when the row's attach id
 * is empty, then redraws. startProDialog and stopProDialog share one lazily created spinner.
 */
package com.cydania.cr.gravitywealth.ui.attechfile.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.cydania.cr.gravitywealth.ui.attechfile.docattechfile;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.valralix.studysmart.R;

import java.util.ArrayList;

public class choosefilewithdescadapter extends BaseAdapter {
    private Context context;
    private ArrayList<attechfiledetail> listItems;
    /**
     * Overwritten on every bind, which is why the watcher below captures rowItem instead of
     * reading this field.
     */
    private attechfiledetail item;
    ProgressDialog progressDialog;
    /**
     * Index of the row whose delete control was tapped last. DeleteAlert's confirm handler reads
     * this field rather than its argument, so it is assigned before the dialog opens.
     */
    int deletefilepos=0;
    String filetype = "";
    String fileisupdate = "";
    public choosefilewithdescadapter(Context context, ArrayList<attechfiledetail> listItems,String filetype, String fileisupdate) {
        this.context = context;
        this.listItems = listItems;
        this.filetype = filetype;
        this.fileisupdate = fileisupdate;
    }
    @Override
    public int getCount() {
        return listItems.size();
    }
    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids move when earlier entries are removed.
        return position;
    }
    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // Only a fresh row is inflated; a recycled one keeps its views and the watcher left in its
        // tag.
        if (itemView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = layoutInflater.inflate(R.layout.row_uploadfilewithdesc, null);
        }
        item = listItems.get(i);
        // the row's own item, so typing edits this row and not the last one bound
        final attechfiledetail rowItem = item;
        AppCompatTextView tv_filename   = (AppCompatTextView) itemView.findViewById(R.id.tv_filename);
        AppCompatTextView tv_filecreate   = (AppCompatTextView) itemView.findViewById(R.id.tv_filecreate);
        AppCompatTextView tv_filesize   = (AppCompatTextView) itemView.findViewById(R.id.tv_filesize);
        final RelativeLayout rldelete   = (RelativeLayout) itemView.findViewById(R.id.rldelete);
        final AppCompatEditText et_desc   = (AppCompatEditText) itemView.findViewById(R.id.et_desc);

        // drop the watcher left on a recycled row before its text is replaced
        if (et_desc.getTag() instanceof TextWatcher) {
            // Without this, the setText calls below would fire the old watcher and copy this row's
            // text into the item of whatever row the view showed before.
            et_desc.removeTextChangedListener((TextWatcher) et_desc.getTag());
        }

        tv_filename.setText(item.getFilename());
        tv_filecreate.setText(item.getFiledatetime());
        tv_filesize.setText(item.getFilesize());
        // An empty description clears the field, so a recycled row never keeps the previous row's
        // text. Otherwise the text is set and the cursor is moved to its end; for example,
        // "invoice" puts the cursor at 7.
        if(item.getDesc().equalsIgnoreCase("")) {
            et_desc.setText("");
        } else{
            et_desc.setText(item.getDesc());
            et_desc.setSelection(item.getDesc().toString().length());
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Stores the whole field text trimmed, not just the changed span. Typing " a b "
                // saves "a b", while the field itself still shows the spaces.
                rowItem.setDesc(et_desc.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        et_desc.addTextChangedListener(watcher);
        // The tag is how the next bind of this recycled view finds this watcher and removes it.
        et_desc.setTag(watcher);
        // Replaced on each bind, so the control always carries the position currently shown in
        // this row.
        rldelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletefilepos = i;
                DeleteAlert(i);
            }
        });


        return itemView;
    }




    /**
     * Title-less and non-cancelable, so the dialog closes only through its cancel or delete
     * button.
     */
    private void DeleteAlert(int i){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.showmessage);

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tvmsg = dialog.findViewById(R.id.tvmsg);
        tv_title.setText("Delete");
        tvmsg.setText("Are you sure you want delete this?");

        Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
        Button btndelete = (Button) dialog.findViewById(R.id.btndelete);

        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Entries with a non-empty attach id are left in place; confirming only dismisses
                // the dialog. A removal is followed by notifyDataSetChanged so the list view
                // rebinds from the new count.
                if(listItems.get(deletefilepos).getAttechid().equals("")){
                    String filepath = listItems.get(deletefilepos).getFilespath();
                    Toast.makeText(context, "Detete File==>"+filepath, Toast.LENGTH_LONG).show();

                    docattechfile.attechfiledetailsarr.remove(deletefilepos) ;
                    choosefilewithdescadapter.this.notifyDataSetChanged();

                }
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Creates the spinner on first use and afterwards only re-shows it if hidden, so one instance
     * serves every call.
     */
    public void startProDialog(){
        if(progressDialog != null){

            if(progressDialog.isShowing() ==false){
                progressDialog.show();
            }
        }else{
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }




    }
    /**
     * Safe to call before any start: a null or hidden dialog is left alone, and the instance is
     * kept for reuse.
     */
    public void stopProDialog(){
        if(progressDialog != null){

            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }


    }

}
