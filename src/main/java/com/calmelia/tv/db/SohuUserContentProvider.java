/*
 * Stores and reads user account rows of the "sohu_video_user" table through the Android
 * ContentResolver, converting between SohuUser objects and ContentValues or Cursor rows.
 * addOrUpdate checks for an existing row by id through hasSohuUser and then routes to update or
 * insert. The write and delete operations report through OnOperateListener callbacks, and the
 * query helpers either pass on a cursor or return entities and lists. getContentValuesByEntity and
 * getUserFromCursor use the same column names, so a user written by one reads back field for field
 * through the other, with is_keep_pwd stored as 1 or 0. The login-info helpers all build on
 * getLoginInfoList, which reads only the passport, password and is_keep_pwd columns.
 */
package com.calmelia.tv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.calmelia.tv.db.entity.SohuUser;
import com.calmelia.tv.entity.LoginInfo;
import com.calmelia.tv.util.db.WhereStringBuilder;
import com.calmelia.tv.util.db.listener.OnOperateListener;
import com.calmelia.tv.util.string.StringUtil;

import java.util.ArrayList;

public class SohuUserContentProvider extends BaseContentProvider {

    /**
     * Content URI of the user table, built by the base provider from the table name. Every query,
     * insert, update and delete in this class targets it.
     */
    private final Uri URI = getTableUri("sohu_video_user");

    public static final String UPDATE = "SohuUserAccessUpdate"; // 更新用户信息

    public SohuUserContentProvider(Context context) {
        super(context);
    }

    /**
     * Upserts keyed on the user's id. A null id makes the call a no-op and the listener is never
     * called. Otherwise the existence check picks update or insert, so the listener receives
     * either update's row count or the new row's _id.
     */
    public void addOrUpdate(final SohuUser sohuUser,
            OnOperateListener onQueryListener) {
        if (sohuUser.getId() != null) {
            boolean hasSohuUser = hasSohuUser(sohuUser.getId());
            if (hasSohuUser) {
                update(sohuUser, onQueryListener);
            } else {
                insert(sohuUser, onQueryListener);
            }
        }
    }

