/*
 * Hosts the cocos2d-x game. It loads the native library, sets up crash reporting, billing,
 * attribution, push, ads and event tracking in onCreate, and keeps the display in full-screen
 * mode. On resume it passes event and deep-link codes from an incoming link, or from a deferred
 * app link, to native setters. Work can be handed off two ways: QueueUITask stores Runnables in a
 * static queue that the handler's thread drains, and Queue passes them to the GL surface's event
 * queue. The push token is fetched after a delay, with up to three tries, and is exposed through
 * the static PushRegId.
 */
package com.zalbetra.mblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewConfiguration;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nanigans.android.sdk.NanigansEventManager;
import com.zalbetra.ads.AdsHandler;
import com.zalbetra.android.Global;
import com.zalbetra.android.IQueueableActivity;
import com.zalbetra.android.appsflyer.AppsFlyerHelper;
import com.zalbetra.android.billing.BillingHelper;
import com.zalbetra.android.fb.FacebookHelper;
import com.zalbetra.android.fcm.FCMService;
import com.zalbetra.android.system.SystemStatus;
import com.zalbetra.unityads.UnityAdsHelper;

import io.fabric.sdk.android.Fabric;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

@SuppressLint("InlinedApi")
public class MonsterBustersLink  extends Cocos2dxActivity implements IQueueableActivity {
	public static final String TAG = "MonsterBustersLink";
	private Cocos2dxGLSurfaceView mCocosGlView = null;
	/**
	 * Base name passed to System.loadLibrary and spliced into the explicit paths, e.g. "lib" +
	 * name + ".so".
	 */
	private final static String LIB_NAME = "com_zalbetra_mblink";
	/**
	 * Set by the static initializer or by the fallback chain in onCreate; because it is static,
	 * once it is true later instances skip loading.
	 */
	private static boolean IsLoadedLibrary = false;
	private static MonsterBustersLink mActivity = null;
	/**
	 * Native handler, reached only through Queue in onLowMemory.
	 */
	private static native void OnLowMemory();
	/**
	 * Static and shared by every instance; QueueUITask fills it and ExecuteUITasks empties it, and
	 * LinkedBlockingQueue accepts adds from any thread.
	 */
	private static Queue<Runnable> _queued_tasks;
	/**
	 * These two hold the last codes forwarded from the intent, so the same code is not sent again
	 * on every resume.
	 */
	private String prev_eventcode = null;		// 이벤트 코드
	private String prev_deeplinkcode = null;	// 딥링크 코드
	/**
	 * Bound to the looper of the thread that constructs the activity; every message, whatever its
	 * what value, drains the whole queue.
	 */
	Handler _queue_handler = new Handler() { 
		@Override  public void handleMessage (Message msg) { 
			ExecuteUITasks();
		} 
	};

	static {
		Log.d("TAG", "Load static library");
		// Errors such as UnsatisfiedLinkError are caught so the class still loads; IsLoadedLibrary
		// stays false and onCreate tries again.
		try {
			System.loadLibrary(LIB_NAME);
			IsLoadedLibrary = true;
		}
		catch(Error err) { Log.e(TAG, err.toString()); /* 에러 로그 출력 */} // native lib load 에러 넘어 가기
		_queued_tasks = new LinkedBlockingQueue<Runnable>();
		// Assigning a static field declared further down is legal here because it is only written,
		// not read.
		PushRegId = "";

	}

	/**
	 * 앱 시작시
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 앱 종료 시
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// This reads mCocosGlView, so it expects onCreateView to have run; any exception in
			// this block skips the rest of the link handling.
			setSystemUiVisibility();
			AppEventsLogger.activateApp(this);
			/*
			 * 외부에서 접속할 경우 (파라미터를 받아온다)
			 */
			String scheme = this.mIntentDataScheme;
			Log.i(TAG, "scheme : " + scheme);
				// Only links with this scheme carry codes; the scheme and codes come from fields
				// inherited from the base activity.
				if(scheme != null && scheme.equals("monsterbusterslink")) {
					String eventcode = this.mIntentDataEventCode;
					Log.i(TAG, "eventcode = " + eventcode + ", prev_eventcode = " + prev_eventcode);

					// With prev_eventcode "A", a resume carrying "A" is ignored, while "B" is sent
					// and becomes the new previous value; null never overwrites it.
					if(eventcode != null && eventcode.equals(prev_eventcode) == false)
					{
						SetEventCode(eventcode);
						prev_eventcode = eventcode;
					}

					String deeplinkcode = this.mIntentDataDeepLinkCode;
					Log.i(TAG, "deeplinkcode = " + deeplinkcode + ", prev_deeplinkcode = " + prev_deeplinkcode);
					if(deeplinkcode != null && deeplinkcode.equals(prev_deeplinkcode) == false)
					{
						SetDeepLinkCode(deeplinkcode);
						prev_deeplinkcode = deeplinkcode;
					}
				}

