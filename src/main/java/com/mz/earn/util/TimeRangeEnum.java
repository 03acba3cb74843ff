/*
 * Lists reporting time ranges, each with a numeric code and a label, and maps a code back to its
 * constant.
 */
package com.mz.earn.util;

public enum TimeRangeEnum {

    /**
     * The tens digit picks the period, from 10 for today up to 50 for year. The units digit picks
     * the variant: 0 is plain, 1 is NEARLY and 2 is LAST. ALL uses 99.
     */
    TODAY(10,"TODAY - "),
    TODAY_NEARLY(11,"TODAY_NEARLY - "),
    TODAY_LAST(12,"TODAY_LAST - "),

    WEEK(20,"WEEK - "),
    WEEK_NEARLY(21,"WEEK_NEARLY - "),
    WEEK_LAST(22,"WEEK_LAST - "),

    MONTH(30,"MONTH - "),
    MONTH_NEARLY(31,"MONTH_NEARLY - "),
    MONTH_LAST(32,"MONTH_LAST - "),

    QUARTER(40,"QUARTER - "),
    QUARTER_NEARLY(41,"QUARTER_NEARLY - "),
    QUARTER_LAST(42,"QUARTER_LAST -"),

    YEAR(50,"YEAR - "),
    YEAR_NEARLY(51,"YEAR_NEARLY - "),
    YEAR_LAST(52,"YEAR_LAST - "),

    ALL(99,"ALL");

    private int code;
    private String message;

    TimeRangeEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * The setters change the enum constant itself, so the new value is seen by every user of that
     * constant and by getByCode.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Scans the constants in declaration order and returns null for any code not listed, for
     * example getByCode(13).
     */
    public static TimeRangeEnum getByCode(int code) {
        for (TimeRangeEnum temp : TimeRangeEnum.values()) {
            if (temp.getCode()==code) {
                return temp;
            }
        }
        return null;
    }


}
