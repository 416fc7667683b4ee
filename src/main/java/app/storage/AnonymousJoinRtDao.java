package app.storage;

import android.database.Cursor;

import com.jalrivan.app.database.JalrivanDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ui2.n_2;
import app.ui2.p_2;
import app.ui2.r_2;

public final class AnonymousJoinRtDao extends android.support.v4.media.a_2
{
    public final n_2 database;
    public final AnonymousJoinRtDeleteStatement deleteStatement;
    
    public AnonymousJoinRtDao(final JalrivanDatabase database) {
        super(0);
        this.database = database;
        new AtomicBoolean(false);
        this.deleteStatement = new AnonymousJoinRtDeleteStatement(database);
    }
    
    @Override
    public final void K0() {
        final r_2 deleteStatement = this.deleteStatement;
        final q3.e statement = deleteStatement.a();
        final n_2 database = this.database;
        database.c();
        try {
            statement.E();
            database.i();
        }
        finally {
            database.f();
            deleteStatement.c(statement);
        }
    }
    
    @Override
    public final AnonymousJoinRtEntity W0(final String rtId) {
        final p_2 query = p_2.c(1, "Select * from AnonymousJoinRtTable where rt_id = ? ");
        if (rtId == null) {
            query.J0(1);
        }
        else {
            query.C(1, rtId);
        }
        final Cursor cursor = this.database.h(query);
        try {
            AnonymousJoinRtEntity entity = null;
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
                if (columnIndex3 != -1) {
                    entity.timeLeft = cursor.getFloat(columnIndex3);
                }
            }
            return entity;
        }
        finally {
            cursor.close();
            query.f();
        }
    }
}
