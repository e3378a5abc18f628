/*
 * Runs a four-digit PIN keypad that, depending on the INTENT_STARTED_FROM extra, either checks a
 * typed PIN against the encrypted one held in AppLockUtil storage or sets a new PIN in two passes:
 * enter, then confirm. Every key tap goes through clickListener, which builds currentPin and, on
 * the fourth digit, hands off to checkWithPasscode or turnONPasscode; the counters keycount,
 * confirmPasscodeCode and changePasscode, plus lockKeys, carry the state between taps and the
 * delayed Handler resets. Wrong PINs raise a stored ATTEMPTS count that drives warnings, the
 * forgot key and a final lockout dialog. In mode 149, onResume may prepare Android Keystore keys
 * so that onWindowFocusChanged can show a BiometricPrompt behind an opaque overlay. Outcomes go
 * back to the caller as setResult codes and to ActionListener.listener callbacks.
 */
package com.zoho.applock;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Implements the ForgotPasscodeDialog callback, so the dialog opened from the forgot key reports
 * its answer through forgotpasscodeStatusMessage.
 */
public class PasscodeLockActivity extends AppCompatActivity implements ForgotPasscodeDialog.ForgotPasscodeDialogMessage {

    /**
     * Keystore objects are filled in by fingerprintHelper. Both ciphers use AES/CBC/PKCS7Padding,
     * and onWindowFocusChanged passes only defaultCipher to showFingerPrintDialog.
     */
    private KeyGenerator mKeyGenerator;
    private KeyStore mKeyStore;
    private Cipher defaultCipher, cipherNotInvalidated;

    /**
     * Opaque cover that hides the keypad while the biometric prompt is up. It takes the
     * lock-screen background colour, and hideOverlay fades it out.
     */
    private View overlayView;
    /**
     * Set by createKey when key generation throws. onResume then switches the stored fingerprint
     * setting off instead of offering the prompt.
     */
    private boolean fingerprintAlgorithmFailed;

    private BiometricPrompt prompt;

    /**
     * Order matters. setTagToView gives each layout its array index as its tag, so tags 0–8 are
     * digits 1–9, 9 is zero, 10 is the forgot key and 11 is backspace, as clickListener decodes
     * them.
     */
    private Integer[] keys = {R.id.keyOne, R.id.keyTwo, R.id.keyThree, R.id.keyFour, R.id.keyFive, R.id.keySix, R.id.keySeven, R.id.keyEight, R.id.keyNine, R.id.keyZero, R.id.forgotKey, R.id.backSpace};

    /**
     * These labels are only recoloured in onCreate. numKeys has ten entries and textKeys has nine.
     */
    private Integer[] numKeys = {R.id.numOne, R.id.numTwo, R.id.numThree, R.id.numFour, R.id.numFive, R.id.numSix, R.id.numSeven, R.id.numEight, R.id.numNine, R.id.numZero};
    private Integer[] textKeys = {R.id.textOne, R.id.textTwo, R.id.textThree, R.id.textFour, R.id.textFive, R.id.textSix, R.id.textSeven, R.id.textEight, R.id.textNine};

    private TextView passcodeMessageText;


    /**
     * keycount is the number of digits typed so far and picks which dot to update.
     * confirmPasscodeCode is 1 while the confirming second entry is being typed. reenterPasscode
     * is set to 1 after a wrong PIN.
     */
    private int keycount = 0, confirmPasscodeCode = 0, reenterPasscode = 0;
    /**
     * changePasscode becomes 1 after the old PIN is verified in mode 401. turnONPasscode then
     * rejects reusing the old PIN, and checkPasscodeEntries reports a change rather than a first
     * setup.
     */
    private int changePasscode = 0, forgotPasscode = 0;

    /**
     * Keystore alias used both when fingerprintHelper creates a key and when onWindowFocusChanged
     * initialises the prompt's cipher.
     */
    private String defaultKey = "defaultKey";

    /**
     * currentPin holds the typed digits as text; for example, taps on 1, 0 and 7 give "107".
     * initialPin keeps the first entry while the confirmation is typed.
     */
    private String currentPin = "", initialPin = "";
    /**
     * intentFrom is the INTENT_STARTED_FROM extra, or -1 if it is absent, and selects the flow. It
     * is rewritten to 101 once a change request verifies the old PIN, and to 149 in onBackPressed.
     * onPause sets flag to 1 outside the change flow.
     */
    private int intentFrom, flag = 0;

    ThemeManager themeManager;
    /**
     * While true, clickListener ignores every tap. It is set during the short error or transition
     * delays so that taps don't land on an entry that is about to be reset.
     */
    private boolean lockKeys = false;

    Typeface typeface = null;

    /**
     * Set in onResume when biometrics may be offered. It is cleared by prompt success, by a failed
     * match and by the four handled error codes, and onWindowFocusChanged reads it to choose
     * between showing the prompt and fading the overlay.
     */
    private boolean shouldShowBiometricUnlock = false;

