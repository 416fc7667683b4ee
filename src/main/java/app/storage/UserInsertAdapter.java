/*
 * Binds a UserEntity into an insert-or-replace on UserTable, writing id, user_id, username and
 * password in that order. Null strings are bound as SQL NULL.
 */
package app.storage;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrivan.app.database.JalrivanDatabase;

public final class UserInsertAdapter extends EntityInsertionAdapter<UserEntity>
{
    public UserInsertAdapter(final JalrivanDatabase jalrivanDatabase) {
        super(jalrivanDatabase);
    }

    @Override
    protected final String createQuery() {
        // nullif(?, 0) sends NULL for an id of 0, so an entity whose id was never set, with the
        // default 0, does not store 0 as its id.
        return "INSERT OR REPLACE INTO `UserTable`(`id`,`user_id`,`username`,`password`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    protected final void bind(final SupportSQLiteStatement eVar, final UserEntity userEntity) {
        // The int id is bound as a long. A primitive is never null, so it needs no null check.
        eVar.bindLong(1, userEntity.id);
        final String userId = userEntity.userId;
        if (userId == null) {
            eVar.bindNull(2);
        }
        else {
            eVar.bindString(2, userId);
        }
        final String username = userEntity.username;
        if (username == null) {
            eVar.bindNull(3);
        }
        else {
            eVar.bindString(3, username);
        }
        final String password = userEntity.password;
        if (password == null) {
            eVar.bindNull(4);
        }
        else {
            eVar.bindString(4, password);
        }
    }
}
