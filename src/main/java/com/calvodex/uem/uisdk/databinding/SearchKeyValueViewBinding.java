/*
 * View binding for the search header line, which shows a key text and a value text. bind takes the
 * root itself as clSearchKeyValue and looks up the two texts inside it. Hiding clSearchKeyValue
 * therefore hides the whole header.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

/**
 * View binding for R.layout.search_key_value_view, the header line of the search screen. Its root
 * is clSearchKeyValue.
 */
public final class SearchKeyValueViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSearchKeyValue;

  @NonNull
  public final TextView keyTextView;

  @NonNull
  public final TextView valueTextView;

  private SearchKeyValueViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchKeyValue, @NonNull TextView keyTextView,
      @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.clSearchKeyValue = clSearchKeyValue;
    this.keyTextView = keyTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchKeyValueViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the root itself, cast with no lookup, so clSearchKeyValue and rootView are the
      // same object. The cast comes before any check, so a root of another type throws
      // ClassCastException, not the missing-view error.
      ConstraintLayout clSearchKeyValue = (ConstraintLayout) rootView;

      id = R.id.keyTextView;
      TextView keyTextView = ViewBindings.findChildViewById(rootView, id);
      if (keyTextView == null) {
        break missingId;
      }

      // With keyTextView found but valueTextView missing, id ends as R.id.valueTextView and the
      // exception names it.
      id = R.id.valueTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      return new SearchKeyValueViewBinding((ConstraintLayout) rootView, clSearchKeyValue,
          keyTextView, valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
