// Stand-in for the app's REST back end: the round tables' discovery, creation and management
// (jobs 64-90). A round table is a row of "roundtables" (its fields below); invitations, access
// requests, reminders and key moments are rows of tables of their own. Replies are computed from
// these rows, in the shapes the app's models read.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

// The server's date-time text: isoTime (Feed.kt), as the app's parsers read it.

/** Milliseconds of a date-time text the app sent ("2026-12-15T20:26:09 +0000", with or without the zone). */
private fun parseTime(text: String?): Long? {
    val t = text?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    for (p in listOf("yyyy-MM-dd'T'HH:mm:ss Z", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ss")) {
        runCatching { return SimpleDateFormat(p, Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(t).time }
    }
    return null
}

/** A JSON text the app sent in a form field ("data"), or null. */
private fun parseObj(text: String?): JsonObject? =
    runCatching { JsonParser.parseString(text ?: "").takeIf { it.isJsonObject }?.asJsonObject }.getOrNull()

private fun JsonObject.bool(name: String): Boolean = get(name)?.takeIf { it.isJsonPrimitive }?.let { it.asString == "true" || it.asString == "1" } ?: false
private fun JsonObject.long(name: String): Long? = get(name)?.takeIf { it.isJsonPrimitive }?.asString?.toLongOrNull()
private fun JsonObject.strings(name: String): List<String> = when (val e = get(name)) {
    null -> emptyList()
    is JsonArray -> e.mapNotNull { if (it.isJsonPrimitive) it.asString else null }
    else -> if (e.isJsonPrimitive) {
        val s = e.asString.trim()
        if (s.startsWith("[")) runCatching { JsonParser.parseString(s).asJsonArray.map { it.asString } }.getOrDefault(emptyList())
        else s.split(',').map { it.trim() }.filter { it.isNotEmpty() }
    } else emptyList()
}

object Rts {
    fun byId(id: String?): JsonObject? = id?.let { i -> Store.find("roundtables") { it.str("_id") == i } }

    /** "0:30" -> 30 minutes. */
    fun minutes(duration: String?): Long {
        val p = duration?.split(':') ?: return 30
        return (p.getOrNull(0)?.trim()?.toLongOrNull() ?: 0) * 60 + (p.getOrNull(1)?.trim()?.toLongOrNull() ?: 0)
    }

    fun newCode(): String {
        var n = Store.rows("roundtables").size + 1001
        while (Store.find("roundtables") { it.str("roundtable_code") == "RT$n" } != null) n++
        return "RT$n"
    }

    /** 0 upcoming, 1 open to join (started, not over), 2 past (ended, cancelled or over). */
    fun status(rt: JsonObject): Int {
        val t = now()
        return when {
            rt.bool("cancelled") || rt.bool("ended") || t >= (rt.long("end") ?: 0) -> 2
            t >= (rt.long("start") ?: 0) -> 1
            else -> 0
        }
    }

    fun isOwner(rt: JsonObject, me: JsonObject?) = me != null && rt.str("owner_id") == me.str("_id")
    fun isModerator(rt: JsonObject, me: JsonObject?) = me != null && rt.str("moderator_id") == me.str("_id")
    fun speakerIds(rt: JsonObject): List<String> = rt.getAsJsonArray("speakers")?.mapNotNull { it.asJsonObject.str("user_id") } ?: emptyList()
    fun invited(rt: JsonObject, me: JsonObject?): Boolean = me != null && (isOwner(rt, me) || isModerator(rt, me) ||
        me.str("_id") in speakerIds(rt) || Store.find("rt_invites") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == me.str("_id") } != null)

    /** Whether [me] may see [rt] in lists: public ones, and the others they own or were invited to. */
    fun visible(rt: JsonObject, me: JsonObject?): Boolean = rt.bool("confirmed") && !rt.bool("deleted") &&
        (rt.str("visibility").equals("public", true) || rt.str("visibility").equals("private", true) || invited(rt, me))

    /** The round-table type as the server names it ("VIDEO_STREAMING", "AUDIO_STREAMING", "RECORDING_BASED"). */
    fun type(rt: JsonObject) = (rt.str("r_type") ?: "video_streaming").uppercase()

    /**
     * [rt] as the app's round-table models read it: the listing rows (RoundTableData, topics as
     * names), the single round table (LibRoundTableData, [topicObjects]: topics as {name}) and the
     * create and confirm replies (Roundtable).
     */
    fun view(rt: JsonObject, me: JsonObject?, topicObjects: Boolean = false): JsonObject {
        val id = rt.str("_id")!!
        val owner = Users.byId(rt.str("owner_id"))
        val moderator = Users.byId(rt.str("moderator_id")) ?: owner
        val start = rt.long("start") ?: now()
        val end = rt.long("end") ?: start
        val cats = rt.strings("categories")
        // The discussion tags are the round table's "topics"; its "tags" are its categories (as the details page's edit reads them back).
        val topics = rt.strings("tags").ifEmpty { cats }
        // A panelist's type is "Normal" before and after the answer (the app lists a "Normal" speaker whose has_confirmed is 1).
        val speakers = rt.getAsJsonArray("speakers")?.map { s ->
            val o = s.asJsonObject
            val answer = Store.find("rt_invites") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == o.str("user_id") }?.long("has_confirmed") ?: 1
            person(Users.byId(o.str("user_id")), mapOf("bio" to o.str("bio").orEmpty(), "has_confirmed" to answer, "type" to "Normal", "index" to o.get("index")?.asInt))
        } ?: emptyList()
        val reminders = Store.filter("rt_reminders") { it.str("rt_id") == id }
        val requests = Store.filter("rt_requests") { it.str("rt_id") == id }
        val media = rt.getAsJsonObject("media_urls") ?: JsonObject()
        val mine = me?.str("_id")
        val mType = rt.str("m_type") ?: "owner"
        return obj(
            "_id" to id, "roundtable_id" to id, "roundtable_code" to rt.str("roundtable_code"), "name" to rt.str("name"),
            "description" to rt.str("description").orEmpty(), "r_type" to type(rt),
            "start" to isoTime(start), "end" to isoTime(end), "startTime" to start, "utc_time" to obj("start" to isoTime(start), "end" to isoTime(end)),
            "time" to obj("start" to isoTime(start), "end" to isoTime(end)), "viewers_count" to (rt.getAsJsonArray("joined")?.size() ?: 0),
            "duration" to (rt.str("duration") ?: "0:30"),
            "owner" to person(owner, mapOf("anonymous" to rt.bool("anonymous"))),
            "moderator" to person(moderator, mapOf("m_type" to mType, "role" to mType, "bio" to rt.str("moderator_bio").orEmpty(), "has_confirmed" to 1)),
            "speakers" to speakers, "panelist" to speakers,
            "open_to_all" to (rt.str("visibility") ?: "public"), "visibility" to (rt.str("visibility") ?: "public"),
            "anonymous" to rt.bool("anonymous"),
            "thumbnail_url" to (media.str("thumbnail") ?: ""), "media_recording" to (rt.str("media_recording") ?: ""),
            "intro_url" to media.str("intro"), "outro_url" to media.str("outro"), "org_logo_url" to media.str("org_logo"),
            "brand_logo_url" to media.str("brand_logo"), "sub_brand_logo_url" to media.str("sub_brand_logo"),
            "doc_media" to (rt.getAsJsonArray("doc_media") ?: JsonArray()),
            "topics" to if (topicObjects) topics.map { obj("name" to it) } else topics, "topic" to (topics.firstOrNull() ?: ""),
            "category" to cats, "tags" to cats,
            "metadata" to obj("title" to rt.str("name"), "description" to rt.str("description").orEmpty(), "og_title" to rt.str("name"),
                "og_description" to rt.str("description").orEmpty(), "twitter_title" to rt.str("name"),
                "twitter_description" to rt.str("description").orEmpty(), "h1" to rt.str("name"), "keywords" to topics),
            "following" to false, "followers" to false, "like_count" to 0, "dislike_count" to 0, "self_like" to 0, "self_dislike" to 0,
            "recording" to if (rt.bool("recorded")) listOf(obj("status" to 1, "owner_flag" to if (isOwner(rt, me)) 1 else 0)) else emptyList<Any>(),
            "broadcast_live_flag" to 0, "rt_status" to status(rt),
            "join_count" to (rt.getAsJsonArray("joined")?.size() ?: 0), "user_views_count" to ((rt.getAsJsonArray("joined") ?: JsonArray()) + (rt.getAsJsonArray("recording_viewers") ?: JsonArray())).map { it.asString }.distinct().size,
            "external_speakers" to (rt.str("external_speaker") ?: ""),
            "reminder_set" to reminders.any { it.str("user_id") == mine }, "key_moment_id" to (rt.str("key_moment_id") ?: ""),
            "create_snippet" to false, "request_access" to requests.any { it.str("user_id") == mine && it.str("state") == "pending" },
            "was_invited" to invited(rt, me), "req_visitor_count" to requests.count { it.str("state") == "pending" },
            "rejected_count" to requests.count { it.str("state") == "rejected" },
            "is_cancelled" to if (rt.bool("cancelled")) 1 else 0, "past_rtid" to JsonArray(),
            "other_count" to 0, "invite_count" to Store.filter("rt_invites") { it.str("rt_id") == id }.size,
            "created" to rt.long("created"),
        )
    }

    /** A user as the round tables' owner, moderator and panelist entries name them. */
    fun person(u: JsonObject?, extra: Map<String, Any?> = emptyMap()): JsonObject = obj(
        "user_id" to u?.str("_id").orEmpty(), "_id" to u?.str("_id").orEmpty(), "name" to u?.str("name").orEmpty(),
        "username" to u?.str("username").orEmpty(), "user_type" to (u?.str("user_type") ?: "USER"),
        "email" to u?.str("email"), "phone_number" to u?.str("phone_number").orEmpty(), "anonymous" to false,
        "user_verification" to 0, "user_verification_flags" to 0, "profile_pic" to "",
    ).apply { extra.forEach { (k, v) -> add(k, gson.toJsonTree(v)) } }
}

