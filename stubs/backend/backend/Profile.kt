// Stand-in for the app's REST back end: the profile, showcase, search and network area (jobs
// 137-152). A user's profile and its counts, the follows table's routes (follow, unfollow,
// followers, following, mutual followers), edit profile and the profile photo, share links, the
// rewards board's table, search (people, hashtags, trends), an organisation's highlights and
// showcase, deactivation and reactivation. Every reply is computed from the stored state.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Base64

/** The follows table: who follows whom. */
object Follows {
    fun following(id: String?): List<String> = Store.filter("follows") { it.str("follower") == id }.mapNotNull { it.str("following") }
    fun followers(id: String?): List<String> = Store.filter("follows") { it.str("following") == id }.mapNotNull { it.str("follower") }
    fun has(follower: String?, following: String?): Boolean =
        follower != null && Store.find("follows") { it.str("follower") == follower && it.str("following") == following } != null

    /** Follows or unfollows; true when the table changed. Counts on both users follow, and a follow is a notification. */
    fun set(me: JsonObject, other: JsonObject, on: Boolean): Boolean {
        val a = me.str("_id")!!
        val b = other.str("_id")!!
        val changed = if (on) {
            if (has(a, b)) false
            else {
                Store.insert("follows", obj("follower" to a, "following" to b, "created" to now()))
                Store.insert("notifications", obj("to" to b, "from" to a, "type" to "FOLLOW", "ref" to a,
                    "text" to "@${me.str("username")} started following you", "created" to now(), "read" to false))
                true
            }
        } else Store.remove("follows") { it.str("follower") == a && it.str("following") == b } > 0
        for (u in listOf(me, other)) {
            u.addProperty("followers", followers(u.str("_id")).size.toString())
            u.addProperty("following", following(u.str("_id")).size.toString())
        }
        Store.touch()
        return changed
    }
}

/**
 * The organisations the service holds. Organisation accounts are made on the service's side (the
 * app only joins and shows them), so the stand-in keeps this one in its users table, made the
 * first time the area is asked (not at start, so that the start's sign-ups keep their numbers);
 * it logs in with an OTP to its phone like any account. Its highlights, showcase and posts are
 * what it stores through the app.
 */
private fun ensureOrganisations() {
    if (Users.byUsername("jalrivanfoundation") != null) return
    Store.insert("users", obj("name" to "Jalrivan Foundation", "username" to "jalrivanfoundation", "phone_number" to "+919876500099",
        "new_user" to false, "active" to true, "pflag" to false, "user_type" to "ORGANIZATION", "is_organization" to true,
        "user_domain" to "ORG", "one_liner" to "", "preferred_language" to listOf("en"), "followers" to "0", "following" to "0", "created" to now()))
}

/** A user's avatar as the lists read it: the stored photo's URL, or "". */
private fun photoOf(u: JsonObject?): String = u?.str("profile_photo") ?: ""

/** Whether [u] is an organisation's account. */
private fun isOrg(u: JsonObject?): Boolean = u?.get("is_organization")?.takeIf { it.isJsonPrimitive }?.asBoolean == true ||
    u?.str("user_domain") == "ORG"

/** Whether [u] deactivated the account (deactivation_info.flag "1", as the log-in reply tells the app). */
private fun isDeactivated(u: JsonObject?): Boolean = u?.get("deactivation_info")?.takeIf { it.isJsonObject }?.asJsonObject?.str("flag") == "1"

/** A reply whose HTTP status and body code are both [code] (a 2xx the app's callbacks tell apart). */
private fun coded(code: Int, message: String, vararg more: Pair<String, Any?>): Reply =
    json(code, obj("code" to code, "status" to code, "status_code" to code, "message" to message, *more))

/** Whether [u] has blocked [viewer] (the settings area's "blocks" table). */
private fun blocked(u: JsonObject, viewer: JsonObject?): Boolean =
    viewer != null && Store.find("blocks") { it.str("user") == u.str("_id") && it.str("target") == viewer.str("_id") } != null

/** The users [viewer] follows who follow [u] (neither of them counted). */
private fun mutuals(viewer: JsonObject?, u: JsonObject): List<JsonObject> {
    val me = viewer?.str("_id") ?: return emptyList()
    val theirs = Follows.followers(u.str("_id")).toSet()
    return Follows.following(me).filter { it in theirs && it != me && it != u.str("_id") }.mapNotNull { Users.byId(it) }
}

