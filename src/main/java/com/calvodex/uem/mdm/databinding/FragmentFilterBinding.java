/*
 * Gives typed access to the filter screen: two buttons, four dropdown text fields and four input
 * layouts held in public final fields, so callers don't repeat id lookups. Both inflate overloads
 * build the view tree and pass it to bind. bind resolves every child by id in a fixed order and
 * calls the private constructor only when all ten are present. getRoot then returns the top
 * ScrollView for the fragment to show.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.calvodex.uem.mdm.R;

/**
 * Every field is final and set once in the constructor, so a binding always points at the views of
 * the one tree it was made from; inflating the layout again needs a new binding.
 */
public final class FragmentFilterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button apply;

  @NonNull
  public final Button clearAll;

  @NonNull
  public final AutoCompleteTextView deviceTypeAutoComplete;

  @NonNull
  public final AutoCompleteTextView groupAutoComplete;

  @NonNull
  public final AutoCompleteTextView ownedByAutoComplete;

  @NonNull
  public final AutoCompleteTextView platformAutoComplete;

  @NonNull
  public final TextInputLayout selectDeviceType;

  @NonNull
  public final TextInputLayout selectGroup;

  @NonNull
  public final TextInputLayout selectOwnedBy;

  @NonNull
  public final TextInputLayout selectPlatform;

  /**
   * Private, so bind is the only way in, and it gets here only after every lookup has returned a
   * non-null view.
   */
  private FragmentFilterBinding(@NonNull ScrollView rootView, @NonNull Button apply,
      @NonNull Button clearAll, @NonNull AutoCompleteTextView deviceTypeAutoComplete,
      @NonNull AutoCompleteTextView groupAutoComplete,
      @NonNull AutoCompleteTextView ownedByAutoComplete,
      @NonNull AutoCompleteTextView platformAutoComplete,
      @NonNull TextInputLayout selectDeviceType, @NonNull TextInputLayout selectGroup,
      @NonNull TextInputLayout selectOwnedBy, @NonNull TextInputLayout selectPlatform) {
    this.rootView = rootView;
    this.apply = apply;
    this.clearAll = clearAll;
    this.deviceTypeAutoComplete = deviceTypeAutoComplete;
    this.groupAutoComplete = groupAutoComplete;
    this.ownedByAutoComplete = ownedByAutoComplete;
    this.platformAutoComplete = platformAutoComplete;
    this.selectDeviceType = selectDeviceType;
    this.selectGroup = selectGroup;
    this.selectOwnedBy = selectOwnedBy;
    this.selectPlatform = selectPlatform;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build fitting layout params; attaching is done separately
    // below because inflating with true would return the parent, and bind needs the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // Leaving the labelled block early keeps the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent only the first in this
      // sequence is reported.
      id = R.id.apply;
      Button apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.clearAll;
      Button clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.deviceTypeAutoComplete;
      AutoCompleteTextView deviceTypeAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeAutoComplete == null) {
        break missingId;
      }

      id = R.id.groupAutoComplete;
      AutoCompleteTextView groupAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (groupAutoComplete == null) {
        break missingId;
      }

      id = R.id.ownedByAutoComplete;
      AutoCompleteTextView ownedByAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (ownedByAutoComplete == null) {
        break missingId;
      }

      id = R.id.platformAutoComplete;
      AutoCompleteTextView platformAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (platformAutoComplete == null) {
        break missingId;
      }

      id = R.id.selectDeviceType;
      TextInputLayout selectDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (selectDeviceType == null) {
        break missingId;
      }

      id = R.id.selectGroup;
      TextInputLayout selectGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.selectOwnedBy;
      TextInputLayout selectOwnedBy = ViewBindings.findChildViewById(rootView, id);
      if (selectOwnedBy == null) {
        break missingId;
      }

      id = R.id.selectPlatform;
      TextInputLayout selectPlatform = ViewBindings.findChildViewById(rootView, id);
      if (selectPlatform == null) {
        break missingId;
      }

      // The root itself must be a ScrollView; a layout with any other top element fails on this
      // cast with a ClassCastException instead of the missing-view message.
      return new FragmentFilterBinding((ScrollView) rootView, apply, clearAll, deviceTypeAutoComplete,
          groupAutoComplete, ownedByAutoComplete, platformAutoComplete, selectDeviceType,
          selectGroup, selectOwnedBy, selectPlatform);
    }
    // Example: if clearAll is absent, the break leaves id holding R.id.clearAll, so the message
    // ends in the resource name in package:type/entry form, here with id/clearAll as the type and
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
