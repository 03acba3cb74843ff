/*
 * Builds the account screen: a balance header above a menu list whose rows each carry their own
 * click action. The header is filled twice, once from the cached account in initView and again
 * whenever the activity-scoped MainViewModel publishes a new AccountInfo. setList decides once, at
 * creation, from the cached registration flag whether the menu offers sign-out or sign-up and
 * sign-in. The sign-out row clears stored preferences and the cached account, re-authenticates
 * through LoginMgr, pushes the resulting account to the view model and restarts at MainActivity.
 */
package com.mz.earn.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.mz.earn.BaseActivity;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.adapter.AdapterLVMore;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.data.AccountInfo;
import com.mz.earn.mgr.LoginMgr;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.MainViewModel;
import com.mz.earn.ui.login.LoginActivity;
import com.mz.earn.ui.login.LoginActivityO;
import com.mz.earn.ui.test.TestActivity;
import com.mz.earn.util.AppUpateUtil;
import com.mz.earn.util.CommonUtils;
import com.mz.earn.util.PreferenceUtil;
import com.mz.earn.vo.ListViewVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.FormatUtil;
import com.dravotec.common.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MeActivity extends BaseActivity {

    private ListView taskView;
    private List<ListViewVO> taskList;
    private AdapterLVMore taskAdapter;
    private MainViewModel mainViewModel;

    private TextView tvBalance;
    private TextView tvTotalBalance;
    private TextView tvLoginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // Registering before setContentView does no harm because LiveData delivers only once the
        // activity is at least started, by which point initView has found the text views.
        mainViewModel.getMutableLiveData().observe(this, new Observer<AccountInfo>() {
            @Override
            public void onChanged(AccountInfo accountInfo) {
                updateUI(accountInfo);
            }
        });

        setContentView(R.layout.act_me);

        initView();
        setList();
    }

    private void updateUI(AccountInfo accountInfo) {

        tvBalance.setText(FormatUtil.formatAmount(accountInfo.getBalance() + ""));
        // The second amount field shows the frozen balance, not a total.
        tvTotalBalance.setText(FormatUtil.formatAmount(accountInfo.getBalanceFrozen() + ""));
        String name = "";
        // Registered users see their real name, falling back to the login name when it is empty;
        // others see their member id.
        if (MyApplication.getDataCache().isReg()) {
            name = TextUtils.isEmpty(accountInfo.getRealName()) ? accountInfo.getLoginName() : accountInfo.getRealName();
        } else {
            name = accountInfo.getMemberId();
        }
        tvLoginName.setText(name);
    }

    protected void initView() {
        tvBalance = (TextView) findViewById(R.id.me_balance);
        tvTotalBalance = (TextView) findViewById(R.id.me_total_balance);
        tvLoginName = (TextView) findViewById(R.id.me_loginname);

        taskList = new ArrayList<ListViewVO>();
        taskView = (ListView) findViewById(R.id.task_list);
        taskAdapter = new AdapterLVMore(this, R.layout.item_more_list, taskList);
        taskView.setAdapter(taskAdapter);
        // A click only runs the row's stored callback with a null argument; a row without one does
        // nothing.
        taskView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListViewVO vo = taskList.get(position);
                DefaultCallback callback = vo.getCallback();
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });

        // Fills the header straight away from the cache instead of waiting for the view model to
        // emit.
        AccountInfo accountInfo = MyApplication.getDataCache().getAccountInfo();
        updateUI(accountInfo);
    }

    /**
     * The default action opens targetActivity; rows that need other behaviour replace this
     * callback afterwards with setCallback.
     */
    private ListViewVO createVO(int imgId, String title, int tipsCount, final Class<?> targetActivity) {

        ListViewVO vo = new ListViewVO();
        vo.setImage(imgId);
        vo.setTitle(title);
        vo.setTipsCount(tipsCount);
        vo.setCallback(new DefaultCallback() {
            @Override
            public void callback(JSONObject object) {

                startActivity(new Intent(MeActivity.this, targetActivity));
            }
        });
        return vo;
    }

    private void setList() {
        // 阅读须知
        int intructTips = !CommonUtils.isReadInstructions() ? 1 : 0;
        taskList.add(createVO(R.drawable.icv_square, "Instructions", intructTips, LoginActivity.class));
        taskList.add(createVO(R.drawable.icv_square, "TEST", 0, TestActivity.class));

        // Read only here, so the menu keeps the sign-in choice it had when the screen was created.
        if (MyApplication.getDataCache().isReg()) {
            ListViewVO vo = createVO(R.drawable.icv_square, "Sign Out", 0, LoginActivityO.class);
            // Replaces the navigation callback built by createVO, so this row never opens
            // LoginActivityO; it asks for confirmation first.
            vo.setCallback(new DefaultCallback() {
                @Override
                public void callback(JSONObject object) {

                    MzBaseHelper.getConfirmDialog(MeActivity.this
                    , "Are you sure you want to sign out?", "Cancel", "Confirm", 0, new MzBaseHelper.AlertCallback() {
                                @Override
                                public void process() {
                                    // Preferences and the cached account are wiped before
                                    // authByHD, so the callback below reads whatever AccountInfo
                                    // the new authentication left in the cache, or the empty one
                                    // if it left none.
                                    PreferenceUtil.removeAllData();
                                    MyApplication.getDataCache().setAccountInfo(new AccountInfo());
                                    LoginMgr loginMgr = new LoginMgr(MeActivity.this);
                                    loginMgr.authByHD(new DefaultCallback() {
                                        @Override
                                        public void callback(JSONObject object) {

                                            mainViewModel.setMutableLiveData(MyApplication.getDataCache().getAccountInfo());
                                            startActivity(new Intent(MeActivity.this, MainActivity.class));
                                            // Finishing removes this screen, so the user returns
                                            // to the rebuilt MainActivity instead.
                                            finish();
                                        }
                                    });

                                }
                            }
                    ).create().show();
                }
            });
            taskList.add(vo);
        } else {
            taskList.add(createVO(R.drawable.icv_square, "Sign UP", 0, LoginActivityO.class));
            taskList.add(createVO(R.drawable.icv_square, "Sign In", 0, LoginActivity.class));
        }

        // Built with a null target, and the callback is replaced at once so a click only runs the
        // update check.
        ListViewVO vo = createVO(R.drawable.icv_square, "Software upgrade", 0, null);
        vo.setCallback(new DefaultCallback() {
            @Override
            public void callback(JSONObject object) {

                AppUpateUtil apputil = new AppUpateUtil(MeActivity.this);
                apputil.check(true);
            }
        });
        taskList.add(vo);
        taskList.add(createVO(R.drawable.icv_square, "My Earn4Reward News", 0, LoginActivity.class));


        // Rows were added directly to the list the adapter holds, five when registered and six
        // otherwise, so one notify after all additions shows them, and the height helper runs last
        // so it sees every row.
        taskAdapter.notifyDataSetChanged();
        ViewUtils.setListViewHeight(taskView);

    }
}
