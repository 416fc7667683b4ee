package listeners

/**
 * The screen an interest-chip row reports to (ChipStyler.listener; the home feed's interest card
 * hands the chosen chips to its profile view model).
 */
interface ChipListener
