/*
 * Validates and stores a key moment's start time as the user edits it. The edit text's tag holds
 * the key-moment index. Each change dims an empty field, saves the raw text onto that key moment,
 * and records this field and its error view on the screen. It then checks the format and the video
 * length before asking the screen to refresh and recompute start times.
 */
package com.jalrivan.app.roundtable.activities

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.jalrivan.app.R

class StartTimeTextWatcher(
        private var editText: EditText,
        private val recordings: PlayRTRecordings,
        private var errorText: TextView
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
        // The text is saved before validation, so invalid input is still stored on the key moment.
        recordings.keyMoments[index].startTime = s.toString()
        recordings.startTimeView = errorText
        recordings.startTimeEdit = editText
        var start = s.toString()
        // Expects mm:ss with two or three digit minutes
        if (!Regex("^(\\d{2,3}):[0-5]\\d$").matches(start)) {
            recordings.setItemError(index, recordings.getString(R.string.invalid_format))
            return
        }
        // A valid format clears the previous error before the duration check can set a new one.
        recordings.setItemError(index,"")
        var times = s?.split(":")
        if (times?.size == 2) {
            var minute = times[0].toIntOrNull()
            if (minute != null) {
                var second = times[1].toIntOrNull()
                if (second != null) {
                    // The duration is converted from milliseconds to seconds before comparing. For
                    // example, 10:05 is 605 s and is rejected for a 600000 ms video, while 10:00
                    // passes.
                    if (minute * 60 + second > recordings.videoDuration / 1000) {
                        recordings.setItemError(index, recordings.getString(R.string.time_exceeded_the_video_duration))
                        return
                    }
                    recordings.refreshDisplay()
                    recordings.updateStartTimes()
                }
            }
        }
    }
}
