/*
 * Shows a list of attached question files as rows, each with the file name and a thumbnail or icon
 * chosen from the name's extension. Video-like names (.mp4, .mov, .3gp, .m4v, .m4a) and image
 * names (.jpeg, .jpg, .png) have their file URL loaded by Glide into the row image. A name ending
 * in .mp3 gets an audio icon, and any other name gets a document icon. A tap anywhere on a row is
 * passed to the supplied listener with that row's position.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.modal.questionfile;

import java.util.List;

import tcking.github.com.giraffeplayer2.VideoView;

public class uploadqueattechadapter extends RecyclerView.Adapter<uploadqueattechadapter.ViewHolder> {
    /**
     * The backing list is stored as given, not copied, so the caller must call a notify method
     * after changing it; getItemCount reads its size directly, so it must not be null.
     */
    private List<questionfile> data;
    private Context mContext;
    private customitemclicklistener listener;

    SimpleExoPlayer exoPlayer;

    @Override
    public uploadqueattechadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_uploadattechfile, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every bind reads the filename again, so it must be non-null for each item, or the
        // extension checks below fail.
        holder.tv_filename.setText(data.get(position).getFilename());

        // The position is captured when the row is bound, so the listener gets the index the row
        // had at that moment.
        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });

        String filetype = data.get(position).getFilename();
        // Matching ignores case because the name is lowercased first, so "Clip.MOV" takes this
        // branch just like "clip.mov"; the audio extension .m4a is grouped here with the video
        // types, not with .mp3.
        if (filetype.toString().toLowerCase().endsWith(".mp4") || filetype.toString().toLowerCase().endsWith(".mov")
        || filetype.toString().toLowerCase().endsWith(".3gp") || filetype.toString().toLowerCase().endsWith(".m4v") || filetype.toString().toLowerCase().endsWith(".m4a")){
            // The override caps the decoded image at 600 by 200 pixels, which keeps memory use
            // bounded for large video frames.
            Glide.with(mContext)
                    .load(data.get(position).getFileurl())//passing url here
                    .apply(new RequestOptions().override(600, 200))
                    .into(holder.img_filetype);
        }else {
            // A recycled row may still have a Glide request from an earlier video or image item,
            // and clearing it stops a late load from overwriting the icon set below.
            Glide.with(mContext).clear(holder.img_filetype);
            if (filetype.toString().toLowerCase().endsWith(".mp3")) {
                holder.img_filetype.setImageResource(R.drawable.ic_audio_attach);
            } else {
                if (filetype.toString().toLowerCase().endsWith(".jpeg") || filetype.toString().toLowerCase().endsWith(".jpg") || filetype.toString().toLowerCase().endsWith(".png")){
                    Glide.with(mContext)
                            .load(data.get(position).getFileurl())//passing url here
                            .apply(new RequestOptions().override(600, 200))
                            .into(holder.img_filetype);
                }else {
                    // This covers every remaining case, including names with no extension at all.
                    holder.img_filetype.setImageResource(R.drawable.ic_doc_attach);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The context is kept for the Glide requests made in onBindViewHolder.
     */
    public uploadqueattechadapter(Context mContext, List<questionfile> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Looks up each row view once per holder; binding only uses tv_filename, img_filetype and
     * row_main.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_filename;
        AppCompatImageView img_filetype;
        LinearLayout row_main, ll_other;
        VideoView vv_que_video;
        RelativeLayout rv_video_play, rv_mp3_play;
        PlayerView exoPlayerView;
        ViewHolder(View itemView) {
            super(itemView);
            tv_filename = (AppCompatTextView) itemView.findViewById(R.id.tv_filename);
            img_filetype = (AppCompatImageView) itemView.findViewById(R.id.img_filetype);
            row_main = (LinearLayout) itemView.findViewById(R.id.row_main);
            vv_que_video = (VideoView) itemView.findViewById(R.id.vv_que_video);
            rv_video_play = (RelativeLayout) itemView.findViewById(R.id.rv_video_play);
            rv_mp3_play = (RelativeLayout) itemView.findViewById(R.id.rv_mp3_play);
            ll_other = (LinearLayout) itemView.findViewById(R.id.ll_other);
            exoPlayerView = (PlayerView)itemView.findViewById(R.id.exo_player_view);
        }
    }

    private void PlayAttachVideo(String videourl, final VideoView videoview) {
    }

}
