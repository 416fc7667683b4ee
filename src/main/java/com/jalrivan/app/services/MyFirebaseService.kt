/*
 * Turns incoming FCM data messages into system notifications whose taps and buttons open
 * activities or send broadcasts to ConnectivityReceiver. onMessageReceived hands MoEngage pushes
 * to MoEngage. A payload with an alert key is parsed into a BeldeTro message and shown by
 * showMessageNotification. Any other payload goes to showNotificationFromPayload, which picks a
 * target intent by request_type. The currentCall and isCallNotification fields carry state from
 * onMessageReceived into showMessageNotification, createCallIntent and createCallbackIntent, so
 * they must be set before those run, while pendingNotification and notificationId are rewritten
 * for each app payload.
 */
package com.jalrivan.app.services

import androidx.core.content.ContextCompat
import timber.log.Timber
import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build


import com.appsflyer.AppsFlyerLib
import com.beldetro.pro.core.Call
import com.beldetro.pro.helpers.BeldeTroHelper
import com.beldetro.pro.models.BaseMessage
import com.beldetro.pro.models.Group
import com.beldetro.pro.models.MediaMessage
import com.beldetro.pro.models.User
import com.beldetro.pro.uikit.ui_components.calls.call_manager.BeldeTroCallActivity
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity
import com.beldetro.pro.uikit.ui_resources.utils.Utils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.helper.ConnectivityReceiver
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.views.notification.NotificationNew
import com.jalrivan.app.utils.PrefsHelper
import com.moengage.firebase.MoEFireBaseHelper
import com.moengage.pushbase.MoEPushHelper

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Routes FCM messages three ways: MoEngage pushes, BeldeTro payloads that carry "alert", and app
 * payloads nested under "data".
 */
class MyFirebaseService : FirebaseMessagingService() {
    /**
     * This is kept as a field and is cleared at the start of each app payload.
     */
    private var pendingNotification: NotificationCompat.Builder? = null
    /**
     * Last call parsed from an alert payload; it is only replaced when a new payload holds a Call,
     * so createCallIntent and createCallbackIntent read whichever call arrived most recently.
     */
    var currentCall: Call? = null
    /**
     * Set by onMessageReceived before each showMessageNotification call: true only when the
     * message is a Call and its alert is one of the four incoming or missed call texts, which
     * sends the notification down the call branch with fixed id 5.
     */
    var isCallNotification = false
    /**
     * Time-derived id shared by the posted notification and the PendingIntent request codes made
     * for one app payload, except the SEEK-INVITATION tap intent with a user_id, which uses 0.
     */
    private var notificationId = 0
    /**
     * Request code for the Answers and Callback PendingIntents; Decline uses 1 instead, since
     * extras do not count when the system compares intents and a shared code would make the two
     * buttons one PendingIntent.
     */
    private val callRequestCode = 12
    /**
     * Tells in-process receivers listening for UPDATE_COUNT_TAB which request type arrived;
     * LocalBroadcastManager delivers only inside this app process.
     */
    private fun sendUpdateCountBroadcast(requestType: String) {
        val broadcastManager = LocalBroadcastManager.getInstance(baseContext)
        val countIntent = Intent("UPDATE_COUNT_TAB")
        countIntent.putExtra("request_type", requestType)
        broadcastManager.sendBroadcast(countIntent)
    }

