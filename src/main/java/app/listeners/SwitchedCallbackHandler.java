/*
 * Bundles several unrelated roles into one object whose behaviour is driven by two public fields:
 * kind, which picks a switch branch or acts as a plain number, and target, which each method casts
 * to the type its role needs. As a Retrofit callback, onResponse and onFailure dispatch on kind to
 * a student or teacher fragment held in target, check that the fragment is still added, then
 * update its binding views. The same pair also serves as a dialog theme with AlertParams, a JPEG
 * quality with a CompressFormat, a bottom sheet state with a BottomSheetBehavior, an axis flag
 * with a LayoutManager, and a protobuf tag with an IntEncoding. Since both fields are shared and
 * mutable, the constructor used decides which methods can run without a ClassCastException.
 */
package app.listeners;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import app.mocktest.AdmitCardFragment;
import app.mocktest.AttendanceFragment;
import app.mocktest.EventsFragment;
import app.mocktest.FeesFragment;
import app.mocktest.ResultsFragment;
import app.mocktest.SupportClickListener;
import app.net.DateFormats;
import app.teacher.TeacherMaterialsFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.FeesResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.view.ContextThemeWrapper;

/**
 * Multi-purpose handler whose behaviour is selected by {@link #kind}:
 * Retrofit callbacks for the student and teacher screens, an alert dialog
 * builder, a bitmap-to-bytes transcoder, a bottom sheet state command and
 * a child bounds callback.
 */
public final class SwitchedCallbackHandler implements Callback, ResourceTranscoder<Bitmap, byte[]>, AccessibilityViewCommand {
    /**
     * Holds the object the current role acts on. Its runtime type must match the method called:
     * AlertParams for create, setTitle and show; a CompressFormat for transcode; a LayoutManager
     * for the child-edge methods; a BottomSheetBehavior for perform; an IntEncoding for buildSpec;
     * and the matching fragment for the callbacks.
     */
    public Object target;
    /**
     * Serves both as the branch selector in the callbacks and as the number each other role needs:
     * theme id, compression quality, sheet state, axis flag or protobuf tag.
     */
    public int kind;

    /**
     * Whatever value is passed here, the stored kind ends up as 100 or 0, never the argument
     * itself. For example, new SwitchedCallbackHandler(7) gives kind 100, so callback handlers
     * need the two-argument constructor.
     */
    public SwitchedCallbackHandler(int kind) {
        this.initByKind(kind);
    }

    /**
     * Passing 4 leaves kind at its default 0 and sets target to IntEncoding.DEFAULT, so buildSpec
     * on this instance builds tag 0 with the default encoding.
     */
    public static SwitchedCallbackHandler spec() {
        return new SwitchedCallbackHandler(4);
    }

    /**
     * Uses kind as the field tag and target as the integer encoding. It throws ClassCastException
     * if target holds anything other than an IntEncoding, for example the JPEG format set by the
     * other int-constructor path.
     */
    public Protobuf buildSpec() {
        return new AtProtobuf().tag(kind).intEncoding((Protobuf.IntEncoding) target).build();
    }

    /** Moves the bottom sheet to the state held in {@link #kind}. */
    @Override
    public boolean perform(View v, AccessibilityViewCommand.CommandArguments arguments) {
        ((BottomSheetBehavior) target).setState(kind);
        // Always reports the command as handled, whatever state was applied.
        return true;
    }

    /**
     * The dialog builder's values, as AlertController.AlertParams holds them.
     */
    public static final class AlertParams {
        /**
         * Context the dialog builder is created with. It is set once in the constructor.
         */
        public Context mContext;
        public LayoutInflater mInflater;
        /**
         * Applied only when no custom title view is set.
         */
        public Drawable mIcon;
        public CharSequence mTitle;
        /**
         * When non-null, this view replaces both mTitle and mIcon in create.
         */
        public View mCustomTitleView;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        /**
         * When null, create adds no list, and mIsSingleChoice, mCheckedItem and mOnClickListener
         * are ignored.
         */
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        /**
         * Chooses between setSingleChoiceItems and setAdapter. It is read only when mAdapter is
         * set.
         */
        public boolean mIsSingleChoice;
        /**
         * Index of the item shown as checked in single-choice mode.
         */
        public int mCheckedItem;

        /**
         * The inflater comes from the same context as the dialog. create never reads it.
         */
        public AlertParams(Context context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
        }
    }

