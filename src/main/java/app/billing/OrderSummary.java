/*
 * Carries one order's id, amount and status as Strings decoded by Gson, and the class is declared
 * Parcelable.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressLint("ParcelCreator")
public class OrderSummary implements Parcelable {

    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("orderAmt")
    @Expose
    private String orderAmt;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Returning zero reports that the parcelled content holds no file descriptors or other special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }
}
