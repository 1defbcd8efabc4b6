/*
 * Submits the edited clip details to the API while a blocking spinner covers the screen.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.api.ApiService;

import com.kaopiz.kprogresshud.KProgressHUD;

import galsatro.motion.cricket.MainApplication;
import galsatro.motion.cricket.R;
import galsatro.motion.cricket.fragments.EditClipFragment;

// Class Declaration
public final class EditClipSaveClickListener implements View.OnClickListener {

  //--------------------------------------------------------------------------------------------
  // Class Variables
  //--------------------------------------------------------------------------------------------

  public final EditClipFragment fragment;

  //--------------------------------------------------------------------------------------------
  // Class Constructors
  //--------------------------------------------------------------------------------------------

  public EditClipSaveClickListener(final EditClipFragment fragment) {
    this.fragment = fragment;
  }

  //--------------------------------------------------------------------------------------------
  // Class Specific Methods
  //--------------------------------------------------------------------------------------------

  @Override
  public final void onClick(final View view) {
    // The spinner cannot be cancelled by the user, so it stays until the update callback, which
    // receives it, removes it.
    FragmentActivity activity = fragment.requireActivity();
    KProgressHUD progress = new KProgressHUD(activity);
    progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    progress.setLabel(fragment.getString(R.string.progress_title));
    progress.setCancellable(false);
    progress.show();
    // postValue delivers the null on the main thread after this method returns, and an error
    // observer such as EditClipErrorObserver then clears any stale field messages.
    fragment.viewModel.errors.postValue(null);
    ApiService service = MainApplication.container.get(ApiService.class);
    int id = fragment.clipId;
    EditClipFragment.EditClipViewModel model = fragment.viewModel;
    // The two booleans go out as 1 or 0. The rest of the view model is sent as it stands, and the
    // call runs asynchronously through ClipUpdateCallback.
    service.updateClip(id, model.description, model.language,
        model.isPrivate ? 1 : 0,
        model.commentsEnabled ? 1 : 0,
        model.locationName,
        model.latitude,
        model.longitude).enqueue(new ClipUpdateCallback(fragment, progress));
    return;
  }
}
