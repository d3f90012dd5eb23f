/*
 * Starts or resumes an APK download through FileDownloadManager, reusing the download ID that
 * UpdaterUtils has stored from an earlier run. If the system download component is disabled, it
 * shows a toast and opens the download settings instead. Otherwise the status of the stored
 * download decides what happens: a queued or running download is left alone, a paused, failed or
 * unknown one is started again, and a finished one is installed if UpdaterUtils.compare accepts
 * it, or else removed and downloaded again.
 */
package com.talmedor.gaokaotong.module.updater.updater;

import android.app.DownloadManager;
import android.net.Uri;
import android.widget.Toast;

import com.talmedor.gaokaotong.R;

/**
 * @Description 更新apk
 */
public class Updater {
    /**
     * Matched in the status switch next to the DownloadManager constants, which are all positive,
     * so -1 cannot clash with them.
     */
    private static final int STATUS_UN_FIND = -1;

    private UpdaterConfig updaterConfig;

    private Updater() {
    }

    private static Updater instance;

    /**
     * Lazy singleton; synchronized so concurrent first calls create only one instance.
     */
    public static synchronized Updater get() {
        if (instance == null) {
            instance = new Updater();
        }
        return instance;
    }

    public void download(UpdaterConfig updaterConfig) {
        if (!UpdaterUtils.checkDownloadState(updaterConfig.getContext())) {
            Toast.makeText(updaterConfig.getContext(), R.string.system_download_component_disable, Toast.LENGTH_SHORT).show();
            UpdaterUtils.showDownloadSetting(updaterConfig.getContext());
            return;
        }

        // Stored only after the component check passes, so an aborted call leaves getUpdaterConfig
        // returning the previous config.
        this.updaterConfig = updaterConfig;
        long localDownloadId = UpdaterUtils.getLocalDownloadId(updaterConfig.getContext());
        // -1 means no download has been recorded, which goes straight to a fresh download.
        if (localDownloadId != -1) {
            FileDownloadManager fdm = FileDownloadManager.get();
            int status = fdm.getDownloadStatus(updaterConfig.getContext(), localDownloadId);
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    startDownload(updaterConfig);
                    break;
                // Pending and running downloads are left alone, so calling again while one is
                // queued or in progress starts no second download.
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL://完成
                    String localUri = UpdaterUtils.getFileFromId(updaterConfig.getContext(), localDownloadId);
                    String localPath = Uri.parse(localUri).getPath();
                    if (localPath != null) {
                        // An accepted file is installed and the method returns without
                        // downloading. Otherwise the stale DownloadManager entry is removed before
                        // a new download starts.
                        if (UpdaterUtils.compare(updaterConfig.getContext(), localPath)) {
                            UpdaterUtils.startInstall(updaterConfig.getContext(), localPath);
                            return;
                        }
                        DownloadManager downloadManager = fdm.getDM(updaterConfig.getContext());
                        downloadManager.remove(localDownloadId);
                    }
                    startDownload(updaterConfig);
                    break;
                case DownloadManager.STATUS_FAILED:///失败
                    startDownload(updaterConfig);
                    break;
                case STATUS_UN_FIND:
                    startDownload(updaterConfig);
                    break;
            }
        } else {
            startDownload(updaterConfig);
        }
    }

    private void startDownload(UpdaterConfig updaterConfig) {
        FileDownloadManager.get().startDownload(updaterConfig);
    }

    public UpdaterConfig getUpdaterConfig() {
        return updaterConfig;
    }
}
