/*
 * Shows a field-activity dashboard: first a set of grouped counts in an expandable list, then a
 * paged list of riders behind any count the user taps. Every server call builds a JSON request,
 * clears its target list, shows progress, signs the body and enqueues a Retrofit call whose
 * callback refills lists kept on the AppCommon singleton (formItems for cities, deliveryList for
 * areas, checklistMarks for riders). Paging state lives in AppCommon statics
 * (riderListNextStartIndex, riderListTotalCount, selectedSlaTime), so adapters, buttons and
 * callbacks all read and write the same values. onCreate must bind views, reset paging and read
 * the super-user flag before the first count request. The count response then chains a city load
 * for super users or an area load for others. viewMode 1 shows counts and viewMode 2 shows riders;
 * back, filter and reset branch on it.
 */
package com.pridatro.drarotro.ExecutiveDashboard;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import app.device.UserSession;
import errors.ViewUtils;
import preference.PreferenceHelper;
import dashboard.CountChild;
import dashboard.CountGroup;
import dashboard.CountResponse;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import api.rider.IdNameEntry;
import api.rider.IdNameEntryResponse;
import api.rider.IdNameItem;
import api.rider.IdNameItemResponse;
import api.rider.RiderInfo;
import api.rider.RiderListResponse;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodaysFieldActivity extends BaseActivity {
	
	Toolbar toolbar; 
	private TextView titleText;
	private ImageView profileLogo;
	RecyclerView pageCountRecycler;
	RelativeLayout bottomBar;
	ImageView previousButton,nextButton;
	TextView noRecordText;
	ListView riderList;
	TextView slNoTitle,nameTitle,newTitle,allocatedTitle,deliverTitle,dutyTitle;
    SharedPreferences prefs;
	RiderListAdapter riderListAdapter;
	PageCountAdapter pageCountAdapter;
	String logTag = "TodaysFieldActivity";
	/**
	 * Display mode: 1 shows expandableLayout with the counts, any other value given to setViewMode
	 * stores 2 and shows dataLayout with the rider rows. Only setViewMode writes it, and the back,
	 * filter and reset handlers read it to decide which request to repeat.
	 */
	public int viewMode;
	ExpandableListView groupList;
	RelativeLayout expandableLayout, dataLayout;
	LinearLayout titleLinear;
	RelativeLayout searchLayout,newSearchLayout;
	AutoCompleteTextView citySpinner,areaSpinner;
    public ArrayAdapter<String> cityAdapter;
    public ArrayAdapter<String> areaAdapter;
	RelativeLayout areaRelative,cityRelative;
	Button resetButton,filterButton;
	/**
	 * Set from the totalRecords field of a rider-data response and used as the number of buttons
	 * in the page strip, so a value of 3 draws buttons 1, 2 and 3.
	 */
	int totalPageCount = 0; 
	/**
	 * An empty string means no filter. The ids are passed unchanged into the count and rider
	 * requests, and the names are what validateFilterSelection checks. Only a dropdown item click
	 * sets them. The text watchers clear them when the typed text stops matching.
	 */
	String selectedCityId = "",selectedAreaId = "";
	String selectedCityName = "",selectedAreaName = "";
	 boolean isBusy = false;
	 /**
	  * Read from the "isSuperUser" preference by checkSuperUser. It decides whether the city row
	  * is shown, whether a city alone passes validation, and whether the count response chains a
	  * city load or an area load.
	  */
	 boolean isSuperUser = false;
	 /**
	  * Names in the same order as AppCommon.formItems (cities) and deliveryList (areas); these
	  * lists back the dropdown adapters, while the id lookup on click searches the AppCommon lists
	  * by name.
	  */
	 private ArrayList<String> localCityList = new ArrayList<>();
	private ArrayList<String> localAreaList = new ArrayList<>();
	 TextView noDataText; 
	ImageView groupIndicator;
	/**
	 * Starts at 10 and is replaced by the deltaCount of each rider-data response; RiderListAdapter
	 * uses it to carry serial numbers across pages.
	 */
	int pageSize= 10;
	ArrayList<CountGroup> todaysFieldCountList = new ArrayList<>();
	/**
	 * Guard for taps on child counts: set when a child tap starts a rider request and cleared in
	 * both the failure and response callbacks of that request, so a second tap while one is in
	 * flight is only logged.
	 */
	boolean isOrderButtonClicked = false;
	/**
	 * Registered in onCreate and unregistered in onStop; handleServerError posts the integer 37 on
	 * it before closing the screen.
	 */
	EventBus eventBus =  EventBus.getDefault();
	 /**
	  * Installs the toolbar as the action bar and blanks its built-in title, because titleText
	  * carries the screen title. Any exception, such as a missing action bar, is printed and the
	  * screen continues.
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
	  * Returns true when the current selection may be sent. Null names are first turned into empty
	  * strings. A super user passes with either a city or an area name, so a chosen city with no
	  * area is accepted. Any other user needs an area name. Because only a dropdown click fills
	  * these names, text typed without picking a suggestion fails validation. Any exception also
	  * yields false.
	  */
	 public boolean validateFilterSelection()
	 {
		 try
		 {
			 if(selectedCityName == null)
			 {
				 selectedCityName = "";
			 }
			 if(selectedAreaName == null)
			 {
				 selectedAreaName = "";
			 }
			 
			 if(isSuperUser)
			 {
				if(selectedCityName.isEmpty() && selectedAreaName.isEmpty())
				{
					showToast("Please enter city or area.");
						return false;
				}
				else
					return true;
				 
			 }
			 else
			 {
				 if(selectedAreaName.isEmpty())
					{
						showToast("Please enter area.");
							return false;
					}
				 else
						return true;
			 }
		 }
		 catch(Exception ex)
		 {
			 ex.printStackTrace();
		 }
		return false;
	 }
	 
	 /**
	  * Empties both area lists before a new area request so the response appends to empty lists.
	  * The shared list is created when null rather than cleared. Each list has its own try block,
	  * so a failure on the shared list still lets the local list be cleared.
	  */
	 public void clearAreaLists()
	 {
		 try
			{
				if(AppCommon.getInstance().deliveryList == null)
				{
					AppCommon.getInstance().deliveryList = new ArrayList<IdNameItem>();
				}
				else
				{
					AppCommon.getInstance().deliveryList.clear();
				}	
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			try
			{
				if(localAreaList == null)
				{
					localAreaList = new ArrayList<>();
				}
				else
				{
					localAreaList.clear();
				}	
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
	 }
	 
	 /**
	  * Same reset as clearAreaLists for the city pair: AppCommon.formItems is created or cleared,
	  * then localCityList is created or cleared.
	  */
	 public void clearCityLists()
	 {
		 try
			{
				if(AppCommon.getInstance().formItems == null)
				{
					AppCommon.getInstance().formItems = new ArrayList<IdNameEntry>();
				}
				else
				{
					AppCommon.getInstance().formItems.clear();
				}	
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			try
			{
				if(localCityList == null)
				{
					localCityList = new ArrayList<>();
				}
				else
				{
					localCityList.clear();
				}	
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
	 }
	 
	 /**
	  * Empties the group list before a count request; the displayed CountAdapter keeps its own
	  * copy, so rows already on screen stay until a new adapter is set.
	  */
	 public void clearCountList()
	 {
		 try
			{
				if(todaysFieldCountList == null)
				{
					todaysFieldCountList = new ArrayList<>();
				}
				else
				{
					todaysFieldCountList.clear();
				}	
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
	 }
	 
	 /**
	  * Empties the shared rider list when a rider-data request is sent. The adapter on screen
	  * holds its own copy, so the visible rows stay until updateRiderList builds a new adapter.
	  */
	 public void clearRiderList()
	 {
		 try
			{
				if(AppCommon.getInstance().checklistMarks == null)
				{
					AppCommon.getInstance().checklistMarks = new ArrayList<RiderInfo>();
				}
				else
				{
					AppCommon.getInstance().checklistMarks.clear();
				}	
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
	 }
	 /**
	  * Switches between the two layouts. With 1, the count layout is shown, and inside it either
	  * the group list or noDataText, depending on whether todaysFieldCountList holds any group.
	  * Any other value stores 2 and shows the rider layout without checking its contents.
	  */
	 public void setViewMode(int changeMode)
	 {
		 try
		 {
			 if (changeMode == 1)
			{
				viewMode = 1;
				expandableLayout.setVisibility(View.VISIBLE);
				dataLayout.setVisibility(View.GONE);

				if(todaysFieldCountList != null && todaysFieldCountList.size()>0)
				{
					groupList.setVisibility(View.VISIBLE);
					noDataText.setVisibility(View.GONE);
				}
				else
				{
					groupList.setVisibility(View.GONE);
					noDataText.setVisibility(View.VISIBLE);
				}
			}
			else
			 {
				 {
	                    viewMode = 2;
						expandableLayout.setVisibility(View.GONE);
						dataLayout.setVisibility(View.VISIBLE);
	                }

			}
		 }
		 catch(Exception ex)
		 {
			 ex.printStackTrace();
		 }
	 }
	 
	 /**
	  * Loads areas, optionally for one city, into deliveryList and localAreaList, then shows the
	  * area row and attaches a new dropdown adapter. The source argument selects the flag sent to
	  * the server: the city click passes 1, and the count response passes 2 with an empty city id.
	  * Server errors are shown as toasts and passed to handleServerError with source 4.
	  */
	 public void getAreaServerCall(String cityID,int source) //source 1 = city selection, source 2 = after the rider count has loaded
	 {
		 try
		 {
			FileLogger.logToFileOnly(logTag, "TodaysField GetAreaServerCall called from : " + source);
			String deviceIMEINumber = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI","NONE");
			// Maps source to the flag string: 1 sends "0" and any other value, including 2, sends
			// "1".
			String isSuperUserVal = "0";
			if(source == 1) {
				isSuperUserVal = "0";
			}
			else {
				isSuperUserVal = "1";
			}
			// The city row's visibility follows isSuperUser, not the source, so a non-super user
			// never sees it after this call.
			if(isSuperUser)
			{
				cityRelative.setVisibility(View.VISIBLE);
			}
			else
			{
				cityRelative.setVisibility(View.GONE);
			}

			 String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
			 
			// Builds the body from user name, last sync time, app version, device id, latitude and
			// longitude as strings, the city id, an empty field, the flag and the session id. A
			// null result skips the request and shows a toast.
			String requestData = JsonRequestDataCreator.getInstance().buildEodAreaRequest(UserSession.getInstance().getUserName(getApplicationContext()), 
					AppCommon.getInstance().getLastSyncTime()+"", AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceIMEINumber,
					  AppCommon.getInstance().getLatitude()+"", AppCommon.getInstance().getLongitude()+"",cityID,"", isSuperUserVal, sessionId);
			
			if (requestData != null ) 
			{
				// The lists are cleared when the request is sent, not when the answer arrives, so
				// a failed call leaves the area dropdown source empty.
				clearAreaLists();
				try 
				{
					// The progress indicator shown here is hidden in the finally blocks of both
					// callbacks below.
					showProgress(true,7);
					String url = getResources().getString(R.string.generic_road);
					String pro = getResources().getString(R.string.specific_road);

	                // The signature is computed over this exact requestData string, so the body
	                // passed to the call must stay identical to the one signed.
	                String hmac = HmacSigner.getInstance().hmacSha256Hex(pro, requestData);
	                String contentType = AppCommon.getInstance().getContentType();
	                String acceptType = AppCommon.getInstance().getAcceptHeader();
                    String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
					Call<String> retroFitMeth = SafeRetrofitClient.getInstance().getApi().getAreaList(url, hmac, contentType, acceptType, userAgent, requestData);

					// enqueue returns at once; the callbacks run later, and Retrofit on Android
					// delivers them on the main thread, so they may touch views directly.
					retroFitMeth.enqueue(new Callback<String>() {
	                    @Override
	                    public void onFailure(Call<String> call, Throwable t) {
	                        try {
								FileLogger.logToFileOnly(logTag, "TodaysField GetAreaServerCall RESPONSE Exception -> " + t.toString());
	                            // Unknown host, timeout and socket errors all give the same
	                            // connection message. A cancelled call is only logged, and
	                            // anything else asks the user to retry.
	                            if (t instanceof UnknownHostException) {
									showToast("Please check your internet connection. ");
	                            } else if (t instanceof SocketTimeoutException) {
									showToast("Please check your internet connection. ");
	                            } else if (t instanceof SocketException) {
									showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isCallCancelled(t)) {
                                FileLogger.logMessage("GetAreaServerCall cancelled " + CertPinnedClient.useTimeout);
	                            } else {
	                                showToast("Unknown Error. Please retry.");
								}
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        } finally {
								showProgress(false,9);
	                        }

	                    }

	                    @Override
	                    public void onResponse(Call<String> call, Response<String> response) {
	                        try {
								FileLogger.logToFileOnly(logTag, "TodaysField GetAreaServerCall RESPONSE DATA -> " + response.body());

	                            if (response.body() != null ) {
	                                String responseData = response.body();
	                                Type type = new TypeToken<IdNameItemResponse>() {
	                                }.getType();
	                                IdNameItemResponse mDataResponse = new Gson().fromJson(responseData, type);
	                                if (mDataResponse != null) {
	                                    // The status string is compared without case, so "Success"
	                                    // also counts. A null status throws, and the catch below
	                                    // then shows the fetch-failure toast.
	                                    if (mDataResponse.getResponse().equalsIgnoreCase("success")) {
	                                        if (mDataResponse.getData() != null && mDataResponse.getData().size() > 0) 
	                                        {	                                        	
	                                        	// Each entry is stored twice, as an id/name pair in
	                                        	// deliveryList and as a bare name in localAreaList.
	                                        	// Both lists were cleared before the request, so
	                                        	// index i is the end of localAreaList and the two
	                                        	// lists stay in the same order.
	                                        	for(int i=0; i<mDataResponse.getData().size();i++)
	                        						{
	                        							String areaId = mDataResponse.getData().get(i).getId();
	                        							String areaName = mDataResponse.getData().get(i).getName();
	                        							
	                        							IdNameItem tempItem = new IdNameItem(areaId, areaName);
	                        							AppCommon.getInstance().deliveryList.add(tempItem);
	                        							localAreaList.add(i,areaName);
	                        						}
	                                        	
	                                        	// With names loaded, the area row is shown and its
	                                        	// adapter rebuilt. Otherwise the search layout is
	                                        	// hidden when the call came from the count response
	                                        	// (source 2) and shown when it came from a city
	                                        	// pick.
	                                        	if(localAreaList != null && localAreaList.size()>0)
                                        		{
                                        			areaRelative.setVisibility(View.VISIBLE);
                                        			setupAreaAdapter();
	                                        		FileLogger.logToFileOnly(logTag, "TodaysField GetAreaServerCall m_LocalAreaList size : "+ localAreaList.size() );
  												}
                                        		else
                                        		{
                                        			if(source == 2)
	                                        	   {
	                                        			newSearchLayout.setVisibility(View.GONE);
	                                        	   }
	                                        		else
	                                        		{
	                                        			newSearchLayout.setVisibility(View.VISIBLE);
	                                        		}
	                                        		areaRelative.setVisibility(View.GONE);
	                                        		FileLogger.logToFileOnly(logTag, "TodaysField GetAreaServerCall m_LocalAreaList is null or empty ");
												}	                                        	 
	                                        	FileLogger.logToFileOnly(logTag, "TodaysField GetAreaServerCall m_EODAreaList size : " + AppCommon.getInstance().deliveryList.size());
	                                        	
	                                        }
	                                        else
	                                        {
	                                        	// A success status with no areas shows the server's
	                                        	// error description instead of changing the
	                                        	// dropdown.
	                                        	showToast(mDataResponse.getErrorDesc());
	                                        }
	                                    }
	                                    else {
											// A non-success status is logged, shown, and passed to
											// handleServerError, which acts only on the
											// forced-checkout code.
											FileLogger.logToFileOnly(logTag, "TodaysField GetAreaServerCall error response "+ mDataResponse.getError()+" error desc : "+mDataResponse.getErrorDesc());
	                                        showToast(mDataResponse.getErrorDesc());
											handleServerError(mDataResponse.getError(),4,mDataResponse.getErrorDesc());
	                                    }
	                                } 
	                                else 
	                                {
	                                	showToast("Couldn't fetch area details, click on refresh icon.");
										FileLogger.logToFileOnly(logTag, "TodaysField GetAreaServerCall RESPONSE responseData is null");
	                                }
	                            } 
	                            else 
	                            {
	                            	// Retrofit's body() is null for non-2xx responses, so HTTP
	                            	// errors land here with the refresh hint.
	                            	showProgress(false,8);
	                            	showToast("Couldn't fetch area details, click on refresh icon.");
									FileLogger.logToFileOnly(logTag,"TodaysField GetAreaServerCall RESPONSE responseData.body() is null");
	                            }
	                        } catch (Exception e) {
	                            e.printStackTrace();
								showProgress(false,8);
	                            showToast("Couldn't fetch area details, click on refresh icon.");
								FileLogger.logToFileOnly(logTag, "TodaysField GetAreaServerCall RESPONSE Exception DATA -> " + e.toString());
	                        }finally {
								showProgress(false,8);
							}

	                    }
	                });
									
				}
				catch (Exception ex) 
				{
					ex.printStackTrace();
				}
			} 
			else
			{
				showToast("Area request data is null.");
			}
			
		 }
		 catch(Exception ex)
		 {
			 ex.printStackTrace();
		 }
	 }
	 
	 /**
	  * Loads the city list for super users into formItems and localCityList and attaches the city
	  * dropdown adapter. It is started from the count response only when isSuperUser is true.
	  * Unlike the area call, it sends no city id and no flag. Server errors go to
	  * handleServerError with source 3.
	  */
	 public void getCityServerCall() 
	 {
		 try
		 {
			 String deviceIMEINumber = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI","NONE");
			 String sessionId = AppCommon.getInstance().loadSessionId(this);
			 
			 String requestData = JsonRequestDataCreator.getInstance().buildEodCityRequest(UserSession.getInstance().getUserName(getApplicationContext()), 
					 AppCommon.getInstance().getLastSyncTime()+"", AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceIMEINumber,
					  AppCommon.getInstance().getLatitude()+"", AppCommon.getInstance().getLongitude()+"", sessionId);
			 
			 if (requestData != null ) 
			 {
				 clearCityLists();
				 try 
				 {
					 showProgress(true,7);
	                    String url = getResources().getString(R.string.generic_road);   
						String pro = getResources().getString(R.string.specific_road);
		                String hmac = HmacSigner.getInstance().hmacSha256Hex(pro, requestData);
		                String contentType = AppCommon.getInstance().getContentType();
		                String acceptType = AppCommon.getInstance().getAcceptHeader();
                        String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

						Call<String> retroFitMeth = SafeRetrofitClient.getInstance().getApi().getCityList(url, hmac, contentType, acceptType, userAgent, requestData);

						retroFitMeth.enqueue(new Callback<String>() {
	                        @Override
	                        public void onFailure(Call<String> call, Throwable t) {
	                            try {
									FileLogger.logToFileOnly(logTag, "TodaysField GetCityServerCall RESPONSE Exception -> " + t.toString());
	                                if (t instanceof UnknownHostException) {
										showToast("Please check your internet connection. ");
	                                } else if (t instanceof SocketTimeoutException) {
										showToast("Please check your internet connection. ");
	                                } else if (t instanceof SocketException) {
										showToast("Please check your internet connection. ");
                                } else if (ViewUtils.isCallCancelled(t)) {
                                    FileLogger.logMessage("GetCityServerCall cancelled " + CertPinnedClient.useTimeout);
	                                } else {
	                                    showToast("Unknown Error. Please Retry.");
									}
	                            } catch (Exception e) {
	                                e.printStackTrace();
	                            }finally {
									showProgress(false,9);
	                            }

	                        }

	                        @Override
	                        public void onResponse(Call<String> call, Response<String> response) {
	                            try {
									FileLogger.logToFileOnly(logTag, "TodaysField GetCityServerCall RESPONSE DATA -> " + response.body());

	                                if (response.body() != null ) {
	                                    String responseData = response.body();
	                                    Type type = new TypeToken<IdNameEntryResponse>() {
	                                    }.getType();
	                                    IdNameEntryResponse mDataResponse = new Gson().fromJson(responseData, type);
	                                    if (mDataResponse != null) 
	                                    {
	                                        // On success the data list may be empty. That case
	                                        // still runs the loop (zero passes), hides the search
	                                        // layout and shows the "City not found" toast.
	                                        if (mDataResponse.getResponse().equalsIgnoreCase("success")) 
	                                        {
	                                            if (mDataResponse.getData() != null ) 
	                                            {
	                                            	for(int i=0; i<mDataResponse.getData().size();i++)
	                                            	{
	                                            		String cityId = mDataResponse.getData().get(i).getId();
	                            						String cityName = mDataResponse.getData().get(i).getName();
	                            						
	                            						IdNameEntry tempItem = new IdNameEntry(cityId, cityName);
	    	                    						AppCommon.getInstance().formItems.add(tempItem);
	    	                    						
	    	                    						// Both city lists were cleared before the request,
	    	                    						// so index i appends and keeps names aligned with
	    	                    						// formItems.
	    	                    						localCityList.add(i,cityName);	    	                    						
	                            					}
	                                            	
	                                            	if(localCityList != null && localCityList.size()>0)
	                                        		{
                                            			newSearchLayout.setVisibility(View.VISIBLE);                                           				
	                                            		setupCityAdapter();
	                                           	 	}
                                            		else
                                            		{
                                            			newSearchLayout.setVisibility(View.GONE);
	                                            	}
                                            		
	                                            	if(mDataResponse.getData().size()==0)
	                                        		{
	                                            		showToast("City not found, please retry.");
	                                        		}
                                            		
												} 
	                                            else 
	                                            {
	                                                FileLogger.logToFileOnly(logTag, "TodaysField GetCityServerCall get data is null");
	                                                showToast("City not found, please retry.");
												}
	                                            // Called again after both branches; setupCityAdapter
	                                            // does nothing while localCityList is empty, so it
	                                            // only reattaches an adapter when cities were
	                                            // loaded.
	                                            setupCityAdapter();
												showProgress(false, 8);
	                                     	   FileLogger.logToFileOnly(logTag, "TodaysField GetCityServerCall m_EODCityList size : " + AppCommon.getInstance().formItems.size());
	                                     	   FileLogger.logToFileOnly(logTag, "TodaysField GetCityServerCall m_LocalCityList size : " + localCityList.size());
	                                        }
	                                        else {
												// A non-success status hides progress, shows the
												// server text and hands the code to
												// handleServerError with source 3.
												showProgress(false,8);
	                                            FileLogger.logToFileOnly(logTag, "TodaysField GetCityServerCall error response "+ mDataResponse.getError()+" error desc : "+mDataResponse.getErrorDesc());
	                                            showToast(mDataResponse.getErrorDesc());
												handleServerError(mDataResponse.getError(),3,mDataResponse.getErrorDesc());
	                                        }
	                                    } 
	                                    else 
	                                    {
	                                    	showToast("Invalid response for city, please retry.");
											showProgress(false,8);
	                                    	FileLogger.logToFileOnly(logTag, "TodaysField GetCityServerCall RESPONSE responseData is null");
	                                    }
	                                } 
	                                else 
	                                {
										// A null body here only hides progress and writes a log
										// line; no message is shown to the user, unlike the area
										// call.
										showProgress(false,8);
	                                	FileLogger.logToFileOnly(logTag,"TodaysField GetCityServerCall RESPONSE responseData.body() is null");
	                                }
	                            } catch (Exception e) {
	                                e.printStackTrace();
									showProgress(false,8);
									FileLogger.logToFileOnly(logTag, "TodaysField GetCityServerCall RESPONSE Exception DATA -> " + e.toString());
	                            }

	                        }
	                    });
										
					}
					catch (Exception ex) 
					{
						ex.printStackTrace();
					}
				} 
			 else
			 {
				 showToast("TodaysField GetCityServerCall request data is null.");
			 }
			 
		 }
		 catch(Exception ex)
		 {
			 ex.printStackTrace();
		 }
	 }
	
	 /**
	  * Binds every view field and wires the group list. It must run before setViewMode,
	  * updateViewVisibility or setupListeners, which all dereference these fields. The page strip
	  * gets a horizontal LinearLayoutManager so page numbers scroll sideways.
	  */
	 public void initViews()
		{
		 try
			{
			    toolbar = findViewById(R.id.toolbar);
		        titleText = findViewById(R.id.activitylogtitle);	
				bottomBar = findViewById(R.id.bottombar);
				previousButton = findViewById(R.id.previousorder);
				nextButton = findViewById(R.id.nextorder);	
				noRecordText = findViewById(R.id.norecordtext);
				riderList = findViewById(R.id.todaysfieldlist);
				
				slNoTitle = findViewById(R.id.slnotitle);
				newTitle = findViewById(R.id.newtitle);
				nameTitle = findViewById(R.id.nametitle);
				allocatedTitle = findViewById(R.id.allocatedtitle);
				deliverTitle = findViewById(R.id.delivertitle);
				dutyTitle = findViewById(R.id.dutytitle);
				
				titleLinear = findViewById(R.id.titlelinear);
				searchLayout = findViewById(R.id.searchril);
				newSearchLayout = findViewById(R.id.newsearchril);
				
				citySpinner = findViewById(R.id.cityspinner);
				areaSpinner = findViewById(R.id.areaspinner);
				
				areaRelative = findViewById(R.id.arearelative);
				cityRelative = findViewById(R.id.cityrelative);
				
				resetButton = findViewById(R.id.buttonreset);
				filterButton = findViewById(R.id.buttonfilter);
				AppCommon.applyRegularFontToButton(this, resetButton);
				AppCommon.applyRegularFontToButton(this, filterButton);
				
				profileLogo = findViewById(R.id.profilelogo);
				LinearLayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
				pageCountRecycler =  findViewById(R.id.recyclerviewpagecount);
				pageCountRecycler.setLayoutManager(linearLayout);
				
				titleText.setText("Today's Field");
				groupList = (ExpandableListView) findViewById(R.id.todaysFieldsExpandable);
				// The handler toggles expansion itself and returns true so the list does not
				// toggle the group a second time; it also swaps the arrow image found inside the
				// tapped row.
				groupList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent, View v,
												int groupPosition, long id) {

						groupIndicator = (ImageView) v
								.findViewById(R.id.help_group_indicator);
						if (parent.isGroupExpanded(groupPosition)) {
							parent.collapseGroup(groupPosition);
							groupIndicator.setImageResource(R.drawable.arrow_down1);
						} else {
							parent.expandGroup(groupPosition);
							groupIndicator.setImageResource(R.drawable.arrow_up1);
						}
						return true;
					}
				});



				// noDataText, expandableLayout and dataLayout are bound before
				// updateViewVisibility runs, and that method needs noRecordText, titleLinear, the
				// search layouts, bottomBar, the paging buttons and the page strip, all bound
				// above.
				noDataText = findViewById(R.id.nodataExpandableTextView);
				expandableLayout = findViewById(R.id.expandablerelative);
				dataLayout = findViewById(R.id.datarelative);
				// At this point checklistMarks is whatever the shared singleton already holds, so
				// the first visibility pass reflects that list rather than anything loaded here.
				updateViewVisibility();
				try 
			    {
					AppCommon.applyRegularFontToTextView(this,titleText);
					AppCommon.applyRegularFontToTextView(this,slNoTitle);
					AppCommon.applyRegularFontToTextView(this,newTitle);
					AppCommon.applyRegularFontToTextView(this,nameTitle);
					AppCommon.applyRegularFontToTextView(this,allocatedTitle);
					AppCommon.applyRegularFontToTextView(this,deliverTitle);
					AppCommon.applyRegularFontToTextView(this,dutyTitle);
					AppCommon.applyBoldFontToTextView(this,noRecordText);
				}
			    catch (Exception ex) 
			    {
					ex.printStackTrace();
				}
				
			}
			catch (Exception ex) 
			{
				 ex.printStackTrace();
			}
		}
	 
	 /**
	  * Loads the grouped counts for the given city and area ids; onCreate passes two empty strings
	  * for no filter. On a successful, non-empty answer it replaces the group list, sets a new
	  * CountAdapter, switches to mode 1 and then starts the city or area load. Every response path
	  * ends in updateRiderList. Network and unknown failures also switch to mode 1; a cancelled
	  * call does not.
	  */
	 public void getTodaysRiderCountServerCall(String cityId,String areaId) 
	    {
		 try
		 {
			 try
			 {
				 AppCommon.getInstance().hideSoftKeyboard(this);						 
			 }
			 catch(Exception ex)
			 {
				 ex.printStackTrace();
			 }
		 	// The device id comes from stored preferences with "NONE" as the fallback, and the
		 	// session id is loaded fresh for each request.
		 	String deviceIMEINumber = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI","NONE");
			 String sessionId = AppCommon.getInstance().loadSessionId(this);

	        String requestData = JsonRequestDataCreator.getInstance().buildTodaysRiderCountRequest(UserSession.getInstance().getUserName(getApplicationContext()), AppCommon.getInstance().getLastSyncTime()+"", 
					AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceIMEINumber, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), cityId,areaId, sessionId);

	        if (requestData != null) {
	        	// The group list is emptied before the call is sent; the displayed adapter keeps
	        	// its own copy until the response replaces it.
	        	clearCountList();
	            try  {
	            	// Refreshes the city row for the current user type on every count request, so
	            	// a change picked up by onResume shows after the next load.
	            	if(isSuperUser)
	    			{
	    				cityRelative.setVisibility(View.VISIBLE);
	    			}
	    			else
	    			{
	    				cityRelative.setVisibility(View.GONE);
	    			}
					showProgress(true,7);
	                String url = getResources().getString(R.string.generic_road);
					String pro = getResources().getString(R.string.specific_road);

	                String hmac = HmacSigner.getInstance().hmacSha256Hex(pro, requestData);
	                String contentType = AppCommon.getInstance().getContentType();
	                String acceptType = AppCommon.getInstance().getAcceptHeader();
                    String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

					// Same endpoint the rider-data call uses; the two differ only in the request
					// body each builder produces.
					Call<String> retroFitMeth = SafeRetrofitClient.getInstance().getApi().getTodaysFieldData(url, hmac, contentType, acceptType, userAgent, requestData);

					retroFitMeth.enqueue(new Callback<String>() {
	                    @Override
	                    public void onFailure(Call<String> call, Throwable t) {
	                        try {
								FileLogger.logToFileOnly(logTag, "GetTodaysRiderCountServerCall RESPONSE Exception -> " + t.toString());
	                            if (t instanceof UnknownHostException) {
	                            	// Network failures force mode 1 so the count layout, with its
	                            	// empty-data text, is what the user sees.
	                            	setViewMode(1);	
									showToast("Please check your internet connection. ");
	                            } else if (t instanceof SocketTimeoutException) {
	                            	setViewMode(1);	
									showToast("Please check your internet connection. ");
	                            } else if (t instanceof SocketException) {
	                            	setViewMode(1);	
									showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isCallCancelled(t)) {
                                FileLogger.logMessage("GetTodaysRiderCountServerCall cancelled " + CertPinnedClient.useTimeout);
	                            } else {
									setViewMode(1);
									showToast("Unknown Error. Please Retry.");
								}
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }finally {
								showProgress(false,9);
	                        }

	                    }

	                    @Override
	                    public void onResponse(Call<String> call, Response<String> response) {
	                        try {
								FileLogger.logToFileOnly(logTag, "GetTodaysRiderCountServerCall RESPONSE DATA -> " + response.body());

	                            if (response.body() != null ) {
	                                String responseData = response.body();
	                                Type type = new TypeToken<CountResponse>() {
	                                }.getType();
	                                CountResponse mDataResponse = new Gson().fromJson(responseData, type);
	                                if (mDataResponse != null) 
	                                {
	                                	if (mDataResponse.getResponse().equalsIgnoreCase("success"))
	                                    {
	                                    	try
	                                    	{
												if(mDataResponse.getData() != null )
	                                        {
													if(mDataResponse.getData().size()>0) {
														// Cleared again here so the list holds only this
														// response's groups even if something was added
														// after the request-time clear.
														if (todaysFieldCountList != null) {
															todaysFieldCountList.clear();
															FileLogger.logToFileOnly(logTag, "m_TodaysFieldCountDataList list cleared before refilling.");
														}
														// The cast expects an ArrayList. A different list
														// type throws ClassCastException, which the
														// surrounding catch turns into a log line and mode
														// 1.
														ArrayList<CountGroup> tempList = (ArrayList<CountGroup>) mDataResponse.getData();
														for (int i = 0; i < tempList.size(); i++) {
															todaysFieldCountList.add(tempList.get(i));
														}
														// The adapter copies the groups, so later clears of
														// todaysFieldCountList do not empty the rows on
														// screen until the next adapter replaces it.
														CountAdapter adapter = new CountAdapter(TodaysFieldActivity.this, todaysFieldCountList);
														groupList.setAdapter(adapter);
														setViewMode(1);
														// With counts loaded, fill the city (super user) or area filter
														if (todaysFieldCountList != null && todaysFieldCountList.size() > 0) {
															if (isSuperUser) {
																getCityServerCall();
															} else {
																// An empty city id with source 2 asks for areas with
																// the flag "1", and the area callback then hides the
																// search layout if nothing comes back.
																getAreaServerCall("", 2);
															}
														} else {
															FileLogger.logToFileOnly("TodaysField", "GetTodaysRiderCountServerCall 1 m_TodaysFieldCountDataList data is null or empty");
														}
													}
													else {
														// An empty data list still switches to mode 1, where
														// setViewMode shows noDataText because the group
														// list was cleared.
														setViewMode(1);
													}
	                    									FileLogger.logToFileOnly(logTag, "GetTodaysRiderCountServerCall m_TodaysFieldCountDataList : " + todaysFieldCountList.size());

	                                        	}
	                                        else
	                                        {
	                                        	FileLogger.logToFileOnly(logTag, "GetTodaysRiderCountServerCall responsedata is null");	                                       	
	                                        	setViewMode(1);
	                                        }
	                                    	}
	                                    	catch(Exception ex)
	                                    	{
												ex.printStackTrace();
	                                    		FileLogger.logToFileOnly(logTag, "GetTodaysRiderCountServerCall parsing exception : "+ex.toString());
	                                    		setViewMode(1);
	                                    	}
	                                    } 
	                                    else 
	                                    {
											// A non-success status shows the server text, switches
											// to the count layout and passes the code to
											// handleServerError with source 1.
											showToast(mDataResponse.getErrorDesc());
	                        				setViewMode(1);
	                        				handleServerError(mDataResponse.getError(),1,mDataResponse.getErrorDesc());
	                                    }
	                                }
	                                 
	                                else 
	                                {
	                                	showToast("Please try again later !!!");
	                                	setViewMode(1);
	                                }
	                            } else {
	                            	FileLogger.logToFileOnly(logTag, "GetTodaysRiderCountServerCall RESPONSE responseData.body() is null");
	                            	setViewMode(1);
	                            }
	                        } catch (Exception ex) {
	                            ex.printStackTrace();
	                            FileLogger.logToFileOnly(logTag, "GetTodaysRiderCountServerCall RESPONSE Exception DATA -> " + ex.toString());
	                        }
	                        finally {
	                        	// Runs on every response path, including errors. It hides progress
	                        	// and rebuilds the rider list and paging controls from the shared
	                        	// checklistMarks.
	                        	showProgress(false, 8);
	                    		updateRiderList();
	                        }

	                    }
	                });
	            } catch (Exception ex) {
	                ex.printStackTrace();	                
	            }
	        }
	        else
	        {
	        	showToast("GetTodaysRiderCountServerCall request data is null.");
	        }
		 }
		 catch(Exception ex)
		 {
			 ex.printStackTrace();
		 }
	}
	 
	 /**
	  * Fetches one page of riders for the time-slot id taken from a tapped count, with the current
	  * city and area filters. Every caller in this class passes an empty pageSize. On success it
	  * stores the paging numbers, refills checklistMarks and switches to mode 2 when at least one
	  * rider arrives. Its finally block rebuilds the list and releases the child-tap guard.
	  */
	 public void getTodaysRiderDataServerCall(String pageNo,String pageSize,String slaTime, String cityId, String areaId)
	    {
		 try
		 {
			 try
			 {
				 AppCommon.getInstance().hideSoftKeyboard(this);
			 }
			 catch(Exception ex)
			 {
				 ex.printStackTrace();
			 }
		 	String deviceIMEINumber = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI","NONE");
			 String sessionId = AppCommon.getInstance().loadSessionId(this);

	        String requestData = JsonRequestDataCreator.getInstance().getJSONRiderTodaysData(UserSession.getInstance().getUserName(getApplicationContext()), AppCommon.getInstance().getLastSyncTime()+"",
	                AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceIMEINumber, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),  pageNo, pageSize, slaTime,cityId,areaId, sessionId);

	        if (requestData != null) {
	        	// The shared list is cleared when the request is sent. A failed call does not run
	        	// updateRiderList, so the previous adapter's copy stays on screen.
	        	clearRiderList();
	            try  {
					if(isSuperUser)
					{
						cityRelative.setVisibility(View.VISIBLE);
					}
					else
					{
						cityRelative.setVisibility(View.GONE);
					}
					showProgress(true,7);
	                String url = getResources().getString(R.string.generic_road);
					String pro = getResources().getString(R.string.specific_road);
	                String hmac = HmacSigner.getInstance().hmacSha256Hex(pro, requestData);
	                String contentType = AppCommon.getInstance().getContentType();
	                String acceptType = AppCommon.getInstance().getAcceptHeader();
                    String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

					Call<String> retroFitMeth = SafeRetrofitClient.getInstance().getApi().getTodaysFieldData(url, hmac, contentType, acceptType, userAgent, requestData);

					retroFitMeth.enqueue(new Callback<String>() {
	                    @Override
	                    public void onFailure(Call<String> call, Throwable t) {
	                        try {
								FileLogger.logToFileOnly(logTag, "GetTodaysRiderDataServerCall RESPONSE Exception -> " + t.toString());
	                            if (t instanceof UnknownHostException) {
									showToast("Please check your internet connection. ");
	                            } else if (t instanceof SocketTimeoutException) {
									showToast("Please check your internet connection. ");
	                            } else if (t instanceof SocketException) {
									showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isCallCancelled(t)) {
                                FileLogger.logMessage("GetTodaysRiderDataServerCall cancelled " + CertPinnedClient.useTimeout);
	                            } else {
	                                showToast("Unknown Error. Please Retry.");
								}
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }finally {
								showProgress(false,9);
								// Released on failure too, so the user can tap a count again after
								// a network error.
								isOrderButtonClicked = false;
	                        }

	                    }

	                    @Override
	                    public void onResponse(Call<String> call, Response<String> response) {
	                        try {
								FileLogger.logToFileOnly(logTag, "GetTodaysRiderDataServerCall RESPONSE DATA -> " + response.body());

	                            if (response.body() != null ) {
	                                String responseData = response.body();
	                                Type type = new TypeToken<RiderListResponse>() {
	                                }.getType();
	                                RiderListResponse mDataResponse = new Gson().fromJson(responseData, type);
	                                if (mDataResponse != null) 
	                                {
	                                    if (mDataResponse.getResponse().equalsIgnoreCase("success")) 
	                                    {
	                                    	try
	                                    	{
	                                    	  	// The numbers are parsed in order: total, page size,
	                                    	  	// start index. If a later parse throws, the fields
	                                    	  	// assigned before it keep their new values and the
	                                    	  	// rest keep the old ones; the rider rows below are
	                                    	  	// still processed. Example: totalRecords "3",
	                                    	  	// deltaCount "10", startIndex "2" give
	                                    	  	// riderListTotalCount 3, totalPageCount 3, pageSize
	                                    	  	// 10 and riderListNextStartIndex 2.
	                                    	  	int tempTotalCount = Integer.parseInt(mDataResponse.getTotalRecords());
	                                    	  	TodaysFieldActivity.this.pageSize = Integer.parseInt(mDataResponse.getDeltaCount());	                                    	  	
	                                    	  	int startIndex = Integer.parseInt(mDataResponse.getStartIndex());
	                                    	  	AppCommon.riderListTotalCount = tempTotalCount;
	                                    	  	totalPageCount = tempTotalCount;
	                                    	  	
	                                    	    // The server's start index overwrites the one the
	                                    	    // paging buttons set, so the highlighted page and
	                                    	    // serial numbers follow the response.
	                                    	    AppCommon.riderListNextStartIndex = startIndex;
	                                    	  	
	                                    	} 
	                                    	catch(Exception ex)
	                                    	{
	                                    	  	ex.printStackTrace();	                                    	  	
	                                    	}
											
	                                    	// Cleared again before refilling so this response
	                                    	// alone fills the list.
	                                    	if(AppCommon.getInstance().checklistMarks != null)
	                                    	{
	                                    		AppCommon.getInstance().checklistMarks.clear();
	                                    		FileLogger.logToFileOnly(logTag, "m_TodaysRiderDataList list cleared before refilling.");
												}
	                                        
	                                    	if(mDataResponse.getData() != null)
	                                    	{
	                                    		for(int i=0; i<mDataResponse.getData().size();i++)
	                                    		{
	                                    			// Each rider field is read from the response and
	                                    			// copied into a new RiderInfo in constructor order
	                                    			// before it is added to the shared list.
	                                    			String riderId = mDataResponse.getData().get(i).getRiderId();
			                                        String riderName = mDataResponse.getData().get(i).getRiderName();
			                                        
			                                        String area = mDataResponse.getData().get(i).getArea();
			                                        String hotSpot = mDataResponse.getData().get(i).getHotSpot(); 
			                                        String newState = mDataResponse.getData().get(i).getNewState();
			                                        String allocated = mDataResponse.getData().get(i).getAllocated();
			                                        String pick = mDataResponse.getData().get(i).getPick();
			                                        String deliver = mDataResponse.getData().get(i).getDeliver();
			                                        String status = mDataResponse.getData().get(i).getStatus();
			                                        String duty = mDataResponse.getData().get(i).getDuty();
			                                        String riderType = mDataResponse.getData().get(i).getRiderType();
			                                        String city = mDataResponse.getData().get(i).getCity();
			                                        
			                                        RiderInfo tempObject = new RiderInfo(riderId,riderName,area,hotSpot, newState,allocated,pick,deliver,status,duty,riderType,city);
													AppCommon.getInstance().checklistMarks.add(tempObject);
													// Runs inside the loop, so the mode changes only
													// when at least one rider came back; an empty page
													// leaves the current mode as it was.
													setViewMode(2);
	                                    		}			                               		                             
			                                    
											} 
	                                    	else 
	                                    	{
	                                    		FileLogger.logToFileOnly("TodaysField", "GetTodaysRiderDataServerCall responseData.getData() data is null");
											}
	                                    	
	                                    	FileLogger.logToFileOnly(logTag, "GetTodaysRiderDataServerCall m_TodaysRiderDataList size : " + AppCommon.getInstance().checklistMarks.size());
	                                    } 
	                                    else 
	                                    {
	                                    	FileLogger.logToFileOnly(logTag, "GetTodaysRiderDataServerCall error response "+ mDataResponse.getError()+" error desc : "+mDataResponse.getErrorDesc());
	                                        showToast(mDataResponse.getErrorDesc());
											// A non-success status is logged, shown and passed to
											// handleServerError with source 2; checklistMarks
											// stays cleared.
											handleServerError(mDataResponse.getError(),2,mDataResponse.getErrorDesc());
	                                    	
	                                    }
	                                }
	                                else 
	                                {
	                                	FileLogger.logToFileOnly(logTag, "GetTodaysRiderDataServerCall RESPONSE responseData is null");
	                                	
	                                }
	                            } else {
	                            	FileLogger.logToFileOnly(logTag, "GetTodaysRiderDataServerCall RESPONSE responseData.body() is null");
	                            }
	                        } catch (Exception e) {
	                            e.printStackTrace();
								FileLogger.logToFileOnly(logTag, "GetTodaysRiderDataServerCall RESPONSE Exception DATA -> " + e.toString());
	                        }
	                        finally {
	                        	showProgress(false, 8);
	                    		updateRiderList();
	                    		isOrderButtonClicked = false;
	                        }

	                    }
	                });
	            } catch (Exception ex) {
	                ex.printStackTrace();

	            }
	        }
	        else
	        {
	        	showToast("GetTodaysRiderDataServerCall request data is null.");
	        }
		 }
		 catch(Exception ex)
		 {
			 ex.printStackTrace();
		 }
	}

	/**
	 * Acts only when errorCode equals AppCommon.forceCheckoutErrorCode, compared without case;
	 * other codes fall through because the callers have already shown the message. For that code
	 * it runs the forced-checkout process, logs out of check-in when the user is no longer checked
	 * in, then posts 37 on the event bus and closes the screen on both branches. A null errorCode
	 * throws and is printed.
	 */
	public void handleServerError(String errorCode,int source,String serverMessage)
	{
		try
		{
			if(errorCode.equalsIgnoreCase(AppCommon.forceCheckoutErrorCode))
			{
				AppCommon.getInstance().forceCheckoutProcessOrder(errorCode,this ,serverMessage,61);
				if(AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext()))
				{
					FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
					AppCommon.getInstance().logoutFromCheckin(getApplicationContext(),3);
					eventBus.post(37);
					finish();
				}
				else {
					eventBus.post(37);
					finish();
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Expandable adapter over a private copy of the count groups. Group rows show a group's label
	 * and count, and child rows show each CountChild's label and count. Tapping a count text
	 * starts rider page 1 with that entry's id as the time-slot value.
	 */
	public class CountAdapter extends BaseExpandableListAdapter {
		ArrayList<CountGroup> groups = new ArrayList<>();

		public CountAdapter(Activity context, ArrayList<CountGroup> groups) {
			inflater = LayoutInflater.from(context);

			// The field is initialised at declaration, so the constructor clears it and copies the
			// caller's groups; later changes to the caller's list are not seen by this adapter.
			if(this.groups != null)
			{
				this.groups.clear();
			}
			this.groups.addAll(groups);
		}

		// Returns the group item, not the child
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		private class ChildViewHolder {
			TextView dateText,amountText;

			public ChildViewHolder(View row) {

				dateText = (TextView) row.findViewById(R.id.activitylogsdate);
				amountText = (TextView) row.findViewById(R.id.amount);
				AppCommon.applyRegularFontToTextView(TodaysFieldActivity.this, dateText);
				AppCommon.applyRegularFontToTextView(TodaysFieldActivity.this, amountText);
			}
		}

		private class GroupViewHolder {
			ImageView indicator;
			TextView dateText,amountText;

			public GroupViewHolder(View row) {
				indicator=(ImageView) row.findViewById(R.id.help_group_indicator);
				dateText = (TextView) row.findViewById(R.id.activitylogsdate);
				amountText = (TextView) row.findViewById(R.id.amount);
				AppCommon.applyRegularFontToTextView(TodaysFieldActivity.this, dateText);
				AppCommon.applyRegularFontToTextView(TodaysFieldActivity.this, amountText);
			}
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
								 View convertView, ViewGroup parent) {

			try {
				ChildViewHolder childViewHolder;

				// A recycled row without a holder tag is inflated fresh; otherwise the tagged
				// holder saves the findViewById lookups.
				if (convertView == null || convertView.getTag() == null ) {
					convertView = inflater.inflate(R.layout.todays_fields_values_layout, parent,false);

					childViewHolder = new ChildViewHolder(convertView);
					convertView.setTag(childViewHolder);
				} else {
					childViewHolder = (ChildViewHolder) convertView.getTag();
				}

				try{

					// Children are cast to CountChild; the label goes in the date slot and the
					// count in the amount slot of the child layout.
					childViewHolder.dateText.setText(((CountChild) groups.get(groupPosition).getChildren().get(childPosition)).getLabel());
					childViewHolder.amountText.setText(((CountChild) groups.get(groupPosition).getChildren().get(childPosition)).getCount());
					childViewHolder.amountText.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
					// The listener is set again on every bind because the row may be recycled for
					// a different group and child, and the closure captures this bind's positions.
					childViewHolder.amountText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								ViewUtils.handleClick(v);

								// A child tap is ignored while an earlier child-started rider
								// request is still pending; both callbacks of that request reset
								// the flag.
								if(!isOrderButtonClicked )
								{
									isOrderButtonClicked = true;
									// Restarts paging at 1 and stores the child's id globally, so
									// the next, previous, page-number, filter and reset actions
									// reuse the same time slot.
									AppCommon.riderListNextStartIndex = 1;
									AppCommon.selectedSlaTime = ""+((CountChild) groups.get(groupPosition).getChildren().get(childPosition)).getId();
									getTodaysRiderDataServerCall(AppCommon.riderListNextStartIndex+"","",AppCommon.selectedSlaTime,selectedCityId,selectedAreaId );
								}
								else
								{
									FileLogger.logToFileOnly(logTag, "mNoOfOrder button already clicked.");
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}catch (Exception ex){
					ex.printStackTrace();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return groups.get(groupPosition).getChildren().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			GroupViewHolder groupViewHolder;

			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(R.layout.todays_field_count_layout, parent,false);

				groupViewHolder = new GroupViewHolder(convertView);
				convertView.setTag(groupViewHolder);
			} else {
				groupViewHolder = (GroupViewHolder) convertView.getTag();
			}

			try{
				groupViewHolder.dateText.setText((groups.get(groupPosition).getLabel()));
				groupViewHolder.amountText.setText((groups.get(groupPosition).getCount()));
				groupViewHolder.amountText.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
				// A group's count text also opens rider page 1, using the group id as the time
				// slot; unlike child taps this path does not check the isOrderButtonClicked guard.
				groupViewHolder.amountText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							ViewUtils.handleClick(v);

							AppCommon.riderListNextStartIndex = 1;
							AppCommon.selectedSlaTime = ""+groups.get(groupPosition).getId();
							getTodaysRiderDataServerCall(AppCommon.riderListNextStartIndex+"","",AppCommon.selectedSlaTime,selectedCityId,selectedAreaId );

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}catch (Exception ex){
				ex.printStackTrace();
			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children are not selectable rows; the only interaction inside them is the click
			// listener on the count text.
			return false;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}
		private LayoutInflater inflater;
	}
	 
	 /**
	  * Clears both selections and the dropdown text, then shows the city row for super users or
	  * the area row for others. Setting the text fires the watchers, which find the names already
	  * empty and change nothing more.
	  */
	 public void resetFilters()
	 {
		 try
		 {			 
			 selectedAreaId = "";
			 selectedCityName = "";
			 selectedCityId = "";
			 selectedAreaName = "";
			 areaSpinner.setText("");
			 citySpinner.setText("");
			 
			 if(isSuperUser)
			 {
				 areaRelative.setVisibility(View.GONE);
				 cityRelative.setVisibility(View.VISIBLE);
			 }
			 else
			 {
				 areaRelative.setVisibility(View.VISIBLE);
				 cityRelative.setVisibility(View.GONE);
			 } 
		 }
		 catch(Exception ex)
		 {
			 ex.printStackTrace();
		 }
	 }

	 /**
	  * ListView adapter that copies the given riders into its own list when built, so
	  * updateRiderList must create a new adapter to show a refreshed checklistMarks. Each row
	  * shows a serial number and five of the rider's text fields.
	  */
	 public class RiderListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private ArrayList<RiderInfo> riders;
		private ArrayList<RiderInfo> ridersCopy;

		public RiderListAdapter(ArrayList<RiderInfo> dataModel) {
			 inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			 
			if(riders == null)
			{
				riders = new ArrayList<>();
			}
			else
			{
				riders.clear();
			}
			
				 // A null model leaves the adapter with an empty list, so getCount returns 0.
				 if(dataModel != null)
				 {
					 try
					 {
						 for (int i = 0; i < dataModel.size(); i++)
						 {
							 riders.add(dataModel.get(i));
						 }
						 
						 ridersCopy = new ArrayList<>();
						 ridersCopy.addAll(riders);
					 }
					 catch(Exception ex)
					 {
						 ex.printStackTrace();
					 }			 
				 }
		}

		@Override
		public int getCount() {
			if (riders != null) {
				return riders.size();
			} else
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

		private class RiderViewHolder {
			TextView slNoValue, nameValue, newValue, allocatedValue, deliverValue, dutyValue;
			public RiderViewHolder(View view) {
				
				slNoValue = (TextView) view.findViewById(R.id.slnovalue);
				nameValue = (TextView) view.findViewById(R.id.namevalue);
				newValue = (TextView) view.findViewById(R.id.newvalue);
				allocatedValue = (TextView) view.findViewById(R.id.allocatedvalue);
				deliverValue = (TextView) view.findViewById(R.id.delivervalue);
				dutyValue = (TextView) view.findViewById(R.id.dutyvalue);
				
				AppCommon.applyRegularFontToTextView(TodaysFieldActivity.this, slNoValue);
				AppCommon.applyRegularFontToTextView(TodaysFieldActivity.this, nameValue);
				AppCommon.applyRegularFontToTextView(TodaysFieldActivity.this, newValue);
				AppCommon.applyRegularFontToTextView(TodaysFieldActivity.this, allocatedValue);
				AppCommon.applyRegularFontToTextView(TodaysFieldActivity.this, deliverValue);
				AppCommon.applyRegularFontToTextView(TodaysFieldActivity.this, dutyValue);
										
			}
		}

		@Override
		public View getView(final int mposition, View convertView,
				ViewGroup parent) {
			try {
				RiderViewHolder riderViewHolder;

				// Rows without a holder tag are inflated and tagged; recycled rows reuse the
				// tagged holder.
				if (convertView == null || convertView.getTag() == null) {					
					convertView = inflater.inflate(R.layout.todays_field_listitem,parent, false);					
					riderViewHolder = new RiderViewHolder(convertView);
					convertView.setTag(riderViewHolder);
					

				} else {
					riderViewHolder = (RiderViewHolder) convertView.getTag();					
				}
				// Serial numbers continue across pages: serial = position + 1 + (start index - 1)
				// × pageSize. With start index 3 and pageSize 10, the first row shows 21.
				int serialNo = mposition +1 ;
			
				// Continue the serial number across pages
				if(AppCommon.riderListNextStartIndex> 1)
				{
					serialNo = (serialNo + ((AppCommon.riderListNextStartIndex-1) *  pageSize));	
				}
				
				riderViewHolder.slNoValue.setText(serialNo+"");
				riderViewHolder.nameValue.setText(riders.get(mposition).getRiderName());
				riderViewHolder.newValue.setText(riders.get(mposition).getAllocated());
				riderViewHolder.allocatedValue.setText(riders.get(mposition).getPick());				
				riderViewHolder.deliverValue.setText(riders.get(mposition).getDeliver());				
				riderViewHolder.dutyValue.setText(riders.get(mposition).getDuty());
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return convertView;
		}
	 }
	 
	 /**
	  * Sets isSuperUser only when the stored preference equals "1" ignoring case. A missing, empty
	  * or other value, or any exception, makes it false. It runs in onCreate before the first
	  * count request and again in each onResume.
	  */
	 public void checkSuperUser()
		{
			try
			{	
				String superUsetValue = AppCommon.getInstance().readPrefString(this, "isSuperUser");
					if(superUsetValue != null && !superUsetValue.isEmpty() && superUsetValue.equalsIgnoreCase("1"))
					{
						isSuperUser = true;
					}
					else
					{
						isSuperUser = false;
					}				
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				isSuperUser = false;
			}
		}
	 
	 /**
	  * Puts the shared paging statics back to page 1 with a total of 0. onCreate and the filter
	  * and reset buttons call it before they load data.
	  */
	 public void resetPagingIndex()
	 {
		try
		{
			AppCommon.riderListNextStartIndex = 1;
			AppCommon.riderListTotalCount = 0;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	 }
	 
	 /**
	  * Builds a new dropdown adapter over localAreaList. With an empty list it does nothing,
	  * leaving whatever adapter was attached before.
	  */
	 public void setupAreaAdapter() 
		 {
		 try
		 {
			 if(localAreaList != null && localAreaList.size()>0)
				 {
					 	areaAdapter = new ArrayAdapter<String>(this,	R.layout.mytextview,localAreaList);
						areaSpinner.setAdapter(areaAdapter);
				 }
		 }
		 catch (Exception e) 
		 {
			 e.printStackTrace();
		 }					 
	 }
	 
	 /**
	  * Recomputes the rider-screen chrome. With riders present it hides the no-record text and
	  * shows the column titles and search area; the bottom bar appears only in mode 2 and when
	  * riderListTotalCount is above 1. Next shows while the start index is below the total, and
	  * previous while it is above 1. Example: total 3 at index 1 shows next only; at index 3 it
	  * shows previous only. It finishes by refreshing the page strip.
	  */
	 public void updateViewVisibility()
		{
			try
			{
				if (AppCommon.getInstance().checklistMarks != null && AppCommon.getInstance().checklistMarks.size()>0)

				{						
					noRecordText.setVisibility(View.GONE);
					titleLinear.setVisibility(View.VISIBLE);	
					newSearchLayout.setVisibility(View.VISIBLE);
					searchLayout.setVisibility(View.GONE); 
					FileLogger.logToFileOnly(logTag, "List is not null or empty hence show bottombar");
					
					if(viewMode == 2)
					{					
					
						if (AppCommon.riderListTotalCount > 1 ) {
							bottomBar.setVisibility(View.VISIBLE);
	           
						} else {
	            
							bottomBar.setVisibility(View.GONE);
						}
					}
					else
					{
						bottomBar.setVisibility(View.GONE);
					}
				} 
				else
				{
					FileLogger.logToFileOnly(logTag, "List is  null or empty hence hide bottombar");
					bottomBar.setVisibility(View.GONE);	
					noRecordText.setVisibility(View.VISIBLE);				
					titleLinear.setVisibility(View.GONE);			
					searchLayout.setVisibility(View.GONE); 
				}
				
				// riderListTotalCount holds the server's totalRecords, so the next button compares
				// the current page number against that value.
				if(AppCommon.riderListNextStartIndex < AppCommon.riderListTotalCount)
				{
					FileLogger.logToFileOnly(logTag, "mRiderListNextStartIndex is < Totalcount hence display");
					
					nextButton.setVisibility(View.VISIBLE);						
				}
				else
				{
					FileLogger.logToFileOnly(logTag, "mRiderListNextStartIndex is >= Totalcount hence display");
					
					nextButton.setVisibility(View.GONE);						
				}			
				if(AppCommon.riderListNextStartIndex > 1)						
				{
					FileLogger.logToFileOnly(logTag, "mRiderListNextStartIndex is > 1 hence display");
					
					previousButton.setVisibility(View.VISIBLE);						
				}
				else
				{
					FileLogger.logToFileOnly(logTag, "mRiderListNextStartIndex is <= 1 hence Hide");
					
					previousButton.setVisibility(View.GONE);
				}				
				
				updatePageCountAdapter();			
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	 
	 
	 /**
	  * Attaches a new city adapter only when localCityList has names, mirroring setupAreaAdapter.
	  */
	 public void setupCityAdapter() 
	 {
		 try
		 {
			 if(localCityList != null && localCityList.size()>0)
			 {
				 cityAdapter = new ArrayAdapter<String>(this,	R.layout.mytextview,localCityList);
				 citySpinner.setAdapter(cityAdapter);
			 }
		 }
		 catch (Exception e) 
		 {
			 e.printStackTrace();
		 }					 
	 }
	 
	 /**
	  * Shows the rider list with a fresh adapter built from the current checklistMarks, or hides
	  * it when that list is null or empty. In both cases it then runs updateViewVisibility so the
	  * paging controls match.
	  */
	 public void updateRiderList() 
	 {		
	 	try 
		{
			if (AppCommon.getInstance().checklistMarks != null && AppCommon.getInstance().checklistMarks.size()> 0){

				riderList.setVisibility(View.VISIBLE);
				
				riderListAdapter = new RiderListAdapter(AppCommon.getInstance().checklistMarks);
                riderList.setAdapter(riderListAdapter);	
                				
			} 
			else 
			{	
				riderList.setVisibility(View.GONE);									
			}

			updateViewVisibility();

		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	 
	 /**
	  * Wires the filter, reset, back-logo, paging buttons and both dropdowns. It reads views bound
	  * by initViews, so it must run after that; onCreate calls it after the first count request
	  * has been sent.
	  */
	 public void setupListeners()
	    {
		 try
		 {
			 filterButton.setOnClickListener(new View.OnClickListener() 
		 		{
						@Override
						public void onClick(View v) 
						{
							try 
							{
								ViewUtils.handleClick(v);
								// A valid filter resets paging. In mode 2 it reloads rider page 1
								// for the stored time slot with the new city and area. In mode 1
								// it reloads the counts.
								if(validateFilterSelection()){
									FileLogger.logToFileOnly(logTag, "mFilterButton on click mSelectedCityName : "+selectedCityName +", mSelectedAreaName : "+selectedAreaName);
									FileLogger.logToFileOnly(logTag, "mFilterButton on click mSelectedCityId : "+selectedCityId +", mSelectedAreaId : "+selectedAreaId);

									resetPagingIndex();

									if (viewMode == 2) {
										getTodaysRiderDataServerCall(AppCommon.riderListNextStartIndex + "", "", AppCommon.selectedSlaTime, selectedCityId, selectedAreaId);
									} else {
										getTodaysRiderCountServerCall(selectedCityId, selectedAreaId);
									}
								}

						   } 
							catch (Exception e) 
						   {
							e.printStackTrace();
						   }
						}
					});
			 
			 resetButton.setOnClickListener(new View.OnClickListener() 
		 		{
						@Override
						public void onClick(View v) 
						{
							try 
							{
								ViewUtils.handleClick(v);
								// Reset first validates the current selection, so it proceeds only
								// if that selection would pass. It then clears the filters and
								// paging and reloads the current mode with empty city and area
								// ids.
								if(validateFilterSelection()){
									resetFilters();
									resetPagingIndex();
									if (viewMode == 2) {
										getTodaysRiderDataServerCall(AppCommon.riderListNextStartIndex + "", "", AppCommon.selectedSlaTime, selectedCityId, selectedAreaId);
									} else {
										getTodaysRiderCountServerCall(selectedCityId, selectedAreaId);
									}
								}
						   } 
							catch (Exception e) 
						   {
							e.printStackTrace();
						   }
						}
					});
			 
			 profileLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The profile image acts as the back control, so in mode 2 it returns to
						// the counts instead of leaving.
						onBackPressed();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	
			 nextButton.setOnClickListener(new View.OnClickListener() 
	 		{
					@Override
					public void onClick(View v) 
					{
						try 
						{
							ViewUtils.handleClick(v);
							// The page number is raised before the request and sent as pageNo; the
							// response's startIndex then overwrites it.
							AppCommon.riderListNextStartIndex++;									
							
							FileLogger.logToFileOnly(logTag, "on click mNextButton mRiderListNextStartIndex : "+AppCommon.riderListNextStartIndex);				
							
							getTodaysRiderDataServerCall(AppCommon.riderListNextStartIndex+"","",AppCommon.selectedSlaTime,selectedCityId,selectedAreaId );	
							
					   } 
						catch (Exception e) 
					   {
						e.printStackTrace();
					   }
					}
				});
	 
			 previousButton.setOnClickListener(new View.OnClickListener() 
		 		{
						@Override
						public void onClick(View v) 
						{
							try 
							{
								ViewUtils.handleClick(v);
								// Lowers the shared page number by one and requests that page; the
								// button is shown only while the index is above 1.
								AppCommon.riderListNextStartIndex--;
									FileLogger.logToFileOnly(logTag, "on click mPreviousButton mRiderListNextStartIndex : "+AppCommon.riderListNextStartIndex);
								
									getTodaysRiderDataServerCall(AppCommon.riderListNextStartIndex+"","",AppCommon.selectedSlaTime, selectedCityId, selectedAreaId);
																
						   } 
							catch (Exception e) 
						   {
							e.printStackTrace();
						   }
						}
					});
			// ------------------------City selection: Spinner code start --------------------------------------			 
			citySpinner.addTextChangedListener(new TextWatcher() 
			{
				 @Override
				 public void onTextChanged(CharSequence s, int start, int before, int count) {
					try
					{
						// Any text that differs from the chosen city name clears the city and the
						// area selection and hides the area row. When a suggestion is picked,
						// AutoCompleteTextView replaces the text before calling the item-click
						// handler, so this watcher clears first and the handler records the new
						// choice.
						String currentText = s.toString().trim();
						if(selectedCityName != null && !selectedCityName.equals(currentText))
					 		{					 			
								selectedCityId = "";
								selectedCityName = "";
								
								selectedAreaId = "";
								selectedAreaName = "";
								
								areaSpinner.setText("");
								areaRelative.setVisibility(View.GONE);
					 		}
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
				 }			 
						 @Override
						 public void beforeTextChanged(CharSequence s, int start, int count,	int after) {			 
						 }			 
						 @Override
						 public void afterTextChanged(Editable s) {
						 }
					 });
	 
					 citySpinner.setOnItemClickListener(new AdapterView.OnItemClickListener()
					 {
						 @Override
						 public void onItemClick(AdapterView<?> parent, View view,	int position, long id) 
					 {
						 try
						 {
							 AppCommon.getInstance().hideSoftKeyboard(TodaysFieldActivity.this);
							 try 
							 	{
									// The picked name is matched without case against formItems,
									// and the first match supplies the id, so duplicate names
									// resolve to the earliest entry. With no match the id stays
									// empty and the area request is sent without a city.
									String data = parent.getItemAtPosition(position).toString();						 												 										 											 	
									
									 selectedCityId = "";
									 selectedCityName = "";									 
									 for (int i=0; i< AppCommon.getInstance().formItems.size(); i++)
									 {
										 if(AppCommon.getInstance().formItems.get(i).getName().equalsIgnoreCase(data))												    								
									  	{
												selectedCityId = AppCommon.getInstance().formItems.get(i).getId();										 	
									  			selectedCityName = AppCommon.getInstance().formItems.get(i).getName();
									  			
									  			selectedAreaId = "";
									  			// Emptying the area text fires the area watcher,
									  			// which clears the area name to match the reset area
									  			// id.
									  			areaSpinner.setText("");
									  			areaRelative.setVisibility(View.VISIBLE);
												break;
									  	}													
								 }	
									 // Source 1 sends the flag "0" and, if no areas come back,
									 // keeps the search layout visible so the user can pick
									 // another city.
									 getAreaServerCall(selectedCityId, 1);
									 FileLogger.logToFileOnly(logTag, "mCityAutoComplete on click mSelectedCityId : "+selectedCityId	);
								 }
								 catch (Exception ex)
							 {
								 ex.printStackTrace();
						   	 }
						  }
						 	catch(Exception ex)
						 	{
						 		ex.printStackTrace();
						 	}
					 }
					} );
					
				// ------------------------City selection: Spinner code end --------------------------------------
				 
				// ------------------------Area selection: Spinner code start --------------------------------------
					areaSpinner.addTextChangedListener(new TextWatcher() 
					{
						 @Override
						 public void onTextChanged(CharSequence s, int start, int before, int count) {
							try
							{
								String currentText = s.toString().trim();
								// Typing anything other than the chosen area name drops the area
								// selection, so validation then fails until a suggestion is picked
								// again.
								if(selectedAreaName != null && !selectedAreaName.equals(currentText))
							 		{		
										selectedAreaId = "";
										selectedAreaName = "";															
									}
								}
								catch(Exception ex)
								{
									ex.printStackTrace();
								}
						 }			 
								 @Override
								 public void beforeTextChanged(CharSequence s, int start, int count,	int after) {			 
								 }			 
								 @Override
								 public void afterTextChanged(Editable s) {
								 }
							 });
			 
							 areaSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener()
							 {
								 @Override
								 public void onItemClick(AdapterView<?> parent, View view,	int position, long id) 
							 {
								 try
								 {
									 AppCommon.getInstance().hideSoftKeyboard(TodaysFieldActivity.this);
									 try 
								 	{
										 String data = parent.getItemAtPosition(position).toString();
										
										 selectedAreaId = "";
										 selectedAreaName = "";		
					
										 // Same first-match, case-insensitive lookup as for
										 // cities, over deliveryList; no match leaves both area
										 // fields empty.
										 for (int i=0; i< AppCommon.getInstance().deliveryList.size(); i++)
										 {
											 if(AppCommon.getInstance().deliveryList.get(i).getName().equalsIgnoreCase(data))												    								
											  	{
													 selectedAreaId = AppCommon.getInstance().deliveryList.get(i).getId();
											  			selectedAreaName = AppCommon.getInstance().deliveryList.get(i).getName();
													break;
											  	}													
										 }						
					
										 FileLogger.logToFileOnly(logTag, "mAreaAutoComplete on click mSelectedCityId : "+selectedCityId +", mSelectedAreaId : "+selectedAreaId	);
										
									  }
								 catch (Exception ex)
								 {
									 ex.printStackTrace();
							   	 }
							  }
							 	catch(Exception ex)
							 	{
							 		ex.printStackTrace();
							 	}
						 }
						}
					);
								
				// ------------------------Area selection: Spinner code end --------------------------------------
		 }
		 catch (Exception ex) 
		 {
			 ex.printStackTrace();
		 }
		   			 
		}
	 
	 /**
	  * Creates the page-strip adapter on first use and afterwards only updates its count, which
	  * redraws every number. On pages after the first it scrolls the strip so the current page is
	  * near view.
	  */
	 public void updatePageCountAdapter()
	    {
	        try
	        {
	            if(pageCountAdapter == null)
	            {
	                FileLogger.logToFileOnly(logTag, "SetPageCountAdapter mPageCountAdapter == null, mTotalPageCount : "+totalPageCount+", CommonData.mRiderListNextStartIndex : "+AppCommon.riderListNextStartIndex);

	                pageCountAdapter = new PageCountAdapter(totalPageCount);
	                pageCountRecycler.setAdapter(pageCountAdapter);
	                pageCountAdapter.setPageCount(totalPageCount);
	            }
	            else
	            {
	                FileLogger.logToFileOnly(logTag, "SetPageCountAdapter mPageCountAdapter != null, mTotalPageCount : "+totalPageCount+", CommonData.mRiderListNextStartIndex : "+AppCommon.riderListNextStartIndex);

	                pageCountAdapter.setPageCount(totalPageCount);
	                if(AppCommon.riderListNextStartIndex > 1)
	                {
	                    // scrollToPosition takes an adapter position while the index is a page
	                    // number one higher, so on page 3 it scrolls to the item showing 4.
	                    pageCountRecycler.scrollToPosition(AppCommon.riderListNextStartIndex);
	                }
	            }
	        }
	        catch (Exception ex)
	        {
	            ex.printStackTrace();

	        }

	    }
	 
	 /**
	  * Draws pageCount numbered buttons starting at 1 and highlights the one equal to the shared
	  * start index. Tapping a button requests that page directly.
	  */
	 public class PageCountAdapter extends RecyclerView.Adapter<PageCountViewHolder>
	    {
	        int pageCount;
	        private LayoutInflater inflater = null;
	        public PageCountAdapter(int count) {
	            pageCount = count;
	            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

	        }

	        public void setPageCount(int count) {
	            pageCount = count;
	            notifyDataSetChanged();
	        }
	        @Override
	        public void onBindViewHolder(final PageCountViewHolder pageCountViewHolder, final  int position) {

	            // Adapter positions start at 0 and page numbers at 1, so position 0 shows "1".
	            int pageNumber = position + 1;
	            try
	            {
	                DebugLog.log(logTag, "PageCountViewHolder position : "+ pageNumber +" , RiderListNextStartIndex: "+AppCommon.riderListNextStartIndex, 2);

	                pageCountViewHolder.pageText.setText(pageNumber+"" );
	                // Only the button matching the current page is drawn black; all others are
	                // grey.
	                if(AppCommon.riderListNextStartIndex == pageNumber)
	                {
	                    pageCountViewHolder.pageText.setTextColor(Color.parseColor("#000000"));
	                }
	                else
	                {
	                    pageCountViewHolder.pageText.setTextColor(Color.parseColor("#a39c9c"));
	                }

	                pageCountViewHolder.pageText.setOnClickListener(
	                        new View.OnClickListener() {
	                            @Override
	                            public void onClick(View v) {
	                                try
	                                {

	                                    ViewUtils.handleClick(v);

	                                    // The button's own text is sent as pageNo. The shared
	                                    // index is not changed here; it is updated when the
	                                    // response's startIndex arrives.
	                                    getTodaysRiderDataServerCall(pageCountViewHolder.pageText.getText().toString(), "", AppCommon.selectedSlaTime,selectedCityId , selectedAreaId );
	                                    if(pageNumber > 1)
	                                    {
	                                        pageCountRecycler.scrollToPosition(pageNumber);

	                                    }


	                                }
	                                catch(Exception ex)
	                                {
	                                    ex.printStackTrace();
	                                }
	                            }
	                        }
	                );
	            }
	            catch (Exception ex)
	            {
	                ex.printStackTrace();
	            }

	        }

	        @Override
	        public PageCountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

	            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.eod_pagecout_listitem, parent, false);
	            return new PageCountViewHolder(rootView);
	        }

	        @Override
	        public int getItemCount() {

	            // The item count is the total taken from the last rider response, so a total of 0
	            // draws no buttons.
	            return pageCount;
	        }

	    }
	 
	 public class PageCountViewHolder extends RecyclerView.ViewHolder {

	        TextView pageText;


	        PageCountViewHolder(View view) {
	            super(view);
	            pageText = (TextView) view.findViewById(R.id.pagecount);
	        }
	    }
	 
	 /**
	  * In rider mode, back reloads the counts instead of leaving; the count response switches to
	  * mode 1. Until that response arrives viewMode is still 2, so another back press sends
	  * another count request. In count mode the screen closes with the push-down animation.
	  */
	 @Override
	 public void onBackPressed()
	    {
	        try
	        {
	            if(viewMode == 2)
	            {
					getTodaysRiderCountServerCall(selectedCityId, selectedAreaId);
	            }
	            else
	            {
	                super.onBackPressed();
					finish();
	                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	            }

	        }
	        catch(Exception ex)
	        {
	            ex.printStackTrace();
	        }
	    }

	   

	    /**
	     * Order matters: views are bound first, then the event bus is registered and the page
	     * preference is written. The toolbar, paging reset and super-user check come before the
	     * unfiltered count request, and listeners are wired last.
	     */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_todays_field);

	        try {
				initViews();

	        	try {
					eventBus.register(this);

				} catch (Exception e) {
					e.printStackTrace();
				}
	        	prefs = PreferenceHelper.getPreferences(this);
				// Stores the shared page value under "Page" with apply; the next line commits a
				// separate, empty editor.
				prefs.edit().putInt("Page", AppCommon.todaysFieldPage).apply();
				prefs.edit().commit();
				FileLogger.logToFileOnly("page", "1 Executive dashboard => Page set to  " +
						""+ AppCommon.todaysFieldPage+ "");

				noRecordText.setVisibility(View.GONE); 

			    setupToolbar();
			    resetPagingIndex();
	            checkSuperUser();
				// Empty city and area ids request the counts without a filter.
				getTodaysRiderCountServerCall("", "");

	            setupListeners();
	            
	        } catch (Exception ex) {
	            ex.printStackTrace();

	        }
	    }

	    @Override
	    protected void onDestroy(){
	        super.onDestroy();
	        
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        // Re-reads the super-user preference each time the screen returns; visibility follows
	        // on the next request or reset.
	        checkSuperUser();
	    }

	    @Override
	    protected void onStop() {
	        super.onStop();
			try {
				// Unregisters the event bus that onCreate registered; the exception is caught and
				// printed.
				eventBus.unregister(this);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
	    }

}
