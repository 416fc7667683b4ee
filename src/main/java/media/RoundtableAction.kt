package media

/**
 * What a tap on a round-table row asks for. Several screens dispatch on the ordinal: 0 share,
 * 1 view details, 2 the thumbnail, 4 invite one's followers and 5 those one follows, 6 accept and
 * 7 reject an invite, 8 check the invite status.
 */
enum class RoundtableAction {
    SHARECLICK,
    VIEWDETAILSCLICK,
    RTIMAGECLICK,
    MORE,
    INVITE_FOLLOWERS,
    INVITE_FOLLOWING,
    ACCEPT_INVITE,
    REJECT_INVITE,
    CHECK_INVITE_STATUS,
    SHARE,
    JOIN,
    JOIN_LIVE,
    LIVE,
    REMIND,
    VIEW_MORE,
    OPEN_DETAILS,
    PLAY_VIDEO,
    MULTI,
    FILTER,
    SETREMINDER,
    REMINDER,
    Watch,
    NAVIGATE_TO_DETAILS,
    ROUNDTABLE_PLAY,
}
