/*
 * Shows a dialog pinned to the bottom of the screen that lists picture-quality choices and lets
 * the user pick exactly one. The constructor builds the dialog once. showDialog styles and shows
 * it, creating the list adapter on its first call and refreshing it on later calls. A row tap
 * rewrites the select flags in the caller's bean list, puts the chosen name into the caller's
 * TextView, saves it under "ishuazhi" through SharedPreferencesUtil and dismisses the dialog.
 */
package cn.ralralin.android.halevr.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.HuaZhiSelectBean;

import java.util.ArrayList;
import java.util.List;

public class HuZhiXuanzeUtils {
    /**
     * Static, so each new instance replaces it, and the close label and row clicks dismiss
     * whatever dialog it holds at that moment.
     */
    public static Dialog dialog;
    private static Activity activity;
    private List<HuaZhiSelectBean> listdata = new ArrayList<>();
    private ListView list;
    private Adapter adapter;
    private TextView textView;

    /**
     * 画质选择
     */
    public HuZhiXuanzeUtils(Activity activity, TextView textView, List<HuaZhiSelectBean> lisdata) {
        // The list is kept by reference, so the select flags changed on a row tap are visible to
        // the caller, and entries the caller changes later appear on the next showDialog, which
        // refreshes the adapter.
        this.listdata = lisdata;
        this.activity = activity;
        this.textView = textView;
        View view = View.inflate(activity, R.layout.dialog_auto, null);
        list = view.findViewById(R.id.lv_list);
        TextView diss = view.findViewById(R.id.tv_dissmiss);
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(view);
        diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void showDialog() {
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();


        // Clearing the decor padding and setting BOTTOM gravity, applied through
        // onWindowAttributesChanged, makes the dialog sit flush against the bottom edge.
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        // With outside touches disabled, the dialog closes only through the close label, a row tap
        // or the back key.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        // The dialog and 0.8 go to DialogBgChangeUtil.change. The matching recover call is made
        // only from the cancel listener below, which the back key fires but the dismiss() calls do
        // not.
        DialogBgChangeUtil.change(dialog, 0.8f);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DialogBgChangeUtil.recover(activity);
            }
        });
        dialog.show();
        dialog.show();
        // The adapter is built on the first show only. Later shows just redraw the rows so that
        // changed names or flags appear.
        if (adapter == null) {
            adapter = new Adapter();
            list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listdata.size();
        }

        @Override
        public Object getItem(int position) {
            return listdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Row recycling: a new row stores its holder as its tag, and a recycled row reuses
            // that tag instead of binding again.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_text, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvName.setText(listdata.get(position).getName());

            // Both branches must set a color because a recycled row keeps whatever color it was
            // last given.
            if (listdata.get(position).getSelect()) {
                viewHolder.tvName.setTextColor(activity.getResources().getColor(R.color.color_red_F80E51));
            } else {
                viewHolder.tvName.setTextColor(activity.getResources().getColor(R.color.colortext));
            }
            viewHolder.llitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: every entry's flag is rewritten, true only at the tapped
                    // position. For example, tapping index 2 of four entries leaves the flags
                    // false, false, true, false.
                    for (int i = 0; i < listdata.size(); i++) {
                        if (i == position) {
                            listdata.get(i).setSelect(true);
                        } else {
                            listdata.get(i).setSelect(false);
                        }
                    }
                    textView.setText(listdata.get(position).getName());
                    // The chosen name is saved, not its index, under the key ishuazhi.
                    SharedPreferencesUtil.saveString(activity, "ishuazhi", listdata.get(position).getName());
                    // The redraw moves the red highlight to the new choice for the next time the
                    // list is shown.
                    Adapter.this.notifyDataSetChanged();
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            });

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.ll_item)
            LinearLayout llitem;
            @Bind(R.id.tv_name)
            TextView tvName;

            ViewHolder(View view) {
                // ButterKnife fills llitem and tvName from the row view through the generated view
                // binder for this holder.
                ButterKnife.bind(this, view);
            }
        }
    }
}
