/*
 * Shows two sliders that edit an audio delay and a volume held in a view model scoped to this
 * fragment, and reads an integer "target" from its arguments. The view model outlives view
 * re-creation, so each new view starts its sliders from the stored values. After that the sliders
 * and the LiveData stay linked: slider events write to the LiveData, and observers tied to the
 * view lifecycle react to changes.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.slider.Slider;

import galsatro.motion.cricket.R;

/**
 * Needs an arguments bundle, because onCreate calls requireArguments, which throws
 * IllegalStateException when the bundle is absent.
 */
public class AdjustAudioFragment extends Fragment {
  public static final int DEFAULT_TARGET = 0;

  public AdjustAudioViewModel viewModel;

  public int target;

  public AdjustAudioFragment() {
    super();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(AdjustAudioViewModel.class);
    // getInt returns 0 when the bundle has no "target" key.
    target = requireArguments().getInt("target");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_adjust_audio, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final var delayView = view.<Slider>findViewById(R.id.delay);
    delayView.setLabelFormatter(MillisecondsLabelFormatter.INSTANCE);
    // The value is unboxed from a Float, so the LiveData must never hold null. The Material Slider
    // also throws if the value lies outside its range or off its step, so the 2500 default has to
    // fit the layout's range.
    delayView.setValue(viewModel.delay.getValue());
    // store the delay once the user releases the slider
    delayView.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
      @Override
      public void onStopTrackingTouch(Slider o) {
        Slider slider = (Slider) o;
        // The delay is written only on release, so a drag stores just its final value. postValue
        // hands the value to the main thread later instead of setting it at once.
        viewModel.delay.postValue(slider.getValue());
      }

      @Override
      public void onStartTrackingTouch(Slider o) {

      }
    });
    // The view lifecycle owner removes this observer when the view is destroyed, so a re-created
    // view does not pile up observers.
    viewModel.delay.observe(getViewLifecycleOwner(), new DelayChangeObserver(this));

    final var volumeView = view.<Slider>findViewById(R.id.volume);
    volumeView.setLabelFormatter(PercentageLabelFormatter.INSTANCE);
    volumeView.setValue(viewModel.volume.getValue());
    // Unlike the delay slider, this listener receives every change, including changes made during
    // a drag.
    volumeView.addOnChangeListener(new VolumeSliderListener(this));
    viewModel.volume.observe(getViewLifecycleOwner(), new VolumeChangeObserver(this));
  }

  /**
   * Starts with a delay of 2500 and a volume of 100, and keeps both for as long as the fragment's
   * ViewModelStore lives.
   */
  public static final class AdjustAudioViewModel extends ViewModel {
    public final MutableLiveData<Float> delay = new MutableLiveData<>(2500F);
    public final MutableLiveData<Float> volume = new MutableLiveData<>(100F);
  }
}
