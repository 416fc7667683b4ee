/*
 * Data access for StaticImageTable, holding an insert adapter, an update adapter and a delete-all
 * statement built on the same database. readImage maps each cursor row to a StaticImage. getAll
 * returns every row in cursor order, and deleteAll clears the table inside a transaction. Cursors
 * and pooled queries are released in finally blocks, so they are freed even when reading throws.
 */
package app.storage;

import android.database.Cursor;

import com.jalrivan.app.database.JalrivanDatabase;

import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class StaticImageDaoImpl implements StaticImageDao
{
    public final RoomDatabase database;
    public final StaticImageInsertAdapter insertAdapter;
    public final StaticImageUpdateAdapter updateAdapter;
    public final StaticImageDeleteAllStatement deleteAllStatement;
    
    public StaticImageDaoImpl(final JalrivanDatabase database) {
        this.database = database;
        this.insertAdapter = new StaticImageInsertAdapter(database);
        this.updateAdapter = new StaticImageUpdateAdapter(database);
        this.deleteAllStatement = new StaticImageDeleteAllStatement(database);
    }
    
    /**
     * Columns are looked up by name, so a column absent from the cursor yields null for that field
     * rather than an exception.
     */
    public static StaticImage readImage(final Cursor cursor) {
        final int columnIndex = cursor.getColumnIndex("image_name");
        final int columnIndex2 = cursor.getColumnIndex("image_server_path");
        final int columnIndex3 = cursor.getColumnIndex("image_local_path");
        final String imageName = columnIndex == -1 ? null : cursor.getString(columnIndex);
        final String serverPath = columnIndex2 == -1 ? null : cursor.getString(columnIndex2);
        // Same rule as the two lines above, with the ternary written the other way round.
        final String localPath = columnIndex3 != -1 ? cursor.getString(columnIndex3) : null;
        return new StaticImage(imageName, serverPath, localPath);
    }
    
    @Override
    public final void deleteAll() {
        final SharedSQLiteStatement deleteAllStatement = this.deleteAllStatement;
        // The release in finally returns the statement for reuse whether or not the delete
        // succeeds.
        final SupportSQLiteStatement statement = deleteAllStatement.acquire();
        final RoomDatabase database = this.database;
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Marks the transaction to commit; without it, endTransaction rolls the delete back.
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }
    
    @Override
    public final ArrayList<StaticImage> getAll() {
        // Zero bind arguments, because the query has no placeholders.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM StaticImageTable", 0);
        final Cursor cursor = this.database.query(query);
        try {
            // Pre-sizes the list to the row count, so an empty table returns an empty list, never
            // null.
            final ArrayList<StaticImage> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(readImage(cursor));
            }
            return list;
        }
        finally {
            cursor.close();
            query.release();
        }
    }
}
