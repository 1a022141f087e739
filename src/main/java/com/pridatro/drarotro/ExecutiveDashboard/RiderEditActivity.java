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
import app.call.CallManager;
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

public class RiderEditActivity extends BaseActivity {
  @SuppressLint("StaticFieldLeak")
  public static RiderEditBinding binding;
  public ArrayAdapter<String> cityAdapter;
  public ArrayAdapter<String> secondStringAdapter;
  Toolbar toolbar;
  private TextView emptyText;
  GrandStatusAdapter areaAdapter;
  private Dialog feedbackDialog;
  PageCountAdapter pageAdapter;
  private ImageView nextButton;
  private ListView riderListView;
  RecyclerView pageCountView;
  RelativeLayout bottomBar;
  ImageView emptyStateImage;
  ImageView leftIcon;
  TextView activityLogTitle;
  ListView listView;
  SharedPreferences preferences;
  RiderListAdapter hotspotAdapter;
  StatusSpinnerAdapter feedbackSpinnerAdapter;
  Spinner statusSpinner;
  Spinner secondarySpinner;
  Spinner secondSpinner;
  Spinner fourthSpinner;
  AutoCompleteTextView areaAutoComplete;
  public ArrayAdapter<String> autoCompleteAdapter;
  HotspotListAdapter hotspotAdapter2;
  OrderCommentAdapter feedbackRemarkAdapter;
  ImageView backButton;
  String logTag = "RiderEditActivity";
  AlertDialog.Builder alertBuilder = null;
  int pageCount = 0;
  private ArrayList<String> pendingIds = new ArrayList<>();
  public ArrayList<GrandStatusItem> localStatusList = new ArrayList<>();
  public ArrayList<GrandStatusItem> grandStatusList = new ArrayList<>();
  public ArrayList<IdNameBasic> feedbackList = new ArrayList<>();
  ArrayList<TypeItem> typeList = new ArrayList<>();
  private String selectedFeedbackId = "";
  String selectedAreaId = "";
  String riderId = "";
  String phoneNo = "";
  String riderName = "";
  String hotspotIdsCsv = "";
  String startTime = "";
  String endTime = "";
  String filterRiderId = "";
  ArrayList<String> labelList = new ArrayList<>();
  ArrayList<Hub> hotspotTempList = new ArrayList<>();
  AlertDialog.Builder feedbackDialogBuilder = null;
  public ArrayList<FeedbackRecord> feedbackRemarks = new ArrayList<>();
  ArrayList<Hub> selectedHotspotList = new ArrayList<>();
  private ArrayList<String> cityNameList = new ArrayList<>();
  private ArrayList<String> areaNames = new ArrayList<>();
  String filterAreaId = "";
  String filterAreaName = "";
  String filterCityId = "";
  String filterCityName = "";
  private ArrayList<String> specificRoads = new ArrayList<>();
  public ArrayList<IdNameItem> areaList = new ArrayList<>();
  String sessionExpiredJson =
      "{\"response\":\"failure\",\"error\":\"310\",\"errordesc\":\"Your Session Has Been Expired\"}";
  EventBus eventBus21 = EventBus.getDefault();
  String lastError = "";
  AlertDialog confirmDialog = null;
  String pageNumber = "1";
  boolean isShowRelavantFieldsCalled = false;
  private AlertDialog activeFeedbackDialog = null;
  boolean isChangeDialogShown = false;
  int pendingRequests = 0;
  boolean isSubmitting = false;


