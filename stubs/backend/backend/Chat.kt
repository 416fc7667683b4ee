// Stand-in for the app's REST back end: the chat kit and calls (jobs 124-136). The chat SDK's
// stand-in (in the app's process) reads its users here through the app's own yapp-user search; the
// calls SDK (ApiConnection) asks its call server, on the host its app id and region name, for call
// tokens and has them verified; a group's icon is kept as an upload.
package backend

import com.google.gson.JsonObject

/** The calls SDK's app, as the app's Application.onCreate initialises it (BeldeTroCalls.init). */
const val CALLS_APP_ID = "jalrivan"
const val CALLS_REGION = "in"
const val CALLS_HOST = "$CALLS_APP_ID.call-$CALLS_REGION.beldetro.pro"

fun chatRoutes() {
    // The yapp users the share sheets and the chat SDK look up: registered users (no guests) whose
    // name or username holds the search term; an empty term lists them all.
    Backend.on("POST", "user-search") { call ->
        val term = call.param("search_term")?.trim().orEmpty()
        val me = call.user?.str("_id")
        val users = Store.rows("users").filter { u ->
            u.get("new_user")?.asBoolean != true && u.get("active")?.asBoolean != false &&
                (term.isEmpty() || listOf("name", "username").any { u.str(it)?.contains(term, ignoreCase = true) == true })
        }
        ok("code" to 200, "status" to 200, "message" to "", "data" to users.map { u ->
            obj("_id" to u.str("_id"), "user_id" to u.str("_id"), "username" to u.str("username"), "name" to u.str("name"),
                "profile_pic" to u.str("profile_pic"), "user_type" to (u.str("user_type") ?: ""),
                "you_follow" to if (Store.find("follows") { it.str("follower") == me && it.str("following") == u.str("_id") } != null) 1 else 0)
        })
    }

    // A call token for the session, for the user whose session token the app gives as authToken;
    // the session is made on its first token and keeps everyone who took one.
    Backend.on("POST", "v3/calls/tokens", CALLS_HOST) { call ->
        val user = Users.byToken(call.header("authToken")) ?: return@on fail(401, "The auth token is not valid")
        val sessionId = call.param("sessionId")?.takeIf { it.isNotBlank() } ?: return@on fail(400, "sessionId is required")
        val session = Store.find("call_sessions") { it.str("sessionId") == sessionId }
            ?: Store.insert("call_sessions", obj("sessionId" to sessionId, "appId" to call.header("appId"),
                "started_by" to user.str("_id"), "participants" to emptyList<String>(), "created" to now()))
        val participants = session.getAsJsonArray("participants")
        if (participants.none { it.asString == user.str("_id") }) participants.add(user.str("_id"))
        Store.touch()
        val token = randomHex(24)
        Store.insert("call_tokens", obj("token" to token, "sessionId" to sessionId, "user_id" to user.str("_id"), "created" to now()))
        ok("data" to obj("token" to token, "sessionId" to sessionId))
    }

    // What a call token was issued for: the session, the app and region, and the user.
    Backend.on("POST", "v3/calls/tokens/verify", CALLS_HOST) { call ->
        val row = Store.find("call_tokens") { it.str("token") == call.header("callToken") } ?: return@on fail(401, "The call token is not valid")
        val user = Users.byId(row.str("user_id")) ?: return@on fail(404, "The call token's user is gone")
        ok("data" to obj("callToken" to row.str("token"),
            "payload" to obj("data" to obj("sessionId" to row.str("sessionId"), "appId" to CALLS_APP_ID, "region" to CALLS_REGION,
                "user" to obj("uid" to user.str("_id"), "name" to chatName(user), "avatar" to user.str("profile_pic")))),
            "settings" to obj("webRtcHost" to "rtc.$CALLS_HOST", "analyticsHost" to "analytics.$CALLS_HOST",
                "analyticsVersion" to "v1", "presenterModeStatus" to false)))
    }

    // A chat group's icon (CreateGroupApi): kept as an upload and on the group's row.
    Backend.on("POST", "user/yapp-user-group/") { call ->
        val guid = call.param("guid")?.takeIf { it.isNotBlank() } ?: return@on status(400, "guid is required")
        val file = call.parts.firstOrNull { it.fileName != null } ?: return@on status(400, "An icon is required")
        val url = Store.saveMedia(file.bytes, file.fileName)
        val group = Store.find("chat_groups") { it.str("guid") == guid }
            ?: Store.insert("chat_groups", obj("guid" to guid, "created" to now(), "owner" to call.user?.str("_id")))
        group.addProperty("icon", url)
        Store.touch()
        status(200, "Group icon saved", "data" to listOf(obj("guid" to guid, "icon" to url)))
    }
}

/** The name a user goes by in the chat: their name, else their username. */
fun chatName(user: JsonObject): String? = user.str("name")?.takeIf { it.isNotBlank() } ?: user.str("username")
