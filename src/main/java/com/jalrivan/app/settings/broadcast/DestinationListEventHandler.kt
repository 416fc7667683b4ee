/*
 * Handles a destination event from the adapter. For GOOGLE it records the row position on the
 * activity and asks settingsViewModel to delete the token with {"platform":"Google"}, and it
 * ignores every other destination.
 */
package com.jalrivan.app.settings.broadcast

import com.google.gson.JsonObject

import accountsettings.listeners.BroadcastDestination
import app.social.model.LinkedSocialAccount

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.lifecycle.viewModelScope

import org.json.JSONException

class DestinationListEventHandler(
    private val activity: BroadcastDestinationListActivity
) : (BroadcastDestination, LinkedSocialAccount, Int) -> Unit {

    override fun invoke(destination: BroadcastDestination, linkedAccount: LinkedSocialAccount, position: Int) {
        when (destination) {
            BroadcastDestination.GOOGLE -> {
                // Set before the ViewModel call, so the position is in place whenever that call's
                // result is delivered.
                activity.requestPosition = position
                val jsonObject = JsonObject()
                try {
                    jsonObject.addProperty("platform", "Google")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                activity.settingsViewModel.deleteTokenFromServer(jsonObject)
            }
            else -> Unit
        }
    }
}
