/*
 * Shows the signed-in user's profile (avatar, nickname, id, sex, birthday, signature) and lets
 * each item be changed. onCreate sets the layout and binds views, then initView builds the helpers
 * and the birthday picker, initData copies the locally stored UserInfoBean into the rows, and
 * initPicker configures the image picker. Clicks go to onViewClicked, which opens a helper dialog,
 * the date picker or another screen. Nickname and signature come back through onActivityResult,
 * and an image result with the expected codes is decoded there and passed to uploadPicture.
 * uploadPicture and changeBirth send the change to the server and, on success, update the stored
 * UserInfoBean and the screen on the UI thread.
 */
package cn.ralralin.android.halevr.ui.activity.mysetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.HttpHelper;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.base.BaseActivity;
import cn.ralralin.android.halevr.ui.widgit.CircleImageView;
import cn.ralralin.android.halevr.utils.CommonUtils;
import cn.ralralin.android.halevr.utils.ExistUtils;
import cn.ralralin.android.halevr.utils.PhotoUtils;
import cn.ralralin.android.halevr.utils.SexUtils;
import cn.ralralin.android.halevr.utils.ToastUtils;
import cn.ralralin.android.halevr.utils.UiUtils;
import cn.ralralin.android.halevr.utils.UserInforUtils;
import cn.ralralin.android.halevr.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MyInforActivity extends BaseActivity{

    @Bind(R.id.iv_Back)
    ImageView ivBack;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_show_name)
    TextView tvShowName;
    @Bind(R.id.iv_showname)
    ImageView ivShowname;
    @Bind(R.id.rl_people_name)
    RelativeLayout rlPeopleName;
    @Bind(R.id.tv_show_uid)
    TextView tvShowUid;
    @Bind(R.id.iv_show_uid)
    ImageView ivShowUid;
    @Bind(R.id.rl_uid)
    RelativeLayout rlUid;
    @Bind(R.id.tv_show_sex)
    TextView tvShowSex;
    @Bind(R.id.iv_show_sex)
    ImageView ivShowSex;
    @Bind(R.id.rl_people_sex)
    RelativeLayout rlPeopleSex;
    @Bind(R.id.tv_show_birthday)
    TextView tvShowBirthday;
    @Bind(R.id.iv_show_birth)
    ImageView ivShowBirth;
    @Bind(R.id.rl_people_birthday)
    RelativeLayout rlPeopleBirthday;
    @Bind(R.id.tv_show_qianming)
    TextView tvShowQianming;
    @Bind(R.id.iv_show_qianming)
    ImageView ivShowQianming;
    @Bind(R.id.rl_people_qianming)
    RelativeLayout rlPeopleQianming;

    @Bind(R.id.iv_show_icon)
    ImageView ivShowIcon;
    @Bind(R.id.rl_people_head)
    RelativeLayout rlPeopleHead;
    @Bind(R.id.tv_changepassword)
    TextView tvChangepassword;
    @Bind(R.id.tv_exst_login)
    TextView tvExstLogin;


    /**
     * Declared as CircleImageView so initView can set a border colour and width on the avatar.
     */
    @Bind(R.id.iv_peopleicon)
    CircleImageView ivPeopleicon;

    /**
     * 签名
     */
    private static final int SIGNATURE=6;
    /**
     * 昵称
     */
    private static final int NICKNAME=5;
    /**
     * 时间Picker
     */
    private TimePickerView pvTime;

    private OptionsPickerView pvCustomOptions;//自定义控件

    private ImagePicker imagePicker; //图片选择器
    private PhotoUtils photoUtils;
    private SexUtils sexUtils;
    private ExistUtils existUtils;
    /**
     * Set only in onActivityResult from the nickname screen's result.
     */
    private String nickName;
    /**
     * Set only in onActivityResult from the signature screen's result.
     */
    private String signature;

    /**
     * Today's date as yyyy-MM-dd, set in initView just before initTimePicker, which splits it to
     * set the last selectable birthday.
     */
    private String today;
    /**
     * Image decoded in onActivityResult right before uploadPicture encodes it; setImage shows this
     * same bitmap after a successful upload.
     */
    private Bitmap bitmap;
    /**
     * Items from the picker result; only the first one is used.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Put in front of the Base64 text in uploadPicture so the img parameter is sent as a data URI.
     */
    private static String BASE64HEAD = "data:image/png;base64,";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_infor);
        // Binding has to come before initView and initData, which read the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initPicker();
    }

    private void initData() {
        // If no user is stored, every row keeps the layout's default. Each row that gets a value
        // hides its companion ivShow image, so that image stays visible only while the value is
        // missing.
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
        //存在本地用户信息
        if (userInfoBean != null) {
            // A uid of 0 or below counts as absent and leaves the row unchanged.
            if (userInfoBean.getUid() > 0) {
                tvShowUid.setText(userInfoBean.getUid() + "");
            }
            if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                tvShowName.setText(userInfoBean.getNickname());
                ivShowname.setVisibility(View.GONE);
            }
            // Sex codes 0, 1 and 2 map to three labels; any other code leaves the default text and
            // its image.
            if (userInfoBean.getSex() == 0) {
                tvShowSex.setText("男");
                ivShowSex.setVisibility(View.GONE);
            } else if (userInfoBean.getSex() == 1) {
                tvShowSex.setText("女");
                ivShowSex.setVisibility(View.GONE);
            } else if (userInfoBean.getSex() == 2) {
                tvShowSex.setText("保密");
                ivShowSex.setVisibility(View.GONE);
            }
            // Only null is checked, so an empty birthday string still replaces the default and
            // hides the image; the value is cast to String.
            if (userInfoBean.getBirthday() != null) {
                tvShowBirthday.setText((String) userInfoBean.getBirthday());
                ivShowBirth.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(userInfoBean.getSignature())) {
                tvShowQianming.setText(userInfoBean.getSignature());
                ivShowQianming.setVisibility(View.GONE);
            }
            if (userInfoBean.getAvatar() != null && !TextUtils.isEmpty(userInfoBean.getAvatar().getPath())) {
                // Paths starting with http are loaded as they are, and other paths go through
                // HttpHelper.loadImg first. In both cases Glide shows timg if the load fails.
                if (userInfoBean.getAvatar().getPath().startsWith("http")) {
                    Glide.with(this).load(userInfoBean.getAvatar().getPath()).error(R.drawable.timg).into(ivPeopleicon);
                    ivShowIcon.setVisibility(View.GONE);
                } else {
                    Glide.with(this).load(HttpHelper.loadImg(userInfoBean.getAvatar().getPath())).error(R.drawable.timg).into(ivPeopleicon);
                    ivShowIcon.setVisibility(View.GONE);
                }
            }

        }
    }

    //初始化图片选择器
    private void initPicker() {
        // Single selection, no camera button, and a rectangular crop that is always applied.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);   //多选
        imagePicker.setShowCamera(false);  //显示拍照按钮
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);   //裁剪框的形状
        imagePicker.setCrop(true);        //是否裁剪
        imagePicker.setImageLoader(new GlideImageLoader());

        // The crop frame is a 70 dp square, converted to pixels for this screen.
        Integer imageHeight = UiUtils.dp2px(this, 70);
        Integer imageWidth = UiUtils.dp2px(this, 70);
        imagePicker.setFocusWidth(imageWidth);
        imagePicker.setFocusHeight(imageHeight);

    }
    //初始化View
    private void initView() {
        // Both the arrow and the back text close the screen.
        CommonUtils.ListenClickToBack(ivBack,this);
        CommonUtils.ListenClickToBack(tvBack,this);
        // The border is white with alpha 0x7f, which is roughly half transparent.
        ivPeopleicon.setBorderColor(Color.parseColor("#7fffffff"));
        ivPeopleicon.setBorderWidth(UiUtils.dp2px(this,3));
        tvTitle.setText("我的资料");
        photoUtils=new PhotoUtils(this);
        // SexUtils receives the sex text and its image, so its dialog works on this row directly;
        // this activity writes sex only in initData.
        sexUtils=new SexUtils(this,tvShowSex,ivShowSex);
        existUtils=new ExistUtils(this);

        // today must be set before initTimePicker is called on the next lines.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        today = formatter.format(curDate);
        initTimePicker();
    }

    @OnClick({R.id.rl_people_head, R.id.rl_people_name, R.id.rl_uid, R.id.rl_people_sex,
            R.id.rl_people_birthday, R.id.rl_people_qianming,R.id.tv_changepassword,R.id.tv_exst_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //点击头像进行更换
            case R.id.rl_people_head:
                // The photo dialog leads to the image result that onActivityResult handles;
                // setImage dismisses it after a successful upload.
                photoUtils.showDialog();
                break;
            case R.id.rl_people_name:
                //跳转到昵称修改
                Intent intent = new Intent(this, NIckNameSettingActivity.class);
                // NICKNAME is the request code onActivityResult matches to read the name extra.
                startActivityForResult(intent, NICKNAME);
                break;
            case R.id.rl_people_sex:
                sexUtils.showDialog();
                break;
            case R.id.rl_people_birthday:
                // pvTime is built in initView, and a chosen date goes to changeBirth.
                pvTime.show();
                break;
            case R.id.rl_people_qianming:
                //跳转到签名修改
                Intent intent_sig = new Intent(this, SignatureSettingActivity.class);

                // SIGNATURE is the request code onActivityResult matches to read the signature
                // extra.
                startActivityForResult(intent_sig, SIGNATURE);
                break;
            
            case R.id.tv_changepassword:
                // Started without a request code, so nothing on this screen reacts when it closes;
                // it receives the extra type set to 1.
                Intent intent_change = new Intent(this, CodeLoginActivity.class);
                intent_change.putExtra("type",1);
                startActivity(intent_change);
            break;
            case R.id.tv_exst_login:
                existUtils.showDialog();//显示退出的东西
                break;
        }
    }
    //从结果界面获取跳转回来的id
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code. The two edit screens only count with RESULT_OK, and
        // any other request is handled only when resultCode is 1004.
        if (requestCode == NICKNAME) {
            if (resultCode == RESULT_OK) {
                nickName = data.getStringExtra("name");
                tvShowName.setText(nickName);
                ivShowname.setVisibility(View.GONE);
            }
        } else if (requestCode == SIGNATURE) {
            if (resultCode == RESULT_OK) {
                signature = data.getStringExtra("signature");
                tvShowQianming.setText(signature);
                ivShowQianming.setVisibility(View.GONE);
            }
        } else {
            if (resultCode == 1004) {
                // Only request code 100 with non-null data is decoded; otherwise a failure toast
                // is shown.
                if (data != null && requestCode == 100) {
                    try {
                        // Only the first item is decoded. An exception here, such as a null or
                        // empty list, goes to the catch, which resets the avatar to timg without
                        // uploading.
                        images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        bitmap=getLoacalBitmap(images.get(0).path);
                        uploadPicture();

                    } catch (Exception e) {
                        ivPeopleicon.setImageResource(R.drawable.timg);
                    }
                } else {
                    Toast.makeText(this, "加载失败，请重新加载", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * GLide显示图片
     */
    public class GlideImageLoader implements ImageLoader {
        /**
         * Lets the picker show local files through Glide, with timg shown while loading and on
         * error; clearMemoryCache does nothing.
         */
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            Glide.with(activity)                             //配置上下文
                    .load(Uri.fromFile(new File(path)))      //设置图片路径
                    .error(R.drawable.timg)           //设置错误图片
                    .placeholder(R.drawable.timg)     //设置占位图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
        @Override
        public void clearMemoryCache() {

        }
    }
    /**
     * Decodes the whole file into a full-size Bitmap. It returns null when the file cannot be
     * opened or BitmapFactory cannot decode it, and the caller gets no exception in either case.
     */
    public static Bitmap getLoacalBitmap(String url) {
        FileInputStream fis = null;
        Bitmap bitmap=null;
        try {
            fis = new FileInputStream(url);
             bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
            fis.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * 加载时间Picker
     */
    private void initTimePicker() {
        // The selectable range ends today, so future birthdays cannot be chosen; if today is null
        // or cannot be parsed, the end falls back to a fixed date.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1000, 0, 0);
        Calendar endDate = Calendar.getInstance();
        try {
            if (today != null) {
                String[] split = today.split("-");
                // The month part is reduced by one because Calendar months start at 0, so a month
                // part of 05 becomes Calendar month 4.
                endDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
            }
        } catch (Exception e) {
            endDate.set(2027, 11, 28);
        }
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is formatted and sent straight to the server; the screen changes
                // only after the server answers.
                changeBirth(getTime(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(R.color.color_999999)
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }
    /**
     * Uses the same yyyy-MM-dd pattern as today, so picked birthdays and the range end share one
     * format.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 上传并且修改头像
     */
    public void uploadPicture() {
        // bitmap must already be set, which onActivityResult does just before calling this method.
        String imageBase64 = Utils.mipimgToBase64(this, bitmap);
        Map<String, String> prama = new HashMap<>();
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
        if(userInfoBean!=null){
            // uid is added only when a local user exists; the image is always sent.
            prama.put("uid", userInfoBean.getUid() + "");
        }
        prama.put("img", BASE64HEAD+imageBase64);
        // The callback may run off the main thread, which is why every view change below is
        // wrapped in runOnUiThread.
        NetworkInterface.build(this).userPploadImg(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    try {
                        // The path in the response replaces the stored avatar path, and an avatar
                        // object is created when there is none. Any exception here is swallowed,
                        // and the success toast and setImage still run.
                        JSONObject jsonObject = JSON.parseObject(objData.toString());
                        String path = jsonObject.getString("path");
                        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(MyInforActivity.this);
                        if(userInfoBean.getAvatar()==null){
                            UserInfoBean.AvatarBean avatarBean = new UserInfoBean.AvatarBean();
                            userInfoBean.setAvatar(avatarBean);
                        }
                        userInfoBean.getAvatar().setPath(path);
                        UserInforUtils.saveUserInfor(userInfoBean,MyInforActivity.this);
                    } catch (Exception e) {
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(MyInforActivity.this, "设置成功");
                            // Shows the local bitmap rather than reloading the image from the
                            // returned path.
                            setImage();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(MyInforActivity.this, "设置失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * 修改图片以及隐藏布局
     */
    private void setImage(){
        // Also closes the photo dialog opened from rl_people_head and hides the placeholder image.
        ivPeopleicon.setImageBitmap(bitmap);
        photoUtils.dissdialog();
        ivShowIcon.setVisibility(View.GONE);
    }
    /**
     * Sends uid and the yyyy-MM-dd date. Only on success are the stored record and the row text
     * updated, so a failed request leaves the old birthday showing.
     */
    public void changeBirth(final String birth) {
        Map<String, String> prama = new HashMap<>();
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
        prama.put("uid", userInfoBean.getUid() + "");
        prama.put("birthday", birth + "");
        NetworkInterface.build(this).userchangebirthday(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    try {
                        // Reads the stored bean again inside the callback, so what gets saved is
                        // the latest stored copy with only the birthday changed.
                        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(MyInforActivity.this);
                        userInfoBean.setBirthday(birth);
                        UserInforUtils.saveUserInfor(userInfoBean,MyInforActivity.this);
                    } catch (Exception e) {
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(MyInforActivity.this,"设置成功");
                            tvShowBirthday.setText(birth);
                            ivShowBirth.setVisibility(View.GONE);
                        }
                    });

                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(MyInforActivity.this,"设置失败");
                        }
                    });
                }
            }
        });
    }
}
