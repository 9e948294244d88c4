/*
 * Storage helpers for an update package. They choose a cache directory on external storage when it
 * is usable, fall back to the app's internal cache, and locate or create an "update" subdirectory
 * there. getExternalDir makes the external choice, and getApkUpdateDir and getApkUpdatePath append
 * "/update/" to its result. getApkUpdatePath also checks free space against the expected size and
 * creates the directory. Also size formatting, running chmod as a process, and simple file and
 * directory creation from path strings.
 */
package com.sohu.tvcontroller.update;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtils {
	
	public static String formatFileSize(long fileS) {// 转换文件大小
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// Below 1024 bytes the result is always "0K". Example: 1536 / 1024 = 1.5 gives "1.50K",
		// and 5242880 / 1048576 gives "5.00M".
		if (fileS < 1024) {
			fileSizeString = "0K";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024)
					+ "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576)
					+ "M";
		} else {
			fileSizeString = df
					.format((double) fileS / 1073741824)
					+ "G";
		}
		return fileSizeString;
	}

	@SuppressWarnings("deprecation")
	public static long getSDSize() {// 获取SD卡可用大小
		long size = 0;
		if (isExternalStorageExist()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(path.getPath());
			long blockSize = statfs.getBlockSize();
			long availableBlocks = statfs.getAvailableBlocks();
			// Free bytes, computed in long; example 4096 * 1000 = 4096000. Returns 0 when storage
			// is reported absent.
			size = blockSize * availableBlocks;
		}
		return size;
	}

	/**
	 * Indicates whether the external storage is removable.
	 * 
	 * @return True if the external storage is removable, false otherwise.
	 */
	public static boolean isExternalStorageRemovable() {
		// Below API 9 the storage is assumed to be removable.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	/**
	 * Checks if external storage is available for read and write
	 * 
	 * @return
	 */
	public static boolean isExternalStorageExist() {
		// Reports absent only when storage is removable and not mounted, so non-removable storage
		// counts as present whatever its state.
		if (isExternalStorageRemovable()
				&& !Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 当前的Android版本是否不低于8
	 * 
	 * @return
	 */
	public static boolean hasExternalCacheDir() {
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取外部存放目录，注意，可能返回空
	 * 
	 * @return
	 */
	public static File getExternalDir(Context context) {
		File cacheDir = null;
		File baseDir = null;
		if (hasExternalCacheDir() && isExternalStorageExist()) {
			// getExternalCacheDir can return null, for example when storage is not mounted, so
			// callers must handle a null result.
			cacheDir = context.getExternalCacheDir();
		} else {
			// Before API 8 the cache path is built by hand under the external storage root.
			final String cacheDirPath = "/Android/data/"
					+ context.getPackageName() + "/cache/";
			baseDir = Environment.getExternalStorageDirectory();
			if (baseDir != null) {
				cacheDir = new File(baseDir.getPath() + cacheDirPath);
			}
		}
		return cacheDir;
	}

	/**
	 * 获取内部存放目录
	 * 
	 * @return
	 */
	public static File getInternalDir(Context context) {
		File cacheDir = context.getCacheDir();
		return cacheDir;
	}

	/**
	 * 更新文件的的存放目录，优先选择外部存储
	 * 
	 * @param context
	 * @return
	 */

	public static File getApkUpdateDir(Context context) {
		final String apkUpdateDirPath = "/update/";
		File cacheDir = getExternalDir(context);
		// A null external directory falls back to the internal cache. Example: external "/x/cache"
		// becomes "/x/cache/update".
		if (cacheDir == null) {
			// 内部存放目录
			cacheDir = new File(getInternalDir(context)
					+ "/update/");
		} else {
			cacheDir = new File(cacheDir.getPath() + apkUpdateDirPath);
		}
		return cacheDir;
	}

	/**
	 * 获取cache所在的目录，如果要存储的文件比较大，会存放在外部，也可能存在于内部
	 * 
	 * @param context
	 * @return 目录创建失败时返回空字符串
	 */
	public static String getApkUpdatePath(Context context, int fileSize) {
		final String apkUpdateDirPath = "/update/";
		File cacheDir = getExternalDir(context);
		File baseDir = null;
		// External storage is used only when free bytes are at least fileSize and an external
		// directory was resolved; otherwise the internal cache is used.
		if (isExternalStorageExist() && getSDSize() >= fileSize
				&& cacheDir != null) {
			// 外部存储空间足够，存放在外部存储
			baseDir = new File(cacheDir.getPath() + apkUpdateDirPath);
		} else {
			// 内部存放目录
			baseDir = new File(getInternalDir(context)
					+ "/update/");
		}
		// An existing directory counts as created; a failed mkdirs makes the method return an
		// empty string.
		boolean created = true;
		if (!baseDir.exists()) {
			created = baseDir.mkdirs();
		}

		if (created) {
			return baseDir.getPath();
		} else {
			return "";
		}
	}

	/**
	 * 根据唯一名字查找本地缓存文件。命中返回非空的路径
	 * 
	 * @param context
	 * @param uniqueName
	 * @return
	 */
	public static File getUpdateApkFile(Context context, String uniqueName) {
		String recordPath = null;
		File cacheDir = getApkUpdateDir(context);
		// Returns the file only when both the update directory and the named file exist; otherwise
		// null.
		if (cacheDir != null && cacheDir.exists()) {
			recordPath = cacheDir.getPath();
			cacheDir = new File(recordPath + File.separator + uniqueName);
			if (cacheDir != null && cacheDir.exists()) {
				return cacheDir;
			}
		}
		return null;
	}

	/**
	 * Runs "chmod &lt;perms&gt; &lt;file&gt;"
	 * 
	 * @param perms
	 *            The permissions to apply to the file
	 * @param filename
	 *            The Path of the file to "chmod"
	 */
	public static void chmod(String perms, String filename) {
		// Runtime.exec splits this single string on whitespace, and the process is not waited for,
		// so the permission change may not be done on return. Only an IOException from starting
		// the process is caught.
		String command = "chmod " + perms + " " + filename;
		try {
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * url转换为文件名
	 * 
	 * @param url
	 * @return
	 */
	public static String convertUrlToFilename(String url) {
		// Takes the text after the last "/". Example: "a/b/c.apk" gives "c.apk"; with no slash,
		// lastIndexOf gives -1, so the whole string is returned.
		return url.substring(url.lastIndexOf("/") + 1, url.length());
	}

	/**
	 * 创建文件
	 * 
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public static File createFile(String fileName) throws IOException {
		File file = new File(fileName);
		// The boolean result is ignored, so an existing file is returned unchanged; a missing
		// parent directory makes this throw IOException.
		file.createNewFile();
		return file;
	}

	/**
	 * 创建目录
	 * 
	 * @param dirName
	 * @return
	 */
	public static File createDir(String dirName) {
		File dir = new File(dirName);
		// Splitting yields an empty array only for a name made of slashes alone, so mkdirs is used
		// in every other case.
		String[] dirFolders = dirName.split("/");
		if (dirFolders.length > 0) {
			dir.mkdirs();
		} else {
			dir.mkdir();
		}
		return dir;
	}

	/**
	 * 文件是否存在
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean isFileExist(String fileName) {
		File file = new File(fileName);
		return file.exists();
	}
}
