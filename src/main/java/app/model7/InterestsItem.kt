/*
 * One selectable interest with a name and an icon; selected is mutable, and no field has a
 * default, so Kotlin callers must pass all three.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class InterestsItem(
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("selected")
    var selected: Boolean
) {

    override fun toString(): String {
        return "InterestsItem(name=$name, icon=$icon, isSelected=$selected)"
    }

}
