package app.storage;

import android.database.Cursor;

import com.jalrivan.app.database.JalrivanDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ui2.n_2;
import app.ui2.p_2;

public final class UserDao extends android.support.v4.media.a_2
{
    public final n_2 database;
    public final UserInsertAdapter insertAdapter;
    
    public UserDao(final JalrivanDatabase database) {
        super(0);
        this.database = database;
        this.insertAdapter = new UserInsertAdapter(database);
        new AtomicBoolean(false);
    }
    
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
    public final void F0(final UserEntity userEntity) {
        final n_2 database = this.database;
        database.c();
        try {
            this.insertAdapter.e(userEntity);
            database.i();
        }
        finally {
            database.f();
        }
    }
    
    @Override
    public final UserEntity Z0(final String username) {
        final p_2 query = p_2.c(1, "Select * from UserTable where username = ? ");
        if (username == null) {
            query.J0(1);
        }
        else {
            query.C(1, username);
        }
        final Cursor cursor = this.database.h(query);
        try {
            UserEntity userEntity;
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
            query.f();
        }
    }
}
