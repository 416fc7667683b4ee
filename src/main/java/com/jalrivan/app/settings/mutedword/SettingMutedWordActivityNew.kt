/*
 * Lists the user's muted words and lets them add or remove one. init sets up the toolbar, list and
 * add button and starts loadCyvaNor, a Volley request whose response is handed to
 * ApiResponseRunnable on the UI thread. Adding goes through a bottom-sheet dialog whose listeners
 * receive this activity; removal, in onItemClick, sends a delete through SettingsEndPoint on an io
 * thread. Both success callbacks log an analytics event and reload the list. The Volley queue is
 * created lazily, shared by reloads and stopped in onDestroy.
 */
package com.jalrivan.app.settings.mutedword

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.settings.SettingsEndPoint
import com.jalrivan.app.profile.adapter.ProfileActionClickListener
import com.jalrivan.app.roundtable.DismissClickListener
import com.jalrivan.app.roundtable.activities.ApiResponseRunnable
import com.jalrivan.app.roundtable.view.fragment.ClickRouter
import com.jalrivan.app.utils.ApiClient
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils

import app.binding.CyvaNorBaseBinding
import app.binding.RadioDialogBinding
import app.clicks.MenuPresenter
import mvp.MutedWordsView
import app.clicks.ResponseObserver
import app.core.BaseActivity
import app.core.BasePresenter
import app.core.ResultListener
import app.follow2.CyvaNorJsonRequest
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import app.cyvanor.MutedWordAdapter
import app.social.model.MutedWordModel
import app.util.CommonUtils
import util.ServiceFactory
import app.util3.Analytics
import log.Logger
import ui2.RadioCheckListener

