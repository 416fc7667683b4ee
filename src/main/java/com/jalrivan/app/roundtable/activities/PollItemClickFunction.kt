/*
 * Forwards a poll item tap to handlePollClick with the fixed second argument 238; a null post or
 * position throws.
 */
package com.jalrivan.app.roundtable.activities

import com.jalrivan.app.api.PostItem

class PollItemClickFunction(private val recordings: PlayRTRecordings) : (PostItem?, Int?) -> Unit {
    override fun invoke(post: PostItem?, optionPosition: Int?) {
        recordings.handlePollClick(optionPosition!!, 238, post!!)
    }
}
