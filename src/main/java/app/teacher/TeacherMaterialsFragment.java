/*
 * Lets a teacher browse and upload study materials. onViewCreated wires pull-to-refresh, the
 * material list and two upload buttons, then requests the classes and loads the materials for the
 * first time. TeacherClassesCallback fills classes and the spinner, StudyMaterialsCallback fills
 * materialsAdapter, and picked files reach FilePickCallback, all through the fragment's public
 * fields. loadMaterials is the one path for fetching the list and runs again on each swipe.
 */
package app.teacher;

import app.school.list.MaterialAdapter;
import androidx.fragment.app.Fragment;
import app.binding.ExamResultCardBinding;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.TeacherClassesResponse;

import java.util.ArrayList;
import java.util.List;

public class TeacherMaterialsFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    public static final int INITIAL_STATE = 0;

    /**
     * Set in onCreateView and nulled in onDestroyView. setLoading uses it without a null check, so
     * that method works only while the view exists.
     */
    public ExamResultCardBinding binding;

    public MaterialAdapter materialsAdapter;
    /**
     * Starts as an empty list, so it is non-null before the classes reply arrives.
     */
    public List<TeacherClassesResponse.AllocatedClass> classes = new ArrayList<>();

    /**
     * Ids are unset until a pick.
     */
    public int selectedClassId   = 0;
    public int selectedSubjectId = 0;

    public Uri pendingUri = null;
    /**
     * Registered in a field initializer, so registration happens while the fragment is being
     * constructed, before it is created, as the Activity Result API requires.
     */
    public final ActivityResultLauncher<android.content.Intent> pickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FilePickCallback(this));

    @Override public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeColors(requireContext().getColor(R.color.royal_blue_secondary));

        // The adapter starts with an empty list and gets its data from StudyMaterialsCallback. It
        // receives its own FilePickCallback instance, separate from the one used by the launcher.
        materialsAdapter = new MaterialAdapter(
                new ArrayList<>(),
                new FilePickCallback(this));
        binding.recyclerView.setLayoutManager(
                new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(materialsAdapter);

        // Show the upload form and wire both upload buttons
        binding.formCard.setVisibility(View.VISIBLE);
        // The second argument, 0 or 1, tells UploadClickListener which of the two buttons was
        // pressed.
        binding.uploadButton      .setOnClickListener(new UploadClickListener(this, 0));
        binding.uploadNotesButton .setOnClickListener(new UploadClickListener(this, 1));

        ApiClient.getService().getTeacherClasses()
                .enqueue(new TeacherClassesCallback(this));

        loadMaterials();
    }

    public final void loadMaterials() {
        // The shimmer is shown before the request is sent; StudyMaterialsCallback turns it off on
        // both success and failure.
        setLoading(true);
        ApiClient.getService().getStudyMaterials().enqueue(new StudyMaterialsCallback(this));
    }

    public final void setLoading(boolean loading) {
        binding.shimmerLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.recyclerView .setVisibility(loading ? View.GONE    : View.VISIBLE);
        if (loading) {
            binding.shimmerLayout.startShimmer();
        } else {
            binding.shimmerLayout.stopShimmer();
        }
    }

    /**
     * A swipe reloads only the materials; the class list is not fetched again.
     */
    @Override public final void onRefresh() { loadMaterials(); }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup group, android.os.Bundle savedInstanceState) {
        binding = ExamResultCardBinding.inflate(inflater, group);
        return binding.root;
    }

    @Override public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

}
