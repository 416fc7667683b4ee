// Part of the phone's stand-in (device.Phone): the system's hand-over of an intent. On a phone,
// startActivity sends the intent to the system at once, through a Parcel: the activity started
// gets a copy of the extras as they were at that moment, whatever the caller changes afterwards.
// Robolectric keeps the caller's own Intent (and the objects in its extras), so this shadow of
// Instrumentation copies the intent through a Parcel as it is started.
package device

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

@Implements(Instrumentation::class)
class HandoverInstrumentation : ShadowInstrumentation() {
    @Implementation
    override fun execStartActivity(who: Context?, contextThread: IBinder?, token: IBinder?, target: Activity?,
        intent: Intent?, requestCode: Int, options: Bundle?): Instrumentation.ActivityResult? =
        super.execStartActivity(who, contextThread, token, target, intent?.let(::handedOver), requestCode, options)

    @Implementation
    override fun execStartActivity(who: Context?, contextThread: IBinder?, token: IBinder?, target: String?,
        intent: Intent?, requestCode: Int, options: Bundle?): Instrumentation.ActivityResult? =
        super.execStartActivity(who, contextThread, token, target, intent?.let(::handedOver), requestCode, options)
}

/** [intent] as the system hands it on: a copy through a Parcel (the intent itself when it can't be parcelled). */
fun handedOver(intent: Intent): Intent = runCatching {
    val p = Parcel.obtain()
    try {
        intent.writeToParcel(p, 0)
        p.setDataPosition(0)
        Intent.CREATOR.createFromParcel(p)
    } finally {
        p.recycle()
    }
}.getOrDefault(intent)
