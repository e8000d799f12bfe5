package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Gson model shared by several mock-test replies, so one instance fills only the fields its JSON
 * carries. Those fields cover a test list, one test with its questions, saved answers and
 * remaining time, a score with stats and pass state, one attempt, per-student results and a
 * summary. The nested classes describe a test, a student's result row, a question, an attempt, the
 * summary counts and the score stats. Primitive fields that a reply leaves out stay at 0 or false,
 * so they cannot tell a missing value from a real zero.
 */
public class MockTestResponse extends BaseResponse {

    /* ── all tests list ── */
    @SerializedName("tests") public List<MockTest> tests;

    @SerializedName("mock_id") public int mockId;

    @SerializedName("score") public int score;

    @SerializedName("attempt_id")        public int attemptId;
    @SerializedName("test")              public MockTest test;
    @SerializedName("questions")         public List<Question> questions;
    /**
     * Both keys and values are strings as sent. The map is null when the reply has no saved
     * answers.
     */
    @SerializedName("saved_answers")     public Map<String, String> savedAnswers;
    /**
     * A count in seconds. It is 0 both when it is sent as 0 and when the key is absent.
     */
    @SerializedName("remaining_seconds") public int remainingSeconds;

    @SerializedName("total_marks") public int totalMarks;

    @SerializedName("correct") public int correct;
    @SerializedName("total_q") public int totalQ;
    /**
     * Stats repeats values that also exist at the top level, such as correct, percentage and
     * passed. Nothing in this class keeps the two in step.
     */
    @SerializedName("stats") public Stats stats;
    @SerializedName("passed") public boolean passed;
    /**
     * A whole-number percentage from the server; it is not computed here from score and
     * totalMarks.
     */
    @SerializedName("percentage") public int percentage;
    @SerializedName("status") public String status;
    @SerializedName("attempt") public Attempt attempt;
    @SerializedName("results") public List<StudentResult> results;
    @SerializedName("summary") public Summary summary;



    /**
     * One mock test as listed or opened. It mixes the test's settings with the caller's attempt
     * state.
     */
    public static class MockTest {

        @SerializedName("id")                public int id;
        @SerializedName("title")             public String title;
        @SerializedName("description")       public String description;
        @SerializedName("subject_id")        public int subjectId;
        @SerializedName("subject_name")      public String subjectName;
        @SerializedName("class_id")          public int classId;
        @SerializedName("class_name")        public String className;
        @SerializedName("class_section")     public String classSection;
        @SerializedName("teacher_name") public String teacherName;
        @SerializedName("duration_minutes")  public int durationMinutes;
        @SerializedName("total_marks")       public int totalMarks;
        @SerializedName("pass_marks")        public int passMarks;

        @SerializedName("question_count")    public int questionCount;

        @SerializedName("status")            public String status;

        @SerializedName("attempt_status")    public String attemptStatus;
        /**
         * Boxed, so a missing or null value stays null rather than becoming 0.
         */
        @SerializedName("attempt_id")        public Integer attemptId;

        @SerializedName("score")             public Integer score;     // ⚠ nullable (Integer)

        @SerializedName("completed") public boolean completed;
        @SerializedName("can_attempt") public boolean canAttempt;
        @SerializedName("attempt_count") public int attemptCount;

        @SerializedName("created_at") public String createdAt;

    }

    /**
     * One student's row in a results list, with score, counts of correct, wrong and skipped
     * answers, submit time, time taken and rank.
     */
    public static class StudentResult {

        @SerializedName("attempt_id") public int attemptId;

        @SerializedName("student_id") public int studentId;

        @SerializedName("student_name") public String studentName;

        @SerializedName("roll_no") public String rollNo;

        @SerializedName("score") public int score;

        @SerializedName("total_marks") public int totalMarks;

        @SerializedName("percentage") public int percentage;

        @SerializedName("correct") public int correct;

        @SerializedName("wrong") public int wrong;

        @SerializedName("skipped") public int skipped;

        @SerializedName("total_questions") public int totalQuestions;

        @SerializedName("status") public String status;

        @SerializedName("passed") public boolean passed;

        @SerializedName("submitted_at") public String submittedAt;

        @SerializedName("time_taken") public String timeTaken;

        /**
         * Boxed, so rank can be null when the JSON gives none, while score and the counts default
         * to 0.
         */
        @SerializedName("rank") public Integer rank;
    }

    /**
     * A question with four option texts. selected_option and correct_option come from the server,
     * while myAnswer is local state.
     */
    public static class Question {
        @SerializedName("id")              public int id;
        @SerializedName("question_text")   public String questionText;
        @SerializedName("option_a")        public String optionA;
        @SerializedName("option_b")        public String optionB;
        @SerializedName("option_c")        public String optionC;
        @SerializedName("option_d")        public String optionD;
        @SerializedName("selected_option") public String selectedOption;
        @SerializedName("correct_option")  public String correctOption;
        @SerializedName("is_correct")      public int isCorrect;
        @SerializedName("marks") public int marks;

        public String myAnswer = null;
    }

    /**
     * One attempt record with its test details, score, pass marks, answer counts, and start and
     * submit times.
     */
    public static class Attempt {
        @SerializedName("id")
        public int id;

        @SerializedName("mock_test_id")
        public int mockTestId;

        @SerializedName("title")
        public String title;

        @SerializedName("subject_name")
        public String subjectName;

        @SerializedName("teacher_name")
        public String teacherName;

        @SerializedName("class_name")
        public String className;

        @SerializedName("class_section")
        public String classSection;

        @SerializedName("score")
        public int score;

        @SerializedName("total_marks")
        public int totalMarks;

        @SerializedName("pass_marks")
        public int passMarks;

        @SerializedName("status")
        public String status;

        @SerializedName("correct_answers")
        public int correctAnswers;

        @SerializedName("total_questions")
        public int totalQuestions;

        @SerializedName("started_at")
        public String startedAt;

        @SerializedName("submitted_at")
        public String submittedAt;
    }
    /**
     * Counts over attempts: totals, in-progress, passed and failed, plus average, highest and
     * lowest scores. averageScore is the only double.
     */
    public static class Summary {
        @SerializedName("total_attempts")
        public int totalAttempts;

        @SerializedName("completed")
        public int completed;

        @SerializedName("in_progress")
        public int inProgress;

        @SerializedName("passed")
        public int passed;

        @SerializedName("failed")
        public int failed;

        @SerializedName("average_score")
        public double averageScore;

        @SerializedName("highest_score")
        public int highestScore;

        @SerializedName("lowest_score")
        public int lowestScore;
    }

    /**
     * Score breakdown for one attempt: question and mark totals, score, correct, wrong and skipped
     * counts, percentage and a pass flag.
     */
    public static class Stats
    {
        @SerializedName("total_questions")
        public int totalQuestions;

        @SerializedName("total_marks")
        public int totalMarks;

        @SerializedName("score")
        public int score;

        @SerializedName("correct")
        public int correct;

        @SerializedName("wrong")
        public int wrong;

        @SerializedName("skipped")
        public int skipped;

        @SerializedName("percentage")
        public int percentage;

        @SerializedName("passed")
        public boolean passed;
    }

}
