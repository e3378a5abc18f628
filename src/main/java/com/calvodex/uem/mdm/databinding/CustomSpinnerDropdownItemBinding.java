/*
 * Binds custom_spinner_dropdown_item, whose root element is itself the TextView. The binding's
 * root and spinnerText are therefore the same view object, and no child lookup is done.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvodex.uem.mdm.R;

public final class CustomSpinnerDropdownItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView spinnerText;

    private CustomSpinnerDropdownItemBinding(@NonNull TextView rootView,
            @NonNull TextView spinnerText) {
        this.rootView = rootView;
        this.spinnerText = spinnerText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the caller's flag alone decides whether addView runs. A
        // true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.custom_spinner_dropdown_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomSpinnerDropdownItemBinding bind(@NonNull View rootView) {
        // Unlike the other bind methods in these files, which report a missing id, this one can
        // only fail on a null root or a wrong root type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not a TextView; the same object is then
        // passed twice to the constructor.
        TextView spinnerText = (TextView) rootView;

        return new CustomSpinnerDropdownItemBinding((TextView) rootView, spinnerText);
    }
}
