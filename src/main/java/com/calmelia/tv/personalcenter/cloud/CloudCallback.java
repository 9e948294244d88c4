/*
 * Receives the results of cloud record operations: adding, deleting or clearing, fetching, and
 * checking whether an item is collected.
 */
package com.calmelia.tv.personalcenter.cloud;

public interface CloudCallback{
	public void addRecord(boolean success, boolean localUpload, Object attach);
	public void deleteRecord(boolean success, boolean clearaAll, Object attach);
	public void getRecords(boolean success, Object attach);
	public void isCollected(boolean success, boolean collected, long sId);
}
