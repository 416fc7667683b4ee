// Stand-in for the phone the app runs on (Robolectric hosts the app here; this is the phone's part
// and no more). It starts the manifest's launcher under the app's own Application, opens the
// activities and services the app starts, hands results back, keeps the back stack, and runs the
// steps of a file: taps, typing, back, waits, picks for pickers and cameras, pushes, links. After
// each step it prints the screen and saves a PNG of it. It holds no app logic.
//
//   java ... device.Start   (settings: -Ddevice.steps=FILE -Ddevice.out=DIR -Ddevice.backend=HOST:PORT)
package device

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.io.File
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import java.time.Duration
import kotlin.system.exitProcess

/** Runs the phone (JUnit's runner hosts Robolectric); exits non-zero when a step can't be done. */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore().run(Phone::class.java)
        result.failures.forEach { System.err.println("device: " + (it.exception.message ?: it.exception.toString())); if (it.exception.javaClass.name != StepFailed::class.java.name) it.exception.printStackTrace() }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

class StepFailed(message: String) : AssertionError(message)

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi", shadows = [HandoverInstrumentation::class, PhoneImageCapture::class, PhonePendingRecording::class, PhoneRecording::class, PhoneMediaExtractor::class, PhoneAudioTrack::class, PhoneWebView::class])
class Phone {
    /** An activity on the back stack, and the request it answers when it was started for a result. */
    class Entry(val controller: ActivityController<out Activity>, val intent: Intent, val caller: Entry?, val requestCode: Int) {
        val activity: Activity get() = controller.get()
        var resumed = true
    }

    /** A request that left the app (a picker, the camera, a browser), waiting for a pick or a back. */
    class Outside(val intent: Intent, val caller: Entry?, val requestCode: Int)

    private val app: Application = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Entry>()
    private val services = ArrayList<Service>()
    private var outside: Outside? = null
    private val out = File(System.getProperty("device.out") ?: "target/run").apply { mkdirs() }
    private val backend = System.getProperty("device.backend") ?: "127.0.0.1:18443"
    private var toastsSeen = 0
    private var notificationsSeen = 0
    private var permissionsSeen: Any? = null
    private var screenNo = 0
    private val top: Entry? get() = stack.lastOrNull()

