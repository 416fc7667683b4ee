/*
 * Gives typed access to every view of the schedule-meeting screen and builds that access from an
 * inflated layout. bind looks up each required child by ID in a fixed sequence and wraps each
 * included layout in its own binding class; the document, logo, video and toolbar slots are
 * included layouts. bind stops at the first ID that is absent and throws with that ID's resource
 * name. On success it returns one instance whose root is the inflated LinearLayout. inflate is the
 * usual entry point: it creates a detached view and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

import app.binding.DocumentAttachBinding;
import app.binding.LogoBinding;
import app.binding.TitleToolbarBinding;
import app.binding.VideoAttachBinding;

/**
 * The schedule-meeting form (layout activity_schedule_meeting): room name, passcode, dates and
 * times, check boxes, the participant search and chips, logo, video and document slots, and the
 * create and cancel buttons. Implements {@link ViewBinding}.
 */
public final class FormBinding implements ViewBinding {
    /** The root layout of this screen binding. */
    public final LinearLayout rootLayout;
    /**
     * A binding for an included layout, not a plain view, so its children are reached through it.
     */
    public final DocumentAttachBinding attachDocument;
    /**
     * The first of three logo slots, each bound separately from its own included root.
     */
    public final LogoBinding attachLogoFirst;
    public final LogoBinding attachLogoSecond;
    public final LogoBinding attachLogoThird;
    /**
     * The intro slot shares its type with the outro slot, so only the lookup ID tells the two
     * apart.
     */
    public final VideoAttachBinding attachVideoIntro;
    public final VideoAttachBinding attachVideoOutro;
    public final MaterialButton cancel;
    public final MaterialButton create;
    public final View firstDivider;
    public final View secondDivider;
    public final MaterialTextView fromDate;
    /**
     * An AutoCompleteTextView, so it can show a dropdown of suggestions under the field. toTime is
     * the same type.
     */
    public final AutoCompleteTextView fromTime;
    /**
     * One of three MaterialCheckBox fields, with passcodeTitle and waitingRoom, so each carries a
     * checked state.
     */
    public final MaterialCheckBox onlyJalriVan;
    /**
     * A FlexboxLayout, which wraps its children onto new lines when a row is full.
     */
    public final FlexboxLayout participantView;
    public final AppCompatEditText passcode;
    public final MaterialCheckBox passcodeTitle;
    public final AppCompatEditText roomName;
    public final CardView searchUserView;
    public final AppCompatEditText searchUsername;
    public final MaterialTextView toDate;
    public final AutoCompleteTextView toTime;
    /**
     * An included toolbar layout reached through TitleToolbarBinding.
     */
    public final TitleToolbarBinding toolBar;
    /**
     * A RecyclerView shows no rows until its user gives it a layout manager and an adapter.
     */
    public final RecyclerView listView;
    public final MaterialCheckBox waitingRoom;

    /**
     * Views are passed in a fixed order. Several share a type (three logo slots, two video slots,
     * two buttons, three edit texts, three check boxes, two dropdowns); a swap between two of the
     * same type compiles but binds the wrong view, so keep this order.
     */
    public FormBinding(LinearLayout rootLayout, DocumentAttachBinding attachDocument, LogoBinding attachLogoFirst, LogoBinding attachLogoSecond, LogoBinding attachLogoThird, VideoAttachBinding attachVideoIntro, VideoAttachBinding attachVideoOutro, MaterialButton cancel, MaterialButton create, View firstDivider, View secondDivider, MaterialTextView fromDate, AutoCompleteTextView fromTime, MaterialCheckBox onlyJalriVan, FlexboxLayout participantView, AppCompatEditText passcode, MaterialCheckBox passcodeTitle, AppCompatEditText roomName, CardView searchUserView, AppCompatEditText searchUsername, MaterialTextView toDate, AutoCompleteTextView toTime, TitleToolbarBinding toolBar, RecyclerView listView, MaterialCheckBox waitingRoom) {
        // Every field is final and assigned once, so a binding never changes which views it refers
        // to.
        this.rootLayout = rootLayout;
        this.attachDocument = attachDocument;
        this.attachLogoFirst = attachLogoFirst;
        this.attachLogoSecond = attachLogoSecond;
        this.attachLogoThird = attachLogoThird;
        this.attachVideoIntro = attachVideoIntro;
        this.attachVideoOutro = attachVideoOutro;
        this.cancel = cancel;
        this.create = create;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.fromDate = fromDate;
        this.fromTime = fromTime;
        this.onlyJalriVan = onlyJalriVan;
        this.participantView = participantView;
        this.passcode = passcode;
        this.passcodeTitle = passcodeTitle;
        this.roomName = roomName;
        this.searchUserView = searchUserView;
        this.searchUsername = searchUsername;
        this.toDate = toDate;
        this.toTime = toTime;
        this.toolBar = toolBar;
        this.listView = listView;
        this.waitingRoom = waitingRoom;
    }

    @Override
    public final View getRoot() {
        // This is the same LinearLayout that bind cast from the inflated view.
        return rootLayout;
    }

