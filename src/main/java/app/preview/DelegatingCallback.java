/*
 * One callback object serving several call sites, chosen by kind and by which interface method is
 * called. onPoint ignores kind and forwards to OilPaintImageView.onPointPicked; then sends kind 3
 * to ConfigFetchHandler.d and any other kind to ConfigRealtimeHttpClient.a; execute loads events
 * for kind 1 and records dropped-event counts for any other kind. first and second must hold the
 * types the chosen branch casts them to, or a ClassCastException is thrown.
 */
package app.preview;

import android.graphics.PointF;

import com.telmevia.coloringbook.Views.OilPaintImageView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import listener.PointListener;

import metrics.DroppedEvent;

import sync.SyncGuard;

import transport.TransportTarget;

import upload.EventUploader;

public final class DelegatingCallback 
    implements PointListener, SyncGuard.Block, Continuation {

   public final int kind;
   public final Object first;
   public final Object second;

   public DelegatingCallback(Object first, Object second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public void onPoint(PointF point) {
      OilPaintImageView.onPointPicked((OilPaintImageView) first, (PointListener) second, point);
   }

   @Override
   public Object then(Task task) {
      // Only kind 3 is singled out here; every other kind, including 1, reaches the realtime
      // client branch.
      switch (kind) {
         case 3:
            return ConfigFetchHandler.d((ConfigFetchHandler) first, (Date) second, task);
         default:
            return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) first, (Task<?>) second, task);
      }
   }
   
   @Override
   public Object execute() {
      switch (kind) {
         case 1: {
            EventUploader uploader = (EventUploader) first;
            TransportTarget context = (TransportTarget) second;
            return uploader.eventStore.loadEvents(context);
         }
         default: {
            EventUploader uploader = (EventUploader) first;
            Map droppedCounts = (Map) second;
            // Each entry's Integer value is recorded as a dropped count under its String key, with
            // reason INVALID_PAYLOD.
            for (Map.Entry entry : (Set<Map.Entry>) droppedCounts.entrySet()) {
               uploader.metricsStore.recordDropped(((Integer) entry.getValue()).intValue(),
                     DroppedEvent.Reason.INVALID_PAYLOD, (String) entry.getKey());
            }
            return null;
         }
      }
   }
}
