/*
 * Earn screen: a header showing the account amount, a scrolling marquee of server messages, and a
 * four-page tab pager of task fragments. onCreateView builds the page list first, then wires views
 * and tabs, starts the marquee fetch and loads ad settings into an activity-scoped AdViewModel.
 * Each resume asks the server for the balance, compares it with the cached AccountInfo, shows a
 * coin pop-up on growth, then refreshes the cache and the header. The header also updates whenever
 * the activity-scoped AmountModel posts a new amount string, which TaskFragmentHelper.getInfo
 * does.
 */
package com.mz.earn.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.data.AccountInfo;
import com.mz.earn.mgr.AccountMgr;
import com.mz.earn.mgr.MessageMgr;
import com.mz.earn.ui.AmountModel;
import com.mz.earn.ui.earn.AdViewModel;
import com.mz.earn.ui.login.LoginActivity;
import com.mz.earn.ui.me.HelpActivity;
import com.mz.earn.ui.popwin.PopCoinsBomb;
import com.mz.earn.ui.record.record.NRecordActivity;
import com.mz.earn.ui.withdraw.WithdrawActivity;
import com.mz.earn.util.MzAnalyticsEvent;
import com.mz.earn.widget.NSTextView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields hold views found in initView and shared state: fragmentList backs both the pager
 * adapter and the tab labels, and pop is kept so onDestroy can release it.
 */
public class TaskFragment extends BaseFragment {
    private List<BaseFragment> fragmentList;
    private List<String> marqueeList = new ArrayList<>();
    private TaskFragmentAdapter fragmentAdapter;
    private NSTextView tvAmount;
    private NSTextView tvToken;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private AmountModel amountModel;
    private MarqueeView marqueeView;

    protected AdViewModel adViewModel;
    private PopCoinsBomb pop;

