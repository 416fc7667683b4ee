/*
 * Sets user attributes on the default MoEngage SDK instance. Each setter wraps a name and value in
 * an Attribute, flagged by LazyFactory.isDataTypeLive, and hands it to trackAttribute, which
 * passes only the name and value to MoEAnalyticsHelper.setUserAttribute. Setters that take an
 * appId go through instanceFor and do nothing unless the default instance belongs to that app. The
 * others need only an initialised default instance. setDateAttribute parses its string first and
 * forwards the parsed value through setAttributeForApp.
 */
package app.analytics2

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.moengage.core.MoEngage
import com.moengage.core.analytics.MoEAnalyticsHelper

import log.Logger

import app.core2.Attribute
import app.util5.AppUtils

import app.core.BaseActivity

import util.LazyFactory

fun setAlias(context: Context, alias: Any, appId: String) {
    val coreInstance = instanceFor(appId) ?: return
    // The alias is stored under the same key that setUniqueId uses.
    val newAlias = Attribute("USER_ATTRIBUTE_UNIQUE_ID", alias, LazyFactory.isDataTypeLive(alias))
    trackAttribute(context, newAlias, coreInstance)
}

fun setUniqueId(uniqueId: String, activity: BaseActivity) {
    // Takes no appId, unlike setAlias, and returns silently before the SDK is initialised.
    val coreInstance = MoEngage.getDefaultInstance() ?: return
    val newUniqueId = Attribute(
        "USER_ATTRIBUTE_UNIQUE_ID", uniqueId,
        LazyFactory.isDataTypeLive(uniqueId)
    )
    trackAttribute(activity, newUniqueId, coreInstance)
}

fun setUserEmail(activity: FragmentActivity, email: String) {
    setCustomAttribute(activity, email, "USER_ATTRIBUTE_USER_EMAIL")
}

fun setUserFirstName(activity: FragmentActivity, firstName: String) {
    setCustomAttribute(activity, firstName, "USER_ATTRIBUTE_USER_FIRST_NAME")
}

fun setUserMobile(activity: FragmentActivity, mobile: String) {
    // A blank number such as "  " is dropped before reaching the SDK, while email and first name
    // have no such check.
    if (mobile.isNotBlank()) {
        setCustomAttribute(activity, mobile, "USER_ATTRIBUTE_USER_MOBILE")
    }
}

fun setCustomAttribute(context: Context, attributeValue: Any, name: String) {
    val sdk = MoEngage.getDefaultInstance() ?: return
    try {
        val userAttr = Attribute(name, attributeValue, LazyFactory.isDataTypeLive(attributeValue))
        trackAttribute(context, userAttr, sdk)
    } catch (e: Exception) {
        Logger.logException(e)
    }
}

fun setAttributeForApp(context: Context, name: String, value: Any, appId: String) {
    val coreInstance = instanceFor(appId) ?: return
    val userAttr = Attribute(name, value, LazyFactory.isDataTypeLive(value))
    return trackAttribute(context, userAttr, coreInstance)
}

fun trackAttribute(
    context: Context,
    attribute: Attribute,
    coreInstance: MoEngage
) {
    // Failures are only logged and never reach the caller.
    try {
        MoEAnalyticsHelper.setUserAttribute(context, attribute.name, attribute.value)
    } catch (e: Exception) {
        Logger.logException(e)
    }
}

/** The initialised SDK instance when it is the one of [appId], else null. */
fun instanceFor(appId: String): MoEngage? = MoEngage.getDefaultInstance()?.takeIf { it.appId == appId }

fun setDateAttribute(
    context: Context,
    attributeName: String,
    attributeValue: String,
    appId: String
) {
    try {
        if (attributeValue.isNotBlank()) {
            // The value is tracked only when it parses as a date
            var validated = false
            try {
                // A parse whose getTime() is below zero also leaves validated false, so that date
                // is not tracked.
                if (attributeValue.isNotBlank() &&
                    AppUtils.parseIsoDate(attributeValue).getTime() > -1
                ) {
                    validated = true
                }
            } catch (e: Exception) {
                // A string that fails to parse is printed instead of passed to logException.
                Logger.print("Core_MoEAnalyticsHelper setUserAttributeISODate() : not a date: %s", attributeValue)
            }
            if (validated) {
                // The string is parsed again here, and the result goes through setAttributeForApp,
                // so it is dropped when appId does not match.
                val date = AppUtils.parseIsoDate(attributeValue)
                setAttributeForApp(context, attributeName, date, appId)
            }
        }
    } catch (e: Exception) {
        // This outer catch covers the second parse and the forwarding call.
        Logger.logException(e)
    }
}