				/*
				 * 지연 딥링크 데이터 조회 및 로깅
				 */
				AppLinkData.fetchDeferredAppLinkData(this,
						new AppLinkData.CompletionHandler() {
							// This callback runs after each resume's fetch, and unlike the intent
							// path it sends codes without comparing them to earlier values.
							@Override
							public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
								//process applink data
								if(appLinkData != null)
								{
									Uri targetUri = appLinkData.getTargetUri();
									if(targetUri != null)
									{
										// Example: a target URI ending in
										// ?eventcode=E1&deeplinkcode=D1 sends E1 and D1; a missing
										// parameter yields null and is skipped.
										String eventcode = targetUri.getQueryParameter("eventcode");
										Log.i(TAG, "fetchDeferredAppLinkData(), eventcode = " + eventcode);
										if(eventcode != null)
											SetEventCode(eventcode);

										String deeplinkcode = targetUri.getQueryParameter("deeplinkcode");
										Log.i(TAG, "fetchDeferredAppLinkData(), deeplinkcode = " + deeplinkcode);
										if(deeplinkcode != null)
											SetDeepLinkCode(deeplinkcode);
									}
									else
										Log.i(TAG, "fetchDeferredAppLinkData(), appLinkData.getTargetUri() : null");
								}
								else
									Log.i(TAG, "fetchDeferredAppLinkData(), appLinkData : null");
								}
						});
			} catch ( Exception e ) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * native lib load 함수
	 */
	public boolean LoadNativeLib(Context context) {
		boolean success = false;
		String libDir = "";

		// Every catch only logs and leaves success false, so the caller decides which path to try
		// next.
		try {
			// From GINGERBREAD on, the app's nativeLibraryDir is used; from DONUT up to that, its
			// dataDir.
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
				libDir = context.getApplicationInfo().nativeLibraryDir;
			else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT)
				libDir = context.getApplicationInfo().dataDir;
			
			// Example: nativeLibraryDir + "/libcom_zalbetra_mblink.so". Below DONUT libDir
			// stays "", so the path becomes "/libcom_zalbetra_mblink.so".
			System.load(libDir + "/lib" + LIB_NAME + ".so");
			success = true;
		}
		catch(UnsatisfiedLinkError e) { Log.e("com.zalbetra.mblink.LoadNativeLib", e.toString()); }
		catch(Error err) { Log.e("com.zalbetra.mblink.LoadNativeLib", err.toString()); }
		catch(Exception exp) { Log.e("com.zalbetra.mblink.LoadNativeLib", exp.toString());}

		return success;
	}

	/**
	 * native lib load 함수
	 */
	private boolean LoadLib() {
		boolean success = false;
		String dataDir = "";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			dataDir += packageInfo.applicationInfo.dataDir;
			// Adds a trailing slash unless dataDir already ends in '/' or '\\', e.g.
			// "/data/data/pkg" becomes "/data/data/pkg/"; an empty dataDir makes charAt(-1) throw,
			// and the Exception catch turns that into false.
			if ( dataDir.charAt(dataDir.length() - 1) != '/' && dataDir.charAt( dataDir.length() - 1) != '\\')
				dataDir += "/";
			// Example: "<dataDir>/lib/armeabi/libcom_zalbetra_mblink.so".
			System.load(dataDir + "lib/armeabi/lib" + LIB_NAME + ".so");
			success = true;
		}
		catch(UnsatisfiedLinkError e) { Log.e("com.zalbetra.mblink.LoadLib", e.toString()); }
		catch(Error err) { Log.e("com.zalbetra.mblink.LoadLib", err.toString()); }
		catch(Exception exp) { Log.e("com.zalbetra.mblink.LoadLib", exp.toString());}
		return success;
	}

	/**
	 * armeabi-v7a
	 */
	private boolean LoadLibV7a() {
		boolean success = false;
		String dataDir = "";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			dataDir += packageInfo.applicationInfo.dataDir;
			if ( dataDir.charAt(dataDir.length() - 1) != '/' && dataDir.charAt( dataDir.length() - 1) != '\\')
				dataDir += "/";
			// Same steps as LoadLib, but under lib/armeabi-v7a/.
			System.load(dataDir + "lib/armeabi-v7a/lib" + LIB_NAME + ".so");
			success = true;
		}
		catch(UnsatisfiedLinkError e) { Log.e("com.zalbetra.mblink.LoadLibV7a", e.toString()); }
		catch(Error err) { Log.e("com.zalbetra.mblink.LoadLibV7a", err.toString()); }
		catch(Exception exp) { Log.e("com.zalbetra.mblink.LoadLibV7a", exp.toString());}
		return success;
	}

	/**
	 * native lib load 함수
	 */
	private boolean LoadLibWithOutPlatform() {
		boolean success = false;
		String dataDir = "";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			dataDir += packageInfo.applicationInfo.dataDir;
			if ( dataDir.charAt(dataDir.length() - 1) != '/' && dataDir.charAt( dataDir.length() - 1) != '\\')
				dataDir += "/";
			// No ABI folder: "<dataDir>/lib/lib" + LIB_NAME + ".so".
			System.load(dataDir + "lib/lib" + LIB_NAME + ".so");
			success = true;
		}
		catch(UnsatisfiedLinkError e) { Log.e("com.zalbetra.mblink.LoadLibWithOutPlatform", e.toString()); }
		catch(Error err) { Log.e("com.zalbetra.mblink.LoadLibWithOutPlatform", err.toString()); }
		catch(Exception exp) { Log.e("com.zalbetra.mblink.LoadLibWithOutPlatform", exp.toString());}
		return success;
	}
	
	/**
	 * On low memory (for cocos2d-x)
	 */
	@Override
	public void onLowMemory() {
		// Hands the native call to the GL surface's event queue instead of running it on the
		// calling thread.
		Queue (
			new Runnable() {
				@Override
				public void run() {
					OnLowMemory();
				}
			}
		);
	}
	
	/**
	 * onCreate
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Loading runs before super.onCreate and is skipped when the static initializer already
		// succeeded.
		if(!IsLoadedLibrary) {
			boolean isLoadLib = false;
			// Tries the plain load again. On an Error, or on an Exception, it tries four explicit
			// paths in order: armeabi, armeabi-v7a, no ABI folder, then nativeLibraryDir, and
			// stops at the first that works. If all four fail, startup goes on with
			// IsLoadedLibrary false.
			try {
				Log.e("Monster Busters Link", "System.loadLibrary");
				System.loadLibrary(LIB_NAME);
				IsLoadedLibrary = true;
			}
			catch(Error err1) { // native lib load 에러 시 다른 경로로 재시도
				Log.e("Monster Busters Link", "LoadLib()");
				isLoadLib = LoadLib();
				if (isLoadLib) {
					IsLoadedLibrary = true;
				}
				if(!IsLoadedLibrary) {
					Log.e("Monster Busters Link", "LoadLibV7a()");
					isLoadLib = LoadLibV7a();
					if (isLoadLib) {
						IsLoadedLibrary = true;
					}
				}
				if(!IsLoadedLibrary) {
					Log.e("Monster Busters Link", "LoadLibWithOutPlatform()");
					isLoadLib = LoadLibWithOutPlatform();
					if (isLoadLib) {
						IsLoadedLibrary = true;
					}
				}
				if(!IsLoadedLibrary) {
					Log.e("Monster Busters Link", "LoadNativeLib()");
					isLoadLib = LoadNativeLib(getApplicationContext());
					if (isLoadLib) {
						IsLoadedLibrary = true;
					}
				}
			}
			catch(Exception err2) {
				Log.e("Monster Busters Link", "LoadLib()");
				isLoadLib = LoadLib();
				if (isLoadLib) {
					IsLoadedLibrary = true;
				}
				if(!IsLoadedLibrary) {
					Log.e("Monster Busters Link", "LoadLibV7a()");
					isLoadLib = LoadLibV7a();
					if (isLoadLib) {
						IsLoadedLibrary = true;
					}
				}
				if(!IsLoadedLibrary) {
					Log.e("Monster Busters Link", "LoadLibWithOutPlatform()");
					isLoadLib = LoadLibWithOutPlatform();
					if (isLoadLib) {
						IsLoadedLibrary = true;
					}
				}
				if(!IsLoadedLibrary) {
					Log.e("Monster Busters Link", "LoadNativeLib()");
					isLoadLib = LoadNativeLib(getApplicationContext());
					if (isLoadLib) {
						IsLoadedLibrary = true;
					}
				}
			}
		}
		super.onCreate(savedInstanceState);
		// 크래시릭틱스 초기화
		Fabric.with(this, new Crashlytics());
		// The Facebook SDK is initialized here, before AppEventsLogger.activateApp runs in
		// onResume, which the lifecycle calls after onCreate.
		FacebookSdk.sdkInitialize(getApplicationContext());

        mActivity = this;

		// Any exception in this setup block prints its stack trace and finishes the activity.
		try {
			// Device Info
			Log.d("Monster Busters Link", SystemStatus.GetDeviceModel());

			// Set main instance
			Global.SetMainActivity(this);
			// Stored statically so helpers can reach the activity; the delayed Firebase task below
			// reads it back through Global.GetMainActivity().
			Global.SavedInstanceState = savedInstanceState;

			//인앱 결제 초기화
			// Setup for in-app purchase
			BillingHelper.StartUp(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
			AppsFlyerHelper.Init(getApplication(), this);    // appsflyer attribute 추출

			//Firebase fcm 초기화
			Handler handler = new Handler();
			// Firebase init waits 1000 ms, and the first token try, posted from the same thread,
			// waits 2000 ms, so init runs first; a failure here is logged, not rethrown.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						FirebaseApp.initializeApp(Global.GetMainActivity());
						FCMService.createChannel(Global.GetMainActivity());
					} catch ( Exception e ) {
						FabricHelper.SendCrashlyticsLog("firebase init failed : " + e.toString());
						Log.i(TAG, "firebase init failed : " + e.toString());
					}
				}
			}, 1000);

			// token 생성, 최대 3회 시도
			setFcmToken();

			//UnityAds Setup
			UnityAdsHelper.Init(this, "YOUR_UNITY_GAME_ID");
			UnityAdsHelper.SetCallbacks(AdsHandler.UnityAdsCallbacks);

			// IsDebug is native, so it relies on the library loaded above; it picks the debug or
			// release setup for the event manager.
			if(IsDebug()) {
				NanigansEventManager.getInstance().setDebug(true);
				NanigansEventManager.getInstance().onActivityCreate(
						getApplicationContext(),
						"YOUR_FACEBOOK_APP_ID_DEBUG", //debug
						455005	//Account ID in Nanigans Portal
						);
				NanigansEventManager.getInstance().trackAppLaunch(null);
			} else {
				NanigansEventManager.getInstance().onActivityCreate(
						getApplicationContext(),
						"YOUR_FACEBOOK_APP_ID_RELEASE", //release
						455005	//Account ID in Nanigans Portal
				);
				NanigansEventManager.getInstance().trackAppLaunch(null);
			}
		} catch(Exception e) {
			e.printStackTrace();
			finish();
		}
    }

	/**
	 * fcm token 생성
	 * 3회 재시도
	 */
	private int fcmTokenTrialCount = 0;
	protected void setFcmToken() {
		// Post-increment: calls made with the count at 0, 1 and 2 each schedule a try, so there
		// are at most three tries, each 2000 ms after the one before. The counter is never reset,
		// so any later call does nothing.
		if (fcmTokenTrialCount++ < 3) {
			//postDelay 하여 token 생성
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						String token = FirebaseInstanceId.getInstance().getToken();
						Log.i(TAG, "fcm token : " + token);

						// A null or empty token, or an exception in the catch below, schedules the
						// next try.
						if (token == null || token.equals("")) {
							setFcmToken();
						} else {
							// If every try fails, PushRegId keeps the empty value set in the
							// static initializer.
							PushRegId = FirebaseInstanceId.getInstance().getToken();
						}
					} catch (Exception e) {
						FabricHelper.SendCrashlyticsLog("firebase create channel or getToken failed : " + e.toString());
						Log.i(TAG, "firebase create channel or getToken failed : " + e.toString());
						setFcmToken();
					}
				}
			}, 2000);
		}
	}

	/**
	 * onDestroy
	 */
	@Override
	public void onDestroy() {
		// Disposal is wrapped so that a failure is only logged and super.onDestroy still runs.
		try
		{
			BillingHelper.Dispose();	//인앱결제 dispose
		}
		catch(Exception e)
		{
			Log.e(TAG, e.getMessage(), e);
		}
		
		super.onDestroy();
		NanigansEventManager.getInstance().onDestroy();
	}
	
	/**
	 * (fullscreen mode 를 위함)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        
        // The full-screen flags are reapplied only when focus is gained.
        if ( hasFocus ) {
			Log.d(TAG, "onWindowFocusChanged");
        	setSystemUiVisibility();
        }
	}
	 
	/**
	 * on create view (for cocos2d-x)
	 */
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		mCocosGlView = new Cocos2dxGLSurfaceView(this);
		mCocosGlView.setKeepScreenOn(true);
		// Requests an RGB 5-6-5 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		mCocosGlView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Reapplies the flags whenever system UI visibility changes, such as when the bars are
			// shown again.
			mCocosGlView.setOnSystemUiVisibilityChangeListener(
				new View.OnSystemUiVisibilityChangeListener() {
					public void onSystemUiVisibilityChange(int visibility) {
						setSystemUiVisibility();
					}
				}
			);
		}

		setSystemUiVisibility();
		return mCocosGlView;
	}

	/**
	 * (fullscreen mode 를 위함)
	 */
	protected void setSystemUiVisibility() {

		// Below HONEYCOMB nothing happens. From HONEYCOMB up to ICE_CREAM_SANDWICH only low
		// profile is requested. From ICE_CREAM_SANDWICH on, the method returns early on devices
		// with a permanent menu key. From KITKAT, without such a key, it hides the navigation and
		// status bars in sticky immersive mode.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Read first so that the comparison below can skip a call that changes nothing.
			int uiOptions = mCocosGlView.getSystemUiVisibility();
			int newUiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				ViewConfiguration config = ViewConfiguration.get(mCocosGlView.getContext());
				boolean hasNavBar = config.hasPermanentMenuKey();
				if (hasNavBar) {
					return;
				}
				newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
				newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
				newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
				newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				ViewConfiguration config = ViewConfiguration.get(mCocosGlView.getContext());
				boolean hasNavBar = config.hasPermanentMenuKey();
				if (hasNavBar) {
					return;
				}
			}

			// 현재 플래그와 다를 때만 적용
			if (uiOptions != newUiOptions) {
				mCocosGlView.setSystemUiVisibility(newUiOptions);
				getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
			}
		}
	}

	/**
	 * menu inflater
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps any options menu from being shown.
		return false;
	}
	
	/**
	 * on activity result (in app purchase)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// in app purchase activity result handler
		if( BillingHelper.HandleActivityResult(requestCode, resultCode, data) == false ) {
			// Reached only when the billing helper did not consume the result; then both the base
			// class and the Facebook helper see it.
			super.onActivityResult(requestCode, resultCode, data);

			FacebookHelper.OnActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// The Facebook helper writes into outState before the base class saves it.
		FacebookHelper.OnSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void QueueUITask(Runnable r) {
		QueueUITask(r, 0);
	}
	
	/**
	 * Each call posts its own message, but the first message to fire drains the whole queue. For
	 * example, QueueUITask(a, 5000) followed by QueueUITask(b, 0) runs a and b together right
	 * away, and the later message finds the queue empty.
	 */
	@Override
	public void QueueUITask(Runnable r, long time) {
		//queue task
		_queued_tasks.add(r);
		
		//send message to queue handler
		_queue_handler.sendEmptyMessageDelayed(0, time);
	}
	
	/**
	 * poll returns null once the queue is empty, which ends the loop; tasks added by a running
	 * task are picked up in the same pass.
	 */
	@Override
	public void ExecuteUITasks() {
		while(true) {
			Runnable r = _queued_tasks.poll(); 
			if(r != null) r.run(); else break; 
		}
	}

	/**
	 * Runs r on the GL surface's event queue rather than the UI thread, so a surface instance must
	 * exist.
	 */
	@Override
	public void Queue(Runnable r) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent (r);
	}

	/*
	 * Push (GCM/FCM)
	 */
	public  static  String  PushRegId;

	public static  void  ShowLikeButton(String isLikedMsg)
	{
	}

	public static  void  HideLikeButton () {
	}


	/**
	 * Returns the empty value until one of setFcmToken's tries stores a token.
	 */
	public static String GetPushDeviceToken()
	{
		return PushRegId;
	}

	private native static void OnLikeButtonPressed();

	/*
	 * 딥링크, 이벤트 코드 설정 관련
	 */
	private static native void SetEventCode(String eventcode);
	/**
	 * Like SetEventCode, it is called from both the intent path and the deferred-link callback in
	 * onResume.
	 */
	private static native void SetDeepLinkCode(String deeplinkcode);
	private static native String GetEventCode();
	private static native String GetDeepLinkCode();
	/**
	 * Native flag that chooses between the debug and release event-tracking setup in onCreate.
	 */
	private static native boolean IsDebug();
}
