/*
 * Presenter that connects a BuzzView to the PostMediaEndPoint API. The constructor registers the
 * presenter with the view. Each request turns the loading indicator on and builds an endpoint from
 * RetrofitFactory, using the SSL factory and trust manager from BitmapSslUtils. It sends a bearer
 * token read from the ACCESS_TOKEN preference and runs the call on the io scheduler, with results
 * delivered on the main thread. The outcome goes to a dedicated observer that updates the view and
 * clears the indicator.
 */
package com.jalrivan.app.buzz;

import app.core.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrivan.app.api.post.PostAttachment;
import com.jalrivan.app.api.post.PostMediaEndPoint;
import com.jalrivan.app.api.post.PostUploadRequest;
import com.jalrivan.app.api.post.RoundTableMessage;
import com.jalrivan.app.utils.BitmapSslUtils;
import com.jalrivan.app.utils.PrefsHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.jalrivan.app.api.RetrofitFactory;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class BuzzPresenterImpl implements BasePresenter {
    public final BuzzView view;

    public BuzzPresenterImpl(BuzzView buzzView) {
        this.view = buzzView;
        // The view field is final and read by every subscriber created here through
        // presenter.view.
        buzzView.setPresenter(this);
    }

    public final void loadBlogDetails(String str) {
        this.view.setLoadingIndicator(true);
        // subscribeOn puts the network call on an io thread and observeOn moves delivery to the
        // main thread. The relative order of these two calls does not change this.
        RetrofitFactory.get(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager()).create(PostMediaEndPoint.class)
                .doBlogDetails(str, "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BuzzDataSubscriber(this));
    }

    public final void publishPost(BuzzActivity activity, PostUploadRequest postUploadRequest) {
        view.setLoadingIndicator(true);
        PostMediaEndPoint endPoint = RetrofitFactory.get(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager()).create(PostMediaEndPoint.class);
        // The token is read again on every publish, so a token refreshed in preferences is picked
        // up by the next call.
        String bearerToken = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN");
        Gson jsonParser = new GsonBuilder().create();
        RoundTableMessage messageObj = postUploadRequest.message;
        // The message and the post request are each serialized to JSON and sent as separate parts
        // with media type form-data.
        RequestBody message = RequestBody.create(MediaType.parse("form-data"), jsonParser.toJson(messageObj));
        Gson postJsonParser = new GsonBuilder().create();
        RequestBody post = RequestBody.create(MediaType.parse("form-data"), postJsonParser.toJson(postUploadRequest.postRequest));
        ArrayList<MultipartBody.Part> mediaParts = new ArrayList<MultipartBody.Part>();
        // Each attachment becomes one part named "uploads" carrying its file name. Two attachments
        // give two "uploads" parts, and an empty list sends none.
        for (PostAttachment item : postUploadRequest.mediaList) {
            String str = item.filePath;
            File file = new File(str);
            String mimeType = PostUploadRequest.guessMimeType(str);
            // When no MIME type can be guessed from the path, the media type is null and the part
            // is created without a content type.
            MediaType mediaType = mimeType != null ? MediaType.parse(mimeType) : null;
            RequestBody requestBodyObj = RequestBody.create(mediaType, file);
            MultipartBody.Part file2 = MultipartBody.Part.createFormData("uploads", file.getName(), requestBodyObj);
            mediaParts.add(file2);
        }
        endPoint.doRTPostText(bearerToken, message, post, mediaParts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BuzzPostSubscriber(this, postUploadRequest, activity));
    }
}
