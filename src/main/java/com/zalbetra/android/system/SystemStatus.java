/*
 * Static helpers that query the device and the running app through the activity from
 * Global.GetMainActivity(). They report network state, model and version strings, audio focus, a
 * signing-certificate hash, device identifiers, installed font names and the advertising ID.
 * Almost every method needs that activity to be available, and most catch exceptions, log them and
 * return a fallback value instead of throwing. The identifier methods hash the Android ID or build
 * properties into a UUID and fall back to a random UUID with R appended. TTFAnalyzer reads font
 * file headers for GetSystemFonts.
 */
package com.zalbetra.android.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zalbetra.android.Global;
import com.zalbetra.android.crypto.Digest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SystemStatus {

	static String TAG = SystemStatus.class.getName();
    
    public static byte IsConnectedNetwork() {
        // Stays 0 unless airplane mode is off and the active network reports connected; it is also
        // 0 when any lookup throws.
        byte status = 0;
        try {
        	// A missing setting reads as the default 0 and is treated as airplane mode off.
        	if( Settings.System.getInt( Global.GetMainActivity().getContentResolver(), 
	        	                            Settings.Global.AIRPLANE_MODE_ON, 0) == 0 ) {
	        	ConnectivityManager cManager = ( ConnectivityManager )Global.GetMainActivity().getSystemService(Context.CONNECTIVITY_SERVICE );
	        	NetworkInfo activeNetwork = cManager.getActiveNetworkInfo();
	            if (activeNetwork != null && activeNetwork.isConnected()) {
	            	status = 1;
	            }
        	}
        }
        catch( Exception e ) {
            Log.e( TAG, e.toString() );
            for( StackTraceElement st : e.getStackTrace() )
            	Log.e( TAG, st.toString() );
        }
        return status;
    }
    public static String GetDeviceModel() {
    	// The result has the form model/codename release(sdk), for example X/REL 9(28) on a
    	// release build.
    	return Build.MODEL + "/" + Build.VERSION.CODENAME + " " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK + ")";
    }
    public static String GetVersionName() {
    	// Returned unchanged if the package lookup fails.
    	String pkgVersionName = "1.0.0";
        try {
            PackageInfo pInfo = Global.GetMainActivity().getPackageManager().getPackageInfo( Global.GetMainActivity().getPackageName(), 0);
            pkgVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        	Log.e(TAG, "GetVersionName" + e.toString());
        }
        return pkgVersionName;
    }
	public static void SetKeepScreenOn( byte v ) {
	}
	public static void QuitApp() {
        // Does not finish the activity: it sends the user to the home screen on the UI thread and,
        // a second later, asks the system to kill this package's background processes.
        Global.GetMainActivity().runOnUiThread( 
	        new Runnable() {
		        public void run() {
		        	try {
	        	        Intent startMain = new Intent(Intent.ACTION_MAIN);
	        	        startMain.addCategory(Intent.CATEGORY_HOME);
		        		
	        	        ResolveInfo launcherInfo = Global.GetMainActivity().getPackageManager().resolveActivity(startMain,PackageManager.MATCH_DEFAULT_ONLY);
	        	        // The home intent is started only when the default home app is not this
	        	        // one launcher package; if resolution throws, for example on a null
	        	        // launcherInfo, the catch starts the home intent unconditionally.
	        	        if (!launcherInfo.activityInfo.packageName.equals("com.google.android.apps.nexuslauncher")) {
		        			Intent intent2 = new Intent( Intent.ACTION_MAIN );
		        	        intent2.addCategory( Intent.CATEGORY_DEFAULT );
		        	        intent2.addCategory(Intent.CATEGORY_HOME);
		        	        Global.GetMainActivity().startActivity(intent2);
	        	        }
		        	}
		        	catch( Exception e ) {
	        	        Intent intent2 = new Intent( Intent.ACTION_MAIN );
	        	        intent2.addCategory( Intent.CATEGORY_DEFAULT );
	        	        intent2.addCategory(Intent.CATEGORY_HOME);
	        	        Global.GetMainActivity().startActivity(intent2);
	                }
		        	
		            Object o = Global.GetMainActivity().getSystemService( Context.ACTIVITY_SERVICE );
		            if( o != null ) {
		            	
		            	Log.d( TAG, "killBackgroundProcesses." );
			            final ActivityManager am = ( ActivityManager ) o;
			            final String packagename = Global.GetMainActivity().getPackageName();
			            // This Handler binds to the UI thread's looper because the enclosing
			            // Runnable runs through runOnUiThread, and the kill is posted 1000 ms
			            // after the home intent has been started.
			            new Handler().postDelayed( new Runnable() {
			            	public void run() { am.killBackgroundProcesses( packagename ); }
			            }, 1000 );
		            }
		        }
	        }
        );
	}
	public static AudioManager GetAudioManager() {
		try {
			Object o = Global.GetMainActivity().getSystemService( Context.AUDIO_SERVICE );
			if( o instanceof AudioManager )
				return ( AudioManager ) o;
		}
		catch( Exception e ) {
			Log.e( TAG, e.toString() );
		}
		// Null is returned when the lookup throws or gives something other than an AudioManager.
		return null;
	}
	public static boolean IsMusicActive() {
		AudioManager m = GetAudioManager();
		// A missing AudioManager counts as no music playing.
		if( m == null ) return false;
		return m.isMusicActive();
	}
	/**
	 * The listener is empty, so focus changes arrive but are ignored; the same instance is passed
	 * to both request and abandon so the system can pair the two calls.
	 */
	private static AudioManager.OnAudioFocusChangeListener _audio_focus_listener = new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int focusChange) {
		}
	};
	public static void RequestSoundFocus() {
		AudioManager m = GetAudioManager();
		// Requests long-term focus on the music stream; the result code is discarded.
		m.requestAudioFocus( _audio_focus_listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN );
	}
	public static void AbandonSoundFocus() {
		AudioManager m = GetAudioManager();
		m.abandonAudioFocus( _audio_focus_listener );
	}
	public static String GetSignature() {
	    try {
	        PackageInfo pInfo = Global.GetMainActivity().getPackageManager().getPackageInfo( Global.GetMainActivity().getPackageName(), PackageManager.GET_SIGNATURES);
	        // Only the first signing certificate is hashed, with SHA-1 rendered as Base64.
	        String signature = Digest.Base64EncodedSHA1 ( pInfo.signatures[0].toByteArray() );
	        // Removing the line breaks that Base64.DEFAULT adds leaves one line of 28 characters
	        // for the 20-byte digest.
	        signature = signature.replaceAll("\r", "").replaceAll("\n", "");  
	        return signature;
	    } catch (Exception e) {
        	Log.e(TAG, "GetSignature" + e.toString());
	    }
		return "";
	}

	/**
	 * Prefers a UUID that mixes the Android ID, device ID and SIM serial, falls back to one hashed
	 * from the Android ID alone, and ends with a random UUID if anything throws.
	 */
	public static String GetDeviceUUID() {
		try {
			final String androidId = Settings.Secure.getString(Global.GetMainActivity().getContentResolver(),
					Settings.Secure.ANDROID_ID);

			final TelephonyManager tm = (TelephonyManager) Global.GetMainActivity().getBaseContext()
					.getSystemService(Context.TELEPHONY_SERVICE);

			if (tm != null) {
				String tmDevice = null, tmSerial = null;
				try {
					tmDevice = tm.getDeviceId();
					tmSerial = tm.getSimSerialNumber();
				} catch (SecurityException e) {
					Log.e(TAG, "GetDeviceUUID" + e.toString());
				}

				if (tmDevice != null && tmSerial != null) {
					// The high 64 bits are the Android ID hash; the low 64 bits put the device ID
					// hash in the upper half and OR in the SIM serial hash.
					final UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

					// With hyphens removed this yields 32 hex characters.
					return deviceUuid.toString().replaceAll("-", "");
				}
			}

			UUID deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes());
			// The trailing R gives 33 characters and sets this path apart from the telephony one.
			return deviceUuid.toString().replaceAll("-", "") + "R";
			
		} catch (Exception e) {
			Log.e(TAG, "GetDeviceUUID" + e.toString());
			for( StackTraceElement st : e.getStackTrace() )
              Log.e( TAG, st.toString() );
		}
		// This random fallback keeps its hyphens, so it is 37 characters: 36 plus R.
		return UUID.randomUUID().toString() + "R";
	}

	public static String GetUniqueID(){
		String DeviceID = "";
		try {

			String AndroidId = Settings.Secure.getString(Global.GetMainActivity().getContentResolver(),Settings.Secure.ANDROID_ID);
			Log.i(TAG ,"GetUniqueID androidId : " + AndroidId);

			// A null Android ID also passes this test, then throws at getBytes and ends in the
			// random fallback below.
			if(!"".equals(AndroidId)) {
				UUID deviceUuid = UUID.nameUUIDFromBytes(AndroidId.getBytes());
				DeviceID = deviceUuid.toString().replaceAll("-", "");
				Log.i(TAG ,"GetUniqueID deviceUuid : " + DeviceID);
				return DeviceID;
			}
			else{
				// getUniquePsuedoID returns the empty string only when both of its attempts fail.
				AndroidId = getUniquePsuedoID();
				Log.i(TAG ,"GetUniqueID getUniquePsuedoID : " + AndroidId);
				if(AndroidId != "")
				{
					DeviceID = AndroidId.toString().replaceAll("-", "");
					Log.i(TAG ,"GetUniqueID deviceUuid : " + DeviceID);
					return DeviceID;
				}

			}
		} catch (Exception exception) {
			Log.e(TAG, "GetUniqueID Exception " + exception.toString());
			for( StackTraceElement st : exception.getStackTrace() )
				Log.e( TAG, st.toString() );
		}
		// A random ID differs on every call, so a caller that needs a stable ID must store the
		// result.
		DeviceID =  UUID.randomUUID().toString() + "R";

		Log.i(TAG ,"GetUniqueID Random deviceUuid : " + DeviceID);

		return DeviceID;
	}

	// Builds an ID from the lengths of build properties and the serial number.
	// Falls back to a fixed serial when the serial can't be read.
	public static String getUniquePsuedoID() {
		try {
			// Each property adds one digit, its length mod 10, after the fixed prefix; for example
			// a BOARD of length 12 adds 2, and the whole string is always 9 characters.
			String m_szDevIDShort = "35" +
					(Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) +
					(Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10) +
					(Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);

			// SERIAL is read by reflection; if this or any property access throws, the catch
			// rebuilds the same prefix with a fixed serial string instead.
			String serial = Build.class.getField("SERIAL").get(null).toString();
			Log.i(TAG ,"GetUniqueID getUniquePsuedoID m_szDevIDShort : " + m_szDevIDShort);
			Log.i(TAG ,"GetUniqueID getUniquePsuedoID serial : " + serial);

			// The two halves are the sign-extended hash codes of the two strings; the hyphens stay
			// in (36 characters) until GetUniqueID strips them.
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		} catch (Exception exception) {
			Log.e(TAG, "GetUniqueID getUniquePsuedoID Exception " + exception.toString());
			for( StackTraceElement st : exception.getStackTrace() )
				Log.e( TAG, st.toString() );

			String serial ="MosteR";
			try {
				String m_szDevIDShort = "35" +
						(Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) +
						(Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10) +
						(Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);


				return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
			}
			catch (Exception e){

			}
			// An empty result makes GetUniqueID fall back to a random UUID.
			return "";
		}
	}

	public static int GetVersionSDKInt() {
		return Build.VERSION.SDK_INT;
	}

	public static String GetDeviceLanguage() {
		// Falls back to en when the activity or configuration can't be read, and the exception is
		// not logged.
		String ret = "en";
		try {
			ret = Global.GetMainActivity().getResources().getConfiguration().locale.getLanguage();
			Log.d( TAG, "Device lang: " + ret );
		}
		catch( Exception e ) {
			
		}
		return ret;
	}
	
	/**
	 * Minimal TrueType reader that returns a font's full name from its name table, reading every
	 * multi-byte value big-endian.
	 */
	static class TTFAnalyzer {
		public String getTtfFontName( String fontFilename ) {
			RandomAccessFile f = null;

	        try {         
	            f = new RandomAccessFile( fontFilename, "r" );
	            
	            int version = readDword( f );
	            // Only these two version values go on; any other file, including non-font files in
	            // the scanned directories, yields null.
	            if( version != 0x74727565 && version != 0x00010000 ) 
	            	return null;
	            
	            int numTables = readWord( f );
	            
	            // searchRange, entrySelector, rangeShift는 사용하지 않음
	            readWord(f );
	            readWord( f );
	            readWord( f );       

	            // Each directory entry is 16 bytes (tag, checksum, offset, length), read in that
	            // order so the file pointer lands on the next entry.
	            for( int i = 0; i < numTables; i++ ) {
	                int tag = readDword( f );
	                readDword( f ); // checkSum, unused
	                int offset = readDword( f );
	                int length = readDword( f );

	                if( tag == 0x6e616d65 ) { // 'name' Table
	                	byte[] table = new byte[length];
	                	
	                	f.seek( offset );  
	                	read( f, table );
	               
	                	// Name table header: count at byte 2 and string storage offset at byte 4;
	                	// 12-byte records start at byte 6.
	                	int count         = getWord( table, 2 );
	                	int string_offset = getWord( table, 4 );

	                	for( int record = 0; record < count; record++ ) {
	                		/**
	                		 * Within a record: platform ID at +0, name ID at +6, length at +8 and
	                		 * string offset at +10, where the offset is relative to string
	                		 * storage.
	                		 */
	                		int nameid_offset =(record * 12 ) + 6;
	                        int platformID =  getWord( table, nameid_offset );
	                        int nameid_value = getWord( table, nameid_offset + 6);
	                        /**
	                         * Name ID 4 is the full font name in the TrueType name table; its
	                         * bytes are decoded with the default charset.
	                         */
	                        if( nameid_value == 4 && platformID == 1 ) {
	                            int name_length = getWord( table, nameid_offset + 8 );
	                            int name_offset = getWord( table, nameid_offset + 10 );

	                            name_offset += string_offset;
	                            // The bounds check keeps a corrupt offset or length from reading
	                            // past the table, and a record that fails it is skipped.
	                            if( name_offset >= 0 && name_offset + name_length <= table.length )
	                                return new String( table, name_offset, name_length );
	                        }
	                	}
	                }
	            }
	        }
	        catch( FileNotFoundException e ) {
	        }
	        catch( IOException e ) {
	        }
	        finally {
	        	try {
	        		if( f != null )
	        			f.close();
	        	}
	        	catch( IOException e ) {
	        	}
	        }

	        return null;
	    }

	    private int readByte( RandomAccessFile f ) throws IOException {
	        // Masks the byte to 0..255, so the -1 that read() returns at end of file becomes 255.
	        return f.read() & 0xff;
	    }

	    private int readWord( RandomAccessFile f ) throws IOException {
	        int b1 = readByte( f );
	        int b2 = readByte( f );

	        return b1 << 8 | b2;
	    }

	    private int readDword( RandomAccessFile f ) throws IOException {
	        int b1 = readByte( f );
	        int b2 = readByte( f );
	        int b3 = readByte( f );
	        int b4 = readByte( f );

	        return b1 << 24 | b2 << 16 | b3 << 8 | b4;
	    }

	    private void read( RandomAccessFile f, byte[] array ) throws IOException {
	        // A short read throws, and getTtfFontName catches that and returns null.
	        if( f.read( array ) != array.length )
	            throw new IOException();
	    }

	    private int getWord( byte[] array, int offset ) {
	        int b1 = array[offset] & 0xff;
	        int b2 = array[offset + 1] & 0xff;

	        // Big-endian unsigned 16-bit value taken from the buffered table.
	        return b1 << 8 | b2;
	    }	
	}	

	public static String[] GetSystemFonts() {
		// Scans three fixed directories without recursing; missing or unlistable directories are
		// skipped, non-TrueType files add nothing, and duplicate names are kept.
		String[] fontdirs = { "/system/fonts", "/system/font", "/data/fonts" };
		List<String> fonts = new ArrayList<String>();
		TTFAnalyzer analyzer = new TTFAnalyzer();
		for( String fontdir : fontdirs ) {
            File f = new File( fontdir );
            if( f.exists() )
            {
                File [] fl = f.listFiles();
                if( fl != null )
                {
                	for( int i = 0; i < fl.length; i++ ) {
                		File file = fl[i];
                		String fontname = analyzer.getTtfFontName( file.getAbsolutePath() );
                		if( fontname != null ) {
	                		fonts.add( fontname );
                		}
                	}
                }
            }
		}
		return fonts.toArray( new String[0] );
	}
	public static String GetAdvertisingID() {
        AdvertisingIdClient.Info adInfo = null;
        // Stays - when tracking is limited, when adInfo is null or when the lookup fails.
        String getid = "-";
        try 
        {
            try {
				// This call blocks and throws when made on the main thread; that case lands in the
				// catch and leaves -.
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(Global.GetMainActivity());
				if( adInfo != null ) {
		            final boolean isLAT  = adInfo.isLimitAdTrackingEnabled();
		            if( !isLAT )
						getid = adInfo.getId();
				}
			} catch (Exception e) {
				Log.d("AdvertisingIdClient", e.getMessage());
			}
        }
        catch(Throwable t)
        {}
        
        return getid;
	}

	private native static void OnGainSoundFocus();
	private native static void OnSoundLostFocus(); 
}
