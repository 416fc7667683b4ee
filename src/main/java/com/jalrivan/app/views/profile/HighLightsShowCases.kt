/*
 * Shows two lists, highlights and showcases, for the ORG_ID argument, each filled page by page
 * from ProfileViewModel, and opens a screen when a showcase is tapped. onCreateView must build the
 * binding first; onViewCreated then registers the two result observers, requests the first pages
 * and attaches a pagination listener to each list. A scroll request sets a loading flag and a
 * requested flag before calling the view model; the observer appends the page, records whether it
 * came back full and clears both flags. Showcase taps are routed by item type and, for links, by
 * the first matching substring.
 */
package com.jalrivan.app.views.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import binding.FragmentHighlightsShowcasesBinding
import app.core.AppState
import org.greenrobot.eventbus.EventBus
import events.AnalyticsEvent
import app.model7.HighLightsResponseData
import app.model7.ShowCaseData
import app.model7.ShowCaseResponse
import app.model7.HighLightsResponse
import retrofit2.Response
import com.jalrivan.app.utils.StatusResult
import androidx.viewbinding.ViewBindings
import app.util5.AppUtils
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.VideoItem
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.home.webview.WebViewActivity
import com.jalrivan.app.playAudioVideo.PlayVideo
import com.jalrivan.app.playAudioVideo.ShowImageWithTransParentBackground
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.profile.adapter.HighlightsAdapter
import com.jalrivan.app.profile.adapter.ShowCasesAdapter
import com.jalrivan.app.profile.viewmodel.ProfileViewModel
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.showcase.AddShowcaseBottomSheet
import com.jalrivan.app.utils.InfiniteScrollUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew

class HighLightsShowCases : Fragment() {
    /**
     * Set in onCreateView; onViewCreated and both scroll callbacks read it, so they depend on
     * onCreateView having returned normally.
     */
    lateinit var   fragmentHighlightsShowcasesBinding: FragmentHighlightsShowcasesBinding
    private val pendingRequests=mutableMapOf<Any,Any>()
    private val viewModel: ProfileViewModel by viewModels()
    val highlightsAdapter by lazy { HighlightsAdapter(HighLightClickHandler(this)) }
    /**
     * Taps on a showcase go to onItemClickShowCase.
     */
    private val showcaseAdapter by lazy { ShowCasesAdapter(::onItemClickShowCase) }
    var onPageSelected: ((Int) -> Unit)? = null
    var orgId =""
    /**
     * Used both as the requested page size and as the count a page must reach for another page to
     * be fetched.
     */
    val  pageSize =10
    /**
     * Holds every highlights item received so far, across pages; it is the list given to
     * highlightsAdapter, and its size is the offset of the next highlights request.
     */
    val showcaseItems = ArrayList<HighLightsResponseData>()
    /**
     * True from a scroll-triggered highlights request until its result arrives, which blocks
     * further highlights requests meanwhile.
     */
    var isHighlightsLoading = false
    private var isShowcasesLoading = false
    /**
     * Set from each showcases result's hasNext and checked by the showcases scroll listener;
     * nothing in the highlights path reads it.
     */
    private var hasMoreHighlights = false
    /**
     * Set true when the showcases scroll listener asks for a page and cleared when a showcases
     * result arrives; the observer appends only while it is true or the adapter is empty.
     */
    private var hasMoreShowcases = false
    /**
     * Copied from each highlights result's hasNext; the highlights scroll listener asks for more
     * only while it is true.
     */
    var highlightsHasNext=false;
    /**
     * Marks that a next highlights page was asked for, so the observer appends it even though
     * items are already held.
     */
    var highlightsRequested=false;

