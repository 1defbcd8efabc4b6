/*
 * Keeps at most one picked document at a time and shows its file name under the chooser. Only a
 * successful result with request code 60604 and a data URI replaces it. That URI is copied with
 * FileUtils.copyUriToFile, using an extension worked out from the URI itself, and the label is
 * then refreshed. The three buttons get their listeners in onViewCreated, and each listener is
 * handed this fragment.
 */
package galsatro.motion.cricket.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui.listeners2.RequestVerificationMenuClickListener;
import app.ui.listeners2.PickDocumentClickListener;
import app.ui.listeners2.UploadDocumentClickListener;
import app.util.FileUtils;

import galsatro.motion.cricket.R;

import java.io.File;

/**
 * Asks for the verified badge: the user picks an identity document, which is copied into the
 * cache and sent with submitVerification.
 */
public class RequestVerificationFragment extends Fragment {

    /**
     * A null document means nothing has been picked yet or the last copy gave no file.
     */
    public static class RequestVerificationViewModel extends ViewModel {
        public File document;
    }

    public RequestVerificationViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so a picked document outlives view and
        // configuration rebuilds.
        viewModel = new ViewModelProvider(this).get(RequestVerificationViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_verification, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.header_back).setOnClickListener(new RequestVerificationMenuClickListener(this));
        view.findViewById(R.id.choose).setOnClickListener(new PickDocumentClickListener(this));
        view.findViewById(R.id.upload).setOnClickListener(new UploadDocumentClickListener(this));
        // This runs on every view creation, so a rebuilt view shows the document picked earlier.
        // Before any pick the label is set to null and left empty.
        showDocument();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI keep the previous
        // document.
        if (requestCode == 60604 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            viewModel.document = FileUtils.copyUriToFile(requireContext(), uri, extension(uri));
            showDocument();
        }
    }

    private void showDocument() {
        ((TextView) requireView().findViewById(R.id.document)).setText(viewModel.document != null ? viewModel.document.getName() : null);
    }

    /**
     * The document's extension with its dot, from its name or else its MIME type; "" when neither
     * tells.
     */
    private String extension(Uri uri) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (TextUtils.isEmpty(extension)) {
            String type = requireContext().getContentResolver().getType(uri);
            extension = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type) : null;
        }
        return TextUtils.isEmpty(extension) ? "" : "." + extension;
    }
}