class SettingMutedWordActivityNew : BaseActivity(), MutedWordsView,
    MutedWordAdapter.ItemClickListener, View.OnClickListener {
    lateinit var layoutManager: LinearLayoutManager
    lateinit var binding: CyvaNorBaseBinding
    /**
     * Filled only by setPresenter; while it is null, onItemClick sends no delete.
     */
    var presenter: MenuPresenter? = null
    /**
     * Loaded from preferences in init; the list reloads only when it and its id are both non-null.
     */
    var currentUser: UserAccount? = null
    lateinit var adapter: MutedWordAdapter
    var word = ""
    /** The word being muted, under the name the input dialog's listener sets it. */
    var mutedWord: String
        get() = word
        set(value) { word = value }
    /**
     * Row data that onItemClick indexes by adapter position.
     */
    var cyvaNor = ArrayList<MutedWordModel>()
    var muteDuration: String = "forever"
    /**
     * Created on the first loadCyvaNor call with the application context and reused by later
     * reloads; onDestroy stops it and sets it back to null.
     */
    private var requestQueue: RequestQueue? = null
    /**
     * Text of the word last tapped for removal, read by onUnmuteWordSuccess for its analytics
     * event.
     */
    var selectedWord: String = ""

    /**
     * Sends one request to the muted-words URL with the saved access token; a response goes
     * through the listener to ApiResponseRunnable, and an error goes to onError.
     */
    fun loadCyvaNor(userId: String) {
        val listener = object : ResultListener {
            override fun onResult(statusCode: Int, response: String) {
                // Posted to the UI thread; the runnable gets the status, the raw body and this
                // activity.
                runOnUiThread(
                    ApiResponseRunnable(
                        statusCode,
                        response,
                        this@SettingMutedWordActivityNew
                    )
                )
            }

            override fun onError(errorMsg: String) {
                // Hides the loader and shows a generic toast on the UI thread; the error text
                // itself is not shown.
                runOnUiThread {
                    binding.loadingState.loader.visibility = View.GONE
                    ToastUtils.showToast(this@SettingMutedWordActivityNew, getString(R.string.facing_difficulty_msg))
                }
            }
        }

        val token = PrefsHelper.getString("ACCESS_TOKEN")
        // Reuses the stored queue, and only when it is null creates and stores a new one, so
        // repeated reloads share one queue.
        val queue = requestQueue ?: Volley.newRequestQueue(applicationContext).also { requestQueue = it }

        // The success callback here does nothing, so results reach the activity through listener;
        // Volley errors become listener.onError calls carrying the error's text.
        val request = CyvaNorJsonRequest(
            token,
            listener,
            "https://node.example/" + "settings/muted-words",
            { },
            { error -> listener.onError(error.toString()) }
        )
            .apply {
                // Volley's default retry count is 1 and its backoff multiplier 1, so the first try
                // waits 120000 ms and the retry waits 120000 + 120000 × 1 = 240000 ms.
                retryPolicy = DefaultRetryPolicy(120 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            }
        queue.add(request)
    }

    override fun onMuteWordSuccess(baseResponse: ApiResponse2<*>) {
        Logger.debug("%s", baseResponse)
        // Reloads the list only when init loaded a user with an id, then logs the word held in
        // word.
        currentUser?.apply {
            id?.let {
                loadCyvaNor(it)
            }
        }
        Analytics.trackEvent(
            hashMapOf(
                "Word" to word,
                "Component" to "User"
            ), "Mute Word", this
        )
    }

    override fun onUnmuteWordSuccess(baseResponse: ApiResponse2<*>) {
        Logger.debug("%s", baseResponse)

        // Logs selectedWord, set in onItemClick, before the list is reloaded.
        Analytics.trackEvent(
            hashMapOf(
                "Word" to selectedWord,
                "Component" to "User"
            ), "UnMuted Word", this
        )
        currentUser?.apply {
            id?.let {
                loadCyvaNor(it)
            }
        }
    }

    fun init() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener(ClickRouter(this, 9))
        this.title = ""
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.muted_words)
        binding.loadingState.loader.visibility = View.VISIBLE
        binding.loadingState.loader.smoothToShow()
        // The new presenter is not stored here; the presenter field is filled only if setPresenter
        // is called with it.
        MenuPresenter(this)
        currentUser = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        // Starts the fetch before the adapter below exists; the response is handled in a later
        // main-thread callback, after init has returned and adapter is assigned.
        currentUser?.apply {
            id?.let { loadCyvaNor(it) }
        }
        adapter = MutedWordAdapter(this,this)

        layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL,
            false
        )

        binding.wordList.apply {
            layoutManager = this@SettingMutedWordActivityNew.layoutManager
            adapter = this@SettingMutedWordActivityNew.adapter
            setHasFixedSize(true)
        }

        // Clicks go to onClick, which acts only when the view's id is fab_add_word.
        binding.addButton.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.fab_add_word) {
            // Builds a fresh bottom-sheet dialog on each tap; nothing keeps a reference to it
            // after it is shown.
            val dialog = BottomSheetDialog(this)
            dialog.apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(R.color.klgrey_with_opacity)
            }

            val dialogBinding = DataBindingUtil.inflate<RadioDialogBinding>(LayoutInflater.from(this), R.layout.item_muted_word_dialog, null, false)

            dialog.setContentView(dialogBinding.root)
            // The radio group and submit button get listener objects built with this activity and
            // the dialog binding, and the submit listener also gets the dialog.
            dialogBinding.optionGroup.setOnCheckedChangeListener(
                RadioCheckListener(dialogBinding, 1, this)
            )
            dialogBinding.submitButton.setOnClickListener(
                ProfileActionClickListener(6, this, dialogBinding, dialog)
            )
            // Looked up after setContentView so the inflated layout is searched; the safe call
            // skips the listener when no btn_cancel view is found.
            dialog.findViewById<Button>(R.id.btn_cancel)?.setOnClickListener(DismissClickListener(dialog,2 ))
            dialog.setCancelable(true)
            dialog.show()
        }
    }

    /**
     * Ignores isLoading and only logs; the loader is shown in init and hidden in loadCyvaNor's
     * onError.
     */
    override fun setLoadingIndicator(isLoading: Boolean) {
        Logger.debug("")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before init, which reads it for the loader, the list and the add
        // button.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_muted_word_new)
        applyStatusBarColor(this)
        init()
        Analytics.trackScreen(this, "CyvaNor")
    }

    override fun onDestroy() {
        // Stops the shared queue's dispatchers and drops it, so a later loadCyvaNor would build a
        // new one.
        requestQueue?.stop()
        requestQueue = null
        super.onDestroy()
    }

    override fun setPresenter(presenter: BasePresenter) {
        // The cast throws ClassCastException for any presenter that is not a MenuPresenter.
        this.presenter = presenter as MenuPresenter
        Logger.debug("")
    }

    companion object {
        const val PLACEHOLDER_VALUE = 0
        @JvmStatic
        fun handleBackPressed(activity: SettingMutedWordActivityNew) {
            activity.onBackPressed()
        }

        /** The toolbar's navigation (ClickRouter kind 9): leaves the screen, as the back key does. */
        @JvmStatic
        fun onSaveClick(activity: SettingMutedWordActivityNew) = handleBackPressed(activity)
    }

    /**
     * Sends the delete only when presenter is set; selectedWord is written either way.
     */
    override fun onItemClick(position: Int) {
        Logger.debug("%s", position)
        presenter?.let {
            currentUser?.id
            // position indexes cyvaNor, which must match the adapter's rows. An out-of-range
            // position throws, and so does an id that is not a String.
            val wordId = cyvaNor[position].id as String
            // The delete then runs on an io thread, and ResponseObserver receives its result on
            // the main thread.
            it.view.setLoadingIndicator(true)
            (ServiceFactory.create(ApiClient.getClient(), SettingsEndPoint::class.java) as SettingsEndPoint)
                .doDeleteMutedWord("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), wordId, "delete")
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(ResponseObserver(it))
        }
        // Assigned after subscribe: results observed on the main thread arrive after this click
        // handler returns, so any reader of selectedWord at that point sees this word.
        selectedWord = cyvaNor[position].word.toString()
    }
}
