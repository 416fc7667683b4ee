/*
 * Shows one round table's header details and its join requests, and lets the owner accept a
 * request. The round table comes from the "RT_DATA" extra, or, when that extra is absent, from a
 * details request made through the view model, whose Success state feeds the observer. setValues
 * fills the header from roundTableData and then starts the join-request fetch, so roundTableData
 * must be set before it runs. onJoinAction posts one acceptance and, on success, raises the
 * on-screen counter and redraws the accepted row. roundTableId, roundTableData, requestList,
 * adapter and the view cache are shared by these steps.
 */
package com.jalrivan.app.roundtable

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import com.prinoria.viewmodel.RoundTableViewModel
import app.util5.AppUtils
import app.dispatch2.AnalyticsTracker
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData
import app.util3.AppHelper
import app.roundtable.ui.JoinRequestAdapter
import model.ApiResponse
import app.model4.JoinRequest
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.ParseException
import java.text.SimpleDateFormat

class JoinRequestRTActivity : JoinRequestHiltActivity(), JoinRequestAdapter.JoinRequestListener {
    /**
     * Neither requestList nor adapter is assigned in this class. onJoinAction reads them with safe
     * calls, so while they are null a successful accept still updates the counter and toast but
     * marks no row.
     */
    var requestList: List<JoinRequest>? = null
    /**
     * Built in onCreate before anything else. If it is null, onJoinAction's safe call sends no
     * request and runs no callback.
     */
    var endPoint: RoundTableEndPoint? = null
    var adapter: JoinRequestAdapter? = null
    /**
     * Taken from the "R_ID" extra. It goes into the accept body and into the join-request query in
     * setValues, so a missing extra leaves both with a null id.
     */
    private var roundTableId: String? = null
    var roundTableData: LibRoundTableData? = null

    /**
     * Filled by findViewCached. Ids whose lookup returns null are not stored, so a later call
     * looks them up again.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Read from preferences on first access, under the same key the rest of the app uses for the
     * signed-in account.
     */
    private val userModel by lazy {
        PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
    }

    private val viewModel: RoundTableViewModel by viewModels()

    /**
     * Built once, on first use by the details request. newUser!! throws when no account is stored.
     * The credential is access unless it is blank, in which case it falls back to token. For
     * example, access "" and token "t1" give "t1".
     */
    private val requestData by lazy {
        LoggedInUserData(
            userModel?.newUser!!,
            userModel?.id,
            userModel?.name,
            userModel?.username,
            userModel?.access?.takeUnless { it.isBlank() } ?: userModel?.token
        )
    }

    /**
     * Success dismisses the dialog, replaces roundTableData and re-runs setValues, which also
     * re-fetches the join requests. Error only dismisses the dialog. ShowToast uses the
     * authentication-failed text when the state has no message. Other states are ignored.
     */
    private val joinRequestObserver = Observer<OperationState> { state ->
        when (state) {
            is OperationState.Success -> {
                AppUtils.dismissDialog()
                roundTableData = state.data.getSafeObservableFromAction().roundTable
                setValues()
            }

            is OperationState.ShowLoader -> AppUtils.showProgressDialog(this, true)
            is OperationState.Error -> AppUtils.dismissDialog()
            is OperationState.ShowToast -> ToastUtils.show(
                this,
                state.msg ?: getString(R.string.authentication_failed)
            )

            else -> {}
        }
    }

    /**
     * Creates the endpoint before anything that might use it, then sets up the toolbar. Nothing is
     * loaded unless the "R_ID" extra is present.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        endPoint = AnalyticsTracker.createService(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), RoundTableEndPoint::class.java)
        setContentView(R.layout.layout_joinrequest_rt)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
        toolbar?.setNavigationOnClickListener(onToolbarClick())

        if (intent.hasExtra("R_ID")) {
            roundTableId = intent.getStringExtra("R_ID")
            // With the parcel already in hand, the screen renders at once without a network round
            // trip. Without it, details are fetched and setValues runs from the observer.
            if (intent.hasExtra("RT_DATA")) {
                roundTableData =
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra("RT_DATA", LibRoundTableData::class.java)
                    } else {
                        intent.getParcelableExtra("RT_DATA")
                    }

                setValues()
            } else {
                // The Success and Error states of the observer dismiss this dialog.
                AppUtils.showProgressDialog(this, false)
                roundTableId?.let {
                    viewModel.getSingleRtDetails(
                        data = requestData,
                        roundTableId = it
                    )
                }
                // The observer is registered with this activity as lifecycle owner, so it stops
                // receiving states once the activity is destroyed.
                viewModel.getCurrentRoundTableLiveData().observe(this, joinRequestObserver)
            }

        }
    }

    /**
     * Calls the superclass back handling directly instead of going through the back-press
     * dispatcher.
     */
    private fun onToolbarClick(): View.OnClickListener =
        View.OnClickListener { super.onBackPressed() }

