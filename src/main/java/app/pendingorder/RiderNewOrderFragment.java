package app.pendingorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.CameraLauncherActivity;
import com.pridatro.drarotro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.common.AppCommon;
import app.image.ImageCache;
import app.log.FileLogger;
import app.order.CnListController;
import order.Order;
import order.OrderManager;

/**
 * A newly accepted order, shown first in the home's orders tab (and in OrderProcessActivity): its
 * details, whether it needs a quality check, the bill photo and the way to its pick-up.
 */
public class RiderNewOrderFragment extends Fragment {

    private static final String logTag = "RiderNewOrderFragment";
    private static final String ARG_QC = "qc";
    private static final String ARG_ORDER_ID = "orderID";
    private static final String ARG_SOURCE = "source";

    private static WeakReference<RiderNewOrderFragment> visible = new WeakReference<>(null);
    private static boolean billImagePending = false;

    private int qc;
    private String orderId;
    private Order order;
    private TextView orderNumberText;
    private TextView customerText;
    private TextView addressText;
    private TextView qcText;
    private ImageView billImage;

    public RiderNewOrderFragment() {
    }

    /**
     * A fragment for the order (qc 1 when the order needs a quality check; source says who opened
     * it). When one is already showing, it switches to that order at once.
     */
    public static RiderNewOrderFragment newInstance(int qc, String orderId, int source) {
        RiderNewOrderFragment fragment = new RiderNewOrderFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_QC, qc);
        args.putString(ARG_ORDER_ID, orderId);
        args.putInt(ARG_SOURCE, source);
        fragment.setArguments(args);
        RiderNewOrderFragment shown = visible.get();
        if (shown != null && shown.getActivity() != null) {
            shown.getActivity().runOnUiThread(() -> shown.showOrder(qc, orderId));
        }
        return fragment;
    }

    /**
     * Called by the camera screen once the bill photo of the new order is saved. While the camera
     * screen covers the card, the photo is shown when the card resumes.
     */
    public static void updateBillImage() {
        RiderNewOrderFragment shown = visible.get();
        if (shown != null && shown.getActivity() != null) {
            shown.getActivity().runOnUiThread(shown::showBillImage);
        } else {
            billImagePending = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rider_new_order, container, false);
        orderNumberText = v.findViewById(R.id.newOrderNumber);
        customerText = v.findViewById(R.id.newOrderCustomer);
        addressText = v.findViewById(R.id.newOrderAddress);
        qcText = v.findViewById(R.id.newOrderQc);
        billImage = v.findViewById(R.id.newOrderBillImage);
        Button photoButton = v.findViewById(R.id.newOrderBillButton);
        Button pickButton = v.findViewById(R.id.newOrderPickButton);
        photoButton.setOnClickListener(view -> takeBillPhoto());
        pickButton.setOnClickListener(view -> openPickUp());

        Bundle args = getArguments();
        showOrder(args != null ? args.getInt(ARG_QC, 0) : 0, args != null ? args.getString(ARG_ORDER_ID) : null);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = new WeakReference<>(this);
        if (billImagePending) {
            billImagePending = false;
            showBillImage();
        }
    }

    @Override
    public void onPause() {
        if (visible.get() == this) visible = new WeakReference<>(null);
        super.onPause();
    }

    /**
     * The order with this id among OrderManager's orders; without an id, the latest order the rider has
     * accepted and not yet picked up (the one the home opens the card for, RiderMainActivity.onEvent).
     */
    private void showOrder(int qc, String orderId) {
        this.qc = qc;
        this.orderId = orderId;
        order = null;
        ArrayList<Order> orders = OrderManager.getInstance().getOrderList();
        if (orders != null) {
            for (Order candidate : orders) {
                if (orderId != null && orderId.equals(candidate.getOrderId())) order = candidate;
            }
        }
        if (orderId == null || orderId.isEmpty()) {
            for (Order accepted : OrderManager.getInstance().getActiveOrders()) {
                if (accepted.getPickedTimeStamp().isEmpty()) order = accepted;
            }
        }
        if (orderNumberText == null) return;
        if (order == null) {
            FileLogger.logToFileOnly(logTag, "order not found: " + orderId);
            orderNumberText.setText(R.string.new_order_not_found);
            customerText.setText("");
            addressText.setText("");
        } else {
            orderNumberText.setText(order.getOrderNumber().isEmpty() ? order.getOrderId() : order.getOrderNumber());
            customerText.setText(PendingOrderFragment.customerName(getContext(), order));
            addressText.setText(order.getAddress());
        }
        qcText.setVisibility(qc == 1 ? View.VISIBLE : View.GONE);
    }

    private void takeBillPhoto() {
        if (order == null) return;
        String name = order.getOrderId() + "_bill";
        ImageCache.saveBillImageName(name, getActivity());
        Intent intent = new Intent(getActivity(), CameraLauncherActivity.class);
        intent.putExtra("BillImageName", name);
        intent.putExtra("RequestCode", "" + AppCommon.REQUEST_NEW_ORDER_IMAGE);
        startActivity(intent);
    }

    private void showBillImage() {
        Bitmap bitmap = ImageCache.getBitmap();
        if (bitmap != null && billImage != null) {
            billImage.setImageBitmap(bitmap);
            billImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the pick-up of the order (items, QC) in the host. Its summary goes through
     * CnListController, which the card sets up as the pending list does (the reload of the pending
     * orders after the pick reads its context).
     */
    private void openPickUp() {
        if (order != null && getActivity() instanceof BaseActivity) {
            CnListController.getInstance(getActivity()).initialize(getActivity().getApplicationContext(), getActivity(), null);
            ((BaseActivity) getActivity()).showPickOrderDetails(order, order.getTripId());
        }
    }
}
