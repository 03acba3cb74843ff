/*
 * Shows the user's submitted questions as a paged list and offers a form to submit a new one with
 * up to eight picked images. Paging uses specialId as a cursor: getData sends it with pageSize,
 * covert2Task parses the reply, hasMoreRecord clears the list when the cursor is null and stops
 * paging on a short page, and notifyDataSetChanged moves the cursor to the last loaded item's id.
 * The submit button works in two stages: the first press swaps the list for the image grid, and
 * the second validates the text and uploads it. The images come from the picker, are kept in
 * imageList and are encoded by covertFile.
 */
package com.mz.earn.ui.me;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.mz.earn.R;
import com.mz.earn.adapter.AdapterRVRecord;
import com.mz.earn.adapter.GridImageAdapter;
import com.mz.earn.adapter.RecyclerViewSpacesItemDecoration;
import com.mz.earn.common.MzBaseHelper;
import com.mz.earn.mgr.UserAqMgr;
import com.mz.earn.ui.BaseTitleActivity;
import com.mz.earn.vo.RecordListVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.dravotec.common.utils.DateUtil;
import com.dravotec.common.utils.FileUtil;
import com.dravotec.common.utils.StringUtil;
import com.dravotec.common.utils.crypt.UesBase64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerListActivity extends BaseTitleActivity {

    protected AdapterRVRecord myAdapter;
    protected XRecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter once; it is only cleared and appended in place, so the
     * adapter always sees the current rows.
     */
    protected List<RecordListVO> taskList;
    /**
     * Cleared when a page returns fewer rows than pageSize; only onRefresh sets it back to true.
     */
    protected boolean moreRecord = true;
    /**
     * Paging cursor holding the id of the last loaded record; null means the next request is a
     * first page.
     */
    protected String specialId;
    /**
     * Sent to the server as a string and also compared with the returned page length to detect the
     * last page.
     */
    protected int pageSize = 12;
    protected RecyclerView uploadImages;
    protected GridImageAdapter imageAdapter;
    private EditText etMessage;
    private Button btSubmit;
    /**
     * Latest picker result; it stays null until the user confirms a selection, and covertFile then
     * sends no images.
     */
    private List<LocalMedia> imageList;

    @Override
    protected String getMyTitle() {
        return "Q or S";
    }


    @Override
    protected int getContentView() {
        return R.layout.act_me_suggest_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
        initView();
    }

    private void initRecyclerView() {
        taskList = new ArrayList<>();
        mRecyclerView = findViewById(R.id.task_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        Map<String, Integer> sizes = new HashMap<>();
        sizes.put("bottom_decoration", 5);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(sizes));
        myAdapter = new AdapterRVRecord(mContext, taskList);
        mRecyclerView.setAdapter(myAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                                             @Override
                                             public void onRefresh() {
                                                 // Resetting the cursor makes hasMoreRecord clear the
                                                 // old rows before the fresh first page is added.
                                                 specialId = null;
                                                 moreRecord = true;
                                                 getData();
                                             }

                                             @Override
                                             public void onLoadMore() {
                                                 // Once the last page has been seen, only the
                                                 // load-more spinner is ended and no request is sent.
                                                 if (moreRecord) {
                                                     getData();
                                                 } else {
                                                     mRecyclerView.loadMoreComplete();
                                                 }
                                             }
                                         }
        );

        mRecyclerView.loadMoreComplete();

        //上传功能相关
        uploadImages = findViewById(R.id.suggest_upload_images_rv);
        // Matches the picker's maxSelectNum(8) in onAddPicClick, so the grid and the picker allow
        // the same count.
        int maxSelectNum = 8;
        // Four columns, the same span used by the spacing decoration and by the picker's
        // imageSpanCount.
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        uploadImages.setLayoutManager(manager);
        uploadImages.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8), false));

        imageAdapter = new GridImageAdapter(mContext, onAddPicClickListener);
        uploadImages.setAdapter(imageAdapter);
        imageAdapter.setSelectMax(maxSelectNum);
        //预览事件监听
        preView();
    }

    private void initView() {
        // specialId is still null here, so this first request loads page one.
        getData();
        etMessage = findViewById(R.id.more_useraq_message);
        btSubmit = findViewById(R.id.more_useraq_btn);
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image grid starts out GONE, so the first tap only reveals the form; a later
                // tap submits while the grid is visible.
                if (uploadImages.getVisibility() == View.GONE) {
                    uploadImages.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);

                } else {
                    save();
                }
            }
        });
    }

    private void save() {
        String message = etMessage.getText().toString();
        // Blank text and any message shorter than ten characters are rejected with a dialog before
        // a request is made; for example, a nine-letter message never reaches the server.
        if (StringUtil.isBlank(message) || message.length() < 10) {
            MzBaseHelper.showDialog(this, "Message content is too short, not enough to describe the problem");
            return;
        }
        // The dialog is stored in the inherited progress field and dismissed in the success
        // callback.
        progress = MzBaseHelper.showProgress(this);
        UserAqMgr userAqMgr = new UserAqMgr(this);
        userAqMgr.save(new DefaultCallback() {
            @Override
            public void callback(JSONObject jsonObject) {
                progress.dismiss();
                uploadImages.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                MzBaseHelper.showDialog(AnswerListActivity.this, "Successful submission");
                getData();
            }
        }, message, covertFile());
    }

    /**
     * Builds flat, index-numbered form fields; two images give image_content0, image_suffix0,
     * image_content1 and image_suffix1. Content is the Base64 of the file bytes, URL-encoded as
     * UTF-8, and the suffix is the text from the last dot, so "a/b.png" gives ".png". The
     * compressed path is used when the picker compressed the image. A null or empty imageList
     * gives an empty map.
     */
    private Map<String, String> covertFile() {
        Map<String, String> images = new HashMap<>();
        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                LocalMedia lm = imageList.get(i);
                String picPath;
                if (lm.isCompressed()) {
                    picPath = lm.getCompressPath();
                } else {
                    picPath = lm.getOriginalPath();
                }
                String suffix = picPath.substring(picPath.lastIndexOf("."));
                Log.i("TAG", "UPLOAD--" + picPath);
                String file = UesBase64.encode(FileUtil.getBytesByFile(picPath));
                UesBase64.decode(file);
                try {
                    images.put("image_content" + i, URLEncoder.encode(file, "UTF-8"));
                    images.put("image_suffix" + i, suffix);
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, that index's content and suffix are both left out,
                    // because the suffix put comes after the encode call.
                    e.printStackTrace();
                }
                Log.i("TAG", file);
            }
        }
        return images;
    }

    /**
     * Opens the gallery picker with the current grid contents preselected; the result callback
     * replaces both imageList and the grid data.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector
                    .create(mContext)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                    .isWithVideoImage(true)// 图片和视频是否可以同选,只在ofAll模式下有效
                    .maxSelectNum(8)
                    .minSelectNum(1)
                    .maxVideoSelectNum(1)
                    .imageSpanCount(4)// 每行显示个数 int
                    .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
                    .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高,默认为true
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高,默认为false
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//指定横竖屏
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(true)// 是否可预览视频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                    .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                    .isCompress(true)// 是否压缩
                    .compressQuality(20)// 压缩质量
                    .synOrAsy(false)//同步true或异步false 压缩 默认同步
                    .isGif(true)// 是否显示gif图片
                    .selectionData(imageAdapter.getData())// 是否传入已选图片
                    .cutOutQuality(30)// 裁剪输出质量 默认100
                    .minimumCompressSize(50)// 小于50kb的图片不压缩
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // The returned list replaces the previous selection rather than being
                            // appended to it.
                            imageList = result;
                            imageAdapter.setList(result);
                            imageAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {
                            // 取消
                        }
                    });
        }

    };

    /**
     * Requests one page of up to pageSize records after specialId; the reply is handled
     * asynchronously by covert2Task.
     */
    private void getData() {

        UserAqMgr userAqMgr = new UserAqMgr(this);
        userAqMgr.getAnswerList(new DefaultCallback() {

            @Override
            public void callback(JSONObject jsonObject) {
                covert2Task(jsonObject);
            }
        }, specialId, "" + pageSize);

    }

    /**
     * Parses the "result" array into rows. hasMoreRecord runs before the loop so that clearing
     * comes before appending. Each row takes its title from subject, its description from the
     * formatted insertTime, and a "replied" label when isAnswer is "1". If a JSONException occurs,
     * rows parsed before the bad record stay in the list.
     */
    private void covert2Task(JSONObject jsonObject) {
        try {
            JSONArray records = jsonObject.getJSONArray("result");
            hasMoreRecord(records);

            for (int j = 0; j < records.length(); j++) {
                JSONObject json = records.getJSONObject(j);
                String title = json.getString("subject");
                // optString turns a missing isAnswer into an empty string, which means no label;
                // the other fields use get calls and throw when absent.
                String isAnswer = json.optString("isAnswer");
                // Declared final so the row's click callback can capture it and pass it to
                // AnswerInfoActivity.
                final String id = json.getString("id");
                long insertTime = json.getLong("insertTime");

                String right = "";
                if ("1".equalsIgnoreCase(isAnswer)) {
                    right = "replied";
                }
                RecordListVO taskListVO = getTaskListVO("", title, DateUtil.unixtime2time(insertTime), right);
                taskListVO.setId(id);
                taskListVO.setCallback(new DefaultCallback() {
                    @Override
                    public void callback(JSONObject jsonObject) {
                        Intent intent = new Intent(AnswerListActivity.this, AnswerInfoActivity.class);
                        intent.putExtra("INTENT_COMMON_PARAMS", id);
                        startActivity(intent);
                    }
                });
                taskList.add(taskListVO);
            }

        } catch (JSONException e) {
            // 异常时也要刷新列表，结束加载状态
        }
        notifyDataSetChanged();
    }


    /**
     * A non-blank right value is shown in red inside parentheses, so "replied" becomes
     * "(replied)"; a blank value leaves rightInfo unset.
     */
    private RecordListVO getTaskListVO(String img, String name, String desc, String right) {
        RecordListVO task = new RecordListVO();
        task.setTitle(name);
        task.setDesc(desc);
        if (StringUtil.isNotBlank(right)) {
            task.setRightInfo(Html.fromHtml("<font color='red'>(" + right + ")</font>"));
        }
        return task;
    }


    /**
     * Ends both the refresh and load-more states and marks the footer complete, then advances the
     * cursor. For example, if the last row's id is "57", the next getData asks for records after
     * "57". An empty list leaves specialId unchanged.
     */
    public void notifyDataSetChanged() {
        myAdapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        mRecyclerView.getDefaultFootView().setState(LoadingMoreFooter.STATE_COMPLETE);
        if (taskList.size() > 0) {
            specialId = taskList.get(taskList.size() - 1).getId();
        }
    }

    /**
     * A null cursor marks a first-page reply, so the old rows are dropped. A reply shorter than
     * pageSize, such as 7 rows against 12, ends paging and disables load-more in the view.
     */
    public void hasMoreRecord(JSONArray messageInfos) {
        if (specialId == null) {
            taskList.clear();
        }
        if (messageInfos.length() < pageSize) {
            moreRecord = false;
            mRecyclerView.setLoadingMoreEnabled(false);
        }
    }

    /**
     * 预览
     */
    private void preView() {
        // Tapping a grid item previews it. Videos open in the external player, using the Android Q
        // copy path when it is present. Everything else opens the image preview at the tapped
        // position over the whole selection.
        imageAdapter.setOnItemClickListener((view1, position) -> {
            List<LocalMedia> media = imageAdapter.getData();
            if (media.size() > 0) {
                LocalMedia laocalMedia = media.get(position);
                switch (PictureMimeType.getMimeType(laocalMedia.getMimeType())) {
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(mContext)
                                .themeStyle(R.style.picture_default_style)
                                .externalPictureVideo(TextUtils.isEmpty(laocalMedia.getAndroidQToPath()) ? laocalMedia.getPath() : laocalMedia.getAndroidQToPath());
                        break;
                    default:
                        // 预览图片
                        PictureSelector.create(mContext)
                                .themeStyle(R.style.picture_default_style)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//指定横竖屏
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, media);
                        break;
                }
            }
        });
    }
}
