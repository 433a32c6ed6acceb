// Stand-in for ExoPlayer 2's DefaultTrackSelector (not the real library): there are no tracks to
// select since nothing is decoded; it only exists to be handed to ExoPlayerFactory.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory selectionFactory) {
    }
}
