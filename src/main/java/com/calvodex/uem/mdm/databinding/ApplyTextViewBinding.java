/*
 * Builds a typed handle over the apply_text_view layout. inflate turns the layout resource into
 * views and hands the root to bind, which finds the one required TextView by id and stores it with
 * the RelativeLayout root. Callers show getRoot and set text through applyTxtView.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.mdm.R;

public final class ApplyTextViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView applyTxtView;

    private ApplyTextViewBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView applyTxtView) {
        this.rootView = rootView;
        this.applyTxtView = applyTxtView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ApplyTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApplyTextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout parameters that suit it. Attaching
        // here as well would make the addView below fail, because the view would already have a
        // parent.
        View root = inflater.inflate(R.layout.apply_text_view, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplyTextViewBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.applyTxtView;
            TextView applyTxtView = ViewBindings.findChildViewById(rootView, id);
            if (applyTxtView == null) {
                break missingId;
            }

            // The cast holds only if the layout's root element is a RelativeLayout; any other root
            // type throws ClassCastException here.
            return new ApplyTextViewBinding((RelativeLayout) rootView, applyTxtView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
