/*
 * Handles a pick from an autocomplete dropdown by clearing the field's error, saving its text into
 * the shared prefill JSON under the field's key, and then notifying the form owner.
 */
package app.form

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import com.google.gson.JsonObject

class PrefillItemClickListener(
    private val autoCompleteView: AutoCompleteTextView,
    private val json: JsonObject,
    private val prefillData: JsonObject,
    private val owner: FormBuilder
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        autoCompleteView.error = null
        // Reads the view's text, not the adapter item; empty text or a missing key leaves
        // prefillData unchanged.
        if (this.autoCompleteView.text.isNotEmpty() && this.json.has("key")) {
            prefillData.addProperty(
                this.json.get("key").asString,
                autoCompleteView.text.toString()
            )
        }
        owner.onValueChanged?.invoke()
    }
}
