// Stand-in for PictureSelector (com.luck.picture.lib.PictureSelectionModel): the picker's options.
// forResult opens PictureSelectorActivity, which lists the device's pictures from the MediaStore and
// answers the listener; openExternalPreview and externalPictureVideo open
// PictureExternalPreviewActivity. Options for the camera, video, cropping, GIF playback and zoom
// animations are taken and ignored: the stand-in has none of these.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final Activity activity;

    ImageEngine imageEngine;
    int themeStyleId;
    int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    int maxSelectNum = 9;
    int minSelectNum;
    int imageSpanCount = 4;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean returnEmpty;
    boolean gif;
    boolean compress;
    int compressQuality = 80;
    int minimumCompressSizeKb = 100;
    List<LocalMedia> selectionData = new ArrayList<>();
    OnResultCallbackListener<LocalMedia> listener;
    List<LocalMedia> previewList;
    int previewPosition;
    String videoPath;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int requestedOrientation) {
        this.requestedOrientation = requestedOrientation;
        return this;
    }

    public PictureSelectionModel isWithVideoImage(boolean withVideoImage) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int maxVideoSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    /** Whether Done may answer with nothing picked. */
    public PictureSelectionModel isReturnEmpty(boolean returnEmpty) {
        this.returnEmpty = returnEmpty;
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeWH(boolean close) {
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean close) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean previewVideo) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel imageFormat(String suffix) {
        return this;
    }

    /** Picked pictures larger than minimumCompressSize are re-encoded as JPEG at compressQuality. */
    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel compressQuality(int quality) {
        compressQuality = quality;
        return this;
    }

    /** Compression always runs off the main thread. */
    public PictureSelectionModel synOrAsy(boolean synchronous) {
        return this;
    }

    /** Whether GIF pictures are listed. */
    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /** Pictures shown as already picked. */
    public PictureSelectionModel selectionData(List<LocalMedia> selectionData) {
        this.selectionData = selectionData != null ? new ArrayList<>(selectionData) : new ArrayList<>();
        return this;
    }

    public PictureSelectionModel cutOutQuality(int quality) {
        return this;
    }

    /** Size in KB up to which a picture is left as it is. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSizeKb = kb;
        return this;
    }

    public PictureSelectionModel isNotPreviewDownload(boolean notPreviewDownload) {
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        this.listener = listener;
        PictureSelectorActivity.model = this;
        activity.startActivity(new Intent(activity, PictureSelectorActivity.class));
    }

    public void openExternalPreview(int position, List<LocalMedia> list) {
        previewList = new ArrayList<>(list);
        previewPosition = position;
        PictureExternalPreviewActivity.model = this;
        activity.startActivity(new Intent(activity, PictureExternalPreviewActivity.class));
    }

    public void externalPictureVideo(String path) {
        videoPath = path;
        PictureExternalPreviewActivity.model = this;
        activity.startActivity(new Intent(activity, PictureExternalPreviewActivity.class));
    }
}
