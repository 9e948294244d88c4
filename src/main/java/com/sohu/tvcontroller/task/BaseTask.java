/*
 * An AsyncTaskLoader base that runs an injected IBaseAsynTask on the loader's background thread.
 * It passes the task an HttpRequest created at construction and a Gson created when the task is
 * set. setTask must be called before loading starts; otherwise loadInBackground does no work.
 * running is true only while the background call is in progress.
 */
package com.sohu.tvcontroller.task;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.sohu.tvcontroller.interfaces.IBaseAsynTask;
import com.sohu.tvcontroller.net.HttpRequest;
import com.sohu.tvcontroller.net.IHttpRequest;

/**
 * 异步加载器基类
 */
public class BaseTask extends AsyncTaskLoader<String> {
    /**
     * Http
     */
    protected IHttpRequest request;

    /**
     * 任务执行接口
     */
    protected IBaseAsynTask task;

    /**
     * 判读任务是否完成或者取消
     */
    protected boolean running;

    protected Gson gson;

    public boolean isRunning() {
        return running;
    }

    /**
     * 设置异步执行对象
     */
    public void setTask(IBaseAsynTask task) {
        this.task = task;
        // Gson is created only here, so a fresh instance comes with every task that is set.
        gson = new Gson();
    }

    public BaseTask(Context context) {
        super(context);
        request = new HttpRequest();
    }

    @Override
    public String loadInBackground() {
        running = true;
        // Exceptions from the task are caught so running is reset to false. The result is always
        // an empty string, so any outcome must come through the task itself.
        if (task != null)
            try {
                task.onRunning(request, gson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        running = false;
        return "";
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Ensure the loader is stopped
        onStopLoading();
    }
}
