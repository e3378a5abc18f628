/*
 * Gives typed access to fragment_aboutus: a LinearLayout root and two text views. inflate creates
 * the layout and hands it to bind, which finds rateUsTv and then versionTv below the root and
 * throws on the first one missing.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;

/**
 * Holds the views of fragment_aboutus: the version label and the rate-us link.
 */
public final class FragmentAboutusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rateUsTv;

  @NonNull
  public final TextView versionTv;

  private FragmentAboutusBinding(@NonNull LinearLayout rootView, @NonNull TextView rateUsTv,
      @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.rateUsTv = rateUsTv;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by inflate, so the result is the
    // layout's own root. A true flag with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_aboutus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are looked up in this order, so if both are absent the error names rateUsTv.
      id = R.id.rateUsTv;
      TextView rateUsTv = ViewBindings.findChildViewById(rootView, id);
      if (rateUsTv == null) {
        break missingId;
      }

      id = R.id.versionTv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // The root is cast, not checked; a root that is not a LinearLayout throws
      // ClassCastException.
      return new FragmentAboutusBinding((LinearLayout) rootView, rateUsTv, versionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
