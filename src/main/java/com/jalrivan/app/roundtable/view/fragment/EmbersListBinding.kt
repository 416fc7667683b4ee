package com.jalrivan.app.roundtable.view.fragment

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The views of the embers and moderated feed screens, built in code: a [list] with a centred
 * [loadingIndicator] (also [progressBar]) over it.
 */
class EmbersListBinding(context: Context) {
    val root = FrameLayout(context)
    val list = RecyclerView(context)
    val loadingIndicator = ProgressBar(context)
    val progressBar: ProgressBar get() = loadingIndicator

    init {
        list.layoutManager = LinearLayoutManager(context)
        root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(loadingIndicator, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
