/*
 * Play-history helpers that link local records to the cloud record service.
 * buildCloudPlayHistoryUrl turns a local PlayHistory into a sync URL, and updateRecord fetches
 * such a URL and maps the reply to a status code. Other methods build a PlayHistory from raw
 * fields, save one locally and notify database observers, or fetch cloud records in the background
 * and upsert them into the local provider on the main thread. Gson with a TypeToken parses the
 * generic CloudRecordResponse wrappers.
 */
package com.sohu.tvcontroller.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.calmelia.tv.db.PlayHistoryContentProvider;
import com.calmelia.tv.db.entity.PlayHistory;
import com.calmelia.tv.personalcenter.cloud.CloudPlayHistory;
import com.calmelia.tv.personalcenter.cloud.entity.CloudRecordResponse;
import com.calmelia.tv.personalcenter.cloud.entity.CommonUserCenterSubResponse;
import com.calmelia.tv.personalcenter.cloud.entity.PlayRecordRoot;
import com.calmelia.tv.util.constant.UIConstants;
import com.calmelia.tv.util.constant.URLConstants;
import com.calmelia.tv.util.db.DatabaseObservable;
import com.calmelia.tv.util.db.listener.OnOperateListener;
import com.calmelia.tv.util.file.FormatUtil;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.net.HttpUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放记录的异步任务
 * 
 *
 */
public class PlayHistoryTask {

    public static final String TAG = "PlayHistoryTask";

    /**
     * @return 0 成功，2 无返回数据，3 服务器返回错误
     */
    public int updateRecord(Context context, String url) {
        Gson gson = new Gson();

        // The HTTP request runs synchronously on the caller's thread.
        String result = HttpUtils.getHttpStr(context.getApplicationContext(), url);

        Type type = new TypeToken<CloudRecordResponse<CommonUserCenterSubResponse>>() {
        }.getType();
        // This fromJson call is not wrapped in a try block, so malformed JSON throws out of this
        // method. A null or empty body makes Gson return null, which leads to status 2.
        CloudRecordResponse<CommonUserCenterSubResponse> response = gson.fromJson(result, type);
        // A missing response or data keeps status 2. If data is present, an inner status of 200
        // gives 0; any other value gives 3.
        int status = 2;
        if (response != null && response.getData() != null) {
            CommonUserCenterSubResponse attach = response.getData();
            // 添加、删除成功的时候。
            if (attach != null && attach.getStatus() == 200) {
                status = 0;
            } else {
                status = 3;
            }
        }
        return status;
    }

    /**
     * 创建播放历史同步链接
     * 
     * @param passport
     * @param uid
     * @param opt 清晰度
     * @param ph 播放记录
     * @return 播放时间不足5秒且未播完时返回空字符串
     */
    public String buildCloudPlayHistoryUrl(String passport, String uid, int opt, PlayHistory ph) {
        String url = "";
        int isComplete = ph.getIsComplete();
        int playTime = 0;
        // A finished video is sent with play time 0. Otherwise the played time is cast to int, and
        // a value under 5 returns the empty URL. Example: 3 returns "", while 5 builds a URL.
        if (isComplete > 0) {
            // 说明播放完成了
            playTime = 0;
        } else {
            playTime = (int) ph.getPlayedTime();
            if (playTime < 5) {
                return url;
            }
        }
        int sid = (int) ph.getSubjectId();
        int vid = (int) ph.getVideoId();

        // The favourite flag is always false for URLs built here.
        boolean isfavvideo = false;
        url = URLConstants.addSingleCloudPlayHistory(passport, uid, vid, sid, playTime, isfavvideo, opt);

        return url;
    }

