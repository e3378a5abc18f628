/*
 * Binds the fragment_settings layout, exposing twelve views under a ConstraintLayout root:
 * layouts, text views, icons, a button, a progress bar and a RecyclerView. inflate creates the
 * view tree and passes its root to bind. bind looks up every child in a fixed order and builds the
 * binding only if all twelve exist; otherwise it throws, naming the first absent id. The fields
 * are public and final, so callers read views straight off the binding for as long as they keep
 * it.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Private, exposed through getRoot with the ConstraintLayout type, so callers can attach or
   * measure it without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountDetailsLayout;

  @NonNull
  public final ProgressBar circularProgress;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final ImageView profileIcon;

  @NonNull
  public final Button registerBtn;

  @NonNull
  public final TextView registerDemoTitle;

  @NonNull
  public final ConstraintLayout registerDemoView;

  @NonNull
  public final RecyclerView settingsRecyclerView;

  /**
   * The field is camelCase but its layout id is text_dashboard. Code uses this name, while the XML
   * and any error message use the underscored id.
   */
  @NonNull
  public final TextView textDashboard;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView userNameTv;

  /**
   * Private, so a binding is only ever built by bind with all twelve views already found.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountDetailsLayout, @NonNull ProgressBar circularProgress,
      @NonNull ImageView closeIcon, @NonNull TextView emailTv, @NonNull ImageView profileIcon,
      @NonNull Button registerBtn, @NonNull TextView registerDemoTitle,
      @NonNull ConstraintLayout registerDemoView, @NonNull RecyclerView settingsRecyclerView,
      @NonNull TextView textDashboard, @NonNull TextView textView3, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.accountDetailsLayout = accountDetailsLayout;
    this.circularProgress = circularProgress;
    this.closeIcon = closeIcon;
    this.emailTv = emailTv;
    this.profileIcon = profileIcon;
    this.registerBtn = registerBtn;
    this.registerDemoTitle = registerDemoTitle;
    this.registerDemoView = registerDemoView;
    this.settingsRecyclerView = settingsRecyclerView;
    this.textDashboard = textDashboard;
    this.textView3 = textView3;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and its layout_ attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than the parent, which bind
    // needs. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Manual attach. A null parent with attachToParent true fails here on the addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so when a lookup returns null and breaks out, id still
    // holds that view's id for the error message below.
    missingId: {
      id = R.id.accountDetailsLayout;
      ConstraintLayout accountDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLayout == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      ProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.emailTv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.profileIcon;
      ImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.registerBtn;
      // findChildViewById is generic, so the type check happens on this assignment. A view with
      // this id that is not a Button throws ClassCastException instead of returning null.
      Button registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.registerDemoTitle;
      TextView registerDemoTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerDemoTitle == null) {
        break missingId;
      }

      id = R.id.registerDemoView;
      ConstraintLayout registerDemoView = ViewBindings.findChildViewById(rootView, id);
      if (registerDemoView == null) {
        break missingId;
      }

      id = R.id.settingsRecyclerView;
      RecyclerView settingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecyclerView == null) {
        break missingId;
      }

      // The underscored id is what is searched. If it is missing, the message names
      // text_dashboard, not textDashboard.
      id = R.id.text_dashboard;
      TextView textDashboard = ViewBindings.findChildViewById(rootView, id);
      if (textDashboard == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // Only reached after all twelve lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, accountDetailsLayout,
          circularProgress, closeIcon, emailTv, profileIcon, registerBtn, registerDemoTitle,
          registerDemoView, settingsRecyclerView, textDashboard, textView3, userNameTv);
    }
    // Converts the numeric id from the failed step into its resource name, so the
    // NullPointerException text points at the exact view absent from fragment_settings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
