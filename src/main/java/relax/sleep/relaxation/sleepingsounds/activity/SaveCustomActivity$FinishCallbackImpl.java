/*
 * Adapts FinishCallback so that the ad listener's finish signal closes the SaveCustomActivity
 * passed to the constructor.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

public final class SaveCustomActivity$FinishCallbackImpl implements SaveCustomActivity.FinishCallback {
   final SaveCustomActivity activity;

   SaveCustomActivity$FinishCallbackImpl(SaveCustomActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFinish() {
      this.activity.finish();
   }
}
