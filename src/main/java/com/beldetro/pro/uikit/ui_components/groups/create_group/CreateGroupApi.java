/*
 * Declares, for Retrofit, one multipart POST to YappConstants.API_GROUP_ICON. The group id goes as
 * a text part named "guid" and the icon as a file part, and the raw response body comes back.
 */
package com.beldetro.pro.uikit.ui_components.groups.create_group;

import com.beldetro.pro.uikit.YappConstants;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app server's endpoint for a chat group's icon (YappConstants.service).
 */
public interface CreateGroupApi {
    @Multipart
    @POST(YappConstants.API_GROUP_ICON)
    Call<ResponseBody> uploadGroupIcon(@Part("guid") RequestBody guid, @Part MultipartBody.Part icon);
}
