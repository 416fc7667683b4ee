package com.jalrivan.app.roundtable.view.fragment

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChatViewBinding
import app.binding.ControlsBinding
import app.util3.Analytics
import com.jalrivan.app.api.Post
import com.jalrivan.app.roundtable.BroadcastMessageAdapter
import domain.model.LibRtPostData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// The room's event collector and clock read these under their own names; each is a view or field
// the classes already have.

/** The moderator panel's chat badge, revealed when a panelist chat message arrives. */
val ControlsBinding.moreIcon: AppCompatImageView get() = chatBadge

/** The chat panel's message list. */
val ChatViewBinding.chatRecycler: RecyclerView get() = messagesView

/** The post's author (the JSON object "user"). */
val LibRtPostData.userData: LibRtPostData.UserData get() = userdata

/** The wildcard posts the strip shows. */
val BroadcastMessageAdapter.items: ArrayList<Post> get() = posts

/**
 * Counts from [start] by [step] once a second. A countdown (negative [step]) ends once it has
 * emitted 0 or less.
 */
fun Analytics.Companion.sampleFlow(start: Long, step: Long): Flow<Long> = flow {
    var value = start
    while (true) {
        emit(value)
        if (step < 0 && value <= 0) break
        delay(1000)
        value += step
    }
}