    // The showcase paging state under the names the showcases page observer (ResultObserver
    // kind 18) reads and sets.
    /** The showcases' adapter. */
    fun showcaseAdapter() = showcaseAdapter
    /** Whether a showcases page is on its way. */
    var loading: Boolean
        get() = isShowcasesLoading
        set(value) { isShowcasesLoading = value }
    /** Set when a page came back full, so another page may follow. */
    var lastPage: Boolean
        get() = hasMoreShowcases
        set(value) { hasMoreShowcases = value }
    /** True until the first showcases page has gone into the adapter. */
    var initialLoad = true
    val userModel: UserAccount? by lazy {
        PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
    }
    companion object{
        /**
         * Offset used for the first page of both lists.
         */
        const val DEFAULT_PAGE_INDEX=0
    }

    /**
     * Whether another page may follow: the page came back full (pageSize items). A shorter page is
     * the last, so a list that fits on the screen asks for no page after it.
     */
    @get:JvmName("highlightsHasNext")
    private val StatusResult<Response<HighLightsResponse>>.hasNext get() = (list?.size ?: 0) >= pageSize
    /**
     * Same full-page rule for showcases; this list is never null, so a missing body counts as an
     * empty, final page.
     */
    @get:JvmName("showcasesHasNext")
    private val StatusResult<Response<ShowCaseResponse>>.hasNext get() = list.size >= pageSize
        /**
         * Binds the layout by hand: each child is looked up in turn, and the first null lookup
         * leaves the run block through return@run, which skips the return of the root.
         */
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View {
            val view = inflater.inflate(R.layout.fragment_highlights_showcases, container, false)
            // Resolve every required child view; the first missing one is reported
            var missingId = R.id.clHighLights
            run {
                // missingId is updated before each lookup, so it names the view being looked up;
                // for example, with only rvHighLights absent it holds R.id.rvHighLights when the
                // block is left.
                val clHighLights = ViewBindings.findChildViewById<android.view.View>(view, R.id.clHighLights) as ConstraintLayout? ?: return@run
                missingId = R.id.clShowCases
                val clShowCases = ViewBindings.findChildViewById<android.view.View>(view, R.id.clShowCases) as ConstraintLayout? ?: return@run
                missingId = R.id.rvHighLights
                val rvHighLights = ViewBindings.findChildViewById<android.view.View>(view, R.id.rvHighLights) as RecyclerView? ?: return@run
                missingId = R.id.rvShowcases
                val rvShowcases = ViewBindings.findChildViewById<android.view.View>(view, R.id.rvShowcases) as RecyclerView? ?: return@run
                missingId = R.id.tvHighLights
                val tvHighLights = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvHighLights) as TextView? ?: return@run
                missingId = R.id.tvShowCase
                val tvShowCase = ViewBindings.findChildViewById<android.view.View>(view, R.id.tvShowCase) as TextView? ?: return@run
                missingId = R.id.viewHighLights
                val viewHighLights = ViewBindings.findChildViewById<android.view.View>(view, R.id.viewHighLights) ?: return@run
                missingId = R.id.viewLastLine
                val viewLastLine = ViewBindings.findChildViewById<android.view.View>(view, R.id.viewLastLine) ?: return@run
                missingId = R.id.viewShowCases
                val viewShowCases = ViewBindings.findChildViewById<android.view.View>(view, R.id.viewShowCases) ?: return@run
                // The inflated root itself must be a ConstraintLayout, or this cast throws.
                val root = view as ConstraintLayout
                fragmentHighlightsShowcasesBinding = FragmentHighlightsShowcasesBinding(
                    root, clHighLights, clShowCases, rvHighLights, rvShowcases,
                    tvHighLights, tvShowCase, viewHighLights, viewLastLine, viewShowCases
                )
                return root
            }
            // Reached only when a lookup returned null; the resource name of missingId goes into
            // the exception message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

