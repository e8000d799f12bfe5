/*
 * Shows a student's admit card screen and lets the user download it as a PDF. onCreateView
 * inflates the layout and gathers its required child views into an AdmitCardBinding; onViewCreated
 * then sets up the exam list, shows the shimmer placeholder and starts an asynchronous admit-card
 * request whose reply goes to a SwitchedCallbackHandler holding this fragment. downloadPdf reads
 * the stored user type and id, builds an OkHttp client and hands both to an AdmitCardDownloadTask
 * on the executor, and savePdf writes PDF bytes into the public Downloads area and returns a Uri
 * for them. The binding must exist before onViewCreated runs, and onDestroyView stops the executor
 * and drops the binding.
 */
package app.mocktest;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import app.listeners.DataListener;
import databinding.AdmitCardBinding;
import download.AdmitCardDownloadTask;
import app.school.list.ExamsAdapter;
import app.listeners.SwitchedCallbackHandler;

public class AdmitCardFragment extends Fragment {

    /**
     * Set only by onCreateView and cleared in onDestroyView, so it is null outside the view's
     * lifetime.
     */
    public AdmitCardBinding    binding;
    public ExamsAdapter        adapter;
    /**
     * downloadPdf reads this and refuses to start when it is null or empty.
     */
    public String              downloadUrl;

    public String admitCardLabel      = "AdmitCard";
    /**
     * Single thread, so download tasks run one after another. It is shut down in onDestroyView(), so no task
     * can be queued after the view is gone.
     */
    public ExecutorService executor;
    /**
     * Final, so it is assigned exactly once, in the constructor.
     */
    public final ActivityResultLauncher<String> resultLauncher;

    public AdmitCardFragment() {
        // The constructor registers the launcher because a fragment must register result callbacks
        // before it is started; the RequestPermission contract passes the grant result as a
        // Boolean to the DataListener built with code 19 and this fragment.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new DataListener(19, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // A fresh executor is made each time a view is created, because onDestroyView shuts the
        // previous one down and a shut-down executor rejects new tasks.
        executor = Executors.newSingleThreadExecutor();
        // The adapter starts with an empty list, so the list shows nothing until data arrives.
        adapter = new ExamsAdapter(new ArrayList<>());
        RecyclerView examList = binding.examList;
        examList.setLayoutManager(
                new LinearLayoutManager(requireContext()));
        binding.examList.setAdapter(adapter);
        // The shimmer stays on and the content stays hidden until the request's handler changes
        // them.
        setLoading(true);

        // enqueue returns at once; the response or failure arrives later through the handler, not
        // on this call.
        ApiClient.getService()
                .getAdmitCard()
                .enqueue(new SwitchedCallbackHandler(2, this));
    }

