/*
 * Binds the layout_empty layout, a RelativeLayout root with six descendants found by id, among
 * them two ConstraintLayout groups, an image, a progress bar and two text views. The root also
 * serves as the emptyLayout field, so that field needs no lookup and can never be missing. Besides
 * inflating it on its own, FragmentRecentActivitiesBinding hands its included empty view to bind,
 * so the root type check here also governs that layout.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;

public final class LayoutEmptyBinding implements ViewBinding {
  /**
   * Private. getRoot returns this same object, which is also stored publicly as emptyLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyLayout;

  /**
   * Same object as getRoot(). Changing its visibility affects the whole layout, including the
   * progress views.
   */
  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView txtTopic;

  private LayoutEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clEmptyLayout, @NonNull RelativeLayout emptyLayout,
      @NonNull ImageView imgEmpty, @NonNull ProgressBar progressCircular,
      @NonNull ConstraintLayout progressLayout, @NonNull TextView progressText,
      @NonNull TextView txtTopic) {
    this.rootView = rootView;
    this.clEmptyLayout = clEmptyLayout;
    this.emptyLayout = emptyLayout;
    this.imgEmpty = imgEmpty;
    this.progressCircular = progressCircular;
    this.progressLayout = progressLayout;
    this.progressText = progressText;
    this.txtTopic = txtTopic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    if (attachToParent) {
      // Manual attach. parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so a break leaves id naming the first missing view in lookup order.
    missingId: {
      id = R.id.clEmptyLayout;
      ConstraintLayout clEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyLayout == null) {
        break missingId;
      }

      // The root view itself is the empty layout.
      RelativeLayout emptyLayout = (RelativeLayout) rootView;

      id = R.id.imgEmpty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      // Searched by the underscored id. If it is absent, the error reports progress_circular
      // rather than the field name progressCircular.
      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // Same underscored pattern as progress_circular. A miss reports progress_text.
      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.txtTopic;
      TextView txtTopic = ViewBindings.findChildViewById(rootView, id);
      if (txtTopic == null) {
        break missingId;
      }

      // rootView and emptyLayout receive the same RelativeLayout. A root of any other type already
      // failed at the earlier cast.
      return new LayoutEmptyBinding((RelativeLayout) rootView, clEmptyLayout, emptyLayout, imgEmpty,
          progressCircular, progressLayout, progressText, txtTopic);
    }
    // The name comes from the id set by the failing step. For example, a layout without the image
    // reports a name ending in id/imgEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
