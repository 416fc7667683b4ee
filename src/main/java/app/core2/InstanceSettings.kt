package app.core2

/** Remote settings of an SDK instance: [tags] are the patterns a unique user id must not match. */
class InstanceSettings(val tags: Set<String>)
