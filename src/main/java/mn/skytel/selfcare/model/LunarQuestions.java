/*
 * Serializable holder for one two-answer question: an id, the question text, two answer strings,
 * the right answer, a position, and one percent string per answer. Every field is a string that is
 * set and read through plain accessors.
 */
package mn.skytel.selfcare.model;

import java.io.Serializable;

/**
 * Implementing Serializable without declaring a serialVersionUID means the JVM computes one from
 * the class shape, so adding or removing fields changes it.
 */
public class LunarQuestions implements Serializable {
    private String question_id;
    private String question;
    private String answer1;
    private String answer2;
    /**
     * right_answer is stored as given, and nothing here checks that it matches answer1 or answer2.
     */
    private String right_answer;
    private String position;
    /**
     * The two percent strings are independent, so nothing ensures they parse as numbers or add up
     * to any total.
     */
    private String answer1_percent;
    private String answer2_percent;

    public String getAnswer1() {
        return answer1;
    }

    public String getAnswer1_percent() {
        return answer1_percent;
    }

    public String getAnswer2() {
        return answer2;
    }

    public String getAnswer2_percent() {
        return answer2_percent;
    }

    public String getPosition() {
        return position;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public String getRight_answer() {
        return right_answer;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public void setAnswer1_percent(String answer1_percent) {
        this.answer1_percent = answer1_percent;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public void setAnswer2_percent(String answer2_percent) {
        this.answer2_percent = answer2_percent;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setRight_answer(String right_answer) {
        this.right_answer = right_answer;
    }
}
