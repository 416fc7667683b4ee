// Stand-in: Cloud Firestore's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
// b_2 is the FirebaseFirestoreException a listener or a pending write is failed with; a_2 its status code.
package com.google.firebase.firestore

/** A Firestore failure with its status [code]; the no-argument form is the cancel a user change causes. */
class b_2(@JvmField val code: a_2 = a_2.CANCELLED) : FirebaseFirestoreException("Firestore request failed: $code") {

    /** Firestore's status codes, as the merged code names them. */
    enum class a_2 { OK, CANCELLED }
}