    /**
     * 增加本地播放记录
     * 
     * @param historyObj 一条本地记录
     * @param context 上下文
     */
    public void addLocalPlayHistory(Context context, PlayHistory historyObj) {
        LogManager.d(TAG, historyObj.getTitle());
        LogManager.d(TAG, "保存的播放记录的Url地址：" + historyObj.getPicPath());
        PlayHistoryContentProvider provider = new PlayHistoryContentProvider(context);
        provider.addOrUpdate(historyObj, new OnOperateListener() {

            @Override
            public void onSuccess(Object result) {
                // Only success notifies observers, using the key "PlayHistoryAccessUpdate";
                // no-data and error outcomes are ignored.
                DatabaseObservable.getInstance().DatabaseObservableNotify("PlayHistoryAccessUpdate");
            }

            @Override
            public void onNoData() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public static void downloadPlayHistory2DB(final Context context, String passport, String uid) {
        // The cloud list is requested with the fixed arguments 1 and 20.
        String url = URLConstants.getCloudPlayHistory(passport, uid, 1, 20);
        new AsyncTask<String, Void, Map<String, Object>>() {

            @Override
            protected Map<String, Object> doInBackground(String... params) {
                String mUrl = params[0];
                // A map is always returned. The "data" key is present only when parsing produced a
                // non-null data payload.
                Map<String, Object> map = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(mUrl)) {
                    String result = HttpUtils.getHttpStr(context, mUrl);
                    Gson gson = new Gson();
                    Type type = new TypeToken<CloudRecordResponse<PlayRecordRoot>>() {
                    }.getType();
                    CloudRecordResponse<PlayRecordRoot> response = null;
                    try {
                        response = gson.fromJson(result, type);
                    } catch (JsonParseException e) {
                        LogManager.d(TAG, "播放记录解析失败：" + e.getMessage());
                    }
                    PlayRecordRoot attach = response != null ? response.getData() : null;
                    if (attach != null) {
                        List<PlayHistory> ls = CloudPlayHistory.getListFromAttach(attach);
                        map.put("data", ls);
                    }

                }
                return map;
            }

            @Override
            protected void onPostExecute(Map<String, Object> result) {
                super.onPostExecute(result);
                // Runs on the main thread. Each record is upserted with a null listener, so,
                // unlike addLocalPlayHistory, no observer notification is sent.
                if (result.containsKey("data")) {
                    List<PlayHistory> historys = (List<PlayHistory>) result.get("data");
                    if (historys != null) {
                        PlayHistoryContentProvider provider = new PlayHistoryContentProvider(context);
                        for (PlayHistory playHistory : historys) {
                            provider.addOrUpdate(playHistory, null);
                        }
                    }
                }
            }

        }.execute(url);
    }

    public PlayHistory createPlayHistory(String videoId, String subjectId,
            String title, long playTime, int catecode, int order, String episode, String year, String month,
            int isComplete, String passport) {
        PlayHistory playHistory = new PlayHistory();
        playHistory.setTitle(title);
        // Both ids arrive as strings and are converted with FormatUtil.StringToLong.
        playHistory.setSubjectId(FormatUtil.StringToLong(subjectId));
        playHistory.setVideoId(FormatUtil.StringToLong(videoId));
        // The translation runs before the order check below, so the translated code decides
        // whether order is kept.
        if (catecode > 100) {
            // 说明是登陆的时候传入的一般是让类型留着后期再转化
            catecode = UIConstants.translateCateCodeId(catecode);
        }

        playHistory.setCid(catecode);
        // The last watch time is always the creation moment, not a value passed in.
        playHistory.setLastWatchTime(System.currentTimeMillis());
        playHistory.setPlayedTime(playTime);
        playHistory.setEpisode(episode);
        playHistory.setYear(year);
        playHistory.setPassport(passport);
        playHistory.setMonth(month);
        playHistory.setIsComplete(isComplete);

        // Example: catecode 16 with order 7 keeps 7, while catecode 2 with order 7 stores 1.
        if ((catecode == 16 || catecode == 8)) {
            // 分类16、8保留传入的集数顺序
            playHistory.setOrder(order);
        } else {
            // 常规是1，其它不是
            playHistory.setOrder(1);
        }
        return playHistory;
    }
}
