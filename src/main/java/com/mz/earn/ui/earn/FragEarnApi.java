/*
 * Lists offers from the Fyber REST offer feed in a pull-to-refresh list that loads further pages
 * on demand. Each request URL carries sorted query parameters plus a hashkey, the SHA-1 of the
 * query and the API token. The refresh and load-more handlers and the response callback share the
 * paging state. specialId holds the next page number as text, with null meaning page 1, and
 * moreRecord turns false once a page comes back short. A successful response is parsed and
 * appended to listData, which the adapter displays.
 */
package com.mz.earn.ui.earn;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mz.earn.BaseActivity;
import com.mz.earn.BaseFragment;
import com.mz.earn.MyApplication;
import com.mz.earn.R;
import com.mz.earn.adapter.AdapterFyberOffer;
import com.mz.earn.adapter.RecyclerViewSpacesItemDecoration;
import com.mz.earn.mgr.FyberMgr;
import com.mz.earn.ui.earn.plat.fyber.api.FyberJsonParse;
import com.mz.earn.ui.earn.plat.fyber.api.FyberOffer;
import com.mz.earn.util.CommonUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragEarnApi extends BaseFragment {

    protected XRecyclerView mRecyclerView;
    protected AdapterFyberOffer myAdapter;
    protected boolean moreRecord = true;
    /**
     * A page holding fewer offers than this ends paging.
     */
    protected int pageSize = 5;
    protected String specialId;
    protected List<FyberOffer> listData;
    protected String apikey;

    //获取本类的实例，供主界面切换
    public static FragEarnApi getInstance() {
        return new FragEarnApi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.inc_xrecyclerview, container, false);
        mContext = (BaseActivity)getActivity();
        apikey = getString(R.string.fyber_rest_offer_token);
        initView();
        return view;
    }

    private void initView() {
        initRecyclerView();
        getData();
        // Runs right after getData sends its request; the response callback calls it again once
        // offers are added.
        notifyDataSetChanged();
    }

    private void initRecyclerView() {
        listData = new ArrayList<>();
        mRecyclerView = view.findViewById(R.id.task_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        HashMap<String, Integer> spacesInfo = new HashMap<>();
        spacesInfo.put("bottom_decoration", 5);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spacesInfo));

        myAdapter = new AdapterFyberOffer(mContext, listData);
        mRecyclerView.setAdapter(myAdapter);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over at page 1; with specialId null, the response clears the
                // old rows before adding the new ones.
                specialId = null;
                moreRecord = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                if (moreRecord) {
                    getData();
                }else{
                    // No pages are left, so only the loading indicator is stopped.
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    public void notifyDataSetChanged() {
        myAdapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    /**
     * Must run before the new page is added, because on page 1 it clears the list. For example, a
     * page of 3 offers with pageSize 5 sets moreRecord false.
     */
    public void hasMoreRecord(JSONArray array) {
        if (specialId == null) {
            listData.clear();
        }
        if (array.length() < pageSize) {
            moreRecord = false;
        }
    }

    public void getData(){
        String url = getFyberUrl();
        Log.i("TAG",url);
        FyberMgr.FyberCallback callback = new FyberMgr.FyberCallback(){
            @Override
            public void callback(String response) {
                try{
                    // Hash of the raw body plus the API token, passed to the parser together with
                    // the parsed JSON.
                    String hashKey = shaEncode(response+apikey);
                    JSONObject jo = new JSONObject(response);
                    String code = jo.optString("code");
                    // A code other than OK, or any exception, leaves the list and the paging state
                    // as they were.
                    if("OK".equalsIgnoreCase(code)){
                        List<FyberOffer> list = FyberJsonParse.parse(mContext,jo,hashKey);
                        // Clears the rows on a refresh and ends paging at a short page.
                        hasMoreRecord(jo.getJSONArray("offers"));
                        listData.addAll(list);
                        // specialId holds the next page to ask for.
                        specialId = String.valueOf(getPage() + 1);
                        notifyDataSetChanged();
                    }
                }catch(Exception e){}
            }
        };
        FyberMgr mgr = new FyberMgr(mContext);
        mgr.getAdList(callback, url, 1);
    }

    private int getPage() {
        // Gives 1 when specialId is null, else its parsed value. After page 1 loads, specialId
        // becomes "2", so the next call asks for page 2.
        return specialId == null ? 1 : Integer.parseInt(specialId);
    }

    /**
     * The comparator orders keys the same way as String's natural order, and the query is built as
     * key=value& in that order. The hashkey is the SHA-1 of that string, trailing & included,
     * followed by the token. For example, with only a=1 and b=2 it hashes "a=1&b=2&" plus the
     * token.
     */
    private String getFyberUrl(){
        String apiKey = getString(R.string.fyber_rest_offer_token);
        // 参数按键名排序后拼接，再计算hashkey
        TreeMap<String, String> paramsMap = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                return key1.compareTo(key2);
            }
        });
        paramsMap.put("appid",getString(R.string.fyber_rest_offer_appid));
        paramsMap.put("format","json");
        paramsMap.put("google_ad_id", CommonUtils.getGPID(mContext));
        paramsMap.put("google_ad_id_limited_tracking_enabled", CommonUtils.getGPIDLimitedTrackingEnabled(mContext));
        paramsMap.put("locale", Locale.getDefault().getLanguage());
        paramsMap.put("offer_types","112");
        paramsMap.put("os_version", Build.VERSION.RELEASE);
        paramsMap.put("page", "" + getPage());
        // Seconds since the epoch, not milliseconds.
        long currentTime = System.currentTimeMillis()/1000;
        paramsMap.put("timestamp",""+currentTime);
        paramsMap.put("uid",CommonUtils.getUserId());
        String url = "";
        for (String key : paramsMap.keySet()) {
            url = url+key+"="+paramsMap.get(key)+"&";
        }
        System.out.println(url);
        String hashkey = shaEncode(url+apiKey);
        // The signed query already ends in &, so hashkey becomes its last parameter.
        url = MyApplication.URL_FYBER + "/feed/v1/offers.json?"+url+"hashkey="+hashkey;
        return url;
    }

    /*
     * 对传进来的字符串进行SHA-1算法加密，提供字符串参数一致性检测
     *
     */
    public static String shaEncode(String inStr) {

        // Returns null when SHA1 is unavailable or UTF-8 encoding fails; otherwise returns 40
        // lowercase hex digits for the 20-byte digest.
        MessageDigest sha = null;
        try {
            sha = MessageDigest.getInstance("SHA1");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        byte[] byteArray = null;
        try {
            byteArray = inStr.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        byte[] shaBytes = sha.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < shaBytes.length; i++) {
            // Masks the signed byte into 0 to 255; for example, byte -1 becomes 255, written 'ff'.
            int val = shaBytes[i] & 0xff;
            // Pads values below 16, so every byte takes exactly two characters; for example, 10
            // becomes '0a'.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toString(val, 16));
        }
        return hexValue.toString();
    }

}
