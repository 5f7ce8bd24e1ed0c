/*
 * Lets the user choose where cached videos are stored: internal storage or, when one is present, a
 * second storage volume. onCreate reads the volumes from VincentSDCardUtil, shows their free space
 * and saves the chosen directory under the PATH preference key. The boolean "isnonet" records
 * whether internal storage is the choice. The two rows toggle a pair of image buttons whose
 * selected flags hold the current choice, and each tap rewrites both preferences using the volume
 * list loaded in onCreate.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.utils.CommonUtils;
import cn.ralralin.android.halevr.utils.SharedPreferencesUtil;
import cn.ralralin.android.halevr.utils.VincentSDCardUtil;

import java.util.ArrayList;

public class CacheSettingsActivity extends BaseActivity {

    @Bind(R.id.iv_Back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_show)
    TextView tvShow;
    @Bind(R.id.tv_inSize)
    TextView tvInSize;
    @Bind(R.id.btn_selectin)
    ImageButton btnSelectin;
    @Bind(R.id.rl_in)
    RelativeLayout rlIn;
    @Bind(R.id.tv_show1)
    TextView tvShow1;
    @Bind(R.id.outsize)
    TextView outsize;
    @Bind(R.id.btn_selectout)
    ImageButton btnSelectout;
    @Bind(R.id.rl_out)
    RelativeLayout rlOut;
    @Bind(R.id.out)
    LinearLayout out;

    private Context mContext;
    /**
     * Filled once in onCreate. Index 0 is used as internal storage and index 1 as the second
     * volume, and any further entries are ignored.
     */
    private ArrayList<VincentSDCardUtil.SDCardStat> mSdCardStats;
    /**
     * Public preference key holding the video cache directory. An empty string is stored when no
     * volume is found.
     */
    public static final String PATH = "path";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_settings);
        mContext = this;
        ButterKnife.bind(this);
        initview();

        mSdCardStats = VincentSDCardUtil.getSDCardStats(this);
        //当有外置sd卡的时候
        if (mSdCardStats.size() > 1) {
            out.setVisibility(View.VISIBLE);
            // The default of false means that with two volumes and no stored choice, the second
            // volume is selected.
            boolean isin = SharedPreferencesUtil.getBoolean(this, "isnonet", false);
            tvInSize.setText("剩余空间：" + Formatter.formatFileSize(mContext, mSdCardStats.get(0).freeSize));
            outsize.setText("剩余空间：" + Formatter.formatFileSize(mContext, mSdCardStats.get(1).freeSize));
            // Both branches save PATH again, so just opening this screen resets the stored
            // directory to match the stored choice.
            if (isin) {             //如果是内置sd卡作为缓存的话
                btnSelectin.setImageResource(R.mipmap.xuanzhong);
                btnSelectout.setImageResource(R.mipmap.weixuanzhong);
                btnSelectin.setSelected(true);
                btnSelectout.setSelected(false);
                //代表将以内置sd卡作为缓存, 在此保存sd卡的目录
                SharedPreferencesUtil.saveString(this, PATH, Environment.getExternalStorageDirectory() + "/Android/data/cn.ralralin.android.halevr/files/" + "videos");
            } else {                //如果是外置sd卡作为缓存的话
                btnSelectout.setImageResource(R.mipmap.xuanzhong);
                btnSelectin.setImageResource(R.mipmap.weixuanzhong);
                btnSelectout.setSelected(true);
                btnSelectin.setSelected(false);
                // The path is the volume root plus "/videos", so a root of "/mnt/ext" gives
                // "/mnt/ext/videos".
                SharedPreferencesUtil.saveString(this, PATH, mSdCardStats.get(1).rootPath + "/videos");
            }
            // 当没有外置sd卡的时候
        } else if (mSdCardStats.size() == 1) {
            out.setVisibility(View.GONE);
            btnSelectin.setImageResource(R.mipmap.xuanzhong);
            // With a single volume, its row is made unclickable so the only choice cannot be
            // toggled off. This branch does not write "isnonet".
            rlIn.setClickable(false);

            tvInSize.setText("剩余空间：" + Formatter.formatFileSize(mContext, mSdCardStats.get(0).freeSize));
            SharedPreferencesUtil.saveString(this, PATH, Environment.getExternalStorageDirectory() + "/Android/data/cn.ralralin.android.halevr/files/" + "videos");
        }
        //既没有内置sd卡,也没有外置sd卡
        else {
            // With no volumes, PATH becomes empty and the selection buttons keep whatever state
            // the layout defines.
            SharedPreferencesUtil.saveString(this, PATH, "");
        }
    }


    private void initview() {
        CommonUtils.ListenClickToBack(ivBack, this);
        CommonUtils.ListenClickToBack(tvBack, this);
    }


    /**
     * Each row works as a toggle between the two volumes. Tapping the selected row hands the
     * choice to the other one, and tapping the unselected row takes it. Either way both buttons'
     * images and selected flags change together, and PATH and "isnonet" are rewritten so they
     * match.
     */
    @OnClick({R.id.rl_in, R.id.rl_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_in:
                if (btnSelectin.isSelected()) {
                    btnSelectin.setImageResource(R.mipmap.weixuanzhong);
                    btnSelectout.setImageResource(R.mipmap.xuanzhong);
                    btnSelectin.setSelected(false);
                    btnSelectout.setSelected(true);
                    SharedPreferencesUtil.saveString(this, PATH, mSdCardStats.get(1).rootPath + "/videos");
                    SharedPreferencesUtil.saveBoolean(this, "isnonet", false);
                } else {
                    btnSelectin.setImageResource(R.mipmap.xuanzhong);
                    btnSelectout.setImageResource(R.mipmap.weixuanzhong);
                    btnSelectin.setSelected(true);
                    btnSelectout.setSelected(false);
                    SharedPreferencesUtil.saveString(this, PATH, Environment.getExternalStorageDirectory() + "/Android/data/cn.ralralin.android.halevr/files/" + "videos");
                    SharedPreferencesUtil.saveBoolean(this, "isnonet", true);
                }

                break;
            case R.id.rl_out:
                // Mirrors the rl_in case for the other row, with the same preference values for
                // each outcome.
                if (btnSelectout.isSelected()) {
                    btnSelectout.setImageResource(R.mipmap.weixuanzhong);
                    btnSelectin.setImageResource(R.mipmap.xuanzhong);
                    btnSelectout.setSelected(false);
                    btnSelectin.setSelected(true);
                    SharedPreferencesUtil.saveString(this, PATH, Environment.getExternalStorageDirectory() + "/Android/data/cn.ralralin.android.halevr/files/" + "videos");
                    SharedPreferencesUtil.saveBoolean(this, "isnonet", true);
                } else {
                    btnSelectout.setImageResource(R.mipmap.xuanzhong);
                    btnSelectin.setImageResource(R.mipmap.weixuanzhong);
                    btnSelectout.setSelected(true);
                    btnSelectin.setSelected(false);
                    SharedPreferencesUtil.saveString(this, PATH, mSdCardStats.get(1).rootPath + "/videos");
                    SharedPreferencesUtil.saveBoolean(this, "isnonet", false);
                }

                break;
            default:
                break;
        }
    }


}
