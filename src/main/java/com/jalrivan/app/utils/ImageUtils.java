/*
 * Gathers static helpers for file-type checks, Glide image loading into views, and verification
 * badges. The network loaders hand the URL to Glide.with on the given context, most of them
 * wrapped by RequestFactory.createAuthRequest, and each returns at once when the context is null.
 * Badge and tag-based loads resolve a name to a StaticImage row through Room, then load that row's
 * SVG with Glide and fall back to a drawable placeholder when no row exists. Every method is
 * static and keeps no state.
 */
package com.jalrivan.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.room.RoomSQLiteQuery;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.R;
import com.jalrivan.app.views.dynamicViews.HideTextOnLoadListener;

import app.storage.StaticImage;
import app.storage.StaticImageDaoImpl;
import app.svg.SvgRequestListener;
import transformations.ProfileTransformation;

import java.io.File;
import java.util.Locale;

public final class ImageUtils {
    public static String getFileExtension(final String uri) {
        // Converts the path to a file URI first so MimeTypeMap sees a URL; the result is an empty
        // string when the last segment has no extension.
        return MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri)).toString());
    }

    public static Boolean isImageFile(String filePath) {
        final String extension = getFileExtension(filePath);
        // A case-sensitive substring match on the extension: "/a/b.png" gives "png" and passes,
        // "/a/b.PNG" gives "PNG" and fails, and an empty extension fails all three checks.
        return extension.contains("jpg")
                || extension.contains("jpeg")
                || extension.contains("png");
    }

    /** Whether the file at the path is a picture the app accepts (png, jpg or jpeg). */
    public static boolean isValidImage(String filePath) {
        return isImageFile(filePath);
    }

    public static void loadProfileImage(Context context, String url, ImageView imageView) {
        if(context == null) {
            return;
        }
        // Unlike the other loaders, any exception thrown while building or starting the request is
        // swallowed, leaving the view as it was.
        try {
            // Disk caching is off, so each call refetches from the source, while Glide's memory
            // cache is still used.
            Glide.with(context)
                    .load(RequestFactory.createAuthRequest(url))
                    .placeholder(R.drawable.userprofile)
                    .transform(new ProfileTransformation(imageView.getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        }catch (Exception e){
            // Loading errors are ignored
        }
    }

    public static void loadProfileImageNoAnimation(Context context, String url, ImageView imageView) {
        if(context == null) {
            return;
        }
        // Both the memory and disk caches are skipped, so every call fetches anew; there is no
        // try/catch, so exceptions reach the caller.
        Glide.with(context)
                .load(RequestFactory.createAuthRequest(url))
                .placeholder(R.drawable.userprofile)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public static void loadImageHideTextOnReady(Context context, String url, ImageView imageView, TextView textView) {
        if(context == null) {
            return;
        }
        // HideTextOnLoadListener hides the text view only once the image is ready; if the load
        // fails, the text stays visible.
        Glide.with(context)
                .load(RequestFactory.createAuthRequest(url))
                .listener(new HideTextOnLoadListener(textView)).into(imageView);
    }

    public static void loadCardImage(Context context, String url, ImageView imageView) {
        if(context == null) {
            return;
        }
        // Loads the raw URL without RequestFactory.createAuthRequest, and skipMemoryCache(false)
        // keeps Glide's default memory caching.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.bg_rt_card_without_img)
                .skipMemoryCache(false)
                .into(imageView);
    }
    public static void loadImage(Context context, String url, ImageView imageView) {
        if(context == null) {
            return;
        }
        // No placeholder or cache options are set, so Glide's defaults apply.
        Glide.with(context)
                .load(RequestFactory.createAuthRequest(url))
                .into(imageView);
    }

    /**
     * Loads the static image whose name is stored in the view's tag,
     * or sets the placeholder when the view has no tag.
     */
    public static void setImageFromTag(ImageView imgView, int placeHolderImg){
        if(imgView.getTag() == null){
            imgView.setImageResource(placeHolderImg);
        }else{
            // Any tag object is turned into the lookup name by toString.
            loadStaticImage(imgView, placeHolderImg, imgView.getTag().toString());
        }
    }

    /** Same as setImageFromTag. */
    public static void setImage(ImageView imgView, int placeHolderImg) {
        setImageFromTag(imgView, placeHolderImg);
    }

    /**
     * Looks up the first StaticImageTable row whose image_name matches, synchronously on the
     * calling thread. It then either shows the placeholder or loads that row's image as an SVG
     * PictureDrawable.
     */
    public static void loadStaticImage(ImageView view, int placeHolderResId, String staticImageName){
        StaticImageDaoImpl staticImageDao = (StaticImageDaoImpl) JalrivanApplication.getInstance().getDatabase().staticImageDao();
        // Acquires a pooled Room query with one bind argument; it must be released after use,
        // which the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM StaticImageTable WHERE image_name=?", 1);
        if (staticImageName == null) {
            // A null name binds SQL NULL, and image_name=NULL is never true in SQL, so no row
            // matches and the placeholder is shown.
            query.bindNull(1);
        } else {
            query.bindString(1, staticImageName);
        }
        Cursor cursor = staticImageDao.database.query(query);
        StaticImage staticImage;
        try {
            // Only the first row is read; an empty cursor leaves staticImage null.
            if (cursor.moveToFirst()) {
                staticImage = StaticImageDaoImpl.readImage(cursor);
            } else {
                staticImage = null;
            }
        } finally {
            // Closing the cursor and releasing the query in finally keeps both from leaking when
            // readImage throws.
            cursor.close();
            query.release();
        }
        if(staticImage == null){
            view.setImageResource(placeHolderResId);
        }else{
            // The server (SVG) URL wins; the local copy is used only when it is empty. serverPath
            // must not be null.
            String uri = staticImage.serverPath.isEmpty() ? staticImage.localPath : staticImage.serverPath;
            Context context = view.getContext();
            // The placeholder shows while loading and again on error, so a failed SVG load looks
            // the same as a missing row.
            Glide.with(context)
                    .as(PictureDrawable.class)
                    .listener(new SvgRequestListener())
                    .load(uri)
                    .placeholder(placeHolderResId)
                    .error(placeHolderResId)
                    .into(view);
        }
    }

    /** Shows the badge of the user's verification type; see setVerificationBadge. */
    public static void setBadge(String type, ImageView imageView) {
        setVerificationBadge(type, imageView);
    }

    /**
     * Matches the type case-insensitively: "vip" or "Vip" becomes "VIP" under Locale.ROOT, so the
     * device locale cannot change the letters. Each known type shows the view and loads a static
     * image whose name comes from a string resource, with a matching drawable as fallback. A null
     * view, context or type returns without changing anything.
     */
    public static void setVerificationBadge(String type, ImageView imageView){
        if(imageView == null || imageView.getContext() == null || type == null){
            return;
        }
        switch (type.toUpperCase(Locale.ROOT)){
            case "VIP":
                imageView.setVisibility(View.VISIBLE);
                loadStaticImage(imageView,
                        R.drawable.ic_vip,
                        imageView.getContext().getString(R.string.si_verif_vip));
                break;
            case "CELEBRITY":
                imageView.setVisibility(View.VISIBLE);
                loadStaticImage(imageView,
                        R.drawable.ic_celebrity,
                        imageView.getContext().getString(R.string.si_verif_celeb));
                break;
            case "TOP":
                imageView.setVisibility(View.VISIBLE);
                loadStaticImage(imageView,
                        R.drawable.ic_top,
                        imageView.getContext().getString(R.string.si_verif_top));
                break;
            case "NORMAL":
                imageView.setVisibility(View.VISIBLE);
                loadStaticImage(imageView,
                        R.drawable.ic_normal,
                        imageView.getContext().getString(R.string.si_verif_normal));
                break;
            case "COMPANY":
                imageView.setVisibility(View.VISIBLE);
                loadStaticImage(imageView,
                        R.drawable.ic_company,
                        imageView.getContext().getString(R.string.si_verif_company));
                break;
            case "RESPECTED":
                imageView.setVisibility(View.VISIBLE);
                loadStaticImage(imageView,
                        R.drawable.ic_respected,
                        imageView.getContext().getString(R.string.si_verif_respected));
                break;
            case "DEFAULT":
            default:
                // "DEFAULT" and any unknown type hide the badge with GONE, which also frees its
                // layout space, unlike INVISIBLE.
                imageView.setVisibility(View.GONE);
        }
    }
}
