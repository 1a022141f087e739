package com.pridatro.drarotro.ExecutiveDashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;
import app.common.AppCommon;
import app.common.DebugLog;
import app.databinding.RiderEditBinding;
import errors.ViewUtils;
import java.util.ArrayList;
import app.log.FileLogger;
import org.greenrobot.eventbus.EventBus;
import preference.PreferenceHelper;
import api.rider.FeedbackRecord;
import api.rider.GrandStatusItem;
import api.rider.IdNameBasic;
import api.rider.IdNameItem;

public class RiderEditActivity extends BaseActivity
{
	private ImageView backButton;
	ImageView leftIcon;
	TextView emptyText;
	String endTime = "";
	String filterRiderId = "";
	public ArrayAdapter<String> cityAdapter;
	private ArrayList<String> cityNameList = new ArrayList<>();
	RecyclerView pageCountView;
	PageCountAdapter pageAdapter;
	SelectionAdapter areaAdapter;
	EventBus eventBus21 = EventBus.getDefault();
	Spinner statusSpinner;
	ImageView nextButton;
	RelativeLayout bottomBar;
	ImageView emptyStateImage;
	SharedPreferences preferences;
	ListView riderListView;
	HotspotRowAdapter hotspotAdapter;
	public ArrayList<GrandStatusItem> allStatusList = new ArrayList<GrandStatusItem>();
	String pageNumber = "1";
	String logTag = "RiderEditActivity";
	public ArrayList<GrandStatusItem> localStatusList = new ArrayList<GrandStatusItem>();
	int pageCount = 0;
	public ArrayList<FeedbackRecord> feedbackRemarks = new ArrayList<>();
	String filterCityName = "";
	String filterCityId = "";
	String filterAreaId = "";
	String filterAreaName = "";
	public ArrayList<IdNameItem> areaList = new ArrayList<>();
	/**
	 * Reassigned on every onCreate, so it always holds the binding of the most recently created
	 * instance of this screen.
	 */
	@SuppressLint("StaticFieldLeak")
	public static RiderEditBinding sharedPresenter;

	public class PageCountViewHolder extends RecyclerView.ViewHolder {
		TextView pageCountText;

