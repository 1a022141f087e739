/*
 * Shows the quiz questions for one training, checks and submits the rider's answers, then shows
 * the score and sends the user to the next screen. onCreate reads the training details from the
 * launching Intent, binds views and listeners, and calls loadQuestions with the training id.
 * loadQuestions and submitTraining build a request from stored preferences, sign it, and send it
 * through SafeRetrofitClient. Each response is parsed with Gson and leads to a list refresh, a
 * result dialog, handleServerStatus or a toast. The progress dialog, adapter and the extras copied
 * in onCreate are fields shared by these callbacks and by the dialog buttons.
 */
package com.pridatro.drarotro.Training.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.Activity.RiderMainActivity;
import com.pridatro.drarotro.R;

import address.AddressResolver;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import training.SelectionData;
import training.QuestionsResponse;
import training.TrainingStatusResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.AppCommon;
import app.common.HmacSigner;
import app.common.DebugLog;
import app.device.UserSession;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import app.log.FileLogger;
import errors.ViewUtils;
import adapter.QuestionAdapter;

public class QuestionsActivity extends AppCompatActivity {
	public String TAG = QuestionsActivity.class.getSimpleName();
	/**
	 * Created on the first showProgress call and then reused, so each request shows and dismisses
	 * the same dialog instance.
	 */
	Dialog progressDialog;
	ImageView profileLogo;
	TextView toolbarTitle, titleText, noRecordTextView;
	Button closeButton, submitButton;
	ImageView refreshIcon;
	/**
	 * All filled from Intent extras in onCreate. showResultDialog passes them on unchanged when a
	 * training is restarted. trainingIsSkipable and isSkipable are both read from the same
	 * "training_isskipable" extra.
	 */
	String trainingId, trainingType, trainingIsYoutube, trainingName, trainingUrl, trainingIsSkipable, trainingStatus, questionCount, isSkipable, isFrom;

	RecyclerView questionRecyclerView;
	QuestionAdapter questionAdapter;
	/**
	 * Built on the first successful load and reused on each refresh, so reloading only swaps the
	 * adapter.
	 */
	LinearLayoutManager layoutManager = null;
	/**
	 * Ids of mandatory trainings still open, taken from the Intent. After a pass, its null or
	 * non-null state and its size decide where the user is sent.
	 */
	ArrayList<String> mandatoryNotCompletedList;
	EventBus eventBus = EventBus.getDefault();
	/**
	 * Recreated on each showResultDialog call and used only within that call.
	 */
	private AlertDialog.Builder resultDialogBuilder;

