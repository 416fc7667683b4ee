/*
 * Draws a link preview from the values a LinkPreviewFetcher left on the PlayRTRecordings activity.
 * When an image URL is present, it moves the guideline to full width for YouTube images and in-app
 * or localhost links, and to half width otherwise. It then inflates an image cell into the media
 * layout, loads the image with Glide, and writes the site name, title and description as one line
 * of text. When there is no image URL, only the guideline moves, to full width.
 */
package com.jalrivan.app.roundtable.activities

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Guideline
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.profile.adapter.ItemClickListener
import com.luseen.autolinklibrary.AutoLinkTextView
import log.Logger
import app.util5.AppUtils

class LinkPreviewRenderer(
    private val recordings: PlayRTRecordings,
    private val text: String,
    private val guideline: Guideline,
    private val mediaLayout: LinearLayout,
    private val descriptionView: AutoLinkTextView,
    private val fetcher: LinkPreviewFetcher
) : Runnable {

    override fun run() {

        val imageUrl = recordings.imageUrl
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Logger.debug(("imageUrl >> " + recordings.imageUrl))
            // The YouTube checks look at the image URL, while the in-app and localhost checks look
            // at the post text.
            if (imageUrl.contains("youtube")
                || imageUrl.contains("youtu.be")
                || text.contains("https://www.social-app.example/roundtable?id=")
                || text.contains("https://www.social-app.example/post/")
                || text.contains("https://www.social-app.example/profile")
                || text.contains("http://localhost")
            ) { // YouTube and in-app links take the full width
                guideline.setGuidelinePercent(1f)
            } else {
                guideline.setGuidelinePercent(0.5f)
            }
            val mediaView = LayoutInflater.from(mediaLayout.context)
                .inflate(R.layout.post_image_cell, mediaLayout, false)
            val imgView = mediaView.findViewById<View>(R.id.post_image) as ImageView
            val appCon = recordings.applicationContext
            // Glide is bound to the application context, not the activity, so this load does not
            // follow the activity's lifecycle.
            Glide.with(appCon).load(recordings.imageUrl).into(imgView)
            AppUtils.showIfNotNull(mediaLayout)
            // Each run adds one more cell to mediaLayout; existing children are not removed first.
            mediaLayout.addView(mediaView)
            val siteDesc = recordings.siteName + " " + recordings.siteTitle + " " + recordings.siteDescription
            descriptionView.setText(siteDesc)

            // A tap on the image goes to ItemClickListener with the value 4 and the fetcher, whose
            // pageUrl holds the previewed link.
            imgView.setOnClickListener(ItemClickListener(4, recordings, mediaLayout, fetcher))
        } else {
            guideline.setGuidelinePercent(1f)
        }
    }
}
