/*
 * Routes clicks from the mock test screen's buttons to the fragment, with the mode fixed at
 * construction choosing the action: going back, stepping to the previous or next question, or
 * asking to submit.
 */
package app.mocktest;

import android.view.View;

public final class MockTestButtonListener implements android.view.View.OnClickListener {

    public final int       mode;
    public final     MockTestFragment fragment;

    public MockTestButtonListener(MockTestFragment mockTestFragment, int mode) {
        this.mode     = mode;
        this.fragment = mockTestFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        MockTestFragment mockTestFragment = this.fragment;
        switch (i) {
            case 0:
                mockTestFragment.goBack();
                return;
            case 1:
                // Stays put on the first question, since index 0 has no predecessor.
                if (mockTestFragment.currentIndex > 0) {
                    mockTestFragment.showQuestion(mockTestFragment.currentIndex - 1);
                    return;
                }
                return;
            case 2:
                // On the last question Next turns into submit: with 5 questions and currentIndex
                // 4, 4 < 4 is false so confirmSubmit runs.
                if (mockTestFragment.currentIndex < mockTestFragment.questions.size() - 1) {
                    mockTestFragment.showQuestion(mockTestFragment.currentIndex + 1);
                    return;
                } else {
                    mockTestFragment.confirmSubmit();
                    return;
                }
            case 3:
                mockTestFragment.confirmSubmit();
                return;
            default:
                // Any other mode, such as the 4 set on the done button, also goes back.
                mockTestFragment.goBack();
                return;
        }
    }
}
