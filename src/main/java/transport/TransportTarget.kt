package transport

/** Where stored events go (datatransport's TransportContext): a backend, its extras and a priority. */
class TransportTarget(@JvmField val backendName: String, @JvmField val extras: ByteArray?, @JvmField val priority: Int)
