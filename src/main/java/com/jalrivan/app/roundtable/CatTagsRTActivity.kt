/*
 * Second step of the roundtable setup, where one category and a set of tags are chosen. Starting
 * values come from the shared AppState.obj JSON object or, when it is not "{}", from the
 * jsoneditobj extra; tags become chips and the first category fills the category field.
 * textWatcher enables the next button only while the category field holds non-whitespace text. The
 * next button's listener receives the JSON parsed from the jobjsend extra, and an analytics event
 * for the roundtable type is sent in onCreate and again on every onRestart.
 */
package com.jalrivan.app.roundtable

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.binding.ActivityRtCtBinding
import app.core.AppState
import app.core.BaseActivity
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.MultiActionClickListener
import com.jalrivan.app.chipview.Chip3
import com.jalrivan.app.chipview.ChipAdapter
import org.json.JSONArray
import org.json.JSONObject
import app.util3.Analytics

class CatTagsRTActivity : BaseActivity() {
    /**
     * Backing list for the tag chip view, filled from the prefilled tags.
     */
    val chips_list: ArrayList<Chip3> = ArrayList()
    /**
     * Starts as the serialized shared object and may be replaced by the jsoneditobj extra.
     */
    var tagsJson: String = ""
    var categoryList: ArrayList<String> = ArrayList()
    var editApiCall: String = ""
    /**
     * Receives only the first prefilled category.
     */
    var categories: JSONArray = JSONArray()

