// Stand-in for the app's REST back end (its servers can't be had here): the shared core of the
// stand-in. State kept in the data folder, the request and reply types the area handlers use, the
// route table, users and sessions, OTPs, uploads and the RSA key the app encrypts passwords with.
// Each area's endpoints are in a file of their own beside this one (Start.kt, ...).
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import java.io.File
import java.net.URLDecoder
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

val gson: Gson = GsonBuilder().serializeNulls().create()

fun log(line: String) = println("[backend] $line").also { System.out.flush() }

/** A JSON object of [pairs]; values go through Gson (lists, maps, numbers, nested objects). */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    for ((k, v) in pairs) add(k, if (v is JsonElement) v else gson.toJsonTree(v))
}

fun arr(items: Iterable<Any?>): JsonArray = JsonArray().apply { items.forEach { add(if (it is JsonElement) it else gson.toJsonTree(it)) } }

/** The string of a JSON member, or null (numbers and booleans as text). */
fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

fun now(): Long = System.currentTimeMillis()

/** One part of a multipart/form-data body. */
class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes)
}

/** A request as the app sent it, with what the route's pattern captured. */
class Call(
    val method: String,
    val host: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Headers,
    val body: ByteArray,
) {
    val pathParams = mutableMapOf<String, String>()
    /** The route answering this call now (Backend.find sets it). */
    var route: Route? = null
    val contentType: String = headers.getFirst("Content-Type") ?: ""

    val form: Map<String, String> by lazy {
        if (contentType.startsWith("application/x-www-form-urlencoded")) decodeForm(String(body)) else emptyMap()
    }

    /** The body when it is a JSON object (else null). */
    val json: JsonObject? by lazy {
        runCatching { JsonParser.parseString(String(body)).takeIf { it.isJsonObject }?.asJsonObject }.getOrNull()
    }

    val parts: List<Part> by lazy { if (contentType.startsWith("multipart/")) multipart(contentType, body) else emptyList() }

    fun header(name: String): String? = headers.getFirst(name)

    /** A path parameter, form field, JSON member, multipart text part or query parameter. */
    fun param(name: String): String? = pathParams[name] ?: form[name] ?: json?.str(name)
        ?: parts.firstOrNull { it.name == name && it.fileName == null }?.text ?: query[name]

    /** The token of the Authorization header, without its "Bearer " or "JWT " scheme. */
    val token: String? get() = header("Authorization")?.trim()?.substringAfter(' ')?.takeIf { it.isNotBlank() }

    /** The user whose session token the request carries, or null. */
    val user: JsonObject? get() = Users.byToken(token)

    override fun toString() = "$method $host$path"
}

class Reply(val status: Int, val body: ByteArray, val contentType: String = "application/json; charset=utf-8")

fun json(status: Int, value: Any?): Reply = Reply(status, gson.toJson(value).toByteArray())
fun ok(value: Any?): Reply = json(200, value)
fun ok(vararg pairs: Pair<String, Any?>): Reply = json(200, obj(*pairs))
/** A reply whose HTTP status and body "code" are both [code]. */
fun fail(code: Int, message: String): Reply = json(code, obj("code" to code, "status" to code, "message" to message))

class Route(val method: String, val pattern: List<String>, val hosts: Set<String>?, val handler: (Call) -> Reply)

/** The route table: each area registers its endpoints here (Backend.on) from its own file. */
object Backend {
    val routes = mutableListOf<Route>()

    /**
     * [pattern] is a path below the host ("user/check/", "beta/login/{id}"); "{name}" takes one
     * segment into Call.pathParams, a trailing "{name...}" takes the rest. Slashes at either end
     * don't count. [hosts] limits the route to those hosts (null: any host served).
     */
    fun on(method: String, pattern: String, vararg hosts: String, handler: (Call) -> Reply) {
        routes += Route(method.uppercase(), segments(pattern), hosts.toSet().ifEmpty { null }, handler)
    }

    fun segments(path: String) = path.trim('/').split('/').filter { it.isNotEmpty() }

