/*
 * Holds one search result: a result count, a list of matching videos and a list of categories,
 * where each CategoryId pairs a string id with a name.
 */
package com.calmelia.tv.entity;

import java.util.List;

public class SearchData {

    /**
     * Stored apart from videos, so it need not equal the list size.
     */
    private int count; // 相关搜索影片个数
    private List<SearchVideo> videos; // 电影列表
    private List<CategoryId> cids; // 电影分类列表

    public int getCount() {
        return count;
    }

    public List<SearchVideo> getVideos() {
        return videos;
    }

    public List<CategoryId> getCids() {
        return cids;
    }

    public void setCids(List<CategoryId> cids) {
        this.cids = cids;
    }

    public static class CategoryId {
        private String cid;
        private String name;

        /** 电影分类名 */
        public String getName() {
            return name;
        }

        /** 电影分类id */
        public String getCid() {
            return cid;
        }

    }

}