    /**
     * 添加用户
     * 
     * @param sohuUser
     * @param onQueryListener
     */
    public void insert(final SohuUser sohuUser,
            final OnOperateListener onQueryListener) {
        // Without a context or resolver the insert is skipped, and the listener gets no callback
        // at all.
        if (mContext == null || mContext.getContentResolver() == null) {
            return;
        }
        ContentValues cv = getContentValuesByEntity(sohuUser);
        // The resolver returns the URI of the new row, and querying that URI reads back the
        // generated _id. For example, a row stored as _id 7 leads to onSuccess(7).
        Uri uri = mContext.getContentResolver().insert(URI, cv);
        Cursor cursor = mContext.getContentResolver().query(uri, null, null,
                null, null);
        // If the row can't be read back, no callback is made, even though the insert itself went
        // through.
        if (cursor != null && cursor.moveToFirst()) {
            int insertId = cursor.getInt(cursor
                    .getColumnIndex("_id"));
            onQueryListener.onSuccess(insertId);
        }
        // The cursor is closed here whether or not a row was read.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 更新用户信息
     * 
     * @param sohuUser
     * @param onQueryListener
     */
    public void update(final SohuUser sohuUser,
            final OnOperateListener onQueryListener) {

        // A null user is reported through onError before any query. The listener is called
        // directly, so it must not be null.
        if (sohuUser == null) {
            onQueryListener.onError("user is null");
            return;
        }

        // This matches rows whose id column equals the user's id. The whole entity, including id,
        // is written over every matched row.
        String key = new WhereStringBuilder()
                .getWhereClauseStringByColumns("id");
        String[] value = new WhereStringBuilder()
                .getWhereArgsByColumns(sohuUser.getId());

        int update = mContext.getContentResolver().update(URI,
                getContentValuesByEntity(sohuUser), key, value);

        // A positive count goes to onSuccess as the number of rows changed. Zero means no row had
        // that id, and onNoData is reported instead.
        if (update > 0) {
            onQueryListener.onSuccess(update);
        } else {
            onQueryListener.onNoData();
        }

    }

    /**
     * 按第三方应用名删除用户
     * 
     * @param sohuUser
     * @param onQueryListener
     */
    public void delete(final SohuUser sohuUser,
            final OnOperateListener onQueryListener) {

        if (sohuUser == null) {
            onQueryListener.onError("user is null");
            return;
        }
        // Rows are matched on thirdAppName rather than id, so one call removes every stored user
        // that has the same app name.
        String key = new WhereStringBuilder()
                .getWhereClauseStringByColumns("thirdAppName");
        String[] value = new WhereStringBuilder()
                .getWhereArgsByColumns(sohuUser.getAppName());

        int deleted = mContext.getContentResolver().delete(URI,
                key.toString(), value);

        if (deleted > 0) {
            onQueryListener.onSuccess(deleted);
        } else {
            onQueryListener.onNoData();
        }

    }

    /**
     * 获取登陆用户信息
     * 
     * @param onQueryListener
     */
    public void queryLoginUser(final OnOperateListener onQueryListener) {

        // With no selection, the query returns every user row, but only the first row's position
        // matters here.
        Cursor cursor = mContext.getContentResolver().query(URI, null, null,
                null, null);
        if (onQueryListener != null) {
            // On success the cursor is handed to the listener still open and positioned on the
            // first row, so the listener owns it and must close it. Every other path closes it
            // here.
            if (cursor != null && cursor.getCount() > 0
                    && cursor.moveToFirst()) {
                onQueryListener.onSuccess(cursor);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                onQueryListener.onNoData();
            }
        } else if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 判断用户信息是否存在
     * 
     * @param id
     * @return
     */
    private boolean hasSohuUser(final String id) {
        // A null or empty id is queried as "-1" instead, so the where argument always has a value.
        String userID = StringUtil.isEmptyStr(id) ? "-1" : id;
        boolean isExist = false;
        String key = new WhereStringBuilder()
                .getWhereClauseStringByColumns("id");
        String[] value = new WhereStringBuilder().getWhereArgsByColumns(userID);
        Cursor cursor = mContext.getContentResolver().query(URI, null, key,
                value, null);
        // The user exists if at least one row matches. The cursor is closed before returning in
        // either case.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

            isExist = true;
        }
        if (cursor != null) {
            cursor.close();
        }

        return isExist;
    }

    /**
     * 获取当前登陆用户
     * 
     * @return
     */
    public SohuUser queryCurrentLoginUser() {
        String key = new WhereStringBuilder()
                .getWhereClauseStringByColumns("state");
        // Selects rows whose state column is "0" and treats the first match as the logged-in user.
        String[] value = new WhereStringBuilder().getWhereArgsByColumns("0");
        Cursor cursor = mContext.getContentResolver().query(URI, null, key,
                value, null);
        SohuUser sohuUser = null;
        // A non-empty cursor is closed inside getCurrentSohuUser. An empty one is closed here, and
        // null is returned.
        if (cursor != null && cursor.getCount() != 0) {
            sohuUser = getCurrentSohuUser(cursor);
        } else if (cursor != null) {
            cursor.close();
        }
        return sohuUser;
    }

    /**
     * 获取User列表
     * 
     * @param cursor
     * @return
     */
    public ArrayList<SohuUser> getSohuUserListByCursor(Cursor cursor) {
        // The result is null only for a null cursor, and an empty cursor gives an empty list. The
        // finally block closes the cursor even if reading a row throws.
        ArrayList<SohuUser> list = null;
        try {
            if (cursor != null) {
                list = new ArrayList<SohuUser>();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                        .moveToNext()) {
                    list.add(getUserFromCursor(cursor));
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Fields are read by column name, so the column order in the table does not matter. These
     * names must stay in step with getContentValuesByEntity.
     */
    private SohuUser getUserFromCursor(Cursor cursor) {
        SohuUser sohuUser = new SohuUser();
        sohuUser.setId(cursor.getString(cursor
                .getColumnIndex("id")));
        sohuUser.setName(cursor.getString(cursor
                .getColumnIndex("name")));
        sohuUser.setLevel(cursor.getString(cursor
                .getColumnIndex("level")));
        sohuUser.setMail(cursor.getString(cursor
                .getColumnIndex("mail")));
        sohuUser.setMobile(cursor.getString(cursor
                .getColumnIndex("mobile")));
        sohuUser.setNickName(cursor.getString(cursor
                .getColumnIndex("nickName")));
        sohuUser.setBirthday(cursor.getString(cursor
                .getColumnIndex("birthday")));
        sohuUser.setPassport(cursor.getString(cursor
                .getColumnIndex("passport")));
        sohuUser.setPassword(cursor.getString(cursor
                .getColumnIndex("password")));
        sohuUser.setScore(cursor.getString(cursor
                .getColumnIndex("score")));
        sohuUser.setSex(cursor.getString(cursor
                .getColumnIndex("sex")));
        sohuUser.setSmallPhoto(cursor.getString(cursor
                .getColumnIndex("smallPhoto")));
        sohuUser.setState(cursor.getString(cursor
                .getColumnIndex("state")));
        sohuUser.setfeeStatus(cursor.getString(cursor
                .getColumnIndex("feeStatus")));
        sohuUser.setVip_expire_date(cursor.getString(cursor
                .getColumnIndex("expiredate")));
        sohuUser.setAppName(cursor.getString(cursor
                .getColumnIndex("thirdAppName")));
        sohuUser.setProvider(cursor.getString(cursor
                .getColumnIndex("provider")));
        sohuUser.setSiteId(cursor.getString(cursor
                .getColumnIndex("siteid")));
        // Only the stored value 1 reads as true. A 0 or any other number means the password is not
        // kept.
        sohuUser.setKeepPwd(cursor.getInt(cursor
                .getColumnIndex("is_keep_pwd")) == 1 ? true
                : false);
        return sohuUser;
    }

    /**
     * 获取当前登录用户
     * 
     * @param cursor
     * @return
     */
    public SohuUser getCurrentSohuUser(Cursor cursor) {
        try {
            // A fresh cursor sits before the first row, so moveToNext lands on row one. The
            // finally block closes the cursor whether or not a user is returned, so this method
            // takes ownership of the cursor passed in.
            if (cursor != null && cursor.moveToNext()) {
                return getUserFromCursor(cursor);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public ContentValues getContentValuesByEntity(Object object) {
        // The cast makes any argument that is not a SohuUser throw ClassCastException.
        SohuUser sohuUser = (SohuUser) object;
        ContentValues values = new ContentValues();

        values.put("id", sohuUser.getId());
        values.put("password", sohuUser.getPassword());
        values.put("passport", sohuUser.getPassport());
        values.put("nickName", sohuUser.getNickName());
        values.put("level", sohuUser.getLevel());
        values.put("score", sohuUser.getScore());
        values.put("sex", sohuUser.getSex());
        values.put("birthday", sohuUser.getBirthday());
        values.put("mobile", sohuUser.getMobile());
        values.put("mail", sohuUser.getMail());
        values.put("smallPhoto", sohuUser.getSmallPhoto());
        values.put("state", sohuUser.getState());
        values.put("feeStatus", sohuUser.getfeeStatus());
        values.put("expiredate", sohuUser.getVip_expire_date());
        values.put("thirdAppName", sohuUser.getAppName());
        values.put("provider", sohuUser.getProvider());
        values.put("siteid", sohuUser.getSiteId());
        // The boolean is stored as 1 or 0, which is the form that getUserFromCursor and
        // getLoginInfoList test for.
        values.put("is_keep_pwd", sohuUser.isKeepPwd() ? 1 : 0);
        return values;
    }

    /**
     * 获得当前用户登录信息列表，登陆名与密码
     * 
     * @return
     */
    public ArrayList<LoginInfo> getLoginInfoList() {
        // The projection limits the query to the three columns needed to build a LoginInfo.
        String[] projection = { "passport",
                "password", "is_keep_pwd" };

        ArrayList<LoginInfo> loginInfos = new ArrayList<LoginInfo>();
        Cursor cursor = mContext.getContentResolver().query(URI, projection,
                null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                LoginInfo loginInfo = new LoginInfo();
                boolean isKeepPwd = false;
                String pwd = "";
                String name = cursor.getString(cursor
                        .getColumnIndex("passport"));
                pwd = cursor.getString(cursor
                        .getColumnIndex("password"));
                isKeepPwd = cursor.getInt(cursor
                        .getColumnIndex("is_keep_pwd")) == 1 ? true
                        : false;

                // 未保存密码时不返回密码
                if (name != null && !StringUtil.isEmptyStr(name)) {
                    // For a non-empty name, the password is kept only when it is non-null and
                    // is_keep_pwd is 1. For example, a row (tom, abc, 0) yields an empty password
                    // with keepPwd false.
                    if (pwd != null && isKeepPwd) {

                    } else {
                        pwd = "";
                    }
                }

                loginInfo.setKeepPwd(isKeepPwd);
                loginInfo.setLoginName(name);
                loginInfo.setLoginPwd(pwd);
                // One LoginInfo is added per row, in cursor order. An empty table gives an empty
                // list rather than null.
                loginInfos.add(loginInfo);

            } while (cursor.moveToNext());

        }
        if (cursor != null) {
            cursor.close();
        }

        return loginInfos;

    }

    /**
     * 根据用户名查询登录信息。传入参数不含"@"时补上"@sohu.com"
     * 
     * @param name
     * @return
     */
    public LoginInfo getLoginInfoByName(String name) {
        // Returns null for an empty name or when nothing matches. The suffix is appended at most
        // once, on the first pass, because the extended name then contains "@". For example, "tom"
        // becomes "tom" plus the suffix and is compared with every stored name, and the last equal
        // entry wins.
        LoginInfo loginInfo = null;
        ArrayList<LoginInfo> loginInfos = getLoginInfoList();
        if (!StringUtil.isEmptyStr(name)) {
            for (LoginInfo temp : loginInfos) {
                if (!name.contains("@")) {
                    name += "@sohu.com";
                }
                if (temp.getLoginName().equals(name)) {
                    loginInfo = temp;
                }

            }
        }
        return loginInfo;
    }

    /**
     * Returns names in the order getLoginInfoList returns them, with duplicates and null passports
     * kept as stored.
     */
    public ArrayList<String> getLoginNameList() {
        ArrayList<LoginInfo> loginInfos = getLoginInfoList();
        ArrayList<String> loginNameList = new ArrayList<String>();
        for (LoginInfo loginInfo : loginInfos) {
            loginNameList.add(loginInfo.getLoginName());
        }

        return loginNameList;
    }

}
