/*
 * Renders a rider's home panel: online, offline and total time labels, two seven-day bar charts
 * (order counts and earnings), and buttons that lead to active orders, activity logs, payouts and
 * grievances. onCreateView binds the views, computes the time labels, wires the clicks, starts a
 * one-second countdown and loads the seven-day data, then disables clicks until checkAndPlayFtue
 * decides whether to run the tutorial. Seven-day data comes from AppCommon, or from JSON saved in
 * preferences under "seven_day_data" when AppCommon has none. The tutorial is a chain of three
 * ShowcaseView overlays advanced by onClick through clickCounter; its last click re-enables
 * clicks, posts 31 on the EventBus and sets the FTUE flag to 2. The time methods share the minute
 * and label fields below, so computeTotalTime must run before those labels are read.
 */
package app.pendingorder;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.ActivityLogs;
import com.pridatro.drarotro.Grievance.GrievanceActivities.GrievanceMainActivity;
import com.pridatro.drarotro.NewPayoutModule.Activities.NewPayoutLandingActivity;
import com.pridatro.drarotro.PojoClasses.DailyEarning;
import com.pridatro.drarotro.PojoClasses.SevenDayOrdersResponse;
import com.pridatro.drarotro.R;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.ShowcaseText;
import app.log.FileLogger;
import broadcast.LocalBroadcastHelper;
import preference.PreferenceHelper;
import lang.storage.LanguageItem;
import lang.storage.ResultCodes;
import errors.ViewUtils;
import format.ChartColors;
import format.IntegerGroupingFormatter;
import order.Order;
import order.OrderManager;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows rider stats like online time, offline time, delivered orders etc.,
 * the seven day charts and the active orders button.
 */
public class RiderOrdersFragment extends Fragment implements View.OnClickListener {
    TextView orderTextView;
    TextView timerText;
    TextView totalTimeText2;
    TextView deliveredCountText;
    TextView rejectedCountText;
    TextView returnedCountText;

    TextView defaultActivityText;
    TextView defaultEarningText;
    TextView text4CopyOne;
    TextView text4Label;
    TextView text4CopyTwo;
    TextView activeOrdersText;
    LocalBroadcastHelper broadcastManager;
    /**
     * layout for whole activity log view
     */
    private RelativeLayout activityLogLayout;
    /**
     * layout for whole earnings view
     */
    private RelativeLayout earningLayout;
    /**
     * Tag passed to FileLogger and DebugLog by every log call in this class.
     */
    String logTag = "RiderOrdersFragment";
    String pullOrderAction = "grab.com.thegrabapp.PullOrder";
    /**
     * image icon for active orders list
     */
    ImageView activeOrderLogo;
    /**
     * image icon for activity log
     */
    ImageView ordersLogo2;
    ImageView ordersLogo3;
    /**
     * image icon for grievance item in the list
     */
    ImageView ordersLogo4;
    /**
     * image icon to indicate first graph is activity log.
     */
    public ImageView chartIconOne;
    /**
     * image icon to indicate 2nd graph is Earnings log
     */
    public ImageView chartIconTwo;
    /**
     * Loaded in onCreate; loadSevenDayData and onResume reload it if it is still null, while
     * getStringPref assumes it is already set.
     */
    SharedPreferences prefs;
    RelativeLayout getMoreOrderLayout;// reference of get more order outer layout.
    /**
     * text to show orders online time.
     */
    TextView onlineTimeText2;
    /**
     * text to show order offline time.
     */
    TextView offlineTimeText2;
    RelativeLayout totalTimeLayout;// layout to hold total time .
    /**
     * layout to hold active order button
     */
    private RelativeLayout activeOrdersLayout;
    /**
     * Both charts are found by id in bindViews; each is configured by its setup method and filled
     * by its populate method.
     */
    protected BarChart activityBarChart;
    protected BarChart earningsBarChart;
    /**
     * Created by startFtueDialog and cleared by dismissDialog, so a null value means no dialog is
     * showing.
     */
    public Dialog progressDialog;

    /**
     * Read from the "param1" and "param2" arguments in onCreate when arguments exist.
     */
    private String paramOne;
    private String paramTwo;
    /**
     * Set to null in onDetach.
     */
    private RiderOrdersListener listener;
    /**
     * broadcast to refresh seven days data in rider orders fragment
     */
    BroadcastReceiver refreshReceiver;
    String refreshMenuAction = "grab.com.thegrabapp.RefreshMenu";
    /**
     * chartFont is built from AppCommon.boldFontFile in bindViews and applied to the chart axes
     * and values.
     */
    protected Typeface regularFont, chartFont;
    /**
     * Raw minute strings read by computeTotalTime from AppCommon, or from preferences when
     * AppCommon gives an empty string or "0".
     */
    String onlineMinutesText = "";
    String offlineMinutesText = "";
    String secondaryTimeValueText = "";
    String earningsText = "";
    String lastSyncTime = "";
    String loginTimeLabel = "";
    String offlineTimeLabel = "";
    String activityText = "";
    /**
     * Parsed results kept between calls; when a parse fails the previous value stays in place.
     */
    int secondaryTimeValue = 0;
    int offlineMinutes = 0;
    int offlineRemainderMinutes = 0;
    int offlineMinutesCopy = 0;
    int offlineHours = 0;
    int onlineMinutes = 0;
    int onlineHours = 0;
    int onlineRemainderMinutes = 0;
    int onlineMinutesValue = 0;
    int offlineMinutesValue = 0;
    int spareCounter = 0;
    /**
     * Sum of onlineMinutesValue and offlineMinutesValue, split into hours and remainder by
     * computeTotalTime.
     */
    int totalMinutes = 0;
    int totalHours = 0;
    int totalRemainderMinutes = 0;
    String totalTimeText = "";
    ArrayList<LanguageItem> orderList = new ArrayList<>();
    int countA = 0;
    int countB = 0;
    int countC = 0;
    EventBus eventBus = EventBus.getDefault();
    /**
     * Index of the current tutorial step: 0 is active orders, 1 is get more orders, 2 or more ends
     * the tutorial. showActiveOrdersShowcase resets it to 0.
     */
    public int clickCounter = 0;
    /**
     * The overlay currently shown, if any; it is hidden and set to null before a new one is built
     * and on stop, destroy and detach.
     */
    public ShowcaseView showcaseView;
    private boolean ftueRunning = false;
    /**
     * Kept so startCountdown can cancel an earlier timer and onDestroyView can stop the running
     * one.
     */
    private CountDownTimer countDownTimer;

