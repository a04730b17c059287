package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;

import com.zenririo.loopz.R;
import com.zenririo.loopz.ui.AutoResizeTextView;
import com.zenririo.loopz.ui.VectorToggleButton;

/**
 * View binding of R.layout.player_top_bar: the strip of the player panel that stays visible when
 * the panel is collapsed.
 */
public final class PlayerTopBarBinding implements ViewBinding {
    public final View root;
    public final ImageButton moreContentIndicator;
    public final ImageView playButtonCircle;
    public final VectorToggleButton playStopIcon;
    public final PlayerControlView playerControlView;
    public final AutoResizeTextView playingLoopNameTextView;

    public PlayerTopBarBinding(View root, ImageButton moreContentIndicator, ImageView playButtonCircle,
            VectorToggleButton playStopIcon, PlayerControlView playerControlView,
            AutoResizeTextView playingLoopNameTextView) {
        this.root = root;
        this.moreContentIndicator = moreContentIndicator;
        this.playButtonCircle = playButtonCircle;
        this.playStopIcon = playStopIcon;
        this.playerControlView = playerControlView;
        this.playingLoopNameTextView = playingLoopNameTextView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static PlayerTopBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlayerTopBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.player_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlayerTopBarBinding bind(View topBarView) {
        int i4 = R.id.moreContentIndicator;
        ImageButton imageButton = (ImageButton) pd0.r(
                topBarView,
                i4
        );
        if (imageButton != null) {
            i4 = R.id.playButtonCircle;
            ImageView imageView = (ImageView) pd0.r(
                    topBarView,
                    i4
            );
            if (imageView != null) {
                i4 = R.id.play_button_relative_layout;
                if (((RelativeLayout) pd0.r(
                        topBarView,
                        i4
                )) != null) {
                    i4 = R.id.playStopIcon;
                    VectorToggleButton vectorToggleButton7 = (VectorToggleButton) pd0.r(
                            topBarView,
                            i4
                    );
                    if (vectorToggleButton7 != null) {
                        i4 = R.id.playerControlView;
                        PlayerControlView playerControlView = (PlayerControlView) pd0.r(
                                topBarView,
                                i4
                        );
                        if (playerControlView != null) {
                            i4 = R.id.playingLoopNameTextView;
                            AutoResizeTextView autoResizeTextView2 = (AutoResizeTextView) pd0.r(
                                    topBarView,
                                    i4
                            );
                            if (autoResizeTextView2 != null) {
                                i4 = R.id.purple_bar;
                                if (((RelativeLayout) pd0.r(
                                        topBarView,
                                        i4
                                )) != null) {
                                    return new PlayerTopBarBinding(
                                            topBarView,
                                            imageButton,
                                            imageView,
                                            vectorToggleButton7,
                                            playerControlView,
                                            autoResizeTextView2
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        xx.i("Missing required view with ID: ".concat(topBarView.getResources().getResourceName(i4)));
        return null;
    }
}
