/*
 * Handles the storage permission request that SaveCustomActivity makes when a premium user below
 * Android 13 taps the custom cover slot. When permission is granted, it opens AlbumActivity with a
 * file name kept on the activity and slides it in from the bottom. When permission is denied, it
 * shows a hint about enabling the permission in settings, but only if shouldRationale reports
 * false.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import android.content.Intent;

import java.util.UUID;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.utils.customcover.AlbumActivity;

import relax.sleep.relaxation.sleepingsounds.utils.ToastUtils;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import unnamed.Logger;
import relax.sleep.relaxation.sleepingsounds.utils.ProcessThrottle;
import com.qw.soul.permission.bean.Permission;

public final class SaveCustomActivity$StoragePermissionCallback implements CheckRequestPermissionListener {
   final SaveCustomActivity activity;

   SaveCustomActivity$StoragePermissionCallback(SaveCustomActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPermissionOk(Permission permission) {
      Logger.debug("permission granted");
      if (!ProcessThrottle.isFastClick()) {
         // The name is generated once and stored on the activity, so each later album opening from
         // this screen passes the same name.
         if (SaveCustomActivity.getFileName(this.activity) == null) {
            SaveCustomActivity.setFileName(this.activity, UUID.randomUUID().toString());
         }

         Intent intent = new Intent(this.activity, AlbumActivity.class);
         intent.putExtra("extra_file_name", SaveCustomActivity.getFileName(this.activity));
         this.activity.startActivity(intent);
         this.activity.overridePendingTransition(R.anim.move_in_bottom, 0);
      }
   }

   @Override
   public void onPermissionDenied(Permission permission) {
      Logger.warn("permission denied!");
      if (!permission.shouldRationale()) {
         ToastUtils.show(this.activity.getString(R.string.enable_permission_in_settings));
      }
   }
}
