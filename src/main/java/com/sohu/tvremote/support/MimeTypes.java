/*
 * Collects the audio, image and video MIME type strings the app supports and joins them into one
 * comma-separated string of UPnP protocolInfo entries. getTypesList builds the list, and
 * getMimeTypesString wraps each entry and joins them.
 */
package com.sohu.tvremote.support;

import java.util.ArrayList;
import java.util.Iterator;

public class MimeTypes {

	/** A Mime type for audio formats. */
	public static final String MIME_AUDIO_MP3 = "audio/mpeg";

	public static final String MIME_AUDIO_OGG = "audio/ogg";

	public static final String MIME_AUDIO_3GP = "audio/3gpp";

	public static final String MIME_AUDIO_WMA = "audio/x-ms-wma";

	public static final String MIME_AUDIO_MIDI = "audio/midi";

	public static final String MIME_AUDIO_X_WAV = "audio/x-wav";

	public static final String MIME_AUDIO_AMR = "audio/amr";

	public static final String MIME_AUDIO_X_MID = "audio/x-mid";

	public static final String MIME_AUDIO_X_MIDI = "audio/x-midi";

	/** A Mime type for image formats. */
	public static final String MIME_IMAGE_JPEG = "image/jpeg";

	public static final String MIME_IMAGE_PJPEG = "image/pjpeg";

	public static final String MIME_IMAGE_PNG = "image/png";

	public static final String MIME_IMAGE_BMP = "image/bmp";

	public static final String MIME_IMAGE_TIFF = "image/tiff";

	public static final String MIME_IMAGE_X_MS_BMP = "image/x-ms-bmp";

	/** A Mime type for video formats. */
	public static final String MIME_VIDEO_MPEG = "video/mpeg";

	public static final String MIME_VIDEO_MPEG_4 = "video/mp4";

	public static final String MIME_VIDEO_MATROSKA = "video/x-matroska";

	public static final String MIME_VIDEO_MOV = "video/quicktime";

	public static final String MIME_VIDEO_ASF = "video/x-ms-asf";

	public static final String MIME_VIDEO_AVI = "video/avi";

	public static final String MIME_VIDEO_MSVIDEO = "video/msvideo";

	public static final String MIME_VIDEO_3GP = "video/3gpp";

	public static final String MIME_VIDEO_XMS_AVI = "video/x-msvideo";

	public static final String MIME_VIDEO_X_FLV = "video/x-flv";

	/**
	 * Listed together with MIME_VIDEO_MATROSKA, so both Matroska strings appear in the output.
	 */
	public static final String MIME_VIDEO_MKV = "video/x-mkv";

	public static final String MIME_VIDEO_WMV = "video/x-ms-wmv";

	/**
	 * 
	 * 将所有支持的类型添加到列表中
	 * 
	 * @return ArrayList<String>
	 */
	private static ArrayList<String> getTypesList() {
		// A new list is built on each call, so callers may change the result without affecting
		// later calls.
		ArrayList<String> typesList = new ArrayList<String>();
		// The order of these adds sets the order in the output: audio, then image, then video. In
		// each group the constants are sorted by name, not by their order in the class.
		typesList.add(MIME_AUDIO_3GP);
		typesList.add(MIME_AUDIO_AMR);
		typesList.add(MIME_AUDIO_MIDI);
		typesList.add(MIME_AUDIO_MP3);
		typesList.add(MIME_AUDIO_OGG);
		typesList.add(MIME_AUDIO_WMA);
		typesList.add(MIME_AUDIO_X_MID);
		typesList.add(MIME_AUDIO_X_MIDI);
		typesList.add(MIME_AUDIO_X_WAV);

		typesList.add(MIME_IMAGE_BMP);
		typesList.add(MIME_IMAGE_JPEG);
		typesList.add(MIME_IMAGE_PJPEG);
		typesList.add(MIME_IMAGE_PNG);
		typesList.add(MIME_IMAGE_TIFF);
		typesList.add(MIME_IMAGE_X_MS_BMP);

		typesList.add(MIME_VIDEO_3GP);
		typesList.add(MIME_VIDEO_ASF);
		typesList.add(MIME_VIDEO_AVI);
		typesList.add(MIME_VIDEO_MATROSKA);
		typesList.add(MIME_VIDEO_MKV);
		typesList.add(MIME_VIDEO_MOV);
		typesList.add(MIME_VIDEO_MPEG);
		typesList.add(MIME_VIDEO_MPEG_4);
		typesList.add(MIME_VIDEO_MSVIDEO);
		typesList.add(MIME_VIDEO_WMV);
		typesList.add(MIME_VIDEO_XMS_AVI);
		typesList.add(MIME_VIDEO_X_FLV);
		return typesList;
	}

	/**
	 * 
	 * 取得所有支持的类型列表
	 * 
	 * @return String
	 */
	public static String getMimeTypesString() {
		// Built by repeated concatenation; the list always holds 27 entries, so str is never empty
		// by the time it is cut.
		String str = "";
		final String start = "http-get:*:";
		final String middle = ":*,";
		MimeTypes mimeTypes = new MimeTypes();
		ArrayList<String> typesList = mimeTypes.getTypesList();
		Iterator<String> iterator = typesList.iterator();
		while (iterator.hasNext()) {
			// Each type adds an entry with a trailing comma. For the first two types this gives
			// "http-get:*:audio/3gpp:*,http-get:*:audio/amr:*,".
			str = str + start + iterator.next() + middle;
		}
		// Drops only the final comma, so the result ends in ":*" with no separator after the last
		// entry.
		return str.substring(0, str.length() - 1);
	}
}
