/*
 * Converts any Drawable into a Bitmap, and builds the TLSv1.2 SSLContext whose socket factory the
 * API clients use, with trust decided by an AppTrustManager made from the application instance.
 * getSslSocketFactory wraps createTlsContext and turns its two checked exceptions into a logged
 * null. createTlsContext takes its single trust manager from createTrustManager. Each context
 * build also replaces the process-wide default SSLContext.
 */
package com.jalrivan.app.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.jalrivan.app.JalrivanApplication
import log.Logger
import security.AppTrustManager
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/** TLS set-up for the API clients, and a drawable-to-bitmap helper. */
object BitmapSslUtils {

    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable hands back its own backing bitmap, not a newly drawn one.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        // Non-empty bounds win over intrinsic size. A drawable with no intrinsic size reports -1,
        // so a ColorDrawable with empty bounds ends up as a 1x1 bitmap through the clamp below.
        val width = if (drawable.bounds.isEmpty)
            drawable.intrinsicWidth else drawable.bounds.width()
        val height = if (drawable.bounds.isEmpty)
            drawable.intrinsicHeight else drawable.bounds.height()

        val bitmap = Bitmap.createBitmap(
            if (width <= 0) 1 else width,
            if (height <= 0) 1 else height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // This overwrites the drawable's own bounds so that it fills the new bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** To use TLS version TLSv1.2 */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class, KeyManagementException::class)
    fun createTlsContext(): SSLContext {
        val context = SSLContext.getInstance("TLSv1.2")
        context.init(null, arrayOf<X509TrustManager>(createTrustManager()), SecureRandom())

        // Every later SSLContext.getDefault() in the process returns this context, and each call
        // here replaces it again.
        SSLContext.setDefault(context)

        return context
    }

    @JvmStatic
    fun getSslSocketFactory(): SSLSocketFactory? {
        return try {
            val sslContext = createTlsContext()
            sslContext.socketFactory

        } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
            Logger.e(noSuchAlgorithmException, "SslUtils: \$getSslSocketFactory")
            noSuchAlgorithmException.printStackTrace()
            null
        } catch (keyManagementException: KeyManagementException) {
            Logger.e(keyManagementException, "SslUtils: \$getSslSocketFactory")
            keyManagementException.printStackTrace()
            null
        }

    }

    @JvmStatic
    fun createTrustManager(): AppTrustManager =
        AppTrustManager(JalrivanApplication.getInstance())
}
