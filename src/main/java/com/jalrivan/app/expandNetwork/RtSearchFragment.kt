/*
 * Shows round-table search results in a list and auto-plays a short preview of the recording in
 * the row that settles at the top once scrolling stops. Search results reach the adapter through
 * ResultObserver on the view model, and row actions come back through the adapter's callbacks:
 * showDialog, sendInvitation and the details and detach handlers. On an idle scroll the scroll
 * listener picks a row, releases any current player, records the row in playingPosition and
 * currentHolder, and calls startPlayer, which builds a fresh ExoPlayer for that row. When the
 * player reports READY, the row's preview is hidden and a stop is posted on playbackHandler for at
 * most 30 s; the stop calls releasePlayer. The same releasePlayer runs from onPause and onDestroy,
 * so player, currentHolder and playingPosition are reset together in one place.
 */
package com.jalrivan.app.expandNetwork

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BasePresenter
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.DispatchingObserver
import com.jalrivan.app.allhomevideos.fragment.ResultObserver
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import databinding.RequestaccessDgBinding
import databinding.RtSearchFragmentBinding
import extensions.durationToMillis
import extensions.makeHidden
import extensions.makeVisible
import helpers.withRequestUserOrManager
import app.category.RoundTableData
import conference.StatusResponse as ApiResponse
import app.notifications2.NotificationLoadingView
import app.notifications2.NotificationPresenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.jalrivan.app.expandNetwork.RtSearchAdapter as RoundTableAdapter

/**
 * Implements NotificationLoadingView so that a NotificationPresenter can switch the list and the
 * progress bar through setLoadingIndicator.
 */
class RtSearchFragment : Fragment(), NotificationLoadingView {

    /**
     * Scoped to this fragment by viewModels(); its searchResults are observed in onViewCreated.
     */
    val viewModel: ExpandNetworkViewModel by viewModels()

    /**
     * The row holder the player is currently attached to, or null when nothing plays;
     * releasePlayer restores this row's preview before clearing it.
     */
    var currentHolder: RoundTableAdapter.RoundTableViewHolder? = null
    /**
     * At most one player exists at a time. It is built in startPlayer and released either by
     * releasePlayer or by the scroll listener before another one is built.
     */
    private var player: ExoPlayer? = null
    /**
     * Adapter position of the row being played, or -1 for none. The scroll listener compares it
     * with its newly chosen row so that a row already playing is not restarted, and startPlayer
     * and schedulePlaybackStop read this row's duration.
     */
    private var playingPosition = -1
    /** The results page the search is at; a fresh non-empty result starts it again at 0. */
    var page = 0

    /** The results list's adapter, for the search result observers. */
    fun searchAdapter() = adapter
    /**
     * Returns the same lazy adapter as searchAdapter().
     */
    fun getAdapter() = adapter

    /** The round table the last row action was for (set by RoundTableActionHandler, read by JoinRoundTableCallback). */
    var roundTable = RoundTableData()
    lateinit var rtSearchFragmentBinding: RtSearchFragmentBinding
    /**
     * Gives this property's getter its own JVM name so it does not collide with the getAdapter()
     * function above, which has the same signature.
     */
    @get:JvmName("lazyAdapter")
    private val adapter: RoundTableAdapter by lazy {
        // Passes four row callbacks. The details and detach callbacks build a new handler around
        // this fragment on every invocation, and that handler is then called with the row's
        // argument.
        RoundTableAdapter(::showDialog, ::sendInvitation, { RoundTableDetailsHandler(this)(it) }, { RoundTableDetachHandler(this)(it) })
    }
    /**
     * Read from the application on first use and shared by the HLS source, the progressive source
     * and mediaSourceFactory.
     */
    private val dataSourceFactory: DataSource.Factory by lazy {
        JalrivanApplication.getInstance().dataSourceFactory
    }
    private val mediaSourceFactory: DefaultMediaSourceFactory by lazy {
        DefaultMediaSourceFactory(dataSourceFactory)
    }
    /**
     * Built once and handed to every player that startPlayer creates.
     */
    private val loadControl: DefaultLoadControl by lazy {
        // min 1 s, max 330.002 s, 1 s before playback and after a rebuffer
        DefaultLoadControl.Builder().setBufferDurationsMs(1000, 330002, 1000, 1000).build()
    }
    /**
     * Read from preferences under "KEY_USER_MODEL" on first access only; sendInvitation passes it
     * on when the user is busy.
     */
    val userModel: UserAccount by lazy {
        PrefsHelper.getObject(
            UserAccount::class.java,
            "KEY_USER_MODEL"
        )
    }
    /**
     * Null when the thread that first touches it has no Looper; here it is touched in onDestroy
     * and in the scroll listener, both on the main thread.
     */
    private val mainHandler: Handler? by lazy {
        Looper.myLooper()?.let { Handler(it) }
    }
    /**
     * Carries stopPlaybackRunnable; the stop scheduling and cancelling go through this handler.
     */
    private val playbackHandler: Handler? by lazy {
        Looper.myLooper()?.let { Handler(it) }
    }

