/*
 * Gives typed access to the twelve views of fragment_device_details under its NestedScrollView
 * root. Among them are two MaterialButtons, a RecyclerView, an osmdroid MapView, a
 * MaterialCardView and several text views. inflate creates the layout and hands it to bind, which
 * looks the views up by id one after another. It stops at the first one missing and throws a
 * NullPointerException that names it, so a built binding has every field set.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import org.osmdroid.views.MapView;

/**
 * Binding for fragment_device_details: the device header, the location thumbnail and the rows.
 */
public final class FragmentDeviceDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnActions;

  @NonNull
  public final MaterialButton btnRecentActivities;

  @NonNull
  public final RecyclerView detailsList;

  @NonNull
  public final ProgressBar detailsProgress;

  @NonNull
  public final ImageView deviceIcon;

  /**
   * Typed as plain View, so a view of any class with this id binds here; only its presence is
   * checked.
   */
  @NonNull
  public final View deviceIconBg;

  @NonNull
  public final MaterialCardView locationThumbnail;

  /**
   * An osmdroid MapView. The binding only finds it, so any setup of the map is left to the code
   * that uses the binding.
   */
  @NonNull
  public final MapView thumbnailMap;

  @NonNull
  public final TextView txtDetailsError;

  @NonNull
  public final TextView txtDeviceName;

  @NonNull
  public final TextView txtDeviceUser;

  @NonNull
  public final TextView txtThumbnailLocation;

  private FragmentDeviceDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnActions,
      @NonNull MaterialButton btnRecentActivities,
      @NonNull RecyclerView detailsList,
      @NonNull ProgressBar detailsProgress,
      @NonNull ImageView deviceIcon,
      @NonNull View deviceIconBg,
      @NonNull MaterialCardView locationThumbnail,
      @NonNull MapView thumbnailMap,
      @NonNull TextView txtDetailsError,
      @NonNull TextView txtDeviceName,
      @NonNull TextView txtDeviceUser,
      @NonNull TextView txtThumbnailLocation) {
    this.rootView = rootView;
    this.btnActions = btnActions;
    this.btnRecentActivities = btnRecentActivities;
    this.detailsList = detailsList;
    this.detailsProgress = detailsProgress;
    this.deviceIcon = deviceIcon;
    this.deviceIconBg = deviceIconBg;
    this.locationThumbnail = locationThumbnail;
    this.thumbnailMap = thumbnailMap;
    this.txtDetailsError = txtDetailsError;
    this.txtDeviceName = txtDeviceName;
    this.txtDeviceUser = txtDeviceUser;
    this.txtThumbnailLocation = txtThumbnailLocation;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only. The view is added afterwards so the
    // method returns the inflated root; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_device_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceDetailsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      // Order matters only for the error. With btnActions and thumbnailMap both absent, the
      // message names btnActions, the first one tried.
      id = R.id.btnActions;
      MaterialButton btnActions = ViewBindings.findChildViewById(rootView, id);
      if (btnActions == null) {
        break missingId;
      }

      id = R.id.btnRecentActivities;
      MaterialButton btnRecentActivities = ViewBindings.findChildViewById(rootView, id);
      if (btnRecentActivities == null) {
        break missingId;
      }

      id = R.id.detailsList;
      RecyclerView detailsList = ViewBindings.findChildViewById(rootView, id);
      if (detailsList == null) {
        break missingId;
      }

      id = R.id.detailsProgress;
      ProgressBar detailsProgress = ViewBindings.findChildViewById(rootView, id);
      if (detailsProgress == null) {
        break missingId;
      }

      id = R.id.deviceIcon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.deviceIconBg;
      View deviceIconBg = ViewBindings.findChildViewById(rootView, id);
      if (deviceIconBg == null) {
        break missingId;
      }

      id = R.id.locationThumbnail;
      MaterialCardView locationThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (locationThumbnail == null) {
        break missingId;
      }

      // findChildViewById returns the match cast to the declared type. A view with this id but of
      // another class therefore fails with ClassCastException rather than the missing-view error.
      id = R.id.thumbnailMap;
      MapView thumbnailMap = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailMap == null) {
        break missingId;
      }

      id = R.id.txtDetailsError;
      TextView txtDetailsError = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailsError == null) {
        break missingId;
      }

      id = R.id.txtDeviceName;
      TextView txtDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceName == null) {
        break missingId;
      }

      id = R.id.txtDeviceUser;
      TextView txtDeviceUser = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceUser == null) {
        break missingId;
      }

      id = R.id.txtThumbnailLocation;
      TextView txtThumbnailLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtThumbnailLocation == null) {
        break missingId;
      }

      // The root is cast without a check; a layout whose root is not a NestedScrollView fails here
      // with ClassCastException.
      return new FragmentDeviceDetailsBinding((NestedScrollView) rootView, btnActions, btnRecentActivities, detailsList, detailsProgress, deviceIcon, deviceIconBg, locationThumbnail, thumbnailMap, txtDetailsError, txtDeviceName, txtDeviceUser, txtThumbnailLocation);
    }
    // Resources.getResourceName gives the full package:id/entry name, so the message shows which
    // view of the layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
