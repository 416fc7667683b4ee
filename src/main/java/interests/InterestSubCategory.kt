package interests

import com.google.gson.annotations.SerializedName

/** One sub-category the user picked within an interest category. */
class InterestSubCategory {
    @SerializedName("sub_category_name")
    var name: String? = null
}
