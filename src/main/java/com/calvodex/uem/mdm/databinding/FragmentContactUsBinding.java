/*
 * Holds typed references to the views of the contact form layout so callers can reach each view
 * without repeated lookups. An instance comes either from inflate, which builds
 * R.layout.fragment_contact_us and then hands its root to bind, or from calling bind directly on a
 * root view that already exists. bind looks up each required child by id in a fixed order, wraps
 * the toolbar subtree in its own binding, and passes everything to the private constructor. The
 * first view that cannot be found stops the lookups and raises an exception naming that id. All
 * references are final, so a binding keeps pointing at the same views for its whole life.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.calvodex.uem.mdm.R;

/**
 * Instances come only from the static factories because the constructor is private, so every
 * public field has already passed a null check in bind and can be used without one.
 */
public final class FragmentContactUsBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot as the ViewBinding interface
   * requires; bind casts it to ConstraintLayout, so the layout's root element must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCheckBox cbPrivacyPolicy;

  @NonNull
  public final ConstraintLayout clBottomContact;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final TextInputEditText etFeedIdea;

  @NonNull
  public final TextInputEditText etFeedback;

  @NonNull
  public final TextInputEditText etMail;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ImageView imgRemoveImage;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  /**
   * A nested binding rather than a view: bind wraps the toolbar's root view with
   * AppToolbarBinding.bind, so the toolbar's own children are reached through this object.
   */
  @NonNull
  public final AppToolbarBinding mainToolbar;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout rlAUS;

  @NonNull
  public final LinearLayout rlUK;

  @NonNull
  public final LinearLayout rlUSA;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout spinnerLayout;

  @NonNull
  public final Spinner spinnerText;

  @NonNull
  public final TextView txtAUS;

  @NonNull
  public final TextView txtAttachments;

  @NonNull
  public final TextView txtContactDetails;

  @NonNull
  public final TextView txtContactMail;

  @NonNull
  public final TextView txtErrorFeedback;

  @NonNull
  public final TextView txtErrorMail;

  @NonNull
  public final TextView txtErrorSelectType;

  @NonNull
  public final TextView txtPhoneAUS;

  @NonNull
  public final TextView txtPhoneUK;

  @NonNull
  public final TextView txtPhoneUSA;

  @NonNull
  public final TextView txtPrivacyPolicy;

  @NonNull
  public final TextView txtUK;

  @NonNull
  public final TextView txtUSA;

  /**
   * Called only from bind once all arguments are non-null; many parameters share a type, so
   * swapping two TextView arguments here or in the call would still compile but leave fields
   * pointing at the wrong views.
   */
  private FragmentContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSubmit, @NonNull MaterialCheckBox cbPrivacyPolicy,
      @NonNull ConstraintLayout clBottomContact, @NonNull ImageView emailIcon,
      @NonNull TextInputEditText etFeedIdea, @NonNull TextInputEditText etFeedback,
      @NonNull TextInputEditText etMail, @NonNull TextInputEditText etName,
      @NonNull ImageView imgPreview, @NonNull ImageView imgRemoveImage,
      @NonNull LinearLayout llPrivacyPolicy, @NonNull AppToolbarBinding mainToolbar,
      @NonNull ImageView phoneIcon, @NonNull ProgressBar progress, @NonNull LinearLayout rlAUS,
      @NonNull LinearLayout rlUK, @NonNull LinearLayout rlUSA, @NonNull ScrollView scrollView,
      @NonNull FrameLayout spinnerLayout, @NonNull Spinner spinnerText, @NonNull TextView txtAUS,
      @NonNull TextView txtAttachments, @NonNull TextView txtContactDetails,
      @NonNull TextView txtContactMail, @NonNull TextView txtErrorFeedback,
      @NonNull TextView txtErrorMail, @NonNull TextView txtErrorSelectType,
      @NonNull TextView txtPhoneAUS, @NonNull TextView txtPhoneUK, @NonNull TextView txtPhoneUSA,
      @NonNull TextView txtPrivacyPolicy, @NonNull TextView txtUK, @NonNull TextView txtUSA) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cbPrivacyPolicy = cbPrivacyPolicy;
    this.clBottomContact = clBottomContact;
    this.emailIcon = emailIcon;
    this.etFeedIdea = etFeedIdea;
    this.etFeedback = etFeedback;
    this.etMail = etMail;
    this.etName = etName;
    this.imgPreview = imgPreview;
    this.imgRemoveImage = imgRemoveImage;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.mainToolbar = mainToolbar;
    this.phoneIcon = phoneIcon;
    this.progress = progress;
    this.rlAUS = rlAUS;
    this.rlUK = rlUK;
    this.rlUSA = rlUSA;
    this.scrollView = scrollView;
    this.spinnerLayout = spinnerLayout;
    this.spinnerText = spinnerText;
    this.txtAUS = txtAUS;
    this.txtAttachments = txtAttachments;
    this.txtContactDetails = txtContactDetails;
    this.txtContactMail = txtContactMail;
    this.txtErrorFeedback = txtErrorFeedback;
    this.txtErrorMail = txtErrorMail;
    this.txtErrorSelectType = txtErrorSelectType;
    this.txtPhoneAUS = txtPhoneAUS;
    this.txtPhoneUK = txtPhoneUK;
    this.txtPhoneUSA = txtPhoneUSA;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtUK = txtUK;
    this.txtUSA = txtUSA;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received and cast, not a copy or a lookup.
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot resolve the root's layout attributes against any
    // container; use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root; with true it would return
    // the parent instead, and bind would then search the wrong tree. A non-null parent still
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    // When attachToParent is true the parent must be non-null, because the view is added manually
    // at this point rather than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    // Adding to the parent before binding means a missing view throws only after the root is
    // already attached.
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root that contains every listed id. For example, if the layout
   * lacked etMail, the lookups from btnSubmit through etFeedback would succeed, the etMail lookup
   * would return null, the block would be left with id still set to R.id.etMail, and the exception
   * would name that id.
   */
  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves this labeled block and skips the return at its end, so control falls
    // through to the error path with id still holding the view that failed.
    missingId: {
      id = R.id.btnSubmit;
      // Searches the views beneath rootView, not rootView itself; the result type is inferred from
      // the assignment, so a view with this id but a different class would fail with a cast error
      // rather than a null.
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbPrivacyPolicy;
      MaterialCheckBox cbPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.clBottomContact;
      ConstraintLayout clBottomContact = ViewBindings.findChildViewById(rootView, id);
      if (clBottomContact == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.etFeedIdea;
      TextInputEditText etFeedIdea = ViewBindings.findChildViewById(rootView, id);
      if (etFeedIdea == null) {
        break missingId;
      }

      id = R.id.etFeedback;
      TextInputEditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.etMail;
      TextInputEditText etMail = ViewBindings.findChildViewById(rootView, id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.imgRemoveImage;
      ImageView imgRemoveImage = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoveImage == null) {
        break missingId;
      }

      id = R.id.llPrivacyPolicy;
      LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.mainToolbar;
      // Typed as a plain View because only its presence is checked here; its contents are bound by
      // the toolbar's own binding.
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // Wrapped before the remaining lookups run, so any failure inside the toolbar's binding is
      // raised before the checks for the views after it.
      AppToolbarBinding binding_mainToolbar = AppToolbarBinding.bind(mainToolbar);

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rlAUS;
      LinearLayout rlAUS = ViewBindings.findChildViewById(rootView, id);
      if (rlAUS == null) {
        break missingId;
      }

      id = R.id.rlUK;
      LinearLayout rlUK = ViewBindings.findChildViewById(rootView, id);
      if (rlUK == null) {
        break missingId;
      }

      id = R.id.rlUSA;
      LinearLayout rlUSA = ViewBindings.findChildViewById(rootView, id);
      if (rlUSA == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      FrameLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.spinnerText;
      Spinner spinnerText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerText == null) {
        break missingId;
      }

      id = R.id.txtAUS;
      TextView txtAUS = ViewBindings.findChildViewById(rootView, id);
      if (txtAUS == null) {
        break missingId;
      }

      id = R.id.txtAttachments;
      TextView txtAttachments = ViewBindings.findChildViewById(rootView, id);
      if (txtAttachments == null) {
        break missingId;
      }

      id = R.id.txtContactDetails;
      TextView txtContactDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtContactDetails == null) {
        break missingId;
      }

      id = R.id.txtContactMail;
      TextView txtContactMail = ViewBindings.findChildViewById(rootView, id);
      if (txtContactMail == null) {
        break missingId;
      }

      id = R.id.txtErrorFeedback;
      TextView txtErrorFeedback = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorFeedback == null) {
        break missingId;
      }

      id = R.id.txtErrorMail;
      TextView txtErrorMail = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMail == null) {
        break missingId;
      }

      id = R.id.txtErrorSelectType;
      TextView txtErrorSelectType = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorSelectType == null) {
        break missingId;
      }

      id = R.id.txtPhoneAUS;
      TextView txtPhoneAUS = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneAUS == null) {
        break missingId;
      }

      id = R.id.txtPhoneUK;
      TextView txtPhoneUK = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneUK == null) {
        break missingId;
      }

      id = R.id.txtPhoneUSA;
      TextView txtPhoneUSA = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneUSA == null) {
        break missingId;
      }

      id = R.id.txtPrivacyPolicy;
      TextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.txtUK;
      TextView txtUK = ViewBindings.findChildViewById(rootView, id);
      if (txtUK == null) {
        break missingId;
      }

      id = R.id.txtUSA;
      TextView txtUSA = ViewBindings.findChildViewById(rootView, id);
      if (txtUSA == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the argument order matches the
      // constructor's parameters one for one.
      return new FragmentContactUsBinding((ConstraintLayout) rootView, btnSubmit, cbPrivacyPolicy,
          clBottomContact, emailIcon, etFeedIdea, etFeedback, etMail, etName, imgPreview,
          imgRemoveImage, llPrivacyPolicy, binding_mainToolbar, phoneIcon, progress, rlAUS, rlUK,
          rlUSA, scrollView, spinnerLayout, spinnerText, txtAUS, txtAttachments, txtContactDetails,
          txtContactMail, txtErrorFeedback, txtErrorMail, txtErrorSelectType, txtPhoneAUS,
          txtPhoneUK, txtPhoneUSA, txtPrivacyPolicy, txtUK, txtUSA);
    }
    // Turns the numeric id into a full name, e.g. "com.calvodex.uem.mdm:id/btnSubmit", so the
    // error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException because a required, non-null reference could not be produced; the
    // message carries the full resource name taken from the last id recorded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
