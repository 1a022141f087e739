/*
 * Runs a continuous camera barcode scan for one order and collects the codes into a fixed number
 * of slots, one per expected kit, shown in a list. Arguments from the bundle set the slot count
 * and the order context. The fragment's entry points are the scanner callback, which fills slots,
 * and the submit button, which checks for duplicates and joins the codes. validateOrderBarcodes
 * then sends the joined codes in a signed request. On success it rewrites the order's item JSON,
 * saves it and hands control back to the host activity. Each other server outcome either updates
 * local order state and posts bus events, or returns the user to the order details screen.
 */
package app.zalvavik;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.ResultPoint;
import com.pridatro.drarotro.PojoClasses.ApiResponse;
import com.pridatro.drarotro.PojoClasses.OrderDetailItem;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.OrderProcessActivity;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import errors.BarcodeListAdapter;
import errors.ViewUtils;
import scanner.BarcodeScannerHelper;
import order.Order;
import order.OrderManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BarcodeScanFragment extends Fragment
{

  /**
   * Created in setupViews before the scanner resumes, because the decode callback calls refresh on
   * it for every new code.
   */
  BarcodeScannerHelper scannerHelper;
  /**
   * Fixed-size slot list: setupViews fills it with totalCount empty strings, and a slot counts as
   * filled only when it is non-null and non-empty.
   */
  ArrayList<String> barcodeList;
  BarcodeListAdapter barcodeAdapter;
  CompoundBarcodeView barcodeScanner;
  RecyclerView recyclerView;
  /**
   * Read from the "TotalCount" argument; it sets both the slot count and expectedCount.
   */
  int totalCount;
  int expectedCount;
  /**
   * Recomputed from the filled slots on each new scan rather than incremented, so it cannot drift
   * from the list.
   */
  int scannedCount;
  Order order;
  String awb;
  /**
   * rejectionId, deliverToReturn and where are only carried through to validateOrderBarcodes and
   * on to the activity.
   */
  int rejectionId;
  int deliverToReturn;
  int where;

  private OrderProcessActivity activity;
  /**
   * The cast throws ClassCastException if the host is not an OrderProcessActivity.
   */
  public BarcodeScanFragment(Activity activity)
  {
    expectedCount=0;
    scannedCount=0;
    this.activity=(OrderProcessActivity) activity;
  }

  /**
   * Used when the framework recreates the fragment; activity stays null until onAttach sets it.
   */
  public BarcodeScanFragment()
  {

  }

  @Override public void onAttach(Context context)
  {
    super.onAttach(context);
    // Restores the activity reference after recreation, when the one-argument constructor did not
    // run.
    if(context instanceof OrderProcessActivity)
    {
      activity=(OrderProcessActivity) context;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    try
    {
      // Registers the host activity, not this fragment, on the default bus; the check avoids
      // registering it twice when the fragment is created again.
      if(!eventBus.isRegistered(getActivity()))
      {
        eventBus.register(getActivity());
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  /**
   * Field initializers run before any constructor body, so this is set before onCreate uses it.
   */
  EventBus eventBus=EventBus.getDefault();

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View v=inflater.inflate(R.layout.barcode_continuous_scan, null);
    // Arguments must be read first, since setupViews sizes the slot list from totalCount.
    readArguments(getArguments());
    setupViews(v);

    return v;
  }

  private void setupViews(View v)
  {

    if(barcodeList == null)
    {
      barcodeList=new ArrayList<String>();
    }
    // Clearing and refilling here means any new view creation drops codes scanned earlier.
    barcodeList.clear();
    scannedCount=0;
    // Example: with TotalCount 3 the list becomes ["", "", ""] and the warning in barcodeResult
    // fires from the fourth code on.
    expectedCount=totalCount;
    for(int j=0;j<totalCount;j++)
    {
      barcodeList.add("");
    }


    final TextView header = (TextView) v.findViewById(R.id.headertext);
    ImageView backarrow = (ImageView) v.findViewById(R.id.backarrow);

    AppCommon.applyBoldFontToTextView(getActivity(), header);
    header.setText("SCAN");
    header.setTextSize(20);


    barcodeScanner = (CompoundBarcodeView) v.findViewById(R.id.barcode_scanner);
    recyclerView = (RecyclerView) v.findViewById(R.id.mainrecyclerview);
    final Button submitbutton = (Button) v.findViewById(R.id.submitbutton);
    final Button closebutton = (Button) v.findViewById(R.id.closebutton);

    AppCommon.applyBoldFontToButton(getActivity(),submitbutton);
    AppCommon.applyBoldFontToButton(getActivity(),closebutton);

    // Takes decoder settings from the activity's intent, then starts continuous decoding that
    // reports to barcodeCallback.
    barcodeScanner.initializeFromIntent(getActivity().getIntent());
    barcodeScanner.decodeContinuous(barcodeCallback);
    scannerHelper=new BarcodeScannerHelper(getActivity());
    barcodeScanner.resume();

    // Binds the empty slots so the list shows one row per expected kit before anything is scanned.
    refreshRecyclerView();


    closebutton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        try
        {
          // An exception here, such as a null order, is only printed and the user stays on this
          // screen.
          activity.showDeliverOrderDetails(order, order.getTripId());
        } catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });




    submitbutton.setOnClickListener(new View.OnClickListener()
    {


      @Override public void onClick(View v)
      {
        try
        {
          ViewUtils.preventDoubleClick(v);
          try
          {
            AppCommon.getInstance().hideSoftKeyboardFromView(getActivity(),submitbutton);
          }catch (Exception e)
          {
            e.printStackTrace();
          }
          boolean isScannd=false;
          // Compares each filled slot with every later one, ignoring case, so "ab1" and "AB1"
          // block submission even though the scanner stored both as different codes.
          for(int x=0;x<barcodeList.size();x++)
          {
            if(barcodeList.get(x)!=null && !barcodeList.get(x).isEmpty())
            {
              for(int y=x+1;y<barcodeList.size();y++)
              {
                if(barcodeList.get(x).equalsIgnoreCase(barcodeList.get(y)))
                {
                  activity.showToast("Duplicate entry are not allowed.");
                  return;
                }
              }
              isScannd=true;
            }
          }

          // isScannd is true when at least one slot is filled and no duplicate was found.
          if(isScannd)
          {
            StringBuilder barocodeData=new StringBuilder("");
            int barcodeCount=0;
            for(int i=0;i<barcodeList.size();i++)
            {
              if(barcodeList.get(i)!=null && !barcodeList.get(i).isEmpty())
              {
                // A comma is added only before the second and later codes. Example: slots ["A",
                // "", "B"] give "A,B" with barcodeCount 2.
                if(barocodeData.toString()!=null && !barocodeData.toString().isEmpty())
                {
                  barocodeData.append(",");
                }
                barocodeData.append(barcodeList.get(i));
                barcodeCount++;
              }
            }
            // The fields are passed as arguments, so the request uses this fragment's current
            // order, awb and counts.
            validateOrderBarcodes(barocodeData.toString(),order,awb,rejectionId,deliverToReturn,where,barcodeCount,totalCount);
          }else
          {
            activity.showToast("Please scan alteast one kit to proceed.");
          }

        } catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });

    backarrow.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        try
        {
          // Same action as the close button: return to the order's details screen.
          activity.showDeliverOrderDetails(order, order.getTripId());
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });



  }



  /**
   * The Activity passed in is kept through the one-argument constructor; after recreation it comes
   * from onAttach instead.
   */
  public static BarcodeScanFragment newInstance(Bundle args, Activity activity)
  {
    BarcodeScanFragment fragment=new BarcodeScanFragment(activity);
    fragment.setArguments(args);
    return fragment;
  }



  @Override public void onResume()
  {
    super.onResume();
    if(barcodeScanner!=null)
    {
      // Null until onCreateView has run, so lifecycle calls that arrive before the view exists are
      // skipped.
      barcodeScanner.resume();
    }
  }

  @Override public void onPause()
  {
    super.onPause();
    if(barcodeScanner!=null)
    {
      barcodeScanner.pause();
    }
  }

  @Override public void onDetach()
  {
    super.onDetach();
  }

  private void readArguments(Bundle args) {
    if (args != null) {
      // Bundle.getInt returns 0 for absent keys, so a missing TotalCount gives an empty slot list.
      // With a null bundle the fields keep their previous values.
      totalCount = args.getInt("TotalCount");
      order = (Order) args.getParcelable("Order");
      awb = args.getString("Awb");
      rejectionId = args.getInt("RejectionId");
      deliverToReturn = args.getInt("DeliverToReturnReturnToDc");
      where = args.getInt("Where");
    }
  }

  /**
   * Builds a new adapter and layout manager each time over the same barcodeList, so the list
   * redraws from the current slot contents.
   */
  public void refreshRecyclerView()
  {
    try
    {
      if(barcodeAdapter!=null)
      {
        barcodeAdapter=null;
        recyclerView.setAdapter(null);
      }

      barcodeAdapter=new BarcodeListAdapter(getActivity(), barcodeList);

      RecyclerView.LayoutManager mLayoutManager;
      mLayoutManager = new LinearLayoutManager(getActivity());
      recyclerView.setLayoutManager(mLayoutManager);
      recyclerView.setAdapter(barcodeAdapter);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Only updates the fields; the slot list is not resized until setupViews runs again.
   */
  public void applyArguments(Bundle args)
  {
    readArguments(args);
  }

  /**
   * The order, awb and count parameters hide the fields of the same names, and only these values
   * are used in the response callbacks.
   */
  public void validateOrderBarcodes(String barcodes,final Order order,final String awb,final int rejectionId,final int deliverToReturn,final int where,final int totalScannedCount,final int totalCount)
  {
    try
    {
      FileLogger.logToFileOnly("ShowBarcodeScanningFragment", "GetJSONValidateOrderBarcodeDetails totalScannedCount = "+totalScannedCount+" totalCount = "+totalCount+" oid = "+order.getOrderId());
      String sessionID = AppCommon.getInstance().loadSessionId(getActivity());
      String device = AppCommon.getInstance().readStringOrImei(getActivity(),"DeviceIMEI", "NONE");
      String data=JsonRequestDataCreator.getInstance().buildValidateBarcodeRequest(UserSession.getInstance().getUserName(getActivity()), ""+AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getActivity()), device, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), order.getOrderId(), barcodes, sessionID,"");
      // A null request body means nothing can be sent, so the progress indicator is hidden and no
      // network call is made.
      if (data==null)
      {
        activity.setProgressVisible(false, 79);
        DebugLog.log("ShowBarcodeScanningFragment", "Cannot validateOrderBarcodeDetails data.", 2);
        return;
      }

      activity.setProgressVisible(true, 123);

      String genericRoad = getResources().getString(R.string.generic_road);
      String specificRoad = getResources().getString(R.string.specific_road);
      // The body is signed with HmacSigner, keyed by the specific_road string resource. The
      // request itself goes to the path held in generic_road.
      String signature = HmacSigner.getInstance().sign(specificRoad,data);
      String contentType = AppCommon.getInstance().getContentType();
      String accept = AppCommon.getInstance().getAcceptHeader();
      String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
      // The call is asynchronous; onResponse and onFailure run later, and the progress shown above
      // is hidden in their finally blocks.
      SafeRetrofitClient.getInstance().getApi()
          .validateOrderBarcodeDetails(genericRoad, signature, contentType, accept, userAgent, data)
          .enqueue(new Callback<String>() {
        @Override public void onResponse(Call<String> call, Response<String> response)
        {
          try
          {
            try
            {
              FileLogger.logToFileOnly("ShowBarcodeScanningFragment","validateOrderBarcodeDetails -> "+ response.body());
              Gson gson = new Gson();
              // A null body makes fromJson return null, so the status check throws and the outer
              // catch shows the generic retry toast.
              ApiResponse result = gson.fromJson(response.body(), new TypeToken<ApiResponse>() {}.getType());
              if (result.getStatus().equals("success"))
              {
                // Example: totalCount 5 and 3 codes sent give deliveredPendingCount 2, and every
                // item is written with delivered "3" and pending "2".
                int deliveredPendingCount = totalCount-totalScannedCount;
                FileLogger.logToFileOnly("ShowBarcodeScanningFragment", "GetJSONValidateOrderBarcodeDetails totalScannedCount = "+totalScannedCount+" totalCount = "+totalCount+" oid = "+order.getOrderId());
                String orderDetailJson=order.getOrderDetails();
                try
                {
                  int deliveredCount = totalScannedCount;
                  // Without stored item JSON nothing can be rewritten, so the user is sent back to
                  // the order details.
                  if(orderDetailJson!=null && !orderDetailJson.isEmpty())
                  {
                    JSONArray jsonArray = new JSONArray(orderDetailJson);
                    JSONArray newJsonArray=new JSONArray();
                    for(int x=0;x<jsonArray.length();x++)
                    {
                      String categoryID;
                      String itemId;
                      String isFood;
                      String itemName;
                      String unitPrice;
                      String quantity;
                      // Items whose basic fields cannot be read are skipped
                      try
                      {
                        categoryID=jsonArray.getJSONObject(x).getString(AppCommon.categoryKey);
                        itemId=jsonArray.getJSONObject(x).getString(AppCommon.itemIdKey);
                        isFood=jsonArray.getJSONObject(x).getString(AppCommon.isFoodKey);
                        itemName=jsonArray.getJSONObject(x).getString(AppCommon.itemNameKey);
                        unitPrice=jsonArray.getJSONObject(x).getString(AppCommon.unitPriceKey);
                        quantity=jsonArray.getJSONObject(x).getString(AppCommon.quantityKey);
                      }catch (Exception e)
                      {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("ShowBarcodeScanningFragment","FillOrderItemDetail GenerateOrderDetailsArray continue the loop -> "+e.toString());
                        continue;
                      }
                      try
                      {
                        String checked=jsonArray.getJSONObject(x).getString(AppCommon.isCheckedKey);
                        if(checked!=null && !checked.isEmpty())
                        {

                        }
                      }catch (Exception e)
                      {
                        e.printStackTrace();
                      }
                      // Falls back to an empty string when the item has no external id; getString
                      // throws in that case, and the catch keeps the default.
                      String externalItemId="";
                      try
                      {
                        externalItemId=jsonArray.getJSONObject(x).getString(AppCommon.externalItemIdKey);
                        if(externalItemId==null || externalItemId.isEmpty())
                        {
                          externalItemId="";
                        }
                      } catch (JSONException jsonException)
                      {
                        jsonException.printStackTrace();
                      }
                      try
                      {
                        String reasonID=jsonArray.getJSONObject(x).getString(AppCommon.reasonIdKey);
                        if(reasonID!=null && !reasonID.isEmpty())
                        {

                        }
                      }catch (Exception e)
                      {
                        e.printStackTrace();
                      }
                      try
                      {
                        String rejectCount=jsonArray.getJSONObject(x).getString(AppCommon.rejectCountKey);
                        if(rejectCount!=null && !rejectCount.isEmpty())
                        {

                        }
                      }catch (Exception e)
                      {
                        e.printStackTrace();
                      }
                      // Marked as scanned only when the item's quantity text equals the delivered
                      // count exactly. Example: quantity "3" with 3 codes gives "1", while "3.0"
                      // stays "0".
                      String isScannd="0";
                      try
                      {
                        if(quantity.equalsIgnoreCase(""+deliveredCount))
                        {
                          isScannd="1";
                        }
                      }catch (Exception e)
                      {
                        e.printStackTrace();
                      }
                      // Every rebuilt item carries the same delivered and pending counts and the
                      // full comma-joined barcode string.
                      org.json.JSONObject orderDetailsJsonStr = new OrderDetailItem(categoryID, itemId, externalItemId, isFood, itemName, unitPrice, quantity, isScannd, "", "",
                           ""+deliveredCount, ""+deliveredPendingCount,barcodes,"","","","").toJson();
                      newJsonArray.put(orderDetailsJsonStr);
                    }
                    // The array is empty when every item was skipped for missing fields; then
                    // nothing is saved.
                    if(newJsonArray.length()>0)
                    {
                      order.setOrderDetails(newJsonArray.toString());
                      order.setBarcodes(barcodes);
                      FileLogger.logToFileOnly("ShowBarcodeScanningFragment", "newJsonArray = " + order.getOrderDetails() + " " + order.getBarcodes());
                      // The order is saved locally before the activity continues, so the new item
                      // JSON and barcodes are kept for later steps.
                      AppCommon.getInstance().getOrderDbHandler().updateOrder(order);

                      activity.continueWithScannedKits(order,awb,rejectionId,deliverToReturn,where,true,totalScannedCount,totalCount,barcodes);

                    }else
                    {
                      activity.showToast("Something went wrong.Please try again later.");
                      activity.showDeliverOrderDetails(order, order.getTripId());
                    }
                  }else
                  {
                    activity.showToast("Something went wrong");
                    activity.showDeliverOrderDetails(order, order.getTripId());
                  }
                }catch (Exception e)
                {
                  e.printStackTrace();
                  FileLogger.logToFileOnly("ShowBarcodeScanningFragment","Exception occute = "+e.toString());
                  activity.showToast("Something went wrong !!!");
                  activity.showDeliverOrderDetails(order, order.getTripId());
                }

              }else if (result.getCode().equals("305"))
              {
                // Status was not "success" and code is "305": the order's local status is reset,
                // orders are reloaded and two integer events are posted.
                activity.showToast("ORDER CANCELLED");
                AppCommon.getInstance().getOrderDbHandler().initOrderStatus(order, ""+AppCommon.getInstance().getLastSyncTime());
                OrderManager.getInstance().setReloadRequired(true);
                OrderManager.getInstance().reload();
                eventBus.post(Integer.valueOf(4));
                eventBus.post(34);
              }else if (result.getCode().equals("302"))
              {
                // The message is shown only while the fragment is attached, but the database
                // update and reload below run in either case.
                if(getActivity()!=null)
                {
                  activity.showToast("" + result.getMessage());
                }
                AppCommon.getInstance().getOrderDbHandler().prepareForSync(order, ""+AppCommon.getInstance().getLastSyncTime());
                OrderManager.getInstance().setReloadRequired(true);
                OrderManager.getInstance().reload();
                eventBus.post(Integer.valueOf(4));
                eventBus.post(34);
              }else if (result.getCode().equalsIgnoreCase(AppCommon.forceCheckoutCode))
              {
                try
                {
                  // Posts the integer event before handing the code and message to
                  // forceCheckoutProcessOrder.
                  eventBus.post(34);
                  AppCommon.getInstance().forceCheckoutProcessOrder(result.getCode(), getContext(),
                      result.getMessage(), 2);
                } catch (Exception e)
                {
                  e.printStackTrace();
                }
              }else
              {
                // Any other code shows the server's message and returns to the order details.
                activity.showToast(""+result.getMessage());
                activity.showDeliverOrderDetails(order, order.getTripId());
              }
            }catch (Exception e)
            {
              e.printStackTrace();
              activity.showToast("Something went wrong.Please try again later.");
            }
          }finally
          {
            // Runs after every branch, including exceptions, so the progress indicator never stays
            // on after a response.
            activity.setProgressVisible(false, 80);
            DebugLog.log("ShowBarcodeScanningFragment", "validateOrderBarcodeDetails finally() executed", 2);
          }
        }

        @Override public void onFailure(Call<String> call, Throwable t)
        {
          try
          {
            FileLogger.logToFileOnly("ShowBarcodeScanningFragment","validateOrderBarcodeDetails FAILURE -> "+t.toString());
            // Timeouts and failed host lookups are reported as connectivity problems.
            if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
              activity.showToast("Please check your internet connection.");
            } else if (ViewUtils.isCancelled(t)) {
              FileLogger.logMessage("validateOrderBarcodeDetails cancelled " + CertPinnedClient.useTimeout);
            } else {
              activity.showToast("Something went wrong.Please try again later.");
            }
          } catch (Exception e)
          {
            e.printStackTrace();
          }finally
          {
            activity.setProgressVisible(false, 81);
          }
        }
      });

    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Called by the scanner for each decoded code while continuous decoding is on.
   */
  private BarcodeCallback barcodeCallback = new BarcodeCallback()
  {


    @Override public void barcodeResult(BarcodeResult result)
    {
      try
      {
        // An exact repeat is ignored and scanning resumes; this check is case-sensitive, unlike
        // the one at submit.
        boolean conatins=barcodeList.contains(result.getText());
        if(conatins)
        {
          DebugLog.log("ShowBarcodeScanningFragment", "Already present = " +result.getText(), 2);
          barcodeScanner.resume();
        }else
        {
          boolean found=false;
          scannedCount=0;
          for(int x=0;x<barcodeList.size();x++)
          {
            if(barcodeList.get(x)!=null && !barcodeList.get(x).isEmpty())
            {
              scannedCount++;
            }
          }
          // Example: expectedCount 2 with 2 filled slots gives 3 > 2, so the toast appears, but
          // the code is still stored below.
          if(scannedCount+1>expectedCount)
          {
            activity.showToast("You have scanned all kits.Please proceed to deliver."+scannedCount);
          }
          // Put the code into the first empty slot; when none is left, the last slot is replaced
          for(int i=0;i<barcodeList.size();i++)
          {
            if(barcodeList.get(i)!=null && !barcodeList.get(i).isEmpty() )
            {

            }else
            {
              found=true;
              barcodeList.set(i,result.getText());
              break;
            }
          }

          // With TotalCount 0 the list is empty, set(-1) throws, and the catch below logs the
          // exception.
          if(!found)
          {
            barcodeList.set(barcodeList.size()-1,result.getText());
          }
          scannerHelper.refresh();
          barcodeScanner.resume();

          // The list refresh is posted to the UI thread, which RecyclerView updates need.
          getActivity().runOnUiThread(new Runnable()
          {
            @Override public void run()
            {
              DebugLog.log("ShowBarcodeScanningFragment", "m_BarcodeDataListSize :" +barcodeList.size(), 2);
              refreshRecyclerView();
            }
          });
        }
      }catch (Exception e)
      {
        e.printStackTrace();
        FileLogger.logToFileOnly("ShowBarcodeScanningFragment","Exception = "+e.toString());
      }
    }

    // Intermediate result points are not used; only complete decodes reach barcodeResult.
    @Override public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }
  };

}
