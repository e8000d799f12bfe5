package app.school.list;

/**
 * One question being written in the teacher's mock-test editor.
 */
public final class QuestionRow {
    public String questionText;
    public String optionA;
    public String optionB;
    public String optionC;
    public String optionD;
    /**
     * Holds one of the OPTIONS letters once the spinner writes it, and is null before that.
     */
    public String correctOption;
    public int marks;
}
