package host;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Part of the Android host that Robolectric plays: a device's MediaPlayer keeps the PlaybackParams
 * (the playback speed) the app sets and hands them out again; Robolectric's shadow has none. Named in
 * robolectric.properties, so every test and the start run get it.
 */
@Implements(MediaPlayer.class)
public class PlaybackSpeedMediaPlayer extends ShadowMediaPlayer {
    private PlaybackParams params = new PlaybackParams();

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        // Stores the params unchecked; a device's MediaPlayer throws IllegalStateException when it
        // is not initialized or has been released.
        this.params = params;
    }
}
