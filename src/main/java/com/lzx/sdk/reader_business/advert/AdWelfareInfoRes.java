package com.lzx.sdk.reader_business.advert;

import com.lzx.sdk.reader_business.http.contact.ResponseFormatV2;

/**
 * Response that carries one WelfareInfo payload next to whatever ResponseFormatV2 holds. The
 * payload is a plain holder of ten integer counts and statuses, with a getter, a setter and a
 * toString for each.
 */
public class AdWelfareInfoRes extends ResponseFormatV2 {

    /**
     * Null until setData is called.
     */
    private WelfareInfo data;

    public WelfareInfo getData() {
        return data;
    }

    public void setData(WelfareInfo data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without a response instance.
     */
    public static class WelfareInfo {

        /**
         * Each value is 0 until its setter runs.
         */
        private int todayEmpiricalValue;
        private int novelVivaNum;
        private int level;
        private int isNewUser;
        private int dailyLoginStatus;
        private int dailyShareStatus;
        private int advertisingWelfareNum;
        private int videoWelfareNum;

        /**
         * These two maximums sit apart from the daily counts above them.
         */
        private int maxClickNum;
        private int maxWatchVideoNum;


        @Override
        public String toString() {
            // Prints all ten fields as name=value pairs in declaration order, e.g.
            // "WelfareInfo{todayEmpiricalValue=0, novelVivaNum=0, …}".
            return "WelfareInfo{" +
                    "todayEmpiricalValue=" + todayEmpiricalValue +
                    ", novelVivaNum=" + novelVivaNum +
                    ", level=" + level +
                    ", isNewUser=" + isNewUser +
                    ", dailyLoginStatus=" + dailyLoginStatus +
                    ", dailyShareStatus=" + dailyShareStatus +
                    ", advertisingWelfareNum=" + advertisingWelfareNum +
                    ", videoWelfareNum=" + videoWelfareNum +
                    ", maxClickNum=" + maxClickNum +
                    ", maxWatchVideoNum=" + maxWatchVideoNum +
                    '}';
        }

        /**
         * The getters and setters just read and write the matching field, with no checks or range
         * limits.
         */
        public int getMaxClickNum() {
            return maxClickNum;
        }

        public void setMaxClickNum(int maxClickNum) {
            this.maxClickNum = maxClickNum;
        }

        public int getMaxWatchVideoNum() {
            return maxWatchVideoNum;
        }

        public void setMaxWatchVideoNum(int maxWatchVideoNum) {
            this.maxWatchVideoNum = maxWatchVideoNum;
        }

        public int getTodayEmpiricalValue() {
            return todayEmpiricalValue;
        }

        public void setTodayEmpiricalValue(int todayEmpiricalValue) {
            this.todayEmpiricalValue = todayEmpiricalValue;
        }

        public int getNovelVivaNum() {
            return novelVivaNum;
        }

        public void setNovelVivaNum(int novelVivaNum) {
            this.novelVivaNum = novelVivaNum;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIsNewUser() {
            return isNewUser;
        }

        public void setIsNewUser(int isNewUser) {
            this.isNewUser = isNewUser;
        }

        public int getDailyLoginStatus() {
            return dailyLoginStatus;
        }

        public void setDailyLoginStatus(int dailyLoginStatus) {
            this.dailyLoginStatus = dailyLoginStatus;
        }

        public int getDailyShareStatus() {
            return dailyShareStatus;
        }

        public void setDailyShareStatus(int dailyShareStatus) {
            this.dailyShareStatus = dailyShareStatus;
        }

        public int getAdvertisingWelfareNum() {
            return advertisingWelfareNum;
        }

        public void setAdvertisingWelfareNum(int advertisingWelfareNum) {
            this.advertisingWelfareNum = advertisingWelfareNum;
        }

        public int getVideoWelfareNum() {
            return videoWelfareNum;
        }

        public void setVideoWelfareNum(int videoWelfareNum) {
            this.videoWelfareNum = videoWelfareNum;
        }
    }


}
