/*
 * Data access for AnonymousJoinRtTable that deletes every row through a shared prepared statement
 * and looks up one row by rt_id. The delete runs inside a transaction and releases the statement
 * afterward. The lookup acquires a pooled query, reads the first matching row, then closes the
 * cursor and returns the query to the pool in a finally block.
 */
package app.storage;

import android.database.Cursor;

import com.jalrivan.app.database.JalrivanDatabase;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AnonymousJoinRtDao
{
    public final RoomDatabase database;
    public final AnonymousJoinRtDeleteStatement deleteStatement;
    
    public AnonymousJoinRtDao(final JalrivanDatabase database) {
        this.database = database;
        this.deleteStatement = new AnonymousJoinRtDeleteStatement(database);
    }
    
    public final void deleteAll() {
        final SharedSQLiteStatement deleteStatement = this.deleteStatement;
        // The acquired statement must be released so it can be reused, and the finally block does
        // that even if the delete throws.
        final SupportSQLiteStatement statement = deleteStatement.acquire();
        final RoomDatabase database = this.database;
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this, endTransaction rolls the delete back.
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            deleteStatement.release(statement);
        }
    }
    
    public final AnonymousJoinRtEntity findByRtId(final String rtId) {
        // The 1 is the number of bind arguments.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from AnonymousJoinRtTable where rt_id = ? ", 1);
        if (rtId == null) {
            // With a null id, "rt_id = NULL" is never true in SQL, so no row matches and the
            // method returns null.
            query.bindNull(1);
        }
        else {
            query.bindString(1, rtId);
        }
        final Cursor cursor = this.database.query(query);
        try {
            AnonymousJoinRtEntity entity = null;
            // Only the first row is read. Further matches are ignored, and when no row matches the
            // method returns null.
            if (cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndex("id");
                final int columnIndex2 = cursor.getColumnIndex("rt_id");
                final int columnIndex3 = cursor.getColumnIndex("time_left");
                entity = new AnonymousJoinRtEntity();
                if (columnIndex != -1) {
                    cursor.getInt(columnIndex);
                }
                if (columnIndex2 != -1) {
                    cursor.getString(columnIndex2);
                }
                // A missing time_left column leaves timeLeft at its default of 0.
                if (columnIndex3 != -1) {
                    entity.timeLeft = cursor.getFloat(columnIndex3);
                }
            }
            return entity;
        }
        finally {
            cursor.close();
            query.release();
        }
    }
}
