// Stand-in for the app's REST back end: what the start reaches. The splash's calls (the public
// key, device info at launch, the guest entry, the token check, the static images), log in with a
// password or an OTP, sign up with an OTP, log out, and the dashboard's first loads.
package backend

/** The images the app shows in place of its bundled ones (the dashboard's tab icons, by their names), each a colour. */
private val STATIC_IMAGES = linkedMapOf("tab_round_table" to "#E53935", "tab_home" to "#1E88E5", "tab_yapp" to "#43A047", "tab_meetup" to "#FB8C00")
private const val STATIC_IMAGE_LIST = "https://media.example/static-images/1"

fun startRoutes() {
    // The splash's public key (ConfigFetchCallback keeps data[0]); the app encrypts passwords with it.
    Backend.on("GET", "user/get-pu-access/") { ok("code" to 200, "status" to 200, "data" to listOf(Keys.publicBase64)) }

    // A guest: one account a device id, made on its first entry.
    Backend.on("POST", "user/v1/anonymous-user-entry") { call ->
        val device = call.param("device-id") ?: return@on fail(400, "device-id is required")
        val guest = Store.find("users") { it.str("guest_device") == device && it.get("new_user")?.asBoolean == true }
            ?: Store.insert("users", obj("name" to "Guest", "username" to "guest_" + device.takeLast(6).lowercase(),
                "new_user" to true, "active" to true, "guest_device" to device, "user_type" to "ANONYMOUS",
                "preferred_language" to listOf("en"), "created" to now()))
        signedIn(guest, "Welcome")
    }

    // The token check at launch: the session's user and the flags the splash stores.
    Backend.on("POST", "user/v2/update-device-info-on-app-launch") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        user.add("device_info", call.json?.get("deviceinfo"))
        Store.touch()
        ok("code" to 200, "status" to 200, "data" to listOf(obj("yapp_user" to (user.get("yapp_user")?.asBoolean ?: false),
            "expert_status" to 0, "bkk_status" to 0, "k3_status" to 0, "static_image_count" to STATIC_IMAGES.size,
            "static_image_version" to STATIC_IMAGE_LIST, "route_flag" to false)))
    }

    // The static images' list (the splash fetches the address the token check gives as their
    // version) and the images themselves: plain solid shapes (SVG).
    Backend.on("GET", "static-images/{version}", "media.example") {
        ok("images" to STATIC_IMAGES.keys.map { obj("id" to it, "path" to "static/$it.svg") })
    }
    Backend.on("GET", "static/{name}", "media.example") { call ->
        val color = STATIC_IMAGES[call.param("name").orEmpty().removeSuffix(".svg")] ?: return@on fail(404, "no such image")
        Reply(200, "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"24\" height=\"24\"><circle cx=\"12\" cy=\"12\" r=\"10\" fill=\"$color\"/></svg>"
            .toByteArray(), "image/svg+xml")
    }

    // The device id and push token the splash sends on its way out.
    Backend.on("POST", "user/update_device_id/") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        user.addProperty("device_id", call.param("device-id"))
        user.addProperty("firebase_token", call.param("firebase-token"))
        Store.touch()
        ok("code" to 200, "status" to 200, "message" to "Device updated")
    }
}

