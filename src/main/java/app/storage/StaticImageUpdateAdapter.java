package app.storage;

import com.jalrivan.app.database.JalrivanDatabase;

public final class StaticImageUpdateAdapter extends m3.f_2
{
    public StaticImageUpdateAdapter(final JalrivanDatabase jalrivanDatabase) {
        super(jalrivanDatabase);
    }

    @Override
    public final String b() {
        return "UPDATE OR ABORT `StaticImageTable` SET `image_name` = ?,`image_server_path` = ?,`image_local_path` = ? WHERE `image_name` = ?";
    }

    @Override
    public final void d(final q3.e eVar, final Object entity) {
        final StaticImage staticImage2 = (StaticImage) entity;
        final String imageName = staticImage2.imageName;
        if (imageName == null) {
            eVar.J0(1);
        }
        else {
            eVar.C(1, imageName);
        }
        final String serverPath = staticImage2.serverPath;
        if (serverPath == null) {
            eVar.J0(2);
        }
        else {
            eVar.C(2, serverPath);
        }
        final String imageLocalPath = staticImage2.localPath;
        if (imageLocalPath == null) {
            eVar.J0(3);
        }
        else {
            eVar.C(3, imageLocalPath);
        }
        // WHERE clause key
        if (imageName == null) {
            eVar.J0(4);
        }
        else {
            eVar.C(4, imageName);
        }
    }
}
