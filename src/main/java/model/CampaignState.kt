package model

/** How often an in-app campaign was shown, when last, and whether it was clicked. */
data class CampaignState(
    val lastShowTime: Long,
    val showCount: Long,
    val isClicked: Boolean
)
