/*
 * Copies each animation frame's value into the color-pick view's animatedValue field and asks the
 * view to redraw.
 */
package app.preview;

import android.animation.ValueAnimator;

import com.telmevia.coloringbook.Views.ColorPickView;

public class ColorPickAnimationListener implements ValueAnimator.AnimatorUpdateListener {

   public final ColorPickView view;

   public ColorPickAnimationListener(ColorPickView view) {
      this.view = view;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {
      // Expects a float animator; any other value type throws ClassCastException.
      float value = (Float) animation.getAnimatedValue();
      view.animatedValue = value;
      view.invalidate();
   }
}
