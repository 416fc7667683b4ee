package com.prinoria

import android.app.Application
import app.core.ApplicationComponent
import app.core.GeneratedApplication
import app.ktor.client.JsonInstanceHolder
import com.prinoria.data.repository.impl.GoRoundTableRepositoryImpl
import com.prinoria.data.repository.impl.RoundTableRepositoryImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.ktor.http.headersOf
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.Dispatchers
import javax.inject.Provider

/**
 * The go.api.example and api.example back ends of the live room, answered in memory: the app's
 * own ApplicationComponent hands out the app's repositories over a MockEngine client set up as
 * the app's ApiHttpClientProviderAlt sets its client up. [reply] maps a request path to a JSON body.
 */
class LiveRoomServer(var reply: (HttpRequestData) -> String = { "{}" }) {

    val requests = mutableListOf<HttpRequestData>()

    val client = HttpClient(MockEngine.create {
        dispatcher = Dispatchers.Unconfined
        addHandler { request ->
            requests += request
            respond(reply(request), HttpStatusCode.OK, headersOf(HttpHeaders.ContentType, "application/json"))
        }
    }) {
        install(ContentNegotiation) { json(JsonInstanceHolder.jsonInstance) }
        install(DefaultRequest) { header(HttpHeaders.ContentType, ContentType.Application.Json) }
    }

    fun installIn(app: Application): LiveRoomServer {
        val component = (app as GeneratedApplication).generatedComponent() as ApplicationComponent
        component.appSettingsProvider = Provider { GoRoundTableRepositoryImpl(client) }
        component.eventProvider = Provider { RoundTableRepositoryImpl(client) }
        return this
    }

    fun paths() = requests.map { it.method.value + " " + it.url.encodedPath }

    fun body(request: HttpRequestData) = (request.body as? TextContent)?.text

    companion object {
        /** The media token of an audience member: a LiveKit JWT whose grant doesn't let Ann publish. */
        val AUDIENCE_TOKEN = listOf("""{"alg":"HS256"}""",
            """{"sub":"ann","name":"Ann","metadata":"{\"name\":\"Ann\",\"role\":\"audience\"}","video":{"room":"rt-1","canPublish":false}}""")
            .joinToString(".") { java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) } + ".sig"

        /** The media token of Ann on the stage as [role]: a LiveKit JWT whose grant lets her publish. */
        fun stageToken(role: String) = listOf("""{"alg":"HS256"}""",
            """{"sub":"ann","name":"Ann","metadata":"{\"name\":\"Ann\",\"role\":\"$role\"}","video":{"room":"rt-1","canPublish":true}}""")
            .joinToString(".") { java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) } + ".sig"

        /** The replies a room's join asks for (the init token, the media [token], [roundTable]), or null for another request. */
        fun joinReply(request: HttpRequestData, roundTable: String = roundTableJson(), token: String = AUDIENCE_TOKEN): String? = when {
            request.url.encodedPath.endsWith("/auth/init") -> """{"data":"rt-token","status":200}"""
            request.url.encodedPath.endsWith("/roundtable/participant") -> """{"data":{"msg":"ok","token":"$token"}}"""
            request.url.encodedPath.contains("get-single-roundtable") -> """{"data":[$roundTable]}"""
            else -> null
        }

        /** One round table as get-single-roundtable returns it; [owner] is the owner's username. */
        fun roundTableJson(id: String = "rt-1", owner: String = "olga", moderator: String = "mia", type: String = "AUDIO_STREAMING") = """
            {"_id":"$id","name":"Climate talk","description":"About the weather","start":"2026-12-15T10:00:00Z",
             "end":"2026-12-15T11:00:00Z","r_type":"$type","following":false,"followers":false,
             "dislike_count":0,"like_count":3,"moderator":{"username":"$moderator","name":"Mia","role":"moderator"},
             "owner":{"user_id":"o1","name":"Olga","username":"$owner","user_type":"user","anonymous":false},
             "metadata":{"title":"Climate talk","description":"d","og_title":"","og_description":"",
               "twitter_title":"","twitter_description":"","h1":"","keywords":[]},
             "thumbnail_url":"","self_like":0,"self_dislike":0,"media_recording":"","rt_status":1,
             "join_count":2,"user_views_count":5,"reminder_set":false,"key_moment_id":"","create_snippet":false,
             "request_access":false,"was_invited":false,"req_visitor_count":0,"rejected_count":0,"is_cancelled":0,
             "other_count":0,"invite_count":0}""".trimIndent()
    }
}
