// Stand-in for GiraffePlayer2's VideoView (not the real library): a FrameLayout holding a cover
// ImageView and a GiraffePlayer. It does not decode video: it holds the path and the play state.
// A tap starts or pauses the player; a play mark is drawn over the cover while a video is set
// and not playing.
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VideoView extends FrameLayout {
    private final ImageView coverView;
    private final GiraffePlayer player = new GiraffePlayer(this);
    private final VideoInfo videoInfo = new VideoInfo();
    private String videoPath;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        });
    }

    /** Sets the video; any playing one stops. */
    public VideoView setVideoPath(String path) {
        videoPath = path;
        player.setPath(path);
        return this;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public GiraffePlayer getPlayer() {
        return player;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public ImageView getCoverView() {
        return coverView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (videoPath == null || videoPath.isEmpty() || player.isPlaying()) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 6f;
        paint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawCircle(cx, cy, r, paint);
        Path triangle = new Path();
        triangle.moveTo(cx - r / 3f, cy - r / 2f);
        triangle.lineTo(cx + r / 2f, cy);
        triangle.lineTo(cx - r / 3f, cy + r / 2f);
        triangle.close();
        paint.setColor(Color.WHITE);
        canvas.drawPath(triangle, paint);
    }
}
