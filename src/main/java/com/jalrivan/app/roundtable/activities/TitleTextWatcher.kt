/*
 * Stores a key moment's title as the user types. The edit text's tag gives the key-moment index,
 * an empty field is dimmed to 0.7 alpha, and the screen redisplays after every change.
 */
package com.jalrivan.app.roundtable.activities

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class TitleTextWatcher(
        private var editText: EditText,
        private val recordings: PlayRTRecordings
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        var index = editText.tag as Int
        if (s != null && s.isNotEmpty()) {
            editText.alpha = 1f
        } else {
            editText.alpha = 0.7f
        }
        recordings.keyMoments[index].title = s.toString()
        recordings.refreshDisplay()
    }
}