    /**
     * method to setup activity bar chart
     *
     * @param days
     * @param orderCount
     */
    private void populateActivityChart(String[] days, String[] orderCount) {
        // Turns the string counts into bar entries at x = 0..6 and day labels, then either
        // refreshes the existing data set or builds a styled new one. Both arrays are sized 7, so
        // an input with more than seven elements throws and the outer catch leaves the chart as it
        // was.
        try {
            ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();
            final String[] finalDays = new String[7];
            int[] intOrderCount = new int[7];

            if (orderCount != null) {
                for (int i = 0; i < orderCount.length; i++) {
                    try {
                        // Counts are parsed as floats and truncated, so "12.7" becomes 12; a value
                        // that fails to parse leaves that slot at its default 0 and is still added
                        // as a bar.
                        intOrderCount[i] = (int) Float.parseFloat(orderCount[i]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "setDataBarChartActivityLog() intOrderCount[i] set to 0 as exception : " + e.toString());
                    }
                    barEntries.add(new BarEntry(i, intOrderCount[i]));
                }
            }
            if (days != null) {
                for (int i = 0; i < days.length; i++) {
                    // Copied into a final array because the anonymous formatter below captures it.
                    finalDays[i] = days[i];
                }
            }

            final AxisBase xAxis = activityBarChart.getXAxis();
            xAxis.setGranularityEnabled(true);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The x value of each bar is its index, so a label at x = 2.0 rounds to 2 and
                    // shows finalDays[2]; setGranularityEnabled keeps the axis on whole steps.
                    return finalDays[Math.round(value)];
                }
            });
            // When the chart already holds a data set, only its entries are replaced and both the
            // data and the chart are told to recalculate, so the colour and bar width set earlier
            // are kept.
            if (activityBarChart.getData() != null &&
                    ((BarData) activityBarChart.getData()).getDataSetCount() > 0) {
                ((BarDataSet) ((BarData) activityBarChart.getData()).getDataSetByIndex(0)).setValues(barEntries);
                ((BarData) activityBarChart.getData()).notifyDataChanged();
                activityBarChart.notifyDataSetChanged();
            } else {
                // First fill: values and icons are not drawn on the bars, and the activity colour
                // is applied.
                BaseDataSet<BarEntry> barDataSet = new BarDataSet(barEntries, "The year 2017");
                barDataSet.setDrawIcons(false);
                barDataSet.setDrawValues(false);
                barDataSet.setColor(ChartColors.ACTIVITY_COLOR);

                ArrayList dataSets = new ArrayList<>();
                dataSets.add(barDataSet);

                BarData data = new BarData(dataSets);
                data.setValueTextSize(10f);
                data.setValueTypeface(chartFont);
                // Bars are placed one unit apart, so a width of 0.9 leaves a gap of 0.1 between
                // neighbours.
                data.setBarWidth(0.9f);
                activityBarChart.setData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to setup earning bar chart
     *
     * @param days
     * @param orderCount
     */
    private void populateEarningsChart(String[] days, String[] orderCount) {
        // Same flow as populateActivityChart, but for earnings, with no null checks on either
        // array; a null array throws and is swallowed by the outer catch.
        try {
            ArrayList<BarEntry> earningsEntries = new ArrayList<BarEntry>();
            final String[] finalDays = new String[7];
            int[] intEarningCount = new int[7];

            for (int i = 0; i < orderCount.length; i++) {
                try {
                    // Earnings are truncated to whole numbers, for example "249.5" becomes 249; an
                    // unparsable value is set to 0 explicitly.
                    intEarningCount[i] = (int) Float.parseFloat(orderCount[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.logToFileOnly(logTag, "setDataEarningBarChartActivityLog() intOrderCount[i] set to 0 as Exception : " + e.toString());
                    intEarningCount[i] = 0;
                }
                // Each entry carries the rupee drawable, but a new data set built below has icon
                // drawing turned off.
                earningsEntries.add(new BarEntry(i, intEarningCount[i], getResources().getDrawable(R.drawable.rupee)));
            }
            for (int i = 0; i < days.length; i++) {
                finalDays[i] = days[i];
            }

            final AxisBase xAxis = earningsBarChart.getXAxis();
            xAxis.setGranularityEnabled(true);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Index lookup by rounded x value, as in the activity chart.
                    return finalDays[Math.round(value)];
                }
            });
            // Reuses the existing earnings data set when present so its style is kept.
            if (earningsBarChart.getData() != null &&
                    ((BarData) earningsBarChart.getData()).getDataSetCount() > 0) {
                ((BarDataSet) ((BarData) earningsBarChart.getData()).getDataSetByIndex(0)).setValues(earningsEntries);
                ((BarData) earningsBarChart.getData()).notifyDataChanged();
                earningsBarChart.notifyDataSetChanged();
            } else {
                BaseDataSet<BarEntry> bardataset = new BarDataSet(earningsEntries, "The year 2017");
                bardataset.setDrawIcons(false);
                bardataset.setDrawValues(false);
                // The earnings chart differs from the activity chart only in this colour.
                bardataset.setColor(ChartColors.EARNING_COLOR);

                ArrayList dataSets = new ArrayList<>();
                dataSets.add(bardataset);
                BarData data = new BarData(dataSets);
                data.setValueTextSize(10f);
                data.setValueTypeface(chartFont);
                data.setBarWidth(0.9f);

                earningsBarChart.setData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
      method to check if we need to play ftue.
     */
    public boolean shouldPlayFtue() {
        // Returns true only when the rider-main FTUE flag equals 1 and the whole pending list is
        // empty; any other flag value, a non-empty list, or an exception gives false.
        try {
            FileLogger.logToFileOnly(logTag, "Is Rider Order fragement CheckForlandingPageFtueToPlay Ftue On IsRiderMainFtueOn called.");
            int m_IsFTUERiderMainOn = AppCommon.getInstance().getIsFtueRiderMainOn(getActivity());
            boolean m_IsOrdersListEmpty = AppCommon.getInstance().isEntirePendingListEmpty();
            // The last tutorial step writes 2 to this flag, so a finished tutorial does not pass
            // this check again.
            if (m_IsFTUERiderMainOn == 1) {
                if (m_IsOrdersListEmpty) {
                    return true;
                } else {
                    FileLogger.logToFileOnly(logTag, "Is RiderMain Ftue On CheckForlandingPageFtueToPlay called but pending order is not empty so returing false (cannot play ftue).");
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "IsRiderMainFtueOn exception : " + e.toString());
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Handles the "Next" button of every tutorial overlay, because each showcase registers
        // this fragment as its click listener. Each step hides the current overlay before building
        // the next one.
        try {
            DebugLog.log(logTag, "click counter : " + clickCounter, 2);
            // Example: after the active orders overlay, counter 0 shows get more orders; the next
            // click, counter 1, shows grievance; the third click, counter 2, ends the tutorial.
            switch (clickCounter) {
                case 0:
                    showcaseView.hide();
                    showcaseView = null;
                    showGetMoreOrdersShowcase();
                    break;
                case 1:
                    showcaseView.hide();
                    showcaseView = null;
                    showGrievanceShowcase();
                    break;
                default:
                    try {
                        // Ending the tutorial gives the panel its clicks back, since
                        // showActiveOrdersShowcase turned them off.
                        setAllClickable(true);
                        showcaseView.hide();
                        showcaseView = null;
                        eventBus.post(31);
                        // Storing 2 makes shouldPlayFtue return false from now on.
                        AppCommon.getInstance().setFtueRiderMainOn(getActivity(), 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
            // Reached only when the step finished without an exception; an exception in step 0 or
            // 1 jumps to the outer catch and the counter stays where it was.
            clickCounter++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to calculate offline timing.
     */
    public void formatOfflineTime() {
        // Builds offlineTimeLabel from offlineMinutesText, using cached localized words with
        // English defaults.
        ResultCodes resultCodes = new ResultCodes();
        try {
            // A failed parse keeps the previous offlineMinutes value rather than resetting it.
            offlineMinutes = Integer.parseInt(offlineMinutesText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            // secondaryTimeValue is only parsed and stored here.
            secondaryTimeValue = Integer.parseInt(secondaryTimeValueText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        offlineMinutesCopy = offlineMinutes;
        if (offlineMinutes >= 60) {

            // Example: 135 minutes gives 2 hours and 15 minutes, shown as the label, then "2 ",
            // the hour word, "15 " and the minute word.
            offlineHours = offlineMinutes / 60;
            offlineRemainderMinutes = offlineMinutes % 60;
            DebugLog.log(logTag, "Offline hrs and Min format  " + offlineHours + "hr " + offlineRemainderMinutes + "min", 3);
            this.offlineTimeLabel = AppCommon.getInstance().getCachedString(ResultCodes.CODE_17, getActivity(), "Offline Time : ") + offlineHours + " " +
                    AppCommon.getInstance().getCachedString(ResultCodes.CODE_13, getActivity(), "hr ") + offlineRemainderMinutes + " " +
                    AppCommon.getInstance().getCachedString(ResultCodes.CODE_14, getActivity(), "min");

        } else {
            // Below 60 the minute count is stored in offlineHours and shown with the minute word
            // only, e.g. 45 gives "45 min".
            offlineHours = offlineMinutes;
            offlineTimeLabel = AppCommon.getInstance().getCachedString(ResultCodes.CODE_17, getActivity(), "Offline Time : ") + offlineHours + " " +
                    AppCommon.getInstance().getCachedString(ResultCodes.CODE_14, getActivity(), "min");
        }
    }


    /**
     * method to format online ( login ) time.
     */
    public void formatOnlineTime() {
        ResultCodes resultCodes = new ResultCodes();
        // No catch here: a non-numeric string throws NumberFormatException to the caller, and
        // computeTotalTime catches it.
        onlineMinutes = Integer.parseInt(onlineMinutesText);
        if (onlineMinutes >= 60) {
            // Example: 75 minutes gives 1 hour and 15 minutes.
            onlineHours = onlineMinutes / 60;
            onlineRemainderMinutes = onlineMinutes % 60;
            DebugLog.log(logTag, "Online hrs and Min format  " + onlineHours + "hr " + onlineRemainderMinutes + "min", 3);
            this.loginTimeLabel = AppCommon.getInstance().getCachedString(ResultCodes.CODE_16, getActivity(), "Login Time : ") + onlineHours + " " +
                    AppCommon.getInstance().getCachedString(ResultCodes.CODE_13, getActivity(), "hr ") + onlineRemainderMinutes + " " +
                    AppCommon.getInstance().getCachedString(ResultCodes.CODE_14, getActivity(), "min");
        } else {

            // Below 60 the value in onlineHours is really minutes, shown with the minute word
            // only.
            onlineHours = onlineMinutes;
            loginTimeLabel = AppCommon.getInstance().getCachedString(ResultCodes.CODE_16, getActivity(), "Login Time : ") + onlineHours + " " +
                    AppCommon.getInstance().getCachedString(ResultCodes.CODE_14, getActivity(), " min ");
        }
    }

    /**
     * method to setup configuration for one bar of chart.
     */
    public void setupActivityChart(final String[] days, String[] orderCount) {
        // Makes both charts visible, hides two placeholder icons, turns off zoom, drag and the
        // legend, sets up the axes, then fills the data through populateActivityChart.
        try {
            showCharts();
            ordersLogo3.setVisibility(View.GONE);
            ordersLogo2.setVisibility(View.GONE);
            activityBarChart.setDrawBarShadow(false);
            activityBarChart.setDrawValueAboveBar(true);
            activityBarChart.getDescription().setEnabled(false);
            activityBarChart.setDoubleTapToZoomEnabled(false);
            activityBarChart.setMaxVisibleValueCount(60);
            activityBarChart.setPinchZoom(false);
            activityBarChart.setDragEnabled(false);
            activityBarChart.setScaleEnabled(false);
            activityBarChart.setDrawGridBackground(false);
            // Bars grow upward over 2500 ms whenever this method runs, including on refreshes.
            activityBarChart.animateY(2500);


            final XAxis xAxis = activityBarChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(chartFont);
            xAxis.setDrawGridLines(false);
            // A granularity of 1 together with 7 labels gives one label per day index 0..6.
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(7);

            IntegerGroupingFormatter integerGroupingFormatter = new IntegerGroupingFormatter();
            final YAxis leftAxis = activityBarChart.getAxisLeft();
            leftAxis.setTypeface(chartFont);
            // Eight labels are suggested for the left axis but not forced; the axis starts at 0
            // and adds 15% headroom above the tallest bar.
            leftAxis.setLabelCount(8, false);
            leftAxis.setValueFormatter(integerGroupingFormatter);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setSpaceTop(15f);
            leftAxis.setAxisMinimum(0f);
            final YAxis rightAxis = activityBarChart.getAxisRight();
            // Only the left axis shows values.
            rightAxis.setEnabled(false);
            final Legend legend = activityBarChart.getLegend();
            legend.setEnabled(false);
            populateActivityChart(days, orderCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to setup Earnings chart.
     */
    public void setupEarningsChart(final String[] days, String[] orderCount) {
        // Same configuration as setupActivityChart, applied to the earnings chart, then filled by
        // populateEarningsChart.
        try {
            ordersLogo3.setVisibility(View.GONE);
            ordersLogo2.setVisibility(View.GONE);
            // showCharts shows both charts and hides both default texts, not only the earnings
            // ones.
            showCharts();
            earningsBarChart.setDrawBarShadow(false);
            earningsBarChart.setDrawValueAboveBar(true);
            earningsBarChart.getDescription().setEnabled(false);
            earningsBarChart.setDoubleTapToZoomEnabled(false);
            earningsBarChart.setMaxVisibleValueCount(60);
            earningsBarChart.animateY(2500);
            earningsBarChart.setPinchZoom(false);
            earningsBarChart.setDragEnabled(false);
            earningsBarChart.setScaleEnabled(false);

            earningsBarChart.setDrawGridBackground(false);
            final XAxis xAxis = earningsBarChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(chartFont);
            xAxis.setDrawGridLines(false);
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(7);


            IntegerGroupingFormatter integerGroupingFormatter = new IntegerGroupingFormatter();
            final YAxis leftAxis = earningsBarChart.getAxisLeft();
            leftAxis.setTypeface(chartFont);
            leftAxis.setLabelCount(8, false);
            leftAxis.setValueFormatter(integerGroupingFormatter);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setSpaceTop(15f);
            leftAxis.setAxisMinimum(0f);
            final YAxis rightAxis = earningsBarChart.getAxisRight();
            rightAxis.setEnabled(false);

            final Legend legend = earningsBarChart.getLegend();
            legend.setEnabled(false);
            populateEarningsChart(days, orderCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * method to dismiss the progress dialog
     */
    public void dismissDialog() {
        // Dismisses only while the hosting activity is alive; the field is set to null afterwards,
        // so repeated calls do nothing.
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Recomputes the time labels and then hides the total-time views; called from onCreateView and
     * from each countdown tick once seconds pass 58.
     */
    public void hideTotalTime() {
        try {
            computeTotalTime();
            totalTimeText2.setVisibility(View.GONE);
            totalTimeLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to load graph data
     */
    public void loadSevenDayData() {
        // Fills three 7-slot arrays from the seven-day list and shows each chart only when it has
        // a non-zero value; otherwise the default text is shown in its place.
        String[] days = new String[7];
        String[] ordersArray = new String[7];
        String[] earningsArray = new String[7];
        try {
            List<DailyEarning> sevenDayOrderData;
            boolean isOrdersPresent = false, isEarningsPresent = false;
            // A null result triggers the preference fallback; a non-null list, even an empty one,
            // is used directly.
            sevenDayOrderData = AppCommon.getInstance().loadSevenDayData();
            if (sevenDayOrderData == null) {
                // fall back to the data saved in preferences
                if (prefs == null)
                    prefs = PreferenceHelper.getPreferences(getActivity());
                String sevenDayOrders = prefs.getString("seven_day_data", "");
                if (sevenDayOrders != null && !sevenDayOrders.isEmpty()) {
                    Type listType = new TypeToken<SevenDayOrdersResponse>() {
                    }.getType();
                    Gson gson = new Gson();
                    // The saved JSON is parsed into a SevenDayOrdersResponse, and its list is
                    // pushed into AppCommon so the loop below reads it from there.
                    SevenDayOrdersResponse data = gson.fromJson(sevenDayOrders, listType);
                    AppCommon.getInstance().setSevenDayOrderData(data.getSevenDayOrders());
                } else {
                    // With neither live nor saved data, both charts give way to their default
                    // texts and the method stops.
                    hideChartIcons(days, ordersArray, 1);
                    return;
                }
            }


            // The list is fetched again from AppCommon on each use. More than seven entries
            // overflow the arrays, and the catch then shows the empty state.
            for (int i = 0; i < AppCommon.getInstance().loadSevenDayData().size(); i++) {

                // Only the first two characters of the day are kept, e.g. "Monday" becomes "Mo"; a
                // day shorter than two characters throws.
                days[i] = AppCommon.getInstance().loadSevenDayData().get(i).getDay().substring(0, 2);

                ordersArray[i] = AppCommon.getInstance().loadSevenDayData().get(i).getCount();
                earningsArray[i] = AppCommon.getInstance().loadSevenDayData().get(i).getEarning();

            }
            for (int i = 0; i < 7; i++) {
                DebugLog.log("days", "days " + days[i], 2);
            }

            for (int i = 0; i < 7; i++) {
                DebugLog.log("days", "ordersArray " + ordersArray[i], 2);
            }
            for (int i = 0; i < 7; i++) {
                DebugLog.log("days", "earningsArray " + earningsArray[i], 2);

            }

            // With fewer than seven entries the unused slots stay null, and this check then
            // throws, so the catch shows the empty state.
            for (int i = 0; i < 7; i++) {
                // The test is on text, so any value other than exactly "0" counts as data; "0.0"
                // counts as present.
                if (!ordersArray[i].equalsIgnoreCase("0")) {
                    isOrdersPresent = true;
                    break;
                }
            }

            for (int i = 0; i < 7; i++) {
                if (!earningsArray[i].equalsIgnoreCase("0")) {
                    isEarningsPresent = true;
                    break;
                }
            }
            // Both charts are shown first, and each branch below can hide its own chart again.
            activityBarChart.setVisibility(View.VISIBLE);
            earningsBarChart.setVisibility(View.VISIBLE);
            //show seven days order graph in activity log
            if (isOrdersPresent) {
                chartIconOne.setVisibility(View.VISIBLE);
                chartIconTwo.setVisibility(View.VISIBLE);
                setupActivityChart(days, ordersArray);
            } else {
                // The caller number passed to hideChartIcons only labels the log line: 1 no saved
                // data, 2 no orders, 4 exception.
                hideChartIcons(days, ordersArray, 2);
            }
            //show seven days order graph in earnings
            if (isEarningsPresent) {
                // If the orders branch showed the empty state, setupEarningsChart calls
                // showCharts, which makes both charts visible again and hides both default texts.
                chartIconOne.setVisibility(View.VISIBLE);
                chartIconTwo.setVisibility(View.VISIBLE);
                setupEarningsChart(days, earningsArray);
            } else {
                // Only the earnings side falls back to its default text here.
                earningsBarChart.setVisibility(View.GONE);
                defaultEarningText.setVisibility(View.VISIBLE);

            }

        } catch (
                Exception e) {
            e.printStackTrace();
            // Any failure above, such as a null slot or a short day name, ends with both charts
            // hidden.
            hideChartIcons(days, ordersArray, 4);
        }
    }

    /**
     * bind views defined in xml to Java variables
     *
     * @param v
     */
    public void bindViews(View v) {
        try {
            // Looks up every view and chart by id and loads both fonts; it must run before any
            // other method, because they all read these fields.
            orderTextView = (TextView) v.findViewById(R.id.ordertextview);
            this.timerText = (TextView) v.findViewById(R.id.timer);
            this.onlineTimeText2 = (TextView) v.findViewById(R.id.onlinetime);
            this.offlineTimeText2 = (TextView) v.findViewById(R.id.offlinetime);
            this.totalTimeText2 = (TextView) v.findViewById(R.id.totaltime);
            this.deliveredCountText = (TextView) v.findViewById(R.id.deliveredcount);
            this.rejectedCountText = (TextView) v.findViewById(R.id.rejectedcount);
            this.returnedCountText = (TextView) v.findViewById(R.id.returnedcount);
            this.totalTimeLayout = (RelativeLayout) v.findViewById(R.id.ril1);
            activeOrderLogo = (ImageView) v.findViewById(R.id.activeorderlogo);
            ordersLogo2 = (ImageView) v.findViewById(R.id.orderslogo2);
            ordersLogo3 = (ImageView) v.findViewById(R.id.orderslogo3);
            ordersLogo4 = (ImageView) v.findViewById(R.id.orderslogo4);
            chartIconOne = (ImageView) v.findViewById(R.id.text13);
            chartIconTwo = (ImageView) v.findViewById(R.id.text14);
            defaultActivityText = (TextView) v.findViewById(R.id.defaulttextactivity);
            defaultEarningText = (TextView) v.findViewById(R.id.defaulttextearning);
            // text4CopyOne and text4CopyTwo are looked up with the same id, so both fields point
            // to the same view.
            text4CopyOne = (TextView) v.findViewById(R.id.text4copy);
            text4Label = (TextView) v.findViewById(R.id.text4);
            text4CopyTwo = (TextView) v.findViewById(R.id.text4copy);
            activeOrdersText = (TextView) v.findViewById(R.id.activeorders);
            getMoreOrderLayout = (RelativeLayout) v.findViewById(R.id.getmoreorderlauout);
            activeOrdersLayout = (RelativeLayout) v.findViewById(R.id.activeorderlauout);
            activityLogLayout = (RelativeLayout) v.findViewById(R.id.activitylogouterlayout);
            earningLayout = (RelativeLayout) v.findViewById(R.id.earninglogouterlayout);
            // getActivity() must be non-null here; otherwise the outer catch leaves the remaining
            // fields unbound.
            regularFont = Typeface.createFromAsset(getActivity().getAssets(), AppCommon.regularFontFile);
            chartFont = Typeface.createFromAsset(getActivity().getAssets(), AppCommon.boldFontFile);

            activityBarChart = (BarChart) v.findViewById(R.id.barchartactivity);
            earningsBarChart = (BarChart) v.findViewById(R.id.barchartearnings);
            try {
                AppCommon.applyBoldFontToTextView(getActivity(), defaultActivityText);//change font
                AppCommon.applyBoldFontToTextView(getActivity(), defaultEarningText);//change font
                AppCommon.applyBoldFontToTextView(getActivity(), orderTextView);//change font
                AppCommon.applyRegularFontToTextView(getActivity(), timerText);//change font
                AppCommon.applyRegularFontToTextView(getActivity(), totalTimeText2);//change font
                AppCommon.applyRegularFontToTextView(getActivity(), onlineTimeText2);//change font
                AppCommon.applyRegularFontToTextView(getActivity(), offlineTimeText2);//change font
                AppCommon.applyRegularFontToTextView(getActivity(), deliveredCountText);//change font
                AppCommon.applyRegularFontToTextView(getActivity(), rejectedCountText);//change font
                AppCommon.applyRegularFontToTextView(getActivity(), returnedCountText); //change font
                // Each of these fonts has its own try, so one failure does not skip the rest.
                try {
                    AppCommon.applyBoldFontToTextView(getActivity(), text4CopyOne);//change font
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    AppCommon.applyBoldFontToTextView(getActivity(), text4Label);//change font
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    AppCommon.applyBoldFontToTextView(getActivity(), text4CopyTwo);//change font
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    AppCommon.applyBoldFontToTextView(getActivity(), activeOrdersText);//change font
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ResultCodes resultCodes = new ResultCodes();
            // The heading starts with the cached string for CODE_20, or "No Pending Orders" when
            // none is cached.
            this.orderTextView.setText(AppCommon.getInstance().getCachedString(ResultCodes.CODE_20, getActivity(), "No Pending Orders"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openActiveOrders() {
        // Posts 24 on the EventBus only when OrderManager reports at least one active order; a
        // null or empty list shows a toast instead.
        try {
            ArrayList<Order> localOrdersList = null;
            localOrdersList = OrderManager.getInstance().getActiveOrders();
            if (localOrdersList != null && localOrdersList.size() > 0) {
                eventBus.post(24);
            } else {
                showToast("No active order/shipment currently available.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to display graphs in activitylog and earnings section
     */
    public void showCharts() {
        try {
            // The reverse of showEmptyState: the default texts are hidden and both charts are
            // shown.
            defaultActivityText.setVisibility(View.GONE);
            defaultEarningText.setVisibility(View.GONE);
            earningsBarChart.setVisibility(View.VISIBLE);
            activityBarChart.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to show image and message for grievance showcase
     */
    public void showGrievanceShowcase() {
        // Third tutorial step: points at the grievance icon, with the button placed bottom-left.
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.setMargins(5, 0, 0, 5);
            String title = "Grievance";
            String description = "Use this button to report your issue.";
            // The title and description come from the FTUE text store; if the lookup throws, the
            // English defaults above are kept.
            try {
                ShowcaseText showcaseText = AppCommon.getInstance().getFtueTextLocation(getActivity(), "riderMainOn", "grievance");
                title = showcaseText.getTitle();
                description = showcaseText.getDescription();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The target is found by id in the activity, and this fragment's onClick handles the
            // "Next" press.
            showcaseView = new ShowcaseView.Builder(getActivity())
                    .withNewStyleShowcase()
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .setTarget(new ViewTarget(R.id.orderslogo4, getActivity()))
                    .setOnClickListener(this)
                    .setContentTitle(title)
                    .setContentText(description)
                    .build();
            showcaseView.setButtonPosition(layoutParams);
            showcaseView.setButtonText("Next");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to show image and message for active orders showcase
     */
    public void showActiveOrdersShowcase() {
        // First tutorial step: turns off every click on the panel, removes any existing overlay,
        // resets clickCounter to 0, then points at the active orders icon.
        try {
            String title = "Active Orders";
            String description = "Click if you want to see your active orders.\nCurrently, you don't have any order.";
            try {
                ShowcaseText showcaseText = AppCommon.getInstance().getFtueTextLocation(getActivity(), "riderMainOn", "activeOrders");
                title = showcaseText.getTitle();
                description = showcaseText.getDescription();
            } catch (Exception e) {
                e.printStackTrace();
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Clicks stay off through all three steps until onClick's final branch turns them back
            // on.
            setAllClickable(false);
            try {
                if (showcaseView != null) {
                    showcaseView.hide();
                    showcaseView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Resetting here makes the next "Next" press go to the get-more-orders step, even if
            // an earlier run stopped part way.
            clickCounter = 0;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(5, 0, 0, 5);
            showcaseView = new ShowcaseView.Builder(getActivity())
                    .withNewStyleShowcase()
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .setTarget(new ViewTarget(activeOrderLogo))
                    .setOnClickListener(this)
                    .setContentTitle(title)
                    .setContentText(description)
                    .build();
            showcaseView.setButtonPosition(layoutParams);
            showcaseView.setButtonText("Next");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to show image and message for get more orders showcase
     */
    public void showGetMoreOrdersShowcase() {
        // Second tutorial step: points at the view with id orderslogo4copy, with the button placed
        // bottom-right.
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(5, 0, 0, 5);
            String title = "Get More Orders";
            String description = "Click and get more order anywhere anytime.";
            // Texts come from the FTUE store under the "getMoreOrders" key, with the English
            // defaults kept on failure.
            try {
                ShowcaseText showcaseText = AppCommon.getInstance().getFtueTextLocation(getActivity(), "riderMainOn", "getMoreOrders");
                title = showcaseText.getTitle();
                description = showcaseText.getDescription();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showcaseView = new ShowcaseView.Builder(getActivity())
                    .withNewStyleShowcase()
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .setTarget(new ViewTarget(R.id.orderslogo4copy, getActivity()))
                    .setOnClickListener(this)
                    .setContentTitle(title)
                    .setContentText(description)
                    .build();
            showcaseView.setButtonPosition(layoutParams);
            showcaseView.setButtonText("Next");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * method to check whether the given feature key is available
     *
     * @param key
     * @return
     */
    public boolean hasFeature(String key) {
        // Returns true when any item of the rider's drawer menu (activeTasks) has this slug,
        // ignoring case; a null list or an exception gives false.
        try {
            if (AppCommon.getInstance().activeTasks != null) {
                for (int i = 0; i < AppCommon.getInstance().activeTasks.size(); i++) {
                    if (AppCommon.getInstance().activeTasks.get(i).getSlug().equalsIgnoreCase(key)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * method to open the grievance screen
     */
    public void openGrievance() {
        // Opens GrievanceMainActivity with the slide-up transition; a detached fragment throws and
        // the catch swallows it.
        try {
            Intent intent;
            intent = new Intent(getActivity(), GrievanceMainActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get key value pair to get value
     *
     * @param key
     * @return
     */
    public String getStringPref(String key) {
        // Gives "" for a missing key; prefs must already be loaded, otherwise this throws.
        return prefs.getString(key, "");
    }

    public void resetActiveOrderFtue() {
        // Called from onDetach; hides and drops the current overlay if there is one.
        try {
            if (showcaseView != null) {
                FileLogger.logToFileOnly(logTag, "ResetActiveOrderFtue() called from onDetach");
                showcaseView.hide();
                showcaseView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to show a progress dialog and then start the active orders showcase
     */
    public void startFtueDialog() {
        // Replaces any existing progress dialog with a new one, then after 50 ms dismisses it and
        // starts the tutorial with the active orders overlay.
        try {
            if (this.getActivity() != null && !getActivity().isFinishing()) {
                dismissDialog();
                progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // new Handler() uses the looper of the calling thread; the runnable runs even if the
        // activity has gone, and dismissDialog checks for that.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dismissDialog();
                    showActiveOrdersShowcase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }


    /**
     * method to enable or disable buttons of the fragment.
     *
     * @param isClickable
     */
    public void setAllClickable(boolean isClickable) {
        // Turns all ten tappable views of the panel on or off together; an exception stops at that
        // view, and the views after it keep their old state.
        try {
            FileLogger.logToFileOnly(logTag, "SetClicksAllPageItems - " + isClickable);
            activeOrderLogo.setClickable(isClickable);
            activityLogLayout.setClickable(isClickable);
            activityBarChart.setClickable(isClickable);
            earningLayout.setClickable(isClickable);
            earningsBarChart.setClickable(isClickable);
            ordersLogo2.setClickable(isClickable);
            ordersLogo3.setClickable(isClickable);
            ordersLogo4.setClickable(isClickable);
            getMoreOrderLayout.setClickable(isClickable);
            activeOrdersLayout.setClickable(isClickable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to hide the chart icons and show the default texts instead of graph data.
     *
     * @param days
     * @param ordersArray
     * @param caller
     */
    public void hideChartIcons(String[] days, String[] ordersArray, int caller) {
        // Hides both chart icons and shows the default texts through showEmptyState; the arrays
        // passed in are not read.
        try {
            FileLogger.logToFileOnly(logTag, "SetGraphicalImage() called from : " + caller);
            chartIconTwo.setVisibility(View.GONE);
            chartIconOne.setVisibility(View.GONE);
            showEmptyState();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * method to bind click listeners
     */
    public void bindClickListeners() {
        // Every listener first calls ViewUtils.debounceClick on the tapped view; each action runs
        // inside its own try.
        try {
            activeOrderLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.debounceClick(v);
                    openActiveOrders();
                }
            });
            // The activity log layout, the activity chart and ordersLogo2 all open ActivityLogs;
            // ordersLogo2 does so without the slide-up transition.
            activityLogLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.debounceClick(v);
                        FileLogger.logToFileOnly(logTag, "m_ActivityLogClickLayout clicked");
                        Intent intent;
                        intent = new Intent(getActivity(), ActivityLogs.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            activityBarChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.debounceClick(v);
                        FileLogger.logToFileOnly(logTag, "mBarChartActivityLog clicked");
                        Intent intent;
                        intent = new Intent(getActivity(), ActivityLogs.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The earnings layout and the earnings chart open the payout screen only when the
            // drawer menu contains the payout slug, otherwise they show a toast.
            earningLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.debounceClick(v);
                        FileLogger.logToFileOnly(logTag, "m_EarningClickLayout clicked");
                        if (hasFeature(AppCommon.payoutKey)) {
                            Intent intent2 = new Intent(getActivity(), NewPayoutLandingActivity.class);
                            getActivity().startActivity(intent2);
                            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        } else {
                            showToast("Payout is not accessible.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            earningsBarChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.debounceClick(v);
                        FileLogger.logToFileOnly(logTag, "mBarChartEarnings clicked");
                        if (hasFeature(AppCommon.payoutKey)) {
                            Intent intent2 = new Intent(getActivity(), NewPayoutLandingActivity.class);
                            getActivity().startActivity(intent2);
                            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        } else {
                            showToast("Payout is not accessible.");
                        }
                    } catch (Exception
                            e) {
                        e.printStackTrace();
                    }
                }
            });
            activeOrdersLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ViewUtils.debounceClick(v);
                                openActiveOrders();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            ordersLogo2.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View v) {

                    try {
                        ViewUtils.debounceClick(v);
                        Intent intent;
                        intent = new Intent(getActivity(), ActivityLogs.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // ordersLogo3 is given a listener with an empty body, so taps on it do nothing.
            ordersLogo3.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View v) {
                }
            });
            // The grievance icon opens the grievance screen only when the drawer menu contains the
            // grievances slug.
            ordersLogo4.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View v) {

                    try {
                        ViewUtils.debounceClick(v);
                        if (hasFeature(AppCommon.grievancesKey)) {
                            openGrievance();
                        } else {
                            showToast("Grievance is not accessible.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * method to compute total time as online + offline time
     */
    public void computeTotalTime() {
        // Reads three raw values from AppCommon, builds the login and offline labels, then adds
        // the two minute counts into totalTimeText.
        ResultCodes resultCodes = new ResultCodes();
        onlineMinutesText = AppCommon.getInstance()
                .getOnlineMinutes();
        // The offline minute string is read from getPushToken and the secondary value from
        // getStatusText, as these names stand.
        offlineMinutesText = AppCommon.getInstance()
                .getPushToken();
        secondaryTimeValueText = AppCommon.getInstance()
                .getStatusText();
        // A null onlineMinutesText throws in isEmpty, and this catch skips to the offline part.
        try {
            // fall back to the time saved in prefs.
            if (!onlineMinutesText.isEmpty()
                    && !onlineMinutesText.equals("0"))
                formatOnlineTime();
            else {
                // An empty or "0" value falls back to the "OnlineTime" preference; if that is
                // empty or "0" too, the login label is cleared.
                onlineMinutesText = getStringPref("OnlineTime");
                if (!onlineMinutesText.isEmpty() && !onlineMinutesText.equals("0"))
                    formatOnlineTime();
                else
                    loginTimeLabel = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only NumberFormatException is caught here, so a null offlineMinutesText escapes to the
        // caller; hideTotalTime catches it.
        try {
            if (!offlineMinutesText.isEmpty()
                    && !offlineMinutesText.equals("0"))
                formatOfflineTime();
            else {

                // Same fallback for offline time, using the "OfflineTime" preference.
                offlineMinutesText = getStringPref("OfflineTime");

                if (!offlineMinutesText.isEmpty()
                        && !offlineMinutesText.equals("0"))
                    formatOfflineTime();
                else

                    this.offlineTimeLabel = "";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {

            // An empty string keeps the value from the last call, so the total can mix a fresh
            // value with a stale one.
            if (!onlineMinutesText.isEmpty()) {
                onlineMinutesValue = Integer.parseInt(onlineMinutesText);
            }

            if (!offlineMinutesText.isEmpty()) {
                offlineMinutesValue = Integer.parseInt(offlineMinutesText);
            }
            // Example: online "90" and offline "45" give 135 minutes, which becomes "Total Time :
            // 2 hr 15 min" with the default words.
            totalMinutes = (onlineMinutesValue + offlineMinutesValue);
            DebugLog.log(logTag, "m_TotalTimeInt " + totalMinutes + " min", 3);
            if (totalMinutes >= 60) {

                totalHours = totalMinutes / 60;
                totalRemainderMinutes = totalMinutes % 60;
                this.totalTimeText = AppCommon.getInstance().getCachedString(ResultCodes.CODE_15, getActivity(), "Total Time : ") + totalHours + " " +
                        AppCommon.getInstance().getCachedString(ResultCodes.CODE_13, getActivity(), "hr ") + totalRemainderMinutes + " " +
                        AppCommon.getInstance().getCachedString(ResultCodes.CODE_14, getActivity(), "min");
            } else {
                // Below 60 the value in totalHours is really minutes, e.g. 40 gives "Total Time :
                // 40 min ".
                totalHours = totalMinutes;
                totalTimeText = AppCommon.getInstance().getCachedString(ResultCodes.CODE_15, getActivity(), "Total Time : ") +
                        totalHours + " " + AppCommon.getInstance().getCachedString(ResultCodes.CODE_14, getActivity(), "min ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * method to show the default texts instead of the charts
     */
    public void showEmptyState() {
        // The reverse of showCharts: both default texts are shown and both charts are hidden.
        try {
            defaultActivityText.setVisibility(View.VISIBLE);
            defaultEarningText.setVisibility(View.VISIBLE);
            earningsBarChart.setVisibility(View.GONE);
            activityBarChart.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to update the timer text every second
     */
    public void startCountdown() {
        // Runs only while attached. Any earlier timer is cancelled first, so only one timer
        // updates timerText.
        if (getActivity() != null) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The total duration is the value of getLastSyncTime() in milliseconds, with a tick
            // every 1000 ms.
            countDownTimer = new CountDownTimer(AppCommon.getInstance().getLastSyncTime(), 1000) {
                @Override
                public void onFinish() {
                    timerText.setText(AppCommon.getInstance().getHoursText() + " " + AppCommon.getInstance().getElapsedTimeString());
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    timerText.setText(AppCommon.getInstance().getHoursText() + " " + AppCommon.getInstance().getElapsedTimeString());
                    // The time labels are recomputed only on ticks where AppCommon reports more
                    // than 58 seconds, about once a minute.
                    if (AppCommon.getInstance().getSeconds() > 58) {
                        hideTotalTime();
                    }
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * method to show message coming from event
     *
     * @param message
     */
    public void showToast(final String message) {
        // Posts the toast to the main looper, so it can be called from any thread; the message is
        // concatenated with "", so null shows as "null".
        try {
            if (getActivity() != null) {
                if (!getActivity().isFinishing()) {
                    new Handler(getActivity().getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkAndPlayFtue() {
        // Either starts the tutorial, leaving clicks off until it ends, or turns the panel's
        // clicks on; an exception also turns them on, so the panel is never left locked by a
        // failure here.
        try {
            if (shouldPlayFtue()) {
                startFtueDialog();
            } else {
                setAllClickable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "checkAndPlayFtue exception : " + e.toString() + " enables all click.");
            setAllClickable(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Gets the broadcast helper and preferences and reads the arguments before any view
        // exists.
        super.onCreate(savedInstanceState);
        try {
            broadcastManager = LocalBroadcastHelper.getInstance(getActivity());
            prefs = PreferenceHelper.getPreferences(getActivity());
            if (getArguments() != null) {
                paramOne = getArguments().getString("param1");
                paramTwo = getArguments().getString("param2");
            }
            try {
                // The event bus registration covers this fragment and the activity.
                if (!eventBus.isRegistered(this)) {
                    eventBus.register(this);
                }
                if (!eventBus.isRegistered(getActivity())) {
                    eventBus.register(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        RiderOrdersFragment fragment = new RiderOrdersFragment();
        Bundle args = new Bundle();
        args.putString("OrderTag", "OrderTag");
        fragment.setArguments(args);
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_rider_orders, container, false);

        AppCommon.setClientId(AppCommon.FragmentState.FRAGMENT_STATE_RIDERORDERS.toString());
        // Order matters: bindViews fills the fields that every later call reads.
        bindViews(v);
        // Computes the time labels once straight away; the countdown repeats this roughly every
        // minute.
        hideTotalTime();
        bindClickListeners();
        startCountdown();
        loadSevenDayData();
        // Get More Orders posts 26 on the EventBus rather than opening a screen itself.
        getMoreOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ViewUtils.debounceClick(v);
                    FileLogger.logToFileOnly(logTag, "m_GetMoreOrdersButton clicked from home page.");
                    eventBus.post(26);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            // Built here but registered only in onResume; each broadcast reloads the seven-day
            // charts.
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        DebugLog.log("graph", "Refresh menu data called", 2);
                        loadSevenDayData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clicks start off; onResume's checkAndPlayFtue decides whether they come back now or
        // after the tutorial.
        setAllClickable(false);
        return v;

    }

    @Override
    public void onDestroyView() {
        // The timer is stopped with the views, because its ticks write to timerText.
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Only this fragment is removed from the EventBus; the activity registered in onCreate and
        // onResume stays registered.
        super.onDestroy();
        try {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Removing the receiver, overlay and dialog here repeats what onStop does, which
            // covers a destroy that follows without a stop.
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (showcaseView != null) {
                showcaseView.hide();
                showcaseView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            dismissDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to destroy listener onDetach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the overlay here keeps it from outliving the attachment to the activity.
        try {
            listener = null;
            resetActiveOrderFtue();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to listen event from anywhere in the project and do various UI
     * changes inside this fragment.
     *
     * @param event
     */
    @Subscribe
    public void onEvent(final Integer event) {
        // Only event 30 is handled: it reruns the FTUE check. With @Subscribe's default thread
        // mode, this runs on the thread that posted the event.
        try {
            DebugLog.log(logTag, "event : " + event, 2);
            switch (event) {
                case 30:
                    checkAndPlayFtue();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * updating UI as per latest data.
     */
    @Override
    public void onResume() {
        // On each resume: reattach the refresh receiver, make sure the activity is on the
        // EventBus, reload the charts, decide on the tutorial, then post 25.
        super.onResume();
        try {
            DebugLog.log(logTag, "RiderOrdersFragment onResume..", 2);
            // The receiver is unregistered before registering, so it is attached afresh on each
            // resume.
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
            LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter(refreshMenuAction));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!eventBus.isRegistered(getActivity())) {
                eventBus.register(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //load graph values
            if (prefs == null)
                prefs = PreferenceHelper.getPreferences(getActivity());
            loadSevenDayData();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            DebugLog.log(logTag, "ShowLandingPageTutorial fron onCreateView() of Fragment", 2);
            // Runs on every resume, so a tutorial hidden by onStop starts again from the first
            // step while the FTUE flag still allows it.
            checkAndPlayFtue();
        } catch (Exception
                e) {
            e.printStackTrace();
            setAllClickable(true);
            FileLogger.logToFileOnly(logTag, "onResume - m_IsFTUERiderMainOn exception : " + e.toString());
        }
        try {
            // Posted after the FTUE check on every resume.
            eventBus.post(25);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        // Leaving the screen removes the receiver, the overlay and the dialog. clickCounter and
        // the disabled clicks stay as they are until the next onResume.
        super.onStop();
        try {
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (showcaseView != null) {
                showcaseView.hide();
                showcaseView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            dismissDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener for interactions from this fragment.
     */
    public interface RiderOrdersListener {

    }
}