/** A reply with the status fields the round-table callbacks read (status, code, status_code) and [more]. */
fun rtStatus(code: Int, message: String, vararg more: Pair<String, Any?>): Reply = status(code, message, *more)

/** The signed-in user, or null (a guest counts as signed in: its calls carry a session too). */
private fun signedUser(call: Call): JsonObject? = call.user

fun roundTableRoutes() {
    createRoutes()
    discoveryRoutes()
    mediaRoutes()
    detailRoutes()
    inviteRoutes()
    accessRoutes()
    manageRoutes()
    recordingRoutes()
}

/** The round tables [me] may see in lists, newest start first within each state. */
private fun listed(me: JsonObject?): List<JsonObject> = Store.rows("roundtables").filter { Rts.visible(it, me) }

/**
 * The platform's round-table categories (the back end's category collection, kept in the state's
 * values as "rtCategories" and written there on first use), then the categories the stored round
 * tables carry beyond it: what the create screens offer.
 */
private fun categoryCatalogue(): List<String> {
    val kept = Store.value("rtCategories")?.asJsonArray?.map { it.asString } ?: listOf("Agriculture", "Business", "Education",
        "Environment", "Health", "Music", "Politics", "Science", "Sports", "Technology").also { Store.setValue("rtCategories", it) }
    return (kept + Store.rows("roundtables").flatMap { it.strings("categories") }).distinctBy { it.lowercase() }
}

/** The topics lists are cut by: the categories and tags the stored round tables carry, most used first. */
private fun topicsOf(rts: List<JsonObject>): List<String> =
    rts.flatMap { (it.strings("categories") + it.strings("tags")).distinct() }.groupingBy { it }.eachCount()
        .entries.sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key.lowercase() }).map { it.key }

private fun hasTopic(rt: JsonObject, topic: String) = (rt.strings("categories") + rt.strings("tags")).any { it.equals(topic, true) }

/** One page ([offset], [limit] from the query) of [rts] as the listing rows read them. */
private fun page(call: Call, rts: List<JsonObject>, me: JsonObject?): List<JsonObject> {
    val limit = call.param("limit")?.toIntOrNull() ?: 10
    val offset = call.param("offset")?.toIntOrNull() ?: 0
    return rts.drop(offset).take(limit).map { Rts.view(it, me) }
}

/** The round tables of a state ("live", "upcoming", "past") or of a topic, in the order a list shows them. */
private fun selection(me: JsonObject?, what: String): List<JsonObject> {
    val all = listed(me)
    return when (what.lowercase()) {
        "live" -> all.filter { Rts.status(it) == 1 }.sortedBy { it.long("start") }
        "upcoming" -> all.filter { Rts.status(it) == 0 }.sortedBy { it.long("start") }
        "past" -> all.filter { Rts.status(it) == 2 && !it.bool("cancelled") }.sortedByDescending { it.long("start") }
        else -> all.filter { hasTopic(it, what) && !it.bool("cancelled") }.sortedWith(compareBy<JsonObject> { Rts.status(it) == 2 }.thenBy { it.long("start") })
    }
}

/** Job 64: the round-table home and listing pages, their sections and pages, all cut from the stored round tables. */
private fun discoveryRoutes() {
    // The home's and the listing page's sections: live, upcoming and past round tables that exist,
    // and the topics (categories and tags) the stored round tables carry, which the create screens offer.
    for (path in listOf("user/home-page/category-order", "user/rt-page/category-order")) Backend.on("GET", path) { call ->
        val me = call.user
        val sections = listOf("live" to "Live now", "upcoming" to "Upcoming", "past" to "Past round tables")
            .filter { (what, _) -> selection(me, what).isNotEmpty() }
            .mapIndexed { i, (what, title) -> obj("index" to i, "title" to title, "category" to what, "type" to "roundtable", "limit" to 10,
                "api_end_point" to "round-table/v1/rt-paginate?category=$what&limit=10&offset=0") }
        ok("data" to obj("api_details" to sections, "message" to "", "category" to categoryCatalogue()))
    }
    Backend.on("GET", "round-table/v1/rt-page/topic-based-category-order") { call ->
        val topics = topicsOf(listed(call.user).filter { !it.bool("cancelled") })
        ok("data" to topics.mapIndexed { i, t -> obj("index" to i, "title" to t, "type" to "roundtable", "limit" to 10,
            "category" to t, "is_topic" to true,
            "api_end_point" to "round-table/v1/rt-page/topic-based-rt/?topic=${java.net.URLEncoder.encode(t, "UTF-8")}&limit=10&offset=0") })
    }
    Backend.on("GET", "round-table/v1/rt-page/topic-based-rt") { call ->
        val me = call.user
        ok("status" to 200, "message" to "", "data" to page(call, selection(me, call.param("topic").orEmpty()), me))
    }
    Backend.on("GET", "round-table/v1/rt-page/upcoming") { call ->
        val me = call.user
        ok("status" to 200, "message" to "", "data" to page(call, selection(me, "upcoming"), me))
    }
    Backend.on("GET", "round-table/v1/rt-paginate") { call ->
        val me = call.user
        ok("status" to 200, "message" to "", "data" to page(call, selection(me, call.param("category") ?: "upcoming"), me))
    }
    // The carousel: round tables the platform promotes, and the public ones live now.
    Backend.on("GET", "round-table/v1/rt-page/mobile-promo-rts") { call ->
        val me = call.user
        ok("data" to listed(me).filter { it.bool("promoted") || Rts.status(it) == 1 && it.str("visibility") == "public" }
            .sortedBy { it.long("start") }.map { Rts.view(it, me) })
    }
}

