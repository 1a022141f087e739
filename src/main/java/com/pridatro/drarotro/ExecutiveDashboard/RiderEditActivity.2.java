package com.pridatro.drarotro.ExecutiveDashboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;
import app.common.AppCommon;
import app.common.DebugLog;
import app.databinding.RiderEditBinding;
import app.log.FileLogger;
import models.EodMerchantResponse;
import api.rider.GrandStatusItem;
import api.rider.IdNameBasic;
import api.rider.IdNameItem;
import utils.ViewUtils;
import java.util.ArrayList;

public class RiderEditActivity extends BaseActivity {
	@SuppressLint("StaticFieldLeak")
	public static RiderEditBinding binding;
	private Dialog feedbackDialog;
	SelectionAdapter mAreaAdapter;
	Spinner mShifttimeSpinner;
	Spinner mAreaSpinner;
	Spinner mSubAreaSpinner;
	AutoCompleteTextView mHotspotSpinner;
	public ArrayAdapter<String> autoCompleteAdapter;
	HotspotAdapter mHotSpotAdapter;
	String logTag = "RiderEditActivity";
	AlertDialog.Builder mAlertBuilder = null;
	public ArrayList<GrandStatusItem> localStatusList = new ArrayList<>();
	public ArrayList<GrandStatusItem> localStatusCopy = new ArrayList<>();
	public ArrayList<IdNameBasic> mFeedbackList = new ArrayList<>();
	String mRiderId = "";
	String mRiderName = "";
	String mSelectedSubAreaId = "";
	String mSelectedSubAreaName = "";
	String mSelectedHotspotId = "";
	String mSelectedEndTime = "";
	String mFilterStatus = "";
	ArrayList<String> mHotSpotList = new ArrayList<>();
	ArrayList<EodMerchantResponse> mSelectedList = new ArrayList<>();
	private ArrayList<String> mCityList = new ArrayList<>();
	private ArrayList<String> mAreaList = new ArrayList<>();
	public ArrayList<IdNameItem> mEODAreaList = new ArrayList<>();
	String mlastError = "";
	AlertDialog mOptionsDialog = null;
	boolean isChangeDialogShown = false;
	private AlertDialog alertDialog = null;
	boolean isSubmitting = false;
	int pendingRequests = 0;
	boolean isRefreshing = false;

