/*
 * Inflates the About tab and, the first time this check runs, may show a popup for setting an
 * invite code. The popup appears only when the cached account allows setting an invite, the stored
 * POP_INVITE flag is still true and dc.isReg() holds. Finishing the popup clears that permission
 * and then shows a coin popup.
 */
package com.mz.earn.ui.brand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.data.DataCache;
import com.mz.earn.ui.popwin.PopCoinsBomb;
import com.mz.earn.ui.popwin.PopSetInviteView;
import com.mz.earn.util.PreferenceUtil;
import com.dravotec.common.mgr.DefaultCallback;

import org.json.JSONObject;

public class BrandFragment extends BaseFragment {

    /**
     * Sets the tab title on the new fragment before it is handed to whoever adds it.
     */
    public static BrandFragment getInstance(){
        BrandFragment frag = new BrandFragment();
        frag.tabTitle = "About";
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_brand_about, container, false);
        mContext = (BaseActivity) getActivity();
        checkPopInviteView();
        return view;
    }


    private void checkPopInviteView() {
        final DataCache dc = MyApplication.getDataCache();
        // Reads true when the flag was never stored, so the first check is able to pop.
        boolean noPop = PreferenceUtil.getBooleanValue("POP_INVITE",true);
        if(dc.getAccountInfo().getIsCanSetInvite()==1 && noPop){
            if(dc.isReg()) {
                PopSetInviteView invitePopWin = new PopSetInviteView(mContext);
                invitePopWin.setGoMain(false);
                invitePopWin.setAfterCall(new DefaultCallback() {
                    @Override
                    public void callback(JSONObject response) {
                        // Clears the permission on the cached account, so later readers of the
                        // cache see it gone.
                        dc.getAccountInfo().setIsCanSetInvite(0);
                        new PopCoinsBomb(mContext).pop();
                    }
                });
                invitePopWin.pop();
            }
        }
        // Runs whether or not the popup was shown, so after the first check the flag is false and
        // later checks skip the popup.
        PreferenceUtil.setBooleanValue("POP_INVITE",false);
    }
}
