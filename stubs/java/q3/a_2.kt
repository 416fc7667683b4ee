// Stand-in: androidx.sqlite's SupportSQLiteDatabase under its shrunk name (package `q3`), as the app's merged code
// calls it: running a statement with bind arguments (i0), handed to the served database.
package q3

import androidx.sqlite.db.SupportSQLiteDatabase

class a_2(private val database: SupportSQLiteDatabase) {
    fun i0(sql: String, bindArgs: Array<Any?>) {
        database.execSQL(sql, bindArgs)
    }
}
