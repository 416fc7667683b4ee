package app.session

import kotlinx.serialization.descriptors.SerialDescriptor

/** A decoding session that says which element descriptors it takes. */
interface Session {
    fun accepts(descriptor: SerialDescriptor): Boolean
}
