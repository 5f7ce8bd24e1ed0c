/*
 * Shows the user's account panel: avatar, nickname and an unread-message badge, plus rows that
 * open message, profile, collection, follow, history, settings, help and about screens.
 * onCreateView inflates or reuses the layout, binds the views and registers on the EventBus.
 * onResume recounts the badge from UMMessageDB and fills the header from UserInforUtils, falling
 * back to a login prompt. A MessageNotice with notice 1 recounts the badge. Most rows send a
 * logged-out user to LoginActivity instead of their own screen, and newInstance hands out one
 * shared instance that onDestroy releases.
 */
package cn.ralralin.android.halevr.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.db.UMMessageDB;
import cn.ralralin.android.halevr.event.MessageNotice;
import cn.ralralin.android.halevr.http.HttpHelper;
import cn.ralralin.android.halevr.ui.activity.mysetting.AboutUsActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.MyAttentionActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.MyCollectionActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.MyHistoryActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.MyInforActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.MyMessageActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.SystemSettingActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.UseHelpterActivity;
import cn.ralralin.android.halevr.ui.base.BaseFragment;
import cn.ralralin.android.halevr.ui.widgit.CircleImageView;
import cn.ralralin.android.halevr.utils.UiUtils;
import cn.ralralin.android.halevr.utils.UserInforUtils;

import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 个人信息
 */
public class MineFragment extends BaseFragment {

