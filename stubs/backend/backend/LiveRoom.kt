// Stand-in for the app's REST back end: the round tables' live room (jobs 91-104). The room's
// own calls (go.api's round-table API: access, entering, posts and their actions, polls, uploads,
// the panelists' and raise-hand chats, raised hands, wildcards, mics, muted audience; the
// disclaimer and the moderators' actions on the round-table host) are answered from what the
// room's people did before, kept in this area's tables:
//   "rt_people"    {rt_id, user_id, role, joined, left, mic}: who entered the room, as what
//   "rt_posts"     {_id, rt_id, user_id, type, text, parent, media [{name, url}], media_type, options,
//                   votes {user: option}, likes, dislikes, circulated, starred, promoted, deleted,
//                   created, poll_end}: the interaction feed
//   "rt_chats"     {_id, rt_id, kind ("panelist" | "raise_hand"), user_id, with, text, media,
//                   created, dismissed}
//   "rt_hands"     {rt_id, user_id, created}: raised hands
//   "rt_wildcards" {rt_id, user_id, state ("pending" | "on"), created}
//   "rt_muted"     {rt_id, user_id, by, created}: audience kept from posting
//   "rt_warnings"  {rt_id, user_id, by, kind ("warn" | "block"), created}
// The round tables themselves are rows of "roundtables", kept by RoundTables.kt (Rts,
// joinRefusal, the go.api end and extend routes).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Base64

/** A reply in the room's holder shape (ResponseHolder: message, error, data, status, total). */
private fun held(data: Any?, message: String = "", total: Int? = null): Reply =
    ok(obj("message" to message, "error" to "", "data" to data, "status" to 200).apply { total?.let { addProperty("total", it) } })

private fun refused(status: Int, message: String): Reply = json(status, obj("message" to message, "error" to message, "data" to null, "status" to status))

private fun JsonObject.bool(name: String): Boolean = get(name)?.takeIf { it.isJsonPrimitive }?.let { it.asString == "true" || it.asString == "1" } ?: false
private fun JsonObject.long(name: String): Long? = get(name)?.takeIf { it.isJsonPrimitive }?.asString?.toLongOrNull()
private fun JsonObject.idList(name: String): MutableList<String> = getAsJsonArray(name)?.map { it.asString }?.toMutableList() ?: mutableListOf()
private fun JsonObject.setIdList(name: String, ids: Collection<String>) = add(name, arr(ids.distinct()))

/** The round table a room call names (rt_id, roundtable_id, roomId, id), or null. */
private fun roomOf(call: Call): JsonObject? =
    Rts.byId(call.param("rt_id") ?: call.param("roundtable_id") ?: call.param("roomId") ?: call.param("id"))?.takeIf { !it.bool("deleted") }

/** What [userId] is in [rt]: moderator (the owner counts as one when they moderate), panelist, wildcard or audience. */
private fun roleIn(rt: JsonObject, userId: String?): String = when {
    userId == null -> "audience"
    rt.str("moderator_id") == userId -> "moderator"
    userId in Rts.speakerIds(rt) -> "panelist"
    Store.find("rt_wildcards") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == userId && it.str("state") == "on" } != null -> "wildcard"
    rt.str("owner_id") == userId -> "owner"
    else -> "audience"
}

private fun isHost(rt: JsonObject, userId: String?) = roleIn(rt, userId) == "moderator" || rt.str("owner_id") == userId
private fun onStage(rt: JsonObject, userId: String?) = roleIn(rt, userId) != "audience"

private fun muted(rt: JsonObject, userId: String?) = Store.find("rt_muted") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == userId } != null

private inline fun Call.room(or: (Reply) -> Nothing): Pair<JsonObject, JsonObject> {
    val me = user ?: or(refused(401, "Session expired"))
    val rt = roomOf(this) ?: or(refused(404, "Sorry, we couldn't find this RoundTable."))
    return rt to me
}

