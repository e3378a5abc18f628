/*
 * Maps the fragment_maa_instance_selection layout, rooted at a ConstraintLayout, onto a
 * RecyclerView field and a nested LayoutEmptyBinding built from the view with id emptyView. bind
 * checks the two ids in order, wrapping the empty view before looking up the list, and throws a
 * NullPointerException naming the first id not found. inflate feeds a newly inflated root into
 * bind.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;

public final class FragmentMaaInstanceSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the emptyView child, so that layout's own views are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final RecyclerView maaInstanceSelectionRecyclerView;

  private FragmentMaaInstanceSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEmptyBinding emptyView,
      @NonNull RecyclerView maaInstanceSelectionRecyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.maaInstanceSelectionRecyclerView = maaInstanceSelectionRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaaInstanceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaaInstanceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root reaches bind; parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_maa_instance_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaaInstanceSelectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Bound before maaInstanceSelectionRecyclerView is looked up, so any failure inside
      // LayoutEmptyBinding.bind comes first.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.maaInstanceSelectionRecyclerView;
      RecyclerView maaInstanceSelectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (maaInstanceSelectionRecyclerView == null) {
        break missingId;
      }

      // Reached only when both views were found, and the root is cast to ConstraintLayout here, so
      // a root of another type throws ClassCastException.
      return new FragmentMaaInstanceSelectionBinding((ConstraintLayout) rootView, binding_emptyView,
          maaInstanceSelectionRecyclerView);
    }
    // The resource name of the id left from the failing step makes the message identify which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
