/*
 * Offers the TheoremReach reward center as a survey wall. init starts the SDK with the app key,
 * user ID and context and registers this fragment for availability changes. Message 1 with "OK"
 * goes to the handler on every onResume and whenever the SDK reports surveys available. onResume
 * and onPause are forwarded to the SDK.
 */
package com.mz.earn.ui.earn.plat.theoremreach;

import android.util.Log;

import com.mz.earn.PLAT_KEY;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.ui.earn.plat.AdBaseFragment;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.util.CommonUtils;

import java.util.UUID;

import theoremreach.com.theoremreach.TheoremReach;
import theoremreach.com.theoremreach.TheoremReachSurveyAvailableListener;

/*** Theoremreach 调查墙（messageId1）
 *
 */
public class FragTheoremreach extends AdBaseFragment implements TheoremReachSurveyAvailableListener {


    @Override
    protected void init() {
        adFormat = AdFormatEnum.SURVEY;
        adPlat = AdPlatEnum.THEOREMREACH;
        TheoremReach.initWithApiKeyAndUserIdAndActivityContext(PLAT_KEY.THEOREMREACH_APP_KEY, CommonUtils.getUserId(), mContext);
        TheoremReach.getInstance().setTheoremReachSurveyAvailableListener(this);
        setClickEnable(false);
    }


    @Override
    protected void showOffer() {
        // Nothing is shown or reported unless a survey is available, even though onResume signals
        // readiness unconditionally.
        if (TheoremReach.getInstance().isSurveyAvailable()) {
            TheoremReach.getInstance().showRewardCenter();
            // There is no placement ID here, so a fresh random UUID identifies each SHOW record.
            new AdMgr(mContext).operation(createParams(AdOperationEnum.SHOW.getCode(), UUID.randomUUID().toString(), null));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TheoremReach.getInstance().onResume(mContext);
        sendMessage(mHandler, 1, "OK");
    }

    @Override
    public void onPause() {
        super.onPause();
        TheoremReach.getInstance().onPause();
    }

    @Override
    public void theoremreachSurveyAvailable(boolean available) {
        Log.i("AdBaseFragment", "FragTheoremreach.theoremreachSurveyAvailable:" + available);
        if (available) {
            sendMessage(mHandler, 1, "OK");
        }
    }
}
