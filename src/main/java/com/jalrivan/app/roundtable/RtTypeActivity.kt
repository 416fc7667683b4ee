/*
 * Lets the user choose one of three round table types with radio buttons and keeps the choice in
 * selectedType. onCreate starts in create mode, checking video, when there is no "jsoneditobj"
 * extra and AppState.editJson is empty. Otherwise it reads r_type from that extra or from
 * editJson, checks the matching button and falls back to video. onCheckedChanged keeps the buttons
 * exclusive by unchecking the other two, and it and onCreate log an analytics event for audio and
 * video. onBackPressed empties the shared AppState.editJson unless the screen came from
 * "DetailsRT", and onRestart reads its r_type to log again.
 */
package com.jalrivan.app.roundtable

import app.util3.Analytics
import android.os.Bundle
import android.view.MotionEvent
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.jalrivan.app.R
import app.core.AppState
import app.core.BaseActivity
import org.json.JSONObject
import app.util5.AppUtils

class RtTypeActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {

    /**
     * Null until a button is checked; its casing matches the strings onRestart compares
     * case-sensitively against editJson's r_type.
     */
    var selectedType: String? = null;
    var rtJson = ""
    var editApiCall = ""
    var editFrom = ""

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only a check that turns a button on acts; the setChecked(false) calls below re-enter
        // with isChecked false and fall through, so they do not loop.
        if (isChecked) {
            if (buttonView?.getId() == R.id.rbRecordedRt) {
                // The recorded type logs no analytics event, unlike audio and video.
                selectedType = "RECORDING_BASED"
                findViewById<RadioButton>(R.id.rbaudio).setChecked(false)
                findViewById<RadioButton>(R.id.rbvideo).setChecked(false)

            }
            if (buttonView?.getId() == R.id.rbaudio) {
                selectedType = "Audio_streaming"
                Analytics.logEvent("Roundtable_Audio", "Roundtable:New")
                findViewById<RadioButton>(R.id.rbvideo).setChecked(false)
                findViewById<RadioButton>(R.id.rbRecordedRt).setChecked(false)

            }
            if (buttonView?.getId() == R.id.rbvideo) {
                selectedType = "video_streaming"
                Analytics.logEvent("Roundtable_Video", "Roundtable:New")
                findViewById<RadioButton>(R.id.rbaudio).setChecked(false)
                findViewById<RadioButton>(R.id.rbRecordedRt).setChecked(false)

            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_rt_type)

        if (intent.hasExtra("edit_from")) {
            editFrom = intent.getStringExtra("edit_from")!!
        }
        if (intent.hasExtra("editApicall")) {
            editApiCall = intent.getStringExtra("editApicall")!!
        }
        // An empty shared object becomes "{}", which is why the check below tests for it as well
        // as for an empty string.
        rtJson = AppState.editJson.toString()

        val b = intent.hasExtra("jsoneditobj")

        if (!b && (rtJson.isEmpty() || rtJson == "{}")) {
            // Buttons are checked here before their listeners are attached at the end of onCreate,
            // so onCheckedChanged does not run and the event is logged directly.
            findViewById<RadioButton>(R.id.rbvideo).setChecked(true)
            selectedType = "video_streaming"
            Analytics.logEvent("Roundtable_Video", "Roundtable:New")

        } else {
            if (editApiCall.length > 0) {
                AppUtils.goneIfNotNull(findViewById<MaterialCardView>(R.id.cardViewRecordedRt))
            }

            if (intent.hasExtra("jsoneditobj")) {
                // The intent's JSON takes precedence over the shared editJson when both exist.
                rtJson = intent.getStringExtra("jsoneditobj")!!
            }
            val jsonObj = JSONObject(rtJson)
            // optString gives an empty string for a missing key, which falls to the video default;
            // matching ignores case, so "audio_streaming" also selects audio.
            val rt_type = jsonObj.optString("r_type") ?: ""


            if (rt_type.equals("AUDIO_STREAMING", ignoreCase = true)) {
                findViewById<RadioButton>(R.id.rbaudio).setChecked(true)
                selectedType = "Audio_streaming"
                Analytics.logEvent("Roundtable_Audio", "Roundtable:New")
            } else if (rt_type.equals("RECORDING_BASED", ignoreCase = true)) {
                findViewById<RadioButton>(R.id.rbRecordedRt).setChecked(true)
                selectedType = "RECORDING_BASED"


            } else {
                findViewById<RadioButton>(R.id.rbvideo).setChecked(true)
                selectedType = "video_streaming"
                Analytics.logEvent("Roundtable_Video", "Roundtable:New")
            }
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationOnClickListener { onBackPressed() }

        findViewById<Button>(R.id.button).setOnClickListener(com.beldetro.pro.uikit.ui_components.groups.add_members.c_2(this, 24))
        // Tapping a row checks its button, which runs onCheckedChanged to clear the others and set
        // selectedType.
        findViewById<ConstraintLayout>(R.id.constraint_Audio).setOnClickListener { findViewById<RadioButton>(R.id.rbaudio).isChecked = true }
        findViewById<ConstraintLayout>(R.id.constraint_Video).setOnClickListener { findViewById<RadioButton>(R.id.rbvideo).isChecked = true }
        findViewById<ConstraintLayout>(R.id.constraintRecordedRt).setOnClickListener { findViewById<RadioButton>(R.id.rbRecordedRt).isChecked = true }
        findViewById<RadioButton>(R.id.rbaudio).setOnCheckedChangeListener(this)
        findViewById<RadioButton>(R.id.rbvideo).setOnCheckedChangeListener(this)
        findViewById<RadioButton>(R.id.rbRecordedRt).setOnCheckedChangeListener(this)
        findViewById<ConstraintLayout>(R.id.mainConstraintLayout).setOnTouchListener(NoOpTouchListener())
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(event)
    }

    override fun onBackPressed() {
        // Edit state survives only when edit_from is exactly "DetailsRT"; otherwise editJson is
        // reset to an empty object, which the next onCreate without a jsoneditobj extra reads as
        // "{}" and treats as a new round table.
        if (editFrom.isEmpty() || !editFrom.equals("DetailsRT")) {
            AppState.editJson = JSONObject()
        }
        super.onBackPressed()
    }

    /**
     * Returning to this screen logs again from the stored r_type; the match is exact, so
     * "RECORDING_BASED" or any other casing logs nothing.
     */
    override fun onRestart() {
        super.onRestart()
        if (AppState.editJson?.has("r_type") == true) {
            if (AppState.editJson.get("r_type") == "Audio_streaming") {
                Analytics.logEvent("Roundtable_Audio", "Roundtable:New")
            } else if (AppState.editJson.get("r_type") == "video_streaming") {
                Analytics.logEvent("Roundtable_Video", "Roundtable:New")
            }
        }

    }

    companion object {
        /** Read by NoOpTouchListener (Java) only to load this class; it carries no state. */
        const val typeIndex = 0
    }
}