    /**
     * Builds the keypad. It colours the overlay and root, sets the prompt text for the mode, hides
     * the forgot key until a wrong attempt, and wires each key to clickListener through its tag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A lockout stored by an earlier session is reported again, and the screen closes straight
        // away. The flag is cleared first so that onDestroy does not report it a second time.
        if (AppLockUtil.getBoolean("ATTEMPTS_LIMIT_REACHED", false)) {
            AppLockUtil.put("ATTEMPTS_LIMIT_REACHED", false);
            ActionListener.listener.forgotPin(1);
            finish();
        }
        // The theme is applied before super.onCreate and setContentView so that the layout
        // inflates with it.
        themeManager = ThemeManager.getInstance();
        setTheme(themeManager.getThemeId());
        typeface = themeManager.getTextTypeFace();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passcode_lock_screen_activity);
        View rootLayout = findViewById(R.id.lockScreenRootLayout);
        overlayView = findViewById(R.id.applock_overlay);
        // -1 means no lock-screen colour is configured; otherwise both the overlay and the root
        // take that colour.
        if (ThemeManager.getInstance().getLockScreenBackground() != -1) {
            overlayView.setBackgroundColor(ThemeManager.getInstance().getLockScreenBackground());
            rootLayout.setBackgroundColor(ThemeManager.getInstance().getLockScreenBackground());
        } else {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
            // windowBackground may resolve to a drawable rather than a colour. Only a colour value
            // is copied onto the overlay; otherwise the overlay keeps its layout background.
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                overlayView.setBackgroundColor(typedValue.data);
            }
        }

        keycount = 0;
        ((ImageView) findViewById(R.id.keyBackspace)).setColorFilter(ThemeManager.getInstance().getThemeAccentColor());

        passcodeMessageText = findViewById(R.id.passcodeMessageString);
        setTypeface(passcodeMessageText);
        // All four dots start empty.
        allPinImageFill(0);


        // When the extra is missing, -1 matches none of the modes, so reaching four digits
        // triggers neither flow.
        intentFrom = getIntent().getIntExtra("INTENT_STARTED_FROM", -1);

        // Modes that verify an existing PIN get the "enter your PIN" text; the setting modes get
        // "enter PIN".
        if (intentFrom == 102 || intentFrom == 401 || intentFrom == 149) {
            passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_your_pin));
        } else
            passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_pin));

        passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());

        final LinearLayout forgotKeylinearLayout = findViewById(R.id.forgotKey);
        // INVISIBLE keeps the view's layout space, so revealing it later does not shift the other
        // keys.
        forgotKeylinearLayout.setVisibility(View.INVISIBLE);


        ImageView iconImageView = findViewById(R.id.crmapp_icon);
        ImageView iconImageViewdup = findViewById(R.id.appicon_overlay);

        // -1 means no custom icon. A custom icon is set on both the keypad header and the overlay,
        // so the two match.
        if (ActionListener.getAppIconResource() != -1) {
            iconImageView.setImageResource(ActionListener.getAppIconResource());
            iconImageViewdup.setImageResource(ActionListener.getAppIconResource());
        }
        // The bound 12 equals keys.length, and each layout's tag is its index.
        for (int i = 0; i < 12; i++) {
            setTagToView(keys[i], i);
        }

        for (int numKey : numKeys)
            ((TextView) findViewById(numKey)).setTextColor(ThemeManager.getInstance().getTextColor());

        for (int textKey : textKeys)
            ((TextView) findViewById(textKey)).setTextColor(ThemeManager.getInstance().getHintColor());
    }

    /**
     * Decodes the tag set by setTagToView. A digit fills the next dot and is appended to
     * currentPin. Backspace empties the current dot and drops the last digit. The forgot key opens
     * a non-cancelable ForgotPasscodeDialog, whose answer comes back through
     * forgotpasscodeStatusMessage.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (!lockKeys) {

                int index = (int) v.getTag();

                // Tags 0–8 are digits 1–9, so tag 4 appends 5.
                if (index <= 8) {
                    keycount++;
                    // keycount is incremented before pinImageFill because that method picks the
                    // dot by keycount, so the first digit fills code1.
                    pinImageFill(1);
                    addPasscodeEntry(index + 1);
                } else if (v.getTag().equals(9)) {
                    keycount++;
                    pinImageFill(1);
                    addPasscodeEntry(0);
                } else if (v.getTag().equals(10)) {
                    ForgotPasscodeDialog fragment = ForgotPasscodeDialog.createInstance();
                    fragment.setMessageDialog(PasscodeLockActivity.this);
                    FragmentManager fm = getSupportFragmentManager();
                    fragment.setCancelable(false);
                    fragment.show(fm, "ForgotPasscodeDialog");
                } else if (v.getTag().equals(11)) {
                    // Backspace on an empty entry only resets state, which keeps substring from
                    // running on an empty string.
                    if (keycount == 0) {
                        keycount = 0;
                        currentPin = "";
                    } else {
                        // The dot at the current count is emptied before the count drops; for
                        // example, with three digits code3 is cleared and "123" becomes "12".
                        pinImageFill(0);
                        currentPin = currentPin.substring(0, currentPin.length() - 1);
                        keycount--;
                    }
                }
                // On the fourth digit the entry goes to the flow chosen by intentFrom. Those
                // methods either clear keycount and currentPin or finish the screen; the weak-PIN
                // dialog waits for the user's choice before doing either.
                if (keycount == 4) {
                    if (intentFrom == 101 || intentFrom == 155)
                        turnONPasscode();
                    else if (intentFrom == 102 || intentFrom == 401 || intentFrom == 149)
                        checkWithPasscode();
                }
            }
        }
    };

    /**
     * Applies the theme typeface only when one is configured.
     */
    private void setTypeface(TextView textView) {
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * Only unlock mode 149 considers biometrics. Screen-capture protection is applied on every
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (intentFrom == 149) {
            final int fingerprintEnabled = AppLockUtil.getInt("FINGERPRINT_ENABLED", -1);

            // Biometrics are offered only when BiometricUtils reports BIOMETRIC_SUCCESS and the
            // stored setting is 1. The prompt itself waits for onWindowFocusChanged.
            if (BiometricUtils.Companion.getBiometricStatus(this) == BiometricManager.BIOMETRIC_SUCCESS && fingerprintEnabled == 1) {
                // Keys are created on each resume that passes the check. If generation failed, the
                // stored setting is set to 0 and a message is shown, so later resumes skip
                // biometrics.
                fingerprintHelper();

                if (!fingerprintAlgorithmFailed) {
                    shouldShowBiometricUnlock = true;
                } else {
                    AppLockUtil.put("FINGERPRINT_ENABLED", 0);
                    Toast.makeText(PasscodeLockActivity.this, getResources().getString(R.string.applock_biometric_oem_error_message), Toast.LENGTH_LONG).show();
                }
            }
        }

        // FLAG_SECURE keeps screenshots and screen recordings from capturing the PIN screen when
        // capture is not allowed.
        if (!ActionListener.getIsScreenCaptureAllowed()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Gets the Android Keystore, an AES key generator in that keystore and two AES/CBC/PKCS7
     * ciphers, then creates two keys. A missing provider, algorithm or padding throws
     * RuntimeException, whereas the key-generation failures caught in createKey only set
     * fingerprintAlgorithmFailed for onResume to handle.
     */
    private void fingerprintHelper() {

        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            throw new RuntimeException("Failed to get Key Store", e);
        }

        {
            try {
                mKeyGenerator = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            } catch (NoSuchAlgorithmException
                    | NoSuchProviderException e) {
                throw new RuntimeException("Failed to get Key Generator", e);
            }
        }

        {
            try {
                defaultCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipherNotInvalidated = Cipher.getInstance("AES/CBC/PKCS7Padding");
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new RuntimeException("Failed to get Cipher", e);
            }
        }

        createKey(defaultKey, true);
        createKey("keynotInvalidated", false);
    }

    /**
     * Generates an AES key under keyName inside the Android Keystore. The key can encrypt and
     * decrypt with CBC and PKCS7 padding, and only after user authentication.
     */
    private void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {

        try {
            // A KeyStore must be loaded before use; for AndroidKeyStore, load takes null.
            mKeyStore.load(null);

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC).setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            mKeyGenerator.init(builder.build());

            mKeyGenerator.generateKey();

        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException exc) {
            // Only these checked exceptions are caught; the flag makes onResume turn biometrics
            // off.
            fingerprintAlgorithmFailed = true;
        }
    }