/** Whether a row of another area's table was made by the user [id] (the owner fields those tables use). */
private fun ownedBy(row: JsonObject, id: String?): Boolean = id != null && listOf("user_id", "created_by", "owner_id", "host_id", "owner", "userId")
    .any { k -> row.get(k)?.let { v -> if (v.isJsonObject) v.asJsonObject.str("_id") == id else v.isJsonPrimitive && v.asString == id } == true }

/**
 * The rewards table (points-static-data): what each activity earns, by category, counted from the
 * stored tables; the points a level starts at; the badges and the activity count each asks for.
 */
private class PointRule(val key: String, val name: String, val category: String, val points: Int, val count: (String?) -> Int)

// Keyed as the rewards board reads them (rt_creator, townhall_post, create_snip_it, interactions).
private val POINT_RULES = listOf(
    PointRule("rt_creator", "Host a round table", "RoundTable", 50) { id -> Store.filter("roundtables") { ownedBy(it, id) }.size },
    PointRule("create_snip_it", "Post a snip-it", "Snip-It", 20) { id -> Store.filter("scrolls") { ownedBy(it, id) }.size },
    PointRule("meetup_create", "Schedule a meetup", "MeetUp", 30) { id -> Store.filter("meetings") { ownedBy(it, id) }.size },
    PointRule("townhall_post", "Write a post", "Others", 20) { id -> Store.filter("posts") { ownedBy(it, id) }.size },
    PointRule("interactions", "Like or comment on a post", "Others", 2) { id -> Store.filter("reactions") { it.str("user") == id }.size },
    PointRule("follow", "Follow someone", "Others", 5) { id -> Follows.following(id).size },
    PointRule("follower", "Gain a follower", "Others", 10) { id -> Follows.followers(id).size },
)
private val LEVEL_STEPS = listOf(0, 50, 150, 300, 500, 800, 1200, 1700, 2300, 3000, 4000, 5200, 6600, 8200, 10000)
private class BadgeRule(val key: String, val name: String, val category: String, val needs: Int, val count: (String?) -> Int)
private val BADGE_RULES = listOf(
    BadgeRule("rt_creator", "Round table creator", "RoundTable", 1) { id -> Store.filter("roundtables") { ownedBy(it, id) }.size },
    BadgeRule("snip_it_creator", "Snip-it creator", "Snip-It", 1) { id -> Store.filter("scrolls") { ownedBy(it, id) }.size },
    BadgeRule("audience", "Audience", "Others", 3) { id -> Follows.following(id).size },
    BadgeRule("panelist", "Panelist", "Others", 3) { id -> Follows.followers(id).size },
)

private fun pointsOf(u: JsonObject): Int = POINT_RULES.sumOf { it.points * it.count(u.str("_id")) }
private fun levelOf(points: Int): Int = LEVEL_STEPS.indexOfLast { points >= it } + 1
private fun nextLevelPoints(points: Int): Int = LEVEL_STEPS.firstOrNull { it > points } ?: LEVEL_STEPS.last()
private fun badgesOf(u: JsonObject): List<String> = BADGE_RULES.filter { it.count(u.str("_id")) >= it.needs }.map { it.key }

/** [u] as the other-user profile (OtherProfileData) reads it, seen by [viewer]. */
private fun profileData(u: JsonObject, viewer: JsonObject?): JsonObject {
    val id = u.str("_id")
    val points = pointsOf(u)
    return obj("_id" to id, "user_id" to id, "name" to (u.str("name") ?: ""), "username" to u.str("username"),
        "profile_photo" to photoOf(u), "cover_photo" to (u.str("cover_photo") ?: ""), "user_type" to (u.str("user_type") ?: ""),
        "is_yapp_user" to (u.get("yapp_user")?.asBoolean ?: false), "followers" to Follows.followers(id).size,
        "following" to Follows.following(id).size, "is_following" to Follows.has(viewer?.str("_id"), id),
        "bio" to (u.str("one_liner") ?: ""), "badges" to badgesOf(u), "level" to levelOf(points), "points" to points,
        "next_level_points" to nextLevelPoints(points), "user_domain" to if (isOrg(u)) "ORG" else "USER")
}

/** A row of a follow list (FollowUser) for [viewer]. */
private fun followRow(u: JsonObject, viewer: JsonObject?): JsonObject {
    val me = viewer?.str("_id")
    val id = u.str("_id")
    return obj("_id" to id, "name" to (u.str("name") ?: ""), "username" to u.str("username"), "user_type" to (u.str("user_type") ?: ""),
        "profile_photo" to photoOf(u), "you_follow" to Follows.has(me, id), "follower" to Follows.has(id, me),
        "muted" to false, "blocked" to false, "self" to (id == me))
}

