/*
 * Plays a remote media file with ExoPlayer. onCreate builds the player, points it at the address
 * from prefs and starts playback. onPause pauses the player, and onDestroy detaches and releases
 * it. Both Back and the on-screen back control go to the admin home screen instead of just
 * closing.
 */
package com.valralix.skoolappbusiness.skoolappproject.viewattach;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

/**
 * Plays the video or audio attachment whose address is in pref "webURL", with the title in
 * "webtitle". The practice screens open it through Functions.setNextActivity, which finishes the
 * screens below, so Back leads to the home screen.
 */
public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    AppCompatTextView tvtitle;
    PlayerView exoPlayerView;
    SimpleExoPlayer exoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);
        Shared.activity = this;
        rlback = findViewById(R.id.rlback);
        tvtitle = findViewById(R.id.tvtitle);
        exoPlayerView = findViewById(R.id.exo_player_view);
        tvtitle.setText(Shared.getString("webtitle"));
        rlback.setOnClickListener(this);

        // The bandwidth meter feeds AdaptiveTrackSelection, which chooses among tracks by measured
        // bandwidth when a source offers several.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this,
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
        // "exoplayer_video" is the user agent sent with each HTTP request for the media.
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // ExtractorMediaSource reads a single progressive file; the two nulls leave it without an
        // event handler or listener, so load errors are not reported here.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(Shared.getString("webURL")), dataSourceFactory, extractorsFactory, null, null);
        exoPlayerView.setPlayer(exoPlayer);
        exoPlayer.prepare(mediaSource);
        // Starts playback as soon as enough is buffered, without a tap.
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses without releasing, so the position is kept while the screen is hidden.
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        // The view is detached before release so it no longer holds a released player; super runs
        // last, after the player is gone.
        exoPlayerView.setPlayer(null);
        exoPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, which would only finish this screen; the target is
        // always AdminHomescreen.
        Functions.setNextActivity(this, AdminHomescreen.class);
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            onBackPressed();
        }
    }
}
