package com.jalrivan.app.scrolls.activities

import android.content.Intent
import app.core.AppState
import app.hashtag.HashTagLocationVideo

/** A tap on a top post of a location page opens the location's scrolls at that video. */
class LocationItemClickHandler(private val activity: LocationDetailsActivity) : (HashTagLocationVideo) -> Unit {
    override fun invoke(video: HashTagLocationVideo) {
        val intent = Intent(activity, ScrollsActivity::class.java)
        intent.putExtra("redirectVideoID", video.videoId)
        intent.putExtra("share1", false)
        intent.putExtra("name_k3", AppState.SCREEN_LOCATION)
        intent.putExtra("MAIN_NAME", activity.location)
        activity.startActivity(intent)
    }
}
