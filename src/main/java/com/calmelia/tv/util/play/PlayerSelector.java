/*
 * Enumerates three player setups. Each setup turns the URLs available for a video into a map from
 * definition level to UrlType by calling its own UrlTypeSelector builder, and reports which stream
 * types it accepts.
 */
package com.calmelia.tv.util.play;

import com.calmelia.tv.entity.DefinitionType;
import com.calmelia.tv.entity.UrlType;

import java.util.EnumMap;

public enum PlayerSelector {

	M3U_SOHUPLAYER_MPEG4_SYSPLAYER, M3U_MP4_SYSPLAYER, MP4_SYSPLAYER;

	public EnumMap<DefinitionType, UrlType> getUrlTypeMap(
			EnumMap<UrlType, String> urlMap) {
		EnumMap<DefinitionType, UrlType> urlTypeMap = null;
		// Every constant has a case, so the result always comes from a builder and the initial
		// null is never returned.
		switch (this) {
			case M3U_SOHUPLAYER_MPEG4_SYSPLAYER:
				urlTypeMap = UrlTypeSelector
						.getUrlTypeMapFor_M3U_SOHUPLAYER_MPEG4_SYSPLAYER(urlMap);
				break;
			case M3U_MP4_SYSPLAYER:
				urlTypeMap = UrlTypeSelector.getUrlTypeMapFor_M3U_MP4_SYSPLAYER(urlMap);
				break;
			case MP4_SYSPLAYER:
				urlTypeMap = UrlTypeSelector.getUrlTypeMapFor_MP4_SYSPLAYER(urlMap);
				break;
		}
		return urlTypeMap;
	}

	/**
	 * The first two setups accept M3U and MPEG4, MP4_SYSPLAYER accepts MPEG4 only, and any other
	 * type gives false.
	 */
	public boolean isSupportStreamType(UrlType.StreamType type) {
		boolean isSupport = false;
		if (this == M3U_SOHUPLAYER_MPEG4_SYSPLAYER) {
			isSupport = (type == UrlType.StreamType.M3U || type == UrlType.StreamType.MPEG4);
		} else if (this == M3U_MP4_SYSPLAYER) {
			isSupport = (type == UrlType.StreamType.M3U || type == UrlType.StreamType.MPEG4);
		} else if (this == MP4_SYSPLAYER) {
			isSupport = (type == UrlType.StreamType.MPEG4);
		}
		return isSupport;
	}

}
