/*
 * Shows a list of images full screen as a horizontal pager, one image per swipe. onCreate reads
 * the parcelable list and a start index from the intent, scrolls a horizontal layout manager to
 * that index, attaches a PagerSnapHelper, and hands the list and the EXTRA_DESC text to
 * ImageSlideAdapter. Tapping selectedImageView closes the screen. ShowImageIntents builds the
 * launching intent.
 */
package com.jalrivan.app.playAudioVideo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.binding.AbstractRecyclerImageBinding
import app.core.BaseActivity
import com.jalrivan.app.R
import mediaviewer.ImageSlideAdapter

class ShowImageWithTransParentBackground : BaseActivity() {

    lateinit var showImageWithTransparentBgBinding: AbstractRecyclerImageBinding
    var imageModels: ArrayList<Parcelable>? = null
    var index: Int = DEFAULT_INDEX

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showImageWithTransparentBgBinding = DataBindingUtil.setContentView(this, R.layout.show_image_with_transparent_bg)

        imageModels = intent.getParcelableArrayListExtra("EXTRA_IMAGE_MODEL")
        // Falls back to 0 when the extra is absent.
        index = intent.getIntExtra("index", DEFAULT_INDEX)

        val layoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
        showImageWithTransparentBgBinding.tagsRv.layoutManager = layoutManager
        // Called before an adapter is attached; the layout manager keeps the position as pending
        // and applies it on the first layout.
        showImageWithTransparentBgBinding.tagsRv.layoutManager ?.scrollToPosition(index)
        // Snaps each fling to a single item so the list behaves like a pager.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(showImageWithTransparentBgBinding.tagsRv)
        val desc = intent.getStringExtra("EXTRA_DESC")
        val adapter = ImageSlideAdapter(imageModels, desc)
        showImageWithTransparentBgBinding.tagsRv.adapter = adapter

        showImageWithTransparentBgBinding.selectedImageView.setOnClickListener { finish() }
    }

    object ShowImageIntents {

        /**
         * Always starts on the first image with the description "HighLights". The EXTRA_IMAGE,
         * EXTRA_CAPTION and EXTRA_TAGS extras are set to empty strings, and onCreate does not read
         * them.
         */
        fun createIntent(context: Context, highlights: ArrayList<Parcelable>?): Intent {
            val intent = Intent(context, ShowImageWithTransParentBackground::class.java)
            intent.putExtra("EXTRA_IMAGE", "")
            intent.putExtra("EXTRA_CAPTION", "")
            intent.putExtra("EXTRA_TAGS", "")
            intent.putExtra("EXTRA_DESC", "HighLights")
            intent.putParcelableArrayListExtra("EXTRA_IMAGE_MODEL" , highlights)
            intent.putExtra("index" , DEFAULT_INDEX)
            return intent
        }

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