/** Jobs 75-83: create a round table step by step, then confirm or edit it. */
private fun createRoutes() {
    // The first save, from the type, title, schedule and nature screens: a draft owned by the user.
    Backend.on("POST", "round-table/v1/create-rt") { call ->
        val me = signedUser(call) ?: return@on fail(401, "Session expired")
        val form = parseObj(call.param("data")) ?: return@on rtStatus(253, "The round table could not be read")
        val name = form.str("name")?.trim().orEmpty()
        if (name.isEmpty()) return@on rtStatus(253, "A round table needs a title")
        val start = parseTime(form.str("start_time")) ?: now()
        val minutes = Rts.minutes(form.str("duration"))
        val rt = Store.insert("roundtables", obj("roundtable_code" to Rts.newCode(), "name" to name,
            "description" to form.str("description").orEmpty(), "r_type" to (form.str("r_type") ?: "video_streaming"),
            "visibility" to (form.str("visibility") ?: "public"), "anonymous" to form.bool("anonymous"),
            "start" to start, "end" to (parseTime(form.str("end_time")) ?: (start + minutes * 60_000)),
            "duration" to (form.str("duration") ?: "0:30"), "owner_id" to me.str("_id"), "moderator_id" to me.str("_id"),
            "moderator_bio" to "", "m_type" to "owner", "speakers" to JsonArray(), "category" to null,
            "categories" to JsonArray(), "tags" to JsonArray(), "confirmed" to false, "cancelled" to false,
            "ended" to false, "promoted" to false, "created" to now()))
        log("round table ${rt.str("_id")} created by ${me.str("username")}: $name")
        rtStatus(200, "Round table created", "data" to listOf(Rts.view(rt, me)))
    }

    // The review's Proceed: the whole form again; the round table is published (listed) from now on.
    Backend.on("POST", "round-table/v2/confirm-roundtable") { call ->
        val me = signedUser(call) ?: return@on fail(401, "Session expired")
        val form = parseObj(call.param("data")) ?: return@on rtStatus(253, "The round table could not be read")
        log("confirm-roundtable: $form")
        val rt = Rts.byId(form.str("roundtable_id")) ?: return@on rtStatus(253, "No such round table")
        if (!Rts.isOwner(rt, me)) return@on rtStatus(253, "Only the owner can confirm this round table")
        applyForm(rt, form)
        claimUploads(rt, form, me)
        val first = !rt.bool("confirmed")
        rt.addProperty("confirmed", true)
        Store.touch()
        if (first) announce(rt, me)
        rtStatus(200, "Round table confirmed", "data" to listOf(Rts.view(rt, me)))
    }

    // An edit from the details page: the form as the multipart field "data".
    Backend.on("POST", "round-table/v2/edit-roundtable") { call ->
        val me = signedUser(call) ?: return@on fail(401, "Session expired")
        val form = parseObj(call.param("data")) ?: return@on rtStatus(253, "The round table could not be read")
        log("edit-roundtable: $form")
        val rt = Rts.byId(form.str("roundtable_id")) ?: return@on rtStatus(253, "No such round table")
        if (!Rts.isOwner(rt, me) && !(Rts.isModerator(rt, me) && rt.str("m_type") == "co-owner")) return@on rtStatus(253, "Only the owner can edit this round table")
        if (Rts.status(rt) == 2) return@on rtStatus(253, "This Roundtable is already over.")
        applyForm(rt, form)
        claimUploads(rt, form, me)
        Store.touch()
        rtStatus(200, "Round table updated", "data" to listOf(Rts.view(rt, me)))
    }

    // The moderator's and panelists' search (and the live room's and the meetings' invitations): members whose username or name holds the term.
    Backend.on("POST", "round-table/exclusive-search") { call ->
        val me = signedUser(call)
        val term = call.param("search_term")?.trim()?.removePrefix("@").orEmpty()
        val limit = call.param("limit")?.toIntOrNull() ?: 12
        val found = if (term.isEmpty()) emptyList() else Store.filter("users") { u ->
            u.get("new_user")?.asBoolean != true &&
                (u.str("username")?.contains(term, true) == true || u.str("name")?.contains(term, true) == true)
        }.take(limit)
        ok("code" to 200, "status" to 200, "message" to "", "data" to found.map { searchUser(it, me) })
    }

    // The moderator and panelists of a draft: the moderator (host) and the speakers it names.
    Backend.on("POST", "round-table/v1/invite-pannelist") { call ->
        val me = signedUser(call) ?: return@on fail(401, "Session expired")
        val form = parseObj(call.param("data")) ?: return@on rtStatus(253, "The panel could not be read")
        log("invite-pannelist: $form")
        val rt = Rts.byId(form.str("roundtable_id")) ?: return@on rtStatus(253, "No such round table")
        if (!Rts.isOwner(rt, me) && !Rts.isModerator(rt, me)) return@on rtStatus(253, "Only the owner can change the panel")
        val host = Users.byUsername(form.str("host")) ?: me
        rt.addProperty("moderator_id", host.str("_id"))
        rt.addProperty("moderator_bio", form.str("bio").orEmpty())
        rt.addProperty("m_type", if (host.str("_id") == rt.str("owner_id")) "owner" else "moderator")
        rt.addProperty("external_speaker", form.str("external_speaker").orEmpty())
        rt.add("speakers", arr(speakersOf(form)))
        Store.touch()
        rtStatus(200, "Panel saved", "data" to listOf(Rts.view(rt, me)))
    }
}

/** A user as the search lists read them (SearchUser). */
private fun searchUser(u: JsonObject, me: JsonObject?): JsonObject = obj("_id" to u.str("_id"), "user_id" to u.str("_id"), "username" to u.str("username"),
    "name" to u.str("name").orEmpty(), "user_type" to (u.str("user_type") ?: "USER"), "introduction" to (u.str("bio") ?: ""),
    "profile_pic" to (u.str("profile_pic") ?: ""), "flag" to 0,
    "you_follow" to if (me != null && Store.find("follows") { it.str("follower") == me.str("_id") && it.str("following") == u.str("_id") } != null) 1 else 0)

/** The speakers a create or edit form names (by "speaker_name" or "username"), as stored: user id, bio, place. */
private fun speakersOf(form: JsonObject): List<JsonObject> {
    val list = form.get("speakers")?.takeIf { it.isJsonArray }?.asJsonArray
        ?: form.str("speakers_edit")?.let { runCatching { JsonParser.parseString(it).asJsonArray }.getOrNull() } ?: JsonArray()
    return list.mapIndexedNotNull { i, e ->
        val o = e.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapIndexedNotNull null
        val u = Users.byUsername(o.str("speaker_name") ?: o.str("username")) ?: return@mapIndexedNotNull null
        obj("user_id" to u.str("_id"), "bio" to o.str("bio").orEmpty(), "index" to i)
    }
}

/** Where an uploaded part goes on the round table, by its form name. */
private fun mediaSlot(partName: String): String = when (partName) {
    "image", "file_image", "thumbnail" -> "thumbnail"
    "brand_logo", "sub_brand_logo", "org_logo", "intro", "outro" -> partName
    "attachment" -> "intro"
    else -> "doc"
}

/** Keeps [url] on [rt] in [slot]: a document joins doc_media, anything else is a media URL. */
private fun attachMedia(rt: JsonObject, slot: String, url: String, fileName: String?, contentType: String?) {
    if (slot == "doc") {
        val docs = rt.getAsJsonArray("doc_media") ?: JsonArray().also { rt.add("doc_media", it) }
        val ext = fileName?.substringAfterLast('.', "").orEmpty()
        docs.add(obj("name" to url, "url" to url, "metadata" to obj("mimeType" to (contentType ?: "application/octet-stream"),
            "ext" to ext, "tempFilename" to url.substringAfterLast('/'), "orignalFilename" to (fileName ?: url.substringAfterLast('/')))))
    } else {
        val media = rt.getAsJsonObject("media_urls") ?: JsonObject().also { rt.add("media_urls", it) }
        media.addProperty(slot, url)
    }
    Store.touch()
}

/** Job 81: pictures, documents, logos and intro/outro videos of a round table, saved and served back. */
private fun mediaRoutes() {
    // A picture or a document; "roundtable_id" names the round table, or only the kind of upload
    // (RT_PROFILE_PIC, RT_DOC) before it exists. The reply lists the saved URLs, the picture first.
    Backend.on("POST", "upload_media_android") { call ->
        val me = signedUser(call) ?: return@on fail(401, "Session expired")
        val target = call.param("roundtable_id")?.trim('"')
        val rt = Rts.byId(target)?.takeIf { Rts.isOwner(it, me) || Rts.isModerator(it, me) }
        val files = call.parts.filter { it.fileName != null && it.bytes.isNotEmpty() }
        val urls = ArrayList<String>()
        for (p in files.sortedBy { if (mediaSlot(it.name) == "thumbnail" || it.contentType?.startsWith("image") == true && target != "RT_DOC") 0 else 1 }) {
            val url = Store.saveMedia(p.bytes, p.fileName)
            val slot = if (target == "RT_DOC") "doc" else if (target == "RT_PROFILE_PIC" || p.contentType?.startsWith("image") == true) "thumbnail" else mediaSlot(p.name)
            if (rt != null) attachMedia(rt, slot, url, p.fileName, p.contentType)
            // Before the round table is saved: kept for the review's confirm or edit, which name the document.
            else Store.insert("rt_uploads", obj("user_id" to me.str("_id"), "slot" to slot, "url" to url,
                "file_name" to (call.param("file_name_doc")?.trim('"')?.takeIf { slot == "doc" && it.isNotBlank() } ?: p.fileName),
                "content_type" to p.contentType, "created" to now()))
            urls += url
        }
        if (urls.isEmpty()) return@on rtStatus(253, "Choose a file to upload")
        rtStatus(200, "Uploaded", "data" to urls)
    }

    // Logos and intro/outro videos of a round table, each in the part its name gives.
    Backend.on("POST", "round-table/upload/media") { call ->
        val me = signedUser(call) ?: return@on fail(401, "Session expired")
        val rt = Rts.byId(call.param("roundtable_id")) ?: return@on rtStatus(253, "No such round table")
        if (!Rts.isOwner(rt, me) && !Rts.isModerator(rt, me)) return@on rtStatus(253, "Only the owner can change the media")
        val files = call.parts.filter { it.fileName != null && it.bytes.isNotEmpty() }
        if (files.isEmpty()) return@on rtStatus(253, "Choose a file to upload")
        for (p in files) attachMedia(rt, mediaSlot(p.name), Store.saveMedia(p.bytes, p.fileName), p.fileName, p.contentType)
        rtStatus(200, "Uploaded", "data" to listOf(Rts.view(rt, me)))
    }

    // Removes media of a round table: the parts (or fields) name the slots ("brand_logo", "intro", ...) or a document's URL.
    fun removeMedia(call: Call, rt: JsonObject): Reply {
        val names = (call.parts.filter { it.fileName == null }.map { it.name to it.text } + call.form.toList()).toMap()
        val media = rt.getAsJsonObject("media_urls") ?: JsonObject()
        var removed = 0
        for ((k, v) in names) {
            if (k == "roundtable_id") continue
            if (media.remove(k) != null) removed++
            if (media.remove(v) != null) removed++
            rt.getAsJsonArray("doc_media")?.let { docs ->
                docs.filter { d -> d.asJsonObject.str("url") == v || d.asJsonObject.getAsJsonObject("metadata")?.str("orignalFilename") == v }
                    .forEach { docs.remove(it); removed++ }
            }
        }
        Store.touch()
        return if (removed > 0) rtStatus(200, "Removed") else rtStatus(253, "Nothing to remove")
    }
    Backend.on("DELETE", "round-table/media-delete/{id}") { call ->
        val me = signedUser(call) ?: return@on fail(401, "Session expired")
        val rt = Rts.byId(call.param("id"))?.takeIf { Rts.isOwner(it, me) || Rts.isModerator(it, me) } ?: return@on rtStatus(253, "No such round table")
        removeMedia(call, rt)
    }
    Backend.on("POST", "round-table/delete-media") { call ->
        val me = signedUser(call) ?: return@on fail(401, "Session expired")
        val rt = Rts.byId(call.param("roundtable_id"))?.takeIf { Rts.isOwner(it, me) || Rts.isModerator(it, me) } ?: return@on rtStatus(253, "No such round table")
        removeMedia(call, rt)
    }
}

