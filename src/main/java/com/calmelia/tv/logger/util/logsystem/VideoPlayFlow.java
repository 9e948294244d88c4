/*
 * Tracks one video play session as a singleton state machine (idle, load, play, inactive, end) and
 * emits play log items at view count, real start, periodic heartbeats, break-off and end, plus
 * play-quality items for stalls. Callers drive it with onLogVV first, then onLoad, onStart,
 * onPause or onBackGround, and finally onStop; mVid other than -1 marks an active session, and the
 * lifecycle methods do nothing without one. One named timer measures elapsed time, and the loading
 * seconds before the first start are subtracted from it to get play time. A Handler ticks each
 * second while loading or playing, and a nested reporter merges stall reports from onCatonReported
 * into quality items.
 */
package com.calmelia.tv.logger.util.logsystem;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calmelia.tv.entity.DefinitionType;
import com.calmelia.tv.util.TimerUtil;
import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.logger.util.logsystem.bean.PlayQualityLogItem;
import com.calmelia.tv.logger.util.logsystem.bean.VideoPlayLogItem;

public class VideoPlayFlow {
    /**
     * Cause values passed to onPause and onStop; onStop's end quality item treats only NETWORK and
     * PLAYER as errors, so OTHER or any other value ends normally.
     */
    public static final int PLAY_ERROR_NETWORK=0;
    public static final int PLAY_ERROR_PLAYER=1;
    public static final int PLAY_ERROR_OTHER=2;
    private static final String TAG="VideoPlayFlow";

    /**
     * mStateBeforePause also uses STATE_IDLE to mean no pending paused state.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOAD = 1;
    private static final int STATE_PLAY = 2;
    private static final int STATE_INACTIVE = 3;
    private static final int STATE_END = 4;

    /**
     * -1 means no active session; isProcessing tests this and destory resets it.
     */
    private int mVid = -1;
    private static VideoPlayFlow _instance;
    /**
     * Set from outside, sampled into each CatonInfo, and cleared when the stall reporter begins or
     * ends.
     */
    private boolean isInProcessOfBuffering;

    /**
     * ALL sends play logs, heartbeats and quality items; NO_HEARTBEAT drops only the heartbeat
     * log; NONE drops play logs, and quality items are sent only under ALL.
     */
    public static class LogMode{
        public static final int ALL=0;
        public static final int NO_HEARTBEAT=1;
        public static final int NONE=2;
    }

    /**
     * Millisecond timestamp taken at onLogVV, stamped on every play and quality item of the
     * session so they can be grouped.
     */
    private String mPlayId = "";
    private VideoPlayLogItem mLogItem;
    /**
     * Whole seconds from the fresh onLoad to the first onStart; -1 until the first start.
     */
    private long mLoadingTime = -1;
    private long mPlayTime = 0;
    private OnNotifyListener mOnNotifyListener;
    private boolean mBackGroundWhenPlay = false;
    private int mState = STATE_IDLE;
    private int mStateBeforePause = STATE_IDLE;
    private boolean mHasStart=false;
    /**
     * Created at the first start in ALL mode and dropped after the end quality item or at a new
     * view count; destory leaves it alone.
     */
    private CatonReporter mCatonReporter;

    private int mLogMode = LogMode.ALL;
    private final HeartBeatHandler mHandler = new HeartBeatHandler();

    /**
     * Millisecond time from recBufferBegin; 0 means no buffering start was recorded.
     */
    private long mBufferBeginTime = 0;

    private VideoPlayFlow(){}

    /**
     * Lazily creates the one shared instance, so all callers share one session's state.
     */
    public static VideoPlayFlow getInstance(){
        if(_instance == null) {
            synchronized(VideoPlayFlow.class) {
                if(_instance == null) {
                    _instance = new VideoPlayFlow();
                }
            }
        }
        return _instance;
    }

    private boolean isProcessing(){
        return mVid!=-1;
    }

