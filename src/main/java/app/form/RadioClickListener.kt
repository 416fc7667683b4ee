/*
 * Reacts to a tap on a radio option in a JSON-driven form. It first drops earlier subform views
 * from the shared view list, rebuilds the required-key list from what remains, and empties the
 * subform container. If the option's JSON has a fields array, each field goes to the host's
 * onFieldAdded callback to be built inside that container. Otherwise the checked button's tag is
 * stored in prefillData under the group's key. The host's onValueChanged fires last in both cases.
 */
package app.form

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class RadioClickListener(
    private val host: FormBuilder,
    private val jsonElement: JsonElement,
    private val llRadioForm: LinearLayout,
    private val llRadioButtons: RadioGroup,
    private val radioJsonObj: JsonObject,
    private val viewLists: ArrayList<View>,
    private val prefillData: JsonObject,
    private val requiredLists: ArrayList<String>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Remove Views if they are already created on Click
        if (llRadioForm.childCount > 0) {

            val formChildLists = FormBuilder.collectChildren(llRadioForm)
            val remVal = arrayListOf<View>()
            this.viewLists.forEach { text ->
                formChildLists.forEach {
                    // Views are matched by tag, so an entry in viewLists is dropped when its tag
                    // equals that of any view collected from the subform.
                    if (it.tag == text.tag) {
                        remVal.add(text)
                    }
                }
            }
            this.viewLists.removeAll(remVal.toSet())
            // requiredLists is rebuilt from scratch from the tags of every view still in
            // viewLists.
            this.requiredLists.clear()
            this.viewLists.forEach { view ->
                this.requiredLists.add(view.tag.toString())
            }
        }
        llRadioForm.removeAllViews()
        val isRadioChild = jsonElement is JsonObject
                && jsonElement.asJsonObject.has("fields")
                && jsonElement.asJsonObject["fields"] is JsonArray
        if (isRadioChild) {
            jsonElement.asJsonObject["fields"].asJsonArray.forEach { child -> host.onFieldAdded?.invoke(child.asJsonObject["type"].asString,child.asJsonObject,llRadioForm) }
        } else {
            when {
                // -1 means no button in the group is checked, so nothing is recorded.
                this.llRadioButtons.checkedRadioButtonId != -1 -> {
                    if (this.radioJsonObj.has("key")) {
                        val rb =
                            host.mActivity.findViewById<RadioButton>(llRadioButtons.checkedRadioButtonId)
                        this.prefillData.addProperty(this.radioJsonObj.get("key").asString, rb.tag.toString())
                    }
                }
            }
            // Only the child at index 0 is cast and cleared, so the group must hold a RadioButton
            // there.
            if (llRadioButtons.childCount > 0)
                (llRadioButtons.getChildAt(0) as RadioButton).error = null
        }
        host.onValueChanged?.invoke()
    }

}
