/*
 * Holds typed references into the msp_customer_cell layout: a RelativeLayout root, a TextView and
 * a plain View, looked up by the ids customer_name_tv and customer_selected_indicator. Both
 * inflate overloads end in bind, which checks the two children in that order and throws on the
 * first one missing. A caller can therefore rely on every field being non-null.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;

public final class MspCustomerCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView customerNameTv;

  /**
   * Typed only as View, so a widget of any class with this id binds here; callers get no subclass
   * methods without a cast.
   */
  @NonNull
  public final View customerSelectedIndicator;

  private MspCustomerCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView customerNameTv, @NonNull View customerSelectedIndicator) {
    this.rootView = rootView;
    this.customerNameTv = customerNameTv;
    this.customerSelectedIndicator = customerSelectedIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MspCustomerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MspCustomerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msp_customer_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MspCustomerCellBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.customer_name_tv;
      TextView customerNameTv = ViewBindings.findChildViewById(rootView, id);
      if (customerNameTv == null) {
        break missingId;
      }

      // Checked second, so if both children are missing the exception names customer_name_tv, not
      // this id.
      id = R.id.customer_selected_indicator;
      View customerSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customerSelectedIndicator == null) {
        break missingId;
      }

      return new MspCustomerCellBinding((RelativeLayout) rootView, customerNameTv,
          customerSelectedIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
