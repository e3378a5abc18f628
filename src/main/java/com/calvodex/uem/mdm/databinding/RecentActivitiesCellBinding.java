/*
 * Maps the recent_activities_cell layout to typed fields: a RelativeLayout root, two plain Views,
 * an ImageView, a nested RelativeLayout and three TextViews. Callers use either inflate overload
 * or hand an existing tree to bind, and both paths end in bind. bind resolves seven ids in
 * declaration order and throws a NullPointerException with the first missing id's resource name.
 * Once built, the binding only stores these references, and getRoot returns the root passed to
 * bind.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;

public final class RecentActivitiesCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * lineBeedBottom and lineBeedTop are typed as plain View, so a view of any class carrying these
   * ids satisfies bind.
   */
  @NonNull
  public final View lineBeedBottom;

  @NonNull
  public final View lineBeedTop;

  @NonNull
  public final ImageView recentActionBeedColorIV;

  /**
   * A RelativeLayout distinct from rootView; bind finds it by id among the root's children rather
   * than reusing the root.
   */
  @NonNull
  public final RelativeLayout recentActionStatusColorIndicatorView;

  @NonNull
  public final TextView recentActionStatusTV;

  @NonNull
  public final TextView recentActionTV;

  @NonNull
  public final TextView recentActionTimeTV;

  private RecentActivitiesCellBinding(@NonNull RelativeLayout rootView,
      @NonNull View lineBeedBottom, @NonNull View lineBeedTop,
      @NonNull ImageView recentActionBeedColorIV,
      @NonNull RelativeLayout recentActionStatusColorIndicatorView,
      @NonNull TextView recentActionStatusTV, @NonNull TextView recentActionTV,
      @NonNull TextView recentActionTimeTV) {
    this.rootView = rootView;
    this.lineBeedBottom = lineBeedBottom;
    this.lineBeedTop = lineBeedTop;
    this.recentActionBeedColorIV = recentActionBeedColorIV;
    this.recentActionStatusColorIndicatorView = recentActionStatusColorIndicatorView;
    this.recentActionStatusTV = recentActionStatusTV;
    this.recentActionTV = recentActionTV;
    this.recentActionTimeTV = recentActionTimeTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentActivitiesCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies layout parameters, and the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentActivitiesCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the inflated top view; with true the parent
    // would come back, and bind would look up children in and cast the wrong view.
    View root = inflater.inflate(R.layout.recent_activities_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentActivitiesCellBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.lineBeedBottom;
      View lineBeedBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBeedBottom == null) {
        break missingId;
      }

      id = R.id.lineBeedTop;
      View lineBeedTop = ViewBindings.findChildViewById(rootView, id);
      if (lineBeedTop == null) {
        break missingId;
      }

      id = R.id.recentActionBeedColorIV;
      ImageView recentActionBeedColorIV = ViewBindings.findChildViewById(rootView, id);
      if (recentActionBeedColorIV == null) {
        break missingId;
      }

      id = R.id.recentActionStatusColorIndicatorView;
      // findChildViewById takes its type from the target variable, so a view with this id that is
      // not a RelativeLayout fails with ClassCastException rather than the missing-view exception.
      RelativeLayout recentActionStatusColorIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (recentActionStatusColorIndicatorView == null) {
        break missingId;
      }

      id = R.id.recentActionStatusTV;
      TextView recentActionStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (recentActionStatusTV == null) {
        break missingId;
      }

      id = R.id.recentActionTV;
      TextView recentActionTV = ViewBindings.findChildViewById(rootView, id);
      if (recentActionTV == null) {
        break missingId;
      }

      id = R.id.recentActionTimeTV;
      TextView recentActionTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (recentActionTimeTV == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded, so every argument passed to the
      // constructor is non-null.
      return new RecentActivitiesCellBinding((RelativeLayout) rootView, lineBeedBottom, lineBeedTop,
          recentActionBeedColorIV, recentActionStatusColorIndicatorView, recentActionStatusTV,
          recentActionTV, recentActionTimeTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
