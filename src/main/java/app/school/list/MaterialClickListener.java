/*
 * Callback given the material whose card or button was tapped in MaterialAdapter.
 */
package app.school.list;

import com.cyvalia.school.models.response.StudyMaterialsResponse;

public interface MaterialClickListener {
    void onMaterialSelected(StudyMaterialsResponse.Material material);
}
