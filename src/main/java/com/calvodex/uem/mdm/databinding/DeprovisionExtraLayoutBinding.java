/*
 * Gives typed access to the views of deprovision_extra_layout. inflate builds the tree from the
 * layout resource and hands the root to bind. bind fetches 36 child views by id, in the same order
 * the fields are declared, and passes them with the ConstraintLayout root to the private
 * constructor. The fields include RadioGroups with their MaterialRadioButtons, label TextViews,
 * tooltip ImageViews, text inputs with TextInputLayouts, two ShimmerFrameLayouts and a
 * NestedScrollView. bind either returns a binding with every field set or throws, naming the first
 * id it could not find.
 */
package com.calvodex.uem.mdm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvodex.uem.mdm.R;

/**
 * Every field is final and set once in the constructor, so binding a different root means calling
 * bind again and getting a new object.
 */
public final class DeprovisionExtraLayoutBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * completeWipe and corporateWipe are looked up directly from the root, like every other view
     * here; the binding does not check which RadioGroup, if any, contains them.
     */
    @NonNull
    public final MaterialRadioButton completeWipe;

    /**
     * The only checkbox in the layout. Its checked state lives in the view itself, since the
     * binding stores no copy of any view state.
     */
    @NonNull
    public final MaterialCheckBox consentCheckbox;

    @NonNull
    public final MaterialRadioButton corporateWipe;

    /**
     * deprovisionMessageInput and reasonBox are bound as separate fields, and the binding records
     * no link between an input and the layout that may wrap it.
     */
    @NonNull
    public final TextInputEditText deprovisionMessageInput;

    /**
     * getCheckedRadioButtonId on this group returns the id of the checked child, or -1 when
     * nothing is checked. Compare it with R.id values, not with the button fields.
     */
    @NonNull
    public final RadioGroup deprovisionTypes;

    /**
     * ShimmerFrameLayout comes from the Facebook Shimmer library, which animates a moving
     * highlight over its children while started; this field and reasonTypesShimmer are the two
     * such containers.
     */
    @NonNull
    public final ShimmerFrameLayout deprovisionTypesShimmer;

    /**
     * inStock, repair and retire each have a matching ImageView field whose name ends in ToolTip.
     */
    @NonNull
    public final MaterialRadioButton inStock;

    @NonNull
    public final ImageView inStockToolTip;

    /**
     * moveDevicesTo, like reasonHint and wipeType, is a plain TextView with no control field of
     * its own in this binding.
     */
    @NonNull
    public final TextView moveDevicesTo;

    @NonNull
    public final TextInputLayout reasonBox;

    @NonNull
    public final TextView reasonHint;

    @NonNull
    public final ShimmerFrameLayout reasonTypesShimmer;

    @NonNull
    public final MaterialRadioButton repair;

    @NonNull
    public final ImageView repairToolTip;

    /**
     * retainESim, retainMDM and retainSDCard follow one pattern: a TextView label, a RadioGroup,
     * and Yes and No MaterialRadioButtons. Only the SD card set lacks a tooltip ImageView.
     */
    @NonNull
    public final TextView retainESim;

    @NonNull
    public final MaterialRadioButton retainESimNo;

    /**
     * Like deprovisionTypes, this group returns -1 from getCheckedRadioButtonId while neither
     * button in it is checked, so "not yet answered" can be told apart from a No choice.
     */
    @NonNull
    public final RadioGroup retainESimRadioGrp;

    @NonNull
    public final ImageView retainESimToolTip;

    @NonNull
    public final MaterialRadioButton retainESimYes;

    @NonNull
    public final TextView retainMDM;

    @NonNull
    public final MaterialRadioButton retainMDMNo;

    @NonNull
    public final RadioGroup retainMDMRadioGrp;

    @NonNull
    public final ImageView retainMDMToolTip;

    @NonNull
    public final MaterialRadioButton retainMDMYes;

    @NonNull
    public final TextView retainSDCard;

    @NonNull
    public final MaterialRadioButton retainSDNo;

    @NonNull
    public final RadioGroup retainSDRadioGrp;

    @NonNull
    public final MaterialRadioButton retainSDYes;

    @NonNull
    public final MaterialRadioButton retire;

    @NonNull
    public final ImageView retireToolTip;

    /**
     * The NestedScrollView is found from the root like any other view, so how deep it sits in the
     * tree does not affect binding.
     */
    @NonNull
    public final NestedScrollView scrollview;

    @NonNull
    public final TextView unLockPin;

    /**
     * unLockPinTextInput holds the typed text, while unLockPinTextLayout is the Material wrapper
     * type that shows hints and errors. Both are bound, so either can be reached without another
     * lookup.
     */
    @NonNull
    public final TextInputEditText unLockPinTextInput;

    @NonNull
    public final TextInputLayout unLockPinTextLayout;

    @NonNull
    public final ImageView unLockPinToolTip;

    @NonNull
    public final TextView wipeType;

    /**
     * Private, so a binding exists only through bind, which has already found each argument. The
     * parameter order follows the field declarations, and a reordering here must be matched in
     * bind's call.
     */
    private DeprovisionExtraLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialRadioButton completeWipe, @NonNull MaterialCheckBox consentCheckbox,
            @NonNull MaterialRadioButton corporateWipe,
            @NonNull TextInputEditText deprovisionMessageInput,
            @NonNull RadioGroup deprovisionTypes,
            @NonNull ShimmerFrameLayout deprovisionTypesShimmer,
            @NonNull MaterialRadioButton inStock, @NonNull ImageView inStockToolTip,
            @NonNull TextView moveDevicesTo, @NonNull TextInputLayout reasonBox,
            @NonNull TextView reasonHint, @NonNull ShimmerFrameLayout reasonTypesShimmer,
            @NonNull MaterialRadioButton repair, @NonNull ImageView repairToolTip,
            @NonNull TextView retainESim, @NonNull MaterialRadioButton retainESimNo,
            @NonNull RadioGroup retainESimRadioGrp, @NonNull ImageView retainESimToolTip,
            @NonNull MaterialRadioButton retainESimYes, @NonNull TextView retainMDM,
            @NonNull MaterialRadioButton retainMDMNo, @NonNull RadioGroup retainMDMRadioGrp,
            @NonNull ImageView retainMDMToolTip, @NonNull MaterialRadioButton retainMDMYes,
            @NonNull TextView retainSDCard, @NonNull MaterialRadioButton retainSDNo,
            @NonNull RadioGroup retainSDRadioGrp, @NonNull MaterialRadioButton retainSDYes,
            @NonNull MaterialRadioButton retire, @NonNull ImageView retireToolTip,
            @NonNull NestedScrollView scrollview, @NonNull TextView unLockPin,
            @NonNull TextInputEditText unLockPinTextInput,
            @NonNull TextInputLayout unLockPinTextLayout, @NonNull ImageView unLockPinToolTip,
            @NonNull TextView wipeType) {
        this.rootView = rootView;
        this.completeWipe = completeWipe;
        this.consentCheckbox = consentCheckbox;
        this.corporateWipe = corporateWipe;
        this.deprovisionMessageInput = deprovisionMessageInput;
        this.deprovisionTypes = deprovisionTypes;
        this.deprovisionTypesShimmer = deprovisionTypesShimmer;
        this.inStock = inStock;
        this.inStockToolTip = inStockToolTip;
        this.moveDevicesTo = moveDevicesTo;
        this.reasonBox = reasonBox;
        this.reasonHint = reasonHint;
        this.reasonTypesShimmer = reasonTypesShimmer;
        this.repair = repair;
        this.repairToolTip = repairToolTip;
        this.retainESim = retainESim;
        this.retainESimNo = retainESimNo;
        this.retainESimRadioGrp = retainESimRadioGrp;
        this.retainESimToolTip = retainESimToolTip;
        this.retainESimYes = retainESimYes;
        this.retainMDM = retainMDM;
        this.retainMDMNo = retainMDMNo;
        this.retainMDMRadioGrp = retainMDMRadioGrp;
        this.retainMDMToolTip = retainMDMToolTip;
        this.retainMDMYes = retainMDMYes;
        this.retainSDCard = retainSDCard;
        this.retainSDNo = retainSDNo;
        this.retainSDRadioGrp = retainSDRadioGrp;
        this.retainSDYes = retainSDYes;
        this.retire = retire;
        this.retireToolTip = retireToolTip;
        this.scrollview = scrollview;
        this.unLockPin = unLockPin;
        this.unLockPinTextInput = unLockPinTextInput;
        this.unLockPinTextLayout = unLockPinTextLayout;
        this.unLockPinToolTip = unLockPinToolTip;
        this.wipeType = wipeType;
    }

    /**
     * Returns the same ConstraintLayout on every call. Adding it to a hierarchy is the caller's
     * job unless inflate attached it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the layout_ attributes of the root element get no parent to form
     * LayoutParams from, and the view stays detached.
     */
    @NonNull
    public static DeprovisionExtraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeprovisionExtraLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout_ attributes become LayoutParams for it.
        // The false flag leaves attaching to the lines below; attaching here too would make
        // addView throw, because the view would already have a parent.
        View root = inflater.inflate(R.layout.deprovision_extra_layout, parent, false);
        // A true flag needs a non-null parent; with null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the freshly inflated root, not parent, keeps lookups inside this layout even
        // when parent holds other views with the same ids.
        return bind(root);
    }

    /**
     * Accepts any existing view tree, not only one from inflate, provided its root is a
     * ConstraintLayout and all 36 ids are found beneath it.
     */
    @NonNull
    public static DeprovisionExtraLayoutBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.completeWipe;
            MaterialRadioButton completeWipe = ViewBindings.findChildViewById(rootView, id);
            if (completeWipe == null) {
                break missingId;
            }

            id = R.id.consentCheckbox;
            MaterialCheckBox consentCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (consentCheckbox == null) {
                break missingId;
            }

            // Worked case: if completeWipe and consentCheckbox are present but corporateWipe is
            // absent, the first two checks pass, id is now R.id.corporateWipe, the check fails,
            // and the thrown message names corporateWipe; no later lookup runs.
            id = R.id.corporateWipe;
            MaterialRadioButton corporateWipe = ViewBindings.findChildViewById(rootView, id);
            if (corporateWipe == null) {
                break missingId;
            }

            id = R.id.deprovisionMessageInput;
            TextInputEditText deprovisionMessageInput = ViewBindings.findChildViewById(rootView, id);
            if (deprovisionMessageInput == null) {
                break missingId;
            }

            id = R.id.deprovisionTypes;
            RadioGroup deprovisionTypes = ViewBindings.findChildViewById(rootView, id);
            if (deprovisionTypes == null) {
                break missingId;
            }

            id = R.id.deprovisionTypesShimmer;
            ShimmerFrameLayout deprovisionTypesShimmer = ViewBindings.findChildViewById(rootView, id);
            if (deprovisionTypesShimmer == null) {
                break missingId;
            }

            id = R.id.inStock;
            MaterialRadioButton inStock = ViewBindings.findChildViewById(rootView, id);
            if (inStock == null) {
                break missingId;
            }

            id = R.id.inStockToolTip;
            ImageView inStockToolTip = ViewBindings.findChildViewById(rootView, id);
            if (inStockToolTip == null) {
                break missingId;
            }

            id = R.id.moveDevicesTo;
            TextView moveDevicesTo = ViewBindings.findChildViewById(rootView, id);
            if (moveDevicesTo == null) {
                break missingId;
            }

            id = R.id.reasonBox;
            TextInputLayout reasonBox = ViewBindings.findChildViewById(rootView, id);
            if (reasonBox == null) {
                break missingId;
            }

            id = R.id.reasonHint;
            TextView reasonHint = ViewBindings.findChildViewById(rootView, id);
            if (reasonHint == null) {
                break missingId;
            }

            id = R.id.reasonTypesShimmer;
            ShimmerFrameLayout reasonTypesShimmer = ViewBindings.findChildViewById(rootView, id);
            if (reasonTypesShimmer == null) {
                break missingId;
            }

            id = R.id.repair;
            MaterialRadioButton repair = ViewBindings.findChildViewById(rootView, id);
            if (repair == null) {
                break missingId;
            }

            id = R.id.repairToolTip;
            ImageView repairToolTip = ViewBindings.findChildViewById(rootView, id);
            if (repairToolTip == null) {
                break missingId;
            }

            id = R.id.retainESim;
            TextView retainESim = ViewBindings.findChildViewById(rootView, id);
            if (retainESim == null) {
                break missingId;
            }

            id = R.id.retainESimNo;
            MaterialRadioButton retainESimNo = ViewBindings.findChildViewById(rootView, id);
            if (retainESimNo == null) {
                break missingId;
            }

            id = R.id.retainESimRadioGrp;
            RadioGroup retainESimRadioGrp = ViewBindings.findChildViewById(rootView, id);
            if (retainESimRadioGrp == null) {
                break missingId;
            }

            id = R.id.retainESimToolTip;
            ImageView retainESimToolTip = ViewBindings.findChildViewById(rootView, id);
            if (retainESimToolTip == null) {
                break missingId;
            }

            id = R.id.retainESimYes;
            MaterialRadioButton retainESimYes = ViewBindings.findChildViewById(rootView, id);
            if (retainESimYes == null) {
                break missingId;
            }

            id = R.id.retainMDM;
            TextView retainMDM = ViewBindings.findChildViewById(rootView, id);
            if (retainMDM == null) {
                break missingId;
            }

            id = R.id.retainMDMNo;
            MaterialRadioButton retainMDMNo = ViewBindings.findChildViewById(rootView, id);
            if (retainMDMNo == null) {
                break missingId;
            }

            id = R.id.retainMDMRadioGrp;
            RadioGroup retainMDMRadioGrp = ViewBindings.findChildViewById(rootView, id);
            if (retainMDMRadioGrp == null) {
                break missingId;
            }

            id = R.id.retainMDMToolTip;
            ImageView retainMDMToolTip = ViewBindings.findChildViewById(rootView, id);
            if (retainMDMToolTip == null) {
                break missingId;
            }

            id = R.id.retainMDMYes;
            MaterialRadioButton retainMDMYes = ViewBindings.findChildViewById(rootView, id);
            if (retainMDMYes == null) {
                break missingId;
            }

            id = R.id.retainSDCard;
            TextView retainSDCard = ViewBindings.findChildViewById(rootView, id);
            if (retainSDCard == null) {
                break missingId;
            }

            id = R.id.retainSDNo;
            MaterialRadioButton retainSDNo = ViewBindings.findChildViewById(rootView, id);
            if (retainSDNo == null) {
                break missingId;
            }

            id = R.id.retainSDRadioGrp;
            RadioGroup retainSDRadioGrp = ViewBindings.findChildViewById(rootView, id);
            if (retainSDRadioGrp == null) {
                break missingId;
            }

            id = R.id.retainSDYes;
            MaterialRadioButton retainSDYes = ViewBindings.findChildViewById(rootView, id);
            if (retainSDYes == null) {
                break missingId;
            }

            id = R.id.retire;
            MaterialRadioButton retire = ViewBindings.findChildViewById(rootView, id);
            if (retire == null) {
                break missingId;
            }

            id = R.id.retireToolTip;
            ImageView retireToolTip = ViewBindings.findChildViewById(rootView, id);
            if (retireToolTip == null) {
                break missingId;
            }

            id = R.id.scrollview;
            NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.unLockPin;
            TextView unLockPin = ViewBindings.findChildViewById(rootView, id);
            if (unLockPin == null) {
                break missingId;
            }

            id = R.id.unLockPinTextInput;
            TextInputEditText unLockPinTextInput = ViewBindings.findChildViewById(rootView, id);
            if (unLockPinTextInput == null) {
                break missingId;
            }

            id = R.id.unLockPinTextLayout;
            TextInputLayout unLockPinTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (unLockPinTextLayout == null) {
                break missingId;
            }

            id = R.id.unLockPinToolTip;
            ImageView unLockPinToolTip = ViewBindings.findChildViewById(rootView, id);
            if (unLockPinToolTip == null) {
                break missingId;
            }

            // This is the last lookup, so reaching the return below means all 36 views were found.
            id = R.id.wipeType;
            TextView wipeType = ViewBindings.findChildViewById(rootView, id);
            if (wipeType == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a ConstraintLayout; any other root
            // type throws ClassCastException here, after every lookup has already succeeded.
            return new DeprovisionExtraLayoutBinding((ConstraintLayout) rootView, completeWipe,
                    consentCheckbox, corporateWipe, deprovisionMessageInput, deprovisionTypes,
                    deprovisionTypesShimmer, inStock, inStockToolTip, moveDevicesTo, reasonBox,
                    reasonHint, reasonTypesShimmer, repair, repairToolTip, retainESim, retainESimNo,
                    retainESimRadioGrp, retainESimToolTip, retainESimYes, retainMDM, retainMDMNo,
                    retainMDMRadioGrp, retainMDMToolTip, retainMDMYes, retainSDCard, retainSDNo,
                    retainSDRadioGrp, retainSDYes, retire, retireToolTip, scrollview, unLockPin,
                    unLockPinTextInput, unLockPinTextLayout, unLockPinToolTip, wipeType);
        }
        // getResourceName converts the numeric id to its full resource name. It throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that resource name, so the missing view can
        // be read from the exception text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
