/*
 * Shared prepared statement that empties StaticImageTable; callers acquire it, execute it and
 * release it back for reuse.
 */
package app.storage;

import com.jalrivan.app.database.JalrivanDatabase;

import androidx.room.SharedSQLiteStatement;

public final class StaticImageDeleteAllStatement extends SharedSQLiteStatement
{
    public StaticImageDeleteAllStatement(final JalrivanDatabase jalrivanDatabase) {
        super(jalrivanDatabase);
    }
    
    @Override
    protected final String createQuery() {
        return "DELETE FROM StaticImageTable";
    }
}
