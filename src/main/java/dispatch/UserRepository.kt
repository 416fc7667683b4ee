package dispatch

/** The meeting screens' handle on the meeting users' source [target] (the signed-in user's details). */
class UserRepository(@JvmField val target: source.RoomSource) {
    val value: source.RoomSource
        get() = target
}
