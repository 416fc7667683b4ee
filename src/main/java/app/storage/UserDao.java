/*
 * Data access for UserTable covering insert, delete-all and lookup by username. Insert and delete
 * each run in their own transaction, and the delete uses an anonymous shared statement. The lookup
 * maps the first matching row to a UserEntity through readUser. Cursors and pooled queries are
 * freed in finally blocks.
 */
package app.storage;

import android.database.Cursor;

import com.jalrivan.app.database.JalrivanDatabase;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserDao extends BaseUserDao
{
    public final RoomDatabase database;
    public final UserInsertAdapter insertAdapter;
    /**
     * Declared as the base type because it holds an anonymous subclass defined in the constructor.
     */
    public final SharedSQLiteStatement clearAllStatement;
    
    public UserDao(final JalrivanDatabase database) {
        this.database = database;
        this.insertAdapter = new UserInsertAdapter(database);
        this.clearAllStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM UserTable";
            }
        };
    }
    
    /**
     * Reads columns by name, so any column absent from the cursor leaves that field at its default
     * of 0 or null.
     */
    public static UserEntity readUser(final Cursor cursor)
    {
        final int columnIndex = cursor.getColumnIndex("id");
        final int columnIndex2 = cursor.getColumnIndex("user_id");
        final int columnIndex3 = cursor.getColumnIndex("username");
        final int columnIndex4 = cursor.getColumnIndex("password");
        final UserEntity userEntity = new UserEntity();
        if (columnIndex != -1) {
            userEntity.id = cursor.getInt(columnIndex);
        }
        if (columnIndex2 != -1) {
            userEntity.userId = cursor.getString(columnIndex2);
        }
        if (columnIndex3 != -1) {
            userEntity.username = cursor.getString(columnIndex3);
        }
        if (columnIndex4 != -1) {
            userEntity.password = cursor.getString(columnIndex4);
        }
        return userEntity;
    }
    
    @Override
    public final void insertUser(final UserEntity userEntity) {
        final RoomDatabase database = this.database;
        database.beginTransaction();
        try {
            // The adapter binds and executes the insert. If it throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back.
            this.insertAdapter.insert(userEntity);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public final void clearAll() {
        // Every acquire must be paired with the release in the finally block so the shared
        // statement can be reused.
        final SupportSQLiteStatement statement = this.clearAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            // Runs after the transaction ends, so the statement is returned even when the delete
            // fails.
            this.clearAllStatement.release(statement);
        }
    }
    
    @Override
    public final UserEntity findByUsername(final String username) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from UserTable where username = ? ", 1);
        if (username == null) {
            // A null username matches no row, because "username = NULL" is never true in SQL, so
            // the method returns null.
            query.bindNull(1);
        }
        else {
            query.bindString(1, username);
        }
        final Cursor cursor = this.database.query(query);
        try {
            UserEntity userEntity;
            // If several rows share the username, only the first is returned.
            if (cursor.moveToFirst()) {
                userEntity = readUser(cursor);
            }
            else {
                userEntity = null;
            }
            return userEntity;
        }
        finally {
            cursor.close();
            query.release();
        }
    }
}
