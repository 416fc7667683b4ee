/*
 * Dispatches clicks for twenty-one screens and adapters through one class. Kind picks the branch,
 * target is cast to the owning screen or adapter, and argument is cast to the branch's item,
 * dialog, view holder or text. Kind 0 defers to ThreadAdapter.handleMessageClick. The rest open
 * cameras or pickers, show dialogs and dropdowns, start profile screens, or forward the argument
 * to a callback held by the target. A target or argument that is null, or of the wrong type for
 * its kind, throws at the cast.
 */
package com.beldetro.pro.uikit.ui_components.messages.thread_message_list

import android.app.DatePickerDialog
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView

import com.beldetro.pro.models.BaseMessage
import com.beldetro.pro.uikit.ui_components.calls.call_list.AllCall
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.WelcomeActivity
import com.jalrivan.app.api.DataCustomOrgDetails
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.PostRecord
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.report.MuteUserAction
import com.jalrivan.app.report.ReportActionActivity
import com.jalrivan.app.roundtable.ArrayListStringHolder
import com.jalrivan.app.roundtable.CatTagsRTActivity
import com.jalrivan.app.roundtable.DetailsRTActivity
import com.jalrivan.app.roundtable.UploadMediaRTActivity
import com.jalrivan.app.useronboarding.customsignup.OrgDetailsAdapter
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.dynamicViews.PostHeaderBinder
import com.jalrivan.app.views.dynamicViews.PostView
import com.jalrivan.app.views.homenew.HomeFeedsAdapter
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.app.views.homenew.adapter.BreakingNewsAdapter
import com.jalrivan.app.views.profile.ProfileEditActivity
import com.jalrivan.app.views.profile.ProfileFragment
import com.jalrivan.meet.view.adapter.NotificationAdapter
import com.jalrivan.meet.view.adapter.SearchUserAdapter

import app.roundtable.ui.SpeakerAdapter
import app.roundtable.ui.SpeakerAdapter.SpeakerViewHolder
import app.util3.Analytics
import itemlist.ItemSelectionAdapter
import app.locale.LanguageAdapter
import app.model5.NotificationData
import app.model5.SearchUserData
import searchresults.SearchResult
import app.scrolls.feed.TopPostsAdapter
import app.hashtag.HashTagLocationVideo
import com.jalrivan.app.views.homenew.CellActionListener
import app.yapp.YappFragment

import java.util.Calendar

import org.ixnoto.android.ui.camerax.CameraMainActivity

