// Stand-in: MoEngage's MoEDatabaseHelper (the SDK's SQLite open helper), as the app's copy of its log-message
// supplier reads it; only the member it reads: the schema version the helper's upgrade messages name.
package com.moengage.core.internal.storage.database;

public final class MoEDatabaseHelper {
    /** The database schema version ("onUpgrade() Upgrading to version 17"). */
    public static final int version = 17;

    private MoEDatabaseHelper() {
    }
}
