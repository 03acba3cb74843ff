package com.mz.earn.ui.earn.plat;

/**
 * Operations reported to the server as adOperation: "00000001" where an ad is shown and
 * "00000011" where it is clicked; complete continues the same bit pattern.
 */
public enum AdOperationEnum {
    /**
     * Sent as text: the leading zeros are part of each code, so do not store them as numbers.
     */
    SHOW("00000001"),
    CLICK("00000011"),
    COMPLETE("00000111");

    private final String code;

    AdOperationEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
