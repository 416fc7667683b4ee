package app.analytics2

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.d_2

import com.moengage.core.internal.m_2
import com.moengage.core.internal.n_2
import com.moengage.core.internal.o_2
import com.moengage.core.internal.u_2
import com.moengage.core.internal.utils.k_2
import com.moengage.core.internal.z_2

import app.dispatch2.DeferredAction
import app.dispatch2.DispatchTask

import log.Logger

import app.core2.Attribute
import app.core2.CoreInstance

import app.core.BaseActivity

import util.LazyFactory

fun setAlias(context: Context, alias: Any, appId: String) {
    // Returns without tracking or logging when no instance matches appId.
    val coreInstance = z_2.b(appId) ?: return
    val controller = u_2.d(coreInstance)
    // setAlias and setUniqueId both use the name USER_ATTRIBUTE_UNIQUE_ID.
    val newAlias = Attribute("USER_ATTRIBUTE_UNIQUE_ID", alias, LazyFactory.isDataTypeLive(alias))
    try {
        val dataController = controller.c
        // Submit failures are only logged and never reach the caller.
        dataController.a.taskHandler.submit(
            com.moengage.core.internal.executor.a_2(
                "SET_ALIAS", false, DeferredAction(8, dataController, context, newAlias)
            )
        )
    } catch (e: Exception) {
        controller.a.logger.log(1, e, m_2(controller))
    }
}

fun setUniqueId(uniqueId: String, activity: BaseActivity) {
    // Takes no appId, unlike setAlias, and returns silently when z_2.c is null.
    val coreInstance = z_2.c ?: return
    val controller = u_2.d(coreInstance)
    val newUniqueId = Attribute(
        "USER_ATTRIBUTE_UNIQUE_ID", uniqueId,
        LazyFactory.isDataTypeLive(uniqueId)
    )
    try {
        val dataController = controller.c
        dataController.a.taskHandler.submit(
            com.moengage.core.internal.executor.a_2(
                "SET_UNIQUE_ID", false, DispatchTask(8, dataController, activity, newUniqueId)
            )
        )
    } catch (e: Exception) {
        controller.a.logger.log(1, e, n_2(controller))
    }
}

fun setUserEmail(activity: FragmentActivity, email: String) {
    setCustomAttribute(activity, email, "USER_ATTRIBUTE_USER_EMAIL")
}

fun setUserFirstName(activity: FragmentActivity, firstName: String) {
    setCustomAttribute(activity, firstName, "USER_ATTRIBUTE_USER_FIRST_NAME")
}

fun setUserMobile(activity: FragmentActivity, mobile: String) {
    // Blank mobile numbers are skipped, while email and first name are passed on even when blank.
    if (mobile.isNotBlank()) {
        setCustomAttribute(activity, mobile, "USER_ATTRIBUTE_USER_MOBILE")
    }
}

fun setCustomAttribute(context: Context, attributeValue: Any, name: String) {
    val sdk = z_2.c ?: return
    // This catch covers building the Attribute; trackAttribute logs its own submit failures.
    try {
        val userAttr = Attribute(name, attributeValue, LazyFactory.isDataTypeLive(attributeValue))
        trackAttribute(context, userAttr, sdk)
    } catch (e: Exception) {
        sdk.logger.log(1, e) { "Core_MoEAnalyticsHelper setUserAttribute() : " }
    }
}

fun setAttributeForApp(context: Context, name: String, value: Any, appId: String) {
    val coreInstance = z_2.b(appId) ?: return
    val userAttr = Attribute(name, value, LazyFactory.isDataTypeLive(value))
    return trackAttribute(context, userAttr, coreInstance)
}

fun trackAttribute(
    context: Context,
    attribute: Attribute,
    coreInstance: CoreInstance
) {
    val controller = u_2.d(coreInstance)
    try {
        val dataController = controller.c
        dataController.a.taskHandler.submit(
            com.moengage.core.internal.executor.a_2(
                "TRACK_ATTRIBUTE", false, d_2(4, dataController, context, attribute)
            )
        )
    } catch (e: Exception) {
        controller.a.logger.log(1, e, o_2(controller))
    }
}

fun setDateAttribute(
    context: Context,
    attributeName: String,
    attributeValue: String,
    appId: String
) {
    try {
        // Blank values return before any parse and are never tracked.
        if (attributeValue.isNotBlank()) {
            // The value is tracked only when it parses as a date
            var validated = false
            try {
                // Only a result whose getTime() is -1 or below fails this check, and that drop is
                // silent; only an exception here prints the value.
                if (attributeValue.isNotBlank() &&
                    k_2.d(attributeValue).getTime() > -1
                ) {
                    validated = true
                }
            } catch (e: Exception) {
                // A parse failure is printed and leaves validated false, so nothing is tracked and
                // the caller is not told.
                Logger.print(message = com.moengage.core.internal.utils.c_2(attributeValue))
            }
            if (validated) {
                // The value is parsed a second time; an exception here reaches the outer catch
                // instead.
                val date = k_2.d(attributeValue)
                setAttributeForApp(context, attributeName, date, appId)
            }
        }
    } catch (e: Exception) {
        Logger.print(1, e) { "Core_MoEAnalyticsHelper setUserAttributeISODate() : " }
    }
}
