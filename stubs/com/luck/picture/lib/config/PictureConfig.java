// Stand-in for PictureSelector (com.luck.picture.lib.config.PictureConfig): media type and selection
// mode numbers.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
