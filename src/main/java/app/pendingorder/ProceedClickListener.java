/*
 * Handles the proceed tap on one order row: it blocks double taps and posts a ProceedRunnable to
 * the host activity's UI thread. The indexes pick the order as
 * adapter.groups.get(groupIndex).getValue().get(childIndex), and the holder gives the row views
 * the runnable changes.
 */
package app.pendingorder;

import android.view.View;

import errors.ViewUtils;

class ProceedClickListener implements View.OnClickListener {
    final PendingOrderFragment.ECommerceAdapter adapter;
    final PendingOrderFragment.ECommerceAdapter.EcomGroupViewHolder holder;
    final int groupIndex;
    final int childIndex;

    ProceedClickListener(
            PendingOrderFragment.ECommerceAdapter adapter,
            PendingOrderFragment.ECommerceAdapter.EcomGroupViewHolder holder, int groupIndex,
            int childIndex) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View view) {
        try {
            ViewUtils.preventDoubleClick(view);
            this.adapter.fragment.hostActivity.runOnUiThread(new ProceedRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