/** Writes what a create, confirm or edit form carries onto [rt] (fields the form leaves out stay). */
private fun applyForm(rt: JsonObject, form: JsonObject) {
    form.str("name")?.trim()?.takeIf { it.isNotEmpty() }?.let { rt.addProperty("name", it) }
    form.str("description")?.let { rt.addProperty("description", it) }
    form.str("r_type")?.takeIf { it.isNotEmpty() }?.let { rt.addProperty("r_type", it) }
    form.str("visibility")?.takeIf { it.isNotEmpty() }?.let { rt.addProperty("visibility", it.lowercase()) }
    if (form.has("anonymous")) rt.addProperty("anonymous", form.bool("anonymous"))
    val start = parseTime(form.str("start_time"))
    form.str("duration")?.takeIf { it.contains(':') }?.let { rt.addProperty("duration", it) }
    if (start != null) rt.addProperty("start", start)
    val end = parseTime(form.str("end_time"))
    if (end != null && end > (rt.long("start") ?: 0)) rt.addProperty("end", end)
    else if (start != null || form.has("duration")) rt.addProperty("end", (rt.long("start") ?: now()) + Rts.minutes(rt.str("duration")) * 60_000)
    if (form.has("category")) form.strings("category").let { c ->
        rt.add("categories", arr(c)); rt.addProperty("category", c.firstOrNull())
    }
    if (form.has("tags")) rt.add("tags", arr(form.strings("tags")))
    form.str("bio")?.let { rt.addProperty("moderator_bio", it) }
    Users.byUsername(form.str("host"))?.let { rt.addProperty("moderator_id", it.str("_id")) }
    if (form.has("m_type") && rt.str("moderator_id") != rt.str("owner_id"))
        rt.addProperty("m_type", if (form.str("m_type") == "1") "co-owner" else "moderator")
    if (form.has("speakers") || form.has("speakers_edit")) rt.add("speakers", arr(speakersOf(form)))
    form.str("image")?.takeIf { it.startsWith("http") }?.let { attachMedia(rt, "thumbnail", it, null, null) }
}

/** The review's uploads of [me] made before its confirm or edit: the picture, and the document the form names. */
private fun claimUploads(rt: JsonObject, form: JsonObject, me: JsonObject) {
    val mine = Store.filter("rt_uploads") { it.str("user_id") == me.str("_id") }
    mine.filter { it.str("slot") == "thumbnail" }.maxByOrNull { it.long("created") ?: 0 }?.let {
        attachMedia(rt, "thumbnail", it.str("url")!!, it.str("file_name"), it.str("content_type"))
    }
    form.str("docName")?.let { name -> mine.lastOrNull { it.str("slot") == "doc" && it.str("file_name") == name } }?.let {
        attachMedia(rt, "doc", it.str("url")!!, it.str("file_name"), it.str("content_type"))
    }
    Store.remove("rt_uploads") { it.str("user_id") == me.str("_id") }
}

/** Tells the moderator and the panelists of a newly published round table that they are on its panel. */
private fun announce(rt: JsonObject, me: JsonObject) {
    val id = rt.str("_id")
    if (rt.str("moderator_id") != me.str("_id")) invite(rt, Users.byId(rt.str("moderator_id")), me, "moderator")
    for (u in Rts.speakerIds(rt).filter { it != me.str("_id") }) invite(rt, Users.byId(u), me, "speakers")
}

/**
 * Invites [user] to [rt] in [role] ("moderator", "speakers", "audience"), from [by]: a row of
 * rt_invites (one a user and round table; a second inviter joins its "by" list) and an RT_INVITE
 * notification. Returns false when [user] was already invited by [by] or owns the round table.
 */
private fun invite(rt: JsonObject, user: JsonObject?, by: JsonObject, role: String): Boolean {
    val uid = user?.str("_id") ?: return false
    if (uid == rt.str("owner_id")) return false
    val rtId = rt.str("_id")
    val row = Store.find("rt_invites") { it.str("rt_id") == rtId && it.str("user_id") == uid }
    val nt = Store.insert("notifications", obj("to" to uid, "from" to by.str("_id"), "type" to "RT_INVITE", "ref" to rtId,
        "text" to "@${by.str("username")} invited you to the round table \"${rt.str("name")}\" as ${if (role == "speakers") "panelist" else role}",
        "created" to now(), "read" to false))
    if (row == null) {
        Store.insert("rt_invites", obj("rt_id" to rtId, "user_id" to uid, "role" to role, "by" to arr(listOf(by.str("_id"))),
            "has_confirmed" to 0, "token" to randomHex(12), "nt_id" to nt.str("_id"), "created" to now()))
        return true
    }
    val rank = listOf("audience", "speakers", "moderator")
    if (rank.indexOf(role) > rank.indexOf(row.str("role"))) row.addProperty("role", role)
    val byList = row.getAsJsonArray("by")
    if (byList.any { it.asString == by.str("_id") }) { Store.touch(); return false }
    byList.add(by.str("_id"))
    Store.touch()
    return true
}

/** The share link of a round table (the app opens it with its "id" query). */
private fun shareUrl(rt: JsonObject) = "https://www.app.example/roundtable?id=${rt.str("_id")}"

/** Why [me] may not join [rt] now, as the server words it, or null when they may. */
fun joinRefusal(rt: JsonObject, me: JsonObject?): String? {
    val staff = Rts.isOwner(rt, me) || Rts.isModerator(rt, me) || me?.str("_id") in Rts.speakerIds(rt)
    return when {
        rt.bool("deleted") -> "Sorry, we couldn't find this RoundTable."
        rt.bool("cancelled") -> "This RoundTable is cancelled."
        Rts.status(rt) == 2 -> "This Roundtable is already over."
        !rt.bool("confirmed") -> "Moderator has not confirmed this RoundTable yet."
        Rts.status(rt) == 0 && !staff -> "This RoundTable has not started yet."
        rt.str("visibility") != "public" && !Rts.invited(rt, me) && !accessGranted(rt, me) -> "You are not invited to this RoundTable."
        else -> null
    }
}

private fun accessGranted(rt: JsonObject, me: JsonObject?) = me != null &&
    Store.find("rt_requests") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == me.str("_id") && it.str("state") == "accepted" } != null

