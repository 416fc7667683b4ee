// Stand-in: Firestore's SQLite schema (internal) under its shrunk name (package `ei`), as the app's merged code
// calls it; only the member it reads: the database the schema is created in.
package ei

import android.database.sqlite.SQLiteDatabase

class q0_2(@JvmField val a: SQLiteDatabase)
