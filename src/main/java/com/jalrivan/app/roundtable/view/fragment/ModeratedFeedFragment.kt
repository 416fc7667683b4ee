package com.jalrivan.app.roundtable.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import posts.PostListAdapter

/**
 * A moderated round table's feed (LiveDataObserver kind 8 turns the POST entries into
 * [feedItems] for the signed-in [userId] and shows them in [adapter]).
 */
class ModeratedFeedFragment : Fragment() {

    var binding: EmbersListBinding? = null

    val feedItems = ArrayList<Post>()

    /** The signed-in user's id (the stored "KEY_USER_MODEL"). */
    val userId: String?
        get() = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")?.id

    var adapter: PostListAdapter? = PostListAdapter(feedItems)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = EmbersListBinding(inflater.context)
        views.list.adapter = adapter
        views.progressBar.visibility = View.GONE
        binding = views
        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
