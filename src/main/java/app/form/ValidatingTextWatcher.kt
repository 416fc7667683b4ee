/*
 * Checks a form text field against its regex as the user types and copies the text into the shared
 * prefill JSON under the field's key. It notifies the form owner after each store.
 */
package app.form

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.google.gson.JsonObject

class ValidatingTextWatcher(
    private val textView: TextView,
    private val json: JsonObject,
    private val prefillData: JsonObject,
    private val owner: FormBuilder
) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Cleared on every change, so the message goes away once the text matches again.
        textView.error = null
        if (this.json.has("regex")) {
            val regex = this.json.get("regex")?.asString
            if (!regex.isNullOrEmpty()) {
                // matches needs the whole text to fit: with regex [0-9]+, "12" passes but "12a"
                // sets regexMessage.
                if (!s.toString().matches(regex.toRegex())) {
                    if (this.json.has("regexMessage")) {
                        textView.error = this.json.get("regexMessage").asString
                    }
                }
            }
        }

        if (this.json.has("key")) {
            // Stored even when validation fails, so prefillData can hold text that does not match.
            prefillData.addProperty(
                this.json.get("key").asString,
                s.toString()
            )
            owner.onValueChanged?.invoke()
        }
    }


    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }
}
