/*
 * File-system and content-Uri helpers for media handling. One path builds the app's media folder
 * tree under the data directory, marks each folder with .nomedia, and records the images folder in
 * the static imagesDirectory. Another path resolves a content or document Uri to a file path by
 * querying the content resolver for the _data column, and createPostFromUri turns the Uri's MIME
 * type into a PostAttachment. The rest read whole files into memory, name audio files, and delete
 * single files or folder trees.
 */
package com.jalrivan.app.utils;

import timber.log.Timber;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.api.post.PostAttachment;

import app.inapp.parser.InAppParser;
import app.util.SpecialEffectsUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public final class FileUtils {

    /**
     * Absolute path of Media/Images, set by createMediaFolders whether or not the folder could be
     * created. It is null until that method runs.
     */
    public static String imagesDirectory;


    /**
     * Reads the whole file into memory in 1 KB chunks. A missing file throws from the
     * FileInputStream constructor. An IOException during reading is passed on to the caller.
     * The stream is always closed.
     */
    public static byte[] readFileBytes(String filename) throws IOException {

        File file = new File(filename);
        FileInputStream videoFileInputStream = new FileInputStream(file);

        ByteArrayOutputStream videoFileBytes = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int n;
        try {
            while ((n = videoFileInputStream.read(buffer)) != -1) {
                videoFileBytes.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            videoFileInputStream.close();
        }

        return videoFileBytes.toByteArray();
    }


    /**
     * Builds Jalrivan/Media/Audio, Video and Images under the data directory, each with an empty
     * .nomedia file. Both branches of each folder repeat the .nomedia step. createNewFile returns
     * false when the marker already exists, so a repeat run leaves files as they are.
     */
    public static void createMediaFolders() {

        // Root folder under the app's data directory. mkdirs also creates any missing parents,
        // whereas the mkdir calls below create only one level and so depend on this folder
        // existing.
        File dir = new File(JalrivanApplication.getInstance().getDataDir(), "Jalrivan");

        if (!dir.exists())

            if (dir.mkdirs())
                Timber.d("parent folder created successfully: ");


        File dir1 = new File(dir.getAbsolutePath(), "Media");

        if (!dir1.exists())

            if (dir1.mkdir())
                Timber.d("media folder created successfully: ");


        File audio = new File(dir1.getAbsolutePath(), "Audio");

        // The else branch runs both when Audio already exists and when mkdir fails. In the failing
        // case createNewFile throws an IOException, which is logged.
        if (!audio.exists() && audio.mkdir()) {
            Timber.d("audio folder created successfully: ");


            String aa = audio.getAbsolutePath();

            File anoMedia = new File(audio, ".nomedia");
            try {
                boolean value = anoMedia.createNewFile();
                Timber.d("nomedia audio: %s", value);
            } catch (final IOException e) {
                e.printStackTrace();
            }


        } else {

            String aa = audio.getAbsolutePath();

            File anoMedia = new File(audio, ".nomedia");
            try {
                boolean value = anoMedia.createNewFile();
                Timber.d("nomedia audio: %s", value);

            } catch (final IOException e) {
                e.printStackTrace();

            }

        }

        File video = new File(dir1.getAbsolutePath(), "Video");

        if (!video.exists() && video.mkdir()) {
            Timber.d("video folder created successfully: ");


            String aa = video.getAbsolutePath();

            File anoMedia = new File(video, ".nomedia");
            try {
                boolean value = anoMedia.createNewFile();
                Timber.d("nomedia video: %s", value);
            } catch (final IOException e) {
                e.printStackTrace();
            }


        } else {
            String aa = video.getAbsolutePath();

            File anoMedia = new File(video, ".nomedia");
            try {
                boolean value = anoMedia.createNewFile();
                Timber.d("nomedia video: %s", value);

            } catch (final IOException e) {
                e.printStackTrace();

            }

        }

        File image = new File(dir1.getAbsolutePath(), "Images");

        if (!image.exists() && image.mkdir()) {
            Timber.d("image folder created successfully: ");


            // Set in both branches, so the path is recorded even when the directory was not
            // created.
            imagesDirectory = image.getAbsolutePath();

            File anoMedia = new File(image, ".nomedia");
            try {
                boolean value = anoMedia.createNewFile();

                Timber.d("nomedia image: %s", value);
            } catch (final IOException e) {
                e.printStackTrace();

            }


        } else {

            imagesDirectory = image.getAbsolutePath();

            File anoMedia = new File(image, ".nomedia");
            try {
                boolean value = anoMedia.createNewFile();
                Timber.d("nomedia image: %s", value);

            } catch (final IOException e) {
                e.printStackTrace();

            }

        }


    }


    public static String generateAudioFileName(Application application) {
        // hh is the 12-hour clock with no AM/PM marker, so times twelve hours apart give the same
        // stamp. The random int appended after it keeps names apart and can be negative, which
        // adds a minus sign.
        SimpleDateFormat s = new SimpleDateFormat("ddMMyy-hhmmss");
        String format = s.format(new Date());

        JalrivanApplication jalrivanApplication = (JalrivanApplication) application;
        // The Random is kept on the application object and created on first use, so later calls
        // share it.
        if (jalrivanApplication.random == null) {
            jalrivanApplication.random = new Random();
        }
        return SpecialEffectsUtils.concatToBuilder("AUD", "-").append(String.format("%s-%s", format, jalrivanApplication.random.nextInt())).toString();
    }


    public static void deleteFile(final String path) {
        try {
            final File fileDelete = new File(path);
            if (fileDelete.exists()) {
                // Logs the path together with the boolean result of delete. A missing path is
                // skipped silently, and any exception is logged.
                Timber.d("deleteFile >> " + path + "," + fileDelete.delete());
            }

        } catch (final Exception e) {
            Timber.e(e);
        }
    }


    /**
     * Runs rm -r on Jalrivan under external storage in a separate process, without waiting for it.
     * This is a different root from the data directory used by createMediaFolders.
     */
    public static void deleteJalrivanFolder() {

        // file and path name the same folder. exec starts rm directly without a shell, and its
        // output and exit status are never read.
        File file = new File(Environment.getExternalStorageDirectory(),
                "Jalrivan");

        String path = Environment.getExternalStorageDirectory()+"/Jalrivan";
        if (file.exists()) {
            String deleteCmd = "rm -r " + path;
            Runtime runtime = Runtime.getRuntime();
            try {
                runtime.exec(deleteCmd);
            } catch (IOException e) {
            }
        }

    }


    /**
     * Depth-first: children are removed before their parent, and the first entry that cannot be
     * removed returns false at once, leaving later siblings and the parent in place. A plain file
     * has no listing and is deleted directly, while a missing path returns false from delete.
     */
    public static boolean deleteRecursively(final String path) {
        try {
            File fileOrDirectory = new File(path);
            File[] children = fileOrDirectory.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    if (child.isDirectory() ? !deleteRecursively(child.getPath()) : !child.delete()) {
                        return false;
                    }
                }
            }

            return fileOrDirectory.delete();

        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * The directory the round-table form writes its temporary media into (the app's cache
     * directory, where it creates its temp files).
     */
    public static File getTempDir(Context context) {
        return context.getCacheDir();
    }

    /**
     * Deletes everything inside {@code dir} (sub-directories with their contents) and keeps the
     * directory itself. A missing or plain-file path deletes nothing.
     */
    public static void clearDirectory(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteRecursively(child.getPath());
        }
    }

    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        // Only the _data column of the first row is requested.
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {

                final int index = cursor.getColumnIndexOrThrow(column);
                final String result = cursor.getString(index);

                if (result.startsWith("content://")) {
                    return null;
                }

                if (result.startsWith("/") || result.startsWith("file://")) {

                    return result;
                }

            }
        } catch (Exception ignored) {
            Timber.d(": ");
        } finally {
            // The cursor is closed on every path, including the early returns.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    public static String getVideoDirectory(final Context context) {
        // Gives filesDir/Media/Video/ with a trailing separator. This tree sits under the files
        // directory, not under the data-directory tree built by createMediaFolders.
        return new StringBuilder().append(context.getFilesDir().getPath()).append(File.separator).append("Media/Video").append(File.separator).toString();
    }

    public static PostAttachment createPostFromUri(final Context context, final Uri uri) {
        PostAttachment model = null;
        try {
            final ContentResolver cr = context.getContentResolver();
            // The MIME type reported by the resolver picks the post type: image 3, video 2, audio
            // 1, application 5. A null type or any other type returns null.
            String ImageDecode = cr.getType(uri);


            if (ImageDecode != null && ImageDecode.startsWith("image")) {
                // uri is image
                model = InAppParser.createPostByType(3);
                model.filePath = getPathFromCursor(context, uri);
            } else if (ImageDecode != null && ImageDecode.startsWith("video")) {
                // uri is video
                model = InAppParser.createPostByType(2);
                model.filePath = getPathFromCursor(context, uri);
            } else if (ImageDecode != null && ImageDecode.startsWith("audio")) {
                // uri is audio
                model = InAppParser.createPostByType(1);
                model.filePath = getPathFromCursor(context, uri);
            } else if (ImageDecode != null && ImageDecode.startsWith("application")) {
                model = InAppParser.createPostByType(5);
                model.filePath = getPathFromCursor(context, uri);
                // For application types, the last segment of the Uri path is stored in tags as the
                // file name.
                final String fileName = new File(uri.getPath()).getName();
                model.tags = fileName;
            }
        } catch (Exception ignored) {
            // If an exception is thrown after the model is created, the partly filled model is
            // still returned, for example without a filePath.
            Timber.d(": ");
        }
        return model;
    }


    public static String getFilePath(Context context, Uri uri) {
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                // ExternalStorageProvider
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    // Document ids here take the form volume:relative-path. Only the primary
                    // volume is mapped, to a path under external storage, and other volumes fall
                    // through to null.
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    final String type = split[0];

                    if ("primary".equalsIgnoreCase(type)) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                }
                // com.android.providers.downloads.documents
                else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // The document id must be numeric. Otherwise Long.valueOf throws and the catch
                    // returns null.
                    String id = DocumentsContract.getDocumentId(uri);
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

                    return getDataColumn(context, contentUri, null, null);
                }
                // com.android.providers.media.documents
                else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    final String type = split[0];

                    Uri contentUri = null;
                    // For an id such as image:42, this selects the Images table and queries
                    // _id=42. An unknown type leaves contentUri null.
                    switch (type) {
                        case "image":
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "video":
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "audio":
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            break;
                        default:break;
                    }

                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{
                            split[1]
                    };

                    return getDataColumn(context, contentUri, selection, selectionArgs);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // A plain content Uri is queried directly, a file Uri already holds the path, and
                // any other scheme gives null.
                return getDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        } catch (Exception ignored) {
            Timber.d(": ");
        }
        return null;
    }

    public static String getPathFromCursor(final Context context, final Uri uri) {
        String result;
        // Unlike getDataColumn, this queries all columns and returns the DATA value whatever form
        // it takes. A null cursor falls back to the Uri's own path. The cursor is closed even if
        // reading throws, and the exception then reaches the caller.
        final Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            result = uri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                final int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                result = cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
        return result;
    }

}
