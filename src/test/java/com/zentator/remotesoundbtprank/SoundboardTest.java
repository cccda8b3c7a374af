package com.zentator.remotesoundbtprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The soundboard, here and over Bluetooth, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class SoundboardTest {

    static final int[] PICTURES = {R.drawable.bt1cat, R.drawable.bt2dog, R.drawable.bt3rooster, R.drawable.bt4geese,
            R.drawable.bt5cow, R.drawable.bt6hammer, R.drawable.bt7bike, R.drawable.bt8toilet};
    static final int[] CLIPS = {R.raw.wav1cat, R.raw.wav2dog, R.raw.wav3rooster, R.raw.wav4geese,
            R.raw.wav5cow, R.raw.wav6hammer, R.raw.wav7bike, R.raw.wav8toilet};

    final List<MediaPlayer> players = new ArrayList<>();
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    MainActivity main;
    IntentForResult started;
    ActivityController<BltDuel> soundboard;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The soundboard as the Start button opens it. */
    BltDuel startSoundboard() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btBltDuel).performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(104, started.requestCode);
        soundboard = Robolectric.buildActivity(BltDuel.class, started.intent).setup();
        return soundboard.get();
    }

    BltDuel startConnectedSoundboard() {
        shadowOf(adapter).setEnabled(true);
        return startSoundboard();
    }

    static View child(BltDuel duel, int index) {
        return ((RelativeLayout) duel.findViewById(R.id.mylay)).getChildAt(index);
    }

    /** Connect, Visible and the mode button come first, then the eight pictures. */
    static Button button(BltDuel duel, String label) {
        for (int i = 0; i < 3; i++) {
            Button b = (Button) child(duel, i);
            if (b.getText().toString().equals(label)) return b;
        }
        throw new AssertionError("no button " + label);
    }

    static ImageButton picture(BltDuel duel, int n) {
        ImageButton b = (ImageButton) child(duel, 2 + n);
        assertEquals(PICTURES[n - 1], shadowOf(b.getDrawable()).getCreatedFromResId());
        return b;
    }

    /** The clips started so far, in the order they were made. */
    List<Integer> playing() {
        List<Integer> clips = new ArrayList<>();
        for (MediaPlayer p : players) {
            if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED) clips.add(shadowOf(p).getSourceResId());
        }
        return clips;
    }

    static void waitFor(BooleanSupplier done) {
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            looper.poll(50);
            looper.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static BluetoothChatService service(BltDuel duel) {
        return ReflectionHelpers.getField(duel, "mChatService");
    }

    static BluetoothDevice device(String address, String name) {
        BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(d).setName(name);
        return d;
    }

    /** The app's client socket: one socket serves every device within a test. */
    static BluetoothSocket clientSocket() throws IOException {
        return device("00:00:00:00:00:01", "any").createRfcommSocketToServiceRecord(null);
    }

    static String read(InputStream in) throws IOException {
        byte[] buffer = new byte[16];
        return new String(buffer, 0, in.read(buffer));
    }

    @Test
    public void eachPictureRunsItsOwnClipHereAndTheModeButtonFlips() {
        BltDuel duel = startSoundboard();
        Bundle extras = started.intent.getExtras();
        assertEquals("0", extras.getString("LvlEnd"));
        assertEquals(1, extras.getInt("currlvlkey"));
        assertEquals(1, extras.getInt("soundonoff"));

        List<Integer> expected = new ArrayList<>();
        for (int n = 1; n <= 8; n++) {
            picture(duel, n).performClick();
            expected.add(CLIPS[n - 1]);
            assertEquals(expected, playing());
        }
        Button mode = button(duel, "Local");
        mode.performClick();
        assertEquals("Remote", mode.getText().toString());
        mode.performClick();
        assertEquals("Local", mode.getText().toString());
    }

    @Test
    public void connectPicksAPairedOrFoundDeviceAndConnects() {
        BluetoothDevice paired = device("00:11:22:33:44:55", "Paired");
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
        BltDuel duel = startConnectedSoundboard();
        shadowOf(duel).clickMenuItem(R.id.connect_scan);
        assertEquals(DeviceListActivity.class.getName(),
                shadowOf(duel).getNextStartedActivityForResult().intent.getComponent().getClassName());

        button(duel, "Connect").performClick();
        IntentForResult pick = shadowOf(duel).getNextStartedActivityForResult();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick.intent).setup().get();
        ListView devices = (ListView) list.findViewById(R.id.devices);
        assertEquals("Paired\n00:11:22:33:44:55", devices.getAdapter().getItem(0));

        list.findViewById(R.id.button_scan).performClick();
        assertTrue(adapter.isDiscovering());
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device("66:77:88:99:AA:BB", "Found")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Found\n66:77:88:99:AA:BB", devices.getAdapter().getItem(1));

        shadowOf(devices).performItemClick(1);
        assertFalse(adapter.isDiscovering());
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("66:77:88:99:AA:BB", result.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
        shadowOf(duel).receiveResult(pick.intent, shadowOf(list).getResultCode(), result);
        waitFor(() -> "Connected to Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, service(duel).getState());
    }

    @Test
    public void thePeersListeningServiceAcceptsAConnection() {
        BltDuel duel = startConnectedSoundboard();
        assertEquals(1, service(duel).getState());
        peerConnects(duel, "Peer");
        waitFor(() -> "Connected to Peer".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, service(duel).getState());
    }

    static BluetoothSocket peerConnects(BltDuel duel, String name) {
        Object listening = ReflectionHelpers.getField(service(duel), "mAcceptThread");
        BluetoothServerSocket server = ReflectionHelpers.getField(listening, "mmServerSocket");
        return shadowOf(server).deviceConnected(device("12:34:56:78:9A:BC", name));
    }

    @Test
    public void visibleButtonAndMenuAskFor300Seconds() {
        BltDuel duel = startConnectedSoundboard();
        button(duel, "Visible").performClick();
        shadowOf(duel).clickMenuItem(R.id.discoverable);
        for (int i = 0; i < 2; i++) {
            Intent asked = shadowOf(duel).getNextStartedActivity();
            assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, asked.getAction());
            assertEquals(300, asked.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
        }
    }

    @Test
    public void remoteTapsSendTheirDigitAndReadDigitsPlayTheirClip() throws Exception {
        BltDuel duel = startConnectedSoundboard();
        BluetoothSocket socket = clientSocket();
        Intent picked = new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, "66:77:88:99:AA:BB");
        shadowOf(duel).clickMenuItem(R.id.connect_scan);
        shadowOf(duel).receiveResult(shadowOf(duel).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        waitFor(() -> service(duel).getState() == 3);

        button(duel, "Local").performClick();
        picture(duel, 3).performClick();
        assertEquals("3", read(shadowOf(socket).getOutputStreamSink()));
        assertTrue(playing().isEmpty());

        shadowOf(socket).getInputStreamFeeder().write("5".getBytes());
        waitFor(() -> !playing().isEmpty());
        assertEquals(List.of(R.raw.wav5cow), playing());
    }

    @Test
    public void aReadOfTwoDigitsPlaysNothing() throws Exception {
        BltDuel duel = startConnectedSoundboard();
        BluetoothSocket accepted = peerConnects(duel, "Peer");
        waitFor(() -> service(duel).getState() == 3);
        shadowOf(accepted).getInputStreamFeeder().write("12".getBytes());
        ArrayAdapter<String> shown = ReflectionHelpers.getField(duel, "mConversationArrayAdapter");
        waitFor(() -> shown.getCount() == 1);
        assertEquals("Peer:  12", shown.getItem(0));
        assertTrue(playing().isEmpty());
    }

    @Test
    public void aRemoteTapWhileNotConnectedSendsNothing() throws Exception {
        BltDuel duel = startConnectedSoundboard();
        button(duel, "Local").performClick();
        picture(duel, 1).performClick();
        assertEquals(0, shadowOf(clientSocket()).getOutputStreamSink().available());
        assertTrue(playing().isEmpty());
    }

    @Test
    public void aFailedOrLostConnectionToastsAndListensAgain() throws Exception {
        BltDuel duel = startConnectedSoundboard();
        // The shadow's connect throws the given exception only on a closed socket
        BluetoothSocket refusing = clientSocket();
        shadowOf(refusing).setConnectException(new IOException("refused"));
        refusing.close();
        service(duel).connect(device("66:77:88:99:AA:BB", "Found"));
        waitFor(() -> "Unable to connect device".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, service(duel).getState());

        BluetoothSocket accepted = peerConnects(duel, "Peer");
        waitFor(() -> service(duel).getState() == 3);
        shadowOf(accepted).getInputStreamFeeder().close();
        waitFor(() -> "Device connection was lost".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, service(duel).getState());
    }

    @Test
    public void refusingBluetoothLeavesWithLevelEnd4() {
        BltDuel duel = startSoundboard();
        IntentForResult ask = shadowOf(duel).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        shadowOf(duel).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals(duel.getString(R.string.bt_not_enabled_leaving), ShadowToast.getTextOfLatestToast());
        assertTrue(duel.isFinishing());
        Bundle result = shadowOf(duel).getResultIntent().getExtras();
        assertEquals("4", result.getString("LvlEnd"));
        assertEquals(2, result.getInt("LvlEndType"));
    }

    @Test
    public void backStopsTheServiceAndReturns() {
        BltDuel duel = startConnectedSoundboard();
        BluetoothChatService service = service(duel);
        assertEquals(1, service.getState());
        duel.onBackPressed();
        assertEquals(0, service.getState());
        assertTrue(duel.isFinishing());
    }

    @Test
    public void destroyingTheSoundboardStopsTheServiceAndReleasesEveryPlayer() {
        BltDuel duel = startConnectedSoundboard();
        BluetoothChatService service = service(duel);
        soundboard.pause().stop().destroy();
        assertEquals(0, service.getState());
        assertEquals(9, players.size());
        for (MediaPlayer p : players) assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
    }
}
