/*
 * Ties a photo id and URL to its MetadataSP and a DeletedStatusResponse, both nullable but created
 * with default instances.
 */
package app.model7

import com.google.gson.annotations.SerializedName

data class ProfilePhotoSP(
    @SerializedName("_id")   var id: String ="",
    @SerializedName("profile_url") var profileUrl: String = "",
    @SerializedName("metadata")   var metadata: MetadataSP? = MetadataSP() ,
    @SerializedName("is_deleted")  var isDeleted: DeletedStatusResponse? =DeletedStatusResponse()

)
