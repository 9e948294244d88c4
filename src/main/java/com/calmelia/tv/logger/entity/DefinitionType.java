/*
 * Video definition levels, each with a display label and an integer code that valueToType maps
 * back to the level.
 */
package com.calmelia.tv.logger.entity;

public enum DefinitionType {
    FLUENCY, // 流畅
    HIGH, // 高清
    SUPER, // 超清
    ORIGINAL; // 原画
    /**
     * Returns the level's Chinese label with a space between its two characters; the default
     * branch is never reached because every constant has a case.
     */
    @Override
    public String toString() {
        String result = "";
        switch (this) {
            case FLUENCY:
                result = "流 畅";
                break;
            case HIGH:
                result = "高 清";
                break;
            case SUPER:
                result = "超 清";
                break;
            case ORIGINAL:
                result = "原 画";
                break;
            default:
                result = "高 清";
                break;
        }

        return result;
    }

    /**
     * Codes equal ordinal plus one: FLUENCY 1, HIGH 2, SUPER 3, ORIGINAL 4.
     */
    public int getValue() {
        int value = 2;
        switch (this) {
            case HIGH:
                value = 2;
                break;
            case FLUENCY:
                value = 1;
                break;
            case SUPER:
                value = 3;
                break;
            case ORIGINAL:
                value = 4;
                break;
            default:
                value = 2;
                break;
        }
        return value;
    }

    /**
     * Inverse of getValue for codes 1 to 4; any other code, such as 0 or 5, falls back to HIGH.
     */
    public static DefinitionType valueToType(int value) {
        DefinitionType result = HIGH;
        switch (value) {
            case 4:
                result = ORIGINAL;
                break;
            case 3:
                result = SUPER;
                break;
            case 2:
                result = HIGH;
                break;
            case 1:
                result = FLUENCY;
                break;
            default:
                result = HIGH;
                break;
        }
        return result;

    }
}
