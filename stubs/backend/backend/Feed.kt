// Stand-in for the app's REST back end: the home feed, posts, the composer and media. Posts
// (text, media, polls, replies, quotes, snippets), reactions, poll votes, views, mutes, blocks and
// reports are kept in the state; each reply is computed from them for the user who asks. Uploads
// are saved under media/ and served back under the paths the feed's cells and players build.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** A time as the app's models read it: "2024-01-31T12:00:00.000Z" (GMT). */
fun isoTime(ms: Long): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(ms))

private fun JsonObject.long(name: String): Long = get(name)?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L

private fun parseJson(text: String?): JsonObject? =
    runCatching { JsonParser.parseString(text!!).takeIf { it.isJsonObject }?.asJsonObject }.getOrNull()

private fun post(id: String?): JsonObject? = id?.let { i -> Store.find("posts") { it.str("_id") == i && it.get("is_deleted")?.asInt != 1 } }

private fun reactions(postId: String?, type: String) = Store.filter("reactions") { it.str("post") == postId && it.str("type") == type }

/** The words of a text that start with [mark] (#tags, @mentions), without the mark. */
private fun marked(text: String, mark: Char): List<String> =
    Regex("""\Q$mark\E([\p{L}\p{N}_.]+)""").findAll(text.replace(Regex("<[^>]*>"), " ")).map { it.groupValues[1].trimEnd('.') }.distinct().toList()

/** The links of a post's text, as the post keeps them: each URL, and a YouTube video's id. */
private fun links(text: String): List<JsonObject> =
    Regex("""https?://[^\s<>"']+""").findAll(text).map { it.value.trimEnd('.', ',', ')') }.distinct().map { url ->
        obj("url" to url, "video_id" to Regex("""(?:youtube\.com/watch\?v=|youtu\.be/)([\w-]+)""").find(url)?.groupValues?.get(1))
    }.toList()

/** Where a user's [kind] of action on another user or a post is kept: mutes and blocks in the shared tables settings' lists read. */
private fun actionTable(kind: String) = when (kind) { "mute" -> "mutes"; "block" -> "blocks"; else -> "user_actions" }

/** Whether [viewer] did [kind] to [target] (a user's or a post's id). */
private fun acted(viewer: String?, target: String?, kind: String) =
    Store.find(actionTable(kind)) { it.str("user") == viewer && it.str("target") == target && (it.str("type") ?: kind) == kind } != null

/** Records [kind] by [viewer] on [target], or takes it back ([on] false). */
private fun setAction(viewer: String?, target: String?, kind: String, on: Boolean) {
    Store.remove(actionTable(kind)) { it.str("user") == viewer && it.str("target") == target && (it.str("type") ?: kind) == kind }
    if (on) Store.insert(actionTable(kind), obj("user" to viewer, "target" to target, "type" to kind, "created" to now()))
}

/** Whether [viewer] has blocked or muted the author of [row], or muted its conversation. */
private fun hiddenFor(row: JsonObject, viewer: String?): Boolean = viewer != null &&
    (acted(viewer, row.str("user_id"), "block") || acted(viewer, row.str("user_id"), "mute") || acted(viewer, row.str("_id"), "mute_conversation"))

/** Another area's route for what this area doesn't keep (Backend.passOn). */
private fun passOn(call: Call): Reply = Backend.passOn(call) ?: status(253, "This post is no longer available")

