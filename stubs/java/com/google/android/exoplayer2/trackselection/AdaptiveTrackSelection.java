// Stand-in for ExoPlayer 2's AdaptiveTrackSelection (not the real library): only its Factory is
// used, to build a DefaultTrackSelector; nothing is decoded, so there is nothing to adapt.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {
    public static class Factory {
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