    public final void downloadPdf() {
        // Stops here with a short message rather than queuing a task that has no URL to fetch.
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            Toast.makeText(requireContext(), "Download URL not available.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Disabling the button keeps a second tap from queuing another download while this one is
        // pending.
        binding.downloadButton.setEnabled(false);
        binding.downloadButton.setText("Downloading…");
        SharedPreferences prefs = requireContext()
                .getSharedPreferences(
                        "royal_prefs",
                        Context.MODE_PRIVATE);
        prefs.edit();
        // When nothing is stored, the task receives an empty user type and id 0.
        String userType = prefs.getString("user_type", "");
        int    userId   = prefs.getInt("user_id", 0);

        // Connecting may take up to 30 seconds and each read may wait up to 120 seconds before
        // failing; redirects are followed, including those that switch between http and https.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .followRedirects(true)
                .followSslRedirects(true);

        OkHttpClient client = clientBuilder.build();

        // The download runs off the main thread; with a single worker, a second download would
        // wait for the first to finish.
        executor.execute(new AdmitCardDownloadTask(this, client, userType, userId));
    }

    /**
     * Returns a Uri for the saved file, or null when the entry cannot be created or written, so
     * callers must check for null.
     */
    public static Uri savePdf(
            Context context,
            byte[] data,
            String fileName) {

        // Android 10+ → MediaStore
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.Q) {
            ContentValues cv =
                    new ContentValues();
            cv.put(android.provider.MediaStore
                            .MediaColumns.DISPLAY_NAME,
                    fileName);
            cv.put(android.provider.MediaStore
                            .MediaColumns.MIME_TYPE,
                    "application/pdf");
            // IS_PENDING set to 1 keeps the new Downloads entry hidden from other apps while its
            // bytes are written.
            cv.put(android.provider.MediaStore
                            .MediaColumns.IS_PENDING, 1);

            Uri uri = context.getContentResolver()
                    .insert(
                            android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                            cv);

            if (uri != null) {
                try (OutputStream os = context
                        .getContentResolver()
                        .openOutputStream(uri)) {

                    // When no stream can be opened, the pending row is deleted so no empty entry
                    // is left behind.
                    if (os == null) {
                        context.getContentResolver()
                                .delete(uri, null, null);
                        return null;
                    }
                    os.write(data);
                    os.flush();

                } catch (IOException e) {
                    // A failed write also removes the half-written pending entry before returning
                    // null.
                    context.getContentResolver()
                            .delete(uri, null, null);
                    return null;
                }

                // Clearing first means the update changes only IS_PENDING, and setting it to 0
                // makes the finished file visible.
                cv.clear();
                cv.put(android.provider.MediaStore
                                .MediaColumns.IS_PENDING, 0);
                context.getContentResolver()
                        .update(uri, cv, null, null);
                return uri;
            }
            // Reached when the MediaStore insert returns no Uri.
            return null;
        }

// Android 9 and below
        File dir = Environment
                .getExternalStoragePublicDirectory(
                        Environment
                                .DIRECTORY_DOWNLOADS);
        // The result of mkdirs is not checked; if the folder still does not exist, opening the
        // stream throws and the method returns null.
        if (!dir.exists()) dir.mkdirs();

        // FileOutputStream truncates an existing file, so a file with the same name is
        // overwritten.
        File file = new File(dir, fileName);
        try (FileOutputStream fos =
                     new FileOutputStream(file)) {
            fos.write(data);
            fos.flush();
        } catch (IOException e) {
            return null;
        }
        // This authority has to match a FileProvider declared in the app manifest; otherwise
        // getUriForFile throws IllegalArgumentException.
        String authority = (
                context.getPackageName()) + ".provider";
        // FileProvider maps the file to the configured root with the longest path that contains it.
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        // The scan broadcast asks the media scanner to index the file so it appears in download
        // and file apps.
        context.sendBroadcast(
                new Intent(Intent
                        .ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));

        // On this path the caller gets a content Uri from FileProvider, not the file Uri passed to
        // the scanner.
        return uri;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed.
     */
    public final void dialPhone(String number) {
        Intent intent = new Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:" + number));
        // Without this check, startActivity would throw ActivityNotFoundException on devices with
        // no dialer.
        if (intent.resolveActivity(
                requireContext()
                        .getPackageManager())
                != null) {
            startActivity(intent);
        } else {
            Toast.makeText(requireContext(), "Phone app not available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Multiplies by the screen density and rounds to the nearest pixel; for example, 15 dp at
     * density 1.5 is 22.5, which becomes 23.
     */
    public final int dpToPx(int dp) {
        return Math.round(dp * requireContext()
                .getResources().getDisplayMetrics().density);
    }

    public final void showMessage(String message) {
        // It returns early if the fragment is not attached, because requireActivity() would then have no
        // activity to show the dialog on.
        if (!isAdded()) return;

        // Posting through runOnUiThread lets the download thread call this; on the main thread the
        // dialog is shown right away.
        requireActivity().runOnUiThread(
                () -> DialogHelper.alert(requireActivity(), null, message, "OK"));
    }

    /**
     * Shows either the shimmer or the content scroll, never both; binding must be non-null when
     * this is called.
     */
    public final void setLoading(boolean loading) {
        binding.shimmerLayout.setVisibility(
                loading ? View.VISIBLE : View.GONE);
        binding.contentScroll.setVisibility(
                loading ? View.GONE    : View.VISIBLE);
        if (loading) binding.shimmerLayout.startShimmer();
        else         binding.shimmerLayout.stopShimmer();
    }

    /**
     * The labeled block looks up each view in turn; a missing view breaks out with missingId still
     * holding its ID, and control falls through to the throw.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admit_card, container, false);
        int missingId;

        // Every child view is required; the first one not found is reported
        lookup: {
            missingId = 2131230834;
            MaterialButton primaryContactButton = ViewBindings.findChildViewById(view, missingId);
            if (primaryContactButton == null) break lookup;

            missingId = 2131230835;
            MaterialButton secondaryContactButton = ViewBindings.findChildViewById(view, missingId);
            if (secondaryContactButton == null) break lookup;

            missingId = 2131230839;
            MaterialButton downloadButton = ViewBindings.findChildViewById(view, missingId);
            if (downloadButton == null) break lookup;

            missingId = 2131230866;
            CardView admitCardSection = ViewBindings.findChildViewById(view, missingId);
            if (admitCardSection == null) break lookup;

            missingId = 2131230868;
            CardView feeAlertBox = ViewBindings.findChildViewById(view, missingId);
            if (feeAlertBox == null) break lookup;

            missingId = 2131230905;
            ScrollView contentScroll = ViewBindings.findChildViewById(view, missingId);
            if (contentScroll == null) break lookup;

            missingId = 2131231049;
            CircleImageView studentPhoto = ViewBindings.findChildViewById(view, missingId);
            if (studentPhoto == null) break lookup;

            missingId = 2131231077;
            LinearLayout pendingExamsContainer = ViewBindings.findChildViewById(view, missingId);
            if (pendingExamsContainer == null) break lookup;

            missingId = 2131231218;
            RecyclerView examList = ViewBindings.findChildViewById(view, missingId);
            if (examList == null) break lookup;

            missingId = 2131231261;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(view, missingId);
            if (shimmerLayout == null) break lookup;

            missingId = 2131231387;
            TextView studentClass = ViewBindings.findChildViewById(view, missingId);
            if (studentClass == null) break lookup;

            missingId = 2131231398;
            TextView dob = ViewBindings.findChildViewById(view, missingId);
            if (dob == null) break lookup;

            missingId = 2131231403;
            TextView errorText = ViewBindings.findChildViewById(view, missingId);
            if (errorText == null) break lookup;

            missingId = 2131231408;
            TextView fatherName = ViewBindings.findChildViewById(view, missingId);
            if (fatherName == null) break lookup;

            missingId = 2131231409;
            TextView feeAlertMessage = ViewBindings.findChildViewById(view, missingId);
            if (feeAlertMessage == null) break lookup;

            missingId = 2131231410;
            TextView feeAlertTitle = ViewBindings.findChildViewById(view, missingId);
            if (feeAlertTitle == null) break lookup;

            missingId = 2131231427;
            TextView studentName = ViewBindings.findChildViewById(view, missingId);
            if (studentName == null) break lookup;

            missingId = 2131231428;
            TextView noAdmitCardText = ViewBindings.findChildViewById(view, missingId);
            if (noAdmitCardText == null) break lookup;

            missingId = 2131231448;
            TextView registrationNo = ViewBindings.findChildViewById(view, missingId);
            if (registrationNo == null) break lookup;

            missingId = 2131231449;
            TextView releasedDate = ViewBindings.findChildViewById(view, missingId);
            if (releasedDate == null) break lookup;

            missingId = 2131231454;
            TextView rollNo = ViewBindings.findChildViewById(view, missingId);
            if (rollNo == null) break lookup;

            missingId = 2131231455;
            TextView examScheduleSection = ViewBindings.findChildViewById(view, missingId);
            if (examScheduleSection == null) break lookup;

            // The cast requires the layout's root element to be a FrameLayout.
            FrameLayout root = (FrameLayout) view;
            binding = new AdmitCardBinding(root, primaryContactButton, secondaryContactButton,
                    downloadButton, admitCardSection, feeAlertBox, contentScroll, studentPhoto,
                    pendingExamsContainer, examList, shimmerLayout, studentClass, dob,
                    errorText, fatherName, feeAlertMessage, feeAlertTitle, studentName,
                    noAdmitCardText, registrationNo, releasedDate, rollNo, examScheduleSection);
            return root;
        }
        // getResourceName turns the numeric ID into its resource name, so the message names the
        // view that was not found.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // shutdownNow interrupts a running download task and discards any queued ones.
        executor.shutdownNow();
        // After this the binding is null, so code that still runs for this fragment must not touch
        // its views.
        binding = null;
    }
}
