/*
 * Draws the image view's normal output into an offscreen bitmap the size of the view. That bitmap
 * is then painted as a shader through a centred circle, and a ring is stroked on top when the
 * border width is above zero. The bitmap, its canvas and the shader are reused until the view size
 * changes.
 */
package cn.ralralin.android.halevr.ui.widgit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：ImageView画出的内容裁成圆形，可加一圈边框。
 * 先把ImageView的内容画到一张位图上再用圆形画出，所以任何Drawable（含Glide的渐变）都能显示。
 */
public class CircleImageView extends ImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    private Canvas mBitmapCanvas;
    private int mBorderWidth;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This runs after the superclass has read the layout attributes, so any scale type set
        // there is replaced by center crop.
        setScaleType(ScaleType.CENTER_CROP);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
    }

    public void setBorderColor(int borderColor) {
        mBorderPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * The width is in pixels and also sets the stroke width. Zero or less draws no border.
     */
    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        mBorderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        float radius = Math.min(w, h) / 2f;
        if (getDrawable() != null) {
            if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
                mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                mBitmapCanvas = new Canvas(mBitmap);
                mBitmapPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
            // Clears the last frame so transparent parts of a new drawable don't show the old
            // picture.
            mBitmap.eraseColor(Color.TRANSPARENT);
            super.onDraw(mBitmapCanvas);
            canvas.drawCircle(cx, cy, radius, mBitmapPaint);
        }
        if (mBorderWidth > 0) {
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the view. For a 100x80 view with width 4, the circle has radius 40
            // and the ring's path has radius 38, so the ring covers 36 to 40.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
