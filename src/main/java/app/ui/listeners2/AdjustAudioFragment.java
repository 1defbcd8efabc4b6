package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.Slider;

import galsatro.motion.cricket.R;

import java.util.List;

/**
 * This fragment must be created with arguments, because requireArguments throws without them.
 */
public class AdjustAudioFragment extends Fragment {
  public static final int DEFAULT_TARGET = 0;

  public AdjustAudioViewModel vm;

  public int target;

  public AdjustAudioFragment() {
    super();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    vm = new c.s.d0(this).a(AdjustAudioViewModel.class);
    // A missing "target" key reads as 0, the same value as DEFAULT_TARGET.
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
    // Slider.setValue rejects values outside the slider's range or step, so the view-model
    // defaults must fit the layout's sliders.
    delayView.setValue(vm.delay.d());
    // store the delay once the user releases the slider
    ((List) delayView.E).add(new e.o.b.e.x.b_2() {
      @Override
      public void b(Object o) {
        Slider slider = (Slider) o;
        vm.delay.j(slider.getValue());
      }

      @Override
      public void a(Object o) {

      }
    });
    // This is bound to the view's lifecycle owner, not the fragment's.
    vm.delay.f(getViewLifecycleOwner(), new DelayChangeObserver(this));

    final var volumeView = view.<Slider>findViewById(R.id.volume);
    volumeView.setLabelFormatter(PercentageLabelFormatter.INSTANCE);
    volumeView.setValue(vm.volume.d());
    ((List) volumeView.D).add(new SliderChangeListener(this));
    vm.volume.f(getViewLifecycleOwner(), new PlaybackProgressObserver(this));
  }

  /**
   * Holds both slider values; each default must lie inside its slider's range in the layout.
   */
  public static final class AdjustAudioViewModel extends c.s.c0 {
    public final c.s.t_2<Float> delay = new c.s.t_2<>(2500F);
    public final c.s.t_2<Float> volume = new c.s.t_2<>(100F);
  }
}
