/*
 * Declares one no-argument method, loadAdPic, whose body is empty.
 */
package com.sohu.tvcontroller.task;

/**
 * 广告图异步加载任务
 * 
 */
public class LoadAdPicTask {
    public void loadAdPic() {
    }

}
