/*
 * Gives typed access to the views of activity_google_maps. inflate builds the layout and passes it
 * to bind. bind looks up each required child by id and wraps the bottom card and the toolbar in
 * their own bindings. It throws with the name of the missing id if any child is absent. The root
 * must be a RelativeLayout for the final cast.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;
import com.google.android.gms.maps.MapView;

/**
 * Binding for activity_google_maps: the toolbar, the Google map and the device card.
 */
public final class ActivityGoogleMapsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MapBottomViewBinding bottomViewGoogle;

  @NonNull
  public final MapView googleMap;

  @NonNull
  public final LayoutToolbarBinding mainToolbar;

  private ActivityGoogleMapsBinding(@NonNull RelativeLayout rootView,
      @NonNull MapBottomViewBinding bottomViewGoogle,
      @NonNull MapView googleMap,
      @NonNull LayoutToolbarBinding mainToolbar) {
    this.rootView = rootView;
    this.bottomViewGoogle = bottomViewGoogle;
    this.googleMap = googleMap;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent set to false and added by hand, so the returned root is always
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_google_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleMapsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error below, with id holding
    // the view that was missing.
    missingId: {
      id = R.id.bottomViewGoogle;
      View bottomViewGoogle = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewGoogle == null) {
        break missingId;
      }
      MapBottomViewBinding binding_bottomViewGoogle = MapBottomViewBinding.bind(bottomViewGoogle);

      id = R.id.googleMap;
      // Found directly as MapView, so the view with this id has to be a Google MapView.
      MapView googleMap = ViewBindings.findChildViewById(rootView, id);
      if (googleMap == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_mainToolbar = LayoutToolbarBinding.bind(mainToolbar);

      return new ActivityGoogleMapsBinding((RelativeLayout) rootView, binding_bottomViewGoogle, googleMap, binding_mainToolbar);
    }
    // id still holds the last lookup, so the message names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
