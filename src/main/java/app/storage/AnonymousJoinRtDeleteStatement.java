package app.storage;

import com.jalrivan.app.database.JalrivanDatabase;

import app.ui2.r_2;

public final class AnonymousJoinRtDeleteStatement extends r_2
{
    public AnonymousJoinRtDeleteStatement(final JalrivanDatabase _db) {
        super(_db);
    }
    
    @Override
    public final String b() {
        return "Delete from AnonymousJoinRtTable";
    }
}