    /**
     * Builds the target for an incoming-call button; clickstate is the button label, Answers or
     * Decline, and always goes out as the notification extra. With debugEnabled off it routes
     * through DashboardActivity with Click_State and call extras, otherwise it opens
     * BeldeTroCallActivity with the call type as action and incoming as MIME type. Sender and
     * session come from currentCall, so each of those extras is null if no call is stored.
     */
    private fun createCallIntent(clickstate: String): Intent {
        val intent: Intent
        if (!JalrivanApplication.debugEnabled) {
            intent = Intent(applicationContext, DashboardActivity::class.java)
            intent.putExtra("Yapp_Notification", true)
            intent.putExtra("Click_State", clickstate)
            intent.putExtra("In_Out_Call", "incoming")
            intent.putExtra("Call_Type", currentCall?.type)
        } else {
            intent = Intent(applicationContext, BeldeTroCallActivity::class.java)
            intent.action = currentCall?.type
            intent.type = "incoming"
        }
        // NEW_TASK is needed because the activity is started from a service rather than an
        // activity context; MULTIPLE_TASK with it starts a further task instead of bringing an
        // existing one forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        intent.putExtra("notification", clickstate)
        intent.putExtra("name", currentCall?.sender?.name)
        intent.putExtra("uid", currentCall?.sender?.uid)
        intent.putExtra("sessionId", currentCall?.sessionId)
        intent.putExtra("is_default_call", true)
        return intent
    }

    /**
     * Shared base for the plain app notifications: default channel, app icon, default notification
     * sound, dismissed on tap, and the given PendingIntent as tap target.
     */
    private fun buildNotification(title: String?, message: String?, resultPendingIntent: PendingIntent): NotificationCompat.Builder {
        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationbuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
        notificationbuilder.setSmallIcon(R.drawable.ic_app_logo)
        notificationbuilder.setContentTitle(title)
        notificationbuilder.setContentText(message)
        notificationbuilder.setAutoCancel(true)
        notificationbuilder.setSound(defaultSoundUri)
        notificationbuilder.setContentIntent(resultPendingIntent)
        return notificationbuilder
    }


