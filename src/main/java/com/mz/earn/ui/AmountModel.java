/*
 * Holds the balance text as a single-delivery live event. The AccountInfo overload adds balance
 * and frozen balance, turns the sum into a string and formats it through FormatUtil before posting
 * it.
 */
package com.mz.earn.ui;

import androidx.lifecycle.ViewModel;

import com.mz.earn.data.AccountInfo;
import com.mz.earn.util.SingleLiveEvent;
import com.dravotec.common.utils.FormatUtil;

public class AmountModel extends ViewModel {

    private SingleLiveEvent<String> mutableLiveData = new SingleLiveEvent<String>();

    public SingleLiveEvent<String> getMutableLiveData() {
        return mutableLiveData;
    }

    public void setMutableLiveData(String count) {
        mutableLiveData.setValue(count);
    }

    public void setMutableLiveData(AccountInfo accountInfo) {
        // The inner parentheses make the addition happen before the string concatenation; without
        // them the two values would be joined as text.
        setMutableLiveData(FormatUtil.formatAmount("" + (accountInfo.getBalance() + accountInfo.getBalanceFrozen())));
    }
}
