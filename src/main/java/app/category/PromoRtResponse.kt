/*
 * Gson envelope for a list of RoundTableData under the data key, empty by default.
 */
package app.category

import com.google.gson.annotations.SerializedName

data class PromoRtResponse(
    @SerializedName("data") var data: ArrayList<RoundTableData>? = arrayListOf()
)
