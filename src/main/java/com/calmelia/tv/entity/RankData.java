/*
 * Groups ranked videos by category: each CateColumn holds a category code, an item count and its
 * RankVideos list. No setters exist, so these values come only from whatever fills the fields.
 */
package com.calmelia.tv.entity;

import java.util.List;

public class RankData {
    
    private List<CateColumn> cate_codes;
    private String status;
    
    public List<CateColumn> getColumns() {
        return cate_codes;
    }

    public class CateColumn {
        private List<RankVideos> albums;
        private int cate_code;
        private int count;
        
        public List<RankVideos> getVideos() {
            return albums;
        }
        
        public int getCateCode() {
            return cate_code;
        }

        public int getCateItemsCount() {
            return count;
        }
    }
}