    /**
     * when vv, state:idle->idle;
     * @param param
     */
    public void onLogVV(VideoPlayParam param,int logMode){
        int vid = param.vid;
        // A repeat call for the vid already being tracked keeps the running session.
        if(isProcessing() && mVid==vid)
            return;//ignore

        // Any previous session is discarded without an end log; destory does not touch mState or
        // the reporter, so both are reset right after.
        destory();
        mCatonReporter = null;
        mState = STATE_IDLE;
        mVid = param.vid;
        mLogMode = logMode;
        mPlayId = String.valueOf(System.currentTimeMillis());
        // Only NONE suppresses this non-heartbeat log.
        if(needLog(mLogMode,false)){
            mLogItem = param.toVideoPlayLogItem();
            mLogItem.setPlayId(mPlayId);
            mLogItem.setPlayTime(String.valueOf(0));
            mLogItem.setMsg("playCount");
            mLogItem.setStartTime(String.valueOf(System.currentTimeMillis()));
            Logger.log(mLogItem);
            LogManager.d(TAG,"send VV, vid:"+param.vid+", msg:"+mLogItem.getMsg());
            if(mLogMode==LogMode.ALL){
                // A quality item is sent alongside the view count only in ALL mode.
                logPlayQualityWhenSendVV();
            }
        }

        LogManager.d(TAG, "onLogVV, vid:"+vid+",mode:"+logMode);
    }

    /**
     * state->load, or back to the state before pause
     */
    public void onLoad(VideoPlayParam param){
        if(isProcessing()){
            LogManager.d(TAG,"onLoad start, state:"+mState+", mStateBeforePause:"+mStateBeforePause+", mHasStart :"+mHasStart);
            // When resuming from a pause in load or play, or after a real start, the remembered
            // state is restored and the timer continues; otherwise this is a fresh load and the
            // timer restarts from zero, so loading time counts from here.
            if(mStateBeforePause==STATE_LOAD || mStateBeforePause==STATE_PLAY || mHasStart){
                mState = mStateBeforePause;
                getTimer().start();
            }else{
                mState = STATE_LOAD;
                getTimer().restart();
            }
            // STATE_IDLE means there is no pending paused state.
            mStateBeforePause = STATE_IDLE;
            startHeartBeat();
            LogManager.d(TAG, "onLoad start, end:"+mState);
        }
    }

    /**
     * @param fromUser false:from other flow to this flow; true:user trigger start
     */
    public void onStart(VideoPlayParam param,boolean fromUser){
        if(isProcessing()){
            int state = mState;
            LogManager.d(TAG, "onStart, state:"+state+" mHasStart:"+mHasStart);
            mState = STATE_PLAY;
            // Only the first move from load to play counts as the real start; e.g. 3500 ms on the
            // timer gives a loading time of 3 seconds.
            if(state==STATE_LOAD && !mHasStart){//play start
                mHasStart = true;
                mLoadingTime = millisToSeconds(getTimer().getDuration());

                if(needLog(mLogMode,false)){
                    mLogItem = param.toVideoPlayLogItem();
                    mLogItem.setPlayId(mPlayId);
                    mLogItem.setMsg("videoStart");
                    mLogItem.setPlayTime(String.valueOf(mLoadingTime));
                    mLogItem.setStartTime(String.valueOf(System.currentTimeMillis()));
                    Logger.log(mLogItem);
                    LogManager.d(TAG,"send realVV, vid:"+param.vid+", msg:"+mLogItem.getMsg());
                    if(mLogMode==LogMode.ALL){
                        // The stall reporter starts here, so stall reports before the first start
                        // are ignored.
                        logCatonOnBegin(mLoadingTime);
                    }
                }
            }
            // Clears any pending pause and resumes heartbeat and timer for both first start and
            // later resumes.
            mStateBeforePause = STATE_IDLE;
            startHeartBeat();
            getTimer().start();
        }
    }

    /**
     * Pauses the timer and heartbeat while loading or playing.
     */
    public void onPause(VideoPlayParam param,boolean fromUser,int cause){
        if(isProcessing()){
            int state = mState;
            LogManager.d(TAG, "onPause, state:"+state);
            // Only load or play are remembered, so pausing again while inactive keeps the earlier
            // state for onLoad to restore.
            if(state==STATE_LOAD || state==STATE_PLAY){
                mStateBeforePause = state;
                mState = STATE_INACTIVE;
                stopHeartBeat();
                getTimer().pause();

            }
        }
    }

