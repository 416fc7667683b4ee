/*
 * Keeps one untyped delegate plus an integer tag, so one class can serve many small callback and
 * formatter roles; each constructor picks the tag and prepares the delegate. The interface methods
 * cast the delegate to the type their role needs, so an instance built for another role fails with
 * a ClassCastException. The label constructor (tag 11) feeds format. The certificate constructor
 * (tag 12) builds the subject map that findByIssuerAndSignature reads. The string constructor (tag
 * 13) feeds toString, and the repository constructor (tag 10) backs the message methods.
 * onComplete is the only method that branches on the tag itself.
 */
package app.shared

import analytics.AnalyticsService
import analytics.EventLogger
import analytics.EventWorker
import analytics.LogEventTask
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import camera.CameraQuirk
import camera.CameraQuirks
import androidx.collection.ArrayMap
import com.google.android.gms.internal.measurement.n4_2
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.j0_2
import com.google.firebase.messaging.k0
import com.google.firebase.messaging.o_2
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.format.TitleFormatter
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import android.os.IInterface
import device.DeviceQuirk
import device.DeviceQuirks
import domain.MeetingRepository
import repository.MessagesRepository
import app.model5.ChatMessage
import app.model5.LoggedInUserData
import app.state.FetchResult
import kotlinx.coroutines.flow.Flow
import okhttp3.internal.tls.TrustRootIndex
import java.io.IOException
import java.security.PublicKey
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.concurrent.CountDownLatch
import javax.security.auth.x500.X500Principal

