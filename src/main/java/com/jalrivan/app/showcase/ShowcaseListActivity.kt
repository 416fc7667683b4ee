/*
 * Lists posts with a showcase toggle and pages through them on scroll. onCreate builds the view
 * model over this activity's highlights service, attaches the adapter, and requests the first page
 * of pageSize items at offset 0. Pages arrive on addMediaLiveData and errors on errorLiveData.
 * Scrolling near the end requests the next page, at the adapter's current item count, when
 * hasNextPage is set. Toggling an item flips its showcased flag, sends an add or remove request,
 * and redraws that row once highlightsLiveData emits.
 */
package com.jalrivan.app.showcase

import android.content.Intent
import android.os.Bundle
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.scrolls.activities.HashtagDetailsActivity
import com.luseen.autolinklibrary.AutoLinkMode
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import com.jalrivan.app.allhomevideos.fragment.LiveDataObserver
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.search.ViewModelFactory
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.binding.AbstractToolbarListBinding
import app.feed.ClickDispatcher
import handlers.AppEventHandler
import app.util3.AppHelper
import log.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import app.util.SpecialEffectsUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ShowcaseListActivity : AppCompatActivity(), ShowcaseItemListener {
    val highlightsService: ShowcaseHighlightsService =
        SpecialEffectsUtils.createServiceWith(
            AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(),
            ShowcaseHighlightsService::class.java
        ) as ShowcaseHighlightsService
    /**
     * Sent as the page size of every listing request; the offset advances by the adapter's item
     * count, not by this value.
     */
    val pageSize = 10
    /**
     * Gates the scroll-triggered load: the listener clears it before each request, so later scroll
     * events cannot start a second request for the same page.
     */
    var hasNextPage: Boolean = false
    /** Cleared when the listing's load ends with an error (LiveDataObserver kind 14). */
    var isLoading = false
    lateinit var binding: AbstractToolbarListBinding
    lateinit var mUserModel: UserAccount
    /**
     * Offset of the latest requested page: 0 for the first page, then the adapter's item count at
     * the moment of paging.
     */
    var offset: Int = 0
    lateinit var showcaseHighlightsViewModel: ShowcaseHighlightsViewModel
    lateinit var showcaseListAdapter: ShowcaseAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize binding and set content view
        binding = DataBindingUtil.setContentView(this, R.layout.activity_showcase_list)

        // Set up toolbar
        binding.myToolbar.setNavigationOnClickListener(ClickDispatcher(this, 10))

        // Retrieve user model
        mUserModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount

        // Initialize ViewModel with event handler
        val eventHandler = AppEventHandler(highlightsService)
        val viewModelFactory = ViewModelFactory(eventHandler, null)
        showcaseHighlightsViewModel = ViewModelProvider(this, viewModelFactory).get(ShowcaseHighlightsViewModel::class.java)

        // Set up RecyclerView
        binding.myRecyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        binding.myRecyclerView.layoutManager = layoutManager
        // The activity is passed both as context and as the ShowcaseItemListener whose
        // onShowcaseItemUpdated and onAutoLinkClick are defined below.
        showcaseListAdapter = ShowcaseAdapter(this, this)
        binding.myRecyclerView.adapter = showcaseListAdapter

        // Load initial showcase listing
        showcaseHighlightsViewModel.loadShowcaseListing(pageSize, offset)

        // Attach scroll listener for pagination
        binding.myRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

                Logger.log("onScrollStateChanged >> $newState")
                // With no layout manager this falls back to 0, which still triggers a load when
                // the adapter holds two or fewer items.
                val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0

                // Check if there's more data to load
                if (hasNextPage && lastVisibleItemPosition >= showcaseListAdapter.itemCount - 2) {
                    // Example: with 10 items and item 8 last visible, 8 >= 10 - 2 holds, so the
                    // flag is cleared and the next request starts at offset 10.
                    hasNextPage = false
                    offset = showcaseListAdapter.itemCount
                    showcaseHighlightsViewModel.loadShowcaseListing(pageSize, offset)
                }
            }
        })

        // Observe data changes
        showcaseHighlightsViewModel.addMediaLiveData.observe(this, ObserverDispatcher(this, 13))
        showcaseHighlightsViewModel.errorLiveData.observe(this, LiveDataObserver(this, 14))
    }

    /**
     * Flips showcased locally before any request, so any nonzero value becomes 0. It then adds or
     * removes the post on the server and registers a ShowcaseListObserver for this position. When
     * highlightsLiveData emits, that observer flags the profile page for refresh and redraws the
     * row.
     */
    override fun onShowcaseItemUpdated(postModel: PostModelData, position: Int) {
        // Toggle showcased state
        postModel.showcased = if (postModel.showcased == 0) 1 else 0

        // Format event date
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
        // In UTC the XXX zone pattern prints Z, giving an ISO-8601 timestamp with milliseconds.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val eventDate = dateFormat.format(Date())

        // Extract thumbnail URL
        val thumbnailUrl = if (postModel.media.isNullOrEmpty()) "" else {
            val nodeUrl = "https://node.example/post-media/frame/"
            // Only the first media item's name is appended to the frame base; null or empty media
            // yields an empty string instead.
            nodeUrl + postModel.media[0].name
        }

        // Add or remove the post from the showcase
        if (postModel.showcased == 1) {
            val contentId = postModel.id
            val contentName = postModel.text.orEmpty()
            val newUser = mUserModel.newUser
            val metadata = ""
            val mediaTypeJson = "application/json"
            // Every part is wrapped as an application/json body, including the plain "post" type
            // and the empty metadata.
            val typeRequestBody = "post".toRequestBody(mediaTypeJson.toMediaTypeOrNull())
            val idRequestBody = contentId.toRequestBody(mediaTypeJson.toMediaTypeOrNull())
            val nameRequestBody = contentName.toRequestBody(mediaTypeJson.toMediaTypeOrNull())
            val metadataRequestBody = metadata.toRequestBody(mediaTypeJson.toMediaTypeOrNull())
            val eventDateRequestBody = eventDate.toRequestBody(mediaTypeJson.toMediaTypeOrNull())
            val urlRequestBody = thumbnailUrl.toRequestBody(mediaTypeJson.toMediaTypeOrNull())

            val api = showcaseHighlightsViewModel.repository.data as ShowcaseHighlightsService
            // The bearer token comes from preferences and newUser goes as a plain argument;
            // AddPostCallback is handed the view model.
            api.addPost(
                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                newUser,
                idRequestBody,
                typeRequestBody,
                nameRequestBody,
                metadataRequestBody,
                eventDateRequestBody,
                urlRequestBody
            ).enqueue(AddPostCallback(showcaseHighlightsViewModel))
        } else {
            val contentId = postModel.id
            val newUser = mUserModel.newUser
            contentId.toRequestBody("application/json".toMediaTypeOrNull())

            val api = showcaseHighlightsViewModel.repository.data as ShowcaseHighlightsService
            // Removal sends only the post id as a plain string, with the same bearer token and
            // newUser value as the add call.
            api.removePost(
                "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                newUser,
                contentId
            ).enqueue(RemovePostCallback(showcaseHighlightsViewModel))
        }

        // Observe ViewModel response
        showcaseHighlightsViewModel.highlightsLiveData.observe(this, ShowcaseListObserver(this, position))
    }

    /** A mention opens that user's profile, a hashtag opens the hashtag's page. */
    override fun onAutoLinkClick(mode: AutoLinkMode, matchedText: String) {
        when (mode) {
            // All @ signs are stripped and surrounding whitespace trimmed, so "@user1 " opens the
            // profile for "user1".
            AutoLinkMode.MODE_MENTION -> startActivity(
                ProfileActivity.ProfileIntents.createIntent(this, matchedText.replace("@", "").trim())
            )
            // Hashtags keep their # sign and are only trimmed before being passed as the "hashtag"
            // extra.
            AutoLinkMode.MODE_HASHTAG -> startActivity(
                Intent(this, HashtagDetailsActivity::class.java).putExtra("hashtag", matchedText.trim())
            )
            else -> {}
        }
    }
}