/** Job 67 and around: one round table, its actions (join, share), its people and its neighbours. */
private fun detailRoutes() {
    // JOIN and SHARE from the lists, the details page and links (signed in, guest, and the home's own host).
    for (path in listOf("round-table/v2/rt-action", "round-table/v2/anonymous/rt-action")) Backend.on("POST", path) { call ->
        val me = call.user
        val rt = Rts.byId(call.param("rt_id"))?.takeIf { !it.bool("deleted") }
            ?: return@on rtStatus(253, "Sorry, we couldn't find this RoundTable.")
        val action = call.param("rt_action")?.uppercase() ?: "JOIN"
        val data = obj("rt_id" to rt.str("_id"), "user_id" to me?.str("_id"), "url" to shareUrl(rt), "like_count" to 0, "dislike_count" to 0,
            "self_like" to 0, "self_dislike" to 0, "view_count" to (rt.getAsJsonArray("joined")?.size() ?: 0),
            "user_views_count" to (rt.getAsJsonArray("joined")?.size() ?: 0), "round_table_details" to obj("_id" to rt.str("_id")))
        when (action) {
            "JOIN" -> {
                joinRefusal(rt, me)?.let { return@on rtStatus(253, it) }
                val joined = rt.getAsJsonArray("joined") ?: JsonArray().also { rt.add("joined", it) }
                val id = me?.str("_id")
                if (id != null && joined.none { it.asString == id }) { joined.add(id); Store.touch() }
                data.addProperty("view_count", joined.size()); data.addProperty("user_views_count", joined.size())
                rtStatus(200, "Joined", "data" to listOf(data))
            }
            "SHARE" -> {
                rt.addProperty("shares", (rt.long("shares") ?: 0) + 1); Store.touch()
                rtStatus(200, "Share link", "data" to listOf(data))
            }
            else -> rtStatus(200, action, "data" to listOf(data))
        }
    }

    // The details page (Ktor) and the live room's: one round table, as LibRoundTableData reads it.
    Backend.on("GET", "round-table/v2/get-single-roundtable/{id}") { call ->
        val me = call.user
        val rt = Rts.byId(call.param("id"))?.takeIf { !it.bool("deleted") }
            ?: return@on ok("status" to 253, "message" to "Sorry, we couldn't find this RoundTable.", "data" to emptyList<Any>())
        ok("status" to 200, "message" to "", "data" to listOf(Rts.view(rt, me, topicObjects = true)))
    }
    // The quick details popup on the lists (RoundtableResponse: data[0] of Session2).
    Backend.on("GET", "round-table/v1/rt-listing/get-rt-details/{id}") { call ->
        val me = call.user
        val rt = Rts.byId(call.param("id"))?.takeIf { !it.bool("deleted") } ?: return@on json(404, obj("message" to "Sorry, we couldn't find this RoundTable.", "data" to emptyList<Any>()))
        ok("message" to "", "status" to 200, "data" to listOf(Rts.view(rt, me)))
    }

    // The details page's "more like this" (same topic) and "episodes" (same owner).
    Backend.on("POST", "round-table/v1/rt-details-page/topic-based-rt") { call ->
        val me = call.user
        val rtId = call.param("rt_id")
        val topic = call.param("topic") ?: Rts.byId(rtId)?.let { (it.strings("categories") + it.strings("tags")).firstOrNull() }
        val list = if (topic == null) emptyList() else selection(me, topic).filter { it.str("_id") != rtId }
        ok("status" to 200, "message" to "", "data" to page(call, list, me))
    }
    Backend.on("POST", "round-table/v1/rt-details-page/same-owner-rt") { call ->
        val me = call.user
        val rtId = call.param("rt_id")
        val owner = call.param("owner_id") ?: Rts.byId(rtId)?.str("owner_id")
        val list = listed(me).filter { it.str("owner_id") == owner && it.str("_id") != rtId }.sortedByDescending { it.long("start") }
        ok("status" to 200, "message" to "", "data" to page(call, list, me))
    }

    // The people of a round table: moderator and panelists (Panelist).
    for (path in listOf("round-table/get-participant-list", "round-table/anonymous/get-participant-list")) Backend.on("POST", path) { call ->
        val rt = Rts.byId(call.param("roundtable_id")) ?: return@on rtStatus(253, "No such round table")
        val people = (listOfNotNull(rt.str("moderator_id")) + Rts.speakerIds(rt)).distinct().mapNotNull { Users.byId(it) }
        rtStatus(200, "", "data" to people.map { u -> obj("_id" to u.str("_id"), "name" to u.str("name").orEmpty(), "username" to u.str("username"),
            "user_type" to (u.str("user_type") ?: "USER"), "designation" to if (u.str("_id") == rt.str("moderator_id")) "Moderator" else "Panelist",
            "profile_photo" to JsonArray()) })
    }
}

private fun invitesOf(rt: JsonObject) = Store.filter("rt_invites") { it.str("rt_id") == rt.str("_id") }
private fun myInvite(rt: JsonObject, me: JsonObject?) = me?.let { m -> invitesOf(rt).firstOrNull { it.str("user_id") == m.str("_id") } }
private fun follows(follower: String?, following: String?) = Store.find("follows") { it.str("follower") == follower && it.str("following") == following } != null

/** When [rt] last changed for [me]: made, invited to, or (for its owner) asked to join or answered. */
private fun lastActivity(rt: JsonObject, me: JsonObject): Long = maxOf(myInvite(rt, me)?.long("created") ?: 0, rt.long("created") ?: 0,
    if (Rts.isOwner(rt, me)) Store.filter("rt_requests") { it.str("rt_id") == rt.str("_id") }.maxOfOrNull { it.long("created") ?: 0 } ?: 0 else 0)

/** [rt] as a row of the round-table notifications (Roundtable4): what [me] owns, or was invited to, and how they answered. */
private fun notificationRow(rt: JsonObject, me: JsonObject): JsonObject {
    val v = Rts.view(rt, me)
    val inv = myInvite(rt, me)
    val st = Rts.status(rt)
    val start = rt.long("start") ?: now()
    val end = rt.long("end") ?: start
    val requests = Store.filter("rt_requests") { it.str("rt_id") == rt.str("_id") }
    val invites = invitesOf(rt)
    v.add("speakers", arr(Rts.speakerIds(rt).mapNotNull { Users.byId(it) }.map { u ->
        obj("name" to u.str("name").orEmpty(), "username" to u.str("username"), "user_type" to (u.str("user_type") ?: "USER"),
            "type" to "Normal", "bio" to "", "has_confirmed" to (invites.firstOrNull { it.str("user_id") == u.str("_id") }?.long("has_confirmed") ?: 1)) }))
    listOf("owner_flag" to Rts.isOwner(rt, me), "happened_flag" to (st == 2), "active_flag" to (st == 1), "upcoming_flag" to (st == 0),
        "moderator_flag" to (inv?.str("role") == "moderator"), "speaker_flag" to (inv?.str("role") == "speakers"),
        "audience_flag" to (inv?.str("role") == "audience")).forEach { (k, b) -> v.addProperty(k, b) }
    v.addProperty("has_confirmed", inv?.long("has_confirmed") ?: 1)
    v.addProperty("invitation_token", inv?.str("token").orEmpty())
    v.addProperty("nt_id", inv?.str("nt_id").orEmpty())
    v.add("invite_by", arr(inv?.getAsJsonArray("by")?.mapNotNull { Users.byId(it.asString) }?.map {
        obj("_id" to it.str("_id"), "username" to it.str("username"), "name" to it.str("name").orEmpty(), "delete_flag" to 0) } ?: emptyList<Any>()))
    v.addProperty("accepted_count", invites.count { it.long("has_confirmed") == 1L })
    v.addProperty("rejected_count", invites.count { it.long("has_confirmed") == 2L })
    v.addProperty("req_visitor_count", requests.count { it.str("state") == "pending" })
    requests.filter { it.str("state") == "pending" }.maxByOrNull { it.long("created") ?: 0 }?.let { r ->
        v.add("last_request_user", Rts.person(Users.byId(r.str("user_id"))))
    }
    v.addProperty("duration_mins", (end - start) / 60_000.0); v.addProperty("duration_secs", (end - start) / 1000.0)
    v.addProperty("time_elapsed_secs", ((now() - start) / 1000).coerceAtLeast(0)); v.addProperty("time_elapsed_mins", ((now() - start) / 60_000).coerceAtLeast(0))
    v.addProperty("created_at", isoTime(rt.long("created") ?: start)); v.addProperty("updated_at", isoTime(rt.long("created") ?: start))
    v.add("audience", JsonArray()); v.add("media", JsonArray()); v.add("requested_user_reminders", JsonArray()); v.add("broadcast_destination", JsonArray())
    v.add("doc_media", JsonArray())
    return v
}

