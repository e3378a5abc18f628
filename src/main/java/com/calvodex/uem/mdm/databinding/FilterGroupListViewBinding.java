/*
 * Gives typed access to filter_group_list_view: a LinearLayout root with a SearchView, a ListView
 * and an included empty layout. bind finds each of them by id below the root and fails on the
 * first one missing. The included layout is wrapped in its own LayoutEmptyBinding, so its views
 * are reached through emptyView.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;

/**
 * Typed handles for the group picker of the search screen's group filter: a search box over the
 * list of groups, and the empty view.
 */
public final class FilterGroupListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a View; the included layout's view itself is emptyView.getRoot().
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SearchView searchGroup;

  private FilterGroupListViewBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutEmptyBinding emptyView, @NonNull ListView listView,
      @NonNull SearchView searchGroup) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.listView = listView;
    this.searchGroup = searchGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterGroupListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterGroupListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_group_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterGroupListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found, before the later lookups. If
      // LayoutEmptyBinding.bind throws, its own error surfaces and not the one at the end of this
      // method.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.searchGroup;
      SearchView searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      return new FilterGroupListViewBinding((LinearLayout) rootView, binding_emptyView, listView,
          searchGroup);
    }
    // Reached only by a break. id then holds the absent view's id, for example listView when the
    // list is missing, and getResourceName turns it into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
