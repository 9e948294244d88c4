package com.valrera.services.scs.model;

import java.util.Arrays;
import java.util.List;

/**
 * Enumeration of the SCS regions and their URL 
 * representations.
 */
public enum Region {

	BJCNC(null), // Default
	BJCTC("bjctc"),
	SHCTC("shctc");
	
	private final List<String> regionIds;
	
	Region(String... regionIds) {
		// A lone null passed to varargs becomes the array itself, so BJCNC keeps a null id list.
		this.regionIds = regionIds != null ? Arrays.asList(regionIds) : null;
	}
	
	@Override
	public String toString() {
		return regionIds != null ? regionIds.get(0) : null;
	}
	
	/**
	 * Finds the enumeration part from the given string.
	 * 
	 * @param scsRegionString
	 * 　　　　string representation of the bucket location.
	 * 
	 * @return Region
	 * 　　　　the enumeration representation of the bucket location.
	 * 
	 * @throws IllegalArgumentException
	 *        If sCS Region String is not correct represents.
	 */
	public static Region fromValue(String scsRegionString)
	throws IllegalArgumentException {
		for (Region region: Region.values()) {
			// Only BJCNC matches a null string, so a missing location resolves to the default
			// region. Unknown non-null strings throw.
			if ((region.regionIds == null && scsRegionString == null)
					|| (region.regionIds != null && region.regionIds.contains(scsRegionString))) {
				return region;
			}
		}
		throw new IllegalArgumentException("Cannot create enum from " + scsRegionString + " value!");
	}
}
