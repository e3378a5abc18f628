/*
 * Binds the custom_alert_dialog layout: a NestedScrollView holding a title, a message, an icon,
 * two buttons, a progress bar with its text, a LinearLayout container, two Guidelines and an
 * included status layout. The inflate overloads inflate the layout and hand its root to bind. bind
 * resolves eleven children by ID in a fixed order and wraps the included status layout in
 * CommonActionsStatusBinding. It fails with a NullPointerException that names the first child it
 * cannot find.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

public final class CustomAlertDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final CommonActionsStatusBinding clStatus;

  @NonNull
  public final LinearLayout dynamicView;

  /**
   * Both guidelines are required fields like any other child, so the layout must keep both IDs or
   * bind throws.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView messageTxt;

  @NonNull
  public final Button negativeBtn;

  @NonNull
  public final Button positiveBtn;

  /**
   * This is a ProgressBar, unlike the ConstraintLayout named progress in CommonActionsItemBinding.
   * The same R.id.progress resolves to whichever view carries it in each layout.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView titleTxt;

  private CustomAlertDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView alertIcon, @NonNull CommonActionsStatusBinding clStatus,
      @NonNull LinearLayout dynamicView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull TextView messageTxt, @NonNull Button negativeBtn,
      @NonNull Button positiveBtn, @NonNull ProgressBar progress, @NonNull TextView progressText,
      @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.clStatus = clStatus;
    this.dynamicView = dynamicView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.messageTxt = messageTxt;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.progress = progress;
    this.progressText = progressText;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the root tag are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes inflate return the NestedScrollView root itself. Attaching
    // happens by hand afterwards, and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.custom_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break from any step leaves the failing ID for the
    // error path after the block.
    missingId: {
      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.clStatus;
      View clStatus = ViewBindings.findChildViewById(rootView, id);
      if (clStatus == null) {
        break missingId;
      }
      // The included status layout is bound before the remaining lookups, so a missing view inside
      // it is reported ahead of any later missing ID in this layout.
      CommonActionsStatusBinding binding_clStatus = CommonActionsStatusBinding.bind(clStatus);

      id = R.id.dynamic_view;
      LinearLayout dynamicView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicView == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.message_txt;
      TextView messageTxt = ViewBindings.findChildViewById(rootView, id);
      if (messageTxt == null) {
        break missingId;
      }

      id = R.id.negative_btn;
      Button negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positive_btn;
      Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      // The lookup is scoped to rootView, so it finds this layout's ProgressBar even though other
      // layouts reuse the ID. A view of another type under this ID would fail the typed
      // assignment.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root cast assumes the layout's top
      // element is a NestedScrollView.
      return new CustomAlertDialogBinding((NestedScrollView) rootView, alertIcon, binding_clStatus,
          dynamicView, guidelineEnd, guidelineStart, messageTxt, negativeBtn, positiveBtn, progress,
          progressText, titleTxt);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, and throws
    // Resources.NotFoundException for an ID the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
