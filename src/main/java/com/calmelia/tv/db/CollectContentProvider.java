/*
 * Reads and writes the favourite ("collect") records in the sohu_video_collect table through the
 * ContentResolver. Queries turn cursors into Collect lists with getCollectListByCursor and report
 * through OnOperateListener callbacks: onSuccess, onNoData, or onError for an empty delete list.
 * Writes map a Collect to columns with getContentValuesByEntity. addOrUpdate chooses insert or
 * update by video id, and it and addCollect then call checkTotalRecord, which deletes rows older
 * than the 20th newest collect_time. mContext must be set before any method runs.
 */
package com.calmelia.tv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.calmelia.tv.db.entity.Collect;
import com.calmelia.tv.util.db.WhereStringBuilder;
import com.calmelia.tv.util.db.listener.OnOperateListener;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectContentProvider extends BaseContentProvider {

    /**
     * Built once for each instance and used by every query, insert, update and delete in this
     * class.
     */
    private final Uri URI = BaseContentProvider.getTableUri("sohu_video_collect");
    private final static String Tag = "Collect";

    public CollectContentProvider() {
    };

    public CollectContentProvider(Context context) {
        super(context);
    };

    /**
     * 根据专辑id 和视频id查询某条收藏记录
     */
    public void getCollectByVideoID(long sid, long vid,
            OnOperateListener onQueryListener) {

        // Both columns must match; the arguments are passed sid then vid to follow the column
        // order.
        String where = new WhereStringBuilder().getWhereClauseStringByColumns(
                "subject_id", "collect_video_id");
        String[] whereArgs = new WhereStringBuilder().getWhereArgsByColumns(
                Long.toString(sid), Long.toString(vid));
        // Newest inserted rows come first.
        String order = "_id" + " desc";
        Cursor c = mContext.getContentResolver().query(URI, null, where,
                whereArgs, order);
        if (onQueryListener != null) {
            // A null cursor, zero rows or a failed move to the first row all give onNoData.
            if (c == null || c.getCount() <= 0 || !c.moveToFirst()) {
                onQueryListener.onNoData();
            } else {
                List<Collect> collectList = getCollectListByCursor(c);
                // 将装有所有信息的collect用回调传输出去
                onQueryListener.onSuccess(collectList);
            }
        }
        // On the success path getCollectListByCursor has already closed the cursor, so the
        // isClosed check avoids closing it twice.
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    /**
     * 根据视频Id查看是否视频已经收藏
     */
    public boolean isCollected(long vid) {
        // Matches on video id alone, so a record under any subject counts.
        String where = new WhereStringBuilder().getWhereClauseStringByColumns(
                "collect_video_id");
        String[] whereArgs = new WhereStringBuilder().getWhereArgsByColumns(
                Long.toString(vid));
        String order = "_id" + " desc";
        Cursor c = mContext.getContentResolver().query(URI, null, where,
                whereArgs, order);
        // The count is taken before the cursor is closed, because it can't be read afterwards.
        boolean collected = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        return collected;
    }

    /**
     * 查询全部专辑收藏
     */
    public void getCollectList(OnOperateListener onQueryListener) {

        String order = "_id" + " desc";
        // Reads every record with no filter, newest _id first.
        Cursor c = mContext.getContentResolver().query(URI, null, null, null, order);
        if (onQueryListener != null) {
            if (c == null || c.getCount() <= 0 || !c.moveToFirst()) {
                onQueryListener.onNoData();
            } else {
                List<Collect> collectList = getCollectListByCursor(c);
                // 将装有所有信息的collect用回调传输出去
                onQueryListener.onSuccess(collectList);
            }
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    /**
     * 将collect游标变成list对象
     */
    public ArrayList<Collect> getCollectListByCursor(Cursor cursor) {
        // Returns null only for a null cursor. An exception while reading is caught and ignored,
        // and the rows read up to that point are returned.
        ArrayList<Collect> collectList = null;
        try {
            if (cursor != null) {
                collectList = new ArrayList<Collect>();
                Collect collect;
                // Starts from the first row wherever the cursor was left.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    collect = new Collect();
                    collect.setSubjectId(cursor.getLong(cursor.getColumnIndex("subject_id")));
                    collect.setSubjectTitle(cursor.getString(cursor
                            .getColumnIndex("subject_title")));
                    collect.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));
                    collect.setCollectTime(cursor.getLong(cursor.getColumnIndex("collect_time")));
                    collect.setCollectPic(cursor.getString(cursor.getColumnIndex("collect_pic")));
                    collect.setActorName(cursor.getString(cursor.getColumnIndex("collect_actor")));
                    // The flag is stored as text by getContentValuesByEntity; new Boolean(String)
                    // is true only for "true" in any letter case, so null or any other text reads
                    // as false.
                    collect.setIsVip(new Boolean(cursor.getString(cursor.getColumnIndex("collect_isvip"))));
                    collect.setTotalTimeLength(cursor.getLong(cursor.getColumnIndex("collect_totallength")));
                    collect.setOrder(cursor.getInt(cursor.getColumnIndex("collect_order")));
                    collect.setDirect(cursor.getString(cursor.getColumnIndex("collect_direct")));
                    collect.setScore(cursor.getString(cursor.getColumnIndex("collect_score")));
                    collect.setDes(cursor.getString(cursor.getColumnIndex("collect_des")));
                    collect.setVcount(cursor.getInt(cursor.getColumnIndex("collect_vcount")));
                    collect.setSource(cursor.getString(cursor.getColumnIndex("collect_source")));
                    collect.setVideoId(cursor.getLong(cursor.getColumnIndex("collect_video_id")));
                    collect.setMonth(cursor.getString(cursor.getColumnIndex("collect_month")));
                    collect.setYear(cursor.getString(cursor.getColumnIndex("collect_year")));
                    collect.setOrderType(cursor.getInt(cursor.getColumnIndex("collect_ordertype")));
                    collect.setEpisode(cursor.getString(cursor.getColumnIndex("collect_episode")));
                    collect.setFavorId(cursor.getLong(cursor.getColumnIndex("collect_favorite_id")));
                    collect.setVideoUrl(cursor.getString(cursor.getColumnIndex("collect_url")));
                    collect.setTv_id(cursor.getString(cursor.getColumnIndex("collect_tvid")));
                    collect.setSite(cursor.getInt(cursor.getColumnIndex("collect_site")));
                    // collect_title is written from getName() in getContentValuesByEntity and read
                    // back here into the bottom name field.
                    collect.setBottomName(cursor.getString(cursor.getColumnIndex("collect_title")));
                    collectList.add(collect);

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
        } finally {
            // The cursor is always closed before returning, so callers can't reuse it.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return collectList;
    }

    /**
     * 根据subjectID得到收藏记录（游标）
     */
    public void getCursorBySubjectId(String subjectID,
            OnOperateListener onQueryListener) {
        // No sort order is given, so the row order depends on the provider.
        Cursor c = mContext.getContentResolver().query(URI, null,
                new WhereStringBuilder().getWhereClauseStringByColumns(
                        "subject_id"),
                        new WhereStringBuilder().getWhereArgsByColumns(
                                subjectID), null);
        if (onQueryListener != null) {
            if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                // The cursor is passed on open and placed on its first row; this method doesn't
                // close it on this path.
                onQueryListener.onSuccess(c);
            } else {
                if (c != null) {
                    c.close();
                }
                onQueryListener.onNoData();
            }
        } else if (c != null) {
            // With no listener, the query result is closed at once and discarded.
            c.close();
        }
    }

    /**
     * 增加收藏，如果已经存在则在原来更新数据
     */
    public void addOrUpdate(Collect collect, OnOperateListener onQueryListener) {
        // The existing record is looked up by video id only, not by subject.
        String where = new WhereStringBuilder().getWhereClauseStringByColumns(
                "collect_video_id");
        String[] whereArgs = new WhereStringBuilder().getWhereArgsByColumns(
                collect.getVideoId() + "");
        Cursor queryCur = mContext.getContentResolver().query(URI, null,
                where, whereArgs, null);
        // A null cursor counts as "not found" and leads to an insert.
        if (queryCur == null || queryCur.getCount() == 0) {
            addCollect(collect, onQueryListener);
        } else {
            updateCollect(collect, onQueryListener);
        }
        if (queryCur != null) {
            queryCur.close();
        }
        // Runs after both branches; on the insert path addCollect has already run it once, so it
        // runs twice.
        checkTotalRecord();
    }

    /**
     * 增加一条新收藏记录
     */
    public void addCollect(Collect collect, OnOperateListener onQueryListener) {
        ContentValues contentValues = getContentValuesByEntity(collect);
        if (contentValues != null) {
            // insert returns the new row's URI, which is queried back so the generated _id can be
            // reported.
            Uri uri = mContext.getContentResolver().insert(URI, contentValues);
            Cursor cursor = mContext.getContentResolver().query(uri, null,
                    null, null, null);
            if (onQueryListener != null) {
                if (cursor != null && cursor.moveToFirst()) {
                    int insertId = cursor.getInt(cursor
                            .getColumnIndex("_id"));
                    onQueryListener.onSuccess(insertId);
                } else {
                    onQueryListener.onNoData();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // The record limit is checked only when values were built, that is, for a non-null
            // collect.
            checkTotalRecord();
        }
    }

    /**
     * 更新收藏
     */
    public void updateCollect(Collect collect,
            OnOperateListener onQueryListener) {
        ContentValues contentValues = getContentValuesByEntity(collect);
        // Rewrites every row with this video id, using all columns from the entity.
        int row = mContext
                .getContentResolver()
                .update(URI, contentValues,
                        new WhereStringBuilder()
                                .getWhereClauseStringByColumns("collect_video_id"),
                        new WhereStringBuilder()
                                .getWhereArgsByColumns(String.valueOf(collect
                                        .getVideoId())));
        if (onQueryListener != null) {
            if (row > 0) {
                onQueryListener.onSuccess(row);
            } else {
                onQueryListener.onNoData();
            }
        }
    }

    /**
     * 根据专辑id删除某条收藏记录
     */
    public void deleteCollectBySubject(long subjectId,
            OnOperateListener onQueryListener) {
        // Deletes every record with this subject id, across all video ids.
        int row = mContext.getContentResolver().delete(
                URI,
                new WhereStringBuilder().getWhereClauseStringByColumns(
                        "subject_id"),
                        new WhereStringBuilder().getWhereArgsByColumns(String
                                .valueOf(subjectId)));

        if (onQueryListener != null) {
            if (row > 0) {
                onQueryListener.onSuccess(row);
            } else {
                onQueryListener.onNoData();
            }
        }
        // Sent whether or not any row was deleted; none of the other delete methods here send it.
        mContext.getContentResolver().notifyChange(URI, null);

    };

    /**
     * 删除某些收藏
     */
    public void deleteCollectBySubjectList(List<Long> subjectIdList,
            OnOperateListener onQueryListener) {
        // A null or empty list deletes nothing and reports onError with a message.
        if (subjectIdList == null || subjectIdList.size() == 0) {
            if (onQueryListener != null) {
                onQueryListener
                .onError(new String(
                        "The list is null, or no data in the list to be delete."));
            }
        } else {
            WhereStringBuilder where = new WhereStringBuilder();
            // One argument for each id, in list order: for ids [5, 9] the builder gets subject_id,
            // or, subject_id and the arguments are {"5","9"}.
            String[] strSubjectIds = new String[subjectIdList.size()];
            for (int i = 0; i < subjectIdList.size(); i++) {
                where.append("subject_id");
                // or is placed only between terms, never after the last one.
                if (i != subjectIdList.size() - 1) {
                    where.or();
                }
                strSubjectIds[i] = subjectIdList.get(i).toString();
            }
            int row = mContext.getContentResolver().delete(URI, where.toString(), strSubjectIds);
            if (onQueryListener != null) {
                if (row > 0) {
                    onQueryListener.onSuccess(row);
                } else {
                    onQueryListener.onNoData();
                }
            }
        }
    };

    /**
     * 根据专辑id 和视频id删除某条收藏记录
     */
    public void deleteCollectByVideoId(long sid, long vid,
            OnOperateListener onQueryListener) {
        // Deletes only rows that match both the subject id and the video id.
        String where = new WhereStringBuilder().getWhereClauseStringByColumns(
                "subject_id", "collect_video_id");
        String[] whereArgs = new WhereStringBuilder().getWhereArgsByColumns(
                Long.toString(sid), Long.toString(vid));
        int row = mContext.getContentResolver().delete(URI, where, whereArgs);
        if (onQueryListener != null) {
            if (row > 0) {
                onQueryListener.onSuccess(row);
            } else {
                onQueryListener.onNoData();
            }
        }
    }

    /**
     * 清空接口
     */
    public void deleteAll(OnOperateListener onQueryListener) {
        // Same result rules as the inherited deleteAll, but it always clears this class's table.
        int row = mContext.getContentResolver().delete(URI, null, null);
        if (onQueryListener != null) {
            if (row > 0) {
                onQueryListener.onSuccess(row);
            } else {
                onQueryListener.onNoData();
            }
        }
    }

    // -------------------------------utils
    private static final int MAX_RECORD = 20;

    /**
     * 检测是否超过最大记录条数，超过就删除较旧的记录
     */
    private void checkTotalRecord() {
        // Sorting newest collect_time first puts the 20th newest record at position MAX_RECORD -
        // 1.
        String order = "collect_time" + " desc";
        Cursor c = mContext.getContentResolver().query(URI, null, null, null,
                order);
        // Trims only when there are more than 20 rows; with 20 or fewer nothing is deleted.
        if (c != null && c.getCount() > MAX_RECORD) {
            LogManager.e(Tag, "c.getCount() > MAX_RECORD");
            // The time of the 20th newest row becomes the cutoff.
            if (c.moveToPosition(MAX_RECORD - 1)) {
                String min = c.getString(c
                        .getColumnIndex("collect_time"));
                LogManager.e(Tag, min);

                if (!StringUtil.isEmptyStr(min)) {
                    // Removes rows strictly older than the cutoff, plus rows with no time. With 25
                    // distinct times this keeps 20, but rows that share the cutoff time are all
                    // kept, so more than 20 can remain.
                    String where = "collect_time" + " < " + min + " or "
                            + "collect_time" + " is NULL ";
                    int i = mContext.getContentResolver().delete(URI, where,
                            null);
                    LogManager.e(Tag, i + "");
                }
            }
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    @Override
    public ContentValues getContentValuesByEntity(Object object) {
        // A null object gives null; an object that isn't a Collect throws ClassCastException at
        // the cast.
        Collect collect = (Collect) object;
        ContentValues newValues = null;
        if (collect != null) {
            newValues = new ContentValues();
            newValues.put("subject_id", collect.getSubjectId());
            newValues.put("subject_title", collect.getSubjectTitle());
            newValues.put("category_id", collect.getCategoryId());
            newValues.put("collect_time", collect.getCollectTime());
            newValues.put("collect_pic", collect.getCollectPic());
            newValues.put("collect_actor", collect.getActorName());
            // Stored as text so getCollectListByCursor can read it back with new Boolean.
            newValues.put("collect_isvip",
                    new StringBuilder(String.valueOf(collect.getIsVip())).toString());
            newValues.put("collect_totallength",
                    collect.getTotalTimeLength());
            newValues.put("collect_episode", collect.getEpisode());
            newValues.put("collect_direct", collect.getDirect());
            newValues.put("collect_des", collect.getDes());
            newValues.put("collect_score", collect.getScore());
            newValues.put("collect_source", collect.getSource());
            newValues.put("collect_vcount", collect.getVcount());
            newValues.put("collect_video_id", collect.getVideoId());
            newValues.put("collect_month", collect.getMonth());
            newValues.put("collect_year", collect.getYear());
            newValues.put("collect_ordertype", collect.getOrderType());
            newValues.put("collect_order", collect.getOrder());
            newValues.put("collect_favorite_id", collect.getFavorId());
            newValues.put("collect_url", collect.getVideoUrl());
            newValues.put("collect_tvid", collect.getTv_id());
            newValues.put("collect_site", collect.getSite());
            newValues.put("collect_title", collect.getName());
        }
        return newValues;
    }
}
