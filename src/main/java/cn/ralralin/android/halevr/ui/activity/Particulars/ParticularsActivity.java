/*
 * Plays one video on a detail screen through a 360/VR rendering library, and shows its details,
 * comments and related videos. Static launch methods leave an id, an optional direct path, a
 * projection code and a resume position in static fields. onCreate reads these to open the path,
 * fetch details, or both. Cached or fetched details pass through filldata, which caches them and
 * picks the projection and stream URL; for network results it also starts playback. A 10 ms timer
 * mirrors player state onto the seek bar, whose callback drives looping and auto-next, and touch
 * gestures toggle the controls or adjust brightness and volume.
 */
package cn.ralralin.android.halevr.ui.activity.Particulars;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralralin.android.halevr.R;
import cn.ralralin.android.halevr.adapter.CommentAdapter;
import cn.ralralin.android.halevr.adapter.ParticularsAdapter;
import cn.ralralin.android.halevr.bean.CommentListBean;
import cn.ralralin.android.halevr.bean.DetailsRelateVideoBean;
import cn.ralralin.android.halevr.bean.UserInfoBean;
import cn.ralralin.android.halevr.bean.VideoBean;
import cn.ralralin.android.halevr.bean.VideoDiteallBean;
import cn.ralralin.android.halevr.broadcast.NetWorkChangeBroadcastReceiver;
import cn.ralralin.android.halevr.db.RecentlyPlayedBen;
import cn.ralralin.android.halevr.db.RecentlyPlayedDao;
import cn.ralralin.android.halevr.db.RelativeVideoDB;
import cn.ralralin.android.halevr.db.VideoDiteallDB;
import cn.ralralin.android.halevr.downloadhelper.TasksManagerDBController;
import cn.ralralin.android.halevr.downloadhelper.TasksManagerModel;
import cn.ralralin.android.halevr.event.LocateEvent;
import cn.ralralin.android.halevr.http.DataInterfaceCallback;
import cn.ralralin.android.halevr.http.HttpHelper;
import cn.ralralin.android.halevr.http.NetworkInterface;
import cn.ralralin.android.halevr.http.RequestBase;
import cn.ralralin.android.halevr.ui.activity.CommentDetialActivity;
import cn.ralralin.android.halevr.ui.activity.mysetting.LoginActivity;
import cn.ralralin.android.halevr.ui.widgit.CircleImageView;
import cn.ralralin.android.halevr.ui.widgit.MyGridView;
import cn.ralralin.android.halevr.ui.widgit.MyListView;
import cn.ralralin.android.halevr.ui.widgit.dialog.DialogInterface;
import cn.ralralin.android.halevr.ui.widgit.dialog.MDAlertDialog;
import cn.ralralin.android.halevr.ui.widgit.dialog.NormalSelectionDialog;
import cn.ralralin.android.halevr.utils.DateUtil;
import cn.ralralin.android.halevr.utils.DeviceHelper;
import cn.ralralin.android.halevr.utils.NetworkUtil;
import cn.ralralin.android.halevr.utils.PermissionsHelper;
import cn.ralralin.android.halevr.utils.ShareUtils;
import cn.ralralin.android.halevr.utils.SharedPreferencesUtil;
import cn.ralralin.android.halevr.utils.SoftKeyboardManager;
import cn.ralralin.android.halevr.utils.SoftKeyboardStateHelper;
import cn.ralralin.android.halevr.utils.ToastUtils;
import cn.ralralin.android.halevr.utils.UiUtils;
import cn.ralralin.android.halevr.utils.UserInforUtils;
import cn.ralralin.android.halevr.utils.VincentSDCardUtil;

import com.alibaba.fastjson.JSON;
import com.asha.vrlib.Event.VrlibMessageNotice;
import com.asha.vrlib.MD360Director;
import com.asha.vrlib.MD360DirectorFactory;
import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.asha.vrlib.plugins.hotspot.IMDHotspot;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.MyScrollview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements the seek bar callbacks, used both for scrubbing and for noticing the end of playback,
 * and the comment adapter callbacks for replies and reply details. Most per-video state lives in
 * static fields, which the static launch helpers and the gesture overlay code also use.
 */
