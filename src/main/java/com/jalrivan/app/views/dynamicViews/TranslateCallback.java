/*
 * Handles the Retrofit reply to a post translation request by updating the PostTextViewHolder's
 * translation views. On success it shows the translated text under a label that names the post's
 * language. A transport failure or an HTTP error shows an error toast and an empty translation.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;

import app.locale.LocaleHelper;
import translation.TranslateResponse;
import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.jalrivan.app.utils.ToastUtils;

public final class TranslateCallback implements Callback<TranslateResponse>
{
    public final PostTextViewHolder view;
    public final Post post;
    public final Context context;
    
    @Override
    public final void onFailure(final Call<TranslateResponse> call, final Throwable t) {
        ToastUtils.showError(this.context, this.context.getString(R.string.facing_difficulty_msg));
        // A transport failure leaves the result label and the translate action hidden. An HTTP
        // error, by contrast, shows the label.
        this.view.translatedText.setText((CharSequence)"");
        this.view.translatedText.setVisibility(0);
        this.view.translateResultText.setVisibility(8);
        this.view.translateActionText.setVisibility(8);
    }
    
    @Override
    public final void onResponse(final Call<TranslateResponse> call, final Response<TranslateResponse> response) {
        // The translate action is hidden and the label text is set before the outcome is checked,
        // so both stay that way for every response.
        this.view.translateActionText.setVisibility(8);
        this.view.translateResultText.setText((CharSequence)this.context.getString(R.string.translate_post_result, new Object[] { LocaleHelper.instance.getLanguageName(this.post.getLanguage(), false) }));
        if (response.isSuccessful()) {
            final TranslateResponse data = (TranslateResponse)response.body();
            // A successful HTTP reply whose body is null, or whose code is not 200, changes
            // nothing further: no toast and no text.
            if (data != null && data.getCode() == 200) {
                final String result = (data.getResult() != null) ? data.getResult().getText() : "";
                // Line-break tags from the service become newlines; for example, "a<br />b" shows
                // as two lines.
                final String replace = result.replace("<br />", "\n");
                this.view.translatedText.setText((CharSequence)replace);
                this.view.translatedText.setVisibility(0);
                this.view.translateResultText.setVisibility(0);
            }
        }
        else {
            ToastUtils.showError(this.context, this.context.getString(R.string.facing_difficulty_msg));
            this.view.translatedText.setText((CharSequence)"");
            this.view.translatedText.setVisibility(0);
            this.view.translateResultText.setVisibility(0);
        }
    }
    
    public TranslateCallback(final PostTextViewHolder view, final Post post, final Context context) {
        this.view = view;
        this.post = post;
        this.context = context;
    }
}
