package app.model4

 /**
  * Plain user record; id starts empty, other fields nullable.
  */
 class UserProfile {
    var bio: String? = null
    var name: String? = null
    var username: String? = null
    var id =""
    var user_type: String? =""
}
