package com.calmelia.tv.entity.vip;

/**
 * 是否中奖
 */
public class VipCheckPrizeEntity {
    /** 状况*/
    private int status;
    /** 信息 */
    private String msg;
    /** 是否中奖 */
    private int is_prize;
    /**
     * Fields use snake_case but accessors use camelCase. Anything that maps by field name sees
     * is_prize, activity_id and activity_expire, while anything that maps by getter sees isPrize,
     * activityId and activityExpire.
     */
    private int activity_id;
    /** 过期时间 */
    private String activity_expire;
    /** 提示 */
    private String tip;
    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }
    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }
    /**
     * @return the msg
     */
    public String getMsg() {
        return msg;
    }
    /**
     * @param msg the msg to set
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }
    /**
     * @return the isPrize
     */
    public int getIsPrize() {
        return is_prize;
    }
    /**
     * @param is_prize the isPrize to set
     */
    public void setIsPrize(int is_prize) {
        this.is_prize = is_prize;
    }
    /**
     * @return the activityId
     */
    public int getActivityId() {
        return activity_id;
    }
    /**
     * @param activity_id the activityId to set
     */
    public void setActivityId(int activity_id) {
        this.activity_id = activity_id;
    }
    
    
    /**
     * @return the activityExpire
     */
    public String getActivityExpire() {
        // The expiry stays as text; nothing here parses or compares it.
        return activity_expire;
    }
    /**
     * @param activity_expire the activityExpire to set
     */
    public void setActivityExpire(String activity_expire) {
        this.activity_expire = activity_expire;
    }
    /**
     * @return the tip
     */
    public String getTip() {
        return tip;
    }
    /**
     * @param tip the tip to set
     */
    public void setTip(String tip) {
        this.tip = tip;
    }
}
