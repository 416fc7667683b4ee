package network

/** Remote config of the network layer: whether requests are enabled. */
class NetworkConfig(val isEnabled: Boolean)
