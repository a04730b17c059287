/*
 * Holds one service reference, final and set at construction, with no behaviour of its own here.
 */
package unnamed;

import com.zenririo.loopz.PlayingService;

/**
 * A service the notification receiver stops and reposts on the play/stop action.
 */
public final class ServiceListener {
    public final PlayingService service;

    public ServiceListener(PlayingService service) {
        this.service = service;
    }
}
