package auth

/** The signed-in user the data layer works for (Firestore's User); equal when the uid is. */
data class Credential(@JvmField val user: String?)