/** Users matching [term] by username or name (real accounts, not guests), best matches first. */
private fun searchUsers(term: String, viewer: JsonObject?): List<JsonObject> {
    val t = term.trim().removePrefix("@").lowercase()
    if (t.isEmpty()) return emptyList()
    return Store.filter("users") { u -> u.get("new_user")?.asBoolean != true && !isDeactivated(u) &&
        ((u.str("username") ?: "").lowercase().contains(t) || (u.str("name") ?: "").lowercase().contains(t)) && !blocked(u, viewer) }
        .sortedBy { if ((it.str("username") ?: "").lowercase().startsWith(t)) 0 else 1 }
}

/**
 * Accounts [me] doesn't follow (real users, not [me], not [like]): with [like], those [like]'s
 * followers follow, first; then those the people [me] follows follow; then the most followed.
 */
private fun suggestions(me: JsonObject, like: JsonObject?): List<JsonObject> {
    val mine = Follows.following(me.str("_id")).toSet()
    val near = (like?.let { l -> Follows.followers(l.str("_id")).flatMap { Follows.following(it) } } ?: emptyList()) +
        mine.flatMap { Follows.following(it) }
    return Store.filter("users") { u -> u.get("new_user")?.asBoolean != true && !isDeactivated(u) &&
        u.str("_id") != me.str("_id") && u.str("_id") != like?.str("_id") && u.str("_id") !in mine }
        .sortedWith(compareByDescending<JsonObject> { u -> near.count { it == u.str("_id") } }.thenByDescending { Follows.followers(it.str("_id")).size })
}

