/*
 * Builds, for each player setup, the map from definition level to the UrlType that should be
 * played. Each builder tests urlMap for non-null values along a fixed priority chain per level and
 * stores the first hit. A level with no hit is left out of the map. Only a null check is made, so
 * an empty string counts as available. The builders are package-private and are reached through
 * PlayerSelector.getUrlTypeMap.
 */
package com.calmelia.tv.util.play;

import com.calmelia.tv.entity.DefinitionType;
import com.calmelia.tv.entity.UrlType;

import java.util.EnumMap;

public class UrlTypeSelector {
	/**
	 * For FLUENCY, a downloaded MPEG4 file comes first, then M3U net, M3U live and the two
	 * local-file types. HIGH uses M3U net or live, while SUPER and ORIGINAL use M3U net only.
	 * Example: URL_FLUENCY_M3U_LIVE plus URL_HIGH_M3U_NET gives {FLUENCY=URL_FLUENCY_M3U_LIVE,
	 * HIGH=URL_HIGH_M3U_NET}.
	 */
	static EnumMap<DefinitionType, UrlType> getUrlTypeMapFor_M3U_SOHUPLAYER_MPEG4_SYSPLAYER(EnumMap<UrlType, String> urlMap) {
		EnumMap<DefinitionType, UrlType> urlTypeMap = new EnumMap<DefinitionType, UrlType>(
				DefinitionType.class);
		// The downloaded file is checked first, so when present it wins over every network URL for
		// FLUENCY.
		if (urlMap.get(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED) != null) {
			urlTypeMap.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED);
		} else if (urlMap.get(UrlType.URL_FLUENCY_M3U_NET) != null) {
			urlTypeMap.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_M3U_NET);
		} else if (urlMap.get(UrlType.URL_FLUENCY_M3U_LIVE) != null) {
			urlTypeMap.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_M3U_LIVE);
		} else if (urlMap.get(UrlType.URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE) != null) {
			urlTypeMap.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE);
		} else if (urlMap.get(UrlType.URL_FLUENCY_SOHUPLAYER_SUPPORT_LOCAL_FILE) != null) {
			urlTypeMap.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_SOHUPLAYER_SUPPORT_LOCAL_FILE);
		}

		if (urlMap.get(UrlType.URL_HIGH_M3U_NET) != null) {
			urlTypeMap.put(DefinitionType.HIGH, UrlType.URL_HIGH_M3U_NET);
		} else if (urlMap.get(UrlType.URL_HIGH_M3U_LIVE) != null) {
			urlTypeMap.put(DefinitionType.HIGH, UrlType.URL_HIGH_M3U_LIVE);
		}

		if (urlMap.get(UrlType.URL_SUPER_M3U_NET) != null) {
			urlTypeMap.put(DefinitionType.SUPER, UrlType.URL_SUPER_M3U_NET);
		}

		if (urlMap.get(UrlType.URL_ORIGINAL_M3U_NET) != null) {
			urlTypeMap.put(DefinitionType.ORIGINAL, UrlType.URL_ORIGINAL_M3U_NET);
		}
		return urlTypeMap;
	}

	/**
	 * Same M3U-first chains as the builder above, except that FLUENCY falls back to single MPEG4
	 * net instead of the local-file types. HIGH falls back to multi MPEG4 net after the two M3U
	 * options.
	 */
	static EnumMap<DefinitionType, UrlType> getUrlTypeMapFor_M3U_MP4_SYSPLAYER(EnumMap<UrlType, String> urlMap) {
		EnumMap<DefinitionType, UrlType> urlTypeMap = new EnumMap<DefinitionType, UrlType>(
				DefinitionType.class);
		if (urlMap.get(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED) != null) {
			urlTypeMap.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED);
		} else if (urlMap.get(UrlType.URL_FLUENCY_M3U_NET) != null) {
			urlTypeMap.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_M3U_NET);
		} else if (urlMap.get(UrlType.URL_FLUENCY_M3U_LIVE) != null) {
			urlTypeMap.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_M3U_LIVE);
		} else if (urlMap.get(UrlType.URL_FLUENCY_MPEG4_SINGLE_NET) != null) {
			urlTypeMap.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_MPEG4_SINGLE_NET);
		}

		if (urlMap.get(UrlType.URL_HIGH_M3U_NET) != null) {
			urlTypeMap.put(DefinitionType.HIGH, UrlType.URL_HIGH_M3U_NET);
		} else if (urlMap.get(UrlType.URL_HIGH_M3U_LIVE) != null) {
			urlTypeMap.put(DefinitionType.HIGH, UrlType.URL_HIGH_M3U_LIVE);
		} else if (urlMap.get(UrlType.URL_HIGH_MPEG4_MULTI_NET) != null) {
			urlTypeMap.put(DefinitionType.HIGH, UrlType.URL_HIGH_MPEG4_MULTI_NET);
		}

		if (urlMap.get(UrlType.URL_SUPER_M3U_NET) != null) {
			urlTypeMap.put(DefinitionType.SUPER, UrlType.URL_SUPER_M3U_NET);
		}

		if (urlMap.get(UrlType.URL_ORIGINAL_M3U_NET) != null) {
			urlTypeMap.put(DefinitionType.ORIGINAL, UrlType.URL_ORIGINAL_M3U_NET);
		}
		return urlTypeMap;
	}

	/**
	 * No M3U type is consulted, so SUPER and ORIGINAL never appear. The default definition can
	 * then be at most HIGH.
	 */
	static EnumMap<DefinitionType, UrlType> getUrlTypeMapFor_MP4_SYSPLAYER(EnumMap<UrlType, String> urlMap) {
		EnumMap<DefinitionType, UrlType> urlTypeMap = new EnumMap<DefinitionType, UrlType>(
				DefinitionType.class);
		// For FLUENCY, a downloaded file comes first, then single MPEG4 net, then the
		// system-player local file.
		if (urlMap.get(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED) != null) {
			urlTypeMap.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED);
		} else if (urlMap.get(UrlType.URL_FLUENCY_MPEG4_SINGLE_NET) != null) {
			urlTypeMap.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_MPEG4_SINGLE_NET);
		} else if (urlMap.get(UrlType.URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE) != null) {
			urlTypeMap.put(DefinitionType.FLUENCY, UrlType.URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE);
		}

		// HIGH has a single source, so it is absent whenever multi MPEG4 net is missing.
		if (urlMap.get(UrlType.URL_HIGH_MPEG4_MULTI_NET) != null) {
			urlTypeMap.put(DefinitionType.HIGH, UrlType.URL_HIGH_MPEG4_MULTI_NET);
		}
		return urlTypeMap;
	}
}
