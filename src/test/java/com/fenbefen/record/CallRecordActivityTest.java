/*
 * Robolectric tests for the call-recordings screen and its settings screen, reached the way a user
 * reaches them: MainActivity's menu starts CallRecordActivity, and that screen's menu starts
 * CallRecordSettingActivity. Each test builds the next activity from the Intent the previous one
 * started, so the tests also check which activity each menu item targets. A recording is made in
 * three steps: write a small file, insert a Recording row through AppDatabase, and register the
 * file with ShadowMediaPlayer. Playback is observed through the player shadows gathered by a
 * create listener. Granted permissions decide what the Saved tab shows: with audio and storage it
 * lists recordings, and without them it shows a guide that requests them.
 */
package com.fenbefen.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.db.AppDatabase;
import com.fenbefen.db.table.Recording;
import com.fenbefen.main.MainActivity;
import com.fenbefen.util.PermissionUtils;
import com.fenbefen.util.PrefsUtils;
import com.fenbefen.widget.ViewPagerIndicator;
import com.rey.material.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallRecordActivityTest {

    /**
     * One Robolectric Application serves every helper and assert, so the preferences, files and
     * database rows written here are the ones the activities read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void returningUser() {
        // Runs before every test, so screens open as they would for a user who has finished the
        // required steps, since most tests start from MainActivity.
        PrefsUtils.putBoolean(app, "wizard_RequiredStepsCompleted", true);
    }

    /** Opens the recordings screen the way the app does: from MainActivity's menu. */
    private CallRecordActivity openRecordings() {
        // setup() runs the full create, start and resume sequence. The menu click then only
        // records the started Intent instead of launching anything, and getNextStartedActivity
        // returns that Intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_recorder);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Fails at once if the menu item targets another activity; otherwise the Intent itself,
        // extras included, is handed to the new activity.
        assertEquals(CallRecordActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(CallRecordActivity.class, opened).setup().get();
    }

    /** A short silent WAV file, stored as one unnamed recording. */
    private String addRecording(String number) throws Exception {
        // Files are named after the number, so two calls with the same number write one file but
        // insert two rows.
        File file = new File(app.getFilesDir(), number + ".wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is only a short prefix and 64 zero bytes; playback here goes through
            // ShadowMediaPlayer, which works from the media info registered below rather than from
            // the file's bytes.
            out.write("RIFF\0\0\0\0WAVEfmt ".getBytes("US-ASCII"));
            out.write(new byte[64]);
        }
        Recording recording = new Recording();
        recording.setNumber(number);
        recording.setFilepath(file.getPath());
        recording.setTimestamp("1700000000000");
        // This row is what the Saved tab lists, and its filepath ties it to the file and to the
        // media info below.
        AppDatabase.getInstance(app).recordingDao().insert(recording);
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it; here that is a duration of 60000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return file.getPath();
    }

    @Test
    public void savedTabListsRecordingsAndPlaysOne() throws Exception {
        // Granting audio and storage permissions makes the Saved tab show the list rather than the
        // guide tested last.
        shadowOf(app).grantPermissions(PermissionUtils.audioStoragePermissions);
        String first = addRecording("5550101");
        addRecording("5550102");
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on adds its shadow to players in creation order, so
        // the test can pick out the player the click drove.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        CallRecordActivity activity = openRecordings();
        ViewPagerIndicator tabs = activity.findViewById(R.id.id_indicator);
        assertEquals("Saved", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("Contacts", ((TextView) tabs.getTabAt(1)).getText().toString());
        // fragments.get(0) is the Saved tab, matching the label checked on tab 0.
        View saved = activity.fragments.get(0).getView();
        RecyclerView list = saved.findViewById(R.id.rv_call_record);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates its rows only on layout; without measure and layout,
        // getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Row 0 is expected to be the first recording inserted, which the data-source check below
        // relies on.
        View play = list.getChildAt(0).findViewById(R.id.iv_message);
        play.performClick();
        // Idling the main looper runs the work the click posted before the player's state is read.
        ShadowLooper.idleMainLooper();

        ShadowMediaPlayer player = players.get(0); // the Saved tab's; the Contacts tab has its own
        assertEquals(DataSource.toDataSource(first), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // A second tap on the same row is expected to stop playback and leave the player IDLE.
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());
    }

    @Test
    public void switchIsStoredAndShownOnReopening() {
        // Starting from the recordings screen means the settings menu item and the target of its
        // Intent are exercised too.
        CallRecordActivity activity = openRecordings();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        CallRecordSettingActivity settings = Robolectric.buildActivity(CallRecordSettingActivity.class, opened).setup().get();
        Switch recordSwitch = settings.findViewById(R.id.setting_record_switch);
        // The switch is off on first open, and checking it must write call_recorder_switch at
        // once, with no separate save step.
        assertFalse(recordSwitch.isChecked());
        recordSwitch.setChecked(true);
        assertTrue(PrefsUtils.getBoolean(app, "call_recorder_switch"));

        // A second activity built from the same Intent reads the stored preference, so its switch
        // must show checked.
        CallRecordSettingActivity reopened = Robolectric.buildActivity(CallRecordSettingActivity.class, opened).setup().get();
        assertTrue(((Switch) reopened.findViewById(R.id.setting_record_switch)).isChecked());
    }

    @Test
    public void settingsAskForTheMicrophoneWhenStorageIsGranted() {
        // Only storage is granted, so the microphone is still missing; opening settings is
        // expected to request a set that includes RECORD_AUDIO.
        shadowOf(app).grantPermissions(PermissionUtils.storagePermissions);
        CallRecordSettingActivity settings = Robolectric.buildActivity(CallRecordSettingActivity.class).setup().get();
        String[] asked = shadowOf(settings).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void withoutPermissionsTheGuideShowsAndAsksForThem() {
        // No permissions are granted here, so the Saved tab shows the empty-recording view and
        // hides the list.
        CallRecordActivity activity = openRecordings();
        View saved = activity.fragments.get(0).getView();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.empty_recording).getVisibility());
        assertEquals(View.GONE, saved.findViewById(R.id.rv_call_record).getVisibility());

        // The next button opens the record guide as the latest dialog. Tapping the guide's frame
        // closes it, and once the looper runs, a request for exactly audioStoragePermissions, in
        // the same order, must have been made.
        saved.findViewById(R.id.nextButton).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.dialog_record_guide_fl).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(guide.isShowing());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(PermissionUtils.audioStoragePermissions), Arrays.asList(asked));
    }
}
