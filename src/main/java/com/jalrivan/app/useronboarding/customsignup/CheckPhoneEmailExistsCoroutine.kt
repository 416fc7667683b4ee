/*
 * Sends the entered phone and email with a fixed string to the user endpoint's existence check,
 * then posts the raw response, wrapped with status 1, to loginResult.
 */
package com.jalrivan.app.useronboarding.customsignup

import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CustomSignUpViewModel.checkPhoneEmailEnteredExits (phone:String,email:String) {

        // If the endpoint getter returns null, the safe call leaves response null, and that null
        // is still posted below.
        val response = constants.getUserEndPoint()
                ?.checkPhoneEmailEnteredExists("M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=", phone,email)

    // Publish the result on the main thread
    withContext(Dispatchers.Main) {
        loginResult.postValue(StatusResult(
                1, response, ""));
    }
}
