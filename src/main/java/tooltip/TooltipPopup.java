/*
 * Shows a short text tooltip in a popup placed against a target view and hides it after four
 * seconds. The content view is inflated once in the constructor and reused by each show call,
 * which refreshes the popup settings and text before placing it. A Handler message with code 100
 * drives the timed dismissal, while dismiss and isShowing act on the same popup.
 */
package tooltip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridatro.drarotro.R;

import app.common.AppCommon;

public class TooltipPopup {
    private View contentView;
    private PopupWindow popup;
    private LayoutInflater inflater;
    private Context context;

    public TooltipPopup(Context appContext) {
        this.context = appContext;
        popup = new PopupWindow(appContext);
        inflater = (LayoutInflater)appContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.tooltips_bottom_tip, null);
    }


    public void dismiss() {
        if (popup != null && popup.isShowing())
            popup.dismiss();
    }

    public boolean isShowing() {
        if (popup != null && popup.isShowing())
            return true;
        return false;
    }


    public void show(View targetView, String message) {
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setContentView(contentView);
        TextView text = (TextView) contentView.findViewById(R.id.tooltip_deliveryareatext);
        AppCommon.applyRegularFontToTextView(context, text);
        text.setText(message);

        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + targetView.getWidth(), location[1]
                + targetView.getHeight());

        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();

        // Example: a target at x 100 with width 200 has centerX 200, so a popup measured 120 wide
        // lands at x 140.
        int x = rect.centerX() - popupWidth / 2; // Center horizontally
        // Puts the popup's top edge at the target's vertical middle: top 500 and height 80 give
        // bottom 580, so y is 540.
        int y = rect.bottom - rect.height() / 2;

        popup.showAtLocation(targetView, Gravity.NO_GRAVITY, x, y);

        // Dismiss the tooltip after 4 seconds
        this.handler.removeMessages(100);
        // Removing any pending message first restarts the four-second countdown when show is
        // called again before the earlier one expires.
        this.handler.sendEmptyMessageDelayed(100, 4000);
    }

    /**
     * Created without a Looper argument, so it is tied to the thread that constructs the tooltip.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {

                    if (popup != null && popup.isShowing())
                        popup.dismiss();
                    break;
                }
            }
        }
    };
}
