package com.zentator.remotesoundbtprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

/** The tilt maze level. */
@RunWith(RobolectricTestRunner.class)
public class MazeTest {

    ActivityController<MainActivityPac> controller;
    MainActivityPac level;

    /** The level with the extras that the Start button builds. */
    @Before
    public void start() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Bundle extras = new Bundle();
        extras.putString("LvlEnd", "0");
        extras.putInt("currlvlkey", 1);
        extras.putInt("soundonoff", 1);
        controller = Robolectric.buildActivity(MainActivityPac.class, new Intent().putExtras(extras)).setup();
        level = controller.get();
    }

    /** Tilts the phone: x to the right, y upwards. */
    void tilt(float x, float y) {
        level.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] {x, y, 9.8f});
    }

    /** Runs the level 10 ms at a time, until it finishes or the ticks run out. */
    void run(int ticks) {
        for (int i = 0; i < ticks && !level.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The grid cell under the centre of the ball, as "column,row". */
    String cell() {
        float size = level.BLCSIZE * level.ScrScale;
        return (int) ((level.xPosition - level.LeftHEDER + size / 2) / size) + ","
                + (int) ((level.yPosition - level.HEDER + size / 2) / size);
    }

    /** Draws the screen as a phone's frame does: the ball is drawn facing the way it goes. */
    void frame() {
        level.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void eatingEveryCandyFinishesTheLevel() {
        assertEquals("2,2", cell());
        frame();
        assertEquals(5, level.CANDYKomada);
        tilt(5, 0);
        float x = level.xPosition;
        run(5);
        assertTrue(level.xPosition > x);
        frame();
        while (level.score == 0) run(1);
        assertEquals(4, level.CANDYKomada);
        run(1000);
        assertTrue(level.isFinishing());
        Bundle result = shadowOf(level).getResultIntent().getExtras();
        assertEquals("4", result.getString("LvlEnd"));
        assertEquals(2, result.getInt("LvlEndType"));
        assertTrue(level.Timer > 0);
        assertEquals(5 + level.Timer, result.getInt("Score"));
        // The finished level adds its time once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(5 + level.Timer, level.score);
    }

    @Test
    public void aStartWithoutExtrasPlaysLevel1() {
        MainActivityPac bare = Robolectric.buildActivity(MainActivityPac.class).setup().get();
        assertEquals(1, bare.CurrentLvl);
        assertEquals(5, bare.CANDYKomada);
    }

    @Test
    public void startAfterACompletedLevelPlaysLevel2() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScoreTest.playLevel(main, ScoreTest.ended(2, 10));
        main.findViewById(R.id.btBltDuel).performClick();
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        level = Robolectric.buildActivity(MainActivityPac.class, new Intent().putExtras(next.getExtras())).setup().get();
        assertEquals(2, level.CurrentLvl);
        assertEquals("2,2", cell());
        assertTrue(level.CANDYKomada > 0 && level.Timer > 0);
        run(10);
        assertFalse(level.isFinishing());
    }

    @Test
    public void bonusesAddTimeAndDoubleTheMultiplierATeleportJumpsAndAWallStops() {
        int time = level.Timer;
        tilt(0, -5);
        for (int i = 0; i < 100 && cell().startsWith("2,"); i++) run(1);
        assertTrue(level.Timer >= time + 9);
        assertEquals(2, level.ScoreCoef);
        assertEquals("10,20", cell());
        run(100);
        assertEquals("10,21", cell());
    }

    @Test
    public void runningOutOfTimeFailsTheLevel() throws Exception {
        level.Timer = 1;
        for (int i = 0; i < 500 && !level.isFinishing(); i++) {
            Thread.sleep(10);
            run(1);
        }
        Bundle result = shadowOf(level).getResultIntent().getExtras();
        assertEquals("4", result.getString("LvlEnd"));
        assertEquals(1, result.getInt("LvlEndType"));
        assertEquals(0, result.getInt("Score"));
    }

    @Test
    public void backInterruptsTheLevelWithItsScore() {
        tilt(5, 0);
        while (level.score < 2) run(1);
        level.onBackPressed();
        assertTrue(level.isFinishing());
        Bundle result = shadowOf(level).getResultIntent().getExtras();
        assertEquals("3", result.getString("LvlEnd"));
        assertEquals(2, result.getInt("Score"));

        controller.pause().stop().destroy();
        float x = level.xPosition;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(x, level.xPosition, 0);
        Timer clock = ReflectionHelpers.getField(level, "myTimer");
        assertThrows(IllegalStateException.class, () -> clock.schedule(new TimerTask() { public void run() {} }, 0));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(level.mp).getState());
    }
}
