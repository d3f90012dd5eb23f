/*
 * Adds byte-count progress reporting to the load callback, for file downloads.
 */
package com.talmedor.baselib.asychttp;

public interface OnDownloadCallBack extends OnLoadDataCallBack{

	/**
	 * 文件下载进度
	 */
	void onProgress(int bytesWritten, int totalSize);
}
