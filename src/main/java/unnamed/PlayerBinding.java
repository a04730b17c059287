/*
 * Holds references to the player panel's views so code reads them without lookups. MainScreenSetup
 * reveals playerBodyContainer and rounds topBar's play button circle. It gives setVolumeSlider and
 * volumeMuteButton to the volume control, appends a BPM listener to setBpmSlider and routes
 * tapBpmButton to the activity's tap handler. The BPM lock, practice and default-indicator views
 * are not touched there. Every field is final, so a freshly inflated layout needs a new binding.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.zenririo.loopz.ui.AutoResizeTextView;
import com.zenririo.loopz.ui.BpmSeekBar;
import com.zenririo.loopz.ui.ValueSeekBar;
import com.zenririo.loopz.ui.VectorToggleButton;

/**
 * View binding of R.layout.player, the sliding player panel: BPM and volume controls below the
 * player top bar; MainActivity.onCreate looks the views up.
 */
public final class PlayerBinding {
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

    public PlayerBinding(VectorToggleButton bpmLockButton, VectorToggleButton bpmPracticeImage,
            AutoResizeTextView bpmPracticeTextView, View defaultBpmIndicator, LinearLayout playerBodyContainer,
            PlayerTopBarBinding topBar, BpmSeekBar setBpmSlider, ValueSeekBar setVolumeSlider,
            VectorToggleButton tapBpmButton, VectorToggleButton volumeMuteButton) {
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
}
