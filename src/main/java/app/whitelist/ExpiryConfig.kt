package app.whitelist

/** Push-amp config: campaign expiry time and the OEMs whose tokens may be sent. */
class ExpiryConfig(val expiryTime: Long, val whitelistOEM: Set<String>)
