/*
 * Binds the pause_kiosk_extra_layout tree: a RelativeLayout root holding a minutes TextView, two
 * MaterialRadioButtons, two TextInputLayout and TextInputEditText pairs, and a title TextView.
 * bind checks eight child ids in order and throws a NullPointerException naming the first one it
 * cannot find. One field, pauseKioskContainer, is not looked up at all but is the root itself.
 * Once a binding exists, rootView and pauseKioskContainer therefore refer to the same object.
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

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvodex.uem.mdm.R;

public final class PauseKioskExtraLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView minutes;

  /**
   * This is the same instance as rootView, not a separate child, so changes made through either
   * reference affect one view.
   */
  @NonNull
  public final RelativeLayout pauseKioskContainer;

  @NonNull
  public final MaterialRadioButton pauseRadioBtn1;

  @NonNull
  public final MaterialRadioButton pauseRadioBtn2;

  @NonNull
  public final TextInputEditText reason;

  @NonNull
  public final TextInputLayout reasonLayout;

  @NonNull
  public final TextView resumeKioskTitle;

  @NonNull
  public final TextInputEditText timeText;

  @NonNull
  public final TextInputLayout timeTextLayout;

  private PauseKioskExtraLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView minutes,
      @NonNull RelativeLayout pauseKioskContainer,
      @NonNull MaterialRadioButton pauseRadioBtn1, @NonNull MaterialRadioButton pauseRadioBtn2,
      @NonNull TextInputEditText reason, @NonNull TextInputLayout reasonLayout,
      @NonNull TextView resumeKioskTitle, @NonNull TextInputEditText timeText,
      @NonNull TextInputLayout timeTextLayout) {
    this.rootView = rootView;
    this.minutes = minutes;
    this.pauseKioskContainer = pauseKioskContainer;
    this.pauseRadioBtn1 = pauseRadioBtn1;
    this.pauseRadioBtn2 = pauseRadioBtn2;
    this.reason = reason;
    this.reasonLayout = reasonLayout;
    this.resumeKioskTitle = resumeKioskTitle;
    this.timeText = timeText;
    this.timeTextLayout = timeTextLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PauseKioskExtraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PauseKioskExtraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the inflated root itself, which bind needs;
    // the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.pause_kiosk_extra_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PauseKioskExtraLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.minutes;
      TextView minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      // This comes from a cast of the root instead of findChildViewById, so the root's own id is
      // never checked and this step can never take the break. A root that is not a RelativeLayout
      // throws ClassCastException here, before the remaining children are examined.
      RelativeLayout pauseKioskContainer = (RelativeLayout) rootView;

      id = R.id.pauseRadioBtn1;
      MaterialRadioButton pauseRadioBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (pauseRadioBtn1 == null) {
        break missingId;
      }

      id = R.id.pauseRadioBtn2;
      MaterialRadioButton pauseRadioBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (pauseRadioBtn2 == null) {
        break missingId;
      }

      // reason is checked before reasonLayout, so if the whole reason input block is absent the
      // exception names reason.
      id = R.id.reason;
      TextInputEditText reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.reasonLayout;
      TextInputLayout reasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout == null) {
        break missingId;
      }

      id = R.id.resumeKioskTitle;
      TextView resumeKioskTitle = ViewBindings.findChildViewById(rootView, id);
      if (resumeKioskTitle == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextInputEditText timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.timeTextLayout;
      TextInputLayout timeTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeTextLayout == null) {
        break missingId;
      }

      return new PauseKioskExtraLayoutBinding((RelativeLayout) rootView, minutes,
          pauseKioskContainer, pauseRadioBtn1, pauseRadioBtn2, reason, reasonLayout,
          resumeKioskTitle, timeText, timeTextLayout);
    }
    // id holds the last value assigned before the break, so it names the failing lookup; with
    // minutes absent, for example, the message ends in id/minutes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
