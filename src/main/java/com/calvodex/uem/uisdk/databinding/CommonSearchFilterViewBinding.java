/*
 * View binding for the search screen layout. inflate creates the views and bind collects them.
 * bind checks six children in a fixed order: empty view, recent list, chip group, header, paged
 * list, result list. It fails on the first one missing. Two of them are includes that become
 * nested bindings, so their inner views come from those bindings. CommonSearchFragment reaches
 * every view it changes through the fields built here.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.calvodex.uem.mdm.databinding.LayoutEmptyBinding;
import com.calvodex.uem.uisdk.R;

/**
 * View binding for R.layout.common_search_filter_view: filter chips, the header line, the three
 * lists of the search screen and the empty view over them.
 */
public final class CommonSearchFilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final RecyclerView recentSearchView;

  @NonNull
  public final ChipGroup searchFilterChips;

  @NonNull
  public final SearchKeyValueViewBinding searchKeyValue;

  @NonNull
  public final RecyclerView searchRecyclerPagingView;

  @NonNull
  public final RecyclerView searchRecyclerView;

  private CommonSearchFilterViewBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutEmptyBinding emptyView, @NonNull RecyclerView recentSearchView,
      @NonNull ChipGroup searchFilterChips, @NonNull SearchKeyValueViewBinding searchKeyValue,
      @NonNull RecyclerView searchRecyclerPagingView, @NonNull RecyclerView searchRecyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recentSearchView = recentSearchView;
    this.searchFilterChips = searchFilterChips;
    this.searchKeyValue = searchKeyValue;
    this.searchRecyclerPagingView = searchRecyclerPagingView;
    this.searchRecyclerView = searchRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSearchFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand when asked; with attachToParent true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.common_search_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSearchFilterViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup fails the break leaves it naming that child,
    // and getResourceName turns it into the id's full resource name for the exception.
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The empty view's own children are reached through the nested binding built here, not
      // through fields of this class.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.recentSearchView;
      RecyclerView recentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchView == null) {
        break missingId;
      }

      id = R.id.searchFilterChips;
      ChipGroup searchFilterChips = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterChips == null) {
        break missingId;
      }

      id = R.id.searchKeyValue;
      View searchKeyValue = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyValue == null) {
        break missingId;
      }
      // The nested bind casts the header's root to ConstraintLayout and needs keyTextView and
      // valueTextView inside it. If either is missing, it throws from there, naming that id,
      // before the two lists below are checked.
      SearchKeyValueViewBinding binding_searchKeyValue = SearchKeyValueViewBinding.bind(searchKeyValue);

      id = R.id.searchRecyclerPagingView;
      RecyclerView searchRecyclerPagingView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerPagingView == null) {
        break missingId;
      }

      id = R.id.searchRecyclerView;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type fails this cast with ClassCastException.
      return new CommonSearchFilterViewBinding((LinearLayout) rootView, binding_emptyView,
          recentSearchView, searchFilterChips, binding_searchKeyValue, searchRecyclerPagingView,
          searchRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
