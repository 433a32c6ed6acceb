// Stand-in for ExoPlayer 2's DefaultBandwidthMeter (not the real library): nothing is streamed, so
// it measures nothing; it only exists to be handed to AdaptiveTrackSelection.Factory.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
