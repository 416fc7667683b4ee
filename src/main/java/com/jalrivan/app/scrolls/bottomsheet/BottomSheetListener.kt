package com.jalrivan.app.scrolls.bottomsheet

/**
 * The owner of a comment sheet: told when the sheet closes (expand) and whether the comment that
 * opened it went away (refresh). Both default to false, the state the owner returns to.
 */
interface BottomSheetListener {
    fun setExpanded(expand: Boolean = false, refresh: Boolean = false)
}
