// Stand-in for the app's REST back end: the scrolls (short videos) area. Uploads of scroll videos,
// the scrolls feeds (general, profile, hashtag, location, a shared scroll), hashtag and location
// pages and their follows, likes and dislikes, comments, deletes, the profile's scroll grid, and
// the snippets list. Scrolls are kept in the "scrolls" table, their comments in "scroll_comments";
// the uploaded videos are served back from the media folder at the URL the player builds.
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun scrollRoutes() {
    // Uploads a scroll: a "data" JSON part (type, text, category, hashtags, location, ...) and the
    // "video" file part. Replies as K3PostModel: code 200 with data.posts[0], 422 for a file that
    // is no video.
    Backend.on("POST", "upload-scroll") { call ->
        val me = call.user ?: return@on json(401, obj("code" to 401, "message" to "Session expired"))
        val data = call.parts.firstOrNull { it.name == "data" }?.let { runCatching { JsonParser.parseString(it.text).asJsonObject }.getOrNull() }
            ?: return@on ok("code" to 400, "message" to "The scroll's details are missing")
        val video = call.parts.firstOrNull { it.fileName != null }
        if (video == null || !isVideo(video.bytes)) return@on ok("code" to 422, "message" to "Unsupported file format")
        val url = Store.saveMedia(video.bytes, video.fileName ?: "scroll.mp4")
        val file = url.substringAfterLast('/')
        val text = data.str("text").orEmpty()
        val tags = (data.getAsJsonArray("hash_tags")?.mapNotNull { it.asString } ?: emptyList()) + hashtagsOf(text)
        val duration = data.getAsJsonArray("duration")?.firstOrNull()?.asString ?: "0"
        val key = data.str("category").orEmpty()
        val row = Store.insert("scrolls", obj(
            "user_id" to me.str("_id"), "type" to (data.str("type") ?: "SCROLL"), "text" to text,
            "category" to key, "hash_tags" to tags.map { "#" + it.removePrefix("#") }.distinct(),
            "location" to (data.getAsJsonArray("location")?.mapNotNull { it.asJsonObject.str("state") } ?: emptyList<String>()),
            "with_username" to (data.getAsJsonArray("with_username")?.firstOrNull()?.asString ?: ""),
            "non_existing_user" to (data.str("non_existing_user") ?: ""), "contact_no" to (data.str("contact_no") ?: ""),
            "mentions" to mentionsOf(text).mapNotNull { Users.byUsername(it) }.map { it.str("_id") },
            "file" to file, "original" to (video.fileName ?: file), "size" to video.bytes.size, "duration" to duration,
            "likes" to emptyList<String>(), "dislikes" to emptyList<String>(), "viewers" to emptyList<String>(),
            "created" to now()))
        row.addProperty("postId", row.str("_id"))
        Store.touch()
        for (uid in row.getAsJsonArray("mentions").map { it.asString }.filter { it != me.str("_id") }) notify(uid, me, "MENTION", row, "mentioned you in a scroll")
        ok("code" to 200, "message" to "Your scroll has been posted", "data" to obj("posts" to listOf(k3Post(row, me))))
    }

    // The general feed of one kind ("SCROLL": all), newest first, from [offset] on, without the
    // post the screen fetched on its own (exclude_post).
    Backend.on("POST", "get-scrolls") { call ->
        val me = call.user
        val type = call.param("type").orEmpty()
        val skip = call.param("offset")?.toIntOrNull() ?: 0
        val limit = call.param("limit")?.toIntOrNull() ?: 20
        val exclude = call.param("exclude_post").orEmpty()
        val rows = scrollsNewestFirst().filter { (type.isEmpty() || type == "SCROLL" || it.str("type") == type || it.str("category") == type) && it.str("_id") != exclude }
        ok("code" to 200, "message" to "", "data" to page(rows, skip, limit, null).map { scrollData(it, me) })
    }

    // A shared scroll on its own.
    Backend.on("GET", "share-scroll/{post_id}") { call ->
        val row = scroll(call.param("post_id")) ?: return@on fail(404, "This scroll is no longer available")
        ok("code" to 200, "message" to "", "data" to listOf(scrollData(row, call.user)))
    }

    // A user's scrolls (the profile's feed): first_post first.
    Backend.on("POST", "get-profile-scrolls") { call ->
        val owner = call.param("user_id").orEmpty()
        val rows = scrollsNewestFirst().filter { it.str("user_id") == owner }
        ok("code" to 200, "message" to "", "data" to page(rows, call.param("skip")?.toIntOrNull() ?: 0,
            call.param("limit")?.toIntOrNull() ?: 20, call.param("first_post")).map { scrollData(it, call.user) })
    }

    // A user's scrolls as the profile's grid shows them.
    Backend.on("GET", "profile-scrolls/{user_id}") { call ->
        val owner = call.param("user_id").orEmpty()
        val size = call.param("page_size")?.toIntOrNull() ?: 20
        val pageNo = (call.param("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val rows = scrollsNewestFirst().filter { it.str("user_id") == owner }.drop((pageNo - 1) * size).take(size)
        ok("code" to 200, "message" to "", "data" to rows.map { obj("_id" to it.str("_id"), "thumbnail_url" to mediaUrl(it),
            "views" to viewCount(it), "category" to category(it)) })
    }

    // The scrolls of a hashtag or a place: the tapped one (first_post) first.
    Backend.on("POST", "hashtag-videos") { call ->
        val tag = tagKey(call.param("hashtag"))
        val rows = scrollsNewestFirst().filter { r -> tagsOf(r).any { it == tag } }
        ok("code" to 200, "message" to "", "data" to page(rows, call.param("skip")?.toIntOrNull() ?: 0,
            call.param("limit")?.toIntOrNull() ?: 20, call.param("first_post")).map { scrollData(it, call.user) })
    }
    Backend.on("POST", "location-videos") { call ->
        val place = call.param("location").orEmpty().trim()
        val rows = scrollsNewestFirst().filter { r -> placesOf(r).any { it.equals(place, true) } }
        ok("code" to 200, "message" to "", "data" to page(rows, call.param("skip")?.toIntOrNull() ?: 0,
            call.param("limit")?.toIntOrNull() ?: 20, call.param("first_post")).map { scrollData(it, call.user) })
    }

    // A hashtag's or place's page: how many scrolls, whether the viewer follows it, its top posts (most viewed).
    Backend.on("POST", "hashtag-page") { call ->
        val tag = tagKey(call.param("hashtag"))
        val rows = scrollsNewestFirst().filter { r -> tagsOf(r).any { it == tag } }
        val me = call.user?.str("_id")
        val followed = me != null && Store.find("hashtag_follows") { it.str("user_id") == me && it.str("hashtag") == tag } != null
        ok("code" to 200, "message" to "", "data" to topPage(rows, call, "is_hashtag_followed" to followed))
    }
    Backend.on("POST", "location-page") { call ->
        val place = call.param("location").orEmpty().trim()
        val rows = scrollsNewestFirst().filter { r -> placesOf(r).any { it.equals(place, true) } }
        val me = call.user?.str("_id")
        val followed = me != null && Store.find("location_follows") { it.str("user_id") == me && it.str("location").equals(place, true) } != null
        ok("code" to 200, "message" to "", "data" to topPage(rows, call, "is_location_followed" to followed))
    }

    // Follows a hashtag or a place (type "follow"; "unfollow" undoes it). 208: already followed.
    Backend.on("POST", "follow-hashtag") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val tag = tagKey(call.param("hashtag")).takeIf { it.isNotEmpty() } ?: return@on fail(400, "hashtag is required")
        follow("hashtag_follows", "hashtag", tag, me, call.param("type"))
    }
    Backend.on("POST", "follow-location") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val place = call.param("location")?.trim()?.takeIf { it.isNotEmpty() } ?: return@on fail(400, "location is required")
        follow("location_follows", "location", place, me, call.param("type"))
    }

    // Likes or dislikes a scroll or a scroll's comment ({type}: LIKE or DISLIKE; a second tap
    // takes it back). Another user's post is told of it.
    Backend.on("POST", "api/post/{post_id}/{type}") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val id = call.param("post_id").orEmpty()
        val row = scroll(id) ?: Store.find("scroll_comments") { it.str("_id") == id } ?: return@on passOn(call)
        val type = call.param("type").orEmpty().uppercase()
        if (type != "LIKE" && type != "DISLIKE") return@on fail(400, "Unknown action $type")
        val uid = me.str("_id")!!
        val (mine, other) = if (type == "LIKE") "likes" to "dislikes" else "dislikes" to "likes"
        val on = idsOf(row, mine).contains(uid)
        row.add(mine, arr(if (on) idsOf(row, mine) - uid else idsOf(row, mine) + uid))
        row.add(other, arr(idsOf(row, other) - uid))
        Store.touch()
        if (!on && type == "LIKE" && row.str("user_id") != uid) Users.byId(row.str("user_id"))?.let {
            notify(it.str("_id")!!, me, "LIKE", row, if (row.has("post_id")) "liked your comment" else "liked your scroll")
        }
        ok("code" to 200, "message" to if (on) "Removed" else "Done", "data" to obj("post_id" to id, "type" to type,
            "likes" to idsOf(row, "likes").size, "dislikes" to idsOf(row, "dislikes").size,
            "self_likes" to if (uid in idsOf(row, "likes")) 1 else 0, "self_dislikes" to if (uid in idsOf(row, "dislikes")) 1 else 0))
    }

    // A scroll's comments, a page at a time (page from 1), oldest first.
    Backend.on("GET", "comments/{post_id}") { call ->
        val id = call.param("post_id").orEmpty()
        scroll(id) ?: return@on fail(404, "This scroll is no longer available")
        val size = call.param("page_size")?.toIntOrNull() ?: 10
        val pageNo = (call.param("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val rows = Store.filter("scroll_comments") { it.str("post_id") == id }.sortedBy { it.get("created")?.asLong ?: 0 }
        ok("code" to 200, "status" to 200, "message" to "", "data" to rows.drop((pageNo - 1) * size).take(size).map { commentData(it, call.user) })
    }

    // A comment on a scroll (type COMMENT, the scroll's id as post_id): the PostRequest's JSON in the
    // "data" part (the scrolls' comment sheet) or the "message" part (the composer's reply). Another
    // post's comment goes on to the area that keeps that post.
    for (path in listOf("post-text", "post-media")) Backend.on("POST", path) { call ->
        val data = call.parts.firstOrNull { it.name == "data" || it.name == "message" }
            ?.let { runCatching { JsonParser.parseString(it.text).asJsonObject }.getOrNull() }
        val row = scroll(data?.str("post_id")) ?: return@on passOn(call)
        val me = call.user ?: return@on fail(401, "Session expired")
        val text = data?.str("text").orEmpty().replace(Regex("<[^>]*>"), "").trim()
        if (text.isEmpty()) return@on status(253, "Write something to comment")
        val c = Store.insert("scroll_comments", obj("post_id" to row.str("_id"), "user_id" to me.str("_id"), "text" to text,
            "likes" to emptyList<String>(), "dislikes" to emptyList<String>(), "created" to now()))
        if (row.str("user_id") != me.str("_id")) notify(row.str("user_id")!!, me, "COMMENT", row, "commented on your scroll: $text")
        val reply = commentData(c, me)
        status(200, "Comment posted", "data" to obj("post" to listOf(reply), "posts" to listOf(reply),
            "comment_count" to Store.filter("scroll_comments") { it.str("post_id") == row.str("_id") }.size))
    }

    // Deletes one's own scroll or comment (operation_type DELETE).
    Backend.on("POST", "post/{post_id}") { call ->
        val id = call.param("post_id").orEmpty()
        val row = scroll(id) ?: Store.find("scroll_comments") { it.str("_id") == id } ?: return@on passOn(call)
        val me = call.user ?: return@on fail(401, "Session expired")
        if (call.param("operation_type") != "DELETE") return@on status(400, "Unknown operation")
        if (row.str("user_id") != me.str("_id")) return@on status(403, "You can delete only your own posts")
        if (row.has("post_id")) Store.remove("scroll_comments") { it.str("_id") == id }
        else {
            Store.remove("scrolls") { it.str("_id") == id }
            Store.remove("scroll_comments") { it.str("post_id") == id }
            File(Store.dir, "media/" + row.str("file")).delete()
        }
        status(200, "Deleted successfully")
    }

    // The snippets list: the scrolls as posts (the profile's own when path is "profile"), firstPost first.
    Backend.on("POST", "get-snippets") { call ->
        val me = call.user
        val rows = scrollsNewestFirst().filter { call.param("path") != "profile" || it.str("user_id") == me?.str("_id") }
        ok("code" to 200, "status" to 200, "message" to "", "data" to page(rows, call.param("skip")?.toIntOrNull() ?: 0,
            call.param("limit")?.toIntOrNull() ?: 10, call.param("firstPost")).map { k3Post(it, author(it) ?: obj()).apply {
                val mine = scrollData(it, me)
                listOf("like_self", "dislike_self", "comment_self", "isFollowing").forEach { k -> add(k, mine.get(k)) }
            } })
    }

    // A scroll was watched: the viewer counts once.
    Backend.on("POST", "view-count") { call ->
        val row = scroll(call.param("post_id")) ?: return@on status(404, "This scroll is no longer available")
        val uid = call.user?.str("_id") ?: call.header("device-id") ?: "guest"
        if (uid !in idsOf(row, "viewers")) row.add("viewers", arr(idsOf(row, "viewers") + uid))
        Store.touch()
        status(200, "", "data" to obj("views" to viewCount(row)))
    }

    // Follows (type "follow") or unfollows a scroll's author by username, from the scrolls feed's Follow button.
    Backend.on("POST", "user/follow-friends/", "useronboarding.site.example") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val other = Users.byUsername(call.param("handle")) ?: return@on status(253, "No such user")
        if (other.str("_id") == me.str("_id")) return@on status(252, "You can't follow yourself")
        val (a, b) = me.str("_id") to other.str("_id")
        Store.remove("follows") { it.str("follower") == a && it.str("following") == b }
        if (call.param("type") == "unfollow") return@on status(200, "Unfollowed @${other.str("username")}")
        Store.insert("follows", obj("follower" to a, "following" to b, "created" to now()))
        Store.insert("notifications", obj("to" to b, "from" to a, "type" to "FOLLOW", "ref" to a,
            "text" to "@${me.str("username")} started following you", "created" to now(), "read" to false))
        status(200, "Following @${other.str("username")}")
    }

    // The player's address of an uploaded video: cdn.example/uploads/{user}/post/{post}/{file}.
    Backend.on("GET", "uploads/{user}/post/{post}/{file}", MEDIA_HOST) { call ->
        val row = scroll(call.param("post")) ?: return@on fail(404, "no such media")
        val f = File(Store.dir, "media/" + row.str("file"))
        if (call.param("file") != row.str("file") || !f.isFile) fail(404, "no such media") else Reply(200, f.readBytes(), "video/mp4")
    }
}