/** A stored post as the app's Post/OldPost read it, with counts and "self" flags for [viewer]. */
private fun postView(row: JsonObject, viewer: String?, nested: Boolean = false): JsonObject {
    val id = row.str("_id")
    val author = Users.byId(row.str("user_id"))
    val out = JsonObject()
    for (k in listOf("_id", "user_id", "type", "media_type", "raw_text", "lang", "parent_type", "post_type")) out.add(k, row.get(k))
    out.addProperty("post_id", id)
    out.addProperty("page_id", id)
    out.addProperty("name", author?.str("name")?.takeIf { it.isNotBlank() } ?: author?.str("username") ?: "")
    out.addProperty("username", author?.str("username") ?: "")
    out.addProperty("user_type", author?.str("user_type") ?: "USER")
    out.addProperty("is_deleted", row.get("is_deleted")?.asInt ?: 0)
    out.addProperty("created_at", isoTime(row.long("created")))
    out.addProperty("posted_at", SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(row.long("created"))))
    out.addProperty("self", if (row.str("user_id") == viewer) 1 else 0)
    fun count(type: String) = reactions(id, type).size
    fun mine(type: String) = if (reactions(id, type).any { it.str("user") == viewer }) 1 else 0
    out.addProperty("like", count("LIKE")); out.addProperty("like_self", mine("LIKE"))
    out.addProperty("dislike", count("DISLIKE")); out.addProperty("dislike_self", mine("DISLIKE"))
    out.addProperty("favorite", count("FAVORITE")); out.addProperty("favorite_self", mine("FAVORITE"))
    out.addProperty("computed_like", count("LIKE")); out.addProperty("computed_dislike", count("DISLIKE"))
    val replies = Store.filter("posts") { it.str("parent_id") == id && it.str("type") == "COMMENT" && it.get("is_deleted")?.asInt != 1 }
    val quotes = Store.filter("posts") { it.str("parent_id") == id && it.str("type") == "REQUOTE" && it.get("is_deleted")?.asInt != 1 }
    out.addProperty("comment", replies.size); out.addProperty("comment_self", if (replies.any { it.str("user_id") == viewer }) 1 else 0)
    out.addProperty("post_quote", quotes.size); out.addProperty("post_quote_self", if (quotes.any { it.str("user_id") == viewer }) 1 else 0)
    out.addProperty("circulate_count", count("REPOST")); out.addProperty("circulate_self", mine("REPOST"))
    out.addProperty("dm_share_count", Store.filter("shares") { it.str("post") == id }.size)
    out.addProperty("computed_interaction", replies.size + quotes.size + count("REPOST"))
    out.addProperty("views", Store.filter("post_views") { it.str("post") == id }.size)
    out.addProperty("muted", if (acted(viewer, row.str("user_id"), "mute")) 1 else 0)
    out.addProperty("isblocked", acted(viewer, row.str("user_id"), "block"))
    out.addProperty("is_converted", 0)
    out.add("media", row.get("media") ?: JsonArray())
    out.add("mentioned_usernames", row.get("mentioned_usernames") ?: JsonArray())
    out.add("hash_tags", row.get("hash_tags") ?: JsonArray())
    out.add("liked_usernames", arr(reactions(id, "LIKE").mapNotNull { r -> Users.byId(r.str("user"))?.let { obj("username" to it.str("username")) } }))
    out.add("tagged_users", row.get("tagged_users") ?: JsonArray())
    // A link post's URL data: the feed's parser reads "urls" (YouTube links apart, other links with
    // their meta tags), the post's page (Gson) "urlData".
    val (videos, others) = (row.getAsJsonArray("urls")?.map { it.asJsonObject } ?: emptyList()).partition { it.str("video_id") != null }
    if (videos.isNotEmpty() || others.isNotEmpty()) out.add("urls", obj("other" to arr(others.map { obj("complete_url" to it.str("url"),
        "meta_tags" to obj("metascrapper" to obj("url" to it.str("url")))) })).apply {
        if (videos.isNotEmpty()) add("youtube", arr(videos.map { obj("video_id" to it.str("video_id"), "complete_url" to it.str("url")) })) })
    out.add("urlData", arr(others.map { obj("complete_url" to it.str("url"), "url" to it.str("url")) }))
    row.getAsJsonObject("polling_data")?.let { out.add("polling_data", pollView(row, it, viewer)) }
    row.get("round_table_data")?.let { out.add("round_table_data", it) }
    if (!nested) {
        // A timeline row: "child" holds the post its actions act on (the quoted post of a quote,
        // else the post itself); "parent" the post a reply or quote answers.
        out.addProperty("has_child", replies.isNotEmpty())
        val parent = post(row.str("parent_id"))
        parent?.let { out.add("parent", arr(listOf(postView(it, viewer, true)))) }
        out.add("child", arr(listOf(postView(if (row.str("type") == "REQUOTE" && parent != null) parent else row, viewer, true))))
    }
    return out
}

/** A poll with its result: who voted for which option and each option's share. */
private fun pollView(row: JsonObject, poll: JsonObject, viewer: String?): JsonObject {
    val options = poll.getAsJsonArray("options")?.map { it.asString } ?: emptyList()
    val votes = Store.filter("poll_votes") { it.str("post") == row.str("_id") }
    val end = poll.long("end")
    val userIds = JsonObject()
    options.forEachIndexed { i, o -> userIds.add("$i", arr(votes.filter { it.str("option") == o }.map { it.str("user") })) }
    val percent = options.map { o -> if (votes.isEmpty()) "0" else (votes.count { it.str("option") == o } * 100 / votes.size).toString() }
    return obj("question" to poll.str("question"), "options" to options, "duration" to poll.str("duration"),
        "start_date" to isoTime(row.long("created")), "end_date" to isoTime(end), "is_expired" to (end in 1..now()),
        "total_count" to votes.size,
        "result" to obj("allUserPolled" to votes.map { it.str("user") }, "userids" to userIds, "percent" to percent, "options" to options))
}

/** The posts a feed shows [viewer], newest first: top-level posts not hidden for them. */
private fun feedRows(viewer: String?, pred: (JsonObject) -> Boolean = { true }): List<JsonObject> =
    Store.filter("posts") { it.get("is_deleted")?.asInt != 1 && it.str("type") != "COMMENT" && !hiddenFor(it, viewer) && pred(it) }
        .sortedByDescending { it.long("created") }

