/*
 * Feeds Firestore query snapshot changes for the recordings screen into handleDocumentChange, one
 * DocumentChange at a time in snapshot order.
 */
package com.jalrivan.app.roundtable.activities

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import log.Logger

class RecordingsSnapshotListener(val recordings: PlayRTRecordings) : EventListener<QuerySnapshot> {

    /**
     * A null value is ignored and an error is only logged.
     */
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        val b: PlayRTRecordings = this.recordings
        // The two checks are independent: a call with both an error and a snapshot is logged and
        // then still processed.
        if (error != null) {
            Logger.error(error)
        }
        if (value != null) {
            for (dc: DocumentChange in value.documentChanges) {
                // Only added and modified changes are handled
                when (dc.type) {
                    DocumentChange.Type.MODIFIED -> {
                        b.handleDocumentChange(dc)
                    }

                    DocumentChange.Type.ADDED -> {
                        b.handleDocumentChange(dc)
                    }

                    else -> {}
                }
            }
        }
    }

}