/** Another area's route of the same path (Backend.passOn). */
private fun passOn(call: Call): Reply = Backend.passOn(call) ?: fail(404, "No such post")

private fun scroll(id: String?): JsonObject? = id?.let { i -> Store.find("scrolls") { it.str("_id") == i } }

private fun scrollsNewestFirst() = Store.rows("scrolls").sortedByDescending { it.get("created")?.asLong ?: 0 }

/** [rows] from [skip] on, [limit] of them, with the post [first] (when given and in the list) at the top of the first page. */
private fun page(rows: List<JsonObject>, skip: Int, limit: Int, first: String?): List<JsonObject> {
    val lead = rows.firstOrNull { first != null && it.str("_id") == first }
    val ordered = if (lead != null) listOf(lead) + (rows - lead) else rows
    return ordered.drop(skip.coerceAtLeast(0)).take(limit.coerceAtLeast(1))
}

private fun idsOf(row: JsonObject, name: String): List<String> = row.getAsJsonArray(name)?.map { it.asString } ?: emptyList()

private fun viewCount(row: JsonObject) = idsOf(row, "viewers").size

private fun tagKey(tag: String?) = "#" + tag.orEmpty().trim().removePrefix("#").lowercase()

private fun tagsOf(row: JsonObject) = row.getAsJsonArray("hash_tags")?.map { tagKey(it.asString) } ?: emptyList()

