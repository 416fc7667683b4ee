package network

/** Collects the device's system info for reports; [Listener] is the type its callers are handed under. */
class SystemInfoCollector {
    interface Listener
}
