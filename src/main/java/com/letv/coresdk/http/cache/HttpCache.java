/*
 * Keeps HTTP response strings as files under mCacheDir, each file named by the MD5 of its request
 * URL, and treats an entry as fresh while its last-modified time is less than mCacheTime before
 * now. saveCache writes only when no fresh file exists, and readCache returns file content only
 * while the entry is fresh, otherwise null. The other methods use the same URL-to-name step and
 * the file timestamp to expire, delete or size-check entries. saveCache, readCache, deleteCache,
 * deleteAllCache and getCacheTime are synchronized on the instance; the others are not.
 */
package com.letv.coresdk.http.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.letv.coresdk.utils.FileUtils;
import com.letv.coresdk.utils.MD5;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("NewApi")
public class HttpCache {

	// One minute in milliseconds
	protected static final long CACHE_TIME = 60 * 1000;
	/**
	 * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000, which still fits in an int before
	 * it is widened to long.
	 */
	protected static final long MUST_LOAD_TIME = 7 * 24 * 60 * 60 * 1000;
	/**
	 * Size limit for checkCacheSize: 5*1024*1024 = 5,242,880 bytes.
	 */
	protected static final long DEFAULT_CACHE_AVILABLE_SPACE = 5 * 1024 * 1024;
	// The cache directory
	protected final String mCacheDir;
	// Cache the time
	protected final long mCacheTime;

	public HttpCache(String cacheDir, long cacheTime) {
		this.mCacheDir = cacheDir;
		this.mCacheTime = cacheTime;
	}

	public synchronized void saveCache(String data, String url, boolean isImmediatelySave) {

	}

	public synchronized void saveCache(String data, String url) {
		try {
			if (TextUtils.isEmpty(url) || TextUtils.isEmpty(data)) {
				return;
			}
			// The same URL always maps to the same file name, so a later save or read of that URL
			// finds this entry.
			String fileName = MD5.toMd5(url);
			File cacheDir = new File(mCacheDir);
			if (!cacheDir.exists()) {
				cacheDir.mkdir();
			}
			File cacheFile = new File(cacheDir, fileName);
			long nowTime = System.currentTimeMillis();
			// A fresh entry is never overwritten; for example, with mCacheTime 60,000 and a file
			// written 30,000 ms ago, 30,000 < 60,000, so the method returns without writing.
			if (isExistCache(cacheFile) && nowTime - getCacheTime(cacheFile) < mCacheTime) {
				return;
			}
			// Only a missing or stale file reaches this point; a stale one is removed and then
			// written again below.
			if (cacheFile.exists()) {
				cacheFile.delete();
			}
			// Encodes with the platform default charset.
			byte[] b = data.getBytes();
			FileOutputStream fos = new FileOutputStream(cacheFile);
			try {
				fos.write(b);
			} finally {
				// Closes the stream even when write throws; the exception then goes to the catch
				// blocks below.
				fos.close();
			}
		} catch (FileNotFoundException e) {
			// Failures are only printed, so the caller gets no sign that nothing was stored.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized String readCache(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String fileName = MD5.toMd5(url);
		File cacheFile = new File(mCacheDir + fileName);
		long nowTime = System.currentTimeMillis();
		// Uses the same freshness test as saveCache, so stale entries read as null even though the
		// file is still on disk.
		if (isExistCache(cacheFile) && nowTime - getCacheTime(cacheFile) < mCacheTime) {
			String backMsg;
			backMsg = FileUtils.readFile(cacheFile);
			// A null result from FileUtils.readFile falls through to the final null, so callers
			// cannot tell a failed read from a miss.
			if (backMsg != null) {
				return backMsg;
			}
		}
		return null;
	}

	public void checkCacheSize() {
		// 检查缓存大小
		File file = new File(mCacheDir);
		long size = 0l;
		try {
			size = FileUtils.getFileSize(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When the size is over the limit, the whole cache directory is deleted, not just the
		// oldest entries; if getFileSize throws, size stays 0 and nothing is deleted.
		if (size > DEFAULT_CACHE_AVILABLE_SPACE) {
			FileUtils.deleteFile(file);
		}
	}
	
	public void deleteFileByCacheTime(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fileName = MD5.toMd5(url);
        File cacheFile = new File(mCacheDir + fileName);
        long nowTime = System.currentTimeMillis();
        // File.lastModified returns 0 for a missing file, so nowTime - 0 exceeds mCacheTime and
        // the delete is still attempted.
        long fileTime = getCacheTime(cacheFile);
        if (nowTime - fileTime > mCacheTime) {
            cacheFile.delete();
        }
    }
	
	public boolean getCacheIsOverdue(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        String fileName = MD5.toMd5(url);
        File cacheFile = new File(mCacheDir + fileName);
        long nowTime = System.currentTimeMillis();
        long fileTime = getCacheTime(cacheFile);
        // A missing file has time 0 and counts as overdue. At a difference of exactly mCacheTime,
        // this test returns false while readCache already treats the entry as stale.
        if (nowTime - fileTime > mCacheTime) {
            return true;
        }
        return false;
    }

	/**
	 * 删除缓存
	 * 
	 * @param url
	 */
	public synchronized void deleteCache(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		String fileName = MD5.toMd5(url);
		File cacheFile = new File(mCacheDir + fileName);
		FileUtils.deleteFile(cacheFile);
	}

	public synchronized void deleteAllCache() {
		File cacheDir = new File(mCacheDir);
		FileUtils.deleteFile(cacheDir);
	}
	
	public boolean isExistCache(File cacheFile) {
		return cacheFile.exists();
	}

	public synchronized long getCacheTime(File cacheFile) {
		return cacheFile.lastModified();
	}
}
