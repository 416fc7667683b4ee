/*
 * Builds the concrete Room database behind the abstract JalrivanDatabase. It defines nine tables
 * and their unique indexes, checks an upgraded file against that schema, and hands out one
 * instance of each DAO. createOpenHelper plugs a RoomOpenHelper delegate into the SQLite open
 * helper, so table creation, schema validation and open callbacks run when a connection is first
 * opened. onOpen stores the live connection and starts the invalidation tracker, which watches the
 * same nine tables. The DAO getters use the database instance as their shared lock, and
 * clearAllTables empties all nine tables in one transaction before compacting the file.
 */
package com.jalrivan.app.database;

import android.content.Context;

import app.storage.AnonymousJoinRtDao;
import app.storage.BaseUserDao;
import app.storage.StaticImageDao;
import app.storage.StaticImageDaoImpl;
import app.storage.UserDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Each table name appears in five places here: createAllTables, dropAllTables, validateMigration,
 * the invalidation tracker list and the clearAllTables list. A table added or renamed in one place
 * must change in all of them, together with the schema version and identity hash passed to
 * RoomOpenHelper.
 */
public final class JalrivanDatabase_Impl extends JalrivanDatabase {
    /**
     * Cached DAO instances, null until the matching getter first runs. They are volatile so that a
     * thread reading one outside the lock sees a fully built object. postDao holds the
     * AnonymousJoinRtDao.
     */
    public volatile AnonymousJoinRtDao postDao;
    public volatile StaticImageDaoImpl staticImageDao;
    public volatile UserDao userDao;

    /**
     * The returned helper does not open the file itself. The delegate methods below run when a
     * connection is first requested through it.
     */
    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 4; the two hashes identify the current and the legacy schema.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            // Runs on a brand-new file, and after dropAllTables when a destructive rebuild is
            // allowed. The row written to room_master_table last records which schema built the
            // file.
            @Override
            public final void createAllTables(SupportSQLiteDatabase database) {
                // Every post table has this shape: an autoincrement id, a dateTime INTEGER, the
                // payload in data TEXT, and a postId. Only id is NOT NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `PostTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTime` INTEGER, `data` TEXT, `postId` TEXT)");
                // Unique on postId alone, so a second row with the same postId conflicts. SQLite
                // treats NULLs as distinct in a unique index, so several rows with a null postId
                // can coexist.
                database.execSQL("CREATE UNIQUE INDEX `index_PostTable_postId` ON `PostTable` (`postId`)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `ReactionPostTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTime` INTEGER, `data` TEXT, `postId` TEXT)");
                database.execSQL("CREATE UNIQUE INDEX `index_ReactionPostTable_postId` ON `ReactionPostTable` (`postId`)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `InteractionPostTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTime` INTEGER, `data` TEXT, `postId` TEXT)");
                database.execSQL("CREATE UNIQUE INDEX `index_InteractionPostTable_postId` ON `InteractionPostTable` (`postId`)");
                // The Me, Media and Favourite tables add a userName column and key their
                // uniqueness on the pair, not on postId alone.
                database.execSQL("CREATE TABLE IF NOT EXISTS `MePostTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTime` INTEGER, `data` TEXT, `postId` TEXT, `userName` TEXT)");
                // Unique on the pair: postId "p1" may be stored once for user "a" and once for
                // user "b", but not twice for "a".
                database.execSQL("CREATE UNIQUE INDEX `index_MePostTable_postId_userName` ON `MePostTable` (`postId`, `userName`)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `MediaPostTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTime` INTEGER, `data` TEXT, `postId` TEXT, `userName` TEXT)");
                database.execSQL("CREATE UNIQUE INDEX `index_MediaPostTable_postId_userName` ON `MediaPostTable` (`postId`, `userName`)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `FavouritePostTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTime` INTEGER, `data` TEXT, `postId` TEXT, `userName` TEXT)");
                database.execSQL("CREATE UNIQUE INDEX `index_FavouritePostTable_postId_userName` ON `FavouritePostTable` (`postId`, `userName`)");
                // username is unique, so two rows with the same non-null username conflict.
                // user_id carries no index.
                database.execSQL("CREATE TABLE IF NOT EXISTS `UserTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `username` TEXT, `password` TEXT)");
                database.execSQL("CREATE UNIQUE INDEX `index_UserTable_username` ON `UserTable` (`username`)");
                // time_left is the only NOT NULL column besides the key, so every insert must
                // supply it. rt_id is made unique by the index below.
                database.execSQL("CREATE TABLE IF NOT EXISTS `AnonymousJoinRtTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rt_id` TEXT, `time_left` REAL NOT NULL)");
                database.execSQL("CREATE UNIQUE INDEX `index_AnonymousJoinRtTable_rt_id` ON `AnonymousJoinRtTable` (`rt_id`)");
                // Keyed by image_name, not by an autoincrement id, so the name must be non-null.
                // The unique index on the same column is also part of the expected schema, so
                // removing it would fail validation.
                database.execSQL("CREATE TABLE IF NOT EXISTS `StaticImageTable` (`image_name` TEXT NOT NULL, `image_server_path` TEXT, `image_local_path` TEXT, PRIMARY KEY(`image_name`))");
                database.execSQL("CREATE UNIQUE INDEX `index_StaticImageTable_image_name` ON `StaticImageTable` (`image_name`)");
                // room_master_table holds the schema identity, which Room compares with the hash
                // given to RoomOpenHelper when a file is opened.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed key 42 keeps the table at a single row, so a
                // rebuild overwrites the old hash.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2539730b6821b9b98547d717da27361b\")");
            }