public class ParticularsActivity extends Activity implements SeekBar.OnSeekBarChangeListener,
        CommentAdapter.OnCommentClickListener {
    public static final String TAG = "ParticularsActivity";
    /**
     * Label tables keyed by the library's mode constants; the static block below fills them once
     * per process.
     */
    private static final SparseArray<String> sDisplayMode = new SparseArray<>();
    private static final SparseArray<String> sInteractiveMode = new SparseArray<>();
    private static final SparseArray<String> sProjectionMode = new SparseArray<>();
    private static final SparseArray<String> sAntiDistortion = new SparseArray<>();
    /**
     * A non-empty voidePathString means the screen was launched with a direct path. Checks against
     * "" decide the landscape sizing, whether the quality button shows and whether back closes the
     * screen. schedule and lastTime hold positions in milliseconds as decimal strings. The timer
     * writes schedule, and parses lastTime with Long.parseLong and Integer.parseInt, so lastTime
     * must stay numeric while isFirstPlay is set.
     */
    private static String voidePathString = "", schedule = "", titleName = "", lastTime = "";
    /**
     * isFirstPlay asks the timer to seek to lastTime until playback is seen running.
     * isDownloadVideo marks a startVideo launch whose path is already playing, so filldata skips
     * opening the network URL once and then clears the flag.
     */
    private static boolean isFirstPlay = false, isDownloadVideo = false;
    /**
     * Minimum pixel distance between the start and end of a fling before onFling logs a direction.
     */
    protected static final float FLIP_DISTANCE = 50;
    /**
     * Position in the related list of the next video to auto-play. getUI resets it to 0 on each
     * creation, and onProgressChanged advances it with wrap-around.
     */
    private static int nextVideoIndex;
    /**
     * videovid and videoUid key the detail request, the cache rows and the comment, like and
     * favourite requests. An isVR of 0 lets the details' type pick the projection; 1, 2 and 3
     * force a projection as in localityDownloadVideo. onDestroy resets isVR to 0.
     */
    private static int videovid = 0, videoUid = 0, isVR = 0;
    /**
     * The gesture indicator overlay is kept in statics so the static addProcessView and
     * setScreenBrightness can reach it. isShowProcessView says whether mCoverLayout is attached to
     * mRootView, and the touch listener in getUI detaches it on finger-up.
     */
    private static FrameLayout mCoverLayout;
    private static ViewGroup mRootView;
    private static TextView processTextView;
    private static ImageView processImageView;
    private static boolean isShowProcessView;
    /**
     * Set to the newest instance in onCreate. The static helpers build their overlay from it, and
     * onPause unregisters it from EventBus.
     */
    static ParticularsActivity mActivity;
    private static String NetTitle;
    /**
     * Set when a download task connects; onDestroy then posts LocateEvent(2) on EventBus.
     */
    boolean isdownloading;
    GestureDetector mDetector;
    private LinearLayout gestureLeft, gestureRight, gestureView;
    /**
     * With replayType 0 the popup text is sent as a new comment, and with 1 as a reply to the
     * comment at replayPos in mCommentDatas. replayCurrentPos is the offset for the next comment
     * page and equals the number of comments loaded so far.
     */
    private int replayType, replayPos,replayCurrentPos;
    private EditText mEtComment;
    private PopupWindow mCommentPopup;
    private View mCommentView;
    private Context mContext;
    /**
     * The wrapper exists from construction, but init() in onCreate must run before its player is
     * used. It is reset and re-initialised whenever another video or quality is opened.
     */
    private MediaPlayerWrapper mMediaPlayerWrapper = new MediaPlayerWrapper();
    private ImageView bufferingView;
    private SeekBar consoleSeekBar;
    /**
     * True while the user wants playback, and the play button flips it. The timer reads it to tell
     * a stall, which gets the spinner, from a user pause, which does not.
     */
    private boolean isPush = true;
    /**
     * True while the flat PLANE_FULL projection is shown; while it is set, the rotate button
     * refuses to switch between motion and touch control.
     */
    private boolean Isrotate_360 = true;
    /**
     * Current interaction mode for the rotate button: true is motion control, false is touch
     * control.
     */
    private boolean Isrotate = true;
    /**
     * Tells the next landscape tap on the VR button which display mode to use: true selects the
     * split GLASS view, false the single NORMAL view.
     */
    private boolean splitScreen = true;
    /**
     * Whether the controls, back arrow and title are shown. The tap and EventBus handlers flip it,
     * while initData and scroll gestures force it true.
     */
    private boolean isShow_layoutPlayerConsole = true;
    /**
     * Runs timerTask. onDestroy cancels it, and a cancelled java.util.Timer cannot schedule again.
     */
    private Timer timer = new Timer();
    /**
     * playUrl is the URL last handed to the player. It is compared with UrlString to detect a tap
     * on the quality already playing, and it is saved in the recently played record. total_Time is
     * the duration in milliseconds as a decimal string, saved alongside it.
     */
    private String playUrl = "", total_Time = "", mBaseDownPath;
    /**
     * Brightness on the 0–255 system scale. -1 means it has not been read yet, so the first
     * brightness gesture starts from the system setting.
     */
    private float mBrightness = -1.0f;
    /**
     * Hides the controls 10 seconds after restart() starts it. A tap or a scroll gesture calls
     * restart again, and hiding the controls by tap cancels it.
     */
    private CountDownTimer countDown = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            layoutPlayerConsole.setVisibility(View.GONE);
            arrowsBack.setVisibility(View.GONE);
            title_block.setVisibility(View.GONE);
            countDown.cancel();
        }
    };
    private VideoDiteallBean mVideoDiteallBean;
    private DetailsRelateVideoBean mRelateVideoBean;
    /**
     * Runs on the Timer thread every 10 ms, starting 10 ms after onCreate. It reads position and
     * duration from the player, then posts all view changes to the UI thread, since views may only
     * be touched there.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // The wrapper's player may be missing, so the tick is skipped then.
            if (mMediaPlayerWrapper == null || mMediaPlayerWrapper.getPlayer() == null)
                return;
            final long currenttime = mMediaPlayerWrapper.getPlayer().getCurrentPosition();
            final long time = mMediaPlayerWrapper.getPlayer().getDuration();
            final String timeString = formatTime(time);
            final String currentString = formatTime(currenttime);
            // While a resume position is pending, each tick seeks there. The UI block below clears
            // isFirstPlay once the player reports it is playing, and that stops these seeks.
            if (isFirstPlay) {
                mMediaPlayerWrapper.getPlayer().seekTo(Long.parseLong(lastTime));
            }
            // Kept for onPause, which writes them into the recently played record;
            // startRecordVideo later feeds the stored position back in as lastTime.
            schedule = String.format("%s", currenttime);
            total_Time = String.format("%s", time);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!currentString.equals("")) {
                        boolean iscircel = SharedPreferencesUtil.getBoolean(ParticularsActivity.this, "iscircel", false);
                        boolean isauto = SharedPreferencesUtil.getBoolean(ParticularsActivity.this, "isauto", false);
                        // With auto-next on and looping off, a toast names the next related video
                        // when the current second equals the duration in seconds minus 10. For a
                        // 125000 ms video that is second 115, and every tick inside that second
                        // shows the toast.
                        if (!iscircel&&isauto) {
                            if ((int) currenttime / 1000==(time/1000-10)&&mRelateVideoBean != null&&mRelateVideoBean .getList()!=null) {
                                ToastUtils.showToast(ParticularsActivity.this,"即将播放下一个视频【"+ mRelateVideoBean.getList().get(nextVideoIndex).getTitle() +"】");
                            }
                        }
                        // formatTime drops zero hour and minute parts, so short positions get a
                        // "00:" prefix: 45000 ms formats as "45" and is shown as "00:45".
                        if ((int) currenttime <= 60 * 1000) {
                            current_duration.setText("00:" + currentString);
                        } else {
                            current_duration.setText(currentString);
                            consoleSeekBar.setProgress((int) currenttime / 1000);
                        }
                    }
                    if (!timeString.equals("")) {
                        // formatTime returns "00" for durations under one second, including the 0
                        // reported before the stream is prepared.
                        if (timeString.equals("00")) {
                            totalDuration.setText("00:00");
                        } else {
                            if (time < 60 * 1000) {
                                totalDuration.setText("00:" + timeString);
                            } else {
                                totalDuration.setText(timeString);
                            }
                            // The bar counts whole seconds. A 200000 ms duration gives a max of
                            // 200, which matches the progress values set here and the end check in
                            // onProgressChanged.
                            consoleSeekBar.setMax((int) time / 1000);
                        }
                    } else {
                        totalDuration.setText("00:00");
                    }
                    // While playing, the spinner is hidden. On the first playing tick after a
                    // resume, the bar jumps to lastTime and isFirstPlay is cleared, which ends the
                    // repeated seeks above.
                    if (mMediaPlayerWrapper != null && mMediaPlayerWrapper.getPlayer() != null
                            && mMediaPlayerWrapper.getPlayer().isPlaying()) {
                        showBufferingUI(false);
                        playBtn.setImageResource(R.drawable.play);
                        if (isFirstPlay) {
                            consoleSeekBar.setProgress(Integer.parseInt(lastTime) / 1000);
                            isFirstPlay = false;
                        } else {
                            consoleSeekBar.setProgress((int) currenttime / 1000);
                        }
                        pauseplay.setVisibility(View.GONE);
                    } else {
                        // Not playing while playback is wanted. A bar at its max or one below is
                        // taken as the end, so a max of 200 accepts 199 or 200. The bar is then
                        // snapped to the end and the replay button shown; any other position is
                        // treated as buffering.
                        if (isPush == true) {
                            if (consoleSeekBar.getProgress() == consoleSeekBar.getMax() || consoleSeekBar.getProgress() == consoleSeekBar.getMax() - 1) {
                                showBufferingUI(false);
                                consoleSeekBar.setProgress(consoleSeekBar.getMax());
                                current_duration.setText(totalDuration.getText());
                                if (pauseplay != null) {
                                    pauseplay.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showBufferingUI(true);
                            }
                        } else {
                            // The user paused, so no spinner is shown.
                            showBufferingUI(false);
                        }
                        playBtn.setImageResource(R.drawable.pause);
                    }
                }
            });
        }
    };
    private TextView totalDuration;
    private String UrlString;
    /**
     * Looks up the same view as the bound currentDuration field; the timer and the replay paths
     * write through this reference.
     */
    private TextView current_duration;
    private ImageView playBtn;
    /**
     * Views bound by ButterKnife.bind in onCreate; ButterKnife.unbind in onDestroy sets them back
     * to null.
     */
    @Bind(R.id.tital)
    TextView mTital;
    @Bind(R.id.info)
    TextView mInfo;
    @Bind(R.id.btn_more)
    Button btn_more;
    @Bind(R.id.infoLayout)
    RelativeLayout infoLayout;
    @Bind(R.id.gl_view)
    GLSurfaceView mSurfaceView;
    @Bind(R.id.arrows_back)
    RelativeLayout arrowsBack;
    @Bind(R.id.layout_player_playbtn)
    ImageView layoutPlayerPlaybtn;
    @Bind(R.id.layout_player_console)
    LinearLayout layoutPlayerConsole;
    @Bind(R.id.current_duration)
    TextView currentDuration;
    @Bind(R.id.title_block)
    TextView title_block;
    @Bind(R.id.pauseplay)
    Button pauseplay;
    @Bind(R.id.btn_fullScreen_VR)
    Button btn_fullScreen_VR;
    @Bind(R.id.btn_arrow)
    Button btnArrow;
    @Bind(R.id.btn_good)
    Button mBtnGood;
    @Bind(R.id.btn_downLoad)
    Button mBtnDownLoad;
    @Bind(R.id.btn_select)
    Button mBtnSelect;
    @Bind(R.id.btn_share)
    Button mBtnShare;
    @Bind(R.id.resolution_style)
    Button resolutionStyle;
    @Bind(R.id.rotate_360)
    Button rotate360;
    @Bind(R.id.rotate)
    Button rotate;
    @Bind(R.id.resolution_2K)
    Button resolution2K;
    @Bind(R.id.resolution_4k)
    Button resolution4k;
    @Bind(R.id.resolution_fhd)
    Button resolutionFhd;
    @Bind(R.id.fill)
    RelativeLayout fill;
    @Bind(R.id.txv_watch)
    TextView mTxvWatch;
    @Bind(R.id.details_gridView)
    MyGridView mDetailsGridView;
    @Bind(R.id.txv_attention)
    TextView mTxvAttention;
    @Bind(R.id.txv_userName)
    TextView mTxvUserName;
    @Bind(R.id.img_attention)
    ImageView mImgAttention;
    @Bind(R.id.img_icon)
    CircleImageView mImgIcon;
    @Bind(R.id.user_videocount)
    TextView mUserVideocount;
    @Bind(R.id.root)
    RelativeLayout mRoot;
    @Bind(R.id.commentCount)
    TextView commentCount;
    @Bind(R.id.list_comment)
    MyListView mListComment;
    @Bind(R.id.resolution)
    RelativeLayout resolution;
    @Bind(R.id.clear_view)
    View clearView;
    @Bind(R.id.videoInfo)
    LinearLayout videoInfoLayout;
    @Bind(R.id.vote)
    TextView mVote;
    @Bind(R.id.mPullToRefreshScrollView)
    PullToRefreshScrollView mPullToRefreshScrollView;
    private BroadcastReceiver netReceiver;
    private ShareUtils shareUtils;
    /**
     * Like count shown next to the like button. On success, zanYiGe raises it locally instead of
     * fetching it again.
     */
    private int mVoteCount;
    private BaseDownloadTask mTask;
    /**
     * One listener is shared by every download started here. Its callbacks read mDownloadUrl and
     * mPath, which hold the most recently started download.
     */
    private FileDownloadSampleListener mListener;
    private List<VideoDiteallBean.VideoDetial.VideoFileBean> video_file;
    private ArrayList<VincentSDCardUtil.SDCardStat> SdCardStatList;
    private String mPath, mDownloadUrl;
    /**
     * Time of the last related-video click, used for the rapid-click toast.
     */
    private long currentTime;
    /**
     * Comment list shared with mCommentAdapter. fillReplayData replaces it with the first page,
     * refreshReplayData appends later pages, and the reply actions index into it by adapter
     * position.
     */
    private List<CommentListBean.DataBeanX> mCommentDatas;
    private CommentAdapter mCommentAdapter;
    /**
     * Rebuilt whenever related videos are loaded. onConfigurationChanged attaches it to the grid
     * again on the return to portrait.
     */
    private ParticularsAdapter mParticularsAdapter;
    private NetWorkChangeBroadcastReceiver receiver;

    /**
     * Which quantity the current scroll gesture adjusts. It is None until the first scroll of a
     * gesture decides, and it is reset on finger-up.
     */
    private AdjustType mAdjustType = AdjustType.None;

    static {
        // The custom fish-eye entry uses the key from CustomProjectionFactory, which
        // createVRLibrary installs as the projection factory.
        sDisplayMode.put(MDVRLibrary.DISPLAY_MODE_NORMAL, "NORMAL");
        sDisplayMode.put(MDVRLibrary.DISPLAY_MODE_GLASS, "GLASS");
        sInteractiveMode.put(MDVRLibrary.INTERACTIVE_MODE_MOTION, "MOTION");
        sInteractiveMode.put(MDVRLibrary.INTERACTIVE_MODE_TOUCH, "TOUCH");
        sInteractiveMode.put(MDVRLibrary.INTERACTIVE_MODE_MOTION_WITH_TOUCH, "M & T");
        sInteractiveMode.put(MDVRLibrary.INTERACTIVE_MODE_CARDBOARD_MOTION, "CARDBOARD M");
        sInteractiveMode.put(MDVRLibrary.INTERACTIVE_MODE_CARDBOARD_MOTION_WITH_TOUCH, "CARDBOARD M&T");
        sProjectionMode.put(MDVRLibrary.PROJECTION_MODE_SPHERE, "SPHERE");
        sProjectionMode.put(MDVRLibrary.PROJECTION_MODE_DOME_180, "DOME 180");
        sProjectionMode.put(MDVRLibrary.PROJECTION_MODE_DOME_230, "DOME 230");
        sProjectionMode.put(MDVRLibrary.PROJECTION_MODE_DOME_180_UPPER, "DOME 180 UPPER");
        sProjectionMode.put(MDVRLibrary.PROJECTION_MODE_DOME_230_UPPER, "DOME 230 UPPER");
        sProjectionMode.put(MDVRLibrary.PROJECTION_MODE_STEREO_SPHERE_HORIZONTAL, "STEREO H SPHERE");
        sProjectionMode.put(MDVRLibrary.PROJECTION_MODE_STEREO_SPHERE_VERTICAL, "STEREO V SPHERE");
        sProjectionMode.put(MDVRLibrary.PROJECTION_MODE_PLANE_FIT, "PLANE FIT");
        sProjectionMode.put(MDVRLibrary.PROJECTION_MODE_PLANE_CROP, "PLANE CROP");
        sProjectionMode.put(MDVRLibrary.PROJECTION_MODE_PLANE_FULL, "PLANE FULL");
        sProjectionMode.put(MDVRLibrary.PROJECTION_MODE_MULTI_FISH_EYE_HORIZONTAL, "MULTI FISH EYE HORIZONTAL");
        sProjectionMode.put(MDVRLibrary.PROJECTION_MODE_MULTI_FISH_EYE_VERTICAL, "MULTI FISH EYE VERTICAL");
        sProjectionMode.put(CustomProjectionFactory.CUSTOM_PROJECTION_FISH_EYE_RADIUS_VERTICAL, "CUSTOM MULTI FISH EYE");
        sAntiDistortion.put(1, "ANTI-ENABLE");
        sAntiDistortion.put(0, "ANTI-DISABLE");
    }

    /**
     * Created in onCreate by createVRLibrary. It receives the lifecycle calls from onResume,
     * onPause, onDestroy and onConfigurationChanged.
     */
    private MDVRLibrary mVRLibrary;

    /**
     * Launches the screen for a path alone and stores the path in a static for onCreate. With no
     * id stored, onCreate plays the path directly, forces landscape and fetches no details.
     */
    public static void startOpenRemoteFile(Context context, String path) {
        Intent i = new Intent(context, ParticularsActivity.class);
        context.startActivity(i);
        voidePathString = path;
    }

    /**
     * Also sets the forced projection code and the text shown in the title bar.
     */
    public static void startOpenRemoteFile(Context context, String path, int vr, String Title) {
        Intent i = new Intent(context, ParticularsActivity.class);
        context.startActivity(i);
        voidePathString = path;
        isVR = vr;
        titleName = Title;
    }

    /**
     * Reopens a recently played entry by its id and author. lastTime takes the saved position, and
     * isFirstPlay makes the timer seek there once playback starts.
     */
    public static void startRecordVideo(Context context, RecentlyPlayedBen bean) {
        start(context, ParticularsActivity.class, bean.getVid(), bean.getUid());
        lastTime = bean.getCurrent_duration();
        isFirstPlay = true;
    }

    /**
     * Plays the given path straight away and still fetches details for the id. isDownloadVideo
     * stops filldata from replacing the path with the network stream.
     */
    public static void startVideo(Context context, int vid, int uid, String path, int vr, String title) {
        start(context, ParticularsActivity.class, vid, uid);
        voidePathString = path;
        isVR = vr;
        titleName = title;
        isDownloadVideo = true;
    }

    /**
     * Id-only launch: details are fetched, and the stream chosen by the quality preference is
     * played.
     */
    public static void startVideo(Context context, int vid, int uid) {
        start(context, ParticularsActivity.class, vid, uid);

    }

    /**
     * Common launcher for the id-based entry points; only the two ids are stored here.
     */
    private static void start(Context context, Class<? extends Activity> clz, int vid, int uid) {
        Intent i = new Intent(context, clz);
        context.startActivity(i);
        videovid = vid;
        videoUid = uid;
    }

    private static void start(Context context, Uri uri, Class<? extends Activity> clz, int vid, int uid) {
        Intent i = new Intent(context, clz);
        context.startActivity(i);
        videovid = vid;
        videoUid = uid;
    }

    /**
     * The order of steps matters. requestWindowFeature must come before setContentView,
     * ButterKnife.bind needs the inflated layout, and initLoadListener must set mListener before
     * any download can start. The VR library needs the GLSurfaceView from the layout. The player
     * listeners are attached before the first open, so the prepared callback is in place to size
     * the surface.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        gestureDetector();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_particulars);
        ButterKnife.bind(this);
        mContext = this;
        initReceiver();
        getUI();
        initLoadListener();
        mVRLibrary = createVRLibrary();
        /* 全屏点*/
        List<View> hotspotPoints = new LinkedList<>();
        // Starts in the single-view display; the VR button switches to the split view in
        // landscape.
        mVRLibrary.switchDisplayMode(this, MDVRLibrary.DISPLAY_MODE_NORMAL);
        int i = 0, size = 1;
        for (View point : hotspotPoints) {
            point.setVisibility(i < size ? View.VISIBLE : View.GONE);
            i++;
        }
        /* 关闭畸变 */
        mVRLibrary.setAntiDistortionEnabled(false);
        getVRLibrary().setEyePickChangedListener(new MDVRLibrary.IEyePickListener() { // 监听点击事件
            @Override
            public void onHotspotHit(IMDHotspot hotspot, long hitTimestamp) {

                boolean timeout = (System.currentTimeMillis() - hitTimestamp) > 5000; // 导视点会显示5秒
                if (timeout) {
                    getVRLibrary().resetEyePick();// 恢复导视点
                }
            }
        });

        // init must run before getPlayer is used for the listener registrations below.
        mMediaPlayerWrapper.init();
        // When the player is prepared, the surface is sized for portrait if the screen was opened
        // by id, and for the full screen if it was opened with a direct path. The spinner is
        // hidden, and the library is notified of the new player.
        mMediaPlayerWrapper.setPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (voidePathString.equals("")) {
                    playerAdaptScreen();
                } else {
                    playerAdaptScreenAcross();
                }
                cancelBusy();
                if (getVRLibrary() != null) {
                    getVRLibrary().notifyPlayerChanged();
                }
            }
        });

        mMediaPlayerWrapper.getPlayer().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                String info = String.format("Play Error what=%d extra=%d", what, extra);
                return true;
            }
        });

        // Passes the real video size to the library, so its texture matches the stream's
        // dimensions.
        mMediaPlayerWrapper.getPlayer().setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                getVRLibrary().onTextureResize(width, height);
            }
        });
        // Starts the timer with a 10 ms delay and a 10 ms period.
        timer.schedule(timerTask, 10L, 10L);
        mMediaPlayerWrapper.getPlayer().setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
                long time = mMediaPlayerWrapper.getPlayer().getDuration();
                Log.i(TAG, "IMediaPlayer: " + 0.01 * percent * time);
                // The buffered end in ms is percent% of the duration, then converted to seconds
                // for the bar. percent = 40 with a duration of 200000 ms gives 80000 ms, secondary
                // progress 80.
                consoleSeekBar.setSecondaryProgress((int) (0.01 * percent * time) / 1000);
            }
        });
        // A direct path without startVideo is played in landscape, and nothing is fetched.
        // Otherwise, a startVideo path is opened first; then the cached details are shown and
        // fresh ones requested. filldata opens the network stream only when no path was opened.
        if (!voidePathString.equals("") && !isDownloadVideo) {
            localityDownloadVideo();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            if (isDownloadVideo) {
                localityDownloadVideo();
            }
            loadLocationData();
            initData(false);
        }
        // Clears isDownloadVideo when playback ends, so a later details load can open the network
        // stream again.
        mMediaPlayerWrapper.getPlayer().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                isDownloadVideo = false;
            }
        });
        initPop();
    }

    /**
     * Opens voidePathString and copies it into UrlString, so replay and looping reopen the same
     * source. The forced isVR code picks the projection: 3 the flat PLANE_FULL view, 2 the
     * vertical stereo sphere, 1 the mono sphere. Isrotate_360 and the button label follow the
     * choice, and any other value leaves the library's current projection in place.
     */
    private void localityDownloadVideo() {
        UrlString = voidePathString;
        mMediaPlayerWrapper.openRemoteFile(voidePathString);
        mMediaPlayerWrapper.prepare();
        title_block.setText(titleName);
        if (isVR == 3) {
            mVRLibrary.switchProjectionMode(this, MDVRLibrary.PROJECTION_MODE_PLANE_FULL);
            mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION);
            rotate360.setText("普通");
            Isrotate_360 = true;
        } else if (isVR == 2) {
            mVRLibrary.switchProjectionMode(this, MDVRLibrary.PROJECTION_MODE_STEREO_SPHERE_VERTICAL);
            mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION);
            rotate360.setText("360°");
            Isrotate_360 = false;
        } else if (isVR == 1) {
            mVRLibrary.switchProjectionMode(this, MDVRLibrary.PROJECTION_MODE_SPHERE);
            mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION);
            rotate360.setText("360°");
            Isrotate_360 = false;
        }
    }

    /**
     * Builds the comment popup inside a Runnable posted to the comment list, so it runs later on
     * the UI thread; until then mCommentPopup and mEtComment are null. The keyboard Done action
     * and the send button behave alike. Blank text shows a toast; otherwise replayType chooses
     * between a new comment and a reply.
     */
    private void initPop() {
        mListComment.post(new Runnable() {
            @Override
            public void run() {
                mCommentPopup = new PopupWindow(mContext);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                mCommentView = inflater.inflate(R.layout.popup_parcomment, null);
                mEtComment = mCommentView.findViewById(R.id.et_comment);
                mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if (replayType == 0) {
                                if (TextUtils.isEmpty(mEtComment.getText().toString().trim())) {
                                    ToastUtils.showToast(mContext, "不说点什么吗");
                                } else {
                                    gotoComment();
                                }
                            } else if (replayType == 1) {
                                if (TextUtils.isEmpty(mEtComment.getText().toString().trim())) {
                                    ToastUtils.showToast(mContext, "不说点什么吗");
                                } else {
                                    gotoReplay();
                                }
                            }
                        }
                        // Every editor action is consumed, including those other than Done.
                        return true;
                    }
                });
                Button btn_comment = mCommentView.findViewById(R.id.btn_comment);
                btn_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (replayType == 0) {
                            if (TextUtils.isEmpty(mEtComment.getText().toString().trim())) {
                                ToastUtils.showToast(mContext, "不说点什么吗");
                            } else {
                                gotoComment();
                            }
                        } else if (replayType == 1) {
                            if (TextUtils.isEmpty(mEtComment.getText().toString().trim())) {
                                ToastUtils.showToast(mContext, "不说点什么吗");
                            } else {
                                gotoReplay();
                            }
                        }
                    }
                });
                // Full width and content height. The popup is focusable so that its edit text
                // receives keyboard input.
                mCommentPopup.setContentView(mCommentView);
                mCommentPopup.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
                mCommentPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mCommentPopup.setFocusable(true);
                mCommentPopup.setAnimationStyle(R.style.comAnimation);
                // Gives the popup window a fully transparent background.
                ColorDrawable dw = new ColorDrawable(0x0000000);
                mCommentPopup.setBackgroundDrawable(dw);
                mCommentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                mCommentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        });
    }

    /**
     * Posts the popup text as a comment on videovid, adding uid only when stored user info exists.
     * On success the text is cleared, the popup closed, the keyboard hidden and the first comment
     * page reloaded. Results are moved to the UI thread before any view is touched.
     */
    private void gotoComment() {
        Map<String, String> prama = new HashMap<>();
        prama.put("id", videovid + "");
        prama.put("content", mEtComment.getText().toString().trim() + "");
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
        if (userInfoBean != null) {
            prama.put("uid", userInfoBean.getUid() + "");
        }
        NetworkInterface.build(mContext).behaviorComment(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(mContext, "评论成功");
                            mEtComment.setText("");
                            mCommentPopup.dismiss();
                            SoftKeyboardManager.hide(mContext, mEtComment.getWindowToken());
                            // Reloading needs the detail record, because fillReplayData reads the
                            // vid from it.
                            if (mVideoDiteallBean.getList() != null) {
                                fillReplayData();
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(mContext, "评论失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Follows the same flow as gotoComment but replies to the comment at replayPos, sending that
     * comment's id as pid. replayPos must still index mCommentDatas when the text is sent.
     */
    private void gotoReplay() {
        Map<String, String> prama = new HashMap<>();
        prama.put("pid", mCommentDatas.get(replayPos).getId() + "");
        prama.put("content", mEtComment.getText().toString().trim() + "");
        UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
        if (userInfoBean != null) {
            prama.put("uid", userInfoBean.getUid() + "");
        }
        NetworkInterface.build(mContext).behaviorReplayComment(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(mContext, "回复成功");
                            mEtComment.setText("");
                            mCommentPopup.dismiss();
                            SoftKeyboardManager.hide(mContext, mEtComment.getWindowToken());
                            if (mVideoDiteallBean.getList() != null) {
                                fillReplayData();
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(mContext, "回复失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the details cached for this vid and uid at once, without starting playback, then
     * requests comments and related videos. The grid first gets the related list cached under the
     * details' vid. When the network response arrives, fillOthersVideoData replaces that adapter.
     */
    private void loadLocationData() {
        mVideoDiteallBean = VideoDiteallDB.getInstance().queryData(mContext, videovid+ "", videoUid+ "");
        if (mVideoDiteallBean != null) {
            filldata(mVideoDiteallBean, false);
            if (mVideoDiteallBean.getList() != null) {
                fillOthersVideoData();
                fillReplayData();
            }
        }
        if (mVideoDiteallBean!=null&&mVideoDiteallBean.getList() != null) {
            DetailsRelateVideoBean detailsRelateVideoBean = RelativeVideoDB.getInstance().queryData(mContext, mVideoDiteallBean.getList().getVid() + "");
            mParticularsAdapter = new ParticularsAdapter(getApplicationContext(), detailsRelateVideoBean);
            mDetailsGridView.setAdapter(mParticularsAdapter);
        }
    }

    /**
     * Wires the views that have no binding annotation, the gesture overlay, the related-video
     * grid, the keyboard listener and the pull-to-load comment list. It resets nextVideoIndex and
     * the overlay flag, because these statics would otherwise carry values over from an earlier
     * screen.
     */
    private void getUI() {
        mSurfaceView.setFocusable(true);
        mSurfaceView.setFocusableInTouchMode(true);
        mSurfaceView.requestFocus();
        consoleSeekBar = findViewById(R.id.layout_player_console_seekbar);
        totalDuration = findViewById(R.id.total_duration);
        playBtn = findViewById(R.id.layout_player_playbtn);
        current_duration = findViewById(R.id.current_duration);
        consoleSeekBar.setOnSeekBarChangeListener(this);
        bufferingView = findViewById(R.id.buffering_view);
        resolutionStyle = findViewById(R.id.resolution_style);
        resolutionStyle.setSelected(true);
        this.resolution = findViewById(R.id.resolution);
        this.gestureLeft = findViewById(R.id.gestureLeft);
        this.gestureRight = findViewById(R.id.gestureRight);
        this.gestureView = findViewById(R.id.gestureView);
        isShowProcessView = false;
        nextVideoIndex = 0;
        // On finger-up the gesture type is cleared, so the next scroll decides again, and any
        // brightness or volume overlay is removed. Every event is passed on to mDetector, and its
        // result becomes the listener's result.
        clearView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mAdjustType = AdjustType.None;
                    /**
                     * 判断是否显示手势view，如果显示，则移除
                     */
                    if (isShowProcessView) {
                        mRootView.removeView(mCoverLayout);
                        isShowProcessView = false;
                    }
                }
                return mDetector.onTouchEvent(motionEvent);
            }
        });
        // Starts the auto-hide countdown, since the controls start out visible.
        if (isShow_layoutPlayerConsole == true) {
            restart();
        }
        this.title_block = findViewById(R.id.title_block);
        // Switches to a related video. The ids are replaced, the player is reset and
        // re-initialised, and the details are fetched with false, so the related list is also
        // reloaded for the new video.
        mDetailsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (mRelateVideoBean != null && mRelateVideoBean.getList() != null && mRelateVideoBean.getList().get(position) != null) {
                    if (System.currentTimeMillis() - currentTime <= 1000) {
                        ToastUtils.showToast(ParticularsActivity.this, "点击过于频繁，请稍后点击");
                    }
                    currentTime = System.currentTimeMillis();
                    videovid = mRelateVideoBean.getList().get(position).getVid();
                    videoUid = mRelateVideoBean.getList().get(position).getAuthor_id();
                    mMediaPlayerWrapper.getPlayer().reset();
                    mMediaPlayerWrapper.init();
                    initData(false);
                }
            }
        });
        // Closing the keyboard also closes the comment popup.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(mRoot);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                mCommentPopup.dismiss();
            }
        });
        //这里也可以动态设置，比如滑动条目多的时候避免不必要的滑动，可以设置为禁用滑动刷新模式
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //设置上拉加载的标签
        ILoadingLayout endLabelsr = mPullToRefreshScrollView.getLoadingLayoutProxy(false, true);
        endLabelsr.setPullLabel("上拉加载更多");
        endLabelsr.setLastUpdatedLabel("加载中");
        endLabelsr.setReleaseLabel("松开加载更多");
        // Pulling up at the end of the list requests the next comment page.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollview>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollview> refreshView) {
                // Before the details (or their detail list) have arrived the spinner is simply
                // closed.
                if (mVideoDiteallBean != null && mVideoDiteallBean.getList() != null) {
                    refreshReplayData();
                }else{
                    mPullToRefreshScrollView.onRefreshComplete();
                }
            }
        });
    }


    /**
     * Starts the 10-second countdown that hides the controls.
     */
    public void restart() {
        countDown.start();
    }

    /**
     * Runs for user drags and for the timer's setProgress calls alike; that is how the end of
     * playback is noticed, as progress equal to the duration in whole seconds. With a 200500 ms
     * duration, (int) time / 1000 is 200. The progress != 0 test stops a 0 duration before
     * preparation from matching progress 0. Looping (preference "iscircel") takes priority over
     * auto-next ("isauto"), and with neither set nothing happens.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mMediaPlayerWrapper.getPlayer() == null)
            return;
        long time = mMediaPlayerWrapper.getPlayer().getDuration();
        if (progress == (int) time / 1000 && progress != 0) {
            boolean iscircel = SharedPreferencesUtil.getBoolean(this, "iscircel", false);
            boolean isauto = SharedPreferencesUtil.getBoolean(this, "isauto", false);
            if (iscircel) {
                current_duration.setText("00:00");
                consoleSeekBar.setProgress(0);
                totalDuration.setText("00:00");
                // The 0 progress set here cannot re-enter this branch because of the progress != 0
                // test. A max of 100 holds the bar until the timer sets it from the new duration.
                consoleSeekBar.setMax(100);
                mMediaPlayerWrapper.getPlayer().reset();
                mMediaPlayerWrapper.init();
                mMediaPlayerWrapper.openRemoteFile(UrlString);
                mMediaPlayerWrapper.prepare();
                playUrl = UrlString;
                isPush = true;
                showBufferingUI(false);
            } else if (isauto) {
                if (mRelateVideoBean != null) {
                    // Auto-next walks mRelateVideoBean in order and wraps around: with 3 entries
                    // nextVideoIndex goes 0, 1, 2, 0.
                    videovid = mRelateVideoBean.getList().get(nextVideoIndex).getVid();
                    videoUid = mRelateVideoBean.getList().get(nextVideoIndex).getAuthor_id();
                    mMediaPlayerWrapper.getPlayer().reset();
                    mMediaPlayerWrapper.init();
                    // true keeps the current related list, so nextVideoIndex stays an index into
                    // the same list that auto-next is walking.
                    initData(true);
                    // Shows the spinner and empties the bar until the next video reports its own
                    // duration.
                    showBufferingUI(true);
                    consoleSeekBar.setProgress(0);
                    consoleSeekBar.setMax(100);
                    if (mRelateVideoBean.getList().size() - 1 == nextVideoIndex) {
                        nextVideoIndex = 0;
                    } else {
                        nextVideoIndex++;
                    }
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks to the chosen whole second, so progress 75 seeks to 75000 ms. A paused player is also
     * started.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mMediaPlayerWrapper.getPlayer().isPlaying()) {
            int seconds = seekBar.getProgress();
            consoleSeekBar.setProgress(seconds);
            mMediaPlayerWrapper.getPlayer().seekTo(seconds * 1000);
        } else {
            int seconds = seekBar.getProgress();
            consoleSeekBar.setProgress(seconds);
            mMediaPlayerWrapper.getPlayer().seekTo(seconds * 1000);
            mMediaPlayerWrapper.getPlayer().start();
        }
    }

    /**
     * Fetches details for videovid. On success the record is parsed, then shown and played through
     * filldata(true), and comments are loaded. The related list is also loaded unless isOnVideo is
     * true. The controls are then shown and the hide countdown restarted. A failed request changes
     * nothing.
     */
    private void initData(final boolean isOnVideo) {
        Map<String, String> prama = new HashMap<>();
        prama.put("vid", "" + videovid);
        NetworkInterface.build(mContext).videoGetDetail(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, final String message, final Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mVideoDiteallBean = JSON.parseObject(objData.toString(), VideoDiteallBean.class);
                            filldata(mVideoDiteallBean, true);
                            if (isOnVideo) {
                                if (mVideoDiteallBean.getList() != null) {
                                    fillReplayData();
                                }
                            } else {
                                if (mVideoDiteallBean.getList() != null) {
                                    fillReplayData();
                                    fillOthersVideoData();
                                }
                            }
                            layoutPlayerConsole.setVisibility(View.VISIBLE);
                            arrowsBack.setVisibility(View.VISIBLE);
                            title_block.setVisibility(View.VISIBLE);
                            restart();
                            isShow_layoutPlayerConsole = true;
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a spinning indicator while buffering; the linear interpolator keeps the rotation speed
     * constant. Clearing the animation stops the spin when the indicator is hidden.
     */
    private void showBufferingUI(boolean bShowTip) {
        if (bShowTip) {
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotation);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            bufferingView.setAnimation(operatingAnim);
            bufferingView.setVisibility(View.VISIBLE);
        } else {
            bufferingView.clearAnimation();
            bufferingView.setVisibility(View.GONE);
        }

    }

    /**
     * The parameter has the same name as the field and shadows it here. The record is cached
     * first, replacing any row for this vid and uid. With isVR 0, the record's type sets the
     * projection (3 flat, 2 vertical stereo sphere, 1 sphere); otherwise the forced code does.
     * Text fields come next, then the stream for the preferred quality. Playback, button states,
     * the view log and the downloaded check happen only for network results.
     */
    private void filldata(VideoDiteallBean mVideoDiteallBean, boolean fromNetwork) {
        if (mVideoDiteallBean != null) {
            VideoDiteallDB.getInstance().deleteData(mContext,videovid+ "",videoUid+ "");
            VideoDiteallDB.getInstance().insertData(mContext, mVideoDiteallBean,videovid+ "",videoUid+ "");
            if (mVideoDiteallBean.getList() != null) {
                if (isVR == 0) {
                    if (mVideoDiteallBean.getList() != null && mVideoDiteallBean.getList().getType() == 3) {
                        rotate360.setText("普通");
                        Isrotate_360 = true;
                        mVRLibrary.switchProjectionMode(this, MDVRLibrary.PROJECTION_MODE_PLANE_FULL);
                        mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION);
                    } else if (mVideoDiteallBean.getList() != null && mVideoDiteallBean.getList().getType() == 2) {//双目
                        rotate360.setText("360°");
                        Isrotate_360 = false;
                        mVRLibrary.switchProjectionMode(this, MDVRLibrary.PROJECTION_MODE_STEREO_SPHERE_VERTICAL);
                        mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION);

                    } else if (mVideoDiteallBean.getList() != null && mVideoDiteallBean.getList().getType() == 1) {
                        rotate360.setText("360°");
                        Isrotate_360 = false;
                        mVRLibrary.switchProjectionMode(this, MDVRLibrary.PROJECTION_MODE_SPHERE);
                        mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION);
                    }

                } else if (isVR == 3) {
                    rotate360.setText("普通");
                    Isrotate_360 = true;
                    mVRLibrary.switchProjectionMode(this, MDVRLibrary.PROJECTION_MODE_PLANE_FULL);
                    mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION);
                } else if (isVR == 2) {
                    rotate360.setText("360°");
                    Isrotate_360 = false;
                    mVRLibrary.switchProjectionMode(this, MDVRLibrary.PROJECTION_MODE_STEREO_SPHERE_VERTICAL);
                    mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION);
                } else if (isVR == 1) {
                    rotate360.setText("360°");
                    Isrotate_360 = false;
                    mVRLibrary.switchProjectionMode(this, MDVRLibrary.PROJECTION_MODE_SPHERE);
                    mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION);
                }
                title_block.setText(mVideoDiteallBean.getList().getTitle());
                // The view counts shown add 1 for the current viewing.
                mTxvAttention.setText(mVideoDiteallBean.getList().getView_count() + 1 + "次");
                mVoteCount = mVideoDiteallBean.getList().getVote();
                mVote.setText(mVoteCount + "次");
                mTital.setText("" + mVideoDiteallBean.getList().getTitle());
                mInfo.setText("" + mVideoDiteallBean.getList().getInfo());
                // The author's name and counts are filled only when the author has an avatar.
                if (mVideoDiteallBean.getList().getUser().getAvatar() != null) {
                    Glide.with(this).load(HttpHelper.loadImg(mVideoDiteallBean.getList().getUser().getAvatar().getPath())).into(mImgIcon);
                    mTxvUserName.setText("" + mVideoDiteallBean.getList().getUser().getNickname());
                    mUserVideocount.setText("视频：" + HttpHelper.setCount(mVideoDiteallBean.getList().getUser().getVideo_count()));
                    mTxvWatch.setText("观看：" + HttpHelper.setCount(mVideoDiteallBean.getList().getUser().getView_count() + 1));
                }
                // The quality preference picks an index into video_file: "自动选择" and "流畅优先" take 0,
                // "高清优先" takes 1, "4K优先" takes 2. Each is used only if that index exists;
                // otherwise UrlString keeps its previous value. The buttons resolution2K,
                // resolution4k and resolutionFhd stand for indexes 0, 1 and 2, and the chosen one
                // is coloured green.
                if (mVideoDiteallBean.getList().getVideo_file().size() > 0) {
                    String huazhi = SharedPreferencesUtil.getString(this, "ishuazhi", "自动选择");
                    switch (huazhi) {
                        case "自动选择":
                        case "流畅优先":
                            if (mVideoDiteallBean.getList().getVideo_file().size() > 0) {
                                UrlString = HttpHelper.loadVideo(mVideoDiteallBean.getList().getVideo_file().get(0).getUrl());
                                resolution2K.setTextColor(0xaa00ff00);
                                resolution4k.setTextColor(Color.parseColor("#f80e51"));
                                resolutionFhd.setTextColor(Color.parseColor("#f80e51"));
                                resolutionStyle.setText("流畅");
                            }
                            break;
                        case "高清优先":
                            if (mVideoDiteallBean.getList().getVideo_file().size() > 1) {
                                UrlString = HttpHelper.loadVideo(mVideoDiteallBean.getList().getVideo_file().get(1).getUrl());
                                resolution4k.setTextColor(0xaa00ff00);
                                resolution2K.setTextColor(Color.parseColor("#f80e51"));
                                resolutionFhd.setTextColor(Color.parseColor("#f80e51"));
                                resolutionStyle.setText("高清");
                            }
                            break;
                        case "4K优先":
                            if (mVideoDiteallBean.getList().getVideo_file().size() > 2) {
                                UrlString = HttpHelper.loadVideo(mVideoDiteallBean.getList().getVideo_file().get(2).getUrl());
                                resolutionFhd.setTextColor(0xaa00ff00);
                                resolution2K.setTextColor(Color.parseColor("#f80e51"));
                                resolution4k.setTextColor(Color.parseColor("#f80e51"));
                                resolutionStyle.setText("4K");
                            }
                            break;
                    }
                    video_file = mVideoDiteallBean.getList().getVideo_file();
                }
                // fromNetwork is true only for network responses, so cached details shown by
                // loadLocationData never start playback.
                if (fromNetwork == true) {
                    if (UrlString != null && isDownloadVideo == false) {
                        beginStartPlayer();
                    }
                    isDownloadVideo = false;
                    // An is_pocket of 0 shows the not-favourited button, and any other value the
                    // favourited one; is_vote does the same for the like button. These selected
                    // states then decide what shouCang and zanYiGe send.
                    if (mVideoDiteallBean != null && mVideoDiteallBean.getList().getIs_pocket() ==0) {
                        Log.i("-----",mVideoDiteallBean.getList().getIs_pocket()+"");
                        mBtnSelect.setBackgroundResource(R.drawable.collection_button);
                        mBtnSelect.setSelected(false);
                    } else {
                        mBtnSelect.setBackgroundResource(R.drawable.collectioned_button);
                        mBtnSelect.setSelected(true);
                    }
                    if (mVideoDiteallBean != null && mVideoDiteallBean.getList().getIs_vote() == 0) {
                        mBtnGood.setSelected(false);
                        mBtnGood.setBackgroundResource(R.drawable.good_icon);
                    } else {
                        mBtnGood.setSelected(true);
                        mBtnGood.setBackgroundResource(R.drawable.good_icon_select);
                    }
                    //每次打开视频的时候上传
                    Map<String, String> prama = new HashMap<>();
                    prama.put("vid", "" + mVideoDiteallBean.getList().getVid());
                    UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(mContext);
                    if (userInfoBean != null) {
                        prama.put("uid", "" + userInfoBean.getUid());
                    }
                    // The view log is posted each time network details arrive, and its result is
                    // ignored.
                    NetworkInterface.build(mContext).behaviorPostVideoView(prama, new DataInterfaceCallback() {
                        @Override
                        public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                            if (code == RequestBase.RequestStatus.RS_SUCCEED) {

                            }
                        }
                    });
                    //检测本地是否下载过此视频
                    List<VideoDiteallBean.VideoDetial.VideoFileBean> video_file = mVideoDiteallBean.getList().getVideo_file();
                    TasksManagerDBController dbController = new TasksManagerDBController();
                    List<TasksManagerModel> allTasks = dbController.getAllTasks();
                    // Marks the download button when any file URL of this video, after
                    // HttpHelper.loadVideo, equals the URL of a stored download task. The break
                    // leaves only the inner loop.
                    for (int i = 0; i < video_file.size(); i++) {
                        for (int j = 0; j < allTasks.size(); j++) {
                            if (HttpHelper.loadVideo(video_file.get(i).getUrl()).equals(allTasks.get(j).getUrl())) {
                                mBtnDownLoad.setBackgroundResource(R.drawable.downloaded);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On Wi-Fi, UrlString opens at once. On other networks, the "iswife" preference (default true)
     * first asks for confirmation through showDialog; with the preference off, the stream opens
     * directly. Without a network, only a toast is shown.
     */
    private void beginStartPlayer() {
        if (NetworkUtil.isNetAvailable(mContext)) {
            if (NetworkUtil.isWifi(mContext)) {
                mMediaPlayerWrapper.openRemoteFile(UrlString);
                mMediaPlayerWrapper.prepare();
                playUrl = UrlString;
            } else {
                boolean iswife = SharedPreferencesUtil.getBoolean(this, "iswife", true);
                if (iswife){
                    showDialog();
                }else{
                    mMediaPlayerWrapper.openRemoteFile(UrlString);
                    mMediaPlayerWrapper.prepare();
                    playUrl = UrlString;
                }
            }
        } else {
            ToastUtils.showToast(mContext, "网络不可用");

        }
    }

    /**
     * Loads the next comment page from offset replayCurrentPos and appends it. With 20 comments
     * loaded, offset 20 is sent, and 10 returned rows raise the offset to 30. An empty page shows
     * a "no more" toast. The spinner is closed on both success and failure.
     */
    private void refreshReplayData() {
        if (mVideoDiteallBean != null && mVideoDiteallBean.getList() != null) {
            Map<String, String> prama = new HashMap<>();
            prama.put("id", mVideoDiteallBean.getList().getVid() + "");
            prama.put("offset", replayCurrentPos + "");
            NetworkInterface.build(mContext).behaviorCommentList(prama, new DataInterfaceCallback() {
                @Override
                public void onDataResult(RequestBase.RequestStatus code, String message, final Object objData) {
                    if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                        try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                    CommentListBean mCommentListBean = JSON.parseObject(objData.toString(), CommentListBean.class);
                                    List<CommentListBean.DataBeanX> pageData = mCommentListBean.getData();
                                    mPullToRefreshScrollView.onRefreshComplete();
                                    if(pageData!=null&&pageData.size()>0){
                                        // Appends to the list set by fillReplayData. The adapter
                                        // holds the same list, so notifyDataSetChanged is enough.
                                        mCommentDatas.addAll(pageData);
                                        replayCurrentPos = mCommentDatas.size();
                                        if (mCommentAdapter==null){
                                            mCommentAdapter = new CommentAdapter(mContext, mCommentDatas);
                                            mCommentAdapter.setOnCommentClickListener(ParticularsActivity.this);
                                            mListComment.setAdapter(mCommentAdapter);
                                        }else{
                                            mCommentAdapter.notifyDataSetChanged();
                                        }
                                        ToastUtils.showToast(mContext, "加载成功");
                                    }else{
                                        ToastUtils.showToast(mContext, "没有更多数据了");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.e(TAG, "DataException");
                        }

                    } else {
                        // A failed page ends the spinner too, so the next pull can try again
                        // (unless the screen has been closed and unbound meanwhile).
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mPullToRefreshScrollView != null) {
                                    mPullToRefreshScrollView.onRefreshComplete();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Requests the first comment page, replaces mCommentDatas with it and resets the paging offset
     * to its size. The count text shows the number of comments in that page. An existing adapter
     * receives the new list through refreshData, because the old list object has been replaced.
     */
    private void fillReplayData() {
        Map<String, String> prama = new HashMap<>();
        prama.put("id", mVideoDiteallBean.getList().getVid() + "");
        NetworkInterface.build(mContext).behaviorCommentList(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, final Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommentListBean mCommentListBean = JSON.parseObject(objData.toString(), CommentListBean.class);
                                mCommentDatas = mCommentListBean.getData();
                                commentCount.setText("评论" + mCommentDatas.size() + "次");
                                replayCurrentPos = mCommentDatas.size();
                                if (mCommentAdapter == null) {
                                    mCommentAdapter = new CommentAdapter(mContext, mCommentDatas);
                                    mCommentAdapter.setOnCommentClickListener(ParticularsActivity.this);
                                    mListComment.setAdapter(mCommentAdapter);
                                } else {
                                    mCommentAdapter.refreshData(mCommentDatas);
                                    mCommentAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "DataException");
                    }
                }
            }
        });
    }

    /**
     * Loads the related videos, replaces their cached copy under the details' vid and rebuilds the
     * grid adapter. mRelateVideoBean also feeds the grid clicks, the auto-next notice and
     * auto-next itself.
     */
    private void fillOthersVideoData() {
        Map<String, String> prama = new HashMap<>();
        prama.put("vid", mVideoDiteallBean.getList().getVid() + "");
        NetworkInterface.build(mContext).videoGetRelateVideo(prama, new DataInterfaceCallback() {
            @Override
            public void onDataResult(RequestBase.RequestStatus code, String message, final Object objData) {
                if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRelateVideoBean = JSON.parseObject(objData.toString(), DetailsRelateVideoBean.class);

                                RelativeVideoDB.getInstance().deleteData(mContext,mVideoDiteallBean.getList().getVid()+"");
                                RelativeVideoDB.getInstance().insertData(mContext,mRelateVideoBean,mVideoDiteallBean.getList().getVid()+"");

                                mParticularsAdapter = new ParticularsAdapter(getApplicationContext(), mRelateVideoBean);
                                mDetailsGridView.setAdapter(mParticularsAdapter);
                            }
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "DataException");
                    }
                }
            }
        });
    }

    /**
     * Builds the VR renderer on gl_view in single-view display with motion control. Its video
     * input hands the Surface to the player wrapper once it is ready. Pinch zoom spans 1 to 8, the
     * director factory builds its directors at pitch 90, the custom projection factory adds the
     * fish-eye projection, and barrel distortion starts disabled.
     */
    protected MDVRLibrary createVRLibrary() {
        return MDVRLibrary.with(this)
                .displayMode(MDVRLibrary.DISPLAY_MODE_NORMAL)
                .interactiveMode(MDVRLibrary.INTERACTIVE_MODE_MOTION)
                .asVideo(new MDVRLibrary.IOnSurfaceReadyCallback() {
                    @Override
                    public void onSurfaceReady(Surface surface) {
                        mMediaPlayerWrapper.setSurface(surface);
                    }
                })
                .ifNotSupport(new MDVRLibrary.INotSupportCallback() {
                    @Override
                    public void onNotSupport(int mode) {
                        String tip = mode == MDVRLibrary.INTERACTIVE_MODE_MOTION ?
                                "onNotSupport:MOTION" : "onNotSupport:" + String.valueOf(mode);
                    }
                })
                .pinchConfig(new MDPinchConfig().setMin(1.0f).setMax(8.0f).setDefaultValue(0.1f))
                .pinchEnabled(true)
                .directorFactory(new MD360DirectorFactory() {
                    @Override
                    public MD360Director createDirector(int index) {
                        return MD360Director.builder().setPitch(90).build();
                    }
                })
                .projectionFactory(new CustomProjectionFactory())
                .barrelDistortionConfig(new BarrelDistortionConfig().setDefaultEnabled(false).setScale(0.95f))
                .build(R.id.gl_view);
    }

    public MDVRLibrary getVRLibrary() {
        return mVRLibrary;
    }

    /**
     * The library and the player resume with the screen. EventBus registration is checked first,
     * because registering the same subscriber twice throws.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mVRLibrary.onResume(this);
        mMediaPlayerWrapper.resume();
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册eventbus事件
            EventBus.getDefault().register(this);
            Log.d("is=", "register");
        }
    }

    /**
     * Pauses rendering and playback, then saves a recently played record. Its position, URL and
     * duration come from the timer's last tick, and the user id is 0 when no user info is stored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //注销eventbus事件
        EventBus.getDefault().unregister(mActivity);
        Log.d("is=", "unregister");
        mVRLibrary.onPause(this);
        mMediaPlayerWrapper.pause();
        if (mVideoDiteallBean != null && mVideoDiteallBean.getList() != null) {
            RecentlyPlayedBen bean = new RecentlyPlayedBen();
            bean.setVid(mVideoDiteallBean.getList().getVid());
            bean.setInfo(mVideoDiteallBean.getList().getInfo());
            bean.setTitle(mVideoDiteallBean.getList().getTitle());
            bean.setUid(mVideoDiteallBean.getList().getAuthor_id());
            bean.setImg(mVideoDiteallBean.getList().getAvatar().getPath());
            bean.setTime(DateUtil.getCurrentDate());
            bean.setCurrent_duration(schedule);
            bean.setUrl(playUrl);
            bean.setTotal_duration(total_Time);
            UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
            if (userInfoBean != null) {
                bean.setUserID(userInfoBean.getUid());
            } else {
                bean.setUserID(0);
            }
            RecentlyPlayedDao.getInstance(this).insertRecentlyPlayed(bean);
        }
    }

    /**
     * Releases the bindings, the receiver, the timer, the popup, the library and the player. The
     * static path and isVR are reset, so the next launch does not inherit them. If a download
     * connected during this screen, LocateEvent(2) is posted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (isdownloading == true) {
            EventBus.getDefault().post(new LocateEvent(2));
        }
        unregisterReceiver(netReceiver);
        timer.cancel();
        voidePathString = "";
        countDown.cancel();
        if (mCommentPopup != null) {
            mCommentPopup.dismiss();
        }
        isVR = 0;
        mVideoDiteallBean = null;
        mVRLibrary.onDestroy();
        mMediaPlayerWrapper.destroy();
    }

    /**
     * In landscape the full-screen flags are set and the player container grows to the screen
     * size. The quality button shows only for id launches, and the projection and rotate buttons
     * appear. The VR button shrinks to 25×15 dp, and the surface is fitted to the screen. Portrait
     * reverses this with a 200 dp container, a 20×20 dp button, portrait fitting and the grid
     * adapter attached again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mVRLibrary.onOrientationChanged(this);
        int mOrientation = newConfig.orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fill.getLayoutParams();
            linearParams.width = DeviceHelper.getScreentWidth(this);
            linearParams.height = DeviceHelper.getScreentHight(this);
            fill.setLayoutParams(linearParams);
            if (voidePathString.equals("")) {
                resolutionStyle.setVisibility(View.VISIBLE);
            } else {
                resolutionStyle.setVisibility(View.GONE);
            }
            rotate360.setVisibility(View.VISIBLE);
            rotate.setVisibility(View.VISIBLE);
            btn_fullScreen_VR.setBackgroundResource(R.drawable.vrpic);
            LinearLayout.LayoutParams linearPara = (LinearLayout.LayoutParams) btn_fullScreen_VR.getLayoutParams();
            linearPara.height = UiUtils.dp2px(this, 15);
            linearPara.width = UiUtils.dp2px(this, 25);
            btn_fullScreen_VR.setLayoutParams(linearPara);
            playerAdaptScreenAcross();
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fill.getLayoutParams();
            linearParams.width = DeviceHelper.getScreentWidth(this);
            linearParams.height = UiUtils.dp2px(this, 200);
            fill.setLayoutParams(linearParams);
            btn_fullScreen_VR.setBackgroundResource(R.drawable.fillpic);
            LinearLayout.LayoutParams linearPara = (LinearLayout.LayoutParams) btn_fullScreen_VR.getLayoutParams();
            linearPara.height = UiUtils.dp2px(this, 20);
            linearPara.width = UiUtils.dp2px(this, 20);
            btn_fullScreen_VR.setLayoutParams(linearPara);
            playerAdaptScreen();
            mDetailsGridView.setAdapter(mParticularsAdapter);
        }
    }

    public void cancelBusy() {
        showBufferingUI(false);
    }

    /**
     * Single click handler for the player controls and the detail actions bound by ButterKnife;
     * the case is chosen by view id.
     */
    @OnClick({R.id.pauseplay, R.id.layout_player_playbtn, R.id.rotate_360, R.id.btn_downLoad, R.id.btn_share, R.id.btn_arrow, R.id.arrows_back, R.id.rotate, R.id.resolution_2K, R.id.resolution_4k, R.id.resolution_fhd, R.id.btn_good, R.id.btn_select, R.id.gotoComment, R.id.resolution_style, R.id.btn_more, R.id.btn_fullScreen_VR})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Switching between motion and touch applies only in a sphere projection; in the flat
            // view a toast is shown instead.
            case R.id.rotate:
                if (Isrotate_360) {
                    ToastUtils.showToast(this, "当前不是VR模式,无法切换");
                } else {
                    Isrotate = !Isrotate;
                    if (Isrotate) {
                        mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION);
                        rotate.setBackgroundResource(R.drawable.gyroscop);
                    } else {
                        mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_TOUCH);
                        rotate.setBackgroundResource(R.drawable.touch);
                    }
                }
                break;
            // Back arrow: in landscape, a direct-path launch closes the screen, while an id launch
            // returns to portrait and hides the full-screen-only buttons. In portrait the screen
            // closes. This follows the same rule as checktoback.
            case R.id.arrows_back:
                Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
                int orientation = mConfiguration.orientation; //获取屏幕方向
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (!voidePathString.equals("")) {
                        finish();
                    } else {
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        getWindow().setAttributes(lp);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fill.getLayoutParams();
                        linearParams.width = DeviceHelper.getScreentWidth(this);
                        linearParams.height = UiUtils.dp2px(this, 200);
                        fill.setLayoutParams(linearParams);
                        resolutionStyle.setVisibility(View.GONE);
                        rotate360.setVisibility(View.GONE);
                        rotate.setVisibility(View.GONE);
                    }
                } else {
                    finish();
                }
                break;
            case R.id.pauseplay:
            case R.id.layout_player_playbtn:
                // A bar at its end, or one below, counts as finished, so the tap restarts
                // UrlString from the beginning. Otherwise the tap pauses or resumes according to
                // isPush.
                if (consoleSeekBar.getProgress() == consoleSeekBar.getMax() || consoleSeekBar.getProgress() == consoleSeekBar.getMax() - 1) {
                    current_duration.setText("00:00");
                    consoleSeekBar.setProgress(0);
                    totalDuration.setText("00:00");
                    consoleSeekBar.setMax(100);
                    mMediaPlayerWrapper.getPlayer().reset();
                    mMediaPlayerWrapper.init();
                    mMediaPlayerWrapper.openRemoteFile(UrlString);
                    mMediaPlayerWrapper.prepare();
                    playUrl = UrlString;
                    isPush = true;
                    showBufferingUI(false);
                    playBtn.setImageResource(R.drawable.play);
                    pauseplay.setVisibility(View.GONE);
                } else {
                    if (isPush) {
                        mMediaPlayerWrapper.pause();
                        playBtn.setImageResource(R.drawable.pause);
                        pauseplay.setVisibility(View.VISIBLE);
                    } else {
                        mMediaPlayerWrapper.resume();
                        playBtn.setImageResource(R.drawable.play);
                        pauseplay.setVisibility(View.GONE);
                    }
                    isPush = !isPush;
                }
                break;
            // Quality buttons: resolution_2K selects file 0, resolution_4k file 1 and
            // resolution_fhd file 2. Choosing the URL already in playUrl only shows a toast; a new
            // one restarts playback at the current position through anewStart. In both cases the
            // highlight is updated.
            case R.id.resolution_2K:
                if (mVideoDiteallBean.getList().getVideo_file() != null && mVideoDiteallBean.getList().getVideo_file().size() > 0) {
                    UrlString = HttpHelper.loadVideo(mVideoDiteallBean.getList().getVideo_file().get(0).getUrl());
                    if (UrlString.equals(playUrl)) {
                        ToastUtils.showToast(this, "该视频是流畅");
                    } else {
                        anewStart();
                    }
                    resolution2K.setTextColor(0xaa00ff00);
                    resolution4k.setTextColor(Color.parseColor("#f80e51"));
                    resolutionFhd.setTextColor(Color.parseColor("#f80e51"));
                    resolutionStyle.setText("流畅");
                }
                break;
            case R.id.resolution_4k:
                if (mVideoDiteallBean.getList().getVideo_file().size() > 1) {
                    UrlString = HttpHelper.loadVideo(mVideoDiteallBean.getList().getVideo_file().get(1).getUrl());
                    if (UrlString.equals(playUrl)) {
                        ToastUtils.showToast(this, "该视频是高清");
                    } else {
                        anewStart();
                    }
                    resolution4k.setTextColor(0xaa00ff00);
                    resolution2K.setTextColor(Color.parseColor("#f80e51"));
                    resolutionFhd.setTextColor(Color.parseColor("#f80e51"));
                    resolutionStyle.setText("高清");
                } else {
                    ToastUtils.showToast(this, "该视频无高清");
                }
                break;
            case R.id.resolution_fhd:
                if (mVideoDiteallBean.getList().getVideo_file().size() > 2) {
                    UrlString = HttpHelper.loadVideo(mVideoDiteallBean.getList().getVideo_file().get(2).getUrl());
                    if (UrlString.equals(playUrl)) {
                        ToastUtils.showToast(this, "该视频是4K");
                    } else {
                        anewStart();
                    }
                    resolutionFhd.setTextColor(0xaa00ff00);
                    resolution2K.setTextColor(Color.parseColor("#f80e51"));
                    resolution4k.setTextColor(Color.parseColor("#f80e51"));
                    resolutionStyle.setText("4K");
                } else {
                    ToastUtils.showToast(this, "该视频无4K");
                }
                break;
            // Liking requires login; otherwise the login screen opens.
            case R.id.btn_good:
                if (UserInforUtils.isLogin(this)) {
                    zanYiGe();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Downloading is allowed on Wi-Fi, or on other networks when the "istraffic"
            // preference is true.
            case R.id.btn_downLoad:
                if (NetworkUtil.isNetAvailable(mContext)) {
                    if (NetworkUtil.isWifi(mContext)) {
                        downloadSelect();
                    } else {
                        boolean istraffic = SharedPreferencesUtil.getBoolean(this, "istraffic", false);
                        if (istraffic==true){
                            downloadSelect();
                        }else{
                            ToastUtils.showToast(mContext, "设置了仅WiFi下载");
                        }
                    }
                } else {
                    ToastUtils.showToast(mContext, "网络不可用");
                }
                break;
            case R.id.btn_select:
                if (UserInforUtils.isLogin(this)) {
                    shouCang();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Builds the share dialog from the id, title, info and cover path of the loaded
            // details.
            case R.id.btn_share:
                if (mVideoDiteallBean.getList() != null) {
                    shareUtils = new ShareUtils(this, videovid, mVideoDiteallBean.getList().getTitle(), mVideoDiteallBean.getList().getInfo(), mVideoDiteallBean.getList().getAvatar().getPath());
                    shareUtils.showDialog();
                }
                break;
            case R.id.btn_arrow:
                // Expanding grows both layouts by 15 dp for each extra line of the description. A
                // 4-line description gives 35 + 45 = 80 dp and 165 + 45 = 210 dp. Collapsing
                // restores 35 dp and 165 dp.
                btnArrow.setSelected(!btnArrow.isSelected());
                if (btnArrow.isSelected()) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) infoLayout.getLayoutParams();
                    LinearLayout.LayoutParams videoInfoParams = (LinearLayout.LayoutParams) videoInfoLayout.getLayoutParams();
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    videoInfoParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    linearParams.height = UiUtils.dp2px(this, 35 + (mInfo.getLineCount() - 1) * 15);
                    videoInfoParams.height = UiUtils.dp2px(this, 165 + (mInfo.getLineCount() - 1) * 15);
                    infoLayout.setLayoutParams(linearParams);
                    videoInfoLayout.setLayoutParams(videoInfoParams);
                    btnArrow.setBackgroundResource(R.drawable.bottom_nav);
                } else {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) infoLayout.getLayoutParams();
                    LinearLayout.LayoutParams videoInfoParams = (LinearLayout.LayoutParams) videoInfoLayout.getLayoutParams();
                    linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    linearParams.height = UiUtils.dp2px(this, 35);
                    videoInfoParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    videoInfoParams.height = UiUtils.dp2px(this, 165);
                    infoLayout.setLayoutParams(linearParams);
                    btnArrow.setBackgroundResource(R.drawable.morenav);
                    videoInfoLayout.setLayoutParams(videoInfoParams);
                }
                break;
            // Opens the author's page with the author id passed as "bigshort_uid". Without
            // details, a network toast is shown.
            case R.id.btn_more:
                if (mVideoDiteallBean != null) {
                    if (mVideoDiteallBean.getList() != null) {
                        Intent intent = new Intent(this, PersonalHomepageActivity.class);
                        intent.putExtra("bigshort_uid", mVideoDiteallBean.getList().getAuthor_id());
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showToast(mContext, "请检查网络环境");
                }
                break;
            // New comment: replayType is set to 0, the popup opens at the bottom of the root, and
            // the keyboard is shown on the cleared field.
            case R.id.gotoComment:
                if (UserInforUtils.isLogin(this)) {
                    replayType = 0;
                    mCommentPopup.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    mCommentPopup.setFocusable(true);
                    mEtComment.setVisibility(View.VISIBLE);
                    mEtComment.setFocusable(true);
                    mEtComment.setFocusableInTouchMode(true);
                    mEtComment.requestFocus();
                    mEtComment.setText("");
                    mEtComment.setHint("说点什么");
                    SoftKeyboardManager.show(mContext, mEtComment);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.resolution_style:
                // getUI starts this button in the selected state. The first tap therefore shows
                // the quality picker and clears the selected state, and the next tap hides the
                // picker.
                if (resolutionStyle.isSelected()) {
                    resolution.setVisibility(View.VISIBLE);
                } else {
                    resolution.setVisibility(View.GONE);
                }
                resolutionStyle.setSelected(!resolutionStyle.isSelected());
                break;
            // Toggles between the sphere projection and the flat view. A tap first switches to the
            // sphere projection for the video's type or forced code and flips Isrotate_360; if the
            // flag is now true, the flat view is applied. From the sphere view (false), a tap ends
            // in the flat view labelled "普通", and the next tap returns to the sphere labelled
            // "360°". Type 3 or code 3 leaves the flag as filldata set it, true, so the flat view
            // is applied again.
            case R.id.rotate_360:
                if (isVR == 0) {
                    if (mVideoDiteallBean.getList() != null && mVideoDiteallBean.getList().getType() == 2) {
                        mVRLibrary.switchProjectionMode(this, MDVRLibrary.PROJECTION_MODE_STEREO_SPHERE_VERTICAL);
                        Isrotate_360 = !Isrotate_360;
                    } else if (mVideoDiteallBean.getList() != null && mVideoDiteallBean.getList().getType() == 1) {
                        mVRLibrary.switchProjectionMode(this, MDVRLibrary.PROJECTION_MODE_SPHERE);
                        Isrotate_360 = !Isrotate_360;
                    } else if (mVideoDiteallBean.getList() != null && mVideoDiteallBean.getList().getType() == 3) {
                        ToastUtils.showToast(this, "该视频不是VR");
                    }
                } else if (isVR == 2) {
                    mVRLibrary.switchProjectionMode(this, MDVRLibrary.PROJECTION_MODE_STEREO_SPHERE_VERTICAL);
                    Isrotate_360 = !Isrotate_360;
                } else if (isVR == 1) {
                    mVRLibrary.switchProjectionMode(this, MDVRLibrary.PROJECTION_MODE_SPHERE);
                    Isrotate_360 = !Isrotate_360;
                } else if (isVR == 3){
                    ToastUtils.showToast(this, "该视频不是VR");
                }
                if (Isrotate_360) {
                    mVRLibrary.switchProjectionMode(this, MDVRLibrary.PROJECTION_MODE_PLANE_FULL);
                    mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION);
                    rotate360.setText("普通");
                } else {
                    rotate360.setText("360°");
                    mVRLibrary.switchInteractiveMode(this, MDVRLibrary.INTERACTIVE_MODE_MOTION);
                }
                break;
            default:
                break;
            // In landscape, alternates between the split GLASS display and the single NORMAL
            // display and keeps the full-screen flags set. In portrait, it requests landscape and
            // sets the small VR icon; onConfigurationChanged handles the rest of the layout.
            case R.id.btn_fullScreen_VR:
                Configuration mConfiguration2 = this.getResources().getConfiguration(); //获取设置的配置信息
                int mOrientation = mConfiguration2.orientation;
                if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (splitScreen) {
                        List<View> hotspotPoints = new LinkedList<>();
                        mVRLibrary.switchDisplayMode(this, MDVRLibrary.DISPLAY_MODE_GLASS);
                        int i = 0, size = 2;
                        for (View point : hotspotPoints) {
                            point.setVisibility(i < size ? View.VISIBLE : View.GONE);
                            i++;
                        }
                    } else {
                        /* 全屏点*/
                        List<View> hotspotPoints = new LinkedList<>();
                        mVRLibrary.switchDisplayMode(this, MDVRLibrary.DISPLAY_MODE_NORMAL);
                        int i = 0, size = 1;
                        for (View point : hotspotPoints) {
                            point.setVisibility(i < size ? View.VISIBLE : View.GONE);
                            i++;
                        }
                    }
                    splitScreen = !splitScreen;
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(lp);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(lp);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    Boolean not_first_start_player = SharedPreferencesUtil.getBoolean(this, "not_first_start_player", false);
                    if (not_first_start_player == false) {
                    }
                    btn_fullScreen_VR.setBackgroundResource(R.drawable.vrpic);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) btn_fullScreen_VR.getLayoutParams();
                    linearParams.height = UiUtils.dp2px(this, 15);
                    linearParams.width = UiUtils.dp2px(this, 25);
                    btn_fullScreen_VR.setLayoutParams(linearParams);
                }
                break;
        }
    }

    /**
     * 画质选择
     */
    private void downloadSelect() {
        // The dialog lists 4K, "高清" and "流畅" from top to bottom, and these map to video_file
        // indexes 2, 1 and 0. A missing index shows a toast instead of starting a download.
        ArrayList<String> qualities = new ArrayList<>();
        qualities.add("4K");
        qualities.add("高清");
        qualities.add("流畅");
        NormalSelectionDialog mNormalSelectionDialog = new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setTitleText("画质选择")
                .setTitleHeight(65)
                .setTitleTextSize(14)
                .setTitleTextColor(R.color.gray_text)
                .setItemHeight(50)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.gray_text)
                .setItemTextSize(14)
                .setCancleButtonText("取消")
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                if (mVideoDiteallBean.getList().getVideo_file() != null && mVideoDiteallBean.getList().getVideo_file().size() > 2) {
                                    prepareToDown(mVideoDiteallBean.getList().getVideo_file().get(2).getUrl());
                                } else {
                                    ToastUtils.showToast(mContext, "无法下载4K视频");
                                }
                                break;
                            case 1:
                                if (mVideoDiteallBean.getList().getVideo_file() != null && mVideoDiteallBean.getList().getVideo_file().size() > 1) {
                                    prepareToDown(mVideoDiteallBean.getList().getVideo_file().get(1).getUrl());
                                } else {
                                    ToastUtils.showToast(mContext, "无法下载高清视频");

                                }
                                break;
                            case 2:
                                if (mVideoDiteallBean.getList().getVideo_file() != null && mVideoDiteallBean.getList().getVideo_file().size() > 0) {
                                    prepareToDown(mVideoDiteallBean.getList().getVideo_file().get(0).getUrl());
                                } else {
                                    ToastUtils.showToast(mContext, "该视频无法下载");
                                }
                                break;
                        }
                    }
                })
                .setCanceledOnTouchOutside(true)
                .build();
        mNormalSelectionDialog.setDatas(qualities).show();
    }

    /**
     * 收藏网络请求
     */
    private void shouCang() {
        // Toggles the favourite from the button's selected state: selected sends a cancel,
        // unselected sends an add, both with type "1". Success flips the button; failure shows the
        // server's message.
        if (mBtnSelect.isSelected()) {
            Map<String, String> prama = new HashMap<>();
            prama.put("vid", "" + videovid);
            prama.put("type", "1");
            UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
            if (userInfoBean != null) {
                prama.put("uid", "" + userInfoBean.getUid());
            }
            NetworkInterface.build(mContext).behaviorCancelPocketLog(prama, new DataInterfaceCallback() {
                @Override
                public void onDataResult(RequestBase.RequestStatus code, final String message, Object objData) {
                    if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBtnSelect.setSelected(false);
                                mBtnSelect.setBackgroundResource(R.drawable.collection_button);
                                ToastUtils.showToast(mContext, "取消收藏");
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(mContext, message);
                            }
                        });
                    }
                }
            });
        } else {
            Map<String, String> prama = new HashMap<>();
            prama.put("vid", "" + videovid);
            prama.put("type", "1");
            UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
            if (userInfoBean != null) {
                prama.put("uid", "" + userInfoBean.getUid());
            }
            NetworkInterface.build(mContext).behaviorPostPocketLog(prama, new DataInterfaceCallback() {
                @Override
                public void onDataResult(RequestBase.RequestStatus code, final String message, Object objData) {
                    if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBtnSelect.setSelected(true);
                                mBtnSelect.setBackgroundResource(R.drawable.collectioned_button);
                                ToastUtils.showToast(mContext, "收藏成功");
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(mContext, message);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 赞一个网络请求
     */
    private void zanYiGe() {
        // A like is sent only when the video is not yet liked; otherwise the tap is ignored. On
        // success the count is raised by one locally and the button is marked.
        if (!mBtnGood.isSelected()) {
            Map<String, String> prama = new HashMap<>();
            prama.put("vid", "" + videovid);
            UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(this);
            if (userInfoBean != null) {
                prama.put("uid", "" + userInfoBean.getUid());
            }
            NetworkInterface.build(mContext).behaviorPostVoteLog(prama, new DataInterfaceCallback() {
                @Override
                public void onDataResult(RequestBase.RequestStatus code, final String message, Object objData) {
                    if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBtnGood.setBackgroundResource(R.drawable.good_icon_select);
                                mVote.setText((mVoteCount + 1) + "次");
                                mVoteCount = mVoteCount + 1;
                                mBtnGood.setSelected(true);
                                ToastUtils.showToast(mContext, "赞一个");
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(mContext, message);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 动态申明权限和准备下载
     *
     * @param downloadURL
     */
    private void prepareToDown(final String downloadURL) {
        // The download folder is read from the "path" preference. When it is empty, a folder is
        // chosen and saved: with more than one storage volume, the second volume's root plus
        // "/videos"; with one, the app's folder on primary external storage. With none, a toast is
        // shown and the path stays empty. Storage read and write permissions are requested before
        // gotoDownLoad runs.
        mBaseDownPath = SharedPreferencesUtil.getString(this, "path", "");
        if ("".equals(mBaseDownPath)) {
            // 获取可用SDCard列表
            SdCardStatList = VincentSDCardUtil.getSDCardStats(this);
            Log.e("vincent", "size" + SdCardStatList.size());
            if (SdCardStatList.size() > 1) {
                mBaseDownPath = SdCardStatList.get(1).rootPath + "/videos";// 获取下载路径
                SharedPreferencesUtil.saveString(this, "path", mBaseDownPath);// 把下载路径储存起来
            } else if (SdCardStatList.size() == 1) {
                mBaseDownPath = Environment.getExternalStorageDirectory() + "/Android/data/cn.ralralin.android.halevr/files/videos";
                SharedPreferencesUtil.saveString(this, "path", mBaseDownPath);// 把下载路径储存起来
            } else {
                ToastUtils.showToast(mContext, "未检测到可用的SD卡");
            }
        }
        PermissionsHelper.getInstance().needPermission(ParticularsActivity.this, new PermissionsHelper.OnPermissionsResultListener() {
            @Override
            public void onSucceed() {
                gotoDownLoad(mBaseDownPath, downloadURL);
            }

            @Override
            public void onFailed() {
                ToastUtils.showToast(mContext, "请打开SD卡权限");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Saves the download as <base>/<vid>.mp4. If a stored task has the same path, nothing new
     * starts: a loading value of 1 is reported as finished, any other value as in progress.
     * Otherwise a FileDownloader task writes to that file path, with false marking it as a file
     * rather than a folder. It reports progress at most 300 times, updates speed every 400 ms at
     * minimum, and uses the shared mListener.
     */
    private void gotoDownLoad(String mBaseDownPath, String downloadURL) {
        if (mVideoDiteallBean != null && mVideoDiteallBean.getList() != null) {
            if (mVideoDiteallBean.getList().getVideo_file() == null) {
                ToastUtils.showToast(this, "视频信息不完整，无法下载");
            } else if (mVideoDiteallBean.getList().getVideo_file().size() == 0) {
                ToastUtils.showToast(this, "视频信息不完整，无法下载");
            } else {
                mDownloadUrl = HttpHelper.loadVideo(downloadURL);
                mPath = FileDownloadUtils.formatString("%s%s%s", mBaseDownPath, File.separator, mVideoDiteallBean.getList().getVid() + ".mp4");
                //初步判断是否下载过
                TasksManagerDBController dbController = new TasksManagerDBController();
                List<TasksManagerModel> allTasks = dbController.getAllTasks();
                for (int i = 0; i < allTasks.size(); i++) {
                    if (mPath.equals(allTasks.get(i).getPath())) {
                        if (allTasks.get(i).getLoading() == 1) {
                            ToastUtils.showToast(mContext, "下载完成了，查看本地");
                        } else {
                            ToastUtils.showToast(mContext, "正在下载");

                        }
                        return;
                    }
                }
                mTask = FileDownloader.getImpl().create(mDownloadUrl)
                        .setPath(mPath, false)
                        .setCallbackProgressTimes(300)
                        .setMinIntervalUpdateSpeed(400)
                        .setListener(mListener);
                mTask.start();
                ToastUtils.showToast(mContext, "开始下载");
            }
        }
    }

    /**
     * connected records the task in the download database with a readable size and posts the
     * download log. completed marks the task as loaded by its URL and switches the button icon.
     * error shows a toast. The callbacks read mDownloadUrl and mPath, which gotoDownLoad sets
     * before starting the task.
     */
    private void initLoadListener() {
        mListener = new FileDownloadSampleListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.pending(task, soFarBytes, totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                // Fraction for the log: 25 of 100 bytes gives 0.25, which is logged as 25.
                float percent = soFarBytes
                        / (float) totalBytes;
                Log.e("LOG", "" + (int) (percent * 100));
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                Log.e("ParticularsActivity", e.toString());
                ToastUtils.showToast(mContext, "视频下载失败");
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                isdownloading = true;
                String dataSize = getDataSize(totalBytes);
                TasksManagerDBController dbController = new TasksManagerDBController();
                if (mVideoDiteallBean != null) {
                    dbController.addTask(mDownloadUrl, mPath, mVideoDiteallBean.getList().getAvatar().getPath(), mVideoDiteallBean.getList().getTitle(), dataSize, mVideoDiteallBean.getList().getType(),videovid);
                    //每次下载上传
                    Map<String, String> prama = new HashMap<>();
                    prama.put("vid", "" + mVideoDiteallBean.getList().getVid());
                    UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(ParticularsActivity.this.mContext);
                    if (userInfoBean != null) {
                        prama.put("uid", "" + userInfoBean.getUid());
                    }
                    NetworkInterface.build(ParticularsActivity.this.mContext).behaviorPostDownLog(prama, new DataInterfaceCallback() {
                        @Override
                        public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                            if (code == RequestBase.RequestStatus.RS_SUCCEED) {

                            }
                        }
                    });
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                new TasksManagerDBController().updataLoading(mDownloadUrl);
                mBtnDownLoad.setBackgroundResource(R.drawable.downloaded);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                super.warn(task);
            }
        };
    }

    /**
     * 数据格式化
     *
     * @param size
     * @return
     */
    public static String getDataSize(long size) {
        // Picks the unit by threshold: under 1024 bytes, plain bytes; then KB and MB with one
        // decimal, and GB with three. Sizes of 1 TB or more give an error text. For example, 1536
        // gives "1.5KB" and 5242880 gives "5.0MB".
        DecimalFormat formater = new DecimalFormat("####.0");
        String s;
        if (size < 1024) {
            s = size + "bytes";
        } else if (size < 1024 * 1024) {
            float kbsize = size / 1024f;
            s = formater.format(kbsize) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            float mbsize = size / 1024f / 1024f;
            s = formater.format(mbsize) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            float gbsize = size / 1024f / 1024f / 1024f;
            DecimalFormat gformater = new DecimalFormat("####.000");
            s = gformater.format(gbsize) + "GB";
        } else {
            s = "size: error";
        }
        return s;
    }

    /**
     * Converts milliseconds into two-digit hour, minute and second parts joined by colons,
     * dropping the hour and minute parts when they are "00". 3725000 ms is 3725 s, giving
     * "01:02:05"; 65000 gives "01:05"; 5000 gives "05", which is why callers add "00:" for short
     * times.
     */
    public String formatTime(long time) {
        long seconds = time / 1000;
        String strHour = (seconds / 3600) + "";
        String strMinute = (seconds % 3600) / 60 + "";
        String strSecond = seconds % 3600 % 60 + "";
        if (strHour.length() < 2) {
            strHour = "0" + strHour;
        }
        if (strMinute.length() < 2) {
            strMinute = "0" + strMinute;
        }
        if (strSecond.length() < 2) {
            strSecond = "0" + strSecond;
        }
        String strRsult = "";
        if (!strHour.equals("00")) {
            strRsult += strHour + ":";
        }
        if (!strMinute.equals("00")) {
            strRsult += strMinute + ":";
        }
        strRsult += strSecond;
        return strRsult;
    }

    /**
     * Passes activity results to the share SDK so its share and login callbacks can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back in landscape goes through checktoback. A false result consumes the key, so the screen
     * rotates to portrait instead of closing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
            int orientation = mConfiguration.orientation; //获取屏幕方向
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (checktoback()) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    return true;
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A direct-path launch lets back close the screen. Otherwise the screen returns to portrait,
     * clears the full-screen flags, shrinks the player container to 200 dp, hides the
     * full-screen-only buttons and returns false.
     */
    private boolean checktoback() {
        if (!voidePathString.equals("")) {
            return true;
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            //去除全屏显示
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fill.getLayoutParams();
            linearParams.width = DeviceHelper.getScreentWidth(this);
            linearParams.height = UiUtils.dp2px(this, 200);
            fill.setLayoutParams(linearParams);
            resolutionStyle.setVisibility(View.GONE);
            rotate360.setVisibility(View.GONE);
            rotate.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Asks for confirmation before playing over mobile data. Cancel pauses; confirm resumes when
     * some progress exists, and otherwise opens UrlString from the start.
     */
    private void showDialog() {
        new MDAlertDialog.Builder(mContext)
                .setHeight(0.16f)
                .setWidth(0.7f)
                .setTitleVisible(false)
                .setTitleText("")
                .setTitleTextColor(R.color.black_light)
                .setContentText("在非WIFI下播放")
                .setContentTextColor(R.color.black_light)
                .setLeftButtonText("          取消          ")
                .setLeftButtonTextColor(R.color.black_light)
                .setRightButtonText("          确定          ")
                .setRightButtonTextColor(R.color.black_light)
                .setTitleTextSize(16)
                .setContentTextSize(14)
                .setButtonTextSize(14)
                .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<MDAlertDialog>() {
                    @Override
                    public void clickLeftButton(MDAlertDialog dialog, View view) {
                        dialog.dismiss();
                        mMediaPlayerWrapper.pause();
                        playBtn.setImageResource(R.drawable.pause);
                    }

                    @Override
                    public void clickRightButton(MDAlertDialog dialog, View view) {
                        if (consoleSeekBar.getProgress() > 0) {
                            mMediaPlayerWrapper.resume();
                            playBtn.setImageResource(R.drawable.play);
                        } else {
                            mMediaPlayerWrapper.openRemoteFile(UrlString);
                            mMediaPlayerWrapper.prepare();
                            playUrl = UrlString;
                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }


    /**
     * Forwards permission results to PermissionsHelper, which then calls the listener registered
     * in prepareToDown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 重新开始播放
     */
    private void anewStart() {
        // The player is reset and re-initialised before the new URL is opened and prepared; the
        // progress timer then seeks to where the old quality was. playUrl is updated so a repeat
        // tap on the same quality is recognised.
        lastTime = schedule;
        isFirstPlay = true;
        mMediaPlayerWrapper.getPlayer().reset();
        mMediaPlayerWrapper.init();
        mMediaPlayerWrapper.openRemoteFile(UrlString);
        mMediaPlayerWrapper.prepare();
        playUrl = UrlString;
    }

    //接收方法，通过添加@Subscribe注解，表示该方法用于处理消息
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(VrlibMessageNotice message) {
        // Delivered on the main thread, so it can change views directly. Notice 2 from the VR
        // library toggles the controls the way a single tap does and sets the
        // not_first_start_player preference.
        Log.d("is=", "" + isShow_layoutPlayerConsole);
        if (message.getNotice() == 2) {
            SharedPreferencesUtil.saveBoolean(this, "not_first_start_player", true);
            isShow_layoutPlayerConsole = !isShow_layoutPlayerConsole;
            if (isShow_layoutPlayerConsole == true) {
                layoutPlayerConsole.setVisibility(View.VISIBLE);
                arrowsBack.setVisibility(View.VISIBLE);
                title_block.setVisibility(View.VISIBLE);
                restart();
            } else {
                resolution.setVisibility(View.GONE);
                layoutPlayerConsole.setVisibility(View.GONE);
                arrowsBack.setVisibility(View.GONE);
                title_block.setVisibility(View.GONE);
                countDown.cancel();
            }
        }
    }

    /**
     * A single tap toggles the controls and hides the left and right gesture hints. The first
     * scroll of a gesture picks volume if it starts in the right half of clearView, and brightness
     * otherwise; it also shows the controls. Flings are only logged.
     */
    private void gestureDetector() {
        mDetector = new GestureDetector(this,
                new GestureDetector.OnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        gestureLeft.setVisibility(View.INVISIBLE);
                        gestureRight.setVisibility(View.INVISIBLE);
                        SharedPreferencesUtil.saveBoolean(ParticularsActivity.this, "not_first_start_player", true);
                        isShow_layoutPlayerConsole = !isShow_layoutPlayerConsole;
                        if (isShow_layoutPlayerConsole == true) {
                            layoutPlayerConsole.setVisibility(View.VISIBLE);
                            arrowsBack.setVisibility(View.VISIBLE);
                            title_block.setVisibility(View.VISIBLE);
                            restart();
                        } else {
                            resolution.setVisibility(View.GONE);
                            layoutPlayerConsole.setVisibility(View.GONE);
                            arrowsBack.setVisibility(View.GONE);
                            title_block.setVisibility(View.GONE);
                            countDown.cancel();
                        }
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        if (mAdjustType == AdjustType.None) {
                            if (e1.getX() > clearView.getWidth() / 2) {
                                mAdjustType = AdjustType.Volume;
                            } else {
                                mAdjustType = AdjustType.Brightness;
                            }
                            layoutPlayerConsole.setVisibility(View.VISIBLE);
                            arrowsBack.setVisibility(View.VISIBLE);
                            title_block.setVisibility(View.VISIBLE);
                            restart();
                            isShow_layoutPlayerConsole = true;
                        }
                        // Mostly horizontal scrolls are ignored. With distanceX 10 and distanceY
                        // 12, 10 > 7.2, so nothing is adjusted; with distanceX 5, the scroll is
                        // passed to adjustInternal.
                        return !(Math.abs(distanceX) > Math.abs(distanceY) * 0.6) && adjustInternal(e1, e2, distanceX,
                                distanceY);
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        if (e1.getX() - e2.getX() > FLIP_DISTANCE) {
                            Log.i("MYTAG", "向左滑...");
                        } else if (e2.getX() - e1.getX() > FLIP_DISTANCE) {
                            Log.i("MYTAG", "向右滑...");
                        } else if (e1.getY() - e2.getY() > FLIP_DISTANCE) {
                            Log.i("MYTAG", "向上滑...");
                        } else if (e2.getY() - e1.getY() > FLIP_DISTANCE) {
                            Log.i("MYTAG", "向下滑...");
                        } else {
                            //当然,也可以根据这四个方向的手势,自定义一些更复杂的手势(比如画一个圈,打一个勾啊等等....)
                            Log.d("TAG", e2.getX() + " " + e2.getY());
                        }
                        return false;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return false;
                    }
                });
    }

    /**
     * GestureDetector gives distanceY as the previous y minus the current y, so an upward move is
     * positive and raises the value. Brightness moves by 80 × (distanceY / surface height) ×
     * density on the 0–255 scale: height 1000, distanceY 50 and density 3 add 12. Volume moves by
     * max × fraction × density, truncated, with at least one step when the exact value exceeds
     * 0.1: max 15, distanceY 10, height 1000 and density 2 give 0.3, so 1 step. Both are clamped
     * to their range.
     */
    private boolean adjustInternal(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mAdjustType == AdjustType.Brightness) {
            //屏幕亮度调节
            float percent = distanceY / mSurfaceView.getMeasuredHeight();
            if (mBrightness == -1.0f) {
                mBrightness = getScreenBrightness(mActivity);
            }
            float brightnessOffset = 80.0f * percent * UiUtils.getDensity(mContext);
            mBrightness = mBrightness + brightnessOffset;
            if (mBrightness < 0) {
                mBrightness = 0;
            } else if (mBrightness >= 255) {
                mBrightness = 255;
            }
            setBrightness(mBrightness, mActivity);
        } else if (mAdjustType == AdjustType.Volume) {
            //声音调节
            float percent = distanceY / mSurfaceView.getMeasuredHeight();
            AudioManager manager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float volumeOffsetAccurate = maxVolume * percent * UiUtils.getDensity(mContext);
            int volumeOffset = (int) volumeOffsetAccurate;
            if (volumeOffset == 0 && Math.abs(volumeOffsetAccurate) > 0.1f) {
                if (distanceY > 0) {
                    volumeOffset = 1;
                } else if (distanceY < 0) {
                    volumeOffset = -1;
                }
            }
            currVolume += volumeOffset;
            if (currVolume < 0) {
                currVolume = 0;
            } else if (currVolume >= maxVolume) {
                currVolume = maxVolume;
            }
            if (!isShowProcessView) {
                addProcessView();
            }
            Log.d(TAG, "volume" + currVolume);
            // Volume is shown as a percentage of the maximum, so 7 of 15 shows 46%. With flags set
            // to 0, the system volume panel stays hidden.
            processTextView.setText(((currVolume * 100) / maxVolume) + "%");
            processImageView.setImageResource(R.drawable.voice);
            isShowProcessView = true;
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, 0);
        }
        return true;

    }

    public void setBrightness(float brightness, Activity activity) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the window's brightness to the given level, as a fraction of 255, keeping the
        // result within 0.1..1.
        lp.screenBrightness = (brightness / 255.0f);
        if (lp.screenBrightness > 1) {
            lp.screenBrightness = 1;
        } else if (lp.screenBrightness < 0.1) {
            lp.screenBrightness = (float) 0.1;
        }
        getWindow().setAttributes(lp);
        float sb = lp.screenBrightness;

        if (!isShowProcessView) {
            addProcessView();
        }
        processImageView.setImageResource(R.drawable.brightness);
        processTextView.setText((int) Math.ceil(sb * 100) + "%");

        // The shown and applied value is rounded up to a whole percent: brightness 128 gives
        // 0.502, which is shown as 51% and applied as 0.51.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = ((int) Math.ceil(sb * 100)) / 100.0f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Kinds of adjustment a scroll gesture can make; None means the current gesture has not picked
     * one yet.
     */
    private enum AdjustType {
        None,
        Volume,
        Brightness,
        FastBackwardOrForward
    }


    ;

    /**
     * 获取当前屏幕的亮度值，如果获取成功返回亮度值否则返回0
     */
    public static int getScreenBrightness(Activity activity) {
        int value = 0;
        ContentResolver cr = activity.getContentResolver();
        try {
            // The setting is on the same 0–255 scale as mBrightness.
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        return value;
    }

    /**
     * 设置亮度 *
     */
    public static void setScreenBrightness(Activity activity, float value) {
        if (!isShowProcessView) {
            addProcessView();
        }
        processImageView.setImageResource(R.drawable.brightness);
        // value is on the 0–255 scale: 128 shows 50% and applies 128/255, about 0.502.
        processTextView.setText((int) (100 * value / 255) + "%");

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = (value / 255.0f);
        activity.getWindow().setAttributes(params);
    }

    /**
     * Adds a transparent full-size layer over the decor view that holds the indicator layout. Its
     * image and text views are stored in statics for the brightness and volume code, and finger-up
     * in getUI removes the layer. A second call while the layer is attached would add another
     * layer, which is why callers check isShowProcessView first.
     */
    private static void addProcessView() {
        ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView();
        //禁止其他操作
        mRootView = rootView;
        FrameLayout emptyLayout = new FrameLayout(mActivity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyLayout.setLayoutParams(lp);
        emptyLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(emptyLayout);
        //加载音量/亮度提示
        View view = View.inflate(mActivity, R.layout.layout_player_processview, null);
        view.setVisibility(View.VISIBLE);
        processImageView = view.findViewById(R.id.layout_player_surfaceview_processimageview);
        processTextView = view.findViewById(R.id.layout_player_surfaceview_processtextview);
        mCoverLayout = emptyLayout;
        emptyLayout.addView(view);
        isShowProcessView = true;
    }

    /**
     * Reply from a comment row: stores the row position, sets replayType to 1 and opens the popup
     * with a hint naming the comment's author. Without login, the login screen opens.
     */
    @Override
    public void onRrplayClick(View view, int position, int id) {
        if (UserInforUtils.isLogin(this)) {
            replayPos = position;
            replayType = 1;
            mCommentPopup.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mCommentPopup.setFocusable(true);
            mEtComment.setVisibility(View.VISIBLE);
            mEtComment.setFocusable(true);
            mEtComment.setFocusableInTouchMode(true);
            mEtComment.requestFocus();
            mEtComment.setText("");
            mEtComment.setHint("回复" + mCommentDatas.get(position).getUsername() + "：");
            SoftKeyboardManager.show(mContext, mEtComment);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCommentClick(View view, int position, int id) {

    }

    /**
     * Opens the comment's detail screen with the comment id passed as "pid".
     */
    @Override
    public void onReplayMoreClick(View view, int position, int pid) {
        Intent intent = new Intent(mContext, CommentDetialActivity.class);
        intent.putExtra("pid", mCommentDatas.get(position).getId());
        startActivity(intent);
    }

    /**
     * Posts a fixed reply text to the comment at position, including the user id when it is known,
     * and shows a toast on success.
     */
    private void replayDid(int position) {
        if (mCommentDatas != null) {
            Map<String, String> prama = new HashMap<>();
            prama.put("pid", mCommentDatas.get(position).getId() + "");
            prama.put("content", "哇哈");
            UserInfoBean userInfoBean = UserInforUtils.getUserInfoBean(mContext);
            if (userInfoBean != null) {
                prama.put("uid", userInfoBean.getUid() + "");
            }
            NetworkInterface.build(mContext).behaviorReplayComment(prama, new DataInterfaceCallback() {
                @Override
                public void onDataResult(RequestBase.RequestStatus code, String message, Object objData) {
                    if (code == RequestBase.RequestStatus.RS_SUCCEED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(mContext, "回复成功");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 初始化广播
     */
    private void initReceiver() {
        // Listens for "net_change" broadcasts and acts only once a stream URL exists. A net_type
        // of 1 resumes playback, or opens UrlString if nothing has played yet. A net_type of 2
        // applies the "iswife" preference the same way beginStartPlayer does. Registered here in
        // onCreate and unregistered in onDestroy.
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (UrlString != null) {
                    if (intent.getIntExtra("net_type", 0) == 1) {
                        Log.i("qqqq", "wife网络");
                        if (consoleSeekBar.getProgress() > 0) {
                            mMediaPlayerWrapper.resume();
                            playBtn.setImageResource(R.drawable.play);
                        } else {
                            mMediaPlayerWrapper.openRemoteFile(UrlString);
                            mMediaPlayerWrapper.prepare();
                            playUrl = UrlString;
                        }

                    } else if (intent.getIntExtra("net_type", 0) == 2) {
                        Log.i("qqqq", "数据网络");
                        boolean iswife = SharedPreferencesUtil.getBoolean(ParticularsActivity.this, "iswife", true);
                        if (iswife){
                            showDialog();
                        }else{
                            if (consoleSeekBar.getProgress() > 0) {
                                mMediaPlayerWrapper.resume();
                                playBtn.setImageResource(R.drawable.play);
                            } else {
                                mMediaPlayerWrapper.openRemoteFile(UrlString);
                                mMediaPlayerWrapper.prepare();
                                playUrl = UrlString;
                            }
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("net_change");
        registerReceiver(netReceiver, filter);
    }

    /**
     * Scales the video to fit inside the surface's current size while keeping its aspect: both
     * sides are divided by the larger of the two size ratios. A 1920×1080 video in a 960×600
     * surface has ratios 2.0 and 1.8, so it becomes 960×540.
     */
    private void playerAdaptScreen() {
        int vWidth = mMediaPlayerWrapper.getPlayer().getVideoWidth();
        int vHeight = mMediaPlayerWrapper.getPlayer().getVideoHeight();
        int lw = mSurfaceView.getWidth();
        int lh = mSurfaceView.getHeight();
        float wRatio = (float) vWidth / lw;
        float hRatio = (float) vHeight / lh;
        float ratio = Math.max(wRatio, hRatio);
        vWidth = (int) Math.ceil(vWidth / ratio);
        vHeight = (int) Math.ceil(vHeight / ratio);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(vWidth, vHeight);
        lp.gravity = Gravity.CENTER;

        ViewGroup.LayoutParams linearParams = mSurfaceView.getLayoutParams();
        linearParams.width = vWidth;
        linearParams.height = vHeight;
        mSurfaceView.setLayoutParams(linearParams);
    }

    /**
     * Applies the same fit, against the screen size instead of the surface. Before fitting, a
     * reported height of 1080 is replaced with 480×560, and 960×544 or 720×480 have their width
     * and height swapped. For example, a 960×540 video on a 1920×1080 screen has both ratios at
     * 0.5, so it is scaled up to 1920×1080.
     */
    private void playerAdaptScreenAcross() {
        int vWidth = mMediaPlayerWrapper.getPlayer().getVideoWidth();
        int vHeight = mMediaPlayerWrapper.getPlayer().getVideoHeight();
        int lw = DeviceHelper.getScreentWidth(this);
        int lh = DeviceHelper.getScreentHight(this);
        if (vHeight == 1080) {
            vWidth = 480;
            vHeight = 560;
        }
        if (vHeight == 544 && vWidth == 960
                || vHeight == 480 && vWidth == 720) {
            vHeight = mMediaPlayerWrapper.getPlayer().getVideoWidth();
            vWidth = mMediaPlayerWrapper.getPlayer().getVideoHeight();
        }
        if (vWidth <= lw && vHeight <= lh) {
            float wRatio = (float) vWidth / lw;
            float hRatio = (float) vHeight / lh;
            float ratio = Math.max(wRatio, hRatio);
            vWidth = (int) Math.ceil(vWidth / ratio);
            vHeight = (int) Math.ceil(vHeight / ratio);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(vWidth, vHeight);
            lp.gravity = Gravity.CENTER;

            ViewGroup.LayoutParams linearParams = mSurfaceView.getLayoutParams();
            linearParams.width = vWidth;
            linearParams.height = vHeight;
            mSurfaceView.setLayoutParams(linearParams);

        } else {
            float wRatio = (float) vWidth / lw;
            float hRatio = (float) vHeight / lh;
            float ratio = Math.max(wRatio, hRatio);
            vWidth = (int) Math.ceil(vWidth / ratio);
            vHeight = (int) Math.ceil(vHeight / ratio);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(vWidth, vHeight);
            lp.gravity = Gravity.CENTER;

            ViewGroup.LayoutParams linearParams = mSurfaceView.getLayoutParams();
            linearParams.width = vWidth;
            linearParams.height = vHeight;
            mSurfaceView.setLayoutParams(linearParams);
        }
    }
}