fun profileRoutes() {
    // Another user's profile (ProfileCallback): 200 with the data, 204 when there is no such user.
    for (path in listOf("user/v2.1/other-user-profile", "user/anonymous/other-user-profile/")) Backend.on("GET", path) { call ->
        ensureOrganisations()
        val u = Users.byUsername(call.param("username")) ?: return@on json(204, null)
        val viewer = call.user
        // A deactivated account, or one that blocked the viewer, shows as not available (ProfileCallback's blocked-user line).
        if (isDeactivated(u) || blocked(u, viewer)) return@on json(253, obj("message" to "This profile is not available"))
        ok("data" to profileData(u, viewer), "message" to "")
    }

    // The mutual-followers line of a profile: the first two the viewer follows who follow the user, and how many more.
    Backend.on("GET", "user/v2/mutual-followers") { call ->
        val viewer = call.user ?: return@on fail(401, "Session expired")
        val u = Users.byUsername(call.param("username")) ?: return@on fail(400, "No such user")
        val m = mutuals(viewer, u)
        ok("data" to obj("is_following" to Follows.has(viewer.str("_id"), u.str("_id")),
            "username_1" to (m.getOrNull(0)?.str("username") ?: ""), "username_2" to (m.getOrNull(1)?.str("username") ?: ""),
            "mut_foll" to maxOf(m.size - 2, 0), "profile_pic1" to photoOf(m.getOrNull(0)), "profile_pic2" to photoOf(m.getOrNull(1))))
    }

    // The whole list of mutual followers, a page at a time.
    Backend.on("GET", "user/v2/mutual-followers-list/") { call ->
        val viewer = call.user ?: return@on fail(401, "Session expired")
        val u = Users.byUsername(call.param("username")) ?: return@on fail(400, "No such user")
        val skip = call.param("skip")?.toIntOrNull() ?: 0
        val limit = call.param("limit")?.toIntOrNull() ?: 20
        ok("data" to mutuals(viewer, u).drop(skip).take(limit).map { obj("name" to (it.str("name") ?: ""),
            "username" to it.str("username"), "profile_pic" to photoOf(it), "user_type" to (it.str("user_type") ?: ""),
            "following" to Follows.has(viewer.str("_id"), it.str("_id"))) }, "message" to "")
    }

    // Follow or unfollow: {"handle": a username or a list of them, "type": "follow"|"unfollow"} (JSON or form), on each path the app sends it to.
    for (path in listOf("user/follow-friends/", "timeline/friends")) Backend.on("POST", path) { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val handles = call.json?.get("handle")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }
            ?: listOfNotNull(call.param("handle"))
        val names = handles.map { it.trim().removePrefix("@") }.filter { it.isNotEmpty() }
        val type = call.param("type")?.lowercase()
        // A refusal goes out as HTTP 252 (Volley's follow requests read the HTTP status).
        if (names.isEmpty() || type !in setOf("follow", "unfollow")) return@on coded(252, "Send a handle and a type (follow or unfollow)")
        val others = names.mapNotNull { Users.byUsername(it) }.filter { it.str("_id") != me.str("_id") }
        // A handle that is no username (a contact's phone number or email: the follow screen's, job 12) goes on to the next route that finds accounts by it.
        if (others.isEmpty()) return@on Backend.passOn(call) ?: coded(252, "No such user")
        if (type == "follow" && others.any { blocked(it, me) }) return@on coded(252, "You can't follow this account")
        // A private account (the settings area's privacy "account") gets a follow request instead; unfollowing withdraws it.
        var requested = false
        for (o in others) {
            Store.remove("notifications") { it.str("from") == me.str("_id") && it.str("to") == o.str("_id") && it.str("type") == "FOLLOW_REQUEST" }
            if (type == "follow" && !Follows.has(me.str("_id"), o.str("_id")) && o.getAsJsonArray("privacy")?.any { it.asString == "account" } == true) {
                Store.insert("notifications", obj("to" to o.str("_id"), "from" to me.str("_id"), "type" to "FOLLOW_REQUEST", "ref" to me.str("_id"),
                    "text" to "@${me.str("username")} asked to follow you", "created" to now(), "read" to false))
                requested = true
            } else Follows.set(me, o, type == "follow")
        }
        status(200, if (requested) "Request sent" else if (type == "follow") "Following" else "Unfollowed", "data" to others.map { o ->
            obj("username" to o.str("username"), "is_following" to Follows.has(me.str("_id"), o.str("_id")), "followers" to Follows.followers(o.str("_id")).size) })
    }

    // A user's followers or following, a page at a time (FollowUser rows).
    Backend.on("POST", "user/get-all-followers-following/") { call ->
        val viewer = call.user ?: return@on fail(401, "Session expired")
        val u = Users.byUsername(call.param("username")) ?: return@on status(255, "User doesn't exist")
        val ids = if (call.param("type") == "following") Follows.following(u.str("_id")) else Follows.followers(u.str("_id"))
        val skip = call.param("skip")?.toIntOrNull() ?: 0
        val limit = call.param("limit")?.toIntOrNull() ?: 25
        ok("code" to 200, "data" to ids.reversed().mapNotNull { Users.byId(it) }.drop(skip).take(limit).map { followRow(it, viewer) })
    }

    shareAndRewardRoutes()
    searchRoutes()
    editProfileRoutes()
    showcaseRoutes()
    deactivationRoutes()
}

/**
 * Deactivation and reactivation: a deactivated account is hidden from profiles, search and
 * suggestions, its sessions end, and its next log-in carries deactivation_info (flag "1", the
 * time) so that the app offers to reactivate it.
 */
private fun deactivationRoutes() {
    Backend.on("POST", "user/setting/account-deactivate/") { call ->
        val user = call.user ?: Users.byId(call.param("user_id"))?.takeIf { call.token != null } ?: return@on fail(401, "Session expired")
        if (call.param("user_id") != null && call.param("user_id") != user.str("_id")) return@on status(253, "User data not found")
        val at = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).withNano(0).toString()
        user.add("deactivation_info", obj("status" to "DEACTIVATED", "flag" to "1", "timestamp" to at))
        Store.remove("sessions") { it.str("user_id") == user.str("_id") }
        Store.touch()
        status(200, "Your account is deactivated")
    }
    Backend.on("POST", "user/setting/account-reactivate/") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        if (!isDeactivated(user)) return@on status(253, "This account is active")
        user.add("deactivation_info", obj("status" to "ACTIVE", "flag" to "0", "timestamp" to ""))
        Store.touch()
        status(200, "Your account is active again", "data" to listOf(Users.account(user, call.token)))
    }
}