    /**
     * operates vv when stop
     */
    public void onStop(VideoPlayParam param,boolean fromUser,int cause){
        if(isProcessing()){
            LogManager.d(TAG, "onStop, state:"+mState);
            mState = STATE_END;
            stopHeartBeat();
            // Play time is total timer seconds minus loading seconds; e.g. 125000 ms with 5
            // loading seconds gives 120. Without a real start it is 0.
            long duration = getTimer().stop();
            if(mLoadingTime!=-1){
                mPlayTime = millisToSeconds(duration)-mLoadingTime;
            }else{
                mPlayTime = 0;
            }
            // A user stop logs vclose; any other stop logs videoends.
            String endType = fromUser?"vclose":"videoends";

            if(mLogMode==LogMode.ALL){
                // The quality end item goes out before the play end item and uses the same play
                // time.
                logCatonOnEnd(mPlayTime, cause);
            }

            // An end log is sent only if the video really started, matching the videoStart log.
            if(needLog(mLogMode,false) && mHasStart){
                mLogItem = param.toVideoPlayLogItem();
                mLogItem.setPlayId(mPlayId);
                mLogItem.setMsg(endType);
                mLogItem.setPlayTime(String.valueOf(mPlayTime));
                mLogItem.setStartTime(String.valueOf(System.currentTimeMillis()));
                Logger.log(mLogItem);
                LogManager.d(TAG,"send play end, vid:"+param.vid+", msg:"+mLogItem.getMsg());
            }

            // for test
            notifyInfoForQA(endType, (int)mPlayTime);
            // Ends the session so later lifecycle calls do nothing until the next onLogVV; mState
            // stays STATE_END.
            destory();

        }
    }

    /**
     * Logs a break-off for a started session without ending it, reusing the current log item and
     * reading the running timer instead of stopping it.
     */
    public void logBreakOff(){
        if(mLogItem!=null && needLog(mLogMode,false) && mHasStart){
            mLogItem.setPlayId(mPlayId);
            mLogItem.setVideoId(String.valueOf(mVid));
            mLogItem.setMsg("breakoff");
            long playTime = 0;
            if(mLoadingTime!=-1){
                playTime = millisToSeconds(getTimer().getDuration())-mLoadingTime;
            }
            mLogItem.setPlayTime(String.valueOf(playTime));
            mLogItem.setStartTime(String.valueOf(System.currentTimeMillis()));
            Logger.log(mLogItem);
            LogManager.d(TAG,"send breakoff, msg:"+mLogItem.getMsg());
        }
    }

    public void onBackGround(){
        // From load it remembers load and from play it remembers play; if already inactive, a
        // pause during load keeps load and anything else becomes play, so onLoad later resumes the
        // right state.
        if(isProcessing() && (mState==STATE_PLAY||mState==STATE_LOAD||mState==STATE_INACTIVE)){
            if(mState==STATE_LOAD){
                mStateBeforePause = STATE_LOAD;
            }else if(mState==STATE_PLAY || mStateBeforePause!=STATE_LOAD){
                mStateBeforePause = STATE_PLAY;
            }
            mState = STATE_INACTIVE;
            stopHeartBeat();
            getTimer().pause();
            // Records that the app went to background during the session, for
            // checkIfPausedAndReset.
            setBackGroundWhenPlay(true);
        }
    }

    /**
     * Read-and-clear: returns true once after a background event, then false until the next one.
     */
    public boolean checkIfPausedAndReset(){
        boolean ret = mBackGroundWhenPlay;
        if(ret){
            setBackGroundWhenPlay(false);
        }
        return ret;
    }

    public void setBackGroundWhenPlay(boolean value) {
        mBackGroundWhenPlay = value;
    }

    /**
     * Resets per-session fields but not mState, the reporter, the timer or the heartbeat, which
     * callers handle.
     */
    public void destory(){
        mVid = -1;
        mLoadingTime = -1;
        mPlayTime = 0;
        mLogItem = null;
        mPlayId = "";
        mLogMode = LogMode.ALL;
        mHasStart=false;
        mStateBeforePause = STATE_IDLE;
        setBackGroundWhenPlay(false);
    }

