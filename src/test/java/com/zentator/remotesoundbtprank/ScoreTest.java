package com.zentator.remotesoundbtprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Lives, level and score on the start screen, and the high-score table. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    static final String DEFAULTS = "1. aaa\t55\n2. bbb\t50\n3. ccc\t45\n4. ddd\t40\n5. eee\t35\n6. fff\t30\n7. ggg\t25\n";

    final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Start, then the level's result handed back as the levels hand it. */
    void playLevel(Intent result) {
        playLevel(main, result);
    }

    static void playLevel(MainActivity main, Intent result) {
        main.findViewById(R.id.btBltDuel).performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    static Intent ended(int type, int score) {
        return new Intent().putExtra("LvlEnd", "4").putExtra("Score", score).putExtra("LvlEndType", type);
    }

    String shown(int id) {
        return StartScreenTest.text(main, id);
    }

    @Test
    public void nineFailedLevelsOpenHighScoreWithTheTotal() {
        for (int i = 1; i <= 8; i++) playLevel(ended(1, i));
        assertEquals("Level failed. Press Start to start again", shown(R.id.textViewInfo));
        assertEquals("Level: 1   Lives: 1", shown(R.id.textViewLvl));
        assertEquals("Score: 36", shown(R.id.textViewScore));
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        playLevel(ended(1, 9));
        IntentForResult high = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(HighScore.class.getName(), high.intent.getComponent().getClassName());
        assertEquals(45, high.intent.getIntExtra("TotalScore", 0));
        assertEquals("Game over. Press Start to start again", shown(R.id.textViewInfo));
        assertEquals("Level: 1   Lives: 3", shown(R.id.textViewLvl));
        assertEquals("Score: 0", shown(R.id.textViewScore));
    }

    @Test
    public void completedLevelsCountUpAndLevel10WrapsTo1() {
        for (int i = 1; i <= 9; i++) playLevel(ended(2, 10));
        assertEquals("Level completed. Press Start for next level", shown(R.id.textViewInfo));
        assertEquals("Level: 10   Lives: 9", shown(R.id.textViewLvl));
        main.findViewById(R.id.btBltDuel).performClick();
        assertEquals(10, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("currlvlkey", 0));
        playLevel(ended(2, 10));
        assertEquals("Level: 1   Lives: 9", shown(R.id.textViewLvl));
        assertEquals("Score: 100", shown(R.id.textViewScore));
    }

    @Test
    public void anInterruptedLevelOrAResultWithoutExtrasChangesNothing() {
        playLevel(ended(2, 10));
        playLevel(new Intent().putExtra("LvlEnd", "3").putExtra("Score", 7));
        assertEquals("Level interrupted. Press Start to Restart level", shown(R.id.textViewInfo));
        // A cancelled level with no data
        main.findViewById(R.id.btBltDuel).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        playLevel(new Intent());
        assertEquals("Level interrupted. Press Start to Restart level", shown(R.id.textViewInfo));
        assertEquals("Level: 2   Lives: 9", shown(R.id.textViewLvl));
        assertEquals("Score: 10", shown(R.id.textViewScore));
    }

    static HighScore openHighScore(int total) {
        return Robolectric.buildActivity(HighScore.class, new Intent().putExtra("TotalScore", total)).setup().get();
    }

    static String submit(int total, String name) {
        HighScore high = openHighScore(total);
        EditText nameField = (EditText) high.findViewById(R.id.editText2);
        nameField.setText(name);
        nameField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        high.findViewById(R.id.BtSubmit2).performClick();
        assertFalse(high.findViewById(R.id.BtSubmit2).isEnabled());
        return table(high);
    }

    static String table(HighScore high) {
        return ((EditText) high.findViewById(R.id.editText1)).getText().toString();
    }

    @Test
    public void highScoreTableTakesANameAndScoreResetsAndGoesBack() {
        assertEquals(DEFAULTS, table(openHighScore(0)));
        assertEquals("1. aaa\t55\n2. bbb\t50\n3. Zed\t47\n4. ccc\t45\n5. ddd\t40\n6. eee\t35\n7. fff\t30\n8. ggg\t25\n",
                submit(47, "Zed"));

        HighScore high = openHighScore(0);
        assertTrue(table(high).contains("3. Zed\t47\n"));
        high.findViewById(R.id.BtReset2).performClick();
        assertEquals(DEFAULTS, table(high));
        assertEquals(DEFAULTS, table(openHighScore(0)));
        high.findViewById(R.id.BtBack2).performClick();
        assertTrue(high.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(high).getResultCode());
    }

    @Test
    public void aNameIsTakenWithoutEnterAndLosesTheRecordMarks() {
        HighScore high = openHighScore(60);
        ((EditText) high.findViewById(R.id.editText2)).setText("A@b#");
        high.findViewById(R.id.BtSubmit2).performClick();
        assertTrue(table(openHighScore(0)).startsWith("1. Ab\t60\n2. aaa\t55\n"));
    }

    @Test
    public void theTableKeepsNineAndRanksANewTieBelow() {
        submit(10, "Low");
        submit(20, "Mid");
        assertEquals(DEFAULTS + "8. Tie\t25\n9. Mid\t20\n", submit(25, "Tie"));
    }
}
