/*
 * Reloads the recordings screen's list whenever the observed content changes; onChange is
 * delivered on the handler passed in, or on a binder thread when that handler is null.
 */
package com.jalrivan.app.roundtable.activities;

import android.database.ContentObserver;
import android.os.Handler;

public final class RecordingsContentObserver extends ContentObserver {

    public final PlayRTRecordings recordings;

    public RecordingsContentObserver(PlayRTRecordings recordings, Handler handler) {
        super(handler);
        this.recordings = recordings;
    }

    @Override
    public final void onChange(boolean selfChange) {
        int noFlags = PlayRTRecordings.NO_FLAGS;
        this.recordings.refreshRecordings();
    }
}
