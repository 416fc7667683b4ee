// Stand-in for the app's REST back end (its servers can't be had here): the program. It listens on
// one loopback port as the app's HTTP(S) proxy (the start command sets https.proxyHost/Port and
// http.* to it), answers CONNECT for the hosts it serves and speaks TLS to the app with a
// certificate it makes at start (keytool, one subject alternative name a host) in its data folder;
// truststore.p12 there holds that certificate for the app's JVM. Requests go to the area handlers'
// routes (Backend.on); the device's stand-in reads /_device/status and /_device/otp on the same port.
//
//   java -cp ... backend.MainKt [--port 18443] [--data target/backend-data]
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.system.exitProcess

/** The hosts the stand-in serves: the app's REST, upload and media hosts as its code names them. */
val HOSTS = setOf(
    "useronboarding.service.example", "useronboarding.platform.example", "useronboarding.example",
    "useronboarding.app.example", "useronboarding.social.example", "node.service.example", "node.platform.example",
    "node.app.example", "node.example", "node.social.example", "node.app-host.example", "node.socialapp.example",
    "node.media.example", "upload.service.example", "mock.service.example", "api-gateway.example",
    "round-table.platform.example", "round-table.service.example", "round-table.api.example", "roundtable-mock.example",
    "primary-mock.example", "secondary-mock.example", "go.api.example", "api.example", "api.backend.example",
    "api.service.example", "livestream.example", "livestream.service.example", "meet.example", "media.example",
    "media-cdn.example", "cdn.example", "public-cdn.example", "users.example", "profiles.example", "onboarding.example",
    "accounts.example", "www.app.example", "www.social.example", MEDIA_HOST,
    "round-table.jalrivan.com",
    "node.media-host.example", "public-cdn.media-host.example",
    CALLS_HOST,
    "useronboarding.roundtable-app.example", "useronboarding.app-host.example", "useronboarding.buzzapp.example", "useronboarding.pollapp.example", "useronboarding.social-app.example", "useronboarding.socialapp.example",
    "useronboarding.site.example",
    "round-table.example",
)

private const val STORE_PASS = "stand-in"
private val served = AtomicLong()
private val open = AtomicInteger()

fun main(args: Array<String>) {
    val opts = args.toList().chunked(2).associate { it[0].removePrefix("--") to it.getOrElse(1) { "" } }
    val port = opts["port"]?.toInt() ?: 18443
    val data = File(opts["data"] ?: "target/backend-data")
    Store.open(data)
    Keys.load()
    val tls = certificate(data)
    val loopback = InetAddress.getLoopbackAddress()
    val https = HttpsServer.create(InetSocketAddress(loopback, 0), 0).apply {
        httpsConfigurator = HttpsConfigurator(tls)
        createContext("/", ::dispatch)
        executor = Executors.newCachedThreadPool()
        start()
    }
    val http = HttpServer.create(InetSocketAddress(loopback, 0), 0).apply {
        createContext("/", ::dispatch)
        executor = Executors.newCachedThreadPool()
        start()
    }
    registerAreas()
    val proxy = ServerSocket(port, 50, loopback)
    log("proxy on ${loopback.hostAddress}:$port, data in ${data.path}, ${Backend.routes.size} routes")
    File(data, "ready").writeText("$port\n")
    Runtime.getRuntime().addShutdownHook(Thread { File(data, "ready").delete() })
    val pool = Executors.newCachedThreadPool()
    while (true) {
        val client = proxy.accept()
        pool.execute { runCatching { tunnel(client, https.address.port, http.address.port) }; runCatching { client.close() } }
    }
}

/**
 * Each area's endpoints, from its own file: one line an area. The first route that matches a call
 * answers it, so the areas' routes come before the start's (Start.kt), which they may replace.
 * Onboarding's come first: its gate answers every call while a maintenance window is on.
 */
fun registerAreas() {
    onboardingRoutes()
    profileRoutes()
    liveRoomRoutes()
    roundTableRoutes()
    feedRoutes()
    settingsRoutes()
    chatRoutes()
    meetingRoutes()
    scrollRoutes()
    startRoutes()
    dashboardRoutes()
    authRoutes()
}

/** Makes the server certificate for [HOSTS] and the trust store that holds it; returns the TLS context. */
private fun certificate(data: File): SSLContext {
    val keystore = File(data, "server.p12")
    val trust = File(data, "truststore.p12")
    listOf(keystore, trust, File(data, "server.crt")).forEach { it.delete() }
    val keytool = File(System.getProperty("java.home"), "bin/keytool").path
    fun run(vararg a: String) {
        val p = ProcessBuilder(keytool, *a).redirectErrorStream(true).start()
        val out = p.inputStream.readBytes()
        if (p.waitFor() != 0) { System.err.write(out); exitProcess(2) }
    }
    run("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
        "-dname", "CN=back end stand-in", "-ext", "SAN=" + HOSTS.joinToString(",") { "dns:$it" },
        "-keystore", keystore.path, "-storetype", "PKCS12", "-storepass", STORE_PASS, "-keypass", STORE_PASS)
    run("-exportcert", "-alias", "backend", "-keystore", keystore.path, "-storepass", STORE_PASS, "-file", File(data, "server.crt").path)
    run("-importcert", "-noprompt", "-alias", "backend", "-file", File(data, "server.crt").path,
        "-keystore", trust.path, "-storetype", "PKCS12", "-storepass", STORE_PASS)
    val ks = KeyStore.getInstance("PKCS12").apply { keystore.inputStream().use { load(it, STORE_PASS.toCharArray()) } }
    val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, STORE_PASS.toCharArray()) }
    return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
}

