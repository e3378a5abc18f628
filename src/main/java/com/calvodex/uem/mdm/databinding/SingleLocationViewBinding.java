/*
 * Wraps the single_location_view layout so callers reach its views through typed fields instead of
 * repeated lookups. Either inflate overload creates the view tree and hands it to bind, which
 * resolves every child by id and builds the instance; bind can also be called directly on a tree
 * that already exists. The root is held twice, as rootView for getRoot and as bottomLocation,
 * because the root itself is the element bound to that name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.internal.BaselineLayout;
import com.calvodex.uem.mdm.R;

public final class SingleLocationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLocation;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final BaselineLayout divider;

  @NonNull
  public final ImageView imgClock;

  @NonNull
  public final TextView txtDateTopic;

  @NonNull
  public final TextView txtLocationAddress;

  @NonNull
  public final TextView txtLocationTime;

  /**
   * Private so every instance comes out of bind, which has already checked that each argument was
   * found.
   */
  private SingleLocationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLocation, @NonNull ConstraintLayout constraint,
      @NonNull BaselineLayout divider, @NonNull ImageView imgClock,
      @NonNull TextView txtDateTopic, @NonNull TextView txtLocationAddress,
      @NonNull TextView txtLocationTime) {
    this.rootView = rootView;
    this.bottomLocation = bottomLocation;
    this.constraint = constraint;
    this.divider = divider;
    this.imgClock = imgClock;
    this.txtDateTopic = txtDateTopic;
    this.txtLocationAddress = txtLocationAddress;
    this.txtLocationTime = txtLocationTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleLocationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleLocationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards lets the inflater still use parent for layout
    // params while attaching stays under the attachToParent flag.
    View root = inflater.inflate(R.layout.single_location_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleLocationViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root itself is this element, so it is cast rather than looked up; a root of another
      // type fails here with ClassCastException.
      ConstraintLayout bottomLocation = (ConstraintLayout) rootView;

      // Lookups run in a fixed order and id is overwritten before each, so the exception names the
      // first missing view: with both divider and imgClock absent, the message carries divider's
      // resource name.
      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.divider;
      BaselineLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imgClock;
      ImageView imgClock = ViewBindings.findChildViewById(rootView, id);
      if (imgClock == null) {
        break missingId;
      }

      id = R.id.txtDateTopic;
      TextView txtDateTopic = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTopic == null) {
        break missingId;
      }

      id = R.id.txtLocationAddress;
      TextView txtLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtLocationAddress == null) {
        break missingId;
      }

      id = R.id.txtLocationTime;
      TextView txtLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (txtLocationTime == null) {
        break missingId;
      }

      return new SingleLocationViewBinding((ConstraintLayout) rootView, bottomLocation, constraint,
          divider, imgClock, txtDateTopic, txtLocationAddress, txtLocationTime);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
