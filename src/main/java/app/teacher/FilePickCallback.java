package app.teacher;

import app.school.list.MaterialClickListener;

import android.content.Intent;
import android.net.Uri;

import fragment.BaseFragment;
import result.ActivityResult;
import result.ActivityResultListener;

import com.cyvalia.school.activities.PdfViewerActivity;
import com.cyvalia.school.models.response.StudyMaterialsResponse;

/**
 * Serves two roles for the upload screen: receives the file picker result and opens a chosen
 * material in the PDF viewer.
 */
public final class FilePickCallback implements MaterialClickListener, ActivityResultListener {
    public final UploadFragment host;

    public FilePickCallback(UploadFragment host) {
        this.host = host;
    }

    @Override
    public final void onResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        int flag = UploadFragment.DEFAULT_FLAG;
        UploadFragment host = this.host;
        host.getClass();
        // -1 is the RESULT_OK code; a cancelled pick leaves the earlier pendingUri untouched.
        if (result.resultCode == -1) {
            Intent resultIntent = result.data;
            if (resultIntent != null) {
                Uri uri = resultIntent.getData();
                // pendingUri is set even when null, which clears any earlier choice.
                host.pendingUri = uri;
                if (uri != null) {
                    host.binding.h.setText(uri.getLastPathSegment());
                    host.binding.h.setVisibility(0);
                }
            }
        }
    }

    @Override
    public final void onMaterialSelected(StudyMaterialsResponse.Material material) {
        int flag = UploadFragment.DEFAULT_FLAG;
        BaseFragment fragment = host;
        fragment.getClass();
        // Materials with no file URL are ignored on tap.
        if (material.fileUrl != null) {
            Intent intent = new Intent(fragment.getHostContext(), PdfViewerActivity.class);
            intent.putExtra("extra_pdf_url", material.fileUrl);
            intent.putExtra("extra_pdf_title", material.title);
            fragment.launchIntent(intent);
        }
    }
}
