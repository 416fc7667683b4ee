package app.storage;

import com.jalrivan.app.database.JalrivanDatabase;

public final class UserInsertAdapter extends m3.f_2
{
    public UserInsertAdapter(final JalrivanDatabase jalrivanDatabase) {
        super(jalrivanDatabase);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `UserTable`(`id`,`user_id`,`username`,`password`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void d(final q3.e eVar, final Object entity) {
        final UserEntity userEntity = (UserEntity) entity;
        eVar.f0(1, userEntity.id);
        final String userId = userEntity.userId;
        if (userId == null) {
            eVar.J0(2);
        }
        else {
            eVar.C(2, userId);
        }
        final String username = userEntity.username;
        if (username == null) {
            eVar.J0(3);
        }
        else {
            eVar.C(3, username);
        }
        final String password = userEntity.password;
        if (password == null) {
            eVar.J0(4);
        }
        else {
            eVar.C(4, password);
        }
    }
}
