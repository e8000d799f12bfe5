/*
 * Handles the server's reply to starting a mock test attempt and leads the fragment to one of
 * three outcomes: going back with a toast on failure, opening a result screen for an earlier
 * attempt, or loading the questions, restoring saved answers, starting the countdown and wiring
 * the navigation buttons. Each path first checks that the fragment is still added and has a
 * binding, because the reply can arrive after the view is gone.
 */
package app.mocktest;

import android.graphics.Color;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import app.listeners.ResendCountdownTimer;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.MockTestResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MockTestStartCallback implements Callback {

    public final MockTestFragment fragment;

    public MockTestStartCallback(MockTestFragment mockTestFragment) {
        this.fragment = mockTestFragment;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        MockTestFragment mockTestFragment = this.fragment;
        if (!mockTestFragment.isAdded() || mockTestFragment.binding == null) {
            return;
        }
        Toast.makeText(mockTestFragment.requireContext(), "Network error: " + th.getMessage(), Toast.LENGTH_SHORT).show();
        // A network failure leaves nothing to show, so the user is sent back.
        mockTestFragment.goBack();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        MockTestFragment mockTestFragment = this.fragment;
        if (!mockTestFragment.isAdded() || mockTestFragment.binding == null) {
            return;
        }
        if (!response.isSuccessful() || response.body() == null) {
            Toast.makeText(mockTestFragment.requireContext(), "Server error " + response.code(), Toast.LENGTH_LONG).show();
            mockTestFragment.goBack();
            return;
        }
        MockTestResponse reply = (MockTestResponse) response.body();
        String title = "";
        // success true starts the attempt; success false with attemptId 0 or less fails; success
        // false with a positive attemptId, such as 42, falls through to show that attempt's
        // result.
        if (reply.success || reply.attemptId <= 0) {
            if (!reply.success) {
                String message = reply.message;
                String defaultMessage = "Failed to start test.";
                Toast.makeText(mockTestFragment.requireContext(), message != null ? message : defaultMessage, Toast.LENGTH_LONG).show();
                mockTestFragment.goBack();
                return;
            }
            mockTestFragment.attemptId = reply.attemptId;
            mockTestFragment.mockTest = reply.test;
            // A null question list becomes empty so the size() call below has a list to work on.
            mockTestFragment.questions = reply.questions != null ? reply.questions : new ArrayList<>();
            if (reply.savedAnswers != null) {
                for (MockTestResponse.Question question : mockTestFragment.questions) {
                    // Saved answers are keyed by the question id as a string, so id 7 is looked up
                    // as "7"; questions with no entry keep their current answer.
                    String savedAnswer = reply.savedAnswers.get(String.valueOf(question.id));
                    if (savedAnswer != null) {
                        question.myAnswer = savedAnswer;
                    }
                }
            }
            int remainingSeconds = reply.remainingSeconds;
            mockTestFragment.showPanel(2);
            MockTestResponse.MockTest mockTest = mockTestFragment.mockTest;
            if (mockTest != null) {
                mockTestFragment.binding.testTitle.setText(mockTest.title);
                mockTestFragment.binding.subjectText.setText(mockTestFragment.mockTest.subjectName);
            }
            mockTestFragment.binding.totalText.setText(mockTestFragment.questions.size() + " total");
            // With no time left the attempt is submitted at once, passing true, instead of
            // starting a timer.
            if (remainingSeconds <= 0) {
                mockTestFragment.submitAnswers(true);
            } else {
                mockTestFragment.binding.timerText.setTextColor(
                        Color.WHITE);
                // Seconds become milliseconds in long arithmetic, so 90 gives 90000 and large
                // values can't overflow int.
                mockTestFragment.timer = new ResendCountdownTimer(mockTestFragment, remainingSeconds * 1000L, 1);
                mockTestFragment.timer.start();
            }
            // The first question is shown, then the buttons get listeners with modes 1, 2 and 3
            // for previous, next and submit.
            mockTestFragment.showQuestion(0);
            mockTestFragment.binding.prevButton.setOnClickListener(new MockTestButtonListener(mockTestFragment, 1));
            mockTestFragment.binding.nextButton.setOnClickListener(new MockTestButtonListener(mockTestFragment, 2));
            mockTestFragment.binding.submitButton.setOnClickListener(new MockTestButtonListener(mockTestFragment, 3));
            return;
        }
        // The test was already attempted: show that attempt's result instead
        String message = reply.message;
        if (message == null) {
            message = "";
        }
        Toast.makeText(mockTestFragment.requireContext(), message, Toast.LENGTH_LONG).show();
        int attemptId = reply.attemptId;
        // The title comes from the test the fragment already holds; if there is none it stays the
        // empty string.
        MockTestResponse.MockTest heldTest = mockTestFragment.mockTest;
        if (heldTest != null) {
            title = heldTest.title;
        }
        // Added is checked again because requireActivity needs an attached fragment.
        if (mockTestFragment.isAdded()) {
            FragmentTransaction transaction = mockTestFragment.requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_in, android.R.anim.fade_out, 0);
            transaction.replace(R.id.fragment_container, MockTestFragment.newResultInstance(attemptId, title));
            // The result screen replaces this one in the container and goes on the back stack, so
            // Back returns here.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
