/*
 * A Serializable snapshot of LogService's counters, built by its print method and broadcast as
 * PARAM_LOG_STATISTICS_RESULT. mRemainFileNum is the number of entries in the log directory at
 * that moment.
 */
package com.calmelia.tv.logger.util.logsystem;

import java.io.Serializable;

public class LogStatisticsResult implements Serializable {
	private static final long serialVersionUID = -236022399874637946L;
	public String mCause;
	public int mReceivedNum;
	public int mRealtimeSendNum;
	public int mSavedNum;
	public int mSendNum;
	public int mSavedFailLogNum;
	public int mRemainFileNum;

	public LogStatisticsResult(String cause, int receivedNum,
			int realtimeSendNum, int savedNum, int sendNum, int savedFailLogNum,
			int logFileNum) {
		mCause = cause;
		mReceivedNum = receivedNum;
		mRealtimeSendNum = realtimeSendNum;
		mSavedNum = savedNum;
		mSendNum = sendNum;
		mSavedFailLogNum = savedFailLogNum;
		mRemainFileNum = logFileNum;
	}
}
