/*
 * Holds the current AccountInfo in a MutableLiveData that observers can share. The setter uses
 * setValue, so it must be called on the main thread.
 */
package com.mz.earn.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mz.earn.data.AccountInfo;

public class MainViewModel extends ViewModel {
    private MutableLiveData<AccountInfo> mutableLiveData = new MutableLiveData<>();
    public MutableLiveData<AccountInfo> getMutableLiveData() {
        return mutableLiveData;
    }
    public void setMutableLiveData(AccountInfo accountInfo) {
        mutableLiveData.setValue(accountInfo);
    }
}
