/*
 * The field is public and mutable, so readers must treat null as no service, as
 * PlayingServiceConnection does.
 */
package unnamed;

import android.os.Binder;

import com.zenririo.loopz.PlayingService;

/**
 * PlayingService's binder; PlayingServiceConnection reads the service from it. release() clears the link.
 */
public final class ServiceBinder extends Binder {
    public PlayingService service;
}
