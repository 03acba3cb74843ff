/*
 * Builds the Earn tab: a balance header, a marquee of server messages, and a radio tab strip kept
 * in step with a ViewPager of six offer pages. Account data fetched through AccountMgr is written
 * into the cached AccountInfo and shared through the activity-scoped MainViewModel. An observer on
 * that model redraws the balance, and onResume redraws it from the cache. Tabs and pages stay in
 * sync because each radio button's id is replaced by its page index.
 */
package com.mz.earn.ui.earn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.mz.earn.BaseFragment;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.data.AccountInfo;
import com.mz.earn.mgr.AccountMgr;
import com.mz.earn.mgr.MessageMgr;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.MainViewModel;
import com.mz.earn.widget.MyRadioButton;
import com.sunfusheng.marqueeview.MarqueeView;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EarnFragment extends BaseFragment {

    /**
     * Both models come from the hosting activity, so other fragments of that activity get the same
     * instances.
     */
    private MainViewModel mainViewModel;
    protected AdViewModel adViewModel;

    private TextView tvAmount;
    private TextView tvWithdraw;
    private RadioGroup mTabMain;
    private ViewPager mViewPager;
    /**
     * Page index last pushed to the radio group; starts at 0 to match the tab checked at setup.
     */
    private int mSelectedTabIndex;
    private MarqueeView marqueeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = (MainActivity) getActivity();
        view = inflater.inflate(R.layout.frag_earn, container, false);
        initView();
        initMarquee();
        adViewModel = new ViewModelProvider(requireActivity()).get(AdViewModel.class);
        getAdSetting();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the cached account on every resume, so a balance changed while this tab was hidden
        // is shown again.
        updateUI(MyApplication.getDataCache().getAccountInfo());
    }

    private void initView(){
        tvAmount = view.findViewById(R.id.main_top_amount);
        tvWithdraw = view.findViewById(R.id.main_top_withdraw);
        mTabMain = view.findViewById(R.id.earn_category);
        MyRadioButton hot = view.findViewById(R.id.earn_category_hot);
        MyRadioButton mine = view.findViewById(R.id.earn_category_pop);
        MyRadioButton prime = view.findViewById(R.id.earn_category_prime);
        MyRadioButton daily = view.findViewById(R.id.earn_category_daily);
        MyRadioButton survey = view.findViewById(R.id.earn_category_survey);
        // These badge counts are fixed strings, not read from any data.
        mine.setNumberDot(true, "3");
        hot.setShowSmallDot(true);
        prime.setNumberDot(true,"2");
        daily.setNumberDot(true,"23");
        survey.setNumberDot(true,"23");
        //设置id, 和viewPager页面做交互
        view.findViewById(R.id.earn_category_hot).setId(0);
        view.findViewById(R.id.earn_category_pop).setId(1);
        view.findViewById(R.id.earn_category_prime).setId(2);
        view.findViewById(R.id.earn_category_daily).setId(3);
        view.findViewById(R.id.earn_category_survey).setId(4);
        view.findViewById(R.id.earn_category_api).setId(5);
        view.findViewById(R.id.earn_category_test).setId(6);
        // The listener reads mViewPager, which is assigned below; the first check() call comes
        // after that assignment.
        mTabMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                    mViewPager.setCurrentItem(checkedId);
            }
        });

        mViewPager = view.findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                // Skips check() when the tab already matches. Otherwise check() fires
                // onCheckedChanged, whose setCurrentItem to the same page changes nothing.
                if(position != mSelectedTabIndex) {
                    mSelectedTabIndex = position;
                    mTabMain.check(position);
                }
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps pages within four of the current one alive; from page 0, pages 1 to 4 stay created
        // and page 5 does not.
        mViewPager.setOffscreenPageLimit(4);
        // Checked before the adapter is set; ViewPager ignores setCurrentItem while it has no
        // adapter, and the adapter starts on page 0 anyway.
        mTabMain.check(0);

        EarnFragmentAdapter myAdapter = new EarnFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(myAdapter);

        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // Redraws the balance each time account info is posted to the shared model.
        mainViewModel.getMutableLiveData().observe(requireActivity(), new Observer<AccountInfo>() {
            @Override
            public void onChanged(AccountInfo accountInfo) {
                updateUI(accountInfo);
            }
        });
        // Called last because its callback writes to mainViewModel, which is assigned just above.
        getInfo();
    }

    /**
     * The balance is turned into a string by concatenation before FormatUtil formats it.
     */
    public void updateUI(AccountInfo info){
        tvAmount.setText(FormatUtil.formatAmount(""+info.getBalance()));
    }


    /**
     * Expects a 'result' array of strings in the response; a malformed response is only logged,
     * and the marquee gets no list.
     */
    private void initMarquee() {
        marqueeView = view.findViewById(R.id.earn_marquee_txt);
        DefaultCallback callback = new DefaultCallback(){
            @Override
            public void callback(JSONObject response) {
                try{
                    List<String> list = new ArrayList<>();
                    JSONArray arrays = response.getJSONArray("result");
                    for(int i=0;i<arrays.length();i++){
                        String txt = arrays.getString(i);
                        list.add(txt);
                    }
                    marqueeView.startWithList(list);
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        };
        new MessageMgr(mContext).getMarquee(callback);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping runs only while the fragment is started; marqueeView is already set because
        // onCreateView runs before onStart.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    /**
     * FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so each
     * page is normally built once.
     */
    private class EarnFragmentAdapter extends FragmentPagerAdapter {
        public EarnFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override public int getCount() {
            return 6;
        }

        @Override
        public Fragment getItem(int i) {
            switch(i) {
                case 0:
                    return FragEarnHot.getInstance();
                case 1:
                    return FragEarnPop.getInstance();
                case 2:
                    return FragEarnPrime.getInstance();
                case 3:
                    return FragEarnDaily.getInstance();
                case 4:
                    return FragEarnSurvey.getInstance();
                case 5:
                    return FragEarnApi.getInstance();
                // With getCount at 6 only positions 0 to 5 are asked for; the default branch
                // returns the Hot page.
                default:
                    return FragEarnHot.getInstance();
            }
        }
    }

    /**
     * Reads the account, income and lower objects under 'result'. Every value is read before any
     * setter runs, so a missing field throws before the cached info is touched, and nothing
     * changes.
     */
    private void getInfo(){
        DefaultCallback callback = new DefaultCallback(){
            @Override
            public void callback(JSONObject response) {
                try {
                    JSONObject result = response.getJSONObject("result");
                    JSONObject account = result.getJSONObject("account");
                    Double balance = account.getDouble("balance");
                    Double balanceFrozen = account.getDouble("balanceFrozen");
                    Double balanceTotal = account.getDouble("balanceTotal");
                    JSONObject income = result.getJSONObject("income");
                    Double balanceToday = income.getDouble("balanceToday");
                    Double balanceMonth = income.getDouble("balanceMonth");
                    JSONObject lower = result.getJSONObject("lower");
                    Double lowerBalanceTotal = lower.getDouble("lowerBalanceTotal");
                    AccountInfo info = MyApplication.getDataCache().getAccountInfo();
                    info.setBalance(balance);
                    info.setBalanceFrozen(balanceFrozen);
                    info.setBalanceMonth(balanceMonth);
                    info.setBalanceToday(balanceToday);
                    info.setBalanceTotal(balanceTotal);
                    info.setLowerBalanceTotal(lowerBalanceTotal);
                    mainViewModel.setMutableLiveData(info);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        };
        new AccountMgr(mContext).getInfo(callback);
    }

    private void getAdSetting(){
    }
}