private fun shareAndRewardRoutes() {
    // The home page's profile card: what the user's profile still lacks, and how complete it is.
    Backend.on("GET", "user/v1/get-profile-completion-details") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val parts = listOf(
            Triple("Profile photo", "profile_photo", !photoOf(me).isEmpty()),
            Triple("Bio", "one_liner", !me.str("one_liner").isNullOrBlank()),
            Triple("Location", "location", !me.str("location").isNullOrBlank()),
            Triple("Website", "website_info", me.get("website_info")?.takeIf { it.isJsonArray }?.asJsonArray?.size()?.let { it > 0 } == true),
            Triple("Date of birth", "date_of_birth", !me.str("date_of_birth").isNullOrBlank()),
        )
        ok("data" to obj("percentage" to "${100 * parts.count { it.third } / parts.size}%",
            "description" to parts.filter { !it.third }.map { (title, key, _) -> obj("title" to "Add your ${title.lowercase()}", "icon" to key,
                "description" to "Tell people more about you: add your ${title.lowercase()} in Edit profile") }))
    }

    // People to follow: the accounts the user doesn't follow yet, those followed by the people the user follows first.
    Backend.on("GET", "user/v2/profile-suggested-for-you") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        ok("data" to suggestions(me, null).take(20).map { u -> obj("_id" to u.str("_id"), "user_id" to u.str("_id"), "name" to (u.str("name") ?: ""),
            "username" to u.str("username"), "user_type" to (u.str("user_type") ?: ""), "is_following" to false, "bio" to (u.str("one_liner") ?: ""),
            "profile_photo" to if (photoOf(u).isEmpty()) emptyList() else listOf(obj("_id" to u.str("_id"), "profile_url" to photoOf(u),
                "metadata" to obj("type" to "image", "user_id" to u.str("_id")), "is_deleted" to obj("status" to 0, "timestamp" to "")))) })
    }
    // People like a profile: who its followers also follow.
    Backend.on("GET", "user/v2/suggest-profile/") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val like = Users.byUsername(call.param("username"))
        ok("message" to "", "data" to suggestions(me, like).take(call.param("limit")?.toIntOrNull() ?: 10).map { u ->
            val m = mutuals(me, u)
            obj("name" to (u.str("name") ?: ""), "username" to u.str("username"), "bio" to (u.str("one_liner") ?: ""),
                "profile_pic" to photoOf(u), "user_type" to (u.str("user_type") ?: ""),
                "mutual_followers" to obj("username1" to (m.getOrNull(0)?.str("username") ?: ""), "username2" to (m.getOrNull(1)?.str("username") ?: ""),
                    "mut_foll" to maxOf(m.size - 2, 0), "profile_pic1" to photoOf(m.getOrNull(0)), "profile_pic2" to photoOf(m.getOrNull(1))))
        })
    }

    // A profile's share link: made once a profile and kept, so every share of it hands the same link.
    for (path in listOf("user/share-user-data-links", "user/anonymous/share-profile-data-links")) Backend.on("POST", path) { call ->
        val u = Users.byUsername(call.param("username")) ?: return@on ok("statusCode" to 253, "data" to emptyList<Any>())
        val row = Store.find("share_links") { it.str("user_id") == u.str("_id") }
            ?: Store.insert("share_links", obj("user_id" to u.str("_id"), "code" to randomHex(4), "created" to now()))
        ok("statusCode" to 200, "data" to listOf(obj("link" to "https://www.app.example/profile/${u.str("username")}/${row.str("code")}")))
    }

    // The page a share link opens (a web page with the profile's name and photo for link previews).
    Backend.on("GET", "profile/{username}/{code}", "www.app.example") { call ->
        val u = Users.byUsername(call.param("username"))?.takeIf { u ->
            Store.find("share_links") { it.str("user_id") == u.str("_id") && it.str("code") == call.param("code") } != null
        } ?: return@on Reply(404, "<html><body>Not found</body></html>".toByteArray(), "text/html; charset=utf-8")
        val name = (u.str("name")?.takeIf { it.isNotBlank() } ?: "@" + u.str("username")).replace("<", "&lt;").replace("\"", "&quot;")
        val image = photoOf(u).ifEmpty { "https://useronboarding.example/user/profile-photo/${u.str("username")}/medium" }
        Reply(200, ("<html><head><title>$name</title><meta property=\"og:title\" content=\"$name\">" +
            "<meta property=\"og:image\" content=\"$image\"></head><body>$name on Jalrivan</body></html>").toByteArray(), "text/html; charset=utf-8")
    }

    // The rewards board's table: the points each activity earns, the levels and the badges (the rules pointsOf counts by).
    for (path in listOf("user/points-static-data", "user/anonymous/points-static-data")) Backend.on("GET", path) {
        ok("status" to 200, "message" to "", "data" to obj(
            "user_activities_points" to POINT_RULES.associate { r -> r.key to obj("min_points" to r.points, "max_points" to r.points.toString(),
                "time" to 1, "time_unit" to "day", "min_char" to 0, "min_multimedia" to 0, "min_views" to 0, "name" to r.name, "category" to r.category) },
            "user_activities_level" to LEVEL_STEPS.withIndex().associate { (i, p) -> (i + 1).toString() to p },
            "user_activities_badge" to BADGE_RULES.associate { b -> b.key to obj("name" to b.name, "time" to 1, "time_unit" to "day",
                "content_count" to b.needs, "category" to b.category) }))
    }
}

