package player;

import android.media.PlaybackParams;

/**
 * Makes the PlaybackParams that PlayerServiceForListenCourse sets its speed on (API 23 and up).
 */
public class PlaybackParamsFactory {

    public static PlaybackParams create() {
        return new PlaybackParams();
    }
}
