/*
 * Full-screen preview of one artwork that lets the user continue, restart, delete, download or
 * share it. onCreate builds the layout and registers with EventBus; dismiss undoes that, drops
 * queued messages and frees the paint view. Saving goes through saveArt, which writes export and
 * save copies and reports each outcome as a message code to handler; handler then closes the
 * dialog and, when shareAfterSave is set, starts sharing. Watermark state lives in
 * watermarkEnabled and needsRegenerate, which WatermarkAdListener changes after a rewarded ad.
 */
package app.preview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.coloring.tm.monetize.AdRunEnvironment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import ads.AdPlacement;

import prefs.PremiumUtils;

import permission.PermissionResultCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.Views.OilPaintImageView;
import com.telmevia.coloringbook.item.DataResponseEvent;
import com.telmevia.coloringbook.orm.MyArt;

import config.AppConfig;

import dao.ArtDao;

import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.dialog.RewardAdDialog;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import listener.AutoPlayListener;
import listener.DialogListener;

import app.monetize.AdManager;

import org.greenrobot.eventbus.ThreadMode;

import paint.by.number.tap.coloring.lgbt.R;

import permission.PermissionRequest;

import share.PurchaseHelper;

import app.coloring.support.AppUtils;
import app.coloring.support.FileStorage;
import app.coloring.support.PathHelper;
import app.coloring.support.PrefUtils;

public class PreviewDialog extends Dialog implements View.OnClickListener {

   public static final int DEFAULT_INDEX = 0;
   public final Activity activity;
   public final String artId;
   public final boolean downloadMode;
   /**
    * Created with the dialog, shown by saveArt and hidden at the start of every handler message.
    */
   public final LoadingDialog progressDialog;
   public OilPaintImageView paintView;
   public ImageView watermarkView;
   //是否显示水印
   public boolean watermarkEnabled = true;
   /**
    * Set after the watermark is removed so the next saveArt rewrites the export and save files
    * instead of reusing copies made with the watermark; a successful save clears it.
    */
   public boolean needsRegenerate = false;

   public final DialogListener actionListener;

