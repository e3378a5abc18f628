/*
 * Wraps the views of complete_wipe_extra_layout in one object. inflate builds the view tree from
 * the layout and passes its root to bind. bind finds a RadioGroup, two MaterialRadioButtons and a
 * TextView by id and stores them with the ConstraintLayout root. If any of the four is absent,
 * bind throws instead of returning a partly filled binding, so every public field is set once
 * construction succeeds.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.calvodex.uem.mdm.R;

public final class CompleteWipeExtraLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The group is found by its own id, separately from the two buttons, so the binding makes no
     * assumption about which views sit inside it.
     */
    @NonNull
    public final RadioGroup completeWipeRadioGrp;

    @NonNull
    public final MaterialRadioButton deviceAndSdBtnRadio;

    @NonNull
    public final MaterialRadioButton deviceBtnRadio;

    @NonNull
    public final TextView wipeDataTv;

    /**
     * Only bind calls this, and only after each of the four views has been found.
     */
    private CompleteWipeExtraLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RadioGroup completeWipeRadioGrp,
            @NonNull MaterialRadioButton deviceAndSdBtnRadio,
            @NonNull MaterialRadioButton deviceBtnRadio, @NonNull TextView wipeDataTv) {
        this.rootView = rootView;
        this.completeWipeRadioGrp = completeWipeRadioGrp;
        this.deviceAndSdBtnRadio = deviceAndSdBtnRadio;
        this.deviceBtnRadio = deviceBtnRadio;
        this.wipeDataTv = wipeDataTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompleteWipeExtraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CompleteWipeExtraLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout parameters from parent without attaching
        // it, so the addView below is the only attach.
        View root = inflater.inflate(R.layout.complete_wipe_extra_layout, parent, false);
        // A true flag with a null parent throws NullPointerException on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompleteWipeExtraLayoutBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Lookups run in field order and stop at the first miss. For example, if both the
            // group and wipeDataTv are absent, the exception names only the group's id.
            id = R.id.completeWipeRadioGrp;
            RadioGroup completeWipeRadioGrp = ViewBindings.findChildViewById(rootView, id);
            if (completeWipeRadioGrp == null) {
                break missingId;
            }

            id = R.id.deviceAndSdBtnRadio;
            MaterialRadioButton deviceAndSdBtnRadio = ViewBindings.findChildViewById(rootView, id);
            if (deviceAndSdBtnRadio == null) {
                break missingId;
            }

            id = R.id.deviceBtnRadio;
            MaterialRadioButton deviceBtnRadio = ViewBindings.findChildViewById(rootView, id);
            if (deviceBtnRadio == null) {
                break missingId;
            }

            id = R.id.wipeDataTv;
            TextView wipeDataTv = ViewBindings.findChildViewById(rootView, id);
            if (wipeDataTv == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a ConstraintLayout; any other root
            // type throws ClassCastException after all four lookups have passed.
            return new CompleteWipeExtraLayoutBinding((ConstraintLayout) rootView,
                    completeWipeRadioGrp, deviceAndSdBtnRadio, deviceBtnRadio, wipeDataTv);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
