/*
 * Serializable holder of an optional pin and name, each null when omitted.
 */
package app.model5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.jalrivan.meetup.domain.model.RoomTokenRequest")
data class RoomTokenRequest(val pin:String?=null,val name:String?=null)
