/*
 * Re-fetches existing marks and merges them into the student objects the marks adapter already
 * shows, then hands that same list back to the adapter. Students are matched by id used as a
 * string key. A failed or unusable reply only flags every student as having a marks entry and
 * redisplays the list.
 */
package app.teacher;

import com.cyvalia.school.models.response.MarksResponse;
import com.cyvalia.school.models.response.StudentListResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that reloads existing marks into the given students and shows them in the marks adapter.
 */
public final class MarksLoadCallback implements Callback {

    public final MarksEntryFragment owner;
    public final List students;

    public MarksLoadCallback(MarksEntryFragment owner, List students) {
        this.owner = owner;
        this.students = students;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        if (!owner.isAdded() || owner.views == null) return;
        for (Object s : students) {
            ((StudentListResponse.Student) s).hasMarksEntry = true;
        }
        owner.adapter.setItems(students);
    }

    @Override
    public final void onResponse(Call call, Response reply) {
        if (!owner.isAdded() || owner.views == null) return;
        if (!reply.isSuccessful() || reply.body() == null
                || !((MarksResponse) reply.body()).success
                || ((MarksResponse) reply.body()).marks == null) {
            for (Object o : students) {
                ((StudentListResponse.Student) o).hasMarksEntry = true;
            }
            owner.adapter.setItems(students);
            return;
        }
        Map<String, MarksResponse.MarkEntry> marks =
                ((MarksResponse) reply.body()).marks;
        for (Object o : students) {
            StudentListResponse.Student s = (StudentListResponse.Student) o;
            // Marks are keyed by the student id as text, so student 15 looks up "15". Students
            // without an entry keep their current values.
            MarksResponse.MarkEntry entry = marks.get(String.valueOf(s.studentId));
            s.hasMarksEntry = true;
            if (entry != null) {
                s.isAbsent = entry.isAbsent;
                if (entry.marksObtained != null) {
                    String val = entry.marksObtained.trim();
                    // "AB" in any case, or "-", means absent with 0 marks and overrides the
                    // entry's isAbsent. Other text is parsed: " 42.5 " gives 42.5, and unparseable
                    // text such as "abc" gives 0. A null marksObtained leaves the previous number
                    // in place.
                    if (val.equalsIgnoreCase("AB") || val.equals("-")) {
                        s.isAbsent = true;
                        s.marksObtained = 0;
                    } else {
                        try {
                            s.marksObtained = Float.parseFloat(val);
                        } catch (NumberFormatException ignored) {
                            s.marksObtained = 0;
                        }
                    }
                }
            }
        }
        owner.adapter.setItems(students);
    }
}
