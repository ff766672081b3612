/*
 * Robolectric tests for the main screen and its settings screen. Before each test, start registers
 * fake media for every raw sound and launches the app through its launcher intent. The tests then
 * drive the screens with clicks, touches and delivered activity results. The helpers source,
 * background and touch turn sounds, backgrounds and playback into values the tests can compare.
 */
package com.zenroro.platonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import java.io.FileInputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are all the raw sounds the activities may load, so each gets fake media before
     * anything can create a player for it.
     */
    static final int[] SOUNDS = {R.raw.kiss1, R.raw.kiss2, R.raw.kiss3, R.raw.male_giggle, R.raw.female_giggle};

    /**
     * This is rebuilt by start before every test, so no player or choice carries over between
     * tests.
     */
    MainActivity main;

    /** Robolectric decodes no audio: each raw sound gets media info under the URI MediaPlayer.create uses. */
    @Before
    public void start() {
        // MediaInfo(300, 0) gives a 300 ms duration and no preparation delay, so a created player
        // is ready at once.
        for (int sound : SOUNDS)
            ShadowMediaPlayer.addMediaInfo(source(sound), new ShadowMediaPlayer.MediaInfo(300, 0));
        // Resolving the launcher intent from the package manager checks that the manifest's
        // launcher entry leads to MainActivity, as the first test asserts.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenroro.platonic");
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static DataSource source(int sound) {
        // The resource id is appended as a decimal number, so equal ids give equal data sources
        // and assertEquals can match them.
        return DataSource.toDataSource("android.resource://com.zenroro.platonic/" + sound);
    }

    static int background(Activity activity, int id) {
        // The drawable's source resource id is compared instead of its pixels, which Robolectric
        // does not render.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Touches the picture and tells which sound started. */
    DataSource touch() {
        View picture = main.findViewById(R.id.imageFrame);
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the event is at (1, 1) with no meta state.
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // This check comes first, so a touch that started nothing fails here rather than at a
        // source comparison.
        assertTrue(main.media.isPlaying());
        return shadowOf(main.media).getDataSource();
    }

    @Test
    public void launcherStartsMainWithHiddenActionBarAndPortraitBackground() {
        assertEquals(MainActivity.class.getName(), main.getIntent().getComponent().getClassName());
        assertFalse(main.getSupportActionBar().isShowing());
        assertEquals(R.drawable.portrait, background(main, R.id.mainBackground));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeConfigurationShowsLandscapeBackgrounds() {
        assertEquals(R.drawable.landscape, background(main, R.id.mainBackground));
        Activity settings = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertEquals(R.drawable.landscape, background(settings, R.id.background));
    }

    @Test
    public void touchingThePicturePlaysKiss1() {
        assertEquals(source(R.raw.kiss1), touch());
    }

    @Test
    public void uploadShowsPickedPictureAndCancelLeavesIt() throws Exception {
        main.findViewById(R.id.uploadButton).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // A canceled pick with null data must leave the picture empty.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(main.picture.getDrawable());
        Uri picked = Uri.parse("content://picker/picked.png");
        shadowOf(main.getContentResolver())
                .registerInputStream(picked, new FileInputStream("src/main/res/drawable/landscape.png"));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertNotNull(main.picture.getDrawable());
    }

    @Test
    public void appliedSoundPlaysOnNextTouch() {
        main.findViewById(R.id.optionButton).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Zero is the default only when the extra is missing, so a missing extra fails this check.
        assertEquals(MainActivity.SOUND1, open.getIntExtra("checked", 0));
        Activity settings = Robolectric.buildActivity(Main2Activity.class, open).setup().get();
        RadioGroup group = settings.findViewById(R.id.radioGroup);
        assertEquals(R.id.radio1, group.getCheckedRadioButtonId());
        // The test runs in the default portrait configuration, so this proves the settings screen
        // asks for portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, settings.getRequestedOrientation());
        assertEquals(R.drawable.portrait, background(settings, R.id.background));

        group.check(R.id.radio4);
        settings.findViewById(R.id.applyButton).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Intent result = shadowOf(settings).getResultIntent();
        assertEquals(MainActivity.SOUND4, result.getIntExtra("checked", 0));

        MediaPlayer before = main.media;
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, result);
        // END is the player state after release, so applying a new sound released the old player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
        // Radio 4 maps to SOUND4, and the next touch plays male_giggle.
        assertEquals(source(R.raw.male_giggle), touch());
    }

    @Test
    public void leavingSettingsWithoutApplyKeepsTheSound() {
        main.findViewById(R.id.optionButton).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        Object before = main.media;
        shadowOf(main).receiveResult(open, Activity.RESULT_CANCELED, null);
        // The same player instance and the default SOUND1 show that a canceled result changes
        // nothing.
        assertSame(before, main.media);
        assertEquals(MainActivity.SOUND1, main.checkedVoice);
    }
}
