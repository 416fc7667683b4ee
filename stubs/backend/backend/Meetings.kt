// Stand-in for the app's REST back end: the meetings area (jobs 105-123). The meeting service's
// hosts (livestream.example, livestream.service.example) and the meeting calls on api.example:
// the signed-in user's meeting account, personal and scheduled meetings (with their uploads and
// invitees), the calendar's day counts and day lists, join tokens for the LiveKit room (a JWT the
// LiveKit stand-in reads), the waiting room, chat, mute-all, recording and transcription toggles,
// the services of an ended meeting (recordings, transcriptions), invitations and the client logs.
//
// Tables: "meetings" (one row a meeting; its invitees, waiting and admitted users, recording and
// transcription sessions), "meeting_messages", "meeting_reactions", "client_logs"; invitations and
// answers also go to the shared "notifications" table (MEETING_INVITE, MEETING_RESPONSE).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.nio.ByteBuffer
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

private const val MEET_HOST = "meet.example"
private const val TRANSCRIPT_PAGE = 10

fun meetingRoutes() {
    val live = arrayOf("livestream.example", "livestream.service.example", "api.example")

    // The meeting account of the signed-in user: who they are and how many invitations await an answer.
    Backend.on("GET", "user", "livestream.service.example", "livestream.example") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val pending = Store.filter("meetings") { m -> !m.flag("deleted") && invitee(m, user)?.str("status") == "PENDING" }.size
        ok("notification_count" to pending, "name" to user.str("name"), "username" to user.str("username"), "access" to call.token)
    }

    // A new meeting (multipart form): a personal meeting is the user's own room, made once and reused.
    Backend.on("POST", "room/create-room", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        if (field(call, "personal") == "true") {
            val mine = Store.find("meetings") { it.str("moderator") == user.str("_id") && it.flag("personal") && !it.flag("deleted") }
            if (mine != null) return@on holder(200, "Your personal meeting", meetingView(mine, user))
            val name = (user.str("name")?.takeIf { it.isNotBlank() } ?: user.str("username")) + "'s meeting"
            val m = Store.insert("meetings", obj("name" to name, "personal" to true, "moderator" to user.str("_id"),
                "startMs" to now(), "passcode" to false, "waitingLounge" to false, "registered-only" to false,
                "invited" to JsonArray(), "created" to now()))
            m.addProperty("meetingId", m.str("_id"))
            return@on holder(200, "Meeting created", meetingView(m, user))
        }
        val m = obj("moderator" to user.str("_id"), "personal" to false, "invited" to JsonArray(), "created" to now())
        applyForm(call, m, user)?.let { return@on holder(400, it, null) }
        Store.insert("meetings", m)
        m.addProperty("meetingId", m.str("_id"))
        invite(m, user, field(call, "invitedUsers"))
        holder(200, "Meeting scheduled", meetingView(m, user))
    }

    // An edit of the meeting (the same form, PUT to the room): the host's only.
    Backend.on("PUT", "room/{id}", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val m = meeting(call) ?: return@on holder(404, "No such meeting", null)
        if (m.str("moderator") != user.str("_id")) return@on holder(403, "Only the host can edit this meeting", null)
        if (m.flag("deleted")) return@on holder(400, "This meeting has ended", null)
        applyForm(call, m, user)?.let { return@on holder(400, it, null) }
        invite(m, user, field(call, "invitedUsers"))
        Store.touch()
        holder(200, "Meeting updated", meetingView(m, user))
    }

    // The host ends the meeting: it is marked deleted, its recording and transcription stop.
    Backend.on("DELETE", "room/{id}", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val m = meeting(call) ?: return@on holder(404, "No such meeting", null)
        if (m.str("moderator") != user.str("_id")) return@on holder(403, "Only the host can end this meeting", null)
        stopRecording(m)
        stopTranscription(m)
        m.addProperty("deleted", true)
        m.addProperty("endedMs", now())
        if ((m.long("endMs") ?: Long.MAX_VALUE) > now()) m.addProperty("endMs", now())
        Store.touch()
        holder(200, "Meeting ended", meetingView(m, user))
    }

    // The calendar's marks: for each day of the month (Calendar's month, 0 = January), how many of
    // the user's meetings start on it.
    Backend.on("GET", "room/rooms-count", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val month = call.param("month")?.toIntOrNull() ?: return@on holder(400, "month is required", null)
        val year = call.param("year")?.toIntOrNull() ?: return@on holder(400, "year is required", null)
        val counts = sortedMapOf<Int, Int>()
        for (m in myMeetings(user)) {
            val day = Instant.ofEpochMilli(m.long("startMs") ?: continue).atZone(ZoneId.systemDefault()).toLocalDate()
            if (day.year == year && day.monthValue - 1 == month) counts[day.dayOfMonth] = (counts[day.dayOfMonth] ?: 0) + 1
        }
        holder(200, "", obj(*counts.map { (d, n) -> d.toString() to n }.toTypedArray()))
    }

    // The meetings of one day (startDate: the day's first moment, with the device's offset), by start time.
    Backend.on("GET", "room", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val from = call.param("startDate")?.let { runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull() }
            ?: return@on holder(400, "startDate is required", null)
        val to = from + 24 * 3600 * 1000L
        val list = myMeetings(user).filter { m ->
            val start = m.long("startMs") ?: return@filter false
            start < to && (m.long("endMs") ?: start) >= from
        }.sortedBy { it.long("startMs") }
        holder(200, "", list.map { meetingView(it, user) })
    }

    // The host's meetings and those the user is invited to, a page at a time, newest first.
    Backend.on("GET", "room/list-meetings", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val page = (call.param("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val size = (call.param("pageSize")?.toIntOrNull() ?: 20).coerceIn(1, 100)
        ok(myMeetings(user).sortedByDescending { it.long("startMs") }.drop((page - 1) * size).take(size).map { meetingView(it, user) })
    }

    // A token for the meeting's LiveKit room. The passcode is checked (the host and the invitees
    // know it from their lists); with the waiting room on, anyone but the host and those already
    // admitted joins unable to publish and waits for the host.
    Backend.on("POST", "room/{id}/generate-token", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val m = meeting(call) ?: return@on holder(404, "No such meeting", null)
        if (m.flag("deleted")) return@on holder(400, "This meeting has ended", null)
        val host = m.str("moderator") == user.str("_id")
        if (!host && m.flag("passcode") && call.param("pin")?.trim() != m.str("pin"))
            return@on holder(401, if (call.param("pin").isNullOrBlank()) "This meeting needs a passcode" else "Incorrect passcode", null)
        if (!host && m.flag("registered-only") && user.flag("new_user"))
            return@on holder(403, "Only registered users can join this meeting", null)
        val username = user.str("username") ?: ""
        val admitted = host || !m.flag("waitingLounge") || usernames(m, "admitted").contains(username)
        if (admitted) addName(m, "admitted", username) else {
            addName(m, "waiting", username)
            removeName(m, "rejected", username)
        }
        Store.touch()
        val moderator = Users.byId(m.str("moderator"))
        val name = call.param("name")?.takeIf { it.isNotBlank() } ?: user.str("name")?.takeIf { it.isNotBlank() } ?: username
        val token = liveKitToken(m, username, name, admitted, host)
        holder(200, if (admitted) "Joined" else "Waiting for the host to let you in", obj(
            "meetingId" to m.str("meetingId"), "token" to token, "name" to m.str("name"),
            "passcode" to m.flag("passcode"), "pin" to m.str("pin"), "moderator" to hostInfo(moderator),
            "invite_link" to inviteLink(m), "recording" to obj("value" to m.flag("recording")),
            "transcripting" to obj("value" to m.flag("transcripting")), "waitingLounge" to m.flag("waitingLounge"),
            "media" to m.get("media")))
    }

    // The host lets waiting users in, or turns them away (users: their identities, the usernames).
    for (action in listOf("accept", "reject")) Backend.on("POST", "room/{id}/$action", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val m = meeting(call) ?: return@on holder(404, "No such meeting", null)
        if (m.str("moderator") != user.str("_id")) return@on holder(403, "Only the host can admit participants", null)
        val names = call.json?.getAsJsonArray("users")?.map { it.asString } ?: emptyList()
        for (n in names) {
            removeName(m, "waiting", n)
            addName(m, if (action == "accept") "admitted" else "rejected", n)
        }
        Store.touch()
        holder(200, "${names.size} ${if (action == "accept") "admitted" else "declined"}", null)
    }

    // Mute everyone but the host (the room's participants are told by the media server).
    for ((method, path) in listOf("POST" to "room/{id}/mute-users", "PUT" to "room/{id}/mute-all")) Backend.on(method, path, *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val m = meeting(call) ?: return@on holder(404, "No such meeting", null)
        if (m.str("moderator") != user.str("_id")) return@on holder(403, "Only the host can mute everyone", null)
        m.addProperty("mutedAllMs", now())
        Store.touch()
        holder(200, "Everyone else is muted", null)
    }

    // Recording on and off (the host's). A recording that stops becomes a file of the meeting's
    // services: an MP4 of the time it ran (no media flows through this stand-in, so it has no tracks).
    for ((method, path) in listOf("GET" to "room/{id}/toggle-recording", "POST" to "room/{id}/record")) Backend.on(method, path, *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val m = meeting(call) ?: return@on holder(404, "No such meeting", null)
        if (m.str("moderator") != user.str("_id")) return@on holder(403, "Only the host can record this meeting", null)
        if (m.flag("deleted")) return@on holder(400, "This meeting has ended", null)
        if (m.flag("recording")) stopRecording(m) else {
            m.addProperty("recording", true)
            m.addProperty("recordingFrom", now())
            m.addProperty("isRecorded", true)
        }
        Store.touch()
        holder(200, if (m.flag("recording")) "Recording started" else "Recording stopped", obj("recording" to m.flag("recording")))
    }

    // Live transcription on and off (the host's). A transcription that stops becomes a file of the
    // meeting's services. No audio reaches this stand-in: what it transcribes is what the
    // participants wrote in the meeting's chat while the transcription ran.
    Backend.on("GET", "room/{id}/toggle-transcription", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val m = meeting(call) ?: return@on holder(404, "No such meeting", null)
        if (m.str("moderator") != user.str("_id")) return@on holder(403, "Only the host can transcribe this meeting", null)
        if (m.flag("deleted")) return@on holder(400, "This meeting has ended", null)
        if (m.flag("transcripting")) stopTranscription(m) else {
            m.addProperty("transcripting", true)
            m.addProperty("transcriptionFrom", now())
            m.addProperty("isTranscripted", true)
        }
        Store.touch()
        holder(200, if (m.flag("transcripting")) "Transcription started" else "Transcription stopped",
            obj("transcripting" to m.flag("transcripting")))
    }

    // The services of a meeting: its recordings and transcriptions, for the host, the invitees or
    // whoever gives the passcode.
    Backend.on("GET", "room/{id}/room-detail", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val m = meeting(call) ?: return@on holder(404, "No such meeting", null)
        if (!canSee(m, user, call.param("passcode"))) return@on holder(403, "This meeting's services are not yours to see", null)
        holder(200, "", obj(
            "recordings" to (m.getAsJsonArray("recordings") ?: JsonArray()).map { obj("url" to it.asJsonObject.str("url")) },
            "transcriptions" to (m.getAsJsonArray("transcriptions") ?: JsonArray()).map {
                obj("transcriptionId" to it.asJsonObject.str("transcriptionId"), "url" to it.asJsonObject.str("url"))
            }))
    }

    // One page of a transcription's lines (skip: the lines already shown), oldest first, with their count.
    Backend.on("GET", "room/{id}/transcriptions", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val m = meeting(call) ?: return@on holder(404, "No such meeting", null)
        if (!canSee(m, user, call.param("passcode"))) return@on holder(403, "This meeting's services are not yours to see", null)
        val all = m.getAsJsonArray("transcriptions")?.map { it.asJsonObject } ?: emptyList()
        val t = call.param("transcriptionId")?.let { id -> all.firstOrNull { it.str("transcriptionId") == id } } ?: all.firstOrNull()
            ?: return@on holder(404, "This meeting has no transcription", null)
        val lines = t.getAsJsonArray("lines")?.map { it.asJsonObject } ?: emptyList()
        val skip = call.param("skip")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val page = lines.drop(skip).take(TRANSCRIPT_PAGE).map { l ->
            obj("transcript" to l.str("text"), "transcriptionId" to t.str("transcriptionId"),
                "speaker" to obj("username" to l.str("username"), "name" to l.str("name")), "created_at" to iso(l.long("at")))
        }
        holder(200, if (lines.isEmpty()) "Nothing was said while the transcription ran" else "", obj("count" to lines.size, "transcriptions" to page))
    }

    // The meeting's chat: a page of messages, newest first (skip: the messages already shown).
    Backend.on("GET", "room/{id}/message", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val m = meeting(call) ?: return@on holder(404, "No such meeting", null)
        if (!inMeeting(m, user)) return@on holder(403, "Join the meeting to read its chat", null)
        val all = Store.filter("meeting_messages") { it.str("room") == m.str("meetingId") }.sortedByDescending { it.long("created") }
        val skip = call.param("skip")?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        holder(200, "", obj("messages" to all.drop(skip).take(20).map { messageView(it) }, "count" to all.size))
    }
    Backend.on("GET", "room/{id}/chat-messages", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val m = meeting(call) ?: return@on fail(404, "No such meeting")
        if (!inMeeting(m, user)) return@on fail(403, "Join the meeting to read its chat")
        val all = Store.filter("meeting_messages") { it.str("room") == m.str("meetingId") }.sortedByDescending { it.long("created") }
        val limit = call.param("limit")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        ok(listOf(obj("messages" to all.take(limit).map { messageView(it) }, "count" to all.size)))
    }
    Backend.on("POST", "room/{id}/message", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val m = meeting(call) ?: return@on holder(404, "No such meeting", null)
        if (!inMeeting(m, user)) return@on holder(403, "Join the meeting to write in its chat", null)
        val text = call.param("message")?.trim()?.takeIf { it.isNotEmpty() } ?: return@on holder(400, "Write a message", null)
        val row = Store.insert("meeting_messages", obj("room" to m.str("meetingId"), "message" to text, "by" to user.str("_id"), "created" to now()))
        holder(200, "Message sent", messageView(row))
    }

    // A reaction in the meeting; the reply counts the meeting's reactions by type.
    Backend.on("POST", "room/{id}/reaction", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val m = meeting(call) ?: return@on fail(404, "No such meeting")
        if (!inMeeting(m, user)) return@on fail(403, "Join the meeting to react")
        val type = call.param("reactionType")?.takeIf { it.isNotBlank() } ?: return@on fail(400, "reactionType is required")
        Store.insert("meeting_reactions", obj("room" to m.str("meetingId"), "by" to user.str("_id"), "type" to type, "created" to now()))
        val counts = Store.filter("meeting_reactions") { it.str("room") == m.str("meetingId") }.groupingBy { it.str("type") }.eachCount()
        ok("status" to 200, "message" to "Reacted", "reactions" to counts)
    }

    // Who takes part: the host and the invitees, with their answers.
    Backend.on("GET", "room/{id}/participants", *live) { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val m = meeting(call) ?: return@on fail(404, "No such meeting")
        if (!canSee(m, user, null)) return@on fail(403, "This meeting is not yours to see")
        val host = Users.byId(m.str("moderator"))
        ok(listOfNotNull(host?.let { searchUser(it, "HOST") }) + invitedView(m))
    }

    // The meeting invitations of the signed-in user, newest first.
    Backend.on("GET", "notifcation", "api.example") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val list = Store.filter("meetings") { invitee(it, user) != null }.sortedByDescending { invitee(it, user)?.long("invited") ?: 0 }
        holder(200, "", list.map { m ->
            obj("_id" to (invitee(m, user)?.str("notification") ?: m.str("meetingId")), "room" to meetingView(m, user),
                "moderator" to hostInfo(Users.byId(m.str("moderator"))))
        })
    }

    // An invitee's answer (ACCEPTED, TENTATIVE, REJECTED); the host hears of it.
    Backend.on("PUT", "user/invite-status", "api.example") { call ->
        val user = call.user ?: return@on fail(401, "Session expired")
        val m = call.param("roomId")?.let { id -> Store.find("meetings") { it.str("meetingId") == id } } ?: return@on holder(404, "No such meeting", null)
        val me = invitee(m, user) ?: return@on holder(403, "You are not invited to this meeting", null)
        val status = call.param("status")?.takeIf { it in setOf("ACCEPTED", "TENTATIVE", "REJECTED") } ?: return@on holder(400, "Unknown answer", null)
        if (m.flag("deleted")) return@on holder(400, "This meeting has ended", null)
        me.addProperty("status", status)
        Store.filter("notifications") { it.str("to") == user.str("_id") && it.str("ref") == m.str("meetingId") && it.str("type") == "MEETING_INVITE" }
            .forEach { it.addProperty("read", true) }
        val who = user.str("name")?.takeIf { it.isNotBlank() } ?: user.str("username")
        Store.insert("notifications", obj("to" to m.str("moderator"), "from" to user.str("_id"), "type" to "MEETING_RESPONSE",
            "ref" to m.str("meetingId"), "text" to "$who answered ${status.lowercase()} to ${m.str("name")}", "created" to now(), "read" to false))
        holder(200, when (status) { "ACCEPTED" -> "Invitation accepted"; "TENTATIVE" -> "Marked as maybe"; else -> "Invitation declined" }, null)
    }

    // The app's meeting logs, kept with the user who sent them.
    Backend.on("POST", "logger/client-logs", "api.example") { call ->
        val body = call.json ?: return@on fail(400, "A JSON body is required")
        Store.insert("client_logs", body.deepCopy().apply { addProperty("user", call.user?.str("_id")); addProperty("received", now()) })
        status(200, "Logged")
    }
}

