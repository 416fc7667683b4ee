/*
 * Forwards a vote moving from one option to another to handlePollClick, but only while the
 * activity has a pollAdapter; null arguments throw.
 */
package com.jalrivan.app.roundtable.activities

import com.jalrivan.app.api.PostItem

class PollVoteFunction(private val recordings: PlayRTRecordings) : (PostItem?, Int?, Int?) -> Unit {
    override fun invoke(post: PostItem?, fromOption: Int?, toOption: Int?) {
        recordings.pollAdapter?.let { recordings.handlePollClick(fromOption!!, toOption!!, post!!) }
    }
}