    /**
     * Attached to the category field only; tag input has no effect on the next button.
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            // Enable the next button only while the trimmed text is not empty
            val text = editable.toString()
            val len = text.length
            // Trims characters up to ' ' from both ends: "  ab " moves st to 2 and et to 3, giving
            // "ab"; all-blank text pushes st past et and gives "".
            var st = 0
            var et = len - 1
            var encounteredNonWhitespace = false
            while (st <= et) {
                val currentPosition = if (!encounteredNonWhitespace) st else et
                val currentChar = text[currentPosition]
                val isEmpty = currentChar <= ' '
                if (!encounteredNonWhitespace) {
                    if (!isEmpty) {
                        encounteredNonWhitespace = true
                    } else {
                        st++
                    }
                } else {
                    if (!isEmpty) break
                    et--
                }
            }
            val newText = text.subSequence(st, et + 1).toString()
            val pass = newText.length > 0

            if (pass) {
                binding.nextButton.alpha = 1f
                binding.nextButton.isEnabled = true
            } else {
                // Dimmed and disabled while the trimmed category is empty, including an empty
                // field, where the loop never runs.
                binding.nextButton.alpha = .8f
                binding.nextButton.isEnabled = false
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    lateinit var binding: ActivityRtCtBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_rt_ct)

        if (AppState.obj != null) {
            if (AppState.obj.has("r_type")) {
                // These comparisons are case-sensitive, so only these exact spellings send an
                // event.
                if (AppState.obj["r_type"].equals("Audio_streaming")) {
                    Analytics.track("Roundtable_ATag", "Roundtable:New")
                } else if (AppState.obj["r_type"].equals("video_streaming")) {
                    Analytics.track("Roundtable_VTag", "Roundtable:New")
                }
            }
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)

        toolbar?.setNavigationOnClickListener { onBackPressed() }
        val bundle = intent
        if (bundle!!.hasExtra("editApicall")) {
            editApiCall = bundle.getStringExtra("editApicall")!!
        }

        var jobj: JSONObject? = null
        // Optional; when absent, jobj stays null and the next button's listener gets null.
        val jobjstring = bundle.getStringExtra("jobjsend")
        if (jobjstring != null) {
            jobj = JSONObject(jobjstring)
        }

        binding.categoryInput.addTextChangedListener(textWatcher)
        // The Done key triggers the editor action listener set below.
        binding.tagInput.imeOptions = EditorInfo.IME_ACTION_DONE
        val chipAdapter = ChipAdapter(applicationContext)
        binding.tagChipView.adapter = chipAdapter
        binding.tagChipView.chipLayoutRes = R.layout.chip_close_cattag

        binding.tagChipView.chipBackgroundColorSelected = binding.tagChipView.resources.getColor(R.color.grey_100)

        val chipListener = CatTagChipRemoveListener(this)
        binding.tagChipView.setOnChipClickListener(chipListener)
        // An empty shared object serializes to "{}", which the check below uses to skip
        // prefilling.
        tagsJson = AppState.obj.toString()
        // Prefill runs if the edit extra exists or the shared object has content; the edit extra
        // wins unless it is exactly "{}", for example shared tags with an edit extra of "{}" still
        // use the shared tags.
        if (bundle.hasExtra("jsoneditobj") || tagsJson != "{}") {
            if (bundle.hasExtra("jsoneditobj")) {
                if (bundle.getStringExtra("jsoneditobj") != "{}") {
                    tagsJson = bundle.getStringExtra("jsoneditobj")!!
                }
            }
            val jsonObject = JSONObject(tagsJson)
            // optString returns a JSON array's text as well as a plain string, so tags may be
            // stored either way and are re-parsed as an array.
            val tags = if (jsonObject.has("tags")) {
                jsonObject.optString("tags")
            } else ""
            if (tags.isNotEmpty()) {
                val intrstArray = JSONArray(tags)
                for (j in 0 until intrstArray.length()) {
                    val interest = intrstArray[j].toString().trim()
                    chips_list.add(Chip3(interest))
                    binding.tagChipView.setChipList(chips_list)
                }
            }

            val categoryStr = if (jsonObject.has("category")) jsonObject.optString("category") else ""
            if (categoryStr.isNotEmpty()) {
                // When present, category must be a non-empty JSON array, since index 0 is read
                // without a length check.
                val cat_field = JSONArray(categoryStr)
                categories.put(cat_field[0].toString().trim())
                // setText fires textWatcher, so a prefilled category enables the next button.
                binding.categoryInput.setText(cat_field[0].toString().trim())
            }
        }

        val actionListener = com.beldetro.pro.uikit.ui_components.messages.forward_message.ForwardEditorActionListener(this@CatTagsRTActivity, 1)
        binding.tagInput.setOnEditorActionListener(actionListener)
        binding.nextButton.setOnClickListener(MultiActionClickListener(this@CatTagsRTActivity, 6, jobj))

        //category auto complete option
        val catfield = binding.categoryInput
        catfield.setOnClickListener(
            com.beldetro.pro.uikit.ui_components.messages.thread_message_list.ThreadClickListener(this@CatTagsRTActivity, 5, catfield)
        )
        // TYPE_NULL keeps the soft keyboard from editing the field, so it acts as a dropdown
        // picker; performClick runs its click listener straight away.
        catfield.inputType = InputType.TYPE_NULL
        catfield.performClick()
        catfield.setDropDownBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.krectangleround_textbox))

        // Item Click listener for Categories autocomplete textview
        val dropDownItemClickListener = CatTagItemClickListener(this@CatTagsRTActivity)
        // Dropdown selections are handled by CatTagItemClickListener with this activity.
        catfield.onItemClickListener = dropDownItemClickListener
    }

    /**
     * onRestart runs when the activity comes back from being stopped, so each return to this
     * screen sends the tag event again.
     */
    override fun onRestart() {
        super.onRestart()
        if (AppState.obj != null) {
            if (AppState.obj.has("r_type")) {
                if (AppState.obj["r_type"].equals("Audio_streaming")) {
                    Analytics.track("Roundtable_ATag", "Roundtable:New")
                } else if (AppState.obj["r_type"].equals("video_streaming")) {
                    Analytics.track("Roundtable_VTag", "Roundtable:New")
                }
            }
        }
    }
}
