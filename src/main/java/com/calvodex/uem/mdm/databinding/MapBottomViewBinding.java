/*
 * Gives typed access to the nine views of map_bottom_view under a ConstraintLayout root: image
 * views, a MaterialButton, a LinearLayout, a plain View and text views. inflate builds the layout
 * and hands it to bind, which looks each view up by id in a fixed order. It throws a
 * NullPointerException naming the first absent view, so a built binding never has a null field.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for map_bottom_view, the device card below both map screens.
 */
public final class MapBottomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as an ImageView; a view with this id of another class fails with ClassCastException
   * during bind.
   */
  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final MaterialButton btnSendNotification;

  @NonNull
  public final ImageView imageDeviceLogo;

  @NonNull
  public final View imgDeviceLogoBg;

  /**
   * A LinearLayout with the id sendNotification, distinct from the btnSendNotification button; the
   * two are bound separately.
   */
  @NonNull
  public final LinearLayout sendNotification;

  @NonNull
  public final TextView txtDeviceName;

  @NonNull
  public final TextView txtLastTimeStamp;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView txtViewHistory;

  private MapBottomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnRefresh,
      @NonNull MaterialButton btnSendNotification,
      @NonNull ImageView imageDeviceLogo,
      @NonNull View imgDeviceLogoBg,
      @NonNull LinearLayout sendNotification,
      @NonNull TextView txtDeviceName,
      @NonNull TextView txtLastTimeStamp,
      @NonNull TextView txtLocation,
      @NonNull TextView txtViewHistory) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.btnSendNotification = btnSendNotification;
    this.imageDeviceLogo = imageDeviceLogo;
    this.imgDeviceLogoBg = imgDeviceLogoBg;
    this.sendNotification = sendNotification;
    this.txtDeviceName = txtDeviceName;
    this.txtLastTimeStamp = txtLastTimeStamp;
    this.txtLocation = txtLocation;
    this.txtViewHistory = txtViewHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the card's own root; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.map_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBottomViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw at its end; the block
    // returns only when all nine views are found.
    missingId: {
      id = R.id.btnRefresh;
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnSendNotification;
      MaterialButton btnSendNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnSendNotification == null) {
        break missingId;
      }

      id = R.id.imageDeviceLogo;
      ImageView imageDeviceLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageDeviceLogo == null) {
        break missingId;
      }

      // Typed as View, so this lookup accepts any class; only absence fails.
      id = R.id.imgDeviceLogoBg;
      View imgDeviceLogoBg = ViewBindings.findChildViewById(rootView, id);
      if (imgDeviceLogoBg == null) {
        break missingId;
      }

      id = R.id.sendNotification;
      LinearLayout sendNotification = ViewBindings.findChildViewById(rootView, id);
      if (sendNotification == null) {
        break missingId;
      }

      id = R.id.txtDeviceName;
      TextView txtDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceName == null) {
        break missingId;
      }

      id = R.id.txtLastTimeStamp;
      TextView txtLastTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (txtLastTimeStamp == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      TextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtViewHistory;
      TextView txtViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (txtViewHistory == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new MapBottomViewBinding((ConstraintLayout) rootView, btnRefresh, btnSendNotification, imageDeviceLogo, imgDeviceLogoBg, sendNotification, txtDeviceName, txtLastTimeStamp, txtLocation, txtViewHistory);
    }
    // Example: if txtLocation and txtViewHistory are both absent, the lookup stops at txtLocation,
    // so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