    override fun onDestroyView() {
        super.onDestroyView()
        pendingRequests.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered only while attached to an activity; inside apply, 'this' is the
        // activity, so the fragment's viewLifecycleOwner is named explicitly and both observers
        // stop with the view.
        activity?.apply {
            viewModel.highLightsResult.observe(this@HighLightsShowCases.viewLifecycleOwner) { o->
                if (o!=null){
                    // The first page is accepted only while the list is empty, and later pages
                    // only when a next page was requested, so a repeated delivery of
                    // the same result is not appended twice.
                    if ((highlightsRequested||showcaseItems.isEmpty())&&!o.list.isNullOrEmpty()){
                        // o.list is non-null here because the condition above rejected null and
                        // empty lists; the same showcaseItems instance is passed on every page.
                        showcaseItems.addAll(o.list!!)
                        highlightsAdapter.submitList(showcaseItems)
                    }
                    // A page shorter than pageSize stops further highlights requests; for example,
                    // 7 items with pageSize 10 sets this to false.
                    highlightsHasNext=o.hasNext
                    // Cleared even when the page was empty or rejected, so a later repeated
                    // delivery is not appended.
                    highlightsRequested=false
                }
                // Cleared also for a null result, so the scroll listener can ask again.
                isHighlightsLoading = false
            }
            viewModel.showCasesResult.observe(this@HighLightsShowCases.viewLifecycleOwner) { o ->
                isShowcasesLoading = false
                if (o != null) {
                    // A result is taken only when a next page was requested or nothing is shown
                    // yet, and o.list is appended to the adapter's list.
                    if (hasMoreShowcases||showcaseAdapter.itemCount == 0){
                        // A new list of the current items followed by the page is submitted, so
                        // earlier pages stay in front.
                        showcaseAdapter.submitList(
                            showcaseAdapter.items + o.list
                        )
                    }
                    // Feeds the showcases scroll listener's check.
                    hasMoreHighlights = o.hasNext
                    // Clears the request mark, so a repeated delivery is not appended while the
                    // adapter already has items.
                    hasMoreShowcases = false
                }
            }
        }

        arguments?.apply {
            // Without ORG_ID, both fetches run with an empty orgId.
            orgId = getString("ORG_ID") ?: ""
        }

        // Highlights are fetched from offset 0 only when none are held, so when the fragment still
        // holds items from an earlier view, the first page is not requested again.
        if (showcaseItems.isEmpty()) viewModel.fetchHighLights(orgId,pageSize, DEFAULT_PAGE_INDEX
        )
        fragmentHighlightsShowcasesBinding.rvHighLights.adapter = highlightsAdapter
        // The first lambda allows a load only when none is running and the last highlights page
        // was full; the second performs the load.
        InfiniteScrollUtils.attachPaginationListener(
            fragmentHighlightsShowcasesBinding.rvHighLights,
            { !isHighlightsLoading && highlightsHasNext },
            {
                // Lets the observer append this page to the non-empty list.
                highlightsRequested=true
                isHighlightsLoading = true
                // The offset is the number of items already held, for example 20 after two full
                // pages of 10.
                viewModel.fetchHighLights(orgId,pageSize, showcaseItems.size
                )
            }
        )
        // Showcases are asked for from offset 0 on every view creation; the observer drops this
        // page when the adapter already has items and no next page was requested.
        viewModel.fetchShowCases(orgId, pageSize,DEFAULT_PAGE_INDEX
        )
        fragmentHighlightsShowcasesBinding.rvShowcases.adapter = showcaseAdapter
        // The layout manager is left null when the fragment has no activity.
        fragmentHighlightsShowcasesBinding.rvShowcases.layoutManager = activity?.let { HighLightsLayoutManager(it) }
        // Allows a showcases load only when none is running and the last showcases page was full,
        // as recorded in hasMoreHighlights.
        InfiniteScrollUtils.attachPaginationListener(
            fragmentHighlightsShowcasesBinding.rvShowcases,
            { !isShowcasesLoading && hasMoreHighlights },
            {
                isShowcasesLoading = true
                // Marks the request, so the observer appends the result to the items already
                // shown.
                hasMoreShowcases = true
                // The offset is the adapter's current item count, for example 10 after one full
                // page.
                viewModel.fetchShowCases(orgId, pageSize, showcaseAdapter.itemCount
                )
            }
        )
    }

