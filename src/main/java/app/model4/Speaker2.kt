package app.model4

import app.annotations.JsonKey

class  Speaker2 {
    @JsonKey("speaker_name")
    var speakerName: String? = ""

    /**
     * JvmName fixes the JVM accessor names, e.g. getuserType rather than getUserType. Renaming
     * these changes what Java callers and reflection see.
     */
    @JsonKey("user_type")
    @get:JvmName("getuserType")
    @set:JvmName("setuserType")
    var userType: String? = ""

    @JsonKey("bio")
    var intro: String? = ""

    @JsonKey("type")
    @get:JvmName("gettype")
    @set:JvmName("settype")
    var type: String? = ""

    @JsonKey("index")
    var index: Int? = 0

    @JsonKey("username")
    @get:JvmName("getuserName")
    @set:JvmName("setuserName")
    var username: String? = ""

    @JsonKey ("has_confirmed")
    @get:JvmName("gethas_confirmed")
    @set:JvmName("sethas_confirmed")
    var has_confirmed:Int? =0

    /**
     * r_type has no JsonKey and, unlike the other fields, is non-null.
     */
    var r_type:String=""

}
