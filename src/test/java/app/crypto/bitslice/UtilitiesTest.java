/*
 * Exercises small helper classes under Robolectric: reading and writing text files, Java
 * serialization of a Gson-parsed response, time formatting, device checks, the preference wrapper,
 * a byte-counting stream and interstitial counters. Each test stands alone except two.
 * InterstitialStats is a process-wide instance, so its test compares counts before and after.
 * PreferenceHelper writes to the app's single preference file.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /**
     * JUnit gives every test a fresh directory and deletes it afterwards, so files written here
     * never reach another test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileUtilsWritesOverwritesAndReadsText() throws Exception {
        String path = new File(folder.getRoot(), "note.txt").getPath();
        // A file that does not exist yet reads as null, not as an empty string or an exception.
        assertNull(FileUtils.readText(path));

        FileUtils.writeText(path, "first, longer text \u00e9");
        assertEquals("first, longer text \u00e9", FileUtils.readText(path));
        // The whole file is replaced, not written over its start.
        FileUtils.writeText(path, "second");
        assertEquals("second", FileUtils.readText(path));
        // 511 ASCII bytes put the two bytes of the last character in different reads.
        String split = new String(new char[511]).replace('\0', 'a') + "\u00e9";
        FileUtils.writeText(path, split);
        assertEquals(split, FileUtils.readText(path));
    }

    @Test
    public void transactionResponseSerializesWithItsRows() throws Exception {
        // Gson fills the response and its nested row list from the JSON. The round trip through
        // ObjectOutputStream throws NotSerializableException unless the response and its row type
        // are both Serializable.
        TransactionResponse response = new Gson().fromJson(
                "{\"status\":\"1\",\"data\":[{\"title\":\"Video Bonus\",\"amount\":\"0.05\"}]}", TransactionResponse.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(response);
        TransactionResponse copy = (TransactionResponse) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Video Bonus", copy.getData().get(0).getTitle());
    }

    @Test
    public void timeFormatterShowsHoursOnlyWhenThereAreSome() {
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s. With hours present the minutes are padded
        // after them; 65000 ms is 65 s, so there is no hour part and the minutes are padded to two
        // digits.
        assertEquals("1:02:05", TimeFormatter.formatTime(3725000));
        // The shared builder holds only this call's text.
        assertEquals("01:05", TimeFormatter.formatTime(65000));
        // A negative time gives the placeholder instead of a number.
        assertEquals("--:--", TimeFormatter.formatTime(-1));
    }

    @Test
    public void deviceCheckerLetsAmazonDevicesInOnlyFromLollipop() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceChecker checker = new DeviceChecker();
        // Robolectric's default manufacturer is not in the listed devices, so the device passes.
        assertTrue(checker.isCapableDevice(context));

        // Robolectric resets ShadowBuild between tests, so this manufacturer stays inside this
        // test.
        ShadowBuild.setManufacturer("AMAZON");
        assertTrue(checker.isListedDevice(DeviceChecker.amazonDevices));
        assertTrue(checker.isCapableDevice(context));
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // In television mode isAndroidTv turns true, and at the real SDK level a listed
        // manufacturer still passes.
        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertTrue(checker.isAndroidTv(context));

        // Below Lollipop a TV does not count as one, so Amazon is refused.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so it is overwritten by reflection. The finally block
        // puts the real value back, even when the assertion fails, so later code sees the true
        // level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            assertFalse(checker.isCapableDevice(context));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void preferenceHelperStoresValuesInOneFileNamedAfterThePackage() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper prefs = new PreferenceHelper(context);
        // The file name is a constant, so it is the same for every context and instance.
        assertEquals("com_funvid_status", PreferenceHelper.prefsName);
        // Keys never written read as false, 0 and "".
        assertFalse(prefs.getBoolean("flag"));
        assertEquals(0, prefs.getInt("count"));
        assertEquals("", prefs.getString("name"));

        prefs.setBoolean("flag", true);
        prefs.setInt("count", 7);
        prefs.setString("name", "ann");
        // A second helper on the same context sees the values, so they live in the shared file and
        // not in the instance.
        PreferenceHelper other = new PreferenceHelper(context);
        assertTrue(other.getBoolean("flag"));
        assertEquals(7, other.getInt("count"));
        assertEquals("ann", other.getString("name"));

        // Clearing through one helper empties what the other reads, because both use the same
        // file.
        other.clearPreferences(context);
        assertEquals("", prefs.getString("name"));
    }

    @Test
    public void countingInputStreamCountsBytesReadAndGoesNegativePastItsLimit() throws Exception {
        // The source holds 12 bytes and the limit is 10; remaining() is the limit minus the bytes
        // read so far.
        CountingInputStream in = new CountingInputStream(new ByteArrayInputStream(new byte[12]), 10);
        in.read();
        assertEquals(9, in.remaining());
        // After one byte remaining is 9. Eight more bring it to 1. The next read asks for 8 but
        // gets only the 3 bytes left in the source, so remaining is 1 - 3 = -2, and reads are not
        // capped at the limit.
        assertEquals(8, in.read(new byte[8], 0, 8));
        assertEquals(1, in.remaining());
        assertEquals(3, in.read(new byte[8], 0, 8));
        assertEquals(-2, in.remaining());
        // End of stream adds nothing.
        assertEquals(-1, in.read());
        assertEquals(-1, in.read(new byte[8], 0, 8));
        assertEquals(-2, in.remaining());
    }

    @Test
    public void interstitialStatsExportsItsCountersUnderShortKeys() {
        // The instance outlives the test, so each counter is measured as a difference from this
        // snapshot.
        InterstitialStats stats = InterstitialStats.getInstance();
        Bundle before = stats.toBundle();
        stats.addToTotal(5);
        // Negative amounts are accepted: 5 + (-2) gives a total change of 3.
        stats.addToTotal(-2);
        stats.incrementDisplayStarts();
        stats.incrementDisplayEnds();
        stats.incrementHides();
        stats.incrementFailures();
        stats.incrementFailures();

        Bundle after = stats.toBundle();
        // The assertions show which short key holds which counter: ipl the total, ipds display
        // starts, ipde display ends, iph hides and ipm failures.
        assertEquals(3, after.getInt("ipl") - before.getInt("ipl"));
        assertEquals(1, after.getInt("ipds") - before.getInt("ipds"));
        assertEquals(1, after.getInt("ipde") - before.getInt("ipde"));
        assertEquals(1, after.getInt("iph") - before.getInt("iph"));
        assertEquals(2, after.getInt("ipm") - before.getInt("ipm"));
    }
}