    /**
     * Parses one app payload, sends the bell-count broadcast, picks a target by request_type and
     * posts at most one notification. The two when blocks and the following ifs are checked in
     * turn, and each match overwrites pendingNotification. A type that matches nothing leaves it
     * null, so only the broadcast happens. The when cases compare exactly, SEEK-INVITATION
     * compares exactly too, while DELETE-RT, REMINDER and RECORDING-REMINDER ignore case.
     */
    private fun showNotificationFromPayload(payload: String, title: String) {
        @SuppressLint("SimpleDateFormat") val dateFormat: SimpleDateFormat = SimpleDateFormat("ddHHmmss", Locale.US)
        val date = Date()
        // Day, hour, minute and second become the id: on the 7th at 14:05:09 the text 07140509
        // gives 7140509, and the largest, 31235959, still fits in an Int. Two payloads within the
        // same second get the same id, so the later notification replaces the earlier one.
        notificationId = dateFormat.format(date).toInt()
        // Done so a type that matches no branch below cannot post the builder left over from the
        // previous payload.
        pendingNotification = null

        val payloadObject = JSONObject(payload)
        val broadcastManager = LocalBroadcastManager.getInstance(baseContext)
        val bellIntent = Intent("UPDATE_BELL_COUNT")
        broadcastManager.sendBroadcast(bellIntent)
        var resultPendingIntent: PendingIntent? = null

        // getString throws when request_type is missing; the exception reaches the catch in
        // onMessageReceived after the bell broadcast has already gone out, and nothing is posted.
        // message falls back to an empty string.
        val requestType = payloadObject.getString("request_type")
        var message = payloadObject.optString("message")
        // Null when the key is absent; the category check below then still passes, because a null
        // receiver is not equal to the text null.
        val confirmationToken = if (payloadObject.has("confirmation_token")) payloadObject.getString("confirmation_token") else null

        when (requestType) {
            "FOLLOW", "REGISTER_REQUEST" -> {
                sendUpdateCountBroadcast(requestType)
                var notificationIntent: Intent? = null
                notificationIntent = Intent(this, NotificationNew::class.java)
                notificationIntent.action = "OPEN_NETWORK"
                notificationIntent.putExtra("notification_body", payload)
                notificationIntent.putExtra("notification_type", "network")
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // FLAG_IMMUTABLE with notificationId as request code gives each network
                // notification its own PendingIntent carrying this payload.
                resultPendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
                pendingNotification = buildNotification(title, message, resultPendingIntent)
            }
            "TOWNHALL_INTERACTION" -> {
                sendUpdateCountBroadcast(requestType)
                val notificationIntent = Intent(this, NotificationNew::class.java)
                notificationIntent.action = "OPEN_INTERACTION"
                notificationIntent.putExtra("notification_body", payload)
                notificationIntent.putExtra("notification_type", "interaction")
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                Timber.d("Notification: $notificationId")
                resultPendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
                pendingNotification = buildNotification(title, message, resultPendingIntent)
            }
        }

        // A separate when, checked even after the first one ran; the two type sets are disjoint,
        // so at most one of the two blocks matches.
        when (requestType) {
            "ACCEPT_REQUEST", "CREATE_RT", "MESSAGING" -> {
                sendUpdateCountBroadcast(requestType)
                val notificationIntent: Intent?
                notificationIntent = Intent(this, NotificationNew::class.java)
                notificationIntent.action = "OPEN_ROUNDTABLE"
                notificationIntent.putExtra("notification_type", "Roundtable")
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                // Unlike the network and interaction intents, this one carries no payload, so the
                // opened screen receives only the Roundtable type.
                resultPendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                // ACCEPT and REJECT buttons are added only when the payload has a category and
                // confirmation_token is not the text null, compared case-sensitively. A JSON null
                // token reads back as that text through getString and so hides the buttons, while
                // a missing token leaves confirmationToken null and keeps them.
                if (payloadObject.has("category") && !confirmationToken.equals("null", false)) {
                    val acceptIntent = Intent(this, ConnectivityReceiver::class.java)
                    acceptIntent.action = "ACCEPT"
                    acceptIntent.putExtra("NOTIFICATIONID", notificationId)
                    acceptIntent.putExtra("messageBody", payload)
                    acceptIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // The notification id as request code gives each notification its own
                    // ACCEPT and REJECT PendingIntent, and the actions keep those two apart.
                    val acceptPendingIntent = PendingIntent.getBroadcast(this, notificationId, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                    val rejectIntent = Intent(this, ConnectivityReceiver::class.java)
                    rejectIntent.action = "REJECT"
                    rejectIntent.putExtra("NOTIFICATIONID", notificationId)
                    rejectIntent.putExtra("messageBody", payload)
                    rejectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    val rejectPendingIntent = PendingIntent.getBroadcast(this, notificationId, rejectIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)


                    // The action variant repeats the buildNotification setup by hand so the two
                    // buttons can be added; each button sends the payload and notification id to
                    // ConnectivityReceiver.
                    val channelId = getString(R.string.default_notification_channel_id)
                    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                    val actionNotificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
                    actionNotificationBuilder.setSmallIcon(R.drawable.ic_app_logo)
                    actionNotificationBuilder.setContentTitle(title)
                    actionNotificationBuilder.setContentText(message)
                    actionNotificationBuilder.setAutoCancel(true)
                    actionNotificationBuilder.setSound(defaultSoundUri)
                    actionNotificationBuilder.addAction(R.drawable.roundable_bg, "ACCEPT", acceptPendingIntent)
                    actionNotificationBuilder.addAction(R.drawable.roundable_bg, "REJECT", rejectPendingIntent)
                    actionNotificationBuilder.setContentIntent(resultPendingIntent)
                    pendingNotification = actionNotificationBuilder
                } else {
                    // Without a category, or with a text-null token, the plain notification opens
                    // the same round-table screen without buttons.
                    pendingNotification = buildNotification(title, message, resultPendingIntent)
                }

            }
        }

        //----For deleted RT
        if (requestType.equals("DELETE-RT", ignoreCase = true)) {
            // Deleted round tables lead to the round-table listing on the dashboard; NEW_TASK here
            // takes the place of the CLEAR_TOP used by the NotificationNew branches.
            val notificationIntent = Intent(this, DashboardActivity::class.java)
            notificationIntent.action = "OPEN_ROUNDTABLE"
            notificationIntent.putExtra("notification_type", "Roundtable_Listing")
            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            resultPendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
            pendingNotification = buildNotification(title, message, resultPendingIntent)
        }

        //----For Reminder Notifications
        if (requestType.equals("REMINDER", ignoreCase = true)) {
            // Reminders carry no target data, so the tap just opens the dashboard.
            val notificationIntent: Intent?
            notificationIntent = Intent(this, DashboardActivity::class.java)
            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            resultPendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
            pendingNotification = buildNotification(title, message, resultPendingIntent)
        }

        if (requestType.equals("RECORDING-REMINDER", ignoreCase = true)) {
            // optString gives an empty string when rt_id is missing, so PlayRTRecordings then
            // receives an empty R_ID rather than none.
            val rtId_recording = payloadObject.optString("rt_id")
            val notificationIntent = Intent(this, PlayRTRecordings::class.java)
            notificationIntent.putExtra("R_ID", rtId_recording)
            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            resultPendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
            pendingNotification = buildNotification(title, message, resultPendingIntent)
        }

        //----For Seeking Invitation
        if (requestType == "SEEK-INVITATION") {
            var notificationIntent = Intent(this, DashboardActivity::class.java)
            notificationIntent.action = "OPEN_ROUNDTABLE"
            notificationIntent.putExtra("notification_type", "Roundtable_Listing")
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 0 with FLAG_UPDATE_CURRENT means every SEEK-INVITATION notification
            // with a user_id shares one tap PendingIntent, refreshed on each arrival; the else
            // branch below swaps it for a per-notification one.
            resultPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            // The id is the text after the first = in message: x=42 gives 42. rt_id, when present,
            // overrides it. A message with no = throws here even if rt_id exists, and the payload
            // is dropped through the catch in onMessageReceived.
            var roundtableId = payloadObject.getString("message").split("=")[1]
            if (payloadObject.has("rt_id")) {
                roundtableId = payloadObject.getString("rt_id")
            }


            // With a user_id the notification gets an ALLOW button that sends the round-table id,
            // user id and notification id to ConnectivityReceiver; without one, tapping opens the
            // round-table details instead.
            if (payloadObject.has("user_id")) {
                val acceptIntent = Intent(this, ConnectivityReceiver::class.java)
                acceptIntent.action = "ALLOW"
                acceptIntent.putExtra("ROUNDT_ID", roundtableId)
                acceptIntent.putExtra("NOTIFICATIONID", notificationId)
                acceptIntent.putExtra("user_id", payloadObject.getString("user_id"))
                acceptIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val allowPendingIntent = PendingIntent.getBroadcast(this, notificationId, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                val channelId = getString(R.string.default_notification_channel_id)
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val actionNotificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
                actionNotificationBuilder.setSmallIcon(R.drawable.ic_app_logo)
                actionNotificationBuilder.setContentTitle(title)
                actionNotificationBuilder.setContentText(message)
                actionNotificationBuilder.setAutoCancel(true)
                actionNotificationBuilder.setSound(defaultSoundUri)
                actionNotificationBuilder.addAction(R.drawable.roundable_bg, "ALLOW", allowPendingIntent)
                actionNotificationBuilder.setContentIntent(resultPendingIntent)

                pendingNotification = actionNotificationBuilder
            } else {
                // Repeats the id derivation from above with the same result, then opens
                // ListRTDetailsActivity for that id.
                notificationIntent = Intent(this, ListRTDetailsActivity::class.java)
                notificationIntent.putExtra("data", true)
                roundtableId = payloadObject.getString("message").split("=")[1]
                if (payloadObject.has("rt_id")) {
                    roundtableId = payloadObject.getString("rt_id")
                }
                notificationIntent.putExtra("ROUNDT_ID", roundtableId)
                notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                resultPendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
                pendingNotification = buildNotification(title, message, resultPendingIntent)
            }
        }

        // Channel creation runs on every payload. On Android O and later, creating a channel whose
        // id already exists leaves its importance and sound unchanged, so the first creation
        // decides them.
        val channelId = getString(R.string.default_notification_channel_id)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel: NotificationChannel = NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT,)
            notificationManager.createNotificationChannel(channel)

        }
        // Nothing is posted when no branch matched the request type.
        pendingNotification?.let { notificationManager.notify(notificationId, it.build()) }
    }