    public static FormBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, detached. Its root
        // layout_ attributes are ignored, and the caller must attach the root itself, for example
        // through setContentView(binding.getRoot()).
        return bind(inflater.inflate(R.layout.activity_schedule_meeting, null, false));
    }

    /**
     * rootView must contain every ID below as a descendant and must itself be a LinearLayout.
     * Otherwise the call throws, either with the missing-view error or a ClassCastException on
     * return.
     */
    public static FormBinding bind(View rootView) {
        // Holds the ID currently being checked, so after a break it names exactly the missing
        // view.
        int id;
        // A labelled block: every failed lookup breaks out to the throw below, and only reaching
        // the block's end returns.
        missingId: {
            id = R.id.attach_document;
            // findChildViewById searches the children of rootView and their descendants, never
            // rootView itself.
            View attachDocumentRoot = ViewBindings.findChildViewById(rootView, id);
            if (attachDocumentRoot == null) {
                break missingId;
            }
            // Each included layout is bound through its own binding class instead of being stored
            // as a raw view.
            DocumentAttachBinding attachDocument = DocumentAttachBinding.bind(attachDocumentRoot);

            id = R.id.attach_logo_first;
            View attachLogoFirstRoot = ViewBindings.findChildViewById(rootView, id);
            if (attachLogoFirstRoot == null) {
                break missingId;
            }
            LogoBinding attachLogoFirst = LogoBinding.bind(attachLogoFirstRoot);

            id = R.id.attach_logo_second;
            View attachLogoSecondRoot = ViewBindings.findChildViewById(rootView, id);
            if (attachLogoSecondRoot == null) {
                break missingId;
            }
            LogoBinding attachLogoSecond = LogoBinding.bind(attachLogoSecondRoot);

            id = R.id.attach_logo_third;
            View attachLogoThirdRoot = ViewBindings.findChildViewById(rootView, id);
            if (attachLogoThirdRoot == null) {
                break missingId;
            }
            LogoBinding attachLogoThird = LogoBinding.bind(attachLogoThirdRoot);

            id = R.id.attach_video_intro;
            View attachVideoIntroRoot = ViewBindings.findChildViewById(rootView, id);
            if (attachVideoIntroRoot == null) {
                break missingId;
            }
            VideoAttachBinding attachVideoIntro = VideoAttachBinding.bind(attachVideoIntroRoot);

            id = R.id.attach_video_outro;
            View attachVideoOutroRoot = ViewBindings.findChildViewById(rootView, id);
            if (attachVideoOutroRoot == null) {
                break missingId;
            }
            VideoAttachBinding attachVideoOutro = VideoAttachBinding.bind(attachVideoOutroRoot);

            id = R.id.cancel;
            // The generic result is cast by the assignment. A view that has this ID but another
            // class fails with ClassCastException, not the missing-view error.
            MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
            // Example: if the layout lacks the cancel button, id is R.id.cancel here. The break
            // leaves the block, and the message ends with that resource's name, id/cancel.
            if (cancel == null) {
                break missingId;
            }

            id = R.id.create;
            MaterialButton create = ViewBindings.findChildViewById(rootView, id);
            if (create == null) {
                break missingId;
            }

            id = R.id.first_divider;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.second_divider;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.from_date;
            MaterialTextView fromDate = ViewBindings.findChildViewById(rootView, id);
            if (fromDate == null) {
                break missingId;
            }

            id = R.id.from_time;
            AutoCompleteTextView fromTime = ViewBindings.findChildViewById(rootView, id);
            if (fromTime == null) {
                break missingId;
            }

            id = R.id.only_jalri_van;
            MaterialCheckBox onlyJalriVan = ViewBindings.findChildViewById(rootView, id);
            if (onlyJalriVan == null) {
                break missingId;
            }

            id = R.id.participant_view;
            FlexboxLayout participantView = ViewBindings.findChildViewById(rootView, id);
            if (participantView == null) {
                break missingId;
            }

            id = R.id.passcode;
            AppCompatEditText passcode = ViewBindings.findChildViewById(rootView, id);
            if (passcode == null) {
                break missingId;
            }

            id = R.id.passcode_title;
            MaterialCheckBox passcodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (passcodeTitle == null) {
                break missingId;
            }

            id = R.id.room_name;
            AppCompatEditText roomName = ViewBindings.findChildViewById(rootView, id);
            if (roomName == null) {
                break missingId;
            }

            id = R.id.search_user_view;
            CardView searchUserView = ViewBindings.findChildViewById(rootView, id);
            if (searchUserView == null) {
                break missingId;
            }

            id = R.id.search_username;
            AppCompatEditText searchUsername = ViewBindings.findChildViewById(rootView, id);
            if (searchUsername == null) {
                break missingId;
            }

            id = R.id.to_date;
            MaterialTextView toDate = ViewBindings.findChildViewById(rootView, id);
            if (toDate == null) {
                break missingId;
            }

            id = R.id.to_time;
            AutoCompleteTextView toTime = ViewBindings.findChildViewById(rootView, id);
            if (toTime == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            View toolBarRoot = ViewBindings.findChildViewById(rootView, id);
            if (toolBarRoot == null) {
                break missingId;
            }
            // The toolbar is bound only after its root view was found, so a null is never passed
            // to TitleToolbarBinding.
            TitleToolbarBinding toolBar = TitleToolbarBinding.bind(toolBarRoot);

            id = R.id.list_view;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.waiting_room;
            MaterialCheckBox waitingRoom = ViewBindings.findChildViewById(rootView, id);
            if (waitingRoom == null) {
                break missingId;
            }

            // Reached only when all twenty-four lookups succeeded. The arguments follow the
            // constructor's fixed order, so a swap between two views of the same type would
            // compile but bind the wrong view.
            return new FormBinding((LinearLayout) rootView, attachDocument, attachLogoFirst, attachLogoSecond, attachLogoThird, attachVideoIntro, attachVideoOutro, cancel, create, firstDivider, secondDivider, fromDate, fromTime, onlyJalriVan, participantView, passcode, passcodeTitle, roomName, searchUserView, searchUsername, toDate, toTime, toolBar, listView, waitingRoom);
        }
        // getResourceName turns the numeric ID left in id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown although nothing was dereferenced; the message is what
        // identifies the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
