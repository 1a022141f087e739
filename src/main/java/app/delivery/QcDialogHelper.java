/*
 * Runs a paged QC checklist dialog for one handling unit. loadQcDetails starts LoadQcTask, which
 * builds one page of blank or preset results per unit of quantity on a background thread (unless
 * results already exist) and then shows the dialog on the main thread. Each page is a RecyclerView
 * over the shared check list and that page's results. Previous, Next and Back first restore the
 * page's snapshot. Save fills unanswered checks with NO and then either moves on or, once the
 * label reads "Save", sends all results as JSON to the QcSubmitListener. currentPage, savedResult
 * and orderDetails are shared by every click handler, and photo taps open an image preview.
 */
package app.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.QcResultResponse;
import com.pridatro.drarotro.R;
import errors.ViewUtils;
import order.Order;
import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import qc.QcId;
import qc.QcList;
import qc.QcResult;
import qc.SkuResults;

import java.util.ArrayList;

public class QcDialogHelper {

    /**
     * Receives the outcome of the final Save. qcResultJson is the Gson array of every page's
     * results, and order is the request source stored by loadQcDetails.
     */
    public interface QcSubmitListener {
        /**
         * Called with the HU id and the order id that showQcDialog was given.
         */
        void onSubmit(String huId, String qcResultJson, Order order, String orderId);
    }

    private QcSubmitListener submitListener;

    public Context context;
    public Activity activity;


    /**
     * Null when no checklist dialog is held. showQcDialog replaces it, and the back key, back
     * arrow and dismissDialog clear it.
     */
    public Dialog qcDialog;
    TextView headingText, titleText;
    ImageView backArrow;
    RelativeLayout previousButton, nextButton;
    Button saveButton;
    RecyclerView qcListView;

    /**
     * Copy of the current page's results, taken by setupQcAdapter and written back by
     * restorePreviousResult. Null after a save or a restore, so no rollback happens then.
     */
    SkuResults savedResult;


    /**
     * Stored by loadQcDetails only to be handed back unchanged through onSubmit.
     */
    private Order requestSource;

    /**
     * Non-null while a preview has been opened and not yet closed, which is how showPreview knows
     * to dismiss the old preview first.
     */
    private AlertDialog.Builder previewBuilder;
    public AlertDialog previewDialog;


    /**
     * Zero-based index into the per-unit result list. Titles show it plus one, so index 0 reads as
     * page 01.
     */
    int currentPage;


    public ArrayList<QcList> qcQuestions = new ArrayList<>();

    QcItemAdapter qcAdapter;

    public SkuResults currentResult = new SkuResults();
    private BaseActivity baseActivity;
    /**
     * Set by loadQcDetails. The save handler and checkResults read its result list rather than the
     * list parameter of showQcDialog, and under LoadQcTask these are the same list.
     */
    QcResultResponse orderDetails = null;
    /**
     * Created once on first use and reused for every later show or hide.
     */
    private Dialog loadingDialog;


    public QcDialogHelper(Context context, Activity activity, QcSubmitListener submitListener) {
        this.context = context;
        this.activity = activity;
        this.submitListener = submitListener;
        // Set only for a BaseActivity. Otherwise it stays null and showToast fails inside its own
        // catch.
        if (activity instanceof BaseActivity) {
            this.baseActivity = (BaseActivity) activity;
        }
    }

