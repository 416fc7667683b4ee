/*
 * Shows the privacy settings screen: seven check boxes for profile fields and an update button.
 * onCreate binds the layout, creates a ViewPresenter and calls init, which loads the user from
 * preferences and starts fetchPrivacySettings; its Volley response is handed to ResponseRunnable
 * on the UI thread. An update tap sends the keys of the checked boxes through SettingsEndPoint on
 * an io thread, and ReloadObserver receives the result. showResponse closes the screen, and
 * onDestroy cancels and stops the Volley queue.
 */
package com.jalrivan.app.settings.privacysetting

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.android.volley.toolbox.Volley
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.settings.SettingsEndPoint
import com.jalrivan.app.utils.ApiClient
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils

import app.binding.PrivacySettingsBindingBase
import mvp.PrivacySettingsView
import app.clicks.ReloadObserver
import app.clicks.ViewPresenter
import app.core.BaseActivity
import app.core.BasePresenter
import app.core.ResultListener
import app.follow2.PrivacySettingsJsonRequest
import app.util3.Analytics
import dispatch.ResponseRunnable
import app.feed.ClickDispatcher
import log.Logger
import util.ServiceFactory

class PrivacySettingsActivity : BaseActivity(), PrivacySettingsView,
    View.OnClickListener {
    lateinit var binding: PrivacySettingsBindingBase
    var currentUser: UserAccount? = null
    /**
     * Rebuilt from scratch on each update tap.
     */
    var selectedSettings: ArrayList<String>? = null
    /**
     * Filled only by setPresenter; while it is null, update taps send nothing.
     */
    private var presenter: ViewPresenter? = null
    /**
     * Replaced on each fetchPrivacySettings call; cancelled and stopped in onDestroy.
     */
    private var requestQueue: RequestQueue? = null
    val settingsList = ArrayList<Any>()

    override fun showResponse(baseResponse: ApiResponse2<*>) {
        Logger.debug("%s", baseResponse.message.toString())
        // Closes the screen whenever a response reaches this callback; only the message is logged.
        finish()
    }

    fun fetchPrivacySettings(userId: String) {
        val listener = object : ResultListener {
            override fun onResult(statusCode: Int, response: String) {
                // Posted to the UI thread with this activity, the status, the raw body and the
                // number 1.
                runOnUiThread(ResponseRunnable(this@PrivacySettingsActivity, statusCode, response, 1))
            }

            override fun onError(errorMsg: String) {
                // Touches views without runOnUiThread; it is reached from the Volley error
                // callback, which Volley delivers on the main thread.
                binding.loadingState.loader.visibility = View.GONE
                ToastUtils.showToast(this@PrivacySettingsActivity, getString(R.string.facing_difficulty_msg))
            }
        }

        val token = PrefsHelper.getString("ACCESS_TOKEN")
        // Stops any queue left by an earlier call and keeps the new one, so only the latest
        // fetch's queue is live and onDestroy can reach it.
        requestQueue?.stop()
        val queue = Volley.newRequestQueue(this)
        requestQueue = queue

        // The empty success callback leaves results to listener. The first timeout is 120000 ms,
        // and with Volley's one default retry and multiplier 1 the retry waits 240000 ms.
        val request = PrivacySettingsJsonRequest(
            token,
            listener,
            "https://node.example/" + "settings/privacy-settings",
            { },
            { error -> listener.onError(error.toString()) }
        )
            .apply { retryPolicy = DefaultRetryPolicy(120 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT) }
        queue.add(request)
    }

    fun init() {
        binding.toolbarLayout.tvEditUploadLogo.text = getString(R.string.privacy_settings)
        setSupportActionBar(binding.toolbarLayout.root as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (binding.toolbarLayout.root as Toolbar).setNavigationOnClickListener(
            ClickDispatcher(this, 6)
        )
        // Any exception from reading the user or starting the fetch is only printed; if it comes
        // after the loader is made visible, the loader stays up.
        try {
            currentUser = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
            binding.loadingState.loader.visibility = View.VISIBLE
            // With no user or no id, an empty string is passed.
            fetchPrivacySettings(currentUser?.id ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.update) {
            // Keys are added in fixed box order: with only dob and bio checked the list is [dob,
            // bio], and with none checked an empty list is still sent.
            selectedSettings = arrayListOf()
            if (binding.dobCheckBox.isChecked)
                selectedSettings?.add("dob")
            if (binding.locationCheckBox.isChecked)
                selectedSettings?.add("location_radio")
            if (binding.interestCheckBox.isChecked)
                selectedSettings?.add("interest_radio")
            if (binding.languageCheckBox.isChecked)
                selectedSettings?.add("language")
            if (binding.websiteCheckBox.isChecked)
                selectedSettings?.add("website_radio")
            if (binding.bioCheckBox.isChecked)
                selectedSettings?.add("bio")
            if (binding.accountCheckBox.isChecked)
                selectedSettings?.add("account")


            // The list is sent with the Bearer token on an io thread, and ReloadObserver gets the
            // result on the main thread.
            presenter?.let { presenter ->
                currentUser?.id
                val list = selectedSettings ?: ArrayList<String>()
                presenter.view.setLoadingIndicator(true)
                (ServiceFactory.create(ApiClient.getClient(), SettingsEndPoint::class.java) as SettingsEndPoint)
                    .doChangePrivacySetting("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), list)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(ReloadObserver(presenter))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_settings)
        // Not stored here; presenter is filled only through setPresenter.
        ViewPresenter(this)
        applyStatusBarColor(this)
        // Clicks go to onClick, which acts only when the view's id is update.
        binding.updateButton.setOnClickListener(this)
        Analytics.trackScreen(this, "PrivacySettings")
        // Runs after binding is set, since init reads the toolbar and the loader from it.
        init()
    }

    override fun setPresenter(presenter: BasePresenter) {
        // Throws ClassCastException for any presenter other than a ViewPresenter.
        this.presenter = presenter as ViewPresenter
    }

    /**
     * Ignores its argument; the loader is shown in init and hidden in onError.
     */
    override fun setLoadingIndicator(b: Boolean) {
    }

    override fun onDestroy() {
        // cancelAll with an always-true filter cancels every queued request, so Volley delivers no
        // response to the listener once the activity is gone; the queue is then stopped and
        // dropped.
        requestQueue?.cancelAll { true }
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    companion object {
        const val PLACEHOLDER_VALUE = 0
    }
}
