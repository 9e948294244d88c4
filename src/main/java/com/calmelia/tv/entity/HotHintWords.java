/*
 * Holds one hot TvNames entry, a list of hot TvNames, and a list of TipName hints; each nested
 * class wraps a single string.
 */
package com.calmelia.tv.entity;

import java.util.List;

public class HotHintWords {

    public TvNames getHotKey() {
        return hotKey;
    }

    public List<TvNames> getHotList() {
        return hotList;
    }

    public List<TipName> getHints() {
        return hints;
    }

    private TvNames hotKey;
    private List<TvNames> hotList;
    private List<TipName> hints;

    /**
     * These are static nested classes, so they are created without an outer HotHintWords instance.
     */
    public static class TvNames {
        private String tv_name;

        public String gettv_name() {
            return tv_name;
        }

        public void settv_names(String data) {
            this.tv_name = data;
        }
    }

    public static class TipName {

        private String tipName;

        public String getTipName() {
            return tipName;
        }

        public void setTipName(String data) {
            this.tipName = data;
        }
    }
}
