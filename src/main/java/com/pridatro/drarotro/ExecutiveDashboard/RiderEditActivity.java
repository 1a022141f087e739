package com.pridatro.drarotro.ExecutiveDashboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;
import api.rider.GrandStatusItem;
import api.rider.Hub;
import api.rider.IdNameBasic;
import api.rider.IdNameItem;
import api.rider.FeedbackRecord;
import oc.TypeItem;
import oc.SimpleResponse;

import app.databinding.RiderEditBinding;
import app.common.AppCommon;
import app.common.HmacSigner;
import app.device.UserSession;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.log.FileLogger;
import call.CallManager;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.os.Handler;
import android.widget.Toast;
import app.common.DebugLog;
import api.rider.FeedbackResponse;
import api.rider.IdNameItemResponse;
import api.rider.HubListResponse;
import api.rider.IdNameEntryResponse;
import api.rider.IdNameEntry;
import api.rider.FeedbackListResponse;
import androidx.recyclerview.widget.LinearLayoutManager;
import api.rider.IdNameOption;
import api.rider.IdNameOptionResponse;
import api.rider.RiderListResponse2;
import api.rider.RiderShift;
import api.rider.RiderStatusResponse;
import com.pridatro.drarotro.PojoClasses.DataListResponse2;
import com.pridatro.drarotro.PojoClasses.IdNamePair2;
import api.rider.RiderEditResponse;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.BaseAdapter;
import preference.PreferenceHelper;
import tracking.ClickTracker;

/**
 * Extends BaseActivity and overrides its showToast and showTransactionProgressDialog. The fields
 * fall into three groups: the paged rider list with its filters, the feedback dialog, and the edit
 * dialog. The network callbacks read and write these fields directly instead of passing values
 * from step to step, so the order in which the chained calls run decides what each step sees.
 */
public class RiderEditActivity extends BaseActivity {
  @SuppressLint("StaticFieldLeak")
  public static RiderEditBinding binding;
  /**
   * Suggestion adapter for the city input, rebuilt by setupCityAdapter over cityNameList after a
   * city response that leaves at least one name in that list.
   */
  public ArrayAdapter<String> cityAdapter;
  /**
   * Suggestion adapter for binding.areatv, rebuilt by setupAreaAdapter over m_LocalFilterAreaList;
   * when a response brings no area names, the previous adapter stays in place.
   */
  public ArrayAdapter<String> secondStringAdapter;
  Toolbar toolbar;
  /**
   * Status filter adapter, recreated by setupStatusAdapter each time statuses arrive. It wraps
   * localStatusList itself, so a spinner position is also an index into that list.
   */
  GrandStatusAdapter areaAdapter;
  /**
   * Progress dialog owned by showTransactionProgressDialog: created by AppCommon on the first call
   * and reused for every later show and dismiss.
   */
  private Dialog feedbackDialog;
  /**
   * Page number strip adapter, created the first time updatePaginationView runs and afterwards
   * only given a new item count.
   */
  PageCountAdapter pageAdapter;
  RecyclerView pageCountView;
  /**
   * Holds the paging controls; updatePaginationView shows it only when rows are loaded and
   * AppCommon.riderListTotalCount is above one.
   */
  RelativeLayout bottomBar;
  ImageView emptyStateImage;
  /**
   * Previous-page button. It is visible only while the shared start index is above one, and
   * clicking it lowers that index by one before requesting the page.
   */
  ImageView leftIcon;
  TextView activityLogTitle;
  /**
   * bindViews binds this, riderListView and listView2 to the same rider list view, so the three
   * names refer to one widget.
   */
  ListView listView;
  SharedPreferences preferences;
  /**
   * Adapter over the shared rider rows in AppCommon.inspectionItems; refreshRiderList builds a new
   * one each time rows are present.
   */
  RiderListAdapter hotspotAdapter;
  /**
   * Rebuilt every time the feedback dialog opens. It wraps feedbackList directly, so a spinner
   * position is also an index into that list.
   */
  StatusSpinnerAdapter feedbackSpinnerAdapter;
  /**
   * Status filter; choosing an entry stores its id in endTime, resets the page to one and reloads
   * the rider list.
   */
  Spinner statusSpinner;
  Spinner secondarySpinner;
  Spinner secondSpinner;
  Spinner fourthSpinner;
  AutoCompleteTextView areaAutoComplete;
  /**
   * Hotspot name suggestions for the edit dialog's autocomplete field, built over mHotSpotList
   * when showChangeOptionsDialog shows the dialog.
   */
  public ArrayAdapter<String> autoCompleteAdapter;
  /**
   * Adapter of the selected-hotspot list used by addHotspotInListAndRefresh. It is replaced
   * whenever the target list view is showing a different adapter, and otherwise only refreshed.
   */
  HotspotEditListAdapter hotspotAdapter2;
  /**
   * Lists earlier feedback entries inside the feedback dialog; created each time the dialog finds
   * feedbackRemarks non-empty.
   */
  OrderCommentAdapter feedbackRemarkAdapter;
  ImageView backButton;
  String logTag = "RiderEditActivity";
  AlertDialog.Builder alertBuilder = null;
  int pageCount = 0;
  private ArrayList<String> pendingIds = new ArrayList<>();
  /**
   * Entries offered by the status filter: an "All" item with an empty id, followed by each status
   * whose local flag is "1". getStatusServerCall rebuilds it after clearFilterData has emptied it.
   */
  public ArrayList<GrandStatusItem> localStatusList = new ArrayList<>();
  /**
   * Every status returned by the status request, in server order. RiderListAdapter looks up a
   * row's status code here to get its label and colour, and GetJSONEditRiderListData asks for
   * statuses again only while this list is empty.
   */
  public ArrayList<GrandStatusItem> grandStatusList = new ArrayList<>();
  /**
   * Options for the feedback spinner, cleared and refilled by loadFeedbackDropdown before the
   * remarks request runs; the dialog's spinner listener reads it by position.
   */
  public ArrayList<IdNameBasic> feedbackList = new ArrayList<>();
  ArrayList<TypeItem> typeList = new ArrayList<>();
  /**
   * Id of the feedback option picked in the dialog. It is reset to an empty string each time the
   * dialog opens and sent as it stands on submit.
   */
  private String selectedFeedbackId = "";
  String selectedAreaId = "";
  String riderId = "";
  String phoneNo = "";
  String riderName = "";
  /**
   * Comma-separated hub ids of hotspotTempList, rewritten by joinHotspotIds and
   * addHotspotInListAndRefresh. For example, hubs with ids 11 and 12 give "11,12".
   */
  String hotspotIdsCsv = "";
  String startTime = "";
  /**
   * Holds the id of the status chosen in the status filter. Every list request passes it as the
   * status value, and the "All" entry makes it an empty string.
   */
  String endTime = "";
  /**
   * Rider id typed in the search field. onRiderIdSearchClick reads it, and paging, refresh and
   * status changes reuse it.
   */
  String filterRiderId = "";
  ArrayList<String> labelList = new ArrayList<>();
  /**
   * Working list of hotspots in the edit dialog. selectHotspots replaces its contents with the
   * rider's current hotspots, the autocomplete adds to it, a row's cross button removes from it,
   * and Proceed needs at least one entry.
   */
  ArrayList<Hub> hotspotTempList = new ArrayList<>();
  AlertDialog.Builder feedbackDialogBuilder = null;
  /**
   * Previous feedback and remarks for the rider whose dialog is open. sendFeedbackRemarkRequest
   * copies them in before opening the dialog, and OrderCommentAdapter.refreshList reads from this
   * list.
   */
  public ArrayList<FeedbackRecord> feedbackRemarks = new ArrayList<>();
  /**
   * Scratch list that selectHotspots uses to collect matching catalogue entries before it copies
   * them into hotspotTempList.
   */
  ArrayList<Hub> selectedHotspotList = new ArrayList<>();
  private ArrayList<String> cityNameList = new ArrayList<>();
  private ArrayList<String> areaNames = new ArrayList<>();
  /**
   * Id and name of the area filter. Both are cleared before each lookup, so a picked area name
   * that matches no entry in areaList leaves them empty.
   */
  String filterAreaId = "";
  String filterAreaName = "";
  /**
   * Id and name of the city filter, found in AppCommon.formItems by a case-insensitive name match.
   */
  String filterCityId = "";
  String filterCityName = "";
  private ArrayList<String> specificRoads = new ArrayList<>();
  /**
   * Areas of the selected city as id and name pairs, refilled by fetchAreaList. Typed or picked
   * area names are turned into ids by searching this list.
   */
  public ArrayList<IdNameItem> areaList = new ArrayList<>();
  String sessionExpiredJson =
      "{\"response\":\"failure\",\"error\":\"310\",\"errordesc\":\"Your Session Has Been Expired\"}";
  /**
   * Registered in onCreate and unregistered in onStop; handleCheckOutResponse posts to it before
   * finishing.
   */
  EventBus eventBus = EventBus.getDefault();
  String lastError = "";
  AlertDialog confirmDialog = null;
  /**
   * Page string sent with the last rider list request. GetJSONEditRiderListData and page number
   * clicks set it, and updateRider reuses it so that a successful edit reloads the same page.
   */
  String pageNumber = "1";
  boolean isShowRelavantFieldsCalled = false;
  private AlertDialog activeFeedbackDialog = null;
  /**
   * In-flight flag for GetJSONEditRiderListData. It is set before the request goes out and cleared
   * on a null request and at the end of both callbacks, so a second call made while one is running
   * returns at once.
   */
  boolean isChangeDialogShown = false;
  /**
   * Index of the sub-area that loadSubAreas matched; it is used only while isSubmitting is true.
   */
  int pendingRequests = 0;
  /**
   * Set by loadSubAreas when a requested sub-area name was found; only then is the sub-area
   * spinner moved to pendingRequests.
   */
  boolean isSubmitting = false;


  /**
   * Sets the list view's height to the measured height of all its rows plus the dividers between
   * them, capped at 200 pixels. Example: three rows of 60 px with a 2 px divider give 180 + 2 × 2
   * = 184, while four such rows give 246, which is cut to 200.
   */
  public static void setListViewHeightBasedOnChildren(ListView listView) {
    try {
      ListAdapter listAdapter = listView.getAdapter();
      if (listAdapter == null) {
        return;
      }

      int totalHeight = 0;
      // Measures with the list's current width in UNSPECIFIED mode, which passes that width only
      // as a hint; before the list has been laid out, getWidth returns zero.
      int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
      View listItem = null;
      for (int i = 0; i < listAdapter.getCount(); i++) {

        // Passes the previous row back in as the recycled view, so an adapter that reuses it
        // measures every row with one view instead of inflating a new view per row.
        listItem = listAdapter.getView(i, listItem, listView);
        // Layout params are set only on the first row. When the adapter returns the recycled view,
        // as the adapters in this class do once a tag is present, the later rows keep these
        // params.
        if (i == 0){
          listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
              ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
        totalHeight += listItem.getMeasuredHeight();
      }

      ViewGroup.LayoutParams params = listView.getLayoutParams();
      int maxListHeight = 200;
      // The divider count is one less than the row count, since dividers sit only between rows.
      if (totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) > maxListHeight){
        params.height = maxListHeight;
      }else {
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
      }

      listView.setLayoutParams(params);
    }catch (Exception e){
      FileLogger.logToFileOnly("setListViewHeightBasedOnChildren"," Exception : "+e.toString());
      e.printStackTrace();
    }
  }

  /**
   * Logs the number and hands it to CallManager with this activity as context. Any exception is
   * printed and ignored, so a failed call gives the user no message.
   */
  private void callPhone(String phoneNumber) {
    try {
      FileLogger.logToFileOnly(logTag,"RiderEditPage - CallPhone() called..aPhoneNo : "+phoneNumber);

      CallManager.getInstance().callPhone(this, phoneNumber);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Opens the feedback dialog for one rider. It expects feedbackList and feedbackRemarks to be
   * filled already, which sendFeedbackRemarkRequest does just before calling it, and on submit it
   * passes riderPhone unchanged to updateFeedbackAndRemark.
   */
  private void showFeedbackRemarkDialog(String riderId, String riderPhone) {
    try {
      // Closes a dialog left from an earlier call before building a new one, so only one feedback
      // dialog is on screen at a time.
      ViewUtils.dismissDialog(this.feedbackDialogBuilder, activeFeedbackDialog);
      selectedFeedbackId = "";
      LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
      feedbackDialogBuilder = new AlertDialog.Builder(this);
      View promptView = layoutInflater.inflate(R.layout.eod_feedback_dialog, null );
      TextView textView = promptView.findViewById(R.id.rideridTitle);
      TextView riderIdText = promptView.findViewById(R.id.rideridtext);
      TextView prevcommentTitleTv = promptView.findViewById(R.id.prevcommenttitletv);
      TextView remarkTitle = promptView.findViewById(R.id.remarktitle);
      EditText remarkEditText = promptView.findViewById(R.id.remarkedittext);
      Spinner spinner = promptView.findViewById(R.id.feedbackspinneraudit);
      ListView lv = promptView.findViewById(R.id.commentlistview);
      RelativeLayout prevlay = promptView.findViewById(R.id.previouscommentlay);
      Button yesClick = promptView.findViewById(R.id.yesclick);
      Button noClick = promptView.findViewById(R.id.noclick);

      try {
        AppCommon.applyRegularFontToTextView(getApplicationContext(),textView);
        AppCommon.applyRegularFontToTextView(getApplicationContext(),prevcommentTitleTv);
        AppCommon.applyRegularFontToTextView(getApplicationContext(),riderIdText);
        AppCommon.applyRegularFontToTextView(getApplicationContext(),remarkTitle);
        AppCommon.applyRegularFontToEditText(getApplicationContext(),remarkEditText);
        AppCommon.applyBoldFontToButton(getApplicationContext(),yesClick);
        AppCommon.applyBoldFontToButton(getApplicationContext(),noClick);
      }catch (Exception e){
        e.printStackTrace();
      }

      View customTitle = layoutInflater.inflate(R.layout.dialogheaderlayout, null);
      TextView headerText = customTitle.findViewById(R.id.headertext);
      AppCommon.applyBoldFontToTextView(getApplicationContext(),headerText);
      headerText.setText("" + "Feedback & Remark");
      headerText.setTextSize(18);
      feedbackDialogBuilder.setCustomTitle(customTitle);

      feedbackDialogBuilder.setView(promptView);
      // Both the builder and the created dialog are non-cancelable, so only the two buttons close
      // it, and each of them also clears feedbackDialogBuilder.
      feedbackDialogBuilder.setCancelable(false);

      activeFeedbackDialog = feedbackDialogBuilder.create();
      activeFeedbackDialog.setCancelable(false);
      activeFeedbackDialog.show();

      // The previous-remarks section starts hidden; it is shown below only when there are remarks
      // and their adapter was set up without an exception.
      prevlay.setVisibility(View.GONE);

      riderIdText.setText(riderId);

      feedbackSpinnerAdapter = new StatusSpinnerAdapter(feedbackList);

      spinner.setAdapter(feedbackSpinnerAdapter);

      try {
        if (feedbackRemarks != null && feedbackRemarks.size() > 0){
          prevlay.setVisibility(View.VISIBLE);
          try {
            // OrderCommentAdapter copies the list, and refreshList then reloads that copy from
            // feedbackRemarks on the UI thread.
            feedbackRemarkAdapter = new OrderCommentAdapter(RiderEditActivity.this, feedbackRemarks);
            lv.setAdapter(feedbackRemarkAdapter);
            feedbackRemarkAdapter.refreshList();
          } catch (Exception e) {
            e.printStackTrace();
            prevlay.setVisibility(View.GONE);
            FileLogger.logToFileOnly(logTag,"m_FeedbackRemarkList setting adapter excep : "+e.toString());
          }
        }else {
          prevlay.setVisibility(View.GONE);
          FileLogger.logToFileOnly(logTag,"m_FeedbackRemarkList is null or empty");
        }

        FileLogger.logToFileOnly(logTag,"m_FeedbackRemarkList in onPostExecute of AttemptToGetCommentData is : "+feedbackRemarks.size());

      }catch (Exception e){
        e.printStackTrace();
        prevlay.setVisibility(View.GONE);
      }

      // A spinner reports its first selection once it is laid out, so selectedFeedbackId normally
      // takes the first option's id without the user touching the spinner.
      spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          try {
            AppCommon.getInstance().hideSoftKeyboard(RiderEditActivity.this);
          } catch (Exception e) {
            try {
              e.printStackTrace();
            } catch (Exception e2) {
              e2.printStackTrace();
              return;
            }
          }
          try {
            // The position indexes feedbackList directly because StatusSpinnerAdapter wraps that
            // same list.
            IdNameBasic feedbackRecord = feedbackList.get(position);
            selectedFeedbackId = feedbackRecord.getId();
            String aName = feedbackRecord.getName();
            FileLogger.logToFileOnly(logTag,"mFeedbackSpinner mSelectedFeedbackId: "+selectedFeedbackId +" , aName: "+aName);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
      });

      // Submit sends the request and closes the dialog at once, without waiting for the reply;
      // updateFeedbackAndRemark reports the outcome later with a toast.
      yesClick.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          try {
            ViewUtils.preventDoubleClick(v);

            try {
              AppCommon.getInstance().hideSoftKeyboard(RiderEditActivity.this);
            } catch (Exception e) {
              e.printStackTrace();
            }
            // The remark is trimmed, so a remark made only of spaces is sent as an empty string.
            String aRemark = remarkEditText.getText().toString().trim();

            FileLogger.logToFileOnly(logTag,"FeedbackAndRemarkDialog - submit click - mSelectedFeedbackId : "+selectedFeedbackId +" , aRemark : "+aRemark+" , aRiderId : "+riderId);

            // No check is made here that an option or a remark was chosen; both values go to the
            // request builder as they are.
            updateFeedbackAndRemark(riderId, selectedFeedbackId, aRemark,riderPhone);

            activeFeedbackDialog.dismiss();
            // With the builder cleared, the ViewUtils.dismissDialog call at the next opening
            // receives null for it.
            feedbackDialogBuilder = null;

          } catch (Exception e) {
            e.printStackTrace();
            activeFeedbackDialog.dismiss();
            feedbackDialogBuilder = null;
          }

        }
      });

