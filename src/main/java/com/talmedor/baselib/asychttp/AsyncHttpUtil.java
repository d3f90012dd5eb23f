/*
 * Sends Request objects through loopj's HTTP clients and routes each outcome to the request's
 * Response, its optional listener and an OnLoadDataCallBack. One lazily built async client and one
 * sync client share a single persistent cookie store. Every send through init also resets that
 * shared client's timeout. For async text replies, parsing runs on a cached thread pool and the
 * listener and callback are posted to the main thread. Synchronous loads do all their work on the
 * caller's thread. Downloads write to a given file and report progress and the local path.
 */
package com.talmedor.baselib.asychttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * requestclient Util
 */
public class AsyncHttpUtil {

	private final static String TAG = "AsyncHttpUtil";

	/**
	 * 20000 ms, used whenever a request's timeout is 0 and always by the sync client.
	 */
	private final static int DEFUALT_TIME_OUT = 20 * 1000;

	private static AsyncHttpClient httpClient = null;

	private static SyncHttpClient synHttpCilent = null;

	/**
	 * Built once by whichever client is created first, then shared, so cookies received by one
	 * client are sent by the other.
	 */
	private static PersistentCookieStore cookieStore = null;

	/**
	 * Main-thread handler for posting results; it is public, so onSuccess rebuilds it if it has
	 * been set to null.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Unbounded cached pool that runs response parsing off the UI thread.
	 */
	public static ExecutorService threadPool = Executors.newCachedThreadPool();

	public static final AsyncHttpClient init(Context context) {
		return init(context, 0);
	}

	/**
	 * 初始化
	 * 
	 * @param timeOut
	 *            连接超时时间, 单位ms, 0 表示使用默认值
	 */
	public static final AsyncHttpClient init(Context context, int timeOut) {
		// The client is built once and reused. Later calls only change the timeout, and the cookie
		// store keeps the context from the first call.
		if (httpClient == null) {
			// false keeps loopj's certificate-checking SSL socket factory for https.
			httpClient = new AsyncHttpClient(false, 80, 443) { // HTTP Port, HTTPS Port
				// Requests run side by side on the client's threads: each gets its own context over the
				// shared one (the cookie store stays shared), so none reads another's connection from it.
				@Override
				protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
						HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
					return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
							responseHandler, context);
				}
			};

			if (cookieStore == null)
				cookieStore = new PersistentCookieStore(context);

