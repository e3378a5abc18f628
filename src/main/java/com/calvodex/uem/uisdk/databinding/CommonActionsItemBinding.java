/*
 * Binds the views of the common_actions_item layout: a RelativeLayout root holding a progress
 * ConstraintLayout and two included layouts, each wrapped in its own binding object. Callers
 * either inflate the layout through an inflate overload or pass an already inflated root to bind.
 * Both paths end in bind, which looks up every child once by ID and stores it in a final field, so
 * later access needs no lookups.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

public final class CommonActionsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonViewholderBinding commonViewHolder;

  @NonNull
  public final ConstraintLayout progress;

  @NonNull
  public final CommonActionsStatusBinding status;

  private CommonActionsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonViewholderBinding commonViewHolder, @NonNull ConstraintLayout progress,
      @NonNull CommonActionsStatusBinding status) {
    this.rootView = rootView;
    this.commonViewHolder = commonViewHolder;
    this.progress = progress;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout's own root rather than
    // the parent, which is what bind needs. The parent is still passed so the root gets its layout
    // parameters from it. When attachToParent is true the parent must be non-null, because it is
    // then added by hand.
    View root = inflater.inflate(R.layout.common_actions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActionsItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to the shared error path below. id always
    // holds the ID of the last view looked up, so the exception names the first missing child by
    // its full resource name.
    missingId: {
      id = R.id.commonViewHolder;
      View commonViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (commonViewHolder == null) {
        break missingId;
      }
      // The included layout is bound recursively, so a view missing inside it throws from that
      // nested bind rather than from here.
      CommonViewholderBinding binding_commonViewHolder = CommonViewholderBinding.bind(commonViewHolder);

      id = R.id.progress;
      ConstraintLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      CommonActionsStatusBinding binding_status = CommonActionsStatusBinding.bind(status);

      return new CommonActionsItemBinding((RelativeLayout) rootView, binding_commonViewHolder,
          progress, binding_status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
