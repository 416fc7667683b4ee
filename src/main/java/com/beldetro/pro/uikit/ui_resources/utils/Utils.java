package com.beldetro.pro.uikit.ui_resources.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helpers of the chat kit.
 */
public class Utils {
    /** Downloads the image at the URL; null when it cannot be read. Call it off the main thread. */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Orders users by name, ignoring case, as the user lists show them. */
    public static int compareUsers(com.beldetro.pro.models.User user, com.beldetro.pro.models.User user1) {
        String name = user.getName() == null ? "" : user.getName();
        String name1 = user1.getName() == null ? "" : user1.getName();
        return name.toLowerCase().compareTo(name1.toLowerCase());
    }
}