    private TimerUtil.Timer getTimer(){
        // Every timing call goes through this one named timer from TimerUtil.
        return TimerUtil.getTimerByTag("com.sohu.app.tag.video_play");
    }
    /**
     * Integer division truncates, so 1999 ms becomes 1 second.
     */
    private long millisToSeconds(long msec){
        return msec/1000;
    }

    private void startHeartBeat(){
        mHandler.start();
    }

    private void stopHeartBeat(){
        mHandler.stop();
    }
    /**
     * Returns false for NONE; NO_HEARTBEAT and any unknown mode block only heartbeat logs; ALL
     * allows everything.
     */
    private boolean needLog(int logMode,boolean isHeartbeat){
        boolean ret = true;
        switch(logMode){
            case LogMode.ALL:
                break;
            case LogMode.NONE:
                ret = false;
                break;
            case LogMode.NO_HEARTBEAT:
            default:
                if(isHeartbeat){
                    ret = false;
                }
                break;
        }
        return ret;
    }

    private void notifyInfoForQA(String info,int duration){
        // Listener notices go out only when LogManager.canShow returns true.
        if(mOnNotifyListener!=null && isDebug()){
            mOnNotifyListener.onNotify(info,duration);
        }
    }

    public void setOnNotifyListener(OnNotifyListener listener){
        mOnNotifyListener = listener;
    }

    private boolean isDebug() {
        return LogManager.canShow();
    }

    /**
     * One stall report from the server with its duration; isSameTo compares only the info text, so
     * this mInfo must not be null.
     */
    private class CatonInfo{
        String mInfo;
        String mDuration;
        boolean isBuffering;

        boolean isSameTo(CatonInfo ci){
            boolean ret = mInfo.equals(ci.mInfo);
            return ret;
        }

        /**
         * Reads the single character after the first "code=", so "code=6|error=x" and "code=45"
         * both count as buffering reports.
         */
        boolean isBufferingInfo(){
            boolean ret = false;
            if(!TextUtils.isEmpty(mInfo)){
                int index = mInfo.indexOf("code=");
                if(index!=-1){
                    index += "code=".length();
                    String code = mInfo.substring(index, index+1);
                    if(code.equals("6")||code.equals("4")){
                        ret = true;
                    }
                }
            }
            return ret;
        }
    }

    private void logPlayQualityWhenSendVV(){
        // The view-count quality item has no server info, empty duration and zero buffers, then
        // gets code "10".
        PlayQualityLogItem item = buildPlayQualityLogItem(null, "",0, "0");
        item.setCode("10");
        item.setCatonTime("0");
        Logger.log(item);
    }

    /**
     * The reporter is created once per session; playDuration here is the loading seconds.
     */
    private void logCatonOnBegin(long playDuration){
        if(mCatonReporter==null){
            mCatonReporter = new CatonReporter();
            mCatonReporter.begin();
        }

        PlayQualityLogItem item = buildPlayQualityLogItem(null, String.valueOf(playDuration),0, "0");
        item.setCode("5");
        item.setCatonTime("0");
        Logger.log(item);
    }

    private void logCatonOnEnd(long playDuration,int cause){
        if(mCatonReporter!=null){
            String errInfo = "";
            // The error text and stall count are read before end(), which flushes and resets them.
            CatonInfo lastCi = mCatonReporter.mCatonInfo;
            if(lastCi!=null){
                errInfo = parseError(lastCi.mInfo);
            }
            int ct = mCatonReporter.mCatonTime;
            mCatonReporter.end();
            String endCode = "7";
            PlayQualityLogItem item = buildPlayQualityLogItem(null, String.valueOf(playDuration),0, "0");
            // Network or player causes switch the code to "8" and attach the last report's error
            // text and a cause-specific value; other causes keep "7".
            if(cause == VideoPlayFlow.PLAY_ERROR_NETWORK||cause == VideoPlayFlow.PLAY_ERROR_PLAYER){
                endCode = "8";
                item.setError(errInfo);
                item.setOther(cause==VideoPlayFlow.PLAY_ERROR_NETWORK?SOHU_VIDEO_NETWORK_ERROR:SOHU_VIDEO_PREPARE_ERROR);
            }
            item.setCode(endCode);
            item.setCatonTime(String.valueOf(ct));
            Logger.log(item);
            mCatonReporter = null;
        }
    }