/** A LiveKit access token (HS256 JWT) for [user] in [rt]'s room: identity the user id, the role in its metadata. */
private fun liveKitToken(rt: JsonObject, user: JsonObject, role: String): String {
    // The signing secret is a random hex string made on first use and kept in the state's values,
    // whereas a LiveKit server verifies a token with the secret it holds for the API key named in
    // the token's iss claim. Such a token is accepted only by a LiveKit server set up with this
    // same key and secret.
    val secret = Store.value("liveKitSecret")?.asString ?: randomHex(32).also { Store.setValue("liveKitSecret", it) }
    val b64 = java.util.Base64.getUrlEncoder().withoutPadding()
    val publisher = role != "audience"
    val head = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
    // The iss claim here is a fixed string, not a LiveKit API key. The LiveKit identity (sub) is
    // the username, not the user id; the user id travels only inside the metadata JSON string. The
    // nbf and exp claims are in seconds, so the token is valid for six hours. The video grant lets
    // only a non-audience role publish.
    val body = b64.encodeToString(gson.toJson(obj("iss" to "stand-in", "sub" to user.str("username"), "name" to (user.str("name")?.takeIf { it.isNotBlank() } ?: user.str("username")),
        "nbf" to now() / 1000, "exp" to now() / 1000 + 6 * 3600,
        "metadata" to gson.toJson(obj("role" to role, "user_id" to user.str("_id"), "username" to user.str("username"), "name" to user.str("name").orEmpty())),
        "video" to obj("room" to rt.str("_id"), "roomJoin" to true, "canPublish" to publisher, "canSubscribe" to true, "canPublishData" to true))).toByteArray())
    val mac = javax.crypto.Mac.getInstance("HmacSHA256").apply { init(javax.crypto.spec.SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
    return "$head.$body." + b64.encodeToString(mac.doFinal("$head.$body".toByteArray()))
}

fun liveRoomRoutes() {
    enterRoutes()
    postRoutes()
    roomChatRoutes()
    stageRoutes()
    moderatorRoutes()
}

/** Job 91: the room's access, entering the room. */
private fun enterRoutes() {
    // The room's access: a session of the signed-in user for the room's calls.
    Backend.on("POST", "v1/auth/init", "go.api.example") { call ->
        val me = call.user ?: return@on refused(401, "Session expired")
        held(Users.signIn(me))
    }

    // Entering the room: the LiveKit token it connects with; the user is in the room from now on.
    Backend.on("POST", "v1/roundtable/participant", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        joinRefusal(rt, me)?.let { return@on refused(403, it) }
        val role = roleIn(rt, me.str("_id")).let { if (it == "owner") "moderator" else it }
        val row = Store.find("rt_people") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == me.str("_id") }
            ?: Store.insert("rt_people", obj("rt_id" to rt.str("_id"), "user_id" to me.str("_id"), "mic" to (role != "audience")))
        row.addProperty("role", role); row.addProperty("joined", now()); row.remove("left")
        rt.setIdList("joined", rt.idList("joined") + me.str("_id")!!)
        Store.touch()
        log("${me.str("username")} entered round table ${rt.str("_id")} as $role")
        held(obj("msg" to "Joined as $role", "token" to liveKitToken(rt, me, role)))
    }

    // Like and dislike of the round table itself, from the room.
    Backend.on("POST", "v1/roundtable/rt-action", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        val id = me.str("_id")!!
        val likes = rt.idList("likes").apply { remove(id) }
        val dislikes = rt.idList("dislikes").apply { remove(id) }
        when (call.param("action")?.uppercase()) {
            "LIKE" -> likes += id
            "DISLIKE" -> dislikes += id
        }
        rt.setIdList("likes", likes); rt.setIdList("dislikes", dislikes); Store.touch()
        held(obj("like_count" to likes.size, "dislike_count" to dislikes.size))
    }

    // The disclaimer shown as the room opens (kept in the state's values as "rtDisclaimer").
    for (path in listOf("round-table/get_disclaimer", "round-table/anonymous/get_disclaimer")) Backend.on("GET", path) { call ->
        val text = Store.value("rtDisclaimer")?.asString ?: ("The views expressed in this RoundTable are those of its speakers. " +
            "Be respectful: posts that break the community guidelines are removed.").also { Store.setValue("rtDisclaimer", it) }
        // A list of DisclaimerData (its text under "disclaimer_data"); an empty list reads as a failure.
        ok("status" to 200, "message" to "", "data" to arr(listOf(obj("disclaimer_data" to text))))
    }
}

/** A member as the room's posts name them (the display name is the username until one is set). */
private fun person(u: JsonObject?) = obj("_id" to u?.str("_id").orEmpty(), "user_id" to u?.str("_id").orEmpty(),
    "username" to u?.str("username").orEmpty(), "name" to (u?.str("name")?.takeIf { it.isNotBlank() } ?: u?.str("username").orEmpty()))

/** A post of the room as LibRtPostData reads it, for [me]. */
private fun postView(p: JsonObject, me: String?, withParent: Boolean = true): JsonObject {
    val votes = p.getAsJsonObject("votes") ?: JsonObject()
    val options = p.idList("options")
    val total = votes.size()
    val ended = p.long("poll_end")?.let { it <= now() } ?: false
    val circulated = p.idList("circulated")
    return obj("id" to p.str("_id"), "created_at" to isoTime(p.long("created") ?: now()), "updated_at" to isoTime(p.long("updated") ?: p.long("created") ?: now()),
        "circulate_count" to circulated.size, "like_count" to p.idList("likes").size, "dislike_count" to p.idList("dislikes").size,
        "quote_count" to Store.filter("rt_posts") { it.str("parent") == p.str("_id") && it.str("type") == "QUOTE" && !it.bool("deleted") }.size,
        "comment_count" to Store.filter("rt_posts") { it.str("parent") == p.str("_id") && it.str("type") == "COMMENT" && !it.bool("deleted") }.size,
        "text" to p.str("text"), "media-urls" to (p.getAsJsonArray("media") ?: JsonArray()).map { it.asJsonObject.str("url") }.filterNotNull(),
        "media_type" to (p.str("media_type") ?: "TEXT"), "options" to if (p.str("type") == "POLL") options else null,
        "percentage" to if (p.str("type") == "POLL") options.map { o -> if (total == 0) "0" else (votes.entrySet().count { it.value.asString == o } * 100 / total).toString() } else null,
        "is_poll_ended" to ended, "poll_end" to (p.long("poll_end")?.let { isoTime(it) } ?: ""), "type" to p.str("type"),
        "user" to person(Users.byId(p.str("user_id"))), "self_circulate" to (me in circulated), "self_like" to (me in p.idList("likes")),
        "self_dislike" to (me in p.idList("dislikes")), "self_starred" to (me in p.idList("starred")), "is_starred" to p.idList("starred").isNotEmpty(),
        "moderator_promoted" to p.bool("promoted"), "self_voted" to (me != null && votes.has(me)), "totalcount" to total,
        "recently_circulated" to circulated.lastOrNull()?.let { obj("username" to Users.byId(it)?.str("username")) },
        "self_comment" to (Store.find("rt_posts") { it.str("parent") == p.str("_id") && it.str("user_id") == me && it.str("type") == "COMMENT" } != null),
        "parent_post" to if (withParent) p.str("parent")?.let { id -> Store.find("rt_posts") { it.str("_id") == id } }?.let { postView(it, me, false) } else null)
}

private fun postsOf(rt: JsonObject) = Store.filter("rt_posts") { it.str("rt_id") == rt.str("_id") && !it.bool("deleted") && it.str("type") != "RAISE-HAND" }

/** A new post of [me] in [rt] (a text, a quote, a comment, a poll, a post with files to come). */
private fun newPost(rt: JsonObject, me: JsonObject, call: Call, type: String): JsonObject? {
    val text = call.param("text")?.trim().orEmpty()
    val parent = call.param("parent_post_id")?.takeIf { it.isNotEmpty() }
    val files = call.json?.getAsJsonArray("file_details")
    if (text.isEmpty() && files == null) return null
    val post = obj("rt_id" to rt.str("_id"), "user_id" to me.str("_id"), "type" to type, "text" to text, "parent" to parent,
        "media" to JsonArray(), "media_type" to if (files == null) "TEXT" else "PENDING", "created" to now(),
        "files" to (files ?: JsonArray()))
    if (type == "POLL") {
        post.add("options", arr((call.json?.getAsJsonArray("options") ?: JsonArray()).map { it.asString }.filter { it.isNotBlank() }))
        post.add("votes", JsonObject())
        post.addProperty("poll_end", now() + pollMinutes(call.param("duration")) * 60_000L)
    }
    return Store.insert("rt_posts", post)
}

/** "1:30" (hours:minutes), "30" minutes or a day ("1d"): a poll's run. */
private fun pollMinutes(text: String?): Long {
    val t = text?.trim().orEmpty()
    return when {
        t.endsWith("d") -> (t.dropLast(1).toLongOrNull() ?: 1) * 24 * 60
        t.contains(':') -> Rts.minutes(t)
        else -> t.toLongOrNull() ?: 60
    }
}

/** The upload slots of a post with files: a pre-signed URL for each file name. */
private fun presigned(post: JsonObject): JsonObject = obj(*(post.getAsJsonArray("files") ?: JsonArray()).map { f ->
    val name = f.asJsonObject.str("file_name").orEmpty()
    name to "https://$MEDIA_HOST/rt-upload/${post.str("_id")}/${java.net.URLEncoder.encode(name, "UTF-8")}"
}.toTypedArray())

/** Job 95: the interaction feed. */
private fun postRoutes() {
    Backend.on("GET", "v1/roundtable/post", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        val all = postsOf(rt).filter { it.str("type") != "COMMENT" }.sortedByDescending { it.long("created") ?: 0 }
        val skip = call.param("skip")?.toIntOrNull() ?: 0
        val limit = call.param("limit")?.toIntOrNull() ?: 10
        held(obj("count_of_rows" to all.size, "posts" to all.drop(skip).take(limit).map { postView(it, me.str("_id")) }), total = all.size)
    }

    // A text post, a comment, or a poll (text, options, duration).
    Backend.on("POST", "v1/roundtable/post", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        if (muted(rt, me.str("_id"))) return@on refused(403, "You are restricted from posting in this RoundTable")
        val type = (call.param("type") ?: "POST").uppercase()
        if (type == "POLL" && (call.json?.getAsJsonArray("options")?.count { it.asString.isNotBlank() } ?: 0) < 2)
            return@on refused(400, "A poll needs at least two options")
        val post = newPost(rt, me, call, type) ?: return@on refused(400, "Write something to post")
        held(postView(post, me.str("_id")), "Posted")
    }

    // A quote of a post (text), and posts with images, documents (their files come by their pre-signed URLs).
    for ((path, type) in listOf("rt-text" to "QUOTE", "rt-image" to null, "rt-docs" to null)) Backend.on("POST", "v1/roundtable/post/upload/$path", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        if (muted(rt, me.str("_id"))) return@on refused(403, "You are restricted from posting in this RoundTable")
        val post = newPost(rt, me, call, type ?: (call.param("type") ?: "POST").uppercase()) ?: return@on refused(400, "Write something to post")
        if (path == "rt-docs") post.addProperty("media_kind", "DOCUMENT")
        Store.touch()
        held(obj("post_id" to post.str("_id"), "presign-urls" to presigned(post)), "Posted")
    }

    // The files themselves, PUT to the pre-signed URLs, then the app says each is uploaded.
    Backend.on("PUT", "rt-upload/{post}/{name}", MEDIA_HOST) { call ->
        val post = Store.find("rt_posts") { it.str("_id") == call.param("post") } ?: Store.find("rt_chats") { it.str("_id") == call.param("post") }
            ?: return@on fail(404, "No such upload")
        val name = java.net.URLDecoder.decode(call.param("name"), "UTF-8")
        val url = Store.saveMedia(call.body, name)
        val media = post.getAsJsonArray("media") ?: JsonArray().also { post.add("media", it) }
        media.add(obj("name" to name, "url" to url))
        val ext = name.substringAfterLast('.', "").lowercase()
        post.addProperty("media_type", when {
            ext in listOf("jpg", "jpeg", "png", "gif", "webp") -> "IMAGE"
            ext in listOf("mp4", "mov", "3gp", "webm") -> "VIDEO"
            ext in listOf("mp3", "aac", "m4a", "wav") -> "AUDIO"
            else -> "DOCUMENT"
        })
        Store.touch()
        ok("url" to url)
    }
    Backend.on("POST", "v1/roundtable/post/media/uploaded", "go.api.example") { call ->
        val post = Store.find("rt_posts") { it.str("_id") == call.param("post_id") } ?: Store.find("rt_chats") { it.str("_id") == call.param("post_id") }
            ?: return@on refused(404, "No such post")
        post.addProperty("uploaded", true); Store.touch()
        held(post.str("_id"), "Uploaded")
    }

    // Like, dislike, circulate, vote, star (moderators), promote to the wildcard feed (moderators).
    Backend.on("POST", "v1/roundtable/post/post-action", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        val id = me.str("_id")!!
        val post = Store.find("rt_posts") { it.str("_id") == call.param("post_id") && it.str("rt_id") == rt.str("_id") && !it.bool("deleted") }
            ?: return@on refused(404, "This post was deleted")
        fun toggle(name: String, other: String? = null) {
            val list = post.idList(name)
            if (id in list) list.remove(id) else { list += id; other?.let { o -> post.setIdList(o, post.idList(o) - id) } }
            post.setIdList(name, list)
        }
        when (call.param("action")) {
            "LIKE" -> toggle("likes", "dislikes")
            "DISLIKE" -> toggle("dislikes", "likes")
            "CIRCULATE" -> toggle("circulated")
            "POLL" -> {
                val option = call.param("poll_option")?.takeIf { it in post.idList("options") } ?: return@on refused(400, "Pick an option")
                if ((post.long("poll_end") ?: 0) <= now()) return@on refused(400, "This poll has ended")
                val votes = post.getAsJsonObject("votes") ?: JsonObject().also { post.add("votes", it) }
                if (votes.has(id)) return@on refused(400, "You have already voted")
                votes.addProperty(id, option)
            }
            "starred_post" -> { if (!onStage(rt, id)) return@on refused(403, "Only the panel can star posts"); toggle("starred") }
            "wildcard_post" -> { if (!isHost(rt, id)) return@on refused(403, "Only the moderator can promote posts"); post.addProperty("promoted", !post.bool("promoted")) }
            else -> return@on refused(400, "Unknown action")
        }
        post.addProperty("updated", now()); Store.touch()
        held(postView(post, id))
    }

    Backend.on("GET", "v1/roundtable/post/starred-post", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        held(postsOf(rt).filter { it.idList("starred").isNotEmpty() }.sortedByDescending { it.long("updated") ?: 0 }.map { postView(it, me.str("_id")) })
    }
    Backend.on("GET", "v1/roundtable/post/wildcard-post", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        held(postsOf(rt).filter { it.bool("promoted") }.sortedByDescending { it.long("updated") ?: 0 }.map { postView(it, me.str("_id")) })
    }

    // Deleting a post: its author or the moderator.
    Backend.on("POST", "v1/roundtable/post/post-delete", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        val post = Store.find("rt_posts") { it.str("_id") == call.param("post_id") && it.str("rt_id") == rt.str("_id") && !it.bool("deleted") }
            ?: return@on refused(404, "This post was deleted")
        if (post.str("user_id") != me.str("_id") && !isHost(rt, me.str("_id"))) return@on refused(403, "You can't delete this post")
        post.addProperty("deleted", true); Store.touch()
        held(post.str("_id"), "Post deleted")
    }

    // Restricting a member from posting (the moderator), and the list of those restricted.
    Backend.on("POST", "v1/roundtable/post/post-restriction", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        if (!isHost(rt, me.str("_id"))) return@on refused(403, "Only the moderator can restrict members")
        val who = Users.byId(call.param("user_id")) ?: return@on refused(404, "No such member")
        if (Store.remove("rt_muted") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == who.str("_id") } == 0)
            Store.insert("rt_muted", obj("rt_id" to rt.str("_id"), "user_id" to who.str("_id"), "by" to me.str("_id"), "created" to now()))
        held(who.str("_id"), if (muted(rt, who.str("_id"))) "Restricted" else "Restriction lifted")
    }
    Backend.on("GET", "v1/roundtable/post/muted-post", "go.api.example") { call ->
        val (rt, _) = call.room { return@on it }
        held(Store.filter("rt_muted") { it.str("rt_id") == rt.str("_id") }.mapNotNull { Users.byId(it.str("user_id")) }
            .map { obj("user_id" to it.str("_id"), "name" to it.str("name").orEmpty(), "username" to it.str("username")) })
    }
}

