/*
 * Binds a StaticImage into an update on StaticImageTable that rewrites all three columns of the
 * row whose image_name matches. The same name fills both the SET value and the WHERE key, so the
 * update changes the paths of an existing name and cannot rename a row.
 */
package app.storage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrivan.app.database.JalrivanDatabase;

public final class StaticImageUpdateAdapter extends EntityDeletionOrUpdateAdapter<StaticImage>
{
    public StaticImageUpdateAdapter(final JalrivanDatabase jalrivanDatabase) {
        super(jalrivanDatabase);
    }

    @Override
    protected final String createQuery() {
        // OR ABORT makes a constraint conflict abort this statement and undo its changes.
        return "UPDATE OR ABORT `StaticImageTable` SET `image_name` = ?,`image_server_path` = ?,`image_local_path` = ? WHERE `image_name` = ?";
    }

    @Override
    protected final void bind(final SupportSQLiteStatement eVar, final StaticImage staticImage2) {
        final String imageName = staticImage2.imageName;
        if (imageName == null) {
            eVar.bindNull(1);
        }
        else {
            eVar.bindString(1, imageName);
        }
        final String serverPath = staticImage2.serverPath;
        if (serverPath == null) {
            eVar.bindNull(2);
        }
        else {
            eVar.bindString(2, serverPath);
        }
        final String imageLocalPath = staticImage2.localPath;
        if (imageLocalPath == null) {
            eVar.bindNull(3);
        }
        else {
            eVar.bindString(3, imageLocalPath);
        }
        // WHERE clause key
        if (imageName == null) {
            // A null name binds NULL here, and "image_name = NULL" is never true in SQL, so no row
            // is updated.
            eVar.bindNull(4);
        }
        else {
            eVar.bindString(4, imageName);
        }
    }
}
