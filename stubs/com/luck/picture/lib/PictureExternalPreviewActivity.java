// Stand-in for PictureSelector's preview screen (com.luck.picture.lib.PictureExternalPreviewActivity):
// shows picked pictures full screen, one per page starting at the tapped one (a tap closes it), or plays
// one video.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureExternalPreviewActivity extends Activity {

    /** What to show; set by PictureSelectionModel.openExternalPreview or externalPictureVideo. */
    static PictureSelectionModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PictureSelectionModel options = model;
        if (options != null && options.themeStyleId != 0) {
            setTheme(options.themeStyleId);
        }
        super.onCreate(savedInstanceState);
        if (options == null) {
            finish();
            return;
        }
        setRequestedOrientation(options.requestedOrientation);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        if (options.videoPath != null) {
            VideoView video = new VideoView(this);
            root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            setContentView(root);
            MediaController controller = new MediaController(this);
            controller.setAnchorView(video);
            video.setMediaController(controller);
            video.setVideoPath(options.videoPath);
            video.start();
            return;
        }
        final List<LocalMedia> list = options.previewList;
        final TextView counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PictureExternalPreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                LocalMedia media = list.get(position);
                String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
                if (options.imageEngine != null) {
                    options.imageEngine.loadImage(PictureExternalPreviewActivity.this, path, image);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                counter.setText((position + 1) + "/" + list.size());
            }
        });
        root.addView(pager);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        counter.setPadding(pad, pad, pad, pad);
        root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        int start = Math.max(0, Math.min(options.previewPosition, list.size() - 1));
        pager.setCurrentItem(start);
        counter.setText((start + 1) + "/" + list.size());
    }
}
