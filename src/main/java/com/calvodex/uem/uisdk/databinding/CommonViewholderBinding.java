/*
 * Binds the seven child views of the common_viewholder layout: a ConstraintLayout row with left
 * and right icons, an icon background, primary and secondary text, a divider and a MaterialSwitch.
 * The inflate overloads inflate the layout and pass its root to bind. bind looks up each child
 * once by ID and keeps it in a public final field. CommonActionsItemBinding.bind also creates an
 * instance of this class for the row it includes, so the same checks apply there.
 */
package com.calvodex.uem.uisdk.databinding;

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

import com.google.android.material.materialswitch.MaterialSwitch;
import com.calvodex.uem.uisdk.R;

public final class CommonViewholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialSwitch cellSwitchRight;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final View leftIconBg;

  @NonNull
  public final View listDividerView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView secondaryText;

  private CommonViewholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialSwitch cellSwitchRight, @NonNull ImageView leftIcon,
      @NonNull View leftIconBg, @NonNull View listDividerView, @NonNull TextView primaryText,
      @NonNull ImageView rightIcon, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.cellSwitchRight = cellSwitchRight;
    this.leftIcon = leftIcon;
    this.leftIconBg = leftIconBg;
    this.listDividerView = listDividerView;
    this.primaryText = primaryText;
    this.rightIcon = rightIcon;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root tag are not applied, so code that adds
    // the view to a container later must supply its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view as the layout root. Attaching is done by hand
    // below, so bind always receives that root and never the parent.
    View root = inflater.inflate(R.layout.common_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewholderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null. id is reassigned before each
    // lookup, so after a break it holds the missing view's ID, which getResourceName turns into
    // the name used in the exception.
    missingId: {
      id = R.id.cell_switch_right;
      // findChildViewById searches below rootView rather than the whole window, so only this row's
      // switch can satisfy the lookup.
      MaterialSwitch cellSwitchRight = ViewBindings.findChildViewById(rootView, id);
      if (cellSwitchRight == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_icon_bg;
      View leftIconBg = ViewBindings.findChildViewById(rootView, id);
      if (leftIconBg == null) {
        break missingId;
      }

      id = R.id.list_divider_view;
      View listDividerView = ViewBindings.findChildViewById(rootView, id);
      if (listDividerView == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout,
      // such as the root of a different layout.
      return new CommonViewholderBinding((ConstraintLayout) rootView, cellSwitchRight, leftIcon,
          leftIconBg, listDividerView, primaryText, rightIcon, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
