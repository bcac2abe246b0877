/*
 * Checks the static SystemStatus readers against values set through Robolectric shadows and
 * settings: network state, build and package data, device ids and their fallbacks, audio focus,
 * quitting, and the TrueType name reader. The font helper writes a minimal font file into a
 * temporary folder, so getTtfFontName can be tried with chosen versions and platforms, and isOpen
 * confirms that the reader closes its file.
 */
package com.zalbetra.android.system;

import static com.zalbetra.mblink.MonsterBustersLinkTest.LAUNCHER;
import static com.zalbetra.mblink.MonsterBustersLinkTest.idleFor;
import static com.zalbetra.mblink.MonsterBustersLinkTest.logs;
import static com.zalbetra.mblink.MonsterBustersLinkTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zalbetra.mblink.MonsterBustersLink;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemStatusTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private MonsterBustersLink activity;

	@Before
	public void startApp() {
		activity = start(LAUNCHER);
	}

	@Test
	public void networkStateFollowsConnectionAndAirplaneMode() {
		assertEquals(1, SystemStatus.IsConnectedNetwork());
		// A device answers this System read of a key moved to Global from Global; Robolectric keeps the two
		// tables apart, so airplane mode is set where the app reads it.
		Settings.System.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		assertEquals(0, SystemStatus.IsConnectedNetwork());
		Settings.System.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		// With airplane mode off again, a missing active network also gives 0.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(0, SystemStatus.IsConnectedNetwork());
	}

	@Test
	public void deviceInfo() throws Exception {
		assertTrue(SystemStatus.GetDeviceModel().startsWith(Build.MODEL + "/"));
		assertEquals("1.0.1", SystemStatus.GetVersionName());
		assertEquals(35, SystemStatus.GetVersionSDKInt());
		assertEquals("en", SystemStatus.GetDeviceLanguage());
		String advertisingId = SystemStatus.GetAdvertisingID();
		// The advertising id is a canonical UUID string, and a second call returns the same value.
		assertEquals(advertisingId, UUID.fromString(advertisingId).toString());
		assertEquals(advertisingId, SystemStatus.GetAdvertisingID());

		// With no signatures the result is empty; with one, it is the Base64 of the SHA-1 of its
		// bytes, with no trailing newline.
		assertEquals("", SystemStatus.GetSignature());
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature(new byte[] { 1, 2, 3 }) };
		byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(new byte[] { 1, 2, 3 });
		assertEquals(Base64.getEncoder().encodeToString(sha1), SystemStatus.GetSignature());
	}

	@Test
	public void deviceIdsComeFromAndroidIdWithTheirFallbacks() {
		ContentResolver resolver = activity.getContentResolver();
		// With no ANDROID_ID set, both ids are still returned, each ending in R.
		assertTrue(SystemStatus.GetDeviceUUID().endsWith("R"));
		assertTrue(SystemStatus.GetUniqueID().endsWith("R"));

		Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "abc");
		String fromAndroidId = UUID.nameUUIDFromBytes("abc".getBytes()).toString().replaceAll("-", "");
		// From ANDROID_ID abc, the id is the name-based UUID of its bytes without dashes;
		// GetDeviceUUID appends R, and removing the phone-state permission changes nothing.
		assertEquals(fromAndroidId + "R", SystemStatus.GetDeviceUUID());
		assertEquals(fromAndroidId, SystemStatus.GetUniqueID());
		shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		assertEquals(fromAndroidId + "R", SystemStatus.GetDeviceUUID());
		shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(true);
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("imei");
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimSerialNumber("sim");
		// With the permission, a device id and a SIM serial present, the UUID is built from hash
		// codes instead: the high half is "abc".hashCode() = 96354, the low half is the device
		// id's hash shifted up 32 bits OR the serial's hash, and no R is added.
		String fromPhone = new UUID("abc".hashCode(), ((long) "imei".hashCode() << 32) | "sim".hashCode()).toString();
		assertEquals(fromPhone.replaceAll("-", ""), SystemStatus.GetDeviceUUID());

		Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "");
		// An empty ANDROID_ID makes GetUniqueID fall back to the pseudo id with its dashes
		// removed.
		assertEquals(SystemStatus.getUniquePsuedoID().replaceAll("-", ""), SystemStatus.GetUniqueID());
	}

	@Test
	public void soundFocusAndMusicState() {
		AudioManager audioManager = SystemStatus.GetAudioManager();
		assertFalse(SystemStatus.IsMusicActive());
		shadowOf(audioManager).setIsMusicActive(true);
		assertTrue(SystemStatus.IsMusicActive());

		SystemStatus.RequestSoundFocus();
		// Focus is requested as AUDIOFOCUS_GAIN, and abandoning it uses the same listener that the
		// request registered.
		assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(audioManager).getLastAudioFocusRequest().durationHint);
		SystemStatus.AbandonSoundFocus();
		assertEquals(shadowOf(audioManager).getLastAudioFocusRequest().listener, shadowOf(audioManager).getLastAbandonedAudioFocusListener());
	}

	@Test
	public void quitGoesHomeAndKillsBackgroundProcessesASecondLater() {
		SystemStatus.QuitApp();
		idleFor(0);
		// The home intent and the log line appear at once; the final idle only lets the work
		// delayed by a second run, and nothing is checked after it.
		assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(logs(SystemStatus.TAG).contains("killBackgroundProcesses."));
		idleFor(1000);
	}

	/** Writes a font with one 'name' table: a Windows full name, then the given platform's full name. */
	private String font(int version, int platformId, String fullName) throws Exception {
		byte[] other = "Other".getBytes("US-ASCII");
		byte[] name = fullName.getBytes("US-ASCII");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The offset table holds the sfnt version, a table count of one and zeroed search fields,
		// 12 bytes in all.
		out.writeInt(version);
		out.writeShort(1);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		// The directory entry for the single table holds the tag, a zero checksum, offset 28 (12
		// bytes plus this 16-byte entry) and the table's length.
		out.writeInt(0x6e616d65);
		out.writeInt(0);
		out.writeInt(28);
		// The name table is a 6-byte header plus two 12-byte records, 30 bytes, followed by both
		// strings; for Game Sans that gives 30 + 5 + 9 = 44.
		out.writeInt(30 + other.length + name.length);
		out.writeShort(0);
		out.writeShort(2);
		out.writeShort(30);
		// Each record holds the platform, encoding 0, language 0, name id 4 for the full name, the
		// length and the offset into the string area. The Windows record comes first, so the
		// reader has to skip past it.
		for (int[] record : new int[][] { { 3, other.length, 0 }, { platformId, name.length, other.length } }) {
			out.writeShort(record[0]);
			out.writeShort(0);
			out.writeShort(0);
			out.writeShort(4);
			out.writeShort(record[1]);
			out.writeShort(record[2]);
		}
		out.write(other);
		out.write(name);
		File file = folder.newFile();
		Files.write(file.toPath(), bytes.toByteArray());
		return file.getPath();
	}

	/**
	 * Scans this process's open descriptors for one that links to the path; a descriptor closed
	 * between listing and reading throws and is ignored. This works only where /proc exists.
	 */
	private static boolean isOpen(String path) throws Exception {
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (Files.readSymbolicLink(fd.toPath()).toString().equals(path))
					return true;
			} catch (IOException closedMeanwhile) {
			}
		}
		return false;
	}

	@Test
	public void fontFullNameIsReadFromTheMacintoshNameRecord() throws Exception {
		SystemStatus.TTFAnalyzer analyzer = new SystemStatus.TTFAnalyzer();
		String gameSans = font(0x00010000, 1, "Game Sans");
		assertEquals("Game Sans", analyzer.getTtfFontName(gameSans));
		assertFalse(isOpen(gameSans));
		// Version 0x74727565 is read like 0x00010000, while 0x4F54544F, a name found only in a
		// Windows record, and a missing file all give null.
		assertEquals("Game Sans", analyzer.getTtfFontName(font(0x74727565, 1, "Game Sans")));
		assertNull(analyzer.getTtfFontName(font(0x00010000, 3, "Game Sans")));
		assertNull(analyzer.getTtfFontName(font(0x4F54544F, 1, "Game Sans")));
		assertNull(analyzer.getTtfFontName(folder.getRoot() + "/missing.ttf"));
		// No system fonts are found here, so the result is an empty array, not null.
		assertArrayEquals(new String[0], SystemStatus.GetSystemFonts());
	}
}
