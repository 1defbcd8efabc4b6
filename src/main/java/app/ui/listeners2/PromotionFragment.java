/*
 * Shows a promotion that arrives as a Parcelable in the fragment arguments. It reads the promotion
 * in onCreate, then fills a title, a description and a Fresco image once the view exists. The
 * promotion field must be set before onViewCreated runs, and the lifecycle order guarantees that.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.data.models.Promotion;

public class PromotionFragment extends Fragment {
  public static final int DEFAULT_TARGET = 0;

  public Promotion promotion;

  public PromotionFragment() {
    super();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requireArguments throws when there is no bundle. A missing "promotion" key leaves the field
    // null, and the view binding below would then throw.
    promotion = requireArguments().getParcelable("promotion");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_promotion, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final var titleView = view.<TextView>findViewById(R.id.title);
    final var descriptionView = view.<TextView>findViewById(R.id.description);
    final var imageView = view.<SimpleDraweeView>findViewById(R.id.image);

    titleView.setText(promotion.title);
    descriptionView.setText(promotion.description);
    // Fresco loads the image asynchronously from the promotion's image URI.
    imageView.setImageURI(promotion.image);
  }
}