	public void showChangeOptionsDialog(final String aRiderID, final String aRiderStatus, final String aHotSpot, final String aArea, final String aSubarea, final String aShiftTime) {
		try {
			ViewUtils.resetDialogs(mAlertBuilder,mOptionsDialog);
			LayoutInflater inflater = getLayoutInflater();
			View alertLayout = inflater.inflate(R.layout.options_dialogue_view, null);

			// Sub-area to pre-select once the area spinner fires
			mlastError = aSubarea;
			mRiderId  = "";
			mRiderName = "";
			mSelectedSubAreaId = "";
			mSelectedSubAreaName = "";
			mSelectedHotspotId = "";
			mSelectedEndTime =  "";

			mShifttimeSpinner = alertLayout.findViewById(R.id.shifttimespinner);
			mHotspotSpinner = alertLayout.findViewById(R.id.hotspotspinner);
			mAreaSpinner = alertLayout.findViewById(R.id.areaspinner);
			mSubAreaSpinner = alertLayout.findViewById(R.id.subareaspinner);
			RelativeLayout statusRL = (RelativeLayout) alertLayout.findViewById(R.id.statusrelative1);
			TextView statusTV = (TextView) alertLayout.findViewById(R.id.statusvalue);
			LinearLayout customStatusLL = alertLayout.findViewById(R.id.statusrelative);
			customStatusLL.setVisibility(View.GONE);

			LinearLayout mSelectedHotspotLL=(LinearLayout) alertLayout.findViewById(R.id.selectedhotspotlinear);
			ListView mSelectedHotspotList = (ListView) alertLayout.findViewById(R.id.selectedhotspot);

			updateSelectedHotspots(aHotSpot);
			mSelectedHotspotLL.setVisibility(View.VISIBLE);

			try {
				mHotSpotAdapter = new HotspotAdapter(mSelectedList,mSelectedHotspotLL,mSelectedHotspotList);
				mSelectedHotspotList.setAdapter(mHotSpotAdapter);
				setListViewHeightBasedOnChildren(mSelectedHotspotList);

				// Ensure visibility based on data
				String hotspotIds = joinHotspotIds();
				if (hotspotIds != null && !hotspotIds.isEmpty()) {
					mSelectedHotspotLL.setVisibility(View.VISIBLE);
				} else {
					mSelectedHotspotLL.setVisibility(View.GONE);
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			statusTV.setText(aRiderStatus);

			TextView mAreaTextTV = (TextView) alertLayout.findViewById(R.id.areatext);
			TextView mHotspotTextTV = (TextView) alertLayout.findViewById(R.id.hotspottext);

			TextView mShifttimeTextTV = alertLayout.findViewById(R.id.shifttimetext);

			TextView mStatusTextTV = (TextView) alertLayout.findViewById(R.id.statustext);
			TextView mSubAreaTextTV = (TextView) alertLayout.findViewById(R.id.subareatext);

			Button mCancelBtn = alertLayout.findViewById(R.id.buttoncancel);
			Button mProceedBtn = alertLayout.findViewById(R.id.buttonproceed);

			AppCommon.applyBoldFontToTextView(RiderEditActivity.this,mAreaTextTV);
			AppCommon.applyBoldFontToTextView(RiderEditActivity.this,mHotspotTextTV);
			AppCommon.applyBoldFontToTextView(RiderEditActivity.this,mShifttimeTextTV);
			AppCommon.applyBoldFontToTextView(RiderEditActivity.this,mStatusTextTV);
			AppCommon.applyBoldFontToTextView(RiderEditActivity.this,mSubAreaTextTV);
			AppCommon.applyBoldFontToButton(RiderEditActivity.this,mCancelBtn);
			AppCommon.applyBoldFontToButton(RiderEditActivity.this,mProceedBtn);

			// Re-entry guard: while a builder is live, a second call only inflates and discards
			// its layout and never shows a second dialog. Every exit path (proceed, cancel, outer
			// catch) nulls mAlertBuilder so the next call can get through.
			if (mAlertBuilder != null) {
				FileLogger.logToFileOnly(logTag,"ChangeOptionDialog dailogue not null hence return");
				return;
			}

			// Shift data is checked before the builder is assigned. Returning here therefore
			// leaves mAlertBuilder null, so a later call can retry once the data is loaded.
			if(AppCommon.getInstance().dailyRecords != null && AppCommon.getInstance().dailyRecords.size() >0){
				OptionSpinnerAdapter optionSPAdapter = new OptionSpinnerAdapter(AppCommon.getInstance().dailyRecords);
				mShifttimeSpinner.setAdapter(optionSPAdapter);

				// Pre-select the shift matching aShiftTime (comma-separated: last match wins)
				int shiftPosition = 0;
				boolean isShiftFound = false;
				for (int aCount=0; aCount <AppCommon.getInstance().dailyRecords.size(); aCount++){
					String aID = AppCommon.getInstance().dailyRecords.get(aCount).getId();
					// An empty aShiftTime matches nothing, so the spinner keeps its default first
					// item.
					if(!aShiftTime.isEmpty()){
						// In the comma case, the break only leaves the inner split loop. The outer
						// loop keeps going, so a later record can overwrite shiftPosition.
						if(aShiftTime.contains(",")){
							String[] aSplitData = aShiftTime.split(",");
							for (int aSpCount=0; aSpCount <aSplitData.length; aSpCount++){
								String aSpStart = aSplitData[aSpCount].trim();
								if(aID.equalsIgnoreCase(aSpStart)){
									shiftPosition = aCount;
									isShiftFound = true;
									break;
								}
							}
						}else{
							// In the single-value case, the break leaves the outer loop, so the
							// first matching record is used.
							if(aID.equalsIgnoreCase(aShiftTime.trim())){
								shiftPosition = aCount;
								isShiftFound = true;
								break;
							}
						}
					}
				}


				if(isShiftFound){
					mShifttimeSpinner.setSelection(shiftPosition);
				}

				FileLogger.logToFileOnly(logTag,"ChangeOptionDialog CommonData.getInstance().m_RiderShiftTimeList size : " + AppCommon.getInstance().dailyRecords.size());
				statusRL.setVisibility(View.GONE);
				statusTV.setVisibility(View.VISIBLE);
			}else{
				showToast("Couldn't fetch shittime data, try again later");
				FileLogger.logToFileOnly(logTag,"ChangeOptionDialog CommonData.getInstance().m_RiderShiftTimeList is null or empty ");
				return;
			}

			// Like the shift check, a failure here returns before the builder exists, so the guard
			// above stays open.
			if(AppCommon.getInstance().deliveryList != null && AppCommon.getInstance().deliveryList.size() >0){
				ReasonSpinnerAdapter statusSPAdapter = new ReasonSpinnerAdapter(AppCommon.getInstance().deliveryList);
				mAreaSpinner.setAdapter(statusSPAdapter);

				// Pre-select the area matching aArea (comma-separated: last match wins)
				int areaPosition = 0;
				boolean isAreaFound = false;
				for (int aCount=0; aCount <AppCommon.getInstance().deliveryList.size(); aCount++){
					// Areas are matched on getName(), not getId(). aArea is expected to carry area
					// names.
					String aid = AppCommon.getInstance().deliveryList.get(aCount).getName();
					if(!aArea.isEmpty()){
						if(aArea.contains(",")){
							String[] aSplitData = aArea.split(",");
							for (int aSpCount=0; aSpCount <aSplitData.length; aSpCount++){
								String aSpStart = aSplitData[aSpCount].trim();
								if(aid.equalsIgnoreCase(aSpStart)){
									FileLogger.logToFileOnly(logTag,"mAreaSpinner match found 1 : " + aArea);
									areaPosition = aCount;
									isAreaFound = true;
									break;
								}
							}
						}else{
							if(aid.equalsIgnoreCase(aArea.trim())){
								FileLogger.logToFileOnly(logTag,"mAreaSpinner match found 2 : " + aArea);
								areaPosition = aCount;
								isAreaFound = true;
								break;
							}
						}
					}
				}

				if(isAreaFound){
					mAreaSpinner.setSelection(areaPosition);
				}
			}else{
				showToast("Couldn't fetch area data, try again later");
				FileLogger.logToFileOnly(logTag,"ChangeOptionDialog m_EODAreaList is null or empty ");
				return;
			}

			// The builder is created only after both spinners have data. It is the flag the guard
			// above tests.
			mAlertBuilder = new AlertDialog.Builder(RiderEditActivity.this);

			View title = getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
			TextView headerText = title.findViewById(R.id.headertext);
			AppCommon.applyBoldFontToTextView(RiderEditActivity.this,headerText);
			headerText.setText("EDIT - "+aRiderID);
			headerText.setTextSize(20);
			mAlertBuilder.setCustomTitle(title);
			mAlertBuilder.setView(alertLayout);

			mAlertBuilder.setCancelable(false);


			mOptionsDialog = mAlertBuilder.create();
			mOptionsDialog.setCancelable(false);
			// The dialog is shown before the listeners are attached. The spinner reports its
			// current selection on a later layout pass, so the positions preselected above still
			// reach the listeners and fill the selection fields.
			mOptionsDialog.show();

			autoCompleteAdapter = new ArrayAdapter<>(this,R.layout.mytextview, mHotSpotList);
			mHotspotSpinner.setAdapter(autoCompleteAdapter);


			mShifttimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					try {
						if(AppCommon.getInstance().dailyRecords != null && AppCommon.getInstance().dailyRecords.size() >0){
							mSelectedEndTime = AppCommon.getInstance().dailyRecords.get(i).getId();
						}else{
							mSelectedEndTime = "";
							FileLogger.logToFileOnly(logTag,"mShifttimeSpinner on select m_RiderShiftTimeList is null or empty");
						}
					}catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});

			mAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					try {
						if(AppCommon.getInstance().deliveryList != null && AppCommon.getInstance().deliveryList.size() >0){

							// The names are crossed as they stand: mRiderName receives the area id
							// and mRiderId receives the area name. Validation and updateRider both
							// use mRiderName as the area id.
							mRiderName = AppCommon.getInstance().deliveryList.get(i).getId();
							mRiderId = AppCommon.getInstance().deliveryList.get(i).getName();
							if(!mRiderName.isEmpty()){
								FileLogger.logToFileOnly(logTag,"mAreaSpinner setOnItemSelectedListener mSelectedAreaId : "+mRiderName+",m_SubArea : " + mlastError);
								// Sub-areas load for the chosen area id. mlastError carries the
								// sub-area to preselect.
								loadSubAreas(mRiderName,mlastError);
								// Cleared after the first use, so only the first area selection
								// preselects the incoming sub-area. Later manual area changes load
								// sub-areas with nothing preselected.
								mlastError = "";
							}
						}else{
							mRiderName = "";
							mRiderId = "";
							FileLogger.logToFileOnly(logTag,"mAreaSpinner on select m_EODAreaList is null or empty");
						}
					}catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});

			mSubAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					try {
						if(AppCommon.getInstance().inspectionAnswers != null && AppCommon.getInstance().inspectionAnswers.size() >0){
							// Index i is read straight from inspectionAnswers. This assumes
							// loadSubAreas left that list in the same order as the sub-area
							// spinner.
							mSelectedSubAreaId = AppCommon.getInstance().inspectionAnswers.get(i).getId();
							mSelectedSubAreaName = AppCommon.getInstance().inspectionAnswers.get(i).getName();
						}else{
							mSelectedSubAreaId = "";
							mSelectedSubAreaName = "";
							FileLogger.logToFileOnly(logTag,"mSubAreaSpinner on select m_SubAreaList is null or empty");
						}
					}catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});

			mHotspotSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						if(AppCommon.getInstance().inspectionNotes != null && AppCommon.getInstance().inspectionNotes.size() >0){
							// The id comes from inspectionNotes at the clicked position, while the
							// displayed name comes from the adapter at that same position.
							mSelectedHotspotId = AppCommon.getInstance().inspectionNotes.get(position).getName();

							String name = parent.getItemAtPosition(position).toString();
							FileLogger.logToFileOnly(logTag,"mHotSpotSpinner on select m_RiderHotspotList SelectedHotSpotName : "+ name );
							addHotspotInListAndRefresh(name, mSelectedHotspotLL, mSelectedHotspotList);
						}else{
							mSelectedHotspotId = "";
							FileLogger.logToFileOnly(logTag,"mHotSpotSpinner on select m_RiderHotspotList is null or empty");
						}
					}catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			});

			mProceedBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {

						ViewUtils.hideKeyboard(v);

						// The numeric second argument only tags the log line in checkValidity and
						// does not change the result.
						boolean isAreaValid = checkValidity(mRiderName,2);
						boolean isSubAreaValid = checkValidity(mSelectedSubAreaId,2);
						boolean isShiftTimeValid = checkValidity(mSelectedEndTime,1);

						boolean isHotspotValid = checkValidity(mSelectedHotspotId, 2);

						FileLogger.logToFileOnly(logTag,"mProceedBtn click mSelectedAreaId : "+mRiderName + ", mSelectedSubAreaId : "+mSelectedSubAreaId+", mSelectedShiftTime : "+mSelectedEndTime +", mSelectedHotspotId : "+mSelectedHotspotId);
						FileLogger.logToFileOnly(logTag,"mProceedBtn click isShiftTimeValid : "+isShiftTimeValid + ", isAreaValid : "+isAreaValid+",, isSubAreaValid : "+isSubAreaValid+", isHotspotValid : "+isHotspotValid);

						// Checks run in this order: nothing chosen at all, then area and sub-area
						// set only as a pair, then hotspot, then shift. Only the first failing
						// rule shows a message.
						if(!isShiftTimeValid && !(isAreaValid&&isSubAreaValid) && !isHotspotValid){
							showToast("All fields are mandatory.");

							FileLogger.logToFileOnly(logTag,"mProceedBtn click Valid mSelectedAreaId : "+mRiderName + ", mSelectedShiftTime : "+mSelectedEndTime +", mSelectedHotspotId : "+mSelectedHotspotId + ", mFilterStatus : "+mFilterStatus);
							return;
						}else if(isAreaValid && !isSubAreaValid){
							FileLogger.logToFileOnly(logTag,"Proceed click Area valid bt isSubAreaValid Valid "+isSubAreaValid);
							showToast("Please select a sub-area!!");
							return;
						}else if(isSubAreaValid && !isAreaValid){
							FileLogger.logToFileOnly(logTag,"Proceed click sub-area valid bt area Valid "+isAreaValid);
							showToast("Please select an area!!");
							return;
						}else if(!isHotspotValid){
							FileLogger.logToFileOnly(logTag,"Proceed click hotspot in-valid - "+isHotspotValid);
							showToast("Please select atleast one hotspot.");
							return;
						}else if(!isShiftTimeValid){
							FileLogger.logToFileOnly(logTag,"Proceed click shift in-valid - "+isShiftTimeValid);
							showToast("Please select shift.");
							return;
						}

						// The dialog and builder are released before updateRider runs, so a new
						// edit dialog can open while the update is in progress.
						if(mOptionsDialog != null){
							mOptionsDialog.dismiss();
							mOptionsDialog = null;
						}

						mAlertBuilder = null;
						mHotSpotAdapter = null;

						updateRider(aRiderID,mRiderName,mSelectedSubAreaId,mSelectedEndTime,mSelectedHotspotId);
					}catch (Exception e1) {
						e1.printStackTrace();
						mAlertBuilder = null;
						mHotSpotAdapter = null;
					}finally{
						AppCommon.getInstance().hideSoftKeyboard(RiderEditActivity.this);
					}
				}
			});
			mCancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(mOptionsDialog != null){
							mOptionsDialog.dismiss();
							mOptionsDialog = null;
						}
						mAlertBuilder = null;
					}catch (Exception e1) {
						e1.printStackTrace();
					}finally{
						AppCommon.getInstance().hideSoftKeyboard(RiderEditActivity.this);
						mAlertBuilder = null;
						mHotSpotAdapter = null;
					}
				}
			});
			// Looks up the platform title divider by name. getIdentifier returns 0 when it is
			// absent, and the null check then skips hiding it.
			int dividerId = mOptionsDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
			View divider = mOptionsDialog.findViewById(dividerId);
			if (divider != null) {
				divider.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mOptionsDialog = null;
			mAlertBuilder = null;
			mHotSpotAdapter = null;
		}
	}

	/**
	 * A value counts as valid when it is non-null, non-empty and not the placeholder "Select"
	 * (compared case-insensitively). The aSource argument only appears in the log.
	 */
	public boolean checkValidity(String aCheck, int aSource) {
		try {
			FileLogger.logToFileOnly(logTag,"CheckValidity aCheck : "+ aCheck +", from : " + aSource);
			if (aCheck!=null && !aCheck.isEmpty() && !aCheck.equalsIgnoreCase("Select")) {
				FileLogger.logToFileOnly(logTag,"CheckValidity pass 1");
				return true;
			}
			FileLogger.logToFileOnly(logTag,"CheckValidity pass 2");
			return false;
		}catch (Exception e1) {
			FileLogger.logToFileOnly(logTag,"CheckValidity pass 5");
			e1.printStackTrace();
			return false;
		}
	}


	/**
	 * Reset helpers clear an existing list in place instead of replacing it. Adapters and callers
	 * holding the same list object then see it emptied. A new list is created only when the field
	 * is null.
	 */
	public void clearAreaData(){
		try {
			if(mEODAreaList == null){
				mEODAreaList = new ArrayList<>();
			}else{
				mEODAreaList.clear();
			}
		}catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			if(mAreaList == null){
				mAreaList = new ArrayList<>();
			}else{
				mAreaList.clear();
			}
		}catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Clears the shared deliveryList in AppCommon, not a local copy. The area spinner adapter is
	 * built on that list.
	 */
	public void clearSelectedArea(){
		try {
			mRiderName = "";
			mRiderId = "";

			// This AppCommon list is shared. Clearing it affects every screen reading
			// deliveryList, and the area listener then falls back to empty selections.
			if(AppCommon.getInstance().deliveryList == null){
				AppCommon.getInstance().deliveryList = new ArrayList<>();
			}else{
				AppCommon.getInstance().deliveryList.clear();
			}
		}catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void clearCityData(){
		try {
			if(AppCommon.getInstance().formItems == null){
				AppCommon.getInstance().formItems = new ArrayList<>();
			}else{
				AppCommon.getInstance().formItems.clear();
			}
		}catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			if(mCityList == null){
				mCityList = new ArrayList<>();
			}else{
				mCityList.clear();
			}
		}catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * aSource only tags the debug log, identifying which caller asked for the clear.
	 */
	public void clearEditRiderListData(int aSource){
		try {
			DebugLog.log(logTag,"ClearEditRiderListData() called from "+aSource,2);
			if(AppCommon.getInstance().inspectionItems == null){
				AppCommon.getInstance().inspectionItems = new ArrayList<>();
			}else{
				AppCommon.getInstance().inspectionItems.clear();
				FileLogger.logToFileOnly(logTag,"ClearEditRiderListData RESPONSE DATA -> " + AppCommon.getInstance().inspectionItems.size());
			}
		}catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void showTransactionProgressDialog(final boolean show,final int aPosition) {
		DebugLog.log("showDialogue","ExcecutiveDash Showing ..."+ show + " where = "+ aPosition,2);

		try{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The progress dialog is created lazily on the UI thread and reused, so
					// repeated show/hide calls act on one instance.
					if (feedbackDialog == null) {
						feedbackDialog = AppCommon.getInstance().createProgressDialog(RiderEditActivity.this);
						DebugLog.log(logTag,"pDialog null", 2);
					}
					if(feedbackDialog != null){
						if(show) {
							feedbackDialog.setCancelable(false);
							feedbackDialog.show();
							DebugLog.log(logTag,"pDialog aShow true", 2);
						} else {
							if(feedbackDialog != null){
								feedbackDialog.dismiss();
							}
						}
					}
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void clearFeedbackList(){
		try {
			if(mFeedbackList == null){
				mFeedbackList = new ArrayList<>();
			}else{
				mFeedbackList.clear();
			}
		}catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Clears the selected hotspot id, the autocomplete source list, the shared inspectionNotes and
	 * the selected hotspot list together, so none of them refers to a stale hotspot.
	 */
	public void clearHotspotSelection(){
		try {
			mSelectedHotspotId = "";

			if (mHotSpotList == null) {
				mHotSpotList = new ArrayList<>();
			} else {
				mHotSpotList.clear();
			}

			if(AppCommon.getInstance().inspectionNotes == null){
				AppCommon.getInstance().inspectionNotes = new ArrayList<>();
			}else{
				AppCommon.getInstance().inspectionNotes.clear();
			}

			if(mSelectedList == null){
				mSelectedList = new ArrayList<>();
			}else{
				mSelectedList.clear();
			}
		}catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Clears the selected shift together with the shared dailyRecords. A later dialog then stops
	 * at the shift check until the records are reloaded.
	 */
	public void clearShiftData(){
		try {
			mSelectedEndTime = "";
			if(AppCommon.getInstance().dailyRecords == null){
				AppCommon.getInstance().dailyRecords = new ArrayList<>();
			}else{
				AppCommon.getInstance().dailyRecords.clear();
			}
		}catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void showToast(final String aPrompt) {
		// Toasts are skipped once the activity is finishing. Posting to the main looper lets this
		// be called from background callbacks.
		if(!isFinishing()){
			final Handler mToastHandler = new Handler(this.getMainLooper());
			mToastHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						// The empty-string prefix turns a null prompt into the text "null" instead
						// of passing null to makeText.
						Toast.makeText(RiderEditActivity.this, "" + aPrompt, Toast.LENGTH_LONG).show();
					}catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Resets the status filter and clears both status lists in place, keeping the same list
	 * objects when they already exist.
	 */
	public void clearFilterData(){
		try {
			mFilterStatus = "";
			if(localStatusList == null){
				localStatusList = new ArrayList<>();
			}else{
				localStatusList.clear();
			}
			if(localStatusCopy == null){
				localStatusCopy = new ArrayList<>();
			}else{
				localStatusCopy.clear();
			}
		}catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
