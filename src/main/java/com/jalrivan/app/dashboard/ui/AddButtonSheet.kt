/*
 * Shows a bottom sheet of create actions and turns a tap on one into navigation. onCreateDialog
 * attaches ExpandOnShowListener, onCreateView binds the layout into binding, and onViewCreated
 * wires the close icon, attaches the lazily built MenuAdapter and fills it. Row taps reach
 * MenuItemClickHandler, which calls back into openFeature, hasRequiredPermissions, startActivity
 * and dismiss on this fragment. openFeature opens the scroll video screen only once its permission
 * check passes.
 */
package com.jalrivan.app.dashboard.ui

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrivan.app.R
import com.jalrivan.app.scrolls.activities.ScrollVideoActivity
import com.jalrivan.app.utils.PrefsHelper
import app.binding.ToolbarBinding
import model.MenuItem
import app.core.AppState

internal class AddButtonSheet : BottomSheetDialogFragment() {


    /**
     * Set once onCreateView has found all three views, and null before that, so the safe calls in
     * onViewCreated do nothing if binding never happened.
     */
    private var binding: ToolbarBinding? = null

    /**
     * Built on first access in onViewCreated and kept for the fragment's life; its click handler
     * holds this fragment so row taps can call back here.
     */
    private val adapterLazy = lazy { MenuAdapter(MenuItemClickHandler(this)) }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        setOnShowListener(ExpandOnShowListener())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = layoutInflater.inflate(
        R.layout.add_button_actions, container, false).run {

        // Binds the sheet's views, failing with the id of the first missing one
        var id = R.id.img_close
        val closeView = ViewBindings.findChildViewById<ImageView>(this, id)
        if (closeView != null) {
            id = R.id.rv_menus
            val menuList = ViewBindings.findChildViewById<RecyclerView>(this, id)
            if (menuList != null) {
                id = R.id.txt_create
                val createText = ViewBindings.findChildViewById<TextView>(this, id)
                if (createText != null) {
                    binding = ToolbarBinding(this as ConstraintLayout, closeView, menuList, createText, 0)

                    return@run binding!!.root
                }
            }
        }
        // The message names the resource in package:type/name form, e.g.
        // "com.jalrivan.app:id/rv_menus".
        throw NullPointerException("Missing required view with ID: " + this.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        binding?.primaryView?.setOnClickListener { dismiss() }

        (binding?.secondaryView as RecyclerView?)?.adapter = adapterLazy.value

        // The third argument of each item is the action key handed to MenuItemClickHandler on tap;
        // each of these four matches one of its branches, and only "SCROLL" goes through
        // openFeature.
        val list = ArrayList<MenuItem>().apply {
            add(MenuItem(R.drawable.townhall_post_icon,getString(R.string.walkthrough_step4),"post"))
            add(MenuItem(R.drawable.create_scroll,getString(R.string.create_scroll),"SCROLL"))
            add(MenuItem(R.drawable.create_rt,getString(R.string.create_a_rt),"crete_RT"))
            add(MenuItem(R.drawable.create_meetup_icon,getString(R.string.create_a_meetup),"meet"))


        }

        // Items are appended to the adapter's own list, which raises no change event, so the
        // adapter is then told the whole data set changed.
        adapterLazy.value.items.addAll(list)
        adapterLazy.value.notifyDataSetChanged()
    }
    fun openScrollVideo(videoName: String) {
        // The sheet is dismissed before the activity starts; videoName is both stored under
        // ScreenName_Trim and sent as the name_k3 extra.
        dismiss()
        PrefsHelper.putString("ScreenName_Trim", videoName)
        PrefsHelper.putString("ScrollsCategoryName", "")
        val intent = Intent(context, ScrollVideoActivity::class.java)
        intent.putExtra("called_from", "home")
        intent.putExtra("name_k3", videoName)
        intent.putExtra("isFirstTime", true)
        intent.putExtra("isFirstVideo", false)
        startActivity(intent)
    }


    // Opens the scroll video screen once the needed permissions are granted, else asks for them
    fun openFeature(videoName: String) {
        // On API 33 and up, READ_MEDIA_VIDEO and CAMERA are checked through the package manager;
        // if either is denied, the whole AppState.permissions array is requested through the host
        // activity with code 1 and nothing opens.
        if (Build.VERSION.SDK_INT >= 33) {
            if ((requireContext().packageManager.checkPermission(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    requireContext().packageName
                ) == PackageManager.PERMISSION_GRANTED) && (requireContext().packageManager.checkPermission(
                    Manifest.permission.CAMERA,
                    requireContext().packageName
                ) == PackageManager.PERMISSION_GRANTED)
            ) {
                openScrollVideo(videoName)
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    AppState.permissions,
                    1
                )
            }
        } else {
            // Below API 33, hasRequiredPermissions itself requests whatever is missing; when it
            // returns false, the screen is not opened on this call.
            if (hasRequiredPermissions()) {
                openScrollVideo(videoName)
            }
        }
    }


    /**
     * Requests whichever of camera, microphone and storage read is not granted, through this
     * fragment with code 1, and returns true only when none is missing. For example, if only the
     * microphone is denied, the list is [RECORD_AUDIO], one request is made, and the result is
     * false.
     */
    fun hasRequiredPermissions(): Boolean {
        // With no context attached, each check yields null, which never equals PERMISSION_GRANTED,
        // so all three permissions are added and requested.
        val camera = context?.let { ContextCompat.checkSelfPermission(it, android.Manifest.permission.CAMERA) }
        val mic = context?.let { ContextCompat.checkSelfPermission(it, android.Manifest.permission.RECORD_AUDIO) }
        val readStorage = context?.let {
            ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

        val permissionsList = ArrayList<String>()
        if (camera != PackageManager.PERMISSION_GRANTED) permissionsList.add(android.Manifest.permission.CAMERA)
        if (mic != PackageManager.PERMISSION_GRANTED) permissionsList.add(android.Manifest.permission.RECORD_AUDIO)
        if (readStorage != PackageManager.PERMISSION_GRANTED) permissionsList.add(
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        return if (permissionsList.isNotEmpty()) {
            requestPermissions(permissionsList.toTypedArray(), 1)
            false
        } else {
            true
        }
    }

}
