/*
 * Holds one item's title, icon and description text, all read-only and empty by default.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class ProfileCompletionDescription(
    @SerializedName("title") val title:String = "",
    @SerializedName("icon") val icon:String = "",
    @SerializedName("description") val description:String = "",
)