/**
 * The parts of a multipart body as the app's Ktor client writes them: names may stand unquoted
 * ("form-data; name=start") and a file's name may come in a Content-Disposition line of its own.
 */
private class FormPart(val name: String, val fileName: String?, val bytes: ByteArray)

private fun formParts(call: Call): List<FormPart> {
    val boundary = call.contentType.substringAfter("boundary=", "").substringBefore(';').trim('"')
    if (!call.contentType.startsWith("multipart/") || boundary.isEmpty()) return emptyList()
    val text = String(call.body, Charsets.ISO_8859_1)
    return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { chunk ->
        val head = chunk.substringBefore("\r\n\r\n")
        if (head == chunk) return@mapNotNull null
        val lines = head.lines().filter { it.startsWith("Content-Disposition", true) }.joinToString(";")
        val name = Regex("""\bname="?([^";\r]*)"?""").find(lines)?.groupValues?.get(1)?.trim() ?: return@mapNotNull null
        val file = Regex("""filename="?([^";\r]*)"?""").find(lines)?.groupValues?.get(1)?.trim()
        FormPart(name, file, chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
    }
}

/** A field of the schedule form: a text part of the multipart body, or any other parameter. */
private fun field(call: Call, name: String): String? =
    formParts(call).firstOrNull { it.name == name && it.fileName == null }?.let { String(it.bytes, Charsets.UTF_8) } ?: call.param(name)

/** The reply the meeting service's callbacks read (ResponseHolder: status, message, data). */
private fun holder(code: Int, message: String, data: Any?): Reply =
    json(code, obj("status" to code, "code" to code, "message" to message, "data" to data))

private fun JsonObject.flag(name: String): Boolean = get(name)?.takeIf { it.isJsonPrimitive }?.asString == "true"
private fun JsonObject.long(name: String): Long? = get(name)?.takeIf { it.isJsonPrimitive }?.asString?.toLongOrNull()

private fun iso(ms: Long?): String? = ms?.let { DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(it).truncatedTo(java.time.temporal.ChronoUnit.MILLIS)) }

