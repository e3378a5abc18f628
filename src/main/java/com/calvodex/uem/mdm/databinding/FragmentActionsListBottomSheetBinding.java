/*
 * Gives typed access to fragment_actions_list_bottom_sheet: under a LinearLayout root sit a
 * progress bar, a RecyclerView and the text views actionsTitleTv and txtNoActions. Both inflate
 * forms end in bind. bind finds the four views by id in a fixed order and throws a
 * NullPointerException naming the first one missing, so a binding never holds a null field.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;

/**
 * Binding for fragment_actions_list_bottom_sheet: the actions that apply to one device.
 */
public final class FragmentActionsListBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar actionsProgress;

  @NonNull
  public final RecyclerView actionsRecyclerView;

  @NonNull
  public final TextView actionsTitleTv;

  @NonNull
  public final TextView txtNoActions;

  private FragmentActionsListBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar actionsProgress,
      @NonNull RecyclerView actionsRecyclerView,
      @NonNull TextView actionsTitleTv,
      @NonNull TextView txtNoActions) {
    this.rootView = rootView;
    this.actionsProgress = actionsProgress;
    this.actionsRecyclerView = actionsRecyclerView;
    this.actionsTitleTv = actionsTitleTv;
    this.txtNoActions = txtNoActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionsListBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionsListBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params
    // while still returning the root itself.
    View root = inflater.inflate(R.layout.fragment_actions_list_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionsListBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each failed lookup breaks out to the error code below instead of nesting
    // the checks.
    missingId: {
      id = R.id.actionsProgress;
      ProgressBar actionsProgress = ViewBindings.findChildViewById(rootView, id);
      if (actionsProgress == null) {
        break missingId;
      }

      id = R.id.actionsRecyclerView;
      RecyclerView actionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (actionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.actionsTitleTv;
      TextView actionsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (actionsTitleTv == null) {
        break missingId;
      }

      id = R.id.txtNoActions;
      TextView txtNoActions = ViewBindings.findChildViewById(rootView, id);
      if (txtNoActions == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new FragmentActionsListBottomSheetBinding((LinearLayout) rootView, actionsProgress, actionsRecyclerView, actionsTitleTv, txtNoActions);
    }
    // getResourceName turns the last id tried into package:id/name form. For example, the name
    // ends in id/txtNoActions when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
