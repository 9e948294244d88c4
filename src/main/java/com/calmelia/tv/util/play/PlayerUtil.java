/*
 * Reads a definition-to-UrlType map and ranks the definitions it holds, always in the order
 * ORIGINAL, SUPER, HIGH, FLUENCY. One method picks the highest present level as the default, and
 * the other lists every present level from highest to lowest. When the list is non-empty, its
 * first element matches the default.
 */
package com.calmelia.tv.util.play;

import com.calmelia.tv.entity.DefinitionType;
import com.calmelia.tv.entity.UrlType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class PlayerUtil {

	/**
	 * 根据urltypemap,返回默认清晰度
	 */
	public static DefinitionType getCurrentDefinition(EnumMap<DefinitionType, UrlType> urlTypeMap) {
		// Returns null when none of the four levels is mapped. A null map throws
		// NullPointerException; for example, a map holding HIGH and FLUENCY gives HIGH.
		DefinitionType backDefinition = null;
		if (urlTypeMap.get(DefinitionType.ORIGINAL) != null) {
			backDefinition = DefinitionType.ORIGINAL;
		} else if (urlTypeMap.get(DefinitionType.SUPER) != null) {
			backDefinition = DefinitionType.SUPER;
		} else if (urlTypeMap.get(DefinitionType.HIGH) != null) {
			backDefinition = DefinitionType.HIGH;
		} else if (urlTypeMap.get(DefinitionType.FLUENCY) != null) {
			backDefinition = DefinitionType.FLUENCY;
		}
		return backDefinition;
	}

	/**
	 * 根据urltypemap，返回从高清到低清的有序清晰度列表
	 */
	public static List<DefinitionType> getOrderAvailableDefinitionList(
			EnumMap<DefinitionType, UrlType> urlTypeMap) {
		// Independent checks keep high-to-low order and may leave the list empty; for example,
		// {FLUENCY, SUPER} gives [SUPER, FLUENCY].
		List<DefinitionType> orderAvailableDefinitionList = new ArrayList<DefinitionType>();
		if (urlTypeMap.get(DefinitionType.ORIGINAL) != null) {
			orderAvailableDefinitionList.add(DefinitionType.ORIGINAL);
		}
		if (urlTypeMap.get(DefinitionType.SUPER) != null) {
			orderAvailableDefinitionList.add(DefinitionType.SUPER);
		}
		if (urlTypeMap.get(DefinitionType.HIGH) != null) {
			orderAvailableDefinitionList.add(DefinitionType.HIGH);
		}
		if (urlTypeMap.get(DefinitionType.FLUENCY) != null) {
			orderAvailableDefinitionList.add(DefinitionType.FLUENCY);
		}
		return orderAvailableDefinitionList;
	}
}
