/*
 * Tests MyActivity's capital quiz by building it under Robolectric, then driving its check boxes
 * and button1 and reading labels, toasts and the next started intent. JUnit builds a new test
 * instance for each test, so every test starts on level 1, round 1 with zero score and fails.
 * check picks a box by comparing its text with city_answer, answer presses button1 after that, and
 * assertRestarted inspects the relaunch that follows a lost or won game.
 */
package com.id.ds.memorygamescities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** MyActivity, started as Android starts it and played through its views. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    /**
     * setup() runs the activity through its create, start and resume callbacks, so the views and
     * the first round exist before any test body runs.
     */
    private final MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();

    private List<CheckBox> boxes() {
        return Arrays.asList(activity.checkBox1, activity.checkBox2, activity.checkBox3,
                activity.checkBox4, activity.checkBox5);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checks the box whose text is (or, when right is false, is not) the answer. */
    private void check(boolean right) {
        for (CheckBox box : boxes()) {
            // With right true this picks the first box showing the answer; with right false it
            // picks the first box that doesn't. If none qualifies, nothing is clicked and answer()
            // presses button1 with no box checked.
            if (box.getText().toString().equals(activity.city_answer) == right) {
                box.performClick();
                return;
            }
        }
    }

    private void answer(boolean right) {
        check(right);
        activity.button1.performClick();
    }

    private void assertRestarted() {
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), restart.getComponent().getClassName());
        // The masked value is nonzero only when FLAG_ACTIVITY_CLEAR_TOP is among the intent's
        // flags.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void everyRowOfBook1IsCompleteWithDistinctCapitalAndAFlagDrawable() {
        Set<String> capitals = new HashSet<>();
        for (String[] row : activity.myStringArray) {
            assertNotNull(row[0]);
            // HashSet.add returns false for a capital already seen, and the capital is the failure
            // message, so a duplicate is named in the report.
            assertTrue(row[1], capitals.add(row[1]));
            // getIdentifier returns 0 when no drawable with the row's name exists.
            assertNotEquals(row[2], 0, activity.getResources().getIdentifier(row[2], "drawable",
                    activity.getPackageName()));
        }
        // This count of distinct capitals is also the number of rounds answeringAllRoundsWins
        // plays.
        assertEquals(188, capitals.size());
    }

    @Test
    public void startShowsRoundOneOfACountryFromBook1() {
        assertEquals("****** LEVEL: 1    ROUND: 1 ******", text(R.id.textView1));
        assertEquals("What's the capital of:", text(R.id.textView2));
        String[] row = null;
        for (String[] r : activity.myStringArray) {
            // The label shows the country followed by "?". The loop has no break, so the last
            // matching row wins.
            if ((r[0] + "?").equals(text(R.id.textView_02))) row = r;
        }
        assertNotNull(row);
        assertEquals(row[1], activity.city_answer);
        assertNotNull(activity.imageView1.getDrawable());
        Set<String> options = new HashSet<>();
        for (CheckBox box : boxes()) options.add(box.getText().toString());
        // Five distinct texts mean no option repeats.
        assertEquals(5, options.size());
        assertTrue(options.contains(row[1]));
        assertEquals("SCORE: 0", text(R.id.textView3));
        assertEquals("FAIL: 0 / 5", text(R.id.textView4));
    }

    @Test
    public void checkingABoxUnchecksTheOthers() {
        activity.checkBox1.performClick();
        activity.checkBox3.performClick();
        for (CheckBox box : boxes()) assertEquals(box == activity.checkBox3, box.isChecked());
    }

    @Test
    public void rightAnswerScoresAndShowsTheNextRound() {
        String country = text(R.id.textView_02);
        answer(true);
        assertEquals("SCORE: 1", text(R.id.textView3));
        for (CheckBox box : boxes()) assertFalse(box.isChecked());
        // The trailing space keeps a label such as "ROUND: 20" from matching.
        assertTrue(text(R.id.textView1).contains("ROUND: 2 "));
        assertNotEquals(country, text(R.id.textView_02));
    }

    @Test
    public void noBoxOrAWrongBoxIsAFail() {
        String capital = activity.city_answer;
        // Pressing button1 with no box checked counts as a miss.
        activity.button1.performClick();
        assertEquals("Fail. Answer: " + capital, ShadowToast.getTextOfLatestToast());
        assertEquals("FAIL: 1 / 5", text(R.id.textView4));
        answer(false);
        assertEquals("FAIL: 2 / 5", text(R.id.textView4));
        for (CheckBox box : boxes()) assertFalse(box.isChecked());
    }

    @Test
    public void fiveRoundsPassALevel() {
        for (int round = 1; round <= 5; round++) answer(true);
        assertEquals("You have passed Level 1!", ShadowToast.getTextOfLatestToast());
        assertEquals("****** LEVEL: 2    ROUND: 1 ******", text(R.id.textView1));
    }

    @Test
    public void fifthMissIsGameOver() {
        // Four misses stay under the limit, so no activity has been started yet.
        for (int miss = 1; miss <= 4; miss++) answer(false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        answer(false);
        assertEquals("GAME OVER", ShadowToast.getTextOfLatestToast());
        assertRestarted();
    }

    @Test
    public void answeringAllRoundsWins() {
        Set<String> asked = new HashSet<>();
        for (int round = 1; round <= 188; round++) {
            // add returns false if a country comes back, so all 188 rounds must ask different
            // countries.
            assertTrue(asked.add(text(R.id.textView_02)));
            answer(true);
        }
        assertEquals("CONGRATULATIONS! YOU WON! ", ShadowToast.getTextOfLatestToast());
        assertRestarted();
    }
}
