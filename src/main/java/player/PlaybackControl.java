/*
 * Six calls with no defaults, so every implementing binder must provide stop and release along
 * with the transport calls.
 */
package player;

/**
 * What LessonDetailActivity and BaseActivity ask of PlayerService's binder.
 */
public interface PlaybackControl {

    void seekTo(int position);

    void resume();

    void pause();

    void play(String list, float speed);

    void stop();

    void release();
}