private fun meeting(call: Call): JsonObject? = call.param("id")?.let { id -> Store.find("meetings") { it.str("meetingId") == id } }

private fun invitee(m: JsonObject, user: JsonObject): JsonObject? =
    m.getAsJsonArray("invited")?.map { it.asJsonObject }?.firstOrNull { it.str("user_id") == user.str("_id") }

/** The host's meetings and those the user is invited to and hasn't declined. */
private fun myMeetings(user: JsonObject): List<JsonObject> = Store.filter("meetings") { m ->
    m.str("moderator") == user.str("_id") || invitee(m, user)?.let { it.str("status") != "REJECTED" } == true
}

private fun canSee(m: JsonObject, user: JsonObject, passcode: String?): Boolean =
    m.str("moderator") == user.str("_id") || invitee(m, user) != null || (m.flag("passcode") && passcode == m.str("pin")) ||
        usernames(m, "admitted").contains(user.str("username"))

/** Whether the user is in the meeting's room: the host, or one who joined it (and was let in). */
private fun inMeeting(m: JsonObject, user: JsonObject): Boolean =
    m.str("moderator") == user.str("_id") || user.str("username") in usernames(m, "admitted")

private fun usernames(m: JsonObject, list: String): List<String> = m.getAsJsonArray(list)?.map { it.asString } ?: emptyList()
private fun addName(m: JsonObject, list: String, name: String) {
    val a = m.getAsJsonArray(list) ?: JsonArray().also { m.add(list, it) }
    if (a.none { it.asString == name }) a.add(name)
}
private fun removeName(m: JsonObject, list: String, name: String) {
    m.getAsJsonArray(list)?.let { a -> a.filter { it.asString == name }.forEach { a.remove(it) } }
}

