// Stand-in for the ImagePicker library (com.lzy.imagepicker): the picker's settings, read by
// ImageGridActivity. One image is picked; with crop on it is cut to the focus box's size.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    private static ImagePicker instance;

    private boolean multiMode;
    private boolean showCamera;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private boolean crop = true;
    private ImageLoader imageLoader;
    /**
     * Both focus sizes start at 0, which makes ImageGridActivity skip the crop; the library's
     * defaults are 280 a side.
     */
    private int focusWidth;
    private int focusHeight;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getFocusHeight() {
        return focusHeight;
    }
}