/** Jobs 83-85 and 87-88: invitations: sent at creation and later, listed, answered, and who sent them. */
private fun inviteRoutes() {
    // The round-table notifications: the round tables the user owns, and those they were invited to, newest first.
    Backend.on("POST", "notifications/v1/round-table") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val skip = call.param("skip")?.toIntOrNull() ?: 0
        val limit = call.param("limit")?.toIntOrNull() ?: 10
        val rows = Store.rows("roundtables").filter { rt -> !rt.bool("deleted") && rt.bool("confirmed") && (Rts.isOwner(rt, me) || myInvite(rt, me) != null) }
            .sortedByDescending { rt -> lastActivity(rt, me) }
        ok("status" to 200, "message" to "", "data" to rows.drop(skip).take(limit).map { notificationRow(it, me) })
    }

    // Accepting or declining an invitation (the token the notification row carries).
    for ((path, answer) in listOf("round-table/v1/round-table-confirm" to 1, "round-table/v1/round-table-reject" to 2)) Backend.on("POST", path) { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val form = parseObj(call.param("data")) ?: return@on rtStatus(253, "The answer could not be read")
        val rt = Rts.byId(form.str("rt_id")) ?: return@on rtStatus(253, "No such round table")
        val inv = myInvite(rt, me)?.takeIf { it.str("token") == form.str("confirmation_token") }
            ?: return@on rtStatus(253, "This invitation is no longer valid")
        if (Rts.status(rt) == 2) return@on rtStatus(253, "This Roundtable is already over.")
        inv.addProperty("has_confirmed", answer)
        Store.touch()
        Store.insert("notifications", obj("to" to rt.str("owner_id"), "from" to me.str("_id"), "type" to "RT_INVITE", "ref" to rt.str("_id"),
            "text" to "@${me.str("username")} ${if (answer == 1) "accepted" else "declined"} your invitation to \"${rt.str("name")}\"", "created" to now(), "read" to false))
        rtStatus(200, if (answer == 1) "You have accepted the invite" else "You have rejected the invite", "data" to emptyList<Any>())
    }

    // Invitations to the audience: the user's followers or followings, members by username (searchmodellist),
    // past round tables' attendees, and phone numbers or emails of members. HTTP 200 when sent, 253 when nobody was invited.
    Backend.on("POST", "round-table/v1/invite-visitors") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        log("invite-visitors: ${String(call.body)}")
        val entries = call.json?.getAsJsonArray("data")?.map { it.asJsonObject } ?: return@on json(253, obj("status" to 253, "message" to "Nothing to send"))
        var sent = 0
        for (e in entries) {
            val rt = Rts.byId(e.str("roundtable_id")) ?: continue
            if (!Rts.isOwner(rt, me) && !Rts.isModerator(rt, me) && myInvite(rt, me) == null) continue
            val users = LinkedHashSet<JsonObject>()
            val mine = me.str("_id")
            if (e.bool("followers")) Store.filter("follows") { it.str("following") == mine }.mapNotNullTo(users) { Users.byId(it.str("follower")) }
            if (e.bool("following")) Store.filter("follows") { it.str("follower") == mine }.mapNotNullTo(users) { Users.byId(it.str("following")) }
            e.strings("user_id").mapNotNullTo(users) { Users.byId(it) ?: Users.byUsername(it) }
            e.str("searchmodellist")?.let { runCatching { JsonParser.parseString(it).asJsonArray }.getOrNull() }
                ?.mapNotNullTo(users) { Users.byUsername(it.asJsonObject.str("username")) }
            for (past in e.strings("past_rtid")) Rts.byId(past)?.getAsJsonArray("joined")?.mapNotNullTo(users) { Users.byId(it.asString) }
            e.strings("phones").mapNotNullTo(users) { Users.byPhone(phoneKey(it)) }
            e.strings("emails").mapNotNullTo(users) { Users.byEmail(it) }
            // Phones and emails with no account yet are kept on the round table, for when they join.
            val outside = (e.strings("phones").filter { Users.byPhone(phoneKey(it)) == null } + e.strings("emails").filter { Users.byEmail(it) == null })
            if (outside.isNotEmpty()) { rt.add("outside_invites", arr(((rt.strings("outside_invites")) + outside).distinct())); Store.touch(); sent += outside.size }
            for (u in users) if (u.str("_id") != mine && invite(rt, u, me, "audience")) sent++
            if (e.bool("followers")) rt.addProperty("followers_invited", true)
            if (e.bool("following")) rt.addProperty("following_invited", true)
            Store.touch()
        }
        if (sent == 0) json(253, obj("status" to 253, "message" to "Nobody new to invite"))
        else json(200, obj("status" to 200, "message" to "Invitations sent", "data" to obj("count" to sent)))
    }

    // The invitees of a round table (InviteesListActivity): members with their follow state, and phones/emails not yet on the app.
    Backend.on("POST", "round-table/get-invitee-list") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val rt = Rts.byId(call.param("rt_id")) ?: return@on ok("status" to 253, "message" to "No such round table", "data" to emptyList<Any>())
        val skip = call.param("skip")?.toIntOrNull() ?: 0
        val limit = call.param("limit")?.toIntOrNull()?.takeIf { it > 0 } ?: 10
        val people = invitesOf(rt).mapNotNull { Users.byId(it.str("user_id")) }.map { u ->
            obj("_id" to u.str("_id"), "name" to u.str("name").orEmpty(), "username" to u.str("username"), "email" to u.str("email"),
                "phone" to u.str("phone_number"), "following" to follows(me.str("_id"), u.str("_id")),
                "followers" to Store.filter("follows") { it.str("following") == u.str("_id") }.size)
        } + rt.strings("outside_invites").map { c -> obj("name" to "", "username" to "", "email" to c.takeIf { '@' in it }, "phone" to c.takeIf { '@' !in it }, "following" to false, "followers" to 0) }
        ok("status" to 200, "message" to "", "data" to people.drop(skip).take(limit))
    }

    // The owner's sheet: who accepted ("accept") or declined ("reject") the invitations.
    Backend.on("POST", "round-table/get-accept-reject-audience/{id}") { call ->
        val rt = Rts.byId(call.param("id")) ?: return@on ok("status" to 253, "message" to "No such round table", "data" to emptyList<Any>())
        val want = if (call.param("type")?.lowercase() == "reject") 2L else 1L
        val skip = call.param("skip")?.toIntOrNull() ?: 0
        val limit = call.param("limit")?.toIntOrNull() ?: 10
        val rows = invitesOf(rt).filter { it.long("has_confirmed") == want }.mapNotNull { inv ->
            Users.byId(inv.str("user_id"))?.let { obj("name" to it.str("name").orEmpty(), "username" to it.str("username"),
                "role" to when (inv.str("role")) { "moderator" -> "Moderator"; "speakers" -> "Panelist"; else -> "Audience" }) }
        }
        ok("status" to 200, "message" to "", "data" to rows.drop(skip).take(limit))
    }

    // Who invited the user, from the invitation's notification (nt_id).
    Backend.on("POST", "notifications/get_invited_by_list") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val nt = call.param("nt_id")
        val inv = Store.find("rt_invites") { it.str("nt_id") == nt && it.str("user_id") == me.str("_id") }
            ?: Store.find("notifications") { it.str("_id") == nt }?.let { n -> Store.find("rt_invites") { it.str("rt_id") == n.str("ref") && it.str("user_id") == me.str("_id") } }
            ?: return@on ok("status" to 253, "message" to "No such invitation", "data" to emptyList<Any>())
        val skip = call.param("skip")?.toIntOrNull() ?: 0
        val limit = call.param("limit")?.toIntOrNull() ?: 10
        val rows = inv.getAsJsonArray("by").mapNotNull { Users.byId(it.asString) }.map { u ->
            obj("_id" to u.str("_id"), "user_id" to u.str("_id"), "name" to u.str("name").orEmpty(), "username" to u.str("username"),
                "following" to follows(me.str("_id"), u.str("_id")), "followers" to follows(u.str("_id"), me.str("_id")))
        }
        ok("status" to 200, "message" to "", "data" to rows.drop(skip).take(limit))
    }
}

