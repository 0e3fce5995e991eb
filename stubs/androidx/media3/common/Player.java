// Stand-in for androidx.media3's Player (androidx is not served here): the media player that the
// host app hands in, with the members this library calls.
package androidx.media3.common;

public interface Player {
    int STATE_ENDED = 4;

    void release();

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }
    }
}
