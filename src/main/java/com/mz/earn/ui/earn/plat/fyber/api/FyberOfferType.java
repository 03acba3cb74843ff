/*
 * Maps the numeric offer_type_id strings found in offer JSON to constants carrying a short
 * category label (readable) and a description (message); getByCode is the lookup the parser uses.
 * Several codes share one label: 104, 105 and 108 all read "Registration", and 106, 107 and 109
 * read "Games". As a result, readable cannot be mapped back to a single code.
 */
package com.mz.earn.ui.earn.plat.fyber.api;

public enum FyberOfferType {
    ID112("112", "Free", "Free offers"),
    ID103("103", "Sale", "Shopping offers"),
    ID100("100", "Mobile", "Mobilesubscriptionoffers"),
    ID101("101", "Download", "Downloadoffers(fromAppleStore)"),
    ID102("102", "Trial", "Trialsubscriptionoffers"),
    ID104("104", "Registration", "Informationrequestoffers"),
    ID105("105", "Registration", "Registrationoffers"),
    ID108("108", "Registration", "DataGenerationoffers"),
    ID110("110", "Surveys", "Surveyoffers"),
    ID111("111", "Dating", "Datingoffers"),
    ID113("113", "Video", "Videooffers"),
    ID114("114", "RewardedAction", "Rewardedactionoffers"),
    ID106("106", "Games", "Gamingoffers"),
    ID107("107", "Games", "Gamblingoffers"),
    ID109("109", "Games", "SkillGameoffers");

    private final String code;

    private final String readable;

    private final String message;


    /**
     * Constructor.
     */
    FyberOfferType(final String code, final String readable, final String message) {
        this.code = code;
        this.readable = readable;
        this.message = message;
    }


    /**
     * Returns corresponding enum per code id.
     * <p>
     * Returns null if id not found.
     *
     * @param code code id.
     * @return corresponding enum.
     */
    public static FyberOfferType getByCode(final String code) {
        // Linear scan over every constant comparing code with equals; declaration order does not
        // matter because each code is unique, and a null argument matches nothing.
        for (FyberOfferType enumValue : values()) {
            if (enumValue.getCode().equals(code)) {
                return enumValue;
            }
        }

        return null;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getReadable() {
        return readable;
    }
}
