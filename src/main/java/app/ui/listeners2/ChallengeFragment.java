/*
 * Shows a challenge passed as a Parcelable in the fragment arguments by loading its image into a
 * Fresco view. Tapping the image hands the fragment to ChallengeImageClickListener.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Challenge;

public class ChallengeFragment extends Fragment {
  public static final int DEFAULT_TARGET = 0;

  public Challenge challenge;

  public ChallengeFragment() {
    super();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requireArguments throws when there is no bundle. getParcelable returns null when the key is
    // missing, and onViewCreated would then throw on challenge.image.
    challenge = requireArguments().getParcelable("challenge");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_challenge, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final var imageView = view.<SimpleDraweeView>findViewById(R.id.image);
    imageView.setImageURI(challenge.image);
    // The listener gets the fragment itself, so it can reach the challenge field.
    imageView.setOnClickListener(new ChallengeImageClickListener(this));
  }
}
