/*
 * Wraps the map_info_window layout, whose ConstraintLayout root must contain one TextView with id
 * txtOpenMap. inflate builds the tree and passes it to bind, which either returns the binding or
 * throws if that single child is absent.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;

public final class MapInfoWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtOpenMap;

  private MapInfoWindowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtOpenMap) {
    this.rootView = rootView;
    this.txtOpenMap = txtOpenMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root; when attaching is wanted, the root
    // is added to parent only afterwards.
    View root = inflater.inflate(R.layout.map_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapInfoWindowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.txtOpenMap;
      TextView txtOpenMap = ViewBindings.findChildViewById(rootView, id);
      if (txtOpenMap == null) {
        break missingId;
      }

      return new MapInfoWindowBinding((ConstraintLayout) rootView, txtOpenMap);
    }
    // Resolves the id to its full name in the form package:type/entry, for example ending in
    // id/txtOpenMap, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
