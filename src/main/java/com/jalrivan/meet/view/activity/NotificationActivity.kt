package com.jalrivan.meet.view.activity

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import com.jalrivan.app.allhomevideos.fragment.ResultObserver
import com.jalrivan.app.databinding.ActivityNotificationBinding
import com.jalrivan.meet.view.adapter.NotificationAdapter
import com.jalrivan.meetup.viewmodel.MeetingViewModel
import com.jalrivan.meetup.viewmodel.NotificationViewModel
import app.model5.LocalMeetingData
import app.model5.LoggedInUserData
import app.model5.NotificationData
import java.util.ArrayList

/**
 * Activity to display notifications.
 */
class NotificationActivity : BaseProgressActivity() {

    /**
     * Binding object for handling views and interactions.
     */
    val binding by lazy {
        val inflater = layoutInflater
        val container = ActivityNotificationBinding.inflate(inflater, null, false)
        container
    }

    /**
     * ViewModel instance for handling notifications.
     */
    val notificationViewModel by viewModels<NotificationViewModel>()

    /**
     * ViewModel instance for handling meeting information.
     */
    val meetingViewModel by viewModels<MeetingViewModel>()

    /**
     * UserData instance passed through intent.
     */
    val userData: LoggedInUserData? by lazy {
        // From API 33, the typed lookup is used. Older versions use the deprecated call with a
        // safe cast, so an extra of another type yields null rather than a crash.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(USER_DATA, LoggedInUserData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(USER_DATA) as? LoggedInUserData
        }
    }

    /**
     * Local meeting data.
     */
    val emptyState: Lazy<LocalMeetingData> = lazy {
        LocalMeetingData()
    }

    /**
     * List of notifications.
     */
    val notifications: ArrayList<NotificationData> by lazy {
        arrayListOf()
    }

    /**
     * Adapter for displaying notifications.
     */
    val adapter: Lazy<NotificationAdapter> = lazy {
        // Built on first access in onCreate and given the same list instance held by
        // notifications.
        NotificationAdapter(notifications, userData, NotificationResponseHandler(this))
    }

    /**
     * Loads notifications.
     */
    fun loadNotifications() {
        // userData is passed as is, even when the extra was missing and it is null.
        notificationViewModel.loadNotifications(userData)
    }

    /**
     * Observer for the view model's invitations.
     */
    private val observer = ResultObserver(this, 19)

    /**
     * Dialog listener for handling notifications.
     */
    val dialogListener = ObserverDispatcher(this, 17)

    /**
     * Initializes the activity.
     *
     * @param savedInstanceState Bundle containing saved instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolBar.titleView.text = getString(R.string.notifications)
        binding.toolBar.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        loadNotifications()
        // Observing with this activity as lifecycle owner stops delivery once it is destroyed.
        notificationViewModel.invitations.observe(this, observer)
        binding.notificationView.adapter = adapter.value
        // A pull-to-refresh repeats the same request with the same userData.
        binding.swipeRefreshView.setOnRefreshListener {
            loadNotifications()
        }
    }

    /**
     * Companion object containing constants.
     */
    companion object {
        const val USER_DATA = "user_data"
    }
}
