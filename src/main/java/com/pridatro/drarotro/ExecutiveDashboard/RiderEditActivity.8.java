package com.pridatro.drarotro.ExecutiveDashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.common.AppCommon;
import app.common.DebugLog;
import logging.LogFileHelper;
import api.rider.GrandStatusItem;
import api.rider.Hub;
import api.rider.IdNameItem;
import api.rider.IdNameOption;
import api.rider.RiderShift;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.IdNamePair2;
import com.pridatro.drarotro.R;
import tracking.ClickTracker;
import java.util.ArrayList;

/**
 * Screen for editing riders. It holds the adapters for the hotspot list, the page number strip,
 * the grand status list, the rider rows and the shift, reason and option spinners. Inner classes
 * reach the activity's fields and methods directly.
 */
public class RiderEditActivity extends BaseActivity {

    String logTag = "RiderEditActivity";
    /**
     * Status code to reason lookup used by RiderListAdapter. A rider's status is matched against
     * getStatusCode() here to pick the label and the badge style.
     */
    public ArrayList<GrandStatusItem> grandStatusList = new ArrayList<GrandStatusItem>();

    String endTime = "", filterRiderId = "";

    ArrayList<Hub> hotspotTempList = new ArrayList<>();
    /**
     * Filters and the page sent with every fetchEditRiderList call. pageNumber is kept as text
     * because it is read straight from the tapped page label.
     */
    String filterCityId = "", filterAreaId = "", pageNumber = "1";

    RecyclerView pageCountView;


    // THIS CLASS DEFINES THE HOTSPOT ADAPTER
    public class HotspotEditListAdapter extends BaseAdapter {

        // DECLARATION AREA
        LinearLayout container;
        ListView ShowNodata_listView;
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

        /**
         * Returns no item and id 0 for every row. Callers have to index the adapter's list
         * themselves.
         */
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
            // The hub name is read again at tap time, not when the row is bound. Removal is keyed
            // by name, so two hubs with the same name cannot be told apart by this call.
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
        int itemCount;


