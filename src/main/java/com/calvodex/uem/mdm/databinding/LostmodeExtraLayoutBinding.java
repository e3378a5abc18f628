/*
 * Binds the lostmode_extra_layout layout, exposing twelve views under a ConstraintLayout root:
 * five TextInputLayout containers, five TextInputEditText fields, a TextView and a
 * MaterialCheckBox. inflate passes the inflated root to bind. bind requires every one of these
 * views and throws, naming the first id it cannot find. The fields hold views only, so reading,
 * validating or clearing the entered text is done by whoever holds the binding.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvodex.uem.mdm.R;

public final class LostmodeExtraLayoutBinding implements ViewBinding {
  /**
   * Private, exposed through getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout auditMessage;

  @NonNull
  public final TextInputEditText auditMessageInput;

  @NonNull
  public final TextView auditPurposeTv;

  @NonNull
  public final TextInputEditText contactNoInput;

  @NonNull
  public final TextInputLayout contactNumber;

  @NonNull
  public final TextInputLayout message;

  @NonNull
  public final TextInputEditText messageInput;

  /**
   * Here the pairing of names is reversed. passcode is the TextInputEditText and passcodeInput the
   * TextInputLayout, while in the other pairs the Input suffix marks the edit text. Pick fields by
   * their types.
   */
  @NonNull
  public final TextInputEditText passcode;

  @NonNull
  public final TextInputLayout passcodeInput;

  @NonNull
  public final MaterialCheckBox sendPasscodeCheckBox;

  @NonNull
  public final TextInputLayout ticketID;

  @NonNull
  public final TextInputEditText ticketIDInput;

  /**
   * Private, so the only source of instances is bind, once all twelve views have been found.
   */
  private LostmodeExtraLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout auditMessage, @NonNull TextInputEditText auditMessageInput,
      @NonNull TextView auditPurposeTv, @NonNull TextInputEditText contactNoInput,
      @NonNull TextInputLayout contactNumber, @NonNull TextInputLayout message,
      @NonNull TextInputEditText messageInput, @NonNull TextInputEditText passcode,
      @NonNull TextInputLayout passcodeInput, @NonNull MaterialCheckBox sendPasscodeCheckBox,
      @NonNull TextInputLayout ticketID, @NonNull TextInputEditText ticketIDInput) {
    this.rootView = rootView;
    this.auditMessage = auditMessage;
    this.auditMessageInput = auditMessageInput;
    this.auditPurposeTv = auditPurposeTv;
    this.contactNoInput = contactNoInput;
    this.contactNumber = contactNumber;
    this.message = message;
    this.messageInput = messageInput;
    this.passcode = passcode;
    this.passcodeInput = passcodeInput;
    this.sendPasscodeCheckBox = sendPasscodeCheckBox;
    this.ticketID = ticketID;
    this.ticketIDInput = ticketIDInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LostmodeExtraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout params. The caller adds it to a container
    // or dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LostmodeExtraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root. The parent, if given, still supplies
    // layout params.
    View root = inflater.inflate(R.layout.lostmode_extra_layout, parent, false);
    if (attachToParent) {
      // Manual attach. A null parent with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LostmodeExtraLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first. A missing auditMessage is therefore
    // reported even if later views are missing too.
    missingId: {
      id = R.id.auditMessage;
      TextInputLayout auditMessage = ViewBindings.findChildViewById(rootView, id);
      if (auditMessage == null) {
        break missingId;
      }

      id = R.id.auditMessageInput;
      TextInputEditText auditMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (auditMessageInput == null) {
        break missingId;
      }

      id = R.id.auditPurposeTv;
      // Declared as a plain TextView, so any TextView subclass with this id passes. A view of an
      // unrelated type throws ClassCastException on this assignment.
      TextView auditPurposeTv = ViewBindings.findChildViewById(rootView, id);
      if (auditPurposeTv == null) {
        break missingId;
      }

      id = R.id.contactNoInput;
      TextInputEditText contactNoInput = ViewBindings.findChildViewById(rootView, id);
      if (contactNoInput == null) {
        break missingId;
      }

      id = R.id.contactNumber;
      TextInputLayout contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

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

      // The assignment requires a TextInputEditText here, unlike passcodeInput below, which must
      // be a TextInputLayout. Swapping the two ids in the XML fails with ClassCastException rather
      // than the missing-view error.
      id = R.id.passcode;
      TextInputEditText passcode = ViewBindings.findChildViewById(rootView, id);
      if (passcode == null) {
        break missingId;
      }

      id = R.id.passcodeInput;
      TextInputLayout passcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (passcodeInput == null) {
        break missingId;
      }

      id = R.id.sendPasscodeCheckBox;
      MaterialCheckBox sendPasscodeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sendPasscodeCheckBox == null) {
        break missingId;
      }

      id = R.id.ticketID;
      TextInputLayout ticketID = ViewBindings.findChildViewById(rootView, id);
      if (ticketID == null) {
        break missingId;
      }

      id = R.id.ticketIDInput;
      TextInputEditText ticketIDInput = ViewBindings.findChildViewById(rootView, id);
      if (ticketIDInput == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new LostmodeExtraLayoutBinding((ConstraintLayout) rootView, auditMessage,
          auditMessageInput, auditPurposeTv, contactNoInput, contactNumber, message, messageInput,
          passcode, passcodeInput, sendPasscodeCheckBox, ticketID, ticketIDInput);
    }
    // The id left by the failing step becomes its resource name. For example, a layout without the
    // check box reports a name ending in id/sendPasscodeCheckBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
