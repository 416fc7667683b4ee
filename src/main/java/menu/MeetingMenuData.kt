package menu

/** An option of the meetings menu: its title and its icons when selected and not. */
data class MeetingMenuData(
    @JvmField val titleRes: Int,
    @JvmField val onIconRes: Int,
    @JvmField val offIconRes: Int,
) {
    @JvmField var isSelected: Boolean = false
    @JvmField var visible: Boolean = true
    @JvmField var enabled: Boolean = false

    /** While set, the row is rebound once more after a short delay, which clears it. */
    @JvmField var pendingReset: Boolean = false

    /** The option's id, which is its title's string resource. */
    val menuId: Int get() = titleRes
}