/** People search, hashtag search and trends, from the users and the stored posts. */
private fun searchRoutes() {
    // The people tab: users whose username or name holds the term, with whether the searcher follows them.
    Backend.on("GET", "search-people/") { call ->
        ensureOrganisations()
        val viewer = call.user
        val skip = call.param("skip")?.toIntOrNull() ?: 0
        val limit = call.param("limit")?.toIntOrNull() ?: 50
        ok("data" to searchUsers(call.param("search_term") ?: "", viewer).filter { it.str("_id") != viewer?.str("_id") }
            .drop(skip).take(limit).map { u -> obj("_id" to u.str("_id"), "name" to (u.str("name") ?: ""), "username" to u.str("username"),
                "user_type" to (u.str("user_type") ?: ""), "you_follow" to Follows.has(viewer?.str("_id"), u.str("_id")), "profile_photo" to photoOf(u)) })
    }

    // A "#" query: the hashtags of the stored posts that start with it, and who wrote about each. Other
    // queries go on to the next area's user-search (the chat kit's), or are answered here when there is none.
    Backend.on("POST", "user-search") { call ->
        val term = (call.param("search_term") ?: "").trim()
        if (!term.startsWith("#")) return@on Backend.passOn(call) ?: status(200, "", "data" to searchUsers(term, call.user).map { u ->
            obj("_id" to u.str("_id"), "name" to u.str("name"), "username" to u.str("username"), "user_type" to (u.str("user_type") ?: ""),
                "you_follow" to if (Follows.has(call.user?.str("_id"), u.str("_id"))) 1 else 0) })
        status(200, "", "data" to trends(term.removePrefix("#")).map { (tag, users) ->
            obj("_id" to tag, "trend_name" to tag, "users" to users, "count" to users.size) })
    }
}

/** The hashtags of the stored posts and scrolls that start with [prefix] (any case), each with the usernames that used it, most used first. */
private fun trends(prefix: String): List<Pair<String, List<String>>> {
    val tags = linkedMapOf<String, LinkedHashSet<String>>()
    for (p in (Store.rows("posts") + Store.rows("scrolls")).sortedByDescending { it.get("created")?.asLong ?: 0 }) {
        val text = listOfNotNull(p.str("raw_text"), p.str("text")).joinToString(" ")
        val author = p.str("username") ?: Users.byId(p.str("user_id"))?.str("username") ?: continue
        val named = (p.get("hash_tags")?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asString } ?: emptyList()) +
            Regex("#(\\w+)").findAll(text).map { it.groupValues[1] }
        for (tag in named.map { it.removePrefix("#") }.distinctBy { it.lowercase() }) {
            if (!tag.lowercase().startsWith(prefix.lowercase())) continue
            val key = tags.keys.firstOrNull { it.equals(tag, true) } ?: tag
            tags.getOrPut(key) { LinkedHashSet() }.add(author)
        }
    }
    return tags.entries.sortedByDescending { it.value.size }.map { it.key to it.value.toList() }
}

