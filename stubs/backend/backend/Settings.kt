// Stand-in for the app's REST back end: settings, notifications and analytics (jobs 153-166).
// Account settings (restored username, username, email and phone changes with a code, language),
// the old-password check, privacy settings, muted words, muted and blocked accounts, linked apps
// (Twitter, broadcast accounts), app feedback; the notification centre's lists (interaction,
// network, round-table) computed from the shared "notifications", "follows" and "roundtables"
// tables, marking them read, acting on them (follow back, follow requests, round-table invitations);
// and the analytics the app reports.
//
// Tables of this area: "mutes" and "blocks" ({"user", "target", "created"}: who muted or blocked
// whom), "muted_words" ({"user", "word", "duration", "created", "expires", "disabled"}),
// "verified" (codes checked for an account change: {"to", "at"}), "feedback", "social_accounts"
// ({"user", "network", ...}), "analytics". Users carry "privacy" (the private fields),
// "old_username" (kept for a restore), "display_language".
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The signed-in user or a 401 reply. */
private inline fun Call.me(or: (Reply) -> Nothing): JsonObject = user ?: or(fail(401, "Session expired"))

/** Every value of a form field (a list goes out as repeated "name[]" fields). */
private fun Call.formAll(name: String): List<String> =
    if (!contentType.startsWith("application/x-www-form-urlencoded")) emptyList()
    else String(body).split('&').filter { it.isNotEmpty() && URLDecoder.decode(it.substringBefore('='), "UTF-8") == name }
        .map { URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

private fun iso(ms: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(ms))

private fun spaced(ms: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(ms))

private fun JsonObject.long(name: String): Long = get(name)?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
private fun JsonObject.bool(name: String): Boolean = get(name)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

/** A user as the lists of this area show them. */
private fun person(u: JsonObject): JsonObject = obj("_id" to u.str("_id"), "user_id" to u.str("_id"), "name" to (u.str("name") ?: ""),
    "username" to u.str("username")).apply { u.str("profile_photo")?.let { addProperty("profile_photo", it) } }

/** A notification row for [to] about what [from] did ([type] as the shared table names it). */
private fun notify(to: String?, from: String?, type: String, ref: String?, text: String) {
    if (to == null || to == from) return
    Store.insert("notifications", obj("to" to to, "from" to from, "type" to type, "ref" to ref, "text" to text,
        "created" to now(), "read" to false))
}

fun settingsRoutes() {
    accountRoutes()
    privacyRoutes()
    appRoutes()
    notificationRoutes()
    analyticsRoutes()
}

/** Account settings: the restored username, username checks and changes, email and phone with a code, language, password check. */
private fun accountRoutes() {
    // The account settings screen shows itself once this names the account: user_info.username is
    // the name kept for a restore (null when none is kept).
    Backend.on("GET", "user/get_restored_user") { call ->
        val me = call.user ?: return@on ok("code" to "253", "message" to "User not found", "data" to emptyList<Any>())
        ok("code" to "200", "message" to "", "data" to listOf(obj("user_info" to obj("username" to me.str("old_username")))))
    }

    // Is a username free? "200" free, "252" taken.
    Backend.on("POST", "user/user-search/") { call ->
        val name = call.param("username")?.trim().orEmpty()
        if (name.isEmpty()) return@on status(253, "Enter a username")
        val taken = Users.byUsername(name)?.takeIf { it.str("_id") != call.user?.str("_id") } != null ||
            Store.find("users") { it.str("old_username").equals(name, true) && it.str("_id") != call.user?.str("_id") } != null
        if (taken) status(252, "This username is taken") else status(200, "This username is available")
    }

    // A new username (store_old_username keeps the old one for a restore), or the kept one back (restore_flag).
    Backend.on("POST", "user/edit_username/") { call ->
        val me = call.me { return@on it }
        val restore = call.json?.bool("restore_flag") ?: false
        val new = call.param("new_username")?.trim().orEmpty()
        if (restore && new != me.str("old_username")) return@on json(200, obj("status" to 253, "message" to "No username to restore"))
        if (new.isEmpty() || Users.byUsername(new)?.let { it !== me } == true)
            return@on json(200, obj("status" to 253, "message" to "This username is taken"))
        val old = me.str("username")
        me.addProperty("username", new)
        if (restore) me.remove("old_username")
        else if (call.json?.bool("store_old_username") == true) me.addProperty("old_username", old) else me.remove("old_username")
        Store.touch()
        json(200, obj("status" to 200, "message" to "Username updated", "data" to listOf(Users.account(me, call.token))))
    }

    // A code for a new email or phone (user_type UPDATE; the HTTP status is what the screen reads:
    // 252 when the address belongs to an account). Other purposes go on to the start's route.
    Backend.on("POST", "user/v1/auth/send-otp") { call ->
        if (call.param("user_type") != "UPDATE") Backend.passOn(call) ?: fail(404, "no such endpoint")
        else {
            val to = destination(call)
            when {
                to == null -> json(400, obj("status" to 400, "message" to "Enter a phone number or email"))
                userByLogin(to) != null -> json(252, obj("status" to 252, "message" to "This account is already registered"))
                else -> { Otps.send(to, "UPDATE"); json(200, obj("status" to 200, "message" to "OTP sent")) }
            }
        }
    }

    // The code check for a change: 200 and the address counts as verified, 253 for a wrong code.
    Backend.on("POST", "user/v1/auth/verify-otp") { call ->
        if (call.param("user_type") != "UPDATE") Backend.passOn(call) ?: fail(404, "no such endpoint")
        else {
            val to = destination(call)
            if (to == null || !Otps.check(to, call.param("otp"))) json(253, obj("status" to 253, "message" to "Invalid OTP"))
            else {
                Store.remove("verified") { it.str("to") == to }
                Store.insert("verified", obj("to" to to, "at" to now()))
                json(200, obj("status" to 200, "message" to "OTP verified"))
            }
        }
    }

    // The account's new email or phone, once its code was verified (status "200"; "253" otherwise).
    Backend.on("POST", "user/change-account-details/") { call ->
        val me = call.me { return@on it }
        val email = call.param("email")?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
        val field = if (email != null) "email" else "phone_number"
        val value = email ?: call.param("phone_number")?.takeIf { it.isNotBlank() }?.let { phoneKey(it, call.param("country_code")) }
            ?: return@on ok("status" to "253", "message" to "Nothing to change")
        if (userByLogin(value)?.let { it !== me } == true) return@on ok("status" to "252", "message" to "This account is already registered")
        Store.find("verified") { it.str("to") == value && now() - it.long("at") < 15 * 60_000 }
            ?: return@on ok("status" to "253", "message" to "Verify the code first")
        Store.remove("verified") { it.str("to") == value }
        me.addProperty(field, value)
        Store.touch()
        ok("status" to "200", "message" to "Updated successfully", "data" to listOf(Users.account(me, call.token)))
    }

    // The display language the settings screen picked.
    Backend.on("POST", "user/update-profile-language") { call ->
        val me = call.me { return@on it }
        val lang = call.param("display_language")?.takeIf { it.isNotBlank() } ?: return@on status(253, "Choose a language")
        me.addProperty("display_language", lang)
        Store.touch()
        status(200, "Language updated", "data" to listOf(obj("display_language" to lang)))
    }

    // The current password (encrypted with the public key) before a new one: 200 right, 253 wrong.
    Backend.on("POST", "user/auth/check-password") { call ->
        val me = call.me { return@on it }
        val password = Keys.decrypt(call.param("password"))
        if (password == null || me.str("password") != hash(password)) status(253, "Please enter correct password to continue")
        else status(200, "Password verified")
    }
}

/** Privacy, muted words, muted and blocked accounts. */
private fun privacyRoutes() {
    // The fields the user keeps private, under the keys the update sends.
    Backend.on("GET", "settings/privacy-settings") { call ->
        val me = call.me { return@on it }
        status(200, "", "data" to (me.getAsJsonArray("privacy") ?: JsonArray()))
    }
    Backend.on("POST", "settings/change-privacy-settings") { call ->
        val me = call.me { return@on it }
        val known = setOf("dob", "location_radio", "interest_radio", "language", "website_radio", "bio", "account")
        me.add("privacy", arr(call.formAll("info[]").filter { it in known }.distinct()))
        Store.touch()
        status(200, "Privacy settings updated")
    }

    // The user's muted words: status 0 while the mute lasts, 1 once its time is up or it is disabled.
    Backend.on("GET", "settings/muted-words") { call ->
        val me = call.me { return@on it }
        val words = Store.filter("muted_words") { it.str("user") == me.str("_id") }.map {
            val over = it.long("expires") in 1..now() || it.bool("disabled")
            obj("_id" to it.str("_id"), "word" to it.str("word"), "time_radio" to it.str("duration"),
                "created_at" to iso(it.long("created")), "status" to if (over) 1 else 0)
        }
        status(200, "", "data" to obj("details_og" to obj("muted_words" to words)))
    }
    // One route for create, update, delete and disable, told apart by "operation".
    Backend.on("POST", "settings/mute-word") { call ->
        val me = call.me { return@on it }
        val mine = { id: String? -> Store.find("muted_words") { it.str("_id") == id && it.str("user") == me.str("_id") } }
        when (call.param("operation")) {
            "create", "update" -> {
                val word = call.param("word")?.trim().orEmpty()
                if (word.isEmpty()) return@on status(253, "Enter a word to mute")
                val duration = call.param("time_radio") ?: "forever"
                val span = mapOf("24hours" to 1L, "7days" to 7L, "30days" to 30L)[duration]?.let { it * 86_400_000L }
                val row = if (call.param("operation") == "update") mine(call.param("id")) ?: return@on status(253, "No such muted word")
                    else if (Store.find("muted_words") { it.str("user") == me.str("_id") && it.str("word").equals(word, true) } != null)
                        return@on status(252, "This word is already muted")
                    else Store.insert("muted_words", obj("user" to me.str("_id")))
                row.addProperty("word", word)
                row.addProperty("duration", duration)
                row.addProperty("created", now())
                row.addProperty("expires", span?.let { now() + it } ?: 0L)
                row.addProperty("disabled", false)
                Store.touch()
                status(200, "Muted \"$word\"")
            }
            "delete" -> if (Store.remove("muted_words") { it.str("_id") == call.param("id") && it.str("user") == me.str("_id") } > 0)
                status(200, "Word unmuted") else status(253, "No such muted word")
            "disable" -> {
                val row = mine(call.param("id")) ?: return@on status(253, "No such muted word")
                row.addProperty("disabled", call.param("isDisabled") == "true")
                Store.touch()
                status(200, "Updated")
            }
            else -> status(252, "Unknown operation")
        }
    }

    // Muted and blocked accounts: data[0].users.
    for ((path, table) in listOf("user/setting/get-muted-accounts/" to "mutes", "user/setting/get-blocked-accounts/" to "blocks")) {
        Backend.on("GET", path) { call ->
            val me = call.me { return@on it }
            val users = Store.filter(table) { it.str("user") == me.str("_id") }.sortedByDescending { it.long("created") }
                .mapNotNull { Users.byId(it.str("target")) }.map(::person)
            json(200, obj("code" to 200, "status" to 200, "message" to "", "data" to listOf(obj("users" to users))))
        }
    }

    // Mute, unmute, block or unblock the account whose username is "handle" (HTTP 253: no such account).
    Backend.on("POST", "user/user-action/") { call ->
        val me = call.me { return@on it }
        val target = Users.byUsername(call.param("handle"))?.takeIf { it.str("_id") != me.str("_id") }
            ?: return@on json(253, obj("code" to 253, "status" to 253, "message" to "No such account"))
        val type = call.param("type")?.lowercase()
        val table = when (type) { "mute", "unmute" -> "mutes"; "block", "unblock" -> "blocks"; else -> null }
            ?: return@on json(252, obj("code" to 252, "status" to 252, "message" to "Unknown action"))
        val pair = { r: JsonObject -> r.str("user") == me.str("_id") && r.str("target") == target.str("_id") }
        Store.remove(table, pair)
        if (type == "mute" || type == "block") Store.insert(table, obj("user" to me.str("_id"), "target" to target.str("_id"), "created" to now()))
        if (type == "block") Store.remove("follows") { f ->
            f.str("follower") == me.str("_id") && f.str("following") == target.str("_id") ||
                f.str("follower") == target.str("_id") && f.str("following") == me.str("_id")
        }
        val done = mapOf("mute" to "muted", "unmute" to "unmuted", "block" to "blocked", "unblock" to "unblocked")[type]
        json(200, obj("code" to 200, "status" to 200, "message" to "You have $done @${target.str("username")}"))
    }
}

/** Linked apps (Twitter, broadcast accounts) and app feedback. */
private fun appRoutes() {
    fun linked(me: JsonObject, network: String) = Store.find("social_accounts") { it.str("user") == me.str("_id") && it.str("network") == network }

    // Twitter: the token the SDK gave is kept; revoking drops it (253 when none is linked).
    Backend.on("POST", "user/save-twitter-token/") { call ->
        val me = call.me { return@on it }
        val token = call.param("access_token")?.takeIf { it.isNotBlank() } ?: return@on json(253, obj("status" to 253, "message" to "No token"))
        if (linked(me, "twitter")?.str("access_token") == token) return@on json(252, obj("status" to 252, "message" to "Token already present"))
        Store.remove("social_accounts") { it.str("user") == me.str("_id") && it.str("network") == "twitter" }
        Store.insert("social_accounts", obj("user" to me.str("_id"), "network" to "twitter", "access_token" to token,
            "access_token_secret" to call.param("access_token_secret"), "created" to now()))
        json(200, obj("status" to 200, "message" to "Twitter connected"))
    }
    for ((method, path) in listOf("GET" to "user/revoke-twitter/", "POST" to "user/remove-social-account")) Backend.on(method, path) { call ->
        val me = call.me { return@on it }
        val network = call.param("social_network")?.lowercase() ?: "twitter"
        if (Store.remove("social_accounts") { it.str("user") == me.str("_id") && it.str("network") == network } == 0)
            json(253, obj("code" to 253, "status" to 253, "message" to "No $network account is linked"))
        else json(200, obj("code" to 200, "status" to 200, "message" to "Access revoked"))
    }
    Backend.on("GET", "settings/apps") { call ->
        val me = call.me { return@on it }
        status(200, "", "data" to Store.filter("social_accounts") { it.str("user") == me.str("_id") }
            .map { obj("network" to it.str("network"), "created_at" to iso(it.long("created"))) })
    }

    // Broadcast destinations: the Google (YouTube) account whose token the app sent.
    Backend.on("POST", "user/tokens") { call ->
        val me = call.me { return@on it }
        val body = call.json ?: return@on status(253, "No token")
        Store.remove("social_accounts") { it.str("user") == me.str("_id") && it.str("network") == "google" }
        Store.insert("social_accounts", obj("user" to me.str("_id"), "network" to "google", "details" to body, "created" to now()))
        status(200, "Account linked")
    }
    Backend.on("DELETE", "user/tokens") { call ->
        val me = call.me { return@on it }
        if (Store.remove("social_accounts") { it.str("user") == me.str("_id") && it.str("network") == "google" } == 0) status(253, "Nothing linked")
        else status(200, "Account removed")
    }
    Backend.on("GET", "user/setting/get-social-accounts/") { call ->
        val me = call.me { return@on it }
        val google = linked(me, "google")?.getAsJsonObject("details")
        val name = google?.let { it.str("username") ?: it.str("email") ?: it.str("name") }
        ok("code" to 200, "message" to "", "data" to if (google == null || name == null) emptyList()
            else listOf(obj("google" to obj("username" to name, "profile_url" to google.str("profile_url")))))
    }

    // App feedback: the text with its screenshots and recording, kept with the uploads' URLs.
    Backend.on("POST", "user/v1/app-feedback") { call ->
        val me = call.me { return@on it }
        val text = call.param("feedback")?.trim()?.removeSurrounding("\"")?.takeIf { it.isNotEmpty() }
            ?: return@on json(400, obj("data" to emptyList<Any>(), "message" to "Feedback can't be empty"))
        val urls = call.parts.filter { it.fileName != null && it.bytes.isNotEmpty() }.map { Store.saveMedia(it.bytes, it.fileName) }
        if (urls.isEmpty()) return@on json(400, obj("data" to emptyList<Any>(), "message" to "Add a screenshot or a recording"))
        Store.insert("feedback", obj("user" to me.str("_id"), "text" to text, "media" to urls, "created" to now()))
        ok("data" to urls, "message" to "Feedback received successfully")
    }
}

/** The notification centre: its three lists, marking them read, and acting on them. */
private fun notificationRoutes() {
    val interactions = setOf("LIKE", "DISLIKE", "COMMENT", "MENTION", "REPOST", "REQUOTE")
    // What muted or blocked accounts did, and texts with an active muted word, are left out.
    fun mine(me: JsonObject): List<JsonObject> {
        val id = me.str("_id")
        val hidden = (Store.filter("mutes") { it.str("user") == id } + Store.filter("blocks") { it.str("user") == id }).mapNotNull { it.str("target") }.toSet()
        val words = Store.filter("muted_words") { it.str("user") == id && !it.bool("disabled") && it.long("expires") !in 1..now() }.mapNotNull { it.str("word") }
        return Store.filter("notifications") { n ->
            n.str("to") == id && n.str("from") !in hidden && words.none { w -> n.str("text")?.contains(w, ignoreCase = true) == true }
        }
    }
    fun follows(a: String?, b: String?) = Store.find("follows") { it.str("follower") == a && it.str("following") == b } != null

    // Opening a tab marks its notifications read (the bell counts the unread ones).
    Backend.on("POST", "notifications/update") { call ->
        val me = call.me { return@on it }
        val types = when (call.param("type")) {
            "INTERACTION", "REACTION" -> interactions
            "NETWORK" -> setOf("FOLLOW", "FOLLOW_REQUEST", "REGISTER_REQUEST")
            "ROUNDTABLE" -> null
            else -> emptySet()
        }
        var n = 0
        mine(me).filter { !it.bool("read") && (types?.contains(it.str("type")) ?: (it.str("type")?.startsWith("RT_") == true)) }
            .forEach { it.addProperty("read", true); n++ }
        if (n > 0) Store.touch()
        status(200, "$n marked read", "data" to obj("count" to mine(me).count { !it.bool("read") }))
    }

    // Interactions with the user's posts, one item per post and kind, the latest first, ten a page.
    Backend.on("POST", "notifications/interaction") { call ->
        val me = call.me { return@on it }
        val page = call.param("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val limit = call.param("limit")?.toIntOrNull() ?: 10
        val groups = mine(me).filter { it.str("type") in interactions }
            .groupBy { it.str("type") + "/" + it.str("ref") }.values
            .map { rows -> rows.sortedByDescending { it.long("created") } }
            .sortedByDescending { it.first().long("created") }
        val items = groups.drop((page - 1) * limit).take(limit).map { rows ->
            val last = rows.first()
            val post = Store.find("posts") { it.str("_id") == last.str("ref") }
            val actors = rows.mapNotNull { Users.byId(it.str("from")) }.distinctBy { it.str("_id") }
            obj("_id" to last.str("ref"), "action" to last.str("type"), "text" to (last.str("text") ?: post?.str("text") ?: ""),
                "post_type" to (post?.str("post_type") ?: "POST"), "created_at" to iso(last.long("created")),
                "isRead" to rows.all { it.bool("read") }, "totalInteractionCount" to actors.size,
                "user_action_array" to actors.map { obj("user_id" to it.str("_id"), "username" to it.str("username"), "profilepic" to it.str("profile_photo")) },
                "post_media" to (post?.get("post_media") ?: JsonArray()), "child_data" to JsonArray(), "mentionedUsers" to JsonArray())
        }
        ok("code" to 200, "message" to "", "data" to items)
    }

    // The network tab: requests waiting for an answer (REGISTER_REQUEST rows get accept/reject)...
    Backend.on("GET", "notifications/get-network-notifications") { call ->
        val me = call.me { return@on it }
        val rows = mine(me).filter { it.str("type") == "FOLLOW_REQUEST" || it.str("type") == "REGISTER_REQUEST" }
            .sortedByDescending { it.long("created") }.mapNotNull { n ->
                Users.byId(n.str("from"))?.let { u ->
                    obj("username" to u.str("username"), "name" to (u.str("name") ?: ""),
                        "type" to n.str("type"), "action" to "REGISTER_REQUEST", "created_at" to spaced(n.long("created")))
                }
            }
        ok("code" to 200, "status" to 200, "data" to rows)
    }
    // ...and who started following the user, the latest first, with whether the user follows back.
    Backend.on("POST", "user/get-followers-timeline/") { call ->
        val me = call.me { return@on it }
        val skip = call.json?.get("skip")?.asInt ?: 0
        val limit = call.json?.get("limit")?.asInt ?: 100
        val relations = Store.filter("follows") { it.str("following") == me.str("_id") }.sortedByDescending { it.long("created") }
            .drop(skip).take(limit).mapNotNull { f ->
                Users.byId(f.str("follower"))?.let { u ->
                    obj("user_id" to u.str("_id"), "name" to (u.str("name") ?: ""),
                        "username" to u.str("username"), "created_at" to spaced(f.long("created")), "type" to "FOLLOW",
                        "user_type" to (u.str("user_type") ?: "USER"), "you_follow" to follows(me.str("_id"), u.str("_id")), "follower" to true)
                }
            }
        ok("code" to 200, "status" to 200, "data" to listOf(obj("old_post" to listOf(obj("data" to relations)))))
    }

    // Follow or unfollow by username; a private account (privacy "account") gets a request instead.
    Backend.on("POST", "user/follow-friends/") { call ->
        val me = call.me { return@on it }
        val target = (call.param("handle") ?: call.param("username")).let { Users.byUsername(it) ?: userByLogin(it) }?.takeIf { it.str("_id") != me.str("_id") }
            ?: return@on json(253, obj("code" to 253, "status" to 253, "message" to "No such account"))
        val pair = { f: JsonObject -> f.str("follower") == me.str("_id") && f.str("following") == target.str("_id") }
        if (call.param("type") == "unfollow") {
            Store.remove("follows", pair)
            Store.remove("notifications") { it.str("from") == me.str("_id") && it.str("to") == target.str("_id") && it.str("type") == "FOLLOW_REQUEST" }
            return@on status(200, "Unfollowed")
        }
        if (Store.find("blocks") { it.str("user") == target.str("_id") && it.str("target") == me.str("_id") } != null)
            return@on json(252, obj("code" to 252, "status" to 252, "message" to "You can't follow this account"))
        if (Store.find("follows", pair) != null) return@on status(200, "Already following")
        val private = target.getAsJsonArray("privacy")?.any { it.asString == "account" } == true
        if (private) {
            Store.remove("notifications") { it.str("from") == me.str("_id") && it.str("to") == target.str("_id") && it.str("type") == "FOLLOW_REQUEST" }
            notify(target.str("_id"), me.str("_id"), "FOLLOW_REQUEST", me.str("_id"), "@${me.str("username")} asked to follow you")
            return@on status(200, "Request sent")
        }
        Store.insert("follows", obj("follower" to me.str("_id"), "following" to target.str("_id"), "created" to now()))
        notify(target.str("_id"), me.str("_id"), "FOLLOW", me.str("_id"), "@${me.str("username")} started following you")
        status(200, "Following")
    }

    // Accept or reject a follow request: accept makes the follow; either way the request goes.
    Backend.on("POST", "user/save-details/") { call ->
        val me = call.me { return@on it }
        val from = Users.byUsername(call.param("username")) ?: return@on json(253, obj("status" to 253, "message" to "No such account"))
        val request = Store.find("notifications") { it.str("to") == me.str("_id") && it.str("from") == from.str("_id") &&
            (it.str("type") == "FOLLOW_REQUEST" || it.str("type") == "REGISTER_REQUEST") }
            ?: return@on json(253, obj("status" to 253, "message" to "No such request"))
        Store.remove("notifications") { it === request }
        val accept = call.param("action") == "accept"
        if (accept && request.str("type") == "FOLLOW_REQUEST") {
            Store.insert("follows", obj("follower" to from.str("_id"), "following" to me.str("_id"), "created" to now()))
            notify(from.str("_id"), me.str("_id"), "FOLLOW_ACCEPTED", me.str("_id"), "@${me.str("username")} accepted your request")
        }
        json(200, obj("status" to 200, "data" to obj("message" to if (accept) "Request accepted" else "Request rejected")))
    }
}

/** Analytics the app reports to the back end (shares of a post). */
private fun analyticsRoutes() {
    Backend.on("POST", "store-post-analytics/") { call ->
        Store.insert("analytics", obj("user" to call.user?.str("_id"), "post_id" to call.param("post_id"), "media_type" to call.param("media_type"),
            "type" to call.param("type"), "action" to call.param("action"), "created" to now()))
        status(200, "Recorded")
    }
    for (path in listOf("user/profile-view-analytics", "post-utm-analytics", "round-table/rt-utm-analytics")) Backend.on("POST", path) { call ->
        Store.insert("analytics", obj("user" to call.user?.str("_id"), "path" to path, "body" to call.json, "created" to now()))
        status(200, "Recorded")
    }
}
