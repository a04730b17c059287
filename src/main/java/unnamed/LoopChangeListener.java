package unnamed;

/**
 * Hears which loop PlaybackController plays (its loopListeners): the service's PlayerCallback and MainActivity's
 * loopListener.
 */
public interface LoopChangeListener {
    void onLoopChanged(String name);
}
