/*
 * Maps the fragment_enrollment_templates_selection layout, rooted at a LinearLayout, onto typed
 * fields: a title, an apply button, a refresh image, a RecyclerView, a plain View field and a
 * nested LayoutEmptyBinding. inflate creates the views and bind then looks up six required ids in
 * order. It builds the binding only when all six are present, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;

public final class FragmentEnrollmentTemplatesSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionsTitleTv;

  @NonNull
  public final Button applyBtn;

  /**
   * Typed only as View, so callers get no widget-specific methods on it, but bind still fails if
   * the bottomSheetController id is missing.
   */
  @NonNull
  public final View bottomSheetController;

  @NonNull
  public final LayoutEmptyBinding emptyViewActions;

  /**
   * Bound from the id recycler_view, unlike the recyclerView id used by FragmentDeviceBinding, so
   * the two layouts' list ids are not interchangeable.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView refresh;

  private FragmentEnrollmentTemplatesSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionsTitleTv, @NonNull Button applyBtn,
      @NonNull View bottomSheetController, @NonNull LayoutEmptyBinding emptyViewActions,
      @NonNull RecyclerView recyclerView, @NonNull ImageView refresh) {
    this.rootView = rootView;
    this.actionsTitleTv = actionsTitleTv;
    this.applyBtn = applyBtn;
    this.bottomSheetController = bottomSheetController;
    this.emptyViewActions = emptyViewActions;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnrollmentTemplatesSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnrollmentTemplatesSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, and the root, not the parent, is returned; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_enrollment_templates_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnrollmentTemplatesSelectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionsTitleTv;
      TextView actionsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (actionsTitleTv == null) {
        break missingId;
      }

      id = R.id.applyBtn;
      Button applyBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.bottomSheetController;
      View bottomSheetController = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetController == null) {
        break missingId;
      }

      id = R.id.emptyViewActions;
      // Found as a plain View and converted on the next line, because only its nested binding is
      // stored.
      View emptyViewActions = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewActions == null) {
        break missingId;
      }
      // Wrapping happens before recycler_view and refresh are looked up, so a failure inside
      // LayoutEmptyBinding.bind is raised before those two ids are checked.
      LayoutEmptyBinding binding_emptyViewActions = LayoutEmptyBinding.bind(emptyViewActions);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // Casts the root to LinearLayout only after all six lookups pass, so a root of another type
      // throws ClassCastException here rather than at a lookup.
      return new FragmentEnrollmentTemplatesSelectionBinding((LinearLayout) rootView, actionsTitleTv,
          applyBtn, bottomSheetController, binding_emptyViewActions, recyclerView, refresh);
    }
    // Converts the numeric id left from the failed step into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