/** The dashboard's first loads: its lists, computed from what is stored (empty at first), and the bell. */
fun dashboardRoutes() {
    // The order of the home and round-table pages' sections: the categories that hold round tables.
    for (path in listOf("user/home-page/category-order", "user/rt-page/category-order")) Backend.on("GET", path) {
        val categories = Store.rows("roundtables").mapNotNull { it.str("category") }.distinct()
        ok("data" to obj("api_details" to emptyList<Any>(), "message" to "", "category" to categories))
    }
    Backend.on("GET", "round-table/v1/rt-page/topic-based-category-order") {
        val topics = Store.rows("roundtables").mapNotNull { it.str("category") }.distinct()
        ok("data" to topics.mapIndexed { i, t -> obj("index" to i, "title" to t, "api_end_point" to "round-table/v1/rt-paginate",
            "type" to "category", "limit" to 10, "category" to t, "is_topic" to true) })
    }
    Backend.on("GET", "round-table/v1/rt-page/mobile-promo-rts") { ok("data" to Store.filter("roundtables") { it.get("promoted")?.asBoolean == true }) }
    // The home feed's pages (the guest's and the member's): the stored posts, newest first.
    for (path in listOf("post-paginate", "api/townhall/paginate")) Backend.on("POST", path) { call ->
        val limit = call.json?.get("limit")?.asInt ?: 20
        val posts = Store.rows("posts").sortedByDescending { it.get("created")?.asLong ?: 0 }.take(limit)
        ok("code" to 200, "message" to "", "data" to obj("new_post" to posts, "old_post" to emptyList<Any>()))
    }
    // The bell: the user's unread notifications.
    Backend.on("GET", "notifications/count") { call ->
        val me = call.user?.str("_id")
        ok("count" to Store.filter("notifications") { it.str("to") == me && it.get("read")?.asBoolean != true }.size)
    }
}

/** A reply whose body carries [code] as code, status and status_code (the callbacks read one or another). */
fun status(code: Int, message: String, vararg more: Pair<String, Any?>): Reply =
    ok("code" to code, "status" to code, "status_code" to code, "message" to message, *more)

/** Where a code goes: "+<country><number>" for a phone, the address for an email. */
fun destination(call: Call): String? {
    call.param("email")?.takeIf { it.isNotBlank() }?.let { return it.trim().lowercase() }
    val phone = (call.param("phone_number") ?: call.param("username"))?.takeIf { it.isNotBlank() } ?: return null
    return phoneKey(phone, call.param("country_code"))
}

fun phoneKey(phone: String, countryCode: String? = null): String {
    val digits = phone.filter { it.isDigit() }
    val code = countryCode?.filter { it.isDigit() }.orEmpty()
    return "+" + when {
        phone.trim().startsWith("+") -> digits
        code.isNotEmpty() -> code + digits
        digits.length == 10 -> "91$digits"
        else -> digits
    }
}

/** The user a login name stands for: a phone (with or without its code), an email or a username. */
fun userByLogin(login: String?): com.google.gson.JsonObject? {
    val l = login?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    if (l.contains('@')) return Users.byEmail(l)
    if (l.filter { it.isDigit() }.length >= 10 && l.all { it.isDigit() || it == '+' }) return Users.byPhone(phoneKey(l))
    return Users.byUsername(l)
}

/** Signs [user] in and replies with the account under each name the callbacks read. */
fun signedIn(user: com.google.gson.JsonObject, message: String): Reply {
    val account = Users.account(user, Users.signIn(user))
    return status(200, message, "data" to listOf(account), "users" to listOf(account), "accounts" to listOf(account))
}

