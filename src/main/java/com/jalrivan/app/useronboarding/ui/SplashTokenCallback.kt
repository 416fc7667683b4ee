/*
 * Handles the static-image list fetched during splash. On HTTP 200 with a non-empty list, each
 * non-null item is written to the local database as a StaticImage whose URL is a fixed prefix plus
 * the item's path. Every path shown ends in the same routeAfterSplash call with the token and two
 * false flags: failure, a non-200 code, a null body, an empty list, or after the images are saved.
 * The splash screen therefore moves on whether or not images arrive.
 */
package com.jalrivan.app.useronboarding.ui

import com.jalrivan.app.JalrivanApplication
import model.ImageListResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.storage.StaticImage
import app.storage.StaticImageDaoImpl

class SplashTokenCallback(private val activity: JalrivanSplashActivity, private val token: String) : Callback<ImageListResponse> {

    /**
     * Logs the failure and continues past the splash screen.
     */
    override fun onFailure(call: Call<ImageListResponse>, t: Throwable) {
        t.printStackTrace()
        JalrivanSplashActivity.routeAfterSplash(activity, token, false, false)
    }

    /**
     * Stores the returned static images, then continues past the splash screen.
     */
    override fun onResponse(call: Call<ImageListResponse>, response: Response<ImageListResponse>) {
        if (response.code() == 200) {
            val staticImageDao = JalrivanApplication.getInstance().database.staticImageDao()
            val body = response.body()
            if (body != null) {
                val images = body.images
                val isEmpty = images.isEmpty()
                if (isEmpty) {
                    JalrivanSplashActivity.routeAfterSplash(activity, token, false, false)
                } else {
                    for (item in images) {
                        if (item != null) {
                            val url = "https://media.example/" + item.path
                            val image = StaticImage(item.id, url, "")
                            // The DAO is cast to StaticImageDaoImpl to reach its database and
                            // insert adapter directly. Any other DAO implementation would make
                            // this cast throw.
                            val daoImpl = staticImageDao as StaticImageDaoImpl
                            val database = daoImpl.database
                            // Each image gets its own transaction. endTransaction in finally
                            // commits only if setTransactionSuccessful was reached, and otherwise
                            // rolls that single insert back.
                            database.beginTransaction()
                            try {
                                daoImpl.insertAdapter.insert(image)
                                database.setTransactionSuccessful()
                            } finally {
                                database.endTransaction()
                            }
                        }
                    }
                    JalrivanSplashActivity.routeAfterSplash(activity, token, false, false)
                }
            } else {
                JalrivanSplashActivity.routeAfterSplash(activity, token, false, false)
            }
        } else {
            JalrivanSplashActivity.routeAfterSplash(activity, token, false, false)
        }
    }
}