/** Jobs 73-74 and 86: access requests to private round tables, their approval, and reminders. */
private fun accessRoutes() {
    // Asking for access (SEEK-INVITATION): a pending request the owner sees, with a notification.
    Backend.on("POST", "round-table/seek-invitation") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val form = parseObj(call.param("data")) ?: return@on rtStatus(253, "The request could not be read")
        val rt = Rts.byId(form.str("roundtable_id"))?.takeIf { !it.bool("deleted") } ?: return@on rtStatus(253, "Sorry, we couldn't find this RoundTable.")
        if (rt.bool("cancelled")) return@on rtStatus(253, "This RoundTable is cancelled.")
        if (Rts.status(rt) == 2) return@on rtStatus(253, "This Roundtable is already over.")
        if (Rts.invited(rt, me) || accessGranted(rt, me)) return@on rtStatus(252, "You already have access to this round table")
        val mine = Store.find("rt_requests") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == me.str("_id") }
        if (mine != null) return@on rtStatus(252, "You have already requested access to this round table")
        Store.insert("rt_requests", obj("rt_id" to rt.str("_id"), "user_id" to me.str("_id"), "state" to "pending", "created" to now()))
        Store.insert("notifications", obj("to" to rt.str("owner_id"), "from" to me.str("_id"), "type" to "RT_REQUEST", "ref" to rt.str("_id"),
            "text" to "@${me.str("username")} asked to join your round table \"${rt.str("name")}\"", "created" to now(), "read" to false))
        rtStatus(200, "Your request has been sent to the moderator")
    }

    // The owner's list of access requests (JoinRequestRTActivity).
    Backend.on("GET", "round-table/get-access-rt-request/{id}") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val rt = Rts.byId(call.param("id")) ?: return@on ok("status" to 253, "data" to emptyList<Any>())
        if (!Rts.isOwner(rt, me) && !Rts.isModerator(rt, me)) return@on ok("status" to 253, "message" to "Only the owner sees the requests", "data" to emptyList<Any>())
        val list = Store.filter("rt_requests") { it.str("rt_id") == rt.str("_id") }.sortedBy { it.long("created") }.mapNotNull { r ->
            Users.byId(r.str("user_id"))?.let { u -> obj("user_id" to u.str("_id"), "name" to u.str("name").orEmpty(), "username" to u.str("username"),
                "is_accepted" to if (r.str("state") == "accepted") 1 else 0) }
        }
        ok("status" to 200, "message" to "", "data" to listOf(obj("request_user_list" to list, "roundtable_id" to rt.str("_id"), "name" to rt.str("name"))))
    }

    // The owner lets a requester in: the request is accepted and the requester invited to the audience.
    Backend.on("POST", "round-table/accept-access-request") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val form = parseObj(call.param("data")) ?: return@on rtStatus(253, "The answer could not be read")
        val rt = Rts.byId(form.str("roundtable_id")) ?: return@on rtStatus(253, "No such round table")
        if (!Rts.isOwner(rt, me) && !Rts.isModerator(rt, me)) return@on rtStatus(253, "Only the owner can accept requests")
        val who = form.str("request_user")
        val user = Users.byId(who) ?: Users.byUsername(who) ?: return@on rtStatus(253, "No such user")
        val req = Store.find("rt_requests") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == user.str("_id") }
            ?: return@on rtStatus(253, "This user has not asked to join")
        req.addProperty("state", "accepted")
        Store.touch()
        invite(rt, user, me, "audience")
        rtStatus(200, "Request accepted")
    }

    // "Notify me" for an upcoming round table (set-reminder; notify-me does the same from the live room's dialog).
    for ((path, field) in listOf("round-table/set-reminder" to "roundtable_id", "notifications/notify-me" to "rt_id")) Backend.on("POST", path) { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val rt = Rts.byId(call.param(field))?.takeIf { !it.bool("deleted") } ?: return@on rtStatus(253, "Sorry, we couldn't find this RoundTable.")
        if (rt.bool("cancelled")) return@on rtStatus(253, "This RoundTable is cancelled.")
        if (Rts.status(rt) == 2) return@on rtStatus(253, "This Roundtable is already over.")
        if (Store.find("rt_reminders") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == me.str("_id") } == null)
            Store.insert("rt_reminders", obj("rt_id" to rt.str("_id"), "user_id" to me.str("_id"), "created" to now()))
        rtStatus(200, "We will notify you once the round table is ready to join")
    }
}

/** The round tables [user] has [role] in ("owner", "moderator", "panelist", "audience"), newest first. */
private fun byRole(user: JsonObject, role: String): List<JsonObject> {
    val id = user.str("_id")
    return Store.rows("roundtables").filter { rt -> !rt.bool("deleted") && rt.bool("confirmed") && when (role) {
        "owner" -> rt.str("owner_id") == id
        "moderator" -> rt.str("moderator_id") == id && rt.str("owner_id") != id
        "panelist", "panelists", "speaker", "speakers" -> id in Rts.speakerIds(rt)
        else -> rt.str("owner_id") != id && rt.str("moderator_id") != id && id !in Rts.speakerIds(rt) &&
            (rt.getAsJsonArray("joined")?.any { it.asString == id } == true || myInvite(rt, user)?.str("role") == "audience")
    } }.sortedByDescending { it.long("start") }
}

/** Jobs 69-72, 89-90: the user's round tables by role, past ones, search, cancel/delete/end/extend, recordings' views and key moments. */
private fun manageRoutes() {
    // The profile's round tables by role: one's own (role-based) and another member's (user_id).
    for (path in listOf("round-table/v2/get-role-based-rt-details", "round-table/v2/get-other-profile-category-rt-list")) Backend.on("POST", path) { call ->
        val me = call.user
        val whose = call.param("user_id")?.takeIf { it.isNotBlank() }?.let { Users.byId(it) ?: Users.byUsername(it) } ?: me
            ?: return@on ok("status" to 200, "message" to "", "data" to emptyList<Any>())
        val role = call.param("role")?.lowercase() ?: "owner"
        val list = byRole(whose, role).filter { whose === me || Rts.visible(it, me) }
        ok("status" to 200, "message" to "", "data" to page(call, list, me))
    }

    // The user's past round tables (owned or moderated), whose attendees can be invited again.
    Backend.on("GET", "round-table/v1/get-past-roundtables") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val list = Store.rows("roundtables").filter { !it.bool("deleted") && it.bool("confirmed") && (Rts.isOwner(it, me) || Rts.isModerator(it, me)) &&
            Rts.status(it) == 2 && !it.bool("cancelled") }.sortedByDescending { it.long("start") }
        ok("status" to 200, "message" to "", "data" to list.map { Rts.view(it, me) })
    }

    // Search: round tables whose name, description, categories, tags or owner/moderator match the query.
    Backend.on("GET", "round-table/v2/search-roundtable") { call ->
        val me = call.user
        val q = call.param("query")?.trim()?.removePrefix("#")?.removePrefix("@").orEmpty()
        if (q.isEmpty()) return@on ok("status" to 200, "message" to "", "data" to emptyList<Any>())
        val found = Store.rows("roundtables").filter { rt -> rt.bool("confirmed") && !rt.bool("deleted") && !rt.str("visibility").equals("secret", true) || Rts.visible(rt, me) }
            .filter { rt -> rt.bool("confirmed") && !rt.bool("deleted") }
            .filter { rt -> listOfNotNull(rt.str("name"), rt.str("description"), Users.byId(rt.str("owner_id"))?.str("username"),
                Users.byId(rt.str("moderator_id"))?.str("username")).plus(rt.strings("categories")).plus(rt.strings("tags")).any { it.contains(q, true) } }
            .sortedWith(compareBy<JsonObject> { Rts.status(it) == 2 }.thenBy { it.long("start") })
        ok("status" to 200, "message" to "", "data" to found.take(50).map { Rts.view(it, me) })
    }

    // The owner deletes a round table that has not been held; its invitees hear of it.
    Backend.on("POST", "round-table/delete/{id}") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val rt = Rts.byId(call.param("id"))?.takeIf { !it.bool("deleted") } ?: return@on rtStatus(253, "Sorry, we couldn't find this RoundTable.")
        // The delete screens show a 253's account alert, and any other status's message.
        if (!Rts.isOwner(rt, me)) return@on rtStatus(400, "Only the owner can delete this round table")
        if (Rts.status(rt) == 1 && rt.bool("confirmed")) return@on rtStatus(400, "A live round table can't be deleted; end it first")
        rt.addProperty("deleted", true)
        Store.touch()
        tellInvitees(rt, me, "deleted")
        rtStatus(200, "Round table deleted")
    }
    Backend.on("POST", "round-table/v1/cancel-rt") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val rt = Rts.byId(call.param("roundtable_id")) ?: return@on rtStatus(253, "Sorry, we couldn't find this RoundTable.")
        if (!Rts.isOwner(rt, me)) return@on rtStatus(253, "Only the owner can cancel this round table")
        if (Rts.status(rt) == 2) return@on rtStatus(253, "This Roundtable is already over.")
        rt.addProperty("cancelled", true)
        Store.touch()
        tellInvitees(rt, me, "cancelled")
        rtStatus(200, "Round table cancelled")
    }

    // The moderator ends the round table now (the live room's End), or gives it more time.
    fun end(call: Call, id: String?): Reply {
        val me = call.user ?: return fail(401, "Session expired")
        val rt = Rts.byId(id) ?: return rtStatus(253, "Sorry, we couldn't find this RoundTable.")
        if (!Rts.isOwner(rt, me) && !Rts.isModerator(rt, me)) return rtStatus(253, "Only the moderator can end this round table")
        if (Rts.status(rt) == 2) return rtStatus(253, "This Roundtable is already over.")
        rt.addProperty("ended", true)
        rt.addProperty("end", now())
        Store.touch()
        return rtStatus(200, "Round table ended", "data" to listOf(Rts.view(rt, me)))
    }
    Backend.on("POST", "round-table/v1/end-roundtable") { call -> end(call, call.param("roundtable_id")) }
    Backend.on("DELETE", "v1/roundtable/{id}", "go.api.example") { call -> end(call, call.param("id")) }
    fun extend(call: Call, id: String?, minutes: Int?): Reply {
        val me = call.user ?: return fail(401, "Session expired")
        val rt = Rts.byId(id) ?: return rtStatus(253, "Sorry, we couldn't find this RoundTable.")
        if (!Rts.isOwner(rt, me) && !Rts.isModerator(rt, me)) return rtStatus(253, "Only the moderator can extend this round table")
        if (Rts.status(rt) == 2) return rtStatus(253, "This Roundtable is already over.")
        val m = minutes?.takeIf { it > 0 } ?: return rtStatus(253, "Choose how long to extend by")
        rt.addProperty("end", (rt.long("end") ?: now()) + m * 60_000L)
        val total = ((rt.long("end") ?: 0) - (rt.long("start") ?: 0)) / 60_000
        rt.addProperty("duration", "${total / 60}:${"%02d".format(total % 60)}")
        Store.touch()
        return rtStatus(200, "Round table extended by $m minutes", "data" to listOf(Rts.view(rt, me)))
    }
    Backend.on("POST", "round-table/v1/extend-roundtable") { call -> extend(call, call.param("rountable_id") ?: call.param("roundtable_id"), call.param("extend_time")?.toIntOrNull()) }
    Backend.on("POST", "v1/roundtable/extend-rt", "go.api.example") { call -> extend(call, call.param("roundtable_id"), call.param("end_time")?.toIntOrNull()) }

    // Watching a recording: each view counts once a user, and the leaving point is kept.
    for (path in listOf("round-table/modify_viewer_count", "round-table/anonymous/modify_viewer_count")) Backend.on("POST", path) { call ->
        val rt = Rts.byId(call.param("rt_id")) ?: return@on rtStatus(253, "No such round table")
        val viewers = rt.getAsJsonArray("recording_viewers") ?: JsonArray().also { rt.add("recording_viewers", it) }
        val who = call.user?.str("_id") ?: "guest"
        if (viewers.none { it.asString == who }) viewers.add(who)
        Store.touch()
        rtStatus(200, "", "data" to listOf(obj("rt_id" to rt.str("_id"), "viewer_count" to viewers.size())))
    }
    for (path in listOf("round-table/v1/exit_recording", "round-table/v1/anonymous/exit_recording")) Backend.on("POST", path) { call ->
        val rt = Rts.byId(call.param("rt_id")) ?: return@on rtStatus(253, "No such round table")
        Store.insert("rt_recording_views", obj("rt_id" to rt.str("_id"), "user_id" to call.user?.str("_id"),
            "last_video_time" to call.param("last_video_time"), "total_time_spend" to call.param("total_time_spend"), "created" to now()))
        rtStatus(200, "")
    }

    // Key moments of a recording: chapters (start time, title), created once and then updated.
    Backend.on("POST", "round-table/v1/create-rt-key-moments") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val rt = Rts.byId(call.param("rt_id")) ?: return@on json(404, obj("status" to 253, "message" to "No such round table"))
        if (!Rts.isOwner(rt, me) && !Rts.isModerator(rt, me)) return@on json(403, obj("status" to 253, "message" to "Only the moderator can add key moments"))
        val chapters = chaptersOf(call) ?: return@on json(400, obj("status" to 253, "message" to "Add a title and a start time to each key moment"))
        val km = Store.insert("rt_key_moments", obj("rt_id" to rt.str("_id"), "chapter" to chapters, "by" to me.str("_id"), "created" to now()))
        rt.addProperty("key_moment_id", km.str("_id"))
        Store.touch()
        ok("status" to 200, "message" to "Key moments saved", "data" to listOf(obj("key_moment_id" to km.str("_id"), "chapter" to chapters)))
    }
    Backend.on("PUT", "round-table/v1/update-rt-key-moments/{id}") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val km = Store.find("rt_key_moments") { it.str("_id") == call.param("id") } ?: return@on json(404, obj("status" to 253, "message" to "No such key moment"))
        val rt = Rts.byId(km.str("rt_id"))
        if (rt == null || !Rts.isOwner(rt, me) && !Rts.isModerator(rt, me)) return@on json(403, obj("status" to 253, "message" to "Only the moderator can edit key moments"))
        val chapters = chaptersOf(call) ?: return@on json(400, obj("status" to 253, "message" to "Add a title and a start time to each key moment"))
        km.add("chapter", chapters)
        Store.touch()
        ok("status" to 200, "message" to "Key moments saved", "data" to listOf(obj("key_moment_id" to km.str("_id"), "chapter" to chapters)))
    }
    Backend.on("GET", "round-table/v1/get-rt-key-moments/{id}") { call ->
        val rt = Rts.byId(call.param("id"))
        val km = Store.find("rt_key_moments") { it.str("_id") == rt?.str("key_moment_id") || it.str("_id") == call.param("id") }
        ok("status" to 200, "message" to "", "data" to listOfNotNull(km?.let { obj("chapter" to it.getAsJsonArray("chapter")) }))
    }
}

