/*
 * startDownload turns an UpdaterConfig into a system download request and saves the file under the
 * app's external files dir. getDownloadStatus takes an id such as the one enqueue returned and
 * asks the same system service for its state. The class holds no state of its own, and get hands
 * out one shared instance.
 */
package com.talmedor.gaokaotong.module.updater.updater;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talmedor.gaokaotong.configs.Const;
import com.talmedor.gaokaotong.utils.SpUtil;

import java.io.File;

/**
 * Runs the apk download through the system DownloadManager and remembers its id under
 * Const.SP_KEY.DOWNLOAD_ID.
 */
public class FileDownloadManager {

    private static FileDownloadManager instance;

    private FileDownloadManager() {
    }

    /**
     * synchronized, so two threads calling get at the same time cannot build two instances.
     */
    public static synchronized FileDownloadManager get() {
        if (instance == null) {
            instance = new FileDownloadManager();
        }
        return instance;
    }

    public DownloadManager getDM(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * One of DownloadManager.STATUS_*, or -1 when the id is unknown.
     */
    public int getDownloadStatus(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = getDM(context).query(query);
        if (cursor == null) {
            return -1;
        }
        try {
            if (cursor.moveToFirst()) {
                // Only the first row is read; filtering by a single id yields at most one row.
                return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // finally closes the cursor on the return above as well as when no row matched.
            cursor.close();
        }
        return -1;
    }

    public void startDownload(UpdaterConfig config) {
        Context context = config.getContext();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(config.getFileUrl()));
        request.setAllowedNetworkTypes(config.getAllowedNetworkTypes());
        request.setAllowedOverRoaming(config.isAllowedOverRoaming());
        // With the UI flag the notification stays after completion; without it, the notification
        // shows only while the download runs.
        if (config.isShowDownloadUI()) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        } else {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        }
        request.setVisibleInDownloadsUi(config.isShowDownloadUI());
        if (config.isCanMediaScanner()) {
            request.allowScanningByMediaScanner();
        }
        request.setTitle(config.getTitle());
        request.setDescription(config.getDescription());
        request.setMimeType("application/vnd.android.package-archive");

        // A file left from an earlier download would make DownloadManager pick another name.
        String subPath = config.getDownloadPath() + config.getFilename();
        // For example, path apk/ and filename update.apk give apk/update.apk under
        // getExternalFilesDir(null), the same place setDestinationInExternalFilesDir writes to, so
        // the delete removes the very file that would clash.
        File old = new File(context.getExternalFilesDir(null), subPath);
        if (old.exists()) {
            old.delete();
        }
        request.setDestinationInExternalFilesDir(context, null, subPath);

        // enqueue returns at once with the new id, and the download then runs in the system
        // service.
        long downloadId = getDM(context).enqueue(request);
        SpUtil.writeLong(Const.SP_KEY.DOWNLOAD_ID, downloadId);
    }
}