        public PageCountAdapter(int PageCount) {
            itemCount = PageCount;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        /**
         * Changes how many page labels are shown and redraws them all. The highlight for the
         * current page is also re-evaluated.
         */
        public void setItemCount(int count) {
            itemCount = count;
            this.notifyDataSetChanged();
        }

        // THIS FUNCTION is used on every page number item; tapping one loads that page of the rider list
        @Override
        public void onBindViewHolder(final PageCountViewHolder view, @SuppressLint("RecyclerView") int position) {

            // Positions are 0-based and pages are 1-based. For example, position 2 shows "3" and
            // is drawn bold black only when AppCommon.currentPageNumber is 3. Every other page is
            // drawn regular grey.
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
                        // The page sent to the server is taken from the label text, so it always
                        // equals position + 1 as a string.
                        pageNumber = view.pageCountText.getText().toString();
                        fetchEditRiderList(6, pageNumber, endTime, filterRiderId, filterAreaId, filterCityId);
                        pageCountView.q1(position + 1);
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

    public class PageCountViewHolder extends RecyclerView.ViewHolder {

        TextView pageCountText;

        PageCountViewHolder(View itemView) {
            super(itemView);
            pageCountText = (TextView) itemView.findViewById(R.id.pagecount);


        }
    }

    public class GrandStatusAdapter extends BaseAdapter {

        private ArrayList<GrandStatusItem> items;

        private LayoutInflater inflater = null;

        /**
         * Keeps a reference to the caller's list without copying it. Changes to that list show on
         * the next redraw.
         */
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
     * Rider rows. Each field is filled inside its own try, so a null or failing getter for one
     * field leaves the other fields filled. The outer try still returns the view, even if binding
     * it failed.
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
                    // The date view is hidden when the reporting time is null or empty. If reading
                    // it throws, the view is also hidden.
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
                    // The status is parsed only to decide whether it is non-zero. An empty or
                    // non-numeric status stays 0 and shows "N/A". The lookup below still compares
                    // the raw string, so " 2" would pass the parse check only if it parsed.
                    int grandStatusInt = 0;
                    if (!grandStatus.isEmpty()) {
                        try {
                            grandStatusInt = Integer.parseInt(grandStatus);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    if (grandStatusList != null && grandStatusList.size() > 0) {
                        if (grandStatusInt != 0) {
                            // The first entry whose code matches, ignoring case, sets the label
                            // and badge, and then the loop stops. Codes "1", "2" and "7" get their
                            // own white-text backgrounds, and any other matched code gets a plain
                            // background with black text.
                            for (int i = 0; i < grandStatusList.size(); i++) {
                                if (grandStatus.equalsIgnoreCase(grandStatusList.get(i).getStatusCode())) {
                                    String grandStatusStr = grandStatusList.get(i).getReason();
                                    String reportedStr = items.get(position).getReported();
                                    riderRowHolder.statusText.setText(grandStatusStr);
                                    riderRowHolder.statusText.setText(grandStatusStr);
                                    String statusCode = grandStatusList.get(i).getStatusCode();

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
                                        // Only status "7" reflects the reported flag. It appends "
                                        // & Reported" when getReported() is "1".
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
                        // An empty status list leaves the status view untouched for this row.
                        DebugLog.log(logTag, "adap m_GrandStatusList empty or 0, size: " + grandStatusList.size(), 2);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String subArea = items.get(position).getSubarea();
                    DebugLog.log(logTag, "adap aSubArea : " + subArea, 2);
                    // The sub-area is shown in brackets after the area, for example "North"
                    // becomes " (North)". It is written only when it is non-empty.
                    if (!subArea.isEmpty()) {
                        riderRowHolder.subAreaText.setText(" (" + subArea + ")");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Hotspot, shift and rider type show "--" when empty, so the row never shows a
                    // blank value for them.
                    String hotspot = items.get(position).getHotSpot();
                    DebugLog.log(logTag, "adap aHotspot : " + hotspot, 2);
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
                    // The phone icon shows only when a phone number exists and dialing is not "0".
                    // Any other allow value, including an empty one, counts as allowed. The number
                    // is read again at tap time.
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
                    // Feedback is hidden only for an exact "0". Any other value shows the icon.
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

                                    // The rider id and status are written to the log file before
                                    // the feedback dropdown loads, so the values behind each tap
                                    // can be traced.
                                    LogFileHelper.logToFileOnly(logTag, "adap feedback icon aRiderId: " + aRiderId + " , aStatus: " + aStatus);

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
                    // The options button is offered only for riders whose reported flag is not
                    // "0".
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
                                    // The first argument is passed as an empty string. The other
                                    // values come from the tapped row, read at tap time.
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
         * Finds the row's views once and sets fonts once. Values are bold, apart from the
         * regular-weight value fields, and all titles are bold.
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

        private ArrayList<IdNamePair2> items;

        private LayoutInflater inflater = null;

        /**
         * Keeps the caller's list. Only getName() is shown.
         */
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
            // A failing name lookup leaves the recycled label text in place instead of breaking
            // the list.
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

        private ArrayList<IdNameItem> items;

        private LayoutInflater inflater = null;

        /**
         * Reason rows reuse the spinner layout and its reasontextv label.
         */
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
                    // The font is applied with the application context, not the activity. A
                    // failure there only leaves the default font.
                    AppCommon.applyRegularFontToTextView(getApplicationContext(), labelText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    // RIDER OPTIONS SPINNER OPERATION
    public class OptionSpinnerAdapter extends BaseAdapter {

        private ArrayList<IdNameOption> items;

        private LayoutInflater inflater = null;

        /**
         * Option rows share the spinner layout with the shift and reason adapters.
         */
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
                // The font is applied on every bind because this holder does not set it when it is
                // created.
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
