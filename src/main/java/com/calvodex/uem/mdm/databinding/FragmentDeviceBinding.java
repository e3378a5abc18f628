/*
 * Maps the fragment_device layout, whose root is a ConstraintLayout, onto typed fields for a chip
 * group, a text view, a RecyclerView, a SwipeRefreshLayout and a nested empty-state binding.
 * inflate passes the newly inflated root to bind, which checks five ids in turn and throws a
 * NullPointerException naming the first one absent. The view with id emptyViewDevice is wrapped in
 * its own LayoutEmptyBinding, so its children are reached through that nested object rather than
 * through fields here.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.calvodex.uem.mdm.R;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built by LayoutEmptyBinding.bind from the view with id emptyViewDevice while
   * this class's bind runs.
   */
  @NonNull
  public final LayoutEmptyBinding emptyViewDevice;

  @NonNull
  public final ChipGroup filterChips;

  /**
   * Filled from the id maa_choose_account; the id is written with underscores while the field is
   * camel case, so renaming either one means updating the lookup in bind.
   */
  @NonNull
  public final TextView maaChooseAccount;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEmptyBinding emptyViewDevice, @NonNull ChipGroup filterChips,
      @NonNull TextView maaChooseAccount, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyViewDevice = emptyViewDevice;
    this.filterChips = filterChips;
    this.maaChooseAccount = maaChooseAccount;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned View is the layout root, which bind casts to
    // ConstraintLayout; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emptyViewDevice;
      // Looked up as a plain View because it is only passed on to LayoutEmptyBinding.bind, which
      // takes a View.
      View emptyViewDevice = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewDevice == null) {
        break missingId;
      }
      // The nested layout is bound before the remaining lookups, so anything
      // LayoutEmptyBinding.bind throws surfaces before filterChips and the later ids are checked.
      LayoutEmptyBinding binding_emptyViewDevice = LayoutEmptyBinding.bind(emptyViewDevice);

      id = R.id.filterChips;
      ChipGroup filterChips = ViewBindings.findChildViewById(rootView, id);
      if (filterChips == null) {
        break missingId;
      }

      id = R.id.maa_choose_account;
      TextView maaChooseAccount = ViewBindings.findChildViewById(rootView, id);
      if (maaChooseAccount == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentDeviceBinding((ConstraintLayout) rootView, binding_emptyViewDevice,
          filterChips, maaChooseAccount, recyclerView, refreshLayout);
    }
    // id still holds the value assigned just before the failed lookup, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