/** One page of [rows]: from "skip", or after the post "page_id"; "limit" at most. */
private fun page(call: Call, rows: List<JsonObject>): List<JsonObject> {
    val limit = call.param("limit")?.toIntOrNull() ?: 20
    val after = call.param("page_id")?.takeIf { it.isNotBlank() }
    val from = after?.let { a -> rows.indexOfFirst { it.str("_id") == a }.let { if (it < 0) 0 else it + 1 } } ?: (call.param("skip")?.toIntOrNull() ?: 0)
    return rows.drop(from).take(limit)
}

/** What a "path" of the timeline screens selects: a user's posts and media, bookmarks, a hashtag's posts. */
private fun pathFilter(path: String, viewer: String?): (JsonObject) -> Boolean {
    val p = path.trim().trim('/')
    fun mediaOf(kind: String): (JsonObject) -> Boolean = when (kind) {
        "media", "images" -> { r -> r.str("media_type") == "IMAGE" }
        "audios" -> { r -> r.str("media_type") == "AUDIO" }
        "videos" -> { r -> r.str("media_type") == "VIDEO" }
        "docs" -> { r -> r.str("media_type") !in setOf(null, "", "TEXT", "IMAGE", "AUDIO", "VIDEO") }
        else -> { _ -> true }
    }
    return when {
        p == "bookmark" -> { r -> reactions(r.str("_id"), "FAVORITE").any { it.str("user") == viewer } }
        p.startsWith("trends/") -> {
            val kind = p.removePrefix("trends/").substringBefore('/')
            val tag = p.substringAfter("trends/$kind", "").trim('/').removePrefix("#").lowercase()
            val media = if (kind in setOf("top", "latest", "round-table")) { _: JsonObject -> true } else mediaOf(kind)
            ({ r -> media(r) && (tag.isEmpty() || r.getAsJsonArray("hash_tags")?.any { it.asString.lowercase() == tag } == true) })
        }
        p == "me" || p.startsWith("me/") -> {
            val rest = p.removePrefix("me").trim('/')
            val kind = rest.substringBefore('/').takeIf { it in setOf("media", "audios", "videos", "docs") }
            val name = (if (kind != null) rest.substringAfter('/', "") else rest).ifEmpty { null }
            val user = name?.let { Users.byUsername(it)?.str("_id") } ?: viewer
            val media = kind?.let { mediaOf(it) } ?: { _: JsonObject -> true }
            ({ r -> r.str("user_id") == user && media(r) })
        }
        p.startsWith("notification/post") -> { r -> r.str("user_id") == viewer }
        else -> { _ -> true }
    }
}

/** A new post from the composer's "message" JSON and its file parts. */
private fun newPost(user: JsonObject, msg: JsonObject, files: List<Part>): JsonObject {
    val text = msg.str("text") ?: ""
    val type = msg.str("type")?.takeIf { it.isNotBlank() } ?: "POST"
    val kinds = msg.getAsJsonArray("file_type")?.map { it.asString } ?: emptyList()
    val captions = msg.getAsJsonArray("caption")?.map { it.asString } ?: emptyList()
    val durations = msg.getAsJsonArray("duration")?.map { it.asString } ?: emptyList()
    val media = files.mapIndexed { i, f ->
        val name = Store.saveMedia(f.bytes, f.fileName).substringAfterLast('/')
        val ext = f.fileName?.substringAfterLast('.', "")?.lowercase() ?: ""
        obj("name" to name, "caption" to captions.getOrElse(i) { "" }, "tags" to "", "filename" to name,
            "file_type" to kinds.getOrElse(i) { "" },
            "extra" to obj("ext" to ext, "filename" to name, "orignalFilename" to (f.fileName ?: name), "duration" to durations.getOrElse(i) { "0" }))
    }
    val mentions = marked(text, '@')
    val row = obj("user_id" to user.str("_id"), "type" to type,
        "media_type" to (msg.str("media_type")?.takeIf { media.isNotEmpty() } ?: "TEXT"),
        "raw_text" to text, "lang" to language(user), "parent_type" to (msg.str("parent_type") ?: ""),
        "parent_id" to msg.str("post_id")?.takeIf { type in setOf("COMMENT", "REQUOTE") },
        "media" to media, "mentioned_usernames" to mentions, "hash_tags" to marked(text, '#'), "urls" to links(text),
        "tagged_users" to (msg.str("usernames")?.let { runCatching { JsonParser.parseString(it).asJsonArray }.getOrNull() } ?: JsonArray()),
        "created" to now())
    Store.insert("posts", row)
    notifyAbout(row, user)
    return row
}