/** Edit profile: the form's lists (interests, languages), the save, the profile photo and its URL. */
private fun editProfileRoutes() {
    // The interests the form offers: the catalog kept in the data folder (made on first use).
    Backend.on("GET", "user/view_interest/") {
        ok("code" to 200, "data" to catalog("interest_catalog", INTEREST_SEED).map { c ->
            obj("_id" to c.str("_id"), "item" to listOf(obj("category_name" to c.str("name"),
                "sub_category" to c.getAsJsonArray("subs").map { obj("sub_category_name" to it.asString) }))) })
    }
    // The languages the form offers, as one group.
    Backend.on("GET", "user/get-all-languages/") {
        ok("code" to 200, "data" to listOf(catalog("language_catalog", LANGUAGE_SEED).map { obj("item" to it.str("name")) }))
    }

    // The form's save: the fields it sends become the user's; the reply is the saved profile.
    for (method in listOf("POST", "PUT")) Backend.on(method, "user/edit_profile/") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        // Refusals go out as HTTP 253: the form's reply handler reads the HTTP status.
        val body = call.json ?: return@on coded(253, "Send the profile as JSON")
        if (body.has("name") && body.str("name").isNullOrBlank()) return@on coded(253, "Name can't be empty")
        for (k in listOf("name", "one_liner", "location", "date_of_birth", "sex", "display_language")) body.str(k)?.let { user.addProperty(k, it) }
        for (k in listOf("website_info", "preferred_language")) body.get(k)?.takeIf { it.isJsonArray }?.let { user.add(k, it) }
        // The account keeps each interest wrapped as {"interest": {...}} (UserAccount's list of UserSummary); the form sends them bare.
        body.get("interest")?.takeIf { it.isJsonArray }?.let { list -> user.add("interest", arr(list.asJsonArray.map { obj("interest" to it) })) }
        body.str("username")?.takeIf { it.isNotBlank() }?.let { name ->
            if (Users.byUsername(name)?.let { it !== user } == true) return@on coded(253, "That username is taken")
            user.addProperty("username", name)
        }
        body.str("profile_photo")?.takeIf { it.isNotBlank() }?.let { b64 ->
            runCatching { Base64.getMimeDecoder().decode(b64) }.getOrNull()?.let { user.addProperty("profile_photo", Store.saveMedia(it, "photo.jpg")) }
        }
        Store.touch()
        val data = Users.account(user, call.token)
        for (k in listOf("name", "one_liner", "location", "date_of_birth", "sex")) if (data.str(k) == null) data.addProperty(k, "")
        for (k in listOf("website_info", "preferred_language")) if (data.get(k)?.isJsonArray != true) data.add(k, JsonArray())
        data.add("interest", arr((user.get("interest")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray())
            .mapNotNull { it.takeIf { e -> e.isJsonObject }?.asJsonObject?.get("interest") }))
        status(200, "Profile updated", "data" to data)
    }
}

/** A catalog table kept in the data folder: made from [seed] the first time it is read. */
private fun catalog(table: String, seed: List<JsonObject>): List<JsonObject> {
    if (Store.rows(table).isEmpty()) seed.forEach { Store.insert(table, it.deepCopy()) }
    return Store.rows(table)
}

private val INTEREST_SEED = listOf(
    "Technology" to listOf("Startups", "AI", "Gadgets"), "Business" to listOf("Finance", "Marketing", "Careers"),
    "Arts" to listOf("Music", "Film", "Books"), "Sports" to listOf("Cricket", "Football", "Fitness"),
    "Society" to listOf("Politics", "Education", "Health"),
).map { (name, subs) -> obj("name" to name, "subs" to subs) }

private val LANGUAGE_SEED = listOf("English", "Hindi", "Bengali", "Tamil", "Telugu", "Marathi", "Gujarati", "Kannada", "Malayalam", "Punjabi", "Urdu")
    .map { obj("name" to it) }

/** The uploads of a multipart request, kept; each as {"type": image|video, "url": ...}. */
private fun savedMedia(call: Call): List<JsonObject> = call.parts.filter { it.fileName != null && it.bytes.isNotEmpty() }.map { p ->
    val video = (p.contentType ?: "").startsWith("video") || p.fileName!!.substringAfterLast('.').lowercase() in setOf("mp4", "mov", "3gp", "webm", "mkv")
    val url = Store.saveMedia(p.bytes, p.fileName)
    obj("type" to if (video) "video" else "image", "url" to url, "thumbnail_url" to if (video) "" else url)
}

private fun isoNow(): String = java.time.Instant.ofEpochMilli(now()).toString()

