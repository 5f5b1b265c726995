// Replacement for the morphing progress button library the account screens use (its callers name it
// ButtonMorph, MorphButton and MorphAnimator), which no registry serves: a button shrinks into a
// round shape before a request and grows back after it.
package unnamed;

import relax.sleep.relaxation.sleepingsounds.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class MorphAnimator {
    private final View view;

    private MorphAnimator(View view) {
        this.view = view;
    }

    public static Builder morph(View view) {
        return new Builder(view);
    }

    public static MorphAnimator of(View view) {
        return new MorphAnimator(view);
    }

    /** Gives the button back its width and shows it. */
    public void reset() {
        Object width = view.getTag(R.id.morph_width);
        if (width != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = (Integer) width;
            view.setLayoutParams(params);
        }
        view.setVisibility(View.VISIBLE);
    }

    public static final class Builder {
        private final View view;
        private int radius;

        private Builder(View view) {
            this.view = view;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        /** Shrinks the button to a circle of the radius, hides it, then runs the callback. */
        public void start(Runnable callback) {
            if (view.getTag(R.id.morph_width) == null) {
                view.setTag(R.id.morph_width, view.getLayoutParams().width);
            }
            ValueAnimator shrink = ValueAnimator.ofInt(Math.max(view.getWidth(), 2 * radius), 2 * radius);
            shrink.setDuration(300);
            shrink.addUpdateListener(animation -> {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            });
            shrink.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.INVISIBLE);
                    callback.run();
                }
            });
            shrink.start();
        }
    }
}
