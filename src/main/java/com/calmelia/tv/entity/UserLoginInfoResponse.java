/*
 * Holds one user's login details as plain fields with getter and setter pairs, and getSohuUser
 * converts them into a SohuUser for database storage. The conversion copies each value across,
 * turns the int fields into strings, and derives a paid flag from vip_level. Several accessor
 * names differ from their fields: getUid and setUid use user_id, getIsVip and setIsVip use
 * vip_level, and getVipexpire and setVipexpire use vip_expire.
 */
package com.calmelia.tv.entity;

import com.calmelia.tv.db.entity.SohuUser;
import com.calmelia.tv.util.string.StringUtil;

public class UserLoginInfoResponse {
    private int jifen;
    private int dengji;
    private int user_id;
    private String passport;
    private String nickname;
    private String avator;
    private String mobile;
    private String email;
    private String birthday;
    private int gender;
    private int utype;
    private String token;
    private String vip_level;// "0" 或空为非VIP
    private String vip_expire;// 会员过期时间

    public int getJifen() {
        return jifen;
    }

    public void setJifen(int jifen) {
        this.jifen = jifen;
    }

    public int getDengji() {
        return dengji;
    }

    public void setDengji(int dengji) {
        this.dengji = dengji;
    }

    public int getUid() {
        return user_id;
    }

    public void setUid(int uid) {
        this.user_id = uid;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String smallimg) {
        this.avator = smallimg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsVip() {
        return vip_level;
    }

    public void setIsVip(String isVip) {
        this.vip_level = isVip;
    }

    public String getVipexpire() {
        return vip_expire;
    }

    public void setVipexpire(String vipexpire) {
        this.vip_expire = vipexpire;
    }

    @Override
    public String toString() {
        return "UserLoginInfoResponse [jifen=" + jifen + ", dengji=" + dengji
                + ", user_id=" + user_id + ", passport=" + passport
                + ", nickname=" + nickname + ", avator=" + avator
                + ", mobile=" + mobile + ", email=" + email + ", birthday="
                + birthday + ", gender=" + gender + ", utype=" + utype
                + ", token=" + token + ", vip_level=" + vip_level
                + ", vip_expire=" + vip_expire + "]";
    }


    /** 转换成数据库存储的实体
     */
    public SohuUser getSohuUser(){
        // Builds a fresh SohuUser on every call, so later setter calls on this object do not reach
        // a copy that was already returned.
        SohuUser sohuUser = new SohuUser();
        // Any exception thrown by the setters below is printed and swallowed, so the caller still
        // gets the SohuUser with whatever fields were set before the failure.
        try {
            // Int fields go through String.valueOf, so an unset jifen, gender, user_id or utype
            // becomes "0", never null.
            sohuUser.setScore(String.valueOf(getJifen()));
            sohuUser.setSex(String.valueOf(getGender()));
            sohuUser.setBirthday(getBirthday());
            sohuUser.setMobile(getMobile());
            sohuUser.setMail(getEmail());
            sohuUser.setId(String.valueOf(getUid()));
            sohuUser.setSmallPhoto(getAvator());
            sohuUser.setNickName(getNickname());
            sohuUser.setPassport(getPassport());
            // The paid rule: a vip_level that StringUtil.isEmptyStr reports as empty, or exactly
            // "0", gives feeStatus "0"; any other value, for example "2", gives "1".
            if (!StringUtil.isEmptyStr(getIsVip())
                    && !"0".equals(getIsVip())) {
                sohuUser.setfeeStatus("1");// 付费
            } else {
                sohuUser.setfeeStatus("0");// 非付费
            }
            // Level receives the raw vip_level string, not the derived 0 or 1 flag, so it can be
            // null or empty here.
            sohuUser.setLevel(getIsVip());
            sohuUser.setVip_expire_date(getVipexpire());
            sohuUser.setUtype(String.valueOf(getUtype()));
            sohuUser.setToken(getToken());

        } catch (Exception e){
            e.printStackTrace();
        }
        return sohuUser;
    }
}
