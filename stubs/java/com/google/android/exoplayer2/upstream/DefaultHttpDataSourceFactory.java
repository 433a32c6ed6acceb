// Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory (not the real library): nothing is loaded,
// so the user agent is not used; it only exists to be handed to ExtractorMediaSource.
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory {
    public DefaultHttpDataSourceFactory(String userAgent) {
    }
}
