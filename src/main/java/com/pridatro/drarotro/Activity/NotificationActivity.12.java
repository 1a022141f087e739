package com.pridatro.drarotro.Activity;
import android.content.BroadcastReceiver;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pridatro.drarotro.R;
import app.common.AppCommon;

/**
 * Lists notifications through NotificationAdapter, whose inner class uses
 * NotificationActivity.this as the context for its font calls.
 */
public class NotificationActivity extends BaseActivity{

    //**********************  Variables and Classes ***********************//
    BroadcastReceiver broadcastReceiver;
    //**********************  Start of Adapter Class ***********************//
    public class NotificationAdapter extends BaseAdapter
    {
        /**
         * Holds every child view of one notification row, looked up once per inflated view, so the
         * adapter does not search the layout again each time the row is reused.
         */
        private class ViewHolder
        {
            RelativeLayout parentLayout;
            ImageView infoIcon;
            TextView restaurantName,orderNumber,time,orderTitle,orderTypeText,awbTitle,awbNumber,amountOrderText,earnText,dynamicAmountText;
            RelativeLayout surgePriceLayout;
            TextView groupIdTitle,groupIdValue,groupCountTitle,groupCountValue,deliveryAreaTitle,deliveryArea;
            LinearLayout groupLayout,secondLinear,thirdLinear,deliveryAreaLayout,thirdLinearAlt;
            ImageView amountDetailsIcon;
            TextView orderNatureText,natureTitle;
            LinearLayout natureLayout;
            Button acceptButton,rejectButton;
            /**
             * Finds every child view first and applies fonts only after that, since the font calls
             * need the fields already set.
             */
            public ViewHolder(View view)
            {
                parentLayout=(RelativeLayout)view.findViewById(R.ViewIds.mainParentLayout);
                infoIcon=(ImageView)view.findViewById(R.ViewIds.infoicon);
                restaurantName=(TextView) view.findViewById(R.ViewIds.RestaurantNameNotification);
                orderNumber=(TextView)view.findViewById(R.ViewIds.orderNo);
                time=(TextView) view.findViewById(R.ViewIds.time);
                orderTitle=(TextView)view.findViewById(R.ViewIds.OrderTitle);
                orderTypeText=(TextView)view.findViewById(R.ViewIds.ordertypetext);
                awbTitle=(TextView)view.findViewById(R.ViewIds.AwbTitle);
                awbNumber=(TextView)view.findViewById(R.ViewIds.Awbno);
                amountOrderText=(TextView)view.findViewById(R.ViewIds.amtOrdertext);
                amountDetailsIcon=(ImageView)view.findViewById(R.ViewIds.amtOrderDetails);
                earnText=(TextView)view.findViewById(R.ViewIds.earnText);
                dynamicAmountText=(TextView)view.findViewById(R.ViewIds.dynamicAmtOrdertext);
                surgePriceLayout=(RelativeLayout)view.findViewById(R.ViewIds.surgePriceLayout);
                groupIdTitle=(TextView)view.findViewById(R.ViewIds.group_groupIdTitle);
                groupIdValue=(TextView)view.findViewById(R.ViewIds.group_groupIdValue);
                groupCountTitle=(TextView)view.findViewById(R.ViewIds.group_groupCountTitle);
                groupCountValue=(TextView)view.findViewById(R.ViewIds.group_groupCountValue);
                deliveryAreaTitle=(TextView)view.findViewById(R.ViewIds.delareaTitle);
                deliveryArea=(TextView) view.findViewById(R.ViewIds.delarea);
                groupLayout=(LinearLayout)view.findViewById(R.ViewIds.group_layout);
                secondLinear=(LinearLayout)view.findViewById(R.ViewIds.SecondLinear);
                thirdLinear=(LinearLayout)view.findViewById(R.ViewIds.ThirdLinear);
                deliveryAreaLayout=(LinearLayout)view.findViewById(R.ViewIds.delareaLinearLayout);
                // Looks up the same view id as thirdLinear, so thirdLinear and thirdLinearAlt hold
                // the same view and a change made through one shows through the other.
                thirdLinearAlt=(LinearLayout)view.findViewById(R.ViewIds.ThirdLinear);
                // The order-nature views get their own try block so that a failure here leaves the
                // fields set above in place and the holder still usable.
                try{
                    orderNatureText=(TextView)view.findViewById(R.ViewIds.ordernaturetext);
                    natureTitle=(TextView)view.findViewById(R.ViewIds.natureTitle);
                    natureLayout=(LinearLayout)view.findViewById(R.ViewIds.natureLinearLayout);
                }catch (Exception e){e.printStackTrace();}
                //*********** Assign Fonts to all textviews *********************//
                try{
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this, amountOrderText);
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this, awbNumber);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, orderTypeText);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, awbTitle);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, restaurantName);
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this, orderNumber);
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this,time);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, orderTitle);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, dynamicAmountText);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, deliveryAreaTitle);
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this,deliveryArea);
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this, earnText);

                }
                catch(Exception e)
                {e.printStackTrace();}

                // Group fields have their own try block, so a failure styling them cannot undo or
                // skip the fonts already applied above.
                try{
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, groupIdTitle);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, groupIdValue);
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, groupCountTitle);
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this, groupCountValue);
                }catch (Exception e){e.printStackTrace();}
                // If the nature lookups above failed, these fields are null and the failure stays
                // inside this block, leaving the button setup below to run.
                try{
                    AppCommon.applyBoldFontToTextView(NotificationActivity.this, natureTitle);
                    AppCommon.applyRegularFontToTextView(NotificationActivity.this, orderNatureText);
                }catch (Exception e){e.printStackTrace();}
                // The buttons are found and styled outside any try block, so an exception thrown
                // here is not caught and leaves the constructor.
                acceptButton=(Button)view.findViewById(R.ViewIds.acceptbutton);
                rejectButton=(Button)view.findViewById(R.ViewIds.rejectbutton);
                AppCommon.applyBoldFontToButton(NotificationActivity.this, acceptButton);
                AppCommon.applyBoldFontToButton(NotificationActivity.this, rejectButton);
            }
        }

        /**
         * The item id is the row position, so ids stay unique only while rows keep their order,
         * and they change when rows are added or removed above.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

    }
}
