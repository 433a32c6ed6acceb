// Stand-in for GiraffePlayer2 (not the real library): the player behind a VideoView. It decodes
// nothing; it holds the path, whether it is playing, the display model and the time played so far
// (as the current position), so the app's own logic runs.
package tcking.github.com.giraffeplayer2;

import android.os.SystemClock;

public class GiraffePlayer {
    private final VideoView videoView;
    private String path;
    private boolean playing;
    private long positionMs;
    private long playingSince;
    private int displayModel;

    GiraffePlayer(VideoView videoView) {
        this.videoView = videoView;
    }

    void setPath(String path) {
        stop();
        this.path = path;
    }

    /** Starts playing when a path is set. */
    public void start() {
        if (!playing && path != null && !path.isEmpty()) {
            playing = true;
            playingSince = SystemClock.uptimeMillis();
            videoView.invalidate();
        }
    }

    public void pause() {
        if (playing) {
            positionMs += SystemClock.uptimeMillis() - playingSince;
            playing = false;
            videoView.invalidate();
        }
    }

    /** Stops and goes back to the start. */
    public void stop() {
        playing = false;
        positionMs = 0;
        videoView.invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Milliseconds played since the start. */
    public int getCurrentPosition() {
        long ms = positionMs + (playing ? SystemClock.uptimeMillis() - playingSince : 0);
        return (int) ms;
    }

    public int getDisplayModel() {
        return displayModel;
    }

    public void setDisplayModel(int displayModel) {
        this.displayModel = displayModel;
    }
}
