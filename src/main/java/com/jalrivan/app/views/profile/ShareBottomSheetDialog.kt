/*
 * Bottom sheet that offers three actions on a link: copy to clipboard, share to direct messages,
 * and share through doshare. The link comes either from the three-argument constructor or from the
 * "LinkShare" argument set by Factory.newInstance, and the arguments also decide whether the
 * in-app share row is visible. The direct-message action builds a second BottomSheetDialog. It
 * stores that dialog's views, lists and adapter on whichever host is set (homeFragment first, then
 * postDetails), and the host's listeners then drive search and sending with apiService. Every
 * action dismisses this sheet once it is done.
 */
package com.jalrivan.app.views.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.chipview.ChipAdapter
import com.jalrivan.app.chipview.ChipView
import com.jalrivan.app.home.SearchAdapterYapp
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew
import app.home.actions.ChipRemoveListener
import app.home.actions.EmptyFocusListener
import app.home.actions.SearchTextWatcher
import app.home.actions.ShareClickListener
import log.Logger
import app.postdetails.NoOpFocusListener
import app.postdetails.ShareToDmListener
import sharing.doshare
import com.jalrivan.app.utils.ToastUtils

class ShareBottomSheetDialog : BottomSheetDialogFragment, View.OnClickListener {
    /**
     * When arguments exist, onViewCreated overwrites this with the "LinkShare" value, so the
     * constructor value only survives on argument-less instances.
     */
    var linkUrl: String? = null

    /**
     * Checked before postDetails in onClick: when this is non-null, the direct-message sheet is
     * always hosted here.
     */
    var homeFragment: HomeNewFragment? = null
    var postDetails: PostDetailsNew? = null
    /**
     * Handed to the send listener of the direct-message sheet, so it is needed whenever a host is
     * set.
     */
    var apiService: Post? = null

    /**
     * No arguments are set here, so onViewCreated takes the branch that retitles the header and
     * hides the in-app share row.
     */
    constructor(linkUrl: String?, createpost: Post?, postDetails: PostDetailsNew?) : super() {
        this.linkUrl = linkUrl
        homeFragment = null
        this.postDetails = postDetails
        apiService = createpost
    }

    /**
     * Used by the fragment framework when it re-creates the sheet, and by Factory. Only arguments
     * are restored in that case, so fields set by the other constructor come back null.
     */
    constructor() : super()

