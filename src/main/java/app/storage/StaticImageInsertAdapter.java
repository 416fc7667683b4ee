/*
 * Binds a StaticImage's three string fields into an insert statement for StaticImageTable, in the
 * column order name, server path, local path. Null fields are bound as SQL NULL through bindNull
 * instead of bindString.
 */
package app.storage;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalrivan.app.database.JalrivanDatabase;

public final class StaticImageInsertAdapter extends EntityInsertionAdapter<StaticImage>
{
    public StaticImageInsertAdapter(final JalrivanDatabase jalrivanDatabase) {
        super(jalrivanDatabase);
    }

    @Override
    protected final String createQuery() {
        // OR REPLACE makes a constraint conflict replace the existing row rather than fail the
        // insert.
        return "INSERT OR REPLACE INTO `StaticImageTable`(`image_name`,`image_server_path`,`image_local_path`) VALUES (?,?,?)";
    }

    @Override
    protected final void bind(final SupportSQLiteStatement eVar, final StaticImage staticImage2) {
        // Placeholders are 1-based: 1 is image_name, 2 is image_server_path, 3 is
        // image_local_path.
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
    }
}
