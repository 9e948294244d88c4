package com.sohu.tvcontroller.domain;

import java.io.Serializable;

/**
 * One chat message. msgType is true for a message from someone else; isWait marks an own message
 * not yet confirmed by the server, and mark one that could not be sent. notice "1" is a system
 * notice. A message is text unless set otherwise; for a voice message (isText false) text is the
 * file name and time its length label.
 */
public class ChatMsgEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String text;
    private String date;
    private String messageId;
    private String imageUrl;
    private String notice;
    private String time;
    private String len;
    private String play_time;
    private boolean msgType;
    private boolean isWait;
    private boolean isText = true;
    private boolean mark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLen() {
        return len;
    }

    public void setLen(String len) {
        this.len = len;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public boolean getMsgType() {
        return msgType;
    }

    public void setMsgType(boolean msgType) {
        this.msgType = msgType;
    }

    public boolean getIsWait() {
        return isWait;
    }

    public void setIsWait(boolean isWait) {
        this.isWait = isWait;
    }

    public boolean isText() {
        return isText;
    }

    public void setIsText(boolean isText) {
        this.isText = isText;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }
}
