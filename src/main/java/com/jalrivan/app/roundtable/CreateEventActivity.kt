package com.jalrivan.app.roundtable

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.core.AppState
import app.core.BaseActivity
import app.dispatch2.AnalyticsTracker
import app.model4.RoundTableResponse2
import app.util3.AppHelper
import com.jalrivan.app.R
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The step after the nature screen: shows the round table's name and, on "Create", sends the form
 * ("jobjsend") to the create request, then opens the moderator panel with the form plus the
 * returned id and code, as the nature screen's own create path does. When an existing round table
 * is edited ("editApicall") nothing is created: the panel opens with the form at once.
 */
class CreateEventActivity : BaseActivity() {
    private lateinit var form: JSONObject
    private var editApi = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_event)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener { finish() }

        form = JSONObject(intent.getStringExtra("jobjsend") ?: "{}")
        editApi = intent.getStringExtra("editApicall").orEmpty()
        findViewById<TextView>(R.id.create_event_name).text = form.optString("name")
        findViewById<Button>(R.id.create_event_button).setOnClickListener {
            if (editApi.isEmpty()) createRoundTable() else openPanel()
        }
    }

    private fun createRoundTable() {
        val progress = findViewById<View>(R.id.prgb_media)
        progress.visibility = View.VISIBLE
        val api = AnalyticsTracker.createService(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), RoundTableEndPoint::class.java)
        api.createRoundTable("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), form.toString())
            .enqueue(object : Callback<RoundTableResponse2> {
                override fun onResponse(call: Call<RoundTableResponse2>, response: Response<RoundTableResponse2>) {
                    progress.visibility = View.GONE
                    val body = response.body()
                    val created = body?.data?.firstOrNull()
                    when {
                        body?.status == 200 && created != null -> {
                            form.put("roundtable_id", created.id)
                            form.put("roundtable_code", created.roundtable_code)
                            // The later steps (the panel, the review) read the id from the shared draft.
                            AppState.obj.put("roundtable_id", created.id)
                            openPanel()
                        }
                        body?.status == 253 -> ToastUtils.showError(this@CreateEventActivity, getString(R.string.error_failed_to_create_rt))
                        else -> ToastUtils.showError(this@CreateEventActivity, getString(R.string.facing_difficulty_rt))
                    }
                }

                override fun onFailure(call: Call<RoundTableResponse2>, t: Throwable) {
                    progress.visibility = View.GONE
                    ToastUtils.showError(this@CreateEventActivity, getString(R.string.facing_difficulty_rt))
                }
            })
    }

    private fun openPanel() {
        val intent = Intent(this, ModerPanelRTActivity::class.java)
        intent.putExtra("jobjsend", form.toString())
        if (editApi.isNotEmpty()) {
            intent.putExtra("editApicall", editApi)
        }
        startActivity(intent)
        finish()
    }
}
