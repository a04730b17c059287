/*
 * Propagates a changed LoopFilter: the hosting activity stores and shows it and may unlock the
 * BPM, then the adapter re-filters the list.
 */
package unnamed

/**
 * The filters row's callback: a changed filter goes to MainActivity (drawer, favourites icon, BPM
 * lock) and to the adapter.
 */
class FilterChangeCallback(@JvmField val adapter: LoopListAdapter) {

    fun onFilterChanged(filter: LoopFilter) {
        val listener = adapter.listener
        // Without a host only the adapter is updated; the activity is left as it was.
        if (listener != null) {
            val mainActivity = listener.activity
            // Stored before applyFilterState runs, so the activity's saved filter is the one being
            // shown.
            mainActivity.filterState = filter
            mainActivity.applyFilterState(filter)
            mainActivity.updateFavoriteIcon()
            // A locked BPM is unlocked once the filter has no BPM range left.
            if (mainActivity.bpmLocked && !filter.hasBpmRange()) {
                mainActivity.unlockBpm()
            }
        }
        adapter.applyFilter(filter)
    }
}
