/*
 * Handles two buttons of TeacherMaterialsFragment, chosen by kind. Kind 0 opens a system file
 * chooser through the fragment's pickerLauncher, and any other kind validates the form and uploads
 * the picked file. The upload reads the title input, the class and subject IDs set by the class
 * spinner, and the pendingUri set by FilePickCallback. It copies the file into a cache temp file
 * and sends it as a multipart request whose result goes to a SwitchedCallbackHandler.
 */
package app.teacher;

import app.listeners.SwitchedCallbackHandler;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.cyvalia.school.api.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class UploadClickListener implements View.OnClickListener {
    /**
     * 0 selects the file picker; every other value selects upload.
     */
    public final int kind;
    public final TeacherMaterialsFragment host;

    public UploadClickListener(TeacherMaterialsFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        TeacherMaterialsFragment host = this.host;
        switch (kind) {
            case 0:
                {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("*/*");
                    intent.putExtra("android.intent.extra.MIME_TYPES",
                            new String[]{"application/pdf", "image/*", "application/msword",
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "video/mp4"});
                    Intent chooser = Intent.createChooser(intent, "Select File");
                    host.pickerLauncher.launch(chooser);
                    return;
                }
            default:
                {
                    // getText can return null, so absent text yields an empty title that fails the
                    // first check.
                    Editable text = ((TextInputEditText) host.binding.titleInput).getText();
                    String extension = "";
                    String title;
                    if (text != null) {
                        title = ((TextInputEditText) host.binding.titleInput).getText().toString().trim();
                    } else {
                        title = "";
                    }
                    Context context;
                    String message;
                    // Checks run in a fixed order (title, class, then file), and only the first
                    // failure is shown as a toast. A title of "  Week 3 " is trimmed to "Week 3"
                    // and passes.
                    if (title.isEmpty()) {
                        context = host.requireContext();
                        message = "Enter a title.";
                    } else if (host.selectedClassId == 0) {
                        context = host.requireContext();
                        message = "Select a class.";
                    } else {
                        if (host.pendingUri != null) {
                            // The progress bar shows and the upload button is disabled before any
                            // file work; the file-read error path below restores both.
                            host.binding.progressBar.setVisibility(View.VISIBLE);
                            ((MaterialButton) host.binding.uploadNotesButton).setEnabled(false);
                            MediaType textType = MediaType.get("text/plain");
                            // Each text field is sent as a text/plain part, and content is always
                            // sent empty.
                            HashMap<String, RequestBody> fields = new HashMap<>();
                            fields.put("title", RequestBody.create(title, textType));
                            fields.put("class_id", RequestBody.create(String.valueOf(host.selectedClassId), textType));
                            fields.put("subject_id", RequestBody.create(String.valueOf(host.selectedSubjectId), textType));
                            fields.put("content", RequestBody.create("", textType));
                            Uri fileUri = host.pendingUri;
                            String displayName = null;
                            try {
                                // The display name comes from the provider's _display_name column.
                                // Any exception from the query or cursor is swallowed, which
                                // leaves displayName null.
                                Cursor cursor = host.requireContext().getContentResolver().query(fileUri, null, null, null, null);
                                if (cursor != null) {
                                    try {
                                        if (cursor.moveToFirst()) {
                                            int columnIndex = cursor.getColumnIndex("_display_name");
                                            if (columnIndex >= 0) {
                                                displayName = cursor.getString(columnIndex);
                                            }
                                        }
                                    } catch (Throwable error) {
                                        try {
                                            cursor.close();
                                        } catch (Throwable closeError) {
                                            error.addSuppressed(closeError);
                                        }
                                        throw error;
                                    }
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                            } catch (Exception ignored) {}
                            // With no usable display name, the last path segment is used, or
                            // "file.bin" when the URI has none.
                            if (displayName == null || displayName.isEmpty()) {
                                String lastPathSegment = fileUri.getLastPathSegment();
                                displayName = lastPathSegment == null ? "file.bin" : lastPathSegment;
                            }
                            // For "notes.pdf" the extension is ".pdf", and a name with
                            // no dot gives none.
                            int dotIndex = displayName.lastIndexOf('.');
                            if (dotIndex >= 0) {
                                extension = displayName.substring(dotIndex);
                            }
                            MultipartBody.Part part;
                            try {
                                InputStream input = host.requireContext().getContentResolver().openInputStream(host.pendingUri);
                                // openInputStream may return null; that case is turned into an
                                // exception so the catch below reports it.
                                if (input == null) {
                                    throw new Exception("Cannot open file");
                                }
                                // The name's extension becomes the temp file's suffix, with ".bin"
                                // when there is none. A picked "notes.pdf" gives a cache file
                                // starting with "upload_" and ending in ".pdf".
                                File file = File.createTempFile("upload_", extension.isEmpty() ? ".bin" : extension,
                                        host.requireContext().getCacheDir());
                                FileOutputStream output = new FileOutputStream(file);
                                // The content is copied in 4096-byte chunks, and a read result of
                                // 0 or -1 ends the copy.
                                byte[] buffer = new byte[4096];
                                while (true) {
                                    int read = input.read(buffer);
                                    if (read <= 0) {
                                        break;
                                    }
                                    output.write(buffer, 0, read);
                                }
                                input.close();
                                output.close();
                                // The provider's MIME type labels the part, falling back to
                                // application/octet-stream when it reports none. The part's
                                // filename is displayName, not the temp file's name.
                                String mimeType = host.requireContext().getContentResolver().getType(host.pendingUri);
                                part = MultipartBody.Part.createFormData("file", displayName,
                                        RequestBody.create(file,
                                        MediaType.get(mimeType == null ? "application/octet-stream" : mimeType)));
                            } catch (Exception exception) {
                                // Any failure opening, copying or typing the file shows a toast,
                                // restores the button and progress bar, and sends nothing.
                                Toast.makeText(host.requireContext(), "Error reading file: " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                                host.binding.progressBar.setVisibility(View.GONE);
                                ((MaterialButton) host.binding.uploadNotesButton).setEnabled(true);
                                return;
                            }
                            // The progress bar and button are not reset here; the request outcome
                            // is left to SwitchedCallbackHandler.
                            ApiClient.getService().uploadStudyMaterial(fields, part).enqueue(new SwitchedCallbackHandler(8, host));
                            return;
                        }
                        // Reached only when the title and class checks passed but no file was
                        // picked.
                        context = host.requireContext();
                        message = "Please pick a file.";
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
