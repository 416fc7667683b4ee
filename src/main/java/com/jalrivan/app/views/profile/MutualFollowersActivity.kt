/*
 * Shows a paged list of the followers shared with the user named in the intent. onCreate wires the
 * view model's results to observers, attaches the adapter and requests the first page of 20. It
 * then installs a scroll listener that loads each next page from an offset equal to the adapter's
 * item count.
 */
package com.jalrivan.app.views.profile

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseActivity
import app.model7.DataMutualFollowers
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.CallbackDispatcher
import com.jalrivan.app.allhomevideos.fragment.LiveDataObserver
import com.jalrivan.app.profile.adapter.MutualFollowersAdapter
import com.jalrivan.app.profile.viewmodel.ProfileViewModel
import com.jalrivan.app.utils.InfiniteScrollUtils

class MutualFollowersActivity : BaseActivity() {

    private var username: String = ""

    var followers = ArrayList<DataMutualFollowers>()
    val pageSize = 20
    var pageOffset = 0

    var hasMore = false
    var isLoading = false
    var isLoadMore = false

    lateinit var mutualFollowersAdapter: MutualFollowersAdapter
    lateinit var profileViewModel: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mutual_followers)
        val toolbarMF = findCachedViewById(R.id.toolbarMF) as Toolbar
        toolbarMF.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        profileViewModel = ViewModelProvider(this)[ProfileViewModel::class.java]

        profileViewModel.mutualFollowersResult.observe(this, LiveDataObserver(this, 19))
        profileViewModel.profileResult.observe(this, CallbackDispatcher(this, 8))

        // A missing USERNAME extra leaves the name empty, and that empty name is still sent in
        // every request.
        username = intent?.getStringExtra("USERNAME") ?: ""

        mutualFollowersAdapter = MutualFollowersAdapter(MutualFollowersItemHandler(this))
        (findCachedViewById(R.id.rvMutualFollowers) as RecyclerView?)?.adapter = mutualFollowersAdapter

        profileViewModel.getMutualFollowers(username, pageSize, 0)

        // Later pages load only once hasMore is true and isLoading is false again; this class sets
        // neither of those values itself.
        InfiniteScrollUtils.attachPaginationListener(findCachedViewById(R.id.rvMutualFollowers) as RecyclerView, { !isLoading && hasMore }) {
            isLoading = true
            isLoadMore = true
            profileViewModel.getMutualFollowers(username, pageSize, mutualFollowersAdapter.itemCount)
        }
    }

    private val viewCache = mutableMapOf<Int, View?>()

    fun findCachedViewById(viewId: Int): View? {
        // A found view is cached per id, but a null result is looked up again on each call,
        // because getOrPut treats a stored null as absent.
        return viewCache.getOrPut(viewId) { findViewById<View>(viewId) }
    }
}
