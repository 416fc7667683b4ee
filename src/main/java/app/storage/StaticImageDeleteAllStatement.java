package app.storage;

import com.jalrivan.app.database.JalrivanDatabase;

import app.ui2.r_2;

public final class StaticImageDeleteAllStatement extends r_2
{
    public StaticImageDeleteAllStatement(final JalrivanDatabase jalrivanDatabase) {
        super(jalrivanDatabase);
    }
    
    @Override
    public final String b() {
        return "DELETE FROM StaticImageTable";
    }
}
