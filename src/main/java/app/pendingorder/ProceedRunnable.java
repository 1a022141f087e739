/*
 * Runs the deliver flow for the order chosen by the click listener's group and child indexes. It
 * first lets the fragment refresh the row's sync button and stops if that reports loading. Then it
 * takes the static PendingOrderFragment.dialogOpen flag so a second flow can't start. The order's
 * pickup time is checked against AppCommon's last sync time. On success the row is restyled and
 * the order is routed by status code, subcategory and category to a delivery dialog or to fetching
 * relation and ID-proof data. A failed check or any exception shows a wrong-time message and
 * releases the flag.
 */
package app.pendingorder;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import order.Order;

class ProceedRunnable implements Runnable {
    final ProceedClickListener clickListener;

    ProceedRunnable(
            ProceedClickListener proceedClickListener) {
        this.clickListener = proceedClickListener;
    }

    @Override
    public void run() {
        // This runs before the dialogOpen guard, so a row that is still loading returns without
        // taking the flag.
        this.clickListener.adapter.fragment.isLoading2 = this.clickListener.adapter.fragment.updateSyncButton(this.clickListener.holder.syncLayout, this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex));
        if (this.clickListener.adapter.fragment.isLoading2) {
            DebugLog.log("pendingorderF", "m_LocationIcon - since sync button is visible, disable button", 2);
            return;
        }
        long pickedTime = 0;
        try {
            // The flag is static, so it blocks proceed on every row. The success paths below leave
            // it set; this method clears it only on failure.
            if (PendingOrderFragment.dialogOpen) {
                DebugLog.log("pendingorderF", "m_ProceedClick not clicable.", 2);
                return;
            }
            PendingOrderFragment.dialogOpen = true;
            DebugLog.log("pendingorderF", "m_ProceedClick ", 2);
            try {
                // A missing or non-numeric pickup time becomes 0, which fails the check below and
                // reaches the wrong-time message.
                pickedTime = Long.parseLong(this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex).getPickupTime());
            } catch (Exception e2) {
                e2.printStackTrace();
                pickedTime = 0;
            }
            if (pickedTime != 0 && AppCommon.getInstance().isEndAtOrAfterStartTime(pickedTime, AppCommon.getInstance().getLastSyncTime())) {
                // The delivered row is disabled and restyled on every accepted path, before the
                // status-code branch.
                this.clickListener.holder.deliveredLayout.setEnabled(false);
                this.clickListener.adapter.fragment.applyDarkGreenStyle(this.clickListener.holder.deliveredLayout, this.clickListener.holder.deliveredEcomText, this.clickListener.holder.deliveredTimeText);
                // Status code "1" goes to checkToDisplayDeliveryDialog and skips the photo
                // preferences and dialogs below. A null status code throws here and lands in the
                // catch with the wrong-time message.
                if (this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex).getStatusCode().equalsIgnoreCase("1")) {
                    FileLogger.logToFileOnly("pendingorderF", "FM Order - CheckToDisplayFmDeliveryDialogue() called......");
                    this.clickListener.adapter.fragment.checkToDisplayDeliveryDialog(this.clickListener.adapter.inflater, this.clickListener.adapter.context, this.clickListener.holder.returnToDcLayout, this.clickListener.holder.returnToDcText, this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex), this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex).getAwb());
                    return;
                }
                // These keys record the order for the photo step; for this path the order type is
                // always "2", deliver-or-return "1" and rejection "0".
                this.clickListener.adapter.fragment.saveStringPreference("TakingPhoto_OrderId", this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex).getOrderId());
                this.clickListener.adapter.fragment.saveStringPreference("TakingPhoto_OrderType", "2");
                this.clickListener.adapter.fragment.saveStringPreference("TakingPhoto_DeliverOrReturn", "1");
                this.clickListener.adapter.fragment.saveStringPreference("TakingPhoto_AWB", this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex).getAwb());
                this.clickListener.adapter.fragment.saveStringPreference("TakingPhoto_RejectionId", "0");
                FileLogger.logToFileOnly("pendingorderF", "Non-express Order - DeliverDialogForECommerce() called......");
                String a_OrderSubCategory = this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex).getSubCategory();
                FileLogger.logToFileOnly("pendingorderF", "Non-express Order - DeliverDialogForECommerce() a_OrderSubCategory ......" + a_OrderSubCategory);
                String a_OrderDeliveryType = this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex).getCategory();
                // Orders matching neither express marker go straight to the deliver dialog
                if ((a_OrderSubCategory == null || a_OrderSubCategory.isEmpty() || !a_OrderSubCategory.equalsIgnoreCase("4")) && (a_OrderDeliveryType == null || a_OrderDeliveryType.isEmpty() || !a_OrderDeliveryType.equalsIgnoreCase("1"))) {
                    this.clickListener.adapter.fragment.showDeliverDialog(this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex), this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex).getAwb(), 0, 0, 2);
                    return;
                } else if (AppCommon.getInstance().settingsModel == null) {
                    this.clickListener.adapter.fragment.fetchRelationIdProofData(this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex), this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex).getAwb(), 0, 0);
                    return;
                } else if (AppCommon.getInstance().settingsModel.getFirstList() == null || AppCommon.getInstance().settingsModel.getFirstList().size() <= 0 || AppCommon.getInstance().settingsModel.getSecondList() == null || AppCommon.getInstance().settingsModel.getSecondList().size() <= 0) {
                    this.clickListener.adapter.fragment.fetchRelationIdProofData(this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex), this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex).getAwb(), 0, 0);
                    return;
                } else {
                    // With both lists present, the dialog opens with mode 1 instead of the 2 used
                    // in the first branch.
                    this.clickListener.adapter.fragment.showDeliverDialog(this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex), this.clickListener.adapter.groups.get(this.clickListener.groupIndex).getValue().get(this.clickListener.childIndex).getAwb(), 0, 0, 1);
                    return;
                }
            }
            // Reached when the pickup time is 0 or the time check rejects it. Clearing dialogOpen
            // lets the user try again after refreshing.
            FileLogger.logMessage("Validate Time failed Cannot Deliver picked " + pickedTime + " Current TIme " + AppCommon.getInstance().getLastSyncTime());
            this.clickListener.adapter.fragment.showMessage("Cannot deliver Order because of wrong time on device.Please Check internet & refresh.");
            PendingOrderFragment.dialogOpen = false;
        } catch (Exception e3) {
            // Any exception, including one from the preference or dialog calls above, gets the
            // same wrong-time message and releases the flag.
            e3.printStackTrace();
            FileLogger.logMessage("Validate Time failed Cannot Deliver picked " + pickedTime + " Current TIme " + AppCommon.getInstance().getLastSyncTime());
            this.clickListener.adapter.fragment.showMessage("Cannot deliver Order because of wrong time on device.Please Check internet & refresh.");
            PendingOrderFragment.dialogOpen = false;
        }
    }
}