			// 设置http协议， 允许重定向
			httpClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);

			// 设置cookie
			httpClient.setCookieStore(cookieStore);

			// 设置客户端信息
			httpClient.addHeader("user-agent", System.getProperty("http.agent"));
		}

		// The timeout is set on the one shared client, so the last call wins. For example, a
		// request with 5000 followed by one with 0 leaves 20000 for every later request.
		if (timeOut == 0) {
			httpClient.setTimeout(DEFUALT_TIME_OUT); // 连接超时时间
		} else {
			httpClient.setTimeout(timeOut); // 连接超时时间， 单位ms
		}
		return httpClient;
	}
	
	

	/**
	 * 同步请求 需要放入子线程中执行
	 */
	public static SyncHttpClient getSyncHttpClient(Context context) {
		// Built once with the fixed default timeout; a request's own timeout is never applied
		// here.
		if (synHttpCilent == null) {
			synHttpCilent = new SyncHttpClient();

			synHttpCilent.setTimeout(DEFUALT_TIME_OUT); // 连接超时时间

			if (cookieStore == null)
				cookieStore = new PersistentCookieStore(context);

			// 设置cookie
			synHttpCilent.setCookieStore(cookieStore);

			// 设置客户端信息
			synHttpCilent.addHeader("user-agent", System.getProperty("http.agent"));
		}

		return synHttpCilent;
	}

	public static void loadData(final Request request) {
		loadData(request, null);
	}

	public static void loadData(final Request request, final OnLoadDataCallBack callback) {
		loadData(request, callback, false);
	}

	/**
	 * 加载数据
	 * 
	 * @param request
	 *            请求
	 * @param callback
	 *            回调
	 */
	public static void loadData(final Request request, final OnLoadDataCallBack callback,
			final boolean ignoreInstall) {

		// The callback is stored on the request even when the checks below stop the send.
		request.cb = callback;
		final TextHttpResponseHandler requestListener = request.getResponseListener();
		TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// On failure the raw listener runs first, then the callback.
				if (requestListener != null)
					requestListener.onFailure(statusCode, headers, responseString, throwable);
				if (callback != null) {
					switch (statusCode) {
					// Status 0 means no HTTP reply arrived: timeouts give code 1, any other error
					// gives code 0, and both carry the same message.
					case 0: // 连接异常处理
						if (throwable instanceof SocketTimeoutException
								|| throwable instanceof ConnectTimeoutException)
							callback.onLoadFailed(request, 1, "网络异常,请检查网络后重试!");
						else
							callback.onLoadFailed(request, 0, "网络异常,请检查网络后重试!");
						break;
					default:
						// Any HTTP error status is passed through and echoed in the message; for
						// example, 500 ends with "(500)".
						callback.onLoadFailed(request, statusCode, "请求失败，请稍后再试(" + statusCode + ")");
						break;
					}

				}
			}

			@Override
			public void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
				// Parsing runs on a pool thread so the main thread is not blocked.
				threadPool.execute(new Runnable() {

					@Override
					public void run() {
						try {
							if (handler == null) {
								handler = new Handler(Looper.getMainLooper());
							}
							request.getResponse().setHandler(handler);
							request.getResponse().parse(request, responseString);

							if (handler != null) {
								handler.post(new Runnable() {

									@Override
									public void run() {
										try {
											// A parsed code of -1 suppresses both the listener and
											// the callback.
											if (request.getResponse().getCode() == -1) {
												return;
											}
											if (requestListener != null)
												requestListener.onSuccess(statusCode, headers, responseString);
											// The callback fires only while the request allows it;
											// canCallback is true unless cleared.
											if (callback != null && request.canCallback()) {
												int code = request.getResponse().getCode();
												String msg = request.getResponse().getMsg();

												// For code -2 the raw body is kept on the request
												// and a fixed message replaces the parsed one.
												if (code ==  -2) {// 接口错误
													request.setErrorRsp(responseString);
													msg = "错误信息";
												}
												callback.onLoadSuccess(request, code, msg);
											}

										} catch (Exception e) {
											e.toString();
										}
									}

								});
							}
							// Runs on the pool thread right after posting, without waiting for the
							// posted runnable.
							request.getResponse().handleData();

						} catch (Exception e) {
							// If setHandler, parse or handleData throws, the failure is posted
							// with the HTTP status, for example 200. The raw body serves as the
							// message, and the listener gets a null throwable.
							if (handler != null) {
								handler.post(new Runnable() {

									@Override
									public void run() {
										if (requestListener != null)
											requestListener.onFailure(statusCode, headers, responseString, null);
										if (callback != null)
											callback.onLoadFailed(request, statusCode, responseString);
									}

								});
							}
							e.printStackTrace();
						}
					}

				});

				return;
			}

		};

		// An empty URL or a null context ends the call silently, and no callback is ever invoked.
		if (TextUtils.isEmpty(request.getUrl()))
			return;
		if (request.getContext() == null)
			return;

		// A type other than GET or POST sends nothing.
		switch (request.getHttpType()) {
		case HttpType.GET:
			// GET appends the request's own params as a query string.
			String url = request.getUrl() + params2String(request.getParams());
			init(request.getContext(), request.getTimeOut()).get(url, responseHandler);
			break;
		case HttpType.POST:
			// POST sends a copy, or an empty set when the request has no params.
			RequestParams params = initRequestParams(request);
			init(request.getContext(), request.getTimeOut()).post(request.getUrl(), params, responseHandler);
			break;
		}

	}

	public static void loadSyncData(final Request request) {
		loadSyncData(request, false);
	}

	/**
	 * 加载同步数据
	 * 
	 * @param request
	 *            请求
	 */
	public static void loadSyncData(final Request request, final boolean ignoreInstall) {

		// No OnLoadDataCallBack here; only the raw listener hears the outcome, on the calling
		// thread.
		final TextHttpResponseHandler requestListener = request.getResponseListener();

		TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if (requestListener != null)
					requestListener.onFailure(statusCode, headers, responseString, throwable);

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// The main-thread handler is handed over, although parse and handleData run inline
				// on the caller's thread.
				request.getResponse().setHandler(handler);
				request.getResponse().parse(request, responseString);
				if (requestListener != null) {
					requestListener.onSuccess(statusCode, headers, responseString);
				}

				request.getResponse().handleData();
			}

		};

		if (TextUtils.isEmpty(request.getUrl()))
			return;
		if (request.getContext() == null)
			return;

		// The copy is used for both types; for GET it becomes the query string.
		RequestParams params = initRequestParams(request);
		try {
			switch (request.getHttpType()) {
			case HttpType.GET:
				String url = request.getUrl() + params2String(params);
				getSyncHttpClient(request.getContext()).get(url, responseHandler);
				break;
			case HttpType.POST:
				getSyncHttpClient(request.getContext()).post(request.getUrl(), params, responseHandler);
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// An exception escaping the send reaches the listener as status 0 with null headers
			// and body.
			if (requestListener != null)
				requestListener.onFailure(0, null, (String) null, e);
		}
	}

	/**
	 * 下载文件
	 * 
	 * @param request
	 *            请求
	 * @param acceptFile
	 *            保存下载内容的文件
	 */
	public static void downloadFile(final Request request, final File acceptFile, final OnDownloadCallBack callBack) {

		// The callback is stored on the request so it can be found from the request later.
		request.cb = callBack;
		FileAsyncHttpResponseHandler responseHandler = new FileAsyncHttpResponseHandler(acceptFile) {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				if (callBack != null)
					callBack.onLoadFailed(request, statusCode, "");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				// Only 200 counts as success; any other success status, such as 206, is reported
				// as a failure with an empty message.
				if (statusCode == HttpStatus.SC_OK) {

					if (callBack != null) {
						String path = file.getPath();
						callBack.onLoadSuccess(request, statusCode, path);// 下载成功之后返回给回调文件的本地地址
					}
				} else {
					if (callBack != null)
						callBack.onLoadFailed(request, statusCode, "");
				}
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				if (callBack != null)
					callBack.onProgress(bytesWritten, totalSize);
			}
		};

		// Unlike loadData, there is no URL or context check before sending.
		switch (request.getHttpType()) {
		case HttpType.GET:
			String url = request.getUrl() + params2String(request.getParams());

			init(request.getContext(), request.getTimeOut()).get(url, responseHandler);
			break;
		case HttpType.POST:
			RequestParams params = initRequestParams(request);
			init(request.getContext(), request.getTimeOut()).post(request.getUrl(), params, responseHandler);

			break;
		}
	}

	public static String params2String(RequestParams params) {
		// A null value or no params gives an empty string. Otherwise the result is "?" followed by
		// the encoded key=value pairs.
		return params == null ? "" : AsyncHttpClient.getUrlWithQueryString(false, "", params);
	}

	public static RequestParams initRequestParams(Request request) {
		// Never returns null: either a fresh empty set or a copy of the request's params.
		AccessibleRequestParams params = new AccessibleRequestParams();
		if (request.getParams() != null)
			params = request.getParams().clone();
		return params;
	}

	public static void cancelRequest(Context con) {
		// init also resets the shared timeout to the default and may build the client. Requests
		// tied to this context are cancelled, and true lets running ones be interrupted.
		init(con).cancelRequests(con, true);
	}

}
