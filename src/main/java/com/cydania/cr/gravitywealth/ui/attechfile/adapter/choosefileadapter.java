/*
 * Backs a ListView of picked attachment files. Each row shows a file's name, its stored create
 * value and its size, and has a delete control. Tapping delete records the row's position in
 * deletefilepos and opens a confirmation dialog. Confirming removes the entry at that position
 * from docattechfile.attechfiledetailsarr, but only when the row's attach id is empty, and then
 * redraws the list. startProDialog and stopProDialog show and hide a spinner progress dialog,
 * reusing one lazily built instance.
 */
package com.cydania.cr.gravitywealth.ui.attechfile.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydania.cr.gravitywealth.ui.attechfile.docattechfile;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.valralix.studysmart.R;

import java.util.ArrayList;

public class choosefileadapter extends BaseAdapter {
    private Context context;
    private ArrayList<attechfiledetail> listItems;
    /**
     * Holds the item of the row most recently bound; every getView call overwrites it, so it says
     * nothing about the other rows.
     */
    private attechfiledetail item;
    ProgressDialog progressDialog;
    /**
     * Index of the row whose delete control was tapped last. The confirm handler in DeleteAlert
     * reads this field, not its own argument, so it must be set before that dialog is shown.
     */
    int deletefilepos=0;
    String filetype = "";
    String fileisupdate = "";
    public choosefileadapter(Context context, ArrayList<attechfiledetail> listItems,String filetype, String fileisupdate) {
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
        // Ids are plain positions, so they shift whenever an entry before them is removed.
        return position;
    }
    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // A recycled row is reused as it is, and only a fresh row is inflated. Passing null as the
        // parent means the root's layout params from the XML are not applied.
        if (itemView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = layoutInflater.inflate(R.layout.row_filelist, null);
        }
        // Views are looked up again on each bind because no holder is cached on the row.
        item = listItems.get(i);
        AppCompatTextView tv_filename   = (AppCompatTextView) itemView.findViewById(R.id.tv_filename);
        AppCompatTextView tv_filecreate   = (AppCompatTextView) itemView.findViewById(R.id.tv_filecreate);
        AppCompatTextView tv_filesize   = (AppCompatTextView) itemView.findViewById(R.id.tv_filesize);
        final RelativeLayout rldelete   = (RelativeLayout) itemView.findViewById(R.id.rldelete);



        tv_filename.setText(item.getFilename());
        tv_filecreate.setText(item.getFilecreate());
        tv_filesize.setText(item.getFilesize());

        // A new listener is set on each bind, so a recycled row's delete control always carries
        // the position it now shows. For example, a row reused for position 3 asks to delete index
        // 3.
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
     * Builds a title-less, non-cancelable confirm dialog from the showmessage layout, so the user
     * can only leave it through its two buttons.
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
               // Only entries with an empty attach id are removed; for any other entry, confirming
               // just closes the dialog. notifyDataSetChanged then makes the list query getCount
               // again and redraw its rows.
               if(listItems.get(deletefilepos).getAttechid().equals("")){
                   String filepath = listItems.get(deletefilepos).getFilespath();
                   Toast.makeText(context, "Detete File==>"+filepath, Toast.LENGTH_LONG).show();

                   docattechfile.attechfiledetailsarr.remove(deletefilepos) ;
                   choosefileadapter.this.notifyDataSetChanged();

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
     * Builds the spinner once and keeps it. Later calls only show it again if it is hidden, so
     * repeated calls reuse one dialog rather than stacking new ones.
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
     * Does nothing if startProDialog was never called or the dialog is already hidden. The
     * instance is kept so the next start can reuse it.
     */
    public void stopProDialog(){
        if(progressDialog != null){

            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }


    }

}