    /**
     * Copies each non-null value from the AlertParams in target onto a builder themed with kind.
     * Unset values are skipped, so the builder keeps its own defaults for them.
     */
    public AlertDialog create() {
        AlertParams params = (AlertParams) target;
        // kind is passed as the theme resource id. The Context constructor leaves it at 0.
        AlertDialog.Builder builder = new AlertDialog.Builder(params.mContext, kind);
        View view = params.mCustomTitleView;
        // A custom title view wins, and mTitle and mIcon are then not applied at all.
        if (view != null) {
            builder.setCustomTitle(view);
        } else {
            if (params.mTitle != null) {
                builder.setTitle(params.mTitle);
            }
            Drawable drawable = params.mIcon;
            if (drawable != null) {
                builder.setIcon(drawable);
            }
        }
        // A null message adds no message area, leaving room for a list adapter if one is set.
        if (params.mMessage != null) {
            builder.setMessage(params.mMessage);
        }
        if (params.mPositiveButtonText != null) {
            // The positive and the negative button are each added only when their label is set.
            builder.setPositiveButton(params.mPositiveButtonText, params.mPositiveButtonListener);
        }
        // A listener without a label is dropped, because the button is only added when its text is
        // non-null.
        if (params.mNegativeButtonText != null) {
            builder.setNegativeButton(params.mNegativeButtonText, params.mNegativeButtonListener);
        }
        if (params.mAdapter != null) {
            // params.mIsSingleChoice turns on single-choice mode with params.mCheckedItem checked.
            ListAdapter listAdapter = params.mAdapter;
            if (params.mIsSingleChoice) {
                builder.setSingleChoiceItems(listAdapter, params.mCheckedItem, params.mOnClickListener);
            } else {
                builder.setAdapter(listAdapter, params.mOnClickListener);
            }
        }
        // From here on, the settings apply to the built dialog rather than to the builder.
        AlertDialog dialog = builder.create();
        // The dialog can always be dismissed with back or by touching outside it, and no cancel or
        // dismiss listener is attached.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = params.mOnKeyListener;
        // The key listener is attached only when one was supplied.
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        return dialog;
    }

