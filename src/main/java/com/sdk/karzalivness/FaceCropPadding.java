/*
 * Carries four integer padding values for a face crop, each defaulting to 10, and moves them
 * between JSON, a Parcel and callers. fromJson fills any key that is missing or cannot be read as
 * a number with 10. The Parcel constructor reads the values in the same left, right, bottom, top
 * order that writeToParcel writes them.
 */
package com.sdk.karzalivness;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

class FaceCropPadding implements android.os.Parcelable {
    private int left = 10;
    private int right = 10;

    private int bottom = 10;

    private int top = 10;

    FaceCropPadding(int left, int right, int bottom, int top) {
        super();
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
    }

    public static FaceCropPadding fromJson(JSONObject json) {
        // For {"left":20} this gives left 20, with right, bottom and top each 10.
        return new FaceCropPadding(json.optInt("left", 10), json.optInt("right", 10), json.optInt("bottom", 10), json.optInt("top", 10));
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    @Override
    public String toString() {
        return "FaceCropPaddingPercentage{" +
                "left=" + left +
                ", right=" + right +
                ", bottom=" + bottom +
                ", top=" + top +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each value is written boxed as an Integer; this order must match the reads in the Parcel
        // constructor, or the sides would swap.
        parcel.writeValue(left);
        parcel.writeValue(right);
        parcel.writeValue(bottom);
        parcel.writeValue(top);
    }

    public static final Creator<FaceCropPadding> CREATOR = new Creator<FaceCropPadding>() {
        @Override
        public FaceCropPadding createFromParcel(Parcel in) {
            return new FaceCropPadding(in);
        }

        @Override
        public FaceCropPadding[] newArray(int size) {
            return new FaceCropPadding[size];
        }
    };

    protected FaceCropPadding(Parcel parcel) {
        // readValue returns the boxed Integer written above, which is cast and then unboxed into
        // the field.
        this.left = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.right = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.bottom = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.top = (Integer) parcel.readValue(Integer.class.getClassLoader());
    }

    /**
     * Leaves all four sides at their defaults of 10.
     */
    public FaceCropPadding() {
        super();
    }
}