            // Drops the nine data tables but leaves room_master_table in place; createAllTables
            // then overwrites its row. IF EXISTS lets this run on a file where some tables are
            // missing.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `PostTable`");
                database.execSQL("DROP TABLE IF EXISTS `ReactionPostTable`");
                database.execSQL("DROP TABLE IF EXISTS `InteractionPostTable`");
                database.execSQL("DROP TABLE IF EXISTS `MePostTable`");
                database.execSQL("DROP TABLE IF EXISTS `MediaPostTable`");
                database.execSQL("DROP TABLE IF EXISTS `FavouritePostTable`");
                database.execSQL("DROP TABLE IF EXISTS `UserTable`");
                database.execSQL("DROP TABLE IF EXISTS `AnonymousJoinRtTable`");
                database.execSQL("DROP TABLE IF EXISTS `StaticImageTable`");
            }

            // Runs after createAllTables, only when the file is new. The callbacks are the ones
            // added on the database builder.
            @Override
            public final void onCreate(SupportSQLiteDatabase database) {
                // The list is null when no callbacks were added, so the loop is skipped.
                List<? extends RoomDatabase.Callback> list = JalrivanDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        JalrivanDatabase_Impl.this.mCallbacks.get(i).onCreate(database);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase database) {
                JalrivanDatabase_Impl jalrivanDatabase_Impl = JalrivanDatabase_Impl.this;
                // The opened connection is stored before anything else runs. The tracker is then
                // set up on it before any user callback sees the database, so a callback that
                // queries or observes tables finds both ready.
                jalrivanDatabase_Impl.mDatabase = database;
                jalrivanDatabase_Impl.internalInitInvalidationTracker(database);
                List<? extends RoomDatabase.Callback> list = JalrivanDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        JalrivanDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
                    }
                }
            }

            // Checks that every table on disk matches the expected schema.
            @Override
            protected final void validateMigration(SupportSQLiteDatabase database) {
                // Each of the nine blocks follows one pattern: a map of expected columns, an empty
                // set of foreign keys, a set of expected indexes, then TableInfo.read of the real
                // table and an equals check. The first table that differs throws, so tables after
                // it are not checked.
                HashMap hashMap = new HashMap(4);
                // Column arguments are name, declared type, notNull and primary-key position. For
                // example, id is NOT NULL and is position 1 of the key, while 0 marks a column
                // outside the key.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", false, 0));
                hashMap.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                hashMap.put("postId", new TableInfo.Column("postId", "TEXT", false, 0));
                // No table here declares foreign keys, so each expected set is empty. A foreign
                // key present on disk would make equals fail.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                // Index arguments are the index name, the unique flag and the ordered column list.
                // These must match the CREATE UNIQUE INDEX statements in createAllTables.
                hashSet2.add(new TableInfo.Index("index_PostTable_postId", true, Arrays.asList(new String[]{"postId"})));
                TableInfo expectedPostTable = new TableInfo("PostTable", hashMap, hashSet, hashSet2);
                TableInfo foundPostTable = TableInfo.read(database, "PostTable");
                // Equality covers the table name, columns, foreign keys and indexes. The message
                // prints both descriptions, so the differing column or index shows in the crash
                // log.
                if (!expectedPostTable.equals(foundPostTable)) {
                    throw new IllegalStateException("Migration didn't properly handle PostTable(com.jalrivan.app.database.table.PostTable).\n Expected:\n" + expectedPostTable + "\n Found:\n" + foundPostTable);
                }
                HashMap hashMap2 = new HashMap(4);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap2.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", false, 0));
                hashMap2.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                hashMap2.put("postId", new TableInfo.Column("postId", "TEXT", false, 0));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(1);
                hashSet4.add(new TableInfo.Index("index_ReactionPostTable_postId", true, Arrays.asList(new String[]{"postId"})));
                TableInfo expectedReactionPostTable = new TableInfo("ReactionPostTable", hashMap2, hashSet3, hashSet4);
                TableInfo foundReactionPostTable = TableInfo.read(database, "ReactionPostTable");
                if (!expectedReactionPostTable.equals(foundReactionPostTable)) {
                    throw new IllegalStateException("Migration didn't properly handle ReactionPostTable(com.jalrivan.app.database.table.ReactionPostTable).\n Expected:\n" + expectedReactionPostTable + "\n Found:\n" + foundReactionPostTable);
                }
                HashMap hashMap3 = new HashMap(4);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap3.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", false, 0));
                hashMap3.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                hashMap3.put("postId", new TableInfo.Column("postId", "TEXT", false, 0));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(1);
                hashSet6.add(new TableInfo.Index("index_InteractionPostTable_postId", true, Arrays.asList(new String[]{"postId"})));
                TableInfo expectedInteractionPostTable = new TableInfo("InteractionPostTable", hashMap3, hashSet5, hashSet6);
                TableInfo foundInteractionPostTable = TableInfo.read(database, "InteractionPostTable");
                if (!expectedInteractionPostTable.equals(foundInteractionPostTable)) {
                    throw new IllegalStateException("Migration didn't properly handle InteractionPostTable(com.jalrivan.app.database.table.InteractionPostTable).\n Expected:\n" + expectedInteractionPostTable + "\n Found:\n" + foundInteractionPostTable);
                }
                // The map is sized 5 here because the Me, Media and Favourite tables carry the
                // extra userName column.
                HashMap hashMap4 = new HashMap(5);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap4.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", false, 0));
                hashMap4.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                hashMap4.put("postId", new TableInfo.Column("postId", "TEXT", false, 0));
                hashMap4.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(1);
                // Column order in the list matters: an index declared on (userName, postId) would
                // not equal this one.
                hashSet8.add(new TableInfo.Index("index_MePostTable_postId_userName", true, Arrays.asList(new String[]{"postId", "userName"})));
                TableInfo expectedMePostTable = new TableInfo("MePostTable", hashMap4, hashSet7, hashSet8);
                TableInfo foundMePostTable = TableInfo.read(database, "MePostTable");
                if (!expectedMePostTable.equals(foundMePostTable)) {
                    throw new IllegalStateException("Migration didn't properly handle MePostTable(com.jalrivan.app.database.table.MePostTable).\n Expected:\n" + expectedMePostTable + "\n Found:\n" + foundMePostTable);
                }
                HashMap hashMap5 = new HashMap(5);
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap5.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", false, 0));
                hashMap5.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                hashMap5.put("postId", new TableInfo.Column("postId", "TEXT", false, 0));
                hashMap5.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(1);
                hashSet10.add(new TableInfo.Index("index_MediaPostTable_postId_userName", true, Arrays.asList(new String[]{"postId", "userName"})));
                TableInfo expectedMediaPostTable = new TableInfo("MediaPostTable", hashMap5, hashSet9, hashSet10);
                TableInfo foundMediaPostTable = TableInfo.read(database, "MediaPostTable");
                if (!expectedMediaPostTable.equals(foundMediaPostTable)) {
                    throw new IllegalStateException("Migration didn't properly handle MediaPostTable(com.jalrivan.app.database.table.MediaPostTable).\n Expected:\n" + expectedMediaPostTable + "\n Found:\n" + foundMediaPostTable);
                }
                HashMap hashMap6 = new HashMap(5);
                hashMap6.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap6.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", false, 0));
                hashMap6.put("data", new TableInfo.Column("data", "TEXT", false, 0));
                hashMap6.put("postId", new TableInfo.Column("postId", "TEXT", false, 0));
                hashMap6.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(1);
                hashSet12.add(new TableInfo.Index("index_FavouritePostTable_postId_userName", true, Arrays.asList(new String[]{"postId", "userName"})));
                TableInfo expectedFavouritePostTable = new TableInfo("FavouritePostTable", hashMap6, hashSet11, hashSet12);
                TableInfo foundFavouritePostTable = TableInfo.read(database, "FavouritePostTable");
                if (!expectedFavouritePostTable.equals(foundFavouritePostTable)) {
                    throw new IllegalStateException("Migration didn't properly handle FavouritePostTable(com.jalrivan.app.database.table.FavouritePostTable).\n Expected:\n" + expectedFavouritePostTable + "\n Found:\n" + foundFavouritePostTable);
                }
                HashMap hashMap7 = new HashMap(4);
                hashMap7.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap7.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
                hashMap7.put("username", new TableInfo.Column("username", "TEXT", false, 0));
                hashMap7.put("password", new TableInfo.Column("password", "TEXT", false, 0));
                HashSet hashSet13 = new HashSet(0);
                HashSet hashSet14 = new HashSet(1);
                hashSet14.add(new TableInfo.Index("index_UserTable_username", true, Arrays.asList(new String[]{"username"})));
                TableInfo expectedUserTable = new TableInfo("UserTable", hashMap7, hashSet13, hashSet14);
                TableInfo foundUserTable = TableInfo.read(database, "UserTable");
                if (!expectedUserTable.equals(foundUserTable)) {
                    throw new IllegalStateException("Migration didn't properly handle UserTable(com.jalrivan.app.database.table.UserTable).\n Expected:\n" + expectedUserTable + "\n Found:\n" + foundUserTable);
                }
                HashMap hashMap8 = new HashMap(3);
                hashMap8.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap8.put("rt_id", new TableInfo.Column("rt_id", "TEXT", false, 0));
                // time_left is expected NOT NULL, matching the REAL NOT NULL in createAllTables. A
                // file whose table lacks that constraint fails here.
                hashMap8.put("time_left", new TableInfo.Column("time_left", "REAL", true, 0));
                HashSet hashSet15 = new HashSet(0);
                HashSet hashSet16 = new HashSet(1);
                hashSet16.add(new TableInfo.Index("index_AnonymousJoinRtTable_rt_id", true, Arrays.asList(new String[]{"rt_id"})));
                TableInfo expectedAnonymousJoinRtTable = new TableInfo("AnonymousJoinRtTable", hashMap8, hashSet15, hashSet16);
                TableInfo foundAnonymousJoinRtTable = TableInfo.read(database, "AnonymousJoinRtTable");
                if (!expectedAnonymousJoinRtTable.equals(foundAnonymousJoinRtTable)) {
                    throw new IllegalStateException("Migration didn't properly handle AnonymousJoinRtTable(com.jalrivan.app.database.table.AnonymousJoinRtTable).\n Expected:\n" + expectedAnonymousJoinRtTable + "\n Found:\n" + foundAnonymousJoinRtTable);
                }
                HashMap hashMap9 = new HashMap(3);
                // image_name is the only key column, at position 1, and is NOT NULL, matching
                // PRIMARY KEY(image_name) above.
                hashMap9.put("image_name", new TableInfo.Column("image_name", "TEXT", true, 1));
                hashMap9.put("image_server_path", new TableInfo.Column("image_server_path", "TEXT", false, 0));
                hashMap9.put("image_local_path", new TableInfo.Column("image_local_path", "TEXT", false, 0));
                HashSet hashSet17 = new HashSet(0);
                HashSet hashSet18 = new HashSet(1);
                hashSet18.add(new TableInfo.Index("index_StaticImageTable_image_name", true, Arrays.asList(new String[]{"image_name"})));
                TableInfo expectedStaticImageTable = new TableInfo("StaticImageTable", hashMap9, hashSet17, hashSet18);
                TableInfo foundStaticImageTable = TableInfo.read(database, "StaticImageTable");
                if (!expectedStaticImageTable.equals(foundStaticImageTable)) {
                    throw new IllegalStateException("Migration didn't properly handle StaticImageTable(com.jalrivan.app.database.table.StaticImageTable).\n Expected:\n" + expectedStaticImageTable + "\n Found:\n" + foundStaticImageTable);
                }
            }
        }, "2539730b6821b9b98547d717da27361b", "0d9945091ae50563691fd722c6f779d7");
        // The platform open helper needs a context. A configuration built without one ends here
        // with an IllegalArgumentException.
        Context context = configuration.context;
        if (context != null) {
            // The builder's factory creates the real helper. Passing openHelper as the callback
            // routes the create, upgrade and open events to the delegate above. The name also
            // comes from the builder, and a null name gives an in-memory database.
            return configuration.sqliteOpenHelperFactory.create(
                    SupportSQLiteOpenHelper.Configuration.builder(context)
                            .name(configuration.name)
                            .callback(openHelper)
                            .build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // No table is mapped to a shadow table and no views are tracked, so observers can only
        // name the nine tables listed below.
        HashMap<String, String> map = new HashMap<>();
        Map<String, java.util.Set<String>> map1 = Collections.emptyMap();
        // Observers are notified only for names in this list. A table added to the schema but left
        // out here would never trigger its observers.
        return new InvalidationTracker(this, map, map1, new String[]{"PostTable", "ReactionPostTable", "InteractionPostTable", "MePostTable", "MediaPostTable", "FavouritePostTable", "UserTable", "AnonymousJoinRtTable", "StaticImageTable"});
    }

    // DAO getters create their instance lazily, once, under the database lock.
    @Override
    public final AnonymousJoinRtDao anonymousJoinRtDao() {
        AnonymousJoinRtDao dao;
        // Fast path with no locking: once the field is set, later calls return it without
        // contention.
        if (this.postDao != null) {
            return this.postDao;
        }
        // Second check inside the lock. Two threads that both saw null enter here one at a time,
        // and only the first constructs the DAO.
        synchronized (this) {
            if (this.postDao == null) {
                // The DAO receives this database, so its queries run on the same connection and
                // invalidation tracker.
                this.postDao = new AnonymousJoinRtDao(this);
            }
            dao = this.postDao;
        }
        return dao;
    }

    @Override
    public final StaticImageDao staticImageDao() {
        StaticImageDaoImpl staticImageDaoImpl;
        if (this.staticImageDao != null) {
            return this.staticImageDao;
        }
        synchronized (this) {
            if (this.staticImageDao == null) {
                this.staticImageDao = new StaticImageDaoImpl(this);
            }
            staticImageDaoImpl = this.staticImageDao;
        }
        return staticImageDaoImpl;
    }

    @Override
    public final BaseUserDao userDao() {
        BaseUserDao dao;
        if (this.userDao != null) {
            return this.userDao;
        }
        synchronized (this) {
            if (this.userDao == null) {
                // The field has type UserDao, but the getter returns BaseUserDao, so callers see
                // only the BaseUserDao methods.
                this.userDao = new UserDao(this);
            }
            dao = this.userDao;
        }
        return dao;
    }

    /** Deletes every row of every table, in one transaction. */
    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries,
        // because the deletes and the VACUUM below can take long.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // All nine deletes run in one transaction. If any DELETE throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back, leaving every
            // table as it was.
            super.beginTransaction();
            for (String table : new String[]{"PostTable", "ReactionPostTable", "InteractionPostTable", "MePostTable", "MediaPostTable", "FavouritePostTable", "UserTable", "AnonymousJoinRtTable", "StaticImageTable"}) {
                database.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs whether or not the deletes were committed. A full checkpoint moves the
            // write-ahead log into the main file. The cursor is closed at once because only the
            // side effect is needed.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller already
            // holds an outer one. Otherwise it rebuilds the file so the pages freed by the deletes
            // are given back.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }
}