  /**
   * Shrinks a ListView to the summed measured height of its rows plus dividers, capped at 200 px,
   * so it can sit inside a scrolling parent. An adapter-less list is left as is; any failure is
   * only logged and the list keeps its old height.
   */
  public static void setListViewHeightBasedOnChildren(ListView listView) {
    try {
      ListAdapter listAdapter = listView.getAdapter();
      if (listAdapter == null) {
        return;
      }

      int totalHeight = 0;
      // The list's current width is passed as an UNSPECIFIED spec, so rows are measured without a
      // width limit; before the list has been laid out this width is 0.
      int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
      View listItem = null;
      for (int i = 0; i < listAdapter.getCount(); i++) {

        // The previous row view is handed back as the convert view, so an adapter that recycles it
        // measures every row with one view instead of inflating each.
        listItem = listAdapter.getView(i, listItem, listView);
        // Only the first row gets layout params, because later rows may be the same recycled view;
        // without params measure() can fail on a freshly inflated row.
        if (i == 0){
          listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
              ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
        totalHeight += listItem.getMeasuredHeight();
      }

      ViewGroup.LayoutParams params = listView.getLayoutParams();
      int maxListHeight = 200;
      // Divider space is counts minus one: for 3 rows of 48 px with a 2 px divider the total is
      // 144 + 4 = 148, under the cap, so the height becomes 148. With 5 such rows it is 240 + 8 =
      // 248, so the height is held at 200.
      if (totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) > maxListHeight){
        params.height = maxListHeight;
      }else {
        // An empty adapter gives 0 + divider * -1 here, a negative height when the divider is
        // non-zero.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
      }

      listView.setLayoutParams(params);
    }catch (Exception e){
      FileLogger.logToFileOnly("setListViewHeightBasedOnChildren"," Exception : "+e.toString());
      e.printStackTrace();
    }
  }

