/*
 * Reusable prepared statement that removes every row from AnonymousJoinRtTable, letting Room reuse
 * the compiled statement between calls.
 */
package app.storage;

import com.jalrivan.app.database.JalrivanDatabase;

import androidx.room.SharedSQLiteStatement;

public final class AnonymousJoinRtDeleteStatement extends SharedSQLiteStatement
{
    public AnonymousJoinRtDeleteStatement(final JalrivanDatabase _db) {
        super(_db);
    }
    
    @Override
    protected final String createQuery() {
        return "Delete from AnonymousJoinRtTable";
    }
}
