/*
 * Shows the posts for one location. It follows the same setup as the hashtag screen, but uses the
 * location video stream and a location page request. onCreate builds two view models from the
 * scrolls service, observes their live data for as long as the activity lives, and reads and trims
 * the location into the title. It then wires the buttons and fetches the first page under a
 * progress dialog. The handlers are given this activity so that they can reach its binding, view
 * models and state.
 */
package com.jalrivan.app.scrolls.activities

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding.MentionFetchCallback
import app.core.BaseActivity
import app.dispatch2.AnalyticsTracker
import app.feed.ClickDispatcher
import handlers.AppEventHandler
import app.hashtag.DataHashTagLocation
import app.request.LocationPageRequest
import app.scrolls.feed.TopPostsAdapter
import androidx.core.content.ContextCompat
import app.util3.AppHelper
import app.util5.AppUtils
import com.beldetro.pro.uikit.ui_components.chats.MultiTargetClickListener
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import com.jalrivan.app.allhomevideos.fragment.LiveDataObserver
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.search.ViewModelFactory
import com.jalrivan.app.scrolls.api.ScrollViewModel
import com.jalrivan.app.scrolls.api.ScrollsEndPoint
import com.jalrivan.app.scrolls.api.ScrollsViewModel
import com.jalrivan.app.scrolls.api.ScrollsViewModelFactory
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper

class LocationDetailsActivity : BaseActivity() {
    /**
     * Loaded lazily from preferences once, then cached for the life of the activity.
     */
    val userModel: UserAccount? by lazy {
        PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
    }
    val adapter by lazy { TopPostsAdapter(LocationItemClickHandler(this)) }
    var location: String = ""
    private val pageSize = 25
    var loadState: DataHashTagLocation = DataHashTagLocation(null)

    private lateinit var rtViewModel: ScrollViewModel
    lateinit var ubViewModel: ScrollsViewModel

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    lateinit var binding: MentionFetchCallback

    fun updateFollowButton() {
        val drawable = ContextCompat.getDrawable(
            this@LocationDetailsActivity,
            R.drawable.bg_rounded_white_stroke_8dp_radius
        )
        binding.followButton.setBackground(drawable)
        binding.followButton.setTextColor(
            ContextCompat.getColor(
                this@LocationDetailsActivity,
                R.color.white
            )
        )
        binding.followButton.setText(getString(R.string.following))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_location_details
        )

        // The provider reuses an existing view model held for this activity, so a new service is
        // built here only on first creation.
        rtViewModel = ViewModelProvider(
            this,
            ScrollsViewModelFactory(AppEventHandler(AnalyticsTracker.createService(AppHelper.instance, BitmapSslUtils.getSslSocketFactory(), ScrollsEndPoint::class.java) as ScrollsEndPoint))
        ).get(ScrollViewModel::class.java)

        ubViewModel = ViewModelProvider(
            this,
            ViewModelFactory(AppEventHandler(AnalyticsTracker.createService(AppHelper.instance, BitmapSslUtils.getSslSocketFactory(), ScrollsEndPoint::class.java) as ScrollsEndPoint), 0)
        ).get(ScrollsViewModel::class.java)
        // Lifecycle-bound observers stop receiving values once this activity is stopped and are
        // cleared when it is destroyed.
        rtViewModel.locationVideos.observe(this, LiveDataObserver(this, 10))
        ubViewModel.k3LiveData.observe(this, ObserverDispatcher(this, 8))

        if (intent != null) {
            // The value is trimmed, so " Lyon " becomes "Lyon" before it reaches the title and the
            // request. A present but null extra turns into "null", and a missing extra leaves the
            // location empty.
            if (intent.hasExtra("location")) location = "${intent.getStringExtra("location")}".trim()
            binding.titleText.setText(location)
        }

        binding.followButton.setOnClickListener(MultiTargetClickListener(this, 28))
        binding.backButton.setOnClickListener(ClickDispatcher(this,1))

        AppUtils.showProgressDialog(this, true)
        // The flag is true only for a stored account that is new, and a missing account gives
        // false. The page request carries 0, pageSize 25 and the trimmed location.
        rtViewModel.fetchLocationVideo(userModel != null && userModel?.isNewUser() == true,
            LocationPageRequest(0, pageSize, location))
    }
}
