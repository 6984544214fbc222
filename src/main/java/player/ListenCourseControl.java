/*
 * Implementations supply the four abstract calls; load and start only forward to play and resume.
 */
package player;

import android.widget.ImageView;

/**
 * What ListenCourceActivity asks of PlayerServiceForListenCourse's binder.
 */
public interface ListenCourseControl {

    void seekTo(int position);

    void resume();

    void pause();

    /**
     * The track list arrives as one String; the button is handed over with it.
     */
    void play(String list, float speed, ImageView playButton);

    // The activity loads a track with load() and starts it with start(): play() already starts
    // the track, and start() goes on after a pause.
    default void load(String list, float speed, ImageView playButton) {
        play(list, speed, playButton);
    }

    default void start() {
        resume();
    }
}
