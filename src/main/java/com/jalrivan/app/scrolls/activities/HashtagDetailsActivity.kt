/*
 * Shows the posts for one hashtag. onCreate inflates the layout, builds two view models from the
 * scrolls service, attaches lifecycle-bound observers to their live data, takes the hashtag from
 * the intent for the title, wires the follow and back buttons, and then requests the first page
 * behind a progress dialog. The observers, listeners and adapter handler each receive this
 * activity, so they can reach its public binding, view models and state.
 */
package com.jalrivan.app.scrolls.activities

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding.UserProfileBindingBase
import app.core.BaseActivity
import app.dispatch2.AnalyticsTracker
import handlers.AppEventHandler
import app.hashtag.DataHashTagLocation
import app.request.HashTagPageRequest
import app.scrolls.feed.TopPostsAdapter
import androidx.core.content.ContextCompat
import app.util3.AppHelper
import app.util5.AppUtils
import com.beldetro.pro.uikit.ui_components.chats.DispatchingClickListener
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import com.jalrivan.app.allhomevideos.fragment.LiveDataObserver
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.search.ViewModelFactory
import com.jalrivan.app.roundtable.view.fragment.ClickDispatcher
import com.jalrivan.app.scrolls.api.ScrollViewModel
import com.jalrivan.app.scrolls.api.ScrollsEndPoint
import com.jalrivan.app.scrolls.api.ScrollsViewModel
import com.jalrivan.app.scrolls.api.ScrollsViewModelFactory
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper

class HashtagDetailsActivity : BaseActivity() {
    /**
     * Read from preferences on first access and then kept, so later changes to the stored account
     * are not seen by this activity.
     */
    val userModel: UserAccount? by lazy {
        PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
    }
    val adapter by lazy { TopPostsAdapter(HashtagItemClickHandler(this)) }
    var hashtag: String = ""
    private val pageSize = 25
    var loadState: DataHashTagLocation = DataHashTagLocation(null)

    private lateinit var rtViewModel: ScrollViewModel
    lateinit var ubViewModel: ScrollsViewModel

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    lateinit var binding: UserProfileBindingBase

    fun updateFollowButton() {
        val drawable = ContextCompat.getDrawable(
            this@HashtagDetailsActivity,
            R.drawable.bg_rounded_white_stroke_8dp_radius
        )
        binding.followButton.setBackground(drawable)
        binding.followButton.setTextColor(
            ContextCompat.getColor(
                this@HashtagDetailsActivity,
                R.color.white
            )
        )
        binding.followButton.setText(getString(R.string.following))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_hashtag_details
        )

        // ViewModelProvider returns the instance already held for this activity if there is one,
        // so the factory and its service are used only on first creation, for example not again
        // after a rotation.
        rtViewModel = ViewModelProvider(
            this,
            ScrollsViewModelFactory(AppEventHandler(AnalyticsTracker.createService(AppHelper.instance, BitmapSslUtils.getSslSocketFactory(), ScrollsEndPoint::class.java) as ScrollsEndPoint))
        ).get(ScrollViewModel::class.java)

        ubViewModel = ViewModelProvider(
            this,
            ViewModelFactory(AppEventHandler(AnalyticsTracker.createService(AppHelper.instance, BitmapSslUtils.getSslSocketFactory(), ScrollsEndPoint::class.java) as ScrollsEndPoint), 0)
        ).get(ScrollsViewModel::class.java)
        // Both observers are bound to this activity's lifecycle, so they receive updates only
        // while it is started and are removed when it is destroyed.
        rtViewModel.hashTagVideos.observe(this, ObserverDispatcher(this,7))
        ubViewModel.uploadLiveData.observe(this, LiveDataObserver(this,9))

        if (intent != null) {
            // Without the extra the hashtag stays empty. An extra that is present but null becomes
            // the text "null" through the string template.
            if (intent.hasExtra("hashtag")) hashtag = "${intent.getStringExtra("hashtag")}"
            binding.titleText.setText(hashtag)
        }

        binding.followButton.setOnClickListener(DispatchingClickListener(this,29))
        binding.backButton.setOnClickListener(ClickDispatcher(this,3))

        AppUtils.showProgressDialog(this, true)
        // The flag is true only when a stored account exists and reports itself as new, and false
        // when no account is stored. The request passes 0 and pageSize 25 with the current
        // hashtag.
        rtViewModel.getHashTagPageInfo(userModel != null && userModel?.isNewUser() == true,
            HashTagPageRequest(0, pageSize, hashtag))
    }
}
