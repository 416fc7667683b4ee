package app.model4

import com.google.gson.annotations.SerializedName

class  Speaker2 {
    @SerializedName("speaker_name")
    var speakerName: String? = ""

    /**
     * JvmName fixes the JVM accessor names, e.g. getuserType rather than getUserType. Renaming
     * these changes what Java callers and reflection see.
     */
    @SerializedName("user_type")
    @get:JvmName("getuserType")
    @set:JvmName("setuserType")
    var userType: String? = ""

    @SerializedName("bio")
    var intro: String? = ""

    @SerializedName("type")
    @get:JvmName("gettype")
    @set:JvmName("settype")
    var type: String? = ""

    @SerializedName("index")
    var index: Int? = 0

    @SerializedName("username")
    @get:JvmName("getuserName")
    @set:JvmName("setuserName")
    var username: String? = ""

    @SerializedName("has_confirmed")
    @get:JvmName("gethas_confirmed")
    @set:JvmName("sethas_confirmed")
    var has_confirmed:Int? =0

    /**
     * r_type has no JsonKey and, unlike the other fields, is non-null.
     */
    var r_type:String=""

    // The bean-style setters and has_confirmed getter the round-table details observer calls
    // from Kotlin; JvmName keeps them apart from the property accessors on the JVM.
    @JvmName("assignSpeakerName") fun setSpeakerName(value: String?) { speakerName = value }
    @JvmName("assignIntro") fun setIntro(value: String?) { intro = value }
    @JvmName("assignUserName") fun setuserName(value: String?) { username = value }
    @JvmName("assignHasConfirmed") fun sethas_confirmed(value: Int?) { has_confirmed = value }
    @JvmName("assignUserType") fun setuserType(value: String?) { userType = value }
    @JvmName("assignType") fun settype(value: String?) { type = value }
    @JvmName("readHasConfirmed") fun gethas_confirmed(): Int? = has_confirmed
    /** The username under the name the group-members click handler reads it by. */
    val userName: String? get() = username

}
