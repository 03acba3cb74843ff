package com.mz.earn.vo;

import com.dravotec.common.db.beans.BaseVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved withdraw bank account from the bank-list reply. The keys are the ones WithdrawMgr sends
 * when it adds an account (userName, bankNum, ifscCode), plus the account id, which a withdraw
 * sends back as withdrawAccountId.
 */
public class BankCardVO extends BaseVO {
    private String id, userName, bankNum, ifscCode;

    /**
     * id, userName and bankNum are required (JSONException when missing); ifscCode may be absent.
     */
    public static BankCardVO createByJSON(JSONObject obj) throws JSONException {
        BankCardVO vo = new BankCardVO();
        vo.id = obj.getString("id");
        vo.userName = obj.getString("userName");
        vo.bankNum = obj.getString("bankNum");
        vo.ifscCode = obj.optString("ifscCode");
        return vo;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getBankNum() {
        return bankNum;
    }
}
