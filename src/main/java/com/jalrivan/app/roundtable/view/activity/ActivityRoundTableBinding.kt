/*
 * Binds R.layout.activity_round_table by hand for RoundTableActivity. inflate builds the root,
 * then binds each of the two included toolbars with RoundTableToolbarBinding and finds the
 * fragment container. Each field is fixed when the binding is built.
 */
package com.jalrivan.app.roundtable.view.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.jalrivan.app.R

/**
 * View binding of R.layout.activity_round_table: the room's two toolbars (the default one shown
 * before the room details load, and the room toolbar) over the fragment container.
 */
class ActivityRoundTableBinding private constructor(
    private val rootView: LinearLayout,
    val defaultToolbar: RoundTableToolbarBinding,
    val toolbar: RoundTableToolbarBinding,
    val container: FrameLayout
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityRoundTableBinding {
            // Inflated without a parent, so the caller attaches the root. The cast needs the
            // layout's root to be a LinearLayout.
            val view = inflater.inflate(R.layout.activity_round_table, null, false) as LinearLayout
            // Each toolbar is bound from its own include root, so the same child ids inside both
            // resolve to separate views.
            return ActivityRoundTableBinding(
                view,
                RoundTableToolbarBinding.bind(view.findViewById(R.id.default_toolbar)),
                RoundTableToolbarBinding.bind(view.findViewById(R.id.toolbar)),
                view.findViewById(R.id.container)
            )
        }
    }
}

/**
 * View binding of R.layout.round_table_toolbar, included twice in the activity's layout.
 */
class RoundTableToolbarBinding private constructor(
    private val rootView: View,
    val back: ImageView,
    val tvTitle: TextView,
    val info: TextView,
    val viewMode: ImageView,
    val moreOptions: ImageView,
    val starred: ImageView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Looks up each view only inside the given toolbar root.
         */
        fun bind(view: View) = RoundTableToolbarBinding(
            view,
            view.findViewById(R.id.back),
            view.findViewById(R.id.tv_title),
            view.findViewById(R.id.info),
            view.findViewById(R.id.view_mode),
            view.findViewById(R.id.more_options),
            view.findViewById(R.id.starred)
        )
    }
}
