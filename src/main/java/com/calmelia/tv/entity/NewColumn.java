/*
 * Column list response with status, message and a list of inner Column entries, each holding a
 * title, an id and RecommendVideos. equals walks this tree in three steps. First it checks that
 * the column counts match. Then it compares each column pair in order by title, id and video list.
 * Finally it compares each video pair by id, title, picture URL and album.
 */
package com.calmelia.tv.entity;

import java.util.List;

public class NewColumn {

    public List<Column> getColumns() {
        return columns;
    }


    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    private String   status;
    private String   message;


    private List<Column> columns;

    /**
     * An inner, non-static class, so each Column instance is tied to an enclosing NewColumn.
     */
    public class Column {
        private String               column_title;
        private List<RecommendVideos> videos;
        private int                  column_id;

        public List<RecommendVideos> getVideos() {
            return videos;
        }

        public String getColumn_title() {
            return column_title;
        }

        public int getColumn_id() {
            return column_id;
        }
    }

    /**
     * The comparison depends on order: the same columns in a different order compare unequal. A
     * null columns list on either side throws NullPointerException from size().
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NewColumn))
            return false;
        else {
            NewColumn data = (NewColumn) o;
            if(getColumns().size()==data.getColumns().size()){
                for(int i=0,count = data.getColumns().size();i<count;i++){
                    if(!compareColumn(getColumns().get(i), data.getColumns().get(i))){
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * A null column on either side makes the pair unequal, so two lists holding null at the same
     * position are not equal.
     */
    private boolean compareColumn(Column c1, Column c2) {
        if (c1 == null || c2 == null)
            return false;
        else if (!c1.column_title.equals(c2.column_title))
            return false;
        else if (c1.column_id != c2.column_id)
            return false;
        else {
            if(c1.getVideos().size() == c2.getVideos().size()){
                for(int i=0,count = c1.getVideos().size();i<count;i++){
                    if(!compareVideos(c1.getVideos().get(i), c2.getVideos().get(i))){
                        return false;
                    }
                }
            }else{
                return false;
            }
            return true;
        }
    }

    /**
     * Videos match only if both albums are non-null with equal album_id and cate_code, so two
     * videos that both lack an album compare unequal.
     */
    private boolean compareVideos(RecommendVideos c1, RecommendVideos c2) {
        if(c1==null || c2==null)
            return false;
        else{
            boolean result = (c1.getVideo_id().equals(c2.getVideo_id()))
                    &&(c1.getVideo_title().equals(c2.getVideo_title()))
                    &&(c1.getPic_url().equals(c2.getPic_url()));
            if(!result)
                return false;
            else{
                return (c1.getAlbum()!=null && c2.getAlbum()!=null
                        && c1.getAlbum().album_id.equals(c2.getAlbum().album_id)
                        && c1.getAlbum().cate_code == c2.getAlbum().cate_code);
            }
        }
    }
}
