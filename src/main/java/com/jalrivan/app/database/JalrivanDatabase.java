package com.jalrivan.app.database;

import app.storage.BaseUserDao;

import app.ui2.n_2;

/**
 * The post and static-image DAOs share one declared return type; the user DAO has its own.
 */
public abstract class JalrivanDatabase extends n_2 {
    public abstract android.support.v4.media.a_2 getPostDao();

    public abstract BaseUserDao getUserDao();

    public abstract android.support.v4.media.a_2 getStaticImageDao();
}
