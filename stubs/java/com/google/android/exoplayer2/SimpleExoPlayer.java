// Stand-in for ExoPlayer 2's SimpleExoPlayer (not the real library): decodes nothing; it keeps the
// state the app drives: the media source it was prepared with and whether it should play.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

public class SimpleExoPlayer {
    private ExtractorMediaSource mediaSource;
    private boolean playWhenReady;

    SimpleExoPlayer() {
    }

    public void prepare(ExtractorMediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    /** The source given to prepare, or null before it. */
    public ExtractorMediaSource getMediaSource() {
        return mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Lets go of the source; the player plays nothing after it. */
    public void release() {
        mediaSource = null;
        playWhenReady = false;
    }
}