    /**
     * The message comes from the adapter or from sendInvitation. requireContext() throws if the
     * fragment is not attached when this is called.
     */
    private fun showDialog(message: String) {
        val dialogBinding = RequestaccessDgBinding.inflate(LayoutInflater.from(activity))
        val dialog = AlertDialog.Builder(requireContext()).create()
        dialog.setView(dialogBinding.root)
        // A transparent window background, so only the inflated layout is drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialogBinding.txtMessage.text = message
        dialogBinding.btnOk.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("EXTRA_PATH")
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val rootView: View =
                LayoutInflater.from(activity).inflate(R.layout.rt_search_fragment, container, false)
        // Accessing this lateinit binding before onCreateView has run throws.
        rtSearchFragmentBinding = RtSearchFragmentBinding.bind(rootView)
        return rtSearchFragmentBinding.root
    }

    /**
     * Clears both handlers after the release so that no queued stopPlaybackRunnable runs once the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
        mainHandler?.removeCallbacksAndMessages(null)
        playbackHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Stops playback whenever the fragment leaves the foreground; a later idle scroll starts a
     * player again.
     */
    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds a presenter to this view; this fragment keeps no reference to it.
        NotificationPresenter(this)
        // Both observers are tied to viewLifecycleOwner, so they stop receiving updates when the
        // view is destroyed.
        viewModel.searchResults.observe(
                viewLifecycleOwner,
                ResultObserver(this, 3)
        )
        SearchExpandNetworkActivity.searchQueryStore.observe(viewLifecycleOwner, playbackObserver)

        ImageUtils.setImage(rtSearchFragmentBinding.noResult, R.drawable.ic_search_for_app)

