package rpc

import com.google.protobuf.j_2

/** Holds where a stream's payloads go; [sink] takes each one. */
class InviteHolder(@JvmField val sink: Sink) {
    /** Takes a received payload. */
    fun interface Sink {
        fun deliver(payload: j_2)
    }
}