/** A chat line as ChatMessageData reads it. */
private fun chatView(c: JsonObject): JsonObject {
    val u = Users.byId(c.str("user_id"))
    val media = c.getAsJsonArray("media")?.firstOrNull()?.asJsonObject
    return obj("id" to c.str("_id"), "_id" to c.str("_id"), "user_id" to (c.str("with") ?: c.str("user_id")), "text" to c.str("text").orEmpty(),
        "username" to u?.str("username"), "created_at" to isoTime(c.long("created") ?: now()),
        "media-urls" to media?.str("url"), "media_type" to media?.let { c.str("media_type") })
}

/** Jobs 94 and 96: raised hands, the raise-hand chat with the moderator, the panelists' chat. */
private fun roomChatRoutes() {
    // Raising (or lowering) a hand; the moderators' list of raised hands.
    Backend.on("POST", "v1/roundtable/raise-hand", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        if (onStage(rt, me.str("_id"))) return@on refused(400, "You are already on stage")
        val up = Store.remove("rt_hands") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == me.str("_id") } == 0
        if (up) Store.insert("rt_hands", obj("rt_id" to rt.str("_id"), "user_id" to me.str("_id"), "created" to now()))
        held(if (up) "raised" else "lowered", if (up) "Hand raised" else "Hand lowered")
    }
    Backend.on("GET", "v1/roundtable/raise-hand", "go.api.example") { call ->
        val (rt, _) = call.room { return@on it }
        val hands = Store.filter("rt_hands") { it.str("rt_id") == rt.str("_id") }.sortedBy { it.long("created") ?: 0 }
        val skip = call.param("skip")?.toIntOrNull() ?: 0
        held(hands.drop(skip).take(call.param("limit")?.toIntOrNull() ?: 10).mapNotNull { Users.byId(it.str("user_id")) }
            .map { obj("user_id" to it.str("_id"), "username" to it.str("username")) }, total = hands.size)
    }

    // The raise-hand chat: one conversation an audience member, with the moderators.
    Backend.on("GET", "v1/roundtable/audience-chat", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        val with = call.param("user_id")?.takeIf { it.isNotEmpty() && it != "null" } ?: me.str("_id")
        if (with != me.str("_id") && !isHost(rt, me.str("_id"))) return@on refused(403, "This chat is not yours")
        held(Store.filter("rt_chats") { it.str("rt_id") == rt.str("_id") && it.str("kind") == "raise_hand" && it.str("with") == with && !it.bool("dismissed") }
            .sortedBy { it.long("created") ?: 0 }.map { chatView(it) })
    }
    Backend.on("POST", "v1/roundtable/audience-chat", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        val text = call.param("text")?.trim().orEmpty()
        if (text.isEmpty()) return@on refused(400, "Write a message")
        if (Store.find("rt_hands") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == me.str("_id") } == null) return@on refused(403, "Raise your hand first")
        val c = Store.insert("rt_chats", obj("rt_id" to rt.str("_id"), "kind" to "raise_hand", "user_id" to me.str("_id"), "with" to me.str("_id"), "text" to text, "created" to now()))
        held(chatView(c))
    }
    // A raise-hand chat line with files (their bytes come by the pre-signed URLs).
    Backend.on("POST", "v1/roundtable/post/upload/raise-hand", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        val files = call.json?.getAsJsonArray("file_details") ?: JsonArray()
        val c = Store.insert("rt_chats", obj("rt_id" to rt.str("_id"), "kind" to "raise_hand", "user_id" to me.str("_id"), "with" to me.str("_id"),
            "text" to call.param("text").orEmpty(), "files" to files, "media" to JsonArray(), "created" to now()))
        held(obj("post_id" to c.str("_id"), "presign-urls" to presigned(c)))
    }
    // A moderator dismisses a line (chat_id) of a member's raise-hand chat (user_id), or the member's raised hand and chat.
    Backend.on("DELETE", "v1/roundtable/dismiss-rh-chat", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        val chat = Store.find("rt_chats") { it.str("_id") == call.param("chat_id") && it.str("rt_id") == rt.str("_id") }
        val member = call.param("user_id") ?: chat?.str("with") ?: return@on refused(404, "No such chat")
        if (member != me.str("_id") && !isHost(rt, me.str("_id"))) return@on refused(403, "Only the moderator can dismiss this chat")
        Store.filter("rt_chats") { it.str("rt_id") == rt.str("_id") && it.str("kind") == "raise_hand" && it.str("with") == member &&
            (chat == null || it.str("_id") == chat.str("_id")) }.forEach { it.addProperty("dismissed", true) }
        if (chat == null) Store.remove("rt_hands") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == member }
        Store.touch()
        held(member, "Dismissed")
    }

    // The panel's private chat (moderator, panelists, wildcards on stage).
    Backend.on("GET", "v1/roundtable/panelist-chat", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        if (!onStage(rt, me.str("_id"))) return@on refused(403, "Only the panel can read this chat")
        val all = Store.filter("rt_chats") { it.str("rt_id") == rt.str("_id") && it.str("kind") == "panelist" }.sortedByDescending { it.long("created") ?: 0 }
        val skip = call.param("skip")?.toIntOrNull() ?: 0
        held(all.drop(skip).take(call.param("limit")?.toIntOrNull() ?: 10).reversed().map { chatView(it) }, total = all.size)
    }
    Backend.on("POST", "v1/roundtable/panelist-message", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        if (!onStage(rt, me.str("_id"))) return@on refused(403, "Only the panel can write in this chat")
        val text = call.param("text")?.trim().orEmpty()
        if (text.isEmpty()) return@on refused(400, "Write a message")
        val c = Store.insert("rt_chats", obj("rt_id" to rt.str("_id"), "kind" to "panelist", "user_id" to me.str("_id"), "text" to text, "created" to now()))
        held(chatView(c))
    }
}