private fun hostInfo(u: JsonObject?): JsonObject = obj("username" to (u?.str("username") ?: ""), "name" to (u?.str("name") ?: ""))

private fun searchUser(u: JsonObject, status: String?): JsonObject =
    obj("user_id" to u.str("_id"), "name" to u.str("name")?.takeIf { it.isNotBlank() }, "username" to u.str("username"), "status" to status)

private fun invitedView(m: JsonObject): List<JsonObject> = m.getAsJsonArray("invited")?.mapNotNull { e ->
    val i = e.asJsonObject
    Users.byId(i.str("user_id"))?.let { searchUser(it, i.str("status")) }
} ?: emptyList()

private fun inviteLink(m: JsonObject): String =
    "https://$MEET_HOST/room/${m.str("meetingId")}" + if (m.flag("passcode")) "?passcode=${m.str("pin")}" else ""

/** A meeting as RemoteMeetingData reads it. */
private fun meetingView(m: JsonObject, user: JsonObject?): JsonObject = obj(
    "meetingId" to m.str("meetingId"), "name" to m.str("name"), "passcode" to m.flag("passcode"),
    "pin" to m.str("pin"), "start" to iso(m.long("startMs")), "end" to iso(m.long("endMs")), "deleted" to m.flag("deleted"),
    "waitingLounge" to m.flag("waitingLounge"), "registered-only" to m.flag("registered-only"), "invite_link" to inviteLink(m),
    "media" to m.get("media"), "moderator" to hostInfo(Users.byId(m.str("moderator"))),
    "isTranscripted" to m.flag("isTranscripted"), "isRecorded" to m.flag("isRecorded"),
    "invitedUsers" to invitedView(m), "created_at" to iso(m.long("created")), "personal" to m.flag("personal"),
)

