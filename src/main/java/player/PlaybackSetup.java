package player;

/**
 * Called by PlayerServiceForListenCourse before it builds PlaybackParams (API 23 and up); there is
 * nothing to set up beforehand.
 */
public class PlaybackSetup {

    public static void prepare() {
    }
}
