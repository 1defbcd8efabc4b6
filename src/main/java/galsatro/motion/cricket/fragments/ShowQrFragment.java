/*
 * Shows the signed-in user's QR screen. After the layout is inflated, the back header gets a
 * ShowQrMenuClickListener and the fragment observes the user in the activity-scoped MainViewModel.
 * Each non-null user is turned into an app link, drawn as a square black-and-white bitmap by
 * encode, and shown with an @username label. Observing with the view lifecycle owner stops updates
 * once the view is destroyed, so the requireView calls in showCode always have a view.
 */
package galsatro.motion.cricket.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.ui.listeners2.ShowQrMenuClickListener;
import app.util.AppUtils;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.MainActivity;
import galsatro.motion.cricket.data.models.User;

/**
 * Shows the signed-in user's profile link as a QR code, for another phone to scan.
 */
public class ShowQrFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_show_qr, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.header_back).setOnClickListener(new ShowQrMenuClickListener(this));
        MainActivity.MainViewModel main = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
        main.user.observe(getViewLifecycleOwner(), this::showCode);
    }

    private void showCode(User user) {
        if (user == null) {
            // A null user, as before one is loaded, leaves whatever image and name were already
            // shown.
            return;
        }
        String link = ((MainActivity) requireActivity()).appLink("users", user.id);
        // 240 dp is turned into pixels so the code has the same physical size at every screen
        // density; encode takes that pixel count as both width and height.
        int size = AppUtils.dpToPx(getResources(), 240);
        ((ImageView) requireView().findViewById(R.id.qr)).setImageBitmap(encode(link, size));
        ((TextView) requireView().findViewById(R.id.username)).setText('@' + user.username);
    }

    /**
     * The QR code of text, black on white, size pixels square.
     */
    static Bitmap encode(String text, int size) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            // The checked WriterException is rethrown unchecked, so showCode has no catch and a
            // link that cannot be encoded propagates out of the observer.
            throw new IllegalArgumentException("Too long for a QR code: " + text, e);
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Pixels are stored row by row: with size 3, the module at x 2, y 1 goes to index
                // 1*3+2 = 5.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