    companion object {
        // Same value as DialogFragment's normal style, paired with the app's bottom sheet theme.
        private const val STYLE_NORMAL = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because the style must be set before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment places the view into its dialog
        // itself.
        return layoutInflater.inflate(R.layout.bottomsheetlayout_share, viewGroup, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The parent is expected to be the container that carries BottomSheetBehavior, since
        // from() throws otherwise. Expanding it in onStart opens the sheet at full height instead
        // of the peek height.
        val p: View = requireView().parent as View
        BottomSheetBehavior.from(p).setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val uc = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
        if (arguments != null) {
            // A missing key yields null here, which replaces any link given to the constructor.
            linkUrl = arguments?.getString("LinkShare")
            // The false default also covers bundles without the key, so Factory-made sheets, which
            // store false, hide the in-app share row.
            val buttonVisible = arguments?.getBoolean("yappBtnVisible", false)!!
            if (!buttonVisible) {
                view.findViewById<LinearLayout>(R.id.layout_shareyapp).setVisibility((View.GONE))
            }
        } else
        {
            // Without arguments the header shows the plain share string and the in-app row is
            // hidden.
            view.findViewById<TextView>(R.id.txtshareprofile).setText(R.string.share)
            view.findViewById<LinearLayout>(R.id.layout_shareyapp).setVisibility((View.GONE))
        }
        //click listener on Button
        view.findViewById<AppCompatButton>(R.id.button_copytoclip).setOnClickListener(this)

        // All three buttons share this fragment as listener, and onClick tells them apart by view
        // id.
        view.findViewById<AppCompatButton>(R.id.button_shareyapp).setOnClickListener(this)

        view.findViewById<AppCompatButton>(R.id.button_sharevia).setOnClickListener(this)

    }

    object Factory {
        /**
         * Builds a sheet with arguments only, so the host fields and apiService stay null on the
         * result.
         */
        fun newInstance(linkUrl: String?): ShareBottomSheetDialog {
            val f = ShareBottomSheetDialog()

            //Supply the link as an argument
            val args = Bundle()
            args.putString("LinkShare", linkUrl)
            args.putBoolean("yappBtnVisible", false)
            f.arguments = args

            return f
        }
    }

    /**
     * A click on any other view id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_copytoclip -> {
                val textToCopy = linkUrl
                val clipboard: ClipboardManager? = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
                var log = textToCopy
                // Every "share+via" segment in the copied text is replaced. For example,
                // "...&src=share+via" is copied as "...&src=copy+link+to+share", while other
                // links, or null, are copied unchanged.
                if(textToCopy != null && textToCopy.contains("share+via"))
                {
                    log = textToCopy.replace("share+via","copy+link+to+share")
                }
                val clip = ClipData.newPlainText("label", log)
                // If the clipboard service is unavailable, nothing is copied, but the toast still
                // shows and the sheet still closes.
                clipboard?.setPrimaryClip(clip)
                ToastUtils.showToast(this,getString(R.string.copied_to_clipboard))
                dismiss()
            }
            R.id.button_shareyapp -> {
                val apiv2: Post? = apiService
                val home = homeFragment
                // With neither host set, this branch only dismisses the sheet.
                if(home!=null)
                {
                    // share-to-DM sheet hosted by the home screen
                    val shareDialog = BottomSheetDialog(home.requireActivity())
                    // The dialog, its views and the fresh lists are stored on the host, so the
                    // host's search, chip and send listeners can read and change them.
                    home.bottomSheet = shareDialog
                    shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    shareDialog.setCancelable(true)
                    shareDialog.setContentView(R.layout.dialog_shareondm)
                    home.listPopupWindow = ListPopupWindow(home.requireActivity())
                    val chipView = shareDialog.findViewById<ChipView>(R.id.txt_name)!!
                    home.chipView = chipView
                    val nameInput = shareDialog.findViewById<EditText>(R.id.inpl_name)!!
                    home.searchInput = nameInput
                    home.searchResults = ArrayList()
                    home.selectedUsers = ArrayList()
                    home.chipList = ArrayList()
                    nameInput.setOnFocusChangeListener(EmptyFocusListener())
                    val sendButton = shareDialog.findViewById<Button>(R.id.send)!!
                    home.sendButton = sendButton
                    val searchRecyclerView = shareDialog.findViewById<RecyclerView>(R.id.searchrecyclelist)!!
                    home.searchRecyclerView = searchRecyclerView
                    home.chipList = ArrayList()
                    home.searchResults = ArrayList()
                    // Reading userModel!!.id makes a missing user model throw before fetchYappUser
                    // runs. Any exception here, including a null presenter, is caught and logged
                    // so the sheet still opens.
                    try {
                        val viewModel = home.presenter!!
                        home.userModel!!.id
                        // The first search uses whatever the input holds at this point, trimmed.
                        viewModel.fetchYappUser(nameInput.text.toString().trim())
                    } catch (e: Exception) {
                        Logger.log("")
                    }
                    // Later keystrokes reach the host through this watcher, which keeps the search
                    // results up to date.
                    nameInput.addTextChangedListener(SearchTextWatcher(home))
                    val chipAdapter = ChipAdapter(home.requireActivity())
                    chipView.setAdapter(chipAdapter)
                    chipView.setChipLayoutRes(R.layout.chip_close)
                    chipView.setChipBackgroundColor(home.resources.getColor(R.color.white))
                    chipView.setChipBackgroundColorSelected(home.resources.getColor(R.color.dark_grey))
                    // A tap on a chip goes to the host's remove listener, which works on the
                    // host's chip and selection lists.
                    chipView.setOnChipClickListener(ChipRemoveListener(home))
                    val manager = LinearLayoutManager(home.requireActivity(), LinearLayoutManager.VERTICAL, false)
                    searchRecyclerView.setLayoutManager(manager)
                    home.searchAdapter = SearchAdapterYapp(home)
                    searchRecyclerView.setAdapter(home.searchAdapter)
                    searchRecyclerView.setHasFixedSize(true)
                    searchRecyclerView.smoothScrollToPosition(0)
                    // The send listener gets the host, which holds the selected users, and the
                    // post service.
                    sendButton.setOnClickListener(ShareClickListener(home, apiv2!!))
                    shareDialog.show()
                }
                else
                {
                    val post = postDetails
                    if (post != null) {
                        // share-to-DM sheet hosted by the post details screen
                        post.shareDialog = BottomSheetDialog(post)
                        post.shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        post.shareDialog.setCancelable(true)
                        post.shareDialog.setContentView(R.layout.dialog_shareondm)
                        post.sharePopupWindow = androidx.appcompat.widget.ListPopupWindow(post)
                        post.chipView = post.shareDialog.findViewById<ChipView>(R.id.txt_name)!!
                        post.nameInput = post.shareDialog.findViewById<EditText>(R.id.inpl_name)!!
                        post.searchResults = ArrayList()
                        post.selectedUsers = ArrayList()
                        post.chipList = ArrayList()
                        post.nameInput.setOnFocusChangeListener(NoOpFocusListener())
                        post.sendButton = post.shareDialog.findViewById<Button>(R.id.send)!!
                        post.searchRecyclerView = post.shareDialog.findViewById<RecyclerView>(R.id.searchrecyclelist)!!
                        post.chipList = ArrayList()
                        post.searchResults = ArrayList()
                        try {
                            val viewModel = post.presenter
                            post.userModel.id
                            // The first user search runs with the input's current trimmed text. An
                            // exception from the user-model read or from this call is caught and
                            // logged below.
                            viewModel.searchUsers(post.nameInput.text.toString().trim())
                        } catch (e: Exception) {
                            Logger.log("")
                        }
                        post.nameInput.addTextChangedListener(app.postdetails.SearchTextWatcher(post))
                        val chipAdapter = ChipAdapter(post)
                        post.chipView.setAdapter(chipAdapter)
                        post.chipView.setChipLayoutRes(R.layout.chip_close)
                        post.chipView.setChipBackgroundColor(post.resources.getColor(R.color.white))
                        post.chipView.setChipBackgroundColorSelected(post.resources.getColor(R.color.dark_grey))
                        post.chipView.setOnChipClickListener(app.postdetails.ChipRemoveListener(post))
                        val manager = LinearLayoutManager(post, LinearLayoutManager.VERTICAL, false)
                        post.searchRecyclerView.setLayoutManager(manager)
                        post.searchAdapter = SearchAdapterYapp(post)
                        post.searchRecyclerView.setAdapter(post.searchAdapter)
                        post.searchRecyclerView.setHasFixedSize(true)
                        post.searchRecyclerView.smoothScrollToPosition(0)
                        post.sendButton.setOnClickListener(ShareToDmListener(post, apiv2!!))
                        post.shareDialog.show()
                    }
                }
                // Runs after either branch, so the first sheet closes while the direct-message
                // sheet, if one was built, stays open.
                dismiss()
            }
            R.id.button_sharevia -> {
                val linktosend = linkUrl
                // The link is passed as it is, so it can be null for Factory instances created
                // with a null link.
                doshare(requireContext(), linktosend)
                dismiss()
            }

        }
    }
}