/** An organisation's highlights and showcase, and its posts as the showcase's add-post list reads them. */
private fun showcaseRoutes() {
    fun org(call: Call): JsonObject? = Users.byId(call.param("orgId")) ?: Users.byUsername(call.param("orgId"))
    fun page(call: Call, rows: List<JsonObject>): List<JsonObject> =
        rows.drop(call.param("offset")?.toIntOrNull() ?: 0).take(call.param("limit")?.toIntOrNull() ?: 10)

    // The highlights of an organisation, newest first.
    Backend.on("GET", "user/v2/org/{orgId}/highlight") { call ->
        val o = org(call) ?: return@on ok("data" to emptyList<Any>())
        ok("data" to page(call, Store.filter("highlights") { it.str("user_id") == o.str("_id") }.sortedByDescending { it.get("created")?.asLong ?: 0 }))
    }
    // Its showcase (media, posts and links), newest first.
    Backend.on("GET", "user/v2/org/{orgId}/showcase") { call ->
        val o = org(call) ?: return@on ok("data" to emptyList<Any>())
        ok("data" to page(call, Store.filter("showcases") { it.str("user_id") == o.str("_id") }.sortedByDescending { it.get("created")?.asLong ?: 0 }))
    }

    // The signed-in organisation's posts, each marked whether it is in the showcase.
    Backend.on("GET", "user/v2/org/showcase-page/listing") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val posts = Store.filter("posts") { ownedBy(it, me.str("_id")) }.sortedByDescending { it.get("created")?.asLong ?: 0 }
        ok("data" to page(call, posts).map { p ->
            val id = p.str("_id")
            obj("_id" to id, "showcased" to if (Store.find("showcases") { it.str("content_id") == id && it.str("user_id") == me.str("_id") } != null) 1 else 0,
                "non_existing_user" to null, "with_username" to null, "user_id" to me.str("_id"),
                "media" to (p.get("media")?.takeIf { it.isJsonArray } ?: JsonArray()), "media_type" to p.str("media_type"),
                "created_at" to (p.str("created_at") ?: isoNow()), "mentioned_users" to JsonArray(), "hash_tags" to (p.get("hash_tags") ?: JsonArray()),
                "text" to (p.str("raw_text") ?: p.str("text") ?: ""), "type" to p.str("type"), "dislike" to 0,
                "like" to (p.get("like")?.asInt ?: 0), "comment" to (p.get("comment")?.asInt ?: 0), "circulate_count" to 0)
        })
    }

    // Adds to the showcase: uploaded media, one of the organisation's posts (content_id) or a link.
    Backend.on("POST", "user/v2/org/showcase") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val type = call.param("type") ?: return@on fail(400, "type is required")
        val media = savedMedia(call)
        val link = call.param("link")
        val contentId = call.param("content_id")
        when {
            type == "media" && media.isEmpty() -> return@on fail(400, "Add a photo or video")
            type == "link" && link.isNullOrBlank() -> return@on fail(400, "Add a link")
            type == "post" && Store.find("posts") { it.str("_id") == contentId } == null -> return@on fail(400, "No such post")
        }
        if (type == "post") Store.remove("showcases") { it.str("content_id") == contentId && it.str("user_id") == me.str("_id") }
        val thumb = call.param("thumbnail_url")?.takeIf { it.isNotBlank() }
        val row = Store.insert("showcases", obj("user_id" to me.str("_id"), "content_id" to (contentId ?: ""), "type" to type,
            "title" to (call.param("title") ?: ""), "caption" to (call.param("caption") ?: ""), "event_date" to (call.param("event_date") ?: ""),
            "link" to (link ?: ""), "deleted_at" to null,
            "media" to if (type == "post" && thumb != null) listOf(obj("type" to "image", "url" to thumb, "thumbnail_url" to thumb)) else media,
            "created" to now()))
        ok("data" to obj("action" to "add", "status" to "success", "text" to "Added to the showcase", "list" to listOf(row)))
    }

    // Takes a post out of the showcase.
    Backend.on("DELETE", "user/v2/org/showcase/post/{post_id}/remove") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val id = call.param("post_id")
        val n = Store.remove("showcases") { it.str("user_id") == me.str("_id") && (it.str("content_id") == id || it.str("_id") == id) }
        if (n == 0) return@on fail(404, "Not in the showcase")
        ok("data" to obj("action" to "remove", "status" to "success", "text" to "Removed from the showcase", "list" to emptyList<Any>()))
    }

    // A highlight: uploaded media with a title, caption and description.
    Backend.on("POST", "user/v2/org/highlight") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val media = savedMedia(call)
        if (media.isEmpty()) return@on fail(400, "Add a photo or video")
        val row = Store.insert("highlights", obj("user_id" to me.str("_id"), "title" to (call.param("title") ?: ""),
            "caption" to (call.param("caption") ?: ""), "description" to (call.param("description") ?: ""),
            "created_at" to isoNow(), "media" to media.map { obj("type" to it.str("type"), "url" to it.str("url")) }, "created" to now()))
        ok("data" to obj("action" to "add", "status" to "success", "text" to "Highlight added", "list" to emptyList<Any>(), "_id" to row.str("_id")))
    }
}
