package com.pridatro.drarotro.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import address.AddressResolver;
import app.common.AppCommon;
import app.common.DebugLog;
import app.db.OrderColumn;
import app.log.FileLogger;
import com.pridatro.drarotro.R;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import notification.NotificationItem;
import order.Order;

public class NotificationActivity extends BaseActivity {

	ListView notificationList;
	ImageView imageView;

	String pendingOrderId, currentGroupId, pendingRefId;
	public static ArrayList<NotificationItem> notificationList2 = new ArrayList<NotificationItem>();

	public static int notificationCount = 0;

	public static Order pendingOrder = null;
	public static Order selectedOrder = null;

	ArrayList<String> orderIds = new ArrayList<String>();
	public static String deviceKey = null;
	public static String pendingNotice = null;
	BroadcastReceiver acceptReceiver;
	Dialog creatingOrderDialog;
	AlertDialog.Builder dialogBuilder = null;
	public static boolean isPullingOrder = false;
	LinearLayout actionLayout;
	String appPackageName = "com.pridatro.drarotro.ezytap";
	EditText amountInput = null;
	EditText filterInput = null;
	LinearLayout filterLayout = null;
	BroadcastReceiver stopReceiver;
	public String filterText = "";
	public int currentIndex = 0;

	public class NotificationAdapter extends BaseAdapter {
		LayoutInflater inflater = null;

		Context context;
		NotificationActivity activity;
		ArrayList<NotificationItem> data;

