package app.meeting

/** Which part of the meeting screen is showing; the activity picks the toolbar by ordinal. */
enum class RoomState {
    MEETING,
    DISABLED,
    WAITING_ROOM,
    MEDIA,
}