    /**
     * Reports are dropped unless a reporter exists, that is, after the first start in ALL mode.
     */
    public void onCatonReported(String catonInfo,String duration){
        if(mCatonReporter!=null){
            mCatonReporter.onReceive(catonInfo, duration);
        }
    }

    /**
     * Sends the pending report only if it is a buffering one, with stall seconds since
     * recBufferBegin; e.g. begin at 10000 ms and now 13500 ms gives 3. No recorded begin or a
     * negative gap gives 0.
     */
    public void logBufferInfo(){
        if(mCatonReporter!=null && mCatonReporter.mCatonInfo!=null){
            CatonInfo ci = mCatonReporter.mCatonInfo;

            if(ci!=null && (ci.isBufferingInfo())){
                long cttime = 0;
                if(0!=mBufferBeginTime){
                    long ret = TimerUtil.getCurrentTime()-mBufferBeginTime;
                    if(ret>=0){
                        cttime = millisToSeconds(ret);
                    }
                }
                mCatonReporter.log(ci.mInfo,ci.mDuration, String.valueOf(cttime),true);
                // Clearing both makes a later call skip the same report and requires a fresh
                // buffer begin.
                mCatonReporter.mCatonInfo = null;
                mBufferBeginTime=0;
            }
        }
    }

    public void recBufferBegin(){
        mBufferBeginTime = TimerUtil.getCurrentTime();
    }

    public boolean isInProcessOfBuffering() {
        return isInProcessOfBuffering;
    }

    public void setInProcessOfBuffering(boolean isInProcessOfBuffering) {
        this.isInProcessOfBuffering = isInProcessOfBuffering;
    }

    /**
     * Holds the pending report, mBufferNum counting consecutive identical reports, and mCatonTime
     * counting buffering items sent; hasStart gates onReceive between begin and end.
     */
    private class CatonReporter{
        private CatonInfo mCatonInfo;
        public int mBufferNum = 1;
        public int mCatonTime = 0;

        private boolean hasStart = false;

        private void begin(){
            mCatonInfo = null;
            mBufferNum = 1;
            mCatonTime = 0;
            hasStart = true;
            setInProcessOfBuffering(false);
        }

        /**
         * The first report is kept; identical repeats raise mBufferNum and refresh the duration; a
         * different one flushes the old one (only if not buffering, since logBufferInfo sends
         * those) and replaces it. E.g. A, A, A, B with A non-buffering logs A with a buffer count
         * of 3.
         */
        private void onReceive(String catonByServer, String duration){
            if(hasStart){
                CatonInfo ci = new CatonInfo();
                ci.mInfo = catonByServer;
                ci.mDuration = duration;
                ci.isBuffering = isInProcessOfBuffering();

                if(mCatonInfo==null){
                    mCatonInfo = ci;
                }else {
                    boolean ret = mCatonInfo.isSameTo(ci);
                    if (ret) {//continuous buffering
                        mBufferNum++;
                        mCatonInfo.mDuration = ci.mDuration;
                        LogManager.d(TAG,"mBufferNum:"+mBufferNum);
                    } else {//not continuous buffering any more
                        if(!mCatonInfo.isBufferingInfo()){
                            log(mCatonInfo.mInfo,mCatonInfo.mDuration, "0",false);
                        }
                        mCatonInfo = ci;
                    }
                }
            }
        }


        /**
         * Buffering items raise mCatonTime and get code "6" the first time and "4" after,
         * replacing any code parsed from the info; other items keep the parsed code and caton time
         * 0. The buffer count resets to 1 after each item.
         */
        private void log(String serverInfo,String duration, String cttime,boolean isBufferInfo){
            PlayQualityLogItem item = buildPlayQualityLogItem(serverInfo, duration,mBufferNum, cttime);
            int ct = 0;
            if(isBufferInfo){
                mCatonTime++;
                ct = mCatonTime;
                item.setCode(ct==1?"6":"4");
            }

            item.setCatonTime(String.valueOf(ct));
            Logger.log(item);
            mBufferNum = 1;
        }

