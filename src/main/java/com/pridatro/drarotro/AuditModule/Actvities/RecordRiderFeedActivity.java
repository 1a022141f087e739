/*
 * Records a rider audit: bag and T-shirt cleanliness and condition, shoe and hair ratings,
 * free-text remarks and a photo of the rider. onCreate styles and wires the views, switches the
 * bag, T-shirt and extra toggles off, and shows any photo file already stored under the rider id.
 * Tapping the image opens the camera screen, and the static updateCapturedImageView later shows
 * the cached bitmap. On submit, validateInputs checks the form, submitFeedback posts a signed JSON
 * request, and on success with an audit id uploadCapturedImage sends the photo, deletes the local
 * file and opens the rider feed screen. Choices are kept in string fields set by check listeners,
 * and the static photo fields are shared with the static updater.
 */
package com.pridatro.drarotro.AuditModule.Actvities;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.databinding.ActivityRecordRiderFeedBinding;
import app.device.UserSession;
import app.image.ImageCache;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;
import oc.AuditIdResponse;
import oc.SimpleResponse;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.CameraLauncherActivity;
import com.pridatro.drarotro.R;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordRiderFeedActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * Log tag passed to DebugLog and FileLogger throughout this activity and its callbacks.
	 */
	public static                        String        TAG = "RecordRiderFeedActivity";
	/**
	 * Built lazily by showProgress and set to null in onPause when it is not showing; one dialog
	 * covers both the feedback call and the photo upload.
	 */
	Dialog                               progressDialog;
	@SuppressLint("StaticFieldLeak")
	static                               ImageView     capturedImageView;
	/**
	 * True once a photo file has been loaded or a cached bitmap has been shown; validateInputs
	 * refuses to submit while it is false, and onBackPressed clears it.
	 */
	static                               boolean       hasRiderImage;
	/**
	 * Last bitmap taken from ImageCache by updateCapturedImageView; onBackPressed sets it back to
	 * null.
	 */
	public static                        Bitmap        capturedBitmap = null;
	EventBus                             eventBus                     = EventBus.getDefault();
	/**
	 * Each group is replaced in onCreate by three layout buttons in label order, and
	 * validateInputs scans a group for any checked button.
	 */
	RadioButton[]                        bagCleanlinessButtons          = new RadioButton[3];
	RadioButton[]                        tshirtCleanlinessButtons       = new RadioButton[3];
	RadioButton[]                        bagConditionButtons            = new RadioButton[3];
	RadioButton[]                        tshirtConditionButtons         = new RadioButton[3];
	String                               defaultOption                  = "-Select-";
	String[]                             yesNoOptionsWithDefault        = {defaultOption, "Yes", "No"};
	String[]                             yesNoOptions                   = {"Yes", "No"};
	/**
	 * Strings sent for switch states and compared case-insensitively in validateInputs.
	 */
	String                               yesValue                       = "Yes";
	String                               noValue                        = "No";
	/**
	 * Set only by validateShoesRating and validateHairRating, so they hold a rating only after
	 * validateInputs has run; submitFeedback sends them as they stand.
	 */
	String                               shoesRating                    = "";
	String                               hairRating                     = "";
	/**
	 * Set by onCheckedChanged when a button in the matching group is checked, and reset to empty
	 * when the section's switch is off; empty means nothing is chosen.
	 */
	String                               bagCleanlinessValue            = "";
	String                               bagConditionValue              = "";
	String                               tshirtCleanlinessValue         = "";
	String                               tshirtConditionValue           = "";
	/**
	 * Cleanliness groups map their three buttons to Clean, Average and Dirty; condition groups map
	 * theirs to Perfect, Some Tear and Lot Torn.
	 */
	String                               cleanLabel                     = "Clean";
	String                               averageLabel                   = "Average";
	String                               dirtyLabel                     = "Dirty";
	String                               perfectLabel                   = "Perfect";
	String                               someTearLabel                  = "Some Tear";
	String                               lotTornLabel                   = "Lot Torn";

	ActivityRecordRiderFeedBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The binding must be inflated and set as content before any helper below reads a view
		// from it.
		binding = ActivityRecordRiderFeedBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		try {
			capturedImageView = findViewById(R.id.capturedimage);
			setupToolbar();
			// Order matters: onCheckedChanged maps the first button of each array to Clean or
			// Perfect, the second to Average or Some Tear, the third to Dirty or Lot Torn.
			bagCleanlinessButtons = new RadioButton[]{binding.radioButton23, binding.radioButton11, binding.radioButton5};
			tshirtCleanlinessButtons = new RadioButton[]{binding.radioButton27, binding.radioButton121, binding.radioButton115};
			bagConditionButtons = new RadioButton[]{binding.radioButton72, binding.radioButton100, binding.radioButton64};
			tshirtConditionButtons = new RadioButton[]{binding.radioButton75, binding.radioButton104, binding.radioButton68};
			// Applies heading, label, input and button styles to the form's views; it reads and
			// writes no preferences.
			clearSavedPreferences();
			// Runs before the listeners are bound, so any section whose switch is off is hidden
			// and its choices cleared without firing the switch handlers.
			updateSectionVisibility();
			bindListeners();
			addTextWatchers();
			String aRiderName = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditRiderName");
			String aRiderId = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditRiderId");
			// The header shows the stored rider name followed by the id in brackets, e.g. "Ravi
			// (R7)".
			binding.textView80.setText(aRiderName + " (" + aRiderId + ")");
			// setChecked(false) notifies the switch listener only when the state really changes,
			// so an on switch is turned off and its section hidden and reset; the extra switch has
			// no listener.
			uncheckBagToggle();
			uncheckTshirtToggle();
			uncheckExtraToggle();
			// Must follow the capturedImageView assignment, since it writes the decoded photo into
			// that view.
			loadCapturedImage();
			try {
				capturedImageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						try {
							ViewUtils.handleClick(view);
							String aRiderId2 = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditRiderId");
							FileLogger.logToFileOnly(TAG, "mCapturedImageView  clicked, aRiderId : " + aRiderId2);
							// The photo file is named after the rider id, so with no id the tap is
							// only logged and no camera opens.
							if (aRiderId2 == null || aRiderId2.isEmpty()) {
								DebugLog.log(TAG, "RecordRiderFeed is null RiderId - " + aRiderId2, 2);
							}
							else {
								boolean hasCameraPermission = AppCommon.getInstance().checkCameraPermission(getApplicationContext(), 11);
								// Without camera permission the user is asked to enable it in
								// settings and nothing else happens.
								if (hasCameraPermission) {
									openCamera(aRiderId2);
								}
								else {
									showToast("Please enable camera permission from App settings.");
								}
							}
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				binding.imageView78.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try {
							onBackPressed();
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				binding.button108.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try {
							// Validation runs first, so an invalid form returns before handleClick
							// and before any network call.
							boolean isInputsValid = validateInputs();
							if (!isInputsValid) {
								return;
							}
							ViewUtils.handleClick(v);
							submitFeedback();
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears both stored bag values and unchecks all six bag buttons; each uncheck reaches
	 * onCheckedChanged with isChecked false, which only logs.
	 */
	private void resetBagSelections()
	{
		try {
			bagCleanlinessValue = "";
			bagConditionValue = "";
			binding.radioButton23.setChecked(false);
			binding.radioButton11.setChecked(false);
			binding.radioButton5.setChecked(false);
			binding.radioButton72.setChecked(false);
			binding.radioButton100.setChecked(false);
			binding.radioButton64.setChecked(false);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same reset as resetBagSelections, for the six T-shirt buttons and their two stored values.
	 */
	private void resetTshirtSelections()
	{
		try {
			tshirtCleanlinessValue = "";
			tshirtConditionValue = "";
			binding.radioButton27.setChecked(false);
			binding.radioButton121.setChecked(false);
			binding.radioButton115.setChecked(false);
			binding.radioButton75.setChecked(false);
			binding.radioButton104.setChecked(false);
			binding.radioButton68.setChecked(false);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects switch states as Yes/No, the stored group labels, trimmed remarks, device, location
	 * and session data, builds the request with JsonRequestDataCreator and posts it
	 * asynchronously. A null request shows a toast before any progress dialog appears. The
	 * progress dialog stays up through a successful response that carries an audit id, because
	 * uploadCapturedImage dismisses it later.
	 */
	private void submitFeedback()
	{
		try {
			String hasBag = binding.switchCompat15.isChecked() ? yesValue : noValue;
			// These are whatever the check listeners last stored; a section whose switch is off
			// was reset to empty by updateSectionVisibility.
			String aBagCleanliness = bagCleanlinessValue;
			String aBagCondition = bagConditionValue;
			String aBagRemark = binding.editText12.getText().toString().trim();
			FileLogger.logToFileOnly(TAG, "hasBag : " + hasBag);
			String hasTshirt = binding.switchCompat126.isChecked() ? yesValue : noValue;
			String aHasTshirt = hasTshirt;
			String aTshirtCleanliness = tshirtCleanlinessValue;
			String aTshirtScondition = tshirtConditionValue;
			String aTshirtRemark = binding.editText122.getText().toString().trim();
			String aHasExtra = binding.switchCompat34.isChecked() ? yesValue : noValue;
			String aExtraDetails = binding.editText30.getText().toString().trim();
			String aDirtyDetails = binding.editText98.getText().toString().trim();
			String aMissDetails = binding.editText57.getText().toString().trim();
			String aOverallImp = binding.editText36.getText().toString().trim();
			// Falls back to "NONE" for the device id and to an empty rider id when the stored
			// values are missing.
			String imeiNumber = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
			String aRiderId = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "AuditRiderId", "");
			FileLogger.logToFileOnly(TAG, "SaveRiderFeedbackServerCall() called - aRiderId: " + aRiderId);
			String aSessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
			String aRequestDataString = JsonRequestDataCreator.getInstance().saveRiderFeedbackRequest(UserSession.getInstance().getUserName(getApplicationContext()),
					"" + AppCommon.getInstance().getLastSyncTime(),
					AppCommon.getInstance().getAppVersion(getApplicationContext()),
					imeiNumber,
					AppCommon.getInstance().getLatitude(),
					AppCommon.getInstance().getLongitude(),
					aRiderId, hasBag,
					aBagCleanliness,
					aBagCondition,
					aBagRemark,
					aHasTshirt,
					aTshirtCleanliness,
					aTshirtScondition,
					aTshirtRemark,
					aHasExtra,
					aExtraDetails,
					aDirtyDetails,
					aMissDetails,
					aOverallImp,
					shoesRating,
					hairRating,
					aSessionId);
			if (aRequestDataString == null) {
				showToast("Request data is NULL");
				return;
			}
			// Shown only after the request is built, so the null-request path above leaves no
			// dialog open.
			showProgress(true, 1);
			String aUrl1 = getResources().getString(R.string.generic_road);
			String aUrl2 = getResources().getString(R.string.specific_road);
			// The second URL string and the request JSON go to HmacSigner, and the hex result is
			// passed to postJsonRequest right after the first URL.
			String aEncryptedString = HmacSigner.getInstance().hmacSha256Hex(aUrl2, aRequestDataString);
			String aContentType = AppCommon.getInstance().getContentType();
			String aHeaderAccepted = AppCommon.getInstance().getAcceptHeader();
			String aUserAgent = AppCommon.getInstance().getWebviewUserAgent(RecordRiderFeedActivity.this);
			Call<String> aCall = SafeRetrofitClient.getInstance().getApi().postJsonRequest(aUrl1, aEncryptedString, aContentType, aHeaderAccepted, aUserAgent, aRequestDataString);
			aCall.enqueue(new Callback<String>()
			{
				@Override
				public void onFailure(Call<String> call, Throwable t)
				{
					try {
						String aServerResponse = t.toString();
						FileLogger.logToFileOnly(TAG, "SaveRiderFeedbackServerCall FAILURE -> " + aServerResponse);
						// Host lookup, timeout and socket errors get a connectivity message; a
						// cancelled call is only logged; any other failure gets a generic retry
						// message.
						if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
							showToast("Please check your internet connection. ");
						}
						else if (ViewUtils.isCancelled(t)) {
							FileLogger.logMessage("SaveRiderFeedbackServerCall cancelled " + CertPinnedClient.useTimeout);
						}
						else {
							showToast("Unknown Error. Please retry.");
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					finally {
						// Every failure path, including an exception above, ends by hiding the
						// dialog.
						showProgress(false, 3);
					}
				}

				@Override
				public void onResponse(Call<String> call, Response<String> response)
				{
					try {
						String aResponseString = response.body();
						FileLogger.logToFileOnly(TAG, "SaveRiderFeedbackServerCall RESPONSE DATA -> " + aResponseString);
						// A null body, as for a non-success HTTP status, shows a generic message
						// and hides the dialog.
						if (response.body() != null) {
							AuditIdResponse aAuditIdResponse = new Gson().fromJson(response.body(), new TypeToken<AuditIdResponse>()
							{
							}.getType());
							// A null response field makes equals throw, and the catch below hides
							// the dialog and logs the error.
							if (aAuditIdResponse.getResponse().equals("success")) {
								showToast("Feedback submitted successfully.");
								String aAuditId = aAuditIdResponse.getAuditId();
								// With an audit id the dialog stays up for the upload; without one
								// the user stays on this screen after the success toast.
								if (aAuditId != null && !aAuditId.isEmpty()) {
									uploadCapturedImage("UploadAuditRiderPhoto", aAuditId);
								}
								else {
									showProgress(false, 2);
								}
							}
							else {
								showProgress(false, 2);
								// An error matching AppCommon.statusCode310 goes to checkOut,
								// which finishes this activity; any other error shows the server's
								// description.
								if (aAuditIdResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
									String errorCode = aAuditIdResponse.getError();
									String errorDesc = aAuditIdResponse.getErrorDesc();
									checkOut(errorCode, errorDesc, 1);
								}
								else {
									showToast(aAuditIdResponse.getDesc());
								}
							}
						}
						else {
							showToast("Something went wrong, please try again.");
							showProgress(false, 2);
						}
					}
					catch (Exception e) {
						e.printStackTrace();
						showProgress(false, 2);
						FileLogger.logToFileOnly(TAG, "response parsing excep : " + e.toString());
					}
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clearSavedPreferences()
	{
		try {
			AppCommon.styleHeading(getApplicationContext(), binding.textView82);
			AppCommon.styleLabel(getApplicationContext(), binding.textView81);
			AppCommon.styleLabel(getApplicationContext(), binding.textView111);
			AppCommon.styleHeading(getApplicationContext(), binding.textView62);
			AppCommon.styleHeading(getApplicationContext(), binding.textView80);
			AppCommon.styleHeading(getApplicationContext(), binding.textView16);
			AppCommon.styleLabel(getApplicationContext(), binding.textView26);
			AppCommon.styleLabel(getApplicationContext(), binding.textView61);
			AppCommon.styleLabel(getApplicationContext(), binding.textView8);
			AppCommon.styleLabel(getApplicationContext(), binding.textView14);
			AppCommon.styleInput(getApplicationContext(), binding.editText12);
			AppCommon.styleHeading(getApplicationContext(), binding.textView127);
			AppCommon.styleLabel(getApplicationContext(), binding.textView22);
			AppCommon.styleLabel(getApplicationContext(), binding.textView84);
			AppCommon.styleLabel(getApplicationContext(), binding.textView118);
			AppCommon.styleLabel(getApplicationContext(), binding.textView124);
			AppCommon.styleInput(getApplicationContext(), binding.editText122);
			AppCommon.styleHeading(getApplicationContext(), binding.textView35);
			AppCommon.styleLabel(getApplicationContext(), binding.textView32);
			AppCommon.styleInput(getApplicationContext(), binding.editText30);
			AppCommon.styleHeading(getApplicationContext(), binding.textView42);
			AppCommon.styleHeading(getApplicationContext(), binding.textView99);
			AppCommon.styleInput(getApplicationContext(), binding.editText98);
			AppCommon.styleHeading(getApplicationContext(), binding.textView58);
			AppCommon.styleInput(getApplicationContext(), binding.editText57);
			AppCommon.styleHeading(getApplicationContext(), binding.textView38);
			AppCommon.styleInput(getApplicationContext(), binding.editText36);
			AppCommon.styleLabel(getApplicationContext(), binding.textView54);
			AppCommon.styleLabel(getApplicationContext(), binding.textView46);
			AppCommon.styleLabel(getApplicationContext(), binding.textView50);
			AppCommon.styleLabel(getApplicationContext(), binding.textView96);
			AppCommon.styleLabel(getApplicationContext(), binding.textView89);
			AppCommon.styleLabel(getApplicationContext(), binding.textView92);
			AppCommon.styleButton(getApplicationContext(), binding.button108);
			AppCommon.styleLabel(getApplicationContext(), binding.textView4);
			AppCommon.styleLabel(getApplicationContext(), binding.textView114);
			AppCommon.styleLabel(getApplicationContext(), binding.textView74);
			AppCommon.styleLabel(getApplicationContext(), binding.textView77);
			AppCommon.styleLabel(getApplicationContext(), binding.textView103);
			AppCommon.styleLabel(getApplicationContext(), binding.textView107);
			AppCommon.styleLabel(getApplicationContext(), binding.textView67);
			AppCommon.styleLabel(getApplicationContext(), binding.textView71);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks for "<riderId>.jpg" in the images directory, the same name openCamera hands to the
	 * camera screen. If the file is missing, hasRiderImage is false; otherwise it is decoded into
	 * capturedImageView and marked present.
	 */
	private void loadCapturedImage()
	{
		try {
			String aRider = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "AuditRiderId", "");
			String aBillImageName = aRider + ".jpg";
			File aFile = new File(AppCommon.getImagesDir() + "/" + aBillImageName);
			if (!aFile.exists()) {
				hasRiderImage = false;
			}
			else {
				Bitmap toReturn;
				BitmapFactory.Options options = new BitmapFactory.Options();
				long lengthIfFile = 0;
				try {
					lengthIfFile = aFile.length();
					// Files over 512000 bytes are decoded with inSampleSize 6, which BitmapFactory
					// rounds down to 4: a 4000x3000 photo of 600000 bytes is shown as 1000x750.
					if (lengthIfFile > 1024 * 500) { // 1 kb = 1024 bytes;
						FileLogger.logToFileOnly("scale", "SetImageBitmapIfExists toReturn- file is greater than 500Kb : " + lengthIfFile + " , sampling to 6");
						options.inSampleSize = 6;
					}
					else {
						FileLogger.logToFileOnly("scale", "SetImageBitmapIfExists toReturn- file is less than 500Kb : " + lengthIfFile + " , sampling not done");
					}
				}
				catch (Exception e) {
					// If the file length cannot be read, the image is still sampled down, as for a
					// large file.
					e.printStackTrace();
					options.inSampleSize = 6;
				}
				toReturn = BitmapFactory.decodeFile(aFile.getAbsolutePath(), options);
				capturedImageView.setImageBitmap(toReturn);
				hasRiderImage = true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Typing in either remark field clears any error marker shown on that field.
	 */
	private void addTextWatchers()
	{
		try {
			binding.editText57.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					try {
						binding.editText57.setError(null);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void afterTextChanged(Editable s)
				{
				}
			});
			binding.editText98.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					try {
						binding.editText98.setError(null);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void afterTextChanged(Editable s)
				{
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupToolbar()
	{
		try {
			Toolbar tBar = binding.toolbar110;
			if (tBar != null) {
				setSupportActionBar(tBar);
			}
			setSupportActionBar(binding.toolbar110);
			// Blanks the action bar title so only the toolbar layout content is visible.
			getSupportActionBar().setTitle("");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a section while its switch is on; when it is off the section is hidden and its choices
	 * are cleared, so hidden values are neither validated nor sent.
	 */
	private void updateSectionVisibility()
	{
		if (binding.switchCompat15.isChecked()) {
			binding.linearLayout10.setVisibility(View.VISIBLE);
		}
		else {
			binding.linearLayout10.setVisibility(View.GONE);
			resetBagSelections();
		}
		if (binding.switchCompat126.isChecked()) {
			binding.linearLayout120.setVisibility(View.VISIBLE);
		}
		else {
			binding.linearLayout120.setVisibility(View.GONE);
			resetTshirtSelections();
		}
	}

	/**
	 * Static entry point that takes the latest bitmap from ImageCache. A null bitmap is only
	 * logged and leaves hasRiderImage unchanged. A non-null bitmap marks the photo present even
	 * when the view is null and cannot show it.
	 */
	public static void updateCapturedImageView()
	{
		try {
			capturedBitmap = ImageCache.getBitmap();
			if (capturedBitmap != null) {
				if (capturedImageView != null) {
					//Display it:
					capturedImageView.setImageBitmap(capturedBitmap);
				}
				else {
					DebugLog.log(TAG, "mCapturedImageView is null cannot display picture.", 2);
				}
				hasRiderImage = true;
			}
			else {
				FileLogger.logToFileOnly(TAG, "UpdateAuditCameraImageView() - m_BillImage is null");
			}
		}
		catch (Exception e) {
			// Any exception while showing the photo marks it as absent, so validation will ask for
			// a new picture.
			hasRiderImage = false;
			e.printStackTrace();
		}
	}

	/**
	 * Checks in this order: bag cleanliness, bag condition, T-shirt cleanliness, T-shirt
	 * condition, then both ratings, then the photo. The first failure shows its own toast and
	 * returns false. An exception also returns false. Example: bag switch off, T-shirt switch on
	 * with only a cleanliness choice gives "Please select T-Shirt Condition".
	 */
	private boolean validateInputs()
	{
		try {
			boolean hasBag = binding.switchCompat15.isChecked();
			String aHasBag = hasBag ? yesValue : noValue;
			boolean isValidCleanSelected = false;
			for (int i = 0; i < bagCleanlinessButtons.length; i++) {
				if (bagCleanlinessButtons[i].isChecked()) {
					isValidCleanSelected = true;
					break;
				}
			}
			// Group checks apply only when the section's switch is on; with the switch off an
			// empty group passes.
			if (aHasBag.equalsIgnoreCase(yesValue) && !isValidCleanSelected) {
				showToast("Invalid input for Bag Cleanliness");
				return false;
			}
			boolean isValidBagCondition = false;
			for (int i = 0; i < bagConditionButtons.length; i++) {
				if (bagConditionButtons[i].isChecked()) {
					isValidBagCondition = true;
					break;
				}
			}
			if (aHasBag.equalsIgnoreCase(yesValue) && !isValidBagCondition) {
				showToast("Please select Bag Condition");
				return false;
			}
			boolean isValidTcleanSelected = false;
			for (int i = 0; i < tshirtCleanlinessButtons.length; i++) {
				if (tshirtCleanlinessButtons[i].isChecked()) {
					isValidTcleanSelected = true;
					break;
				}
			}
			String toSelectShirt = yesValue;
			boolean hasShirtNow = binding.switchCompat126.isChecked();
			toSelectShirt = hasShirtNow ? yesValue : noValue;
			if (toSelectShirt.equalsIgnoreCase(yesValue) && !isValidTcleanSelected) {
				showToast("Invalid input for T-Shirt Cleanliness");
				return false;
			}
			boolean isValidTCondition = false;
			for (int i = 0; i < tshirtConditionButtons.length; i++) {
				if (tshirtConditionButtons[i].isChecked()) {
					isValidTCondition = true;
					break;
				}
			}
			if (toSelectShirt.equalsIgnoreCase(yesValue) && !isValidTCondition) {
				showToast("Please select T-Shirt Condition");
				return false;
			}
			// Both rating checks run before the combined test, so each stores its rating, and both
			// may show a toast when neither is chosen.
			boolean shoeRating = validateShoesRating();
			boolean hairRating = validateHairRating();
			if (!shoeRating || !hairRating) {
				return false;
			}
			// Set by loadCapturedImage or updateCapturedImageView and cleared by onBackPressed.
			if (!hasRiderImage) {
				showToast("Please take the picture of rider");
				return false;
			}
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			FileLogger.logToFileOnly(TAG, "ValidatePerson() excep : " + e.toString());
		}
		return false;
	}

	/**
	 * Maps the three hair buttons to Good, Average and Bad and stores the result in hairRating for
	 * submitFeedback; with none checked it stores an empty rating, shows a toast and returns
	 * false.
	 */
	public boolean validateHairRating()
	{
		try {
			if (binding.radioButton52.isChecked()) {
				hairRating = "Good";
				return true;
			}
			else if (binding.radioButton44.isChecked()) {
				hairRating = "Average";
				return true;
			}
			else if (binding.radioButton48.isChecked()) {
				hairRating = "Bad";
				return true;
			}
			else {
				hairRating = "";
				showToast("Please provide rating for hair");
				return false;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same scheme as validateHairRating for the three shoe buttons, filling shoesRating.
	 */
	public boolean validateShoesRating()
	{
		try {
			if (binding.radioButton94.isChecked()) {
				shoesRating = "Good";
				return true;
			}
			else if (binding.radioButton87.isChecked()) {
				shoesRating = "Average";
				return true;
			}
			else if (binding.radioButton90.isChecked()) {
				shoesRating = "Bad";
				return true;
			}
			else {
				shoesRating = "";
				showToast("Please provide rating for shoes");
				return false;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			FileLogger.logToFileOnly(TAG, "CheckForGroomingRate Exception : " + e.toString());
		}
		return false;
	}

	/**
	 * Turning the bag switch off fires its listener only if it was on, which then hides and resets
	 * the bag section.
	 */
	public void uncheckBagToggle()
	{
		try {
			binding.switchCompat15.setChecked(false);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void uncheckExtraToggle()
	{
		try {
			binding.switchCompat34.setChecked(false);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void uncheckTshirtToggle()
	{
		try {
			binding.switchCompat126.setChecked(false);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the dialog lazily. onPause drops the reference when the dialog is not showing, so a
	 * new dialog is built after the activity resumes.
	 */
	@Override
	public void showProgress(boolean show, int where)
	{
		// The where argument is only written to the log, to tell callers apart.
		DebugLog.log(TAG, "Showing ..." + show + " where =" + where, 2);
		try {
			// After onPause set the reference to null, a fresh dialog is created here; a hide call
			// on a fresh dialog only dismisses a dialog that was never shown.
			if (progressDialog == null) {
				progressDialog = AppCommon.getInstance().createProgressDialog(this);
			}
			if (progressDialog != null) {
				if (show) {
					// Not cancelable, so the user cannot dismiss the dialog while a request is
					// running.
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
				else {
					progressDialog.dismiss();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The twelve bag and T-shirt buttons share this activity's onCheckedChanged. Each shoe and
	 * hair button gets its own listener that unchecks the other two of its triple. The two section
	 * switches re-run updateSectionVisibility.
	 */
	public void bindListeners()
	{
		try {
			binding.radioButton23.setOnCheckedChangeListener(this);
			binding.radioButton11.setOnCheckedChangeListener(this);
			binding.radioButton5.setOnCheckedChangeListener(this);
			binding.radioButton27.setOnCheckedChangeListener(this);
			binding.radioButton121.setOnCheckedChangeListener(this);
			binding.radioButton115.setOnCheckedChangeListener(this);
			binding.radioButton72.setOnCheckedChangeListener(this);
			binding.radioButton100.setOnCheckedChangeListener(this);
			binding.radioButton64.setOnCheckedChangeListener(this);
			binding.radioButton75.setOnCheckedChangeListener(this);
			binding.radioButton104.setOnCheckedChangeListener(this);
			binding.radioButton68.setOnCheckedChangeListener(this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		try {
			binding.radioButton94.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					// Only a check acts; the unchecks it sends come back with isChecked false and
					// are ignored, and re-checking the button itself changes no state, so the
					// calls do not loop.
					if (isChecked) {
						try {
							binding.radioButton94.setChecked(true);
							binding.radioButton87.setChecked(false);
							binding.radioButton90.setChecked(false);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			binding.radioButton87.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (isChecked) {
						try {
							binding.radioButton94.setChecked(false);
							binding.radioButton87.setChecked(true);
							binding.radioButton90.setChecked(false);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			binding.radioButton90.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (isChecked) {
						try {
							binding.radioButton94.setChecked(false);
							binding.radioButton87.setChecked(false);
							binding.radioButton90.setChecked(true);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			binding.radioButton52.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (isChecked) {
						try {
							binding.radioButton52.setChecked(true);
							binding.radioButton44.setChecked(false);
							binding.radioButton48.setChecked(false);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			binding.radioButton44.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (isChecked) {
						try {
							binding.radioButton52.setChecked(false);
							binding.radioButton44.setChecked(true);
							binding.radioButton48.setChecked(false);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			binding.radioButton48.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (isChecked) {
						try {
							binding.radioButton52.setChecked(false);
							binding.radioButton44.setChecked(false);
							binding.radioButton48.setChecked(true);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			binding.switchCompat15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					try {
						// Re-runs the visibility check for both sections, so toggling either
						// switch also re-applies the other's state.
						updateSectionVisibility();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			binding.switchCompat126.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					try {
						updateSectionVisibility();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts to the main looper so callbacks on any thread can show a toast, and skips it once the
	 * activity is finishing; "" + message turns a null message into "null".
	 */
	@Override
	public void showToast(final String message)
	{
		try {
			if (!isFinishing()) {
				(new Handler(getMainLooper())).post(new Runnable()
				{
					public void run()
					{
						try {
							Toast.makeText(RecordRiderFeedActivity.this, "" + message, Toast.LENGTH_LONG).show();
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens RiderFeedActivity, finishes this screen and plays the push-down transition.
	 */
	public void goToRiderFeed()
	{
		try {
			DebugLog.log(TAG, "go to RiderFeedActivity....", 2);
			Intent intent = new Intent(RecordRiderFeedActivity.this, RiderFeedActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tells the camera screen to save under "<id>.jpg", the file loadCapturedImage and
	 * uploadCapturedImage read back, and stores a YES flag under "Imageview_Clicked".
	 */
	public void openCamera(String whichId)
	{
		try {
			Intent aIntent = new Intent(RecordRiderFeedActivity.this, CameraLauncherActivity.class);
			String aBillImageName = whichId + ".jpg";
			aIntent.putExtra("BillImageName", aBillImageName);
			aIntent.putExtra("RequestCode", "" + AppCommon.code152);
			AppCommon.getInstance().saveStringPref(getApplicationContext(), "Imageview_Clicked", "YES");
			startActivity(aIntent);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		// The static photo state is cleared so the next audit screen does not start with this
		// rider's photo marked present.
		super.onBackPressed();
		try {
			hasRiderImage = false;
			capturedBitmap = null;
			goToRiderFeed();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads "<riderId>.jpg" from the images directory as multipart for the given audit id. A
	 * missing file hides the dialog and returns without navigating. On any server response the
	 * local file is deleted and the user is sent to the rider feed unless the activity is
	 * finishing. On a failure other than cancel, the user is also sent there and the file is kept.
	 */
	public void uploadCapturedImage(String whichApi, String auditId)
	{
		String aFileName = "";
		try {
			FileLogger.logToFileOnly(TAG, "UploadAuditCapturedImage : " + whichApi);
			String aRiderId = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditRiderId");
			aFileName = aRiderId + ".jpg";
			if (aFileName == null) {
				showProgress(false, 30);
				return;
			}
			String pathOfFile = AppCommon.getImagesDir() + "/" + aFileName;
			File fileToUpload = null;
			try {
				fileToUpload = new File(pathOfFile);
				// The dialog codes 300, 31, 33 and 32 passed below only tag log lines.
				if (!fileToUpload.exists()) {
					FileLogger.logToFileOnly(TAG, "UploadAuditCapturedImage() - file does not exists, return - fileName : " + aFileName);
					showProgress(false, 300);
					return;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				showProgress(false, 31);
				return;
			}
			// for delete the local file
			final String finalFileName = aFileName;
			String userNameToSend = UserSession.getInstance().getUserName(getApplicationContext());
			FileLogger.logToFileOnly(TAG, "Path : " + pathOfFile);
			RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), fileToUpload);
			Map<String, RequestBody> map = new HashMap<>();
			String aSessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
			String aFileName2 = fileToUpload.getName();
			// Ensures a .jpg ending and collapses a doubled one: "R7" becomes "R7.jpg", and
			// "R7.jpg.jpg" becomes "R7.jpg".
			if (!aFileName2.contains(".jpg") && !aFileName2.contains(".JPG")) {
				aFileName2 = aFileName2 + ".jpg";
			}
			if (aFileName2.contains(".jpg.jpg") || aFileName2.contains(".JPG.JPG")) {
				aFileName2 = aFileName2.replace(".jpg.jpg", ".jpg");
			}
			FileLogger.logToFileOnly(TAG, "UploadAuditCapturedImage aFileName after .jpg check => " + aFileName2);
			map.put("fileToUpload", requestFile);
			// Example: session "S1", user "u", rider "R7" and audit "A9" give "S1|u-R7-1-A9.jpg".
			String fileNameToSend = aSessionId + "|" + userNameToSend + "-" + aRiderId + "-1-" + auditId + ".jpg";
			// With that name the key is: fileToUpload";  filename="S1|u-R7-1-A9.jpg" with the
			// quotes and the two spaces kept.
			String keyToSend = "fileToUpload\";  filename=\"" + fileNameToSend + "\"";
			FileLogger.logToFileOnly(TAG, "UploadAuditCapturedImage " + "key - " + "fileToUpload");
			FileLogger.logToFileOnly(TAG, "UploadAuditCapturedImage " + "UPLOAD IMAGE FOR " + whichApi + " ORDER" + " REQUEST DATA -> " + map);
			AppCommon.getInstance().getLastSyncTime();
			String aHeaderAccepted = AppCommon.getInstance().getAcceptHeader();
			String aUserAgent = AppCommon.getInstance().getWebviewUserAgent(RecordRiderFeedActivity.this);
			// The name argument is the last sync time with the normalized file name appended, e.g.
			// sync time 1700 and "R7.jpg" give "1700R7.jpg".
			Call<String> call = SafeRetrofitClient.getInstance().getApi().uploadMultipartFile(map, "text/plain", aHeaderAccepted, aUserAgent, aSessionId, userNameToSend, AppCommon.stringOneM, AppCommon.getInstance().getLastSyncTime() + aFileName2, AppCommon.jpegExt, keyToSend);
			call.enqueue(new Callback<String>()
			{
				@Override
				public void onFailure(Call<String> call, Throwable t)
				{
					try {
						showProgress(false, 33);
						// A cancelled upload is only logged and the user stays on this screen.
						if (ViewUtils.isCancelled(t)) {
							FileLogger.logMessage("UploadAuditCapturedImage cancelled " + CertPinnedClient.useTimeout);
						}
						else {
							showToast("Couldn't upload rider image");
							FileLogger.logToFileOnly(TAG, "UploadAuditCapturedImage " + "UPLOAD IMAGE FOR " + whichApi + " ORDER" + " FAILURE -> FILE -> " + finalFileName + " -> " + t.toString());
							goToRiderFeed();
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onResponse(Call<String> call, Response<String> response)
				{
					try {
						String responseData = response.body();
						FileLogger.logToFileOnly(TAG, "UploadAuditCapturedImage - " + "UPLOAD IMAGE FOR " + whichApi + " ORDER" + " RESPONSE DATA -> " + responseData);
						// The local photo is deleted on any response, before the body is parsed.
						File f = new File(AppCommon.getImagesDir() + "/" + finalFileName);
						if (f.delete()) {
							FileLogger.logToFileOnly(TAG, "UploadAuditCapturedImage Image deleted : " + AppCommon.getImagesDir() + "/" + f.getName());
						}
						else {
							FileLogger.logToFileOnly(TAG, "UploadAuditCapturedImage Image Not deleted : " + AppCommon.getImagesDir() + "/" + f.getName());
						}
						// A null body makes Gson return null, so the error check throws; the catch
						// logs it and the finally block still navigates.
						SimpleResponse simpleResponse = new Gson().fromJson(responseData, new TypeToken<SimpleResponse>()
						{
						}.getType());
						// On this error checkOut finishes the activity, so the isFinishing test in
						// finally skips the extra navigation.
						if (simpleResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
							String errorCode = simpleResponse.getError();
							String errorDesc = simpleResponse.getErrorDesc();
							checkOut(errorCode, errorDesc, 2);
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					finally {
						// Runs after every response, parsed or not, so the dialog kept up since
						// submitFeedback is always hidden here.
						showProgress(false, 32);
						if (!isFinishing()) {
							goToRiderFeed();
						}
					}
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only when errorCode matches AppCommon.statusCode310; a null errorCode throws and is
	 * caught. It forces the checkout, logs the user out of check-in when not checked in, and in
	 * both cases posts 37 on EventBus and finishes.
	 */
	public void checkOut(String errorCode, String errorDesc, int apiCallId)
	{
		try {
			if (errorCode.equalsIgnoreCase(AppCommon.statusCode310)) {
				AppCommon.getInstance().forceCheckoutProcessOrder(errorCode, RecordRiderFeedActivity.this, errorDesc, 53);
				if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
					FileLogger.logToFileOnly("shifttime", "57 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
					AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
					eventBus.post(37);
					finish();
				}
				else {
					eventBus.post(37);
					finish();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the label of the checked button in its group's field and unchecks its two peers.
	 * Those unchecks come back here with isChecked false and reach the final branch, which only
	 * logs. Unchecking a button does not clear its stored value; only the reset methods do.
	 */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		try {
			DebugLog.log(TAG, "RecordRiderFeed onCheckedChanged called....isChecked : " + isChecked, 2);
			// Setting the state the button already has changes nothing and does not call listeners
			// again.
			button.setChecked(isChecked);
			boolean toDeselect = false;
			if (button == binding.radioButton23 && isChecked) {
				bagCleanlinessValue = cleanLabel;
				binding.radioButton11.setChecked(toDeselect);
				binding.radioButton5.setChecked(toDeselect);
			}
			else if (button == binding.radioButton11 && isChecked) {
				bagCleanlinessValue = averageLabel;
				binding.radioButton23.setChecked(toDeselect);
				binding.radioButton5.setChecked(toDeselect);
			}
			else if (button == binding.radioButton5 && isChecked) {
				bagCleanlinessValue = dirtyLabel;
				binding.radioButton23.setChecked(toDeselect);
				binding.radioButton11.setChecked(toDeselect);
			}
			else if (button == binding.radioButton27 && isChecked) {
				tshirtCleanlinessValue = cleanLabel;
				binding.radioButton121.setChecked(toDeselect);
				binding.radioButton115.setChecked(toDeselect);
			}
			else if (button == binding.radioButton121 && isChecked) {
				tshirtCleanlinessValue = averageLabel;
				binding.radioButton27.setChecked(toDeselect);
				binding.radioButton115.setChecked(toDeselect);
			}
			else if (button == binding.radioButton115 && isChecked) {
				tshirtCleanlinessValue = dirtyLabel;
				binding.radioButton27.setChecked(toDeselect);
				binding.radioButton121.setChecked(toDeselect);
			}
			else if (button == binding.radioButton72 && isChecked) {
				bagConditionValue = perfectLabel;
				binding.radioButton100.setChecked(toDeselect);
				binding.radioButton64.setChecked(toDeselect);
			}
			else if (button == binding.radioButton100 && isChecked) {
				bagConditionValue = someTearLabel;
				binding.radioButton72.setChecked(toDeselect);
				binding.radioButton64.setChecked(toDeselect);
			}
			else if (button == binding.radioButton64 && isChecked) {
				bagConditionValue = lotTornLabel;
				binding.radioButton72.setChecked(toDeselect);
				binding.radioButton100.setChecked(toDeselect);
			}
			else if (button == binding.radioButton75 && isChecked) {
				tshirtConditionValue = perfectLabel;
				binding.radioButton104.setChecked(toDeselect);
				binding.radioButton68.setChecked(toDeselect);
			}
			else if (button == binding.radioButton104 && isChecked) {
				tshirtConditionValue = someTearLabel;
				binding.radioButton75.setChecked(toDeselect);
				binding.radioButton68.setChecked(toDeselect);
			}
			else if (button == binding.radioButton68 && isChecked) {
				tshirtConditionValue = lotTornLabel;
				binding.radioButton75.setChecked(toDeselect);
				binding.radioButton104.setChecked(toDeselect);
			}
			else {
				FileLogger.logToFileOnly(TAG, "RecordRiderFeed - onCheckedChanged called - Else called, compoundButton Id : " + button.getId());
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()
	{
		// A dialog still showing is dismissed before the window is destroyed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The reference is kept while the dialog is showing, so a later hide call dismisses the
		// dialog that is on screen.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = null;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
