package com.talmedor.gaokaotong.module.updater.updater;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.talmedor.gaokaotong.configs.Const;
import com.talmedor.gaokaotong.utils.SpUtil;

import java.io.File;

/**
 * Helpers around the system DownloadManager for the apk update.
 */
public class UpdaterUtils {

    private static final String DOWNLOAD_PACKAGE = "com.android.providers.downloads";

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * The download whose install was last started, so polling query does not start it twice.
     */
    private static long sInstalledId = -1;

    /**
     * false when the system download component has been disabled by the user.
     */
    public static boolean checkDownloadState(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_PACKAGE);
            return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
        } catch (Exception e) {
            // The state cannot be read; let DownloadManager try.
            return true;
        }
    }

    /**
     * Opens the download component's settings page so the user can enable it.
     */
    public static void showDownloadSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + DOWNLOAD_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent manage = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            manage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(manage);
        }
    }

    /**
     * The id of the last download started, or -1 when there is none.
     */
    public static long getLocalDownloadId(Context context) {
        long downloadId = SpUtil.readLong(Const.SP_KEY.DOWNLOAD_ID);
        return downloadId > 0 ? downloadId : -1;
    }

    /**
     * The local uri text of a finished download, e.g. "file:///.../app.apk", or "" if unknown.
     */
    public static String getFileFromId(Context context, long downloadId) {
        String localUri = null;
        Cursor cursor = FileDownloadManager.get().getDM(context)
                .query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                }
            } finally {
                cursor.close();
            }
        }
        return localUri == null ? "" : localUri;
    }

    /**
     * true when the file is an apk of this app with a higher version code than the installed one,
     * so it is worth installing.
     */
    public static boolean compare(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo apkInfo = pm.getPackageArchiveInfo(path, 0);
        if (apkInfo == null) {
            return false;
        }
        try {
            PackageInfo appInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName().equals(apkInfo.packageName)
                    && apkInfo.versionCode > appInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startInstall(Context context, String path) {
        sInstalledId = getLocalDownloadId(context);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // File uris may not leave the app from N on; the download's content uri can.
            if (sInstalledId != -1) {
                uri = FileDownloadManager.get().getDM(context).getUriForDownloadedFile(sInstalledId);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (uri == null) {
            uri = Uri.fromFile(new File(path));
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress of the current download in percent. 100 means finished (the install is started
     * then, once per download), -1 means failed or unknown. The version is not needed: the
     * download started last is the one asked about.
     */
    public static float query(Context context, String version) {
        long downloadId = getLocalDownloadId(context);
        if (downloadId == -1) {
            return -1;
        }
        Cursor cursor = FileDownloadManager.get().getDM(context)
                .query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return -1;
        }
        int status;
        long downloaded;
        long total;
        try {
            if (!cursor.moveToFirst()) {
                return -1;
            }
            status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        } finally {
            cursor.close();
        }
        switch (status) {
            case DownloadManager.STATUS_SUCCESSFUL:
                if (downloadId != sInstalledId) {
                    String localPath = Uri.parse(getFileFromId(context, downloadId)).getPath();
                    if (localPath != null && localPath.length() > 0) {
                        startInstall(context, localPath);
                    }
                }
                return 100;
            case DownloadManager.STATUS_FAILED:
                return -1;
            default:
                if (total <= 0) {
                    return 0;
                }
                return downloaded * 100f / total;
        }
    }
}
