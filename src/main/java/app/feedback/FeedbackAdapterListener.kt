package app.feedback

/**
 * What the feedback form's attachment grid reports: a tile's remove or add action, and a
 * permission that was granted so the picker can open.
 */
interface FeedbackAdapterListener {
    fun onLinkOpened(permission: String)

    fun onAttachmentAction(position: Int, isRemove: Boolean)
}