/** Tells the people a new post concerns: the author of the post it answers, the users it mentions. */
private fun notifyAbout(row: JsonObject, from: JsonObject) {
    val me = from.str("_id")
    post(row.str("parent_id"))?.str("user_id")?.takeIf { it != me }?.let { to ->
        val what = if (row.str("type") == "REQUOTE") "quoted" else "replied to"
        Store.insert("notifications", obj("to" to to, "from" to me, "type" to "COMMENT", "ref" to row.str("_id"),
            "text" to "@${from.str("username")} $what your post", "created" to now(), "read" to false))
    }
    for (name in row.getAsJsonArray("mentioned_usernames")?.map { it.asString } ?: emptyList()) {
        val to = Users.byUsername(name)?.str("_id")?.takeIf { it != me } ?: continue
        Store.insert("notifications", obj("to" to to, "from" to me, "type" to "MENTION", "ref" to row.str("_id"),
            "text" to "@${from.str("username")} mentioned you in a post", "created" to now(), "read" to false))
    }
}

/** The language a user writes in: the app language they chose, else their first preferred one. */
private fun language(user: JsonObject): String = user.str("display_language")
    ?: user.get("preferred_language")?.let { if (it.isJsonArray) it.asJsonArray.firstOrNull()?.asString else it.asString } ?: "en"

/** A poll post from the composer's poll form: question, options and a "1d2h10m" duration. */
private fun newPoll(user: JsonObject, msg: JsonObject): JsonObject {
    val duration = msg.str("duration") ?: ""
    fun part(unit: Char) = Regex("""(\d+)$unit""").find(duration)?.groupValues?.get(1)?.toLong() ?: 0L
    val minutes = part('d') * 1440 + part('h') * 60 + part('m')
    val created = now()
    val row = obj("user_id" to user.str("_id"), "type" to "POLL", "media_type" to "TEXT", "raw_text" to (msg.str("question") ?: ""),
        "lang" to language(user), "parent_type" to "", "media" to JsonArray(), "mentioned_usernames" to JsonArray(),
        "hash_tags" to marked(msg.str("question") ?: "", '#'),
        "polling_data" to obj("question" to msg.str("question"), "options" to (msg.getAsJsonArray("option") ?: JsonArray()),
            "duration" to duration, "end" to created + minutes * 60_000),
        "created" to created)
    return Store.insert("posts", row)
}

/** Whether [viewer] follows [userId]. */
private fun follows(viewer: String?, userId: String?) = Store.find("follows") { it.str("follower") == viewer && it.str("following") == userId } != null

/** A user as the search, mention and share lists read them (SearchUser: "you_follow" 1 or 0). */
private fun userCard(u: JsonObject, viewer: String?): JsonObject = obj(
    "_id" to u.str("_id"), "id" to u.str("_id"), "username" to u.str("username"),
    "name" to (u.str("name")?.takeIf { it.isNotBlank() } ?: u.str("username")), "user_type" to (u.str("user_type") ?: "USER"),
    "you_follow" to if (follows(viewer, u.str("_id"))) 1 else 0, "bio" to (u.str("bio") ?: ""))

/** A user of a post's interaction lists (CirculateUser, QuoteUser, ReplyUser: "you_follow" and "self" true or false). */
private fun actor(u: JsonObject, viewer: String?): JsonObject = obj(
    "username" to u.str("username"), "name" to (u.str("name")?.takeIf { it.isNotBlank() } ?: u.str("username")),
    "bio" to (u.str("bio") ?: ""), "self" to (u.str("_id") == viewer), "you_follow" to follows(viewer, u.str("_id")))

private fun members(): List<JsonObject> = Store.filter("users") { it.get("new_user")?.asBoolean != true && !it.str("username").isNullOrBlank() }

/** The users a mention or tag may name: the members whose username or name holds the term (without its "@"), not the one asking. */
private fun mentionable(call: Call): Reply {
    val me = call.user?.str("_id")
    val q = (call.param("search_term") ?: "").trim().removePrefix("@").lowercase()
    val found = members().filter { it.str("_id") != me && (q.isEmpty() || it.str("username")!!.lowercase().contains(q) ||
        (it.str("name") ?: "").lowercase().contains(q)) }
    return status(200, "", "data" to found.take(20).map { userCard(it, me) })
}

/** A like or dislike (they exclude each other) or another reaction, toggled; the counts after it. */
private fun react(user: JsonObject, postId: String, type: String): JsonObject? {
    val row = post(postId) ?: return null
    val me = user.str("_id")
    val had = Store.find("reactions") { it.str("post") == postId && it.str("user") == me && it.str("type") == type }
    if (had != null) Store.remove("reactions") { it === had }
    else {
        if (type == "LIKE" || type == "DISLIKE") {
            val other = if (type == "LIKE") "DISLIKE" else "LIKE"
            Store.remove("reactions") { it.str("post") == postId && it.str("user") == me && it.str("type") == other }
        }
        Store.insert("reactions", obj("post" to postId, "user" to me, "type" to type, "created" to now()))
        if (type == "LIKE" && row.str("user_id") != me) Store.insert("notifications", obj("to" to row.str("user_id"), "from" to me,
            "type" to "LIKE", "ref" to postId, "text" to "@${user.str("username")} liked your post", "created" to now(), "read" to false))
    }
    return obj("post_id" to postId, "og_post_id" to postId, "type" to type,
        "likes" to reactions(postId, "LIKE").size, "self_likes" to if (reactions(postId, "LIKE").any { it.str("user") == me }) 1 else 0,
        "dislikes" to reactions(postId, "DISLIKE").size, "self_dislikes" to if (reactions(postId, "DISLIKE").any { it.str("user") == me }) 1 else 0)
}