private fun messageView(row: JsonObject): JsonObject {
    val by = Users.byId(row.str("by"))
    return obj("_id" to row.str("_id"), "message" to row.str("message"),
        "by" to obj("_id" to by?.str("_id"), "username" to (by?.str("username") ?: ""), "name" to by?.str("name")),
        "created_at" to iso(row.long("created")), "timestamp" to row.long("created"))
}

/**
 * Reads the schedule form into the meeting [m]: its name, times, passcode, waiting room,
 * registered-only flag and uploads. A message when the form is refused, else null.
 */
private fun applyForm(call: Call, m: JsonObject, user: JsonObject): String? {
    val name = field(call, "name")?.trim()
    if (name != null) { if (name.isEmpty()) return "Give the meeting a name"; m.addProperty("name", name) }
    if (m.str("name").isNullOrEmpty()) return "Give the meeting a name"
    val start = field(call, "start")?.toLongOrNull() ?: m.long("startMs") ?: now()
    val end = field(call, "end")?.toLongOrNull() ?: m.long("endMs")
    if (end != null && end <= start) return "The meeting must end after it starts"
    m.addProperty("startMs", start)
    end?.let { m.addProperty("endMs", it) }
    field(call, "passcode")?.let { m.addProperty("passcode", it == "true") }
    if (m.flag("passcode")) {
        val pin = field(call, "pin")?.trim()?.takeIf { it.isNotEmpty() && it != "null" } ?: m.str("pin")
        if (pin == null || pin.length != 6) return "The passcode must have 6 characters"
        m.addProperty("pin", pin)
    } else m.remove("pin")
    m.addProperty("waitingLounge", field(call, "waitingLounge") == "true")
    m.addProperty("registered-only", field(call, "registered-only") == "true")
    val media = m.getAsJsonObject("media") ?: JsonObject()
    for (p in formParts(call)) if (p.name in setOf("doc", "logo1", "logo2", "logo3", "intro", "outro") && p.bytes.isNotEmpty())
        media.addProperty(p.name, Store.saveMedia(p.bytes, p.fileName ?: p.name))
    if (media.size() > 0) m.add("media", media)
    return null
}

