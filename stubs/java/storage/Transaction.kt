// Stand-in: datatransport's event-store transaction (the open SQLite database a unit of work runs on) under the
// name the app's merged code uses; the code only casts to it.
package storage

import android.database.sqlite.SQLiteDatabase

class Transaction(val database: SQLiteDatabase?)
