/*
 * Runs the YouTube broadcast-destination screens against a stub SettingsEndPoint. Each activity's
 * SettingsViewModel gets, by reflection, a lazy holder whose endpoint uses an OkHttp interceptor.
 * That interceptor records each request and answers GETs with the linked body and DELETEs with
 * removeCode. awaitReplies drains the view model's coroutines and the main looper, so assertions
 * see the finished UI. The tests follow the list fetch, removal through a row's options button,
 * adding through the add screen and Google sign-in, and the refusal paths; requests keeps every
 * call in order across screens.
 */
package com.jalrivan.app.settings.broadcast

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsEndpointHolder
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.jalrivan.app.R
import com.jalrivan.app.settings.SettingsEndPoint
import com.jalrivan.app.settings.viewmodel.SettingsViewModel
import com.jalrivan.app.utils.PrefsHelper
import kotlinx.coroutines.job
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Job 103: broadcast to YouTube: the linked Google account is listed and removed; adding one goes through Google sign-in to the link request. */
@RunWith(RobolectricTestRunner::class)
class BroadcastDestinationListActivityTest {
    /**
     * Shared by every activity in one test; its order is the order the interceptor saw the calls,
     * which the index-based assertions rely on.
     */
    private val requests = ArrayList<Request>()
    /**
     * Body returned for each GET; a test may replace it before starting the list to begin with no
     * linked account.
     */
    private var linked = """{"code":200,"data":[{"google":{"username":"Asha Tube","profile_url":null}}]}"""
    /**
     * HTTP code returned for DELETE; 500 makes removal fail.
     */
    private var removeCode = 200

    @Before
    fun token() = PrefsHelper.putString("ACCESS_TOKEN", "tok")

