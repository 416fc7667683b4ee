package app.analytics;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import holders.Holder;

/**
 * Google Tag Manager's internal container loader, as the app's merged code names it: keeps the
 * Context it reads the default container assets from.
 */
public final class ContainerLoader {
    /** Holds the Context. */
    public final Holder contextHolder;

    public ContainerLoader(Context context) {
        this.contextHolder = new Holder(context);
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readAll(InputStream input) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            input.close();
        }
    }
}