        /**
         * Flushes any pending report, buffering or not, then clears all counters so the reporter
         * can be reused by begin.
         */
        private void end(){
            if(mCatonInfo!=null){
                log(mCatonInfo.mInfo,mCatonInfo.mDuration, "0",mCatonInfo.isBufferingInfo());
            }
            mBufferNum = 1;
            mCatonTime = 0;
            hasStart = false;
            mCatonInfo = null;
            setInProcessOfBuffering(false);
        }

    }

    /**
     * Ticks once per second on the looper it was created on while active, checking after each tick
     * whether a heartbeat log is due; the active flag is read and written under the handler's
     * lock.
     */
    class HeartBeatHandler extends Handler{
        public static final int HEART_BEAT_INTEVAL = 120;
        private static final int MSG_HEART_BEAT = 0;

        private static final int ONE_SECOND = 1000;
        private boolean isActive = false;

        private synchronized void setActive(boolean isActive) {
            this.isActive = isActive;
        }

        private synchronized boolean isActive() {
            return isActive;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An inactive handler drains its queue, so a tick already queued ends the chain.
            if(!isActive()){
                removeCallbacksAndMessages(null);
                return;
            }else{
                // The next tick is queued before the check runs.
                sendEmptyMessageDelayed(MSG_HEART_BEAT, ONE_SECOND);
                checkIfHeartBeat();
            }
        }

        private void start(){
            // Starting only when inactive keeps repeated onLoad and onStart calls from running
            // parallel tick chains.
            if(!isActive()){
                setActive(true);
                LogManager.d(TAG,"startHeart");
                sendEmptyMessage(MSG_HEART_BEAT);
            }
        }

        private void stop(){
            setActive(false);
            removeCallbacksAndMessages(null);
        }

        private void checkIfHeartBeat(){
            // Play seconds are timer seconds minus loading; e.g. 245 on the timer with 5 loading
            // gives 240, quotient 2 and remainder 0, so a heartbeat is due at each positive
            // multiple of 120.
            long loadingTime = mLoadingTime==-1?0:mLoadingTime;
            int duration = (int) (millisToSeconds(getTimer().getDuration())-loadingTime);
            int quotient = duration/HEART_BEAT_INTEVAL;
            int remainder = duration%HEART_BEAT_INTEVAL;
            boolean isHeartBeating = false;
            if(quotient>0 && remainder==0){
                LogManager.d(TAG,"It's a heartbeating, duration:"+duration);
                // A heartbeat log is sent only while playing, with a log item, and when the mode
                // allows heartbeats.
                if(mLogItem!=null && needLog(mLogMode,true) && mState==STATE_PLAY){
                    mLogItem.setMsg("caltime");
                    mLogItem.setPlayTime(String.valueOf(duration));
                    mLogItem.setStartTime(String.valueOf(System.currentTimeMillis()));
                    Logger.log(mLogItem);
                    LogManager.d(TAG,"send caltime, msg:"+mLogItem.getMsg());
                    isHeartBeating = true;
                }
            }else{//it's a ordinary tick
                LogManager.d(TAG,"It's a heartbeat, duration:"+duration);
            }

            // The listener gets the loading label while loading, videoStart otherwise, or caltime
            // when a heartbeat was sent.
            String msg = mState == STATE_LOAD?"开始加载...":"videoStart";
            if(isHeartBeating){
                msg="caltime";
            }
            notifyInfoForQA(msg, (int)duration);
        }
    }

    /**
     * Maps known definitions to numeric codes on the current log item; other values leave it
     * unchanged, and nothing happens without a log item.
     */
    public void setCurrentDefinitionTypeToLogItem(DefinitionType currentDefinition) {
        if(mLogItem==null){
            return;
        }
        if(currentDefinition==DefinitionType.FLUENCY){
            mLogItem.setVideoDefinition(0);
        }else if(currentDefinition==DefinitionType.HIGH) {
            mLogItem.setVideoDefinition(1);
        }else if(currentDefinition==DefinitionType.SUPER) {
            mLogItem.setVideoDefinition(21);
        }else if(currentDefinition==DefinitionType.ORIGINAL) {
            mLogItem.setVideoDefinition(31);
        }
    }