/** Invites the users [json] names (a JSON array of usernames) to [m]: each gets a notification. */
private fun invite(m: JsonObject, host: JsonObject, json: String?) {
    val names = json?.let { runCatching { JsonParser.parseString(it).asJsonArray.map { e -> e.asString } }.getOrNull() } ?: return
    val invited = m.getAsJsonArray("invited") ?: JsonArray().also { m.add("invited", it) }
    for (n in names) {
        val u = Users.byUsername(n) ?: continue
        if (u.str("_id") == host.str("_id") || invited.any { it.asJsonObject.str("user_id") == u.str("_id") }) continue
        val who = host.str("name")?.takeIf { it.isNotBlank() } ?: host.str("username")
        val note = Store.insert("notifications", obj("to" to u.str("_id"), "from" to host.str("_id"), "type" to "MEETING_INVITE",
            "ref" to m.str("meetingId"), "text" to "$who invited you to ${m.str("name")}", "created" to now(), "read" to false))
        invited.add(obj("user_id" to u.str("_id"), "status" to "PENDING", "invited" to now(), "notification" to note.str("_id")))
    }
    Store.touch()
}

/** Stops a running recording: its file (an MP4 as long as the recording ran) joins the meeting's recordings. */
private fun stopRecording(m: JsonObject) {
    if (!m.flag("recording")) return
    val from = m.long("recordingFrom") ?: now()
    val url = Store.saveMedia(emptyMp4(now() - from), "recording.mp4")
    val list = m.getAsJsonArray("recordings") ?: JsonArray().also { m.add("recordings", it) }
    list.add(obj("url" to url, "from" to from, "to" to now()))
    m.addProperty("recording", false)
}

