package app.storage;

import android.database.Cursor;

import com.jalrivan.app.database.JalrivanDatabase;

import java.util.ArrayList;

import app.ui2.n_2;
import app.ui2.p_2;
import app.ui2.r_2;

public final class StaticImageDaoImpl implements StaticImageDao
{
    public final n_2 database;
    public final StaticImageInsertAdapter insertAdapter;
    public final StaticImageUpdateAdapter updateAdapter;
    public final StaticImageDeleteAllStatement deleteAllStatement;
    
    public StaticImageDaoImpl(final JalrivanDatabase database) {
        this.database = database;
        this.insertAdapter = new StaticImageInsertAdapter(database);
        this.updateAdapter = new StaticImageUpdateAdapter(database);
        this.deleteAllStatement = new StaticImageDeleteAllStatement(database);
    }
    
    public static StaticImage readImage(final Cursor cursor) {
        final int columnIndex = cursor.getColumnIndex("image_name");
        final int columnIndex2 = cursor.getColumnIndex("image_server_path");
        final int columnIndex3 = cursor.getColumnIndex("image_local_path");
        final String imageName = columnIndex == -1 ? null : cursor.getString(columnIndex);
        final String serverPath = columnIndex2 == -1 ? null : cursor.getString(columnIndex2);
        final String localPath = columnIndex3 != -1 ? cursor.getString(columnIndex3) : null;
        return new StaticImage(imageName, serverPath, localPath);
    }
    
    public final void deleteAll() {
        final r_2 deleteAllStatement = this.deleteAllStatement;
        final q3.e statement = deleteAllStatement.a();
        final n_2 database = this.database;
        database.c();
        try {
            statement.E();
            database.i();
        }
        finally {
            database.f();
            deleteAllStatement.c(statement);
        }
    }
    
    public final ArrayList<StaticImage> getAll() {
        final p_2 query = p_2.c(0, "SELECT * FROM StaticImageTable");
        final Cursor cursor = this.database.h(query);
        try {
            final ArrayList<StaticImage> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(readImage(cursor));
            }
            return list;
        }
        finally {
            cursor.close();
            query.f();
        }
    }
}
