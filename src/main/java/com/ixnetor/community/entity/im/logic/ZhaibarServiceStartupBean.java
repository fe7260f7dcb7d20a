/*
 * Holds a port, an IP string and a bar id as a Parcelable. writeToParcel writes the three fields
 * in a fixed order, and CREATOR rebuilds an instance through the Parcel constructor, which reads
 * them back in that same order.
 */
package com.ixnetor.community.entity.im.logic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开启服务的时候,主要告诉底层连接哪个IP ,端口号,和信吧的ID
 */
public class ZhaibarServiceStartupBean implements Parcelable {


    public int port;
    public String ip;
    public String barId;

    public ZhaibarServiceStartupBean(int port, String ip, String barId) {
        this.port = port;
        this.ip = ip;
        this.barId = barId;
    }


    /**
     * Parcel reads values by position only, so the order port, ip, barId must match writeToParcel;
     * changing the order on one side alone would silently swap ip and barId.
     */
    protected ZhaibarServiceStartupBean(Parcel in) {
        port = in.readInt();
        ip = in.readString();
        barId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(port);
        dest.writeString(ip);
        dest.writeString(barId);
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<ZhaibarServiceStartupBean> CREATOR = new Creator<ZhaibarServiceStartupBean>() {
        @Override
        public ZhaibarServiceStartupBean createFromParcel(Parcel in) {
            return new ZhaibarServiceStartupBean(in);
        }

        @Override
        public ZhaibarServiceStartupBean[] newArray(int size) {
            return new ZhaibarServiceStartupBean[size];
        }
    };
}