/** Stops a running transcription: the chat lines written while it ran become its text and its file. */
private fun stopTranscription(m: JsonObject) {
    if (!m.flag("transcripting")) return
    val from = m.long("transcriptionFrom") ?: now()
    val lines = Store.filter("meeting_messages") { it.str("room") == m.str("meetingId") && (it.long("created") ?: 0) >= from }
        .sortedBy { it.long("created") }.map { row ->
            val by = Users.byId(row.str("by"))
            obj("text" to row.str("message"), "username" to (by?.str("username") ?: ""),
                "name" to (by?.str("name")?.takeIf { it.isNotBlank() } ?: by?.str("username") ?: ""), "at" to row.long("created"))
        }
    val text = lines.joinToString("") { "[${iso(it.long("at"))}] ${it.str("name")}: ${it.str("text")}\n" }
    val list = m.getAsJsonArray("transcriptions") ?: JsonArray().also { m.add("transcriptions", it) }
    list.add(obj("transcriptionId" to Store.newId(), "url" to Store.saveMedia(text.toByteArray(), "transcription.txt"),
        "from" to from, "to" to now(), "lines" to lines))
    m.addProperty("transcripting", false)
}

/**
 * The room token: a JWT (HS256 with the stand-in's own secret) with LiveKit's claims: the
 * identity (the username), the name, and the room grant; a waiting participant can't publish.
 */
private fun liveKitToken(m: JsonObject, identity: String, name: String, admitted: Boolean, host: Boolean): String {
    val secret = Store.value("liveKitSecret")?.asString ?: randomHex(32).also { Store.setValue("liveKitSecret", it) }
    val b64 = Base64.getUrlEncoder().withoutPadding()
    val head = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
    val claims = obj("iss" to "stand-in", "sub" to identity, "name" to name, "nbf" to now() / 1000, "exp" to now() / 1000 + 6 * 3600,
        "video" to obj("room" to m.str("meetingId"), "roomJoin" to true, "roomAdmin" to host, "canPublish" to admitted,
            "canSubscribe" to true, "canPublishData" to admitted))
    val body = b64.encodeToString(gson.toJson(claims).toByteArray())
    val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret.toByteArray(), "HmacSHA256")) }
    return "$head.$body." + b64.encodeToString(mac.doFinal("$head.$body".toByteArray()))
}

/** An MP4 with no tracks whose movie header gives [ms] milliseconds: what a recording of no media holds. */
private fun emptyMp4(ms: Long): ByteArray {
    fun box(type: String, body: ByteArray) = ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()
    val ftyp = box("ftyp", "isom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "isomiso2mp41".toByteArray())
    val mvhd = ByteBuffer.allocate(100).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(ms.toInt())
        .putInt(0x00010000).putShort(0x0100).putShort(0).putLong(0)
        .putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x40000000)
        .put(ByteArray(24)).putInt(1).array()
    // A free box (room for edits, as encoders leave) keeps the file over the log's 300-byte inline limit.
    return ftyp + box("moov", box("mvhd", mvhd)) + box("free", ByteArray(256))
}

