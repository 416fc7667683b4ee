package inapp

import android.content.Context
import app.core2.CoreInstance
import app.home.actions.TaskRunnable
import com.moengage.core.internal.executor.a_2
import com.moengage.inapp.internal.d1_2
import com.moengage.inapp.internal.e1_2
import com.moengage.inapp.internal.f1_2
import com.moengage.inapp.internal.g1_2
import com.moengage.inapp.internal.i1
import com.moengage.inapp.internal.k1_2

object InAppShower {
    fun show(context: Context, coreInstance: CoreInstance) {
        i1.a.javaClass
        val inAppShowerTask = i1.b(coreInstance)
        // From here on, checks and logging use the task's own instance, not the coreInstance
        // argument.
        val coreInstance2 = inAppShowerTask.a
        try {
            coreInstance2.logger.log(message = d1_2(inAppShowerTask))
            val disableInAppShower = i1.a(coreInstance2).g
            val logger = coreInstance2.logger
            if (disableInAppShower) {
                logger.log(message = e1_2(inAppShowerTask))
                return
            }

            // This flag is set before the later checks, so it stays set even when one of the
            // returns below is taken.
            i1.a(coreInstance2).g = true
            if (k1_2.e) {
                return
            }
            val drawBehind = i1.d(context, coreInstance2)

            if (!drawBehind.F()) {
                return
            }

            // Not ready to show yet: remember the request instead
            if (!inAppShowerTask.c) {
                logger.log(message = f1_2(inAppShowerTask))
                inAppShowerTask.e = true
                return
            }
            // The show work runs on the core executor, not on the caller's thread.
            coreInstance2.executor.execute(
                a_2(
                    "INAPP_SHOW_TASK",
                    true,
                    TaskRunnable(context, 3, coreInstance2)
                )
            )
        } catch (exception: Exception) {
            // Exceptions are logged at level 1 against this task and are not rethrown to the
            // caller.
            coreInstance2.logger.log(1, exception, g1_2(inAppShowerTask))
        }
    }
}