    /** Compresses the bitmap with the format in {@link #target} and the quality in {@link #kind}. */
    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        // Compresses into an in-memory buffer, so the whole encoded image ends up in one byte
        // array.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        ((android.graphics.Bitmap) toTranscode.get()).compress(
                (android.graphics.Bitmap.CompressFormat) this.target,
                this.kind,
                out
        );
        // The bitmap resource is released once its bytes are written, so the caller must not use
        // toTranscode after this call.
        toTranscode.recycle();
        // Wraps the finished byte array so it can be handed back as a resource.
        return new BytesResource(out.toByteArray());
    }

    /** End edge of the child including decoration and margin; horizontal for kind 0, vertical otherwise. */
    public int getChildEnd(android.view.View v) {
        // kind 0 measures along x, and any other value along y. For example, a decorated right of
        // 300 plus a rightMargin of 16 gives an end of 316. The child's layout params must be
        // RecyclerView.LayoutParams.
        switch (kind) {
            case 0:
                return ((RecyclerView.LayoutManager) target).getDecoratedRight(v)
                        + ((RecyclerView.LayoutParams) v.getLayoutParams()).rightMargin;
            default:
                return ((RecyclerView.LayoutManager) target).getDecoratedBottom(v)
                        + ((RecyclerView.LayoutParams) v.getLayoutParams()).bottomMargin;
        }
    }

    /** Start edge of the child including decoration and margin; horizontal for kind 0, vertical otherwise. */
    public int getChildStart(android.view.View v) {
        // The margin is subtracted here, mirroring getChildEnd. For example, a decorated left of
        // 20 with a leftMargin of 8 gives a start of 12, so end minus start covers the whole child
        // footprint.
        switch (kind) {
            case 0:
                return ((RecyclerView.LayoutManager) target).getDecoratedLeft(v)
                        - ((RecyclerView.LayoutParams) v.getLayoutParams()).leftMargin;
            default:
                return ((RecyclerView.LayoutManager) target).getDecoratedTop(v)
                        - ((RecyclerView.LayoutParams) v.getLayoutParams()).topMargin;
        }
    }

    /**
     * Writes straight into the AlertParams, so it must be called before create or show to have an
     * effect. It only works on an instance built with a Context.
     */
    public void setTitle(CharSequence charSequence) {
        ((AlertParams) target).mTitle = charSequence;
    }

    /**
     * Builds a fresh dialog on every call, so title or button changes made in between take effect
     * on the next show.
     */
    public void show() {
        this.create().show();
    }

    /**
     * Handles a request that never produced an HTTP response. Only the views are reset; the
     * fragment's data is left as it was.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        // Kinds 0 and 1 are the logout request: its session ends here, once the request has gone out.
        if (kind == 0 || kind == 1) ApiClient.clearCookies();
        {
            // The default branch catches every kind not listed below, including 100 from the int
            // constructor. Such a handler treats target as the teacher materials fragment.
            switch (kind) {
                default: {
                    TeacherMaterialsFragment fragment = (TeacherMaterialsFragment) target;
                    // Each branch first checks isAdded() on its fragment and stops if it fails, so the
                    // views are touched only when that check passes.
                    if (!fragment.isAdded()) return;
                    ((ProgressBar) fragment.binding.progressBar).setVisibility(View.GONE);
                    ((MaterialButton) fragment.binding.uploadNotesButton).setEnabled(true);
                    // Shows the throwable's message; when getMessage returns null, string
                    // concatenation yields the text "null".
                    android.widget.Toast.makeText(fragment.requireContext(),
                            "Network error: " + t.getMessage(),
                            android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                case 7: {
                    ResultsFragment fragment = (ResultsFragment) target;
                    if (!fragment.isAdded()) return;
                    // A failed academic-year request falls back to loading results with year id 0,
                    // the same fallback used for an unsuccessful year response.
                    fragment.loadResultsByYear(0);
                    return;
                }
                case 5: {
                    FeesFragment fragment = (FeesFragment) target;
                    if (!fragment.isAdded()) return;
                    ((SwipeRefreshLayout) fragment.binding.swipeRefresh).setRefreshing(false);
                    fragment.showLoading(false);
                    fragment.binding.errorText.setText(
                            "Network error: " + t.getMessage());
                    fragment.binding.errorText.setVisibility(View.VISIBLE);
                    return;
                }
                case 4: {
                    EventsFragment fragment = (EventsFragment) target;
                    // Events also bails out when its binding is null, not only when the fragment
                    // is detached.
                    if (!fragment.isAdded() || fragment.binding == null) return;
                    ((SwipeRefreshLayout) fragment.binding.swipeRefresh).setRefreshing(false);
                    fragment.showLoading(false);
                    if (fragment.binding != null) {
                        fragment.binding.errorText.setText(
                                "Network error: " + t.getMessage());
                        fragment.binding.errorText.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                case 3: {
                    AttendanceFragment fragment = (AttendanceFragment) target;
                    if (!fragment.isAdded()) return;
                    ((SwipeRefreshLayout) fragment.binding.swipeRefresh).setRefreshing(false);
                    fragment.setLoading(false);
                    fragment.binding.errorText.setText(
                            "Network error: " + t.getMessage());
                    fragment.binding.errorText.setVisibility(View.VISIBLE);
                    return;
                }
                // The admit card screen has no swipe refresh, so only its loading state is reset.
                case 2: {
                    AdmitCardFragment fragment = (AdmitCardFragment) target;
                    if (!fragment.isAdded()) return;
                    fragment.setLoading(false);
                    fragment.binding.errorText.setText(
                            "Network error: " + t.getMessage());
                    fragment.binding.errorText.setVisibility(View.VISIBLE);
                    return;
                }
                // These kinds do nothing further on failure; for 0 and 1 the only effect is the
                // cookie clearing above.
                case 0:
                case 1:
                case 6:
                    return;
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Cookies are cleared for kinds 0 and 1 whatever the status code, before the switch runs.
        if (kind == 0 || kind == 1) ApiClient.clearCookies();
        // Each branch below, other than the silent kinds, checks that the fragment is added first,
        // because the response can arrive after the fragment has left its activity.
        switch (kind) {
            default: {
                TeacherMaterialsFragment fragment = (TeacherMaterialsFragment) target;
                if (!fragment.isAdded()) return;
                ((ProgressBar) fragment.binding.progressBar).setVisibility(View.GONE);
                ((MaterialButton) fragment.binding.uploadNotesButton).setEnabled(true);
                // Success requires an HTTP 2xx code, a non-null body and the body's own success
                // flag. A 200 with success false therefore goes to the error branch.
                if (response.isSuccessful() && response.body() != null
                        && ((com.cyvalia.school.models.response.BaseResponse) response.body()).success) {
                    android.widget.Toast.makeText(fragment.requireContext(),
                            "Material uploaded!",
                            android.widget.Toast.LENGTH_SHORT).show();
                    // Clear form
                    ((TextInputEditText) fragment.binding.titleInput).setText("");
                    fragment.binding.selectedFileRow.setVisibility(View.GONE);
                    // Clearing the pending file means the next upload needs a newly picked file.
                    fragment.pendingUri = null;
                    // Refresh list
                    fragment.loadMaterials();
                } else {
                    // Uses the server's message when the body and its message exist, and otherwise
                    // a fixed text. An error body that Retrofit could not parse leaves body null.
                    String msg = (response.body() != null &&
                            ((com.cyvalia.school.models.response.BaseResponse) response.body()).message != null)
                            ? ((com.cyvalia.school.models.response.BaseResponse) response.body()).message
                            : "Upload failed.";
                    android.widget.Toast.makeText(fragment.requireContext(), msg,
                            android.widget.Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 7: {
                ResultsFragment resultsFragment = (ResultsFragment) target;
                if (!resultsFragment.isAdded()) return;
                // An empty or missing year list is treated like a failure and falls back to year
                // 0.
                if (response.isSuccessful() && response.body() != null
                        && ((com.cyvalia.school.models.response.AcademicYearsResponse) response.body()).success
                        && ((com.cyvalia.school.models.response.AcademicYearsResponse) response.body()).years != null
                        && !((com.cyvalia.school.models.response.AcademicYearsResponse) response.body()).years.isEmpty()) {
                    // Replaces the cached years in place, so other code holding the same list sees
                    // the new contents.
                    resultsFragment.years.clear();
                    resultsFragment.years.addAll(((com.cyvalia.school.models.response.AcademicYearsResponse) response.body()).years);

                    // Populate spinner labels and find the current year
                    java.util.List<String> labels = new java.util.ArrayList<>();
                    // Defaults to the first year. The loop keeps the last year marked current, so
                    // with years A, B (current) and C (current) it picks index 2.
                    int selectedIndex = 0;
                    for (int i = 0; i < resultsFragment.years.size(); i++) {
                        com.cyvalia.school.models.response.AcademicYearsResponse.AcademicYear
                                y = resultsFragment.years.get(i);
                        labels.add(y.yearName);
                        if (y.isCurrent) selectedIndex = i;
                    }

                    // Set to false before the spinner is filled and its selection is applied.
                    resultsFragment.yearsLoaded = false;

                    android.widget.ArrayAdapter<String> spinnerAdapter =
                            new android.widget.ArrayAdapter<>(
                                    resultsFragment.requireContext(),
                                    android.R.layout.simple_spinner_item,
                                    labels);
                    // The selection is applied with animation off, right after the adapter is set.
                    spinnerAdapter.setDropDownViewResource(
                            android.R.layout.simple_spinner_dropdown_item);
                    ((android.widget.Spinner) resultsFragment.binding.e).setAdapter(spinnerAdapter);
                    ((android.widget.Spinner) resultsFragment.binding.e).setSelection(
                            selectedIndex, false);

                    // Show year selector row
                    ((android.widget.LinearLayout) resultsFragment.binding.b).setVisibility(View.VISIBLE);

                    // Load results for current year
                    com.cyvalia.school.models.response.AcademicYearsResponse.AcademicYear
                            current = resultsFragment.years.get(selectedIndex);
                    // Stores the chosen id before loading, so the fragment's state matches the
                    // request it is about to make.
                    resultsFragment.selectedYearId = current.id;
                    resultsFragment.loadResultsByYear(current.id);

                    // View.post queues the runnable on the UI thread, so it runs after the adapter
                    // and selection changes made above.
                    resultsFragment.binding.e.post(new app.mocktest.UiRunnable(25, resultsFragment));
                } else {
                    resultsFragment.loadResultsByYear(0);
                }
                return;
            }
            case 5: {
                FeesFragment fragment = (FeesFragment) target;
                if (!fragment.isAdded()) return;
                ((SwipeRefreshLayout) fragment.binding.swipeRefresh).setRefreshing(false);
                // Both refresh indicators are cleared before the body is checked, so they stop on
                // success and on error alike.
                fragment.showLoading(false);
                if (response.isSuccessful() && response.body() != null
                        && ((com.cyvalia.school.models.response.FeesResponse) response.body()).success) {
                    FeesResponse data =
                            (com.cyvalia.school.models.response.FeesResponse) response.body();

                    if (data.summary != null) {
                        // Amounts are formatted with Locale.US and two decimals and no grouping.
                        // For example, 1234.5 becomes "₹1234.50", with a dot decimal whatever the
                        // device locale.
                        fragment.binding.academicYear.setText(data.summary.academicYear);
                        ((TextView) fragment.binding.totalFee).setText(
                                String.format(java.util.Locale.US, "₹%.2f", data.summary.totalFee));
                        ((TextView) fragment.binding.totalPaid).setText(
                                String.format(java.util.Locale.US, "₹%.2f", data.summary.totalPaid));
                        fragment.binding.balance.setText(
                                String.format(java.util.Locale.US, "₹%.2f", data.summary.balance));
                        // Partial maps to the warning colour and Pending to the danger colour. Any
                        // other status, null included, gets the success colour.
                        int statusColor = "Partial".equals(data.summary.status)
                                ? R.color.warning
                                : "Pending".equals(data.summary.status)
                                ? R.color.danger : R.color.success;
                        fragment.binding.status.setText(data.summary.status);
                        fragment.binding.status.setTextColor(
                                fragment.requireContext().getColor(statusColor));
                        // Guards against dividing by zero. With totalPaid 2500 and totalFee 10000
                        // the bar gets 25. Fractions are truncated, so 1/3 paid gives 33. When
                        // totalFee is 0 the bar keeps its previous progress.
                        if (data.summary.totalFee > 0) {
                            int pct = (int) ((data.summary.totalPaid
                                    / data.summary.totalFee) * 100f);
                            ((ProgressBar) fragment.binding.paidProgress).setProgress(pct);
                        }
                    }

                    // A null history becomes an empty list, so the adapter never holds null.
                    fragment.adapter.items = data.history != null
                            ? data.history : new java.util.ArrayList<>();
                    // The whole list is redrawn, because the adapter's items were replaced rather
                    // than edited.
                    fragment.adapter.notifyDataSetChanged();
                    fragment.binding.errorText.setVisibility(View.GONE);
                    // The empty view follows the server data, shown when history is null or empty
                    // and hidden otherwise.
                    fragment.binding.emptyView.setVisibility(
                            data.history == null || data.history.isEmpty()
                                    ? View.VISIBLE : View.GONE);
                } else {
                    String msg = (response.body() != null &&
                            ((com.cyvalia.school.models.response.FeesResponse) response.body()).message != null)
                            ? ((com.cyvalia.school.models.response.FeesResponse) response.body()).message
                            : "Failed to load fees.";
                    fragment.binding.errorText.setText(msg);
                    fragment.binding.errorText.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 4: {
                EventsFragment fragment = (EventsFragment) target;
                // The binding check guards against views that have already been torn down while
                // the fragment is still added.
                if (!fragment.isAdded() || fragment.binding == null) return;
                ((SwipeRefreshLayout) fragment.binding.swipeRefresh).setRefreshing(false);
                fragment.showLoading(false);
                if (response.isSuccessful() && response.body() != null
                        && ((com.cyvalia.school.models.response.EventsResponse) response.body()).success) {
                    // A null events list becomes an empty list before applyFilter, which redraws
                    // with the current filter.
                    fragment.events = ((com.cyvalia.school.models.response.EventsResponse) response.body()).events != null
                            ? ((com.cyvalia.school.models.response.EventsResponse) response.body()).events
                            : new java.util.ArrayList<>();
                    fragment.applyFilter();
                } else {
                    String msg = (response.body() != null &&
                            ((com.cyvalia.school.models.response.EventsResponse) response.body()).message != null)
                            ? ((com.cyvalia.school.models.response.EventsResponse) response.body()).message
                            : "Failed to load events.";
                    if (fragment.binding != null) {
                        fragment.binding.errorText.setText(msg);
                        fragment.binding.errorText.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 3: {
                AttendanceFragment fragment = (AttendanceFragment) target;
                if (!fragment.isAdded()) return;
                ((SwipeRefreshLayout) fragment.binding.swipeRefresh).setRefreshing(false);
                fragment.setLoading(false);
                if (response.isSuccessful() && response.body() != null
                        && ((com.cyvalia.school.models.response.AttendanceResponse) response.body()).success) {
                    com.cyvalia.school.models.response.AttendanceResponse data =
                            (com.cyvalia.school.models.response.AttendanceResponse) response.body();

                    // Summary cards
                    ((TextView) fragment.binding.presentCount).setText(String.valueOf(data.present));
                    // Counts are shown as plain integers without formatting.
                    fragment.binding.absentCount.setText(String.valueOf(data.absent));
                    ((TextView) fragment.binding.lateCount).setText(String.valueOf(data.late));
                    ((TextView) fragment.binding.percentageText).setText(data.percentage + "%");
                    // The cast to int truncates any fractional percentage for the bar, while the
                    // text above shows the value as received.
                    fragment.binding.percentageProgress.setProgress((int) data.percentage);

                    // Pie chart
                    int present = data.present;
                    int absent = data.absent;
                    int late = data.late;
                    ArrayList<PieEntry> entries = new ArrayList<>();
                    // Only positive counts become slices, so a zero count adds neither an empty
                    // slice nor a legend entry.
                    if (present > 0) {
                        entries.add(new PieEntry(present, "Present"));
                    }
                    if (absent > 0) {
                        entries.add(new PieEntry(absent, "Absent"));
                    }
                    if (late > 0) {
                        entries.add(new PieEntry(late, "Late"));
                    }
                    // When all three counts are zero there is nothing to draw, and the chart is
                    // hidden instead of shown empty.
                    if (entries.isEmpty()) {
                        ((PieChart) fragment.binding.pieChart).setVisibility(View.GONE);
                    } else {
                        // The empty label keeps the legend to the slice names only.
                        PieDataSet dataSet = new PieDataSet(entries, "");
                        // Each slice takes the colour of its own label, whichever slices are present.
                        dataSet.setColors(entries.stream().mapToInt(e -> fragment.requireContext().getColor(
                                "Present".equals(e.getLabel()) ? R.color.success
                                : "Absent".equals(e.getLabel()) ? R.color.danger
                                : R.color.warning)).toArray());
                        // White values at size 12 are drawn on top of the coloured slices.
                        dataSet.setValueTextSize(12f);
                        dataSet.setValueTextColor(Color.WHITE);
                        // After the data is set, the chart is configured as a donut with a
                        // transparent centre and no description. invalidate redraws it and
                        // animateY runs the 800 ms reveal.
                        PieData pieData = new PieData(dataSet);
                        ((PieChart) fragment.binding.pieChart).setData(pieData);
                        ((PieChart) fragment.binding.pieChart).setDrawHoleEnabled(true);
                        ((PieChart) fragment.binding.pieChart).setHoleRadius(50f);
                        ((PieChart) fragment.binding.pieChart).setHoleColor(Color.TRANSPARENT);
                        ((PieChart) fragment.binding.pieChart).getDescription().setEnabled(false);
                        ((PieChart) fragment.binding.pieChart).getLegend().setEnabled(true);
                        ((PieChart) fragment.binding.pieChart).setVisibility(View.VISIBLE);
                        ((PieChart) fragment.binding.pieChart).invalidate();
                        ((PieChart) fragment.binding.pieChart).animateY(800);
                    }

                    // History list
                    fragment.adapter.records = data.records != null
                            ? data.records : new java.util.ArrayList<>();
                    // A null records list becomes an empty list for the adapter, and the empty
                    // view below tracks the server list.
                    fragment.adapter.notifyDataSetChanged();
                    fragment.binding.emptyView.setVisibility(
                            data.records == null || data.records.isEmpty()
                                    ? View.VISIBLE : View.GONE);
                } else {
                    String msg = (response.body() != null &&
                            ((com.cyvalia.school.models.response.AttendanceResponse) response.body()).message != null)
                            ? ((com.cyvalia.school.models.response.AttendanceResponse) response.body()).message
                            : "Failed to load attendance.";
                    fragment.binding.errorText.setText(msg);
                    fragment.binding.errorText.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 2: {
                AdmitCardFragment fragment = (AdmitCardFragment) target;
                if (!fragment.isAdded()) return;
                // Only the loading state is reset here; the error text is left alone on success.
                fragment.setLoading(false);
                if (response.isSuccessful() && response.body() != null
                        && ((com.cyvalia.school.models.response.AdmitCardResponse) response.body()).success) {
                    com.cyvalia.school.models.response.AdmitCardResponse data =
                            (com.cyvalia.school.models.response.AdmitCardResponse) response.body();

                    // Student card
                    if (data.student != null) {
                        fragment.binding.studentName.setText(data.student.name);
                        fragment.binding.fatherName.setText(data.student.fatherName);
                        fragment.binding.dob.setText(
                                DateFormats.formatDate(data.student.dob));
                        // Joins class and section with a dash, for example "10 – A". Without a
                        // section only the class name is shown.
                        String cls = data.student.className
                                + (data.student.section != null
                                ? " – " + data.student.section : "");
                        fragment.binding.studentClass.setText(cls);
                        fragment.binding.rollNo.setText(data.student.rollNo);
                        fragment.binding.registrationNo.setText(data.student.registrationNumber);
                        // The label changes only for a non-empty name, so a blank name keeps the
                        // earlier label.
                        if (data.student.name != null && !data.student.name.isEmpty()) {
                            fragment.admitCardLabel = data.student.name;
                        }
                        // Load student photo with Glide
                        String photoUrl = data.student.photoUrl;
                        // Glide loads the photo only when a URL exists. The same drawable is used
                        // as placeholder and on error, and circleCrop makes the image round.
                        if (photoUrl != null && !photoUrl.isEmpty()) {
                            com.bumptech.glide.Glide.with(fragment)
                                    .load(photoUrl)
                                    .placeholder(R.drawable.default_arch)
                                    .error(R.drawable.default_arch)
                                    .circleCrop()
                                    .into(fragment.binding.studentPhoto);
                        }
                    }

                    // Fee alert banner
                    if (data.feeAlert != null && data.feeAlert.show) {
                        // The banner is shown only when the server both sends an alert and sets
                        // its show flag.
                        fragment.binding.feeAlertBox.setVisibility(View.VISIBLE);
                        // Empty or null title and message strings leave the layout's default texts
                        // in place.
                        if (data.feeAlert.title != null && !data.feeAlert.title.isEmpty())
                            fragment.binding.feeAlertTitle.setText(data.feeAlert.title);
                        if (data.feeAlert.message != null && !data.feeAlert.message.isEmpty())
                            fragment.binding.feeAlertMessage.setText(data.feeAlert.message);

                        // Pending exams list
                        if (data.feeAlert.pendingExams != null &&
                                !data.feeAlert.pendingExams.isEmpty()) {
                            // Old rows are removed first, so a reload does not stack duplicate
                            // exam rows.
                            fragment.binding.pendingExamsContainer.removeAllViews();
                            fragment.binding.pendingExamsContainer.setVisibility(View.VISIBLE);
                            for (com.cyvalia.school.models.response.AdmitCardResponse.PendingExam exam :
                                    data.feeAlert.pendingExams) {
                                android.widget.TextView tv =
                                        new android.widget.TextView(fragment.requireContext());
                                android.widget.LinearLayout.LayoutParams lp =
                                        new android.widget.LinearLayout.LayoutParams(
                                                -1, -2); // MATCH_PARENT, WRAP_CONTENT
                                // The bottom margin of 6 is in raw pixels, while the padding below
                                // is converted from dp.
                                lp.setMargins(0, 0, 0, 6);
                                tv.setLayoutParams(lp);
                                tv.setPadding(fragment.dpToPx(8), fragment.dpToPx(6), fragment.dpToPx(8), fragment.dpToPx(6));
                                tv.setBackgroundResource(R.drawable.bg_alert_box);
                                // An opaque ARGB colour literal, with alpha 0xFF.
                                tv.setTextColor(0xFF78350F);
                                tv.setTextSize(12f);
                                // Uses an empty name when examName is null, and falls back from
                                // dateLabel to examDate for the date part.
                                String examText = "📅  "
                                        + (exam.examName != null ? exam.examName : "")
                                        + "  —  "
                                        + (exam.dateLabel != null ? exam.dateLabel
                                        : exam.examDate);
                                tv.setText(examText);
                                fragment.binding.pendingExamsContainer.addView(tv);
                            }
                        } else {
                            fragment.binding.pendingExamsContainer.setVisibility(View.GONE);
                        }

                        // Contact buttons
                        fragment.binding.primaryContactButton.setOnClickListener(
                                new SupportClickListener(fragment, 1));
                        fragment.binding.secondaryContactButton.setOnClickListener(
                                new SupportClickListener(fragment, 2));

                        // Set button labels from contactNos
                        if (data.feeAlert.contactNos != null) {
                            // The size checks guard each index. A missing or null entry keeps the
                            // button's default label.
                            if (data.feeAlert.contactNos.size() > 0
                                    && data.feeAlert.contactNos.get(0) != null) {
                                fragment.binding.primaryContactButton.setText(
                                        data.feeAlert.contactNos.get(0));
                            }
                            if (data.feeAlert.contactNos.size() > 1
                                    && data.feeAlert.contactNos.get(1) != null) {
                                fragment.binding.secondaryContactButton.setText(
                                        data.feeAlert.contactNos.get(1));
                            }
                        }
                    } else {
                        // Hide alert box
                        fragment.binding.feeAlertBox.setVisibility(View.GONE);
                    }

                    // With no admit cards, the "no admit card" text appears only when no fee alert
                    // is showing, so the two never appear together.
                    if (data.admitCards == null || data.admitCards.isEmpty()) {
                        // Only show "No admit card" if no fee alert is displayed
                        if (data.feeAlert == null || !data.feeAlert.show)
                            fragment.binding.noAdmitCardText.setVisibility(View.VISIBLE);
                        fragment.binding.admitCardSection.setVisibility(View.GONE);
                        // With neither cards nor a schedule there is nothing left to show, so the
                        // method returns here.
                        if (data.examSchedule == null || data.examSchedule.isEmpty()) {
                            return;
                        }
                    } else {
                        // Show released date and download button
                        com.cyvalia.school.models.response.AdmitCardResponse.AdmitCard card =
                                data.admitCards.get(0);
                        fragment.binding.releasedDate.setText(
                                "Released: " + card.dateLabel);
                        // Set download URL directly
                        fragment.downloadUrl =
                                ApiClient.getClient().baseUrl() + "admit_card_pdf.php";
                        fragment.binding.downloadButton.setOnClickListener(
                                new SupportClickListener(fragment, 0));
                        fragment.binding.admitCardSection.setVisibility(View.VISIBLE);
                    }

                    // Exam schedule
                    if (data.examSchedule != null && !data.examSchedule.isEmpty()) {
                        // Wraps the whole schedule in one synthetic exam with id 0, so the adapter
                        // shows it as a single group.
                        com.cyvalia.school.models.response.ExamScheduleResponse.Exam exam
                                = new com.cyvalia.school.models.response.ExamScheduleResponse.Exam();
                        exam.examId   = 0;
                        exam.examName = "Exam Schedule";
                        exam.status   = "active";
                        // Copies the schedule into a new list, so the adapter's list is separate
                        // from the response's list.
                        exam.schedule = new java.util.ArrayList<>(data.examSchedule);
                        java.util.List<com.cyvalia.school.models.response.ExamScheduleResponse.Exam>
                                wrapped = new java.util.ArrayList<>();
                        wrapped.add(exam);
                        fragment.adapter.items = wrapped;
                        fragment.adapter.notifyDataSetChanged();
                        fragment.binding.examScheduleSection.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Falls back to a fixed text when the body or its message is missing.
                    String msg = (response.body() != null &&
                            ((com.cyvalia.school.models.response.AdmitCardResponse) response.body()).message != null)
                            ? ((com.cyvalia.school.models.response.AdmitCardResponse) response.body()).message
                            : "No admit card found.";
                    fragment.binding.errorText.setText(msg);
                    fragment.binding.errorText.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Nothing further is done for these kinds; for 0 and 1 only the cookie clearing above
            // happens.
            case 0:
            case 1:
            case 6:
                return;
        }
    }

    /**
     * Stores both values exactly as given. This is the constructor that can set a callback kind
     * such as 2 to 7.
     */
    public SwitchedCallbackHandler(int kind, Object target) {
        this.initFields(kind, target);
    }

    /**
     * Sets up the dialog builder role: target gets fresh AlertParams and kind becomes theme 0.
     */
    public SwitchedCallbackHandler(Context context) {
        // The first lookup yields the value stored in kind, and the second takes that value as its
        // argument, so the order of these two calls matters.
        // Theme 0 lets the dialog resolve its theme from the context.
        this.target = new AlertParams(context);
        this.kind = 0;
    }

    /**
     * Leaves target null and kind 0, so the fields must be set before any role method runs.
     */
    public SwitchedCallbackHandler() {
    }

    /**
     * With any kind other than 4 this sets kind to 100 and target to JPEG, so the kind passed in
     * is not kept; only kind 4 leaves kind at 0 and installs Protobuf.IntEncoding.DEFAULT as target.
     */
    private void initByKind(int kind) {
        // Every value other than 4 takes this path, so the caller's number is never stored.
        if (kind != 4) {
            // Quality 100 is the top of the range Bitmap.compress accepts (0 to 100), so transcode
            // produces a maximum-quality JPEG with this setup.
            this.initFields(100, Bitmap.CompressFormat.JPEG);
            return;
        }
        // kind is not assigned on this path and keeps its default of 0.
        this.target = Protobuf.IntEncoding.DEFAULT;
    }

    /**
     * Plain assignment with no validation, so a wrong type in target surfaces only later as a
     * ClassCastException in whichever method casts it.
     */
    private void initFields(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
