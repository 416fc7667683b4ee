package local

import auth.Credential

/** The local store's storage (Firestore's Persistence): one mutation queue per user, work run in transactions. */
class Persistence {
    private val queues = HashMap<Credential, MutationQueue>()

    fun getMutationQueue(credential: Credential): MutationQueue = synchronized(queues) {
        queues.getOrPut(credential) { MutationQueue() }
    }

    fun runTransaction(name: String, work: Runnable) {
        synchronized(this) { work.run() }
    }
}
