/*
 * Holds the five views of the player panel's top strip as final fields, set once by the
 * constructor and read by other code. PlayingServiceConnection, for one, writes the playing loop's
 * name into playingLoopNameTextView and sets playStopIcon from the controller's play state. It
 * also attaches the PlaybackController's player to playerControlView.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.media3.ui.PlayerControlView;

import com.zenririo.loopz.ui.AutoResizeTextView;
import com.zenririo.loopz.ui.VectorToggleButton;

/**
 * View binding of R.layout.player_top_bar, the strip of the player panel that stays visible while
 * the panel is collapsed; MainActivity.onCreate looks the views up.
 */
public final class PlayerTopBarBinding {
    public final ImageButton moreContentIndicator;
    public final ImageView playButtonCircle;
    public final VectorToggleButton playStopIcon;
    public final PlayerControlView playerControlView;
    public final AutoResizeTextView playingLoopNameTextView;

    /**
     * Stores each view as passed, without checks, so a null argument only surfaces when some
     * caller uses that field.
     */
    public PlayerTopBarBinding(ImageButton moreContentIndicator, ImageView playButtonCircle,
            VectorToggleButton playStopIcon, PlayerControlView playerControlView,
            AutoResizeTextView playingLoopNameTextView) {
        this.moreContentIndicator = moreContentIndicator;
        this.playButtonCircle = playButtonCircle;
        this.playStopIcon = playStopIcon;
        this.playerControlView = playerControlView;
        this.playingLoopNameTextView = playingLoopNameTextView;
    }
}
