/*
 * Shows the items of one order in a RecyclerView and lets the user open, inspect or return them.
 * onCreate reads the order, trip id, trip-closed and return-all values and the return mode from
 * the arguments, and onCreateView builds the views and asks getOrderList for the first page, once
 * per view. showOrders puts a response's items into the list shared with the adapter and stores
 * the page counter and the has-next and has-previous strings. The scroll listener reads those
 * strings to decide whether to request another page. Return mode "1" shows the return-all bar.
 */
package app.cart.deliver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.common.DebugLog;
import app.deliver.DeliverOrderAdapter;
import app.delivery.ZalvaVikFragment;
import app.delivery.ScrollPaginationListener;

import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.GetOrderList.GetOrderListResponse;
import com.pridatro.drarotro.PojoClasses.GetOrderList.OrderItem;
import com.pridatro.drarotro.R;

import errors.ViewUtils;

import order.Order;

import java.util.ArrayList;
import java.util.List;

public class CartDeliverOrderFragment extends ZalvaVikFragment {

	ImageView backButton;
	TextView headerText, noRecordText;
	Button returnAllButton;
	RecyclerView orderList;
	private BaseActivity baseActivity;
	private View rootView;
	private Order order;
	/**
	 * The same instance is passed to the adapter and to the scroll listener; showOrders and
	 * onCreate clear and refill it in place and never assign a new list.
	 */
	private List<OrderItem> orders = new ArrayList<>();
	private String tripId;
	private ImageView refreshButton;
	private DeliverOrderAdapter adapter;
	private LinearLayoutManager layoutManager;
	/**
	 * showOrders sets both fields: pageNumber from the response's page counter and totalPages from
	 * its total record count.
	 */
	private int pageNumber = 0, totalPages = 0;
	private String sortOrder = "down";
	private ScrollPaginationListener scrollListener;
	/**
	 * These hold the response's hasNext and hasPrev strings, and "1" allows a further request;
	 * both stay null until showOrders has received a non-empty list.
	 */
	private String loadNextFlag, loadPrevFlag;
	public int isTripClosed = 0;
	public int returnAll = 0;
	private int selectedPosition = -1;
	RelativeLayout returnAllLayout;
	/**
	 * The static field is shared by all instances and overwritten by each newInstance call;
	 * fragmentReturnMode is this instance's own copy.
	 */
	public static String returnMode = "";
	private String fragmentReturnMode = "";

	/**
	 * When args is null the mode is not put in a bundle, but the instance field still takes it;
	 * onCreate then skips its argument reads because getArguments returns null.
	 */
	public static CartDeliverOrderFragment newInstance(Bundle args, String ReturnMode) {
		CartDeliverOrderFragment fragment = new CartDeliverOrderFragment();
		if (args != null) {
			args.putString("RETURN_MODE", ReturnMode);
		}
		fragment.setArguments(args);
		fragment.fragmentReturnMode = ReturnMode;
		returnMode = ReturnMode;
		return fragment;
	}

	@Override
	public void onOrderFailed(Order order) {
		DebugLog.logMessage("CartDeliverOrderFragment","handleErrorForGetOrderList");
		orderList.setVisibility(View.GONE);
		noRecordText.setVisibility(View.VISIBLE);
	}

