/*
 * Inflates the sheet through data binding in onCreateView and wires the row clicks in
 * onViewCreated. Android calls onViewCreated after onCreateView, so binding is set before any
 * listener touches it. The two permission arrays and mediaList are public fields for other code to
 * read; OpenGalleryAction passes mediaList to the gallery screen.
 */
package com.jalrivan.app.showcase

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.AddContentBaseBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.utils.PrefsHelper

/**
 * Sheet offering to add media, a post or a link to the showcase; every choice closes the sheet.
 */
class AddShowcaseBottomSheet : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: AddContentBaseBinding
    val storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )
    /**
     * The READ_MEDIA_* entries are the per-type media permissions of newer Android releases, which
     * take the place of the READ_EXTERNAL_STORAGE entry in storagePermissions.
     */
    val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.CAMERA,
    )
    /**
     * Attachments already chosen; its size and contents are sent to the gallery screen.
     */
    val mediaList = arrayListOf<PostAttachment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_add_showcase, container, false)
        val userModel: UserAccount? = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet's three rows (layout bottom_sheet_add_showcase) open the showcase's media, post
        // and link screens; each closes the sheet.
        binding.addMediaText.setOnClickListener {
            startActivity(Intent(activity, AddMediaActivity::class.java))
            dismiss()
        }

        binding.addPostText.setOnClickListener {
            startActivity(Intent(activity, ShowcaseListActivity::class.java))
            dismiss()
        }
        binding.addLinkText.setOnClickListener {
            startActivity(Intent(activity, ShowcaseAddLink::class.java))
            dismiss()
        }
    }
}
