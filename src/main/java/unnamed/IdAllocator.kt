package unnamed

import kotlinx.coroutines.channels.ProducerScope

/**
 * [allocateId] - Takes the next id from the hub into [idCursor], sends [msg] and, if [isSkip],
 * reports it to the notifier with its hash and id.
 */
private suspend fun <T> ProducerScope<T?>.allocateId(idCursor: BeatCursor, hub: Hub, msg: T?, isSkip: Boolean) {
    idCursor.index = hub.idHolder().source.nextId.incrementAndGet()
    send(msg)
    // A null msg hashes to 0; the update carries the id allocated above.
    if (isSkip) hub.notifier.emit(Update(msg.hashCode(), idCursor.index, msg))
}
