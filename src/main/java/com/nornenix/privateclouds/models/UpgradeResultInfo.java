/*
 * Carries the result of an upgrade check (download URL, version code, version name, description)
 * as public fields. Implementing Parcelable lets Android pass it between components through a
 * Parcel.
 */
package com.nornenix.privateclouds.models;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeResultInfo implements Parcelable {
    /**
     * Reads fields in the same order that writeToParcel writes them: string, int, string, string.
     * Changing one order without the other misreads every later field.
     */
    protected UpgradeResultInfo(Parcel in) {
        appURL = in.readString();
        versionCode = in.readInt();
        versionName = in.readString();
        desc = in.readString();
    }

    public UpgradeResultInfo() {
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when it unparcels this type.
     */
    public static final Creator<UpgradeResultInfo> CREATOR = new Creator<UpgradeResultInfo>() {
        @Override
        public UpgradeResultInfo createFromParcel(Parcel in) {
            return new UpgradeResultInfo(in);
        }

        @Override
        public UpgradeResultInfo[] newArray(int size) {
            return new UpgradeResultInfo[size];
        }
    };

    public String appURL;
    public int versionCode;
    public String versionName;
    public String desc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appURL);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeString(desc);
    }
}
