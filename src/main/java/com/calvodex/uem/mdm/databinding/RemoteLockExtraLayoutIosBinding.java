/*
 * Wraps the remote_lock_extra_layout_ios layout: a ConstraintLayout root with two TextInputLayout
 * containers, message and phoneNumber, each paired with a TextInputEditText. bind looks the four
 * ids up in order, the container and then its field for message, then the same for phoneNumber. It
 * throws a NullPointerException naming the first absent id, and both inflate overloads delegate to
 * it after inflation.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvodex.uem.mdm.R;

public final class RemoteLockExtraLayoutIosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * message and messageInput are separate lookups, so the layout must give both the container and
   * the edit field their own ids.
   */
  @NonNull
  public final TextInputLayout message;

  @NonNull
  public final TextInputEditText messageInput;

  @NonNull
  public final TextInputLayout phoneNumber;

  @NonNull
  public final TextInputEditText phoneNumberInput;

  private RemoteLockExtraLayoutIosBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout message, @NonNull TextInputEditText messageInput,
      @NonNull TextInputLayout phoneNumber, @NonNull TextInputEditText phoneNumberInput) {
    this.rootView = rootView;
    this.message = message;
    this.messageInput = messageInput;
    this.phoneNumber = phoneNumber;
    this.phoneNumberInput = phoneNumberInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteLockExtraLayoutIosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteLockExtraLayoutIosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached even when attachToParent is true, so the inflater returns the
    // ConstraintLayout that bind casts rather than the parent.
    View root = inflater.inflate(R.layout.remote_lock_extra_layout_ios, parent, false);
    if (attachToParent) {
      // This runs before bind, so a layout missing a required id still leaves its root added to
      // parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteLockExtraLayoutIosBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.message;
      TextInputLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageInput;
      TextInputEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextInputLayout phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phoneNumberInput;
      TextInputEditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; it runs only after
      // all four children were found.
      return new RemoteLockExtraLayoutIosBinding((ConstraintLayout) rootView, message, messageInput,
          phoneNumber, phoneNumberInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
