/*
 * Runnable that, when run, reports a playback event with code 1006 through the owner's
 * EventDispatcher, carrying the status and start and end times captured at construction.
 */
package unnamed;

import com.google.common.collect.Iterables;

public final class PlaybackEventPoster implements Runnable {
    public final NotificationHost owner;
    public final long startMs;
    public final long endMs;
    public final int status;

    public PlaybackEventPoster(NotificationHost notificationHost, int status, long startMs, long endMs) {
        this.owner = notificationHost;
        this.status = status;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public final void run() {
        EventDispatcher eventDispatcher = this.owner.eventDispatcher;
        PlaybackQueue playbackQueue = eventDispatcher.queue;
        QueueEntry queueEntry = null;
        // With an empty queue the entry stays null, so the event time is created without a queue
        // entry.
        if (!playbackQueue.entries.isEmpty()) {
            queueEntry = (QueueEntry) Iterables.c(playbackQueue.entries);
        }
        EventTime eventTime = eventDispatcher.createEventTime(queueEntry);
        eventDispatcher.sendEvent(eventTime, 1006, new PlaybackEvent(eventTime, this.status, this.startMs, this.endMs));
    }
}