private fun placesOf(row: JsonObject) = row.getAsJsonArray("location")?.map { it.asString } ?: emptyList()

private fun hashtagsOf(text: String) = Regex("#(\\w+)").findAll(text).map { "#" + it.groupValues[1] }.toList()

private fun mentionsOf(text: String) = Regex("@(\\w+)").findAll(text).map { it.groupValues[1] }.toList()

/** Whether [bytes] are an MP4/3GP/MOV video (an "ftyp" box first) or a WebM/Matroska one. */
private fun isVideo(bytes: ByteArray): Boolean =
    bytes.size > 12 && (String(bytes, 4, 4, Charsets.ISO_8859_1) == "ftyp" ||
        bytes[0] == 0x1A.toByte() && bytes[1] == 0x45.toByte() && bytes[2] == 0xDF.toByte() && bytes[3] == 0xA3.toByte())

private val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }

private fun iso(ms: Long?) = isoFormat.format(Date(ms ?: 0))

private fun mediaUrl(row: JsonObject) = "https://$MEDIA_HOST/media/${row.str("file")}"

/** The category key the upload sent, as the app's CategoryScroll (key, label). */
private fun category(row: JsonObject): JsonObject? = row.str("category")?.takeIf { it.isNotEmpty() }?.let {
    obj("key" to it, "label" to it.lowercase().split('_').joinToString(" ") { w -> w.replaceFirstChar { c -> c.uppercase() } })
}

