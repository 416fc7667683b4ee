/*
 * Holds typed references to the views of an inflated layout in one of two shapes, told apart by
 * kind. The static bind method checks the layout for each required child in a fixed order, wraps
 * the nested upload layout with UploadMediaBinding and builds a kind 0 instance. The second
 * constructor fills the same loosely typed fields with a container, an icon, an image and three
 * texts as kind 1. A missing child stops bind with an exception naming that view's id.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalrivan.app.R;

public final class RecordedVideoBinding implements ViewBinding {
	// Which layout this binding holds: 0 for the recorded video layout, 1 for the other one
	public final int kind;
	public final androidx.constraintlayout.widget.ConstraintLayout rootView;
	public final ViewGroup cdRecExoPlayer;
	public final androidx.appcompat.widget.AppCompatImageView ivRecVideoEdit;
	/**
	 * Holds an UploadMediaBinding when kind is 0 and an ImageView when kind is 1, so callers must
	 * check kind before casting; the View fields below likewise hold layouts or the player view
	 * for kind 0 and text views for kind 1.
	 */
	public final Object llMediaUploadAnimationRec;
	public final View videoContainerRec;
	public final View videoPlaceHolderContainerRec;
	public final View setVideoRec;
	public RecordedVideoBinding(final androidx.constraintlayout.widget.ConstraintLayout rootView,
								final androidx.cardview.widget.CardView cdRecExoPlayer,
								final androidx.appcompat.widget.AppCompatImageView ivRecVideoEdit,
								final UploadMediaBinding llMediaUploadAnimationRec,
								final StyledPlayerView setVideoRec,
								final LinearLayout videoContainer,
								final LinearLayout videoPlaceHolderContainer) {
		this.kind = 0;
		this.rootView = rootView;
		this.cdRecExoPlayer = cdRecExoPlayer;
		this.ivRecVideoEdit = ivRecVideoEdit;
		this.llMediaUploadAnimationRec = llMediaUploadAnimationRec;
		this.setVideoRec = setVideoRec;
		this.videoContainerRec = videoContainer;
		this.videoPlaceHolderContainerRec = videoPlaceHolderContainer;
	}
	public RecordedVideoBinding(final ConstraintLayout rootView,
								final ConstraintLayout container,
								final AppCompatImageView icon,
								final ImageView image,
								final AppCompatTextView firstText,
								final AppCompatTextView secondText,
								final AppCompatTextView thirdText) {
		this.kind = 1;
		this.rootView = rootView;
		this.cdRecExoPlayer = container;
		this.ivRecVideoEdit = icon;
		this.llMediaUploadAnimationRec = image;
		this.videoContainerRec = firstText;
		this.videoPlaceHolderContainerRec = secondText;
		this.setVideoRec = thirdText;
	}
	@Override
	public final View getRoot() {
		return rootView;
	}
	public static RecordedVideoBinding bind(View rootView) {
		// Id of the view being looked up, reported if it is missing
		int missingId = R.id.cdRecExoPlayer;
		final CardView cdRecExoPlayer = ViewBindings.findChildViewById(rootView, R.id.cdRecExoPlayer);
		if (cdRecExoPlayer != null) {
			missingId = R.id.ivRecVideoEdit;
			final AppCompatImageView ivRecVideoEdit = ViewBindings.findChildViewById(rootView, R.id.ivRecVideoEdit);
			if (ivRecVideoEdit != null) {
				missingId = R.id.ll_media_upload_animation_rec;
				final View llMediaUploadAnimationRec = ViewBindings.findChildViewById(rootView, R.id.ll_media_upload_animation_rec);
				if (llMediaUploadAnimationRec != null) {
					// The nested upload layout is wrapped as soon as it is found, before the
					// remaining children are checked.
					final UploadMediaBinding bindingLlMediaUploadAnimationRec = UploadMediaBinding.bind(llMediaUploadAnimationRec);
					missingId = R.id.ll_rec_Video;
					final LinearLayout llRecVideo = ViewBindings.findChildViewById(rootView, R.id.ll_rec_Video);
					if (llRecVideo != null) {
						missingId = R.id.setVideoRec;
						final StyledPlayerView setVideoRec = ViewBindings.findChildViewById(rootView, R.id.setVideoRec);
						if (setVideoRec != null) {
							missingId = R.id.videoContainerRec;
							final LinearLayout videoContainerRec = ViewBindings.findChildViewById(rootView, R.id.videoContainerRec);
							if (videoContainerRec != null) {
								missingId = R.id.videoPlaceHolderContainerRec;
								final LinearLayout videoPlaceHolderContainerRec = ViewBindings.findChildViewById(rootView, R.id.videoPlaceHolderContainerRec);
								if (videoPlaceHolderContainerRec != null) {
									// The root is cast to ConstraintLayout, so a root of another
									// type throws ClassCastException instead of the missing-view
									// exception.
									return new RecordedVideoBinding((ConstraintLayout) rootView, cdRecExoPlayer, ivRecVideoEdit, bindingLlMediaUploadAnimationRec,
											setVideoRec, videoContainerRec, videoPlaceHolderContainerRec);
								}
							}
						}
					}
				}
			}
		}
		// Reached only when some lookup returned null; getResourceName turns the id into its full
		// package:type/entry name for the message.
		final String missingName = rootView.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(missingName));
	}
}