    /**
     * The field is cleared only when the dialog was showing, so a hidden dialog stays referenced
     * until showQcDialog replaces it.
     */
    public void dismissDialog() {
        try {
            if (qcDialog != null) {
                if (qcDialog.isShowing()) {
                    qcDialog.dismiss();
                    qcDialog = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            qcDialog = null;
        }
    }


    /**
     * Both fields must be set before the task runs, because onPostExecute and the Save handler
     * read this.orderDetails rather than the task's copy. AsyncTask.execute is meant to be called
     * from the main thread.
     */
    public void loadQcDetails(QcResultResponse orderDetails, boolean isShowLoading, Order requestSource) {

        try {
            this.orderDetails = orderDetails;
            this.requestSource = requestSource;
            LoadQcTask loadQcTask = new LoadQcTask(orderDetails, isShowLoading);
            loadQcTask.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Dismisses any preview already open, then builds a non-cancelable dialog whose only way out
     * is the close icon.
     */
    public void showPreview(String uri) {

        try {
            // previewDialog is dismissed after the builder is nulled, so if the dismiss throws,
            // the catch still leaves the builder null.
            if (previewBuilder != null) {
                previewBuilder = null;

                previewDialog.dismiss();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            previewBuilder = null;
        }

        try {
            previewBuilder = new AlertDialog.Builder(activity);

            final View alertView = activity.getLayoutInflater().inflate(R.layout.preview_layout, null);

            ImageView closeImage = (ImageView) alertView.findViewById(R.id.canceltask);


            ImageView documentImage = (ImageView) alertView.findViewById(R.id.image);


            previewBuilder.setView(alertView);

            previewBuilder.setCancelable(false);
            previewDialog = previewBuilder.create();

            loadImage(uri, documentImage);

            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        previewDialog.dismiss();


                        previewBuilder = null;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        previewBuilder = null;
                    }
                }
            });

            previewDialog.show();
            // Looks up the platform title divider by name. If it isn't found, findViewById yields
            // null and the hide step is skipped.
            int dividerId = previewDialog.getContext().getResources().getIdentifier("android:id/titleDivider",
                    null, null);
            View divider = previewDialog.findViewById(dividerId);
            if (divider != null)
                divider.setVisibility(View.GONE);


        } catch (Exception ex) {
            ex.printStackTrace();

            previewBuilder = null;
        }
    }

    /**
     * Loads the URI or path asynchronously with Glide. It shows a progress drawable while loading
     * and R.drawable.error on failure, and keeps both source and transformed data in the disk
     * cache.
     */
    public void loadImage(String imageObj, ImageView imageView) {

        try {

            // Both callbacks return false, which tells Glide to go on with its normal handling of
            // setting the image or the error drawable.
            Glide.with(activity).load(imageObj).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).centerCrop().placeholder(android.R.drawable.progress_indeterminate_horizontal).error(R.drawable.error).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform().into(imageView);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * where is only written to the debug log, to tell callers apart.
     */
    public void toggleLoading(boolean show, int where) {
        DebugLog.log("showDialogue new HRM doc", show + " where = " + where, 2);
        try {


            // Lazy creation on first call. The dialog can't be cancelled by the user, so it stays
            // until a toggleLoading(false) call.
            if (loadingDialog == null) {
                loadingDialog = AppCommon.getInstance().createProgressDialog(context);
                loadingDialog.setCancelable(false);
            }

            if (loadingDialog != null) {
                if (show)
                    loadingDialog.show();
                else
                    loadingDialog.dismiss();
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the empty result pages off the main thread and then opens the checklist. The loading
     * indicator is shown before and hidden after.
     */
    public class LoadQcTask extends AsyncTask<Void, Void, Void> {
        QcResultResponse orderDetails;

        private boolean showLoading = false;

        public LoadQcTask(QcResultResponse orderDetail, boolean isShowLoading) {
            this.orderDetails = orderDetail;
            this.showLoading = isShowLoading;
        }


        @Override
        protected Void doInBackground(Void... voids) {


            try {
                // A non-numeric quantity throws here. The catch logs it and leaves the results
                // unset, and onPostExecute then fails the same parse and shows no dialog.
                int quantity = Integer.parseInt(orderDetails.getQuantity());

                // Results that already exist are kept as they are, so reopening the checklist
                // keeps earlier answers.
                if (orderDetails.getQcResult() != null && !orderDetails.getQcResult().isEmpty()) {

                    this.orderDetails.setQcResult(this.orderDetails.getQcResult());
                } else {

                    ArrayList<SkuResults> results = new ArrayList<>();

                    results.clear();

                    // One SkuResults per unit. For example, quantity "2" with three checks, the
                    // second a parent, yields ids "1" and "2", each with results "", "YES", "".
                    for (int i = 0; i < quantity; i++) {


                        SkuResults skuResults = new SkuResults();

                        skuResults.setId(i + 1 + "");

                        skuResults.setSkuId(orderDetails.getHuId());

                        ArrayList<QcResult> resultArrayList = new ArrayList<>();

                        for (int j = 0; j < orderDetails.getQcList().size(); j++) {

                            QcResult qcResult = new QcResult();
                            // Only the first QcId of each check is used as the result's id.
                            ArrayList<QcId> ids = (ArrayList<QcId>) orderDetails.getQcList().get(j).getQcIds();
                            if (ids.size() > 0) {
                                qcResult.setQcId(ids.get(0).getId() + "");

                                qcResult.setResult("");

                                qcResult.setMandatory(orderDetails.getQcList().get(j).getMandatory() + "");


                                // Parent checks start answered "YES". Every other check starts
                                // blank, which the Save handler later turns into "NO".
                                if (orderDetails.getQcList().get(j).getIsParent() != null && orderDetails.getQcList().get(j).getIsParent().equalsIgnoreCase("1")) {
                                    qcResult.setResult("YES");
                                    qcResult.setReasonId("");
                                    qcResult.setReasonDesc("");
                                } else {
                                    qcResult.setReasonId("");
                                    qcResult.setReasonDesc("");
                                    qcResult.setResult("");
                                }

                                resultArrayList.add(qcResult);
                            }
                            else
                            {
                                // A check with no ids gets no result entry, so that page's results
                                // list is shorter than qcList.
                                FileLogger.logToFileOnly("ShowShipsyQCDialog", "Cannot not update result array = "+ids.size()+" Quantity = "+quantity+" it's a blunder.");
                            }


                        }

                        skuResults.setResults(resultArrayList);

                        results.add(skuResults);


                    }

                    this.orderDetails.setQcResult(results);
                }
            } catch (Exception ex) {
                ex.printStackTrace();

                FileLogger.logToFileOnly("ShowShipsyQCDialog", "GetQcOrderItemDetails orderItemDetails exception -> " + ex.toString());
            }

            return null;
        }

        /**
         * Runs on the main thread. It reads the outer orderDetails, which doInBackground filled
         * through the same object, and then always hides the loading indicator, even if showing
         * the dialog failed.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                int quantity = Integer.parseInt(QcDialogHelper.this.orderDetails.getQuantity());

                showQcDialog(0, QcDialogHelper.this.orderDetails.getQcList(), QcDialogHelper.this.orderDetails.getQcResult(), quantity, QcDialogHelper.this.orderDetails.getHuId(), QcDialogHelper.this.orderDetails.getOrderId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            toggleLoading(false, 15);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The indicator is shown only when the caller asked for it. Hiding it later is
            // harmless either way.
            toggleLoading(this.showLoading, 104);
        }
    }

    /**
     * Opens the checklist at page 0. qcResultList must hold at least quantity pages, one per unit,
     * because every handler indexes it with currentPage, and aScanType is only forwarded to
     * checkResults.
     */
    public void showQcDialog(int aScanType, ArrayList<QcList> qcList, ArrayList<SkuResults> qcResultList, int quantity, String huId, String orderId) {

        try {
            // Any earlier checklist is dismissed and dropped, so only one is held at a time.
            if (qcDialog != null) {
                FileLogger.logToFileOnly("ShowShipsyQCDialog", "ShowQcDialogue already shown. qcList size is - " + qcList.size());

                try {
                    if (qcDialog.isShowing()) {
                        qcDialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                }

                qcDialog = null;

            }


            FileLogger.logToFileOnly("ShowShipsyQCDialog", "ShowQcDialogue already shown. qcList size is - " + qcList.size());

            // A full-screen dialog with no title bar.
            qcDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
            final View alertView = activity.getLayoutInflater().inflate(R.layout.qc_checlkist_dialog, null);
            titleText = (TextView) alertView.findViewById(R.id.abouttitle);
            headingText = (TextView) alertView.findViewById(R.id.text_dataheading);

            backArrow = (ImageView) alertView.findViewById(R.id.backarrow);
            previousButton = (RelativeLayout) alertView.findViewById(R.id.btn_previous);
            nextButton = (RelativeLayout) alertView.findViewById(R.id.btn_next);
            saveButton = (Button) alertView.findViewById(R.id.btn_save);
            qcListView = (RecyclerView) alertView.findViewById(R.id.recycler_qclist);


            titleText.setText("QC LIST");


            // Every new dialog starts on the first page, whatever page an earlier one was on.
            currentPage = 0;

            int pageToShow = currentPage + 1;

            updatePageTitle(pageToShow, huId);
            // With no checks, the title has already been set but the dialog is never shown.
            if (qcList.size() == 0) {
                showToast("Invalid qc list.");
                return;
            }


            qcDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {

                    FileLogger.logToFileOnly("ShowShipsyQCDialog", "m_DialogQcList onDismissListener called");
                }
            });

            // currentPage was just set to 0, so only this first branch can run here. Quantity 1
            // hides both arrows and labels the button "Save".
            if (currentPage == 0) {
                if (quantity > 1) {
                    previousButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    saveButton.setText("Save & continue");
                } else {
                    previousButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.INVISIBLE);
                    saveButton.setText("Save");
                }

            } else if (currentPage == quantity - 1) {
                saveButton.setText("Save");
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else {
                saveButton.setText("Save & continue");
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }


            previousButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.onViewClicked(view);

                        // The restore must come before the page index changes, because
                        // restorePreviousResult writes into the page at currentPage and would
                        // otherwise overwrite the wrong page.
                        if (savedResult != null) {

                            restorePreviousResult(qcResultList);
                        }

                        // Clamped at the first page. On page 0 the index stays put and the page is
                        // simply rebuilt.
                        if (currentPage - 1 >= 0) {
                            currentPage -= 1;
                        }

                        if (currentPage > 0) {
                            previousButton.setVisibility(View.VISIBLE);
                            nextButton.setVisibility(View.VISIBLE);
                            saveButton.setText("Save & continue");
                        } else {
                            previousButton.setVisibility(View.INVISIBLE);
                            nextButton.setVisibility(View.VISIBLE);
                            saveButton.setText("Save & continue");
                        }
                        int currentPageId = currentPage + 1;

                        updatePageTitle(currentPageId, huId);

                        setupQcAdapter(qcList, qcResultList);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


            nextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    try {
                        ViewUtils.onViewClicked(view);

                        if (savedResult != null) {

                            restorePreviousResult(qcResultList);
                        }


                        // Clamped at the last page, index quantity minus one. For quantity 3, Next
                        // from index 2 stays on 2.
                        if (currentPage + 1 >= quantity) {

                        } else {
                            currentPage += 1;
                        }


                        // On the last page Next is hidden and the label becomes "Save", which is
                        // what makes the next Save submit.
                        if (currentPage < quantity - 1) {

                        } else {
                            nextButton.setVisibility(View.INVISIBLE);
                            saveButton.setText("Save");
                        }
                        previousButton.setVisibility(View.VISIBLE);

                        int currentPageId = currentPage + 1;
                        updatePageTitle(currentPageId, huId);

                        setupQcAdapter(qcList, qcResultList);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


            // Save keeps the page's edits: it marks blanks as failed, logs the tallies, drops the
            // snapshot, and then either advances or submits depending on the button label.
            saveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    try {

                        ViewUtils.onViewClicked(view);
                        // unanswered checks on the current page count as failed
                        for (int i = 0; i < orderDetails.getQcResult().get(currentPage).getResults().size(); i++) {

                            if (orderDetails.getQcResult().get(currentPage).getResults().get(i).getResult().equalsIgnoreCase("")) {
                                orderDetails.getQcResult().get(currentPage).getResults().get(i).setResult("NO");
                                orderDetails.getQcResult().get(currentPage).getResults().get(i).setReasonId("143");
                                orderDetails.getQcResult().get(currentPage).getResults().get(i).setReasonDesc("Qc Failed");
                            }
                        }

                        // Only logs the blank and pass tallies; nothing is returned or stored.
                        checkResults(aScanType);

                        int currentPageId = currentPage;

                        FileLogger.logToFileOnly("ShowShipsyQCDialog", "currentPageId - " + currentPageId + " totalPageCount - " + quantity);

                        // Clearing the snapshot means a later Back or Previous won't roll the
                        // saved answers back.
                        savedResult = null;

                        // The button label is the page-state flag. Anything other than "Save &
                        // continue" means the last page (or the only page) and leads to
                        // submission.
                        if (!saveButton.getText().equals("Save & continue")) {

                            if (orderDetails != null) {

                                if (orderDetails.getQcList().size() > 0) {
                                    try {


                                        Gson gson = new GsonBuilder().create();
                                        // Serializes the whole list, so every page's answers go
                                        // out in one JSON array. An empty array isn't submitted.
                                        JsonArray myCustomArray = gson.toJsonTree(qcResultList).getAsJsonArray();
                                        if (myCustomArray.size() > 0) {
                                            DebugLog.log("ShowShipsyQCDialog", "jsonArray = " + myCustomArray.toString(), 1);
                                            FileLogger.logToFileOnly("ShowShipsyQCDialog", "jsonArray = " + myCustomArray.toString());

                                            submitListener.onSubmit(huId, myCustomArray.toString(), requestSource, orderId);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    showToast("Cannot update item details.");
                                }

                            } else {
                                showToast("Cannot update item details !!!");
                            }
                        } else {
                            // On "Save & continue" the page advances and a new adapter is set, so
                            // the next page is shown to the user.
                            try {
                                // Same clamp as Next, so a save on the last page can't move past
                                // the final index.
                                if (currentPage + 1 < quantity) {
                                    currentPage += 1;
                                }


                                updatePageTitle(currentPage + 1, huId);


                                if (currentPage >= quantity - 1) {
                                    nextButton.setVisibility(View.INVISIBLE);
                                    saveButton.setText("Save");
                                }
                                previousButton.setVisibility(View.VISIBLE);

                                setupQcAdapter(qcList, qcResultList);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                        qcDialog = null;
                    }

                }
            });


            // handle hard ware back button
            try {
                // The dialog is non-cancelable, so this listener is the only handling of the
                // hardware back key. It rolls back the current page and then closes the dialog.
                qcDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                    @Override
                    public boolean onKey(android.content.DialogInterface dialog, int keyCode,
                                         android.view.KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {

                            if (savedResult != null) {

                                restorePreviousResult(qcResultList);
                            }
                            if (qcDialog != null) {
                                qcDialog.dismiss();
                            }
                            qcDialog = null;
                            return true;
                        }
                        // Every other key is reported as handled as well, so it isn't passed on.
                        return true;
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                qcDialog = null;
            }

            // Behaves like the hardware back key: the unsaved page edits are rolled back and the
            // dialog is closed and dropped.
            backArrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        if (savedResult != null) {

                            restorePreviousResult(qcResultList);
                        }
                        if (qcDialog != null) {
                            qcDialog.dismiss();
                        }
                        qcDialog = null;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        qcDialog = null;
                    }
                }
            });

            try {

                // Builds the first page and takes its snapshot before the dialog is shown.
                setupQcAdapter(qcList, qcResultList);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Outside touches and cancel are disabled, so the dialog closes only through Back, the
            // back arrow or dismissDialog.
            qcDialog.setCancelable(false);

            qcDialog.setContentView(alertView);

            qcDialog.show();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a message through the BaseActivity. Any failure, including a null baseActivity, is
     * logged to file and otherwise ignored.
     */
    public void showToast(String message) {

        try {
            DebugLog.logMessage("ShowShipsyQCDialog", "showtoast baseActivity : " + baseActivity);
            baseActivity.showToast(message);
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("ShowShipsyQCDialog", "RiderNewOrderPage - ShowToast excep : " + ex.toString());

        }
    }

    /**
     * Walks every page, not just the current one. It counts pages with at least one blank answer
     * and clears qcPass when any check with mandatory "1" was answered "No", ignoring case.
     */
    public void checkResults(int aCategory) {

        try {

            boolean qcPass = true;

            int mQcResultBlank = 0;

            ArrayList<SkuResults> resultList = orderDetails.getQcResult();

            for (int j = 0; j < resultList.size(); j++) {


                boolean qcResultBlankFlag = true;

                boolean qcPassFlag = true;

                FileLogger.logToFileOnly("ShowShipsyQCDialog", "here sku id is - " + resultList.get(j).getSkuId());
                for (int i = 0; i < resultList.get(j).getResults().size(); i++) {

                    FileLogger.logToFileOnly("ShowShipsyQCDialog", "here getResult is - " + resultList.get(j).getResults().get(i).getResult());

                    if (resultList.get(j).getResults().get(i).getResult().equalsIgnoreCase("")) {
                        // count each SKU with at least one unanswered check once
                        if (qcResultBlankFlag) {
                            mQcResultBlank++;
                            qcResultBlankFlag = false;
                        }

                    } else if (resultList.get(j).getResults().get(i).getMandatory().equalsIgnoreCase("1") && resultList.get(j).getResults().get(i).getResult().equalsIgnoreCase("No")) {

                        // One failing mandatory check on any page is enough to clear qcPass for
                        // the whole order.
                        qcPass = false;
                        if (qcPassFlag) {
                            qcPassFlag = false;
                        }
                    }


                }
            }

            FileLogger.logToFileOnly("ShowShipsyQCDialog", "mQcResultBlank is - " + mQcResultBlank + " mQcPass is - " + qcPass);
        } catch (Exception ex) {

            ex.printStackTrace();


        }
    }

    /**
     * Copies the result, reasonId and reasonDesc of each snapshot entry back into the page at
     * currentPage by position; qcId and mandatory are left as they are. It then drops the
     * snapshot, so a second call does nothing.
     */
    public void restorePreviousResult(ArrayList<SkuResults> qcResult) {
        try {

            if (savedResult != null) {

                for (int i = 0; i < savedResult.getResults().size(); i++) {

                    FileLogger.logToFileOnly("ShowShipsyQCDialog", "previousResultSetObject l = " + i + " value = " + savedResult.getResults().get(i).getResult());
                }


                // Assumes the snapshot came from this same page, so both lists have the same
                // length and order.
                for (int i = 0; i < qcResult.get(currentPage).getResults().size(); i++) {
                    qcResult.get(currentPage).getResults().get(i).setResult(savedResult.getResults().get(i).getResult());
                    qcResult.get(currentPage).getResults().get(i).setReasonId(savedResult.getResults().get(i).getReasonId());
                    qcResult.get(currentPage).getResults().get(i).setReasonDesc(savedResult.getResults().get(i).getReasonDesc());
                }

                savedResult = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the list for the page at currentPage and then takes a fresh snapshot of it. Callers
     * must set currentPage first.
     */
    public void setupQcAdapter(final ArrayList<QcList> qcList, final ArrayList<SkuResults> qcResultList) {
        try {

            if (qcAdapter != null) {
                qcAdapter = null;

                // Detaching the old adapter before attaching a new one makes the view drop the
                // previous page's rows.
                qcListView.setAdapter(null);
            }


            FileLogger.logToFileOnly("ShowShipsyQCDialog", "currentPageId = " + currentPage + " qcResultList.get(currentPageId) = " + qcResultList.get(currentPage) + " size = " + qcResultList.size());

            // The adapter is handed the page's own SkuResults object, and photo taps in a row open
            // showPreview with that URL.
            qcAdapter = new QcItemAdapter(activity, qcList, qcResultList.get(currentPage), new QcItemAdapter.ItemSelectListener() {
                @Override
                public void onPhotoClick(String url) {
                    showPreview(url);
                }
            });
            LinearLayoutManager recyclerLayoutManager;
            recyclerLayoutManager = new LinearLayoutManager(activity);

            qcListView.setLayoutManager(recyclerLayoutManager);

            qcListView.setAdapter(qcAdapter);


            if (savedResult != null) {
                savedResult = null;
            }


            // snapshot of the current page, restored when the page is left without saving
            savedResult = new SkuResults();
            // The snapshot keeps the page's id and SKU id along with its results.
            savedResult.setId(qcResultList.get(currentPage).getId());
            savedResult.setSkuId(qcResultList.get(currentPage).getSkuId());

            ArrayList<QcResult> previousResults = new ArrayList<>();


            for (int j = 0; j < qcResultList.get(currentPage).getResults().size(); j++) {
                QcResult qcResult = new QcResult();


                // Each entry holds what clone() returns for that result, and later edits to the
                // page are undone from these entries.
                QcResult result = (QcResult) qcResultList.get(currentPage).getResults().get(j).clone();

                if (result == null) {

                    result.setQcId(qcResultList.get(currentPage).getResults().get(j).getQcId());

                    result.setResult(qcResultList.get(currentPage).getResults().get(j).getResult());
                    result.setMandatory(qcResultList.get(currentPage).getResults().get(j).getMandatory());


                    result.setReasonId(qcResultList.get(currentPage).getResults().get(j).getReasonId());
                    result.setReasonDesc(qcResultList.get(currentPage).getResults().get(j).getReasonDesc());
                }
                previousResults.add(result);
            }

            savedResult.setResults(previousResults);
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("ShowShipsyQCDialog", "Exception setQcAdapter = " + ex.toString());
        }
    }

    /**
     * Pads pages below 10 with a leading zero. For huId "H1", page 3 shows "H1 - 03" and page 12
     * shows "H1 - 12". Nothing happens before the layout is inflated.
     */
    public void updatePageTitle(int currentPageId, String huId) {
        try {
            if (headingText != null) {

                FileLogger.logToFileOnly("ShowShipsyQCDialog", "aCurrentPageId : " + currentPageId);
                if (currentPageId < 10) {
                    headingText.setText(huId + " - 0" + currentPageId);
                } else {
                    headingText.setText(huId + " - " + currentPageId);
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
