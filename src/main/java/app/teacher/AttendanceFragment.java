/*
 * Builds the attendance screen. onCreateView inflates the layout and wraps its required child
 * views in an AttendanceBinding, throwing if any is absent. onViewCreated attaches an empty
 * StudentAttendanceAdapter, shows today's date, gives each of the three buttons its own listener
 * and starts the request for the teacher's classes with the progress bar visible. The binding
 * exists only between onCreateView and onDestroyView, and StudentListCallback reaches the adapter
 * and the views through the public fields here.
 */
package app.teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.DateFormats;
import app.school.list.StudentAttendanceAdapter;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.StudentListResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.binding.AttendanceBinding;
import androidx.viewbinding.ViewBindings;

public class AttendanceFragment extends Fragment {
    public static final int NO_ID = 0;
    public AttendanceBinding binding;
    public StudentAttendanceAdapter adapter;
    /**
     * Both selections start at 0, the same value as NO_ID.
     */
    public int selectedSubjectId = 0;
    public int selectedClassId = 0;
    public List allocatedClasses = new ArrayList<>();
    /**
     * Formatted once, when the fragment object is constructed, so a view rebuilt later by the same
     * instance still shows that day's date.
     */
    public final String todayDate = DateFormats.isoDateFormat.format(new Date());

    @Override // Fragment.onViewCreated
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        // The adapter starts on an empty list so the RecyclerView can be attached before any data
        // arrives. StudentListCallback later replaces items and calls notifyDataSetChanged.
        ArrayList<StudentListResponse.Student> list = new ArrayList<>();
        StudentAttendanceAdapter newAdapter = new StudentAttendanceAdapter();
        newAdapter.items = list;
        adapter = newAdapter;
        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(requireContext()));
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        binding.dateText.setText(todayDate);

        MaterialButton btnPresent = (MaterialButton) binding.allPresentButton;
        // The three buttons get the same listener class, and the second argument is the only thing
        // that differs between them.
        btnPresent.setOnClickListener(new AttendanceButtonListener(this, 0));
        MaterialButton btnAbsent = (MaterialButton) binding.allAbsentButton;
        btnAbsent.setOnClickListener(new AttendanceButtonListener(this, 1));
        MaterialButton btnSubmit = (MaterialButton) binding.submitButton;
        btnSubmit.setOnClickListener(new AttendanceButtonListener(this, 2));

        ProgressBar progressBar = (ProgressBar) binding.progressBar;
        // The matching callback hides it again on response or failure.
        progressBar.setVisibility(View.VISIBLE);
        // This is the same classes endpoint that TeacherClassesFragment uses, but here the answer
        // goes to AttendanceCallback rather than ClassListCallback.
        ApiClient.getService().getTeacherClasses().enqueue(new AttendanceCallback(this, 0));
    }

    @Override // Fragment.onCreateView
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mark_attendance, group, false);
        // id always holds the resource ID of the lookup in progress, so when a lookup returns null
        // the exception below can name that exact view.
        int id = 2131230836;
        MaterialButton presentButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131230836);
        if (presentButton != null) {
            id = 2131230841;
            MaterialButton absentButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131230841);
            if (absentButton != null) {
                id = 2131230857;
                MaterialButton submitAttendanceButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131230857);
                if (submitAttendanceButton != null) {
                    id = 2131230867;
                    LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, 2131230867);
                    if (container != null) {
                        id = 2131231207;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131231207);
                        if (progressBar != null) {
                            id = 2131231220;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131231220);
                            if (recyclerView != null) {
                                id = 2131231279;
                                Spinner spinner = (Spinner) ViewBindings.findChildViewById(view, 2131231279);
                                if (spinner != null) {
                                    id = 2131231394;
                                    TextView dateText = (TextView) ViewBindings.findChildViewById(view, 2131231394);
                                    if (dateText != null) {
                                        id = 2131231465;
                                        TextView countText = (TextView) ViewBindings.findChildViewById(view, 2131231465);
                                        if (countText != null) {
                                            // The inflated root is cast to LinearLayout, so the
                                            // layout's root must be that type or this throws
                                            // ClassCastException.
                                            LinearLayout root = (LinearLayout) view;
                                            binding = new AttendanceBinding(root, presentButton, absentButton, submitAttendanceButton,
                                                    container, progressBar, recyclerView, spinner, dateText, countText);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null. The resource name is resolved
        // from id to build the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // Fragment.onDestroyView
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference releases the destroyed view hierarchy, and binding stays null
        // until the next onCreateView.
        binding = null;
    }
}