/** Serves an upload kept under media/ by its file name (the last segment of [name]). */
private fun media(name: String?): Reply {
    val f = File(Store.dir, "media").resolve((name ?: "").substringAfterLast('/'))
    if (!f.isFile) return fail(404, "no such media")
    val type = when (f.extension.lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"; "png" -> "image/png"; "gif" -> "image/gif"; "webp" -> "image/webp"
        "mp4" -> "video/mp4"; "mp3" -> "audio/mpeg"; "m4a", "aac" -> "audio/mp4"; "pdf" -> "application/pdf"
        else -> "application/octet-stream"
    }
    return Reply(200, f.readBytes(), type)
}

fun feedRoutes() {
    // The timeline's pages: the guest's (post-paginate, cursor page_id) and the member's
    // (api/townhall/paginate, skip); "path" picks a user's posts, a hashtag, the bookmarks.
    for (path in listOf("post-paginate", "api/townhall/paginate")) Backend.on("POST", path) { call ->
        val me = call.user?.str("_id")
        val rows = feedRows(me, pathFilter(call.param("path") ?: "", me))
        val before = call.param("pre_page_id")?.takeIf { it.isNotBlank() }
        val newer = before?.let { b -> rows.indexOfFirst { it.str("_id") == b }.takeIf { it > 0 }?.let { rows.take(it) } } ?: emptyList()
        ok("code" to 200, "message" to "", "data" to obj("new_post" to newer.map { postView(it, me) },
            "old_post" to page(call, rows).map { postView(it, me) }))
    }

    // The composer: a post (text, media files as "uploads" parts), a reply (COMMENT), a quote (REQUOTE), a snippet.
    Backend.on("POST", "post-media") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val msg = parseJson(call.parts.firstOrNull { it.name == "message" }?.text ?: call.param("message"))
            ?: return@on status(253, "The post could not be read")
        val files = call.parts.filter { it.fileName != null }
        if ((msg.str("text") ?: "").isBlank() && files.isEmpty()) return@on status(253, "A post needs text or media")
        val type = msg.str("type")
        // A reply to what another area keeps (a scroll) goes on to that area's route.
        if (type in setOf("COMMENT", "REQUOTE") && post(msg.str("post_id")) == null) return@on passOn(call)
        val row = newPost(user, msg, files)
        val view = postView(row, user.str("_id"))
        status(200, if (type == "COMMENT") "Your reply has been sent" else "Your post has been created",
            "data" to obj("count" to 1, "post" to listOf(view)))
    }

    // A poll post.
    Backend.on("POST", "post/add-polling-post") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val msg = parseJson(call.param("message")) ?: return@on status(253, "The poll could not be read")
        val options = msg.getAsJsonArray("option")?.map { it.asString }?.filter { it.isNotBlank() } ?: emptyList()
        if (msg.str("question").isNullOrBlank() || options.size < 2) return@on status(253, "A poll needs a question and two options")
        val row = newPoll(user, msg)
        status(200, "Your poll was created", "data" to postView(row, user.str("_id")))
    }

    // A vote: one per user and poll, while the poll is open.
    Backend.on("POST", "post/add-poll") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val msg = parseJson(call.param("message")) ?: return@on status(253, "The vote could not be read")
        val row = post(msg.str("post_id")) ?: return@on status(253, "This poll is no longer available")
        val poll = row.getAsJsonObject("polling_data") ?: return@on status(253, "This post is not a poll")
        if (poll.long("end") in 1..now()) return@on status(253, "This poll has ended")
        val option = msg.str("option")
        if (poll.getAsJsonArray("options")?.any { it.asString == option } != true) return@on status(253, "No such option")
        Store.remove("poll_votes") { it.str("post") == row.str("_id") && it.str("user") == user.str("_id") }
        Store.insert("poll_votes", obj("post" to row.str("_id"), "user" to user.str("_id"), "option" to option, "created" to now()))
        status(200, "Voted", "data" to postView(row, user.str("_id")))
    }

    // A tap on a post's author or body, counted for its insights.
    Backend.on("POST", "post/click/{id}") { call ->
        Store.insert("post_clicks", obj("post" to call.param("id"), "user" to call.user?.str("_id"), "type" to call.param("type")?.uppercase(), "created" to now()))
        status(200, "")
    }

    // Like and dislike (api/post/ID/LIKE), and the other reactions (post/ID/FAVORITE, ...): toggled; a
    // post this area doesn't keep (a scroll) goes on to its area's route.
    for (path in listOf("api/post/{id}/{type}", "post/{id}/{type}")) Backend.on("POST", path) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val type = call.param("type")!!.uppercase()
        val data = react(user, call.param("id")!!, type) ?: return@on passOn(call)
        status(200, "", "data" to data)
    }

    // One post: the single-post view (post-single) and the detail thread (post/ID with a type):
    // the post with its replies; the same path takes the post's options (operation_type: delete,
    // report, mute a conversation, ...).
    Backend.on("GET", "post-single/{id}") { call ->
        val me = call.user?.str("_id")
        val row = post(call.param("id")) ?: return@on status(253, "This post is no longer available")
        status(200, "", "data" to postView(row, me).apply { add("comments_list", arr(replies(row, me))) })
    }
    Backend.on("POST", "post/{id}") { call ->
        val user = call.user
        val me = user?.str("_id")
        val op = call.param("operation_type")?.uppercase()
        if (op != null && op != "DELETE" && op != "REPORT") {
            // A post menu's option on its author (the path names the one who asks, "user" the
            // author): mute or unmute the conversations with them, and the like.
            if (user == null) return@on fail(401, "Session expired")
            val target = call.param("user") ?: return@on status(253, "No user given")
            val kind = op.removePrefix("UN").lowercase()
            setAction(me, target, kind, !op.startsWith("UN"))
            return@on status(200, if (op.startsWith("UN")) "Undone" else "Done")
        }
        val row = post(call.param("id")) ?: return@on passOn(call)
        when (op) {
            null -> {
                val thread = listOf(postView(row, me).apply { add("comments_list", arr(replies(row, me))) }) + replies(row, me)
                status(200, "", "data" to thread)
            }
            "DELETE" -> {
                if (user == null || row.str("user_id") != me) return@on status(253, "Only the author can delete a post")
                row.addProperty("is_deleted", 1); Store.touch()
                status(200, "Post deleted")
            }
            "REPORT" -> {
                if (user == null) return@on fail(401, "Session expired")
                Store.insert("reports", obj("post" to row.str("_id"), "user" to me, "reason" to call.param("report_reason"), "created" to now()))
                status(200, "Thanks for reporting")
            }
            else -> status(253, "Unknown operation")
        }
    }

    // Unfollow (and the timeline's other friend actions) from a post's menu.
    Backend.on("POST", "timeline/friends") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val target = Users.byUsername(call.param("handle")) ?: return@on status(253, "No such user")
        val me = user.str("_id")
        when ((call.param("type") ?: "").lowercase()) {
            "follow" -> if (Store.find("follows") { it.str("follower") == me && it.str("following") == target.str("_id") } == null)
                Store.insert("follows", obj("follower" to me, "following" to target.str("_id"), "created" to now()))
            else -> Store.remove("follows") { it.str("follower") == me && it.str("following") == target.str("_id") }
        }
        status(200, "Done")
    }

    // A post's insights: how many saw it and what they did, kind by kind ({"COUNT", "LIST"} each).
    Backend.on("GET", "post-analytics/{id}") { call ->
        val row = post(call.param("id")) ?: return@on status(253, "This post is no longer available")
        val id = row.str("_id")
        fun kind(users: List<String?>) = obj("COUNT" to users.size, "LIST" to users.mapNotNull { Users.byId(it)?.str("username") })
        fun answers(type: String) = Store.filter("posts") { it.str("parent_id") == id && it.str("type") == type && it.get("is_deleted")?.asInt != 1 }.map { it.str("user_id") }
        fun clicks(type: String) = Store.filter("post_clicks") { it.str("post") == id && it.str("type") == type }.map { it.str("user") }
        val kinds = mapOf("REPLY" to answers("COMMENT"), "QUOTE" to answers("REQUOTE"),
            "LIKE" to reactions(id, "LIKE").map { it.str("user") }, "DISLIKE" to reactions(id, "DISLIKE").map { it.str("user") },
            "FAVORITE" to reactions(id, "FAVORITE").map { it.str("user") }, "CIRCULATE" to reactions(id, "REPOST").map { it.str("user") },
            "PROFILE" to clicks("PROFILE"), "LINK" to clicks("LINK"))
        val data = obj(*kinds.map { (k, v) -> k to kind(v) }.toTypedArray())
        data.add("IMPRESSION", kind(Store.filter("post_views") { it.str("post") == id }.map { it.str("user") }))
        data.add("TOTAL_ENGAGEMENT", obj("COUNT" to kinds.values.sumOf { it.size }, "LIST" to emptyList<String>()))
        status(200, "", "data" to data)
    }

    // Who acted on a post (action-data): LIKE and DISLIKE as a user page; "interaction" as who
    // circulated, quoted and replied to it.
    Backend.on("POST", "action-data") { call ->
        val me = call.user?.str("_id")
        val id = call.param("post_id")
        val type = (call.param("type") ?: "").uppercase()
        post(id) ?: return@on status(253, "This post is no longer available")
        fun authors(kind: String) = Store.filter("posts") { it.str("parent_id") == id && it.str("type") == kind && it.get("is_deleted")?.asInt != 1 }
            .mapNotNull { Users.byId(it.str("user_id")) }.distinctBy { it.str("_id") }
        if (type == "INTERACTION") {
            val circulate = reactions(id, "REPOST").mapNotNull { Users.byId(it.str("user")) }
            return@on status(200, "", "data" to obj("type" to "interaction", "circulate" to circulate.map { actor(it, me) },
                "quote" to authors("REQUOTE").map { actor(it, me) }, "reply" to authors("COMMENT").map { actor(it, me) }))
        }
        val users = reactions(id, type).mapNotNull { Users.byId(it.str("user")) }
            .map { obj("id" to it.str("_id"), "username" to it.str("username"), "name" to (it.str("name")?.takeIf { n -> n.isNotBlank() } ?: it.str("username")),
                "bio" to (it.str("bio") ?: ""), "user_type" to (it.str("user_type") ?: "USER"),
                "self" to (it.str("_id") == me), "you_follow" to follows(me, it.str("_id"))) }
        status(200, "", "data" to obj("type" to type, "users" to users, "count" to users.size))
    }

    // The users tagged in a post's media.
    Backend.on("POST", "tags-list") { call ->
        val me = call.user?.str("_id")
        val names = runCatching { JsonParser.parseString(call.param("tags_list")).asJsonArray.map { it.asString } }
            .getOrElse { (call.param("tags_list") ?: "").split(',') }.map { it.trim() }.filter { it.isNotEmpty() }
        status(200, "", "data" to names.mapNotNull { Users.byUsername(it) ?: Users.byId(it) }.map { userCard(it, me) })
    }

    // Finding users to mention or tag: the composer's @-popup sends the term with its "@" (other
    // user searches go on to the yapp-user search, Chat.kt's).
    Backend.on("POST", "user-search") { call -> if (call.param("search_term")?.trim()?.startsWith("@") == true) mentionable(call) else passOn(call) }
    Backend.on("POST", "user-search/all") { call -> mentionable(call) }

    // The users a reply may mention: the post's author and the people in its thread.
    Backend.on("POST", "comment-data") { call ->
        val me = call.user?.str("_id")
        val row = post(call.param("post_id")) ?: return@on status(253, "This post is no longer available")
        val ids = listOf(row.str("user_id")) + Store.filter("posts") { it.str("parent_id") == row.str("_id") }.map { it.str("user_id") } +
            (row.getAsJsonArray("mentioned_usernames")?.mapNotNull { Users.byUsername(it.asString)?.str("_id") } ?: emptyList())
        val users = ids.distinct().filter { it != me }.mapNotNull { Users.byId(it) }.map { userCard(it, me) }
        status(200, "", "data" to obj("users" to users, "mentioned_users" to users))
    }

    // Share a post in direct messages: the message names the post and the users.
    Backend.on("POST", "messaging-many") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val msg = parseJson(call.param("message")) ?: return@on status(253, "The message could not be read")
        val postId = msg.str("post_id")
        val to = (msg.getAsJsonArray("otheruserid") ?: JsonArray()).mapNotNull { it.asJsonObject.str("id") }.distinct().mapNotNull { Users.byId(it) }
        if (to.isEmpty()) return@on status(253, "Choose someone to share with")
        for (u in to) {
            Store.insert("shares", obj("post" to postId, "from" to user.str("_id"), "to" to u.str("_id"), "created" to now()))
            Store.insert("notifications", obj("to" to u.str("_id"), "from" to user.str("_id"), "type" to "SHARE", "ref" to postId,
                "text" to "@${user.str("username")} shared a post with you", "created" to now(), "read" to false))
        }
        status(200, "Shared with ${to.size} ${if (to.size == 1) "person" else "people"}", "data" to obj("count" to to.size))
    }

    // A post's link card for sharing: its text, author and first image.
    Backend.on("POST", "preview-meta-data") { call ->
        val row = post(call.param("id")) ?: return@on status(253, "This post is no longer available")
        val author = Users.byId(row.str("user_id"))
        val image = row.getAsJsonArray("media")?.firstOrNull()?.asJsonObject?.str("name")
        ok("code" to 200, "status" to 200, "data" to obj("title" to "@${author?.str("username")}", "description" to row.str("raw_text"),
            "image" to image?.let { "https://cdn.example/post-media/image/$it" }, "url" to "https://www.app.example/post/${row.str("_id")}"))
    }

    // Reporting a post or content, with a reason.
    Backend.on("POST", "user/v1/report-content") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val id = call.param("content_id") ?: call.param("post_id") ?: call.param("id")
        Store.insert("reports", obj("post" to id, "user" to user.str("_id"), "reason" to (call.param("reason") ?: call.param("report_reason")),
            "description" to call.param("description"), "type" to call.param("content_type"), "created" to now()))
        status(200, "Thanks for letting us know")
    }

    // Removing a user's posts from the viewer's news timeline.
    Backend.on("POST", "news-tl/delist") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val target = Users.byUsername(call.param("username")) ?: return@on status(253, "No such user")
        setAction(user.str("_id"), target.str("_id"), "mute", true)
        status(200, "Removed from your timeline")
    }

    // A view of a post (its insights); another area's item (a scroll) goes on to its route.
    Backend.on("POST", "view-count") { call ->
        val id = call.param("post_id")
        if (post(id) == null) return@on passOn(call)
        Store.insert("post_views", obj("post" to id, "user" to call.user?.str("_id"), "created" to now()))
        status(200, "", "data" to obj("views" to Store.filter("post_views") { it.str("post") == id }.size))
    }
    Backend.on("POST", "post-utm-analytics") { call ->
        val id = call.param("post_id") ?: call.param("postId")
        if (post(id) != null) Store.insert("post_views", obj("post" to id, "user" to call.user?.str("_id"), "created" to now()))
        passOn(call)
    }

    // The dashboard's language pick: a member's goes to the profile, a guest's to the guest account.
    for (path in listOf("user/update-profile-language", "user/anonymous/update-profile-language")) Backend.on("POST", path) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val code = call.param("display_language")?.takeIf { it.isNotBlank() } ?: return@on status(253, "Choose a language")
        user.addProperty("display_language", code)
        Store.touch()
        status(200, "Language updated", "data" to obj("display_language" to code))
    }

    // A post in another language: the stand-in has no translation service, so only a post already
    // in the asked language comes back (as it is); any other asks for the service it lacks.
    Backend.on("GET", "translate/{id}/{lang}") { call ->
        val row = post(call.param("id")) ?: return@on status(253, "This post is no longer available")
        if (!row.str("lang").equals(call.param("lang"), ignoreCase = true)) return@on fail(503, "No translation service here")
        status(200, "", "data" to row.str("raw_text"))
    }

    // The web pages of the app's share links (a post, a profile), as link previews and the news
    // cards read them: a title and the og: tags.
    Backend.on("GET", "post/{id}", "www.app.example", "www.social.example") { call ->
        val row = post(call.param("id")) ?: return@on Reply(404, "<html><head><title>Post not found</title></head></html>".toByteArray(), "text/html")
        val author = Users.byId(row.str("user_id"))
        val image = row.getAsJsonArray("media")?.firstOrNull()?.asJsonObject?.str("name")?.let { "https://cdn.example/post-media/image/$it" }
        page("@${author?.str("username")}: ${row.str("raw_text")}", row.str("raw_text") ?: "", image, "https://${call.host}/post/${row.str("_id")}")
    }
    Backend.on("GET", "profile/{username}", "www.app.example", "www.social.example") { call ->
        val user = Users.byUsername(call.param("username")) ?: return@on Reply(404, "<html><head><title>No such user</title></head></html>".toByteArray(), "text/html")
        val posts = feedRows(null) { it.str("user_id") == user.str("_id") }
        val name = user.str("name")?.takeIf { it.isNotBlank() } ?: user.str("username")
        page("$name (@${user.str("username")})", "${posts.size} post${if (posts.size == 1) "" else "s"} · " +
            "${Store.filter("follows") { it.str("following") == user.str("_id") }.size} followers",
            posts.firstNotNullOfOrNull { it.getAsJsonArray("media")?.firstOrNull()?.asJsonObject?.str("name") }?.let { "https://cdn.example/post-media/image/$it" },
            "https://${call.host}/profile/${user.str("username")}")
    }

    // Uploads, under the paths the cells, players and the media detail build from a media name.
    Backend.on("GET", "post-media/{kind}/{name...}") { call -> media(call.param("name")) }
    Backend.on("GET", "uploads/{user}/post/{post}/{name}") { call -> media(call.param("name")) }
}

/** A web page with a title and the og: tags a link preview reads. */
private fun page(title: String, description: String, image: String?, url: String): Reply {
    fun esc(t: String) = t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
    val html = "<!DOCTYPE html><html><head><title>${esc(title)}</title>" +
        "<meta property=\"og:title\" content=\"${esc(title)}\"><meta property=\"og:description\" content=\"${esc(description)}\">" +
        (image?.let { "<meta property=\"og:image\" content=\"${esc(it)}\">" } ?: "") +
        "<meta property=\"og:url\" content=\"${esc(url)}\"><meta property=\"og:site_name\" content=\"Jalrivan\"></head>" +
        "<body><h1>${esc(title)}</h1><p>${esc(description)}</p></body></html>"
    return Reply(200, html.toByteArray(), "text/html; charset=utf-8")
}

/** The replies to [row], oldest first, as the detail thread lists them. */
private fun replies(row: JsonObject, viewer: String?): List<JsonObject> =
    Store.filter("posts") { it.str("parent_id") == row.str("_id") && it.str("type") == "COMMENT" && it.get("is_deleted")?.asInt != 1 && !hiddenFor(it, viewer) }
        .sortedBy { it.long("created") }.map { postView(it, viewer) }
