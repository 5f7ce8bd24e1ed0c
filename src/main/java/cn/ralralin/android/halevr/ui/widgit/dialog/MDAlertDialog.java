/*
 * Builds a centred two-button dialog in code. Builder gathers text, colors, sizes and a listener,
 * and build() hands it to the private constructor, which creates every view, wires the buttons and
 * sizes the window at once. Text, colors and sizes are read only there, but the listener field is
 * read again on each click. show and dismiss just pass through to the wrapped Dialog. The static
 * helpers are package-private and shared with NormalSelectionDialog.
 */
package cn.ralralin.android.halevr.ui.widgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 居中的确认对话框：标题（可隐藏）、内容、左右两个按钮。按钮只回调，不自动关闭对话框。
 * 宽高为屏幕宽高的比例，字号为sp，颜色为颜色资源id。
 */
public class MDAlertDialog {

    private final Dialog mDialog;

    private MDAlertDialog(final Builder builder) {
        Context context = builder.context;
        mDialog = new Dialog(context);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // This view draws the rounded white card. The window's own background is made transparent
        // below so the corners show.
        root.setBackgroundDrawable(roundRect(context, Color.WHITE));

        TextView title = newText(context, builder.titleText, builder.titleTextColor, builder.titleTextSize);
        title.setPadding(0, dp(context, 12), 0, 0);
        // Hiding the title with GONE gives its space to the content. The content has weight 1 and
        // zero height, so it fills everything above the divider and the button row.
        title.setVisibility(builder.titleVisible ? View.VISIBLE : View.GONE);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView content = newText(context, builder.contentText, builder.contentTextColor, builder.contentTextSize);
        content.setPadding(dp(context, 12), dp(context, 12), dp(context, 12), dp(context, 12));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        root.addView(line(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        TextView left = newText(context, builder.leftButtonText, builder.leftButtonTextColor, builder.buttonTextSize);
        TextView right = newText(context, builder.rightButtonText, builder.rightButtonTextColor, builder.buttonTextSize);
        // Both buttons have weight 1 and zero width, so they split the row evenly around a 1-pixel
        // vertical divider.
        buttons.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttons.addView(line(context), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // The row keeps its fixed 45dp and the title keeps its size, so a small window height
        // shrinks only the content.
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 45)));

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only notifies the listener, if one is set, and leaves closing the dialog
                // to the handler.
                if (builder.listener != null) {
                    builder.listener.clickLeftButton(MDAlertDialog.this, v);
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.clickRightButton(MDAlertDialog.this, v);
                }
            }
        });

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The window size is a fraction of the screen. With the defaults on a 1080x1920 display it
        // is 756 by 307 pixels, since 0.16 x 1920 = 307.2 and the cast truncates.
        window.setLayout((int) (dm.widthPixels * builder.width), (int) (dm.heightPixels * builder.height));
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Rounds to the nearest pixel: 45dp at density 2.75 is 123.75, and adding 0.5 before
     * truncating gives 124.
     */
    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // colorRes 为0时用黑色
    static TextView newText(Context context, String text, int colorRes, int sp) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(colorRes == 0 ? Color.BLACK : ContextCompat.getColor(context, colorRes));
        // The size is taken as sp, so it follows the user's font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return tv;
    }

    static GradientDrawable roundRect(Context context, int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(context, 8));
        return bg;
    }

    static View line(Context context) {
        View line = new View(context);
        line.setBackgroundColor(0xFFE0E0E0);
        return line;
    }

    public static class Builder {
        private final Context context;
        /**
         * Width and height are fractions of the screen size, not pixels.
         */
        private float width = 0.7f;
        private float height = 0.16f;
        private boolean titleVisible = true;
        /**
         * Text left null shows as empty.
         */
        private String titleText;
        private int titleTextColor;
        private int titleTextSize = 16;
        private String contentText;
        private int contentTextColor;
        private int contentTextSize = 14;
        private String leftButtonText;
        private int leftButtonTextColor;
        private String rightButtonText;
        private int rightButtonTextColor;
        private int buttonTextSize = 14;
        /**
         * Typed to MDAlertDialog so the handler receives this dialog and can dismiss it.
         */
        private DialogInterface.OnLeftAndRightClickListener<MDAlertDialog> listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setContentTextColor(int contentTextColor) {
            this.contentTextColor = contentTextColor;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setLeftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public Builder setLeftButtonTextColor(int leftButtonTextColor) {
            this.leftButtonTextColor = leftButtonTextColor;
            return this;
        }

        public Builder setRightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public Builder setRightButtonTextColor(int rightButtonTextColor) {
            this.rightButtonTextColor = rightButtonTextColor;
            return this;
        }

        public Builder setButtonTextSize(int buttonTextSize) {
            this.buttonTextSize = buttonTextSize;
            return this;
        }

        public Builder setOnclickListener(DialogInterface.OnLeftAndRightClickListener<MDAlertDialog> listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new, separate dialog from the builder's current values.
         */
        public MDAlertDialog build() {
            return new MDAlertDialog(this);
        }
    }
}