    public static TaskFragment getInstance() {
        TaskFragment fragment = new TaskFragment();
        fragment.tabTitle = "Earn";
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext must be set before anything below, because Firebase, the managers and every
        // click handler use it.
        mContext = (BaseActivity) getActivity();
        // init View
        view = inflater.inflate(R.layout.frag_task, container, false);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        // The order here fixes the tab order: offers wall, video, survey, daily. The list must be
        // filled before initView, because the adapter reads it.
        fragmentList = new ArrayList<>();
        fragmentList.add(FragTaskOfferwall.getInstance());
        fragmentList.add(FragTaskRVCallbak.getInstance());
        fragmentList.add(FragTaskSurvey.getInstance());
        fragmentList.add(FragTaskDaily.getInstance());

        initView();

        marqueeView = view.findViewById(R.id.earn_marquee_txt);
        // marqueeView is assigned before initMarquee because the response callback writes into it.
        initMarquee();

        // Runs after initView, since it needs the adapter and the tabs that setupWithViewPager
        // created.
        initTabBadge();

	    // Scoped to the activity, so other fragments of the same activity get this same
	    // AdViewModel instance.
	    adViewModel = new ViewModelProvider(requireActivity()).get(AdViewModel.class);

	    // listenMarqueeList calls initMarquee, so a second marquee request is sent here. Each
	    // response clears marqueeList before refilling it.
	    listenMarqueeList();
	    TaskFragmentHelper.getAdSetting(adViewModel, mContext);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The balance response is compared with the cached AccountInfo before the cache is
        // overwritten. For example, old 10.0 and new 12.5 pop up an amount of 2.5. An old balance
        // of 0 never pops, so the first load after a zero cache is silent.
        DefaultCallback dc = new DefaultCallback() {
            @Override
            public void callback(JSONObject jsonObject) {
                try {
                    JSONObject jo = jsonObject.getJSONObject("result");
                    Double balance = jo.getDouble("balance");
                    Double balanceFrozen = jo.getDouble("balanceFrozen");
                    Double balanceTotal = jo.getDouble("balanceTotal");

                    AccountInfo ai = MyApplication.getDataCache().getAccountInfo();
                    Double oldamount = ai.getBalance();
                    Log.i("TaskFragment", " oldamount value:"+oldamount);
                    Log.i("TaskFragment", " balance value:"+balance);
                    if (oldamount!=0 && balance>oldamount) {
                        Log.i("TaskFragment", " add token value:"+(balance-oldamount));
                        pop = new PopCoinsBomb(mContext);
                        pop.setAmount(FormatUtil.formatAmount(balance-oldamount));
                        pop.pop();
                    }

                    // Reached only if all three fields parsed; a JSONException leaves both the
                    // cache and the header unchanged.
                    ai.setBalance(balance);
                    ai.setBalanceFrozen(balanceFrozen);
                    ai.setBalanceTotal(balanceTotal);
                    updateUI(ai);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        new AccountMgr(mContext).getBalance(dc);

        // Re-checked on each resume, but TaskFragmentHelper requests data only while its cache
        // entry is still null.
        TaskFragmentHelper.getAdDone(mContext);
    }

    public void initView() {
        tvAmount = view.findViewById(R.id.main_top_amount);
        tvToken = view.findViewById(R.id.main_top_token);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        // With four pages, a limit of 4 keeps every page alive instead of recreating it when
        // swiped away.
        mViewPager.setOffscreenPageLimit(4);
        fragmentAdapter = new TaskFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(fragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reaches into TabLayout's first child as a LinearLayout strip and takes the
                // second child of the tab's view as the title TextView. It depends on that view
                // layout, and a different tab structure would throw a ClassCastException.
                LinearLayout layout = (LinearLayout)((LinearLayout)mTabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                TextView tab_title =  (TextView) layout.getChildAt(1);
                tab_title.setTextAppearance(getActivity(),R.style.tab_title_bold);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout layout = (LinearLayout)((LinearLayout)mTabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                TextView tab_title =  (TextView) layout.getChildAt(1);
                tab_title.setTextAppearance(getActivity(),R.style.tab_title_noraml);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        amountModel = new ViewModelProvider(requireActivity()).get(AmountModel.class);
        // Observed with the activity as lifecycle owner, so updates keep coming for as long as the
        // activity's lifecycle allows, regardless of this fragment's view.
        amountModel.getMutableLiveData().observe(requireActivity(), new Observer<String>() {
            @Override
            public void onChanged(String amount) {
                updateAmount(amount);
            }
        });

        view.findViewById(R.id.main_top_withdraw_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doWithdraw();
            }
        });

        // Both the withdraw row and the token view lead to the same withdraw flow.
        view.findViewById(R.id.task_top_token).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doWithdraw();
            }
        });

        view.findViewById(R.id.main_top_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, NRecordActivity.class));
                new MzAnalyticsEvent(mContext).logEvent("EARN_RECORD");
            }
        });

        view.findViewById(R.id.earn_top_howtoearn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, HelpActivity.class);
                // HelpActivity receives a page title and the numeric parameter 2 through these
                // extras.
                i.putExtra("INTENT_COMMON_PARAMSTITLE", "How To Earn");
                i.putExtra("INTENT_COMMON_PARAMS", 2);
                mContext.startActivity(i);
                new MzAnalyticsEvent(mContext).logEvent("EARN_HOWTOEARN");
            }
        });

    }

    public void doWithdraw() {
        // Unregistered users are sent to login instead. The analytics event is logged on both
        // paths.
        if (MyApplication.getDataCache().isReg()) {
            mContext.startActivity(new Intent(mContext, WithdrawActivity.class));
        } else {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }
        new MzAnalyticsEvent(mContext).logEvent("EARN_WITHDRAW");
    }

    public void updateUI(AccountInfo ai) {
        // Shows available plus frozen balance: 10.5 and 2.0 give "12.5".
        double amount = ai.getBalance() + ai.getBalanceFrozen();
        updateAmount(amount + "");
    }

    public void updateAmount(String amountStr) {
        // Commas in the formatted output are removed, so a grouped value such as "1,234.5" would
        // show as "1234.5". The token view animates to the new value, while the rupee line is set
        // directly.
        tvToken.setAnimAmount(FormatUtil.formatAmount(amountStr).replaceAll(",", ""));
        tvAmount.setText("≈ ₹" + FormatUtil.formatRealAmount(amountStr).replaceAll(",", ""));
    }

    private void initMarquee() {
        DefaultCallback dc = new DefaultCallback() {
            @Override
            public void callback(JSONObject jsonObject) {
                try {
                    // Clearing first keeps a repeated fetch from duplicating messages. If parsing
                    // fails partway, the list keeps what was read and the marquee is not
                    // restarted.
                    marqueeList.clear();
                    JSONArray ja = jsonObject.getJSONArray("result");
                    for (int i = 0; i < ja.length(); i++) {
                        marqueeList.add(ja.getString(i));
                    }
                    marqueeView.startWithList(marqueeList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        new MessageMgr(mContext).getMarquee(dc);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping runs only between onStart and onStop, so the marquee stops moving while the
        // screen is not visible.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pop is created only when a balance increase was seen, so it may still be null here.
        if (pop!=null) pop.release();
    }


    private void initTabBadge() {
        // Each tab gets the tab_layout_item custom view, whose title and subtitle come from the
        // fragment at the same index. For example, index 0 shows "Task1" over "(Offers Wall)".
        for (int i = 0; i < fragmentAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_layout_item);

            final TextView tabCount = (TextView) tab.getCustomView().findViewById(R.id.tab_count);
            TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_title);
            TextView tvSub = (TextView) tab.getCustomView().findViewById(R.id.tab_title_sub);
            tv.setText(fragmentList.get(i).getTabTitle());
            tvSub.setText(fragmentList.get(i).getTabSubTitle());
        }
    }


    /** TabLayout 适配器
     */
    private class TaskFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Returns the same fragment instances held in fragmentList for each position, rather than
         * creating new ones.
         */
        public TaskFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentList.get(position).getTabTitle();
        }
    }

    public void listenMarqueeList() {
        initMarquee();
    }

}