    /**
     * Loads the key stored under keyName and initialises the cipher for encryption with it. Any
     * keystore or key error is rethrown as RuntimeException, so the method either returns true or
     * throws.
     */
    private boolean initCipher(Cipher cipher, String keyName) {
        try {
            mKeyStore.load(null);
            SecretKey key = (SecretKey) mKeyStore.getKey(keyName, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyStoreException
                | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Initialises the cipher, builds a BiometricPrompt that calls back on the main thread, shows
     * it and then covers the keypad with the overlay. Success unlocks through
     * authenticationSuccessStatus. Lockout, the "use PIN" button, user cancel and a failed match
     * fade the overlay to reveal the keypad and clear shouldShowBiometricUnlock, so the next focus
     * gain does not reopen the prompt.
     */
    private void showFingerPrintDialog(Cipher cipher, String keyName) {

        if (initCipher(cipher, keyName)) {
            prompt = new BiometricPrompt(this, ActivityCompat.getMainExecutor(this), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errCode, CharSequence errString) {

                    super.onAuthenticationError(errCode, errString);
                    // Error codes other than these four leave both the flag and the overlay
                    // unchanged.
                    switch (errCode) {
                        case BiometricPrompt.ERROR_LOCKOUT:
                            Toast.makeText(getApplicationContext(), R.string.generalsettings_biometric_temp_lock, Toast.LENGTH_LONG).show();
                            shouldShowBiometricUnlock = false;
                            hideOverlay();
                            break;
                        case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                            shouldShowBiometricUnlock = false;
                            hideOverlay();
                            break;
                        case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                            Toast.makeText(getApplicationContext(), R.string.generalsettings_biometric_perma_lock, Toast.LENGTH_LONG).show();
                            shouldShowBiometricUnlock = false;
                            hideOverlay();
                            break;
                        case BiometricPrompt.ERROR_USER_CANCELED:
                            shouldShowBiometricUnlock = false;
                            hideOverlay();
                            break;

                        default:
                            break;
                    }
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    // authenticationSuccessStatus does the same bookkeeping as a correct PIN in
                    // mode 149, then finishes.
                    authenticationSuccessStatus(0);
                    super.onAuthenticationSucceeded(result);
                    shouldShowBiometricUnlock = false;
                }

                @Override
                public void onAuthenticationFailed() {
                    // A non-matching attempt reveals the keypad behind the prompt, so the user can
                    // switch to the PIN.
                    super.onAuthenticationFailed();
                    shouldShowBiometricUnlock = false;
                    hideOverlay();
                }
            });

            // setConfirmationRequired(false) lets a passive biometric succeed without an extra
            // confirm tap. Pressing the negative "use PIN" button arrives as
            // ERROR_NEGATIVE_BUTTON.
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(getString(R.string.generalsettings_applock_biometric_diaog_title)).setConfirmationRequired(false).setNegativeButtonText(getString(R.string.generalsettings_applock_fingerprint_diaog_usePin)).build();

            prompt.authenticate(promptInfo);

            // The overlay goes up right after authenticate, so the keypad stays hidden while the
            // prompt is shown.
            showOverlay();

        } else {
            hideOverlay();
        }
    }

    /**
     * Compares the typed digits with the decrypted stored PIN. On a match it reports the earlier
     * attempt count, resets ATTEMPTS and acts by mode. On a mismatch it stores ATTEMPTS+1 and then
     * either gives feedback and resets for another try or, once the maximum is reached, sets
     * ATTEMPTS_LIMIT_REACHED and shows the lockout dialog.
     */
    private void checkWithPasscode() {

        int attempts = AppLockUtil.getInt("ATTEMPTS", 0);
        final LinearLayout forgotKeylinearLayout = findViewById(R.id.forgotKey);

        // After at least one stored failure, the forgot key is revealed if it is still hidden;
        // this covers a fresh screen opened after failures in an earlier session.
        if (attempts >= 1 && forgotKeylinearLayout.getVisibility() != View.VISIBLE) {
            showForgotKey();
        }

        String savedPasscodeValues = getPasscodeValues();

        // The entry holds only digits, so ignoring case changes nothing.
        if (currentPin.equalsIgnoreCase(savedPasscodeValues)) {

            ActionListener.listener.successAttempt(attempts);

            AppLockUtil.put("ATTEMPTS", 0);

            if (intentFrom == 102) {

                // Mode 102 reports success with result code 202, PASSCODE_STATUS 0 and
                // FORGOTPASSCODE_STATUS_MESSAGE -1, and also stores PASSCODE_STATUS 0.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("PASSCODE_STATUS", 0);
                resultIntent.putExtra("FORGOTPASSCODE_STATUS_MESSAGE", -1);
                setResult(202, resultIntent);
                AppLockUtil.put("PASSCODE_STATUS", 0);
                finish();
            } else if (intentFrom == 401) {

                // Mode 401 switches to the setting flow after 300 ms. intentFrom becomes 101 and
                // changePasscode becomes 1, so the next four digits go to turnONPasscode as the
                // new PIN.
                lockKeys = true;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Switch to entering the new PIN
                        allPinImageFill(0);
                        passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_new_pin));
                        passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
                        forgotKeylinearLayout.setVisibility(View.INVISIBLE);
                        intentFrom = 101;
                        changePasscode = 1;
                        keycount = 0;
                        currentPin = "";
                        lockKeys = false;
                    }
                }, 300);
            } else if (intentFrom == 149) {
                // Mode 149 marks the app unlocked and resets TIME_STATS to -1 before closing.
                RegisteredActvityCallback.setAppUnlockedStatus();

                AppLockUtil.put("TIME_STATS", -1L);

                finish();
            }
        } else {
            AppLockUtil.put("ATTEMPTS", attempts + 1);

            // Reads back the value just written. For example, if getMaxAttempts returns 5 and one
            // failure was stored before, existingAttempts is 2 and possibleAttempts is 3, which
            // shows the warning dialog.
            int existingAttempts = AppLockUtil.getInt("ATTEMPTS", -1);

            if (existingAttempts < ActionListener.getMaxAttempts()) {
                int possibleAttempts = ActionListener.getMaxAttempts() - existingAttempts;
                String attemptRemaining = String.valueOf(possibleAttempts);
                // The warning dialog appears only when exactly three tries remain, and the toasts
                // only at two and at one. Other counts get just the shake and the error text.
                if (possibleAttempts == 3) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getResources().getString(R.string.generalsettings_applock_attempts_warning_message, "3"));
                    builder.setPositiveButton(R.string.generalsettings_applock_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    // A custom title view lets the title use the theme text colour and typeface,
                    // with 24dp padding on the left, top and right.
                    TextView title = new TextView(this);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    title.setText(R.string.generalsettings_applock_notification_title_alert);
                    title.setTextColor(ThemeManager.getInstance().getTextColor());
                    title.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                    title.setGravity(Gravity.START);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    title.setPadding(AppLockUtil.dpToPx(metrics, 24), AppLockUtil.dpToPx(metrics, 24), AppLockUtil.dpToPx(metrics, 24), 0);
                    title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    builder.setCustomTitle(title);

                    builder.setCancelable(false);
                    AlertDialog dialog = builder.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    // The message and button1 views are looked up after show(), once the dialog's
                    // views exist, and may still be null, hence the checks.
                    TextView messageTextView = dialog.findViewById(android.R.id.message);
                    if (messageTextView != null) {
                        messageTextView.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                        messageTextView.setTextColor(ThemeManager.getInstance().getTextColor());
                    }
                    Button positiveButton = dialog.findViewById(android.R.id.button1);
                    if(positiveButton != null){
                        positiveButton.setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());
                        positiveButton.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                    }
                }
                if (possibleAttempts == 2)
                    Toast.makeText(this, getResources().getString(R.string.applock_pin_attempts_remaining, attemptRemaining), Toast.LENGTH_LONG).show();
                if (possibleAttempts == 1)
                    Toast.makeText(this, getResources().getString(R.string.applock_pin_attempt_remaining, attemptRemaining), Toast.LENGTH_LONG).show();

                // All dots turn red and the row shakes. Keys then stay locked for 1300 ms, after
                // which the dots and prompt reset.
                allPinImageFill(1);
                LinearLayout horizontalLayout = findViewById(R.id.codeLayout);
                Animation shake = AnimationUtils.loadAnimation(PasscodeLockActivity.this, R.anim.shake_right_left);
                horizontalLayout.setAnimation(shake);

                passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_lockscreen_wrong_pin_message));
                passcodeMessageText.setTextColor(themeManager.getErrorLabelColor());

                lockKeys = true;


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        allPinImageFill(0);

                        passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_your_pin));

                        passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
                        lockKeys = false;
                    }
                }, 1300);


                // On the first failure the forgot key is scheduled to appear; showForgotKey waits
                // 1500 ms, after the 1300 ms reset has run.
                if (existingAttempts == 1) {
                    showForgotKey();
                }
                // The entry is cleared at once even though the dots reset only after the delay;
                // lockKeys blocks taps in between.
                reenterPasscode = 1;
                keycount = 0;
                currentPin = "";
            } else {
                // The flag is stored before the dialog, so a screen that closes without OK being
                // pressed still reports the lockout from onDestroy or the next onCreate.
                allPinImageFill(1);
                AppLockUtil.put("ATTEMPTS_LIMIT_REACHED", true);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.generalsettings_applock_max_attempts_dialog_title);
                builder.setMessage(R.string.generalsettings_applock_max_attempts_dialog_message);
                builder.setPositiveButton(R.string.generalsettings_applock_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // OK clears the flag, notifies maxAttemptsReached and finishes with
                        // FORGOTPASSCODE_STATUS_MESSAGE 1.
                        maxPasscodeAttemptsStatus(1);
                        dialogInterface.dismiss();
                    }
                });

                TextView title = new TextView(this);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                title.setText(R.string.generalsettings_applock_max_attempts_dialog_title);
                title.setTextColor(ThemeManager.getInstance().getTextColor());
                title.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                title.setGravity(Gravity.START);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                title.setPadding(AppLockUtil.dpToPx(metrics, 24), AppLockUtil.dpToPx(metrics, 24), AppLockUtil.dpToPx(metrics, 24), 0);
                title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                builder.setCustomTitle(title);

                builder.setCancelable(false);
                AlertDialog dialog = builder.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                TextView messageTextView = dialog.findViewById(android.R.id.message);
                if (messageTextView != null) {
                    messageTextView.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                    messageTextView.setTextColor(ThemeManager.getInstance().getTextColor());
                }
                Button positiveButton = dialog.findViewById(android.R.id.button1);
                if(positiveButton != null){
                    positiveButton.setTypeface(ThemeManager.getInstance().getTextTypeFace());
                }
            }
        }
    }

    /**
     * Reveals the forgot key with a slide-up animation 1500 ms later and sets its label text,
     * colour and typeface. Repeated calls only reapply the same state.
     */
    private void showForgotKey() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout forgotKeylinearLayout = findViewById(R.id.forgotKey);
                Animation slideUp = AnimationUtils.loadAnimation(PasscodeLockActivity.this, R.anim.slide_up_animation);
                forgotKeylinearLayout.setAnimation(slideUp);
                forgotKeylinearLayout.setVisibility(View.VISIBLE);
                TextView forgotText = findViewById(R.id.forgotText);
                forgotText.setText(getResources().getString(R.string.generalsettings_applock_lockscreen_forgot));
                forgotText.setTextColor(ThemeManager.getInstance().getThemeAccentColor());
                setTypeface(forgotText);
            }
        }, 1500);
    }

    /**
     * In the first pass (confirmPasscodeCode 0) during a change flow, a PIN equal to the stored
     * one is rejected with a shake and a 1400 ms lock. Otherwise a strong PIN moves on to
     * confirmation and a weak one opens a dialog asking what to do. The second pass compares the
     * confirmation with initialPin.
     */
    private void turnONPasscode() {

        if (confirmPasscodeCode == 0) {

            if (changePasscode == 1) {

                String savedPasscodeValues = getPasscodeValues();

                if (currentPin.equalsIgnoreCase(savedPasscodeValues)) {

                    allPinImageFill(1);
                    LinearLayout horizontalLayout = findViewById(R.id.codeLayout);
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_right_left);
                    horizontalLayout.setAnimation(shake);

                    passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_same_pin_error_message));

                    passcodeMessageText.setTextColor(themeManager.getErrorLabelColor());
                    keycount = 0;
                    currentPin = "";

                    lockKeys = true;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            allPinImageFill(0);

                            passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_new_pin));
                            passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
                            lockKeys = false;
                        }
                    }, 1400);

                } else {
                    // checkPINStrength rejects PINs with all digits equal, ascending PINs such as
                    // 1234 and descending PINs such as 4321.
                    if (checkPINStrength(currentPin) == true)
                        confirmPasscode();
                    else
                        showPasscodeStrengthWeakDialog();
                }
            } else {
                if (checkPINStrength(currentPin) == true)
                    confirmPasscode();
                else
                    showPasscodeStrengthWeakDialog();
            }
        } else {
            checkPasscodeEntries(initialPin, currentPin);
        }
    }

    /**
     * Shows a non-cancelable choice. "Use anyway" continues to confirmation with the weak PIN
     * still in currentPin; "choose new" clears the entry and returns to the first prompt. Button
     * colours are set in onShow because getButton returns the buttons only once the dialog is
     * shown.
     */
    private void showPasscodeStrengthWeakDialog() {
        DialogInterface.OnClickListener useAnywayListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmPasscode();
                dialog.dismiss();
            }
        };
        DialogInterface.OnClickListener chooseNewPINListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startChooseNewPIN();
                dialog.dismiss();
            }
        };

        final AlertDialog passcodeStrengthAlertDialog = new AlertDialog.Builder(this).create();
        passcodeStrengthAlertDialog.setTitle(getResources().getString(R.string.generalsettings_applock_notification_title_alert));
        passcodeStrengthAlertDialog.setMessage(getResources().getString(R.string.generalsettings_applock_pin_strength_alert_message));
        passcodeStrengthAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.generalsettings_applock_pin_strength_use_anyway), useAnywayListener);
        passcodeStrengthAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.generalsettings_applock_pin_strength_choose_newpin), chooseNewPINListener);
        passcodeStrengthAlertDialog.setCancelable(false);
        passcodeStrengthAlertDialog.setCanceledOnTouchOutside(false);
        passcodeStrengthAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                passcodeStrengthAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());
                passcodeStrengthAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());
            }
        });
        passcodeStrengthAlertDialog.show();
    }

    /**
     * A PIN is strong when all three checks are false. For example, 0000, 1234 and 9876 are weak;
     * 1357 and 8901 are strong.
     */
    private boolean checkPINStrength(String pin) {
        char[] pinValues;

        pinValues = splitPINToIndividualValues(pin);

        if (isAllPINValuesSame(pinValues) == false && isPINIncremental(pinValues) == false && isPINDecremental(pinValues) == false)
            return true;

        return false;
    }

    /**
     * Checks each adjacent pair and returns false at the first step that is not +1, so 1235 fails
     * at 3→5. Nothing wraps around, so 8901 fails at 9→0.
     */
    private boolean isPINIncremental(char[] pinValues) {
        for (int i = 0; i < pinValues.length; i++) {
            int j = i + 1;
            if (j < pinValues.length) {

                String firstCharacter = Character.toString(pinValues[i]);

                String secondCharacter = Character.toString(pinValues[j]);

                if (Integer.parseInt(firstCharacter) + 1 != Integer.parseInt(secondCharacter))
                    return false;
            }
        }

        return true;
    }

    /**
     * Mirror of isPINIncremental with a -1 step: 4321 passes, while 4320 fails at 1→0.
     */
    private boolean isPINDecremental(char[] pinValues) {
        for (int i = 0; i < pinValues.length; i++) {
            int j = i + 1;
            if (j < pinValues.length) {

                String firstCharacter = Character.toString(pinValues[i]);

                String secondCharacter = Character.toString(pinValues[j]);

                if (Integer.parseInt(firstCharacter) - 1 != Integer.parseInt(secondCharacter))
                    return false;
            }
        }

        return true;
    }

    /**
     * Needs at least four characters; only the first four are compared.
     */
    private boolean isAllPINValuesSame(char[] pinValues) {
        if (pinValues[0] == pinValues[1] && pinValues[0] == pinValues[2] && pinValues[0] == pinValues[3])
            return true;
        else
            return false;
    }

    /**
     * Copies the PIN's characters into a new array of the same length.
     */
    private char[] splitPINToIndividualValues(String pin) {
        char[] pinChars = new char[pin.length()];
        pin.getChars(0, pin.length(), pinChars, 0);

        return pinChars;
    }

    /**
     * Moves to the second pass. The first entry is kept in initialPin and the current entry is
     * cleared, and confirmPasscodeCode is set so the next four digits go to checkPasscodeEntries.
     */
    private void confirmPasscode() {

        allPinImageFill(0);

        passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_confirm_pin));

        passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());

        keycount = 0;
        confirmPasscodeCode = 1;

        initialPin = currentPin;
        currentPin = "";
    }

    /**
     * Reads the stored PIN and runs it through EncryptionManager.decrypt, passing the stored
     * ENCRYPTED_WITH_DEF_KEY setting along. The empty default applies when no PIN has been stored.
     */
    private String getPasscodeValues() {

        String passcode = AppLockUtil.getString("PIN", "");

        try {
            passcode = EncryptionManager.decrypt(this, "SecureAppLockPIN145", passcode, AppLockUtil.getBoolean("ENCRYPTED_WITH_DEF_KEY", false));
        } catch (KeyStoreKeyCorruptedException e) {
            Log.e("PasscodeLockActivity", "KeyStoreKeyCorruptedException");
        } catch (KeyMismatchOrTextNotEncrypted keyMismatchOrTextNotEncrypted) {
            Log.e("PasscodeLockActivity", "KeyMismatchOrTextNotEncrypted");
        } catch (DefaultKeyIsNullException e) {
            Log.e("PasscodeLockActivity", "DefaultKeyIsNullException");
        }

        return passcode;
    }

    /**
     * Encrypts the PIN under the same alias that getPasscodeValues decrypts with, stores it under
     * PIN and then marks the AES migration as done.
     */
    private void savePasscode(String passcodeValues) {

        try {
            passcodeValues = EncryptionManager.encrypt(this, "SecureAppLockPIN145", passcodeValues);

        } catch (KeyStoreKeyCorruptedException e) {
            Log.e("PasscodeLockActivity", "KeyStoreKeyCorruptedException");
        } catch (DefaultKeyIsNullException e) {
            Log.e("PasscodeLockActivity", "DefaultKeyIsNullException");
        }
        AppLockUtil.put("PIN", passcodeValues);
        EncryptionManager.setAESMigrationTrue(getApplicationContext());
    }

    /**
     * Appends the digit as text; for example, "12" plus 0 becomes "120".
     */
    private void addPasscodeEntry(int passcodeNumbers) {
        currentPin += passcodeNumbers;
    }

    /**
     * On a match it saves the PIN, sets PASSCODE_STATUS to 1 and finishes. A change reports
     * passcodeChange with result 402, mode 155 calls passcodeOnboardOn and shows a toast, and
     * other setting modes call passcodeOn with result 201. On a mismatch it shakes, clears both
     * passes and returns to the first prompt after 1300 ms.
     */
    private void checkPasscodeEntries(String initialPin, String codeEntered) {

        if (initialPin.equalsIgnoreCase(codeEntered)) {

            savePasscode(initialPin);
            AppLockUtil.put("PASSCODE_STATUS", 1);

            if (changePasscode == 1) {
                ActionListener.listener.passcodeChange();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("PASSCODE_STATUS", 1);
                setResult(402, resultIntent);
                finish();
            } else {
                // A first-time PIN also sets INITIAL_SET, resets the unlocked flag and sets
                // WHICH_LOCK_STATUS to 0.
                AppLockUtil.put("INITIAL_SET", 1);
                RegisteredActvityCallback.resetAppUnlockedFlag();
                AppLockUtil.put("WHICH_LOCK_STATUS", 0);

                if (intentFrom == 155) {
                    ActionListener.listener.passcodeOnboardOn();
                    Toast.makeText(PasscodeLockActivity.this, getResources().getString(R.string.generalsettings_applock_pin_set_success_message), Toast.LENGTH_LONG).show();
                } else {
                    ActionListener.listener.passcodeOn();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("PASSCODE_STATUS", 1);
                    setResult(201, resultIntent);
                }
                finish();
            }
        } else {
            allPinImageFill(1);

            LinearLayout horizontalLayout = findViewById(R.id.codeLayout);
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_right_left);
            horizontalLayout.setAnimation(shake);

            passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_confirm_pin_error_message));
            passcodeMessageText.setTextColor(themeManager.getErrorLabelColor());

            lockKeys = true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    allPinImageFill(0);
                    passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_pin));
                    passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());
                    lockKeys = false;
                }
            }, 1300);
            keycount = 0;
            currentPin = "";
            // Resetting to 0 makes the next four digits a fresh first entry, not another
            // confirmation attempt.
            confirmPasscodeCode = 0;
        }
    }

    /**
     * Drops the weak PIN and returns to the first entry prompt with keys unlocked.
     */
    private void startChooseNewPIN() {
        allPinImageFill(0);

        passcodeMessageText.setText(getResources().getString(R.string.generalsettings_applock_enter_pin));

        passcodeMessageText.setTextColor(themeManager.getDefaultLabelColor());

        lockKeys = false;
        keycount = 0;
        currentPin = "";
        confirmPasscodeCode = 0;
    }

    /**
     * Outside unlock mode 149, leaving the screen counts as backing out, and onBackPressed reports
     * and finishes. Outside the change flow, flag 1 makes that report mark the lock screen as
     * excluded.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (intentFrom != 149) {
            if (changePasscode != 1) {
                flag = 1;
            }
            // onBackPressed sets intentFrom to 149, so a later pause takes the other branch and
            // does not back out a second time.
            onBackPressed();
        }
    }

    /**
     * In unlock mode, back finishes only when lock task mode is not running, and records
     * BACK_PRESSED; otherwise it is ignored. In other modes it returns RESULT_OK with
     * FORGOTPASSCODE_STATUS_MESSAGE 0 and tells RegisteredActvityCallback which case applies.
     */
    @Override
    public void onBackPressed() {
        if (intentFrom == 149) {
            if (!AppLockUtil.isLockTaskModeRunning(this)) {
                AppLockUtil.put("BACK_PRESSED", 1);
                finish();
            }
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("FORGOTPASSCODE_STATUS_MESSAGE", 0);
            setResult(RESULT_OK, returnIntent);
            if (flag == 1)
                RegisteredActvityCallback.setLockScreenExcludedStatus();
            else
                RegisteredActvityCallback.resetBackgroundFlagChange();
            intentFrom = 149;
            super.onBackPressed();

        }
    }

    /**
     * Updates only the dot numbered by keycount, from 1 to 4; any other count leaves the dots
     * unchanged. A dot value of 1 fills the dot and 0 empties it.
     */
    private void pinImageFill(int dot) {
        ImageView image = null;
        switch (keycount) {
            case 1:
                image = findViewById(R.id.code1);
                break;
            case 2:
                image = findViewById(R.id.code2);
                break;
            case 3:
                image = findViewById(R.id.code3);
                break;
            case 4:
                image = findViewById(R.id.code4);
                break;
        }
        if (image != null) {
            if (dot == 1) {
                image.setImageResource(R.drawable.circle_filled);
                image.setColorFilter(themeManager.getDefaultLabelColor());
            } else if (dot == 0) {
                image.setImageResource(R.drawable.circled_unfilled);
                image.setColorFilter(themeManager.getDefaultLabelColor());
            }
            setFadeInAnimation(image);
        }

    }

    /**
     * A dot value of 1 paints all four dots as red error circles; 0 resets them to empty.
     */
    private void allPinImageFill(int dot) {

        Integer[] pinId = {R.id.code1, R.id.code2, R.id.code3, R.id.code4};

        for (int i = 0; i < 4; i++) {
            ImageView image;
            image = findViewById(pinId[i]);

            if (dot == 1) {
                image.setImageResource(R.drawable.redcircle);
                image.setColorFilter(themeManager.getErrorLabelColor());
            } else if (dot == 0) {
                image.setImageResource(R.drawable.circled_unfilled);
                image.setColorFilter(themeManager.getDefaultLabelColor());
            }
            setFadeInAnimation(image);
        }
    }

    /**
     * Starts the platform fade-in on the given view each time it is updated.
     */
    private void setFadeInAnimation(View view) {
        Animation FadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        view.startAnimation(FadeIn);
    }

    /**
     * clickListener reads the tag back as an int.
     */
    private void setTagToView(int id, int tag) {

        LinearLayout keyLayout = findViewById(id);
        keyLayout.setTag(tag);
        keyLayout.setOnClickListener(clickListener);
    }

    /**
     * ForgotPasscodeDialog calls this. Status 1 reports forgotPin and finishes with
     * FORGOTPASSCODE_STATUS_MESSAGE 1; any other value leaves the screen open.
     */
    @Override
    public void forgotpasscodeStatusMessage(int status) {

        if (status == 1) {
            ActionListener.listener.forgotPin(1);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("FORGOTPASSCODE_STATUS_MESSAGE", 1);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * Called from the OK button of the lockout dialog. It clears the stored lockout so that
     * onDestroy does not also report forgotPin.
     */
    public void maxPasscodeAttemptsStatus(int status) {
        if (status == 1) {
            AppLockUtil.put("ATTEMPTS_LIMIT_REACHED", false);
            ActionListener.listener.maxAttemptsReached(1);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("FORGOTPASSCODE_STATUS_MESSAGE", 1);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * Reports a lockout that is still flagged, for example when the screen is destroyed before OK
     * is pressed in the max-attempts dialog.
     */
    @Override
    protected void onDestroy() {
        if (AppLockUtil.getBoolean("ATTEMPTS_LIMIT_REACHED", false))
            ActionListener.listener.forgotPin(1);
        super.onDestroy();
    }

    /**
     * Biometric unlock path. It does the same bookkeeping as a correct PIN in mode 149 and then
     * fades the screen out.
     */
    public void authenticationSuccessStatus(int status) {

        ActionListener.listener.successAttempt(AppLockUtil.getInt("ATTEMPTS"));

        AppLockUtil.put("ATTEMPTS", 0);

        RegisteredActvityCallback.setAppUnlockedStatus();

        AppLockUtil.put("TIME_STATS", -1L);

        finish();
        // With 0 as the enter animation and fade_out as the exit animation, the closing screen
        // fades away.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /**
     * The prompt starts here, when focus is gained after onResume has set the flag. It is shown
     * again on each focus gain until an outcome clears the flag; without a pending biometric
     * unlock, the overlay is faded instead.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (shouldShowBiometricUnlock) {
                showFingerPrintDialog(defaultCipher, defaultKey);
            } else {
                hideOverlay();
            }
        }
    }

    /**
     * Alpha is restored to 1 because hideOverlay leaves it at 0.
     */
    public void showOverlay() {
        overlayView.setAlpha(1f);
        overlayView.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the overlay over 300 ms and only then sets it GONE, so it stops intercepting taps once
     * it is invisible.
     */
    public void hideOverlay() {
        overlayView.animate().alpha(0f).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                overlayView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }
}
