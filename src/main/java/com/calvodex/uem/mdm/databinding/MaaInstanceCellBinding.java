/*
 * Turns the maa_instance_cell layout into a holder of typed references to its root RelativeLayout,
 * two LinearLayout containers, two TextViews and an ImageView. Either inflate creates the view
 * tree and hands it to bind, or a caller passes an already inflated tree straight to bind. bind
 * looks up every child by id once and throws a NullPointerException naming the first id it cannot
 * find. Because the constructor is private and reached only from bind, a built binding never holds
 * a null view.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;

public final class MaaInstanceCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomDescContainer;

  @NonNull
  public final TextView instanceDescription;

  @NonNull
  public final ImageView instanceLogo;

  @NonNull
  public final TextView instanceName;

  @NonNull
  public final LinearLayout topDescContainer;

  private MaaInstanceCellBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomDescContainer, @NonNull TextView instanceDescription,
      @NonNull ImageView instanceLogo, @NonNull TextView instanceName,
      @NonNull LinearLayout topDescContainer) {
    this.rootView = rootView;
    this.bottomDescContainer = bottomDescContainer;
    this.instanceDescription = instanceDescription;
    this.instanceLogo = instanceLogo;
    this.instanceName = instanceName;
    this.topDescContainer = topDescContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaaInstanceCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater drops the layout parameters declared on the root
    // element and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaaInstanceCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach set it would return the
    // parent instead of the inflated root, and bind would then search the wrong view. The parent
    // is still passed so that the root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.maa_instance_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaaInstanceCellBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.bottomDescContainer;
      LinearLayout bottomDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescContainer == null) {
        break missingId;
      }

      id = R.id.instanceDescription;
      TextView instanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (instanceDescription == null) {
        break missingId;
      }

      id = R.id.instanceLogo;
      ImageView instanceLogo = ViewBindings.findChildViewById(rootView, id);
      if (instanceLogo == null) {
        break missingId;
      }

      id = R.id.instanceName;
      TextView instanceName = ViewBindings.findChildViewById(rootView, id);
      if (instanceName == null) {
        break missingId;
      }

      id = R.id.topDescContainer;
      LinearLayout topDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (topDescContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other root type
      // raises ClassCastException here, after all five children were found.
      return new MaaInstanceCellBinding((RelativeLayout) rootView, bottomDescContainer,
          instanceDescription, instanceLogo, instanceName, topDescContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
