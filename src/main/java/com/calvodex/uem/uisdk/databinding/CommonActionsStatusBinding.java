/*
 * View binding for the status mark and text shown after an action. It offers only bind, so the
 * caller passes an already inflated view. bind looks up each child by id, and the constructor
 * keeps the views for direct access through the public fields.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

/**
 * View binding for R.layout.common_actions_status, the status mark and text that the actions row
 * and the custom alert dialog include.
 */
public final class CommonActionsStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final TextView txtStatus;

  private CommonActionsStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgStatus, @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.imgStatus = imgStatus;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActionsStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on the first missing child the break leaves
    // that id in place for the error message. For example, a missing txtStatus throws "Missing
    // required view with ID: <package>:id/txtStatus".
    missingId: {
      id = R.id.imgStatus;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new CommonActionsStatusBinding((ConstraintLayout) rootView, imgStatus, txtStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
