/*
 * Settings screen for the app lock. It reads the stored passcode, biometric, lock-delay and
 * hide-from-recents preferences through AppLockUtil. It then draws either the passcode-set layout
 * (displayOnFingerprintONStatus) or the off layout (displayDefault). Turning the passcode on,
 * turning it off and changing it each start PasscodeLockActivity with a request code (101, 102,
 * 401), and the same number is sent as the INTENT_STARTED_FROM extra. onActivityResult applies the
 * returned outcome to preferences, to ActionListener.listener callbacks and to the visible rows.
 * The enableChangePasscodeClick flag and the fingerprint checkbox are brought back in line with
 * stored values whenever the layout is redrawn, and the checkbox again in onPause.
 */
package com.zoho.applock;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricManager;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.ArrayList;

/**
 * Implements the LockInformationDialog callback so the delay index picked in that dialog comes
 * back through passlockInformation.
 */
public class PasscodeSettingsActivity extends AppCompatActivity implements LockInformationDialog.LockInformationDialogMessage {
	/**
	 * Lock-delay labels indexed by the stored WHICH_LOCK_STATUS value: 0 immediately, 1 after one
	 * minute, 2 after five minutes, 3 after ten minutes. Filled in onCreate and read with
	 * items.get, so stored indexes must lie in 0 to 3.
	 */
	ArrayList<String> items =new ArrayList<>();
	/**
	 * Last delay index received from the dialog; written only in passlockInformation.
	 */
	int whichLockstatus=0;
	/**
	 * Optional theme font; while null, setTypeface leaves each text view on its layout font.
	 */
	Typeface typeface=null;
	/**
	 * Gate for the change-passcode row: 1 while a passcode is set (displayOnFingerprintONStatus),
	 * 0 after it is turned off (displayDefault). Clicks are ignored at 0.
	 */
	private int enableChangePasscodeClick=0;
	/**
	 * Anchor view that showSnackbar attaches its snackbars to.
	 */
	private  View rootView;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ThemeManager themeManager = ThemeManager.getInstance();
		// The theme is applied before super.onCreate and setContentView so the inflated layout and
		// action bar use its attributes.
		setTheme(themeManager.getThemeId());
		typeface = themeManager.getTextTypeFace();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passcode_settings_activity);
		rootView = findViewById(R.id.rootView);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Insertion order defines the stored index; for example WHICH_LOCK_STATUS 2 shows the
		// after-more-minutes text formatted with 5.
		items.add(getResources().getString(R.string.generalsettings_applock_requirepasscode_immediately));
		items.add(getResources().getString(R.string.generalsettings_applock_requirepasscode_afteroneMinute,"1"));
		items.add(getResources().getString(R.string.generalsettings_applock_requirepasscode_afterMoreMinutes,"5"));
		items.add(getResources().getString(R.string.generalsettings_applock_requirepasscode_afterMoreMinutes,"10"));

		ActionBar actionBar = getSupportActionBar();
		Drawable drawable = getResources().getDrawable(R.drawable.ic_back_arrow_24dp);
		// SRC_ATOP tints the back arrow to the theme's navigation icon color while keeping its
		// shape.
		drawable.setColorFilter(themeManager.getActionBarNavigationIconColor(), PorterDuff.Mode.SRC_ATOP);
		actionBar.setHomeAsUpIndicator(drawable);
		actionBar.setDisplayHomeAsUpEnabled(true);
		toolbar.setTitleTextColor(themeManager.getActionBarTitleColor());
		actionBar.setTitle(getResources().getString(R.string.generalsettings_applock_title));

		int primaryColor = themeManager.getPrimaryColor();
		int secondaryColor = themeManager.getSecondaryColor();

		actionBar.setBackgroundDrawable(new ColorDrawable(primaryColor));
		getWindow().setStatusBarColor(secondaryColor);

		ScrollView scrollView = findViewById(R.id.settingsScrollview);
		scrollView.setBackgroundColor(themeManager.getSettingsBackground());

		LinearLayout contentCardView = findViewById(R.id.content_card);

		// Rounded-card mode swaps in the curved background and insets the card by 10dp on the
		// left, right and bottom and 16dp at the top. It also tints the card with the cell color
		// and drops elevation. The divider views are hidden separately by checkSettingType.
		if(AppLock.settingType == SettingsViewType.RoundedCard){
			contentCardView.setBackground(getResources().getDrawable(R.drawable.bg_curved));
			FrameLayout.LayoutParams currentParams = (FrameLayout.LayoutParams) contentCardView.getLayoutParams();
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			currentParams.bottomMargin= AppLockUtil.dpToPx(displayMetrics,10);
			currentParams.leftMargin= AppLockUtil.dpToPx(displayMetrics,10);
			currentParams.topMargin= AppLockUtil.dpToPx(displayMetrics,16);
			currentParams.rightMargin= AppLockUtil.dpToPx(displayMetrics,10);
			contentCardView.setLayoutParams(currentParams);
			contentCardView.getBackground().setColorFilter(themeManager.getSettingsCellBackground(), PorterDuff.Mode.SRC_ATOP);
			contentCardView.setElevation(0);
		}

		TextView warningMessage=findViewById(R.id.warningMessage);
		// The warning shows the maximum unlock attempts from ActionListener.getMaxAttempts, passed
		// as a string argument.
		warningMessage.setText(getResources().getString(R.string.generalsettings_applock_max_attempts_message, Integer.toString(ActionListener.getMaxAttempts())));
		setTypeface(warningMessage);
		warningMessage.setTextColor(themeManager.getHintColor());

		TextView unlockUsingFingerPrint=findViewById(R.id.unlockUsingFPMessage);
		unlockUsingFingerPrint.setText(getResources().getString(R.string.generalsettings_applock_biometric_label_unlockText));
		unlockUsingFingerPrint.setTextColor(themeManager.getHintColor());
		setTypeface(unlockUsingFingerPrint);

		final TextView applockOn=findViewById(R.id.turnOnPasscode);
		final TextView changePasscode=findViewById(R.id.changePasscode);

		TextView fingerPrintUnlockText=findViewById(R.id.fingerPrintUnlockText);
		TextView lockInformationText=findViewById(R.id.lockInformationText);
		TextView lockInformationMessage=findViewById(R.id.lockInformationMessage);

		applockOn.setText(getResources().getString(R.string.generalsettings_applock_enable_button));
		setTypeface(applockOn);
		applockOn.setTextColor(themeManager.getTextColor());

		changePasscode.setText(getResources().getString(R.string.generalsettings_applock_changePin_button));
		setTypeface(changePasscode);
		// Change-passcode starts in the hint color to match its disabled state until
		// displayOnFingerprintONStatus recolors it.
		changePasscode.setTextColor(themeManager.getHintColor());

		fingerPrintUnlockText.setText(getResources().getString(R.string.generalsettings_applock_biometric_unlock_button));
		setTypeface(fingerPrintUnlockText);
		fingerPrintUnlockText.setTextColor(themeManager.getTextColor());

		lockInformationText.setText(getResources().getString(R.string.generalsettings_applock_lock_information));
		setTypeface(lockInformationText);
		lockInformationText.setTextColor(themeManager.getTextColor());

		// Defaults to the immediate label; displayOnFingerprintONStatus replaces it with the
		// stored choice when one exists.
		lockInformationMessage.setText(getResources().getString(R.string.generalsettings_applock_requirepasscode_immediately));
		setTypeface(lockInformationMessage);
		lockInformationMessage.setTextColor(themeManager.getHintColor());

		// PASSCODE_STATUS 1 means a passcode is set. Otherwise the screen keeps its inflated off
		// state, since displayDefault is not called here.
		if(AppLockUtil.getInt("PASSCODE_STATUS",-1)==1)
		{
			displayOnFingerprintONStatus();
		}

		LinearLayout lockInformationLayout=findViewById(R.id.lockInformation);
		lockInformationLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A missing WHICH_LOCK_STATUS (-1) opens the dialog with index 0, the immediate
				// option, selected.
				int value = AppLockUtil.getInt("WHICH_LOCK_STATUS",-1);
				LockInformationDialog.createInstance(value == -1 ? 0: value).show(getSupportFragmentManager(), "LockInformationDialog");
			}
		});

		LinearLayout applockOnLayout=findViewById(R.id.trunOnPasscodeLayout);
		applockOnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The same row turns the lock off when a passcode is set (request 102) and on
				// otherwise (request 101).
				if(AppLockUtil.getInt("PASSCODE_STATUS",-1)==1){
					Intent applock = new Intent(PasscodeSettingsActivity.this, PasscodeLockActivity.class);
					applock.putExtra("INTENT_STARTED_FROM", 102);
					startActivityForResult(applock,102);
				}else
				{
					Intent applock = new Intent(PasscodeSettingsActivity.this, PasscodeLockActivity.class);
					applock.putExtra("INTENT_STARTED_FROM", 101);
					startActivityForResult(applock,101);

				}
			}
		});

		LinearLayout changePasscodeLayout=findViewById(R.id.changePasscodeLayout);
		changePasscodeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Ignored until a passcode is set. The result of request 401 either shows the
				// change-success toast or finishes the screen on a forgotten passcode.
				if(enableChangePasscodeClick==1){
					Intent applock = new Intent(PasscodeSettingsActivity.this, PasscodeLockActivity.class);
					applock.putExtra("INTENT_STARTED_FROM", 401);
					startActivityForResult(applock,401);
				}
			}
		});

		final CheckBox fingerPrintCheckBox=findViewById(R.id.fingerprintcheckBox);
		fingerPrintCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click on the box has already toggled it, so its new state is passed straight
				// through.
				enableDisableBiometric(fingerPrintCheckBox.isChecked());
			}
		});
		LinearLayout fingerPrintLayout=findViewById(R.id.fingerprintsettingView);
		fingerPrintLayout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Row clicks toggle the box by hand first, so the row, the container and the box
				// itself all pass the post-toggle state to enableDisableBiometric.
				fingerPrintCheckBox.toggle();
				enableDisableBiometric(fingerPrintCheckBox.isChecked());
			}
		});
		RelativeLayout fingerPrintContainerLayout=findViewById(R.id.fingerprint_checkbox_container);
		fingerPrintContainerLayout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				fingerPrintCheckBox.toggle();
				enableDisableBiometric(fingerPrintCheckBox.isChecked());
			}
		});

		// Runs after displayOnFingerprintONStatus, which can make the dividers visible again; in
		// rounded-card mode this hides them once more.
		checkSettingType();
		CheckBox hideRecentsCheckBox = findViewById(R.id.hideRecentsCheckBox);
		// The listener is attached before the stored value is applied below, so restoring the
		// state can fire it and write that value back.
		hideRecentsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
				AppLockUtil.put("HIDE_FROM_RECENTS", checked);
			}
		});
		// With no stored value the option defaults to off below Android O and on from O onward.
		hideRecentsCheckBox.setChecked(AppLockUtil.getBoolean("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? false :true));
		findViewById(R.id.hideFromRecentsLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Below O the change needs a restart, so the restart dialog flips and saves the
				// box. From O the box is flipped directly and its change listener saves the new
				// value.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					showRestartDialog(hideRecentsCheckBox.isChecked(), hideRecentsCheckBox);
				} else {
					final boolean isChecked = hideRecentsCheckBox.isChecked();
					hideRecentsCheckBox.setChecked(!isChecked);
				}
			}
		});

		TextView hideRecentsLabel = findViewById(R.id.hideRecentsLabel);
		hideRecentsLabel.setTextColor(themeManager.getTextColor());
		TextView hideRecentsMessage = findViewById(R.id.hideRecentsWarningMessage);
		hideRecentsMessage.setTextColor(themeManager.getHintColor());

		hideRecentsLabel.setText(getString(R.string.generalsettings_hide_title));
		hideRecentsMessage.setText(getString(R.string.generalsettings_hide_warning));

		// The warning is made visible only below O; on newer releases it keeps the visibility set
		// by the layout.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			findViewById(R.id.hideRecentsWarningMessage).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Acts on two biometric states only. With none enrolled it opens security settings under
	 * request 301, and the box is unchecked on return. With success it asks for consent before
	 * enabling, or stores FINGERPRINT_ENABLED 0 and calls fingerprintOff. Any other status leaves
	 * the box toggled until onPause resyncs it.
	 */
	private void enableDisableBiometric(boolean isChecked) {
		if (BiometricUtils.Companion.getBiometricStatus(PasscodeSettingsActivity.this) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
			try
			{
				Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
				startActivityForResult(intent, 301);
			}
			catch (Exception e)
			{
				// If security settings cannot be opened, a snackbar offers general settings under
				// the same request 301. When the snackbar is dismissed the box is unchecked,
				// because nothing was enabled.
				showSnackbar(
						getResources().getString(R.string.generalsettings_applock_biometric_enable_message),
						getResources().getString(R.string.generalsettings_applock_enable), new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(Settings.ACTION_SETTINGS);
						startActivityForResult(intent, 301);
					}
				}, new Snackbar.Callback() {
					@Override
					public void onDismissed(Snackbar snackbar, int event) {
						super.onDismissed(snackbar, event);
						CheckBox fingerPrintCheckBox = findViewById(R.id.fingerprintcheckBox);
						fingerPrintCheckBox.setClickable(true);
						fingerPrintCheckBox.setChecked(false);
					}
				});
			}
		} else if (BiometricUtils.Companion.getBiometricStatus(PasscodeSettingsActivity.this) == BiometricManager.BIOMETRIC_SUCCESS) {
			if (isChecked) {
				showFingerprintAlertDialog();
			} else {
				AppLockUtil.put("FINGERPRINT_ENABLED", 0);
				ActionListener.listener.fingerprintOff();
			}
		}
	}

	/**
	 * Shows a long snackbar on rootView with an action and a dismissal callback. The theme font is
	 * applied to the message only when the snackbar view's first child is a SnackbarContentLayout.
	 */
	private void showSnackbar(final String msg, final String actionName, View.OnClickListener actionListener, final Snackbar.Callback callback) {
		Snackbar snackbar = Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG).setAction(actionName, actionListener)
				.setActionTextColor(ThemeManager.getInstance().getDefaultLabelColor()).addCallback(callback);
		if (snackbar.getView() instanceof ViewGroup && ((ViewGroup) snackbar.getView()).getChildAt(0) != null && ((ViewGroup) snackbar.getView()).getChildAt(0) instanceof SnackbarContentLayout) {
			setTypeface(((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView());
		}
		snackbar.show();
	}

	/**
	 * Consent dialog shown before biometric unlock is switched on. It ignores back and outside
	 * touches, so the user must choose one of its two buttons.
	 */
	private void showFingerprintAlertDialog(){
		final DialogInterface.OnClickListener onFingerPrintClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				// Yes stores FINGERPRINT_ENABLED 1 and notifies the listener; the box is already
				// checked from the click.
				AppLockUtil.put("FINGERPRINT_ENABLED", 1);
				ActionListener.listener.fingerprintOn();
				dialog.dismiss();
			}
		};
		final DialogInterface.OnClickListener onFingerPrintNoClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				// No reverts the box, which the click had already checked; nothing is stored.
				CheckBox fingerPrintCheckBox = findViewById(R.id.fingerprintcheckBox);
				fingerPrintCheckBox.setChecked(false);
				dialog.dismiss();
			}
		};
		final AlertDialog fingerPrintAlertDialog = new AlertDialog.Builder(this).setCancelable(false).create();
		fingerPrintAlertDialog.setTitle(getResources().getString(R.string.generalsettings_applock_notification_title_alert));
		fingerPrintAlertDialog.setMessage(getResources().getString(R.string.applock_biometric_consent_message));
		fingerPrintAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.applock_fingerprint_consent_yes), onFingerPrintClickListener);
		fingerPrintAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.applock_fingerprint_consent_no), onFingerPrintNoClickListener);
		fingerPrintAlertDialog.setCancelable(false);
		fingerPrintAlertDialog.setCanceledOnTouchOutside(false);
		// Button colors are set in onShow because AlertDialog creates its buttons only when shown,
		// and getButton returns null before then.
		fingerPrintAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				fingerPrintAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());
				fingerPrintAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());
			}
		});
		fingerPrintAlertDialog.show();
	}


	/**
	 * Applies the theme font when one was supplied; with a null typeface the view keeps its
	 * current font.
	 */
	private void setTypeface(TextView textView)
	{
		if(typeface!=null)
		{
			textView.setTypeface(typeface);
		}
	}

	/**
	 * Switches to the passcode-set layout. The turn-off button shows only if ActionListener allows
	 * disabling, and the change-passcode row is enabled. The biometric row shows only when the
	 * status is in the hardware-exists set, and the lock-delay and hide-from-recents rows are
	 * shown. This re-shows dividers, so callers follow it with checkSettingType.
	 */
	public void displayOnFingerprintONStatus()
	{
		TextView applockOn=findViewById(R.id.turnOnPasscode);
		// If canUserDisableAppLock set true, show the applock off button
		// Else hide the applock off button
		boolean canUserDisableAppLock = ActionListener.getCanUserDisableAppLock();
		if(canUserDisableAppLock) {
			applockOn.setVisibility(View.VISIBLE);
			applockOn.setText(getResources().getString(R.string.generalsettings_applock_disable_button));
			setTypeface(applockOn);
			applockOn.setTextColor(ThemeManager.getInstance().getTextColor());
		} else {
			applockOn.setVisibility(View.GONE);
		}
		enableChangePasscodeClick = 1;
		TextView changePasscode = findViewById(R.id.changePasscode);
		changePasscode.setTextColor(ThemeManager.getInstance().getTextColor());
		View fingerPrintaboveView = findViewById(R.id.fingerprintaboveView);
		View fingerPrintbelowView = findViewById(R.id.fingerprintbelowView);
		View lockInformationbelowView = findViewById(R.id.lockinformatioBelowView);
		LinearLayout fingerPrintSettingView = findViewById(R.id.fingerprintsettingView);
		LinearLayout lockInformationLayout = findViewById(R.id.lockInformation);

		TextView fingerPrintUnlockText=findViewById(R.id.fingerPrintUnlockText);
		TextView lockInformationText=findViewById(R.id.lockInformationText);

		fingerPrintUnlockText.setTextColor(ThemeManager.getInstance().getTextColor());
		lockInformationText.setTextColor(ThemeManager.getInstance().getTextColor());
		// Show the biometric option only when the biometric status is one of the hardware-exists values
		if (!BiometricUtils.Companion.getHardwareExistsValues().contains(BiometricUtils.Companion.getBiometricStatus(PasscodeSettingsActivity.this))) {
			// Without biometric hardware the row and its lower divider are hidden, but the upper
			// divider stays visible.
			fingerPrintaboveView.setVisibility(View.VISIBLE);
			fingerPrintbelowView.setVisibility(View.GONE);
			fingerPrintSettingView.setVisibility(View.GONE);
		} else {
			fingerPrintaboveView.setVisibility(View.VISIBLE);
			fingerPrintbelowView.setVisibility(View.VISIBLE);
			fingerPrintSettingView.setVisibility(View.VISIBLE);
			final CheckBox fingerPrintCheckBox=findViewById(R.id.fingerprintcheckBox);
			fingerPrintCheckBox.setClickable(true);
		}
		lockInformationbelowView.setVisibility(View.VISIBLE);
		lockInformationLayout.setVisibility(View.VISIBLE);
		// AppLockUtil.disableHideFromRecents hides the hide-from-recents row and its divider
		// together.
		findViewById(R.id.hideFromRecentsLayout).setVisibility(AppLockUtil.disableHideFromRecents? View.GONE : View.VISIBLE);
		findViewById(R.id.hideFromRecentsBelow).setVisibility(!AppLockUtil.disableHideFromRecents? View.VISIBLE : View.GONE);

		// The box is checked only when biometrics are usable now and FINGERPRINT_ENABLED is 1. For
		// example, if it was enabled earlier but no fingerprint is enrolled now, the box shows
		// unchecked while the stored value stays 1.
		if (BiometricUtils.Companion.getBiometricStatus(PasscodeSettingsActivity.this) == BiometricManager.BIOMETRIC_SUCCESS) {
			final CheckBox fingerPrintCheckBox = findViewById(R.id.fingerprintcheckBox);
			fingerPrintCheckBox.setClickable(true);
			if (AppLockUtil.getInt("FINGERPRINT_ENABLED", -1) == 1) {
				fingerPrintCheckBox.setChecked(true);
			} else {
				fingerPrintCheckBox.setChecked(false);
			}
		} else {
			final CheckBox fingerPrintCheckBox = findViewById(R.id.fingerprintcheckBox);
			fingerPrintCheckBox.setChecked(false);
		}
		TextView lockInformationMessage=findViewById(R.id.lockInformationMessage);
		// -1 means no delay was chosen, so the immediate label set in onCreate stays. Other values
		// index items and must be 0 to 3.
		int value=AppLockUtil.getInt("WHICH_LOCK_STATUS",-1);
		if(value!=-1)
		{
			lockInformationMessage.setText(items.get(value));
			setTypeface(lockInformationMessage);
			lockInformationMessage.setTextColor(ThemeManager.getInstance().getHintColor());

		}
	}

	/**
	 * In rounded-card mode, hides the five divider views, since the card background separates the
	 * rows. The display methods can show them again, which is why this is called repeatedly.
	 */
	private void checkSettingType(){
		if(AppLock.settingType==SettingsViewType.RoundedCard){
			findViewById(R.id.lockinformatioBelowView).setVisibility(View.GONE);
			findViewById(R.id.fingerprintbelowView).setVisibility(View.GONE);
			findViewById(R.id.fingerprintaboveView).setVisibility(View.GONE);
			findViewById(R.id.applockOnBelowView).setVisibility(View.GONE);
			findViewById(R.id.hideFromRecentsBelow).setVisibility(View.GONE);
		}
	}

	@Override protected void onResume()
	{
		super.onResume();
		// FLAG_SECURE blocks screenshots and screen recording of this window. It is added on each
		// resume while capture is disallowed and is never cleared here.
		if(!ActionListener.getIsScreenCaptureAllowed())
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Turn-on counts only with result 201 and PASSCODE_STATUS 1. TIME_STATS is then reset to
		// -1 and hide-from-recents returns to its platform default (true from O). The listener's
		// fingerprintOn is called and the passcode-set layout is drawn.
		if (requestCode == 101 && resultCode == 201)
		{
			int passcodeStatus = data.getIntExtra("PASSCODE_STATUS",-1);
			if(passcodeStatus==1){
				AppLockUtil.put("TIME_STATS", -1L);
				Toast.makeText(this, getResources().getString(R.string.generalsettings_applock_pin_set_success_message), Toast.LENGTH_LONG).show();
				AppLockUtil.put("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
				ActionListener.listener.fingerprintOn();
				displayOnFingerprintONStatus();
			}
		}
		else if(requestCode == 301 ){
			// A return from system settings always unchecks the box; the user must tap again so
			// enableDisableBiometric rechecks enrollment.
			CheckBox fingerPrintCheckBox=findViewById(R.id.fingerprintcheckBox);
			fingerPrintCheckBox.setClickable(true);
			fingerPrintCheckBox.setChecked(false);

		}else if(requestCode == 102){
			// A forgotten passcode during turn-off closes this screen instead of changing any
			// setting.
			if(data.getIntExtra("FORGOTPASSCODE_STATUS_MESSAGE",-1)==1)
			{
				doOnForgotPassocode();
			}
			else{

				int passcodeStatus = data.getIntExtra("PASSCODE_STATUS",-1);
				// PASSCODE_STATUS 0 means the lock was turned off. The delay, biometric and
				// hide-from-recents settings return to defaults before the off layout is drawn.
				if(passcodeStatus==0)
				{
					ActionListener.listener.passcodeOff();
					AppLockUtil.put("WHICH_LOCK_STATUS",0);
					AppLockUtil.put("FINGERPRINT_ENABLED", 0);
					Toast.makeText(this, getResources().getString(R.string.generalsettings_applock_turned_off_message), Toast.LENGTH_LONG).show();
					AppLockUtil.put("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
					displayDefault();
				}
			}
		}
		else if(requestCode == 401)
		{
			// Same forgotten-passcode handling for the change flow; otherwise PASSCODE_STATUS 1
			// confirms the new passcode with a toast.
			if(data.getIntExtra("FORGOTPASSCODE_STATUS_MESSAGE",-1)==1)
				doOnForgotPassocode();
			else
			{
				int passcodeStatus = data.getIntExtra("PASSCODE_STATUS",-1);
				if (passcodeStatus == 1)
					Toast.makeText(this, getResources().getString(R.string.generalsettings_applock_pin_changes_success_message), Toast.LENGTH_LONG).show();
			}
		}
		else if(requestCode==149)
		{   if(data.getIntExtra("FORGOTPASSCODE_STATUS_MESSAGE",-1)==1)
		{
			// A forgotten-passcode flag on request 149 also closes the screen.
			doOnForgotPassocode();
		}

		}
		// Runs after every result because displayOnFingerprintONStatus can re-show dividers that
		// rounded-card mode keeps hidden.
		checkSettingType();
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reverses the passcode-set layout. It restores the turn-on label, disables and greys
	 * change-passcode, and hides the biometric, lock-delay and hide-from-recents rows with their
	 * dividers. It then resyncs the hide checkbox to the stored value, and its listener writes
	 * that value back if the box changes.
	 */
	public void displayDefault()
	{   TextView applockOn=findViewById(R.id.turnOnPasscode);
		applockOn.setText(getString(R.string.generalsettings_applock_enable_button));
		setTypeface(applockOn);
		applockOn.setTextColor(ThemeManager.getInstance().getTextColor());
		enableChangePasscodeClick=0;
		TextView changePasscode=findViewById(R.id.changePasscode);
		changePasscode.setTextColor(ThemeManager.getInstance().getHintColor());
		View fingerPrintaboveView=findViewById(R.id.fingerprintaboveView);
		View fingerPrintbelowView=findViewById(R.id.fingerprintbelowView);
		View lockInformationbelowView=findViewById(R.id.lockinformatioBelowView);
		LinearLayout fingerPrintSettingView=findViewById(R.id.fingerprintsettingView);
		LinearLayout lockInformationLayout=findViewById(R.id.lockInformation);

		TextView fingerPrintUnlockText=findViewById(R.id.fingerPrintUnlockText);
		TextView lockInformationText=findViewById(R.id.lockInformationText);

		fingerPrintUnlockText.setTextColor(ThemeManager.getInstance().getHintColor());
		lockInformationText.setTextColor(ThemeManager.getInstance().getHintColor());

		fingerPrintaboveView.setVisibility(View.GONE);
		fingerPrintbelowView.setVisibility(View.GONE);
		fingerPrintSettingView.setVisibility(View.GONE);
		lockInformationbelowView.setVisibility(View.GONE);
		lockInformationLayout.setVisibility(View.GONE);
		findViewById(R.id.hideFromRecentsLayout).setVisibility(View.GONE);
		findViewById(R.id.hideFromRecentsBelow).setVisibility(View.GONE);
		CheckBox hideRecentsCheckBox = findViewById(R.id.hideRecentsCheckBox);
		hideRecentsCheckBox.setChecked(AppLockUtil.getBoolean("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O));
	}

	/**
	 * Any forgotten-passcode result simply closes this settings screen.
	 */
	public void doOnForgotPassocode(){
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// The toolbar's up arrow behaves like the back key.
		if (id == android.R.id.home)
		{
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	/**
	 * Receives the index picked in LockInformationDialog and passes it to durationStatus. It
	 * resets the background flag through RegisteredActvityCallback, stores the index as
	 * WHICH_LOCK_STATUS and relabels the row from items, so the index must be 0 to 3.
	 */
	@Override
	public void passlockInformation(int value) {

		ActionListener.listener.durationStatus(value);
		TextView lockInformationMessage=findViewById(R.id.lockInformationMessage);
		RegisteredActvityCallback.resetBackgroundFlagChange();
		whichLockstatus=value;
		AppLockUtil.put("WHICH_LOCK_STATUS",value);
		lockInformationMessage.setText(items.get(whichLockstatus));
		setTypeface(lockInformationMessage);
	}

	/**
	 * isChecked is the state before the flip, so both buttons store !isChecked; they differ only
	 * in whether relaunchApp runs. Since the dialog is not cancelable, nothing changes until a
	 * button is pressed.
	 */
	private void showRestartDialog(final boolean isChecked, final CheckBox checkBox) {
		final DialogInterface.OnClickListener onComplete = new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				checkBox.setChecked(!isChecked);
				AppLockUtil.put("HIDE_FROM_RECENTS", !isChecked);
				dialog.dismiss();
				relaunchApp();
			}
		};
		final DialogInterface.OnClickListener onLater = new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				checkBox.setChecked(!isChecked);
				AppLockUtil.put("HIDE_FROM_RECENTS", !isChecked);
				dialog.dismiss();

			}
		};
		final AlertDialog restartDialog = new AlertDialog.Builder(this).create();
		restartDialog.setMessage(getString(R.string.generalsettings_relaunch_message));
		restartDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.generalsettings_relaunch_now), onComplete);
		restartDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.generalsettings_relaunch_later), onLater);
		restartDialog.setCancelable(false);
		restartDialog.setCanceledOnTouchOutside(false);
		restartDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				restartDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());
				restartDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ThemeManager.getInstance().getAlertDialogButtonColor());
			}
		});
		restartDialog.show();
	}

	private void relaunchApp() {
		// Finishes every activity with this task's affinity, then starts the package's launch
		// activity with CLEAR_TOP and the IS_RESTART_TRIGGERED_BY_APPLOCK extra, giving the
		// relaunch the dialog offered.
		ActivityCompat.finishAffinity(this);
		final Intent intent = getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("IS_RESTART_TRIGGERED_BY_APPLOCK", true);
		startActivity(intent);
	}

	@Override protected void onPause()
	{
		// Before pausing, the biometric box is reset to FINGERPRINT_ENABLED, with a missing value
		// read as 0. This discards any toggle that was never stored, such as one left under an
		// unsupported biometric status.
		final CheckBox fingerPrintCheckBox=findViewById(R.id.fingerprintcheckBox);
		if (AppLockUtil.getInt("FINGERPRINT_ENABLED", 0) == 1) {
			fingerPrintCheckBox.setChecked(true);
		} else {
			fingerPrintCheckBox.setChecked(false);
		}
		super.onPause();
	}
}
