/*
 * Runs the screen shown after a picture is finished: the revealed preview, a replay of the
 * painting, watermark removal paid for by an ad, saving, sharing, restart and return home.
 * onCreate binds views, loads the preview through Glide, may show an interstitial, and calls
 * setupViews, whose Timer drives the reveal animation by posting messages. Save and share go
 * through startSave, whose outcomes reach UiHandler as message codes, so state such as itemId,
 * watermarkEnabled, watermarkRemoved and pendingShare is shared between click handlers, the save
 * path and the handler. Every UI change from background threads or timers is funneled through
 * UiHandler on the thread that created the activity.
 */
package com.telmevia.coloringbook;

import android.coloring.tm.monetize.AdRunEnvironment;
import android.coloring.tm.monetize.MediationCaller;
import android.coloring.tm.monetize.PackageUtils;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import prefs.PremiumUtils;

import com.bumptech.glide.RequestBuilder;
import com.telmevia.coloringbook.Views.OilPaintImageView;
import com.telmevia.coloringbook.item.UINotifyEvent;
import com.telmevia.coloringbook.orm.MyArt;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ui.ViewPressHelper;

import java.io.File;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import paint.by.number.tap.coloring.lgbt.R;

import app.coloring.support.AppSettings;
import app.coloring.support.FileStorage;
import app.coloring.support.PathHelper;
import app.coloring.support.PrefUtils;
import support.Tracker;

import app.dialog.BaseDialog;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.dialog.RewardAdDialog;

import listeners.CompletedFinishListener;
import listeners.CompletedSaveClickListener;
import listeners.CompletedStartRunnable;
import listeners.GenericCallback;
import listeners.StorePermissionFinishListener;

import app.monetize.AdManager;
import ads.AdPlacement;
import share.PurchaseHelper;
import dao.ArtDao;
import org.greenrobot.eventbus.EventBus;
import config.AppConfig;

public class Completed extends AppCompatActivity implements View.OnClickListener {

    /**
     * Taken from the "itemId" intent extra; it keys file paths, the per-item "<itemId>_watermark"
     * preference, the art record and every tracking event.
     */
    public String itemId;

    public OilPaintImageView paintView;
    public ImageView previewImage;
    public TextView downloadButton;
    public TextView shareButton;
    public TextView restartButton;
    public ImageView replayButton;
    public ImageView watermarkView;
    /**
     * Drawable of preview_top_bg whose level, from 0 to 10000, sets how much of the image is
     * revealed.
     */
    public ClipDrawable previewClip;
    /**
     * Passed to export, saving and sharing; false when the preference was cleared or the user is
     * premium.
     */
    public boolean watermarkEnabled = true;
    public LoadingDialog loadingDialog;
    /**
     * True after a watermark removal on this screen, forcing startSave to re-export and re-render
     * rather than reuse existing files; the save-success and save-finish messages reset it.
     */
    public boolean watermarkRemoved = false;
    /**
     * Recorded by startSave so the save-success message knows whether to start sharing afterwards.
     */
    public boolean pendingShare = false;
    /**
     * Built with the no-argument Handler constructor during field initialization, so it is bound
     * to the looper of the thread creating the activity.
     */
    public final UiHandler handler = new UiHandler();
    // 如果加载PreviewImage失败，尝试重新加载
    public static final int BASE_VALUE = 0;
    /**
     * loadPreview decrements before testing, so starting at 3 it opens the stream at most twice: 3
     * becomes 2, then 1, and the third call sees 0 and stops.
     */
    public int retryCount = 3;