// Shared click listener; kind selects the handler, target owns it and argument is its item.
class ThreadClickListener(val target: Any?, val kind: Int, val argument: Any?) : View.OnClickListener{
    override fun onClick(view: View) {
        when(kind){
            0 -> {
                ThreadAdapter.handleMessageClick(target as ThreadAdapter, argument as BaseMessage, view)
            }
            // Opens the camera screen with REQ_TYPE "Camera" and expects its result under the
            // activity's captureRequestCode. The media folders are created and the sheet is
            // dismissed right after launch, without waiting for the result.
            1 -> {with(target as WelcomeActivity){(argument as BottomSheetDialog).let { dialog ->
                startActivityForResult(
                    Intent(this, CameraMainActivity::class.java).putExtra("REQ_TYPE", "Camera"), captureRequestCode)
                FileUtils.createMediaFolders()
                dialog.dismiss()
            }}}
            // The position is read from the holder when the click happens, so it follows the row's
            // current place in the list. The second argument is always false.
            2 -> {with(target as ItemSelectionAdapter){
                    (argument as ItemSelectionAdapter.ItemViewHolder).let { holder ->
                        listener.onItemSelected(holder.adapterPosition, false)
                    }
            }}
            3 -> {with(target as ReportActionActivity){
                val name = argument as String
                Analytics.showConfirmDialog(this, getString(R.string.report_mute_user), name, getString(com.beldetro.pro.uikit.R.string.mute), getString(R.string.cancel_), MuteUserAction(this, name))
            }}
            4 -> {with(target as SpeakerAdapter){(argument as SpeakerViewHolder).apply {
                // This uses the name of the speaker at the holder's position. A null
                // settingsIcon or name throws on the !!.
                if (adapterPosition < 0) return@apply
                callback?.loadProfileImage(settingsIcon!!, speakers[adapterPosition].userName!!)
            }}}
            5 -> {with(target as CatTagsRTActivity){(argument as AutoCompleteTextView).apply {
                val categoriesType = ArrayListStringHolder().type
                // On each click, the category list is rebuilt from the JSON stored under
                // RT_CATEGORIES. This replaces the activity's categoryList before the adapter
                // wraps it.
                categoryList = Gson().fromJson(PrefsHelper.getString("RT_CATEGORIES"), categoriesType)
                val categoriesAdapter = ArrayAdapter(
                    applicationContext,
                    R.layout.spinner_rt_cat,
                    categoryList
                )
                setAdapter(categoriesAdapter)

                // Short lists size the dropdown to their content, while longer ones are capped at
                // a fixed dimension: 9 categories wrap, and 10 or more use the _260sdp height.
                if (categoryList.size < 10) {
                    dropDownHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    dropDownHeight = context.resources.getDimensionPixelSize(com.beldetro.pro.uikit.R.dimen._260sdp)
                }
                dropDownVerticalOffset = 5
                showDropDown()
            }}}
            6 -> {with(target as DetailsRTActivity){
                checkAndRequestPermissions()

                val photoPickerIntent =
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

                // The picker starts only if some app can handle ACTION_PICK for images, and its
                // result returns under docPickRequest. The sheet is dismissed either way.
                if (photoPickerIntent.resolveActivity(packageManager) != null) {
                    startActivityForResult(photoPickerIntent, docPickRequest)
                }
                (argument as BottomSheetDialog).dismiss()
            }}
            7 -> {with(target as UploadMediaRTActivity){
                checkAndRequestPermissions()

                val photoPickerIntent =
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

                // Follows the same flow as the previous branch, but the result returns under
                // requestImage.
                if (photoPickerIntent.resolveActivity(packageManager) != null) {
                    startActivityForResult(photoPickerIntent, requestImage)
                }
                (argument as BottomSheetDialog).dismiss()
            }}
            8 -> {with(target as TopPostsAdapter){
                onPostClick.invoke(argument as HashTagLocationVideo)
            }}
            9 -> {with(target as OrgDetailsAdapter){
                onItemClick.invoke(argument as DataCustomOrgDetails)
            }}
            10 -> {with(target as LanguageAdapter){
                localeListener.onLanguageSelected(argument as String)
            }}
            11 -> {with(target as YappFragment){
                // The tapped tab is highlighted before the child fragment is replaced with a new
                // AllCall tagged "Calls".
                highlightTab(argument as TextView)
                replaceChildFragment(AllCall(), "Calls")
            }}
            12 -> {with(target as PostHeaderBinder){
                openProfile((argument as Post).username)
            }}
            // actionListener must be a HomeNewFragment here. The item click is reported for this
            // view's position with the fixed code 204 and no payload, and then the sheet closes.
            13 -> {with(target as PostView){(argument as BottomSheetDialog).let { bottomSheetDialog ->
                (actionListener as HomeNewFragment).onItemClick(position, 204, null)
                bottomSheetDialog.dismiss()
            }}}
            14 -> {with(target as HomeFeedsAdapter){
                // The argument is unused here. The profile opened is that of the adapter's
                // currentUser.
                val username = currentUser.username
                context.startActivity(
                    ProfileActivity.ProfileIntents.createIntent(
                        context,
                        username
                    )
                )
            }}
            // Uses the item view's context to start the profile activity for the clicked record's
            // username.
            15 -> {with(target as BreakingNewsAdapter.BreakingNewsViewHolder){
                itemView.context.startActivity(
                    ProfileActivity.ProfileIntents.createIntent(
                        itemView.context, (argument as PostRecord).username
                    )
                )
            }}
            16 -> {with(target as ProfileEditActivity){
                // The dialog's initial date comes from the activity's calendar property, because
                // the local calendar is declared only below. That local is used only to set the
                // maximum date.
                val datePickerDialog = DatePickerDialog(
                    this,
                    R.style.DialogTheme, argument as DatePickerDialog.OnDateSetListener, calendar[Calendar.YEAR], calendar[Calendar.MONTH],
                    calendar[Calendar.DAY_OF_MONTH]
                )
                val calendar = Calendar.getInstance()
                // Subtracting 12 years from now caps the picker, so no date later than the same
                // day twelve years ago can be chosen.
                calendar.add(Calendar.YEAR, -12)
                val millis = calendar.timeInMillis
                datePickerDialog.datePicker.maxDate = millis
                datePickerDialog.show()
            }}
            17 -> {with(target as ProfileFragment){(argument as BottomSheetDialog).let { dialog ->
                cameraLauncher.launch(Intent(activity, CameraMainActivity::class.java).putExtra("REQ_TYPE","Camera"))
                FileUtils.createMediaFolders()
                dialog.dismiss()
            }}}
            18 -> {with(target as NotificationAdapter){
                // The action is always reported as R.id.accept, together with the clicked
                // notification.
                onItemAction.invoke(
                    R.id.accept,
                    argument as NotificationData
                )
            }}
            19 -> {with(target as SearchUserAdapter){
                onUserClick.invoke(argument as SearchUserData)
            }}
            else -> {with(target as CellActionListener){
                // The argument string is wrapped as a successful SearchResult before it reaches
                // onResult.
                onResult.invoke(SearchResult.Success(argument as String))
            }}
        }
    }
}