    /**
     * Routes a tapped showcase by its type: media, post, link or add; any other type does nothing.
     */
    private fun onItemClickShowCase(showCaseData: ShowCaseData) {
            when (showCaseData.type) {
                "media" -> {
                    val mediaList = showCaseData.media
                    // Nothing to open without media
                    if (mediaList.isEmpty()) {
                        return
                    }

                    // Get the type of the first item
                    val type = mediaList[0].type

                    // Only the first media item's type decides what opens. For image, every item
                    // is shown as a VideoItem carrying its url as thumbnailURL. For video, only
                    // the first url is played. Other types open nothing.
                    if (type == "image") {
                        val mediaItems = mediaList.map { it ->
                            VideoItem().apply {
                                thumbnailURL =  it.url.toString()
                            }
                        }.toCollection(ArrayList<android.os.Parcelable>())

                        val intent = ShowImageWithTransParentBackground.ShowImageIntents.createIntent(
                            requireContext(), mediaItems
                        )
                        startActivity(intent)
                        return
                    }

                    if (type == "video") {
                        val intent = Intent(
                            context,
                            PlayVideo::class.java
                        )
                        intent.putExtra("url", mediaList[0].url)
                        startActivity(intent)
                    }
                }

                "post" -> {

                    // Any exception while parsing contentId or opening the post is printed, and
                    // the tap is ignored.
                    try {
                        // Parse the contentId
                        val uri = Uri.parse(showCaseData.contentId)
                        // Extract post ID from URI
                        val postId = AppUtils.postIdFromUri(uri)

                        // Create Post object and set it
                        val post = Post().apply {
                            this.id = postId
                        }
                        // Start the intent
                        val intent =
                            PostDetailsNew.createPostIntentWithPosition(context, post, 0)
                        startActivity(intent)


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                "link" -> {

                    val link = showCaseData.link
                    if (link != null) {
                        // The checks run in order and each matches its text anywhere in the link,
                        // so the first branch that matches wins; a link matching none opens in
                        // WebViewActivity.
                        if (link.contains("https://www.jalrivan.com/post/")) {
                            try {
                                // Parse the link
                                val uri = Uri.parse(link)
                                // Extract post ID from URI
                                val postId = AppUtils.postIdFromUri(uri)

                                // Create Post object and set it
                                val post = Post().apply {
                                    this.id = postId
                                }
                                // Start the intent
                                val intent =
                                    PostDetailsNew.createPostIntentWithPosition(context, post, 0)
                                startActivity(intent)

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (link.contains("https://www.jalrivan.com/roundtable?id=")) {
                            // The ID is everything after the last '='; for example, a link ending
                            // in ?id=42 gives 42, and one ending in ?id=42&x=7 gives 7.
                            try {
                                // The ID follows the last '='
                                val id = link.substring(link.lastIndexOf("=") + 1)

                                val intent = ListRTDetailsActivity.RoundTableIntents.createIntent(
                                    context,
                                    id
                                )
                                startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (link.contains("https://www.jalrivan.com/profile")) {
                            // A 'post' anywhere in the link makes the second-to-last path segment
                            // the ID, so /profile/abc/post gives abc; otherwise the last segment
                            // is used, so /profile/abc gives abc.
                            try {
                                // Extract the ID based on the presence of "post" in the link
                                val id = if (link.contains("post")) {
                                    // Drop the last path segment, then take the one before it
                                    val withoutLast = link.substring(0, link.lastIndexOf("/"))
                                    withoutLast.substring(withoutLast.lastIndexOf("/") + 1)
                                } else {
                                    // The ID is the last path segment
                                    link.substring(link.lastIndexOf("/") + 1)
                                }

                                // If the ID is not null or empty, open the profile
                                if (!TextUtils.isEmpty(id)) {
                                    // A link ending in '/' yields an empty ID, and then nothing is
                                    // opened.
                                    val intent =
                                        ProfileActivity.ProfileIntents.createIntent(requireContext(),id )
                                    startActivity(intent)
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (link.contains("youtube") || link.contains("youtu.be")) {
                            // Posts an AnalyticsEvent with 'Stop Media' on the default EventBus,
                            // then opens the link with an ACTION_VIEW intent.
                            EventBus.getDefault().post(AnalyticsEvent("Stop Media"))

                            val videoIdIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                            startActivity(videoIdIntent)
                        } else if (link.contains("scrolls")) {
                            // news is checked before public_opinion, so a link containing both
                            // gets SCROLLS_NEWS; with neither, the default type is used.
                            var type = AppState.SCROLLS_DEFAULT

                            if (link.contains("news"))
                                type = AppState.SCROLLS_NEWS
                            else if (link.contains("public_opinion")) {
                                type = AppState.SCROLLS_PUBLIC_OPINION
                            }
                            // Started only while attached to an activity; the ID comes from
                            // AppUtils.postIdFromUri on the parsed link.
                            activity?.also { context ->
                                ScrollsActivity.IntentFactory.startWithRedirect(
                                    context,
                                    AppUtils.postIdFromUri(
                                        Uri.parse(link)
                                    ),
                                    type,
                                )
                            }
                        } else if (link.contains("snip-it")) {
                            // Reached only when no earlier check matched, including 'scrolls';
                            // snip-it links use the default scrolls type.
                            var type = AppState.SCROLLS_DEFAULT

                            activity?.also { context ->
                                ScrollsActivity.IntentFactory.startWithRedirect(
                                    context,
                                    AppUtils.postIdFromUri(
                                        Uri.parse(link)
                                    ),
                                    type,
                                )
                            }
                        } else if (link.contains("k3")) {
                            // k3 links open scrolls with the news type.
                            var type = AppState.SCROLLS_NEWS

                            activity?.also { context ->
                                ScrollsActivity.IntentFactory.startWithRedirect(
                                    context,
                                    AppUtils.postIdFromUri(
                                        Uri.parse(link)
                                    ),
                                    type,
                                )
                            }
                        } else if (link.contains("bol-jalrivan")) {
                            // bol-jalrivan links open scrolls with the public opinion type.
                            var type = AppState.SCROLLS_PUBLIC_OPINION

                            activity?.also { context ->
                                ScrollsActivity.IntentFactory.startWithRedirect(
                                    context,
                                    AppUtils.postIdFromUri(
                                        Uri.parse(link)
                                    ),
                                    type,
                                )
                            }
                        }else if (link.contains("soch-jalrivan")) {
                            // soch-jalrivan links open scrolls with SCROLLS_SOCH.
                            var type = AppState.SCROLLS_SOCH

                            activity?.also { context ->
                                ScrollsActivity.IntentFactory.startWithRedirect(
                                    context,
                                    AppUtils.postIdFromUri(
                                        Uri.parse(link)
                                    ),
                                    type,
                                )
                            }
                        } else {
                            // Webview logic
                            val webViewIntent = WebViewActivity.createIntent(
                                context,
                                link,
                                ""
                            )
                            startActivity(webViewIntent)
                        }
                    }
                }

                "add" -> {
                    // Shown on the child fragment manager with an empty tag.
                    AddShowcaseBottomSheet().show(childFragmentManager, "")
                }
            }
    }
}

/** A page of highlights or showcases as the observers read it: its items (whether another page may follow is hasNext, in the fragment). */
@get:JvmName("highlightsPage")
private val StatusResult<Response<HighLightsResponse>>.list get() = data?.body()?.data
/**
 * The highlights page stays null when the response, its body or its data is null, while the
 * showcases page falls back to an empty list.
 */
@get:JvmName("showcasesPage")
private val StatusResult<Response<ShowCaseResponse>>.list get() = data?.body()?.data.orEmpty()
