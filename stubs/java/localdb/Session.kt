// Stand-in: Firestore's local session (persistence transaction holder) under the name the app's merged code uses;
// only the members it calls.
package localdb

class Session {
    /** A fresh per-session state; each call builds a new one. */
    class State
}
