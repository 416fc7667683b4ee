package com.jalrivan.app.showcase

import androidx.lifecycle.Observer
import com.jalrivan.app.utils.PrefsHelper

class ShowcaseListObserver(
    val activity: ShowcaseListActivity,
    val position: Int
) : Observer<Any?> {
    /**
     * The cast throws if any value other than ShowcaseHighlightsApiResponse is emitted. On success it flags the
     * profile page for refresh and redraws the toggled row.
     */
    override fun onChanged(response: Any?) {
        response as ShowcaseHighlightsApiResponse
        PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
        activity.showcaseListAdapter.notifyItemChanged(position)
    }
}
