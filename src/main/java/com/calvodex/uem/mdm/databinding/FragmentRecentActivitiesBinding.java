/*
 * Binds the fragment_recent_activities layout, whose RelativeLayout root holds a RecyclerView and
 * an included empty-state view. inflate hands the inflated root to bind. bind finds the included
 * view by id and wraps it in its own LayoutEmptyBinding before looking up the recycler view, so a
 * finished binding always carries a fully bound nested empty-state layout.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;

public final class FragmentRecentActivitiesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a view. Its children are reached through it, and
   * emptyView.getRoot() is the included view itself.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final RecyclerView recentActivitiesRecyclerView;

  private FragmentRecentActivitiesBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutEmptyBinding emptyView,
      @NonNull RecyclerView recentActivitiesRecyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recentActivitiesRecyclerView = recentActivitiesRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_recent_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentActivitiesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyView;
      // Found as a plain View, because LayoutEmptyBinding.bind casts it to RelativeLayout.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs before the recycler view lookup. A child missing inside the included layout therefore
      // throws from the nested bind, naming that child, even if the recycler view is absent too.
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.recentActivitiesRecyclerView;
      RecyclerView recentActivitiesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentActivitiesRecyclerView == null) {
        break missingId;
      }

      return new FragmentRecentActivitiesBinding((RelativeLayout) rootView, binding_emptyView,
          recentActivitiesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