   /**
    * The no-argument Handler binds to the Looper of the thread that builds the dialog, so messages
    * run there. Each message first hides the progress dialog, even a polling 6001 message.
    */
   @SuppressLint("HandlerLeak") public Handler handler = new Handler() {
      @Override
      public void handleMessage(@NonNull Message msg) {
         if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
         }
         switch (msg.what) {
            case 0:
               PreviewDialog.this.dismiss();
               break;
            // Save finished: the dialog closes before sharing starts. Inside handleMessage, this
            // is the Handler itself, so PurchaseHelper still gets a live handler even though
            // dismiss has just set the handler field to null.
            case 1001:
               if (progressDialog != null && progressDialog.isShowing()) {
                  progressDialog.dismiss();
               }
               needsRegenerate = false;
               Toast.makeText(getContext(), R.string.save_sucess, Toast.LENGTH_SHORT).show();
               PreviewDialog.this.dismiss();
               if (shareAfterSave) {
                  PurchaseHelper purchaseHelper = new PurchaseHelper();
                  purchaseHelper.activity = activity;
                  purchaseHelper.itemId = artId;
                  purchaseHelper.handler = this;
                  purchaseHelper.watermark = watermarkEnabled;
                  purchaseHelper.start();
               }
               break;
            case 1002:
               getContext();
               AppUtils.sendEventWithValue("pic_share", artId);
               break;
            // Save failed: the reason from msg.obj is logged and the preview stays open so the
            // user can try again.
            case -1001:
               if (progressDialog != null && progressDialog.isShowing()) {
                  progressDialog.dismiss();
               }
               getContext();
               AppUtils.sendEventWithValue("pic_finish_save_error",
                     "MyArtView WHAT_SAVE_FAIL:" + msg.obj);
               break;
            case -1002:
               getContext();
               AppUtils.sendEventWithValue("unexpected",
                     "MyArDetail share file error:" + msg.obj);
               PreviewDialog.this.dismiss();
               break;
            // An error reported under -10011 is logged but still ends as a successful save by
            // posting 1001.
            case -10011:
               getContext();
               AppUtils.sendEventWithValue("pic_finish_save_error",
                     "MyArtView WHAT_SAVE_VIDEO_ERROR:" + msg.obj);
               sendEmptyMessage(1001);
               break;
            // Save succeeded: the artwork is logged as saved and handling continues in 1001.
            case 10011:
               needsRegenerate = false;
               getContext();
               AppUtils.sendEventWithValue("pic_finish_save", artId);
               sendEmptyMessage(1001);
               break;
            // Polls every 200 ms until the rewarded ad is ready, then reveals the watermark
            // button; dismiss removes queued 6001 messages, which ends the loop.
            case 6001:
               // 显示水印
               // 判断广告是否完成加载
               if (AdManager.isRewardedVideoReady(AdPlacement.REWARD_WATERMARK)) {
                  watermarkView.setVisibility(View.VISIBLE);
               } else {
                  sendEmptyMessageDelayed(6001, 200L);
               }
               break;
            case 6002:
               // Replays the fill on the paint view: an empty filledIds or sortColors starts from
               // an unfilled picture, otherwise the saved fills and colors are restored first.
               // Exceptions here are printed and otherwise ignored.
               try {
                  if (paintView != null) {
                     // 继续绘画中断前的画
                     if ("".equals(filledIds) || "".equals(sortColors)) {
                        paintView.resetFill();
                     } else {
                        paintView.setFilledIds(filledIds);
                        paintView.setAllSortColors(sortColors);
                     }
                     // The paint view is made visible again when the replay finishes, if the
                     // dialog has not released it by then.
                     paintView.setAutoPlayListener(new AutoPlayListener() {
                        @Override
                        public void onFinish() {
                           if (paintView != null) {
                              paintView.setVisibility(View.VISIBLE);
                           }
                        }
                     });
                     paintView.playAnimation(true);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
               break;
         }
      }
   };

   /**
    * Only stores its arguments and builds the loading dialog; views are looked up later in
    * onCreate.
    */
   public PreviewDialog(Activity activity, String artId, boolean downloadMode,
         DialogListener actionListener) {
      super(activity, R.style.pop_dialog_screen);
      this.activity = activity;
      this.artId = artId;
      this.downloadMode = downloadMode;
      this.actionListener = actionListener;
      progressDialog = new LoadingDialog(activity);
   }

   /**
    * Set by saveArt and read by the 1001 handler to decide whether to share once the save
    * completes.
    */
   public boolean shareAfterSave = false;
   /**
    * Fill state read from the completed record in reloadImage; an empty value in either field
    * makes the 6002 replay reset the fill.
    */
   public String filledIds = "";
   public String sortColors;
   /**
    * Export and cache file paths for the current artwork, filled in by saveArt.
    */
   public String tempPath = "";
   public String cachePath = "";
   /**
    * Budget for reloadImage: each call uses one unit, so the source stream is tried at most three
    * times.
    */
   public int retryCount = 3;

   /**
    * In download mode this asks for media read access on Android 13 and later, or write access on
    * older versions; saveArt(false) runs only if that is granted and
    * AppUtils.requestStoragePermission also returns true, otherwise a denial tip is shown. Outside
    * download mode it logs the click and reopens the picture in PlayArea.
    */
   public final void continueEditing() {
      if (downloadMode) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            new PermissionRequest((FragmentActivity) activity).permission("android.permission.READ_MEDIA_IMAGES").request(new PermissionResultCallback() {
               @Override
               public void onResult(boolean allGranted,
                     @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                  if (allGranted) {
                     if (!AppUtils.requestStoragePermission(activity, 0)) {
                        core.ActivityMonitor.show(R.string.str_store_per_permission_denied_tips);
                     } else {
                        saveArt(false);
                     }
                  } else {
                     core.ActivityMonitor.show(R.string.str_store_per_permission_denied_tips);
                  }
               }
            });
         } else {
            new PermissionRequest((FragmentActivity) activity).permission("android.permission.WRITE_EXTERNAL_STORAGE")
                  .request(new PermissionResultCallback() {
                     @Override
                     public void onResult(boolean allGranted,
                           @NonNull List<String> grantedList,
                           @NonNull List<String> deniedList) {
                        if (allGranted) {
                           if (!AppUtils.requestStoragePermission(activity, 0)) {
                              core.ActivityMonitor.show(
                                    R.string.str_store_per_permission_denied_tips);
                           } else {
                              saveArt(false);
                           }
                        } else {
                           core.ActivityMonitor.show(R.string.str_store_per_permission_denied_tips);
                        }
                     }
                  });
         }
      } else {
         AppUtils.sendEventWithValue("pic_click", artId);
         AppUtils.sendEvent("my_art_continue");
         dismiss();
         openPlayArea();
      }
   }

   /**
    * Same permission flow as the download branch of continueEditing, but saves with shareAfterSave
    * set so the 1001 handler starts sharing.
    */
   public final void shareArt() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
         new PermissionRequest((FragmentActivity) activity).permission("android.permission.READ_MEDIA_IMAGES").request(new PermissionResultCallback() {
            @Override
            public void onResult(boolean allGranted,
                  @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
               if (allGranted) {
                  if (!AppUtils.requestStoragePermission(activity, 0)) {
                     core.ActivityMonitor.show(R.string.str_store_per_permission_denied_tips);
                  } else {
                     saveArt(true);
                  }
               } else {
                  core.ActivityMonitor.show(R.string.str_store_per_permission_denied_tips);
               }
            }
         });
      } else {
         new PermissionRequest((FragmentActivity) activity).permission("android.permission.WRITE_EXTERNAL_STORAGE")
               .request(new PermissionResultCallback() {
                  @Override
                  public void onResult(boolean allGranted, @NonNull List<String> grantedList,
                        @NonNull List<String> deniedList) {
                     if (allGranted) {
                        if (!AppUtils.requestStoragePermission(activity, 0)) {
                           core.ActivityMonitor.show(R.string.str_store_per_permission_denied_tips);
                        } else {
                           saveArt(true);
                        }
                     } else {
                        core.ActivityMonitor.show(R.string.str_store_per_permission_denied_tips);
                     }
                  }
               });
      }
   }

   /**
    * Turns the ad switch off before launching PlayArea for this artwork; the result returns to the
    * activity under request code 1111.
    */
   public final void openPlayArea() {
      AdRunEnvironment.setAdSwitchEnable(false);
      Intent intent = new Intent(activity, PlayArea.class);
      intent.putExtra("itemId", artId);
      activity.startActivityForResult(intent, 1111);

   }

   /**
    * The counter is decremented before the check, so from 3 a missing source stream gives calls at
    * 2, 1 and 0, then the fourth call sees -1 and stops. Without a paint view nothing is loaded.
    */
   public final void reloadImage() {
      retryCount--;
      if (retryCount >= 0 && paintView != null) {
         String localPath = PathHelper.getSourcePath(getContext(), artId);
         InputStream localStream = PathHelper.openStream(getContext(), localPath);

         if (localStream == null) {
            reloadImage();
            return;
         }
         // A completed record supplies the picked color and fill state; without one the color
         // stays empty and filledIds and sortColors keep their previous values.
         MyArt myArt = ArtDao.find("completed", artId);

         String colorId = "";
         if (myArt != null) {
            colorId = myArt.getPickColor();
            filledIds = myArt.getFilledIds();
            sortColors = myArt.getAllSortColor();
         }

         paintView.load(localStream, true, filledIds, colorId, new PreviewLoadListener(
               PreviewDialog.this));
      }
   }

   /**
    * Releases in reverse of onCreate: unregisters from EventBus, drops queued 0, 6001 and 6002
    * messages, and stops and frees the paint view. Other queued codes still reach the Handler
    * object, which outlives the cleared field.
    */
   @Override
   public void dismiss() {
      super.dismiss();
      EventBus.getDefault().unregister(this);
      if (handler != null) {
         handler.removeMessages(0);
         handler.removeMessages(6001);
         handler.removeMessages(6002);
         // From here handler is null, so saveArt, which posts to it, must only run while the
         // dialog is open.
         handler = null;
      }
      if (paintView != null) {
         paintView.stopPlayback();
         paintView.release();
         paintView = null;
      }

      System.gc();
   }

   /**
    * Shows the loading dialog, then makes sure an export copy exists, rewriting it when
    * needsRegenerate is set. Where saving is not supported it reports success at once. Otherwise a
    * missing or stale saved image is rendered by paintView, which reports through handler; an
    * existing one is copied to the cache if needed before 1001 is posted. Any exception posts
    * -1001 with its message.
    */
   public final void saveArt(boolean shareAfterSave) {
      progressDialog.show();
      progressDialog.setCancelable(true);

      // 副本
      this.shareAfterSave = shareAfterSave;
      tempPath = PathHelper.getExportPath(artId);

      if (!new File(tempPath).exists() || needsRegenerate) {
         PathHelper.exportImage(activity, tempPath, artId, watermarkEnabled);
      }

      if (!AppConfig.isSaveSupported()) {
         handler.sendEmptyMessage(1001);
         return;
      }

      try {
         cachePath = PathHelper.getCachePath(artId);
         String srcPath = PathHelper.getSavePath(activity, artId);

         File src = new File(srcPath);

         // 判断图片是否存在且没有水印变更
         if (!src.exists() || needsRegenerate) {
            // Without a paint view there is nothing to render, so the save is reported as done.
            if (paintView == null) {
               handler.sendEmptyMessage(1001);
               return;
            }
            paintView.saveArtwork(activity.getApplication(), handler, artId,
                  PathHelper.getSavePath(activity, artId), watermarkEnabled);
            // Returns without posting, since the result comes later from paintView through
            // handler.
            return;
         }

         File cachePathFile = new File(cachePath);
         if (!cachePathFile.exists()) {
            PathHelper.copyToCache(activity, PathHelper.getSavePath(activity, artId), artId);
         }
         handler.sendEmptyMessage(1001);
      } catch (Exception e) {
         e.printStackTrace();
         Message message = Message.obtain();
         message.what = -1001;
         message.obj = e.getMessage();
         handler.sendMessage(message);
      }
   }

   /**
    * Every click is counted first. Restart and delete go through a ConfirmDialog whose
    * ConfirmActionListener acts on confirmation. The watermark button does nothing once the
    * watermark is gone, shows a loading toast while the rewarded ad is not ready, and otherwise
    * offers a RewardAdDialog tied to WatermarkAdListener. Any exception is printed, and one from
    * the reward dialog is dropped silently.
    */
   @Override
   public void onClick(View v) {
      Launcher.clickCount++;
      try {
         int id = v.getId();
         if (id == R.id.preview_continue) {
            continueEditing();
         } else if (id == R.id.preview_restart) {
            ConfirmDialog dialog =
                  new ConfirmDialog(activity, activity.getString(R.string.confirm_restart));
            dialog.pendingResult = new ConfirmActionListener(this, false);
            dialog.show();

         } else if (id == R.id.preview_share) {
            shareArt();
         } else if (id == R.id.preview_delete) {
            ConfirmDialog dialog =
                  new ConfirmDialog(activity, activity.getString(R.string.confirm_delete));
            dialog.pendingResult = new ConfirmActionListener(this, true);
            dialog.show();
         } else if (id == R.id.preview_watermark) {
            if (!watermarkEnabled) {
               return;
            }
            // 判断广告是否完成加载
            if (!AdManager.isRewardedVideoReady(AdPlacement.REWARD_WATERMARK)) {
               Toast.makeText(activity, R.string.video_loading, Toast.LENGTH_SHORT).show();
               return;
            }
            try {
               RewardAdDialog dialog = new RewardAdDialog(activity, "Watch a short video to remove watermark");
               dialog.callback = new WatermarkAdListener(this);
               dialog.show();
            } catch (Exception e) {

            }
         } else if (id == R.id.close) {
            dismiss();
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Registers with EventBus, which dismiss undoes, and loads the preview image with both memory
    * and disk caching off so a file rewritten on disk is shown fresh rather than from a cache.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.my_item_preview);
      getWindow().setGravity(Gravity.CENTER);
      EventBus.getDefault().register(this);
      paintView = (OilPaintImageView) findViewById(R.id.preview_imageview);
      String url = PathHelper.getPreviewPath(getContext(), artId);
      RequestBuilder<Drawable> requestBuilder =
            Glide.with(getContext()).load(url).skipMemoryCache(true);
      requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).into(paintView);
      watermarkView = findViewById(R.id.preview_watermark);

      FrameLayout shareLayout = (FrameLayout) findViewById(R.id.preview_share);
      FrameLayout continueLayout = (FrameLayout) findViewById(R.id.preview_continue);
      TextView continueLabel = (TextView) findViewById(R.id.preview_continue_label);
      ImageView continueIcon = (ImageView) findViewById(R.id.preview_continue_icon);
      continueLayout.setOnClickListener(this);
      shareLayout.setOnClickListener(this);

      findViewById(R.id.preview_restart).setOnClickListener(this);
      findViewById(R.id.preview_delete).setOnClickListener(this);
      findViewById(R.id.close).setOnClickListener(this);

      // Download mode restyles the main button as a download button, loads the paint view when
      // saving is supported, and shows the clickable watermark button unless the per-artwork
      // watermark preference is false or the user is premium.
      if (downloadMode) {
         continueLayout.setBackgroundResource(R.drawable.btn_download_bg);
         continueLabel.setText(R.string.download);
         continueIcon.setVisibility(View.VISIBLE);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            continueLabel.setTextColor(activity.getColor(R.color.color_item_proview_download_text));
         }

         if (AppConfig.isSaveSupported()) {
            reloadImage();
         }

         // The preference defaults to true, so an artwork stays watermarked until
         // WatermarkAdListener stores false for it.
         if (PrefUtils.getBoolean(
               activity, artId + "_watermark", true)
               && !PremiumUtils.isPremium(getContext())) {
            watermarkEnabled = true;
            watermarkView.setVisibility(View.VISIBLE);
            watermarkView.setOnClickListener(this);
         } else {
            watermarkEnabled = false;
            watermarkView.setVisibility(View.GONE);
         }
      } else {
         // Outside download mode the button reads as continue and the share button is hidden.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            continueLabel.setTextColor(activity.getColor(R.color.color_item_proview_continue_text));
         }
         continueLayout.setBackgroundResource(R.drawable.btn_continue_bg);
         continueIcon.setVisibility(View.GONE);
         shareLayout.setVisibility(View.GONE);
      }

      FrameLayout adLayout = (FrameLayout) findViewById(R.id.ads_native);
      if (adLayout == null) {
         return;
      }
      // Non-premium users get a native ad in the container; for premium users the container is
      // hidden.
      if (!PremiumUtils.isPremium(activity)) {
         AdManager.showNativeAd(activity, adLayout, R.layout.browser_ad_unified,
               "progressDialog");
      } else {
         adLayout.setVisibility(View.GONE);
      }

   }

   /**
    * Receives EventBus events on the main thread while the dialog is registered: cmd 4 saves, cmd
    * 5 saves then shares, and other commands are ignored.
    */
   @Subscribe(threadMode = ThreadMode.MAIN) public void onDataConsumer(DataResponseEvent event) {
      switch (event.getCmd()) {
         case 4:
            saveArt(false);
            break;
         case 5:
            saveArt(true);
            break;
         default:
            break;
      }
   }
}
