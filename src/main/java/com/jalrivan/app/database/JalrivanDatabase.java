package com.jalrivan.app.database;

import androidx.room.RoomDatabase;

import app.storage.AnonymousJoinRtDao;
import app.storage.BaseUserDao;
import app.storage.StaticImageDao;

/**
 * The app's Room database: posts, users, anonymous round-table joins and static images.
 */
public abstract class JalrivanDatabase extends RoomDatabase {
    public abstract AnonymousJoinRtDao anonymousJoinRtDao();

    public abstract BaseUserDao userDao();

    public abstract StaticImageDao staticImageDao();
}
