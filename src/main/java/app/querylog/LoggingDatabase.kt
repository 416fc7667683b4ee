package app.querylog

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import app.sqlite.SqlQuery

/** A database that logs each statement before it runs it (Room's QueryInterceptorDatabase). */
class LoggingDatabase(private val db: SQLiteDatabase) {
    fun execute(query: SqlQuery, arguments: QueryArguments?) {
        Log.d("LoggingDatabase", "${query.sql()} ${arguments?.values.orEmpty()}")
        db.execSQL(query.sql(), arguments?.values.orEmpty().toTypedArray())
    }
}