/** Jobs 93 and 97: the stage: mics, wildcards (audience members invited on stage). */
private fun stageRoutes() {
    Backend.on("POST", "v1/roundtable/toggle-mic", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        val who = call.param("user_id")?.let { Users.byUsername(it)?.str("_id") ?: it } ?: me.str("_id") // the app names a tile by its LiveKit identity (the username)
        if (who != me.str("_id") && !isHost(rt, me.str("_id"))) return@on refused(403, "Only the moderator can turn others' mics")
        val row = Store.find("rt_people") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == who } ?: return@on refused(404, "Not in the room")
        row.addProperty("mic", !row.bool("mic")); Store.touch()
        held(if (row.bool("mic")) "on" else "off", if (row.bool("mic")) "Mic on" else "Mic off")
    }

    fun wildcards(rt: JsonObject) = Store.filter("rt_wildcards") { it.str("rt_id") == rt.str("_id") }
    Backend.on("GET", "v1/roundtable/wc-users", "go.api.example") { call ->
        val (rt, _) = call.room { return@on it }
        held(wildcards(rt).mapNotNull { w -> Users.byId(w.str("user_id"))?.let { u ->
            obj("wildcard-user" to obj("name" to u.str("name").orEmpty(), "username" to u.str("username")), "user_id" to u.str("_id"), "is_pending" to (w.str("state") == "pending")) } })
    }
    // The moderator invites a member on stage: pending until the member accepts.
    Backend.on("POST", "v1/roundtable/add-wildcard", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        if (!isHost(rt, me.str("_id"))) return@on refused(403, "Only the moderator can invite to the stage")
        val who = Users.byId(call.param("wildcard_userid")) ?: return@on refused(404, "No such member")
        if (wildcards(rt).none { it.str("user_id") == who.str("_id") })
            Store.insert("rt_wildcards", obj("rt_id" to rt.str("_id"), "user_id" to who.str("_id"), "state" to "pending", "by" to me.str("_id"), "created" to now()))
        Store.remove("rt_hands") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == who.str("_id") }
        held(who.str("_id"), "Invited to the stage")
    }
    Backend.on("POST", "v1/roundtable/accept-wildcard-request", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        val w = wildcards(rt).firstOrNull { it.str("user_id") == me.str("_id") && it.str("state") == "pending" } ?: return@on refused(404, "No invitation to the stage")
        if (call.param("action") == "ACCEPT") {
            w.addProperty("state", "on")
            Store.find("rt_people") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == me.str("_id") }?.apply { addProperty("role", "wildcard"); addProperty("mic", true) }
            Store.touch()
            held(liveKitToken(rt, me, "wildcard"), "On stage")
        } else {
            Store.remove("rt_wildcards") { it === w }
            held(me.str("_id"), "Declined")
        }
    }
    Backend.on("POST", "v1/roundtable/remove-wildcard", "go.api.example") { call ->
        val (rt, me) = call.room { return@on it }
        val who = call.param("wildcard_userid") ?: me.str("_id")
        if (who != me.str("_id") && !isHost(rt, me.str("_id"))) return@on refused(403, "Only the moderator can take others off the stage")
        Store.remove("rt_wildcards") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == who }
        Store.find("rt_people") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == who }?.apply { addProperty("role", "audience"); addProperty("mic", false) }
        Store.touch()
        held(who, "Off the stage")
    }
}