      // Cancel only hides the keyboard and closes the dialog; no request is sent.
      noClick.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            AppCommon.getInstance().hideSoftKeyboard(RiderEditActivity.this);
          } catch (Exception e1) {
            try {
              e1.printStackTrace();
            } catch (Exception e) {
              e.printStackTrace();
              activeFeedbackDialog.dismiss();
              feedbackDialogBuilder = null;
              return;
            }
          }
          try {
            activeFeedbackDialog.dismiss();
            feedbackDialogBuilder = null;
          } catch (Exception e2) {
            e2.printStackTrace();
            activeFeedbackDialog.dismiss();
            feedbackDialogBuilder = null;
          }
        }
      });


    }catch (Exception e){
      e.printStackTrace();
      FileLogger.logToFileOnly(logTag,"AddHotSpotInListAndRefresh Exception 1 : "+e.toString());
    }
  }

  /**
   * Builds the comma list of hub ids in hotspotTempList order, stores it in hotspotIdsCsv and
   * returns it. An empty or null list gives an empty string, which checkValidity treats as no
   * hotspot chosen. Example: hubs with ids 11, 12 and 15 give "11,12,15".
   */
  private String joinHotspotIds() {
    String aHotspotIds = "";

    try {

      if (hotspotTempList != null && hotspotTempList.size() > 0) {
        for (int i = 0; i < hotspotTempList.size(); i++) {
          if (i == 0)
            aHotspotIds += hotspotTempList.get(i).getHubId();
          else
            aHotspotIds += "," + hotspotTempList.get(i).getHubId();

        }
      }

      // Written on every call that gets this far, so an emptied list leaves an empty string here
      // rather than the ids of an earlier selection.
      hotspotIdsCsv = aHotspotIds;

      FileLogger.logToFileOnly(logTag,"RemoveHotSpotAndRefresh m_RiderHotspotForTempList size : "+hotspotTempList.size());
      FileLogger.logToFileOnly(logTag,"RemoveHotSpotAndRefresh mTotalList : "+aHotspotIds);

    }catch (Exception e){
      e.printStackTrace();
      FileLogger.logToFileOnly(logTag,"RemoveHotSpotAndRefresh Exception 2 : "+e.toString());
    }

    return aHotspotIds;
  }

  /**
   * Installs the toolbar as the action bar and blanks its title. An exception, such as
   * getSupportActionBar returning null, is printed and ignored.
   */
  private void setupToolbar() {
    try {
      if (toolbar != null) {
        setSupportActionBar(toolbar);
      }

      setSupportActionBar(toolbar);
      getSupportActionBar().setTitle("");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends the chosen feedback id, the remark, the rider id and the phone value. A null request
   * shows a toast and returns before the loading state is set; otherwise the loading state set
   * here is cleared in the finally block of whichever callback runs.
   */
  private void updateFeedbackAndRemark(String aRiderId, String aFeedbackId, String aRemark, String aRiderPhone) {
    try {
      FileLogger.logToFileOnly(logTag,"UpdateFeedbackAndRemarkServerCall called..");
      String m_IMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");

      String aSesId = AppCommon.getInstance().loadSessionId(getApplicationContext());

      // Like the other requests in this class, it carries the user name, last sync time, app
      // version, stored device id, location and session id alongside the call's own values.
      String rq = JsonRequestDataCreator.getInstance().buildUpdateRemarksFeedbackRequest(UserSession.getInstance().getUserName(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(),
              AppCommon.getInstance().getAppVersion(getApplicationContext()), m_IMEI, AppCommon.getInstance().getLatitude(),
              AppCommon.getInstance().getLongitude(), aRiderId, aRemark, aFeedbackId, aRiderPhone, aSesId);

      if(rq==null){
        showToast("UpdateFeedbackAndRemarkServerCall, Request data is NULL");
        return;
      }else {

        setLoading(true, 1);

        // The first resource string is passed as the first argument of the API call, while the
        // second is used only as the key for the signature.
        String privatePath = getResources().getString(R.string.generic_road);
        String aInjectedPath = getResources().getString(R.string.specific_road);

        // The signature covers the exact request string, so rq must not be changed after this
        // line.
        String signature = HmacSigner.getInstance().hmacSha256Hex(aInjectedPath, rq);
        String mContentType = AppCommon.getInstance().getContentType();
        String mAccept = AppCommon.getInstance().getAcceptHeader();

        String mUserAgent = AppCommon.getInstance().getWebviewUserAgent(this);

        SafeRetrofitClient.getInstance().getApi().updateRiderFeedback(privatePath, signature, mContentType, mAccept, mUserAgent, rq)

            .enqueue(new Callback<String>() {
              @Override
              public void onResponse(Call<String> call, Response<String> response) {
                String serResult = "";
                try {
                  serResult = response.body();
                  FileLogger.logToFileOnly(logTag, "UpdateFeedbackAndRemarkServerCall RESPONSE DATA -> " + serResult);

                  if (serResult != null) {

                    Gson gsonObj = new Gson();
                    Type collectionType = new TypeToken<SimpleResponse>() {
                    }.getType();
                    // Gson fills a SimpleResponse from the body; a body that is not valid JSON
                    // throws, the catch ignores it, and the finally block still clears the loading
                    // state.
                    SimpleResponse aStatusMsg = gsonObj.fromJson(serResult, collectionType);

                    // The success check here is case-sensitive, so only the exact text "success"
                    // counts.
                    String errCode = aStatusMsg.getResponse();

                    if (errCode.equals("success")) {
                      showToast("Updated successfully.");
                    } else if (aStatusMsg.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                      String aResDescription = aStatusMsg.getErrorDesc();
                      handleCheckOutResponse(aStatusMsg.getError(), 6, aResDescription);
                    } else {
                      String statusDescription = aStatusMsg.getDesc();
                      showToast(statusDescription);
                    }

                  } else {
                    showToast("Something went wrong, try again.");
                    FileLogger.logToFileOnly(logTag, "UpdateFeedbackAndRemarkServerCall Invalid response.");
                  }


                } catch (Exception e) {
                  e.printStackTrace();
                } finally {
                  // Runs after every outcome of onResponse, including a body that fails to parse,
                  // so the loading indicator is cleared after any reply.
                  setLoading(false, 2);
                  AppCommon.getInstance().hideSoftKeyboard(RiderEditActivity.this);
                }
              }

              @Override
              public void onFailure(Call<String> call, Throwable t) {
                try {
                  FileLogger.logToFileOnly(logTag, "UpdateFeedbackAndRemarkServerCall FAILURE -> " + t.toString());
                  // Connection errors get a connectivity message, while a cancelled call is only
                  // logged and shows no toast.
                  if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                    showToast("Please check your internet connection. ");
                  } else if (ViewUtils.isCancelled(t)) {
                    FileLogger.logMessage("UpdateFeedbackAndRemarkServerCall cancelled " + CertPinnedClient.useTimeout);
                  } else {
                    showToast("Unknown Error. Please retry.");
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }finally {
                  setLoading(false, 3);
                }
              }
            });
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  // Adds the hotspot matching groupId to the selected list if it is not there yet,
  // then rebuilds the comma separated id list.
  public void addHotspotInListAndRefresh(String groupId, final LinearLayout hotspotllay, ListView listView) {
    try{
      FileLogger.logToFileOnly(logTag,"AddHotSpotInListAndRefresh called : "+groupId);

      // Scans the whole hotspot catalogue in AppCommon.inspectionNotes for entries whose hub name
      // equals groupId exactly, with case counting. The isExist check below keeps a name already
      // in hotspotTempList from being added twice, even when the catalogue holds it more than
      // once.
      for (int j = 0; j < AppCommon.getInstance().inspectionNotes.size(); j++) {
        if (AppCommon.getInstance().inspectionNotes.get(j).getHubName().equals(groupId) && hotspotTempList != null){

          boolean isExist = false;

          for (int k = 0; k < hotspotTempList.size(); k++) {
            if (hotspotTempList.get(k).getHubName().equals(groupId)) {
              isExist = true;
              break;
            }
          }

          if (!isExist){
            // The new Hub is built from the catalogue entry's id and name, so the id list built
            // further down picks up that entry's hub id.
            String aHubId = AppCommon.getInstance().inspectionNotes.get(j).getHubId();
            String aHubName = AppCommon.getInstance().inspectionNotes.get(j).getHubName();

            Hub hubDetailModel = new Hub(aHubId, aHubName);
            hotspotTempList.add(hubDetailModel);
            listView.setVisibility(View.VISIBLE);
            // The adapter is created once per list view over hotspotTempList; later additions to
            // that same list only need a refresh.
            if(hotspotAdapter2 == null || listView.getAdapter() != hotspotAdapter2){
              hotspotAdapter2 = new HotspotEditListAdapter(hotspotTempList,hotspotllay,listView);
              listView.setAdapter(hotspotAdapter2);
            }else{
              hotspotAdapter2.refreshHotspotList();
            }
            // The height is measured again after each addition, because the list's height is set
            // from its rows and does not grow by itself.
            setListViewHeightBasedOnChildren(listView);
          }

        }

      }
    }catch (Exception e){
      // An exception here returns before the id list is rebuilt, so hotspotIdsCsv and the
      // container keep their previous state.
      e.printStackTrace();
      return;
    }

    try{
      // Same joining rule as joinHotspotIds: ids in list order separated by commas, and an empty
      // string when the list is empty.
      String aHotspotIds = "";

      if (hotspotTempList != null && hotspotTempList.size() > 0) {
        for (int i = 0; i < hotspotTempList.size(); i++) {
          if (i == 0)
            aHotspotIds += hotspotTempList.get(i).getHubId();
          else
            aHotspotIds += "," + hotspotTempList.get(i).getHubId();
        }
      }

      // The container of selected hotspots is visible only while at least one id exists.
      if (!aHotspotIds.isEmpty()){
        hotspotllay.setVisibility(View.VISIBLE);
      }else {
        hotspotllay.setVisibility(View.GONE);
      }

      hotspotIdsCsv = aHotspotIds;

      // Clears the autocomplete text so the next name can be typed. mHotspotSpinner is set only by
      // showChangeOptionsDialog, and by this point hotspotIdsCsv and the container have already
      // been updated.
      mHotspotSpinner.setText("");

      FileLogger.logToFileOnly(logTag,"AddHotSpotInListAndRefresh m_RiderHotspotForTempList size : "+hotspotTempList.size());
      FileLogger.logToFileOnly(logTag,"AddHotSpotInListAndRefresh TotalList : "+ aHotspotIds);

    }catch (Exception e){
      e.printStackTrace();
    }
  }
	GrandStatusAdapter mAreaAdapter;
	Spinner mShifttimeSpinner;
	Spinner mAreaSpinner;
	Spinner mSubAreaSpinner;
	/**
	 * Hotspot autocomplete of the edit dialog; addHotspotInListAndRefresh clears its text after
	 * each pick.
	 */
	AutoCompleteTextView mHotspotSpinner;
	HotspotEditListAdapter mHotSpotAdapter;
	/**
	 * Non-null while an edit dialog is being shown. showChangeOptionsDialog returns early when it
	 * is set, and Proceed, Cancel and any failure while building the dialog set it back to null.
	 */
	AlertDialog.Builder mAlertBuilder = null;
	public ArrayList<GrandStatusItem> localStatusCopy = new ArrayList<>();
	public ArrayList<IdNameBasic> mFeedbackList = new ArrayList<>();
	/**
	 * The area spinner sets this to the chosen entry's getName(); it is only logged.
	 */
	String mRiderId = "";
	/**
	 * The area spinner sets this to the chosen entry's getId(). It is the value checked as the
	 * area on Proceed, sent to loadSubAreas and passed to updateRider.
	 */
	String mRiderName = "";
	/**
	 * Sub-area picked in the sub-area spinner; the placeholder at position 0 gives an empty id.
	 */
	String mSelectedSubAreaId = "";
	String mSelectedSubAreaName = "";
	/**
	 * Value of the hotspot last picked from the autocomplete, taken from the matching catalogue
	 * entry's getName(). When it is empty, Proceed uses the last entry of hotspotTempList instead.
	 */
	String mSelectedHotspotId = "";
	/**
	 * Id of the shift picked in the shift spinner, taken from AppCommon.dailyRecords. It is
	 * checked on Proceed and sent to updateRider.
	 */
	String mSelectedEndTime = "";
	String mFilterStatus = "";
	/**
	 * Hotspot names offered by the autocomplete, filled by loadHotspotList in catalogue order.
	 */
	ArrayList<String> mHotSpotList = new ArrayList<>();
	ArrayList<Hub> mSelectedList = new ArrayList<>();
	private ArrayList<String> mCityList = new ArrayList<>();
	private ArrayList<String> mAreaList = new ArrayList<>();
	public ArrayList<IdNameItem> mEODAreaList = new ArrayList<>();
	/**
	 * Holds the sub-area value to preselect. It is set when the edit dialog opens, passed to
	 * loadSubAreas on the first area selection with a non-empty id, and then emptied, so later
	 * area changes preselect nothing.
	 */
	String mlastError = "";
	/**
	 * The edit dialog itself; Proceed and Cancel dismiss it and set it to null.
	 */
	AlertDialog mOptionsDialog = null;
	private AlertDialog alertDialog = null;
	boolean isRefreshing = false;

	/**
	 * Opens the edit dialog for one rider. From a row's options button the values arrive, after
	 * passing by position through loadEodAreas, getShiftTimeServer and loadHotspotList, as:
	 * aRiderID the rider id, aRiderStatus its status, aHotSpot its comma-separated hotspot names,
	 * aArea its area name, aSubarea its sub-area and aShiftTime its shift id. It needs
	 * dailyRecords, deliveryList and the inspectionNotes catalogue loaded; without shifts or areas
	 * it shows a toast and returns without a dialog.
	 */
	public void showChangeOptionsDialog(final String aRiderID, final String aRiderStatus, final String aHotSpot, final String aArea, final String aSubarea, final String aShiftTime) {
		try {
			// Closes any dialog left from an earlier call before building this one.
			ViewUtils.resetDialogs(mAlertBuilder,mOptionsDialog);
			LayoutInflater inflater = getLayoutInflater();
			View alertLayout = inflater.inflate(R.layout.options_dialogue_view, null);

			// Sub-area to pre-select once the area spinner fires
			mlastError = aSubarea;
			// The dialog starts with no area, sub-area, hotspot or shift chosen; the spinner
			// listeners fill these values in once the preselections take effect.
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

			// Turns the rider's current hotspot names into catalogue entries and makes them the
			// contents of hotspotTempList, so the dialog opens with those hotspots listed.
			selectHotspots(aHotSpot);
			mSelectedHotspotLL.setVisibility(View.VISIBLE);

			try {
				// This adapter holds a copy of hotspotTempList; additions and removals made in the
				// dialog reach it through refreshHotspotList.
				mHotSpotAdapter = new HotspotEditListAdapter(hotspotTempList,mSelectedHotspotLL,mSelectedHotspotList);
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

			// This check comes after the view lookups and after selectHotspots has already
			// replaced hotspotTempList, so those effects remain even when the call stops here.
			if (mAlertBuilder != null) {
				FileLogger.logToFileOnly(logTag,"ChangeOptionDialog dailogue not null hence return");
				return;
			}

			// The shift spinner wraps dailyRecords itself, and that list's first entry is the
			// "Select" placeholder added by getShiftTimeServer.
			if(AppCommon.getInstance().dailyRecords != null && AppCommon.getInstance().dailyRecords.size() >0){
				OptionSpinnerAdapter optionSPAdapter = new OptionSpinnerAdapter(AppCommon.getInstance().dailyRecords);
				mShifttimeSpinner.setAdapter(optionSPAdapter);

				// Pre-select the shift matching aShiftTime (comma-separated: last match wins)
				int shiftPosition = 0;
				// Example: with record ids "", S1, S2, S5 and aShiftTime "S2, S5", both S2 and S5
				// match and the position ends as 3. With aShiftTime "s2" the comparison ignores
				// case, matches S2 and stops at position 2.
				boolean isShiftFound = false;
				for (int aCount=0; aCount <AppCommon.getInstance().dailyRecords.size(); aCount++){
					String aID = AppCommon.getInstance().dailyRecords.get(aCount).getId();
					if(!aShiftTime.isEmpty()){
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
							if(aID.equalsIgnoreCase(aShiftTime.trim())){
								shiftPosition = aCount;
								isShiftFound = true;
								break;
							}
						}
					}
				}


				// Without a match the spinner stays on position 0, the "Select" placeholder, whose
				// empty id fails the shift check on Proceed.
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

			// Areas are matched by name, not by id, against deliveryList, which starts with the
			// "Select" placeholder added by loadEodAreas.
			if(AppCommon.getInstance().deliveryList != null && AppCommon.getInstance().deliveryList.size() >0){
				ReasonSpinnerAdapter statusSPAdapter = new ReasonSpinnerAdapter(AppCommon.getInstance().deliveryList);
				mAreaSpinner.setAdapter(statusSPAdapter);

				// Pre-select the area matching aArea (comma-separated: last match wins)
				int areaPosition = 0;
				boolean isAreaFound = false;
				for (int aCount=0; aCount <AppCommon.getInstance().deliveryList.size(); aCount++){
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

			// The builder is created only after both lists were found, so the early returns above
			// leave mAlertBuilder null and do not block the next attempt.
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
			mOptionsDialog.show();

			// The suggestions come from mHotSpotList, the names that loadHotspotList filled.
			autoCompleteAdapter = new ArrayAdapter<>(this,R.layout.mytextview, mHotSpotList);
			mHotspotSpinner.setAdapter(autoCompleteAdapter);


			// The position indexes dailyRecords because OptionSpinnerAdapter wraps that list
			// itself.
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

			// The spinner reports its preselected position once it is laid out, so this runs for
			// the area chosen above without user action and loads that area's sub-areas.
			mAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					try {
						if(AppCommon.getInstance().deliveryList != null && AppCommon.getInstance().deliveryList.size() >0){

							// Index i points into deliveryList, the list ReasonSpinnerAdapter
							// wraps. The placeholder has an empty id, so picking it sends no
							// sub-area request and leaves the sub-area spinner as it was.
							mRiderName = AppCommon.getInstance().deliveryList.get(i).getId();
							mRiderId = AppCommon.getInstance().deliveryList.get(i).getName();
							if(!mRiderName.isEmpty()){
								FileLogger.logToFileOnly(logTag,"mAreaSpinner setOnItemSelectedListener mSelectedAreaId : "+mRiderName+",m_SubArea : " + mlastError);
								// mlastError carries the rider's sub-area to preselect. Clearing
								// it after the first request means a later manual area change
								// starts with no sub-area chosen.
								loadSubAreas(mRiderName,mlastError);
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
							// Index i points into inspectionAnswers, which loadSubAreas fills and
							// binds through ShiftSpinnerAdapter; position 0 is the placeholder
							// with an empty id.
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
							// The id comes from the inspectionNotes entry whose hub name matches
							// the name the adapter shows at the clicked position.
							String name = parent.getItemAtPosition(position).toString();
							mSelectedHotspotId = "";
							for (int k = 0; k < AppCommon.getInstance().inspectionNotes.size(); k++) {
								// The name comparison is exact and case-sensitive. If no entry
								// matches, mSelectedHotspotId stays empty and Proceed falls back
								// to the last listed hotspot.
								if (AppCommon.getInstance().inspectionNotes.get(k).getHubName().equals(name)) {
									mSelectedHotspotId = AppCommon.getInstance().inspectionNotes.get(k).getName();
									break;
								}
							}

							FileLogger.logToFileOnly(logTag,"mHotSpotSpinner on select m_RiderHotspotList SelectedHotSpotName : "+ name );
							// Adds the picked hotspot to hotspotTempList, refreshes the dialog's
							// list and clears the autocomplete text.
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

						// Each field counts as chosen when it is non-empty and not "Select". The
						// placeholders have empty ids, so selecting one counts as not chosen. The
						// hotspot check uses the joined hub ids of hotspotTempList, not
						// mSelectedHotspotId.
						boolean isAreaValid = checkValidity(mRiderName,2);
						boolean isSubAreaValid = checkValidity(mSelectedSubAreaId,2);
						boolean isShiftTimeValid = checkValidity(mSelectedEndTime,1);

						boolean isHotspotValid = checkValidity(joinHotspotIds(), 2);

						FileLogger.logToFileOnly(logTag,"mProceedBtn click mSelectedAreaId : "+mRiderName + ", mSelectedSubAreaId : "+mSelectedSubAreaId+", mSelectedShiftTime : "+mSelectedEndTime +", mSelectedHotspotId : "+mSelectedHotspotId);
						FileLogger.logToFileOnly(logTag,"mProceedBtn click isShiftTimeValid : "+isShiftTimeValid + ", isAreaValid : "+isAreaValid+",, isSubAreaValid : "+isSubAreaValid+", isHotspotValid : "+isHotspotValid);

						// Proceed continues only when a hotspot and a shift are chosen and area
						// and sub-area are either both chosen or both empty. Example: area chosen
						// with sub-area left on "Select" gives "Please select a sub-area!!";
						// everything empty gives "All fields are mandatory."; area and sub-area
						// both empty with a shift and a hotspot chosen sends the update.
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

						// The dialog is closed before the request is sent, so a failed update
						// leaves the user on the list with only a toast.
						if(mOptionsDialog != null){
							mOptionsDialog.dismiss();
							mOptionsDialog = null;
						}

						mAlertBuilder = null;
						// Because the hotspot check passed, hotspotTempList holds at least one
						// entry, so the fallback index size() - 1 used next is in range.
						mHotSpotAdapter = null;

						// The edit takes one hotspot: the one picked here, else the last one listed.
						updateRider(aRiderID,mRiderName,mSelectedSubAreaId,mSelectedEndTime,mSelectedHotspotId.isEmpty() ? hotspotTempList.get(hotspotTempList.size() - 1).getName() : mSelectedHotspotId);
					}catch (Exception e1) {
						e1.printStackTrace();
						mAlertBuilder = null;
						mHotSpotAdapter = null;
					}finally{
						AppCommon.getInstance().hideSoftKeyboard(RiderEditActivity.this);
					}
				}
			});
			// Cancel closes the dialog and clears the builder and adapter without sending
			// anything; hotspotTempList keeps any changes made in the dialog.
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
			// Hides the platform title divider when the dialog has one; the null check covers the
			// case where no such view is found.
			int dividerId = mOptionsDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
			View divider = mOptionsDialog.findViewById(dividerId);
			if (divider != null) {
				divider.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any failure while building the dialog clears the dialog, the builder and the
			// adapter, so the next call starts fresh.
			e.printStackTrace();
			mOptionsDialog = null;
			mAlertBuilder = null;
			mHotSpotAdapter = null;
		}
	}

	/**
	 * Treats a value as chosen when it is non-null, non-empty and not "Select" in any case;
	 * aSource only tags the log line. Example: "" gives false, "select" gives false, "A12" gives
	 * true.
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
	 * Empties mEODAreaList and mAreaList, replacing a null list with a new one so later appends
	 * work; each list has its own try, so a failure on one does not skip the other.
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
	 * Clears the area chosen in the edit dialog and the shared deliveryList. loadEodAreas calls it
	 * before each request so that the placeholder and the new areas are not appended to an older
	 * list.
	 */
	public void clearSelectedArea(){
		try {
			mRiderName = "";
			mRiderId = "";

			if(AppCommon.getInstance().deliveryList == null){
				AppCommon.getInstance().deliveryList = new ArrayList<>();
			}else{
				AppCommon.getInstance().deliveryList.clear();
			}
		}catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Empties AppCommon.formItems, which loadCityList appends each city to, and mCityList;
	 * cityNameList is filled by loadCityList on its own.
	 */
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
	 * Empties the shared rider rows in AppCommon.inspectionItems; aSource is only logged.
	 * GetJSONEditRiderListData calls it before adding a new page's rows.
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

	/**
	 * Shows or hides this activity's single progress dialog on the UI thread, so network callbacks
	 * may call it from any thread. The dialog is created on first use and kept; aPosition only
	 * tags the log line.
	 */
	@Override
	public void showTransactionProgressDialog(final boolean show,final int aPosition) {
		DebugLog.log("showDialogue","ExcecutiveDash Showing ..."+ show + " where = "+ aPosition,2);

		try{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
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

	/**
	 * Empties mFeedbackList; loadFeedbackDropdown clears feedbackList, the list the dialog reads,
	 * separately right after this call.
	 */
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
	 * Resets the hotspot picked in the dialog, the autocomplete names, the shared catalogue in
	 * inspectionNotes and mSelectedList. loadHotspotList calls it before its request so that the
	 * new reply is not appended to the old catalogue.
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
	 * Resets the chosen shift and empties the shared dailyRecords; getShiftTimeServer calls it
	 * after building its request string and before sending it.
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

	/**
	 * Posts the toast to the main looper, so callbacks on any thread can call it; nothing is
	 * posted once the activity is finishing.
	 */
	@Override
	public void showToast(final String aPrompt) {
		if(!isFinishing()){
			final Handler mToastHandler = new Handler(this.getMainLooper());
			mToastHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						Toast.makeText(RiderEditActivity.this, "" + aPrompt, Toast.LENGTH_LONG).show();
					}catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Clears the status filter lists and mFilterStatus before getStatusServerCall refills them;
	 * grandStatusList is not touched here.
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

    /**
     * Static so other classes can reach the binding. It holds views of this activity, so it
     * is reset when this activity is destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    public static RiderEditBinding sharedPresenter;
    public ArrayList<GrandStatusItem> statusList = new ArrayList<>();
    String filterText = "";
    String m_SelectedArea = "";
    String m_SelectedAreaId = "";

    /**
     * Resets the sub-area selection fields and empties the shared sub-area list inspectionAnswers;
     * loadSubAreas calls it first.
     */
    public void clearAreaSelection() {
        try {
            m_SelectedArea = "";
            m_SelectedAreaId = "";
            if (AppCommon.getInstance().inspectionAnswers == null) {
                AppCommon.getInstance().inspectionAnswers = new ArrayList<>();
            }
            else {
                AppCommon.getInstance().inspectionAnswers.clear();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilt from each successful remarks reply and then copied into feedbackRemarks, the list
     * the dialog reads.
     */
    public ArrayList<FeedbackRecord> m_FeedbackRemarkList = new ArrayList<FeedbackRecord>();


    /**
     * Requests a rider's earlier feedback and remarks and, on success, opens the feedback dialog
     * with them. It runs after loadFeedbackDropdown has filled feedbackList; from a row's feedback
     * icon joKey is the rider id and riderKey the row's status, and both are passed on to
     * showFeedbackRemarkDialog. Each path that sets the loading state clears it again, either in a
     * callback's finally block or in the outer catch.
     */
    public void sendFeedbackRemarkRequest(String joKey, String riderKey) {
        try {
            DebugLog.log(logTag,
                    "FeedbackRemarkServerCall() called", 2);
            String imei = AppCommon.getInstance().readStringOrImei(RiderEditActivity.this.getApplicationContext(), "DeviceIMEI", "NONE");
            String uniqueRequestID = AppCommon.getInstance().loadSessionId(RiderEditActivity.this.getApplicationContext());
            String data = JsonRequestDataCreator.getInstance().buildRiderRemarksFeedbackRequest(UserSession.getInstance().getUserName(RiderEditActivity.this.getApplicationContext()),
                    AppCommon.getInstance().getAppVersion(RiderEditActivity.this.getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    imei,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    joKey,
                    riderKey,
                    uniqueRequestID);

            // A null request clears the loading state and returns without opening the dialog.
            if (data == null) {
                setLoadingState(false, 86);
                showToast("FeedbackRemarkServerCall failed, Request data is NULL");
                return;
            } else {
                // The loading state is set only once the request string exists; every later path
                // clears it.
                setLoadingState(true, 81);
            }
            String ROAD_postfix = RiderEditActivity.this.getResources().getString(R.string.generic_road);
            String ROAD = RiderEditActivity.this.getResources().getString(R.string.specific_road);
            String hmac = HmacSigner.getInstance().hmacSha256Hex(ROAD, data);
            String content_type = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String agent = AppCommon.getInstance().getWebviewUserAgent(this);
            Call<String> call = SafeRetrofitClient.getInstance().getApi().getFeedbackRemarks(ROAD_postfix, hmac, content_type, accept, agent, data);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag,
                                    "FeedbackRemarkServerCall RESPONSE DATA -> " + response.body());
                        if (response.body() != null) {
                            //convert JSON string to Object
                            Gson gson = new Gson();
                            FeedbackResponse responseData = gson.fromJson(response.body(), new TypeToken<FeedbackResponse>() {
                            }.getType());
                            if (responseData.getResponse() != null) {
                                if (responseData.getResponse().equalsIgnoreCase("success")) {
                                    FileLogger.logToFileOnly(logTag,
                                                "Feedback received sucessfully");
                                    // The dialog opens only when the reply holds a feedback list;
                                    // an empty list still opens it, with the previous-remarks
                                    // section hidden.
                                    if (responseData.getFeedback() != null) {
                                        FileLogger.logToFileOnly(logTag,
                                                "FeedbackRemarkServerCall responseData.FeedbackRemarkServerCall().size() = " + responseData.getFeedback().size());
                                        if (m_FeedbackRemarkList != null) {
                                            m_FeedbackRemarkList.clear();
                                            FileLogger.logToFileOnly(logTag,
                                                        "m_FeedbackRemarkList" + "cleared");
                                        }
                                        // Each server entry becomes a FeedbackRecord built as
                                        // date, feedback, remark and taken-by, which
                                        // OrderCommentAdapter reads back through the getters.
                                        for (int i = 0; i < responseData.getFeedback().size(); i++) {
                                            String feedback = responseData.getFeedback().get(i).getFeedback();
                                            String remark = responseData.getFeedback().get(i).getRemark();
                                            String date = responseData.getFeedback().get(i).getDate();
                                            String takenby = responseData.getFeedback().get(i).getTakenBy();
                                            FeedbackRecord item = new FeedbackRecord(date, feedback, remark, takenby);
                                            m_FeedbackRemarkList.add(item);
                                        }
                                        FileLogger.logToFileOnly(logTag,
                                                    "m_FeedbackRemarkList size : " + m_FeedbackRemarkList.size());
                                        // The entries are copied into the existing feedbackRemarks
                                        // list rather than assigning a new one, because
                                        // OrderCommentAdapter.refreshList reads that same list
                                        // object.
                                        feedbackRemarks.clear();
                                        feedbackRemarks.addAll(m_FeedbackRemarkList);
                                        showFeedbackRemarkDialog(joKey, riderKey);
                                    } else {
                                        FileLogger.logToFileOnly(logTag,
                                                    "FeedbackRemarkList is null.");
                                        showToast("Failed to get remarks/feedback data !!!");
                                    }
                                } else {
                                    // A failure shows the server's description and then lets
                                    // handleCheckOutResponse end the screen when the code is
                                    // AppCommon.statusCode310.
                                    FileLogger.logToFileOnly(logTag,
                                                "FeedbackRemarkList " + responseData.getErrorDesc());

                                    showToast("" + responseData.getErrorDesc());
                                    handleCheckOutResponse(responseData.getError(), 5,responseData.getErrorDesc());
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag,
                                            "FeedbackRemarkList Response is Null." +
                                                "Please try again later.");
                                showToast("Failed to get remarks data !!!");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag,
                                    "FeedbackRemarkServerCall Exception " + e.toString());
                        showToast("Failed to get remarks data !!!");
                    } finally {
                        // Clears the loading state after every reply, including a null body, which
                        // otherwise shows nothing at all.
                        setLoadingState(false, 82);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly(logTag,
                                    "RiderEdit FeedbackRemarkServerCall RESPONSE Exception -> " + t.toString());
                        if (t instanceof SocketTimeoutException) {
                            showToast("Please check your internet connection. ");
                        } else if (t instanceof SocketException) {
                            showToast("Please check your internet connection. ");
                        } else if (t instanceof UnknownHostException) {
                            //internet not available
                            showToast("Please check your internet connection. ");
                        } else if (ViewUtils.isCallCancelled(t)) {
                            FileLogger.logMessage("FeedbackRemarkServerCall cancelled "+CertPinnedClient.useTimeout);
                        } else {
                            showToast("Unknown Error. Please Retry.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        setLoadingState(false, 83);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag,
                        "FeedbackRemarkServerCall main Exception " + e.toString());
            setLoadingState(false, 84);
        }
    }

    /**
     * Loads the area list for a city into m_LocalAreaList and m_LocalFilterAreaList and sets up
     * the search adapter. Every reply, including errors, then goes on to getStatusServerCall. A
     * transport failure does not.
     */
    public void fetchAreaList(String cityId, int callSource) {
        try {
            FileLogger.logToFileOnly(logTag, "RiderEdit GetAreaServerCall called from : " + callSource);
            String imei = AppCommon.getInstance().readStringOrImei(RiderEditActivity.this, "DeviceIMEI", "NONE");
            // The active flag depends on the caller: a city pick passes 1 and sends "0", while
            // loadCityList passes AREA_SERVER_CALL_CASE, which is 2, and sends "1".
            String isActive = callSource == 1 ? "0" : "1";
            String uniqueRequestID = AppCommon.getInstance().loadSessionId(RiderEditActivity.this.getApplicationContext());
            String data = JsonRequestDataCreator.getInstance().buildEodAreaRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(RiderEditActivity.this.getApplicationContext()),
                    imei,
                    ""+AppCommon.getInstance().getLatitude(),
                    ""+AppCommon.getInstance().getLongitude(),
                    cityId,
                    "",
                    isActive,
                    uniqueRequestID);

            // Returns before clearAreaData and before the loading state is set, so nothing needs
            // undoing here.
            if (data == null) {
                showToast("Area request data is null.");
                return;
            }

            // Start loading area loading...
            clearAreaData();
            m_LocalAreaList.clear();
            m_LocalFilterAreaList.clear();
            areaList.clear();
            try {
                setLoadingState(true, 7);
                String ROAD_postfix = RiderEditActivity.this.getResources().getString(R.string.generic_road);
                String ROAD = RiderEditActivity.this.getResources().getString(R.string.specific_road);
                String hmac = HmacSigner.getInstance().hmacSha256Hex(ROAD, data);
                String content_type = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String agent = AppCommon.getInstance().getWebviewUserAgent(this);
                Call<String> call = SafeRetrofitClient.getInstance().getApi().getAreaList(ROAD_postfix, hmac, content_type, accept, agent, data);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag,
                                        "RiderEdit GetAreaServerCall RESPONSE DATA -> " + response.body());
                            if (response.body() != null) {
                                //convert JSON string to Object
                                Gson gson = new Gson();
                                IdNameItemResponse responseData = gson.fromJson(response.body(), new TypeToken<IdNameItemResponse>() {
                                }.getType());
                                if (responseData != null) {
                                    if (responseData.getResponse().equalsIgnoreCase("success")) {
                                        // Only a non-empty list fills the area lists; a successful
                                        // reply with no areas shows the server's description
                                        // instead.
                                        if (responseData.getData() != null && responseData.getData().size() > 0) {
                                            for (int i = 0; i < responseData.getData().size(); i++) {
                                                String id = responseData.getData().get(i).getId();
                                                String name = responseData.getData().get(i).getName();
                                                IdNameItem item = new IdNameItem(id, name);
                                                m_LocalAreaList.add(item);
                                                areaList.add(item);
                                                // m_LocalFilterAreaList was emptied before the
                                                // request, so index i equals its size here and the
                                                // insert appends names in server order, index for
                                                // index with m_LocalAreaList.
                                                m_LocalFilterAreaList.add(i, name);
                                            }
                                            if (m_LocalFilterAreaList != null && m_LocalFilterAreaList.size() > 0) {
                                                // The search input is shown and the suggestion
                                                // adapter bound only when names arrived.
                                                sharedPresenter.searchInput.setVisibility(View.VISIBLE);
                                                setupAreaAdapter();
                                                FileLogger.logToFileOnly(logTag,
                                                            "RiderEdit GetAreaServerCall m_LocalFilterAreaList size : " + m_LocalFilterAreaList.size());
                                            } else {
                                                sharedPresenter.searchInput.setVisibility(View.GONE);
                                                FileLogger.logToFileOnly(logTag,
                                                            "RiderEdit GetAreaServerCall m_LocalAreaList is null or empty ");
                                            }
                                            FileLogger.logToFileOnly(logTag,
                                                        "RiderEdit GetAreaServerCall m_EODAreaList size : " + AppCommon.getInstance().deliveryList.size());

                                        } else {
                                            showToast(responseData.getErrorDesc());
                                        }
                                    } else {
                                        FileLogger.logToFileOnly(logTag,
                                                    "RiderEdit GetAreaServerCall error response " + responseData.getError() + " error desc : " + responseData.getErrorDesc());

                                        showToast(responseData.getErrorDesc());
                                        // An unsuccessful reply is passed to the check-out handler
                                        // with the area case code, the same one the EOD area
                                        // call uses.
                                        handleCheckOutResponse(responseData.getError(), AREA_SERVER_CALL_CASE, responseData.getErrorDesc());
                                    }
                                } else {
                                    showToast("Couldn't fetch area details, click on refresh icon.");
                                    FileLogger.logToFileOnly(logTag,
                                                "RiderEdit GetAreaServerCall RESPONSE responseData is null");
                                }
                            } else {
                                setLoadingState(false, 8);
                                showToast("Couldn't fetch area details, click on refresh icon.");
                                FileLogger.logToFileOnly(logTag,
                                            "RiderEdit GetAreaServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setLoadingState(false, 8);
                            showToast("Couldn't fetch area details, click on refresh icon.");
                            FileLogger.logToFileOnly(logTag,
                                        "RiderEdit GetAreaServerCall RESPONSE Exception DATA -> " + e.toString());
                        } finally {
                            // The finally block clears loading and starts getStatusServerCall on every
                            // onResponse path, including parse errors. Its own try keeps a failure
                            // there from escaping the callback.
                            setLoadingState(false, 8);
                            try {
                                getStatusServerCall();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(logTag,
                                        "RiderEdit GetAreaServerCall RESPONSE Exception -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                //internet not available
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isCallCancelled(t)) {
                                FileLogger.logMessage("GetAreaServerCall cancelled "+CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            setLoadingState(false, 9);
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    String m_CityName = "";
    /**
     * Area names in server order, used as suggestions for the area input; it matches
     * m_LocalAreaList index for index.
     */
    private ArrayList<String> m_LocalFilterAreaList = new ArrayList<>();
    /**
     * Areas of the chosen city as id and name pairs, filled together with areaList by
     * fetchAreaList.
     */
    public ArrayList<IdNameItem> m_LocalAreaList = new ArrayList<IdNameItem>();
    int selectedAreaIndex = 0;
    boolean isAreaSelected = false;

    /**
     * Loads the EOD area list for a city and client, then continues with the
     * remaining filter values once the list is filled.
     */
    public void loadEodAreas(String cityId, String clientId, String fromDate, String toDate, String hotspotsParm, String shiftId, String riderType, String areaKey) {
        try {
            String imei = AppCommon.getInstance().readStringOrImei(RiderEditActivity.this, "DeviceIMEI", "NONE");
            String uniqueRequestID = AppCommon.getInstance().loadSessionId(RiderEditActivity.this.getApplicationContext());
            // Requests the areas for one city and client, always with the active flag "0". From a
            // row's options button cityId is empty and clientId is the rider id.
            String data = JsonRequestDataCreator.getInstance().buildEodAreaRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(RiderEditActivity.this.getApplicationContext()),
                    imei,
                    ""+AppCommon.getInstance().getLatitude(),
                    ""+AppCommon.getInstance().getLongitude(),
                    cityId,
                    clientId,
                    "0",
                    uniqueRequestID);

            // Returns before clearSelectedArea, so a null request leaves no fetch state started.
            if (data == null) {
                showToast("RiderEdit GetAreaServerCall request data is null.");
                return;
            }

            // Start loading area loading...
            clearSelectedArea();
            try {
                setLoadingState(true, 7);
                String ROAD_postfix = RiderEditActivity.this.getResources().getString(R.string.generic_road);
                String ROAD = RiderEditActivity.this.getResources().getString(R.string.specific_road);
                String hmac = HmacSigner.getInstance().hmacSha256Hex(ROAD, data);
                String content_type = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String agent = AppCommon.getInstance().getWebviewUserAgent(this);
                Call<String> call = SafeRetrofitClient.getInstance().getApi().getAreaList(ROAD_postfix, hmac, content_type, accept, agent, data);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag,
                                        "RiderEdit GetAreaServerCall RESPONSE DATA -> " + response.body());
                            if (response.body() != null) {
                                //convert JSON string to Object
                                Gson gson = new Gson();
                                IdNameItemResponse responseData = gson.fromJson(response.body(), new TypeToken<IdNameItemResponse>() {
                                }.getType());
                                if (responseData != null) {
                                    if (responseData.getResponse().equalsIgnoreCase("success")) {

                                        // The placeholder goes first, at index 0, with an empty
                                        // id, so an area preselection that finds no match leaves
                                        // the spinner on "Select", which fails the area check on
                                        // Proceed.
                                        IdNameItem item2 = new IdNameItem("", "Select");
                                        AppCommon.getInstance().deliveryList.add(item2);
                                        // A missing data list still counts as success. Only the
                                        // placeholder is added, and the flow still continues to
                                        // getShiftTimeServer.
                                        if (responseData.getData() != null) {
                                            for (int i = 0; i < responseData.getData().size(); i++) {
                                                String id = responseData.getData().get(i).getId();
                                                String name = responseData.getData().get(i).getName();
                                                IdNameItem item = new IdNameItem(id, name);
                                                AppCommon.getInstance().deliveryList.add(item);
                                            }
                                        } else {
                                            FileLogger.logToFileOnly(logTag,
                                                        "RiderEdit GetAreaServerCall data is null");
                                        }
                                        FileLogger.logToFileOnly(logTag,
                                                    "RiderEdit GetAreaServerCall m_EODAreaList size : " + AppCommon.getInstance().deliveryList.size());
                                        // The success path does not clear the loading state. That
                                        // is left to getShiftTimeServer and the steps it starts with
                                        // the remaining filter values. Every error branch below
                                        // clears it directly.
                                        getShiftTimeServer(clientId, fromDate, toDate, hotspotsParm, shiftId, riderType, areaKey);
                                    } else {
                                        setLoadingState(false, 8);
                                        FileLogger.logToFileOnly(logTag,
                                                    "RiderEdit GetAreaServerCall error response " + responseData.getError() + " error desc : " + responseData.getErrorDesc());
                                        showToast(responseData.getErrorDesc());
                                        handleCheckOutResponse(responseData.getError(), AREA_SERVER_CALL_CASE, responseData.getErrorDesc());
                                    }
                                } else {
                                    setLoadingState(false, 8);
                                    showToast("Couldn't fetch area details, try again later");
                                    FileLogger.logToFileOnly(logTag,
                                                "RiderEdit GetAreaServerCall RESPONSE responseData is null");
                                }
                            } else {
                                setLoadingState(false, 8);
                                showToast("Couldn't fetch area details, try again later");
                                FileLogger.logToFileOnly(logTag,
                                            "RiderEdit GetAreaServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            // Any exception in parsing or in getShiftTimeServer lands here, so the
                            // chained steps stop and the loading indicator is cleared.
                            e.printStackTrace();
                            setLoadingState(false, 8);
                            showToast("Couldn't fetch area details, try again later");
                            FileLogger.logToFileOnly(logTag,
                                        "RiderEdit GetAreaServerCall RESPONSE Exception DATA -> " + e.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(logTag,
                                        "RiderEdit GetAreaServerCall RESPONSE Exception -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                //internet not available
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isCallCancelled(t)) {
                                FileLogger.logMessage("GetAreaServerCall cancelled "+CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // A transport failure ends the chain here: no shift request, hotspot
                            // request or edit dialog follows.
                            setLoadingState(false, 9);
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Position values passed with the progress calls: 7 when a request starts, 8 once a reply was
     * handled and 9 on a transport failure; showTransactionProgressDialog only logs them.
     */
    private static final int SERVER_CALL_STARTED = 7;
    /**
     * Case codes handed to handleCheckOutResponse, which does not read them; AREA_SERVER_CALL_CASE
     * is also the source value loadCityList passes to fetchAreaList.
     */
    private static final int CITY_SERVER_CALL_CASE = 3;
    private static final int SERVER_CALL_COMPLETED = 8;
    private static final int SERVER_CALL_FAILED = 9;
    private static final int HOTSPOT_SERVER_CALL_CASE = 4;
    private static final int FEEDBACK_SERVER_CALL_CASE = 10;
    private static final int AREA_SERVER_CALL_CASE = 2;

    ImageView imageView;
    public ArrayList<GrandStatusItem> grandStatusItems = new ArrayList<>();

    /**
     * Loads the cities into AppCommon.formItems and cityNameList and binds the city suggestions.
     * The response callback always ends by calling fetchAreaList with an empty city and
     * AREA_SERVER_CALL_CASE, which sends the active flag "1", whatever the reply held; a transport
     * failure ends the chain instead. A null request returns before clearCityData, so earlier
     * cities stay in place.
     */
    public void loadCityList() {
        try {
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(RiderEditActivity.this, "DeviceIMEI", "NONE");
            String sessToken = AppCommon.getInstance().loadSessionId(RiderEditActivity.this);
            String mobileNumber = UserSession.getInstance().getUserName(getApplicationContext());
            String lastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String appVersion = AppCommon.getInstance().getAppVersion(getApplicationContext());
            String latitude = "" + AppCommon.getInstance().getLatitude();
            String longitude = "" + AppCommon.getInstance().getLongitude();
            String requestStr = JsonRequestDataCreator.getInstance().buildEodCityRequest(mobileNumber, lastSyncTime, appVersion, deviceIMEI, latitude, longitude, sessToken);
            if (requestStr == null) {
                showToast("Request data is null.");
                return;
            }
            clearCityData();
            try {
                showTransactionProgressDialog(true, SERVER_CALL_STARTED);
                String urlPath = getResources().getString(R.string.generic_road);
                String key = getResources().getString(R.string.specific_road);
                String appKey = HmacSigner.getInstance().hmacSha256Hex(key, requestStr);
                String contentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(RiderEditActivity.this);
                SafeRetrofitClient.getInstance().getApi().getCityList(urlPath,appKey,contentType,acceptHeader,userAgent,requestStr).enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall RESPONSE Exception -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isRequestCancelled(t)) {
                                FileLogger.logMessage("GetCityServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please Retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // A transport failure closes progress and does not go on to the area
                            // request.
                            showTransactionProgressDialog(false, SERVER_CALL_FAILED);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall RESPONSE DATA -> " + response.body());
                            String responseData;
                            if (response.body() != null) {
                                responseData = response.body();
                                Gson gson = new Gson();
                                IdNameEntryResponse cityListResponse = gson.fromJson(responseData, new TypeToken<IdNameEntryResponse>() {
                                }.getType());
                                if (cityListResponse != null) {
                                    if (cityListResponse.getResponse().equalsIgnoreCase("success")) {

                                        if (cityListResponse.getData() != null) {
                                            for (int i = 0; i < cityListResponse.getData().size(); i++) {
                                                String cityId = cityListResponse.getData().get(i).getId();
                                                String cityName = cityListResponse.getData().get(i).getName();
                                                IdNameEntry city = new IdNameEntry(cityId, cityName);
                                                // formItems is a shared singleton list. Entries are
                                                // appended to it, so it must be cleared through
                                                // clearCityData before each load to avoid
                                                // duplicates.
                                                AppCommon.getInstance().formItems.add(city);
                                                cityNameList.add(i, cityName);
                                            }
                                            if (cityListResponse.getData().size() == 0) {
                                                showToast("City not found. Please click on refresh icon.");
                                            }
                                        } else {
                                            FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall get data is null");
                                            showToast("City not found. Please click on refresh icon.");
                                        }

                                        // setupCityAdapter builds a new adapter only when
                                        // cityNameList holds names; otherwise the existing
                                        // suggestions stay.
                                        setupCityAdapter();

                                        showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                        FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall m_EODCityList size : " + AppCommon.getInstance().formItems.size());
                                        FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall m_LocalCityList size : " + cityNameList.size());
                                    } else {

                                        showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                        FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall error response " + cityListResponse.getError() + " error desc : " + cityListResponse.getErrorDesc());
                                        showToast(cityListResponse.getErrorDesc());
                                        handleCheckOutResponse(cityListResponse.getError(), CITY_SERVER_CALL_CASE, cityListResponse.getErrorDesc());
                                    }
                                } else {
                                    showToast("City not found. Please click on refresh icon.");
                                    showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                    FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall RESPONSE responseData is null");
                                }
                            } else {
                                showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall RESPONSE Exception DATA -> " + e.toString());
                        } finally {
                            // Runs after every reply, successful or not, so the area list, and
                            // after it the statuses, are requested once the city reply has been
                            // handled.
                            fetchAreaList("",AREA_SERVER_CALL_CASE);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Loads the feedback options and then the rider's earlier remarks. From a row's feedback icon
     * aFeedback is the rider id and aRemark the row's status; both go into this request and are
     * passed unchanged to sendFeedbackRemarkRequest, which opens the dialog. A null request
     * returns before either list is cleared.
     */
    public void loadFeedbackDropdown(String aFeedback,String aRemark) {
        try {
            FileLogger.logToFileOnly(logTag, "Calling GetFeedbackDropdownServerCall()..");
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(RiderEditActivity.this, "DeviceIMEI", "NONE");
            String sessToken = AppCommon.getInstance().loadSessionId(RiderEditActivity.this);
            String mobileNumber = UserSession.getInstance().getUserName(getApplicationContext());
            String lastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String appVersion = AppCommon.getInstance().getAppVersion(getApplicationContext());
            String latitude = AppCommon.getInstance().getLatitude();
            String longitude = AppCommon.getInstance().getLongitude();
            String requestStr = JsonRequestDataCreator.getInstance().buildFeedbackDropdownRequest(mobileNumber, lastSyncTime, appVersion, deviceIMEI, latitude, longitude,aFeedback,aRemark, sessToken);
            if (requestStr == null) {
                showToast("RiderEdit GetFeedbackDropdownServerCall request data is null.");
                return;
            }
            clearFeedbackList();
            feedbackList.clear();

            try {
                showTransactionProgressDialog(true, SERVER_CALL_STARTED);
                String urlPath = getResources().getString(R.string.generic_road);
                String key = getResources().getString(R.string.specific_road);
                String appKey = HmacSigner.getInstance().hmacSha256Hex(key, requestStr);
                String contentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(RiderEditActivity.this);
                SafeRetrofitClient.getInstance().getApi().getFeedbackDropdown(urlPath,appKey,contentType,acceptHeader,userAgent,requestStr).enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetFeedbackDropdownServerCall RESPONSE Exception -> " + t.toString());
                            if (t instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            }
                            else if(t instanceof SocketException){
                                showToast("Please check your internet connection. ");
                            }
                            else if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection. ");
                            }
                            else if (ViewUtils.isRequestCancelled(t)) {
                                FileLogger.logMessage("GetFeedbackDropdownServerCall cancelled "+CertPinnedClient.useTimeout);
                            }
                            else {
                                showToast("Unknown Error. Please Retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showTransactionProgressDialog(false, SERVER_CALL_FAILED);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetFeedbackDropdownServerCall RESPONSE DATA -> " + response.body());
                            String responseData;
                            if (response.body() != null) {
                                responseData = response.body();
                                Gson gson = new Gson();
                                FeedbackListResponse feedbackListResponse = gson.fromJson(responseData, new TypeToken<FeedbackListResponse>() {
                                }.getType());
                                if (feedbackListResponse != null) {
                                    if (feedbackListResponse.getResponse().equalsIgnoreCase("success")) {

                                        // The cast needs getFeedback to return an ArrayList; any
                                        // other list type throws here and ends in the catch below
                                        // with the generic failure toast.
                                        ArrayList<IdNameBasic> listFeedback = (ArrayList<IdNameBasic>) feedbackListResponse.getFeedback();
                                        // A null or empty option list is not treated as an error:
                                        // the remarks request still runs, and if it succeeds the
                                        // dialog's spinner is empty.
                                        if(listFeedback != null && !listFeedback.isEmpty()) {
                                                for (int i = 0; i < listFeedback.size(); i++) {
                                                    try{
                                                        IdNameBasic feedback = listFeedback.get(i);
                                                        feedbackList.add(feedback);
                                                        FileLogger.logToFileOnly(logTag,"RiderEdit GetFeedbackDropdownServerCall mFeedbackList size -> "+feedbackList.size());
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }

                                            }
                                        }

                                            // The remarks request is made only after the options
                                            // are stored, because the dialog it opens binds its
                                            // spinner to feedbackList.
                                            try {
                                                sendFeedbackRemarkRequest(aFeedback, aRemark);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                FileLogger.logToFileOnly(logTag, "AttemptToGetGrievanceData exception => " + e.toString());
                                            }

                                        FileLogger.logToFileOnly(logTag, "RiderEdit GetFeedbackDropdownServerCall mFeedbackList size : " + feedbackList.size());
                                    } else {

                                        // Non-success replies close the progress dialog and pass
                                        // the error code on with FEEDBACK_SERVER_CALL_CASE.
                                        showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                        FileLogger.logToFileOnly(logTag, "RiderEdit GetFeedbackDropdownServerCall error response " + feedbackListResponse.getError() + " error desc : " + feedbackListResponse.getErrorDesc());
                                        showToast(feedbackListResponse.getErrorDesc());
                                        handleCheckOutResponse(feedbackListResponse.getError(), FEEDBACK_SERVER_CALL_CASE, feedbackListResponse.getErrorDesc());
                                    }
                                } else {
                                    showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                    showToast("Couldn't fetch feedback details, try again later");
                                    FileLogger.logToFileOnly(logTag, "RiderEdit GetFeedbackDropdownServerCall RESPONSE responseData is null");
                                }
                            } else {
                                showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                showToast("Couldn't fetch feedback details, try again later");
                                FileLogger.logToFileOnly(logTag, "RiderEdit GetFeedbackDropdownServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                            showToast("Couldn't fetch feedback details, try again later");
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetFeedbackDropdownServerCall RESPONSE Exception DATA -> " + e.toString());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Loads the hotspots for city into AppCommon.inspectionNotes and mHotSpotList, then calls
     * showChangeOptionsDialog with the current and temp area, sub-area and shift values. pHubSpinner
     * is not read in this method.
     */
    public void loadHotspotList(String city, AutoCompleteTextView pHubSpinner, String pArea, String pSubArea, String pShiftTime, String pTempArea, String pTempSubArea, String pTempShiftTime) {
        try {
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(RiderEditActivity.this, "DeviceIMEI", "NONE");
            String sessToken = AppCommon.getInstance().loadSessionId(RiderEditActivity.this);
            String mobileNumber = UserSession.getInstance().getUserName(getApplicationContext());
            String lastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String appVersion = AppCommon.getInstance().getAppVersion(getApplicationContext());
            String latitude = AppCommon.getInstance().getLatitude();
            String longitude = AppCommon.getInstance().getLongitude();
            // On the chain from a row's options button, city here is the row's area id, since
            // loadHotspotList receives getShiftTimeServer's third value in this position.
            String requestStr = JsonRequestDataCreator.getInstance().buildHotSpotPerAreaRequest(mobileNumber, lastSyncTime, appVersion, deviceIMEI, latitude, longitude, city, sessToken);
            if (requestStr == null) {
                showToast("RiderEdit GetHotspotListServerCall request data is null.");
                return;
            }
            // Runs after the request string exists and before sending, so the catalogue, the names
            // and the picked hotspot stay empty until the reply arrives.
            clearHotspotSelection();

            try {
                showTransactionProgressDialog(true, SERVER_CALL_STARTED);
                String urlPath = getResources().getString(R.string.generic_road);
                String key = getResources().getString(R.string.specific_road);
                String appKey = HmacSigner.getInstance().hmacSha256Hex(key, requestStr);
                String contentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(RiderEditActivity.this);
                SafeRetrofitClient.getInstance().getApi().getHotspotList(urlPath,appKey,contentType,acceptHeader,userAgent,requestStr).enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetHotspotListServerCall RESPONSE Exception -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isRequestCancelled(t)) {
                                FileLogger.logMessage("GetHotspotListServerCall cancelled "+CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please Retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // A transport failure closes progress; the edit dialog does not open.
                            showTransactionProgressDialog(false, SERVER_CALL_FAILED);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetHotspotListServerCall RESPONSE DATA -> " + response.body());
                            String responseData;
                            if (response.body() != null) {
                                responseData = response.body();
                                Gson gson = new Gson();
                                HubListResponse hotSpotSubListResponse = gson.fromJson(responseData, new TypeToken<HubListResponse>() {
                                }.getType());
                                if (hotSpotSubListResponse != null) {
                                    if (hotSpotSubListResponse.getResponse().equalsIgnoreCase("success")) {

                                        if (hotSpotSubListResponse.getData() != null) {
                                            for (int i = 0; i < hotSpotSubListResponse.getData().size(); i++) {
                                                // The Hub gets getHubId() as its first argument and
                                                // getHubName() as its second, and mHotSpotList is
                                                // filled from getHubName(). Keep this order so the
                                                // labels stay aligned with the Hub entries.
                                                String hotSpotName = hotSpotSubListResponse.getData().get(i).getHubId();
                                                String id = hotSpotSubListResponse.getData().get(i).getHubName();
                                                Hub hotSpot = new Hub(hotSpotName, id);
                                                // inspectionNotes is a shared singleton list that is
                                                // appended to. Only clearHotspotSelection stops entries
                                                // from piling up across loads.
                                                AppCommon.getInstance().inspectionNotes.add(hotSpot);
                                                // mHotSpotList was emptied by clearHotspotSelection,
                                                // so inserting at i appends in server order and
                                                // keeps each name at the same index as its Hub in
                                                // inspectionNotes.
                                                mHotSpotList.add(i, id);
                                            }
                                        } else {
                                            FileLogger.logToFileOnly(logTag, "GetHotspotListServerCall data is null");
                                        }

                                        // The dialog is closed before the empty check and the
                                        // selection step, so a throw in showChangeOptionsDialog
                                        // still leaves the dialog closed (the catch closes it
                                        // again).
                                        showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                        // An empty catalogue only warns; the dialog still opens,
                                        // and selectHotspots then finds none of the rider's
                                        // hotspots.
                                        if (AppCommon.getInstance().inspectionNotes == null || AppCommon.getInstance().inspectionNotes.size() <= 0) {
                                            showToast("Couldn't fetch hotspot data, try again later");
                                            FileLogger.logToFileOnly(logTag, "GetHotspotListServerCall m_RiderHotspotList is null or empty ");
                                        }

                                        FileLogger.logToFileOnly(logTag, "ChangeOptionDialog before aArea : " + pTempArea + ", aSubArea : " + pTempSubArea + ", aShiftTime : " + pTempShiftTime);
                                        // The six values are the ones this method received after
                                        // city and pHubSpinner, passed on in the same order.
                                        showChangeOptionsDialog(pArea,pSubArea,pShiftTime,pTempArea,pTempSubArea,pTempShiftTime);

                                        FileLogger.logToFileOnly(logTag, "RiderEdit GetHotspotListServerCall m_RiderHotspotList size : " + AppCommon.getInstance().inspectionNotes.size());
                                    } else {

                                        showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                        FileLogger.logToFileOnly(logTag, "RiderEdit GetHotspotListServerCall error response " + hotSpotSubListResponse.getError() + " error desc : " + hotSpotSubListResponse.getErrorDesc());
                                        showToast(hotSpotSubListResponse.getErrorDesc());
                                        handleCheckOutResponse(hotSpotSubListResponse.getError(), HOTSPOT_SERVER_CALL_CASE, hotSpotSubListResponse.getErrorDesc());
                                    }
                                } else {
                                    showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                    showToast("Couldn't fetch hotspot details, try again later");
                                    FileLogger.logToFileOnly(logTag, "RiderEdit GetHotspotListServerCall RESPONSE responseData is null");
                                }
                            } else {
                                showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                showToast("Couldn't fetch hotspot details, try again later");
                                FileLogger.logToFileOnly(logTag, "RiderEdit GetHotspotListServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                            showToast("Couldn't fetch hotspot details, try again later");
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetHotspotListServerCall RESPONSE Exception DATA -> " + e.toString());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String TAG = "RiderEditActivity";
    ImageView imageView4;
    RelativeLayout relativeLayout;
    RecyclerView recyclerView;
    TextView textView4;
    ListView listView2;
    GrandStatusAdapter adapter;
    ImageView imageView5;
    ImageView refreshIcon;

    AutoCompleteTextView autoactv1;
    Spinner spinner;
    Spinner spinner2;
    /**
     * Total record count from the last successful list reply.
     */
    int m_pageCount = 0;
    private TextView textView1;
    private ImageView imageView1;
    String areaNameSpinnerSelectedId = "";

    /**
     * Looks up the list screen's views and stores several of them under two names each. It reads
     * sharedPresenter.backIcon and binding.searchEdit, so onCreate must inflate the binding first,
     * and it calls updatePaginationView, whose result reflects whatever rows
     * AppCommon.inspectionItems still holds.
     */
    public void bindViews() {
        try {

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            textView1 = findViewById(R.id.activitylogtitle);
            listView = riderListView = findViewById(R.id.riderlist);
            imageView1 = findViewById(R.id.profilelogo);

            relativeLayout = bottomBar = findViewById(R.id.bottombar);
            imageView4 = leftIcon = (ImageView) findViewById(R.id.previousorder);
            imageView5 = nextButton = (ImageView) findViewById(R.id.nextorder);
            textView4 = emptyText = findViewById(R.id.norecordtext);
            imageView1 = (ImageView) findViewById(R.id.profilelogo);
            spinner = statusSpinner = findViewById(R.id.statuscommonsearchSpinner);
            LinearLayoutManager linearLayoutManagerObj = new LinearLayoutManager(
                    this, LinearLayoutManager.HORIZONTAL, false); //true if u need a reverse layout or false if u don't.
            recyclerView = pageCountView = findViewById(R.id.recyclerviewpagecount);
            recyclerView.setLayoutManager(linearLayoutManagerObj);
            listView2 = findViewById(R.id.riderlist);
            // The refresh icon is the same view as emptyStateImage, whose click runs the rider
            // search.
            refreshIcon = emptyStateImage = findViewById(R.id.refreshicon);
            backButton = sharedPresenter.backIcon;
            updatePaginationView();
            try {
                AppCommon.applyRegularFontToEditText(this, binding.searchEdit);
                AppCommon.applyRegularFontToTextView(this, textView1);
                AppCommon.applyBoldFontToTextView(this, textView4);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of rider rows. Callers pass, in order: a source number that is only
     * logged, the page number, the status id from endTime, the rider id, the area id and the city
     * id. The reply replaces AppCommon.inspectionItems and the list and paging controls are then
     * redrawn; only one such request runs at a time.
     */
    public void GetJSONEditRiderListData(int day, String getareaNameSpinnerSelectedId, String autoactv1, String spinner, String nextprev, String getstartDate) {
        try {
            String data = null;
            FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData called from.. " + day);
            if (isChangeDialogShown) {
                String msg = "GetJSONEditRiderListData sercall already running..";
                FileLogger.logToFileOnly(TAG, msg);
                return;
            }

            isChangeDialogShown = true;
            // Recorded before the request, so pageNumber names the page asked for even when the
            // request fails.
            pageNumber = getareaNameSpinnerSelectedId;

            try {
                AppCommon.getInstance().hideSoftKeyboard(this);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            String deviceimei = "";
            deviceimei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String SignIV = AppCommon.getInstance().loadSessionId(this);
            String userName = UserSession.getInstance().getUserName(getApplicationContext());

            data = JsonRequestDataCreator.getInstance().buildEditRiderListRequest(userName, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceimei, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    getareaNameSpinnerSelectedId, autoactv1, spinner, nextprev, getstartDate, SignIV);
            if (data == null) {
                String msg = "GetJSONEditRiderListData request data is null.";
                showToast(msg);
                // Releases the in-flight flag set above; otherwise every later list request would
                // return early.
                isChangeDialogShown = false;
                return;
            }
            try {
                setProgressState(true, 7);

                String deviceKey = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String hmacDigestHex = HmacSigner.getInstance().hmacSha256Hex(
                        specificRoad, data);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String Agent = AppCommon.getInstance().getWebviewUserAgent(this);
                Call<String> call;
                // Signed and sent like the other requests: the first resource string is the first
                // argument and the signature covers data exactly.
                call = SafeRetrofitClient.getInstance().getApi().getEditRiders(deviceKey, hmacDigestHex, contentType, accept, Agent, data);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> responseData) {
                        try {
                            FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData RESPONSE DATA -> " + responseData.body());

                            Gson gson = new Gson();
                            if (responseData.body() != null) {
                                RiderListResponse2 mresponse = gson.fromJson(responseData.body(), new TypeToken<RiderListResponse2>() {
                                }.getType());
                                if (mresponse != null) {
                                    String response = mresponse.getResponse();
                                    if (response.equalsIgnoreCase("success")) {

                                        try {
                                            // The counts are parsed from the reply; if one is
                                            // missing or not numeric, the assignments after it are
                                            // skipped, but the rows below are still loaded.
                                            int totalRecords = Integer.parseInt(mresponse.getTotalRec().toString());
                                            // parsed only to make sure the delta count is numeric
                                            Integer.parseInt(mresponse.getDeltaCount().toString());
                                            int startIndex = Integer.parseInt(mresponse.getStIndex().toString());
                                            // The total goes to AppCommon.totalRecordCount and
                                            // m_pageCount, and the start index to
                                            // AppCommon.startIndex.
                                            AppCommon.totalRecordCount = totalRecords;
                                            m_pageCount = totalRecords;
                                            AppCommon.startIndex = startIndex;
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        // A page with rows replaces the previous page's rows;
                                        // failures clear the list too.
                                        if (mresponse.getData() != null) {
                                            clearEditRiderListData(2);
                                            for (int i = 0; i < mresponse.getData().size(); i++) {
                                                String rider_max_no = mresponse.getData().get(i).getRiderId();
                                                String rider_name = mresponse.getData().get(i).getRiderName();
                                                String cabload = mresponse.getData().get(i).getArea();
                                                String spottime = mresponse.getData().get(i).getSubarea();
                                                String startmileage = mresponse.getData().get(i).getHotSpot();
                                                String endmilage = mresponse.getData().get(i).getShiftTime();
                                                String starttime = mresponse.getData().get(i).getStatus();
                                                String endtime = mresponse.getData().get(i).getReported();
                                                String morethandaytrip = mresponse.getData().get(i).getAllowFeedback();
                                                String enableNum_value = mresponse.getData().get(i).getAllowDialing();
                                                String riderPredNum = mresponse.getData().get(i).getPhone();
                                                String riderType = mresponse.getData().get(i).getRiderType();
                                                String areaId = mresponse.getData().get(i).getAreaId();
                                                String reportingTime;
                                                // A reporting time that cannot be read becomes an
                                                // empty string, which RiderListAdapter hides.
                                                try {
                                                    reportingTime = mresponse.getData().get(i).getReportingDatetime();

                                                } catch (Exception exception) {
                                                    exception.printStackTrace();
                                                    reportingTime = "";
                                                }

                                                String ShortName = mresponse.getData().get(i).getShiftId();

                                                // RiderShift takes dialing flag, feedback flag,
                                                // area, hotspot, reported flag, rider id, name,
                                                // shift time, status, sub-area, phone, rider type,
                                                // area id, reporting time and shift id in that
                                                // order; RiderListAdapter reads them back through
                                                // the getters, so this order must match the
                                                // constructor.
                                                RiderShift mInspectionPendingData = new RiderShift(enableNum_value, morethandaytrip, cabload, startmileage, endtime, rider_max_no, rider_name, endmilage, starttime, spottime, riderPredNum, riderType, areaId, reportingTime, ShortName);
                                                AppCommon.getInstance().inspectionItems.add(mInspectionPendingData);

                                            }
                                        } else {
                                            FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData m_NewEditRiderDataList data is null");
                                        }

                                        FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData m_NewEditRiderDataList size : " + AppCommon.getInstance().inspectionItems.size());
                                    } else {
                                        // An error reply shows the description, may end the screen
                                        // through handleCheckOutResponse with case 1, and empties
                                        // the rows so the list shows as empty.
                                        String error = mresponse.getError();
                                        String errorDesc = mresponse.getErrorDesc();
                                        FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData error response " + error + " error desc : " + errorDesc);
                                        showToast(errorDesc);
                                        handleCheckOutResponse(error, 1, errorDesc);
                                        if (AppCommon.getInstance().inspectionItems != null) {
                                            AppCommon.getInstance().inspectionItems.clear();
                                        }
                                    }
                                } else {
                                    showToast("Something went wrong, try again later..!!");
                                    FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData RESPONSE responseData is null");
                                    if (AppCommon.getInstance().inspectionItems != null) {
                                        AppCommon.getInstance().inspectionItems.clear();
                                    }
                                }
                            } else {
                                FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData RESPONSE responseData.body() is null");
                                if (AppCommon.getInstance().inspectionItems != null) {
                                    AppCommon.getInstance().inspectionItems.clear();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showToast("Something went wrong, try again later..!!");
                            String msg = "GetJSONEditRiderListData RESPONSE Exception DATA -> " + ex.toString();
                            FileLogger.logToFileOnly(TAG, msg);
                        } finally {
                            // Every reply, including a parse failure, clears progress, redraws the
                            // list and paging controls, requests statuses if none are loaded yet
                            // so rows can show status labels, and finally releases the in-flight
                            // flag.
                            setProgressState(false, 8);

                            refreshRiderList();

                            if (grandStatusList == null || grandStatusList.size() == 0) {
                                FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData got response. GrandStatusList null or empty, call getStatusServerCall");
                                getStatusServerCall();
                            }
                            isChangeDialogShown = false;


                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable error) {
                        try {
                            String msg = "GetJSONEditRiderListData RESPONSE Exception -> " + error.toString();
                            FileLogger.logToFileOnly(TAG, msg);
                            if (error instanceof UnknownHostException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (error instanceof SocketTimeoutException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (error instanceof SocketException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (ViewUtils.isCancelled(error)) {
                                FileLogger.logMessage("GetJSONEditRiderListData cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                msg = "Unknown Error. Please Retry.";
                                showToast(msg);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {

                            // A transport failure keeps the rows already shown and releases the
                            // in-flight flag so that a retry can run.
                            setProgressState(false, 9);
                            isChangeDialogShown = false;
                        }
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the shift list into AppCommon.dailyRecords and, when the reply has data, calls
     * loadHotspotList. Only cityid goes into this request; the other six values are carried along.
     * From loadEodAreas, cityid is the client id, which from a row's options button is the rider
     * id, and loadHotspotList takes branchId as its city, which on that path is the row's area id.
     * Progress set here is cleared on every path except the one that moves on to loadHotspotList.
     */
    public void getShiftTimeServer(String cityid, String activeZoneId, String branchId, String areaId, String roleCode, String BrancRegionAffected, String areaIdSelectedValue) {
        try {
            String data = null;
            String deviceimei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String SignIV = AppCommon.getInstance().loadSessionId(this);
            String userName = UserSession.getInstance().getUserName(getApplicationContext());
            data = JsonRequestDataCreator.getInstance().GetJSONTodaysRiderData(userName, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceimei, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), cityid, SignIV);

            // An early return here comes before clearShiftData, so the previous shift list is
            // kept when the request cannot be built.
            if (data == null) {
                String msg = "RiderEdit GetShiftTimeServerCall request data is null.";
                showToast(msg);
                return;
            }

            clearShiftData();

            try {
                setProgressState(true, 7);
                String deviceKey = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String hmacDigestHex = HmacSigner.getInstance().hmacSha256Hex(
                        specificRoad, data);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String Agent = AppCommon.getInstance().getWebviewUserAgent(this);
                Call<String> call;
                call = SafeRetrofitClient.getInstance().getApi().getShiftTimes(deviceKey, hmacDigestHex, contentType, accept, Agent, data);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> responseData) {
                        try {
                            FileLogger.logToFileOnly(TAG, "RiderEdit GetShiftTimeServerCall RESPONSE DATA -> " + responseData.body());

                            Gson gson = new Gson();
                            if (responseData.body() != null) {
                                IdNameOptionResponse mresponse = gson.fromJson(responseData.body(), new TypeToken<IdNameOptionResponse>() {
                                }.getType());
                                if (mresponse != null) {
                                    String response = mresponse.getResponse();
                                    if (response.equalsIgnoreCase("success")) {


                                        // Placeholder at index 0 with an empty id;
                                        // showChangeOptionsDialog falls back to it when the
                                        // rider's shift is not found.
                                        IdNameOption m_ShiftList = new IdNameOption("", "Select");
                                        AppCommon.getInstance().dailyRecords.add(m_ShiftList);

                                        if (mresponse.getData() != null) {
                                            for (int i = 0; i < mresponse.getData().size(); i++) {
                                                String shftId = mresponse.getData().get(i).getId();
                                                String shftTime = mresponse.getData().get(i).getName();
                                                IdNameOption m_ShiftList2 = new IdNameOption(shftId, shftTime);
                                                AppCommon.getInstance().dailyRecords.add(m_ShiftList2);

                                            }

                                            // Hotspot loading, and with it the edit dialog,
                                            // follows only when the shift list was present; the
                                            // remaining values go on in the same order.
                                            loadHotspotList(branchId, autoactv1, cityid, activeZoneId, areaId, roleCode, BrancRegionAffected, areaIdSelectedValue);

                                        } else {
                                            // A success without data keeps only the placeholder
                                            // and stops here, so no edit dialog opens.
                                            FileLogger.logToFileOnly(TAG, "RiderEdit GetShiftTimeServerCall data is null");
                                            setProgressState(false, 8);
                                        }

                                        FileLogger.logToFileOnly(TAG, "RiderEdit GetShiftTimeServerCall m_RiderShiftTimeList size : " + AppCommon.getInstance().dailyRecords.size());
                                    } else {
                                        setProgressState(false, 8);
                                        String error = mresponse.getError();
                                        String errorDesc = mresponse.getErrorDesc();
                                        FileLogger.logToFileOnly(TAG, "RiderEdit GetShiftTimeServerCall error response " + error + " error desc : " + errorDesc);
                                        showToast(errorDesc);
                                        // Error replies pass the code to handleCheckOutResponse
                                        // with case 3.
                                        handleCheckOutResponse(error, 3, errorDesc);
                                    }
                                } else {
                                    setProgressState(false, 8);
                                    showToast("Couldn't fetch shift time details, try again later");
                                    FileLogger.logToFileOnly(TAG, "RiderEdit GetShiftTimeServerCall RESPONSE responseData is null");
                                }
                            } else {
                                setProgressState(false, 8);
                                showToast("Couldn't fetch shift time details, try again later");
                                FileLogger.logToFileOnly(TAG, "RiderEdit GetShiftTimeServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            setProgressState(false, 8);
                            showToast("Couldn't fetch shift time details, try again later");
                            String msg = "RiderEdit GetShiftTimeServerCall RESPONSE Exception DATA -> " + ex.toString();
                            FileLogger.logToFileOnly(TAG, msg);
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable error) {
                        try {
                            String msg = "RiderEdit GetShiftTimeServerCall RESPONSE Exception -> " + error.toString();
                            FileLogger.logToFileOnly(TAG, msg);
                            if (error instanceof UnknownHostException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (error instanceof SocketTimeoutException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (error instanceof SocketException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (ViewUtils.isCancelled(error)) {
                                FileLogger.logMessage("GetShiftTimeServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                msg = "Unknown Error. Please Retry.";
                                showToast(msg);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            // Progress is cleared; no hotspot request or dialog follows a
                            // transport failure.
                            setProgressState(false, 9);

                        }

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Loads the rider statuses. grandStatusList receives every status, and localStatusList
     * receives an "All" entry plus the statuses flagged "1". The adapter is then rebuilt. This
     * call has no in-flight guard.
     */
    public void getStatusServerCall() {
        try {
            String data = null;
            String deviceimei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String SignIV = AppCommon.getInstance().loadSessionId(this);
            String userName = UserSession.getInstance().getUserName(getApplicationContext());

            data = JsonRequestDataCreator.getInstance().buildRiderStatusRequest(userName, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceimei, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), SignIV);

            if (data == null) {
                String msg = "RiderEdit GetStatusServerCall request data is null.";
                showToast(msg);
                return;
            }

            try {

                setProgressState(true, 7);
                String deviceKey = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String hmacDigestHex = HmacSigner.getInstance().hmacSha256Hex(
                        specificRoad, data);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String Agent = AppCommon.getInstance().getWebviewUserAgent(this);
                Call<String> call;
                call = SafeRetrofitClient.getInstance().getApi().getStatuses(deviceKey, hmacDigestHex, contentType, accept, Agent, data);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> responseData) {
                        try {
                            FileLogger.logToFileOnly(TAG, "RiderEdit GetStatusServerCall RESPONSE DATA -> " + responseData.body());

                            Gson gson = new Gson();
                            if (responseData.body() != null) {
                                RiderStatusResponse mresponse = gson.fromJson(responseData.body(), new TypeToken<RiderStatusResponse>() {
                                }.getType());
                                if (mresponse != null) {
                                    String response = mresponse.getResponse();
                                    if (response.equalsIgnoreCase("success")) {


                                        clearFilterData();

                                        ArrayList<GrandStatusItem> dataList = (ArrayList<GrandStatusItem>) mresponse.getRiderStatus();
                                        // The status list is used only when it is present and
                                        // non-empty; otherwise localStatusList stays empty,
                                        // without even the "All" entry, and the spinner is bound
                                        // to that empty list.
                                        boolean isDataTrue = true;
                                        if (dataList != null) {
                                            isDataTrue = dataList.isEmpty();
                                        }
                                        if (dataList != null && !isDataTrue) {
                                            // The "All" entry has an empty id, so choosing it
                                            // sends an empty status filter.
                                            GrandStatusItem m_ShiftList = new GrandStatusItem("", "All", "1");
                                            localStatusList.add(m_ShiftList);

                                            for (int i = 0; i < dataList.size(); i++) {
                                                GrandStatusItem takenRider;
                                                try {
                                                    takenRider = dataList.get(i);
                                                    grandStatusList.add(takenRider);
                                                    // only statuses flagged "1" go into the local list
                                                    if(takenRider.getLocalFlag().equalsIgnoreCase("1"))localStatusList.add(takenRider);
                                                    FileLogger.logToFileOnly(TAG, "RiderEdit GetStatusServerCall m_LocalStatusList size -> " + localStatusList.size());
                                                    FileLogger.logToFileOnly(TAG, "RiderEdit GetStatusServerCall m_GrandStatusList size -> " + grandStatusList.size());

                                                } catch (Exception exception) {
                                                    exception.printStackTrace();
                                                }
                                            }
                                        }
                                        setProgressState(false, 8);
                                        // Binding a new adapter makes the spinner report its first
                                        // position once laid out, which through
                                        // setupStatusAdapter's listener typically requests page
                                        // one with that status.
                                        setupStatusAdapter();


                                        FileLogger.logToFileOnly(TAG, "RiderEdit GetStatusServerCall m_LocalStatusList size : " + localStatusList.size());
                                    } else {
                                        // An error reply here only shows the description; it is
                                        // not passed to handleCheckOutResponse.
                                        setProgressState(false, 8);
                                        String error = mresponse.getError();
                                        String errorDesc = mresponse.getErrorDesc();
                                        FileLogger.logToFileOnly(TAG, "RiderEdit GetStatusServerCall error response " + error + " error desc : " + errorDesc);
                                        showToast(errorDesc);
                                    }
                                } else {
                                    setProgressState(false, 8);
                                    showToast("Couldn't fetch status details, try again later");
                                    FileLogger.logToFileOnly(TAG, "RiderEdit GetStatusServerCall RESPONSE responseData is null");
                                }
                            } else {
                                setProgressState(false, 8);
                                showToast("Couldn't fetch status details, try again later");
                                FileLogger.logToFileOnly(TAG, "RiderEdit GetStatusServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            setProgressState(false, 8);
                            showToast("Couldn't fetch status details, try again later");
                            String msg = "RiderEdit GetStatusServerCall RESPONSE Exception DATA -> " + ex.toString();
                            FileLogger.logToFileOnly(TAG, msg);
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable error) {
                        try {
                            String msg = "RiderEdit GetStatusServerCall RESPONSE Exception -> " + error.toString();
                            FileLogger.logToFileOnly(TAG, msg);
                            if (error instanceof SocketTimeoutException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (error instanceof SocketException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (error instanceof UnknownHostException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (ViewUtils.isCancelled(error)) {
                                FileLogger.logMessage("GetStatusServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                msg = "Unknown Error. Please Retry.";
                                showToast(msg);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            setProgressState(false, 9);

                        }

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Requests sub-areas for area areaId and, on success, fills the shared list and preselects
     * requestedSubAreaId. requestedSubAreaId must not be null, and it may hold one name or several
     * separated by commas.
     */
    public void loadSubAreas(String areaId, String requestedSubAreaId) {
        try {
            String deviceImei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(this);
            String GetJSONSubArea = JsonRequestDataCreator.getInstance().GetSubAreaData(UserSession.getInstance().getUserName(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceImei, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), areaId, sessionId);
            // The selection and the shared sub-area list are cleared before the null check, so a
            // request that cannot be built still leaves no sub-area chosen.
            clearAreaSelection();
            // The match state is reset for this request; the search in the response sets it when
            // the requested name is found.
            this.isSubmitting = false;
            this.pendingRequests = 0;
            if (GetJSONSubArea == null) {
                showToast("RiderEdit GetJSONSubArea request data is null.");
                return;
            }
            try {
                if (AppCommon.getInstance().inspectionAnswers != null) {
                    AppCommon.getInstance().inspectionAnswers.clear();
                }
                if (AppCommon.getInstance().inspectionAnswers == null) {
                    AppCommon.getInstance().inspectionAnswers = new ArrayList<>();
                }
                setProgressVisible(true, 20);
                String genericRoad = getResources().getString(R.string.generic_road);
                final String signature = HmacSigner.getInstance().hmacSha256Hex(getResources().getString(R.string.specific_road), GetJSONSubArea);
                SafeRetrofitClient.getInstance().getApi().getSubArea(genericRoad, signature, AppCommon.getInstance().getContentType(), AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(this), GetJSONSubArea).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Response<String> responseData = response;
                        try {
                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea RESPONSE DATA -> " + responseData.body());
                            if (responseData.body() != null) {
                                DataListResponse2 drAreaResponse = new Gson().fromJson(responseData.body(), new TypeToken<DataListResponse2>() {
                                }.getType());
                                if (drAreaResponse != null) {
                                    if (drAreaResponse.getResponse().equalsIgnoreCase("success")) {
                                        // Placeholder at index 0 with an empty id, which fails the
                                        // sub-area check on Proceed until a real entry is chosen.
                                        AppCommon.getInstance().inspectionAnswers.add(new IdNamePair2("", "Select"));
                                        if (drAreaResponse.getData() != null) {
                                            for (int i = 0; i < drAreaResponse.getData().size(); i++) {
                                                AppCommon.getInstance().inspectionAnswers.add(new IdNamePair2(((IdNamePair2) drAreaResponse.getData().get(i)).getId(), ((IdNamePair2) drAreaResponse.getData().get(i)).getName()));
                                            }
                                        } else {
                                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea data is null");
                                        }
                                        if (AppCommon.getInstance().inspectionAnswers == null || AppCommon.getInstance().inspectionAnswers.size() <= 0) {
                                            RiderEditActivity.this.showToast("Couldn't fetch sub-area data, try again later !!!");
                                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "ChangeOptionDialog m_SubAreaList is null or empty ");
                                        } else {
                                            // The spinner wraps inspectionAnswers itself, so its
                                            // positions match the indexes used in the search below
                                            // and in the sub-area listener.
                                            RiderEditActivity.this.mSubAreaSpinner.setAdapter(new ShiftSpinnerAdapter(AppCommon.getInstance().inspectionAnswers));
                                            // Look for the sub-area whose name matches the requested one (or one of a comma-separated list)
                                            int index = 0;
                                            // Example: with names Select, East, North and
                                            // requestedSubAreaId "north, east", the comma branch
                                            // compares trimmed names ignoring case, matches East
                                            // at index 1 and North at index 2 and keeps going, so
                                            // index 2 is selected. A single name is compared with
                                            // equals, case-sensitively, and the first match stops
                                            // the search.
                                            while (true) {
                                                if (index < AppCommon.getInstance().inspectionAnswers.size()) {
                                                    if (!requestedSubAreaId.isEmpty()) {
                                                        if (requestedSubAreaId.contains(",")) {
                                                            String[] m_ridersubAreaNames = requestedSubAreaId.split(",");
                                                            int i2 = 0;
                                                            while (true) {
                                                                if (i2 < m_ridersubAreaNames.length) {
                                                                    if (!AppCommon.getInstance().inspectionAnswers.get(index).getName().equalsIgnoreCase(m_ridersubAreaNames[i2].trim())) {
                                                                        i2++;
                                                                    } else {
                                                                        FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "SubArea match found 1 : " + m_ridersubAreaNames[i2].trim());
                                                                        RiderEditActivity.this.isSubmitting = true;
                                                                        RiderEditActivity.this.pendingRequests = index;
                                                                        break;
                                                                    }
                                                                } else {
                                                                    break;
                                                                }
                                                            }
                                                        } else if (AppCommon.getInstance().inspectionAnswers.get(index).getName().equals(requestedSubAreaId)) {
                                                            RiderEditActivity.this.isSubmitting = true;
                                                            RiderEditActivity.this.pendingRequests = index;
                                                            break;
                                                        }
                                                    } else {
                                                        RiderEditActivity.this.isSubmitting = false;
                                                        RiderEditActivity.this.pendingRequests = 0;
                                                    }
                                                    index++;
                                                } else {
                                                    break;
                                                }
                                            }
                                            // With no match the spinner stays on the placeholder.
                                            if (RiderEditActivity.this.isSubmitting) {
                                                if (RiderEditActivity.this.mSubAreaSpinner != null) {
                                                    RiderEditActivity.this.mSubAreaSpinner.setSelection(RiderEditActivity.this.pendingRequests);
                                                } else {
                                                    FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "GetSubAreaAsPerArea aSubAreaSpinner is null");
                                                }
                                            }
                                        }
                                        RiderEditActivity.this.setProgressVisible(false, 21);
                                        FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea m_SubAreaList size : " + AppCommon.getInstance().inspectionAnswers.size());
                                    } else {
                                        RiderEditActivity.this.setProgressVisible(false, 22);
                                        FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea error response " + drAreaResponse.getError() + " error desc : " + drAreaResponse.getErrorDesc());
                                        RiderEditActivity.this.showToast(drAreaResponse.getErrorDesc());
                                        // Error replies pass the code on with case 4.
                                        RiderEditActivity.this.handleCheckOutResponse(drAreaResponse.getError(), 4, drAreaResponse.getErrorDesc());
                                    }
                                } else {
                                    RiderEditActivity.this.setProgressVisible(false, 23);
                                    RiderEditActivity.this.showToast("Couldn't fetch sub-area details, try again later");
                                    FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea RESPONSE responseData is null");
                                }
                            } else {
                                RiderEditActivity.this.setProgressVisible(false, 24);
                                RiderEditActivity.this.showToast("Couldn't fetch sub area details, try again later");
                                FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            RiderEditActivity.this.setProgressVisible(false, 25);
                            RiderEditActivity.this.showToast("Couldn't fetch sub area details, try again later");
                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea RESPONSE Exception DATA -> " + e.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea RESPONSE Exception -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                RiderEditActivity.this.showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                RiderEditActivity.this.showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                RiderEditActivity.this.showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isCancellation(t)) {
                                FileLogger.logMessage("GetSubArea cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                RiderEditActivity.this.showToast("Unknown Error. Please Retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // A transport failure clears progress and leaves the sub-area spinner
                            // with whatever adapter it already had.
                            RiderEditActivity.this.setProgressVisible(false, 9);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(this.logTag, "RiderEdit Exception GetSubArea RESPONSE DATA -> " + e.toString());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            FileLogger.logToFileOnly(this.logTag, "RiderEdit Exception - 1 GetSubArea RESPONSE DATA -> " + e2.toString());
        }
    }

    /**
     * Acts only when errorCode equals the forced-checkout status code; any other code does nothing. A
     * null errorCode throws and is swallowed by the catch. The int argument is not read.
     */
    public void handleCheckOutResponse(String errorCode, int callCase, String errorDesc) {
        try {
            if (errorCode.equalsIgnoreCase(AppCommon.statusCode310)) {
                // Both branches below post the Integer 37 on the default EventBus and finish this
                // activity; the second branch, taken when isCheckedIn returns false, first calls
                // logoutFromCheckin.
                AppCommon.getInstance().forceCheckoutProcessOrder(errorCode, this, errorDesc, 60);
                if (AppCommon.getInstance() == null || AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    this.eventBus.post(Integer.valueOf(37));
                    finish();
                    return;
                }
                FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                this.eventBus.post(Integer.valueOf(37));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces hotspotTempList with the catalogue entries whose names appear in the
     * comma-separated hubNames. Each name is trimmed and compared with trimmed catalogue names
     * ignoring case, and only its first catalogue match is taken. Example: "A, b, Z" against a
     * catalogue A, B, C gives A and B, and Z is dropped. A null hubNames leaves hotspotTempList
     * untouched.
     */
    public void selectHotspots(String hubNames) {
        try {
            if (this.selectedHotspotList != null) {
                this.selectedHotspotList.clear();
            }
            if (this.selectedHotspotList == null) {
                this.selectedHotspotList = new ArrayList<>();
            }
            if (hubNames != null) {
                String[] names = hubNames.split(",");
                int i = 0;
                while (true) {
                    int i2 = i;
                    if (i2 >= names.length) {
                        break;
                    }
                    String name = names[i2].trim();
                    if (!(AppCommon.getInstance().inspectionNotes == null || AppCommon.getInstance().inspectionNotes.size() <= 0)) {
                        int i3 = 0;
                        while (true) {
                            if (i3 >= AppCommon.getInstance().inspectionNotes.size()) {
                                break;
                            } else if (name.equalsIgnoreCase(AppCommon.getInstance().inspectionNotes.get(i3).getHubName().trim())) {
                                this.selectedHotspotList.add(AppCommon.getInstance().inspectionNotes.get(i3));
                                break;
                            } else {
                                i3++;
                            }
                        }
                    }
                    i = i2 + 1;
                }
                if (this.hotspotTempList == null) {
                    this.hotspotTempList = new ArrayList<>();
                }
                if (this.hotspotTempList != null) {
                    this.hotspotTempList.clear();
                }
                // The matched entries are the same objects held in the catalogue, added in the
                // order the names were given; a name listed twice is added twice.
                this.hotspotTempList.addAll(this.selectedHotspotList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the last hotspot whose name exactly matches hubName, then hides the container when no
     * hotspot ids remain. The name check is case-sensitive, unlike the one used when selecting.
     */
    public void removeHotspotAndRefresh(String hubName, LinearLayout linearLayout, ListView listView) {
        try {
            if (this.hotspotTempList != null && this.hotspotTempList.size() > 0) {
                for (int i = this.hotspotTempList.size() - 1; i >= 0; i--) {
                    if (this.hotspotTempList.get(i).getHubName().equals(hubName)) {
                        // The adapter holds its own copy, so it is refreshed from hotspotTempList
                        // right after the removal; the list view passed in must carry a
                        // HotspotEditListAdapter for the cast that follows.
                        this.hotspotTempList.remove(i);
                        ((HotspotEditListAdapter) listView.getAdapter()).refreshHotspotList();
                        setListViewHeightBasedOnChildren(listView);
                        break;
                    }
                }
            } else {
                FileLogger.logToFileOnly(this.logTag, "m_RiderHotspotList is empty or null ");
            }
            // Rebuilt after every call, even when nothing matched, which also keeps hotspotIdsCsv
            // in step with the list.
            String joinHotspotIds = joinHotspotIds();
            if (joinHotspotIds == null || joinHotspotIds.isEmpty()) {
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(this.logTag, "RemoveHotSpotAndRefresh Exception 1 : " + e.toString());
        }
    }

    /**
     * Puts the shared filter paging back to page 1, offset 0 and the default selection; these are
     * static fields of AppCommon, so any code reading them sees the reset.
     */
    public void resetFilterState() {
        try {
            AppCommon.filterPage = 1;
            AppCommon.filterOffset = 0;
            AppCommon.filterSelection = AppCommon.defaultFilterSelection;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an edit for one rider. Proceed in the edit dialog passes, in order, the rider id, the
     * chosen area id, the sub-area id, the shift id and one hotspot value, and they reach
     * buildEditRiderRequest in that same order. On success the current page is requested again
     * with the same filters, so the edited row shows its new values.
     */
    public void updateRider(String riderId, String riderStatus, String areaId, String subAreaId, String riderHotspot) {
        try {
            String imei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String sessionToken = AppCommon.getInstance().loadSessionId(this);
            String httpRequestData = JsonRequestDataCreator.getInstance().buildEditRiderRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    AppCommon.getInstance().getLastSyncTime() + "",
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    imei,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    riderId,
                    riderStatus,
                    areaId,
                    subAreaId,
                    riderHotspot,
                    sessionToken);
            // A null request returns with a toast; Proceed has already closed the dialog, so the
            // user has to open it again.
            if (httpRequestData == null) {
                showToast("RiderEdit RiderEditServerCall request data is null.");
                return;
            }
            try {
                setProgressVisible(true, 7);
                String genericRoad = getResources().getString(R.string.generic_road);
                final String signature = HmacSigner.getInstance().hmacSha256Hex(getResources().getString(R.string.specific_road), httpRequestData);
                SafeRetrofitClient.getInstance().getApi().editRider(genericRoad, signature, AppCommon.getInstance().getContentType(), AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(this), httpRequestData).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Response<String> responseData = response;
                        try {
                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit RiderEditServerCall RESPONSE DATA -> " + responseData.body());
                            if (responseData.body() != null) {
                                RiderEditResponse riderEditResponse = new Gson().fromJson(responseData.body(), new TypeToken<RiderEditResponse>() {
                                }.getType());
                                if (riderEditResponse != null) {
                                    if (riderEditResponse.getResponse().equalsIgnoreCase("success")) {
                                        RiderEditActivity.this.setProgressVisible(false, 8);
                                        RiderEditActivity.this.showToast("Updated successfully");
                                        RiderEditActivity riderEditActivity = RiderEditActivity.this;
                                        // Reloads with source 7, the page last requested and the
                                        // current filters; nothing is requested if another list
                                        // request is still marked in flight.
                                        riderEditActivity.GetJSONEditRiderListData(7, riderEditActivity.pageNumber, RiderEditActivity.this.endTime, RiderEditActivity.this.filterRiderId, RiderEditActivity.this.filterAreaId, RiderEditActivity.this.filterCityId);
                                        FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit RiderEditServerCall success");
                                    } else {
                                        RiderEditActivity.this.setProgressVisible(false, 8);
                                        FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit RiderEditServerCall error response " + riderEditResponse.getError() + " error desc : " + riderEditResponse.getErrorDesc());
                                        // An empty error description shows no toast.
                                        if (!riderEditResponse.getErrorDesc().isEmpty()) {
                                            RiderEditActivity.this.showToast(riderEditResponse.getErrorDesc());
                                        }
                                        // The error code still goes to handleCheckOutResponse with
                                        // case 7.
                                        RiderEditActivity.this.handleCheckOutResponse(riderEditResponse.getError(), 7, riderEditResponse.getErrorDesc());
                                    }
                                } else {
                                    RiderEditActivity.this.setProgressVisible(false, 8);
                                    RiderEditActivity.this.showToast("Invalid response");
                                    FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit RiderEditServerCall RESPONSE responseData is null");
                                }
                            } else {
                                RiderEditActivity.this.setProgressVisible(false, 8);
                                RiderEditActivity.this.showToast("Invalid response");
                                FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit RiderEditServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            RiderEditActivity.this.setProgressVisible(false, 8);
                            RiderEditActivity.this.showToast("Something went wrong, try later..!!");
                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit RiderEditServerCall RESPONSE Exception DATA -> " + e.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit RiderEditServerCall RESPONSE Exception -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                RiderEditActivity.this.showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                RiderEditActivity.this.showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                RiderEditActivity.this.showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isCancellation(t)) {
                                FileLogger.logMessage("RiderEditServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                RiderEditActivity.this.showToast("Unknown Error. Please Retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Progress is cleared; the list is not reloaded after a transport
                            // failure.
                            RiderEditActivity.this.setProgressVisible(false, 9);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Turns the typed area and city names into filter ids and requests page 1 with the current
     * status, rider id, area and city. In each search the ids are reset after every non-matching
     * entry and the loop stops at a match, so a name found gives its id and a name missing gives
     * empty ids; an empty list runs no iterations and keeps the previous ids. Example: "north"
     * against South, North gives North's id on the second entry.
     */
    public void onRiderIdSearchClick() {
        try {
            FileLogger.logToFileOnly(this.logTag, "RiderIdSearchButtonClick() called...");
            if (this.areaList != null) {
                String areaName = binding.areatv.getText().toString().trim();
                for (int i = 0; i < this.areaList.size(); i++) {
                    if (this.areaList.get(i).getName().equalsIgnoreCase(areaName)) {
                        this.filterAreaId = this.areaList.get(i).getId();
                        this.filterAreaName = this.areaList.get(i).getName();
                        break;
                    }
                    this.filterAreaId = "";
                    this.filterAreaName = "";
                }
            } else {
                FileLogger.logToFileOnly(this.logTag, "binding.areatv on click - m_FilterAreaList is null");
            }
            if (AppCommon.getInstance().formItems != null) {
                String cityName = binding.citytv.getText().toString().trim();
                for (int j = 0; j < AppCommon.getInstance().formItems.size(); j++) {
                    if (AppCommon.getInstance().formItems.get(j).getName().equalsIgnoreCase(cityName)) {
                        this.filterCityId = AppCommon.getInstance().formItems.get(j).getId();
                        this.filterCityName = AppCommon.getInstance().formItems.get(j).getName();
                        break;
                    }
                    this.filterCityId = "";
                    this.filterCityName = "";
                }
            } else {
                FileLogger.logToFileOnly(this.logTag, "binding.citytv on click - m_EODCityList is null");
            }
            // Text that matched nothing is wiped, so the inputs show only the filters that are
            // applied.
            if (this.filterAreaId.isEmpty()) {
                binding.areatv.setText("");
            }
            if (this.filterCityId.isEmpty()) {
                binding.citytv.setText("");
            }
            try {
                // The rider id is read as typed and trimmed; an empty field sends an empty rider
                // id.
                this.filterRiderId = binding.riderIdEdit.getText().toString().trim();
                FileLogger.logToFileOnly(this.logTag, "servercall RiderEdit - mFilterRiderId : " + this.filterRiderId + " ,  mFilterStatus : " + this.endTime + " ,  mFilterSelectedAreaId : " + this.filterAreaId + " ,  mFilterSelectedCityId : " + this.filterCityId);
                GetJSONEditRiderListData(5, "1", this.endTime, this.filterRiderId, this.filterAreaId, this.filterCityId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Binds area suggestions to binding.areatv only when names are available, keeping the previous
     * adapter otherwise.
     */
    public void setupAreaAdapter() {
        try {
            if (this.m_LocalFilterAreaList != null && this.m_LocalFilterAreaList.size() > 0) {
                this.secondStringAdapter = new ArrayAdapter<>(this, R.layout.mytextview, this.m_LocalFilterAreaList);
                binding.areatv.setAdapter(this.secondStringAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default back handling runs first; finish and the slide-down transition are then applied
     * inside the try.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * bindViews sets emptyText, nextButton and riderListView along with their second names; they
	 * drive the empty-state text, the next-page button and the rider list.
	 */
	TextView emptyText;
	ImageView nextButton;
	ListView riderListView;
	public ArrayList<GrandStatusItem> allStatusList = new ArrayList<GrandStatusItem>();

	/**
	 * Holds the number label of one item in the page strip.
	 */
	public class PageCountViewHolder extends RecyclerView.ViewHolder {
		TextView pageCountText;

        PageCountViewHolder(View itemView) {
            super(itemView);
            pageCountText = (TextView) itemView.findViewById(R.id.pagecount);


        }
	}

	/**
	 * Inflates the binding and stores it in both static fields before anything else, because
	 * bindViews and setClickListeners reach views through them. It then registers for events,
	 * saves the page value under "Page", resets the shared filter paging and calls loadCityList,
	 * whose chained replies load the areas and statuses. The two item listeners turn a picked city
	 * or area name into filter ids.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = sharedPresenter = RiderEditBinding.inflate(getLayoutInflater());

		setContentView(sharedPresenter.getRoot());
		try {
			eventBus.register(this);
		} catch (Exception ex) {
			try {
				ex.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		try {

			bindViews();

			preferences = PreferenceHelper.getPreferences(RiderEditActivity.this);
			// Stores AppCommon.executiveDashboardPage under the key "Page" in the preferences
			// obtained from PreferenceHelper.
			preferences.edit().putInt("Page", AppCommon.executiveDashboardPage).apply();
			preferences.edit().commit();
			FileLogger.logToFileOnly("page", "1 Executive dashboard => Page set to  " + AppCommon.executiveDashboardPage);
			// Runs before the first list request, so the shared filter paging starts from page 1.
			resetFilterState();
			emptyText.setVisibility(View.GONE);
			setupToolbar();

			setClickListeners();
			loadCityList();

			// City picks come from the secondarySearchInput suggestions, and the picked text is
			// matched back to formItems by name.
			sharedPresenter.secondarySearchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					try {
						AppCommon.getInstance().hideSoftKeyboard(RiderEditActivity.this);
						try {
							String material = adapterView.getItemAtPosition(i).toString();
							 // City id and name are cleared before the search, so a name without a
							 // match leaves them empty.
							 filterCityId = "";
							 filterCityName = "";
							if(AppCommon.getInstance().formItems!=null) {
							for (int j = 0; j < AppCommon.getInstance().formItems.size(); j++) {
								if (AppCommon.getInstance().formItems.get(j).getName().equalsIgnoreCase(material)) {
									filterCityId = AppCommon.getInstance().formItems.get(j).getId();
									filterCityName = AppCommon.getInstance().formItems.get(j).getName();
									// A new city drops the previously chosen area and empties the
									// area input.
									filterAreaId = "";
									sharedPresenter.searchInput.setText("");
									sharedPresenter.searchInput.setVisibility(View.VISIBLE);
									break;

								}
							}
							// Loads the areas for the picked city with source 1, so the active
							// flag "0" is sent; this also runs when no city matched, with an empty
							// id.
							fetchAreaList(filterCityId, 1);
							}else{
								FileLogger.logToFileOnly(logTag, "binding.citytv on click - m_EODCityList is null");
								
							}


							FileLogger.logToFileOnly(logTag, "binding.citytv on click " + "mFilterSelectedCityId : " + filterCityId);
							


						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} catch (Exception ex2) {
						ex2.printStackTrace();
					}
				}
			});
			// Area picks come from the searchInput suggestions and are matched back to areaList by
			// name.
			sharedPresenter.searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					try {
						AppCommon.getInstance().hideSoftKeyboard(RiderEditActivity.this);
						try {
							String material = adapterView.getItemAtPosition(i).toString();
							// Area id and name are cleared before the search, so a picked name
							// missing from areaList leaves no area filter.
							filterAreaId = "";
							filterAreaName = "";
							if (areaList!=null){
								for (int j=0; j<areaList.size(); j++) {
									DebugLog.log(logTag, "list value "+areaList.get(j).getName()+" , typed value : "+material, 2);
									if(areaList.get(j).getName().equalsIgnoreCase(material)) {
										filterAreaId = areaList.get(j).getId();
										filterAreaName = areaList.get(j).getName();
										break;
									}
								}
							}else{
								FileLogger.logToFileOnly(logTag, "binding.areatv on click - m_FilterAreaList is null");
								

							}

							FileLogger.logToFileOnly(logTag, "binding.areatv on click " + "mFilterSelectedCityId : " + filterCityId + ", mFilterSelectedAreaId : " + filterAreaId);
							

						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} catch (Exception ex2) {
						ex2.printStackTrace();
					}
				}
			});



		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * The static fields are cleared only when the binding's views belong to this activity, so a
	 * newer instance that has already replaced them keeps its binding.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (binding != null && binding.getRoot().getContext() == this) {
			binding = null;
			sharedPresenter = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Undoes the EventBus registration made in onCreate.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			eventBus.unregister(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Shows or hides the paging controls from the shared counters. The bottom bar needs loaded
	 * rows and a total above 1; next shows while the start index is below the total; previous
	 * shows while it is above 1. Example: with a total of 5, index 1 shows next only, index 3
	 * shows both and index 5 shows previous only. The page strip gets riderListTotalCount items.
	 */
	public void updatePaginationView() {
		try {
			if (AppCommon.getInstance().inspectionItems != null && AppCommon.getInstance().inspectionItems.size() > 0) {
				FileLogger.logToFileOnly(logTag, "List is not null or empty hence show bottombar");
				emptyText.setVisibility(View.GONE);
				if (AppCommon.riderListTotalCount > 1) {
					bottomBar.setVisibility(View.VISIBLE);
				} else {
					bottomBar.setVisibility(View.GONE);
				}
			} else {
				FileLogger.logToFileOnly(logTag, "List is  null or empty hence hide bottombar");
				bottomBar.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
			}

			if (AppCommon.riderListStartIndex < AppCommon.riderListTotalCount) {
				FileLogger.logToFileOnly(logTag, "mRiderListNextStartIndex is < Totalcount hence display");
				nextButton.setVisibility(View.VISIBLE);
			} else {
				FileLogger.logToFileOnly(logTag, "mRiderListNextStartIndex is >= Totalcount hence display");
				nextButton.setVisibility(View.GONE);
			}

			if (AppCommon.riderListStartIndex > 1) {
				FileLogger.logToFileOnly(logTag, "mRiderListNextStartIndex is > 1 hence display");
				leftIcon.setVisibility(View.VISIBLE);
			} else {
				FileLogger.logToFileOnly(logTag, "mRiderListNextStartIndex is <= 1 hence Hide");
				leftIcon.setVisibility(View.GONE);
			}

			pageCount = AppCommon.riderListTotalCount;
			// The strip adapter is created once and afterwards only given the new count, after
			// which the strip scrolls to the current start index.
			if (pageAdapter == null) {
				pageAdapter = new PageCountAdapter(pageCount);
				pageCountView.setAdapter(pageAdapter);
			} else {

				pageAdapter.setItemCount(pageCount);
				pageCountView.scrollToPosition(AppCommon.riderListStartIndex);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Binds the city suggestions to secondarySearchInput only when cityNameList holds names.
	 */
	public void setupCityAdapter() {
		try {

			if (cityNameList != null && cityNameList.size() > 0) {
				cityAdapter = new ArrayAdapter<>(this, R.layout.mytextview, cityNameList);
				sharedPresenter.secondarySearchInput.setAdapter(cityAdapter);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * With rows present, a new RiderListAdapter over AppCommon.inspectionItems replaces the old
	 * one; with none, the old adapter is notified and the list hidden, and updatePaginationView
	 * then shows the empty text.
	 */
	public void refreshRiderList() {
		try {
			if (AppCommon.getInstance().inspectionItems != null && AppCommon.getInstance().inspectionItems.size() > 0) {
				//if list is not empty
				DebugLog.log(logTag, "m_NewEditRiderDataList not null", 2);
				riderListView.setVisibility(View.VISIBLE);
				hotspotAdapter = new RiderListAdapter(AppCommon.getInstance().inspectionItems);
				riderListView.setAdapter(hotspotAdapter);

			} else {
				DebugLog.log(logTag, "m_NewEditRiderDataList null", 2);
				try {
					hotspotAdapter.notifyDataSetChanged();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				riderListView.setVisibility(View.GONE);
			}
			updatePaginationView();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Wires the back, next, previous, refresh and search controls; it reads backButton,
	 * nextButton, leftIcon and emptyStateImage, so bindViews must have run first.
	 */
	public void setClickListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					onBackPressed();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ViewUtils.handleViewClick(v);
					// The shared start index moves before the request, which then asks for that
					// page with the current filters.
					AppCommon.riderListStartIndex = AppCommon.riderListStartIndex + 1;
					FileLogger.logToFileOnly(logTag, "NextButton icon clicked.." + "index : "+AppCommon.riderListStartIndex);
					GetJSONEditRiderListData(6, "" + AppCommon.riderListStartIndex, endTime, filterRiderId, filterAreaId, filterCityId);
				} catch (Exception ex) {
					ex.printStackTrace();
					FileLogger.logToFileOnly(logTag, "mNextButton exception" + " - mFilterRiderId : " + filterRiderId + " ,  mFilterStatus : " + endTime + " mStartIndex = " + pageNumber);
				}
			}
		});

		leftIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ViewUtils.handleViewClick(v);
					AppCommon.riderListStartIndex = AppCommon.riderListStartIndex - 1;
					FileLogger.logToFileOnly(logTag, "PreviousButton icon clicked.." + "index : "+AppCommon.riderListStartIndex);

					GetJSONEditRiderListData(6, "" + AppCommon.riderListStartIndex, endTime, filterRiderId, filterAreaId, filterCityId);
				} catch (Exception ex) {
					ex.printStackTrace();
					FileLogger.logToFileOnly(logTag, "mNextButton exception" + " - mFilterRiderId : " + filterRiderId + " ,  mFilterStatus : " + endTime + " mStartIndex = " + pageNumber);
				}
			}
		});

		emptyStateImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ViewUtils.handleViewClick(v);
					FileLogger.logToFileOnly(logTag, "Refresh icon clicked..");
					// The refresh icon reruns the search, which resolves the filters again and
					// requests page 1.
					onRiderIdSearchClick();
					
				} catch (Exception ex) {
					ex.printStackTrace();
					FileLogger.logToFileOnly(logTag, "mRefreshImageView exception" + " - mFilterRiderId : " + filterRiderId + " ,  mFilterStatus : " + endTime + " mStartIndex = " + pageNumber);
				}
			}
		});



		sharedPresenter.searchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRiderIdSearchClick();
			}
		});
	}


	/**
	 * Binds the status filter to localStatusList. Selecting an entry stores its id in endTime,
	 * sets AppCommon.riderListStartIndex to 1 and requests page 1 with the other current filters.
	 */
	public void setupStatusAdapter() {
		try {
			FileLogger.logToFileOnly(logTag, "SetStatusAdapter() called.");
			areaAdapter = new GrandStatusAdapter(localStatusList);
			statusSpinner.setAdapter(areaAdapter);
			statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
					try {


						try {
							AppCommon.getInstance().hideSoftKeyboard(RiderEditActivity.this);
						} catch (Exception ex) {
							ex.printStackTrace();
						}


							try {
								GrandStatusItem itemSelected = localStatusList.get(index);
								endTime = itemSelected.getId();
								
								FileLogger.logToFileOnly(logTag, "mFilterStatusSpinner mFilterStatusId: " + endTime);
								AppCommon.riderListStartIndex = 1;
								GetJSONEditRiderListData(8, "" + AppCommon.riderListStartIndex, endTime, filterRiderId, filterAreaId, filterCityId);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Lists earlier feedback entries in the feedback dialog. It keeps its own copy of the records,
	 * and refreshList refills that copy from the activity's feedbackRemarks, not from the list
	 * given to the constructor.
	 */
	class OrderCommentAdapter extends BaseAdapter {
		Context context;
		ArrayList<FeedbackRecord> comments = new ArrayList<FeedbackRecord>();
		LayoutInflater inflater;

		public OrderCommentAdapter(Context context, ArrayList<FeedbackRecord> aOrderCommentList) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			comments.clear();
			for (int i = 0; i < aOrderCommentList.size(); i++) {
				comments.add(aOrderCommentList.get(i));
			}
			FileLogger.logToFileOnly(logTag, "In adapter aOrderCommentList = " + comments.size());
		}

		/**
		 * Runs on the UI thread because it changes the list the ListView reads and then notifies
		 * it.
		 */
		public void refreshList() {
			DebugLog.log(logTag, "RefreshList OrderCommentBaseAdapter total comment size before =" + comments.size(), 3);
			if (RiderEditActivity.this != null) {
				RiderEditActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							if (comments == null) {
								comments = new ArrayList<>();
							} else {
								comments.clear();
							}
							for (int i = 0; i < feedbackRemarks.size(); i++) {
								comments.add(feedbackRemarks.get(i));
							}

							DebugLog.log(logTag, "RefreshList OrderCommentBaseAdapter total comment size after =" + comments.size(), 3);
							OrderCommentAdapter.this.notifyDataSetChanged();
						} catch (Exception ex) {

							ex.printStackTrace();
						}

					}
				});
			}
		}

		@Override
		public int getCount() {

			// A null list is replaced by an empty one and counted as zero rows.
			if (comments != null)
				return comments.size();
			else {
				comments = new ArrayList<FeedbackRecord>();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if (comments != null)
				return comments.get(position);

			// When the list is null, an Integer 0 is returned instead of a record.
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View aView, ViewGroup parent) {
			try {
				CommentViewHolder holder = null;
				// A view is reused only when it carries a CommentViewHolder tag; untagged views
				// are inflated afresh.
				if (aView == null || aView.getTag() == null) {
					aView = inflater.inflate(R.layout.remark_feedback_listitem, parent, false);
					holder = new CommentViewHolder(aView);
					aView.setTag(holder);
				} else {
					holder = (CommentViewHolder) aView.getTag();
				}

				String remark = null;


				try {

					String rator_feedback_val = comments.get(position).getFeedback();
					remark = comments.get(position).getRemark();
					String Time = comments.get(position).getDate();
					String takenBy = comments.get(position).getTakenBy();

					holder.feedbackValueView.setText(rator_feedback_val);
					holder.timeView.setText(Time);
					holder.takenByView.setText(takenBy);


				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// The remark row is hidden for null, for an empty remark and for the literal text
				// "null" in any case, so a remark sent as that text does not appear.
				if (remark != null && !remark.equalsIgnoreCase("null") && !remark.isEmpty()) {
					holder.remarkLayout.setVisibility(View.VISIBLE);
					holder.remarkView.setText(remark);

				} else {
					holder.remarkLayout.setVisibility(View.GONE);
				}


			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return aView;
		}

		/**
		 * Caches the row's title and value views and applies the regular font once per inflated
		 * row.
		 */
		private class CommentViewHolder {
			TextView feedbackTitleView, feedbackValueView, remarkTitleView, remarkView, timeTitleView, timeView,takenByTitleView,takenByView;
			LinearLayout remarkLayout;

			public CommentViewHolder(View aRowVIew) {
				feedbackTitleView = (TextView) aRowVIew.findViewById(R.id.feedbacktitle);
				feedbackValueView = (TextView) aRowVIew.findViewById(R.id.feedbackvalue);
				remarkTitleView = (TextView) aRowVIew.findViewById(R.id.remarktitle);
				remarkView = (TextView) aRowVIew.findViewById(R.id.remark);
				timeTitleView = (TextView) aRowVIew.findViewById(R.id.Timetitle);
				timeView = (TextView) aRowVIew.findViewById(R.id.time);

				takenByTitleView = (TextView) aRowVIew.findViewById(R.id.takenbytitle);
				takenByView = (TextView) aRowVIew.findViewById(R.id.takenby);
				remarkLayout = (LinearLayout) aRowVIew.findViewById(R.id.remarklay);

				try {
					AppCommon.applyRegularFontToTextView(getApplicationContext(), feedbackTitleView);
					AppCommon.applyRegularFontToTextView(getApplicationContext(), feedbackValueView);
					AppCommon.applyRegularFontToTextView(getApplicationContext(), remarkTitleView);
					AppCommon.applyRegularFontToTextView(getApplicationContext(), remarkView);
					AppCommon.applyRegularFontToTextView(getApplicationContext(), timeTitleView);
					AppCommon.applyRegularFontToTextView(getApplicationContext(), timeView);
					AppCommon.applyRegularFontToTextView(getApplicationContext(), takenByTitleView);
					AppCommon.applyRegularFontToTextView(getApplicationContext(), takenByView);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}


	}

	/**
	 * Shows the names of the feedback options in the feedback spinner. It wraps the given list
	 * without copying, so changes to feedbackList appear on the next redraw; getItem and getItemId
	 * return null and 0, so callers work with the position directly.
	 */
	public class StatusSpinnerAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private ArrayList<IdNameBasic> items;

		public StatusSpinnerAdapter(ArrayList<IdNameBasic> items) {
			this.items = items;
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View aView, ViewGroup parent) {
			SpinnerViewHolder holder = null;
			if (aView == null || aView.getTag() == null) {
				aView = mInflater.inflate(R.layout.basic_spinner_text, parent, false);
				holder = new SpinnerViewHolder(aView);
				aView.setTag(holder);
			} else {
				holder = (SpinnerViewHolder) aView.getTag();
			}

			// Every row gets a white background and the option's name.
			holder.spinnerText.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.spinnerText.setText(items.get(position).getName());
			return aView;
		}

		public class SpinnerViewHolder {
			TextView spinnerText;

			public SpinnerViewHolder(View rowView) {
				spinnerText = (TextView) rowView.findViewById(R.id.text_hr);
				AppCommon.applyRegularFontToTextView(RiderEditActivity.this, spinnerText);
			}
		}
	}



    // THIS CLASS DEFINES THE HOTSPOT ADAPTER
    public class HotspotEditListAdapter extends BaseAdapter {

        // DECLARATION AREA
        LinearLayout container;
        /**
         * List view this adapter belongs to; it is passed with container to
         * removeHotspotAndRefresh when a row's cross is tapped.
         */
        ListView ShowNodata_listView;
        /**
         * The adapter's own copy of the hotspots; it changes only through the constructor and
         * refreshHotspotList.
         */
        private ArrayList<Hub> items = new ArrayList<>();
        private LayoutInflater inflater = null;


        // CONSTRUCTOR COPIES THE HOTSPOT ITEMS AND KEEPS THE CONTAINER AND LIST VIEW FOR REMOVAL
        public HotspotEditListAdapter(ArrayList<Hub> p_HotspotForEditList, LinearLayout container1, ListView showNodataListView) {
            try {
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                container = container1;
                ShowNodata_listView = showNodataListView;
                if (items != null) {
                    items.clear();
                }
                if (items == null) {
                    items = new ArrayList<Hub>();
                }
                items.addAll(p_HotspotForEditList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //THIS FUNCTION REFRESHES THE HOTSPOT EDIT LIST FROM THE TEMPORARY HOTSPOT LIST ON THE UI THREAD
        public void refreshHotspotList() {
            // Posted to the UI thread because it replaces the contents the ListView reads before
            // notifying it.
            try {
                if (this != null) {
                    RiderEditActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DebugLog.log(logTag, "RefreshListHotSpotTemp called", 2);
                                if (items == null) {
                                    items = new ArrayList<Hub>();
                                } else {
                                    items.clear();
                                }
                                if (hotspotTempList != null) {
                                    DebugLog.log(logTag, "RefreshListHotSpotTemp() called, m_RiderHotspotForTempList size => " + hotspotTempList.size(), 2);

                                    // ADD HOT SPOT ITEMS TO ADAPTER
                                    items.addAll(hotspotTempList);
                                }
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // REQUIRED METHOD
        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //reuse views
            HotspotViewHolder hotspotViewHolder;
            if (convertView == null || convertView.getTag() == null) {

                convertView = inflater.inflate(R.layout.riderhotspot_listviewbg, parent, false);
                hotspotViewHolder = new HotspotViewHolder(convertView);
                convertView.setTag(hotspotViewHolder); //view lookup cache stored in tag

            } else {
                hotspotViewHolder = (HotspotViewHolder) convertView.getTag();
            }

            // Set from stored data
            hotspotViewHolder.hotspotName.setText(items.get(position).getHubName());
            // The listener is set again on each bind so it uses this row's position. It reads the
            // name at click time and removal goes by name, so with duplicate names
            // removeHotspotAndRefresh, not this row's position, decides which entry goes.
            hotspotViewHolder.crossButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClickTracker.onViewClicked(v);
                        String p_HotspotName = items.get(position).getHubName();
                        removeHotspotAndRefresh(p_HotspotName, container, ShowNodata_listView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }


        // THIS CLASS DEFINES HOTSPOT VIEW HOLDERS
        public class HotspotViewHolder {
            TextView hotspotName;
            ImageView crossButton;

            public HotspotViewHolder(View hotspotListView) {

                hotspotName = (TextView) hotspotListView.findViewById(R.id.hotspotname);
                crossButton = (ImageView) hotspotListView.findViewById(R.id.hotspotcross);
                AppCommon.applyRegularFontToTextView(RiderEditActivity.this, hotspotName);

            }
        }
    }


    // THIS CLASS DEFINES THE PAGE NUMBER LIST ADAPTER
    public class PageCountAdapter extends RecyclerView.Adapter<PageCountViewHolder> {
        private LayoutInflater inflater = null;
        /**
         * Number of page items shown, set from AppCommon.riderListTotalCount by
         * updatePaginationView; each item is labelled with its position plus one.
         */
        int itemCount;


        public PageCountAdapter(int PageCount) {
            itemCount = PageCount;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        /**
         * Changing the count redraws every item, which also refreshes which page is highlighted.
         */
        public void setItemCount(int count) {
            itemCount = count;
            this.notifyDataSetChanged();
        }

        // THIS FUNCTION is used on every page number item; tapping one loads that page of the rider list
        @Override
        public void onBindViewHolder(final PageCountViewHolder view, @SuppressLint("RecyclerView") int position) {

            // The item whose number equals AppCommon.currentPageNumber is drawn black and bold,
            // and the rest grey and regular. Example: currentPageNumber 3 highlights position 2,
            // labelled "3".
            final int pkStatus = AppCommon.currentPageNumber;
            int currentPage = position + 1;


            if (pkStatus == currentPage) {
                view.pageCountText.setTextColor(Color.parseColor("#000000"));
                AppCommon.applyBoldFontToTextView(RiderEditActivity.this, view.pageCountText);
            } else {
                view.pageCountText.setTextColor(Color.parseColor("#a39c9c"));
                AppCommon.applyRegularFontToTextView(RiderEditActivity.this, view.pageCountText);

            }


            view.pageCountText.setText("" + currentPage);

            view.pageCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClickTracker.onViewClicked(v);
                        // The page requested is the label's text, with the current status, rider
                        // id, area and city filters; the strip then scrolls to the item after the
                        // tapped one.
                        pageNumber = view.pageCountText.getText().toString();
                        GetJSONEditRiderListData(6, pageNumber, endTime, filterRiderId, filterAreaId, filterCityId);
                        pageCountView.scrollToPosition(position + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }

        // THIS FUNCTION INFLATES THE PAGE NUMBER ITEM LAYOUT
        @Override
        public PageCountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.eod_pagecout_listitem, parent, false);
            return new PageCountViewHolder(view);

        }

        @Override
        public int getItemCount() {
            return itemCount;
        }


    }

    /**
     * Status filter adapter that wraps the given list without copying and shows each entry's
     * reason text; getItem and getItemId return null and 0, so a selection is read by position.
     */
    public class GrandStatusAdapter extends BaseAdapter {

        private ArrayList<GrandStatusItem> items;

        private LayoutInflater inflater = null;

        public GrandStatusAdapter(ArrayList<GrandStatusItem> grandstatuslist) {
            items = grandstatuslist;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GrandStatusViewHolder gstatus;
            if (convertView == null || convertView.getTag() == null) {

                convertView = inflater.inflate(R.layout.eod_spinner_list_bg_dark, parent, false);
                gstatus = new GrandStatusViewHolder(convertView);
                convertView.setTag(gstatus); //view lookup cache stored in tag

            } else {
                gstatus = (GrandStatusViewHolder) convertView.getTag();
            }


            gstatus.reasonText.setText(items.get(position).getReason());

            return convertView;
        }

        public class GrandStatusViewHolder {
            TextView reasonText;

            public GrandStatusViewHolder(View gstatus) {

                reasonText = (TextView) gstatus.findViewById(R.id.reasontextv);
                AppCommon.applyRegularFontToTextView(RiderEditActivity.this, reasonText);

            }
        }
    }


    /**
     * Draws one rider row from the shared AppCommon.inspectionItems, which it wraps without
     * copying. Each field is filled in its own try, so one unreadable value leaves the rest of the
     * row drawn. The phone, feedback and options icons are shown or hidden from the row's flags,
     * and their listeners are set again on each bind so they act on the current position.
     */
    public class RiderListAdapter extends BaseAdapter {

        private ArrayList<RiderShift> items;

        private LayoutInflater inflater = null;

        public RiderListAdapter(ArrayList<RiderShift> itemList) {
            items = itemList;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                RiderRowHolder riderRowHolder;
                if (convertView == null || convertView.getTag() == null) {

                    convertView = inflater.inflate(R.layout.rider_edit_listitem, parent, false);
                    riderRowHolder = new RiderRowHolder(convertView);
                    convertView.setTag(riderRowHolder); //view lookup cache stored in tag
                } else {
                    riderRowHolder = (RiderRowHolder) convertView.getTag();
                }

                try {
                    riderRowHolder.grabIdText.setText(items.get(position).getRiderId());
                    riderRowHolder.nameText.setText(items.get(position).getRiderName());

                    riderRowHolder.areaText.setText(items.get(position).getArea());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A null or empty reporting time hides the date view.
                    String date = items.get(position).getReportingDatetime();
                    if (date != null && !date.isEmpty()) {
                        riderRowHolder.dateText.setVisibility(View.VISIBLE);
                        riderRowHolder.dateText.setText(items.get(position).getReportingDatetime());
                    } else {
                        riderRowHolder.dateText.setVisibility(View.GONE);

                        riderRowHolder.dateText.setText(items.get(position).getReportingDatetime());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    riderRowHolder.dateText.setVisibility(View.GONE);
                }

                try {
                    // RIDER GRAND STATUS
                    String grandStatus = items.get(position).getStatus();
                    // The status is parsed only to spot unusable values: an empty or non-numeric
                    // status, or "0", stays 0 and is shown as "N/A" when statuses are loaded.
                    // Otherwise the raw string is compared with each status code in
                    // grandStatusList.
                    int grandStatusInt = 0;
                    if (!grandStatus.isEmpty()) {
                        try {
                            grandStatusInt = Integer.parseInt(grandStatus);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    // With no statuses loaded the status view is left as it was;
                    // GetJSONEditRiderListData requests statuses while that list is empty.
                    if (grandStatusList != null && grandStatusList.size() > 0) {
                        if (grandStatusInt != 0) {
                            for (int i = 0; i < grandStatusList.size(); i++) {
                                if (grandStatus.equalsIgnoreCase(grandStatusList.get(i).getStatusCode())) {
                                    String grandStatusStr = grandStatusList.get(i).getReason();
                                    String reportedStr = items.get(position).getReported();
                                    riderRowHolder.statusText.setText(grandStatusStr);
                                    riderRowHolder.statusText.setText(grandStatusStr);
                                    String statusCode = grandStatusList.get(i).getStatusCode();

                                    // Codes "1", "2" and "7" get their own background with white
                                    // text, and code "7" with reported "1" reads as the status
                                    // text followed by " & Reported". Any other matched code is
                                    // drawn black on formbg2_1.
                                    if (statusCode.equalsIgnoreCase("1")) {
                                        riderRowHolder.statusText.setBackgroundResource(R.drawable.tojoin_bg);
                                        riderRowHolder.statusText.setTextColor(Color.WHITE);
                                        break;

                                    } else if (statusCode.equalsIgnoreCase("2")) {
                                        riderRowHolder.statusText.setBackgroundResource(R.drawable.active_bg);
                                        riderRowHolder.statusText.setTextColor(Color.WHITE);
                                        break;

                                    } else if (statusCode.equalsIgnoreCase("7")) {
                                        riderRowHolder.statusText.setBackgroundResource(R.drawable.onboard_bg);
                                        riderRowHolder.statusText.setTextColor(Color.WHITE);
                                        if (reportedStr.equalsIgnoreCase("1")) {
                                            riderRowHolder.statusText.setText(grandStatusStr + " & Reported");
                                        } else {
                                            riderRowHolder.statusText.setText(grandStatusStr);
                                        }
                                        break;

                                    } else {
                                        riderRowHolder.statusText.setBackgroundResource(R.drawable.formbg2_1);
                                        riderRowHolder.statusText.setTextColor(Color.BLACK);
                                        break;
                                    }
                                }
                            }
                        } else {
                            riderRowHolder.statusText.setText("N/A");
                            riderRowHolder.statusText.setTextColor(Color.BLACK);
                        }
                    } else {
                        DebugLog.log(logTag, "adap m_GrandStatusList empty or 0, size: " + grandStatusList.size(), 2);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String subArea = items.get(position).getSubarea();
                    DebugLog.log(logTag, "adap aSubArea : " + subArea, 2);
                    // The sub-area is shown in brackets after the area, for example "North"
                    // becomes " (North)". An empty sub-area clears the field.
                    if (!subArea.isEmpty()) {
                        riderRowHolder.subAreaText.setText(" (" + subArea + ")");
                    } else {
                        riderRowHolder.subAreaText.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String hotspot = items.get(position).getHotSpot();
                    DebugLog.log(logTag, "adap aHotspot : " + hotspot, 2);
                    // An empty hotspot shows "--", as do an empty shift and an empty rider type
                    // below.
                    if (!hotspot.isEmpty()) {
                        riderRowHolder.hotspotText.setText(hotspot);
                    } else {
                        riderRowHolder.hotspotText.setText("--");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String shift = items.get(position).getShiftTime();
                    DebugLog.log(logTag, "adap aShift : " + shift, 2);
                    if (!shift.isEmpty()) {
                        riderRowHolder.shiftText.setText(shift);
                    } else {
                        riderRowHolder.shiftText.setText("--");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String riderType = items.get(position).getRiderType();
                    DebugLog.log(logTag, "adap aRidertype : " + riderType, 2);
                    if (!riderType.isEmpty()) {
                        riderRowHolder.riderTypeText.setText(riderType);
                    } else {
                        riderRowHolder.riderTypeText.setText("--");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // RIDER PHONE ICON OPERATION
                try {
                    // The call icon shows only when the row has a phone number and its dialing
                    // flag is not "0"; the number is read again at click time.
                    if (items.get(position).getPhone().isEmpty()) {
                        riderRowHolder.phoneIcon.setVisibility(View.GONE);
                    } else if (items.get(position).getAllowDialing().equalsIgnoreCase("0")) {
                        riderRowHolder.phoneIcon.setVisibility(View.GONE);
                    } else {
                        riderRowHolder.phoneIcon.setVisibility(View.VISIBLE);
                        riderRowHolder.phoneIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    ClickTracker.onViewClicked(v);
                                    String riderPhone = items.get(position).getPhone();
                                    callPhone(riderPhone);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The feedback icon is hidden only when the feedback flag is "0"; a tap loads
                    // the feedback options with the rider id and the row's status.
                    if (items.get(position).getAllowFeedback().equalsIgnoreCase("0")) {
                        riderRowHolder.feedbackIcon.setVisibility(View.GONE);
                    } else {
                        riderRowHolder.feedbackIcon.setVisibility(View.VISIBLE);
                        riderRowHolder.feedbackIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    ClickTracker.onViewClicked(v);
                                    String aRiderId = items.get(position).getRiderId();
                                    String aStatus = items.get(position).getStatus();

                                    FileLogger.logToFileOnly(logTag, "adap feedback icon aRiderId: " + aRiderId + " , aStatus: " + aStatus);

                                    loadFeedbackDropdown(aRiderId, aStatus);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // RIDER OPTIONS OPERATION
                try {
                    // The options button is hidden when the reported flag is "0".
                    if (items.get(position).getReported().equalsIgnoreCase("0")) {
                        riderRowHolder.optionsButton.setVisibility(View.GONE);
                    } else {
                        riderRowHolder.optionsButton.setVisibility(View.VISIBLE);
                        riderRowHolder.optionsButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {

                                    ClickTracker.onViewClicked(v);
                                    // RIDER INFO DETAILS
                                    String aRiderId = items.get(position).getRiderId();
                                    String aStatus = items.get(position).getStatus();
                                    String aAreaId = items.get(position).getAreaId();
                                    String aAreaName = items.get(position).getArea();
                                    String aHotSpotName = items.get(position).getHotSpot();
                                    String asubArea = items.get(position).getSubarea();
                                    String aShift = items.get(position).getShiftId();
                                    // Starts the edit chain: areas for an empty city with the
                                    // rider id as client, then shifts requested with the rider id,
                                    // then hotspots for the row's area id, then the edit dialog.
                                    // The remaining values are carried through those calls by
                                    // position and reach showChangeOptionsDialog as status,
                                    // hotspot names, area name, sub-area and shift id.
                                    loadEodAreas("", aRiderId, aStatus, aAreaId, aHotSpotName, aAreaName, asubArea, aShift);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }


        /**
         * Holds the views of one rider row and sets their fonts once, when the row is inflated.
         */
        private class RiderRowHolder {

            TextView grabIdText;
            TextView nameText;
            TextView areaText, areaTitleText;
            TextView statusText, statusTitleText;
            TextView subAreaText, hotspotTitleText, shiftTitleText;
            TextView hotspotText, shiftText, riderTypeTitleText, riderTypeText;
            LinearLayout riderTypeRow, hotspotRow, shiftRow;
            ImageView optionsButton;
            ImageView phoneIcon;
            ImageView feedbackIcon;
            TextView dateText;

            public RiderRowHolder(View riderListView) {

                grabIdText = (TextView) riderListView.findViewById(R.id.grabid_value);
                nameText = (TextView) riderListView.findViewById(R.id.name_value);
                areaText = (TextView) riderListView.findViewById(R.id.area_value);
                areaTitleText = (TextView) riderListView.findViewById(R.id.area_title);
                statusText = (TextView) riderListView.findViewById(R.id.status_value);
                statusTitleText = (TextView) riderListView.findViewById(R.id.status_title);
                subAreaText = (TextView) riderListView.findViewById(R.id.sub_area_value);
                hotspotTitleText = (TextView) riderListView.findViewById(R.id.hotspot_title);
                shiftTitleText = (TextView) riderListView.findViewById(R.id.shift_title);
                hotspotText = (TextView) riderListView.findViewById(R.id.hotspot_value);
                shiftText = (TextView) riderListView.findViewById(R.id.shift_value);
                riderTypeTitleText = (TextView) riderListView.findViewById(R.id.ridertype_title);
                riderTypeText = (TextView) riderListView.findViewById(R.id.ridertype_value);
                riderTypeRow = (LinearLayout) riderListView.findViewById(R.id.ridertype_rel);
                hotspotRow = (LinearLayout) riderListView.findViewById(R.id.hotspot_rel);
                shiftRow = (LinearLayout) riderListView.findViewById(R.id.shift_rel);
                optionsButton = (ImageView) riderListView.findViewById(R.id.optionsbutton);
                phoneIcon = (ImageView) riderListView.findViewById(R.id.phoneicon);
                feedbackIcon = (ImageView) riderListView.findViewById(R.id.feedbackicon);
                dateText = (TextView) riderListView.findViewById(R.id.date_value);

                AppCommon.applyBoldFontToTextView(RiderEditActivity.this, grabIdText);
                AppCommon.applyRegularFontToTextView(RiderEditActivity.this, nameText);
                AppCommon.applyRegularFontToTextView(RiderEditActivity.this, areaText);
                AppCommon.applyRegularFontToTextView(RiderEditActivity.this, statusText);
                AppCommon.applyRegularFontToTextView(RiderEditActivity.this, subAreaText);
                AppCommon.applyRegularFontToTextView(RiderEditActivity.this, hotspotText);
                AppCommon.applyRegularFontToTextView(RiderEditActivity.this, shiftText);
                AppCommon.applyRegularFontToTextView(RiderEditActivity.this, riderTypeText);
                AppCommon.applyRegularFontToTextView(RiderEditActivity.this, dateText);

                AppCommon.applyBoldFontToTextView(RiderEditActivity.this, areaTitleText);
                AppCommon.applyBoldFontToTextView(RiderEditActivity.this, statusTitleText);
                AppCommon.applyBoldFontToTextView(RiderEditActivity.this, hotspotTitleText);
                AppCommon.applyBoldFontToTextView(RiderEditActivity.this, shiftTitleText);
                AppCommon.applyBoldFontToTextView(RiderEditActivity.this, riderTypeTitleText);
            }
        }
    }

    // RIDER SHIFT SPINNER OPERATION
    public class ShiftSpinnerAdapter extends BaseAdapter {

        /**
         * Sub-area list shown by loadSubAreas' spinner: it wraps AppCommon.inspectionAnswers
         * without copying and shows each entry's name.
         */
        private ArrayList<IdNamePair2> items;

        private LayoutInflater inflater = null;

        public ShiftSpinnerAdapter(ArrayList<IdNamePair2> items) {
            this.items = items;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {

            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ShiftSpinnerViewHolder shiftSpinnerViewHolder;
            if (convertView == null || convertView.getTag() == null) {

                convertView = inflater.inflate(R.layout.eod_spinner_bg, parent, false);
                shiftSpinnerViewHolder = new ShiftSpinnerViewHolder(convertView);
                convertView.setTag(shiftSpinnerViewHolder); //view lookup cache stored in tag

            } else {
                shiftSpinnerViewHolder = (ShiftSpinnerViewHolder) convertView.getTag();
            }
            try {

                shiftSpinnerViewHolder.labelText.setText(items.get(position).getName());

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        private class ShiftSpinnerViewHolder {
            TextView labelText;

            public ShiftSpinnerViewHolder(View shiftspinner) {

                labelText = (TextView) shiftspinner.findViewById(R.id.reasontextv);

                AppCommon.applyRegularFontToTextView(RiderEditActivity.this, labelText);
            }
        }
    }


    // RIDER REASON SPINNER OPERATION
    public class ReasonSpinnerAdapter extends BaseAdapter {

        /**
         * Area list for the edit dialog's area spinner: it wraps AppCommon.deliveryList without
         * copying and shows each entry's name.
         */
        private ArrayList<IdNameItem> items;

        private LayoutInflater inflater = null;

        public ReasonSpinnerAdapter(ArrayList<IdNameItem> items) {
            this.items = items;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {

            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReasonSpinnerViewHolder reasonSpinnerViewHolder;
            if (convertView == null || convertView.getTag() == null) {

                convertView = inflater.inflate(R.layout.eod_spinner_bg, parent, false);
                reasonSpinnerViewHolder = new ReasonSpinnerViewHolder(convertView);
                convertView.setTag(reasonSpinnerViewHolder); //view lookup cache stored in tag

            } else {
                reasonSpinnerViewHolder = (ReasonSpinnerViewHolder) convertView.getTag();
            }
            try {

                reasonSpinnerViewHolder.labelText.setText(items.get(position).getName());

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }


        private class ReasonSpinnerViewHolder {

            TextView labelText;

            public ReasonSpinnerViewHolder(View rider_list_View) {

                labelText = (TextView) rider_list_View.findViewById(R.id.reasontextv);
                try {
                    AppCommon.applyRegularFontToTextView(getApplicationContext(), labelText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    // RIDER OPTIONS SPINNER OPERATION
    public class OptionSpinnerAdapter extends BaseAdapter {

        /**
         * Shift list for the edit dialog's shift spinner: it wraps AppCommon.dailyRecords without
         * copying and shows each entry's name.
         */
        private ArrayList<IdNameOption> items;

        private LayoutInflater inflater = null;

        public OptionSpinnerAdapter(ArrayList<IdNameOption> itemList) {
            items = itemList;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {

            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OptionSpinnerViewHolder optionSpinnerViewHolder;
            if (convertView == null || convertView.getTag() == null) {

                convertView = inflater.inflate(R.layout.eod_spinner_bg, parent, false);
                optionSpinnerViewHolder = new OptionSpinnerViewHolder(convertView);
                convertView.setTag(optionSpinnerViewHolder); //view lookup cache stored in tag

            } else {
                optionSpinnerViewHolder = (OptionSpinnerViewHolder) convertView.getTag();
            }
            try {
                // The font is applied on every bind, since this holder, unlike the other holders,
                // does not set it when it is created.
                AppCommon.applyRegularFontToTextView(RiderEditActivity.this, optionSpinnerViewHolder.labelText);
                optionSpinnerViewHolder.labelText.setText(items.get(position).getName());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        private class OptionSpinnerViewHolder {

            TextView labelText;

            public OptionSpinnerViewHolder(View rider_list_View) {

                labelText = (TextView) rider_list_View.findViewById(R.id.reasontextv);
            }
        }
    }

}
