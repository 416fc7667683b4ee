package com.jalrivan.app.profile.adapter

import android.view.View
import app.binding.DocumentAttachBinding
import attachments.AttachmentHelper
import enums.MediaType

/**
 * The delete mark of an attached file on the meeting form (kind 10, wired once a picked document
 * is stored): the file is dropped from the helper's files, its name cleared and the mark hidden.
 */
class DispatchingClickListener(
    private val kind: Int,
    private val helper: AttachmentHelper,
    private val mediaType: MediaType,
    private val binding: DocumentAttachBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        helper.files.remove(mediaType.key)
        binding.attachFile.text = ""
        binding.deleteFile.visibility = View.GONE
    }
}
