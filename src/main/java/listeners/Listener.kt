package listeners

/** A listener handed to DatabaseManager with the store it watches. */
interface Listener
