package com.jalrivan.app.views.dynamicViews

import android.content.Context
import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.utils.ToastUtils
import model.TranslatedPostResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of the post translation the translate action asks for: the translated text is shown
 * under the post with its "show original" label, in place of the translate action.
 */
class UrlExtractorCallback(
    private val holder: PostTextViewHolder,
    private val post: Post,
    private val context: Context
) : Callback<TranslatedPostResponse> {
    override fun onResponse(call: Call<TranslatedPostResponse>, response: Response<TranslatedPostResponse>) {
        val translated = response.body()?.data
        if (!response.isSuccessful || translated.isNullOrEmpty()) {
            ToastUtils.showToast(context, context.getString(R.string.error_sth_went_wrong))
            return
        }
        holder.translatedText?.text = translated
        holder.translatedText?.visibility = View.VISIBLE
        holder.translateResultText?.visibility = View.VISIBLE
        holder.translateActionText?.visibility = View.GONE
    }

    override fun onFailure(call: Call<TranslatedPostResponse>, t: Throwable) {
        ToastUtils.showToast(context, context.getString(R.string.error_sth_went_wrong))
    }
}
