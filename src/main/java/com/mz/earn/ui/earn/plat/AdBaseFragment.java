package com.mz.earn.ui.earn.plat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dravotec.common.utils.ViewUtils;
import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.R;
import com.mz.earn.ui.earn.AdDescriptionActivity;
import com.mz.earn.ui.earn.AdViewModel;
import com.mz.earn.vo.AdSettingVO;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad row: a clickable container with title, description, status line and button. Subclasses
 * set adPlat and adFormat in init, load their ad, and send what=1 to mHandler when it is ready; a
 * tap on the row or its button (or the host's button) calls clickAD, which runs showOffer.
 * Handler messages: what=1 ready (enables clicks, clears the status line), what=3 status or error
 * text, what=4 countdown text; the text of 3 and 4 goes to the status line.
 */
public abstract class AdBaseFragment extends BaseFragment {

    protected ViewGroup mContainer;
    protected Handler mHandler;
    /**
     * Both stay null until a subclass's init sets them; createParams dereferences them and throws
     * if called earlier.
     */
    protected AdPlatEnum adPlat;
    protected AdFormatEnum adFormat;

    private TextView mTitle;
    private TextView mDesc;
    private TextView mTips;
    private Button mButton;
    private AdSettingVO settingVO;

    /**
     * Called once per view creation, after the views and mHandler exist. It must set adPlat and
     * adFormat.
     */
    protected abstract void init();

    /**
     * Runs on the main thread for every tap on the row or its button.
     */
    protected abstract void showOffer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_ad_row, container, false);
        mContext = (BaseActivity) getActivity();
        mContainer = view.findViewById(R.id.ad_row_container);
        mTitle = view.findViewById(R.id.ad_row_title);
        mDesc = view.findViewById(R.id.ad_row_desc);
        mTips = view.findViewById(R.id.ad_row_tips);
        mButton = view.findViewById(R.id.ad_row_btn);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAD();
            }
        };
        // One listener serves both views, so a tap on either runs clickAD exactly once.
        mContainer.setOnClickListener(listener);
        mButton.setOnClickListener(listener);
        // The handler must exist before init, because subclasses hand it to SDK callbacks there.
        initHandler();
        init();
        // Runs after init, which sets adPlat and adFormat for the default title.
        showInfo();
        return view;
    }

    /**
     * Shows the ad settings the host publishes into its AdViewModel (TaskFragment in MainActivity,
     * AdDescriptionActivity for itself); the observer follows this fragment's view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so every row in one activity shares a single AdViewModel.
        // LiveData hands over the current list on observe, so a list published before this view
        // existed is applied at once.
        new ViewModelProvider(requireActivity()).get(AdViewModel.class).getMutableLiveData()
                .observe(getViewLifecycleOwner(), list -> setShowInfo(AdViewModel.getByPF(list, adPlat, adFormat)));
    }

    protected void initHandler() {
        // Bound to the main looper so handleMessage can touch views even when SDK callbacks send
        // from other threads.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Other what codes, 2 among them, are ignored.
                switch (msg.what) {
                    case 1:
                        setClickEnable(true);
                        mTips.setText("");
                        break;
                    case 3:
                    case 4:
                        // obj must be a String or the cast throws; a null obj clears the line.
                        mTips.setText((String) msg.obj);
                        break;
                }
            }
        };
    }

    /**
     * Static so SDK callbacks that only hold the handler can post; the handler must already exist
     * (after initHandler).
     */
    public static void sendMessage(Handler handler, int what, String obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    /**
     * Both views are switched together, so neither tap path stays open while the other is closed.
     */
    protected void setClickEnable(boolean enable) {
        mContainer.setEnabled(enable);
        mButton.setEnabled(enable);
    }

    protected void showContainer(boolean show) {
        mContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Keys as in CheckInHelper.createParams; adId and adFinished are left out when null or empty.
     * The map is mutable, so callers can add keys.
     */
    public Map<String, String> createParams(String adOperation, String adId, String adFinished) {
        // Example: FYBER and OFFERWALL with adOperation "00000001", adId "" and adFinished null
        // give {platName=Fyber, adFormat=Offerwall, adOperation=00000001}.
        Map<String, String> params = new HashMap<>();
        params.put("platName", adPlat.getTitle());
        params.put("adFormat", adFormat.getTitle());
        params.put("adOperation", adOperation);
        if (!TextUtils.isEmpty(adId)) {
            params.put("adId", adId);
        }
        if (!TextUtils.isEmpty(adFinished)) {
            params.put("adFinished", adFinished);
        }
        return params;
    }

    /**
     * The screen that hosts this fragment when a list row is tapped (see AdUtil.getRVListActivity).
     */
    public Class<?> getShowDetailActivity() {
        return AdDescriptionActivity.class;
    }

    public void clickAD() {
        showOffer();
    }

    /**
     * vo is null when the settings list has no entry for this platform and format; the row then
     * keeps what it shows. A setting the server switched off (showStatus other than 1) hides the row.
     */
    public void setShowInfo(AdSettingVO vo) {
        if (vo == null) {
            return;
        }
        // Nothing here calls showContainer(true), so a row once hidden stays hidden for this view
        // even if showStatus later turns 1.
        if (vo.getShowStatus() != 1) {
            showContainer(false);
        }
        settingVO = vo;
        // Before onCreateView the views are null; the stored settingVO is then shown by the
        // showInfo call there.
        if (mTitle != null) {
            showInfo();
        }
    }

    private void showInfo() {
        if (settingVO != null) {
            mTitle.setText(settingVO.getTitle());
            mDesc.setText(settingVO.getDesc());
            ViewUtils.setImageTxt(mContext, mButton, settingVO.getBtnTxt(), ":RUPEE:", R.drawable.icv_rupee);
        } else if (adPlat != null && adFormat != null) {
            // Example: FYBER with OFFERWALL shows "Fyber Offerwall".
            mTitle.setText(adPlat.getTitle() + " " + adFormat.getTitle());
        }
    }
}
