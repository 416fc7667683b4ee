// Stand-in: gRPC's ManagedChannel under its shrunk name (package `yr`), as the app's merged code calls it: a new call
// of a method with the given options (c1).
package yr

import hi.m_2

class i0_2(@JvmField val target: String) {
    /** One call on this channel. */
    class ClientCall(@JvmField val channel: i0_2, @JvmField val method: m0_2, @JvmField val options: m_2.CallOptions)

    fun c1(method: m0_2, options: m_2.CallOptions): ClientCall = ClientCall(this, method, options)
}
