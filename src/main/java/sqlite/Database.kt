package sqlite

import android.database.sqlite.SQLiteDatabase

/** A database handle the merged code runs statements on. */
class Database(private val db: SQLiteDatabase) {
    fun execSql(sql: String) {
        db.execSQL(sql)
    }
}