/** Sign up and log in: account checks, one-time codes, passwords, log out. */
fun authRoutes() {
    // Sign up asks whether the phone or email has an account: 200 none yet, 252 one exists.
    Backend.on("POST", "user/check/") { call ->
        val phone = call.param("phone_number").orEmpty()
        val user = if (phone.isNotBlank()) Users.byPhone(phoneKey(phone)) else Users.byEmail(call.param("email"))
        if (user != null) status(252, "This account is already registered") else status(200, "No account yet")
    }

    // A code for sign up (REGISTER: to a phone or email with no account) or log in (LOGIN: to an account).
    Backend.on("POST", "user/v1/auth/send-otp") { call ->
        val purpose = call.param("user_type") ?: "LOGIN"
        if (purpose == "REGISTER") {
            val to = destination(call) ?: return@on status(400, "Enter a phone number or email")
            if (userByLogin(to) != null) return@on status(252, "This account is already registered")
            Otps.send(to, purpose)
            return@on status(200, "OTP sent")
        }
        val user = userByLogin(call.param("username") ?: destination(call)) ?: return@on status(253, "Not registered")
        val to = user.str("email")?.takeIf { call.param("email") != null || user.str("phone_number") == null } ?: user.str("phone_number")!!
        Otps.send(to, purpose)
        status(200, "OTP sent", "data" to listOf(if (to.contains('@')) obj("email" to to) else obj("phone_number" to to)))
    }

    // The code check: REGISTER makes the account, LOGIN signs into it; 253 for a wrong code.
    Backend.on("POST", "user/v1/auth/verify-otp") { call ->
        val purpose = call.param("user_type") ?: "LOGIN"
        if (purpose == "REGISTER") {
            val to = destination(call) ?: return@on status(400, "Enter a phone number or email")
            if (!Otps.check(to, call.param("otp"))) return@on status(253, "Invalid OTP")
            val user = userByLogin(to) ?: Store.insert("users", obj("name" to "", "username" to newUsername(),
                "new_user" to false, "active" to true, "pflag" to false, "user_type" to "USER",
                (if (to.contains('@')) "email" else "phone_number") to to, "preferred_language" to listOf("en"),
                "followers" to "0", "following" to "0", "created" to now()))
            return@on signedIn(user, "Account created")
        }
        val user = userByLogin(call.param("username") ?: destination(call)) ?: return@on status(253, "Not registered")
        val to = user.str("email")?.takeIf { Store.find("otps") { it.str("to") == user.str("email") } != null } ?: user.str("phone_number")
        if (!Otps.check(to, call.param("otp"))) return@on status(253, "Invalid OTP")
        signedIn(user, "Logged in")
    }

    // Whether the account has a password: data[0].pflag.
    Backend.on("POST", "user/check_passwordpresent/") { call ->
        val user = userByLogin(call.param("user_data")) ?: return@on status(253, "Not registered")
        status(200, "", "data" to listOf(obj("pflag" to (user.get("pflag")?.asBoolean ?: false))))
    }

    // Log in with a password the app encrypted with the public key.
    Backend.on("POST", "user/auth/login") { call ->
        val user = userByLogin(call.param("username")) ?: return@on status(253, "Not registered")
        val password = Keys.decrypt(call.param("password"))
        if (password == null || user.str("password") != hash(password)) return@on status(401, "Incorrect password")
        signedIn(user, "Logged in")
    }

    // Sets the account's password (and checks the current one when it is changed); passwords come encrypted.
    Backend.on("POST", "user/change-password/") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val new = Keys.decrypt(call.param("new_password")) ?: return@on status(400, "The password could not be read")
        if (new != Keys.decrypt(call.param("re_new_password"))) return@on status(253, "The passwords don't match.")
        call.param("current_password")?.let { current ->
            if (user.str("password") != hash(Keys.decrypt(current) ?: "")) return@on status(253, "The current password is incorrect.")
        }
        if (user.str("username")?.let { new.contains(it, ignoreCase = true) } == true) return@on status(253, "The password is too similar to the username.")
        user.addProperty("password", hash(new))
        user.addProperty("pflag", true)
        Store.touch()
        status(200, "Password updated")
    }

    // Log out ends the session.
    Backend.on("POST", "user/setting/logout/") { call ->
        Users.signOut(call.token)
        status(200, "Logged out")
    }

    // The push token of the signed-in device.
    Backend.on("POST", "user/save_firebase/") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        user.addProperty("firebase_token", call.param("firebase-token"))
        Store.touch()
        status(200, "Saved")
    }
}

fun newUsername(): String {
    var n = Store.rows("users").size + 1
    while (Users.byUsername("user$n") != null) n++
    return "user$n"
}

/** A password as the stand-in keeps it (SHA-256, hex). */
fun hash(password: String): String =
    java.security.MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }
