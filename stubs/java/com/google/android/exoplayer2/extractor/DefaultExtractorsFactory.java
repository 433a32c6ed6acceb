// Stand-in for ExoPlayer 2's DefaultExtractorsFactory (not the real library): nothing is decoded, so
// it extracts nothing; it only exists to be handed to ExtractorMediaSource.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
