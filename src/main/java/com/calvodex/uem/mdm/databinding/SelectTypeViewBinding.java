/*
 * Gives typed access to the select-type layout, whose ConstraintLayout root holds two
 * BaselineLayout dividers and three text views. The inflate overloads build that tree and hand it
 * to bind. bind looks up the five children by id in order and constructs the binding only when all
 * are found; otherwise it throws, naming the first absent id.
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

import com.google.android.material.internal.BaselineLayout;
import com.calvodex.uem.mdm.R;

public final class SelectTypeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind takes it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clSelectType;

  @NonNull
  public final BaselineLayout divider1;

  @NonNull
  public final BaselineLayout divider2;

  @NonNull
  public final TextView txtDislikes;

  @NonNull
  public final TextView txtIdea;

  @NonNull
  public final TextView txtLikes;

  private SelectTypeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelectType, @NonNull BaselineLayout divider1,
      @NonNull BaselineLayout divider2, @NonNull TextView txtDislikes, @NonNull TextView txtIdea,
      @NonNull TextView txtLikes) {
    this.rootView = rootView;
    this.clSelectType = clSelectType;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.txtDislikes = txtDislikes;
    this.txtIdea = txtIdea;
    this.txtLikes = txtLikes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding it afterwards keeps the returned view the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.select_type_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTypeViewBinding bind(@NonNull View rootView) {
    // Leaving the labelled block early keeps the id of the first missing view.
    int id;
    missingId: {
      // Needs no lookup, so it can't take the missing-id path, but a root of any other type fails
      // here with a ClassCastException.
      ConstraintLayout clSelectType = (ConstraintLayout) rootView;

      id = R.id.divider1;
      // The returned type is taken from this assignment, so a view with this id but another class
      // throws a ClassCastException rather than returning null.
      BaselineLayout divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      BaselineLayout divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.txtDislikes;
      TextView txtDislikes = ViewBindings.findChildViewById(rootView, id);
      if (txtDislikes == null) {
        break missingId;
      }

      id = R.id.txtIdea;
      TextView txtIdea = ViewBindings.findChildViewById(rootView, id);
      if (txtIdea == null) {
        break missingId;
      }

      id = R.id.txtLikes;
      TextView txtLikes = ViewBindings.findChildViewById(rootView, id);
      if (txtLikes == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clSelectType, so getRoot and
      // clSelectType return one view.
      return new SelectTypeViewBinding((ConstraintLayout) rootView, clSelectType, divider1, divider2,
          txtDislikes, txtIdea, txtLikes);
    }
    // Example: if only txtIdea is absent, both dividers and txtDislikes are found first, and id
    // still holds R.id.txtIdea when its name is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
