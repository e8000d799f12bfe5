/*
 * Receives one half of the parallel student-list and existing-marks load that selectExam starts,
 * chosen by kind. A reply is ignored unless the view still exists and its loadId still equals the
 * fragment's loadGeneration. Otherwise it stores its data, sets its loaded flag and calls
 * notifyIfReady, which acts only once both halves are in.
 */
package app.teacher;

import com.cyvalia.school.models.response.MarksResponse;
import com.cyvalia.school.models.response.StudentListResponse;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared callback for student data requests (students + existing marks).
 */
public final class StudentDataCallback implements Callback {

    public final int kind; // 0 = student list, otherwise existing marks
    public final MarksEntryFragment owner;
    public final int loadId;

    public StudentDataCallback(MarksEntryFragment owner, int loadId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.loadId = loadId;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (kind) {
            case 0: handleStudentsResponse(response); break;
            default: handleMarksResponse(response); break;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 0:
                // A failure still counts as loaded, with an empty list or map, so the other half's
                // arrival can trigger the table update.
                if (owner.isAdded() && owner.views != null && loadId == owner.loadGeneration) {
                    owner.students = new ArrayList<>();
                    owner.studentsLoaded = true;
                    MarksEntryFragment.notifyIfReady(owner, loadId);
                }
                break;
            default:
                if (owner.isAdded() && owner.views != null && loadId == owner.loadGeneration) {
                    owner.marks = new HashMap<>();
                    owner.marksLoaded = true;
                    MarksEntryFragment.notifyIfReady(owner, loadId);
                }
                break;
        }
    }

    private void handleStudentsResponse(Response reply) {
        if (!owner.isAdded() || owner.views == null || loadId != owner.loadGeneration) return;
        // An unsuccessful, bodiless, failed-flag or empty reply becomes an empty list with count
        // 0. studentCount comes from the reply's count field, not from the list size.
        if (reply.isSuccessful() && reply.body() != null
                && ((StudentListResponse) reply.body()).success
                && ((StudentListResponse) reply.body()).students != null
                && !((StudentListResponse) reply.body()).students.isEmpty()) {
            owner.students = ((StudentListResponse) reply.body()).students;
            owner.studentCount = ((StudentListResponse) reply.body()).count;
        } else {
            owner.students = new ArrayList<>();
            owner.studentCount = 0;
        }
        owner.studentsLoaded = true;
        MarksEntryFragment.notifyIfReady(owner, loadId);
    }

    private void handleMarksResponse(Response reply) {
        if (!owner.isAdded() || owner.views == null || loadId != owner.loadGeneration) return;
        // Any unusable marks reply is treated as no existing marks, which is an empty map.
        owner.marks = (reply.isSuccessful() && reply.body() != null
                && ((MarksResponse) reply.body()).success
                && ((MarksResponse) reply.body()).marks != null)
                ? ((MarksResponse) reply.body()).marks
                : new HashMap<>();
        owner.marksLoaded = true;
        MarksEntryFragment.notifyIfReady(owner, loadId);
    }
}
