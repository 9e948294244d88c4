/*
 * Keeps a registry of string-result loaders keyed by integer id and also serves as the
 * LoaderManager callbacks that hand those loaders out. A caller registers a loader with addTask,
 * then starts a loader with the same id; onCreateLoader returns the registered loader, or a
 * fallback loader that only logs and yields null. The registry is the shared state used for
 * stopping, removing and destroying loaders. onLoadFinished only logs, so results are not
 * delivered through this class.
 */
package com.sohu.tvcontroller.task;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.util.SparseArray;

import com.sohu.tvcontroller.interfaces.IBaseAsynTask;
import com.calmelia.tv.logger.util.log.LogManager;

/**
 * 异步加载辅助器，内部包含当前需要的异步加载器和已经完成的异步加载器
 */
public class AsynLoaderTaskHelper implements LoaderManager.LoaderCallbacks<String> {

    /**
     * 200 异步执行完成
     */
    public static final int STATUS_OK = 200;
    /**
     * 400 异步执行错误
     */
    public static final int STATUS_ERROR = 400;
    /**
     * 600 用户自定义错误
     */
    public static final int STATUS_OTHER = 600;

    public static final String TAG = "AsynLoaderTaskHelper";

    /** 上下文 */
    Context context;

    /**
     * 任务集合Key为任务的标识，任务的Value为任务
     */
    protected SparseArray<Loader<String>> tasks;

    IBaseAsynTask task;

    AsyncTaskLoader<String> defaultTask;

    /**
     * 任务类型，右侧栏滑动广告
     */
    public static final int TASK_BASESLIDING_TASK = 11;

    /**
     * 搜索
     */
    public static final int TASK_SEARCH = 12;

    public AsynLoaderTaskHelper(Context context) {
        this.context = context;
        // The capacity of 5 is only an initial sizing hint; the SparseArray grows when more ids
        // are added.
        tasks = new SparseArray<Loader<String>>(5);
        // Fallback that onCreateLoader returns for an id with no registered loader, so the
        // LoaderManager never receives null.
        defaultTask = new AsyncTaskLoader<String>(context) {

            @Override
            public String loadInBackground() {
                LogManager.d(TAG, "没有找到TaskLoader");
                return null;
            }
        };
    }

    /**
     * 添加任务
     * 
     * @param key 任务的标识
     * @param loader 任务
     */
    public void addTask(int key, Loader<String> loader) {
        // A loader already stored under the same key is replaced without being stopped.
        tasks.put(key, loader);
    }

    /**
     * 根据ID获取Task
     * 
     * @param id
     * @return
     */
    public Loader<String> getTask(int id) {
        return tasks.get(id);
    }

    public void remove(int id) {
        tasks.remove(id);
    }

    /**
     * 销毁任务
     * 
     * @param key 任务的标识
     * @return 如果存在于任务列表则返回True，否则False
     */
    public boolean destoryTask(int key) {
        boolean result = false;
        // An unregistered key leaves the registry unchanged and returns false; a registered one is
        // stopped first, then removed.
        Loader<String> task = tasks.get(key);
        if (task != null) {
            task.stopLoading();
            tasks.remove(key);
            result = true;
        }
        return result;
    }

    /**
     * 停止所有任务
     */
    public void stopAllTask() {
        // Stops loaders but keeps them registered; removeAllTask clears entries without stopping
        // them, so a full shutdown calls this first and removeAllTask afterwards.
        for (int i = 0; i < tasks.size(); i++) {
            Loader<String> task = tasks.valueAt(i);
            if (task != null) {
                task.stopLoading();
            }
        }
    }

    /**
     * 删除所有下载任务
     */
    public void removeAllTask() {
        tasks.clear();
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        LogManager.d(TAG, "onCreateLoader");
        Loader<String> result = null;
        // Example: if only 11 was added, starting id 12 returns defaultTask, whose background load
        // logs and returns null.
        result = tasks.get(id, defaultTask);
        return result;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String data) {
        LogManager.d(TAG, "onLoadFinished");
    };

    @Override
    public void onLoaderReset(Loader<String> loader) {
        LogManager.d(TAG, "onLoaderReset");
        if (loader != null) {
            // Resets the loader the LoaderManager is discarding, whether it was registered or the
            // fallback.
            loader.reset();
        }
    }
}
