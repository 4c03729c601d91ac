/*
 * Downloads one file at a time on a background thread and reports progress and the result to one
 * callback on the main thread. The plain path checks the network and starts a thread that streams
 * a single URL to storage. The G3 path first asks a server for a list of mirror URLs, then tries
 * each in turn until one succeeds. Both thread types share the singleton's callback and state
 * field: each result is stored with setDownloadState and then posted by downloadOver, which
 * captures the state when it posts. A new request is refused while a different download thread is
 * alive.
 */
package com.letv.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.letv.core.http.parameter.G3DownloadParameter;
import com.letv.core.http.request.G3DownloadUrlsRequest;
import com.letv.core.log.Logger;
import com.letv.core.log.critical.CriticalPathEnum4Core;
import com.letv.core.log.critical.CriticalPathLogUtil;
import com.letv.coresdk.async.TaskCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下载管理类
 */
public class DownLoadManager {

	private final static Logger logger = new Logger("DownLoadManager");

	/**
	 * Bound to the main looper, so progress and completion callbacks run on the UI thread
	 * whichever thread produced them.
	 */
	private static final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());

	/**
	 * Callback for the current download, replaced by each accepted request and read inside the
	 * runnables posted to the main thread.
	 */
	private DownloadTaskCallBack mCallback;

	private static DownLoadManager manager;

	// 连接url超时常量
	private static final int TIME_OUT_CONSTANT = 10000;

	/**
	 * Last result code set by a worker or a check; downloadOver copies it before posting, so later
	 * changes cannot alter a result already posted.
	 */
	private int mDownloadState = DownloadTaskCallBack.DEFAULT_STATE;

	/**
	 * At most one plain download thread; a new one is created only after this one has finished.
	 */
	private DownloadFileThread mDownloadFileThread;

	private G3DownloadFileThread mG3DownloadFileThread;

	// 初始化DownLoadManager
	private DownLoadManager() {
	}

	/**
	 * Lazily creates the shared instance; synchronized so two threads calling it first cannot
	 * create two managers.
	 */
	public static synchronized DownLoadManager getDownLoadManager() {
		if (manager == null) {
			manager = new DownLoadManager();
		}
		return manager;
	}

	/**
	 * 开始下载文件
	 * 
	 * @param url:
	 *            下载连接
	 * @param fileName:
	 *            保存的文件名
	 */
	public void downloadfile(final String url, final String fileName, DownloadTaskCallBack callBack) {
		// A null callback drops the request silently. Passing null as the URL makes any live G3
		// thread count as busy, because its source URL never equals null.
		if (callBack == null || refuseWhileBusy(null, callBack)) {
			return;
		}
		// The callback is installed only after the busy check, so a refused caller does not take
		// over the running download's callback.
		setDownloadTaskCallBack(callBack);
		printLog("downloadfile fileName = " + fileName + "; url = " + url);
		// With no network, NETWORK_ERROR is posted through the normal path and no thread is
		// started.
		if (!SystemUtil.isNetworkAvailable(ContextProvider.getApplicationContext())) {
			setDownloadState(DownloadTaskCallBack.NETWORK_ERROR);
			downloadOver(null);
			return;
		}

		startDownloadFileThread(url, fileName);
	}

	private void startDownloadFileThread(String url, String fileName) {
		if (mDownloadFileThread == null || !mDownloadFileThread.isAlive()) {
			logger.d("mDownloadFileThread is null or not alive");
			mDownloadFileThread = new DownloadFileThread(url, fileName);
			mDownloadFileThread.start();
		}
	}

	/**
	 * 开始下载G3文件
	 * 
	 * @param url:
	 *            下载连接
	 * @param fileName:
	 *            保存的文件名
	 * @param callBack
	 *            下载回调
	 */
	public void g3DownloadFile(final String url, final String fileName,
			DownloadTaskCallBack callBack) {

		// A G3 request for the URL already downloading passes this check. It installs its callback
		// below and is then dropped by isValidateForParameter, so the new caller receives the
		// running download's results.
		if (callBack == null || refuseWhileBusy(url, callBack)) {
			return;
		}
		setDownloadTaskCallBack(callBack);
		if (!isValidateForParameter(url)) {
			return;
		}

		// Fetches the mirror list asynchronously; the work continues in dealG3RequestResult with
		// the URL and file name captured from this call.
		G3DownloadUrlsRequest request = new G3DownloadUrlsRequest(
				ContextProvider.getApplicationContext(), new TaskCallBack() {

			@Override
			public void callback(int code, String msg, String errorCode, Object object) {
				dealG3RequestResult(code, msg, errorCode, object, url, fileName);
			}
		}, url);

		G3DownloadParameter parameter = new G3DownloadParameter();
		request.execute(parameter.combineCommonParams(), false);
	}

	/**
	 * Variant that sends the mirror-list request through a domain and a list of loop IPs. When
	 * either is empty it falls back to the two-argument overload, which does its own busy check,
	 * so the check here runs only after that fallback.
	 */
	public void g3DownloadFile(String domain, String loopDomainIps, boolean isNeedIpLoop, final String url, final String fileName, DownloadTaskCallBack callBack) {
		printLog("g3DownloadFile domain = " + domain + "  loopDomainIps = " + loopDomainIps
				+"  isNeedIpLoop = " + isNeedIpLoop + " url =  " + url + "  fileName = " + fileName);
		if (callBack == null) {
			return;
		}

		if (StringUtils.equalsNull(domain) || StringUtils.equalsNull(loopDomainIps)) {
			g3DownloadFile(url, fileName, callBack);
			return;
		}

		if (refuseWhileBusy(url, callBack)) {
			return;
		}
		setDownloadTaskCallBack(callBack);
		if (!isValidateForParameter(url)) {
			return;
		}

		G3DownloadUrlsRequest request = new G3DownloadUrlsRequest(
				ContextProvider.getApplicationContext(), new TaskCallBack() {

			@Override
			public void callback(int code, String msg, String errorCode, Object object) {
				dealG3RequestResult(code, msg, errorCode, object, url, fileName);
			}
		}, domain, url, loopDomainIps, isNeedIpLoop);

		G3DownloadParameter parameter = new G3DownloadParameter();
		request.execute(parameter.combineCommonParams(), false);
	}

	/**
	 * 已有其他下载在运行时拒绝本次请求：回调仍属于正在运行的下载，本次调用者收到DOWNLOAD_FAIL。
	 * 同一地址的G3下载不算其他下载，由isValidateForParameter放弃本次请求。
	 */
	private boolean refuseWhileBusy(String url, final DownloadTaskCallBack callBack) {
		// Example: a G3 thread for URL A is alive. A call with A is not busy and is handled later
		// as a duplicate; a call with B, or a plain download passing null, is busy and gets
		// DOWNLOAD_FAIL.
		boolean busy = (mDownloadFileThread != null && mDownloadFileThread.isAlive())
				|| (mG3DownloadFileThread != null && mG3DownloadFileThread.isAlive() && !mG3DownloadFileThread.getSrcUrl().equals(url));
		if (busy) {
			// Posted rather than called directly, so the refused caller is also notified on the
			// main thread.
			mUiThreadHandler.post(new Runnable() {

				@Override
				public void run() {
					callBack.onDownloadOver(DownloadTaskCallBack.DOWNLOAD_FAIL, null);
				}
			});
		}
		return busy;
	}

	private boolean isValidateForParameter(String url) {
		printLog("getG3DownloadUrls url = " + url);
		// An empty or blank URL posts DOWNLOAD_URL_EMPTY to the callback just installed, and no
		// mirror request is made.
		if (url == null || url.trim().length() == 0) {
			printLog("getG3DownloadUrls url is empty.");
			setDownloadState(DownloadTaskCallBack.DOWNLOAD_URL_EMPTY);
			downloadOver(null);
			return false;
		}

		if (mG3DownloadFileThread != null && mG3DownloadFileThread.isAlive()
				&& url.equals(mG3DownloadFileThread.getSrcUrl())) {
			// 同一个下载任务在运行需要放弃该次请求返回结果处理
			return false;
		}
		return true;
	}

	private void dealG3RequestResult(int code, String msg, String errorCode, Object object, String url, String fileName) {
		printLog("G3DownloadUrlsRequest: code = " + code + "  msg = " + msg + " errorCode = "
				+ errorCode);
		List<String> urlList = null;
		// A nonzero code or a null body leaves urlList null, which falls back below to the source
		// URL alone.
		if (code == 0 && object != null) {
			urlList = parseG3Urls((String) object, url);
		}
		// The network is checked after the mirror request returns, so a connection lost during
		// that request is reported as NETWORK_ERROR instead of being tried.
		if (!SystemUtil.isNetworkAvailable(ContextProvider.getApplicationContext())) {
			printLog("G3DownloadUrlsRequest,net is not available!");
			setDownloadState(DownloadTaskCallBack.NETWORK_ERROR);
			downloadOver(null);
			return;
		}
		if (urlList == null) {
			printLog("G3DownloadUrlsRequest,g3 urls is null,use default url!");
			urlList = new ArrayList<String>();
			urlList.add(url);
		}
		printLog("G3DownloadUrlsRequest,urls = " + urlList);
		startG3DownloadFileThread(url, urlList, fileName);
	}

	private void startG3DownloadFileThread(String srcUrl, List<String> urlList, String fileName) {
		// If a G3 thread is already alive, this list is ignored; for example, two mirror requests
		// for the same URL sent before either returned start only one thread.
		if (mG3DownloadFileThread == null || !mG3DownloadFileThread.isAlive()) {
			logger.d("mG3DownloadFileThread is null or not alive");
			mG3DownloadFileThread = new G3DownloadFileThread(srcUrl, urlList, fileName);
			mG3DownloadFileThread.start();
		}
	}

	/**
	 * Reads nodelist[i].location from the reply. A body with two nodes gives two URLs in that
	 * order. An empty body, a missing or malformed nodelist, or zero nodes gives a list holding
	 * only the source URL. A parse error midway keeps the URLs read before it.
	 */
	private List<String> parseG3Urls(String sourceData, String url) {
		printLog("parseG3Urls:sourceData = " + sourceData);

		String JSON_PAR_NODELIST = "nodelist";
		String JSON_PAR_LOCATION = "location";

		ArrayList<String> list = new ArrayList<String>();
		if (sourceData == null || sourceData.trim().length() == 0) {
			list.add(url);
			return list;
		}
		try {
			JSONObject jsonOb = new JSONObject(sourceData);
			JSONArray listArray = jsonOb.getJSONArray(JSON_PAR_NODELIST);
			for (int i = 0; i < listArray.length(); i++) {
				JSONObject perObject = (JSONObject) listArray.get(i);
				String downloadUrl = perObject.getString(JSON_PAR_LOCATION);
				list.add(downloadUrl);
				logger.d("Download url url" + i + " = " + downloadUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list.size() == 0) {
			list.add(url);
		}
		return list;
	}

	public HttpURLConnection getHttpURLConnection(String downloadAddress) throws IOException{
		URL url = new URL(downloadAddress);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection(); // 服务器返回的连接
		// Both connecting and reading time out after 10000 milliseconds; the connection is only
		// opened here, not yet connected.
		urlConn.setConnectTimeout(TIME_OUT_CONSTANT);
		urlConn.setReadTimeout(TIME_OUT_CONSTANT);
		return urlConn;
	}

	/**
	 * Streams one URL into a file chosen by free space and returns that file. It returns null when
	 * the length is unknown or no storage has room, and in those cases the failure state has
	 * already been set and posted. I/O errors are rethrown to the calling thread after both
	 * streams are closed.
	 */
	private File writeInputStreamToCache(Context context, String fileName, String url) throws Exception {
		InputStream input = null;
		OutputStream output = null;
		File file = null;
		try {
			long downloadSize = 0;
			HttpURLConnection urlConn = getHttpURLConnection(url);
			// getContentLength gives -1 when the server sends no length, and such a download is
			// refused; the progress percentage below divides by totalSize.
			long totalSize = urlConn.getContentLength();
			printLog("writeInputStreamToCache totalSize = " + totalSize + "  url = " + url);
			if (totalSize <= 0) {
				setDownloadState(DownloadTaskCallBack.DOWNLOAD_FILE_ERROR);
				downloadOver(null);
				return null;
			}
			file = getDestinationFile(context, fileName, totalSize, mCallback);
			printLog("writeInputStreamToCache file = " + file);
			if (file == null) {
				return null;
			}

			input = urlConn.getInputStream();
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int length;
			while ((length = input.read(buffer)) != -1) {
				output.write(buffer, 0, length);
				downloadSize += length;
				// The percentage is computed in long before the cast. For 1,500,000 of 3,000,000
				// bytes: 150,000,000 / 3,000,000 = 50. Each chunk of up to 4096 bytes posts one
				// progress message.
				updateProgress((int) ((downloadSize * 100) / totalSize));
			}
			output.flush();
		} catch (Exception e) {
			throw e;
		} finally {
			IOUtils.closeStream(input);
			IOUtils.closeStream(output);
		}

		return file;
	}

	/**
	 * Runs a single-URL download, then reports success with the absolute path, or DOWNLOAD_FAIL
	 * when no file was produced.
	 */
	private class DownloadFileThread extends Thread {
		private final String url;

		private final String fileName;

		public DownloadFileThread(String url, String fileName) {
			this.url = url;
			this.fileName = fileName;
		}

		@Override
		public void run() {
			File file = null;
			try {
				file = writeInputStreamToCache(ContextProvider.getApplicationContext(), fileName, url);
			} catch (Exception e) {
				e.printStackTrace();
				printLog("DownloadFileRunnable e = " + e.getMessage());
				// Removes any partial file under that name before failure is reported.
				deleteDestinationFile(ContextProvider.getApplicationContext(), fileName);
			}
			if(file != null) {
				setDownloadState(DownloadTaskCallBack.DOWNLOAD_SUCCESS);
				downloadOver(file.getAbsolutePath());
			}else{
				setDownloadState(DownloadTaskCallBack.DOWNLOAD_FAIL);
				downloadOver(null);
			}
		}
	}

	private class G3DownloadFileThread extends Thread {
		private final String srcUrl;

		private final List<String> urls;

		private final String fileName;

		public G3DownloadFileThread(String srcUrl, List<String> urls, String fileName) {
			this.srcUrl = srcUrl;
			this.urls = urls;
			this.fileName = fileName;
		}

		@Override
		public void run() {

			// Clears any file left under this name before the first attempt.
			deleteDestinationFile(ContextProvider.getApplicationContext(), fileName);

			File file = null;
			for (int i = 0; i < urls.size(); i++) {
				logger.d("G3DownloadFileRunnable url" + i + " = " + urls.get(i));
				// Each attempt after the first is announced as SWITCH_DOWNLOAD_URL. With three
				// URLs where only the third works, the callback sees two switch notices and then
				// success.
				if (i > 0) {
					// 前一个地址下载失败，通知切换下载地址
					setDownloadState(DownloadTaskCallBack.SWITCH_DOWNLOAD_URL);
					downloadOver(null);
				}
				try {
					file = writeInputStreamToCache(ContextProvider.getApplicationContext(), fileName, urls.get(i));
				} catch (Exception e) {
					printLog("G3DownloadFileRunnable : e = " + e.getMessage());
					// Deletes partial data so the next mirror writes a fresh file.
					deleteDestinationFile(ContextProvider.getApplicationContext(), fileName);
				}

				if (file != null) {
					break;
				}
			}

			if(file != null) {
				printLog("g3download success!");
				setDownloadState(DownloadTaskCallBack.DOWNLOAD_SUCCESS);
				downloadOver(file.getAbsolutePath());
			} else {
				printLog("g3download fail!");
				setDownloadState(DownloadTaskCallBack.DOWNLOAD_FAIL);
				downloadOver(null);
			}
		}

		/**
		 * Source URL used by the busy and duplicate checks to match new requests to this thread.
		 */
		public String getSrcUrl() {
			return srcUrl;
		}
	}

	/**
	 * Prefers external storage, then internal cache, each only when its free space is at least the
	 * content length. Otherwise it posts NO_STORAGE_SPACE and returns null.
	 */
	private File getDestinationFile(Context context, String fileName, long fileSize, DownloadTaskCallBack callBack) {
		File file = null;
		if (FileUtils.getExternalStorageSpareQuantity() >= fileSize) {
			file = FileUtils.getExternalDownloadFile(context, fileName);
		} else if (FileUtils.getDataSpareQuantity() >= fileSize) {
			file = FileUtils.getInternalCacheFile(context, fileName);
		} else {
			setDownloadState(DownloadTaskCallBack.NO_STORAGE_SPACE);
			downloadOver(null);
		}
		return file;
	}

	/**
	 * Uses the external cache file when an external cache directory exists, and the internal cache
	 * file otherwise.
	 */
	private void deleteDestinationFile(Context context, String fileName){
		File dir = FileUtils.getExternalCacheDir(context);
		File file;
		if (dir != null) {
			file = FileUtils.getExternalCacheFile(context, fileName);
		} else {
			file = FileUtils.getInternalCacheFile(context, fileName);
		}
		if (file != null) {
			FileUtils.deleteFile(file);
		}
	}

	// 更新进度
	private void updateProgress(final int progress) {
		// Each update runs on the main thread and reads mCallback there, so it goes to whatever
		// callback is installed when the message runs.
		mUiThreadHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// 显示下载进度
				if (mCallback != null) {
					mCallback.onProgressUpdate(progress);
				}
			}
		});
	}

	// 下载完成
	private void downloadOver(final String fileAbsolutePath) {
		// Copied on the calling thread because the worker may set a new state before the posted
		// runnable runs; without the copy, a SWITCH notice could be delivered as a later code.
		final int downloadState = mDownloadState;
		mUiThreadHandler.post(new Runnable() {
			
			@Override
			public void run() {
				printLog("downloadOver mDownloadState = " + downloadState);
				if (mCallback == null) {
					return;
				}
				// Only the listed codes are forwarded; DEFAULT_STATE or any other value posts
				// nothing. Every code except success passes a null path.
				switch (downloadState) {
				case DownloadTaskCallBack.DOWNLOAD_SUCCESS:
					mCallback.onDownloadOver(DownloadTaskCallBack.DOWNLOAD_SUCCESS, fileAbsolutePath);
					break;
				case DownloadTaskCallBack.DOWNLOAD_FAIL:
					mCallback.onDownloadOver(DownloadTaskCallBack.DOWNLOAD_FAIL, null);
					break;
				case DownloadTaskCallBack.NETWORK_ERROR:
					mCallback.onDownloadOver(DownloadTaskCallBack.NETWORK_ERROR, null);
					break;
				case DownloadTaskCallBack.NO_STORAGE_SPACE:
					mCallback.onDownloadOver(DownloadTaskCallBack.NO_STORAGE_SPACE, null);
					break;
				case DownloadTaskCallBack.DOWNLOAD_FILE_ERROR:
					mCallback.onDownloadOver(DownloadTaskCallBack.DOWNLOAD_FILE_ERROR, null);
					break;
				case DownloadTaskCallBack.DOWNLOAD_URL_EMPTY:
					mCallback.onDownloadOver(DownloadTaskCallBack.DOWNLOAD_URL_EMPTY, null);
					break;
				case DownloadTaskCallBack.SWITCH_DOWNLOAD_URL:
					mCallback.onDownloadOver(DownloadTaskCallBack.SWITCH_DOWNLOAD_URL, null);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Result codes for onDownloadOver. SWITCH_DOWNLOAD_URL is an intermediate notice, and a G3
	 * thread always posts a final success or failure after it.
	 */
	public interface DownloadTaskCallBack {
		/**
		 * 更新进度
		 */
		void onProgressUpdate(int progress);

		/**
		 * 下载结束时回调，code为下载状态
		 */
		void onDownloadOver(int code, String fileAbsolutePath);

		// 默认状态
		public static final int DEFAULT_STATE = -1;

		// 下载成功
		public static final int DOWNLOAD_SUCCESS = 0;

		// 下载失败
		public static final int DOWNLOAD_FAIL = 1;

		// 网络错误
		public static final int NETWORK_ERROR = 2;

		// 存储空间不足
		public static final int NO_STORAGE_SPACE = 3;

		// 文件大小错误
		public static final int DOWNLOAD_FILE_ERROR = 4;
		
		// 下载URL为空
		public static final int DOWNLOAD_URL_EMPTY = 5;

		// 切换下载地址
		public static final int SWITCH_DOWNLOAD_URL = 6;

	}

	/**
	 * Called from request threads and download threads alike.
	 */
	public synchronized void setDownloadState(int downloadState) {
		this.mDownloadState = downloadState;
	}
	private void printLog(String msg){
		CriticalPathLogUtil.log(CriticalPathEnum4Core.DownloadManager, msg);
	}

	/**
	 * Replaces the callback that later posted runnables will read.
	 */
	public synchronized void setDownloadTaskCallBack(DownloadTaskCallBack callback) {
		mCallback = callback;
	}
	
}
