/*
 * Lists the files attached to a question by name, each with a thumbnail chosen from the file
 * name's extension, and reports row taps to the caller's listener with the row position. Names
 * ending in .mp4, .mov, .3gp, .m4v, .m4a, .jpeg, .jpg or .png get a preview loaded through Glide
 * from getFileurl, with a requested size of 600 by 200 pixels. A name ending in .mp3 gets a fixed
 * audio icon, and every other name gets a document icon.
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

public class queattechadapter extends RecyclerView.Adapter<queattechadapter.ViewHolder> {

    private List<questionfile> data;
    private Context mContext;
    private customitemclicklistener listener;
    SimpleExoPlayer exoPlayer;


    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_filename;
        AppCompatImageView img_filetype;
        LinearLayout row_main;
        VideoView vv_que_video;
        RelativeLayout rv_video_play, rv_mp3_play;
        LinearLayout ll_other;
        PlayerView exoPlayerView;

        ViewHolder(View itemView) {
            super(itemView);
            tv_filename = (AppCompatTextView) itemView.findViewById(R.id.tv_filename);
            img_filetype = (AppCompatImageView) itemView.findViewById(R.id.img_filetype);
            row_main = (LinearLayout) itemView.findViewById(R.id.row_main);
            vv_que_video = (VideoView) itemView.findViewById(R.id.vv_que_video);
            rv_video_play = itemView.findViewById(R.id.rv_video_play);
            rv_mp3_play = itemView.findViewById(R.id.rv_mp3_play);
            ll_other = itemView.findViewById(R.id.ll_other);
            exoPlayerView = (PlayerView) itemView.findViewById(R.id.exo_player_view);
        }
    }


    /**
     * The list is kept by reference, so getItemCount and each bind read whatever the list holds at
     * that moment.
     */
    public queattechadapter(Context context, List<questionfile> activeList, customitemclicklistener clickListener) {
        this.data = activeList;
        this.mContext = context;
        this.listener = clickListener;
    }

    @Override
    public queattechadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attechfile, parent, false);
        return new queattechadapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final queattechadapter.ViewHolder holder, final int position) {
        holder.tv_filename.setText(data.get(position).getFilename());



        // The position is captured at bind time, so the listener must look it up in the same list
        // this adapter holds.
        holder.row_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });

        // Video and image files get a preview, audio and other files an icon
        String Filepath = data.get(position).getFilename();
        // The check lowercases the name first, so "Lesson.MOV" takes the preview branch. Only the
        // ending of the file name is checked, not the URL that is loaded.
        if (Filepath.toString().toLowerCase().endsWith(".mp4") || Filepath.toString().toLowerCase().endsWith(".mov") || Filepath.toString().toLowerCase().endsWith(".3gp") || Filepath.toString().toLowerCase().endsWith(".m4v") || Filepath.toString().toLowerCase().endsWith(".m4a")) {

            Glide.with(mContext)
                    .load(data.get(position).getFileurl())
                    .apply(new RequestOptions()
                            .override(600, 200))
                    .into(holder.img_filetype);

        } else if (Filepath.toString().toLowerCase().endsWith(".mp3")) {
            // Clearing cancels any Glide load still running for this recycled view, so a preview
            // started for an earlier row cannot later replace the audio icon.
            Glide.with(mContext).clear(holder.img_filetype);
            holder.img_filetype.setImageResource(R.drawable.ic_audio_attach);
        } else {
            if (Filepath.toString().toLowerCase().endsWith(".jpeg") || Filepath.toString().toLowerCase().endsWith(".jpg") || Filepath.toString().toLowerCase().endsWith(".png")) {
                Glide.with(mContext)
                        .load(data.get(position).getFileurl())
                        .apply(new RequestOptions()
                                .override(600, 200))
                        .into(holder.img_filetype);

            } else {
                // This clear does the same for the document icon, so a preview from the view's
                // previous row cannot overwrite it.
                Glide.with(mContext).clear(holder.img_filetype);
                holder.img_filetype.setImageResource(R.drawable.ic_doc_attach);
            }
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private void PlayAttachVideo(String filepath, VideoView videoview) {
    }
}
