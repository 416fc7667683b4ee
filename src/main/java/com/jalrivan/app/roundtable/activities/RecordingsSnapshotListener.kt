package com.jalrivan.app.roundtable.activities

import app.dispatch2.AnalyticsTracker
import app.snapshot.QuerySnapshotData
import app.snapshot.SnapshotChange
import app.snapshot.SnapshotListener
import com.google.firebase.firestore.FirebaseFirestoreException

class RecordingsSnapshotListener(val recordings: PlayRTRecordings) : SnapshotListener {

    /**
     * A null value is ignored and error is never read.
     */
    override fun onSnapshot(value: Any?, error: FirebaseFirestoreException?) {
        val b: PlayRTRecordings = this.recordings
        if (value != null) {
            // value must be a QuerySnapshotData, or the cast throws ClassCastException.
            for (dc: SnapshotChange in ((value as QuerySnapshotData).getChanges())) {
                // Only added (0) and modified (1) changes are handled
                when (AnalyticsTracker.ordinalOf(dc.type)) {
                    1 -> {
                        b.handleDocumentChange(dc)
                    }

                    0 -> {
                        b.handleDocumentChange(dc)
                    }
                }
            }
        }
    }

}
