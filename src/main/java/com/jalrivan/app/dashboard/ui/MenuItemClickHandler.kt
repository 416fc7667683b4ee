/*
 * Routes a menu action string to the matching screen, calling back into the AddButtonSheet it was
 * built with for context, permission checks, starting activities and dismissal. As a Function1 it
 * can be passed directly as MenuAdapter's onItemClick. Any string without a branch is ignored,
 * since the when has no else.
 */
package com.jalrivan.app.dashboard.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.roundtable.RtTypeActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.meet.view.activity.ScheduleActivity
import org.json.JSONObject
import app.core.AppState
import app.util5.AppUtils

internal class MenuItemClickHandler(private val receiver: AddButtonSheet) : Function1<String, Unit> {

    override fun invoke(contentName: String) {

        when(contentName){

            "K3" -> {
                // K3, BK2, SCROLL and Expert_Bkk all go through openFeature, passing the action
                // itself as the video name.
                receiver.openFeature(contentName)
            }

            "BK2" -> {
                receiver.openFeature(contentName)
            }

            "SCROLL" ->{
                receiver.openFeature(contentName)
            }

            "Expert_Bkk" ->{
                receiver.openFeature(contentName)
            }

            "post" ->{
                receiver.startActivity(BuzzActivity.newMessageIntent(receiver.context,"POST"))
                receiver.dismiss()
            }

            "snip-it" ->{
                val isReadExtPermission: Int
                val isCaptureVideo: Int
                val pm = receiver.context?.packageManager
                // On API 33 and up, video read access is checked first and the camera only after
                // it is granted. A missing context makes the first check PERMISSION_DENIED through
                // the elvis, so pm!! below runs only when pm is non-null.
                if (Build.VERSION.SDK_INT >= 33) {
                    isReadExtPermission = pm?.checkPermission(
                        Manifest.permission.READ_MEDIA_VIDEO,
                        receiver.context?.packageName.toString()
                    ) ?: PackageManager.PERMISSION_DENIED
                    if(isReadExtPermission == PackageManager.PERMISSION_GRANTED){
                        isCaptureVideo = pm!!.checkPermission(
                            Manifest.permission.CAMERA,
                            receiver.context?.packageName.toString()
                        )
                        if(isCaptureVideo == PackageManager.PERMISSION_GRANTED){
                            receiver.startActivity(BuzzActivity.newMessageIntent(receiver.context,"SNIPPET"))
                            receiver.dismiss()
                        }else{
                            // Either denial requests the full AppState.permissions array through
                            // the sheet's context cast to Activity, with request code 1, and
                            // leaves the sheet open.
                            ActivityCompat.requestPermissions(
                                receiver.context as Activity,
                                AppState.permissions,
                                1
                            )
                        }
                    }else{
                        ActivityCompat.requestPermissions(
                            receiver.context as Activity,
                            AppState.permissions,
                            1
                        )
                    }
                }else{
                    // Below API 33, the sheet's own check requests any missing permission and
                    // returns false, in which case nothing opens and the sheet stays.
                    if(receiver.hasRequiredPermissions()){
                        receiver.startActivity(BuzzActivity.newMessageIntent(receiver.context,"SNIPPET"))
                        receiver.dismiss()
                    }
                }
            }

            "meet" -> {
                // The cast throws if no UserAccount is stored under KEY_USER_MODEL.
                val user = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount
                val bundle = Bundle()
                user.run {
                    bundle.putString("name", name)
                    bundle.putString("username", username)
                    bundle.putString("access_token", access)
                    bundle.putBoolean("is_anonymous",newUser)
                }
                // With no host activity, the launch is skipped but the sheet is still dismissed.
                receiver.activity?.let { AppUtils.launchActivity(it, ScheduleActivity::class.java, bundle) }
                receiver.dismiss()
            }

            "crete_RT" ->{
                // The shared round-table flag and JSON are reset before RtTypeActivity starts, so
                // no earlier edit state held in AppState carries into it.
                AppState.isRoundtableEdit = false
                AppState.roundtableJson = JSONObject()
                val intent = Intent(receiver.context, RtTypeActivity::class.java)
                receiver.startActivity(intent)
                receiver.dismiss()
            }

        }
    }
}
