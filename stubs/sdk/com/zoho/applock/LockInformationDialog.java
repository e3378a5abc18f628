/*
 * Stand-in for the app-lock SDK's lock-delay dialog (com.zoho.applock.LockInformationDialog): picks
 * when the lock asks for the PIN again (immediately, after 1, 5 or 10 minutes) and tells the host
 * activity the chosen index.
 */
package com.zoho.applock;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class LockInformationDialog extends DialogFragment {
    public interface LockInformationDialogMessage {
        void passlockInformation(int value);
    }

    public static LockInformationDialog createInstance(int selectedIndex) {
        LockInformationDialog dialog = new LockInformationDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("selectedIndex", selectedIndex);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = {
                getString(R.string.generalsettings_applock_requirepasscode_immediately),
                getString(R.string.generalsettings_applock_requirepasscode_afteroneMinute, "1"),
                getString(R.string.generalsettings_applock_requirepasscode_afterMoreMinutes, "5"),
                getString(R.string.generalsettings_applock_requirepasscode_afterMoreMinutes, "10")};
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.generalsettings_applock_lock_information)
                .setSingleChoiceItems(items, requireArguments().getInt("selectedIndex"), (dialog, which) -> {
                    ((LockInformationDialogMessage) requireActivity()).passlockInformation(which);
                    dismiss();
                })
                .create();
    }
}
