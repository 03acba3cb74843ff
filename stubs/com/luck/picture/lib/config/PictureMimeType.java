// Stand-in for PictureSelector (com.luck.picture.lib.config.PictureMimeType): which kind of media to
// pick, and the kind of a MIME type.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /** TYPE_VIDEO for "video/..." types, else TYPE_IMAGE. */
    public static int getMimeType(String mimeType) {
        // Audio types give TYPE_IMAGE here, while PictureSelector gives TYPE_AUDIO.
        return mimeType != null && mimeType.startsWith("video") ? PictureConfig.TYPE_VIDEO : PictureConfig.TYPE_IMAGE;
    }
}