    @Bind(R.id.iv_message)
    ImageView ivMessage;
    @Bind(R.id.iv_iamge)
    CircleImageView ivIamge;
    @Bind(R.id.rl_login)
    LinearLayout rlLogin;
    @Bind(R.id.ll_collect)
    LinearLayout llCollect;
    @Bind(R.id.ll_attention)
    LinearLayout llAttention;
    @Bind(R.id.ll_hostory)
    LinearLayout llHostory;
    @Bind(R.id.ll_setting)
    LinearLayout llSetting;
    @Bind(R.id.ll_helper)
    LinearLayout llHelper;
    @Bind(R.id.ll_aboutMain)
    LinearLayout llAboutMain;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_point)
    TextView tvPoint;
    private View rootView;
    /**
     * Single instance shared by newInstance. It stays set until onDestroy, so repeated newInstance
     * calls return the same fragment together with its cached rootView.
     */
    private static MineFragment fragment;

    public static BaseFragment newInstance() {
        if (fragment == null) {
            fragment = new MineFragment();
        }
        return getArgsFrag(fragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreations. A reused one is first detached from
        // its old parent, because a view that already has a parent cannot be added to another
        // container; the fragment manager would throw IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        mContext = getActivity();
        // Binding must come before the ivIamge calls below, which would otherwise hit null fields.
        ButterKnife.bind(this, rootView);
        // The avatar gets a 3 dp ring in translucent white; dp2px turns the 3 dp into pixels for
        // the current screen density.
        ivIamge.setBorderColor(Color.parseColor("#7fffffff"));
        ivIamge.setBorderWidth(UiUtils.dp2px(getActivity(), 3));
        // This registration is paired with the unregister in onDestroyView, so helloEventBus gets
        // notices only while the view exists. Registering twice without that unregister in between
        // makes EventBus throw.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is recounted on every resume, so messages read on another screen show up when
        // the user comes back.
        setupPoint();
        if (UserInforUtils.isLogin(getActivity())) {
            UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(getActivity());
            if (userInfoBean != null) {
                // An empty nickname hides the name view rather than showing a blank line.
                if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                    tvName.setText(userInfoBean.getNickname());
                } else {
                    tvName.setVisibility(View.GONE);
                }
                // Only a non-empty avatar path is loaded. With no avatar, the image view keeps
                // whatever it showed before.
                if (userInfoBean.getAvatar() != null && !TextUtils.isEmpty(userInfoBean.getAvatar().getPath())) {
                    // A path starting with "http" is loaded as is; any other path first goes
                    // through HttpHelper.loadImg. Either way, a failed load shows the tuxiangnew
                    // image.
                    if (userInfoBean.getAvatar().getPath().startsWith("http")) {
                        Glide.with(this).load(userInfoBean.getAvatar().getPath()).error(R.mipmap.tuxiangnew).into(ivIamge);
                    } else {
                        Glide.with(this).load(HttpHelper.loadImg(userInfoBean.getAvatar().getPath())).error(R.mipmap.tuxiangnew).into(ivIamge);
                    }
                }
            }

        } else {
            // Logged-out users see the login/register prompt and the default avatar, which also
            // replaces any avatar loaded on an earlier logged-in resume.
            tvName.setText("登录／注册");
            ivIamge.setImageResource(R.mipmap.tuxiangnew);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every view field through the view binder, so nothing may touch the views
        // after this point.
        ButterKnife.unbind(this);
        // The next screen gets a new fragment; this one lets its view and activity go.
        fragment = null;
    }

    /**
     * One handler serves all eight clickable views and branches on the clicked view's id.
     */
    @OnClick({R.id.iv_message, R.id.rl_login, R.id.ll_collect, R.id.ll_attention, R.id.ll_hostory, R.id.ll_setting, R.id.ll_helper, R.id
            .ll_aboutMain})
    public void onViewClicked(View view) {
        Intent intent;
        // Message, header, collection, follow and history check isLogin at click time; when there
        // is no session they open LoginActivity instead of their own screen.
        switch (view.getId()) {
            case R.id.iv_message:
                if (UserInforUtils.isLogin(getActivity())) {
                    Intent intent_mymessage = new Intent(getActivity(), MyMessageActivity.class);
                    startActivityWitnAnim(intent_mymessage);
                } else {
                    Intent intent_login = new Intent(getActivity(), LoginActivity.class);
                    startActivityWitnAnim(intent_login);
                }

                break;
            case R.id.rl_login:
                if (UserInforUtils.isLogin(getActivity())) {
                    // A logged-in tap on the header opens MyInforActivity. A logged-out tap opens
                    // login, which matches the "登录／注册" label set in onResume.
                    intent = new Intent(getActivity(), MyInforActivity.class);
                    startActivityWitnAnim(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityWitnAnim(intent);
                }
                break;
            case R.id.ll_collect:
                if (UserInforUtils.isLogin(getActivity())) {
                    Intent collection_intent = new Intent(getActivity(), MyCollectionActivity.class);
                    startActivityWitnAnim(collection_intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityWitnAnim(intent);
                }
                break;
            case R.id.ll_attention:
                if (UserInforUtils.isLogin(getActivity())) {
                    Intent intent_attentin = new Intent(getActivity(), MyAttentionActivity.class);
                    startActivityWitnAnim(intent_attentin);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityWitnAnim(intent);
                }

                break;
            case R.id.ll_hostory:
                if (UserInforUtils.isLogin(getActivity())) {
                    Intent intent_history = new Intent(getActivity(), MyHistoryActivity.class);
                    startActivityWitnAnim(intent_history);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityWitnAnim(intent);
                }
                break;
            // Settings, help and about open without any login check.
            case R.id.ll_setting:
                Intent intent_system = new Intent(getActivity(), SystemSettingActivity.class);
                startActivityWitnAnim(intent_system);
                break;
            case R.id.ll_helper:
                Intent intent_helper = new Intent(getActivity(), UseHelpterActivity.class);
                // Unlike the other rows, help starts its screen with plain startActivity rather
                // than startActivityWitnAnim.
                startActivity(intent_helper);
                break;
            case R.id.ll_aboutMain:
                Intent intent_about = new Intent(getActivity(), AboutUsActivity.class);
                startActivityWitnAnim(intent_about);
                break;
        }
    }

    /**
     * Shows the unread count from UMMessageDB on the badge: 1 to 99 as the number, 100 or more as
     * "99+", and anything else hides it. For example, 7 shows "7", 250 shows "99+" and 0 hides the
     * badge. INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift.
     */
    private void setupPoint() {


        // mContext is set in onCreateView, so this must only run after the view has been created.
        int unReadedNum = UMMessageDB.getInstance().queryUnReadDataNum(mContext);
        tvPoint.setVisibility(View.VISIBLE);
        if (unReadedNum > 0 && unReadedNum < 100) {
            tvPoint.setText(unReadedNum + "");
        } else if (unReadedNum >= 100) {
            tvPoint.setText("99+");
        } else {
            tvPoint.setVisibility(View.INVISIBLE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageNotice message) {
        if (message.getNotice() == 1) {
            setupPoint();
        }
    }

}
