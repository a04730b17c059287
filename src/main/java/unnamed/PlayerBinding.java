package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenririo.loopz.R;
import com.zenririo.loopz.ui.AutoResizeTextView;
import com.zenririo.loopz.ui.BpmSeekBar;
import com.zenririo.loopz.ui.ValueSeekBar;
import com.zenririo.loopz.ui.VectorToggleButton;

/**
 * View binding of R.layout.player, the sliding player panel: BPM and volume controls below the
 * player top bar.
 */
public final class PlayerBinding implements ViewBinding {
    public final View root;
    public final VectorToggleButton bpmLockButton;
    public final VectorToggleButton bpmPracticeImage;
    public final AutoResizeTextView bpmPracticeTextView;
    public final View defaultBpmIndicator;
    public final LinearLayout playerBodyContainer;
    public final PlayerTopBarBinding topBar;
    public final BpmSeekBar setBpmSlider;
    public final ValueSeekBar setVolumeSlider;
    public final VectorToggleButton tapBpmButton;
    public final VectorToggleButton volumeMuteButton;

    public PlayerBinding(View root, VectorToggleButton bpmLockButton, VectorToggleButton bpmPracticeImage,
            AutoResizeTextView bpmPracticeTextView, View defaultBpmIndicator, LinearLayout playerBodyContainer,
            PlayerTopBarBinding topBar, BpmSeekBar setBpmSlider, ValueSeekBar setVolumeSlider,
            VectorToggleButton tapBpmButton, VectorToggleButton volumeMuteButton) {
        this.root = root;
        this.bpmLockButton = bpmLockButton;
        this.bpmPracticeImage = bpmPracticeImage;
        this.bpmPracticeTextView = bpmPracticeTextView;
        this.defaultBpmIndicator = defaultBpmIndicator;
        this.playerBodyContainer = playerBodyContainer;
        this.topBar = topBar;
        this.setBpmSlider = setBpmSlider;
        this.setVolumeSlider = setVolumeSlider;
        this.tapBpmButton = tapBpmButton;
        this.volumeMuteButton = volumeMuteButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static PlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlayerBinding bind(View playerView) {
        // Some views are only checked for presence and are
        // not stored in any binding. The layout must still
        // contain them, or onCreate stops with a
        // missing-view message.
        int i3 = R.id.bpm_container_frame_layout;
        if (((FrameLayout) pd0.r(
                playerView,
                i3
        )) != null) {
            i3 = R.id.bpmLockButton;
            VectorToggleButton vectorToggleButton = (VectorToggleButton) pd0.r(
                    playerView,
                    i3
            );
            if (vectorToggleButton != null) {
                i3 = R.id.bpm_minus_button;
                if (((VectorToggleButton) pd0.r(
                        playerView,
                        i3
                )) != null) {
                    i3 = R.id.bpm_plus_button;
                    if (((VectorToggleButton) pd0.r(
                            playerView,
                            i3
                    )) != null) {
                        i3 = R.id.bpmPracticeImage;
                        VectorToggleButton vectorToggleButton4 = (VectorToggleButton) pd0.r(
                                playerView,
                                i3
                        );
                        if (vectorToggleButton4 != null) {
                            i3 = R.id.bpmPracticeTextView;
                            AutoResizeTextView autoResizeTextView = (AutoResizeTextView) pd0.r(
                                    playerView,
                                    i3
                            );
                            if (autoResizeTextView != null) {
                                i3 = R.id.defaultBpmIndicator;
                                View defaultBpmIndicator = pd0.r(
                                        playerView,
                                        i3
                                );
                                if (defaultBpmIndicator != null) {
                                    i3 = R.id.gain_minus_button;
                                    if (((VectorToggleButton) pd0.r(
                                            playerView,
                                            i3
                                    )) != null) {
                                        i3 = R.id.gain_plus_button;
                                        if (((VectorToggleButton) pd0.r(
                                                playerView,
                                                i3
                                        )) != null) {
                                            i3 = R.id.playerBodyContainer;
                                            LinearLayout linearLayout = (LinearLayout) pd0.r(
                                                    playerView,
                                                    i3
                                            );
                                            if (linearLayout != null) {
                                                i3 = R.id.player_content_linear_layout;
                                                if (((LinearLayout) pd0.r(
                                                        playerView,
                                                        i3
                                                )) != null) {
                                                    i3 = R.id.player_top_bar;
                                                    View topBarView = pd0.r(
                                                            playerView,
                                                            i3
                                                    );
                                                    if (topBarView != null) {
                                                        PlayerTopBarBinding topBarBinding = PlayerTopBarBinding.bind(topBarView);
                                                        i3 = R.id.popup_bpm_slider;
                                                        if (((RelativeLayout) pd0.r(
                                                                playerView,
                                                                i3
                                                        )) != null) {
                                                            i3 = R.id.popup_bpm_text_view;
                                                            if (((TextView) pd0.r(
                                                                    playerView,
                                                                    i3
                                                            )) != null) {
                                                                i3 = R.id.practiceContainer;
                                                                if (((LinearLayout) pd0.r(
                                                                        playerView,
                                                                        i3
                                                                )) != null) {
                                                                    i3 = R.id.setBpmSlider;
                                                                    BpmSeekBar bpmSeekBar = (BpmSeekBar) pd0.r(
                                                                            playerView,
                                                                            i3
                                                                    );
                                                                    if (bpmSeekBar != null) {
                                                                        i3 = R.id.setVolumeSlider;
                                                                        ValueSeekBar valueSeekBar = (ValueSeekBar) pd0.r(
                                                                                playerView,
                                                                                i3
                                                                        );
                                                                        if (valueSeekBar != null) {
                                                                            i3 = R.id.tapBpmButton;
                                                                            VectorToggleButton vectorToggleButton8 = (VectorToggleButton) pd0.r(
                                                                                    playerView,
                                                                                    i3
                                                                            );
                                                                            if (vectorToggleButton8 != null) {
                                                                                i3 = R.id.volumeMuteButton;
                                                                                VectorToggleButton vectorToggleButton9 = (VectorToggleButton) pd0.r(
                                                                                        playerView,
                                                                                        i3
                                                                                );
                                                                                if (vectorToggleButton9 != null) {
                                                                                    return new PlayerBinding(
                                                                                            playerView,
                                                                                            vectorToggleButton,
                                                                                            vectorToggleButton4,
                                                                                            autoResizeTextView,
                                                                                            defaultBpmIndicator,
                                                                                            linearLayout,
                                                                                            topBarBinding,
                                                                                            bpmSeekBar,
                                                                                            valueSeekBar,
                                                                                            vectorToggleButton8,
                                                                                            vectorToggleButton9
                                                                                    );
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        xx.i("Missing required view with ID: ".concat(playerView.getResources().getResourceName(i3)));
        return null;
    }
}
