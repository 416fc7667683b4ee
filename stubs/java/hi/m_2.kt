// Stand-in: Firestore's GrpcCallProvider under its shrunk name (package `hi`), as the app's merged code reads it; only
// the member it reads: the call options its calls are made with (c).
package hi

class m_2(@JvmField val c: CallOptions) {
    /** The options of a call: the authority it is sent to. */
    class CallOptions(@JvmField val authority: String?)
}
