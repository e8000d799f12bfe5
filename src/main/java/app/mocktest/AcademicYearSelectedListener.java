/*
 * Turns a spinner pick into a results reload. The position indexes ResultsFragment.years, and the
 * id found there is stored and passed to loadResultsByYear.
 */
package app.mocktest;

import android.view.View;
import android.widget.AdapterView;

import com.cyvalia.school.models.response.AcademicYearsResponse;

public final class AcademicYearSelectedListener
        implements AdapterView.OnItemSelectedListener {

    public final ResultsFragment fragment;

    public AcademicYearSelectedListener(ResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent,
                               View view, int position, long id) {
        // Events that arrive before yearsLoaded is set are dropped, so years is never indexed
        // early.
        if (!fragment.yearsLoaded) return;

        int yearId = ((AcademicYearsResponse.AcademicYear) fragment.years.get(position)).id;
        // Picking the current id again, for example 5 when selectedYearId is 5, sends no request.
        if (yearId == fragment.selectedYearId) return;

        fragment.selectedYearId = yearId;
        fragment.loadResultsByYear(yearId);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {}
}
