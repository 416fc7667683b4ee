/*
 * Holds the binding, context, listener and post for a pending-profiles row. Its adapter is built
 * on first use with ItemClickAction, so the listener is read when clicked.
 */
package com.jalrivan.app.views.dynamicViews

import android.content.Context
import com.jalrivan.app.api.Post
import com.jalrivan.app.profile.adapter.PendingProfileAdapter
import databinding.PendingProfilesCellBinding
import com.jalrivan.app.views.homenew.HomeNewAdapter

class PendingProfilesCell {
    var binding: PendingProfilesCellBinding? = null
    var context: Context? = null
    var cellListener: HomeNewAdapter.CellActionListener? = null
    var post: Post? = Post()
    val adapter: Lazy<PendingProfileAdapter> =
        lazy { PendingProfileAdapter(ItemClickAction(this)) }
}
