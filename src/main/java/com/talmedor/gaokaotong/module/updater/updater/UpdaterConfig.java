/*
 * Holds the settings that FileDownloadManager.startDownload reads: the file url, the network and
 * roaming rules, whether the download shows in the system UI and to the media scanner, the target
 * folder and name, and the notification title and description. The private constructor leaves the
 * Builder as the only way to make one. Each setter writes straight into a single config object and
 * returns the builder for chaining. build hands out that same object, so setters called afterwards
 * still change it.
 */
package com.talmedor.gaokaotong.module.updater.updater;

import android.content.Context;

/**
 * Settings of one apk download through the system DownloadManager, made with the Builder.
 */
public class UpdaterConfig {

    private Context mContext;
    private String mFileUrl;
    /**
     * Stays 0 unless setAllowedNetworkTypes is called.
     */
    private int mAllowedNetworkTypes;
    private boolean mAllowedOverRoaming;
    private boolean mIsShowDownloadUI;
    private boolean mCanMediaScanner;
    private String mFilename;
    /**
     * Folder under the app's external files dir, ending with a separator.
     */
    private String mDownloadPath;
    private String mTitle;
    private String mVersion;
    private String mDescription;

    private UpdaterConfig() {
    }

    public Context getContext() {
        return mContext;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public int getAllowedNetworkTypes() {
        return mAllowedNetworkTypes;
    }

    public boolean isAllowedOverRoaming() {
        return mAllowedOverRoaming;
    }

    public boolean isShowDownloadUI() {
        return mIsShowDownloadUI;
    }

    public boolean isCanMediaScanner() {
        return mCanMediaScanner;
    }

    public String getFilename() {
        return mFilename;
    }

    public String getDownloadPath() {
        return mDownloadPath;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getmVersion() {
        return mVersion;
    }

    public String getDescription() {
        return mDescription;
    }

    public static class Builder {
        /**
         * One object per builder; calling build a second time returns the same instance.
         */
        private UpdaterConfig config;

        public Builder(Context context) {
            config = new UpdaterConfig();
            // The application context, so a running download does not hold the activity.
            config.mContext = context.getApplicationContext();
        }

        /**
         * DownloadManager.Request.NETWORK_* flags; 3 is mobile and wifi.
         */
        public Builder setAllowedNetworkTypes(int allowedNetworkTypes) {
            // The value is passed unchanged to DownloadManager.Request.setAllowedNetworkTypes.
            config.mAllowedNetworkTypes = allowedNetworkTypes;
            return this;
        }

        public Builder setFileUrl(String fileUrl) {
            config.mFileUrl = fileUrl;
            return this;
        }

        public Builder setAllowedOverRoaming(boolean allowedOverRoaming) {
            config.mAllowedOverRoaming = allowedOverRoaming;
            return this;
        }

        /**
         * Also picks the notification mode: true keeps the notification after completion.
         */
        public Builder setIsShowDownloadUI(boolean isShowDownloadUI) {
            config.mIsShowDownloadUI = isShowDownloadUI;
            return this;
        }

        public Builder setCanMediaScanner(boolean canMediaScanner) {
            config.mCanMediaScanner = canMediaScanner;
            return this;
        }

        public Builder setFilename(String filename) {
            config.mFilename = filename;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            // Joined to the filename with no separator added, so apk/ plus update.apk gives
            // apk/update.apk, while apk would give apkupdate.apk.
            config.mDownloadPath = downloadPath;
            return this;
        }

        public Builder setTitle(String title) {
            config.mTitle = title;
            return this;
        }

        public Builder setVersion(String version) {
            config.mVersion = version;
            return this;
        }

        public Builder setDescription(String description) {
            config.mDescription = description;
            return this;
        }

        public UpdaterConfig build() {
            return config;
        }
    }
}
