/*
 * Runs a mock test and shows its outcome, with one fragment covering both the "start" mode and the
 * "result" mode that newResultInstance requests. In start mode it posts a start request, and
 * MockTestStartCallback receives the reply. The questions list is then paged through one question
 * at a time by showQuestion, and each choice is stored in the question's myAnswer field.
 * confirmSubmit and submitAnswers send those choices as a single answers map. The binding exists
 * from onCreateView until onDestroyView, and the timer is cancelled on both submission and
 * teardown.
 */
package app.mocktest;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.TakeMockTestBinding;
import app.listeners.ResendCountdownTimer;
import app.school.list.QuestionReviewAdapter;
import app.session.SessionManager;

import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.MockTestResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MockTestFragment extends Fragment {

    public TakeMockTestBinding binding;
    public SessionManager prefs;

    /**
     * Only the exact string "result" selects the result flow; any other value, including the
     * "start" default used when no argument is given, starts a new test.
     */
    public String mode;
    /**
     * A value of 0 means no test id was passed, and start mode then aborts; newResultInstance
     * never stores this key, so it stays 0 in result mode.
     */
    public int    mockId;
    public int    attemptId;
    public MockTestResponse.MockTest mockTest;
    /**
     * Each question carries the student's pick in myAnswer, with null meaning unanswered;
     * confirmSubmit, updateProgress and submitAnswers each count answers by checking that field.
     */
    public List<MockTestResponse.Question> questions = new ArrayList<>();
    public int    currentIndex = 0;
    /**
     * Set at the start of submitAnswers, before the request goes out, so a timeout and a manual
     * submit cannot both send answers.
     */
    public boolean submitted  = false;
    public ResendCountdownTimer timer;

    /**
     * OPTION_BTN_IDS and OPTION_LABELS are parallel arrays: index 2 pairs btnOptC with "C", so a
     * click at index i stores OPTION_LABELS[i] as the answer.
     */
    public static final int[]    OPTION_BTN_IDS = {
            R.id.btnOptA, R.id.btnOptB, R.id.btnOptC, R.id.btnOptD
    };
    public static final String[] OPTION_LABELS  = { "A", "B", "C", "D" };

    /**
     * Builds a result-mode fragment; a null title is stored as an empty string, and no mock_id is
     * put, so onViewCreated reads 0 for it.
     */
    public static MockTestFragment newResultInstance(int attemptId, String title) {
        MockTestFragment f = new MockTestFragment();
        Bundle b = new Bundle();
        b.putString("mode",       "result");
        b.putInt   ("attempt_id", attemptId);
        b.putString("title",      title != null ? title : "");
        f.setArguments(b);
        return f;
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        prefs  = new SessionManager(requireContext());
        BaseBundle args = getArguments();
        // Missing arguments fall back to start mode with both ids 0, which then hits the
        // invalid-test-id branch.
        mode      = args != null ? args.getString("mode", "start")   : "start";
        mockId    = args != null ? args.getInt   ("mock_id",    0)   : 0;
        attemptId = args != null ? args.getInt   ("attempt_id", 0)   : 0;

        if ("result".equals(mode)) {
            showPanel(1);
            // An attempt id of 0 cannot be fetched, so the screen is popped right away instead of
            // being left blank.
            if (attemptId == 0) {
                Toast.makeText(requireContext(), "Invalid attempt.", Toast.LENGTH_SHORT).show();
                goBack();
                return;
            }
            // The same callback class handles submission replies with a flag of 0; here it is
            // constructed with 1 for a fetched result.
            ApiClient.getService()
                    .getMockResult("result", attemptId)
                    .enqueue(new MockTestSubmitCallback(this, 1));
        } else {
            if (mockId == 0) {
                Toast.makeText(requireContext(), "Invalid Test ID.", Toast.LENGTH_SHORT).show();
                goBack();
                return;
            }
            showPanel(1);
            HashMap<String, Object> req = new HashMap<>();
            req.put("mock_id", mockId);
            // student_id comes from the saved preferences under "user_id", and is 0 when nothing
            // is stored.
            req.put("student_id", prefs.prefs.getInt("user_id", 0));
            ApiClient.getService()
                    .postStudentMockAction("start", req)
                    .enqueue(new MockTestStartCallback(this));
        }
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_mock_test, group, false);
        // Every view of the layout is required; the first one missing is reported by its id
        int id = 2131230833;
        // A labelled block: each missing view breaks out to the throw below, and `id` still holds
        // the id that was looked up last, so the message names that view.
        bind:
        {
            Button doneButton = ViewBindings.findChildViewById(view, id);
            if (doneButton == null) break bind;
            id = 2131230842;
            Button btnNext = ViewBindings.findChildViewById(view, id);
            if (btnNext == null) break bind;
            // The four option buttons are only checked for presence here and are not passed to the
            // binding; showQuestion looks them up by id at display time.
            for (int optionId : OPTION_BTN_IDS) {
                id = optionId;
                if (ViewBindings.findChildViewById(view, id) == null) break bind;
            }
            id = 2131230846;
            Button btnPrev = ViewBindings.findChildViewById(view, id);
            if (btnPrev == null) break bind;
            id = 2131230857;
            Button btnSubmit = ViewBindings.findChildViewById(view, id);
            if (btnSubmit == null) break bind;
            id = 2131231059;
            LinearLayout layoutMain = ViewBindings.findChildViewById(view, id);
            if (layoutMain == null) break bind;
            id = 2131231060;
            ScrollView layoutResults = ViewBindings.findChildViewById(view, id);
            if (layoutResults == null) break bind;
            id = 2131231064;
            LinearLayout layoutResume = ViewBindings.findChildViewById(view, id);
            if (layoutResume == null) break bind;
            id = 2131231207;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) break bind;
            id = 2131231233;
            RecyclerView rvResults = ViewBindings.findChildViewById(view, id);
            if (rvResults == null) break bind;
            id = 2131231380;
            TextView tvProgress = ViewBindings.findChildViewById(view, id);
            if (tvProgress == null) break bind;
            id = 2131231391;
            TextView correctText = ViewBindings.findChildViewById(view, id);
            if (correctText == null) break bind;
            id = 2131231422;
            TextView tvQMarks = ViewBindings.findChildViewById(view, id);
            if (tvQMarks == null) break bind;
            id = 2131231440;
            TextView percentText = ViewBindings.findChildViewById(view, id);
            if (percentText == null) break bind;
            id = 2131231445;
            TextView tvQNum = ViewBindings.findChildViewById(view, id);
            if (tvQNum == null) break bind;
            id = 2131231446;
            TextView tvQuestion = ViewBindings.findChildViewById(view, id);
            if (tvQuestion == null) break bind;
            id = 2131231451;
            TextView resultTitle = ViewBindings.findChildViewById(view, id);
            if (resultTitle == null) break bind;
            id = 2131231452;
            TextView statusBadge = ViewBindings.findChildViewById(view, id);
            if (statusBadge == null) break bind;
            id = 2131231457;
            TextView scoreText = ViewBindings.findChildViewById(view, id);
            if (scoreText == null) break bind;
            id = 2131231459;
            TextView skippedText = ViewBindings.findChildViewById(view, id);
            if (skippedText == null) break bind;
            id = 2131231467;
            TextView subjectText = ViewBindings.findChildViewById(view, id);
            if (subjectText == null) break bind;
            id = 2131231472;
            TextView testTitle = ViewBindings.findChildViewById(view, id);
            if (testTitle == null) break bind;
            id = 2131231473;
            TextView resultTestTitle = ViewBindings.findChildViewById(view, id);
            if (resultTestTitle == null) break bind;
            id = 2131231475;
            TextView timerText = ViewBindings.findChildViewById(view, id);
            if (timerText == null) break bind;
            id = 2131231483;
            TextView totalText = ViewBindings.findChildViewById(view, id);
            if (totalText == null) break bind;
            id = 2131231487;
            TextView wrongText = ViewBindings.findChildViewById(view, id);
            if (wrongText == null) break bind;

            // The root is cast to FrameLayout, so the layout's top view must be one, or a
            // ClassCastException follows.
            binding = new TakeMockTestBinding((FrameLayout) view, doneButton, btnNext,
                    btnPrev, btnSubmit, layoutMain, layoutResults,
                    layoutResume, progressBar, rvResults, tvProgress, correctText,
                    tvQMarks, percentText, tvQNum, tvQuestion, resultTitle,
                    statusBadge, scoreText, skippedText, subjectText, testTitle,
                    resultTestTitle, timerText, totalText, wrongText);
            return view;
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override public final void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer here stops it from ticking against a view that no longer exists;
        // nulling the binding makes showPanel and showResults return early for late network
        // replies.
        if (timer != null) { timer.cancel(); timer = null; }
        binding = null;
    }


    /**
     * A selected button gets a red fill with white text, and an unselected one gets a white fill
     * with dark text, so exactly one style is applied on each call.
     */
    public final void styleOptionButton(Button btn, boolean selected) {
        if (selected) {
            btn.setBackgroundColor(requireContext().getColor(R.color.red));
            btn.setTextColor(Color.WHITE);
        } else {
            btn.setBackgroundColor(Color.WHITE);
            btn.setTextColor(requireContext().getColor(R.color.text_dark));
        }
    }

    public final void confirmSubmit() {
        // Once answers are being submitted, further taps get no dialog at all.
        if (submitted) return;
        int answered = 0;
        for (MockTestResponse.Question q : questions)
            if (q.myAnswer != null) answered++;

        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
        dialog.setTitle("Submit Test?");
        // For example, with 3 of 10 questions answered the message reads "Answered: 3 / 10",
        // followed by the warning.
        dialog.setMessage("Answered: " + answered + " / " + questions.size()
                + "\n\nThis cannot be undone.");
        DialogInterface.OnClickListener onSubmit = (d, w) -> submitAnswers(false);
        dialog.setPositiveButton("Submit", onSubmit);
        dialog.setNegativeButton("Cancel", null);
        dialog.show();
    }

    public final void goBack() {
        // requireActivity throws when the fragment is detached, and a callback may call this after
        // that, so the isAdded check guards it.
        if (isAdded()) {
            // Pops the top entry of the activity's back stack
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Returns silently if the view was destroyed before the results arrived; otherwise each call
     * installs a fresh layout manager and adapter.
     */
    public final void showResults(List results) {
        if (binding == null) return;
        binding.rvResults.setVisibility(View.VISIBLE);
        binding.rvResults.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvResults.setAdapter(new QuestionReviewAdapter(results));
    }

    /**
     * Panel 1 shows layoutMain, 2 shows layoutResume and 3 shows layoutResults; any other number
     * hides all three.
     */
    public final void showPanel(int panel) {
        if (binding == null) return;
        binding.layoutMain.setVisibility(panel == 1 ? View.VISIBLE : View.GONE);
        binding.layoutResume.setVisibility(panel == 2 ? View.VISIBLE : View.GONE);
        binding.layoutResults.setVisibility(panel == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * index must lie in 0..size-1, or questions.get throws; callers that move between questions
     * are responsible for keeping it in range.
     */
    public final void showQuestion(int index) {
        if (questions.isEmpty()) return;
        currentIndex = index;
        MockTestResponse.Question q = questions.get(index);

        // For index 2 of 10 questions this shows "Q 3 / 10"; the label is 1-based, while
        // currentIndex stays 0-based.
        binding.tvQNum.setText("Q " + (index + 1) + " / " + questions.size());
        binding.tvQuestion.setText(q.questionText);
        // marks of 1 gives "1 mark" and any other value gives a plural, such as "0 marks" or "2
        // marks".
        binding.tvQMarks.setText(q.marks + (q.marks == 1 ? " mark" : " marks"));
        String[] optTexts = { q.optionA, q.optionB, q.optionC, q.optionD };

        for (int i = 0; i < 4; i++) {
            String label = OPTION_LABELS[i];
            Button btn = binding.layoutOptions.findViewById(OPTION_BTN_IDS[i]);
            if (btn == null) continue;
            btn.setText(label + ".  " + optTexts[i]);
            boolean selected = label.equals(q.myAnswer);
            styleOptionButton(btn, selected);
            // The listener captures this question and this label, so a click records the answer on
            // the question shown, even though the listener is replaced on the next showQuestion
            // call.
            btn.setOnClickListener(v -> {
                q.myAnswer = label;
                // All four buttons are restyled so that only the clicked one stays highlighted,
                // clearing any earlier pick.
                for (int j = 0; j < 4; j++) {
                    Button b = binding.layoutOptions.findViewById(OPTION_BTN_IDS[j]);
                    if (b != null) styleOptionButton(b, OPTION_LABELS[j].equals(label));
                }
                updateProgress();
            });
        }

        binding.prevButton.setEnabled(index > 0);
        // On the last question, for example index 9 of 10, the next button is relabelled "Submit";
        // its click handling is set elsewhere.
        boolean isLast = index == questions.size() - 1;
        binding.nextButton.setText(isLast ? "Submit" : "Next →");
        updateProgress();
    }

    public final void submitAnswers(boolean isTimeout) {
        if (submitted) return;
        submitted = true;
        // The timer is only cancelled here, not nulled, which leaves onDestroyView to cancel it
        // again and clear it.
        if (timer != null) timer.cancel();

        HashMap<String, String> answers = new HashMap<>();
        // Unanswered questions are left out of the map, so its keys are the string question ids
        // and its values the letters "A" to "D".
        for (MockTestResponse.Question q : questions)
            if (q.myAnswer != null) answers.put(String.valueOf(q.id), q.myAnswer);

        HashMap<String, Object> req = new HashMap<>();
        req.put("mock_id",    mockId);
        req.put("student_id", prefs.prefs.getInt("user_id", 0));
        req.put("attempt_id", attemptId);
        req.put("answers",    answers);
        // is_timeout tells the server whether the submission came from the dialog (false) or from
        // a timer expiry.
        req.put("is_timeout", isTimeout);

        // Both buttons are disabled before the request so the student cannot change or resend
        // while it runs.
        binding.submitButton.setEnabled(false);
        binding.nextButton.setEnabled(false);

        ApiClient.getService()
                .postStudentMockAction("submit", req)
                .enqueue(new MockTestSubmitCallback(this, 0));
    }

    /**
     * The bar's max is the question count and its progress the answered count: with 4 of 10
     * answered, the bar shows 4/10 and the text reads "4 answered".
     */
    public final void updateProgress() {
        int done = 0;
        for (MockTestResponse.Question q : questions) if (q.myAnswer != null) done++;
        binding.progressBar.setMax(questions.size());
        binding.progressBar.setProgress(done);
        binding.tvProgress.setText(done + " answered");
    }

}
