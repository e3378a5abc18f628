/*
 * Binds the template_list_item layout, exposing a description text, a radio button, a shimmer
 * container and two cards as typed fields. The inflate overloads create the tree and pass it to
 * bind, which finds each child by id and constructs the binding; bind alone works on a tree made
 * elsewhere. listItemLayout and rootView refer to the same ConstraintLayout, since the root
 * carries that name in the layout.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.calvodex.uem.mdm.R;

public final class TemplateListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listItemDesc;

  @NonNull
  public final ConstraintLayout listItemLayout;

  @NonNull
  public final MaterialRadioButton listItemTxt;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final MaterialCardView templateCard;

  @NonNull
  public final MaterialCardView templateHeader;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private TemplateListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listItemDesc, @NonNull ConstraintLayout listItemLayout,
      @NonNull MaterialRadioButton listItemTxt, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull MaterialCardView templateCard, @NonNull MaterialCardView templateHeader) {
    this.rootView = rootView;
    this.listItemDesc = listItemDesc;
    this.listItemLayout = listItemLayout;
    this.listItemTxt = listItemTxt;
    this.shimmerLayout = shimmerLayout;
    this.templateCard = templateCard;
    this.templateHeader = templateHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater for layout params only; addView below does the attaching
    // when asked.
    View root = inflater.inflate(R.layout.template_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.listItemDesc;
      TextView listItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (listItemDesc == null) {
        break missingId;
      }

      // This field is the root itself, so no lookup or null check is made; because it comes after
      // the listItemDesc check, a missing listItemDesc is reported before any cast failure.
      ConstraintLayout listItemLayout = (ConstraintLayout) rootView;

      id = R.id.listItemTxt;
      MaterialRadioButton listItemTxt = ViewBindings.findChildViewById(rootView, id);
      if (listItemTxt == null) {
        break missingId;
      }

      // The resource id uses shimmer_layout although the field is named shimmerLayout, so
      // searching the layout for one name will not find the other.
      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.templateCard;
      MaterialCardView templateCard = ViewBindings.findChildViewById(rootView, id);
      if (templateCard == null) {
        break missingId;
      }

      id = R.id.templateHeader;
      MaterialCardView templateHeader = ViewBindings.findChildViewById(rootView, id);
      if (templateHeader == null) {
        break missingId;
      }

      return new TemplateListItemBinding((ConstraintLayout) rootView, listItemDesc, listItemLayout,
          listItemTxt, shimmerLayout, templateCard, templateHeader);
    }
    // Example: if templateCard and templateHeader are both absent, id still holds templateCard,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
