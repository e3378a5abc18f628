/*
 * Gives typed access to the views of the dialog_location_history layout: a LinearLayout root
 * holding a progress bar, a RecyclerView and a title. inflate builds the layout and passes its
 * root to bind, which looks up each child by id and fails on the first one absent. Both inflate
 * forms end in bind, and the fields are fixed once the binding exists.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;

/**
 * Binding for dialog_location_history: the list of a device's past locations.
 */
public final class DialogLocationHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar historyProgress;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final TextView txtHistoryTitle;

  private DialogLocationHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar historyProgress,
      @NonNull RecyclerView historyRecyclerView,
      @NonNull TextView txtHistoryTitle) {
    this.rootView = rootView;
    this.historyProgress = historyProgress;
    this.historyRecyclerView = historyRecyclerView;
    this.txtHistoryTitle = txtHistoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done by hand below so the
    // returned view is the inflated root; attachToParent true with a null parent throws on
    // addView.
    View root = inflater.inflate(R.layout.dialog_location_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationHistoryBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.historyProgress;
      ProgressBar historyProgress = ViewBindings.findChildViewById(rootView, id);
      if (historyProgress == null) {
        break missingId;
      }

      id = R.id.historyRecyclerView;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.txtHistoryTitle;
      TextView txtHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHistoryTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new DialogLocationHistoryBinding((LinearLayout) rootView, historyProgress, historyRecyclerView, txtHistoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with historyRecyclerView absent, the message is the prefix followed by its resource
    // name in package:id/historyRecyclerView form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