		public NotificationAdapter(Context context,
								   NotificationActivity activity) {
			this.context = context;
			this.activity = activity;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			View vi;

			// A recycled view without a ViewHolder tag is inflated again rather than cast, which
			// avoids a null holder.
			if (convertView == null || convertView.getTag() == null) {
				vi = inflater.inflate(R.layout.notification_list, null);
				holder = new ViewHolder(vi);

				vi.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				vi = convertView;

			}

			// The buttons are re-enabled on every bind. A recycled view may still carry the
			// disabled state from another row's action.
			holder.acceptButton.setEnabled(true);
			holder.rejectButton.setEnabled(true);

				try {


					// Each bind builds a new Order from the item's values. Click handlers capture
					// this instance, not the list item.
					LinkedHashMap<String, String> aHashMap = this.data.get(position).getValues();

					final Order orderObj = new Order(aHashMap, getApplicationContext());
					DebugLog.log("TAGNotificationAct", "OrderType -> " + orderObj.getOrderType(), 2);

					orderObj.setSlNo(aHashMap.get(OrderColumn.KEY_SL_NO.toString()));

					// All five timestamps are cleared on the display copy, so it starts empty
					// before any accept or reject stamps it.
					orderObj.setTimestampOne("");
					orderObj.setTimestampTwo("");
					orderObj.setTimestampThree("");
					orderObj.setTimestampFour("");
					orderObj.setTimestampFive("");
					String ord3rT1me = orderObj.getOrderTime();
					try {
						String aDynamicOrderFlag = orderObj.getDynamicFlag();
						// A dynamic flag of "1", compared without regard to case, selects the
						// dynamic background. Null, any other value, or an exception falls back to
						// grey.
						if (aDynamicOrderFlag != null && aDynamicOrderFlag.equalsIgnoreCase("1")) {
							holder.bgContainer.setBackgroundResource(R.drawable.dynamic_order_background);

						} else {
							holder.bgContainer.setBackgroundResource(R.drawable.gradient_grey);
						}
					} catch (Exception e) {
						e.printStackTrace();
						holder.bgContainer.setBackgroundResource(R.drawable.gradient_grey);
					}

					try {
						holder.dynamicLayout.setVisibility(View.GONE);
						String aDynamicOrderFlag = orderObj.getDynamicFlag();
						if (aDynamicOrderFlag != null && !aDynamicOrderFlag.isEmpty() && aDynamicOrderFlag.equalsIgnoreCase("1")) {
							FileLogger.logToFileOnly("TAGNotificationAct", "Order is dynamic order - " + orderObj.getOrderId());
							holder.orderIcon.setImageResource(R.drawable.d_bold_icon_46);
							holder.dynamicLayout.setVisibility(View.VISIBLE);
							holder.dynamicAmountText.setText("" + orderObj.getDynamicAmount());
							holder.timelineLayout.setVisibility(View.VISIBLE);

							String aOrderState = orderObj.getDynamicText();
							holder.dynamicSubText.setText(aOrderState);
						} else {
							FileLogger.logToFileOnly("TAGNotificationAct", "Order is not dynamic order - " + orderObj.getOrderId());
							holder.dynamicLayout.setVisibility(View.GONE);
							holder.timelineLayout.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// Group rows hide the time label and separator and show the group id and
						// count. Non-group rows restore them, because views are recycled.
						if ((orderObj.getGroupFlag() != null && (orderObj.getGroupFlag().equals("1")))) {

							holder.timeLabel.setVisibility(View.GONE);
							holder.timelineSeparator.setVisibility(View.GONE);

							holder.orderIcon.setImageResource(R.drawable.g_bold_icon_46);
							holder.groupLayout.setVisibility(View.VISIBLE);
							String aGroupID = orderObj.getGroupId();
							FileLogger.logToFileOnly("TAGNotificationAct", "aGroupID : " + aGroupID);
							holder.groupIdText.setText(aGroupID);

							String aGroupCount = orderObj.getGroupCount();
							FileLogger.logToFileOnly("TAGNotificationAct", "aGroupCount : " + aGroupCount);
							holder.groupCountText.setText(aGroupCount);
						} else {
							holder.timeLabel.setVisibility(View.VISIBLE);
							holder.groupLayout.setVisibility(View.GONE);
							holder.timelineSeparator.setVisibility(View.VISIBLE);
							holder.orderIcon.setImageResource(R.drawable.new_info);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// "--:--" is shown when the order time is missing or not a number.
					String aOTi = "--:--";
					try {
						long per = Long.parseLong(ord3rT1me);
						aOTi = AppCommon.getInstance().formatTime(per, "HH:mm");
					} catch (Exception e) {
						e.printStackTrace();
					}

					String aRefText = "--";
					try {
						aRefText = orderObj.getReferenceNumber();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Types 2 and 3 always show the reference as the bill number. Type 1 shows it
					// only when the bill flag is "2", labelled "Bill No".
					if (orderObj.getOrderType().equals("2") || (orderObj.getOrderType().equals("3"))) {
						holder.billNoLabel.setVisibility(View.VISIBLE);
						holder.billNoText.setVisibility(View.VISIBLE);
						holder.billNoText.setText(aRefText);
					} else if (orderObj.getOrderType().equals("1")) {
						holder.billNoLabel.setVisibility(View.GONE);
						holder.billNoText.setVisibility(View.GONE);
						if (orderObj.getBillFlag().equalsIgnoreCase("2")) {
							holder.billNoLabel.setVisibility(View.VISIBLE);
							holder.billNoLabel.setText("Bill No");
							holder.billNoText.setVisibility(View.VISIBLE);
							holder.billNoText.setText(aRefText);
						}
					}


					try {
						// An amount that cannot be parsed is shown as a formatted 0 rather than
						// being left blank.
						Double aAmount = Double.parseDouble(orderObj.getAmount());
						String AmountDecimal = AppCommon.getInstance().formatAmount(aAmount);
						holder.amountText.setText(AmountDecimal);
					} catch (Exception e) {
						e.printStackTrace();
						Double aAmount = 0D;
						String AmountDecimal = AppCommon.getInstance().formatAmount(aAmount);
						holder.amountText.setText(AmountDecimal);
					}

					String PickupCity = orderObj.getDeliveryAreaCode();

					// Area-code resolution is skipped when the code is null or empty. On failure,
					// the raw code is shown.
					if (PickupCity != null && !PickupCity.isEmpty()) {
						try {
							PickupCity = AddressResolver.resolveAddress(NotificationActivity.this, PickupCity);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					String PickupRefId = orderObj.getOrderId();
					holder.timeText.setText(aOTi);
					holder.areaText.setText(PickupCity);
					holder.orderIdText.setText(PickupRefId);

					holder.rejectButton.setEnabled(true);

					try {
						String aBillNo = orderObj.getBillFlag();
						// The order id is hidden for bill flag "2". No branch here makes it
						// visible again, so a recycled view keeps the hidden state.
						if (aBillNo.equalsIgnoreCase("2")) {
							holder.orderIdText.setVisibility(View.GONE);
							holder.orderIdLabel.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						if (orderObj.getOrderType().equals("3")) {
							holder.amountText.setVisibility(View.GONE);
							holder.multiIcon.setVisibility(View.GONE);
						} else {
							holder.amountText.setVisibility(View.VISIBLE);
							holder.multiIcon.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						String aGFlag = orderObj.getGroupFlag();
						String aDFlag = orderObj.getDynamicFlag();
						// A dynamic or group order hides the whole amount layout. Otherwise the
						// amount is shown, except for type 3, which hides it just above.
						if (((aDFlag != null && !aDFlag.isEmpty() && aDFlag.equalsIgnoreCase("1")) ||
								(aGFlag != null && !aGFlag.isEmpty() && aGFlag.equalsIgnoreCase("1")))) {
							holder.amountText.setVisibility(View.GONE);
							holder.multiIcon.setVisibility(View.GONE);
							holder.amountLayout.setVisibility(View.GONE);
						} else {
							if (!orderObj.getOrderType().equals("3")) {
								holder.amountText.setVisibility(View.VISIBLE);
								holder.multiIcon.setVisibility(View.VISIBLE);
							}
							holder.amountLayout.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}


					if (orderObj.getOrderType().equals("1")) {
						holder.orderTypeText.setText("Express ");
						try {
							String aBillFlag = orderObj.getBillFlag();
							if (aBillFlag.equalsIgnoreCase("2")) {
								holder.orderTypeText.setText("Bill Amt.");
							} else {
								holder.orderTypeText.setText("Express ");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else if (orderObj.getOrderType().equals("2")) {
						holder.orderTypeText.setText("Non-Express ");
					} else if (orderObj.getOrderType().equals("3")) {
						holder.orderTypeText.setText("Reverse ");
					}

					// The pick-up tag appears only when both the bill flag and the pickup flag are
					// "2". In every other case it is hidden.
					try {
						String aBillFlag = orderObj.getBillFlag();
						if (aBillFlag.equalsIgnoreCase("2")) {
							String aBillPickupFlag = orderObj.getPickupFlag();
							if (aBillPickupFlag.equalsIgnoreCase("2")) {
								try {
									holder.pickDropLayout.setVisibility(View.VISIBLE);
									holder.pickDropText.setVisibility(View.VISIBLE);
									holder.pickDropText.setText("PICK-UP");
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								try {
									holder.pickDropLayout.setVisibility(View.GONE);
									holder.pickDropText.setVisibility(View.GONE);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else {
							try {
								holder.pickDropLayout.setVisibility(View.GONE);
								holder.pickDropText.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// A group order with bill flag "2" and trip flag "1" is shown as a trip. The
					// group labels are relabelled as trip id and drop-point count, and the amount,
					// type, bill and time fields are hidden.
					if (orderObj.getGroupFlag() != null && (orderObj.getGroupFlag().equals("1")) && orderObj.getBillFlag() != null && orderObj.getBillFlag().equalsIgnoreCase("2") && orderObj.getTripFlag().equalsIgnoreCase("1")) {
						holder.orderTypeText.setVisibility(View.GONE);
						holder.amountText.setVisibility(View.GONE);
						holder.multiIcon.setVisibility(View.GONE);
						holder.billNoLabel.setVisibility(View.GONE);
						holder.billNoText.setVisibility(View.GONE);
						holder.timeLabel.setVisibility(View.GONE);

						holder.groupIdLabel.setText("Trip Id :");
						holder.groupIdText.setText(orderObj.getGroupId());
						holder.groupCountLabel.setText("No. of drop points :");
						holder.groupCountText.setText(orderObj.getDropPointCount());
					}

					final ViewHolder holder2 = holder;
					holder.orderIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {

								// The icon is disabled before opening the details, so a double tap
								// does not open them twice.
								v.setEnabled(false);
								v.setClickable(false);

								showOrderDetails(orderObj, holder2.orderIcon);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					holder.acceptButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DebugLog.log("TAGNotificationAct", "Accept button clicked -> " + orderObj.getOrderId(), 2);
							try {

								// The position is captured when the row is bound, but
								// notificationList2 is static and may shrink before the tap. This
								// bounds check stops a stale row from indexing past the current
								// end.
								if (position >= notificationList2.size()) {
									FileLogger.logToFileOnly("TAGNotificationAct", "Inside a_AcceptButton click -> Index out of range: " + position + ", size is " + notificationList2.size());
									return;
								}

								FileLogger.logToFileOnly("TAGNotificationAct", "accept click - m_ListNotification.get(position).IsAcceptOrder() : " + notificationList2.get(position).isAcceptOrder());

								// The isAcceptOrder flag serves as an in-progress marker shared by
								// accept and reject. An item whose flag is already set ignores
								// further taps, so only one action can start per row until a
								// failure path clears it again.
								if (!notificationList2.get(position).isAcceptOrder()) {
									boolean ReturnValue = true;
									try {
										ReturnValue = AppCommon.getInstance().checkToAcceptOrder(orderObj.getOrderId());
									} catch (Exception e) {
										e.printStackTrace();
										FileLogger.logToFileOnly("TAGNotificationAct", "Exp accept click - CheckToAcceptOrRejectOrder : " + e.toString());
									}
									// checkToAcceptOrder defaults to true when it throws, so a
									// failing check still lets the manual accept go ahead. Only an
									// explicit false blocks it.
									if (!ReturnValue) {
										try {
											FileLogger.logToFileOnly("TAGNotificationAct", "CheckToAcceptOrRejectOrder - cannot accept order as it's auto rejecting");
											showShortToast2("Cannot accept order " + orderObj.getOrderId() + " manually as it's auto-rejecting.");
											return;
										} catch (Exception e) {
											e.printStackTrace();
											FileLogger.logToFileOnly("TAGNotificationAct", "Expception accept click - CheckToAcceptOrRejectOrder : " + e.toString());
										}
									}

									// The buttons are disabled and the item is marked before the
									// time check and the pull start. Every failure path below must
									// re-enable both buttons and reset the flag, or the row stays
									// locked.
									holder2.acceptButton.setEnabled(false);
									holder2.rejectButton.setEnabled(false);
									notificationList2.get(position).markAccepted();
									AppCommon.orderActionStarted = true;

									long a_OrderTime = 0;
									try {
										try {
											a_OrderTime = Long.parseLong(orderObj.getOrderTime());
										} catch (Exception e) {
											e.printStackTrace();
											DebugLog.log("TAGNotificationAct", "exception =  " + e.toString(), 2);
										}

										boolean a_ValidTime;
										// An order time of 0 means it was missing or unparsable.
										// It is treated as invalid rather than compared, so an
										// order without a time can never be accepted.
										if (a_OrderTime != 0) {
											// Acceptance requires the last sync time to be at or
											// after the order time. For example, an order at 1000
											// with a last sync of 999 is refused, and the user is
											// asked to refresh.
											a_ValidTime = AppCommon.getInstance().isEndAtOrAfterStart(a_OrderTime, AppCommon.getInstance().getLastSyncTime());
											FileLogger.logToFileOnly("TAGNotificationAct", "a_ValidTime " + a_ValidTime + ", a_OrderTime " + a_OrderTime + ", current timestamp " + AppCommon.getInstance().getLastSyncTime());
										} else {
											FileLogger.logToFileOnly("TAGNotificationAct", "ValidateAcceptOrderTimeStamp() not called as a_OrderTime is 0");
											a_ValidTime = false;
										}

										if (a_ValidTime) {

											pendingOrder = orderObj;

											// The accept timestamp comes from the last sync time,
											// not the device clock. This keeps it consistent with
											// the validation just above.
											deviceKey = "" + AppCommon.getInstance().getLastSyncTime();

											DebugLog.log("TAGNotificationAct", "accept timestamp : " + deviceKey, 2);


											// Types 1 and 3 stamp only the first timestamp. Type 2
											// stamps the first three with the same value. The
											// remaining slots are cleared, so values from an
											// earlier action on the same object are not carried
											// over.
											if (pendingOrder.getOrderType().equals("1") || pendingOrder.getOrderType().equals("3")) {
												AppCommon.getInstance().setCurrentSelection("1");
												pendingOrder.setTimestampOne(deviceKey);
												pendingOrder.setTimestampTwo("");
												pendingOrder.setTimestampThree("");
												pendingOrder.setTimestampFour("");
												pendingOrder.setTimestampFive("");
											} else if (pendingOrder.getOrderType().equals("2")) {
												AppCommon.getInstance().setCurrentSelection("2");
												pendingOrder.setTimestampOne(deviceKey);
												pendingOrder.setTimestampTwo(deviceKey);
												pendingOrder.setTimestampThree(deviceKey);
												pendingOrder.setTimestampFour("");
												pendingOrder.setTimestampFive("");
											}

											// Status 3 and the bucket info are set on the shared
											// static pendingOrder before any pull starts. The pull
											// and dialog methods receive this same object.
											pendingOrder.setStatus(String.valueOf(3));
											pendingNotice = AppCommon.getInstance().getStatusCodeA() + "," + AppCommon.getInstance().getStatusCodeB();
											pendingOrder.setBucketInfo(pendingNotice);
											pendingOrder.setExtraA("");
											pendingOrder.setExtraB("");
											pendingOrder.setExtraC("");

											FileLogger.logToFileOnly("TAGNotificationAct", "Accept time validated order time " + a_OrderTime + " Current Time " + AppCommon.getInstance().getLastSyncTime());
											FileLogger.logToFileOnly("TAGNotificationAct", "Accept Click - Order " + pendingOrder.getOrderId() + " has pull type " + pendingOrder.getPullTypeLabel());

											if (pendingOrder.getGroupFlag() != null && pendingOrder.getGroupFlag().equals("1")) {
												FileLogger.logToFileOnly("TAGNotificationAct", "GROUP ORDER ORDERID : " + orderObj.getOrderId() + " , pull all orders with the group id : " + orderObj.getGroupId());

												String aGroupID = pendingOrder.getGroupId();
												// A group order with an empty group id returns here
												// without re-enabling the buttons or resetting the
												// item flag.
												if (aGroupID.isEmpty()) {
													showToast("Group ID is empty. \n Please retry.");
													return;
												}

												isPullingOrder = false;
												// Group orders branch in this order: the group
												// accept flag first, then the category, then the
												// direct-assign flag. Plain group orders end in
												// pullGroupOrder.
												if (pendingOrder.getGroupAcceptFlag().equalsIgnoreCase("1")) {
													saveVehicleData("", "", 8);
													fetchVehicleList(aGroupID, position, pendingOrder, holder2.acceptButton, holder2.rejectButton, pendingOrder.getCustomerId());
												} else {
													if (pendingOrder.getCategory().equalsIgnoreCase("" + AppCommon.categoryCode)) {
														setCurrentOrderHolder(aGroupID, position, pendingOrder, holder2.acceptButton, holder2.rejectButton, notificationList2);
														showVehicleDetailsDialog(aGroupID, "", "0", pendingOrder.getBranchCode(), null, null, holder2.acceptButton, null, AppCommon.requestMode, NotificationActivity.this, null, pendingOrder.getCustomerId());
													} else if (pendingOrder.getCategory().equalsIgnoreCase("" + AppCommon.categoryCode)) {
														setCurrentOrderHolder(aGroupID, position, pendingOrder, holder2.acceptButton, holder2.rejectButton, notificationList2);
														showVehicleDetailsDialog(pendingOrder.getReferenceNumber(), "", "0", pendingOrder.getBranchCode(), null, null, holder2.acceptButton, null, AppCommon.requestMode, NotificationActivity.this, null, pendingOrder.getCustomerId());
													} else {
														if (pendingOrder.getDirectAssignFlag().equalsIgnoreCase("1")) {
															fetchOrder(aGroupID, "", position, pendingOrder, holder2.acceptButton, holder2.rejectButton,"");
														} else {
															pullGroupOrder(aGroupID, position, pendingOrder, holder2.acceptButton, holder2.rejectButton, "", "", "", "", "", "",pendingOrder.getCustomerId(),"","");
														}
													}
												}
											} else {
												// A single order with direct assign "1" is fetched
												// by order id with an empty group id. Otherwise it
												// goes through pullOrderV3.
												if (pendingOrder.getDirectAssignFlag().equalsIgnoreCase("1")) {
													fetchOrder("", pendingOrder.getOrderId(), position, pendingOrder, holder2.acceptButton, holder2.rejectButton,"");
												} else {
													pullOrderV3(position, pendingOrder, holder2.acceptButton, holder2.rejectButton, "", "", "", "", "", "", "");
												}
											}
										} else {
											FileLogger.logToFileOnly("TAGNotificationAct", "Validate Time failed Cannot Accept order time " + a_OrderTime + " Current TIme " + AppCommon.getInstance().getLastSyncTime());
											showToast("Cannot Accept Order because of wrong time on device.Please Check internet & refresh.");
											holder2.acceptButton.setEnabled(true);
											holder2.rejectButton.setEnabled(true);

											notificationList2.get(position).setAcceptOrder(false);
										}
									} catch (Exception e) {
										// Any failure while validating or pulling is reported as a time validation failure
										e.printStackTrace();
										FileLogger.logToFileOnly("TAGNotificationAct", "Validate Time failed Cannot Accept order time " + a_OrderTime + " Current TIme " + AppCommon.getInstance().getLastSyncTime());
										showToast("Cannot Accept Order because of wrong time on device.Please Check internet & refresh.");
										holder2.acceptButton.setEnabled(true);
										holder2.rejectButton.setEnabled(true);
										notificationList2.get(position).setAcceptOrder(false);
									}
								} else {
									FileLogger.logToFileOnly("TAGNotificationAct", "Inside a_AcceptButton click -> IsAcceptOrder() is false");
								}

							} catch (Exception e) {
								e.printStackTrace();
								holder2.acceptButton.setEnabled(true);
								holder2.rejectButton.setEnabled(true);
								FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - accept button click exception : " + e.toString());
							}

						}
					});

					holder.rejectButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DebugLog.log("TAGNotificationAct", "Reject button clicked -> " + orderObj.getOrderId() + ", slno " + orderObj.getSlNo(), 2);
							try {

								if (position >= notificationList2.size()) {
									FileLogger.logToFileOnly("TAGNotificationAct", "Inside a_RejectButton click -> Index out of range: " + position + ", size is " + notificationList2.size());
									return;
								}

								FileLogger.logToFileOnly("TAGNotificationAct", "reject click - m_ListNotification.get(position).IsAcceptOrder() : " + notificationList2.get(position).isAcceptOrder());

								// This is the same guard as on accept. Reject sets the flag to
								// true itself below, so a reject in progress also blocks accept on
								// this row.
								if (!notificationList2.get(position).isAcceptOrder()) {

									boolean ReturnValue = true;
									try {
										ReturnValue = AppCommon.getInstance().checkToAcceptOrder(orderObj.getOrderId());
									} catch (Exception e) {
										e.printStackTrace();
										FileLogger.logToFileOnly("TAGNotificationAct", "Exp Reject click - CheckToAcceptOrRejectOrder : " + e.toString());
									}
									if (!ReturnValue) {
										try {
											FileLogger.logToFileOnly("TAGNotificationAct", "CheckToAcceptOrRejectOrder - cannot reject order as it's auto rejecting " + orderObj.getOrderId());
											showShortToast2("Cannot reject order " + orderObj.getOrderId() + " manually as it's auto-rejecting.");
											return;
										} catch (Exception e) {
											e.printStackTrace();
											FileLogger.logToFileOnly("TAGNotificationAct", "Excepiton Reject click - CheckToAcceptOrRejectOrder : " + e.toString());
										}
									}

									holder2.acceptButton.setEnabled(false);
									holder2.rejectButton.setEnabled(false);
									// Reject sets the in-progress flag directly, where accept uses
									// markAccepted. The dialog started below is responsible for
									// the outcome from here on.
									notificationList2.get(position).setAcceptOrder(true);
									AppCommon.orderActionStarted = true;
									long a_OrderTime = 0;
									try {
										try {
											a_OrderTime = Long.parseLong(orderObj.getOrderTime());
										} catch (Exception e) {
											e.printStackTrace();
											DebugLog.log("TAGNotificationAct", "exception  " + e.toString(), 2);
										}


										// Reject uses the same rule as accept: a non-zero order
										// time, and a last sync time at or after it.
										if (a_OrderTime != 0 && AppCommon.getInstance().isEndAtOrAfterStart(a_OrderTime, AppCommon.getInstance().getLastSyncTime()) == true) {
											String TimeEpoch = "" + (AppCommon.getInstance().getLastSyncTime());
											deviceKey = TimeEpoch;

											// Status 8 marks a rejection. Only the fifth timestamp
											// carries the reject time, and the other four are
											// cleared.
											orderObj.setStatus("8");
											selectedOrder = orderObj;
											DebugLog.log("TAGNotificationAct", "m_NewRejectOrderRef SlNo: " + selectedOrder.getSlNo(), 2);
											selectedOrder.setTimestampOne("");
											selectedOrder.setTimestampTwo("");
											selectedOrder.setTimestampThree("");
											selectedOrder.setTimestampFour("");
											selectedOrder.setTimestampFive(deviceKey);
											showRejectDialog(position, orderObj, holder2.rejectButton, holder2.acceptButton);
										} else {
											FileLogger.logToFileOnly("TAGNotificationAct", "Validate Time failed Cannot Reject order time " + a_OrderTime + " Current TIme " + AppCommon.getInstance().getLastSyncTime());
											showToast("Cannot Reject Order because of wrong time on device.Please Check internet & refresh.");
											holder2.acceptButton.setEnabled(true);
											holder2.rejectButton.setEnabled(true);

											notificationList2.get(position).setAcceptOrder(false);
										}
									} catch (Exception e) {
										// Any failure while validating or rejecting is reported as a time validation failure
										e.printStackTrace();
										FileLogger.logToFileOnly("TAGNotificationAct", "Validate Time failed Cannot Reject order time " + a_OrderTime + " Current TIme " + AppCommon.getInstance().getLastSyncTime());
										showToast("Cannot Reject Order because of wrong time on device.Please Check internet & refresh.");
										holder2.acceptButton.setEnabled(true);
										holder2.rejectButton.setEnabled(true);
										notificationList2.get(position).setAcceptOrder(false);
									}
								} else {
									FileLogger.logMessage("Inside a_RejectButton click -> IsAcceptOrder() is false");
								}
							} catch (Exception e) {
								e.printStackTrace();
								// This reset is wrapped in its own try block, because the position
								// may already be out of range when the outer failure happened.
								try {
									holder2.acceptButton.setEnabled(true);
									holder2.rejectButton.setEnabled(true);
									FileLogger.logToFileOnly("TAGNotificationAct", "Reject button Outer Exception : " + e.toString() + " - button click enabled again!!!!");
									notificationList2.get(position).setAcceptOrder(false);
								} catch (Exception ee) {
									ee.printStackTrace();
								}
							}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
				return vi;

		}
	}

}
