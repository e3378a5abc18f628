/*
 * Stand-in for the app-lock SDK's forgot-PIN dialog (com.zoho.applock.ForgotPasscodeDialog): the
 * user confirms that the PIN is forgotten (status 1, the app then signs out) or goes back to the
 * keypad (status 0).
 */
package com.zoho.applock;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class ForgotPasscodeDialog extends DialogFragment {
    public interface ForgotPasscodeDialogMessage {
        void forgotpasscodeStatusMessage(int status);
    }

    private ForgotPasscodeDialogMessage messageDialog;

    public static ForgotPasscodeDialog createInstance() {
        return new ForgotPasscodeDialog();
    }

    public void setMessageDialog(ForgotPasscodeDialogMessage messageDialog) {
        this.messageDialog = messageDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.applock_forgot_pin_title)
                .setMessage(R.string.applock_forgot_pin_message)
                .setPositiveButton(R.string.applock_forgot_pin_sign_out, (dialog, which) -> messageDialog.forgotpasscodeStatusMessage(1))
                .setNegativeButton(R.string.applock_forgot_pin_cancel, (dialog, which) -> messageDialog.forgotpasscodeStatusMessage(0))
                .create();
    }
}