        rtSearchFragmentBinding.recyclerRtSearch.adapter = adapter
        // Each newly created view gets a new RecyclerView, so the listener is added once per view.
        rtSearchFragmentBinding.recyclerRtSearch.addOnScrollListener(scrollListener)

    }

    /**
     * When loading ends, the list is shown again only if the adapter has items, so an empty result
     * leaves it hidden.
     */
    override fun setLoadingIndicator(active: Boolean) {
        if (active) {
            rtSearchFragmentBinding.prgbRtsearch.makeVisible()
            rtSearchFragmentBinding.recyclerRtSearch.makeHidden()
            rtSearchFragmentBinding.prgbRtsearch.smoothToShow()
        } else {
            rtSearchFragmentBinding.prgbRtsearch.makeHidden()
            if (adapter.itemCount > 0) {
                rtSearchFragmentBinding.recyclerRtSearch.visibility = View.VISIBLE

            }
            rtSearchFragmentBinding.prgbRtsearch.smoothToHide()

        }


    }

    /**
     * Only casts the argument; the presenter is not stored.
     */
    override fun setPresenter(presenter: NotificationPresenter) {
        presenter as NotificationPresenter
    }

    /**
     * Hides the progress bar in both callbacks while the fragment is added; a callback that arrives
     * after the fragment is detached does nothing. The status checked is the one inside the body,
     * separate from HTTP success. 200 refreshes the row and shows the server message, and also
     * prompts via withRequestUserOrManager when busy. 255 when not busy shows a toast. Everything
     * else shows the generic difficulty dialog.
     */
    fun sendInvitation(call: Call<ApiResponse>?, isBusy: Boolean, position: Int) {
        // The bar is shown before the call is enqueued. If call is null nothing is enqueued and
        // the bar stays visible.
        rtSearchFragmentBinding.prgbRtsearch.makeVisible()
        // Retrofit runs the request in the background and, on Android, delivers both callbacks on
        // the main thread, which allows the view changes that follow.
        call?.enqueue(object : Callback<ApiResponse> {
            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                if (!isAdded) return
                rtSearchFragmentBinding.prgbRtsearch.makeHidden()
                ToastUtils.showError(activity, getString(R.string.facing_difficulty_rt))
            }

            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                if (!isAdded) return
                rtSearchFragmentBinding.prgbRtsearch.makeHidden()

                if (response.isSuccessful) {

                    val responseValue = response.body()
                    if (responseValue != null && responseValue.status == 200) {
                        if (isBusy && requireActivity() != null) {
                            withRequestUserOrManager(requireActivity(), userModel, "Set a reminder")
                        }
                        // the row now shows its reminder as set
                        if (isBusy && position in 0 until adapter.itemCount) adapter.getItem(position).reminderSet = true
                        // Rebinds the row on every 200 response, busy or not, so that it redraws
                        // from its current item.
                        adapter.notifyItemChanged(position)
                        showDialog(responseValue?.message.toString())
                    } else if (responseValue != null && responseValue.status == 255 && !isBusy) {
                        ToastUtils.showMessage(
                            context,
                            getString(R.string.could_not_send_request_for_invitation),
                            false
                        )
                    } else {
                        showDialog(getString(R.string.facing_difficulty_rt))
                    }

                } else {
                    showDialog(getString(R.string.facing_difficulty_rt))
                }
            }
        })
    }


    /**
     * Expects playingPosition to already point at holder's row, because the start offset is read
     * from that item. The caller releases any previous player first, and this method replaces the
     * player field with a new instance.
     */
    private fun startPlayer(holder: RoundTableAdapter.RoundTableViewHolder, SimpleExoPlayerUrl: String) {
        val mediaItem = MediaItem.fromUri(SimpleExoPlayerUrl)
        // Only the text after the last dot, before any query or fragment, is compared, so
        // "stream.m3u8?t=1" yields "m3u8" and takes the HLS branch.
        if (SimpleExoPlayerUrl.substringBefore('?').substringBefore('#').split('.').last() == "m3u8") {
            val trackSelector = DefaultTrackSelector(requireContext())
            val parametersBuilder: DefaultTrackSelector.Parameters.Builder = trackSelector.buildUponParameters()
            // Caps the selected video tracks at 100,000 bits per second, so the HLS stream plays
            // from its low-bitrate variants.
            parametersBuilder.setMaxVideoBitrate(100000)
            trackSelector.setParameters(parametersBuilder)
            // Because the source is set directly, mediaSourceFactory on the builder is not used
            // for this item.
            val mediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            val context = requireContext()
            val renderersFactory = DefaultRenderersFactory(requireContext())
            // If the preferred decoder fails to initialise, ExoPlayer tries lower-priority
            // decoders instead.
            renderersFactory.setEnableDecoderFallback(true)
            val builder = ExoPlayer.Builder(context, renderersFactory)
            builder.setLoadControl(loadControl)
            builder.setTrackSelector(trackSelector)
            builder.setMediaSourceFactory(mediaSourceFactory)
            val newPlayer = builder.build()
            player = newPlayer
            newPlayer.setMediaSource(mediaSource)
        } else {
            val extractorsFactory = DefaultExtractorsFactory()
            // Each extraction gets a new adapter around the default set of container extractors.
            val extractorFactory = ProgressiveMediaExtractor.Factory { BundledExtractorsAdapter(extractorsFactory) }
            val lock = Any()
            val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
            val drmConfiguration: MediaItem.DrmConfiguration? = mediaItem.localConfiguration?.drmConfiguration
            // A DRM session manager is used only when the media item carries a DRM configuration
            // and the SDK is 18 or newer; otherwise DRM is unsupported.
            val drmSessionManager: DrmSessionManager = if (drmConfiguration != null && Util.SDK_INT >= 18) {
                synchronized(lock) {
                    var sessionManager: DrmSessionManager? = null
                    if (!Util.areEqual(drmConfiguration, null)) {
                        sessionManager = DefaultDrmSessionManagerProvider().get(mediaItem)
                    }
                    sessionManager!!
                }
            } else {
                DrmSessionManager.DRM_UNSUPPORTED
            }
            val mediaSource = progressiveMediaSource(
                mediaItem,
                dataSourceFactory,
                extractorFactory,
                drmSessionManager,
                loadErrorHandlingPolicy,
                1048576
            )
            val context = requireContext()
            val renderersFactory = DefaultRenderersFactory(requireContext())
            renderersFactory.setEnableDecoderFallback(true)
            val builder = ExoPlayer.Builder(context, renderersFactory)
            builder.setLoadControl(loadControl)
            builder.setMediaSourceFactory(mediaSourceFactory)
            val newPlayer = builder.build()
            player = newPlayer
            newPlayer.setMediaSource(mediaSource)
        }
        // Example of the start offset: a 600,000 ms recording starts at 300,000 ms. A 330,000 ms
        // recording also starts at 300,000 ms, which leaves exactly the 30 s stop window. Anything
        // shorter starts at 0. A failed lookup or cast is swallowed, and playback then starts from
        // the beginning.
        if (player != null) {
            try {
                // long recordings start five minutes in
                player?.seekTo(
                    if (durationToMillis((adapter.getItem(playingPosition) as RoundTableData).duration) >= 330000L) 300000L
                    else 0L
                )
            } catch (e: Exception) {
                // ignore
            }
            val currentPlayer = player!!
            val itemBinding = holder.binding
            itemBinding.playerView.player = currentPlayer
            // A player that has only just been built is not playing yet, so the thumbnail is
            // normally hidden later, when READY calls showPreview(false).
            if (currentPlayer.isPlaying) {
                itemBinding.thumbnail.visibility = View.GONE
            }
            // Volume lives on the adapter, so a mute choice carries over to the next row that
            // plays: 0 means muted, anything else counts as unmuted.
            currentPlayer.volume = adapter.volume
            val unmuted = adapter.volume != 0f
            val muteButton = itemBinding.muteButton
            muteButton.isActivated = unmuted
            muteButton.visibility = View.VISIBLE
            // Toggles between 0 and 1; for example, a volume of 0.4 becomes 0, and pressing again
            // gives 1.
            muteButton.setOnClickListener {
                adapter.volume = if (adapter.volume == 0f) 1f else 0f
                currentPlayer.volume = adapter.volume
                holder.binding.muteButton.isActivated = adapter.volume != 0f
            }
            player?.repeatMode = Player.REPEAT_MODE_OFF
            player?.playWhenReady = true
            // The listener is added before prepare(), so the transition to READY that hides the
            // preview and schedules the stop is not missed.
            player?.addListener(playerListener)
            player?.prepare()
        }
    }

    /**
     * Cancels the pending stop, shows the row's preview again, hides its player view and releases
     * the player. It also resets currentHolder and playingPosition, so the next idle scroll can
     * choose any row.
     */
    fun releasePlayer() {
        cancelPlaybackStop()
        currentHolder?.showPreview(true)
        if (currentHolder != null) {
            currentHolder!!.playerView?.visibility = View.INVISIBLE
            // Keeps the playback position in milliseconds as a Long on the row view's tag.
            player?.let { currentHolder!!.itemView.tag = it.currentPosition }
        }
        player?.playWhenReady = true
        currentHolder = null
        playingPosition = -1
        if (player != null) {
            cancelPlaybackStop()
            player?.release()
        }
    }

    /**
     * Stops after min(duration, 30,000 ms): a 12,000 ms recording is stopped at 12,000 ms, and a
     * 90,000 ms one at 30,000 ms. READY can come again after rebuffering, and each call cancels
     * the stop already pending, so the window restarts. If the lookup throws, no stop is
     * scheduled.
     */
    private fun schedulePlaybackStop() {
        if (playingPosition != -1) {
            try {
                val adapterItem =
                        adapter.getItem(playingPosition) as RoundTableData
                val duration = durationToMillis(adapterItem.duration)
                var valueToCompare = 30000L
                if (duration <= 30000L) {
                    valueToCompare = duration
                }
                timber.log.Timber.d("simpleExoPlayer: limitVideoPayback >> $duration >> $valueToCompare")

                cancelPlaybackStop()
                playbackHandler?.postDelayed(
                    stopPlaybackRunnable,
                    valueToCompare
                )
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * From API 29 removes every pending callback on playbackHandler, not only the stop runnable.
     * Below API 29 only the stop runnable is removed.
     */
    private fun cancelPlaybackStop() {
        // Handler.hasCallbacks is only available from API 29
        if (Build.VERSION.SDK_INT >= 29) {
            if (playbackHandler?.hasCallbacks(stopPlaybackRunnable) == true) {
                playbackHandler?.removeCallbacksAndMessages(null)
            }
        } else {
            playbackHandler?.removeCallbacks(stopPlaybackRunnable)
        }
    }

    /**
     * Runs on playbackHandler's looper when the window ends and releases the current player.
     */
    private val stopPlaybackRunnable: Runnable = Runnable {

        releasePlayer()

    }
    private val playerListener: Player.Listener =
            object : Player.Listener {

                // Errors are only logged, and playWhenReady is set to true again.
                override fun onPlayerError(error: PlaybackException) {
                    timber.log.Timber.e("onPlayerError: %s", error.message)
                    player?.playWhenReady = true
                }

                // 1 to 4 are ExoPlayer's STATE_IDLE, STATE_BUFFERING, STATE_READY and STATE_ENDED.
                override fun onPlaybackStateChanged(playbackState: Int) {
                    timber.log.Timber.d("simpleExoPlayer : onPlayerStateChanged >> ${player?.currentPosition}")
                    val playerState: String = when (playbackState) {
                        1 -> "ExoPlayer.STATE_IDLE -"
                        2 -> "ExoPlayer.STATE_BUFFERING -"
                        3 -> {
                            // Does nothing on READY once the holder has been cleared by a release.
                            currentHolder?.let {
                                it.showPreview(false)
                                schedulePlaybackStop()
                            }
                            "ExoPlayer.STATE_READY -"
                        }
                        4 -> "ExoPlayer.STATE_ENDED     -"
                        else -> "UNKNOWN_STATE -"
                    }
                    timber.log.Timber.d(
                        "simpleExoPlayer: changed state to %s",
                        playerState
                    )
                }
            }

    private val scrollListener: RecyclerView.OnScrollListener = object :
            RecyclerView.OnScrollListener() {
        // Only two states act: idle chooses and starts a row, and dragging clears mainHandler's
        // pending callbacks.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            timber.log.Timber.d("onScrollStateChanged >> $newState")
            val myLayoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            myLayoutManager.findLastVisibleItemPosition()
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val recycler = rtSearchFragmentBinding.recyclerRtSearch
                    // No attached rows means there is nothing to choose.
                    if (recycler.childCount == 0) {
                        return

                    }

                    val layoutManager: LinearLayoutManager =
                            recycler.layoutManager as LinearLayoutManager
                    // Starts from the first visible row and may move on by one or two rows
                    // according to the checks that follow.
                    var first: Int = layoutManager.findFirstVisibleItemPosition()
                    val second: Int = layoutManager.findLastVisibleItemPosition()
                    val childAtFromStart: View = recycler.getChildAt(0)
                    val top: Int = childAtFromStart.top
                    val height: Int = childAtFromStart.height

                    // the first item counts as scrolled away once more than a third of it is hidden
                    if (top < height / 3 * -1) {
                        first++
                    }
                    // At the end of the list, the first child's height is also the measure here.
                    // With a height of 300, a last-child bottom of 1950 and a list height of 1900,
                    // 50 < 300 / 4 = 75, so the choice advances once more.
                    if (second == adapter.itemCount - 1) {
                        val childAtFromEnd: View = recycler.getChildAt(recycler.childCount - 1)
                        val bottom: Int = childAtFromEnd.bottom
                        if (bottom - recycler.height < height / 4) {
                            first++
                        }
                    }

                    // Settling again on the row that is already playing leaves its player running.
                    if (first != playingPosition) {
                        timber.log.Timber.d(
                            "New first visible is: $first"
                        )
                        releasePlayer()
                        var videoCheck: RecyclerView.ViewHolder? = recycler.findViewHolderForAdapterPosition(first)
                        var videPosition = first
                        // If the chosen row has no attached holder, for example after advancing
                        // past the last one, it steps back one row. Position 0 is never stepped
                        // back.
                        if ((first != 0) && (videoCheck == null)) {
                            videPosition -= 1
                        }
                        playingPosition = videPosition
                        // Releases and clears any remaining player. The field is also cleared for
                        // a negative position: for instance, NO_POSITION (-1) with no holder
                        // becomes -2.
                        if ((player != null) || (videPosition < 0)) {
                            if (player != null) {
                                player!!.release()
                            }
                            player = null
                        }

                        videoCheck =
                                recycler.findViewHolderForAdapterPosition(videPosition)
                        val holder = videoCheck as? RoundTableAdapter.RoundTableViewHolder
                        // Plays only when the holder is attached, the position is within the
                        // adapter and the row has a non-empty recording URL.
                        if (holder != null && adapter.itemCount >= videPosition + 1 && adapter.itemCount >= videPosition
                            && (adapter.getItem(videPosition) as RoundTableData).mediaRecording.isNotEmpty()
                        ) {
                            val url = if (adapter.itemCount >= videPosition
                                && (adapter.getItem(videPosition) as RoundTableData).mediaRecording.isNotEmpty()
                            ) {
                                (adapter.getItem(videPosition) as RoundTableData).mediaRecording
                            } else {
                                ""
                            }
                            timber.log.Timber.d("url >> $url")
                            // currentHolder is set before startPlayer, so the READY callback and
                            // releasePlayer act on this row.
                            currentHolder = holder
                            startPlayer(holder, url)
                        }
                    }

                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    // A new drag clears everything pending on mainHandler.
                    mainHandler?.removeCallbacksAndMessages(null)
                }
                else -> {
                }
            }
        }
    }
    /**
     * Constructed together with the fragment and observed on searchQueryStore in onViewCreated.
     */
    private val playbackObserver = DispatchingObserver(this, 1)

}

/** The app's cached data source factory, under the name the player code reads. */
private val JalrivanApplication.dataSourceFactory: DataSource.Factory
    get() = playerConfig

/**
 * A progressive (non-adaptive) source for [mediaItem], built by ExoPlayer's factory from these
 * parts; [continueLoadingCheckIntervalBytes] is how much is loaded between checks to go on.
 */
private fun progressiveMediaSource(
    mediaItem: MediaItem,
    dataSourceFactory: DataSource.Factory,
    extractorFactory: ProgressiveMediaExtractor.Factory,
    drmSessionManager: DrmSessionManager,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    continueLoadingCheckIntervalBytes: Int
): ProgressiveMediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory)
    .setDrmSessionManagerProvider { drmSessionManager }
    .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
    .setContinueLoadingCheckIntervalBytes(continueLoadingCheckIntervalBytes)
    .createMediaSource(mediaItem)