		PageCountViewHolder(View view) {
			super(view);
			pageCountText = (TextView) view.findViewById(R.id.pagecount);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPresenter = RiderEditBinding.inflate(getLayoutInflater());

		setContentView(sharedPresenter.getRoot());
		try {
			// The bus registration made here is undone in onStop. A register failure is only
			// logged, and setup continues.
			eventBus21.register(this);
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
			// Stores the current dashboard page number in preferences under "Page".
			preferences.edit().putInt("Page", AppCommon.executiveDashboardPage).apply();
			preferences.edit().commit();
			FileLogger.logToFileOnly("page", "1 Executive dashboard => Page set to  " + AppCommon.executiveDashboardPage);
			// Filter state is reset before the listeners are attached, so the first fetch starts
			// from defaults.
			resetFilterState();
			emptyText.setVisibility(View.GONE);
			setupToolbar();

			setClickListeners();
			loadCityList();

			sharedPresenter.secondarySearchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					try {
						AppCommon.getInstance().hideSoftKeyboard(RiderEditActivity.this);
						try {
							String material = adapterView.getItemAtPosition(i).toString();
							 // The city filter is cleared before matching. A picked name with no
							 // match in formItems leaves the city empty instead of keeping the
							 // previous city.
							 filterCityId = "";
							 filterCityName = "";
							if(AppCommon.getInstance().formItems!=null) {
							for (int j = 0; j < AppCommon.getInstance().formItems.size(); j++) {
								// Names are compared ignoring case, and the first match wins.
								if (AppCommon.getInstance().formItems.get(j).getName().equalsIgnoreCase(material)) {
									filterCityId = AppCommon.getInstance().formItems.get(j).getId();
									filterCityName = AppCommon.getInstance().formItems.get(j).getName();
									// Choosing a city drops the area id and clears the area box,
									// so an area from the old city is not sent with the new one.
									filterAreaId = "";
									sharedPresenter.searchInput.setText("");
									sharedPresenter.searchInput.setVisibility(View.VISIBLE);
									break;

								}
							}
							// Runs even when no city matched, in which case filterCityId is empty.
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
			sharedPresenter.searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					try {
						AppCommon.getInstance().hideSoftKeyboard(RiderEditActivity.this);
						try {
							String material = adapterView.getItemAtPosition(i).toString();
							// The area filter is cleared before matching, for the same reason as
							// the city. Only the area list of the current city is searched.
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


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			eventBus21.unregister(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public void updatePaginationView() {
		try {
			if (AppCommon.getInstance().inspectionItems != null && AppCommon.getInstance().inspectionItems.size() > 0) {
				FileLogger.logToFileOnly(logTag, "List is not null or empty hence show bottombar");
				emptyText.setVisibility(View.GONE);
				// The bottom bar only shows when there is more than one page. A single page of
				// results hides it even though the list is visible.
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

			// riderListStartIndex is a page number starting at 1, not a row offset. With a total
			// count of 3, the next arrow shows on pages 1 and 2 and hides on page 3.
			if (AppCommon.riderListStartIndex < AppCommon.riderListTotalCount) {
				FileLogger.logToFileOnly(logTag, "mRiderListNextStartIndex is < Totalcount hence display");
				nextButton.setVisibility(View.VISIBLE);
			} else {
				FileLogger.logToFileOnly(logTag, "mRiderListNextStartIndex is >= Totalcount hence display");
				nextButton.setVisibility(View.GONE);
			}

			// The previous arrow hides on page 1, so the index can never be stepped below 1 from
			// this screen.
			if (AppCommon.riderListStartIndex > 1) {
				FileLogger.logToFileOnly(logTag, "mRiderListNextStartIndex is > 1 hence display");
				leftIcon.setVisibility(View.VISIBLE);
			} else {
				FileLogger.logToFileOnly(logTag, "mRiderListNextStartIndex is <= 1 hence Hide");
				leftIcon.setVisibility(View.GONE);
			}

			// The page adapter is created once. Later calls only update its count, so the
			// RecyclerView keeps the same adapter instance.
			if (pageAdapter == null) {
				pageAdapter = new PageCountAdapter(pageCount);
				pageCountView.setAdapter(pageAdapter);
			} else {

				pageAdapter.setItemCount(pageCount);
				pageCountView.q1(AppCommon.riderListStartIndex);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public void setupCityAdapter() {
		try {

			// The adapter is only replaced when there are city names. An empty list leaves
			// whatever adapter the field already had.
			if (cityNameList != null && cityNameList.size() > 0) {
				cityAdapter = new ArrayAdapter<>(this, R.layout.mytextview, cityNameList);
				sharedPresenter.secondarySearchInput.setAdapter(cityAdapter);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public void refreshRiderList() {
		try {
			if (AppCommon.getInstance().inspectionItems != null && AppCommon.getInstance().inspectionItems.size() > 0) {
				//if list is not empty
				DebugLog.log(logTag, "m_NewEditRiderDataList not null", 2);
				riderListView.setVisibility(View.VISIBLE);
				// A new row adapter is built on each refresh over the shared inspectionItems list.
				hotspotAdapter = new HotspotRowAdapter(AppCommon.getInstance().inspectionItems);
				riderListView.setAdapter(hotspotAdapter);

			} else {
				DebugLog.log(logTag, "m_NewEditRiderDataList null", 2);
				// With an empty list, the existing adapter is notified so it drops stale rows. If
				// no adapter was set yet, the exception is caught and the list is hidden anyway.
				try {
					hotspotAdapter.notifyDataSetChanged();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				riderListView.setVisibility(View.GONE);
			}
			// Pagination controls are recomputed after every list refresh, whether or not the list
			// is empty.
			updatePaginationView();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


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
					// The shared index is advanced before the request, so the fetch asks for the
					// new page. If the fetch throws, the index stays advanced.
					AppCommon.riderListStartIndex = AppCommon.riderListStartIndex + 1;
					FileLogger.logToFileOnly(logTag, "NextButton icon clicked.." + "index : "+AppCommon.riderListStartIndex);
					fetchEditRiderList(6, "" + AppCommon.riderListStartIndex, endTime, filterRiderId, filterAreaId, filterCityId);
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
					// Same ordering as the next arrow, but stepping back one page.
					AppCommon.riderListStartIndex = AppCommon.riderListStartIndex - 1;
					FileLogger.logToFileOnly(logTag, "PreviousButton icon clicked.." + "index : "+AppCommon.riderListStartIndex);

					fetchEditRiderList(6, "" + AppCommon.riderListStartIndex, endTime, filterRiderId, filterAreaId, filterCityId);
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


	public void setupStatusAdapter() {
		try {
			FileLogger.logToFileOnly(logTag, "SetStatusAdapter() called.");
			areaAdapter = new SelectionAdapter(localStatusList);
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
								// The spinner position indexes localStatusList directly. This
								// holds because the same list was handed to the adapter above.
								GrandStatusItem itemSelected = localStatusList.get(index);
								endTime = itemSelected.getId();
								
								FileLogger.logToFileOnly(logTag, "mFilterStatusSpinner mFilterStatusId: " + endTime);
								// Any status change restarts at page 1, so a new filter never
								// opens on a page number left over from the previous filter.
								AppCommon.riderListStartIndex = 1;
								fetchEditRiderList(8, "" + AppCommon.riderListStartIndex, endTime, filterRiderId, filterAreaId, filterCityId);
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

	class OrderCommentAdapter extends BaseAdapter {
		Context context;
		ArrayList<FeedbackRecord> comments = new ArrayList<FeedbackRecord>();
		LayoutInflater inflater;

		/**
		 * Entries are copied into the adapter's own list, so later changes to the caller's list
		 * stay invisible until refreshList runs.
		 */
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
		 * Reloads the rows from feedbackRemarks, not from the list passed to the constructor. The
		 * work is posted to the UI thread because the adapter's data must change there.
		 */
		public void refreshList() {
			DebugLog.log(logTag, "RefreshList OrderCommentBaseAdapter total comment size before =" + comments.size(), 3);
			if (RiderEditActivity.this != null) {
				RiderEditActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							// comments may have been nulled elsewhere, so it is rebuilt instead of
							// cleared.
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

			// A null list is replaced with an empty one and counted as zero rows.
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

			// When the list is null, this returns the number 0 rather than a FeedbackRecord.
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
				// A recycled row without a tag is inflated again, because the holder is read from
				// the tag.
				if (aView == null || aView.getTag() == null) {
					aView = inflater.inflate(R.layout.remark_feedback_listitem, parent, false);
					holder = new CommentViewHolder(aView);
					aView.setTag(holder);
				} else {
					holder = (CommentViewHolder) aView.getTag();
				}

				String remark = null;


				// If reading any field throws, remark stays null and the remark row below is
				// hidden.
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

				// The remark row is hidden for null, an empty string, or the literal text "null"
				// in any case.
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
		 * Holds the row's views so each is looked up once per inflated row. All of them get the
		 * regular font.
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
	 * Adapter for a list of IdNameBasic names. getItem and getItemId do not identify rows, so
	 * callers must index the list themselves.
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
			// Same recycling rule as the comment rows: only a row whose tag holds a holder is
			// reused.
			if (aView == null || aView.getTag() == null) {
				aView = mInflater.inflate(R.layout.basic_spinner_text, parent, false);
				holder = new SpinnerViewHolder(aView);
				aView.setTag(holder);
			} else {
				holder = (SpinnerViewHolder) aView.getTag();
			}

			// The background is set on every bind, so recycled rows always render white.
			holder.spinnerText.setBackgroundColor(Color.parseColor("#ffffff"));
			// items must be non-null here. getCount returns 0 for null, so the spinner never asks
			// for a row in that case.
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

}