  private void callPhone(String phoneNumber) {
    try {
      FileLogger.logToFileOnly(logTag,"RiderEditPage - CallPhone() called..aPhoneNo : "+phoneNumber);

      CallManager.getInstance().callPhone(this, phoneNumber);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds and shows the non-cancelable feedback dialog for one rider. Any dialog still held from
   * an earlier call is dismissed first, and the previous feedback choice is cleared so a stale id
   * is never sent.
   */
  private void showFeedbackRemarkDialog(String riderId, String riderPhone) {
    try {
      ViewUtils.dismissDialog(this.feedbackDialogBuilder, activeFeedbackDialog);
      selectedFeedbackId = "";
      // The views are inflated with the application context, while the dialog itself is built on
      // this activity.
      LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
      feedbackDialogBuilder = new AlertDialog.Builder(this);
      View promptView = layoutInflater.inflate(R.layout.eod_feedback_dialog, null );
      TextView textView = promptView.findViewById(R.id.rideridTitle);
      TextView textView2 = promptView.findViewById(R.id.rideridtext);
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
        AppCommon.applyRegularFontToTextView(getApplicationContext(),textView2);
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
      feedbackDialogBuilder.setCancelable(false);

      activeFeedbackDialog = feedbackDialogBuilder.create();
      activeFeedbackDialog.setCancelable(false);
      // The dialog is shown before its views are filled, so the rider id, spinner, previous
      // remarks and listeners are set on a dialog already on screen.
      activeFeedbackDialog.show();

      // The previous-remarks block stays hidden unless feedbackRemarks has entries and its adapter
      // is set without error.
      prevlay.setVisibility(View.GONE);

      final String key_s = riderId;
      textView2.setText(key_s);

      feedbackSpinnerAdapter = new StatusSpinnerAdapter(feedbackList);

      spinner.setAdapter(feedbackSpinnerAdapter);

      try {
        if (feedbackRemarks != null && feedbackRemarks.size() > 0){
          prevlay.setVisibility(View.VISIBLE);
          try {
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

        // This line is inside the outer try, so a null feedbackRemarks throws here and the block
        // is hidden by the catch below.
        FileLogger.logToFileOnly(logTag,"m_FeedbackRemarkList in onPostExecute of AttemptToGetCommentData is : "+feedbackRemarks.size());

      }catch (Exception e){
        e.printStackTrace();
        prevlay.setVisibility(View.GONE);
      }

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
            // The spinner position is used directly as an index into feedbackList, which relies on
            // the adapter showing that list in the same order.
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

      // Submit sends whatever is selected and typed; the feedback id may still be empty if no
      // spinner item was picked, and an empty remark is sent as well. The dialog closes right
      // after the request is queued, without waiting for the reply.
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
            // Leading and trailing blanks are trimmed before the remark is sent.
            String aRemark = remarkEditText.getText().toString().trim();

            FileLogger.logToFileOnly(logTag,"FeedbackAndRemarkDialog - submit click - mSelectedFeedbackId : "+selectedFeedbackId +" , aRemark : "+aRemark+" , aRiderId : "+riderId);

            updateFeedbackAndRemark(riderId, selectedFeedbackId, aRemark,riderPhone);

            activeFeedbackDialog.dismiss();
            feedbackDialogBuilder = null;

          } catch (Exception e) {
            e.printStackTrace();
            activeFeedbackDialog.dismiss();
            feedbackDialogBuilder = null;
          }

        }
      });

      // Cancel only closes the dialog and drops the builder; nothing is sent.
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
   * Joins the hub ids of hotspotTempList with commas, storing the result in hotspotIdsCsv and
   * returning it. An empty or null list gives "". For ids 4, 9 and 12 the result is "4,9,12".
   */
  private String joinHotspotIds() {
    String aHotspotIds = "";

    try {

      if (hotspotTempList != null && hotspotTempList.size() > 0) {
        for (int i = 0; i < hotspotTempList.size(); i++) {
          // The comma is written only before the second and later ids, so there is never a leading
          // or trailing comma.
          if (i == 0)
            aHotspotIds += hotspotTempList.get(i).getHubId();
          else
            aHotspotIds += "," + hotspotTempList.get(i).getHubId();

        }
      }

      hotspotIdsCsv = aHotspotIds;

      FileLogger.logToFileOnly(logTag,"RemoveHotSpotAndRefresh m_RiderHotspotForTempList size : "+hotspotTempList.size());
      FileLogger.logToFileOnly(logTag,"RemoveHotSpotAndRefresh mTotalList : "+aHotspotIds);

    }catch (Exception e){
      e.printStackTrace();
      FileLogger.logToFileOnly(logTag,"RemoveHotSpotAndRefresh Exception 2 : "+e.toString());
    }

    return aHotspotIds;
  }

  private void setupToolbar() {
    try {
      if (toolbar != null) {
        setSupportActionBar(toolbar);
      }

      setSupportActionBar(toolbar);
      getSupportActionBar().y("");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends a rider's feedback id and remark to the server. The body is signed with HMAC-SHA256
   * keyed by the specific_road string and posted on the generic_road path. The loading state is
   * raised before the call and cleared in every callback path.
   */
  private void updateFeedbackAndRemark(String aRiderId, String aFeedbackId, String aRemark, String aRiderPhone) {
    try {
      FileLogger.logToFileOnly(logTag,"UpdateFeedbackAndRemarkServerCall called..");
      String m_IMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");

      String aSesId = AppCommon.getInstance().loadSessionId(getApplicationContext());

      String rq = JsonRequestDataCreator.getInstance().buildUpdateRemarksFeedbackRequest(UserSession.getInstance().getUserName(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(),
              AppCommon.getInstance().getAppVersion(getApplicationContext()), m_IMEI, AppCommon.getInstance().getStatusCodeA(),
              AppCommon.getInstance().getStatusCodeB(), aRiderId, aRemark, aFeedbackId, aRiderPhone, aSesId);

      // When no request body can be built, nothing is sent and the loading state is never raised.
      if(rq==null){
        showToast("UpdateFeedbackAndRemarkServerCall, Request data is NULL");
        return;
      }else {

        setLoading(true, 1);

        String privatePath = getResources().getString(R.string.generic_road);
        String aInjectedPath = getResources().getString(R.string.specific_road);

        String s1 = HmacSigner.getInstance().hmacSha256Hex(aInjectedPath, rq);
        String mContentType = AppCommon.getInstance().getContentType();
        String mAccept = AppCommon.getInstance().getAcceptHeader();

        String mUserAgent = AppCommon.getInstance().getWebviewUserAgent(this);

        SafeRetrofitClient.getInstance().getApi().updateRiderFeedback(privatePath, s1, mContentType, mAccept, mUserAgent, rq)

            .enqueue(new Callback<String>() {
              @Override
              public void onResponse(Call<String> call, Response<String> response) {
                String serResult = "";
                try {
                  serResult = response.body();
                  FileLogger.logToFileOnly(logTag, "UpdateFeedbackAndRemarkServerCall RESPONSE DATA -> " + serResult);

                  // A null body, as with a non-2xx response, counts as a failure with a retry
                  // message.
                  if (serResult != null) {

                    Gson gsonObj = new Gson();
                    Type collectionType = new TypeToken<SimpleResponse>() {
                    }.getType();
                    SimpleResponse aStatusMsg = gsonObj.fromJson(serResult, collectionType);

                    // A reply whose response field is missing makes equals throw here; the finally
                    // block still clears the loading state.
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
                  setLoading(false, 2);
                  AppCommon.getInstance().hideSoftKeyboard(RiderEditActivity.this);
                }
              }

              @Override
              public void onFailure(Call<String> call, Throwable t) {
                try {
                  FileLogger.logToFileOnly(logTag, "UpdateFeedbackAndRemarkServerCall FAILURE -> " + t.toString());
                  // DNS, timeout and socket errors count as connectivity problems. A cancelled
                  // call is only logged, so the user sees no message for it.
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

      for (int j = 0; j < AppCommon.getInstance().inspectionNotes.size(); j++) {
        // The null check on hotspotTempList sits inside the loop, so a null list skips every match
        // rather than throwing.
        if (AppCommon.getInstance().inspectionNotes.get(j).getHubName().equals(groupId) && hotspotTempList != null){

          boolean isExist = false;

          for (int k = 0; k < hotspotTempList.size(); k++) {
            if (hotspotTempList.get(k).getHubName().equals(groupId)) {
              isExist = true;
              break;
            }
          }

          if (!isExist){
            String aHubId = AppCommon.getInstance().inspectionNotes.get(j).getHubId();
            String aHubName = AppCommon.getInstance().inspectionNotes.get(j).getHubName();

            Hub hubDetailModel = new Hub(aHubId, aHubName);
            hotspotTempList.add(hubDetailModel);
            listView.setVisibility(View.VISIBLE);
            // The adapter is created once over hotspotTempList itself; later additions to that
            // same list only need a refresh.
            if(hotspotAdapter2 == null){
              hotspotAdapter2 = new HotspotListAdapter(hotspotTempList,hotspotllay,listView);
              listView.setAdapter(hotspotAdapter2);
            }else{
              hotspotAdapter2.refreshHotspotList();
            }
            // The list height is recomputed after each addition so the new row fits, up to the 200
            // px cap.
            setListViewHeightBasedOnChildren(listView);
          }

        }

      }
    }catch (Exception e){
      // A failure while matching stops here, so the id list and the input are left as they were.
      e.printStackTrace();
      return;
    }

    try{
      String aHotspotIds = "";

      if (hotspotTempList != null && hotspotTempList.size() > 0) {
        for (int i = 0; i < hotspotTempList.size(); i++) {
          if (i == 0)
            aHotspotIds += hotspotTempList.get(i).getHubId();
          else
            aHotspotIds += "," + hotspotTempList.get(i).getHubId();
        }
      }

      // The hotspot panel is shown only while at least one hub id is selected.
      if (!aHotspotIds.isEmpty()){
        hotspotllay.setVisibility(View.VISIBLE);
      }else {
        hotspotllay.setVisibility(View.GONE);
      }

      hotspotIdsCsv = aHotspotIds;

      // The search box is cleared after every call, whether or not a hotspot was added.
      areaAutoComplete.setText("");

      FileLogger.logToFileOnly(logTag,"AddHotSpotInListAndRefresh m_RiderHotspotForTempList size : "+hotspotTempList.size());
      FileLogger.logToFileOnly(logTag,"AddHotSpotInListAndRefresh TotalList : "+ aHotspotIds);

    }catch (Exception e){
      e.printStackTrace();
    }
  }

}
