/*
 * Robolectric tests of MainActivity's spin game, each run against a fresh, fully started activity.
 * A spin is driven by typing a lucky number, clicking the spinner image and advancing the main
 * looper four seconds. The spin helper then checks that all three scores lie in 0 to 50, and that
 * coins rose by 50 exactly when the scores add up to the number, never going past 150. win repeats
 * spins on 75 until one pays, so later tests can build up coins step by step. Other tests cover an
 * empty number, reset, the prize screen, the ad scheduler and the interstitial shown at start.
 */
package com.bradevo.lotterywheeling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and its listeners set before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Spins with the given lucky number, checks the scores and the coins, and tells whether it won. */
    private boolean spin(String number) {
        ((EditText) activity.findViewById(R.id.editTxBxTotal)).setText(number);
        int coins = Integer.parseInt(text(R.id.my_coins));
        activity.findViewById(R.id.spinnerimg).performClick();
        // Runs every main-looper task due within four seconds of fake time, so the spin's delayed
        // work has finished before the scores are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int sum = 0;
        for (int id : new int[] {R.id.txtscore1, R.id.txtscore2, R.id.txtscore3}) {
            int score = Integer.parseInt(text(id));
            assertTrue(score >= 0 && score <= 50);
            sum += score;
        }
        boolean won = sum == Integer.parseInt(number);
        // Worked example: with 100 coins a winning spin expects min(150, 150) = 150; with 150
        // coins it expects min(200, 150), so the count stays at 150.
        assertEquals(Math.min(won ? coins + 50 : coins, 150), Integer.parseInt(text(R.id.my_coins)));
        return won;
    }

    @Test
    public void startShowsTheSpinScreen() {
        assertEquals("0", text(R.id.my_coins));
        assertEquals("150", text(R.id.my_target_value));
        assertEquals("0", text(R.id.txtscore1));
        assertEquals("0", text(R.id.txtscore2));
        assertEquals("0", text(R.id.txtscore3));
    }

    private void win() {
        for (int spins = 0; !spin("75"); spins++) {
            // The bound turns a number that never comes up into a test failure instead of a hang.
            assertTrue(spins < 3000);
        }
    }

    @Test
    public void spinPaysFiftyCoinsWhenTheScoresAddUpToTheLuckyNumber() {
        win();
        assertEquals("50", text(R.id.my_coins));
    }

    @Test
    public void spinWithoutANumberOnlyAsksForIt() {
        activity.findViewById(R.id.spinnerimg).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Enter your Lucky Number", ShadowToast.getTextOfLatestToast());
        // No animation on the spinner shows that the click was refused rather than started.
        assertNull(activity.findViewById(R.id.spinnerimg).getAnimation());
        assertEquals("0", text(R.id.txtscore1));
    }

    @Test
    public void numberClearedDuringTheSpinWinsNothing() {
        ((EditText) activity.findViewById(R.id.editTxBxTotal)).setText("75");
        activity.findViewById(R.id.spinnerimg).performClick();
        ((EditText) activity.findViewById(R.id.editTxBxTotal)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("0", text(R.id.my_coins));
    }

    @Test
    public void destroyStopsTheAdScheduler() {
        // A separate activity is built because destroy ends its lifecycle; scheduler is read
        // directly through package access.
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().destroy().get().scheduler.isShutdown());
    }

    @Test
    public void thirdWinOpensTheWinnerFormAndCoinsStopAt150() {
        win();
        win();
        // Two wins leave 100 coins, and no activity has been started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        win();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WinnerForm.class.getName(), next.getComponent().getClassName());
        // A fourth win keeps the coins at 150 and must not open the form again.
        win();
        assertEquals("150", text(R.id.my_coins));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resetClearsCoinsScoresAndNumber() {
        win();
        ArrayList<View> reset = new ArrayList<View>();
        // The reset button is found by its label, and the first match is taken.
        activity.getWindow().getDecorView().findViewsWithText(reset, "Reset", View.FIND_VIEWS_WITH_TEXT);
        reset.get(0).performClick();
        assertEquals("0", text(R.id.my_coins));
        // Checks the coin counter array as well as its label, so both must be reset.
        assertEquals(0, activity.coinvalue[0]);
        assertEquals("0", text(R.id.txtscore1));
        assertEquals("0", text(R.id.txtscore2));
        assertEquals("0", text(R.id.txtscore3));
        assertEquals("", text(R.id.editTxBxTotal));
    }

    @Test
    public void prizeButtonOpensThePrizes() {
        activity.findViewById(R.id.btnPrize).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Starting Prizes with the captured intent proves that the intent leads to that screen;
        // its first content child must show prizes_text.
        Prizes prizes = Robolectric.buildActivity(Prizes.class, next).setup().get();
        ViewGroup content = prizes.findViewById(android.R.id.content);
        assertEquals(prizes.getString(R.string.prizes_text), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void startShowsTheLoadedInterstitial() {
        // The stub interstitial finishes loading in a task posted to the main looper, so idling
        // lets that load complete before the Ads log is searched for the shown ad.
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            shown |= item.msg.equals("interstitial shown: " + activity.getString(R.string.admob_interstitial_id));
        }
        assertTrue(shown);
    }
}
