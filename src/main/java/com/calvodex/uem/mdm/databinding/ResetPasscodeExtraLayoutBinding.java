/*
 * Binds the reset_passcode_extra_layout tree: a ConstraintLayout root holding a passcode
 * TextInputLayout, its TextInputEditText and a MaterialCheckBox. inflate creates the tree and
 * passes it to bind, which checks the three ids in order. bind throws a NullPointerException with
 * the resource name of the first absent id, so a returned binding has every field set.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvodex.uem.mdm.R;

public final class ResetPasscodeExtraLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout passcode;

  @NonNull
  public final TextInputEditText passcodeInput;

  @NonNull
  public final MaterialCheckBox sendPasscodeCheckBox;

  private ResetPasscodeExtraLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout passcode, @NonNull TextInputEditText passcodeInput,
      @NonNull MaterialCheckBox sendPasscodeCheckBox) {
    this.rootView = rootView;
    this.passcode = passcode;
    this.passcodeInput = passcodeInput;
    this.sendPasscodeCheckBox = sendPasscodeCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasscodeExtraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut with no parent and no attaching; the caller adds getRoot() to a container itself
    // if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasscodeExtraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed as attachToRoot so that the call returns the inflated root, and attaching is
    // left to the next step.
    View root = inflater.inflate(R.layout.reset_passcode_extra_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasscodeExtraLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.passcode;
      TextInputLayout passcode = ViewBindings.findChildViewById(rootView, id);
      if (passcode == null) {
        break missingId;
      }

      id = R.id.passcodeInput;
      TextInputEditText passcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (passcodeInput == null) {
        break missingId;
      }

      id = R.id.sendPasscodeCheckBox;
      // The assignment's type decides the cast inside findChildViewById, so a view with this id of
      // another class raises ClassCastException here rather than reaching the break.
      MaterialCheckBox sendPasscodeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sendPasscodeCheckBox == null) {
        break missingId;
      }

      return new ResetPasscodeExtraLayoutBinding((ConstraintLayout) rootView, passcode,
          passcodeInput, sendPasscodeCheckBox);
    }
    // id still holds the value set just before the failing check; with only the checkbox absent,
    // for example, the message names sendPasscodeCheckBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
