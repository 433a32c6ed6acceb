/*
 * Shows questionfile attachments in row_submitattechfile rows, picking each row's icon from a MIME
 * type guessed from the file name. The list is kept by reference and indexed by adapter position
 * both for drawing and for the tap callback, so the caller finds the tapped file in its own
 * reference to the same list. submitattechadapter reuses this class unchanged.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.modal.questionfile;

import java.net.URLConnection;
import java.util.List;

/**
 * Attachments of an assignment or a concept content: file name and a type icon. A tap goes to the
 * listener with the row position; the caller opens the file.
 */
public class conceptattechfileadapter extends RecyclerView.Adapter<conceptattechfileadapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference; getItemCount reads its size on each call.
     */
    private List<questionfile> data;
    private customitemclicklistener listener;

    public conceptattechfileadapter(Context mcontext, List<questionfile> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = mcontext;
        this.listener = listener;
    }

    @Override
    public conceptattechfileadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_submitattechfile, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The guess uses only the name's extension: "photo.jpg" gives "image/jpeg" and picks the
        // image icon, while a name with no extension gives null.
        String filetype = URLConnection.guessContentTypeFromName(data.get(position).getFilename());
        // unknown file types fall back to the document icon
        if (filetype != null && filetype.startsWith("image")) {
            holder.img_filetype.setImageResource(R.drawable.icn_image);
        } else if (filetype != null && filetype.startsWith("video")) {
            holder.img_filetype.setImageResource(R.drawable.icn_video);
        } else {
            holder.img_filetype.setImageResource(R.drawable.icn_doc);
        }
        holder.tv_filename.setText(data.get(position).getFilename());
        // Only row_main receives the tap, not the whole item view, so the layout decides how much
        // of the row is clickable.
        holder.row_main.setOnClickListener(new View.OnClickListener() {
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
     * Views are looked up once per holder and reused on every later bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_filename;
        AppCompatImageView img_filetype;
        LinearLayout row_main;

        ViewHolder(View itemView) {
            super(itemView);
            tv_filename = itemView.findViewById(R.id.tv_filename);
            img_filetype = itemView.findViewById(R.id.img_filetype);
            row_main = itemView.findViewById(R.id.row_main);
        }
    }
}
