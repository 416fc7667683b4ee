package app.model7

import app.annotations.JsonKey

/**
 * metadata and isDeleted are nullable but default to fresh instances, so callers must still
 * null-check them.
 */
data class ProfilePhotoSP(
    @JsonKey("_id")   var id: String ="",
    @JsonKey("profile_url") var profileUrl: String = "",
    @JsonKey("metadata")   var metadata: MetadataSP? = MetadataSP() ,
    @JsonKey("is_deleted")  var isDeleted: DeletedStatusResponse? =DeletedStatusResponse()

)