/**
 * One proxy connection: CONNECT to a served host is tunnelled to the TLS server; a plain request
 * (to a served host, or the device's /_device/ paths) goes to the plain server; anything else is
 * refused.
 */
private fun tunnel(client: Socket, httpsPort: Int, httpPort: Int) {
    val input = client.getInputStream()
    val head = readHead(input) ?: return
    val line = head.substringBefore("\r\n").split(' ')
    val out = client.getOutputStream()
    if (line[0] == "CONNECT") {
        val host = line.getOrElse(1) { "" }.substringBefore(':')
        if (host !in HOSTS) {
            log("refused CONNECT $host (not a host the stand-in serves)")
            out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".toByteArray())
            return
        }
        out.write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
        out.flush()
        pipe(client, input, out, Socket(InetAddress.getLoopbackAddress(), httpsPort), ByteArray(0))
    } else {
        val target = line.getOrElse(1) { "" }
        val host = if (target.startsWith("http://")) target.removePrefix("http://").substringBefore('/').substringBefore(':') else null
        if (host != null && host !in HOSTS || host == null && !target.startsWith("/_device/")) {
            log("refused ${line[0]} $target (not a host the stand-in serves)")
            out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".toByteArray())
            return
        }
        pipe(client, input, out, Socket(InetAddress.getLoopbackAddress(), httpPort), head.toByteArray(Charsets.ISO_8859_1))
    }
}

private fun readHead(input: InputStream): String? {
    val b = StringBuilder()
    while (!b.endsWith("\r\n\r\n")) {
        val c = input.read()
        if (c < 0) return null
        b.append(c.toChar())
    }
    return b.toString()
}

private fun pipe(client: Socket, input: InputStream, out: OutputStream, server: Socket, first: ByteArray) {
    server.use {
        val up = Thread {
            runCatching { server.getOutputStream().apply { write(first); flush() }.let { input.copyTo(it) } }
            runCatching { server.shutdownOutput() }
        }.apply { isDaemon = true; start() }
        runCatching { server.getInputStream().copyTo(out) }
        runCatching { client.shutdownOutput() }
        up.join(1000)
    }
}

private fun dispatch(ex: HttpExchange) {
    open.incrementAndGet()
    try {
        val host = (ex.requestHeaders.getFirst("Host") ?: ex.requestURI.host ?: "").substringBefore(':')
        val uri = ex.requestURI
        val query = decodeForm(uri.rawQuery ?: "")
        // A path that starts with "//" (an address with a double slash) reads as an authority: it is the path's first segment.
        val path = if (uri.scheme == null && uri.rawAuthority != null) "//${uri.rawAuthority}${uri.rawPath.orEmpty()}" else uri.rawPath ?: "/"
        val call = Call(ex.requestMethod.uppercase(), host, URLDecoder.decode(path, "UTF-8"), query,
            ex.requestHeaders, ex.requestBody.readAllBytes())
        val reply = if (call.path.startsWith("/_device/") && host !in HOSTS) device(call) else answer(call)
        ex.responseHeaders.set("Content-Type", reply.contentType)
        ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) ex.responseBody.use { it.write(reply.body) }
        if (!call.path.startsWith("/_device/")) {
            log("$call -> ${reply.status}" + if (reply.body.size in 1..300) " ${String(reply.body)}" else " (${reply.body.size} bytes)")
            served.incrementAndGet()
        }
    } catch (e: Throwable) {
        log("error: $e")
        e.printStackTrace()
        runCatching { ex.sendResponseHeaders(500, -1) }
    } finally {
        ex.close()
        open.decrementAndGet()
    }
}

private fun answer(call: Call): Reply {
    if (call.method == "GET" && call.host == MEDIA_HOST && call.path.startsWith("/media/")) {
        val f = File(Store.dir, "media").resolve(call.path.removePrefix("/media/").substringAfterLast('/'))
        return if (f.isFile) Reply(200, f.readBytes(), mediaType(f.name)) else fail(404, "no such media")
    }
    val route = Backend.find(call) ?: run {
        log("no handler: $call ${if (call.body.size in 1..300) String(call.body) else ""}")
        return fail(404, "no such endpoint")
    }
    return synchronized(Store) {
        try { route.handler(call) } finally { Store.save() }
    }
}

/** What the device's stand-in reads: whether the app's calls have settled, and the last OTP sent. */
private fun device(call: Call): Reply = when (call.path) {
    "/_device/status" -> ok("served" to served.get(), "open" to open.get() - 1)
    "/_device/otp" -> Reply(200, (synchronized(Store) { Store.value("lastOtp")?.asString } ?: "").toByteArray(), "text/plain")
    else -> fail(404, "no such path")
}

private fun mediaType(name: String) = when (name.substringAfterLast('.')) {
    "jpg", "jpeg" -> "image/jpeg"
    "png" -> "image/png"
    "gif" -> "image/gif"
    "webp" -> "image/webp"
    "mp4" -> "video/mp4"
    "mp3" -> "audio/mpeg"
    "m4a", "aac" -> "audio/mp4"
    else -> "application/octet-stream"
}
