/*
 * Provides a CloudCallback whose four methods do nothing, so a subclass can override only the
 * results it needs; CloudPlayHistory.setCallback accepts this type.
 */
package com.calmelia.tv.personalcenter.cloud;

public class CloudCallbackImpl implements CloudCallback{


	@Override
	public void addRecord(boolean success, boolean localUpload, Object attach) {
		
	}

	@Override
	public void deleteRecord(boolean success, boolean clearaAll, Object attach) {
		
	}

	@Override
	public void getRecords(boolean success, Object attach) {
		
	}

	@Override
	public void isCollected(boolean success, boolean collected, long sId) {
		
	}
	

}