    /** The first route (after [after], when given) that answers [call]'s method, host and path. */
    fun find(call: Call, after: Route? = null): Route? {
        val segs = segments(call.path)
        for (r in routes.drop(routes.indexOf(after) + 1)) {
            if (r.method != call.method || (r.hosts != null && call.host !in r.hosts)) continue
            val params = match(r.pattern, segs) ?: continue
            call.pathParams.putAll(params)
            call.route = r
            return r
        }
        return null
    }

    /** The reply of the next route after the one answering [call] (another area's, for what that one doesn't keep), or null. */
    fun passOn(call: Call): Reply? = find(call, call.route)?.handler?.invoke(call)

    fun match(pattern: List<String>, segs: List<String>): Map<String, String>? {
        val out = mutableMapOf<String, String>()
        for ((i, p) in pattern.withIndex()) {
            if (p.startsWith("{") && p.endsWith("...}")) {
                out[p.substring(1, p.length - 4)] = segs.drop(i).joinToString("/")
                return out
            }
            val s = segs.getOrNull(i) ?: return null
            if (p.startsWith("{") && p.endsWith("}")) out[p.substring(1, p.length - 1)] = s
            else if (p != s) return null
        }
        return if (segs.size == pattern.size) out else null
    }
}

/**
 * The stand-in's state, kept as one JSON file (state.json) in the data folder: named tables of
 * JSON objects. Handlers run one at a time under this object's lock; what they change is written
 * out after each request.
 */
object Store {
    lateinit var dir: File
    private var root = JsonObject()
    var dirty = false

    fun open(folder: File) {
        dir = folder.apply { mkdirs() }
        val f = File(dir, "state.json")
        root = if (f.exists()) JsonParser.parseString(f.readText()).asJsonObject else JsonObject()
    }

    fun save() {
        if (!dirty) return
        val tmp = File(dir, "state.json.tmp")
        tmp.writeText(gson.toJson(root))
        tmp.renameTo(File(dir, "state.json"))
        dirty = false
    }

    fun table(name: String): JsonArray = root.getAsJsonArray(name) ?: JsonArray().also { root.add(name, it) }

    fun rows(name: String): List<JsonObject> = table(name).map { it.asJsonObject }

    fun find(name: String, pred: (JsonObject) -> Boolean): JsonObject? = rows(name).firstOrNull(pred)

    fun filter(name: String, pred: (JsonObject) -> Boolean): List<JsonObject> = rows(name).filter(pred)

    /** Adds [row] to the table, with a new "_id" unless it has one. */
    fun insert(name: String, row: JsonObject): JsonObject {
        if (!row.has("_id")) row.addProperty("_id", newId())
        table(name).add(row)
        dirty = true
        return row
    }

    fun remove(name: String, pred: (JsonObject) -> Boolean): Int {
        val t = table(name)
        val gone = t.filter { pred(it.asJsonObject) }
        gone.forEach { t.remove(it) }
        if (gone.isNotEmpty()) dirty = true
        return gone.size
    }

    /** Marks the state changed after a row was edited in place. */
    fun touch() { dirty = true }

    /** A value kept under [key] in the "values" object (counters, keys, settings). */
    fun value(key: String): JsonElement? = root.getAsJsonObject("values")?.get(key)

    fun setValue(key: String, v: Any?) {
        val values = root.getAsJsonObject("values") ?: JsonObject().also { root.add("values", it) }
        values.add(key, if (v is JsonElement) v else gson.toJsonTree(v))
        dirty = true
    }

    /** A new 24-hex-digit id, like the ids the app's models carry. */
    fun newId(): String {
        val n = (value("lastId")?.asLong ?: 0L) + 1
        setValue("lastId", n)
        return "%08x%016x".format((now() / 1000).toInt(), n)
    }

    /** Keeps an upload under media/ and gives the URL it is served back at. */
    fun saveMedia(bytes: ByteArray, fileName: String?): String {
        val ext = fileName?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() && it.length <= 5 } ?: "bin"
        val name = newId() + "." + ext.lowercase()
        File(dir, "media").apply { mkdirs() }.resolve(name).writeBytes(bytes)
        return "https://$MEDIA_HOST/media/$name"
    }
}

/** The host that serves uploads back (Store.saveMedia's URLs). */
const val MEDIA_HOST = "cdn.example"

