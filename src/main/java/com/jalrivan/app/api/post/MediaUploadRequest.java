/*
 * Turns a PostRequest and its attachments into the pieces of a multipart post upload. toFormBody
 * serializes the request to JSON for the message part, and createMultipartParts makes one file
 * part per attachment, using guessMimeType to pick each file's content type from its path. Both
 * fields are set once in the constructor, so the list and the request must be filled before either
 * method is called.
 */
package com.jalrivan.app.api.post;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the JSON body and the file parts of a media post upload.
 */
public final class MediaUploadRequest {

    public final List<PostAttachment> mediaList;
    public final PostRequest postRequest;

    public MediaUploadRequest(ArrayList<PostAttachment> mediaList, PostRequest postRequest) {
        this.mediaList = mediaList;
        this.postRequest = postRequest;
    }

    public RequestBody toFormBody() {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(postRequest);
        MediaType mediaType = MediaType.parse("form-data");
        return RequestBody.create(mediaType, json);
    }
    /**
     * Parts follow the order of mediaList and all use the field name "uploads", and an empty list
     * gives an empty result. The file is only wrapped here; its bytes are read when the request
     * body is written.
     */
    public ArrayList<MultipartBody.Part> createMultipartParts() {
        ArrayList<MultipartBody.Part> partList = new ArrayList<>();
        for (PostAttachment attachment : mediaList) {
            String path = attachment.getFilePath();
            String mimeType = guessMimeType(path);
            File file = new File(path);
            // When guessMimeType returns null, the file body is created with no media type.
            MediaType fileType = mimeType != null ? MediaType.parse(mimeType) : null;
            RequestBody fileBody = RequestBody.create(fileType, file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("uploads", file.getName(), fileBody);
            partList.add(body);
        }
        return partList;
    }
    /**
     * Example: "/sdcard/clip.mp4" gives the extension "mp4" and the type MimeTypeMap holds for it.
     * When no extension comes back, the URL-encoded file name is matched by URLConnection instead,
     * and an encoding failure is logged and returns null.
     */
    public static String guessMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (!TextUtils.isEmpty(extension)) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        } else {
            File file = new File(path);
            try {
                return URLConnection.guessContentTypeFromName(
                        URLEncoder.encode(file.getName(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Log.e("g", "getMimeType: ", e);
                return null;
            }
        }
    }
}
