/*
 * View binding for the filter sheet. inflate builds the layout and hands its root to bind. bind
 * checks the title, the extra container, the included empty view and the list in that order, and
 * builds the binding only when all four are found. The empty view's root is wrapped in its own
 * binding, so callers reach its children through emptyView, not through fields of this class.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.databinding.LayoutEmptyBinding;
import com.calvodex.uem.uisdk.R;

/**
 * View binding for R.layout.common_filter_sheet_layout. The included empty view is the app's
 * layout_empty, bound by its one binding class.
 */
public final class CommonFilterSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionsTitleTv;

  @NonNull
  public final FrameLayout additionalView;

  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private CommonFilterSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionsTitleTv, @NonNull FrameLayout additionalView,
      @NonNull LayoutEmptyBinding emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionsTitleTv = actionsTitleTv;
    this.additionalView = additionalView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFilterSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout parameters. It
    // is added afterwards by hand, and the root is still what gets returned for binding.
    View root = inflater.inflate(R.layout.common_filter_sheet_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFilterSheetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. id holds the last id tried,
    // so the exception names the exact child that is missing.
    missingId: {
      id = R.id.actionsTitleTv;
      TextView actionsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (actionsTitleTv == null) {
        break missingId;
      }

      id = R.id.additionalView;
      FrameLayout additionalView = ViewBindings.findChildViewById(rootView, id);
      if (additionalView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The included layout is found as a plain View and then bound into its nested binding, so
      // checks inside it run there, after this id has passed.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      // The resource id is recycler_view while the field is recyclerView, so a missing list is
      // reported as id/recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, not with the
      // missing-view message.
      return new CommonFilterSheetLayoutBinding((LinearLayout) rootView, actionsTitleTv,
          additionalView, binding_emptyView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
