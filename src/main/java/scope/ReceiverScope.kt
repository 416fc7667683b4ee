package scope

/** The receiver an action of the layout code runs on. */
interface ReceiverScope
