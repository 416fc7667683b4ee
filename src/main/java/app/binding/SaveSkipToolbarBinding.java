/*
 * Stores the views of several layouts in the same generic slots, and layoutType marks which path
 * built the object. bind builds 2 from a Toolbar root, two constructors build 3 and 4 around an
 * IncludedLayoutBinding, and the transcript constructor builds 5. getRoot reads layoutType only to
 * choose between a Toolbar cast and a ConstraintLayout cast. The transcript constructor fills both
 * the generic slots and four named fields.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

/**
 * Binding shared by several layouts; layoutType tells which one is held.
 * Type 2 is the save/skip toolbar, the others have a constraint layout root.
 */
public final class SaveSkipToolbarBinding implements ViewBinding {
  public final int layoutType;

  public final ViewGroup rootView;

  /**
   * Typed Object because layout 4 keeps an IncludedLayoutBinding here while other layouts keep a
   * view.
   */
  public final Object ivEdit;

  /**
   * Object for the same reason: layout 3 keeps an IncludedLayoutBinding here.
   */
  public final Object ivLogo;

  public final View ivRemove;

  public final TextView tvEditUploadLogo;

  public SaveSkipToolbarBinding(ViewGroup rootView, View ivEdit, View ivLogo, View ivRemove,
      TextView tvEditUploadLogo, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivLogo = ivLogo;
    this.ivRemove = ivRemove;
    this.tvEditUploadLogo = tvEditUploadLogo;
  }

  public SaveSkipToolbarBinding(ConstraintLayout rootView, MaterialTextView ivRemove,
      MaterialTextView tvEditUploadLogo, IncludedLayoutBinding ivEdit, MaterialTextView ivLogo) {
    this.layoutType = 4;
    this.rootView = rootView;
    this.ivRemove = ivRemove;
    this.tvEditUploadLogo = tvEditUploadLogo;
    this.ivEdit = ivEdit;
    this.ivLogo = ivLogo;
  }

  public SaveSkipToolbarBinding(ConstraintLayout rootView, MaterialButton ivEdit,
      MaterialTextView ivRemove, IncludedLayoutBinding ivLogo, MaterialTextView tvEditUploadLogo) {
    this.layoutType = 3;
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivRemove = ivRemove;
    this.ivLogo = ivLogo;
    this.tvEditUploadLogo = tvEditUploadLogo;
  }

  /** Transcript row (adapter_transcription, layout 5): the speaker's name, text, time and avatar. */
  public MaterialTextView toolbarTitle;

  /**
   * These four fields are not final and only the layout 5 constructor sets them, so they stay null
   * for layouts 2, 3 and 4.
   */
  public MaterialTextView toolbar;

  public MaterialTextView skipButton;

  public ProfileHeaderBinding2 saveButton;

  /**
   * Layout 5, the transcript row: message is the spoken text, name the speaker, profileImage the
   * avatar and timestamp the time it was said.
   */
  public SaveSkipToolbarBinding(ConstraintLayout rootView, MaterialTextView message,
      MaterialTextView name, ProfileHeaderBinding2 profileImage, MaterialTextView timestamp) {
    // Delegates so the generic slots also hold the row: message goes in ivEdit, name in ivLogo,
    // the avatar's root view in ivRemove and timestamp in tvEditUploadLogo.
    this(rootView, message, name, profileImage.getRoot(), timestamp, 5);
    this.toolbar = message;
    this.toolbarTitle = name;
    this.saveButton = profileImage;
    this.skipButton = timestamp;
  }

  public ConstraintLayout getConstraintRoot() {
    return (ConstraintLayout) rootView;
  }

  @Override
  public View getRoot() {
    // Layouts 3, 4, 5 and any other value take the default ConstraintLayout cast.
    switch (layoutType) {
      case 2:
        return (Toolbar) rootView;
      default:
        return getConstraintRoot();
    }
  }

  public static SaveSkipToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.save;
      Button ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.skip;
      Button ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The root must be a Toolbar and fills both rootView and ivRemove; otherwise this cast
      // throws ClassCastException before toolbar_title is searched.
      Toolbar toolbar = (Toolbar) rootView;
      id = R.id.toolbar_title;
      TextView tvEditUploadLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditUploadLogo == null) {
        break missingId;
      }

      return new SaveSkipToolbarBinding(toolbar, ivEdit, ivLogo, toolbar, tvEditUploadLogo, 2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
