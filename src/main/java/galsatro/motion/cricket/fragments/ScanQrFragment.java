package galsatro.motion.cricket.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.size.Size;

import app.ui.listeners2.QrResultHandler;
import app.ui.listeners2.ScanQrBackClickListener;

import galsatro.motion.cricket.R;

/**
 * Scans QR codes with the camera: each preview frame is searched for one, and the first code
 * found closes the camera and goes to QrResultHandler, which opens a link of the app's own
 * server or opens the camera again.
 */
public class ScanQrFragment extends Fragment implements FrameProcessor {

    public View rootView;
    public CameraView scanner;
    private QrResultHandler resultHandler;
    private final QRCodeReader reader = new QRCodeReader();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scan_qr, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.header_back).setOnClickListener(new ScanQrBackClickListener(this));
        resultHandler = new QrResultHandler(this);
        scanner = view.findViewById(R.id.scanner);
        scanner.setLifecycleOwner(getViewLifecycleOwner());
        scanner.addFrameProcessor(this);
    }

    /**
     * Runs on the camera's thread for every preview frame (NV21, whose first plane is the
     * luminance ZXing reads).
     */
    @Override
    public void process(@NonNull Frame frame) {
        Size size = frame.getSize();
        byte[] data = frame.getData();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.getWidth(), size.getHeight(),
                0, 0, size.getWidth(), size.getHeight(), false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            reader.reset();
        }
        // Frames keep coming until the camera is closed, so only the first code is handled.
        rootView.post(() -> {
            if (scanner.isOpened()) {
                scanner.close();
                resultHandler.handleResult(result);
            }
        });
    }
}