private fun author(row: JsonObject): JsonObject? = Users.byId(row.str("user_id"))

private fun userItem(u: JsonObject?) = obj("name" to (u?.str("name") ?: ""), "username" to (u?.str("username") ?: ""),
    "user_type" to (u?.str("user_type") ?: "USER"))

private fun follows(me: String?, other: String?) = me != null && other != null &&
    Store.find("follows") { it.str("follower") == me && it.str("following") == other } != null

/** A scroll as the feed's PostData reads it, with the viewer's own likes and comments. */
private fun scrollData(row: JsonObject, viewer: JsonObject?): JsonObject {
    val me = viewer?.str("_id")
    val comments = Store.filter("scroll_comments") { it.str("post_id") == row.str("_id") }
    val file = row.str("file").orEmpty()
    val metadata = obj("orignalFilename" to row.str("original"), "tempFilename" to file, "ext" to file.substringAfterLast('.'),
        "mimeType" to "video/mp4", "lastModifiedDate" to iso(row.get("created")?.asLong), "size" to (row.get("size")?.asLong ?: 0),
        "media_type" to "VIDEO", "duration" to row.str("duration"), "is_snap" to "false", "is_recorded" to "false",
        "is_trimmed" to "true", "start_duration" to "0", "end_duration" to row.str("duration"), "convertedFilename" to file,
        "thumbnail_image" to mediaUrl(row))
    val mentioned = row.getAsJsonArray("mentions")?.mapNotNull { Users.byId(it.asString) }
        ?.map { obj("username" to it.str("username"), "user_id" to it.str("_id")) } ?: emptyList()
    return obj("_id" to row.str("_id"), "postId" to row.str("_id"), "non_existing_user" to row.str("non_existing_user"),
        "contact_no" to row.str("contact_no"), "with_username" to row.str("with_username"),
        "isFollowing" to follows(me, row.str("user_id")), "location" to placesOf(row).map { obj("name" to it) },
        "category" to category(row), "type" to row.str("type"), "is_draft" to false, "text" to row.str("text"),
        "hash_tags" to row.get("hash_tags"), "mentioned_users" to mentioned, "tagged_users" to emptyList<String>(),
        "media_type" to "VIDEO", "media" to listOf(obj("metadata" to metadata, "name" to file, "temp_id" to file,
            "caption" to "", "tags" to "")), "parent_type" to "", "is_converted" to 1, "share_cnt" to 0,
        "user_id" to row.str("user_id"), "created_at" to iso(row.get("created")?.asLong), "last_updated" to iso(row.get("created")?.asLong),
        "like" to idsOf(row, "likes").size, "like_self" to if (me in idsOf(row, "likes")) 1 else 0,
        "dislike" to idsOf(row, "dislikes").size, "dislike_self" to if (me in idsOf(row, "dislikes")) 1 else 0,
        "comment" to comments.size, "comment_self" to comments.count { it.str("user_id") == me },
        "user" to listOf(userItem(author(row))), "views" to viewCount(row))
}

