/*
 * Gives typed access to the views of activity_osm_map_view. bind finds the bottom card, the
 * toolbar and the osmdroid map by id, in that order, and wraps the card and the toolbar in their
 * own bindings. It throws, naming the first id it cannot find. inflate builds the layout and hands
 * it to bind, and the root must be a RelativeLayout for the final cast.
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
import org.osmdroid.views.MapView;

/**
 * Binding for activity_osm_map_view: the toolbar, the osmdroid map and the device card.
 */
public final class ActivityOsmMapViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MapBottomViewBinding bottomView;

  @NonNull
  public final LayoutToolbarBinding mainToolbar;

  @NonNull
  public final MapView osmMapView;

  private ActivityOsmMapViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MapBottomViewBinding bottomView,
      @NonNull LayoutToolbarBinding mainToolbar,
      @NonNull MapView osmMapView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.mainToolbar = mainToolbar;
    this.osmMapView = osmMapView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOsmMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOsmMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToParent false here makes inflate return the layout's own root, and the manual
    // addView then attaches it when asked.
    View root = inflater.inflate(R.layout.activity_osm_map_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOsmMapViewBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this block with id set to that view, so no
    // binding is constructed.
    missingId: {
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }
      MapBottomViewBinding binding_bottomView = MapBottomViewBinding.bind(bottomView);

      id = R.id.mainToolbar;
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_mainToolbar = LayoutToolbarBinding.bind(mainToolbar);

      id = R.id.osmMapView;
      // Typed as osmdroid's MapView, so the view with this id has to be of that class.
      MapView osmMapView = ViewBindings.findChildViewById(rootView, id);
      if (osmMapView == null) {
        break missingId;
      }

      return new ActivityOsmMapViewBinding((RelativeLayout) rootView, binding_bottomView, binding_mainToolbar, osmMapView);
    }
    // The resource name, rather than the number, makes the message point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