    /**
     * Wires buttons and starts the reveal animation; it dereferences fields set by bindViews, so
     * bindViews must run first.
     */
    public final void setupViews() {

        new ViewPressHelper()
                .attach(findViewById(R.id.gameplay_back_btn), new CompletedFinishListener(this));

        watermarkView.setOnClickListener(this);
        replayButton.setOnClickListener(this);

        // The shared action button is reused with its icon hidden and a continue label.
        findViewById(R.id.btn_icon).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.btn_label)).setText(R.string.s_continue);

        CardView submitButton = findViewById(R.id.action_button);
        new ViewPressHelper().attach(submitButton, new CompletedFinishListener(this));


        // The same listener class handles both buttons; the boolean tells it whether the save
        // should lead on to sharing.
        downloadButton.setOnClickListener(new CompletedSaveClickListener(this, false));

        shareButton.setOnClickListener(new CompletedSaveClickListener(this, true));

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting asks for confirmation first; the dialog's result goes to the listener
                // in pendingResult.
                ConfirmDialog dialog = new ConfirmDialog(Completed.this, getString(R.string.confirm_restart));
                dialog.pendingResult = new StorePermissionFinishListener(Completed.this);
                dialog.show();
            }
        });

        ImageView preview = findViewById(R.id.preview_top_bg);
        // The layout must give preview_top_bg a ClipDrawable, or this cast throws.
        previewClip =(ClipDrawable) preview.getDrawable();
        previewClip.setLevel(0);

        // 使用 Timer做 展示动画
        final Timer timer = new Timer();
        // Every 10 ms on the Timer thread, the current level plus 100 is posted for the handler to
        // apply, so from 0 the image is fully revealed after about 100 applied ticks, roughly one
        // second. Because the level changes only when the handler runs, several ticks may post the
        // same value.
        timer.schedule(new TimerTask() {

            public void run() {
                int level = previewClip.getLevel();
                if (level<=10000) {
                    Message msg =Message.obtain();
                    msg.what = WHAT_PREVIEW_UPDATE;
                    msg.arg1 = level+100;
                    handler.sendMessage(msg);
                    // From level 8000 the footer fade-in is requested, repeatedly until the
                    // handler has made the footer visible.
                    if (level >=8000) {
                        if (findViewById(R.id.footer).getVisibility()==View.INVISIBLE){
                            handler.sendEmptyMessage(WHAT_SHOW_FOOTER);
                        }
                    }
                }else{
                    // Once the level read exceeds 10000 the timer stops and its cancelled tasks
                    // are purged.
                    timer.cancel();
                    timer.purge();
                }
            }
        }, 1L, 10L);
    }

    public final void bindViews(){
        paintView = (OilPaintImageView) findViewById(R.id.paint_preview_svg);
        previewImage = findViewById(R.id.paint_preview);

        downloadButton = findViewById(R.id.download);
        shareButton = findViewById(R.id.share);
        restartButton = findViewById(R.id.restart);
        watermarkView = findViewById(R.id.watermarkmark);
        replayButton = findViewById(R.id.replay);
    }

    /**
     * Opens the item's source stream, retrying by recursion while it is null and retryCount
     * allows; fill data comes from the "completed" art record, and the three strings stay empty
     * when no record exists.
     */
    public final void loadPreview(){
            if (--retryCount <= BASE_VALUE) {
                return;
            }
        InputStream is = PathHelper.openStream(this, PathHelper.getSourcePath(this, itemId));
        if(is==null){
            loadPreview();
            return;
        }
        String color = "";
        String touch = "";
        String allSort = "";
        MyArt art = ArtDao.find("completed", itemId);
        if(art!=null) {
            color = art.getPickColor();
            allSort = art.getAllSortColor();
            touch = art.getFilledIds();
        }
        // The stream, filled ids and picked color go to the paint view; the callback is given the
        // filled ids and the sort order of all colors.
        paintView.load(is, true, touch, color, new GenericCallback(this, touch, allSort));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        try {
            // 插页广告
            if(AdManager.shouldShowInterstitial(AdPlacement.INTERSTITIAL, this)){
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.showInterstitial(Completed.this, AdPlacement.INTERSTITIAL, new MediationCaller() {
                            @Override
                            public void onAdClosed(String placementName, int closeType) {
                                super.onAdClosed(placementName, closeType);
                                Tracker.logAction("ad_interstitial_finish");
                            }
                        });
                    }
                }, 50);
            }

            bindViews();
            loadingDialog = new LoadingDialog(this);

            Intent intent = this.getIntent();
            if (intent!=null) {
                itemId = intent.getStringExtra("itemId");

                // Memory and disk caching are both skipped, so Glide reads the preview file afresh
                // instead of showing an older cached image of the same path.
                RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide
                        .with(this)
                        .load(PathHelper.getPreviewPath(this, itemId))
                        .skipMemoryCache(true);
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(previewImage);

                if(AppConfig.isSaveSupported()){
                    // Message 1 runs CompletedStartRunnable on a background thread one second
                    // after creation, only when saving is supported.
                    handler.sendEmptyMessageDelayed(1,1000);
                }
            }
            Tracker.logEvent("pic_finish", itemId);

            setupViews();

            // The preference defaults to true, so a newly finished item shows the watermark unless
            // the user is premium.
            if (!PrefUtils.getBoolean(this, itemId + "_watermark", true) || PremiumUtils.isPremium(this)){
                watermarkView.setVisibility(View.GONE);
                watermarkEnabled = false;
            }else{
                watermarkView.setVisibility(View.VISIBLE);
                watermarkEnabled = true;
            }
        }catch (Exception e) {
        }

        // Runs even when setup above threw, because the empty catch only drops the exception.
        if (!PremiumUtils.isPremium(this)) {
            FrameLayout nativeContainer = findViewById(R.id.ads_native);
            AdManager.showNativeAd(this, nativeContainer, R.layout.browser_ad_unified, "finishPage");
        }
    }

    /**
     * Replay hides its own button while the painting animates; the watermark button starts the ad
     * flow for removing it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.replay){
            paintView.playAnimation(false);
            replayButton.setVisibility(View.GONE);
        }else if(id==R.id.watermarkmark){
            Tracker.logEvent("video_click", AdPlacement.REWARD_WATERMARK);
            // With no rewarded video ready, a ready backup interstitial removes the watermark once
            // it closes, whatever its close type; otherwise a loading toast is shown, and in both
            // cases both ad kinds are preloaded for the next tap.
            if(!AdManager.isRewardedVideoReady(AdPlacement.REWARD_WATERMARK)){
                // 免费视频加载中
                if(AdManager.isInterstitialReady(AdPlacement.BACKUP_INTERSTITIAL)) {
                    AdManager.showInterstitial(Completed.this, AdPlacement.BACKUP_INTERSTITIAL, new MediationCaller() {
                        @Override
                        public void onAdClosed(String placementName, int closeType) {
                            super.onAdClosed(placementName, closeType);
                            // Writing false to the preference keeps the watermark off when this
                            // item's screen opens again, as onCreate reads it.
                            PrefUtils.putBoolean(Completed.this, itemId + "_watermark", false);
                            watermarkEnabled = false;
                            watermarkRemoved = true;
                            watermarkView.setVisibility(View.GONE);
                            Tracker.logEvent("watermark_remove_success", itemId);
                        }
                    });
                }else{
                    Toast.makeText(this, R.string.video_loading, Toast.LENGTH_SHORT).show();
                    Tracker.logEvent("video_fail", "ad load failed:" + AdPlacement.REWARD_WATERMARK);
                }

                AdManager.preloadBackupInterstitial(this);
                AdManager.preloadReward(this, AdPlacement.REWARD_WATERMARK);
                return;
            }
            try {
                // The dialog asks first, and only its positive result shows the rewarded video.
                RewardAdDialog dialog = new RewardAdDialog(this, "Watch a short video to remove watermark");
                dialog.callback = new BaseDialog.Callback() {
                    @Override
                    public void onResult() {
                        AdManager.showRewardVideo(Completed.this, AdPlacement.REWARD_WATERMARK, new MediationCaller() {
                            @Override
                            public void onAdImpression(String placementName) {
                                super.onAdImpression(placementName);
                                Tracker.logEvent("video_impression", AdPlacement.REWARD_WATERMARK);
                            }

                            @Override
                            public void onAdClosed(String placementName, int closeType) {
                                super.onAdClosed(placementName, closeType);
                                // closeType 1: reward earned
                                if (closeType == 1) {
                                    PrefUtils.putBoolean(Completed.this, itemId + "_watermark", false);
                                    watermarkEnabled = false;
                                    watermarkRemoved = true;
                                    watermarkView.setVisibility(View.GONE);
                                    Tracker.logEvent("watermark_remove_success", itemId);
                                }else{
                                    Tracker.logEvent("video_cancel", AdPlacement.REWARD_WATERMARK);
                                }
                            }
                        });
                    }
                };
                dialog.show();
            }catch (Exception e){
            }
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * A result for SHARE_REQUEST_CODE is logged as a share only if its result bundle reports
     * didComplete and has no completionGesture key.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHARE_REQUEST_CODE &&
                resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle extras = data.getExtras();
            if (extras.containsKey("com.facebook.platform.protocol.RESULT_ARGS")) {
                Bundle results = extras.getBundle("com.facebook.platform.protocol.RESULT_ARGS");
                if (results.containsKey("didComplete") && results.getBoolean("didComplete")) {
                    if (!results.containsKey("completionGesture")) {
                        handler.sendEmptyMessage(WHAT_JUMP_TO_APP_SHARE);
                    }
                }
            }
        }
    }

    /**
     * Shows a cancelable loading dialog, re-exports when the export file is missing or the
     * watermark was just removed, then reuses an existing saved file (copied into the cache if
     * needed) or renders a new one through the paint view. Success is signalled at once when
     * saving is unsupported, the saved file can be reused, or paintView is gone.
     */
    public final void startSave(boolean shareSave) {
        loadingDialog.show();
        loadingDialog.setCancelable(true);
        pendingShare = shareSave;
        String path = PathHelper.getExportPath(itemId);

        boolean isFileExist = new File(path).exists();

        if(!isFileExist || watermarkRemoved){
            PathHelper.exportImage(this, path, itemId, watermarkEnabled);
        }
        if(!AppConfig.isSaveSupported()){
            handler.sendEmptyMessage(WHAT_SAVE_SUCCESS);
            return;
        }
        try{
            String dest = PathHelper.getCachePath(itemId);
            String srcPath = PathHelper.getSavePath(this, itemId);
            if (new File(srcPath).exists() && !watermarkRemoved) {

                boolean previewExist = new File(dest).exists();
                if(!previewExist){
                    PathHelper.copyToCache(this, PathHelper.getSavePath(this, itemId), itemId);
                }
                handler.sendEmptyMessage(WHAT_SAVE_SUCCESS);
                return;
            }
            if(paintView==null){
                handler.sendEmptyMessage(WHAT_SAVE_SUCCESS);
                return;
            }
            // Rendering gets the handler, so its outcome can arrive as a handler message.
            paintView.saveArtwork(getApplication(), handler, itemId, PathHelper.getSavePath(this, itemId), watermarkEnabled);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception becomes a download-error message carrying its text; the handler logs it
            // and then reports success.
            Message msg =Message.obtain();
            msg.what = WHAT_DOWNLOAD_ERROR;
            msg.obj = e.getMessage();
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(paintView!=null) {
            paintView.stopPlayback();
            paintView.release();
            paintView = null;
        }
        loadingDialog = null;
        System.gc();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(requestCode == 0){
                startSave(false);
            }else if(requestCode == 1){
                startSave(true);
            }
        }
    }

    /**
     * Message codes handled by UiHandler
     */
    private static final int WHAT_BACK_TO_HOME = 1005;

    private static final int WHAT_SHOW_AD = 1008;

    private static final int WHAT_JUMP_TO_APP_SHARE = 1002;
    private static final int WHAT_SAVE_SUCCESS = 1001;
    private static final int WHAT_SAVE_FINISH = 10011;
    private static final int WHAT_DOWN_VIDEO_ERROR = -1002;
    private static final int WHAT_DOWNLOAD_ERROR = -1001;
    private static final int WHAT_SAVE_VIDEO_ERROR = -10011;
    private static final int WHAT_SHARE_TIP = 1004;
    private static final int WHAT_RESTART_TO_PLAY = 1009;
    private static final int WHAT_GO_TO_PLAY_AREA = 1010;

    private static final int WHAT_PREVIEW_UPDATE = 1006;
    private static final int WHAT_SHOW_FOOTER = 1007;

    private static final int SHARE_REQUEST_CODE = 64207;

    /**
     * Handles messages on the activity's thread, dispatching on the codes above.
     */
    public class UiHandler extends Handler {

        UiHandler() {
            super();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Every message dismisses the loading dialog first, including the reveal animation
            // ticks.
            if (loadingDialog!=null)

            {
                loadingDialog.dismiss();
            }

            switch (msg.what) {

                case 1:
                    // Each message 1 creates a new single-thread pool for the runnable, shut down
                    // so its thread ends with the runnable.
                    ExecutorService pool = Executors.newFixedThreadPool(1);
                    pool.submit(new CompletedStartRunnable(Completed.this));
                    pool.shutdown();
                    break;
                // Makes the preview container and footer visible and fades both in with the same
                // animation.
                case WHAT_SHOW_FOOTER:
                    Animation anim = AnimationUtils.loadAnimation(Completed.this, R.anim.anim_fade_in);
                    RelativeLayout previewContainer = findViewById(R.id.preview_container);
                    LinearLayout footer = findViewById(R.id.footer);
                    previewContainer.setVisibility(View.VISIBLE);
                    footer.setVisibility(View.VISIBLE);
                    previewContainer.setAnimation(anim);
                    footer.setAnimation(anim);
                    break;
                case WHAT_PREVIEW_UPDATE:
                    if(previewClip!=null) {
                        previewClip.setLevel(msg.arg1);
                    }
                    break;
                case WHAT_DOWN_VIDEO_ERROR:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Tracker.logEvent("unexpected",
                            " share file error:" + msg.obj);
                    break;
                case WHAT_SAVE_SUCCESS:
                    // Resetting watermarkRemoved lets the next save reuse the files just written;
                    // the share flow then starts only if this save was requested by the share
                    // button and the activity is not finishing.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    watermarkRemoved = false;
                    Toast.makeText(Completed.this, R.string.save_sucess, Toast.LENGTH_SHORT).show();

                    if(pendingShare && !isFinishing()){
                        PurchaseHelper helper = new PurchaseHelper();
                        helper.activity = Completed.this;
                        helper.itemId = itemId;
                        helper.handler = handler;
                        helper.watermark = watermarkEnabled;
                        helper.start();
                    }
                    break;
                // A failed render is logged and then reported as success, so the user still gets
                // the toast and a pending share.
                case WHAT_SAVE_VIDEO_ERROR:
                    Tracker.logEvent("pic_finish_save_error",
                            " ArtView WHAT_SAVE_VIDEO_ERROR:" + msg.obj);
                    handler.sendEmptyMessage(WHAT_SAVE_SUCCESS);
                    break;
                case WHAT_DOWNLOAD_ERROR:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Tracker.logEvent("pic_finish_save_error",
                            " download file error:" + msg.obj);
                    handler.sendEmptyMessage(WHAT_SAVE_SUCCESS);
                    break;
                case WHAT_JUMP_TO_APP_SHARE:
                    Tracker.logEvent("pic_share", itemId);
                    break;
                case WHAT_SAVE_FINISH:
                    watermarkRemoved = false;
                    Tracker.logEvent("pic_finish_save", itemId);
                    handler.sendEmptyMessage(WHAT_SAVE_SUCCESS);
                    break;
                // Continuing home posts a UI event unless a rating was stored or
                // PackageUtils.isRussia holds, refreshes settings 1 and 3, and drops all pending
                // messages so timer ticks or delayed ads do not reach a finished activity.
                case WHAT_BACK_TO_HOME:
                    try {
                        Tracker.logEvent("pic_continue", itemId);
                        boolean fiveStarRated = (PrefUtils.getString(Completed.this, "sp:rate:us") != null);
                        if (!fiveStarRated && !PackageUtils.isRussia) {
                            EventBus.getDefault().post(new UINotifyEvent(0));
                        }
                        AppSettings.getInstance().refresh(1);
                        AppSettings.getInstance().refresh(3);
                        handler.removeCallbacksAndMessages(null);
                        if(paintView!=null) {
                            paintView.release();
                        }
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                        finish();
                    }
                    break;
                case WHAT_RESTART_TO_PLAY:
                    try {

                        boolean fiveStarRated = (PrefUtils.getString(Completed.this, "sp:rate:us") != null);
                        if (!fiveStarRated && !PackageUtils.isRussia) {
                            EventBus.getDefault().post(new UINotifyEvent(0));
                        }
                        AppSettings.getInstance().refresh(1);
                        AppSettings.getInstance().refresh(3);

                        // Pending messages are removed before the delayed play-area message is
                        // sent, so that message survives.
                        handler.removeCallbacksAndMessages(null);
                        if(paintView!=null) {
                            paintView.release();
                            paintView.stopPlayback();
                        }
                        System.gc();
                        handler.sendEmptyMessageDelayed(WHAT_GO_TO_PLAY_AREA, 500);
                    }catch (Exception e){
                        e.printStackTrace();
                        finish();
                    }
                    break;
                case WHAT_GO_TO_PLAY_AREA:
                    Tracker.resetProgress(Completed.this, itemId);
                    Tracker.logAction("my_art_restart");
                    Tracker.logEvent("pic_click", itemId);
                    // Clearing the switch flag keeps AppSwitchManager from treating the move to
                    // PlayArea as a return from the background.
                    AdRunEnvironment.setAdSwitchEnable(false);
                    Intent intent = new Intent(Completed.this, PlayArea.class);
                    intent.putExtra("itemId", itemId);
                    startActivityForResult(intent, 1111);
                    finish();
                    break;
                // Shows the main interstitial with a close callback that does nothing.
                case WHAT_SHOW_AD:
                    AdManager.showInterstitial(Completed.this, AdPlacement.INTERSTITIAL, new MediationCaller() {
                        @Override
                        public void onAdClosed(String placementName, int closeType) {
                        }
                    });

                    break;
                case WHAT_SHARE_TIP:
                    // Records that the share tip has been seen.
                    PrefUtils.putString(Completed.this, "sp:share:tip", "1");
                    break;
                default:
                    break;

            }
        }
    }
}
