package unnamed

/**
 * The filters row's callback: a changed filter goes to MainActivity (drawer, favourites icon, BPM
 * lock) and to the adapter.
 */
class Dispatcher(@JvmField val value: LoopListAdapter) {

    fun onFilterChanged(state: LoopFilter) {
        val loopListAdapter = value
        val holder = loopListAdapter.listener
        // Without a host only the adapter is updated; the activity is left as it was.
        if (holder != null) {
            val mainActivity = holder.activity
            mainActivity.filterState = state
            mainActivity.applyFilterState(state)
            mainActivity.updateFavoriteIcon()
            // A locked BPM is unlocked once the filter has no BPM range left.
            if (mainActivity.bpmLocked && !state.hasBpmRange()) {
                mainActivity.unlockBpm()
            }
        }
        loopListAdapter.applyFilter(state)
    }
}