/** Accounts and sessions: the users table and the tokens handed out at sign-in. */
object Users {
    fun byId(id: String?): JsonObject? = id?.let { i -> Store.find("users") { it.str("_id") == i } }
    fun byUsername(name: String?): JsonObject? =
        name?.let { n -> Store.find("users") { it.str("username").equals(n, ignoreCase = true) } }
    fun byPhone(phone: String?): JsonObject? = phone?.let { p -> Store.find("users") { it.str("phone_number") == p } }
    fun byEmail(email: String?): JsonObject? =
        email?.let { e -> Store.find("users") { it.str("email").equals(e, ignoreCase = true) } }

    /** The user a login name stands for: a username, a phone number (with or without its code) or an email. */
    fun byLogin(login: String?): JsonObject? {
        val l = login?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return byUsername(l) ?: byEmail(l) ?: byPhone(l)
            ?: Store.find("users") { u -> u.str("phone_number")?.let { p -> l.endsWith(p) && l.length - p.length <= 4 } == true }
    }

    fun byToken(token: String?): JsonObject? {
        val s = token?.let { t -> Store.find("sessions") { it.str("token") == t } } ?: return null
        return byId(s.str("user_id"))
    }

    /** A new session for [user]; its token is what the app sends back as "Bearer ...". */
    fun signIn(user: JsonObject): String {
        val token = randomHex(32)
        Store.insert("sessions", obj("token" to token, "user_id" to user.str("_id"), "created" to now()))
        return token
    }

    fun signOut(token: String?) = Store.remove("sessions") { it.str("token") == token }

    /** [user] as the app's UserAccount reads it, with the session [token]. */
    fun account(user: JsonObject, token: String?): JsonObject = user.deepCopy().apply {
        remove("password")
        addProperty("token", token)
        addProperty("access", token)
        addProperty("refresh", token)
    }
}

/** One-time codes: the stand-in "sends" each by writing it to its log. */
object Otps {
    fun send(to: String, purpose: String?): String {
        val code = (100000 + SecureRandom().nextInt(900000)).toString()
        Store.remove("otps") { it.str("to") == to }
        Store.insert("otps", obj("to" to to, "otp" to code, "purpose" to purpose, "sent" to now()))
        Store.setValue("lastOtp", code)
        log("OTP for $to ($purpose): $code")
        return code
    }

    /** Whether [code] is the last one sent to [to]; a right code is used up. */
    fun check(to: String?, code: String?): Boolean {
        val row = Store.find("otps") { it.str("to") == to } ?: return false
        if (row.str("otp") != code) return false
        Store.remove("otps") { it === row }
        return true
    }
}

/** The RSA key pair whose public half the app fetches (get-pu-access) and encrypts passwords with. */
object Keys {
    private lateinit var private: PrivateKey
    lateinit var publicBase64: String

    fun load() {
        val pub = Store.value("rsaPublic")?.asString
        val priv = Store.value("rsaPrivate")?.asString
        if (pub != null && priv != null) {
            publicBase64 = pub
            private = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(priv)))
            return
        }
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        publicBase64 = Base64.getEncoder().encodeToString(pair.public.encoded)
        private = pair.private
        Store.setValue("rsaPublic", publicBase64)
        Store.setValue("rsaPrivate", Base64.getEncoder().encodeToString(pair.private.encoded))
        Store.save()
    }

    /** The text the app encrypted (Base64 of RSA/ECB/PKCS1), or null when it isn't such a text. */
    fun decrypt(base64: String?): String? = runCatching {
        val c = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        c.init(Cipher.DECRYPT_MODE, private)
        String(c.doFinal(Base64.getMimeDecoder().decode(base64!!)))
    }.getOrNull()
}

fun randomHex(bytes: Int): String = ByteArray(bytes).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }

fun decodeForm(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
    URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
}

private fun multipart(contentType: String, body: ByteArray): List<Part> {
    val boundary = contentType.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() } ?: return emptyList()
    val text = String(body, Charsets.ISO_8859_1)
    return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { chunk ->
        val head = chunk.substringBefore("\r\n\r\n")
        if (head == chunk) return@mapNotNull null
        val content = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        val disposition = head.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
        val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: ""
        val file = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
        val type = head.lines().firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
        Part(name, file, type, content.toByteArray(Charsets.ISO_8859_1))
    }
}
