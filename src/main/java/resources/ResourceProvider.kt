package resources

/** The meeting screens' handle on the meeting users' source [api] (the user search). */
class ResourceProvider(@JvmField val api: source.RoomSource)