class DelegatingHandler(
    /**
     * Delegate. Type depends on {@link #type} value.
     */
    @JvmField val delegate: Any?, @JvmField val type: Int
) :
    RemoteCall<Any, Any>, OnCompleteListener<Any?>, Continuation<Bundle?, Any>, TitleFormatter,
    TrustRootIndex, MessagesRepository {

    /**
     * Only tag 1 fetches from CameraQuirks; any other tag fetches from DeviceQuirks, and the given
     * tag is stored unchanged either way.
     */
    constructor(type: Int) : this(
        when (type) {
            1 -> CameraQuirks.quirks.get(CameraQuirk::class.java)
            else -> DeviceQuirks.get(DeviceQuirk::class.java)
        }, type
    )

    constructor(meetingRepository: MeetingRepository) : this(meetingRepository, 9)
    /**
     * Tag 10 is what fetchMessages and publishMessage expect, since both forward to this
     * repository.
     */
    constructor(messagesRepository: MessagesRepository) : this(messagesRepository, 10)

    /**
     * Tag 13 makes toString print the name, so "init" reads Phase('init').
     */
    constructor(phaseName: String?) : this(phaseName, 13)

    constructor(labels: Array<CharSequence>?) : this(
        when {
            // Null is rejected first, so the size check below never sees a null array.
            labels == null -> throw IllegalArgumentException("Label array cannot be null")
            // format indexes this array with the month, so at least 12 labels are required.
            labels.size < 12 -> throw IllegalArgumentException("Label array is too short")
            else -> labels
        }, 11
    )

    // Groups the certificates by their subject.
    constructor(certificates: Array<X509Certificate>) : this(
        LinkedHashMap<X500Principal, MutableList<X509Certificate>>().also { bySubject ->
            for (certificate in certificates) {
                // With certificates c1 (subject A), c2 (subject B) and c3 (subject A), the map
                // ends as A -> [c1, c3], B -> [c2], with keys in first-seen order.
                val subjectPrincipal = certificate.subjectX500Principal
                var list = bySubject[subjectPrincipal]
                if (list == null) {
                    // The list is sized for one entry and grows if the subject repeats.
                    list = ArrayList(1)
                    bySubject[subjectPrincipal] = list
                }
                list.add(certificate)
            }
        }, 12
    )

    /**
     * Writes the interface token, a 0/1 presence marker, then the telemetry when present, and
     * sends transaction 1 with the one-way flag, so no reply parcel is read. If transact throws,
     * the RemoteException propagates and the completion source is left unset.
     */
    @Throws(RemoteException::class)
    override fun accept(client: Any, completionSource: Any) {
        val data: Parcelable? = this.delegate as TelemetryData?
        val serviceClient = client as BaseGmsClient<*>
        val source = completionSource as TaskCompletionSource<Void?>?
        val proxy: IInterface = serviceClient.getService() as IInterface
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.asBinder().interfaceDescriptor)
        // The marker tells the receiver whether a parcelable follows, so a null delegate still
        // yields a readable parcel.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        }
        try {
            // Transaction 1, one-way.
            proxy.asBinder().transact(1, parcel, null, 1)
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            parcel.recycle()
        }
        source!!.setResult(null)
    }

    /**
     * A day with month index 11 reads the twelfth label, then a space, then the year digits.
     */
    override fun format(day: CalendarDay): CharSequence {
        // CalendarDay counts months from 0, so January reads labels[0].
        return SpannableStringBuilder()
            .append((delegate as Array<CharSequence>)[day.month])
            .append(" ")
            .append(day.year.toString())
    }

    fun logEvent(eventName: String?, bundle: Bundle?) {
        // TextUtils.isEmpty is true for both null and "", so either takes the error branch. If the
        // worker has no service, the event is dropped without any log.
        if (TextUtils.isEmpty(eventName)) {
            val worker = delegate as EventWorker
            val service = worker.service
            if (service != null) {
                val log = service.log
                AnalyticsService.checkInitialized(log)
                log.error.write("_err", "AppId not known when logging event")
            }
        } else {
            val worker = delegate as EventWorker
            val scheduler = worker.scheduler()
            // Posting hands the name and bundle, with this handler, to the scheduler instead of
            // logging on the calling thread.
            scheduler.post(LogEventTask(this, eventName, bundle))
        }
    }

    fun readCursorMap(): Any {
        val n4 = this.delegate as n4_2

        val queryResult = n4.a.query(n4.b, n4_2.h, null, null, null)
        // A null cursor and an empty one both give the same immutable empty map.
        if (queryResult == null) {
            return Collections.emptyMap<String, String>()
        }
        try {
            val count = queryResult.getCount()
            if (count == 0) {
                return Collections.emptyMap<String, String>()
            }
            // Small results go into an ArrayMap.
            val result: MutableMap<String?, String?> = if (count <= 256) {
                ArrayMap<String?, String?>(count)
            } else {
                // With load factor 1.0 and capacity count, filling count entries never resizes;
                // 300 rows need a 512-slot table whose threshold is 512.
                HashMap(count, 1.0f)
            }
            while (queryResult.moveToNext()) {
                result.put(queryResult.getString(0), queryResult.getString(1))
            }
            return result
        } finally {
            // The cursor is closed on every path once the query returned one, including the early
            // empty return.
            queryResult.close()
        }
    }

    /**
     * Candidates are the certificates whose subject equals this certificate's issuer. The first
     * whose public key verifies the signature is returned; any verification exception just moves
     * to the next. Null means no subject matched or no key verified.
     */
    override fun findByIssuerAndSignature(cert: java.security.cert.X509Certificate): java.security.cert.X509Certificate? {
        val issuerPrincipal: javax.security.auth.x500.X500Principal =
            cert.getIssuerX500Principal()
        val firstPass: List<X509Certificate>? =
            (this.delegate as Map<javax.security.auth.x500.X500Principal, List<X509Certificate>>)[issuerPrincipal]
        if (firstPass != null) {
            for (candidate in firstPass) {
                val publicKey: PublicKey = candidate.getPublicKey()
                try {
                    cert.verify(publicKey)
                    return candidate
                } catch (e: Exception) {
                    continue
                }
            }
        }
        return null
    }

    override fun then(task: Task<Bundle?>): Any {
        // The delegate must be the messaging instance.
        this.delegate as o_2

        // getResult rethrows an IOException failure of the task directly instead of wrapping it.
        val result: Bundle? = task.getResult(IOException::class.java)

        if (result == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        } else {
            // The keys are checked in a fixed order: registration_id wins over unregistered, and
            // both win over error.
            var registrationId: String? = result.getString("registration_id")
            if (registrationId != null) {
                return registrationId
            } else {
                registrationId = result.getString("unregistered")
                if (registrationId != null) {
                    return registrationId
                } else {
                    val error: String? = result.getString("error")
                    // "RST" is mapped to its own message; any other error string becomes the
                    // exception message as it is.
                    if ("RST" == error) {
                        throw IOException("INSTANCE_ID_RESET")
                    } else if (error != null) {
                        throw IOException(error)
                    } else {
                        val response: String = result.toString()
                        val length = response.length
                        // 21 is the length of the "Unexpected response: " prefix, so the builder
                        // never grows.
                        val message = StringBuilder(length + 21)

                        message.append("Unexpected response: ")
                        message.append(response)

                        // The fresh Throwable puts the current stack trace in the log.
                        android.util.Log.w("FirebaseMessaging", message.toString(), Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (type) {
            6 -> {
                // FirebaseInstanceId.awaitTaskAllowOnMainThread's listener: it releases the waiting thread.
                (this.delegate as CountDownLatch).countDown()
            }
            else -> {
                // Every tag other than 6 comes here and passes null into the delegate's b.
                j0_2.b
                (this.delegate as k0.a_2).b.d(null)
            }
        }
    }

    override fun toString(): String {
        if (this.type == 13) {
            return StringBuilder("Phase('").append(this.delegate as String?).append("')").toString()
        } else {
            // Tags other than 13 fall back to the default Object text.
            return super.toString()
        }
    }

    /** Type 10: a meeting room's chat, read and written through the wrapped repository. */
    override fun fetchMessages(skipSize: Int, userData: LoggedInUserData?, roomId: String): Flow<FetchResult<ChatMessage>> =
        (delegate as MessagesRepository).fetchMessages(skipSize, userData, roomId)

    /**
     * Forwards unchanged, so the suspension and any exception come from the wrapped repository.
     */
    override suspend fun publishMessage(userData: LoggedInUserData?, meetingId: String, message: String) =
        (delegate as MessagesRepository).publishMessage(userData, meetingId, message)
}
