// Stand-in: Firestore's stream state (AbstractStream.State, internal) under its shrunk name (package `hi`), as the
// app's merged code reads it.
package hi

enum class v_2 { Initial, Starting, Open, Healthy, Error, Backoff }