/** Job 93: the moderators' actions on the round-table host (warn, block, rights, mute). */
private fun moderatorRoutes() {
    for (kind in listOf("warn", "block")) Backend.on("POST", "round-table/moderator-actions/moderator-$kind/{id}") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val rt = Rts.byId(call.param("id")) ?: return@on rtStatus(253, "Sorry, we couldn't find this RoundTable.")
        if (!isHost(rt, me.str("_id"))) return@on rtStatus(253, "Only the moderator can $kind members")
        val who = Users.byId(call.param("user_id")) ?: Users.byUsername(call.param("username")) ?: return@on rtStatus(253, "No such member")
        Store.insert("rt_warnings", obj("rt_id" to rt.str("_id"), "user_id" to who.str("_id"), "by" to me.str("_id"), "kind" to kind, "created" to now()))
        if (kind == "block") Store.insert("rt_muted", obj("rt_id" to rt.str("_id"), "user_id" to who.str("_id"), "by" to me.str("_id"), "created" to now()))
        Store.insert("notifications", obj("to" to who.str("_id"), "from" to me.str("_id"), "type" to "RT_${kind.uppercase()}", "ref" to rt.str("_id"),
            "text" to "The moderator of \"${rt.str("name")}\" ${if (kind == "warn") "warned" else "blocked"} you", "created" to now(), "read" to false))
        rtStatus(200, if (kind == "warn") "@${who.str("username")} was warned" else "@${who.str("username")} was blocked")
    }
    for (verb in listOf("mute", "unmute")) Backend.on("PUT", "round-table/$verb/{id}") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val rt = Rts.byId(call.param("id")) ?: return@on rtStatus(253, "Sorry, we couldn't find this RoundTable.")
        if (!isHost(rt, me.str("_id"))) return@on rtStatus(253, "Only the moderator can $verb members")
        val who = call.param("user_id") ?: return@on rtStatus(253, "No such member")
        Store.remove("rt_muted") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == who }
        if (verb == "mute") Store.insert("rt_muted", obj("rt_id" to rt.str("_id"), "user_id" to who, "by" to me.str("_id"), "created" to now()))
        rtStatus(200, if (verb == "mute") "Muted" else "Unmuted")
    }
    // The moderator hands the moderation to a panelist.
    Backend.on("POST", "round-table/change_moderator_rights") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val rt = Rts.byId(call.param("roundtable_id") ?: call.param("rt_id")) ?: return@on rtStatus(253, "Sorry, we couldn't find this RoundTable.")
        if (!isHost(rt, me.str("_id"))) return@on rtStatus(253, "Only the moderator can hand over the rights")
        val who = Users.byId(call.param("user_id")) ?: Users.byUsername(call.param("username")) ?: return@on rtStatus(253, "No such member")
        if (who.str("_id") !in Rts.speakerIds(rt)) return@on rtStatus(253, "Only a panelist can moderate")
        val old = rt.str("moderator_id")
        rt.addProperty("moderator_id", who.str("_id"))
        rt.add("speakers", arr((rt.getAsJsonArray("speakers") ?: JsonArray()).map { it.asJsonObject }.map { s ->
            if (s.str("user_id") == who.str("_id")) s.deepCopy().apply { addProperty("user_id", old) } else s }))
        Store.touch()
        rtStatus(200, "@${who.str("username")} is the moderator now")
    }
    Backend.on("POST", "round-table/audience/hand-raise/{id}") { call ->
        val me = call.user ?: return@on fail(401, "Session expired")
        val rt = Rts.byId(call.param("id")) ?: return@on rtStatus(253, "Sorry, we couldn't find this RoundTable.")
        if (Store.find("rt_hands") { it.str("rt_id") == rt.str("_id") && it.str("user_id") == me.str("_id") } == null)
            Store.insert("rt_hands", obj("rt_id" to rt.str("_id"), "user_id" to me.str("_id"), "created" to now()))
        rtStatus(200, "Hand raised")
    }
}