/** The chapters of a key-moment request, in start-time order, or null when one lacks a title or time. */
private fun chaptersOf(call: Call): JsonArray? {
    val list = call.json?.getAsJsonArray("chapter")?.map { it.asJsonObject } ?: return null
    if (list.isEmpty() || list.any { it.str("title").isNullOrBlank() || it.str("start_time").isNullOrBlank() }) return null
    fun secs(t: String) = t.split(':').fold(0L) { acc, p -> acc * 60 + (p.trim().toLongOrNull() ?: 0) }
    return arr(list.sortedBy { secs(it.str("start_time")!!) }.map { obj("start_time" to it.str("start_time"), "title" to it.str("title"), "thumbnail_url" to "") })
}

/** Tells everyone invited to [rt] (and those who asked to join or to be reminded) that its owner [what] it. */
private fun tellInvitees(rt: JsonObject, by: JsonObject, what: String) {
    val to = (invitesOf(rt).mapNotNull { it.str("user_id") } + Store.filter("rt_requests") { it.str("rt_id") == rt.str("_id") }.mapNotNull { it.str("user_id") } +
        Store.filter("rt_reminders") { it.str("rt_id") == rt.str("_id") }.mapNotNull { it.str("user_id") })
        .distinct().filter { it != by.str("_id") }
    for (u in to) Store.insert("notifications", obj("to" to u, "from" to by.str("_id"), "type" to "RT_CANCELLED", "ref" to rt.str("_id"),
        "text" to "@${by.str("username")} $what the round table \"${rt.str("name")}\"", "created" to now(), "read" to false))
}

/** Job 75 (recording-based): a round table made from an uploaded recording, listed at once as a past round table with its recording. */
private fun recordingRoutes() {
    Backend.on("POST", "round-table/v2/create_rt_media") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val form = parseObj(call.param("data")) ?: return@on json(400, obj("status" to 253, "message" to "The round table could not be read"))
        log("create_rt_media: $form")
        val media = call.parts.firstOrNull { it.fileName != null && it.name != "image" && it.bytes.isNotEmpty() }
            ?: return@on json(400, obj("status" to 253, "message" to "Choose a recording to upload"))
        val name = form.str("name")?.trim().orEmpty()
        if (name.isEmpty()) return@on json(400, obj("status" to 253, "message" to "A round table needs a title"))
        val url = Store.saveMedia(media.bytes, media.fileName)
        val start = parseTime(form.str("start_time")) ?: now()
        val end = parseTime(form.str("end_time"))?.takeIf { it > start } ?: (start + 30 * 60_000)
        val moderator = form.getAsJsonObject("moderator")
        val host = Users.byUsername(moderator?.str("host")) ?: me
        val rt = Store.insert("roundtables", obj("roundtable_code" to Rts.newCode(), "name" to name,
            "description" to form.str("description").orEmpty(), "r_type" to "RECORDING_BASED", "recording_type" to form.str("recording_type"),
            "visibility" to "public", "anonymous" to false, "start" to start, "end" to end,
            "duration" to ((end - start) / 60_000).let { "${it / 60}:${"%02d".format(it % 60)}" }, "owner_id" to me.str("_id"),
            "moderator_id" to host.str("_id"), "moderator_bio" to (moderator?.str("bio") ?: ""), "m_type" to "owner",
            "speakers" to arr(moderator?.let { speakersOf(it) } ?: emptyList()), "external_speaker" to (form.str("external_speakers") ?: ""),
            "categories" to arr(form.strings("category")), "category" to form.strings("category").firstOrNull(), "tags" to JsonArray(),
            "media_recording" to url, "recorded" to true, "confirmed" to true, "cancelled" to false, "ended" to true, "promoted" to false,
            "created" to now()))
        call.parts.firstOrNull { it.name == "image" && it.fileName != null && it.bytes.isNotEmpty() }?.let {
            attachMedia(rt, "thumbnail", Store.saveMedia(it.bytes, it.fileName), it.fileName, it.contentType)
        }
        ok("status" to 200, "message" to "Round table created", "data" to listOf(Rts.view(rt, me)))
    }
}
