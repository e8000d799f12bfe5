/*
 * Callback for a tapped homework item, given the homework model.
 */
package app.school.list;

import com.cyvalia.school.models.response.HomeworkResponse;

public interface HomeworkClickListener {
    void onHomeworkClick(HomeworkResponse.Homework homework);
}
