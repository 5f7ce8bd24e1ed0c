/*
 * Builds a centered share dialog for one video. The constructor derives a share link from the
 * video id and wires the buttons for WeChat, Moments, QQ, QZone, Sina and copying the link.
 * showDialog loads the video's thumbnail into the dialog and records whether that load failed.
 * share uses that flag to choose between the remote thumbnail and a bundled default image, while
 * shareqq sends no thumbnail. A successful share posts a share log for the video, and errors and
 * cancels only show a toast.
 */
package cn.ralralin.android.halevr.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.HttpHelper;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.util.HashMap;
import java.util.Map;

public class ShareUtils {

    private static Activity activity;
    private String path;
    private String url;
    private String title;
    private String infor;
    private int vid;

    /**
     * path is the thumbnail path, passed through HttpHelper.loadImg wherever it is used. title and
     * infor become the shared video's title and description.
     */
    public ShareUtils(Activity context, int vid, String title, String infor, String videoimage) {
        activity = context;
        this.vid = vid;
        this.infor = infor;
        this.title = title;
        this.path = videoimage;
        // Example: vid 10 gives (10 + 17690) * 3 = 53100, which is appended as the id query value.
        // A vid of 715,810,193 or more overflows int and gives a negative id.
        int shareId = (vid + 17690) * 3;
        url = "http://admin.example/share/index?id=" + shareId;

        View view = View.inflate(activity, R.layout.popup_share_from_bottom, null);
        tvWeChat = view.findViewById(R.id.tv_WeChat);
        tvMoments = view.findViewById(R.id.tv_Moments);
        tvQQ = view.findViewById(R.id.tv_QQ);
        tvQQzone = view.findViewById(R.id.tv_QQzone);
        tvCopy = view.findViewById(R.id.tv_Copy);
        tvSina = view.findViewById(R.id.tv_Sina);
        // Receives the thumbnail in showDialog; whether that load succeeds decides which thumbnail
        // share attaches.
        iv_iamge = view.findViewById(R.id.iv_iamge);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissdialog();
            }
        });
        //创建dialog
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(view);
        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN);
            }
        });
        tvMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareqq(SHARE_MEDIA.QQ);
            }
        });
        tvQQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareqq(SHARE_MEDIA.QZONE);
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies only the share link to the clipboard, not the title or description.
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(url);
                ToastUtils.showToast(activity,"复制成功");

            }
        });
        tvSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.SINA);
            }
        });


    }

    RelativeLayout tvDiss;
    TextView tvWeChat;
    TextView tvMoments;
    TextView tvQQ;
    TextView tvQQzone;
    TextView tvCopy;
    TextView tvSina;
    ImageView iv_iamge;

    public static Dialog dialog;

    public void showDialog() {
        // Reset to true each time the dialog opens, so a failed load during an earlier showing
        // does not keep forcing the default thumbnail. The Glide listener below sets it to false
        // on failure.
        isSuccess = true;
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        int screenWidth = d.getWidth();
        int screeHeight = d.getHeight();
        // Unlike the bottom dialogs, this one wraps its content and sits at the screen centre.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);
        //设置点击外围不消失
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setWindowAnimations(android.R.style.Animation_InputMethod);

        DialogBgChangeUtil.change(dialog, 0.8f);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogBgChangeUtil.recover(activity);

            }
        });
        // 缩略图加载失败时，分享改用本地默认图
        Glide.with(activity).load(HttpHelper.loadImg(path)).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // The load runs asynchronously, so a share tapped before it finishes still sees
                // true.
                isSuccess = false;
                // Returning false in both callbacks leaves normal handling to Glide, so the loaded
                // image or the error is still applied to the view.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(iv_iamge);
        dialog.show();

    }

    public void dissdialog() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * A boxed Boolean that stays null until showDialog first runs. share unboxes it whenever the
     * image URL is non-empty, so showDialog must run before share.
     */
    private Boolean isSuccess;

    /**
     * With a non-empty image URL and a successful load, the remote image is the thumbnail. An
     * empty URL or a failed load falls back to R.drawable.timg.
     */
    public void share(final SHARE_MEDIA platform) {

        UMVideo video = new UMVideo(url);
        Log.i("-------", url);
        video.setTitle(title);//视频的标题
        if (!TextUtils.isEmpty(HttpHelper.loadImg(path))) {
            if (isSuccess) {
                video.setThumb(new UMImage(activity, HttpHelper.loadImg(path)));
            } else {
                video.setThumb(new UMImage(activity,R.drawable.timg));
            }
        } else {
            video.setThumb(new UMImage(activity,R.drawable.timg));
        }

        // A leading space is always prepended, so a null infor becomes the text " null".
        video.setDescription( " "+infor);//视频的描述
        new ShareAction(activity).withMedia(video)
                .setPlatform(platform)
                .setCallback(umShareListener).share();

    }
    /**
     * Builds the same video as share but never sets a thumbnail.
     */
    public void shareqq(final SHARE_MEDIA platform) {

        UMVideo video = new UMVideo(url);
        Log.i("-------", url);
        video.setTitle(title);//视频的标题
        video.setDescription( " "+infor);//视频的描述
        new ShareAction(activity).withMedia(video)
                .setPlatform(platform)
                .setCallback(umShareListener).share();

    }

    /**
     * Shared by share and shareqq, so every platform reports through the same toasts.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(activity, "分享成功了", Toast.LENGTH_SHORT).show();
            // Only a successful result logs the share; errors and cancels do not.
            requestCollect();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, "分享失败啦,请稍后再试", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Reports the share for this vid with uid fixed at "0". The callback ignores the outcome, so
     * the user sees nothing whether the log succeeds or fails.
     */
    public void requestCollect() {
        Map<String, String> prama = new HashMap<>();
        prama.put("vid", vid + "");
        prama.put("uid", "0");

        NetworkInterface.build(activity).behaviorPostShareLog(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, final String message, final Object objData) {

            }
        });
    }

}
