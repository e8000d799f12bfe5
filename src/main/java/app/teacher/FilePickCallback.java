/*
 * Serves TeacherMaterialsFragment in two roles. It receives the file picker's result and stores
 * the chosen URI in the fragment's pendingUri, which UploadClickListener later reads to build the
 * upload. It also opens a tapped study material in PdfViewerActivity.
 */
package app.teacher;

import app.school.list.MaterialClickListener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyvalia.school.activities.PdfViewerActivity;
import com.cyvalia.school.models.response.StudyMaterialsResponse;

public final class FilePickCallback implements MaterialClickListener, ActivityResultCallback {
    public final TeacherMaterialsFragment host;

    public FilePickCallback(TeacherMaterialsFragment host) {
        this.host = host;
    }

    @Override
    public final void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        TeacherMaterialsFragment host = this.host;
        // A cancelled pick leaves the earlier pendingUri untouched.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent resultIntent = result.getData();
            if (resultIntent != null) {
                Uri uri = resultIntent.getData();
                // The URI is assigned before the null check, so an OK result whose intent carries
                // no URI clears any earlier selection.
                host.pendingUri = uri;
                if (uri != null) {
                    // The row shows only the URI's last path segment, which may differ from the
                    // display name that the upload later sends.
                    host.binding.selectedFileRow.setText(uri.getLastPathSegment());
                    host.binding.selectedFileRow.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onMaterialSelected(StudyMaterialsResponse.Material material) {
        Fragment fragment = host;
        // A material without a file URL does nothing when tapped.
        if (material.fileUrl != null) {
            Intent intent = new Intent(fragment.requireContext(), PdfViewerActivity.class);
            intent.putExtra("extra_pdf_url", material.fileUrl);
            intent.putExtra("extra_pdf_title", material.title);
            fragment.startActivity(intent);
        }
    }
}
