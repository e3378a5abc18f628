/*
 * Gives typed, non-null references to nine views of the fragment_privacy_and_security layout,
 * whose root is a ConstraintLayout. Both inflate overloads end in bind, which looks up each
 * required child by id and either builds the binding or throws. Every field is final and set once
 * in the private constructor, so a binding always holds views found in one pass over one inflated
 * tree. Code that already holds an inflated view can call bind directly and skip inflation.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.calvodex.uem.mdm.R;

public final class FragmentPrivacyAndSecurityBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type is narrowed to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appLockStatus;

  @NonNull
  public final ConstraintLayout applockOption;

  @NonNull
  public final SwitchMaterial applockReAuthSwitch;

  @NonNull
  public final SwitchMaterial crashStatsSwitch;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialTextView privacyTitleTV;

  @NonNull
  public final MaterialTextView securityTitleTV;

  @NonNull
  public final TextView textView;

  @NonNull
  public final SwitchMaterial usageStatsSwitch;

  /**
   * Private, so instances come only from bind, after it has found every argument.
   */
  private FragmentPrivacyAndSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appLockStatus, @NonNull ConstraintLayout applockOption,
      @NonNull SwitchMaterial applockReAuthSwitch, @NonNull SwitchMaterial crashStatsSwitch,
      @NonNull ImageView imageView, @NonNull MaterialTextView privacyTitleTV,
      @NonNull MaterialTextView securityTitleTV, @NonNull TextView textView,
      @NonNull SwitchMaterial usageStatsSwitch) {
    this.rootView = rootView;
    this.appLockStatus = appLockStatus;
    this.applockOption = applockOption;
    this.applockReAuthSwitch = applockReAuthSwitch;
    this.crashStatsSwitch = crashStatsSwitch;
    this.imageView = imageView;
    this.privacyTitleTV = privacyTitleTV;
    this.securityTitleTV = securityTitleTV;
    this.textView = textView;
    this.usageStatsSwitch = usageStatsSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyAndSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no container to resolve against, and
    // the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyAndSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false. The parent still supplies layout params, and the call
    // returns the inflated root rather than the parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_privacy_and_security, parent, false);
    if (attachToParent) {
      // Attaching is done here instead. The parent must be non-null whenever attachToParent is
      // true, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyAndSecurityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break therefore leaves id naming the first view
    // not found. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.appLockStatus;
      // findChildViewById searches all descendants of rootView, so a view may sit at any depth,
      // not only among the direct children.
      TextView appLockStatus = ViewBindings.findChildViewById(rootView, id);
      if (appLockStatus == null) {
        break missingId;
      }

      id = R.id.applockOption;
      ConstraintLayout applockOption = ViewBindings.findChildViewById(rootView, id);
      if (applockOption == null) {
        break missingId;
      }

      id = R.id.applockReAuthSwitch;
      SwitchMaterial applockReAuthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (applockReAuthSwitch == null) {
        break missingId;
      }

      id = R.id.crashStatsSwitch;
      SwitchMaterial crashStatsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (crashStatsSwitch == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.privacyTitleTV;
      MaterialTextView privacyTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitleTV == null) {
        break missingId;
      }

      id = R.id.securityTitleTV;
      MaterialTextView securityTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (securityTitleTV == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.usageStatsSwitch;
      SwitchMaterial usageStatsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (usageStatsSwitch == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. A different root that happens to contain
      // all these ids fails here with ClassCastException.
      return new FragmentPrivacyAndSecurityBinding((ConstraintLayout) rootView, appLockStatus,
          applockOption, applockReAuthSwitch, crashStatsSwitch, imageView, privacyTitleTV,
          securityTitleTV, textView, usageStatsSwitch);
    }
    // Reached only through a break. getResourceName gives the id in package:type/entry form. A
    // missing applockOption, for example, yields a name ending in id/applockOption, so the
    // exception says exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
