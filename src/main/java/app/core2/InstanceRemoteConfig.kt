package app.core2

/** The remote config an SDK instance runs with; none blocks anything until the server sends it. */
class InstanceRemoteConfig {
    var settings: InstanceSettings = InstanceSettings(emptySet())
}
