package com.jalrivan.app.database;

import app.storage.BaseUserDao;


/**
 * The post and static-image DAOs share one declared return type; the user DAO has its own.
 */
public abstract class JalrivanDatabase extends androidx.room.RoomDatabase {
    public abstract android.support.v4.media.a_2 getPostDao();

    public abstract BaseUserDao getUserDao();

    public abstract android.support.v4.media.a_2 getStaticImageDao();
}
