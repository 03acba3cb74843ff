// Stand-in for the FairBid SDK's Gender (com.fyber.fairbid.user.Gender): the user's gender and the code
// sent for it.
package com.fyber.fairbid.user;

public enum Gender {
    MALE("m"), FEMALE("f");

    public final String code;

    Gender(String code) {
        this.code = code;
    }
}
