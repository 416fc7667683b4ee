/*
 * Shows a round table's details in a full-width AlertDialog with a transparent window background.
 * On creation it inflates the data-bound layout, loads the saved user model and observes the view
 * model's rtResponse. It then shows the progress view, hides the content sections and runs
 * RoundTableDetailsFetch for the id on the IO dispatcher under the view model's exception handler.
 * openOwnerProfile and openDocument read roundTableDetails and documentUrl and do nothing while
 * those are null. The network endpoint is created lazily through RoundTableEndPointFactory.
 */
package com.jalrivan.app.allhomevideos.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.binding.PostDetailsBindingBase
import com.beldetro.pro.uikit.ui_components.chats.MultiActionClickListener
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.viewmodels.AllIxdeDexViewModel
import com.jalrivan.app.allhomevideos.viewmodels.RoundTableDetailsFetch
import com.jalrivan.app.api.login.UserModel
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.util3.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model4.Session
import app.model4.Session2
import app.model4.Speaker2
import app.roundtable.ui.SpeakerAdapter
import app.dispatch2.AnalyticsTracker
import app.util5.AppUtils

class RoundTableDetailsDialog(rtId: String) : DialogFragment() {
    var isLoaded: Boolean = false
    private lateinit var dialog: AlertDialog
    var title: String? = null
    var speakerAdapter: SpeakerAdapter? = null
    var roundTableDetails: Session2? = null

    /** The round table's first document, set once its details have loaded. */
    var documentUrl: String? = null

    private val viewCache: LinkedHashMap<Int, View> = LinkedHashMap()

    /**
     * Created on first use by RoundTableEndPointFactory, so no endpoint is built unless something
     * reads this property.
     */
    val roundTableRepository by lazy(RoundTableEndPointFactory)

    val speakerList: ArrayList<Speaker2> = ArrayList()

    var items: ArrayList<Session> = ArrayList()

    /** Set when the viewer moderates this round table as its co-owner. */
    var isCoOwner: Boolean = false

    private var roundTableId: String = rtId

    lateinit var binding: PostDetailsBindingBase

    private var userModel = UserModel()

    lateinit var viewModel: AllIxdeDexViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_rt_details,
            null,
            false
        )

        // Replaces the default UserModel with the one saved under KEY_USER_MODEL in preferences.
        userModel = PrefsHelper.getObject(UserModel::class.java, "KEY_USER_MODEL") as UserModel

        viewModel = ViewModelProvider(this).get(AllIxdeDexViewModel::class.java)

        // Observation is bound to this fragment as lifecycle owner, so results stop arriving once
        // it is destroyed.
        viewModel.rtResponse.observe(this, ObserverDispatcher(this, 0))

        AppUtils.showIfNotNull(binding.progress)

        // The content sections stay hidden while the fetch runs; setContentVisibility must be
        // called again to reveal them.
        setContentVisibility(visibility = View.GONE)

        viewModel.viewModelScope.launch(
            Dispatchers.IO + viewModel.exceptionHandler,
            block = { RoundTableDetailsFetch(roundTableId, viewModel)() }
        )

        binding.close.setOnClickListener(MultiActionClickListener(this, 7))

        val view = binding.root
        dialog = dialogBuilder.setView(view).create()

        // Widens the window to the full screen width; the transparent background drawable lets
        // only the inflated layout's own background show.
        val layoutParams = dialog.window?.attributes?.also {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setAttributes(layoutParams)

        return dialog
    }

    /**
     * Switches the six content sections together; the progress view is not touched, so callers
     * must toggle it separately.
     */
    fun setContentVisibility(visibility: Int) {
        binding.banner.visibility = visibility
        binding.hostInfo.visibility = visibility
        binding.speakers.visibility = visibility
        binding.description.visibility = visibility
        binding.title.visibility = visibility
        binding.schedule.visibility = visibility
    }

    /** Opens the owner's profile on its second tab; nothing without a username. */
    fun openOwnerProfile() {
        val username = roundTableDetails?.owner?.username
        if (!username.isNullOrEmpty()) {
            startActivity(ProfileActivity.ProfileIntents.createIntentWithTab(requireContext(), username, 1))
        }
    }

    /** Opens documentUrl in an app that views it; nothing happens before the details have loaded. */
    fun openDocument() {
        val url = documentUrl ?: return
        AppUtils.startActivityIfResolvable(requireContext(), Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewCache.clear()
    }

    /**
     * Serves as the lazy initializer for roundTableRepository: each invoke asks
     * AnalyticsTracker.createService for a RoundTableEndPoint built with the app's default
     * instance and its SSL socket factory.
     */
    object RoundTableEndPointFactory : Function0<RoundTableEndPoint> {
        override fun invoke(): RoundTableEndPoint = AnalyticsTracker.createService(
            AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(),
            RoundTableEndPoint::class.java
        ) as RoundTableEndPoint
    }
}
