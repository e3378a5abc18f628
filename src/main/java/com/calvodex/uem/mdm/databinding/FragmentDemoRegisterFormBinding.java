/*
 * Maps the views of the fragment_demo_register_form layout onto typed fields so callers can use
 * them without repeated id lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each of 25 required child views by id and constructs the binding only if
 * every one is found. The root must be a ScrollView and is returned by getRoot, while the child
 * fields are public and final, fixed once at construction. If any id is absent, bind throws a
 * NullPointerException naming the first missing id, so a layout edit that drops or renames one of
 * these views fails as soon as the binding is made.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvodex.uem.mdm.R;

/**
 * Holds one reference per required view plus the root, so a caller can keep a single object for
 * the fragment's views instead of calling findViewById for each.
 */
public final class FragmentDemoRegisterFormBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; bind casts the
   * view it is given to ScrollView, so a layout whose top element is another type fails there with
   * a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and set once by the constructor, so a binding keeps pointing at
   * the same view objects for its whole life; calling inflate again produces a new binding over
   * new views.
   */
  @NonNull
  public final MaterialCheckBox consentCheckbox;

  @NonNull
  public final LinearLayout consentLayout;

  @NonNull
  public final TextView consentText;

  /**
   * The country, date, phone-code and state fields are AutoCompleteTextView instances, each bound
   * alongside its own TextInputLayout field; bind requires both members of every such pair.
   */
  @NonNull
  public final AutoCompleteTextView countryAutoComplete;

  @NonNull
  public final TextInputLayout countryInputLayout;

  @NonNull
  public final AutoCompleteTextView dateAutoComplete;

  @NonNull
  public final TextInputLayout dateInputLayout;

  @NonNull
  public final ConstraintLayout demoRegisterFormLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextInputEditText noDevicesEditText;

  @NonNull
  public final TextInputLayout noDevicesInputLayout;

  @NonNull
  public final AutoCompleteTextView phNoCodeAutoComplete;

  @NonNull
  public final TextInputLayout phNoCodeInputLayout;

  @NonNull
  public final TextInputEditText phNoEditText;

  @NonNull
  public final TextInputLayout phNoInputLayout;

  /**
   * phoneNoView and demoRegisterFormLayout are ConstraintLayout children looked up under the root,
   * distinct from the ScrollView root itself.
   */
  @NonNull
  public final ConstraintLayout phoneNoView;

  @NonNull
  public final TextView privacyPolicyTxt;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button register;

  @NonNull
  public final TextView registerDemoTitle;

  @NonNull
  public final AutoCompleteTextView stateAutoComplete;

  @NonNull
  public final TextInputLayout stateInputLayout;

  /**
   * Private, so instances come only from bind, which passes each view only after checking it is
   * non-null; the argument list in bind must follow this parameter order exactly, because many
   * neighbouring parameters share a type and a swap would still compile.
   */
  private FragmentDemoRegisterFormBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCheckBox consentCheckbox, @NonNull LinearLayout consentLayout,
      @NonNull TextView consentText, @NonNull AutoCompleteTextView countryAutoComplete,
      @NonNull TextInputLayout countryInputLayout,
      @NonNull AutoCompleteTextView dateAutoComplete, @NonNull TextInputLayout dateInputLayout,
      @NonNull ConstraintLayout demoRegisterFormLayout, @NonNull TextView description,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailInputLayout,
      @NonNull ImageView imageView2, @NonNull TextInputEditText noDevicesEditText,
      @NonNull TextInputLayout noDevicesInputLayout,
      @NonNull AutoCompleteTextView phNoCodeAutoComplete,
      @NonNull TextInputLayout phNoCodeInputLayout, @NonNull TextInputEditText phNoEditText,
      @NonNull TextInputLayout phNoInputLayout, @NonNull ConstraintLayout phoneNoView,
      @NonNull TextView privacyPolicyTxt, @NonNull ProgressBar progress,
      @NonNull Button register, @NonNull TextView registerDemoTitle,
      @NonNull AutoCompleteTextView stateAutoComplete,
      @NonNull TextInputLayout stateInputLayout) {
    this.rootView = rootView;
    this.consentCheckbox = consentCheckbox;
    this.consentLayout = consentLayout;
    this.consentText = consentText;
    this.countryAutoComplete = countryAutoComplete;
    this.countryInputLayout = countryInputLayout;
    this.dateAutoComplete = dateAutoComplete;
    this.dateInputLayout = dateInputLayout;
    this.demoRegisterFormLayout = demoRegisterFormLayout;
    this.description = description;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.imageView2 = imageView2;
    this.noDevicesEditText = noDevicesEditText;
    this.noDevicesInputLayout = noDevicesInputLayout;
    this.phNoCodeAutoComplete = phNoCodeAutoComplete;
    this.phNoCodeInputLayout = phNoCodeInputLayout;
    this.phNoEditText = phNoEditText;
    this.phNoInputLayout = phNoInputLayout;
    this.phoneNoView = phoneNoView;
    this.privacyPolicyTxt = privacyPolicyTxt;
    this.progress = progress;
    this.register = register;
    this.registerDemoTitle = registerDemoTitle;
    this.stateAutoComplete = stateAutoComplete;
    this.stateInputLayout = stateInputLayout;
  }

  /**
   * Declares ScrollView rather than View as the return type, narrowing the ViewBinding contract so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and its layout_ attributes are not turned
   * into layout parameters; the caller must place getRoot into a view hierarchy itself.
   */
  @NonNull
  public static FragmentDemoRegisterFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static FragmentDemoRegisterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters suited to parent while
    // still returning the inflated root; passing true would return parent instead, and bind would
    // then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_demo_register_form, parent, false);
    // Adding the view after inflation attaches it just as inflating attached would, but keeps root
    // as the value handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view that is already inflated, such as a fragment's existing view, without
   * inflating again; rootView must be a ScrollView whose subtree holds every id below.
   */
  @NonNull
  public static FragmentDemoRegisterFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the same order as the fields, and id is overwritten before each one, so when
    // the return is reached all 25 views have been found non-null.
    missingId: {
      // Example: if the layout lacks consentText, the first two lookups succeed, id is left at
      // R.id.consentText when the break happens, and the thrown message carries that id's resource
      // name.
      id = R.id.consentCheckbox;
      // findChildViewById returns null when no view under rootView has the id; its result is
      // assigned to the declared type, so a view with the right id but the wrong class throws
      // ClassCastException here instead of breaking out.
      MaterialCheckBox consentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (consentCheckbox == null) {
        break missingId;
      }

      id = R.id.consentLayout;
      LinearLayout consentLayout = ViewBindings.findChildViewById(rootView, id);
      if (consentLayout == null) {
        break missingId;
      }

      id = R.id.consentText;
      TextView consentText = ViewBindings.findChildViewById(rootView, id);
      if (consentText == null) {
        break missingId;
      }

      id = R.id.countryAutoComplete;
      AutoCompleteTextView countryAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (countryAutoComplete == null) {
        break missingId;
      }

      id = R.id.countryInputLayout;
      TextInputLayout countryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryInputLayout == null) {
        break missingId;
      }

      id = R.id.dateAutoComplete;
      AutoCompleteTextView dateAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (dateAutoComplete == null) {
        break missingId;
      }

      id = R.id.dateInputLayout;
      TextInputLayout dateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateInputLayout == null) {
        break missingId;
      }

      id = R.id.demoRegisterFormLayout;
      ConstraintLayout demoRegisterFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (demoRegisterFormLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.noDevicesEditText;
      TextInputEditText noDevicesEditText = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesEditText == null) {
        break missingId;
      }

      id = R.id.noDevicesInputLayout;
      TextInputLayout noDevicesInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesInputLayout == null) {
        break missingId;
      }

      id = R.id.phNoCodeAutoComplete;
      AutoCompleteTextView phNoCodeAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (phNoCodeAutoComplete == null) {
        break missingId;
      }

      id = R.id.phNoCodeInputLayout;
      TextInputLayout phNoCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phNoCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.phNoEditText;
      TextInputEditText phNoEditText = ViewBindings.findChildViewById(rootView, id);
      if (phNoEditText == null) {
        break missingId;
      }

      id = R.id.phNoInputLayout;
      TextInputLayout phNoInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phNoInputLayout == null) {
        break missingId;
      }

      id = R.id.phoneNoView;
      ConstraintLayout phoneNoView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNoView == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTxt;
      TextView privacyPolicyTxt = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTxt == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.register;
      Button register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.registerDemoTitle;
      TextView registerDemoTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerDemoTitle == null) {
        break missingId;
      }

      id = R.id.stateAutoComplete;
      AutoCompleteTextView stateAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (stateAutoComplete == null) {
        break missingId;
      }

      id = R.id.stateInputLayout;
      TextInputLayout stateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateInputLayout == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed, so the binding never holds a null field.
      return new FragmentDemoRegisterFormBinding((ScrollView) rootView, consentCheckbox,
          consentLayout, consentText, countryAutoComplete, countryInputLayout, dateAutoComplete,
          dateInputLayout, demoRegisterFormLayout, description, emailEditText, emailInputLayout,
          imageView2, noDevicesEditText, noDevicesInputLayout, phNoCodeAutoComplete,
          phNoCodeInputLayout, phNoEditText, phNoInputLayout, phoneNoView, privacyPolicyTxt,
          progress, register, registerDemoTitle, stateAutoComplete, stateInputLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable, and it throws Resources.NotFoundException if the id maps to no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
