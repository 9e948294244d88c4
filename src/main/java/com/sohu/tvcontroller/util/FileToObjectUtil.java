/*
 * Saves and loads device data as JSON files through Gson. writeDeviceItemToFile serializes the
 * service list of the first device in the list, creates missing directories and the file, and
 * deletes the file if writing fails. readDeviceItemFromFile parses a file back as a list of
 * DeviceItem and always closes the reader, even when parsing throws.
 */
package com.sohu.tvcontroller.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvremote.model.DeviceItem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.List;

public class FileToObjectUtil {
	
	/**
	 * 从文件中读取DeviceItem并转化为Object
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static List<DeviceItem> readDeviceItemFromFile(File file)
			throws Exception {
		List<DeviceItem> obj = null;
		// The TypeToken keeps the generic List<DeviceItem> type, so Gson can build DeviceItem
		// elements instead of generic maps.
		Type type = new TypeToken<List<DeviceItem>>() {
		}.getType();
		final Gson gson = new Gson();
		
		final FileReader reader = new FileReader(file);
		try {
			obj = gson.fromJson(reader, type);
		} finally {
		reader.close();
		}
		return obj;
	}

	/**
	 * 将Device对象序列化并保存到文件中，写入失败时删除文件
	 * 
	 * @param obj
	 * @param file
	 * @throws Exception
	 */
	public static void writeDeviceItemToFile(List<DeviceItem> obj, File file)
			throws Exception {
		String content = convertToJson(obj);
		// If the JSON text is empty, nothing is written and an existing file is left as it is.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		BufferedWriter writer = null;
		boolean isWriteSuccess = true;
		try {
			makesureCreateFile(file);
			writer = new BufferedWriter((new OutputStreamWriter(new FileOutputStream(file))));
			writer.write(content);
		}catch (Exception e) {
			// Any failure while creating or writing marks the write as failed; the finally block
			// then closes the writer and deletes the partly written file.
			isWriteSuccess = false;
		} finally {
			try {
				if (writer != null)
					writer.close();
				if(!isWriteSuccess) {
					file.delete();
				}
			} catch (IOException e) {
				e.printStackTrace();
				file.delete();
			}
		}
	}

	/**
	 * 把第一个DeviceItem的服务列表转换成json，用于转成文件保存
	 * 
	 * @param source
	 * @return
	 */
	private static String convertToJson(List<DeviceItem> source) {
		final Gson gson = new Gson();

		// An empty or null source list throws here before any file is touched.
		return gson.toJson(source.get(0).getDevice().getServices());
	}

	/**
	 * 在创建新文件之前调用,若目录路径不存在会逐级创建.<br>
	 * 注意：文件已存在时返回true
	 * 
	 * @param file
	 *            要创建的文件
	 * @return true-确保已存在/已创建, false-创建失败或参数文件为空
	 * @throws IOException
	 */
	public static boolean makesureCreateFile(File file) throws IOException {
		if (null == file)// null
			return false;
		if (file.exists())// file exists
			return true;

		File parentDir = file.getParentFile();
		if (null != parentDir && !parentDir.exists()) {
			// The result of mkdirs is not checked; if the directory still does not exist,
			// createNewFile throws IOException.
			parentDir.mkdirs();
		}
		return file.createNewFile();
	}
}
