/*
 * Carries a request for a reader page, including its bar and button flags, source id, page type,
 * entry source and extra data, so it can be passed between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * Parcel has no field names. A field added to one must go in at the same position in the other.
 */
package com.lzx.reception;

import android.os.Parcel;
import android.os.Parcelable;
public class ReceptionParams implements Parcelable {
    /**
     * The show flags are plain ints that stay 0 unless set.
     */
    private int showTitleBar;
    private int showStatusBar;
    private int showBack;
    private int showSearch;
    private String sourceId;
    /**
     * An Integer, so it can stay null. Callers put a RUTE_ constant from LZXReadSDKRute here, as
     * createReadMainFragmentBottom does.
     */
    private Integer receptionType;
    /**
     * createReadMainFragmentBottom fills this with SourceType.getValue().
     */
    private String sourceType;
    private String extraData;

    public ReceptionParams() {
    }

    protected ReceptionParams(Parcel in) {
        showTitleBar = in.readInt();
        showStatusBar = in.readInt();
        showBack = in.readInt();
        showSearch = in.readInt();
        sourceId = in.readString();
        // Paired with writeValue, which also records a null, so an unset receptionType comes back
        // null rather than 0.
        receptionType = (Integer) in.readValue(Integer.class.getClassLoader());
        sourceType = in.readString();
        extraData = in.readString();
    }

    public static final Creator<ReceptionParams> CREATOR = new Creator<ReceptionParams>() {
        @Override
        public ReceptionParams createFromParcel(Parcel in) {
            return new ReceptionParams(in);
        }

        @Override
        public ReceptionParams[] newArray(int size) {
            return new ReceptionParams[size];
        }
    };

    @Override
    public int describeContents() {
        // There are no file descriptors among the fields, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor exactly.
        dest.writeInt(showTitleBar);
        dest.writeInt(showStatusBar);
        dest.writeInt(showBack);
        dest.writeInt(showSearch);
        dest.writeString(sourceId);
        dest.writeValue(receptionType);
        dest.writeString(sourceType);
        dest.writeString(extraData);
    }


    public int getShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(int showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public int getShowStatusBar() {
        return showStatusBar;
    }

    public void setShowStatusBar(int showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    public int getShowBack() {
        return showBack;
    }

    public void setShowBack(int showBack) {
        this.showBack = showBack;
    }

    public int getShowSearch() {
        return showSearch;
    }

    public void setShowSearch(int showSearch) {
        this.showSearch = showSearch;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public Integer getReceptionType() {
        return receptionType;
    }

    public void setReceptionType(Integer receptionType) {
        this.receptionType = receptionType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
