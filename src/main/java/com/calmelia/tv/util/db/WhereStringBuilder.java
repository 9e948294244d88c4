package com.calmelia.tv.util.db;

/**
 * Builds where clauses with "?" placeholders, e.g. "subject_id=? AND collect_video_id=?".
 */
public class WhereStringBuilder {

    private final StringBuilder mWhere = new StringBuilder();

    /**
     * "c1=? AND c2=?" for the given columns.
     */
    public String getWhereClauseStringByColumns(String... columns) {
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                where.append(" AND ");
            }
            where.append(columns[i]).append("=?");
        }
        return where.toString();
    }

    /**
     * The values, in order, as the arguments for the placeholders.
     */
    public String[] getWhereArgsByColumns(String... values) {
        return values;
    }

    /**
     * Appends "column=?".
     */
    public WhereStringBuilder append(String column) {
        mWhere.append(column).append("=?");
        return this;
    }

    public WhereStringBuilder or() {
        mWhere.append(" OR ");
        return this;
    }

    @Override
    public String toString() {
        return mWhere.toString();
    }
}
