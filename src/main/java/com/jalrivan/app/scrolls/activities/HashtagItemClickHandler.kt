package com.jalrivan.app.scrolls.activities

import android.content.Intent
import app.core.AppState
import app.hashtag.HashTagLocationVideo

/** A tap on a top post of a hashtag page opens the hashtag's scrolls at that video. */
class HashtagItemClickHandler(private val activity: HashtagDetailsActivity) : (HashTagLocationVideo) -> Unit {
    override fun invoke(video: HashTagLocationVideo) {
        val intent = Intent(activity, ScrollsActivity::class.java)
        intent.putExtra("redirectVideoID", video.videoId)
        intent.putExtra("share1", false)
        intent.putExtra("name_k3", AppState.SCREEN_HASHTAG)
        intent.putExtra("MAIN_NAME", activity.hashtag)
        activity.startActivity(intent)
    }
}
