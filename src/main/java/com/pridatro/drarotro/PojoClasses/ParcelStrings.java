/*
 * Carries three strings through an Android Parcel, writing and reading them in first, second,
 * third order.
 */
package com.pridatro.drarotro.PojoClasses;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelStrings implements Parcelable {

    /**
     * The Parcel constructor overwrites these empty-string defaults as soon as it runs, so a null
     * written to the Parcel comes back as null.
     */
    String firstValue="";
    String secondValue="";
    String thirdValue="";

    /**
     * This protected constructor is the only one, so instances come from CREATOR or from code in
     * this package or in subclasses.
     */
    protected ParcelStrings(Parcel in) {
        firstValue=in.readString();
        secondValue=in.readString();
        thirdValue=in.readString();

    }

    public static final Creator<ParcelStrings> CREATOR = new Creator<ParcelStrings>() {
        @Override
        public ParcelStrings createFromParcel(Parcel in) {
            return new ParcelStrings(in);
        }

        @Override
        public ParcelStrings[] newArray(int size) {
            return new ParcelStrings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(firstValue);
        parcel.writeString(secondValue);
        parcel.writeString(thirdValue);
    }
}
