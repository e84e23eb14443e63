/*
 * Handles the answer to the preview's delete or restart confirmation, and both answers count a
 * click. Confirming a delete removes the artwork files, calls AppSettings.refresh with 1, 2 and 3,
 * tells the preview's listener its data changed and starts ClosePreviewRunnable on a new thread.
 * Confirming a restart removes the files, closes the preview and reopens the picture in PlayArea
 * from scratch.
 */
package app.preview;

import android.widget.Toast;


import com.telmevia.coloringbook.Launcher;

import callback.DialogCallback;
import listener.DialogListener;

import paint.by.number.tap.coloring.lgbt.R;

import app.coloring.support.AppSettings;
import app.coloring.support.AppUtils;

public class ConfirmActionListener implements DialogCallback {

   public final PreviewDialog preview;
   public final boolean isDelete;

   public ConfirmActionListener(PreviewDialog preview, boolean isDelete) {
      this.preview = preview;
      this.isDelete = isDelete;
   }

   @Override
   public void onCancel() {
      Launcher.clickCount++;
   }

   @Override
   public void onConfirm() {
      Launcher.clickCount++;
      if (isDelete) {
         AppUtils.deleteArtworkFiles(preview.activity, preview.artId);
         AppUtils.sendEvent("my_art_delete");
         Toast.makeText(preview.activity, R.string.delete_sucess, Toast.LENGTH_SHORT).show();
         AppSettings.getInstance().refresh(1);
         AppSettings.getInstance().refresh(2);
         AppSettings.getInstance().refresh(3);

         DialogListener listener = preview.actionListener;
         if (listener != null) {
            listener.onDataChanged();
         }
         new Thread(new ClosePreviewRunnable(preview)).start();
      } else {
         AppUtils.deleteArtworkFiles(preview.activity, preview.artId);
         AppUtils.sendEvent("my_art_restart");
         // openPlayArea reads only the preview's final activity and artId, so it still works after
         // dismiss has released the paint view.
         preview.dismiss();
         AppUtils.sendEventWithValue("pic_click", preview.artId);
         preview.openPlayArea();
      }
   }
}
