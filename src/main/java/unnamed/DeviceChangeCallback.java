/*
 * Bridges the platform's audio device callbacks to AudioOutputController: additions and removals
 * both trigger the same static check, and the device arrays are ignored.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

/**
 * Hands every change of the audio devices to AudioOutputController.onDevicesChanged, which stops
 * the metronome when the output set differs from the one it started on.
 */
public final class DeviceChangeCallback extends AudioDeviceCallback {
    /**
     * The controller passed to the static check on every device change.
     */
    public final AudioOutputController controller;

    public DeviceChangeCallback(AudioOutputController controller) {
        this.controller = controller;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        AudioOutputController.onDevicesChanged(controller);
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        AudioOutputController.onDevicesChanged(controller);
    }
}