	/**
	 * Fetches the question list for the given training id and binds it to the RecyclerView. The
	 * call runs asynchronously: the progress dialog opens here and is closed in the finally block
	 * of whichever callback runs. If the empty-list or error branches are taken, the "no record"
	 * text is shown.
	 */
	public void loadQuestions(String pttInsTrId) {
		try {
			showProgress(true, 6);

			String sessionID = AppCommon.getInstance().loadSessionId(QuestionsActivity.this);
			String strUserName = UserSession.getInstance().getUserName(QuestionsActivity.this);
			String strCabType = "2";

			// The phone number is read from "KeyPhoneNumber" and passed through
			// AddressResolver.resolve. If resolve throws, the stored text is kept as it is. If the
			// result is empty, the same steps are repeated with "verifiedMobileNo".
			String strVerifiedMobileNumber = AppCommon.getInstance().readPrefString(QuestionsActivity.this, "KeyPhoneNumber");
			if (strVerifiedMobileNumber != null && !strVerifiedMobileNumber.isEmpty()) {
				try {
					strVerifiedMobileNumber = AddressResolver.resolve(QuestionsActivity.this, strVerifiedMobileNumber);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (strVerifiedMobileNumber.equalsIgnoreCase("")) {
				strVerifiedMobileNumber = AppCommon.getInstance().readPrefString(QuestionsActivity.this, "verifiedMobileNo");
				if (strVerifiedMobileNumber != null && !strVerifiedMobileNumber.isEmpty()) {
					try {
						strVerifiedMobileNumber = AddressResolver.resolve(QuestionsActivity.this, strVerifiedMobileNumber);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			String strDeviceIMEI = AppCommon.getInstance().readStringOrImei(QuestionsActivity.this, "DeviceIMEI", "NONE");
            // The value sent as application_version is the last sync time turned into text. The
            // app's real version goes separately as strAppVersion.
            String application_version = "" + AppCommon.getInstance().getLastSyncTime();
			String strAppVersion = AppCommon.getInstance().getAppVersion(QuestionsActivity.this);
			String strStatusCodeA = AppCommon.getInstance().getLatitude();
			String strStatusCodeB = AppCommon.getInstance().getLongitude();
			String strSkillID = AppCommon.getInstance().readStringPref("IsIsSkillId");

			// The argument order must match buildQuestionDataRequest's parameters: all of them are
			// Strings, so a swap would still compile.
			String getRequest = JsonRequestDataCreator.getInstance().buildQuestionDataRequest(strUserName, application_version, strAppVersion, strDeviceIMEI, strStatusCodeA, strStatusCodeB, strCabType, strVerifiedMobileNumber, pttInsTrId, strSkillID, sessionID);

			String genericRoad = getResources().getString(R.string.generic_road);
			String specificRoad = getResources().getString(R.string.specific_road);
			// The signature is computed from the specific_road resource string and the exact
			// request text. It must be computed after the request is final, because the same
			// getRequest string is sent alongside it.
			String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, getRequest);
			SafeRetrofitClient.getInstance().getApi().getQuestionData(genericRoad, signature, getRequest).enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {

					try {
						FileLogger.logToFileOnly(TAG, "GetQuestionDataServerCall RESPONSE DATA -> " + response.body());
						Gson gson = new Gson();
						// Gson parses the raw body before the null check. A parse failure jumps to
						// the catch block, and finally still hides the progress dialog.
						final QuestionsResponse questionsResponse = gson.fromJson(response.body(), new TypeToken<QuestionsResponse>() {
						}.getType());
						if(response.body()!=null) {
							// Only the exact lower-case "success" counts. Any other value,
							// including a different letter case, goes to handleServerStatus.
							if (questionsResponse.getResponse().equals("success")) {
								if(questionsResponse.getQuestionData()!=null && questionsResponse.getQuestionData().size()>0)
								{
									// The old adapter is detached before the new one is built, so
									// a refresh never leaves the previous question list bound.
									questionAdapter = null;
									questionRecyclerView.setAdapter(questionAdapter);
									// The cast needs the parsed list to be an ArrayList at
									// runtime, which is what Gson creates by default for List
									// fields. The third argument is passed to QuestionAdapter as
									// it is.
									questionAdapter = new QuestionAdapter(QuestionsActivity.this, (ArrayList)questionsResponse.getQuestionData(), 2);
									if (layoutManager == null)
										layoutManager = new LinearLayoutManager(QuestionsActivity.this);
									questionRecyclerView.setLayoutManager(layoutManager);
									questionRecyclerView.setAdapter(questionAdapter);
									noRecordTextView.setVisibility(View.GONE);
								}
								else {
									QuestionsActivity.this.showToast("Question list is empty.");
									noRecordTextView.setVisibility(View.VISIBLE);
								}
							} else {
								noRecordTextView.setVisibility(View.VISIBLE);
								handleServerStatus(questionsResponse.getError(), questionsResponse.getErrorDesc(), 1);
							}
						}
						else {
							QuestionsActivity.this.showToast("Response is invalid. Please try again later.");
							noRecordTextView.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						showProgress(false, 8);
					}
				}


				@Override
				public void onFailure(Call<String> call, Throwable t) {
					try {
						FileLogger.logToFileOnly(TAG, "getMerchantServerCall exception -" + t.toString());
						// Timeouts and unknown-host errors get a connectivity hint. Cancelled
						// calls are only logged and leave the screen as it is. Every other failure
						// gets a generic toast.
						if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
							showToast("Please check you internet connection.");
							noRecordTextView.setVisibility(View.VISIBLE);
						} else if (ViewUtils.isCancelled(t)) {
							FileLogger.logMessage("getMerchantServerCall cancelled " + CertPinnedClient.useTimeout);
						} else {
							showToast("Something went wrong.");
							noRecordTextView.setVisibility(View.VISIBLE);
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						showProgress(false, 8);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Looks up every view used elsewhere and applies fonts. It must run before setClickListeners,
	 * which attaches listeners to these fields.
	 */
	public void initViews() {
		try {
			profileLogo = (ImageView) findViewById(R.id.profilelogo);
			toolbarTitle = (TextView) findViewById(R.id.toolbartitle);
			refreshIcon = (ImageView) findViewById(R.id.refreshicon);
			titleText = (TextView) findViewById(R.id.titleText);
			questionRecyclerView = (RecyclerView) findViewById(R.id.mainrecyclerview);
			closeButton = (Button) findViewById(R.id.closebutton);
			submitButton = (Button) findViewById(R.id.submitbutton);
			noRecordTextView = (TextView) findViewById(R.id.norecordtextview);
			AppCommon.applyBoldFontToTextView(QuestionsActivity.this, toolbarTitle);
			AppCommon.applyBoldFontToTextView(QuestionsActivity.this, titleText);
			AppCommon.applyBoldFontToButton(QuestionsActivity.this, closeButton);
			AppCommon.applyBoldFontToButton(QuestionsActivity.this, submitButton);
			AppCommon.applyBoldFontToTextView(QuestionsActivity.this, noRecordTextView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles a non-success reply. Only a code equal to AppCommon.statusCode310 triggers the
	 * forced checkout; any other code just shows its description as a toast. caseFrom is not read.
	 */
	public void handleServerStatus(String str_error_code, String str_error_desc, int caseFrom) {
		try {
			if (str_error_code.equalsIgnoreCase(AppCommon.statusCode310)) {
				AppCommon.getInstance().forceCheckoutProcessOrder(str_error_code, (getApplicationContext()), str_error_desc, 80);

				// Whether or not the user is checked in, the integer 37 is posted on the default
				// EventBus. Only the not-checked-in path also logs and calls logoutFromCheckin.
				if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn((QuestionsActivity.this))) {
					FileLogger.logToFileOnly("shifttime", "54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
					AppCommon.getInstance().logoutFromCheckin((QuestionsActivity.this), 3);
					eventBus.post(37);
				} else {
					eventBus.post(37);
				}
			} else {
				// Prefixing "" makes a null description show as the text "null" instead of
				// throwing.
				showToast("" + str_error_desc);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Attaches handlers for refresh, close, submit and the profile logo. The close and logo
	 * handlers both go through the exit dialog, so the screen is never left without confirmation.
	 */
	public void setClickListeners() {
		try {
			refreshIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewUtils.guardClick(v);
					// With a valid id the list is reloaded and the empty text is hidden straight
					// away; a failed response can show it again. Without an id the screen closes.
					if (trainingId != null && !trainingId.isEmpty()) {
						loadQuestions(trainingId);
						QuestionsActivity.this.noRecordTextView.setVisibility(View.GONE);
					} else {
						QuestionsActivity.this.showToast("Something went wrong.");
						QuestionsActivity.this.noRecordTextView.setVisibility(View.VISIBLE);
						finish();
						QuestionsActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
					}
				}
			});
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewUtils.guardClick(v);
					// A trainingStatus of "1" gets a plain exit prompt. Any other status warns
					// that progress will be lost.
					if (trainingStatus.equalsIgnoreCase("1")) {
						showExitDialog(1, "Do you want to exit ?");
					} else {
						showExitDialog(1, "Your all progression will be lost. Do you want to exit ?");
					}
				}
			});
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewUtils.guardClick(v);
					ArrayList<SelectionData> stringArrayList = new ArrayList<>();
					try {
						// If questions were never loaded, the adapter is null and tapping submit
						// does nothing.
						if (questionAdapter != null) {
							ArrayList<SelectionData> selectedAnswers = questionAdapter.getAnswers();


							// Builds the answers array by hand. With two valid answers the result
							// looks like
							// [{"questionId":"..","answerId":"..","isMultiple":"..","description":".."},{...}].
							// An empty answer list gives "[]" and still opens the confirm dialog.
							StringBuilder jsonBuilder = new StringBuilder("[");

							for (int i = 0; i < selectedAnswers.size(); i++) {
								// Answers are checked in order. The first one with no selected
								// answer, or whose fifth field contains "1" but has an empty
								// description, shows a toast and returns. Nothing is sent and no
								// dialog opens.
								if (selectedAnswers.get(i).getSecond().isEmpty()) {
									QuestionsActivity.this.showToast("Please answer all above questions and then submit.");
									return;
								} else if (selectedAnswers.get(i).getFifth().contains("1") && selectedAnswers.get(i).getThird().isEmpty()) {
									QuestionsActivity.this.showToast("Please enter description and then submit.");
									return;
								} else {
									// Only the description goes through escapeJson, because it is
									// the free text typed by the user. The other three values are
									// appended as they are.
									jsonBuilder.append("{")
											.append("\"questionId\":\"").append(selectedAnswers.get(i).getFirst()).append("\",")
											.append("\"answerId\":\"").append(selectedAnswers.get(i).getSecond()).append("\",")
											.append("\"isMultiple\":\"").append(selectedAnswers.get(i).getFourth()).append("\",")
											.append("\"description\":\"").append(escapeJson(selectedAnswers.get(i).getThird())).append("\"")
											.append("}");

									// Add comma if not the last item
									if (i < selectedAnswers.size() - 1) {
										jsonBuilder.append(",");
									}
								}
							}

							jsonBuilder.append("]");
							// Submitting happens only after the user confirms in this dialog;
							// submitTraining is called from its Submit button.
							showSubmitDialog(1, "Are you sure want to submit ?", trainingId, jsonBuilder.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			profileLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Tapping the logo runs the same exit confirmation as the back key.
						onBackPressed();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Escapes user text so it can be placed inside a JSON string literal.
	static String escapeJson(String value) {
		// A null input returns null. StringBuilder.append writes that as the four letters null
		// between the quotes.
		if (value == null) {
			return null;
		}
		// JSONObject.quote escapes the text and wraps it in double quotes, and the substring
		// removes those outer quotes. For example, a"b becomes "a\"b" and then a\"b, which is
		// ready to be placed inside the quotes already written by the caller.
		String quoted = JSONObject.quote(value);
		return quoted.substring(1, quoted.length() - 1);
	}

	/**
	 * Opens a non-cancelable confirmation built from the payamountdialog layout, so only its
	 * buttons can close it. caseFrom is not read.
	 */
	public void showExitDialog(int caseFrom, String message) {
		try {
			LayoutInflater inflater = getLayoutInflater();
			AlertDialog.Builder alertLog = new AlertDialog.Builder(QuestionsActivity.this);
			final View dialogView = inflater.inflate(R.layout.payamountdialog, null);
			View titleView = inflater.inflate(R.layout.dialogheaderlayout, null);
			TextView tvTitle = (TextView) titleView.findViewById(R.id.headertext);
			TextView tvMessage = (TextView) dialogView.findViewById(R.id.titletextview);

			AppCommon.applyBoldFontToTextView(QuestionsActivity.this, tvTitle);
			AppCommon.applyRegularFontToTextView(QuestionsActivity.this, tvMessage);
			tvTitle.setText("ALERT");
			tvTitle.setTextSize(20);
			tvMessage.setText(message);
			alertLog.setCustomTitle(titleView);
			alertLog.setView(dialogView);
			alertLog.setCancelable(false);
			final AlertDialog alertDialog = alertLog.create();
			alertDialog.setCancelable(false);
			alertDialog.show();
			// Get the AlertDialog Buttons
			final Button yes = (Button) dialogView.findViewById(R.id.noclick);
			// The button with id noclick is labelled Close and only dismisses. The one with id
			// yesclick is labelled Exit and leaves the screen.
			yes.setText("Close");
			AppCommon.applyBoldFontToButton(QuestionsActivity.this, yes);
			final Button no = (Button) dialogView.findViewById(R.id.yesclick);
			no.setText("Exit");
			AppCommon.applyBoldFontToButton(QuestionsActivity.this, no);

			yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					ViewUtils.guardClick(v);
					// Exit opens TrainingMainActivity and finishes this screen, dropping any
					// unsubmitted answers.
					startActivity(new Intent(QuestionsActivity.this, TrainingMainActivity.class));
					finish();
					overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				}
			});
			// getIdentifier returns 0 when the theme has no such divider. The null check skips
			// recolouring in that case.
			int dividerID = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
			View divider = alertDialog.findViewById(dividerID);
			if (divider != null) {
				divider.setBackgroundColor(getResources().getColor(R.color.white));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * where is only logged, to tell callers apart in the debug log. If createProgressDialog
	 * returns null, the call does nothing.
	 */
	public void showProgress(boolean show, int where) {
		DebugLog.log("showDialogue", "Showing ..." + show + " where = " + where, 2);
		try {
			if (progressDialog == null) {
				progressDialog = AppCommon.getInstance().createProgressDialog((QuestionsActivity.this));
			}
			if (progressDialog != null) {
				if (show) {
					progressDialog.setCancelable(false);
					progressDialog.show();
				} else {
					progressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Same layout and button arrangement as showExitDialog. The confirm button passes the training
	 * id and the built answer JSON to submitTraining. caseFrom is not read.
	 */
	public void showSubmitDialog(int caseFrom, String message, String id, String ansjsonString) {
		try {
			LayoutInflater inflater = getLayoutInflater();
			AlertDialog.Builder alertLog = new AlertDialog.Builder(QuestionsActivity.this);
			final View dialogView = inflater.inflate(R.layout.payamountdialog, null);
			View titleView = inflater.inflate(R.layout.dialogheaderlayout, null);
			TextView tvTitle = (TextView) titleView.findViewById(R.id.headertext);
			TextView tvMessage = (TextView) dialogView.findViewById(R.id.titletextview);

			AppCommon.applyBoldFontToTextView(QuestionsActivity.this, tvTitle);
			AppCommon.applyRegularFontToTextView(QuestionsActivity.this, tvMessage);
			tvTitle.setText("SUBMIT");
			tvTitle.setTextSize(20);
			tvMessage.setVisibility(View.VISIBLE);
			tvMessage.setText(message);
			alertLog.setCustomTitle(titleView);
			alertLog.setView(dialogView);
			alertLog.setCancelable(false);
			final AlertDialog alertDialog = alertLog.create();
			alertDialog.setCancelable(false);
			alertDialog.show();
			// Get the AlertDialog Buttons
			final Button yes = (Button) dialogView.findViewById(R.id.noclick);
			yes.setText("Close");
			AppCommon.applyBoldFontToButton(QuestionsActivity.this, yes);
			final Button no = (Button) dialogView.findViewById(R.id.yesclick);
			no.setText("Submit");
			AppCommon.applyBoldFontToButton(QuestionsActivity.this, no);

			yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					ViewUtils.guardClick(v);
					// The dialog is dismissed before the request starts, so the progress dialog
					// that submitTraining shows is not stacked under it.
					submitTraining(id, ansjsonString);
				}
			});

			int dividerID = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
			View divider = alertDialog.findViewById(dividerID);
			if (divider != null) {
				divider.setBackgroundColor(getResources().getColor(R.color.white));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the toast to the main looper, so the network callbacks can call it from any thread.
	 * Nothing is shown once the activity is finishing.
	 */
	public void showToast(final String message) {
		if (!QuestionsActivity.this.isFinishing()) {

			Handler handler = new Handler(QuestionsActivity.this.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						Toast.makeText(QuestionsActivity.this, "" + message, Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}


	/**
	 * Fills the result layout from the score, the result code and the message, then shows it as a
	 * non-cancelable dialog. The result "0" means failure and any other value, including an empty
	 * string, is treated as a pass. A pass moves on by itself after 5000 ms. A fail waits for a
	 * button. How it looks depends on isSkipable.
	 */
	public void showResultDialog(String str_score, String str_result, String str_msg) {
		try {
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			resultDialogBuilder = new AlertDialog.Builder(this);
			View view = inflater.inflate(R.layout.activity_training_success, null);

			final TextView m_tvScoreValue = (TextView) view.findViewById(R.id.tv_scorevalue);
			TextView m_tvScoreText = (TextView) view.findViewById(R.id.tv_score);
			TextView m_tvTitleTextView = (TextView) view.findViewById(R.id.tvcongrats);
			TextView m_tvTextView = (TextView) view.findViewById(R.id.tvsuccesstext);
			ImageView m_Logo = (ImageView) view.findViewById(R.id.iv_trainingsuccess);
			TextView m_tvTextViewSecondLine = (TextView) view.findViewById(R.id.tvsuccesstext2);
			Button m_Clickyes = (Button) view.findViewById(R.id.yesclick);
			Button m_Clickno = (Button) view.findViewById(R.id.noclick);

			AppCommon.applyBoldFontToTextView(QuestionsActivity.this, m_tvTitleTextView);
			AppCommon.applyRegularFontToTextView(QuestionsActivity.this, m_tvScoreText);
			AppCommon.applyBoldFontToTextView(QuestionsActivity.this, m_tvScoreValue);
			AppCommon.applyRegularFontToTextView(QuestionsActivity.this, m_tvTextView);
			AppCommon.applyRegularFontToTextView(QuestionsActivity.this, m_tvTextViewSecondLine);
			AppCommon.applyBoldFontToButton(QuestionsActivity.this, m_Clickyes);
			AppCommon.applyBoldFontToButton(QuestionsActivity.this, m_Clickno);

			m_tvScoreValue.setText(str_score);

			// A non-numeric score aborts the dialog
			Integer.parseInt(str_score);

			// A missing skippable value is shown like any value other than "1": not skippable.
				if (!"1".equalsIgnoreCase(isSkipable)) {
					// A non-skippable fail shows both buttons: yesclick restarts the training and
					// noclick returns to the screen named by isFrom.
					if (str_result.equalsIgnoreCase("0")) {
						m_tvTitleTextView.setText("Oops !");
						m_tvScoreText.setTextColor(getResources().getColor(R.color.trainingred));
						m_tvScoreValue.setTextColor(getResources().getColor(R.color.trainingred));
						// The fail message must contain an underscore: the text before it goes on
						// the first line and the text after it on the second. For example "Low
						// score_Try again" gives "Low score" and "Try again". Without an
						// underscore s[1] throws, the outer catch stops the method, and no dialog
						// is shown.
						String s[] = str_msg.split("_");
						String firstLine = s[0];
						String secondLine = s[1];
						m_tvTextView.setText(firstLine);
						m_tvTextViewSecondLine.setVisibility(View.VISIBLE);
						m_tvTextViewSecondLine.setText(secondLine);
						m_Logo.setImageDrawable(getResources().getDrawable(R.drawable.trainingfailure));
						m_Clickyes.setVisibility(View.VISIBLE);
						m_Clickno.setVisibility(View.VISIBLE);
					} else {
						m_tvTitleTextView.setText("Congratulations !");
						m_tvScoreText.setTextColor(getResources().getColor(R.color.traininggreen));
						m_tvScoreValue.setTextColor(getResources().getColor(R.color.traininggreen));
						m_tvTextView.setText(str_msg);
						m_tvTextViewSecondLine.setVisibility(View.GONE);
						m_Logo.setImageDrawable(getResources().getDrawable(R.drawable.trainingsuccess));
						m_Clickyes.setVisibility(View.GONE);
						m_Clickno.setVisibility(View.GONE);

						// Handler() uses the looper of the thread calling showResultDialog. The
						// navigation runs 5 seconds later, while the pass dialog is still visible.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									// A null list or one with any open mandatory training goes
									// back to TrainingMainActivity. Only an empty list clears the
									// three mandatory-training preferences and leaves toward
									// CheckIn or RiderMainActivity.
									if (mandatoryNotCompletedList != null) {
										if (mandatoryNotCompletedList.size() >= 1) {
											Intent intent = new Intent(QuestionsActivity.this, TrainingMainActivity.class);
											startActivity(intent);
											finish();
										} else {
											AppCommon.getInstance().saveStringPrefWithoutContext("isTrainingMandatory", "");
											AppCommon.getInstance().saveStringPrefWithoutContext("isTitleText", "");
											AppCommon.getInstance().saveStringPrefWithoutContext("isDescriptionText", "");
											// isFrom "1" goes to CheckIn and "2" goes to
											// RiderMainActivity, both with CLEAR_TOP. Any other
											// value starts nothing, but finish still closes this
											// screen.
											if (isFrom.equalsIgnoreCase("1")) {
												Intent intent = new Intent(QuestionsActivity.this, CheckIn.class);
												intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(intent);
											} else if (isFrom.equalsIgnoreCase("2")) {
												Intent intent = new Intent(QuestionsActivity.this, RiderMainActivity.class);
												intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(intent);
											}
											finish();
										}
									} else {
										Intent intent = new Intent(QuestionsActivity.this, TrainingMainActivity.class);
										startActivity(intent);
										finish();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 5000);
					}
				} else {
					// A skippable fail shows only the restart button, relabelled.
					if (str_result.equalsIgnoreCase("0")) {
						m_tvTitleTextView.setText("Oops !");
						m_tvScoreText.setTextColor(getResources().getColor(R.color.trainingred));
						m_tvScoreValue.setTextColor(getResources().getColor(R.color.trainingred));
						String s[] = str_msg.split("_");
						String firstLine = s[0];
						String secondLine = s[1];
						m_tvTextView.setText(firstLine);
						m_tvTextViewSecondLine.setVisibility(View.VISIBLE);
						m_tvTextViewSecondLine.setText(secondLine);
						m_Logo.setImageDrawable(getResources().getDrawable(R.drawable.trainingfailure));
						// Wrap-content size with weight 0, so inside a LinearLayout row the button
						// is sized by its longer label instead of sharing the width by weight.
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,0.0f);
						m_Clickyes.setLayoutParams(param);
						m_Clickyes.setVisibility(View.VISIBLE);
						m_Clickyes.setText("START TRAINING AGAIN");
						m_Clickno.setVisibility(View.GONE);

						} else {
						m_tvTitleTextView.setText("Congratulations !");
						m_tvScoreText.setTextColor(getResources().getColor(R.color.traininggreen));
						m_tvScoreValue.setTextColor(getResources().getColor(R.color.traininggreen));
						m_tvTextView.setText(str_msg);
						m_tvTextViewSecondLine.setVisibility(View.GONE);
						m_Logo.setImageDrawable(getResources().getDrawable(R.drawable.trainingsuccess));
						m_Clickyes.setVisibility(View.GONE);
						m_Clickno.setVisibility(View.GONE);

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									// For a skippable pass, a list of exactly one open mandatory
									// training leads to CheckIn or RiderMainActivity by isFrom.
									// Any other size, or null, returns to TrainingMainActivity.
									if (mandatoryNotCompletedList != null && mandatoryNotCompletedList.size() == 1) {
										AppCommon.getInstance().saveStringPrefWithoutContext("isTrainingMandatory", "");
										AppCommon.getInstance().saveStringPrefWithoutContext("isTitleText", "");
										AppCommon.getInstance().saveStringPrefWithoutContext("isDescriptionText", "");
										if (isFrom.equalsIgnoreCase("1")) {
											Intent intent = new Intent(QuestionsActivity.this, CheckIn.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
										} else if (isFrom.equalsIgnoreCase("2")) {
											Intent intent = new Intent(QuestionsActivity.this, RiderMainActivity.class);
											intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(intent);
										}
									}
									else {
										Intent intent = new Intent(QuestionsActivity.this, TrainingMainActivity.class);
										startActivity(intent);
										finish();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 5000);


					}
				}
			// The view is attached after both branches have configured it, so the branches only
			// change widgets and do not touch the builder.
			resultDialogBuilder.setView(view);
			resultDialogBuilder.setCancelable(false);
			final AlertDialog dialog = resultDialogBuilder.create();
			dialog.setCancelable(false);
			dialog.show();

			int dividerID = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
			View divider = dialog.findViewById(dividerID);
			if (divider != null) {
				divider.setBackgroundColor(Color.WHITE);
			}


			// The restart button reopens the training player: the YouTube player when
			// trainingIsYoutube is "1", otherwise the video activity.
			m_Clickyes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent;
					ViewUtils.guardClick(v);
					if (trainingIsYoutube.equalsIgnoreCase("1")) {
						intent = new Intent(QuestionsActivity.this, YouTubePlayerActivity.class);
					} else {
						intent = new Intent(QuestionsActivity.this, VideoTrainingActivity.class);
					}

					intent.putExtra("training_id", trainingId);
					intent.putExtra("training_type", trainingType);
					intent.putExtra("training_is_youtube", trainingIsYoutube);
					intent.putExtra("training_name", trainingName);
					intent.putExtra("training_url", trainingUrl);
					intent.putExtra("training_isskipable", trainingIsSkipable);
					intent.putExtra("training_status", trainingStatus);
					intent.putExtra(AppCommon.getInstance().questionCountKey, questionCount);
					// This second put replaces the "training_isskipable" value written above. Both
					// values came from that same extra in onCreate.
					intent.putExtra("training_isskipable", isSkipable);
					// Every extra that onCreate reads, except isFrom, is passed on, so the player
					// can launch this screen again with the same training.
					intent.putStringArrayListExtra("m_ArraylistOfMandataryWithNotCompleted", mandatoryNotCompletedList);
					startActivity(intent);
					finish();
				}
			});

			// Returns without CLEAR_TOP to CheckIn for isFrom "1" or RiderMainActivity for "2".
			// For any other value the tap does nothing and the dialog stays open.
			m_Clickno.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						ViewUtils.guardClick(v);
						if (isFrom.equalsIgnoreCase("1")) {
							Intent intent = new Intent(QuestionsActivity.this, CheckIn.class);
							startActivity(intent);
							finish();
						} else if (isFrom.equalsIgnoreCase("2")) {
							Intent intent = new Intent(QuestionsActivity.this, RiderMainActivity.class);
							startActivity(intent);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sends the confirmed answers and shows the scored result. Caller details are gathered the
	 * same way as in loadQuestions, and the request is signed the same way.
	 */
	public void submitTraining(String id, String ansjsonString) {
		try {
			showProgress(true, 6);
			String sessionID = AppCommon.getInstance().loadSessionId(QuestionsActivity.this);
			String strUserName = UserSession.getInstance().getUserName(QuestionsActivity.this);
			String strVerifiedMobileNumber = AppCommon.getInstance().readPrefString(QuestionsActivity.this, "KeyPhoneNumber");
			if (strVerifiedMobileNumber != null && !strVerifiedMobileNumber.isEmpty()) {
				try {
					strVerifiedMobileNumber = AddressResolver.resolve(QuestionsActivity.this, strVerifiedMobileNumber);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (strVerifiedMobileNumber.equalsIgnoreCase("")) {
				strVerifiedMobileNumber = AppCommon.getInstance().readPrefString(QuestionsActivity.this, "verifiedMobileNo");
				if (strVerifiedMobileNumber != null && !strVerifiedMobileNumber.isEmpty()) {
					try {
						strVerifiedMobileNumber = AddressResolver.resolve(QuestionsActivity.this, strVerifiedMobileNumber);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			String strDeviceIMEI = AppCommon.getInstance().readStringOrImei(QuestionsActivity.this, "DeviceIMEI", "NONE");
			String strStatusCodeA = AppCommon.getInstance().getLatitude();
			String strStatusCodeB = AppCommon.getInstance().getLongitude();
			String strCabType = "2";
			String pttInsTrId = id;
			String ansParam = ansjsonString;
			String strSkillID = AppCommon.getInstance().readStringPref("IsIsSkillId");
            String application_version = "" + AppCommon.getInstance().getLastSyncTime();
			String strAppVersion = AppCommon.getInstance().getAppVersion(QuestionsActivity.this);

			// ansParam carries the JSON array text built in the submit listener, placed inside
			// this request by buildSubmitTrainingRequest.
			String getRequest = JsonRequestDataCreator.getInstance().buildSubmitTrainingRequest(strUserName, application_version, strAppVersion, strDeviceIMEI, strStatusCodeA, strStatusCodeB, strCabType, strVerifiedMobileNumber, ansParam, pttInsTrId, strSkillID, sessionID);

			String genericRoad = getResources().getString(R.string.generic_road);
			String specificRoad = getResources().getString(R.string.specific_road);
			String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, getRequest);

			// The progress dialog opened above is closed in the finally block of either callback.
			SafeRetrofitClient.getInstance().getApi().submitTrainingData(genericRoad, signature, getRequest).enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					try {
						FileLogger.logToFileOnly(TAG, "SubmitTrainingServerCall RESPONSE DATA -> " + response.body());
						Gson gson = new Gson();
						final TrainingStatusResponse statusResponse = gson.fromJson(response.body(), new TypeToken<TrainingStatusResponse>() {
						}.getType());

						if (response.body() != null) {
							if (statusResponse.getResponse().equals("success")) {
								// Missing or empty fields become "". An empty score then fails the
								// numeric check in showResultDialog, so no result dialog appears.
								// An empty result is shown as a pass.
								String score = (statusResponse.getScore() != null && !statusResponse.getScore().isEmpty()) ? statusResponse.getScore() : "";
								String result = (statusResponse.getResult() != null && !statusResponse.getResult().isEmpty()) ? statusResponse.getResult() : "";
								String msg = (statusResponse.getMsg() != null && !statusResponse.getMsg().isEmpty()) ? statusResponse.getMsg() : "";

								showResultDialog(score, result, msg);
							} else {
								// The error is handled like a load failure. The submit path does
								// not change the empty-list text.
								handleServerStatus(statusResponse.getError(), statusResponse.getErrorDesc(), 1);
							}
						} else {
							QuestionsActivity.this.showToast("Response is invalid. Please try again later.");
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						showProgress(false, 8);
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					try {
						FileLogger.logToFileOnly(TAG, "getMerchantServerCall exception -" + t.toString());
						if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
							showToast("Please check you internet connection.");
						} else if (ViewUtils.isCancelled(t)) {
							// A cancelled submit is only logged; the user sees no toast.
							FileLogger.logMessage("getMerchantServerCall cancelled " + CertPinnedClient.useTimeout);
						} else {
							showToast("Something went wrong.");
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						showProgress(false, 8);
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * super is not called, so the back key never closes the screen directly; it always opens the
	 * exit confirmation.
	 */
	@Override
	public void onBackPressed() {
		try {
			if (trainingStatus.equalsIgnoreCase("1")) {
				showExitDialog(1, "Do you want to exit ?");
			} else {
				showExitDialog(1, "Your all progression will be lost. Do you want to exit ?");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up views by id.
		setContentView(R.layout.activity_questions);

		try {
			// All extras are copied into fields here because the callbacks, the restart Intent and
			// the exit prompts read them later.
			if (getIntent() != null) {
				trainingId = getIntent().getStringExtra("training_id");
				trainingType = getIntent().getStringExtra("training_type");
				trainingIsYoutube = getIntent().getStringExtra("training_is_youtube");
				trainingName = getIntent().getStringExtra("training_name");
				trainingUrl = getIntent().getStringExtra("training_url");
				trainingIsSkipable = getIntent().getStringExtra("training_isskipable");
				trainingStatus = getIntent().getStringExtra("training_status");
				questionCount = getIntent().getStringExtra(AppCommon.getInstance().questionCountKey);
				isSkipable = getIntent().getStringExtra("training_isskipable");
				mandatoryNotCompletedList = getIntent().getStringArrayListExtra("m_ArraylistOfMandataryWithNotCompleted");
				isFrom = getIntent().getStringExtra("isFrom");
			}
			// initViews runs before setClickListeners, because the listeners are attached to the
			// views it finds.
			initViews();
			setClickListeners();

			if (trainingId != null && !trainingId.isEmpty()) {
				loadQuestions(trainingId);
			} else {
				// The toast is requested before finish because showToast does nothing once
				// isFinishing is true. Swapping these two calls would hide the message.
				QuestionsActivity.this.showToast("Something went wrong.");
				finish();
				QuestionsActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}
			// The toolbar title is set even on the path that has just called finish.
			if (trainingName != null && !trainingName.isEmpty()) {
				toolbarTitle.setText(trainingName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
