/*
 * Reads the meeting and user parcelables from the launching intent, passes them to lazily built
 * recordings and transcription fragments, and shows one page at a time in a shared container, each
 * with its own toolbar. On a fresh start onCreate wires the toolbar clicks, sets the avatar token,
 * starts loading meeting services and registers a download-complete receiver, which onDestroy
 * unregisters when the flag shows it was registered. Downloads go through the system
 * DownloadManager into the public Downloads folder. Configuration changes resize the recordings
 * player's media container.
 */
package com.jalrivan.meet.view.activity

import android.app.DownloadManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.meeting.AvatarUtils
import app.meeting.CallViewModel
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.DispatchingObserver
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.roundtable.view.fragment.ClickDispatcher
import com.jalrivan.app.roundtable.view.fragment.ClickRouter
import com.jalrivan.app.scrolls.activities.ClickActionHandler
import com.jalrivan.meet.service.DownloadStatusListener
import com.jalrivan.meet.view.fragment.RecordingsFragment
import com.jalrivan.meet.view.fragment.TranscriptionFragment
import com.jalrivan.meetup.viewmodel.MeetingViewModel
import com.jalrivan.meetup.viewmodel.getMeetingServices
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import databinding.ServicesBinding
import extensions.hide
import extensions.show
import listener.IndexedClickListener
import app.model5.LoggedInUserData
import app.model5.RemoteMeetingData
import app.util5.AppUtils
import java.io.File
import java.net.URLDecoder

/**
 * ServicesActivity hosts the recordings and the transcription screens of a meeting
 * and switches between them.
 * In landscape the recordings player takes the full height and the panel below it is hidden.
 */
