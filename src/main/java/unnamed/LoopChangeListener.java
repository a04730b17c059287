package unnamed;

/**
 * Hears which loop PlaybackController plays (its loopListeners): the service's PlayerCallback and MainActivity's
 * metronomeListener.
 */
public interface LoopChangeListener {
    void onLoopChanged(String name);
}
