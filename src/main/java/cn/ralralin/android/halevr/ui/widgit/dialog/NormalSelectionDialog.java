/*
 * Builds a dialog in code that sits at the bottom of the screen. The constructor lays out a
 * rounded card holding the optional title and a separate rounded cancel card below it. setDatas
 * fills the first card with options afterwards, so it should be called before show. The builder is
 * kept, and setDatas and each option click read its fields when they run. Later builder changes
 * therefore reach options added later, and the listener is the one current at click time.
 */
package cn.ralralin.android.halevr.ui.widgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 底部弹出的选择框：标题（可隐藏）、setDatas给出的选项、底部取消按钮。
 * 点选项回调选项的下标，点取消关闭对话框。高度为dp，字号为sp，颜色为颜色资源id，宽度为屏幕宽的比例。
 */
public class NormalSelectionDialog {

    private final Dialog mDialog;
    private final Builder mBuilder;
    private final LinearLayout mItems;

    private NormalSelectionDialog(Builder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog closes it unless the builder turned this off.
        mDialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = MDAlertDialog.dp(context, 8);
        // An 8dp bottom padding lifts the cancel card off the screen edge, and the same 8dp
        // separates the two cards.
        root.setPadding(0, 0, 0, margin);

        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        mItems.setBackgroundDrawable(MDAlertDialog.roundRect(context, Color.WHITE));
        if (builder.titleVisible) {
            TextView title = MDAlertDialog.newText(context, builder.titleText, builder.titleTextColor, builder.titleTextSize);
            mItems.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MDAlertDialog.dp(context, builder.titleHeight)));
        }
        root.addView(mItems, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The cancel button reuses the option text color, size and height.
        TextView cancel = MDAlertDialog.newText(context, builder.cancleButtonText, builder.itemTextColor, builder.itemTextSize);
        cancel.setBackgroundDrawable(MDAlertDialog.roundRect(context, Color.WHITE));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only cancel closes the dialog; an option click just reports its index.
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MDAlertDialog.dp(context, builder.itemHeight));
        lp.topMargin = margin;
        root.addView(cancel, lp);

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // The width is a fraction of the screen width, so 0.9 of 1080 gives 972 pixels. The height
        // wraps the cards, and gravity puts them at the bottom.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * builder.itemWidth),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // 按顺序每项一个按钮，再次调用时替换原有选项
    public NormalSelectionDialog setDatas(ArrayList<String> datas) {
        Context context = mBuilder.context;
        // Index of the first option view: when the title is shown it is child 0 and is kept. The
        // builder's flag is read now, so turning it off after build would make this remove the
        // title as well. datas must not be null; an empty list leaves only the title.
        int start = mBuilder.titleVisible ? 1 : 0;
        // Drops all earlier options and dividers. For example, with a title, A and B leave title,
        // line, A, line, B, which is five children; a later call with C removes the four after the
        // title and adds line, C.
        mItems.removeViews(start, mItems.getChildCount() - start);
        for (int i = 0; i < datas.size(); i++) {
            // A divider goes before every option except the first one when there is no title above
            // it.
            if (i > 0 || start > 0) {
                mItems.addView(MDAlertDialog.line(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView item = MDAlertDialog.newText(context, datas.get(i), mBuilder.itemTextColor, mBuilder.itemTextSize);
            // Copied to a final local so each listener reports its own index.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBuilder.listener != null) {
                        mBuilder.listener.onItemClick(NormalSelectionDialog.this, v, position);
                    }
                }
            });
            mItems.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MDAlertDialog.dp(context, mBuilder.itemHeight)));
        }
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private boolean titleVisible = true;
        private String titleText;
        /**
         * Heights are in dp and are converted when the views are made.
         */
        private int titleHeight = 50;
        private int titleTextSize = 14;
        private int titleTextColor;
        private int itemHeight = 50;
        /**
         * A fraction of the screen width, not pixels.
         */
        private float itemWidth = 0.9f;
        private int itemTextColor;
        private int itemTextSize = 14;
        private String cancleButtonText = "取消";
        private boolean canceledOnTouchOutside = true;
        private DialogInterface.OnItemClickListener<NormalSelectionDialog> listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setlTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleHeight(int titleHeight) {
            this.titleHeight = titleHeight;
            return this;
        }

        public Builder setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public Builder setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
            return this;
        }

        public Builder setItemWidth(float itemWidth) {
            this.itemWidth = itemWidth;
            return this;
        }

        public Builder setItemTextColor(int itemTextColor) {
            this.itemTextColor = itemTextColor;
            return this;
        }

        public Builder setItemTextSize(int itemTextSize) {
            this.itemTextSize = itemTextSize;
            return this;
        }

        public Builder setCancleButtonText(String cancleButtonText) {
            this.cancleButtonText = cancleButtonText;
            return this;
        }

        public Builder setOnItemListener(DialogInterface.OnItemClickListener<NormalSelectionDialog> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public NormalSelectionDialog build() {
            return new NormalSelectionDialog(this);
        }
    }
}
