/*
 * Bundles the attachments, the round table message and the post request of one upload, all fixed
 * at construction. guessMimeType finds a file's content type from its path, first through
 * MimeTypeMap by extension and then by the URL-encoded file name.
 */
package com.jalrivan.app.api.post;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the attachments, the round table message and the post request of an upload.
 */
public final class PostUploadRequest {

    public final List<PostAttachment> mediaList;
    public final RoundTableMessage message;
    public final PostRequest postRequest;

    public PostUploadRequest(ArrayList<PostAttachment> mediaList, RoundTableMessage message, PostRequest postRequest) {
        this.mediaList = mediaList;
        this.message = message;
        this.postRequest = postRequest;
    }

    /**
     * Gives the same results as MediaUploadRequest.guessMimeType: for example "photo.jpg" gives
     * the type MimeTypeMap has for "jpg". When neither lookup matches, or encoding fails, it
     * returns null.
     */
    public static String guessMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String mimeType;
        if (!TextUtils.isEmpty(extension)) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        } else {
            // Starts at null so that a failed encoding still leaves a defined value to return.
            mimeType = null;
            File file = new File(path);
            try {
                mimeType = URLConnection.guessContentTypeFromName(
                        URLEncoder.encode(file.getName(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Log.e("j", "getMimeType: ", e);
                e.printStackTrace();
            }

        }
        return mimeType;
    }
}
