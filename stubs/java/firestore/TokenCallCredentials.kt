// Stand-in: Firestore's call credentials (FirestoreCallCredentials; Firestore is not in the pom) under the name the
// app's merged code uses; only the member it reads.
package firestore

object TokenCallCredentials {
    /** The header the bearer token goes in. */
    const val AUTHORIZATION_KEY = "Authorization"
}
