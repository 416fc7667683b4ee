/*
 * Shows a meeting's transcriptions as a paged list, paging through the ids in transcriptionList
 * one at a time. fetchTranscriptionData asks the activity-scoped MeetingViewModel for the next
 * page of the current id. The reply comes back through profileStatus, and onTranscriptionState
 * appends its rows and records per-id progress in statusMap. The adapter gets
 * fetchTranscriptionData as its callback until the last transcription is complete. Loading only
 * starts if transcriptionList was filled before the view is created.
 */
package com.jalrivan.meet.view.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.MultiRootBinding
import app.meeting.CallViewModel
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.LiveDataObserver
import com.jalrivan.meet.view.adapter.TranscriptionAdapter
import app.model5.LoggedInUserData
import app.model5.RemoteMeetingData
import app.model5.MeetingServiceResponse.TranscriptionServiceData
import app.model5.TranscriptionServiceResponse
import app.state.LoadState
import app.model5.TranscriptionServiceResponse.TranscriptionData
import com.jalrivan.meetup.viewmodel.MeetingViewModel
import com.jalrivan.meetup.viewmodel.getTranscriptionService
import kotlinx.coroutines.launch

class TranscriptionFragment : HomeBaseFragment() {

    /**
     * Set in onAttach from the host context; it stays null when the host is not a CallViewModel.
     */
    var listener: CallViewModel? = null

    private var remoteMeetingData: RemoteMeetingData? = null

    /**
     * Filled from outside; if it is still empty in onViewCreated, no page is ever requested.
     */
    val transcriptionList: ArrayList<TranscriptionServiceData> by lazy { arrayListOf() }
    /**
     * Maps a transcription id to the number of rows loaded so far, or to -1 once all its rows are
     * in.
     */
    private val statusMap: HashMap<String, Int> by lazy { hashMapOf() }
    private val transcriptionItems: ArrayList<TranscriptionData> by lazy { arrayListOf() }
    /**
     * Index into transcriptionList of the id being paged; it only moves forward.
     */
    private var currentIndex = ZERO
    private var userData: LoggedInUserData? = null

    private val adapter: TranscriptionAdapter by lazy {
        TranscriptionAdapter(transcriptionItems, ::fetchTranscriptionData)
    }

    private var binding: MultiRootBinding? = null

    fun fetchTranscriptionData() {
        // Get current transcription ID
        var currentTranscriptionId = transcriptionList[currentIndex].transcriptionId

        // A status of -1 for the current ID moves on to the next transcription, if there is one
        if (statusMap.containsKey(currentTranscriptionId)) {
            val status = statusMap[currentTranscriptionId]
            if (status != null && status == -1) {
                // Example: ids [a, b] with currentIndex 0 and statusMap[a] = -1 move to b, which
                // is fetched from offset 0. With currentIndex already 1, nothing is fetched.
                if ((transcriptionList.size - 1) > currentIndex) {
                    currentTranscriptionId = transcriptionList[++currentIndex].transcriptionId
                } else {
                    return
                }
            }
        }

        // Get the transcription item at the updated index
        currentTranscriptionId = transcriptionList[currentIndex].transcriptionId
        remoteMeetingData?.let {
            // Runs on the view model's scope, so the request is not tied to this fragment's view
            // lifecycle.
            viewModel.viewModelScope.launch {
                // The page after the lines already loaded of this transcription (none yet: 0).
                viewModel.getTranscriptionService(
                    it,
                    userData,
                    currentTranscriptionId,
                    statusMap[currentTranscriptionId] ?: 0
                )
            }
        }
    }

    private val viewModel: MeetingViewModel by activityViewModels()
    /**
     * A single observer instance is kept so the fragment always registers the same object.
     */
    private val viewModelObserver = androidx.lifecycle.Observer<LoadState<TranscriptionServiceResponse>> { onTranscriptionState(it) }
    private var lastHandledSuccess: LoadState<TranscriptionServiceResponse>? = null

    /**
     * A page of the transcription at currentIndex: its rows are appended, the loaded count is kept
     * per transcription id (-1 once the page count reaches the reply's count, so the next fetch
     * moves on), and paging stops after the last transcription is complete.
     */
    private fun onTranscriptionState(state: LoadState<TranscriptionServiceResponse>) {
        if (state is LoadState.OnLoading) {
            (binding?.secondView as SwipeRefreshLayout?)?.isRefreshing = state.status
        } else if (state is LoadState.OnSuccess) {
            // LiveData hands its current value to an observer again, for example after the view is
            // recreated. The identity check keeps one success from appending its rows twice.
            if (state === lastHandledSuccess) return
            lastHandledSuccess = state
            val items = state.data.transcriptions
            if (items.isEmpty()) return
            val start = transcriptionItems.size
            transcriptionItems.addAll(items)
            adapter.notifyItemRangeInserted(start, items.size)
            // The page is credited to the id of its first row only.
            val id = items.first().transcriptionId
            val loaded = (statusMap[id] ?: 0) + items.size
            // Example: with 20 rows already loaded and 10 new rows, a reply count of 40 stores 30,
            // while a reply count of 30 stores -1.
            statusMap[id] = if (loaded < state.data.count) loaded else -1
            // Dropping the adapter callback stops further page requests once nothing is left to
            // load.
            if (statusMap[id] == -1 && currentIndex == transcriptionList.size - 1) adapter.onLastItemBound = null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? CallViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // API 33 and above use the typed lookup; older versions cast, and a value of the wrong
            // type becomes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                userData =
                    it.getParcelable("user_data", LoggedInUserData::class.java)
                remoteMeetingData =
                    it.getParcelable(
                        "remote_meeting_data",
                        RemoteMeetingData::class.java
                    )
            } else {
                @Suppress("DEPRECATION")
                userData = it.getParcelable<Parcelable>("user_data") as? LoggedInUserData
                @Suppress("DEPRECATION")
                remoteMeetingData = it.getParcelable<Parcelable>("remote_meeting_data") as? RemoteMeetingData
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_transcription, container, false)
        val download = view.findViewById<MaterialTextView>(R.id.download)
        val swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        val transcriptionView = view.findViewById<RecyclerView>(R.id.transcription_view)

        // The constructor order matters: download is firstView, swipeRefresh is secondView and the
        // recycler is thirdView. onTranscriptionState and onViewCreated cast these by those
        // positions.
        if (download != null && swipeRefresh != null && transcriptionView != null) {
            binding =
                MultiRootBinding(view as LinearLayout, download, swipeRefresh, transcriptionView, 1)
        } else {
            val missingId: Int = when {
                download == null -> R.id.download
                swipeRefresh == null -> R.id.swipe_refresh
                else -> R.id.transcription_view
            }
            // Fails at inflation, naming the first missing view in the order download,
            // swipe_refresh, transcription_view.
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
        }

        return binding?.rootView as LinearLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding?.thirdView as RecyclerView?)?.adapter = adapter
        if (transcriptionList.isNotEmpty()) {
            fetchTranscriptionData()
            // Observed with viewLifecycleOwner, so the observer detaches when the view is
            // destroyed.
            viewModel.profileStatus.observe(viewLifecycleOwner, viewModelObserver)
            binding?.firstView?.setOnClickListener(ClickDispatcher(this, 1))
        }
    }

    companion object {
        const val ZERO = 0
    }
}
