/*
 * Lets the user choose a visibility for a roundtable (public, private, secret or trial) and an
 * anonymous flag, then passes the accumulated JSON on to CreateEventActivity. onCreate parses the
 * "jobjsend" extra and restores earlier choices from the "jsoneditobj" extra or from AppState.obj.
 * It then wires four radio buttons so that onCheckedChanged keeps them mutually exclusive and
 * updates the visibility field. On the button click it writes visibility, tag and anonymous into
 * that JSON and starts the next screen. All view lookups go through getCachedView, and onCreate
 * and onRestart log an analytics event chosen by the shared "r_type".
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import app.core.AppState
import app.core.BaseActivity
import app.util5.AppUtils
import app.util3.Analytics
import java.util.Calendar
import org.json.JSONObject

class NatureRTActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {
    var resultReceived = false
    /**
     * Holds one of "public", "private", "secret" or "trial" and is written as the "visibility" key
     * on click; onCreate resets it to "public" before restoring.
     */
    var visibility: String = ""
    var calendar: Calendar = Calendar.getInstance()
    /**
     * Filled from the "duration" string in onCreate, where "2:15" yields 2 hours and 15 minutes.
     */
    var durationHours: Int = 0
    var durationMinutes: Int = 0
    var isedit: Boolean=false
    var editApi: String = ""
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Every touch anywhere on the screen first passes the anonymous info card to
     * AppUtils.goneIfNotNull, then dispatches normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        AppUtils.goneIfNotNull(getCachedView(R.id.iIconAnonymousCheckBoxCardView) as MaterialCardView?)
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the InfoAnonymous launch in onCreate; resultCode and data are
        // ignored, so the flag is set however that screen closes.
        if (requestCode == 1) {
            resultReceived = true
        }
    }
    var jsondata: String=""
    companion object {
        val DEFAULT_RESULT: Int = 0x00
    }

    /**
     * Only checks are handled. Unchecking the other three buttons fires this listener again with
     * isChecked false, which falls through, so there is no recursion. Tapping rbPrivate, for
     * example, sets "private" and clears public, trial and confidential; rbConfidential maps to
     * "secret".
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            if (buttonView != null && buttonView.id == R.id.rbPublic) {
                visibility = "public"
                (getCachedView(R.id.rbPrivate) as RadioButton).isChecked = false
                (getCachedView(R.id.rbTrial) as RadioButton).isChecked = false
                (getCachedView(R.id.rbConfidential) as RadioButton).isChecked = false
            }

            if (buttonView != null && buttonView.id == R.id.rbPrivate) {
                visibility = "private"
                (getCachedView(R.id.rbPublic) as RadioButton).isChecked = false
                (getCachedView(R.id.rbTrial) as RadioButton).isChecked = false
                (getCachedView(R.id.rbConfidential) as RadioButton).isChecked = false
            }

            if (buttonView != null && buttonView.id == R.id.rbConfidential) {
                visibility = "secret"
                (getCachedView(R.id.rbPublic) as RadioButton).isChecked = false
                (getCachedView(R.id.rbTrial) as RadioButton).isChecked = false
                (getCachedView(R.id.rbPrivate) as RadioButton).isChecked = false
            }

            if (buttonView != null && buttonView.id == R.id.rbTrial) {
                visibility = "trial"
                (getCachedView(R.id.rbPublic) as RadioButton).isChecked = false
                (getCachedView(R.id.rbPrivate) as RadioButton).isChecked = false
                (getCachedView(R.id.rbConfidential) as RadioButton).isChecked = false
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rt_nature)
        // Audio and video roundtables log different event names; any other r_type logs nothing.
        if(AppState.obj!= null && AppState.obj!!.has("r_type")){
                if (AppState.obj?.get("r_type") == "Audio_streaming"){
                    Analytics.logEvent("Roundtable_ANature", "Roundtable:New")

                }
                else  if (AppState.obj?.get("r_type") == "video_streaming"){
                    Analytics.logEvent("Roundtable_VNature", "Roundtable:New")

                }
            }
        val uacc = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
        val intent = intent
        val jobjString = intent.getStringExtra("jobjsend")
        // The JSON being built across screens; it is mutated on click and forwarded as "jobjsend".
        val jobj = JSONObject(jobjString)
        (getCachedView(R.id.rbPublic) as RadioButton).isChecked = true
        visibility = "public"
        if(intent.hasExtra("editApicall")){
            editApi=intent.getStringExtra("editApicall")!!
        }
        // "{}" stands for empty shared state with nothing to restore.
        jsondata=AppState.obj.toString()

        if(intent.hasExtra("jsoneditobj") || jsondata!="{}")
        {
            // An edit payload takes precedence over AppState.obj when it is present and not "{}",
            // and it marks the shared state as editing.
            if (intent.hasExtra("jsoneditobj") && intent.getStringExtra("jsoneditobj")!="{}") {
                AppState.isEdit = true
                jsondata = intent.getStringExtra("jsoneditobj")!!
            }
            val jobj1 = JSONObject(jsondata)
            val vsval = jobj1.optString("visibility")

            // optString returns "" for a missing key, so nothing is restored then. The public
            // branch needs no assignment because visibility is already "public". Any other value,
            // such as "SECRET", falls to the confidential branch and becomes "secret".
            if (vsval != null && vsval != "") {
                if (vsval.equals("public", ignoreCase = true)) {
                    (getCachedView(R.id.rbPublic) as RadioButton).isChecked = true
                    (getCachedView(R.id.rbPrivate) as RadioButton).isChecked = false
                    (getCachedView(R.id.rbConfidential) as RadioButton).isChecked = false
                    (getCachedView(R.id.rbTrial) as RadioButton).isChecked = false
                } else if (vsval.equals("private", ignoreCase = true)) {
                    (getCachedView(R.id.rbPrivate) as RadioButton).isChecked = true
                    (getCachedView(R.id.rbPublic) as RadioButton).isChecked = false
                    (getCachedView(R.id.rbConfidential) as RadioButton).isChecked = false
                    (getCachedView(R.id.rbTrial) as RadioButton).isChecked = false
                    visibility="private"
                }
                else if(vsval.equals("trial", ignoreCase = true)){
                    (getCachedView(R.id.rbConfidential) as RadioButton).isChecked = false
                    (getCachedView(R.id.rbPrivate) as RadioButton).isChecked = false
                    (getCachedView(R.id.rbPublic) as RadioButton).isChecked = false
                    (getCachedView(R.id.rbTrial) as RadioButton).isChecked = true
                        visibility="trial"
                }else {
                    (getCachedView(R.id.rbConfidential) as RadioButton).isChecked = true
                    (getCachedView(R.id.rbPrivate) as RadioButton).isChecked = false
                    (getCachedView(R.id.rbPublic) as RadioButton).isChecked = false
                    (getCachedView(R.id.rbTrial) as RadioButton).isChecked = false
                    visibility="secret"
                }

            }

            (getCachedView(R.id.anonymouscheckbox) as CheckBox).isChecked = jobj1.optBoolean("anonymous")
            }


        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar?.setNavigationOnClickListener {
            finish()
        }
        // The duration must contain a colon with integers on both sides, for example "1:30"
        // becoming 1 and 30.
        val temp = jobj["duration"].toString().split(":")
        durationHours = temp[0].toInt()
        durationMinutes = temp[1].toInt()
        (getCachedView(R.id.button) as Button).setOnClickListener {
            // The anonymous flag is always written explicitly as true or false, so an earlier
            // value carried in jobj is overwritten. The "jsonobj" extra is always an empty object.
            jobj.put("visibility",visibility)
            jobj.put("tag","NatureRTEdit")
            if (getCachedView(R.id.anonymouscheckbox)?.let { (it as CheckBox).isChecked } == true){
                jobj.put("anonymous",true)
            }else{
                jobj.put("anonymous",false)
            }

                val intent = Intent(this, CreateEventActivity::class.java)
                intent.putExtra("tag", "NatureRTEdit")
                intent.putExtra("jsonobj", JSONObject().toString())
                intent.putExtra("jobjsend", jobj.toString())
                // The edit endpoint is forwarded only when this screen received "editApicall".
                if(editApi!=""){
                    intent.putExtra("editApicall", editApi)
                }
                startActivity(intent)
        }

        (getCachedView(R.id.contraintPublic) as ConstraintLayout).setOnClickListener {
            (getCachedView(R.id.rbPublic) as RadioButton).isChecked = true
        }
        (getCachedView(R.id.contraintPrivate) as ConstraintLayout).setOnClickListener {
            (getCachedView(R.id.rbPrivate) as RadioButton).isChecked = true
        }
        (getCachedView(R.id.contraintConfidential) as ConstraintLayout).setOnClickListener {
            (getCachedView(R.id.rbConfidential) as RadioButton).isChecked = true
        }
        (getCachedView(R.id.contraintTrial) as ConstraintLayout).setOnClickListener {
            (getCachedView(R.id.rbTrial) as RadioButton).isChecked = true
        }
        (getCachedView(R.id.rbPublic) as RadioButton).setOnCheckedChangeListener(this)
        (getCachedView(R.id.rbPrivate) as RadioButton).setOnCheckedChangeListener(this)
        (getCachedView(R.id.rbConfidential) as RadioButton).setOnCheckedChangeListener(this)
        (getCachedView(R.id.rbTrial) as RadioButton).setOnCheckedChangeListener(this)
        (getCachedView(R.id.iIconAnonymousCheckBoxImageView) as AppCompatImageView).setOnClickListener{
            // The request code 1 here is what onActivityResult checks to set resultReceived.
            startActivityForResult(Intent(this@NatureRTActivity,
                InfoAnonymous::class.java), 1)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Repeats the onCreate analytics each time the user returns to this screen from a stopped
        // state, for example back from CreateEventActivity.
        if(AppState.obj!= null && AppState.obj!!.has("r_type")){
            if (AppState.obj?.get("r_type") == "Audio_streaming"){
                Analytics.logEvent("Roundtable_ANature", "Roundtable:New")

            }
            else  if (AppState.obj?.get("r_type") == "video_streaming"){
                Analytics.logEvent("Roundtable_VNature", "Roundtable:New")

            }
        }

    }

    // Finds a view by id and caches it once found.
    private fun getCachedView(resId: Int): View? {
        // The cache is keyed by resource id and lives as long as the activity. A null lookup is
        // not stored, so it is retried on the next call.
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }

}
