/*
 * Exposes the onboard_item layout as typed fields: a ConstraintLayout root, five Guideline views,
 * one ImageView and two TextViews. bind walks the eight ids in a fixed order and stops at the
 * first absent one, throwing a NullPointerException with that id's resource name; otherwise it
 * builds the binding around the given root. Both inflate overloads inflate the same layout and
 * then call bind, so all three entry points apply the same checks.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;

public final class OnboardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are fetched like any other child, so a layout that lacks any of the five fails to
   * bind, even though guidelines are invisible helpers that only position other views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guidelineImgEnd;

  @NonNull
  public final Guideline guidelineImgStart;

  @NonNull
  public final Guideline guidelineTextView;

  @NonNull
  public final ImageView imgOB;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtTopic;

  private OnboardItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull Guideline guidelineImgEnd,
      @NonNull Guideline guidelineImgStart, @NonNull Guideline guidelineTextView,
      @NonNull ImageView imgOB, @NonNull TextView txtDesc, @NonNull TextView txtTopic) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guidelineImgEnd = guidelineImgEnd;
    this.guidelineImgStart = guidelineImgStart;
    this.guidelineTextView = guidelineTextView;
    this.imgOB = imgOB;
    this.txtDesc = txtDesc;
    this.txtTopic = txtTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the root's layout_ attributes, and the returned root is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboard_item, parent, false);
    // Attaching happens after inflation but before bind checks the children, so a missing id
    // throws while the root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guidelineImgEnd;
      Guideline guidelineImgEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineImgEnd == null) {
        break missingId;
      }

      id = R.id.guidelineImgStart;
      Guideline guidelineImgStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineImgStart == null) {
        break missingId;
      }

      id = R.id.guidelineTextView;
      Guideline guidelineTextView = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTextView == null) {
        break missingId;
      }

      // This is the sixth check: if imgOB and one of the text views are both absent, imgOB is
      // reported because the ids are tested in this order.
      id = R.id.imgOB;
      ImageView imgOB = ViewBindings.findChildViewById(rootView, id);
      if (imgOB == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtTopic;
      TextView txtTopic = ViewBindings.findChildViewById(rootView, id);
      if (txtTopic == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast then requires the root
      // element itself to be a ConstraintLayout.
      return new OnboardItemBinding((ConstraintLayout) rootView, guideline, guideline2,
          guidelineImgEnd, guidelineImgStart, guidelineTextView, imgOB, txtDesc, txtTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