    /** The settings endpoint the view model builds lazily, answered here instead of the network. */
    private fun endpoint(): SettingsEndPoint {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // synchronized because OkHttp may run the interceptor on its dispatcher threads while
            // the test thread reads the list.
            synchronized(requests) { requests.add(request) }
            val body = if (request.method == "GET") linked else """{"code":200,"message":"ok"}"""
            // Only DELETE uses removeCode; a 500 carries the "Server Error" message, which the
            // refusal test expects as the toast.
            val code = if (request.method == "DELETE") removeCode else 200
            okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message(if (code == 200) "OK" else "Server Error")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        // The host is never contacted: the interceptor returns a response without calling proceed.
        return Retrofit.Builder().baseUrl("https://useronboarding.service.example/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(SettingsEndPoint::class.java)
    }

    /**
     * The view model is fetched from the activity before setup, so its lazy fields are replaced
     * before onCreate triggers the first request.
     */
    private fun <A : Activity> start(cls: Class<A>, intent: Intent): A {
        val controller = Robolectric.buildActivity(cls, intent)
        val viewModel = ViewModelProvider(controller.get() as androidx.activity.ComponentActivity)[SettingsViewModel::class.java]
        val holder = SettingsEndpointHolder()
        // Reflection sets the private lazy fields to values already initialised, so the view model
        // uses the stub endpoint instead of building its own.
        SettingsEndpointHolder::class.java.getDeclaredField("settingsEndpoint").apply { isAccessible = true }.set(holder, lazyOf(endpoint()))
        SettingsViewModel::class.java.getDeclaredField("serviceLazy").apply { isAccessible = true }.set(viewModel, lazyOf(holder))
        return controller.setup().get()
    }

    /** Waits for the view model's requests, letting their main-thread replies run. */
    private fun awaitReplies(viewModel: SettingsViewModel) {
        // Only the jobs already started when this is called are waited on.
        val jobs = viewModel.viewModelScope.coroutineContext.job.children.toList()
        // The loop gives up after ten seconds instead of hanging the test.
        val end = System.currentTimeMillis() + 10_000
        // Idling inside the loop lets coroutines that resume on the main thread move forward.
        while (jobs.any { !it.isCompleted } && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        // One more idle runs any UI updates posted by the last job.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Writes the request body into an okio Buffer so it can be compared as JSON text.
     */
    private fun bodyText(request: Request) = Buffer().also { request.body!!.writeTo(it) }.readUtf8()

    private fun listIntent() = Intent(RuntimeEnvironment.getApplication(), BroadcastDestinationListActivity::class.java)

    @Test
    fun linkedAccountIsListedAndRemoved() {
        val activity = start(BroadcastDestinationListActivity::class.java, listIntent())
        awaitReplies(activity.settingsViewModel)
        // The first request is the list fetch made during setup.
        assertEquals("GET", requests[0].method)
        assertEquals("/user/setting/get-social-accounts/", requests[0].url.encodedPath)
        assertEquals("Bearer tok", requests[0].header("Authorization"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llUserList).visibility)
        assertTrue(activity.isYouTubeLinked)
        val list = activity.findViewById<RecyclerView>(R.id.rvBroadCastDestination)
        // measure(0, 0) passes UNSPECIFIED specs; the layout then gives the RecyclerView room to
        // attach its rows.
        list.measure(0, 0); list.layout(0, 0, 900, 1600)
        val row = list.getChildAt(0)
        assertEquals("Asha Tube", row.findViewById<TextView>(R.id.tvUserName).text.toString())

        // The options click sends the removal directly, with no dialog to confirm first.
        row.findViewById<View>(R.id.ivOptions).performClick()
        awaitReplies(activity.settingsViewModel)
        assertEquals("DELETE", requests[1].method)
        assertEquals("/user/tokens", requests[1].url.encodedPath)
        // The removal names the platform in the DELETE body.
        assertEquals("""{"platform":"Google"}""", bodyText(requests[1]))
        assertEquals(0, activity.items.size)
        // With the list empty, the no-destination text shows and the linked flag is cleared.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvNoBroadcastDestination).visibility)
        assertEquals(false, activity.isYouTubeLinked)
    }

    @Test
    fun addingYouTubeSignsInAndLinksTheAccount() {
        // An empty data array makes the list start with no rows.
        linked = """{"code":200,"data":[]}"""
        val list = start(BroadcastDestinationListActivity::class.java, listIntent())
        awaitReplies(list.settingsViewModel)
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.tvNoBroadcastDestination).visibility)

        // The buttons a user taps hold their words.
        assertEquals("Add destination", list.findViewById<TextView>(R.id.btnAddDestination).text.toString())
        list.findViewById<View>(R.id.btnAddDestination).performClick()
        // The add screen is started for a result, because the list fetches again when it returns
        // RESULT_OK.
        val addIntent = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals(BroadcastAddDestinationActivity::class.java.name, addIntent.component!!.className)
        // The default of true shows that false is actually sent, not just absent.
        assertEquals(false, addIntent.getBooleanExtra("isYouTubeLinked", true))

        // The add screen gets its own view model, wired through start with a fresh stub endpoint.
        val add = start(BroadcastAddDestinationActivity::class.java, addIntent)
        assertEquals("YouTube", add.findViewById<TextView>(R.id.btnYouTube).text.toString())
        add.findViewById<View>(R.id.btnYouTube).performClick()
        val signIn = shadowOf(add).nextStartedActivityForResult.intent
        // The YouTube button starts Google's sign-in hub activity for a result.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.component!!.className)

        // Google sign-in's reply as its activity hands it back: the account with its server auth code.
        val account = GoogleSignInAccount.zab("""{"id":"g1","email":"asha@example.com","serverAuthCode":"code-1","expirationTime":9999999999,"obfuscatedIdentifier":"o1","grantedScopes":[]}""")
        // The account is delivered under the googleSignInAccount extra that the sign-in result is
        // read from.
        shadowOf(add).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        awaitReplies(add.settingsViewModel)
        val link = requests.last()
        assertEquals("POST", link.method)
        assertEquals("/user/tokens", link.url.encodedPath)
        assertEquals("""{"code":"code-1","platform":"Google"}""", bodyText(link))
        assertTrue(add.isFinishing)
        // After linking, the add screen finishes with RESULT_OK for the list.
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)

        // Back on the list, the destinations are fetched again.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, Intent())
        awaitReplies(list.settingsViewModel)
        // Two GETs: the fetch at setup and the one after the add result.
        assertEquals(2, requests.count { it.method == "GET" })
    }

    @Test
    fun refusedRemovalKeepsTheAccountAndASecondLinkIsRefused() {
        removeCode = 500
        val activity = start(BroadcastDestinationListActivity::class.java, listIntent())
        awaitReplies(activity.settingsViewModel)
        val list = activity.findViewById<RecyclerView>(R.id.rvBroadCastDestination)
        list.measure(0, 0); list.layout(0, 0, 900, 1600)
        list.getChildAt(0).findViewById<View>(R.id.ivOptions).performClick()
        awaitReplies(activity.settingsViewModel)
        // The toast shows the HTTP message of the 500 reply.
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast())
        // After the failed removal the row stays and the linked flag stays set.
        assertEquals(1, activity.items.size)
        assertTrue(activity.isYouTubeLinked)

        activity.findViewById<View>(R.id.btnAddDestination).performClick()
        val addIntent = shadowOf(activity).nextStartedActivityForResult.intent
        // The list still tells the add screen that YouTube is linked.
        assertEquals(true, addIntent.getBooleanExtra("isYouTubeLinked", false))
        val add = start(BroadcastAddDestinationActivity::class.java, addIntent)
        add.findViewById<View>(R.id.btnYouTube).performClick()
        // With an account already linked, the YouTube button shows the already_added toast and
        // starts no sign-in.
        assertEquals(add.getString(R.string.already_added), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(add).nextStartedActivityForResult)
    }
}