    /**
     * Posts a notification for a BeldeTro message or call. The tap intent carries the sender for
     * one-to-one messages or the group details for group messages. It opens the dashboard unless
     * debugEnabled is set, in which case it opens BeldeTroMessageListActivity. Ordinary messages
     * are posted under message.id, and call alerts take the isCallNotification branch. Any
     * exception, such as a failed cast or bitmap download, is printed and the notification
     * dropped.
     */
    private fun showMessageNotification(message: BaseMessage, data: Map<String, String>) {
        try {
            var intent: Intent?
            if (!JalrivanApplication.debugEnabled) {
                intent = Intent(applicationContext, DashboardActivity::class.java)
                intent.putExtra("Yapp_Notification", true)
            } else
                intent = Intent(applicationContext, BeldeTroMessageListActivity::class.java)
            intent.putExtra("type", message.receiverType)
            if (message.receiverType == "user") {
                intent.putExtra("name", message.sender.name)
                intent.putExtra("uid", message.sender.uid)
                intent.putExtra("avatar", message.sender.avatar)
                intent.putExtra("status", message.sender.status)
                try {
                    // The username is read from the sender's @public metadata; if that is missing,
                    // the JSONException is printed and the intent goes out without user_name.
                    val `object` = message.sender.metadata.getJSONObject("@public")
                    val username = `object`.getString("username")
                    intent.putExtra("user_name", username)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (message.receiverType == "group") {
                // For group messages the receiver is cast to Group; a failing cast throws to the
                // outer catch and no notification is posted.
                intent.putExtra("guid", (message.receiver as Group).guid)
                intent.putExtra("name", (message.receiver as Group).name)
                intent.putExtra("group_description", (message.receiver as Group).description)
                intent.putExtra("group_type", (message.receiver as Group).groupType)
                intent.putExtra("group_owner", (message.receiver as Group).owner)
                intent.putExtra("member_count", (message.receiver as Group).membersCount)
            }
            val pendingIntent: PendingIntent
            // message.id as request code gives each message its own PendingIntent; the Message
            // button of a missed call reuses this same PendingIntent.
            pendingIntent = PendingIntent.getActivity(applicationContext, message.id, intent, PendingIntent.FLAG_MUTABLE)
            val notification: Notification
            // Channel "2" is made (as the incoming-call branch below makes it) before anything posts on it: a missed call or a message may come first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationManagerCompat.from(this).createNotificationChannel(NotificationChannel("2", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH).apply { setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_ALARM).build()) })
            val builder = NotificationCompat.Builder(this, "2")
            builder.setSmallIcon(R.drawable.ic_app_logo)
            builder.setContentTitle(data["title"])
            // The shown text comes from the payload, not the parsed message, with audio renamed:
            // Incoming audio call is shown as Incoming voice call. The comparisons below still
            // read the original alert.
            builder.setContentText(data["alert"].toString().replace("audio", "voice"))
            builder.setColor(resources.getColor(R.color.colorPrimary))
            builder.setAutoCancel(true)
            builder.setGroup("group_id")
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // The image is downloaded synchronously before posting, and the message is cast to
            // MediaMessage; a failure ends in the outer catch with nothing posted.
            if (message.type == "image") {
                val style = NotificationCompat.BigPictureStyle()
                val bitmap = Utils.getBitmapFromURL((message as MediaMessage).attachment.fileUrl)
                style.bigPicture(bitmap)
                builder.setStyle(style)
            }
            val notificationManager = NotificationManagerCompat.from(this)
            // isCallNotification is true only for the four call alert texts, so every other alert,
            // whether from a call or not, takes this path.
            if (!isCallNotification) {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                builder.setContentIntent(pendingIntent)
                builder.setCategory("msg")
                builder.setDefaults(Notification.DEFAULT_VIBRATE)
                notification = builder.build()
                // Each message id posts its own notification, grouped under group_id; a repeated
                // id replaces the earlier notification.
                notificationManager.notify(message.id, notification)
            } else {
                builder.setGroup("group_idCall")
                builder.setAutoCancel(true)
                // Incoming calls get an ongoing, high-priority notification with ringtone,
                // vibration, lights and the Answers and Decline buttons.
                if (data["alert"].equals("Incoming audio call", false) || data["alert"].equals("Incoming video call", false)) {
                    builder.setOngoing(true)
                    builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                    val path = "android.resource://" + packageName + "/" + R.raw.call_sounds
                    Uri.parse(path)
                    builder.setCategory("call")
                    val soundAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_ALARM).build()
                    val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                    // The ringtone plays on the ring stream, as sonification audio.
                    builder.setSound(uri, AudioManager.STREAM_RING)
                    // DEFAULT_LIGHTS also sets FLAG_SHOW_LIGHTS.
                    builder.setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
                    notification = builder.build()
                    val name = getString(R.string.app_name)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val channel = NotificationChannel("2", name, NotificationManager.IMPORTANCE_HIGH)
                        channel.setSound(uri, soundAttributes)
                        notificationManager.createNotificationChannel(channel)
                    }
                    // FLAG_CANCEL_CURRENT makes Answers cancel any earlier matching PendingIntent
                    // before a new one is made for the current call.
                    builder.addAction(0, "Answers", PendingIntent.getActivity(applicationContext, callRequestCode, createCallIntent("Answers"), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)) // #0
                    // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces
                    // its extras with this call's.
                    val rejectIntent = PendingIntent.getActivity(applicationContext, 1, createCallIntent("Decline"), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                    builder.addAction(0, "Decline", rejectIntent) // #1
                } else if (data["alert"].equals("Missed audio call", false) || data["alert"].equals("Missed video call", false)) {

                    // The callback type follows the alert: Missed audio call gives audio, Missed
                    // video call gives video.
                    val callback = createCallbackIntent(if (data["alert"].equals("Missed audio call", false)) "audio" else "video")
                    // Shares request code 12 with the Answers button; under FLAG_CANCEL_CURRENT a
                    // new callback cancels an earlier Answers PendingIntent whose intent matches
                    // it.
                    val callbackIntent = PendingIntent.getActivity(applicationContext, callRequestCode, callback, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE)
                    builder.addAction(0, "Callback", callbackIntent)
                    builder.addAction(0, "Message", pendingIntent) // #0
                }
                builder.setContentIntent(pendingIntent)
                // The call notification is posted only while the POST_NOTIFICATIONS permission is
                // granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    return
                }
                // When debugEnabled is set, the call notification is also held back until
                // JalrivanApplication.restarted is true.
                if (JalrivanApplication.debugEnabled && !JalrivanApplication.restarted) return
                // The fixed id 5 means each call or missed-call notification replaces the previous
                // one instead of stacking.
                notificationManager.notify(5, builder.build())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the target for a missed call's Callback button from currentCall, which must be set;
     * the !! throws otherwise and the outer catch in showMessageNotification drops the
     * notification. For a one-to-one call it finds the other party, and for a group it passes the
     * receiver uid as guid. The launch target follows debugEnabled as in createCallIntent, with
     * direction outgoing and Click_State callback.
     */
    private fun createCallbackIntent(callType: String): Intent {
        val callIntent:Intent
        val userAccount = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        val notificationData = currentCall
        val recieverType = currentCall!!.receiverType


        if (recieverType == "user") {
            val loggedInUserId = currentCall!!.callInitiator as User
            // The other party is whichever side is not the logged-in user. If the initiator's uid
            // equals the stored account's userId, the receiver is called back, otherwise the
            // initiator is. E.g. when u2 missed a call from u1 on u2's device, the initiator u1 is
            // not the user, so u1 is called back.
            val otherUser = if (loggedInUserId.uid == userAccount.userId) {
                currentCall!!.callReceiver as User
            } else {
                currentCall!!.callInitiator as User
            }
            if (!JalrivanApplication.debugEnabled){
                callIntent = Intent(applicationContext, DashboardActivity::class.java)
                callIntent.putExtra("Yapp_Notification", true)
                callIntent.putExtra("In_Out_Call", "outgoing")
                callIntent.putExtra("Call_Type", callType)
                callIntent.putExtra("Click_State", "callback")
            } else {
                callIntent = Intent(applicationContext, BeldeTroCallActivity::class.java)
                callIntent.action = callType
                callIntent.type = "outgoing"
            }

            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            callIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            callIntent.putExtra("missedcall", "missed call")
            callIntent.putExtra("name", otherUser.name)
            callIntent.putExtra("uid", otherUser.uid)
            callIntent.putExtra("avatar", otherUser.avatar)
            callIntent.putExtra("type", "user")
            return callIntent
        } else {
            if (!JalrivanApplication.debugEnabled){
                callIntent = Intent(applicationContext, DashboardActivity::class.java)
                callIntent.putExtra("Yapp_Notification", true)
                callIntent.putExtra("In_Out_Call", "outgoing")
                callIntent.putExtra("Call_Type", callType)
                callIntent.putExtra("Click_State", "callback")
            } else {
                callIntent = Intent(applicationContext, BeldeTroCallActivity::class.java)
                callIntent.action = callType
                callIntent.type = "outgoing"
            }

            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            callIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            callIntent.putExtra("missedcall", "missed call")
            // Group callbacks carry only the receiver uid as guid, with no name or avatar.
            callIntent.putExtra("guid", notificationData?.receiverUid)
            callIntent.putExtra("type", "group")
            return callIntent
        }
    }

    /**
     * MoEngage pushes are handed over whole and never reach the app's own handlers; for the other
     * two routes, any exception is swallowed and the message dropped.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        if (MoEPushHelper.getInstance().isFromMoEngagePlatform(remoteMessage.data)) {
                MoEFireBaseHelper.getInstance().passPushPayload(applicationContext, remoteMessage.data)
        }else {

        try{
            // BeldeTro payloads carry an "alert" key; anything else is an app notification payload
            if (data.containsKey("alert")) {
                val baseMessage = BeldeTroHelper.processMessage(JSONObject(data["message"].toString()))
                // Reset for each alert payload so that an earlier call cannot send a plain message
                // down the call branch.
                isCallNotification = false
                if (baseMessage is Call) {
                    currentCall = baseMessage
                    val alert0 = data["alert"]
                    // Only these four alert texts, compared case-sensitively, mark a call
                    // notification; other Call alerts are shown as ordinary messages.
                    if (alert0.equals("Incoming audio call", false) || alert0.equals("Incoming video call", false) || alert0.equals("Missed audio call", false) || alert0.equals("Missed video call", false)) {
                        isCallNotification = true
                    }
                }
                showMessageNotification(baseMessage, data)
            } else {
                // Both lookups read the same data object: its body object becomes the payload and
                // its title the title. A missing body becomes the text null, which JSONObject
                // cannot parse as an object, so showNotificationFromPayload throws into the catch
                // below; a missing title is shown as the text null.
                val writeDataListObject = JSONObject(data.toString()).optJSONObject("data")
                val payload = writeDataListObject?.optJSONObject("body")
                val dataObject = JSONObject(data.toString()).optJSONObject("data")
                val title = dataObject?.optString("title")
                showNotificationFromPayload(payload.toString(), title.toString())

            }
        } catch (e: Exception) {
            // Malformed payloads are ignored
        }
        }
    }


    /**
     * Each refreshed FCM token is passed to AppsFlyer for uninstall measurement; the token is not
     * stored or sent anywhere else in this service.
     */
    override fun onNewToken(token: String) {
        /**
         * The onNewToken() callback fires whenever a new token is generated
         */
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
    }
}
