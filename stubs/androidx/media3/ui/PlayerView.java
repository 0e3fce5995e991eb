// Stand-in for androidx.media3's PlayerView (androidx is not served here): a view that shows one
// Player.
package androidx.media3.ui;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    private Player player;

    public PlayerView(Context context) {
        super(context);
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Only stores the player, unlike media3, which also connects it to the view.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }
}