    /**
     * Sends an acceptance with roundtable_id, the fixed type "SEEK-INVITATION" and the requesting
     * user, using the stored access token as a Bearer header. Status 200 raises the counter by one
     * and marks the row. Status 255 shows the account-difficulty text. Any other status shows the
     * server message, but only when it is non-empty. A null body or a transport failure shows the
     * generic difficulty text.
     */
    override fun onJoinAction(position: Int, requestUser: String) {
        // Assigned only inside the response callback. It is captured there, and the callback runs
        // after this method has returned.
        var count: Int
        val jsonObject = JSONObject()
        try {
            jsonObject.put("roundtable_id", roundTableId)
            jsonObject.put("type", "SEEK-INVITATION")
            jsonObject.put("request_user", requestUser)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        endPoint?.acceptjoinreqRt("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), jsonObject.toString())
            ?.enqueue(
                object : Callback<ApiResponse?> {
                    override fun onResponse(
                        call: Call<ApiResponse?>,
                        response: Response<ApiResponse?>
                    ) {
                        val responseModel = response.body()
                        if (responseModel != null) {
                            if (responseModel.status == 200) {
                                // Reads the counter back from the view rather than from a field.
                                // setValues seeds it with "0", so the first accepted request shows
                                // "1", and a third shows "3".
                                count =
                                    Integer.valueOf((findViewCached(R.id.txt_dynamicCount) as TextView).text.toString())
                                count++
                                (findViewCached(R.id.txt_dynamicCount) as TextView).text =
                                    Integer.toString(count)
                                ToastUtils.show(this@JoinRequestRTActivity, responseModel.message)
                                // Sets accepted to 1 on the model at the tapped position, then
                                // notifyItemChanged rebinds just that row.
                                requestList?.get(position)?.accepted = 1
                                adapter?.notifyItemChanged(position)
                            } else if (responseModel.status == 255) {
                                ToastUtils.show(
                                    this@JoinRequestRTActivity, getString(
                                        R.string.difficulty_acccount_api
                                    )
                                )
                            } else {
                                if (!responseModel.message.isNullOrEmpty()) ToastUtils.showError(
                                    this@JoinRequestRTActivity,
                                    responseModel.message
                                )
                            }
                        } else {
                            ToastUtils.showError(
                                this@JoinRequestRTActivity,
                                getString(R.string.facing_difficulty_rt)
                            )
                        }
                    }

                    override fun onFailure(call: Call<ApiResponse?>, t: Throwable) {
                        ToastUtils.showError(
                            this@JoinRequestRTActivity,
                            getString(R.string.facing_difficulty_rt)
                        )
                    }
                }
            )
    }


    /**
     * roundTableData!! throws if no round table has been loaded, so this must run after the extra
     * or the observer has set it. The visibility icon is confidential for "secret", public for
     * "public" and private for anything else, compared case-insensitively. Streaming type 1 shows
     * audio and any other value shows video. The counter is reset to "0" on every call. Each call
     * also starts a new join-request fetch and rebinds the continue button.
     */
    fun setValues() {
        (findViewCached(R.id.open_to_noti) as TextView).text = roundTableData!!.openToAll
        if (roundTableData?.openToAll.equals("secret", ignoreCase = true)) (findViewCached(
            R.id.img_open_to
        ) as ImageView)
            .setImageDrawable(
                applicationContext.getDrawable(R.drawable.ic_confidential)
            ) else if (roundTableData?.openToAll.equals("public", ignoreCase = true)) (findViewCached(
            R.id.img_open_to
        ) as ImageView)
            .setImageDrawable(
                applicationContext.getDrawable(R.drawable.ic_resource_public)
            ) else (findViewCached(R.id.img_open_to) as ImageView).setImageDrawable(
            applicationContext.getDrawable(R.drawable.ic_resource_private)
        )

        if (roundTableData!!.getStreamingType() == 1) {
            (findViewCached(R.id.txt_chat) as TextView).text = applicationContext.getString(R.string.audio)
            (findViewCached(R.id.img_chat) as ImageView).setImageDrawable(
                applicationContext.getDrawable(R.drawable.ic_solid_white_audio)
            )
        } else {
            (findViewCached(R.id.txt_chat) as TextView).text = applicationContext.getString(R.string.video)
            (findViewCached(R.id.img_chat) as ImageView).setImageDrawable(
                applicationContext.getDrawable(R.drawable.ic_video)
            )
        }

        (findViewCached(R.id.rt_namenoti) as TextView).text = roundTableData!!.name
        // The date label comes from the launching intent's "date" extra, not from roundTableData.
        // When that extra is missing, the label is set to null text.
        val date = intent.getStringExtra("date")
        (findViewCached(R.id.dateJr) as TextView).text = date
        (findViewCached(R.id.start_timeJr) as TextView).text =
            formatTime(roundTableData!!.startTime)
        (findViewCached(R.id.end_timeJr) as TextView).text =
            formatTime(roundTableData!!.endTime)
        (findViewCached(R.id.txt_dynamicCount) as TextView).text = "0"
        // 0: ongoing, 1: past, anything else: upcoming
        when (AnalyticsTracker.mapStatus(roundTableData!!.getRtStatusCode())) {
            0 -> {
                (findViewCached(R.id.rt_upg) as TextView).visibility = View.GONE
                (findViewCached(R.id.rt_ong) as TextView).visibility = View.VISIBLE
                (findViewCached(R.id.rt_past) as TextView).visibility = View.GONE
            }

            1 -> {
                (findViewCached(R.id.rt_upg) as TextView).visibility = View.GONE
                (findViewCached(R.id.rt_ong) as TextView).visibility = View.GONE
                (findViewCached(R.id.rt_past) as TextView).visibility = View.VISIBLE
            }

            else -> {
                (findViewCached(R.id.rt_upg) as TextView).visibility = View.VISIBLE
                (findViewCached(R.id.rt_ong) as TextView).visibility = View.GONE
                (findViewCached(R.id.rt_past) as TextView).visibility = View.GONE
            }
        }

        // A separate service instance is created here rather than reusing endPoint.
        val point = AnalyticsTracker.createService(
            AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(),
            RoundTableEndPoint::class.java
        )
        val call = point?.getJoinreqRT(
            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
            roundTableId
        )
        // Response handling belongs to JoinRequestCallback, which is given this activity.
        call?.enqueue(JoinRequestCallback(this))
        (findViewCached(R.id.btn_continue_join) as Button).setOnClickListener(onContinueJoinClick())
    }

    private fun onContinueJoinClick(): View.OnClickListener =
        View.OnClickListener { onBackPressedDispatcher.onBackPressed() }

    /**
     * Parses local date-time text and renders it as 12-hour clock time in the default locale and
     * time zone. A value whose time part is 14:05:00 becomes "02:05 PM" in an English locale.
     * parse(String) reads from the start and may stop before the end of the text, so a trailing
     * fraction or zone suffix is ignored. Text that fails to parse is logged, and the method
     * returns null.
     */
    fun formatTime(dateTimeString: String?): String? {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val outputFormat = SimpleDateFormat("hh:mm a")
        var formattedTime: String? = null
        try {
            val date = inputFormat.parse(dateTimeString)
            formattedTime = date?.let { outputFormat.format(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return formattedTime
    }

    /** Caches findViewById results by view id. */
    fun findViewCached(viewId: Int): View? {
        // The return inside the lambda exits findViewCached itself, so a missing view yields null
        // and nothing is put in the map.
        return viewCache.getOrPut(viewId) { findViewById<View>(viewId) ?: return null }
    }

    companion object {
        const val ZERO = 0
    }
}
