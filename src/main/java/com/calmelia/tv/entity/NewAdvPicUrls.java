/*
 * Response holding one loading AdvPicUrl plus status and message strings; only loading has a
 * getter.
 */
package com.calmelia.tv.entity;

public class NewAdvPicUrls {
    
    public AdvPicUrl getloading() {
        return loading;
    }

    private AdvPicUrl loading;
    private String status;
    private String message;

    /**
     * Image record with its id, URL, skin and chat_room exposed; update_time and type are stored
     * but have no getter.
     */
    public static class AdvPicUrl {
        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public int getSkin() {
            return skin;
        }
        public String getChatRoom() {
            return chat_room;
        }

        private String update_time;
        private String url;
        private int type;
        private int id;
        private int skin;
        private String chat_room; //空值或者1   1代表开启默认值


    }
}
