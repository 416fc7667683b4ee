package com.jalrivan.app.allhomevideos.adapter

import android.content.Context
import android.content.Intent
import app.category.ShortVideosData
import com.jalrivan.app.scrolls.activities.ScrollsActivity

/** Opens the scrolls player at [video], as the profile snippets do, for the home screen. */
fun openShortVideo(context: Context, video: ShortVideosData) {
    val intent = Intent(context, ScrollsActivity::class.java)
    intent.putExtra("redirectVideoID", video.Id)
    intent.putExtra("share1", false)
    intent.putExtra("name_k3", "HOME")
    context.startActivity(intent)
}
