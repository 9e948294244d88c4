/*
 * Holds a count and a list of SuggestWord entries, and getSuggestWords flattens that list into
 * album titles. Neither field has a setter, so both are filled by reflection or Java
 * deserialization.
 */
package com.sohu.tvcontroller.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchSuggestWordData implements Serializable {
    private static final long serialVersionUID = -8922041183881425310L;
    /**
     * count is set independently of albums and need not equal its size.
     */
    private int count;

    public int getCount() {
        return count;
    }

    private List<SuggestWord> albums;

    public List<SuggestWord> getAlbums() {
        return albums;
    }

    /**
     * Builds a new list on each call with one title per entry, in order, so three entries give
     * three titles, including null for an entry without a title; with null albums it returns an
     * empty list.
     */
    public List<String> getSuggestWords() {
        List<String> suggestWords = new ArrayList<String>();
        if (albums != null) {
            for (SuggestWord suggestWord : albums) {
                suggestWords.add(suggestWord.getAlbum_title());
            }
            return suggestWords;
        } else {
            return suggestWords;
        }
    }


    /**
     * Serializable, so the outer object can be serialized while albums holds elements.
     */
    public static class SuggestWord implements Serializable {
        private int album_id;
        private int video_id;
        private String pic;
        private String album_title;
        private int cid;

        public int getAlbum_id() {
            return album_id;
        }

        public int getVideo_id() {
            return video_id;
        }

        public String getPic() {
            return pic;
        }

        public String getAlbum_title() {
            return album_title;
        }

        public int getCid() {
            return cid;
        }
    }

}