class ServicesActivity : HiltServicesBaseActivity(),CallViewModel {
    /**
     * Inflated on first access, which is the setContentView call in onCreate; toolbars and the
     * fragment container are all read from this one instance.
     */
    val binding: ServicesBinding by lazy {
        ServicesBinding.inflate(layoutInflater)
    }
    val remoteMeetingData : RemoteMeetingData? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            // API 33 and up use the typed lookup; older versions use the untyped call plus a safe
            // cast, so a missing or differently typed extra gives null.
            intent.getParcelableExtra("remote_meeting_data", RemoteMeetingData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("remote_meeting_data") as? RemoteMeetingData
        }
    }
    val userData : LoggedInUserData? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            // Same pattern under the "user_data" key; null when the extra is absent.
            intent.getParcelableExtra("user_data", LoggedInUserData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("user_data") as? LoggedInUserData
        }
    }
    /**
     * Scoped to this activity, so the same view model instance is kept across configuration
     * changes.
     */
    private val meetingViewModel : MeetingViewModel by viewModels()

    companion object {
     const val INITIAL_STATE = 0
    }

    // Value 1 locks the screen to portrait, anything else to landscape
    override fun setProgressVisible(orientation: Int?) {
        // Any value other than 1, including null, gives landscape; for example 2 or null both lock
        // to landscape.
        requestedOrientation = if (orientation == 1) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    //Receiver to listen to the downloads status
    private val downloadStatusListener by lazy {
        // One instance, so the object registered in onCreate is the same one unregistered in
        // onDestroy.
        DownloadStatusListener()
    }

    /**
     * Stays false when onCreate runs with saved state or below API 26, so onDestroy never
     * unregisters a receiver that was not registered.
     */
    private var isReceiverRegistered = false

    /**
     * Built once and reused by showFragment, downloadFile and onConfigurationChanged; its
     * arguments carry the meeting data under "remote_meeting_data".
     */
    val meetingFragment by lazy {
        RecordingsFragment().apply {
            arguments = bundleOf("remote_meeting_data" to remoteMeetingData)
        }
    }

    val transcriptionFragment by lazy {
        // The transcription page gets both parcelables, either of which may be null.
        TranscriptionFragment().apply {
            arguments = bundleOf(
                "user_data" to userData,
                "remote_meeting_data" to remoteMeetingData,
            )
        }
    }
    /**
     * Attached to the view model's feedbackStatus in onCreate, with this activity as lifecycle
     * owner.
     */
    private val videoObserver = DispatchingObserver(this, 16)

    // Invoked when a download of the given file is requested.
    override fun onDownloadRequested(fileUrl: String?, fileName: String?) {
            // Null URL and name are allowed; downloadFile resolves both.
            downloadFile(fileUrl, fileName)
    }

    override fun playMedia(mediaURL: String?, extra: Bundle?) {
        val intent = Intent(this, MediaActivity::class.java).putExtra(MediaActivity.MEDIA_DATA, mediaURL)
        // putExtras runs after MEDIA_DATA is set, so a key of the same name in extra replaces the
        // URL.
        extra?.let { intent.putExtras(it) }
        startActivity(intent)
    }

    override fun playVideoInBackground() {
        // Picture-in-picture exists from API 26 (O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Default params set no aspect ratio; below API 26 the call is skipped and nothing
            // happens.
            enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        }
    }


    // Falls back to the recording currently playing when no URL is given
    fun downloadFile(url: String?, fileName: String?) {
        try {
            // With no URL, the link of the playlist item at the player's current index is used;
            // with no player the result is null and nothing is enqueued or shown.
            val fileUrlToDownload = url ?: run {
                val player = meetingFragment.player
                if (player != null) {
                    val playlist = meetingFragment.playlistData
                    val index = player.currentMediaItemIndex
                    playlist[index].link
                } else {
                    null
                }
            }
            if (fileUrlToDownload != null) {
                val request = DownloadManager.Request(Uri.parse(fileUrlToDownload)).apply {
                    val name = fileName ?: run {
                        // The name is derived from the URL-decoded last path segment, with every
                        // character outside letters, digits, dot and hyphen turned into an
                        // underscore; for example a URL ending in /rec%20one(1).mp4 gives
                        // rec_one_1_.mp4.
                        val raw = URLDecoder.decode(fileUrlToDownload, "UTF-8")
                        File(raw).name.replace("[^a-zA-Z0-9.\\-]".toRegex(), "_")
                    }
                    // Saved in the shared Downloads directory under that name.
                    setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
                }
                (getSystemService(DOWNLOAD_SERVICE) as? DownloadManager)?.enqueue(request)
                AppUtils.showToast(this, getString(R.string.download_started))
            }
        } catch (ex: Exception) {
            // Any exception raised while resolving, building or enqueueing the download is shown
            // as a toast, using toString when the message is null.
            AppUtils.showToast(this, ex.localizedMessage ?: ex.toString())
        }
    }


    /**
     * Shows a [Fragment] to the user, hides all other fragments.
     */
    fun showFragment(fragment: Fragment) {
        // One transaction, so adding or showing the target and hiding the others are applied
        // together.
        supportFragmentManager.commit {
            if (!fragment.isAdded) { // Otherwise this fragment is already added & doesn't need to be.
                add(binding.servicesContainer.id, fragment)
            } else {
                show(fragment)
            }
            // Every other added fragment is hidden, leaving the target as the only visible page
            // among those in this manager.
            for (secondaryFragment in supportFragmentManager.fragments) {
                if (secondaryFragment != fragment && secondaryFragment.isAdded) {
                    hide(secondaryFragment)
                }
            }
        }

        // Any fragment that is not a RecordingsFragment gets the transcription toolbar; both
        // toolbars show the meeting title, or none when the data is null.
        if (fragment is RecordingsFragment) {
            binding.transcriptionToolBar.root.hide()
            binding.recordingsToolBar.root.show()
            binding.recordingsToolBar.title.text = remoteMeetingData?.title
        } else {
            binding.recordingsToolBar.root.hide()
            binding.transcriptionToolBar.root.show()
            binding.transcriptionToolBar.title.text = remoteMeetingData?.title
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val fragment = meetingFragment
        val orientation = newConfig.orientation
        // Returns without changes when the recordings view is not created yet or its container is
        // not in a ConstraintLayout.
        val layoutParams = fragment.binding?.mediaContainer?.layoutParams as? ConstraintLayout.LayoutParams ?: return
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fragment.binding?.detailsContainer?.visibility = View.GONE
            // 1.0 gives the player the full parent height; portrait sets 0.4, so the player takes
            // 40% and the details panel shows below.
            layoutParams.matchConstraintPercentHeight = 1.0f
            // The playlist button shows only with more than one item, so a single recording keeps
            // it hidden.
            if (fragment.playlistData.size > 1) {
                fragment.playlistButton?.show()
            }
        } else {
            fragment.binding?.detailsContainer?.visibility = View.VISIBLE
            layoutParams.matchConstraintPercentHeight = 0.4f
            fragment.playlistButton?.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Runs only on a fresh start; a recreated activity skips all listener wiring, loading and
        // receiver registration.
        if(savedInstanceState==null) {
            binding.recordingsToolBar.moreOptions.setOnClickListener(IndexedClickListener(this, 24))
            binding.transcriptionToolBar.moreOptions.setOnClickListener(ClickRouter(this, 27))
            binding.recordingsToolBar.online.setOnClickListener(ClickActionDispatcher(this, 29))
            binding.recordingsToolBar.profileView.setOnClickListener(ClickActionHandler(this, 25))
            binding.recordingsToolBar.username.setOnClickListener(ClickDispatcher(this, 23))
            // Sets a shared token on AvatarUtils, which may be null when no user data was passed.
            AvatarUtils.authToken = userData?.accessToken
            remoteMeetingData?.let {
                // Loading and observing happen only when meeting data exists; the coroutine runs
                // in the view model's scope, not the activity's.
                meetingViewModel.viewModelScope.launch { meetingViewModel.getMeetingServices(it, userData) }
                meetingViewModel.feedbackStatus.observe(this, videoObserver)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                // RECEIVER_EXPORTED lets the download provider, which runs in another process, deliver its broadcast.
                registerReceiver(downloadStatusListener, filter, Context.RECEIVER_EXPORTED)
                // Recorded so onDestroy can unregister exactly what was registered here.
                isReceiverRegistered = true
            }
        }
    }
    override fun onDestroy() {
        // The receiver is only registered on a fresh start on Android O and above
        if (isReceiverRegistered) {
            // Cleared after unregistering so the receiver is not unregistered twice.
            unregisterReceiver(downloadStatusListener)
            isReceiverRegistered = false
        }
        super.onDestroy()
    }

    /** The screen's binding, as the transcription toolbar's back click (ClickRouter 27) names it. */
    val servicesBinding: ServicesBinding get() = binding

    /** The recordings page (meetingFragment). */
    fun getRecordingsFragment(): RecordingsFragment = meetingFragment

    /** The page shown now, or null before any is. */
    fun getCurrentPage(): ServicesPage? =
        supportFragmentManager.fragments.firstOrNull { it.isVisible }?.let { ServicesPage(it) }
}
