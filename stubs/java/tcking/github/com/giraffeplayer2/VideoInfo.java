// Stand-in for GiraffePlayer2 (not the real library): the display settings of one VideoView.
package tcking.github.com.giraffeplayer2;

public class VideoInfo {
    private boolean portraitWhenFullScreen = true;

    public VideoInfo setPortraitWhenFullScreen(boolean portraitWhenFullScreen) {
        this.portraitWhenFullScreen = portraitWhenFullScreen;
        return this;
    }

    public boolean isPortraitWhenFullScreen() {
        return portraitWhenFullScreen;
    }
}
