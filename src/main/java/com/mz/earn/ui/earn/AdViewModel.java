/*
 * Holds the ad settings list as LiveData for screens to observe, and finds the entry for one
 * platform and format.
 */
package com.mz.earn.ui.earn;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.vo.AdSettingVO;

import java.util.List;

public class AdViewModel extends ViewModel {

    //有AD展示的sdk
    private MutableLiveData<List<AdSettingVO>> mutableLiveData = new MutableLiveData<>();

    public MutableLiveData<List<AdSettingVO>> getMutableLiveData() {
        return mutableLiveData;
    }

    /**
     * setValue must be called on the main thread; it notifies active observers at once.
     */
    public void setMutableLiveData(List<AdSettingVO> mutableLiveData) {
        this.mutableLiveData.setValue(mutableLiveData);
    }

    /**
     * Scans in order and returns the first entry whose platform and format equal the enums'
     * titles, ignoring case; for example, title 'Fyber' matches 'FYBER'. Returns null for a null
     * list or when nothing matches.
     */
    public static AdSettingVO getByPF(List<AdSettingVO> list,AdPlatEnum platEnum,AdFormatEnum formatEnum){
        if(list!=null){
            for(int i = 0;i<list.size();i++){
                AdSettingVO vo = list.get(i);
                if(platEnum.getTitle().equalsIgnoreCase(vo.getAdPlat()) && formatEnum.getTitle().equalsIgnoreCase(vo.getAdFormat())){
                    return vo;
                }
            }
        }
        return null;
    }
}
