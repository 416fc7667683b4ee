/*
 * Lets the user write or edit a round table description, shows how many of 250 characters are
 * left, and returns the text to the calling screen. onCreate parses the "jobjsend" extra once,
 * fills the field from "jsoneditobj" when that extra is present, and attaches a watcher that
 * updates the counter. Pressing the button puts the text under "description" in that same object,
 * returns it as the "jobjsend" result extra with RESULT_OK, and finishes the activity.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.jalrivan.app.R
import app.core.BaseActivity
import org.json.JSONObject

class DescriptionRTActivity : BaseActivity() {
    /**
     * Views returned by findCachedView, keyed by resource id, so each id is looked up in the
     * layout only once.
     */
    val viewCache = mutableMapOf<Int, View?>()
    /**
     * The raw "jsoneditobj" extra; it stays empty when the caller did not pass one.
     */
    var editJson: String = ""

    // Looks a view up once and keeps it for later calls; missing views are not cached.
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rt_description)
        val i = intent
        // The object handed back on save, so every key the caller put in it returns unchanged
        // except "description".
        val jobj = JSONObject(intent.getStringExtra("jobjsend"))
        (findCachedView(R.id.limitdesciption) as TextView).text = "250"
        if (i.hasExtra("jsoneditobj")) {
            editJson = intent.getStringExtra("jsoneditobj")!!
            val jsonObject = JSONObject(editJson)
            var bio = ""
            // "description" is used when present. Otherwise "bio" is read with getString, which
            // throws a JSONException if that key is missing too.
            if (jsonObject.has("description")){
                bio = jsonObject.getString("description")
            }else{
                bio = jsonObject.getString("bio")
            }
            (findCachedView(R.id.des) as EditText).setText(bio, TextView.BufferType.EDITABLE)
        }
        (findCachedView(R.id.des) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Example: 30 characters typed leaves 220.
                val remainingChars = 250 - s.length
                (findCachedView(R.id.limitdesciption) as TextView).text = remainingChars.toString()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        (findCachedView(R.id.button) as Button).setOnClickListener(View.OnClickListener {
            // Replaces any "description" the object already had.
            jobj.put("description", (findCachedView(R.id.des) as EditText).text.toString())
            setResult(RESULT_OK, Intent().putExtra("jobjsend", jobj.toString()))
            finish()
        })
    }
}
