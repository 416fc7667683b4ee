package events

/**
 * What happened to a row of a people list: a tap on the row or one of its buttons, a follow
 * toggle, opening the profile, or removing the row.
 */
enum class ItemEventType {
    CLICK,
    ITEM_CLICKED,
    BUTTON_CLICKED,
    FOLLOWUNFOLLOW,
    VIEWPROFILE,
    DELETE,
    DELETE_ITEM
}
