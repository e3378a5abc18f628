/*
 * Wraps the toolbar of the app_toolbar layout in a ViewBinding. inflate creates the layout and
 * hands it to bind, which casts the root to Toolbar and keeps it for getRoot; no child lookup is
 * done.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.calvodex.uem.mdm.R;

/**
 * Holds the toolbar of app_toolbar, a layout that is included in screens (its root is the
 * toolbar, so binding never fails).
 */
public final class AppToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  private AppToolbarBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the view returned is the layout's own root and not the
    // parent. attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.app_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppToolbarBinding bind(@NonNull View rootView) {
    return new AppToolbarBinding((Toolbar) rootView);
  }
}