	/**
	 * A null or empty item list goes to onOrderFailed, which hides the list and shows the
	 * no-record text. Otherwise the items replace the old ones and the adapter is notified before
	 * the counters are parsed. The outer catch only prints any other exception, such as one from a
	 * null response.
	 */
	public void showOrders(GetOrderListResponse getOrderListResponse) {
		try {
			if (getOrderListResponse.getOrders() != null && !getOrderListResponse.getOrders().isEmpty()) {
				// Data is available
				// Clear and add the new list
				orders.clear();
				orderList.setVisibility(View.VISIBLE);
				noRecordText.setVisibility(View.GONE);
				orders.addAll(getOrderListResponse.getOrders());
				adapter.notifyDataSetChanged();
				try {
					pageNumber = Integer.parseInt(getOrderListResponse.getPageCounter());
				}catch (Exception e){
					e.printStackTrace();
				}
				loadPrevFlag = getOrderListResponse.getHasPrev();
				loadNextFlag = getOrderListResponse.getHasNext();
				int totRecords=0;
				try {
					totRecords = Integer.parseInt(getOrderListResponse.getTotalRecords());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// This is the record count and not a page count: "45" gives 45, and an unparsable
				// value gives 0.
				totalPages = totRecords;

				int pgeCount=0;
				try {
					pgeCount =Integer.parseInt(getOrderListResponse.getPageCounter());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// The second parse decides pageNumber: counter "3" gives 3, while "abc" or null
				// gives 0, because Integer.parseInt throws NumberFormatException and pgeCount
				// stays 0.
				pageNumber = pgeCount;

			}else{
				// Show error message to the user
				onOrderFailed(order);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			if (getArguments() != null) {
				order =  getArguments().getParcelable("Order");
				tripId = getArguments().getString("trip_id");
				isTripClosed = getArguments().getInt("IS_TRIP_CLOSED");
				returnAll = getArguments().getInt("RETURN_ALL");
				fragmentReturnMode = getArguments().getString("RETURN_MODE", fragmentReturnMode);
				DebugLog.logMessage("CartDeliverOrderFragment","ORDER ID: " + order);
				DebugLog.logMessage("CartDeliverOrderFragment","TRIP ID: " + tripId);
				DebugLog.logMessage("CartDeliverOrderFragment","IS_TRIP_CLOSED: " + isTripClosed);
				DebugLog.logMessage("CartDeliverOrderFragment","RETURN_ALL: " + returnAll);
				if (orders != null && !orders.isEmpty()) {
					DebugLog.logMessage("CartDeliverOrderFragment","Clearing list m_NewOrderList");
					orders.clear();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept, so the views, the listeners and the first request happen only
		// once; later calls return the same view without reloading.
		if (rootView == null) {
		rootView = inflater.inflate(R.layout.fragment_cart_deliver_order, container, false);
			baseActivity = (BaseActivity) getActivity();
			initViews(rootView);
		setListeners();
		// The first request always uses page 0 and sort order "down", the initial field values.
		getOrderList(pageNumber, "", order, sortOrder, false,isTripClosed,returnAll);
		}
		return rootView;
	}

	private void initViews(View view) {
		try {
			backButton = view.findViewById(R.id.img_back);
			headerText = view.findViewById(R.id.headertext);
			noRecordText = view.findViewById(R.id.norecordtext);
			orderList = view.findViewById(R.id.rv_order_list);
			refreshButton = view.findViewById(R.id.refresh_button);
			refreshButton.setVisibility(View.VISIBLE);
			returnAllButton = view.findViewById(R.id.returnAll);
			returnAllLayout = view.findViewById(R.id.returnAllLayout);

			layoutManager = new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false);
			orderList.setLayoutManager(layoutManager);

			// Accept and edit both open showCartDeliverItem with the same order and trip values,
			// and info opens a dialog with AppCommon.modeTwo; each callback ignores a null item.
			adapter = new DeliverOrderAdapter(
					baseActivity,
					orders,
					order,
					null,
					orderList,
					null,
					noRecordText,
					true,
					"",
					new DeliverOrderAdapter.OrderActionListener() {
						@Override
						public void onAcceptChanged(int position, OrderItem orderItem) {
							if (orderItem != null){
								try {
									baseActivity.showCartDeliverItem(order,orderItem,isTripClosed,returnAll);
								}catch (Exception e){
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onInfoClick(int position, OrderItem orderItem) {
							if (orderItem != null){
								baseActivity.showInfoDialog(order, orderItem,AppCommon.modeTwo,"");
							}
						}

						@Override
						public void onEditClick(int position, OrderItem orderItem) {
							if (orderItem != null){
								try {
									baseActivity.showCartDeliverItem(order,orderItem,isTripClosed,returnAll);
								}catch (Exception e){
									e.printStackTrace();
								}
							}
						}
					}
			);
			orderList.setAdapter(adapter);
      // Only "1", in any case, shows the return-all bar with a "RETURN" header; any other value
      // hides the bar and shows "INFO".
      if (fragmentReturnMode.equalsIgnoreCase("1")){
				returnAllLayout.setVisibility(View.VISIBLE);
				headerText.setText("RETURN");
			}else {
				returnAllLayout.setVisibility(View.GONE);
				headerText.setText("INFO");
			}

			AppCommon.applyBoldFontToTextView(baseActivity, headerText);
			AppCommon.applyBoldFontToTextView(baseActivity, noRecordText);

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void setListeners() {
		try {
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						baseActivity.onBackPressed();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			refreshButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						ViewUtils.handleClick(view);
						// Refresh puts selection, page and sort back to their start values and
						// requests page 0 again.
						selectedPosition = -1;
						pageNumber = 0;
						sortOrder = "down";
						getOrderList(pageNumber, "", order, sortOrder, false,isTripClosed,returnAll);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
			returnAllButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
          // Passes the order's id, reference and delivery code; every other position gets a blank
          // except the "0" and the final "1".
          baseActivity.getCartRepository(baseActivity).deliverAllTotes(order.getOrderId(), order.getOrderReference(), "", "", "", order.getDeliveryCode(),"", "", "", "", "0",order,"","1");
				}
			});


		} catch (Exception e) {
			e.printStackTrace();
		}
		// Add ScrollPaginationListener
		scrollListener = new ScrollPaginationListener(orderList, orders) {
			@Override
			public void loadPrevious(String order) {
				try {
					// Before any data arrives loadNextFlag is null, so equalsIgnoreCase throws;
					// the catch prints it and no page is requested.
					if (loadNextFlag.equalsIgnoreCase("1") ){
						int pageCount= pageNumber;
						sortOrder = order;
						// Requests the current pageNumber with the sort direction the listener
						// supplied; the outer field has to be named through
						// CartDeliverOrderFragment.this because the parameter order hides it.
						getOrderList(pageCount, "", CartDeliverOrderFragment.this.order, order,false,isTripClosed,returnAll);
					}
					DebugLog.logMessage("CartDeliverOrderFragment","onLoadNext");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void loadNext(String order) {
				try {
					// TextUtils.isEmpty treats null and "" alike, so no request is made until a
					// response has set loadPrevFlag to "1".
					if (!TextUtils.isEmpty(loadPrevFlag) && loadPrevFlag.equalsIgnoreCase("1")){
						int pageCount= pageNumber;
						sortOrder = order;
						getOrderList(pageCount, "", CartDeliverOrderFragment.this.order, order,false,isTripClosed,returnAll);
					}
					DebugLog.logMessage("CartDeliverOrderFragment","onLoadPrev");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		orderList.addOnScrollListener(scrollListener);
	}
}
