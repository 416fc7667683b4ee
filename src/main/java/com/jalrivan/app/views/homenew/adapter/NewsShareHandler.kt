package com.jalrivan.app.views.homenew.adapter

import android.content.Context
import app.util5.AppUtils
import com.jalrivan.app.api.PostRecord
import sharing.doshare

/** Shares a news item's link through the system share sheet. */
fun v2ShareHandler(item: PostRecord, context: Context) {
    doshare(context, AppUtils.getPostShareUrl(item.type, item.id))
}
