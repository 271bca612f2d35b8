package ui.colorpicker;

import android.view.ViewTreeObserver;

import com.skydoves.colorpickerview.sliders.AlphaSlideBar;

/**
 * A one-shot global layout listener for a slider.
 *
 * Once the target slider has been laid out, this listener unregisters itself and notifies the slider.
 */
public class SliderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final AlphaSlideBar slider;

  /**
   * constructor of SliderLayoutListener.
   *
   * @param slider target AlphaSlideBar.
   */
  public SliderLayoutListener(AlphaSlideBar slider) {
    this.slider = slider;
  }

  /** callback which is called when the global layout of the target view changes. */
  @Override
  public void onGlobalLayout() {
    // Unregister before anything else so this runs only once; a global layout listener otherwise
    // fires on every layout pass.
    slider.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    slider.onInflateFinished();
  }
}