/** The reply to an upload: the new post as K3PostModel's PostK3 reads it. */
private fun k3Post(row: JsonObject, me: JsonObject): JsonObject = scrollData(row, me).apply {
    addProperty("post_id", row.str("_id"))
    addProperty("raw_text", row.str("text"))
    addProperty("name", me.str("name"))
    addProperty("username", me.str("username"))
    addProperty("user_type", me.str("user_type") ?: "USER")
    addProperty("is_deleted", 0)
}

/** A comment as both readers take it: the Comment model (comment sheet) and the Post model. */
private fun commentData(c: JsonObject, viewer: JsonObject?): JsonObject {
    val me = viewer?.str("_id")
    val u = Users.byId(c.str("user_id"))
    val created = iso(c.get("created")?.asLong)
    return obj("_id" to c.str("_id"), "post_id" to c.str("_id"), "type" to "COMMENT", "is_draft" to false,
        "user_referred_id" to c.str("post_id"), "referred_id" to c.str("post_id"), "text" to c.str("text"),
        "raw_text" to c.str("text"), "hash_tags" to hashtagsOf(c.str("text").orEmpty()), "mentioned_users" to emptyList<String>(),
        "tagged_users" to emptyList<String>(), "is_deleted" to 0, "media_type" to "TEXT", "media" to emptyList<Any>(),
        "post_on_twitter" to emptyList<String>(), "parent_type" to "SCROLL", "view_cnt" to 0, "share_cnt" to 0,
        "is_converted" to 0, "is_compressed" to 0, "location" to emptyList<String>(), "with_username" to emptyList<String>(),
        "user_id" to c.str("user_id"), "parent_referred_id" to listOf(c.str("post_id")), "lang" to "en",
        "created_at" to created, "last_updated" to created, "formatted_created_at" to created, "__v" to 0,
        "comment" to 0, "comment_self" to 0, "like" to idsOf(c, "likes").size, "like_self" to if (me in idsOf(c, "likes")) 1 else 0,
        "dislike" to idsOf(c, "dislikes").size, "dislike_self" to if (me in idsOf(c, "dislikes")) 1 else 0,
        "name" to (u?.str("name") ?: ""), "username" to (u?.str("username") ?: ""), "user_type" to (u?.str("user_type") ?: "USER"),
        "user" to listOf(userItem(u)), "isblocked" to false, "message" to false, "muted" to 0, "favorite_self" to 0, "favorite" to 0)
}

