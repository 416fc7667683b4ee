package inapp

import android.content.Context
import app.core2.CoreInstance
import com.moengage.inapp.MoEInAppHelper

internal object InAppShower {
    // The SDK's own show path (its checks, the pending-request flag and the INAPP_SHOW_TASK job on
    // the core executor) runs behind its public showInApp.
    fun show(context: Context, coreInstance: CoreInstance) {
        MoEInAppHelper.getInstance().showInApp(context)
    }
}
