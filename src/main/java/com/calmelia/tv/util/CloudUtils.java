/*
 * Ties cloud sync for favorites and play history to the local content-provider tables through one
 * lazily created shared instance. When a collect upload reports a successful local add, its
 * callback clears the local collect table. Fetched cloud collects are registered into
 * CloudCollect's video-id list. When a play-history upload reports a successful local add, its
 * callback waits 5 seconds and then, if the user is logged in, fetches the cloud history again.
 * Fetched history, whether wrapped in a PlayRecordRoot or already a list, is written into the
 * local database through updateRecordFromCloud.
 */
package com.calmelia.tv.util;

import android.content.Context;

import com.calmelia.tv.db.BaseContentProvider;
import com.calmelia.tv.db.CollectContentProvider;
import com.calmelia.tv.db.PlayHistoryContentProvider;
import com.calmelia.tv.db.entity.Collect;
import com.calmelia.tv.db.entity.PlayHistory;
import com.calmelia.tv.personalcenter.cloud.CloudCallbackImpl;
import com.calmelia.tv.personalcenter.cloud.CloudCollect;
import com.calmelia.tv.personalcenter.cloud.CloudPlayHistory;
import com.calmelia.tv.personalcenter.cloud.entity.CollectionRecordRoot;
import com.calmelia.tv.personalcenter.cloud.entity.PlayRecordRoot;
import com.calmelia.tv.personalcenter.utils.PersonalUtils;
import com.calmelia.tv.util.db.listener.OnOperateListener;
import com.calmelia.tv.logger.util.log.LogManager;

import java.util.ArrayList;

/**
 * 云同步 帮助类 <br>
 * 通过 {@link #uploadLocalCollectRecords()} 上传本地收藏记录<br>
 * {@link #uploadLocalPlayRecords()} 上传本地播放历史
 */
public class CloudUtils {
    /**
     * Static single instance; it keeps the context from the first getInstance call for its whole
     * life.
     */
    private static CloudUtils mCloudUtils = null;

    private CloudCollect cloudCollect;
    /**
     * 数据库操作 类
     */
    private CollectContentProvider collectContentProvider = null;

    /**
     * 云播放历史
     */
    private CloudPlayHistory cloudPlayHistory = null;

    /**
     * 数据库操作 类
     */
    private PlayHistoryContentProvider playHistoryContentProvider = null;

    private Context context = null;

    /**
     * After the first call, the context argument is ignored and the existing instance is returned.
     */
    public static CloudUtils getInstance(Context context) {
        if (mCloudUtils == null) {
            mCloudUtils = new CloudUtils(context);
        }
        return mCloudUtils;
    }

    private CloudUtils(Context context) {
        this.context = context;
        // Java runs field initializers before the constructor body, so both callback fields
        // declared later in the class are already set when they are passed here.
        cloudCollect = new CloudCollect(context, collectionCallback);
        cloudPlayHistory = new CloudPlayHistory(context, playHistoryCallback);
        collectContentProvider = new CollectContentProvider(context);
        playHistoryContentProvider = new PlayHistoryContentProvider(context);
    }

    private final CloudCallbackImpl collectionCallback = new CloudCallbackImpl() {

        @Override
        public void addRecord(boolean isSuccess, boolean isAddLocal, Object obj) {
            // 本地记录上传成功后清空本地收藏
            if (isSuccess && isAddLocal) {
                LogManager.e("success add local collection records!");
                // A null listener means the caller gets no result report from the delete.
                clearLocalCollect(null);
            }
        }

        @Override
        public void getRecords(boolean isSuccess, Object object) {
            // 从云同步收藏获取的数据
            CollectionRecordRoot recordRoot = (CollectionRecordRoot) object;
            // The object is cast to CollectionRecordRoot without a type check; each converted
            // record adds its video id and favor id to CloudCollect's static list.
            ArrayList<Collect> localRecords = CloudCollect.getListFromAttach(recordRoot);
            for (Collect c : localRecords) {
                CloudCollect.add2CloudCollectVidList(c.getVideoId(), c.getFavorId());
            }
        }

    };

    public void uploadLocalPlayRecords() {
        LogManager.d("chalila", "上传本地记录");
        if (cloudPlayHistory != null) {
            cloudPlayHistory.uploadLocalrecords();
        }
    }

    public void uploadLocalCollectRecords() {
        LogManager.d("chalila", "上传本地记录");
        if (cloudCollect != null) {
            cloudCollect.uploadLocalRecords();
            // The cloud list fetch is issued right after the upload call in the same method.
            cloudCollect.getCloudCollectList();
        }

    }

    public void getCloudPlayHistoryWithDelay() {
        // Runs on a new thread that sleeps 5 seconds first; if the thread is interrupted, the
        // fetch is skipped.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                    cloudPlayHistory.getCloudPlayHistory();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 清空本地收藏和播放历史记录
     */
    public void clearLocalRecord() {
        clearLocalCollect(null);
        clearLocalPlayHistory(null);
    }

    /**
     * 清空本地收藏记录
     */
    private void clearLocalCollect(OnOperateListener listener) {
        // Deletes every row of the collect table, resolving the table URI from its name.
        collectContentProvider.deleteAll(BaseContentProvider.getTableUri("sohu_video_collect"), listener);
    }

    /**
     * 清空本地播放历史记录
     */
    private void clearLocalPlayHistory(OnOperateListener listener) {
        playHistoryContentProvider.deleteAll(BaseContentProvider.getTableUri("sohu_video_history"), listener);
    }

    /**
     * 上传本地记录
     */
    public void uploadLocalRecords() {
        // Collects are uploaded first, then play history.
        uploadLocalCollectRecords();
        uploadLocalPlayRecords();
    }

    private final CloudCallbackImpl playHistoryCallback = new CloudCallbackImpl() {

        @Override
        public void addRecord(boolean isSuccess, boolean isAddLocal, Object obj) {
            // 上传成功后延迟从服务器重新获取播放历史
            if (isSuccess && isAddLocal) {
                try {
                    // This sleep blocks whatever thread delivers the callback for 5 seconds.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (PersonalUtils.isLogin(context)) {
                    cloudPlayHistory.getCloudPlayHistory();
                }
            }
        }

        @Override
        public void getRecords(boolean isSuccess, Object obj) {
            if (isSuccess) {
                ArrayList<PlayHistory> localRecords = null;
                // Two payload shapes are accepted: a PlayRecordRoot is converted, and an ArrayList
                // is used as-is as PlayHistory items. Any other type ends the method without
                // touching the database.
                if (obj instanceof PlayRecordRoot) {
                    PlayRecordRoot recordRoot = (PlayRecordRoot) obj;
                    localRecords = CloudPlayHistory.getListFromAttach(recordRoot);
                } else if (obj instanceof ArrayList) {
                    localRecords = (ArrayList<PlayHistory>) obj;
                } else {
                    return;
                }

                // The listener only logs the outcome of writing the cloud records locally.
                playHistoryContentProvider.updateRecordFromCloud(localRecords, new OnOperateListener() {

                    @Override
                    public void onSuccess(Object object) {
                        LogManager.i("insert success.");
                    }

                    @Override
                    public void onNoData() {
                        LogManager.i("insert no data into local database.");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        LogManager.e(errorMsg);
                    }
                });
            }
        }
    };
}