    @Test
    fun run() {
        val steps = File(System.getProperty("device.steps") ?: throw StepFailed("no steps file (-Ddevice.steps)")).readLines()
        // Retrofit hands replies to the main thread when it finds it runs on Android's VM, as on a phone.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        System.setProperty("java.vm.name", vm)
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*(info.requestedPermissions ?: emptyArray()))
        installPickers()
        PhoneCamera.install(app)
        PhoneBook.install(app)
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5a1e0c0ffee0d1ce")
        // A phone gives every app its native library folder (SoLoader, which the calls SDK starts, reads it).
        app.applicationInfo.nativeLibraryDir = System.getProperty("java.io.tmpdir")
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val found = app.packageManager.resolveActivity(launcher, 0) ?: throw StepFailed("the manifest has no launcher activity")
        launcher.component = ComponentName(app.packageName, found.activityInfo.name)
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        launch(launcher, null, -1)
        settle()
        screen("start")
        for (raw in steps) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            step(line)
            screen(line)
        }
    }

    /** The phone's own gallery, file picker and camera, so that the app's pickers resolve (answered by `pick`). */
    private fun installPickers() {
        val pm = shadowOf(app.packageManager)
        val picker = ComponentName("com.android.documentsui", "com.android.documentsui.Picker")
        pm.addActivityIfNotPresent(picker)
        for (action in listOf(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT, MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE)) {
            pm.addIntentFilterForActivity(picker, android.content.IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT) })
            pm.addIntentFilterForActivity(picker, android.content.IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("content"); addDataScheme("file") })
            pm.addIntentFilterForActivity(picker, android.content.IntentFilter(action, "*/*").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
    }

    // ---- steps ----

    private fun step(line: String) {
        val verb = line.substringBefore(' ')
        val rest = expand(line.substringAfter(' ', "").trim())
        when (verb) {
            "tap" -> tap(rest)
            "type" -> type(rest)
            "back" -> back()
            "home" -> home()
            "turn" -> turn()
            "wait" -> settle(minMs = ((rest.toDoubleOrNull() ?: 1.0) * 1000).toLong(), maxMs = 60_000)
            "see" -> if (find(rest) == null) fail("\"$rest\" is not on the screen")
            "pick" -> pick(rest.split(' ').filter { it.isNotEmpty() })
            "camera" -> PhoneCamera.answer(rest.split(' ').filter { it.isNotEmpty() })
            "media" -> PhoneMediaFramework.read(app, PhoneMedia.store(rest.split(' ').filter { it.isNotEmpty() }))
            "link" -> tapLink(rest, roots().asReversed().flatMap { all(it) })
            "push" -> push(pairs(rest))
            "open" -> open(rest)
            "done" -> done(rest)
            "notification" -> if (!tapNotification(app, rest)) fail("no notification or button \"$rest\" in the shade")
            "shade" -> shadeLines(app).ifEmpty { listOf("(empty)") }.forEach { println("  shade: $it") }
            "contact" -> PhoneBook.add(rest)
            else -> fail("unknown step \"$verb\"")
        }
        PhoneMediaFramework.readNewMedia(app)
        settle()
    }

    private fun fail(message: String): Nothing {
        screen("failed")
        throw StepFailed(message)
    }

    /** {otp}: the last one-time code the back end's stand-in sent. */
    private fun expand(text: String): String =
        if ("{otp}" in text) text.replace("{otp}", control("otp").ifEmpty { fail("the back end has sent no OTP") }) else text

    /** key=value pairs; a value with spaces in "double" or 'single' quotes (a JSON value in single ones). */
    private fun pairs(text: String): Map<String, String> =
        Regex("""(\w[\w.-]*)=("([^"]*)"|'([^']*)'|\S*)""").findAll(text).associate { m -> m.groupValues[1] to (m.groups[3] ?: m.groups[4] ?: m.groups[2]!!).value }

    private fun tap(target: String) {
        val view = find(target) ?: return tapMenu(target)
        underDialog(target, view, roots())?.let { fail(it) }
        var t: View? = view
        while (t != null && !t.isClickable && t.parent !is AdapterView<*>) t = t.parent as? View
        when {
            t == null -> view.performClick()
            !t.isEnabled -> println("  ($target is disabled: nothing happens)")
            !t.isClickable && t.parent is AdapterView<*> -> (t.parent as AdapterView<*>).let {
                val pos = it.getPositionForView(t)
                it.performItemClick(t, pos, it.getItemIdAtPosition(pos))
            }
            else -> t.performClick()
        }
    }

    /** A row of the popup menu the app shows, while its window is open (a tapped row or back closes it). */
    private fun tapMenu(target: String) {
        val menu = ShadowPopupMenu.getLatestPopupMenu()?.takeIf { it.menuListView != null } ?: fail("no view \"$target\" on the screen")
        val item = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.firstOrNull { it.title?.toString().equals(target, true) }
            ?: fail("no view or menu row \"$target\" on the screen")
        val listener = shadowOf(menu).onMenuItemClickListener
        menu.dismiss()
        listener?.onMenuItemClick(item) ?: menu.menu.performIdentifierAction(item.itemId, 0)
    }

    private fun type(rest: String) {
        val (target, text) = if (rest.startsWith("\"")) rest.substring(1).substringBefore('"') to rest.substringAfter('"').substringAfter('"').trim()
            else rest.substringBefore(' ') to rest.substringAfter(' ', "")
        val view = find(target) ?: fail("no field \"$target\" on the screen")
        underDialog(target, view, roots())?.let { fail(it) }
        val field = view as? EditText ?: (view as? ViewGroup)?.let { g -> all(g).firstOrNull { it is EditText } as? EditText }
            ?: fail("\"$target\" is not a text field")
        field.requestFocus()
        val max = field.filters.filterIsInstance<android.text.InputFilter.LengthFilter>().firstOrNull()?.max ?: Int.MAX_VALUE
        // Typed key by key, as a keyboard does; a full box (of a PIN) hands on to the box with the focus.
        var box = field
        box.setText("")
        for (ch in text) {
            if (box.text.length >= max) {
                val focused = box.rootView.findFocus() as? EditText
                box = focused?.takeIf { it !== box && it.text.length < max }
                    ?: all(box.rootView).filterIsInstance<EditText>().filter { it.isShown }.let { boxes -> boxes.getOrNull(boxes.indexOf(box) + 1) }
                    ?: fail("no box left for \"$ch\" in \"$text\"")
                box.requestFocus()
            }
            box.text.insert(box.selectionEnd.coerceAtLeast(0), ch.toString())
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The keyboard's action key (Done, Search, Go, Send, as the field asks) in the field. */
    private fun done(target: String) {
        val view = find(target) ?: fail("no field \"$target\" on the screen")
        underDialog(target, view, roots())?.let { fail(it) }
        val field = view as? EditText ?: (view as? ViewGroup)?.let { g -> all(g).firstOrNull { it is EditText } as? EditText }
            ?: fail("\"$target\" is not a text field")
        field.requestFocus()
        field.onEditorAction((field.imeOptions and android.view.inputmethod.EditorInfo.IME_MASK_ACTION)
            .takeIf { it != android.view.inputmethod.EditorInfo.IME_ACTION_UNSPECIFIED } ?: android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
    }

    private fun back() {
        // A share sheet or picker of another app is on top: back closes it (a picker answers "cancelled").
        outside?.let { o -> if (o.requestCode >= 0) answer(o, Activity.RESULT_CANCELED, null) else outside = null; return }
        val root = roots().lastOrNull() ?: fail("nothing on the screen")
        val owner = window(root)
        when {
            owner is Activity -> owner.onBackPressed()
            owner is Dialog -> owner.onBackPressed()
            else -> {
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
        }
    }

    /**
     * The home key: the activity on top hears that the user leaves it (onUserLeaveHint); one that entered
     * picture-in-picture there goes on in that window and is told so, as a phone does.
     */
    private fun home() {
        val t = top ?: fail("no app on the screen")
        t.controller.userLeaving()
        if (t.activity.isInPictureInPictureMode) t.activity.onPictureInPictureModeChanged(true, t.activity.resources.configuration)
    }

    /** The user turns the phone: the screen follows the orientation the screen on top asks for (sideways for a landscape one, upright otherwise). */
    private fun turn() {
        val t = top ?: fail("no app on the screen")
        val o = t.activity.requestedOrientation
        val sideways = o == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || o == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
            o == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || o == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        RuntimeEnvironment.setQualifiers(if (sideways) "+land" else "+port")
        t.controller.configurationChange()
    }

    /** Answers the picker or camera the app opened with [files] (copied into the phone's storage). */
    private fun pick(files: List<String>) {
        if (outside?.takeIf { it.requestCode >= 0 } == null && PhoneCamera.waits()) return PhoneCamera.answer(files)
        val o = outside?.takeIf { it.requestCode >= 0 } ?: fail("no picker or camera is open")
        val copies = files.map { path ->
            val src = File(path).takeIf { it.isFile } ?: fail("no file $path")
            File(app.getExternalFilesDir("Pictures"), src.name).also { src.copyTo(it, overwrite = true) }
        }
        val output = o.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        val data = Intent()
        if (output != null) {
            app.contentResolver.openOutputStream(output)!!.use { s -> copies.first().inputStream().use { it.copyTo(s) } }
            data.data = output
        } else {
            data.data = Uri.fromFile(copies.first())
            if (copies.size > 1) {
                val clip = android.content.ClipData.newRawUri("picked", Uri.fromFile(copies[0]))
                copies.drop(1).forEach { clip.addItem(android.content.ClipData.Item(Uri.fromFile(it))) }
                data.clipData = clip
            }
        }
        answer(o, Activity.RESULT_OK, data)
    }

    private fun answer(o: Outside, code: Int, data: Intent?) {
        outside = null
        val caller = o.caller?.takeIf { it in stack } ?: return
        shadowOf(caller.activity).receiveResult(o.intent, code, data)
    }

    /** A push message, delivered as Firebase does: to the service that handles MESSAGING_EVENT. */
    private fun push(data: Map<String, String>) {
        val found = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .firstOrNull() ?: fail("the manifest has no Firebase messaging service")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(found.serviceInfo.name) as Class<out FirebaseMessagingService>
        Robolectric.buildService(cls).create().get().onMessageReceived(RemoteMessage(data))
    }

    /**
     * Taps the notification whose title or text holds [rest] (the latest such), or with "TEXT / ACTION"
     * its action button; a tapped auto-cancel notification leaves the shade, as on a phone.
     */
    /** Opens an exported activity (with extras) or a link, as another app would. */
    private fun open(rest: String) {
        val what = rest.substringBefore(' ')
        val intent = if (what.contains("://")) Intent(Intent.ACTION_VIEW, Uri.parse(what)) else Intent().setClassName(app.packageName, what)
        pairs(rest.substringAfter(' ', "")).forEach { (k, v) -> intent.putExtra(k, v) }
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: fail("nothing in the app opens $what")
        if (!info.exported) fail("$what is not exported: another app can't open it")
        intent.component = ComponentName(info.packageName, info.name)
        launch(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, -1)
    }

    // ---- the back stack ----

    private fun launch(intent: Intent, caller: Entry?, requestCode: Int) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val flags = intent.flags
        val info = app.packageManager.getActivityInfo(intent.component!!, 0)
        val same = stack.lastOrNull { it.activity.javaClass == cls }
        if (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList().forEach { it.activity.finish() }
        else if (same != null && (flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || info.launchMode == 2 || info.launchMode == 3)) {
            stack.subList(stack.indexOf(same) + 1, stack.size).toList().forEach { it.activity.finish() }
            if (flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || info.launchMode != 0) {
                reap()
                same.controller.newIntent(intent)
                return
            }
            same.activity.finish()
        } else if (same != null && same === top && (flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || info.launchMode == 1)) {
            same.controller.newIntent(intent)
            return
        }
        val below = top
        if (below != null && below.resumed) { below.controller.pause(); below.resumed = false }
        val c = Robolectric.buildActivity(cls, intent).setup()
        below?.let { runCatching { it.controller.saveInstanceState(Bundle()).stop() } }
        stack += Entry(c, intent, caller, requestCode)
        reap()
    }

    /** Destroys the activities that finished, hands their results back and resumes the new top. */
    private fun reap(): Boolean {
        var changed = false
        for (e in stack.toList().asReversed()) {
            if (!e.activity.isFinishing && !e.activity.isDestroyed) continue
            stack.remove(e)
            runCatching { if (e.resumed) e.controller.pause() }
            runCatching { e.controller.stop() }
            runCatching { e.controller.destroy() }
            e.resumed = false
            val caller = e.caller
            if (e.requestCode >= 0 && caller != null && caller in stack) {
                val s: ShadowActivity = shadowOf(e.activity)
                shadowOf(caller.activity).receiveResult(e.intent, s.resultCode, s.resultIntent)
            }
            changed = true
        }
        top?.let { t ->
            if (!t.resumed) {
                t.controller.restart()
                t.controller.resume()
                t.resumed = true
                changed = true
            }
        }
        return changed
    }

    /** The activities and services the app started since the last look; false when there were none. */
    private fun takeStarted(): Boolean {
        var changed = false
        val inst = Shadow.extract<Any>(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation())
        val next = ShadowInstrumentation::class.java.getDeclaredMethod("getNextStartedActivityForResult").apply { isAccessible = true }
        // Robolectric hands the newest start first; the app's starts since the last look go in the order it made them.
        val starts = generateSequence { next.invoke(inst) as ShadowActivity.IntentForResult? }.toList().asReversed()
        val caller = top
        for (started in starts) {
            val intent = started.intent
            val info = if (intent.component != null) null else app.packageManager.resolveActivity(intent, 0)?.activityInfo
            if (info != null && info.packageName == app.packageName) intent.component = ComponentName(info.packageName, info.name)
            if (intent.component?.packageName == app.packageName) launch(intent, caller, started.requestCode)
            else {
                println("  (outside the app: ${describe(intent)}${if (started.requestCode >= 0) "; waiting for a pick or back" else ""})")
                outside = Outside(intent, caller, started.requestCode)
            }
            changed = true
        }
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val cls = intent.component?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(cls) as Class<out Service>, intent).create().get()
            service.onStartCommand(intent, 0, services.size + 1)
            services += service
            changed = true
        }
        val asked = top?.let { shadowOf(it.activity).lastRequestedPermission }
        if (asked != null && asked !== permissionsSeen) {
            permissionsSeen = asked
            top!!.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            changed = true
        }
        return changed
    }

    private fun describe(intent: Intent) = listOfNotNull(intent.action, intent.dataString, intent.type).joinToString(" ")

    // ---- time ----

    /**
     * Runs the main looper, with its clock in step with real time, until the app and the back end
     * have been quiet for a while (at least [minMs], at most [maxMs]).
     */
    private fun settle(minMs: Long = 300, maxMs: Long = 20_000) {
        val looper = shadowOf(Looper.getMainLooper())
        val start = System.currentTimeMillis()
        var quietSince = start
        var lastServed = -1L
        while (true) {
            looper.idle()
            PhoneDownloads.complete(app)
            val moved = takeStarted() or reap()
            Thread.sleep(40)
            looper.idleFor(Duration.ofMillis(40))
            val status = control("status")
            val served = Regex("\"served\":(\\d+)").find(status)?.groupValues?.get(1)?.toLong() ?: 0
            val open = Regex("\"open\":(\\d+)").find(status)?.groupValues?.get(1)?.toInt() ?: 0
            val t = System.currentTimeMillis()
            if (moved || served != lastServed || open > 0) quietSince = t
            lastServed = served
            if (t - start >= minMs && t - quietSince >= 800 || t - start >= maxMs) break
        }
    }

    /** Reads the back end's stand-in directly (no proxy): "status" or "otp". */
    private fun control(what: String): String = runCatching {
        val c = URL("http://$backend/_device/$what").openConnection(Proxy.NO_PROXY) as HttpURLConnection
        c.connectTimeout = 2000
        c.readTimeout = 5000
        c.inputStream.use { String(it.readBytes()) }
    }.getOrDefault("")

    // ---- what is on the screen ----

    /** The windows shown: the top activity's, then its dialogs and popups. */
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val wm = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = (global.getDeclaredField("mViews").apply { isAccessible = true }.get(wm) as List<View>).toList()
        val topActivity = top?.activity
        val shown = views.filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }
        // A window of an activity that is no longer on top (or has gone) isn't on the screen.
        val mine = shown.filter { activityOf(it.context).let { a -> a == null || a === topActivity } && window(it).let { w -> w !is Activity || w === topActivity } }
        return mine.sortedBy { if (window(it) is Activity) 0 else 1 }
    }

    private fun activityOf(c: Context?): Activity? {
        var x = c
        while (x is ContextWrapper) { if (x is Activity) return x; x = x.baseContext }
        return null
    }

    /** The Activity or Dialog whose window [root] is (null for a popup). */
    private fun window(root: View): Any? = stack.map { it.activity }.firstOrNull { it.window?.peekDecorView() === root }
        ?: ShadowDialog.getShownDialogs().firstOrNull { it.window?.peekDecorView() === root }

    /** As a finger finds it: shown, of a size, and (some of it) inside the screen. */
    private fun onScreen(v: View) = v.isShown && v.width > 0 && v.height > 0 && v.getGlobalVisibleRect(android.graphics.Rect())

    private fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    private fun idName(v: View): String? = if (v.id == View.NO_ID || v.id < 0x01000000) null else runCatching {
        val pkg = v.resources.getResourcePackageName(v.id)
        (if (pkg == "android") "android:id/" else "@id/") + v.resources.getResourceEntryName(v.id)
    }.getOrNull()

    /**
     * A view on the screen with this id ("@id/name") or text (exact, then ignoring case, then a
     * hint); topmost window first. A view further down a scrolling list is scrolled to, as a user would.
     */
    private fun find(target: String): View? {
        Regex("(.+) #(\\d+)").matchEntire(target.trim())?.let { return nth(it.groupValues[1], it.groupValues[2].toInt()) }
        val t = target.trim().removeSurrounding("\"")
        fun text(v: View) = (v as? TextView)?.text?.toString()?.trim() ?: v.contentDescription?.toString()?.trim()
        val matches: List<(View) -> Boolean> = if (t.startsWith("@id/") || t.startsWith("android:id/")) listOf { v -> idName(v) == t }
            else listOf({ v -> text(v) == t }, { v -> text(v).equals(t, true) }, { v -> (v as? TextView)?.hint?.toString()?.trim().equals(t, true) })
        return swiping {
            val views = roots().asReversed().flatMap { all(it) }.filter { it.isShown }
            matches.firstNotNullOfOrNull { m ->
                views.firstOrNull { m(it) && onScreen(it) }
                    ?: views.firstOrNull { m(it) && it.requestRectangleOnScreen(android.graphics.Rect(0, 0, it.width, it.height), true).let { _ -> onScreen(it) } }
            }
        }
    }

    /**
     * "TARGET #N": the Nth view (in screen order) with that id or text, where rows repeat them; scrolled to.
     * A row that a swipe lays out comes after those seen before, and a row seen again counts once.
     */
    private fun nth(target: String, n: Int): View? {
        val t = target.trim().removeSurrounding("\"")
        val seen = LinkedHashSet<Any>()
        return swiping {
            val views = roots().asReversed().flatMap { all(it) }.filter { it.isShown && (idName(it) == t || (it as? TextView)?.text?.toString()?.trim() == t) }
            views.forEach { seen += place(it) }
            val nth = seen.elementAtOrNull(n - 1)
            views.firstOrNull { place(it) == nth }?.also { it.requestRectangleOnScreen(android.graphics.Rect(0, 0, it.width, it.height), true) }?.takeIf { onScreen(it) }
        }
    }

    /** Where [v] stands for good: the row of its list (the list and the row's position) and its place in the row, or [v] itself. */
    private fun place(v: View): Any {
        var row = v
        while (true) {
            val list = row.parent as? View ?: return v
            val position = when (list) {
                is RecyclerView -> list.getChildAdapterPosition(row)
                is AdapterView<*> -> list.getPositionForView(row)
                else -> null
            }
            if (position != null) return if (position < 0) v else Triple(list, position, all(row).indexOf(v))
            row = list
        }
    }

    /**
     * What [look] finds; until it finds something, a finger swipes a shown list (RecyclerView, ListView,
     * ScrollView) down by most of its height, so that its next rows are laid out, and looks again; a
     * list at its end is left, and a list under a modal dialog or a shown popup menu is not touched.
     */
    private fun <T> swiping(look: () -> T?): T? {
        repeat(60) {
            look()?.let { return it }
            if (ShadowPopupMenu.getLatestPopupMenu()?.menuListView != null) return null
            val shown = roots()
            val list = shown.asReversed().flatMap { all(it) }.firstOrNull {
                (it is RecyclerView || it is AbsListView || it is ScrollView || it is NestedScrollView) && onScreen(it) && it.canScrollVertically(1) && underDialog("", it, shown) == null
            } ?: return null
            val by = list.height * 3 / 4
            if (list is AbsListView) list.scrollListBy(by) else list.scrollBy(0, by)
            Thread.sleep(16)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        return look()
    }

    /** Prints the screen and saves it as PNG: the activity, its views' texts and ids, dialogs, toasts, snackbars. */
    private fun screen(step: String) {
        screenNo++
        val b = StringBuilder("== ${screenNo - 1}. $step ==\n")
        b.append("activity: ${top?.activity?.javaClass?.name ?: "(none)"}\n")
        outside?.let { b.append("outside the app: ${describe(it.intent)}\n") }
        for (root in roots()) {
            val w = window(root)
            if (w !is Activity) b.append(if (w is Dialog) "dialog: ${w.javaClass.simpleName}\n" else "popup:\n")
            for (v in all(root)) {
                if (!onScreen(v)) continue
                if (v.javaClass.name.contains("SnackbarContentLayout")) b.append("  snackbar:\n")
                val id = idName(v)
                val text = (v as? TextView)?.text?.toString()?.replace("\n", " ")?.trim()
                val line = when {
                    v is EditText -> "[${text ?: ""}]" + (v.hint?.let { " hint \"$it\"" } ?: "")
                    v is WebView -> "web page ${shadowOf(v).lastLoadedUrl}"
                    !text.isNullOrEmpty() -> "\"$text\"" + if (v is android.widget.CompoundButton) if (v.isChecked) " (on)" else " (off)" else ""
                    id != null && v.isClickable -> "(${v.javaClass.simpleName})"
                    else -> null
                } ?: continue
                b.append("  ").append(id?.let { "$it " } ?: "").append(line).append(if (!v.isEnabled) " (disabled)" else "").append('\n')
            }
        }
        val toasts = shadowOf(app).shownToasts
        toasts.drop(toastsSeen).forEach { b.append("toast: \"${toastText(it)}\"\n") }
        toastsSeen = toasts.size
        val notes = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        notes.drop(notificationsSeen).forEach { n ->
            b.append(if (channelShown(app, n)) "notification: " else "notification not shown (no channel \"${n.channelId}\"): ")
                .append("\"${n.extras.getCharSequence("android.title") ?: ""}\" \"${n.extras.getCharSequence("android.text") ?: ""}\"\n")
        }
        notificationsSeen = notes.size
        print(b)
        File(out, "screens.txt").appendText(b.toString())
        png(File(out, "%02d.png".format(screenNo - 1)))
    }

    private fun toastText(t: Toast): String = runCatching {
        val s = Shadow.extract<Any>(t)
        s.javaClass.getDeclaredField("text").apply { isAccessible = true }.get(s) as String?
    }.getOrNull() ?: t.view?.let { v -> all(v).mapNotNull { (it as? TextView)?.text }.joinToString(" ") } ?: ""

    private fun png(file: File) = runCatching {
        val shown = roots()
        val first = shown.firstOrNull() ?: return@runCatching
        val w = app.resources.displayMetrics.widthPixels
        val h = app.resources.displayMetrics.heightPixels
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (root in shown) {
            if (root !== first) canvas.drawColor(0x66000000)
            canvas.save()
            val gravityBottom = ((root.layoutParams as? android.view.WindowManager.LayoutParams)?.gravity ?: 0) and android.view.Gravity.BOTTOM == android.view.Gravity.BOTTOM
            canvas.translate(((w - root.width) / 2).toFloat().coerceAtLeast(0f),
                (if (gravityBottom) h - root.height else (h - root.height) / 2).toFloat().coerceAtLeast(0f))
            root.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.onFailure { println("  (no PNG: $it)") }
}

/**
 * The phone's WebView fills the place its parent lays out for it, as on a phone (the browser engine
 * sets the view's frame as any view's; Robolectric's engine set none, so the view had no size). It
 * draws no page: the screen shows the URL it loaded.
 */
@Implements(WebView::class)
class PhoneWebView : ShadowWebView() {
    @RealObject private lateinit var view: WebView

    @ForType(View::class)
    interface Frame { @Direct fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean }

    @Implementation
    protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean = reflector(Frame::class.java, view).setFrame(left, top, right, bottom)
}