    /**
     * Small screen is 0, any other is 1; ignored without a log item.
     */
    public void setCurrentScreenType(boolean isSmallType) {
        if(mLogItem==null){
            return;
        }
        if(isSmallType){
            mLogItem.setScreenType(0);
        }else{
            mLogItem.setScreenType(1);
        }
    }

    /**
     * Server info is "|"-separated key=value pairs; returns the first error value, e.g.
     * "code=6|error=timeout" gives "timeout", or an empty string if none.
     */
    private String parseError(String serverInfo){
        String ret = "";

        if(!TextUtils.isEmpty(serverInfo)){
            String[] subs = serverInfo.split("\\|");
            if(subs!=null){
                for(String sub:subs){
                    String[] pairs = toKeyValuePair(sub);
                    if("error".equals(pairs[0])){
                        ret = pairs[1];
                        break;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Defaults come first, then the current log item's fields, whose definition overrides the
     * AppContext one, then parsed server fields; callers may overwrite the parsed code afterwards.
     */
    private PlayQualityLogItem buildPlayQualityLogItem(String serverInfo, String du, int bufferNum,String cttime){
        PlayQualityLogItem item = new PlayQualityLogItem();
        item.setDuration(TextUtils.isEmpty(du)?"0":du);
        item.setBufferNum(bufferNum);
        item.setVideoDefinition(AppContext.getInstance().getVideoDefinition());

        if(mLogItem!=null){
            item.setPlayerType(mLogItem.getPlayerType());
            item.setAlbumId(mLogItem.getAlbumId());
            item.setVideoId(mLogItem.getVideoId());
            item.setLivePlayType(mLogItem.getLivePlayType());
            item.setVideoDefinition(mLogItem.getVideoDefinition());
            item.setGlobleCategoryCode(mLogItem.getGlobleCategoryCode());
            item.setVtype(mLogItem.getVtype());
        }
        if(!TextUtils.isEmpty(serverInfo)){
            String[] subs = serverInfo.split("\\|");
            if(subs!=null){
                for(String sub:subs){
                    String[] pairs = toKeyValuePair(sub);
                     if("code".equals(pairs[0])){
                        item.setCode(pairs[1]);
                    }else if("error".equals(pairs[0])){
                        item.setError(pairs[1]);
                    }else if("cdnid".equals(pairs[0])){
                        item.setCdnId(pairs[1]);
                    }else if("cdnip".equals(pairs[0])){
                         item.setCdnIp(pairs[1]);
                     }else if("clientip".equals(pairs[0])){
                         item.setClientIp(pairs[1]);
                     }else if("duFile".equals(pairs[0])){
                         item.setDuFile(pairs[1]);
                     }else if("cdnFile".equals(pairs[0])){
                         item.setCdnFile(pairs[1]);
                     }else if("httpcode".equals(pairs[0])){
                        item.setHttpCode(pairs[1]);
                    }
                }
            }
        }

        item.setPlayId(mPlayId);
        return item;
    }


    /**
     * Splits at the first "=", so "error=a=b" gives key "error" and value "a=b"; each segment must
     * contain "=", because index -1 makes substring(0,-1) throw StringIndexOutOfBoundsException.
     */
    private String[] toKeyValuePair(String pairs){
        int index = pairs.indexOf("=");
        String key = pairs.substring(0,index);
        String value = pairs.substring(index+1);

        return new String[]{key,(value==null?"":value)};
    }

    /**
     * Receives a label and a seconds count from each heartbeat tick and from onStop.
     */
    public static interface OnNotifyListener{
        public void onNotify(String info,int duration);
    }

    /**
     * Placed in the other field of the end quality item for network and player error causes.
     */
    private static final String SOHU_VIDEO_NETWORK_ERROR = "10088";
    private static final String SOHU_VIDEO_PREPARE_ERROR = "10087";
}
