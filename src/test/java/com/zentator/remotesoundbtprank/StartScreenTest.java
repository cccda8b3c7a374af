/*
 * Runs the app under Robolectric and checks its start screen, Help and Other games screens. The
 * first test gets the launcher activity from the manifest and reads the start screen's info text,
 * studio link and button labels. The other two tests go through openAndGoBack, which clicks a
 * button, takes the intent MainActivity started, builds that screen, presses its Back and passes
 * its result back to MainActivity. Each test builds its own MainActivity, so the tests share no
 * state.
 */
package com.zentator.remotesoundbtprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The start screen, Help and Other games. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * A Button also passes this cast because Button extends TextView; any other view type throws
     * ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void assertStudioLink(TextView link) {
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        // The cast needs spanned text, such as text built from HTML; with no URLSpan the array is
        // empty and spans[0] throws instead of asserting, and only the first span's URL is
        // checked.
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals("http://studio.example/", spans[0].getURL());
    }

    /** The app as a phone starts it: the manifest's launcher activity. Prints what it shows. */
    @Test
    public void launcherShowsTheStartScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's MAIN/LAUNCHER entry; if the package has none this is null
        // and the next line throws NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the layout is
        // inflated before any view is read.
        Activity a = Robolectric.buildActivity(cls, launch).setup().get();

        assertEquals(MainActivity.class, a.getClass());
        assertEquals("Press Start to start game", text(a, R.id.textViewInfo));
        assertStudioLink((TextView) a.findViewById(R.id.textViewMGE));
        // Joining the labels with spaces lets one assertion check all three labels and their
        // order.
        String buttons = text(a, R.id.BtHelp) + " " + text(a, R.id.BtOtherGames) + " " + text(a, R.id.btBltDuel);
        assertEquals("Help Games Start", buttons);
        System.out.println("Start screen: " + text(a, R.id.textViewInfo) + " | link: " + text(a, R.id.textViewMGE).trim()
                + " | buttons: " + buttons);
    }

    /** Opens the screen behind the button, presses its Back and hands the result back. */
    static Activity openAndGoBack(MainActivity main, int buttonId, int requestCode, Class<? extends Activity> cls) {
        main.findViewById(buttonId).performClick();
        // Robolectric records startActivityForResult instead of launching; this takes the next
        // recorded call, which is null if the click started nothing.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        // Built from the captured intent, so the screen gets exactly the extras MainActivity sent.
        Activity screen = Robolectric.buildActivity(cls, started.intent).setup().get();
        Button back = (Button) screen.findViewById(R.id.BtBack2);
        assertEquals("Back", back.getText().toString());
        back.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Hands the screen's result intent to MainActivity's onActivityResult; the start screen's
        // info text must be unchanged afterwards.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("Press Start to start game", text(main, R.id.textViewInfo));
        return screen;
    }

    @Test
    public void helpShowsItsTextAndBackReturns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity help = openAndGoBack(main, R.id.BtHelp, 102, Help.class);
        // The help text is found by its position as the content root's first child, not by id, so
        // reordering that layout breaks this line.
        TextView helpText = (TextView) ((ViewGroup) shadowOf(help).getContentView()).getChildAt(0);
        assertTrue(helpText.getText().toString().contains("Remote: the sound plays on the connected phone"));
    }

    @Test
    public void otherGamesShowsTheStudioLinkAndBackReturns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity games = openAndGoBack(main, R.id.BtOtherGames, 103, OtherGamesAct.class);
        assertStudioLink((TextView) games.findViewById(R.id.textViewMGE));
    }
}
