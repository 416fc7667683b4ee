/*
 * Enables and restyles the agree button once the WebView has been scrolled to within one pixel of
 * the bottom. Nothing here disables it again.
 */
package app.friends

import android.view.View
import android.widget.Button
import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.WebviewActivity

class WebviewScrollListener(
    private val activity: WebviewActivity,
    private val btnAgree: Button
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val webView = activity.webView!!
        val webViewContentHeight = webView.contentHeight * webView.scaleY
        val webViewHeight = v!!.height

        // Scaled content height in screen pixels, minus the view height and 1, gives the
        // threshold. Example: content 1000, scaleY 1, density 2, view 1500 gives 2000 − 1500 − 1 =
        // 499, so scrollY 499 enables the button.
        val diff = webViewContentHeight *
                activity.resources.displayMetrics.density -
                webViewHeight.toFloat() - 1.toFloat()

        if (scrollY >= diff) {
            btnAgree.isEnabled = true
            btnAgree.isClickable = true
            btnAgree.setBackgroundResource(R.drawable.krectangleround_button)
        }
    }

}
