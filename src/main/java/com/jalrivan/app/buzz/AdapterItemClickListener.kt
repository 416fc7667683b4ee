/*
 * Handles a row click by doing one of two things to the adapter given at construction: removing an
 * option text and reporting the change, or passing the row's user to the follow callback. The
 * chosen constructor fixes the action code and the position, and onClick branches on that code and
 * casts the stored adapter back to the matching type.
 */
package com.jalrivan.app.buzz

import android.view.View
import app.follow.FollowersAdapter
import log.Logger

/**
 * The constructor chosen fixes the action. OptionsAdapter gives 0, which removes an option.
 * FollowersAdapter gives 1, which follows the row's user.
 */
class AdapterItemClickListener : View.OnClickListener {
    private var mPositionIndex: Int = -1
    private var mClickAction: Int = -1
    private var mAdapterObject: Any? = null

    // Constroctur for Poling Options.
    constructor(
        adapterObject: OptionsAdapter,
        positionIndex: Int
    ) {
        mPositionIndex = positionIndex
        mAdapterObject = adapterObject
        mClickAction = 0
    }

    // Constroctoring Follow Option.
    constructor(
        positionIndex: Int,
        adapterObject: FollowersAdapter
    ) {
        mPositionIndex = positionIndex
        mAdapterObject = adapterObject
        mClickAction = 1
    }

    override fun onClick(view: View?) {
        if (mClickAction == 0) {
            mAdapterObject?.let {
                val adapter = it as OptionsAdapter

                val optionItems = adapter.optionTexts
                // The removal runs only when the position is inside the list. With size 3,
                // position 2 passes (3 >= 3) but position 3 is skipped. The listener is notified
                // in both cases.
                if (optionItems.size >= mPositionIndex + 1) {
                    optionItems.removeAt(mPositionIndex)
                }
                adapter.listener.onOptionsChanged(mPositionIndex, adapter.options)
            }
        }
        if (mClickAction == 1) {
            mAdapterObject?.let {
                val adapter = it as FollowersAdapter
                Logger.log("mClickListener : btnFollow adapterPos >> $mPositionIndex ")
                val followUser = adapter.items[mPositionIndex]
                adapter.listener.onFollowClick(followUser, mPositionIndex)
            }
        }
    }
}