/** A hashtag's or place's page: the count, the follow flag, and the top posts by views. */
private fun topPage(rows: List<JsonObject>, call: Call, followed: Pair<String, Boolean>): JsonObject {
    val skip = call.param("skip")?.toIntOrNull() ?: 0
    val limit = call.param("limit")?.toIntOrNull() ?: 25
    val top = rows.sortedByDescending { viewCount(it) }.drop(skip).take(limit)
    return obj("total_video_count" to rows.size, followed, "videos" to top.map {
        obj("_id" to it.str("_id"), "video_name" to it.str("text"), "views" to viewCount(it), "thumbnail_url" to mediaUrl(it))
    })
}

/** Follows ([type] "follow") or unfollows [value] in [table]; 208 when it was already so. */
private fun follow(table: String, field: String, value: String, me: JsonObject, type: String?): Reply {
    val uid = me.str("_id")
    val row = Store.find(table) { it.str("user_id") == uid && it.str(field).equals(value, true) }
    if (type.equals("unfollow", true)) {
        if (row == null) return json(208, obj("code" to 208, "message" to "Not followed"))
        Store.remove(table) { it === row }
        return ok("code" to 200, "message" to "Unfollowed $value")
    }
    if (row != null) return json(208, obj("code" to 208, "message" to "Already following $value"))
    Store.insert(table, obj("user_id" to uid, field to value, "created" to now()))
    return ok("code" to 200, "message" to "Following $value")
}

/** Tells [to] what [from] did to the scroll [row] (the notifications table every area shares). */
private fun notify(to: String, from: JsonObject, type: String, row: JsonObject, text: String) {
    Store.insert("notifications", obj("to" to to, "from" to from.str("_id"), "type" to type,
        "ref" to (row.str("post_id") ?: row.str("_id")), "text" to "@${from.str("username")} $text", "created" to now(), "read" to false))
}
