/*
 * Gson target for the ad server's answer. Gson fills the private fields by name, so a missing key
 * leaves an object field null and a boolean false.
 */
package com.selbevia.midunovel.view.video.bean;

/**
 * The ad server's answer: {"data": {...}}, with no data when there is no ad.
 */
public class FoxResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** Whether the ad is one that this SDK shows. */
        private boolean sdkType;
        /** The ad's page, shown in the float view. */
        private String activityUrl;
        /**
         * False whenever the answer leaves this key out.
         */
        private boolean visibleOfCloseButton;
        private String reportExposureUrl;
        private String reportClickUrl;

        public boolean isSdkType() {
            return sdkType;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        /**
         * The only setter, so activityUrl is the one field callers can replace after parsing.
         */
        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public boolean isVisibleOfCloseButton() {
            return visibleOfCloseButton;
        }

        public String getReportExposureUrl() {
            return reportExposureUrl;
        }

        public String getReportClickUrl() {
            return reportClickUrl;
        }
    }
}
