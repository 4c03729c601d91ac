package com.letv.coresdk.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {
	/**
	 * @return 文件内容，读取失败时为null
	 */
	public static String readFile(File file) {
		try {
			// Decodes with the platform default charset.
			return new String(Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * @return 文件或目录（含全部子文件）的字节数
	 */
	public static long getFileSize(File file) {
		if (!file.isDirectory()) {
			// A missing file counts as 0 bytes.
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}

	/**
	 * 删除文件或目录（含全部子文件）
	 */
	public static void deleteFile(File file) {
		// Children are deleted first because a non-empty directory cannot be deleted; listFiles is
		// null for plain files, and failures are ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
