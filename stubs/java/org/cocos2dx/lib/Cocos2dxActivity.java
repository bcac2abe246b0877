/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this project). It keeps the
 * deep link of the intent that started or reached the activity, and shows onCreateView()'s GL view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	protected String mIntentDataScheme = null;
	protected String mIntentDataEventCode = null;
	protected String mIntentDataDeepLinkCode = null;

	public abstract Cocos2dxGLSurfaceView onCreateView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentData(getIntent());
		// The engine's activity also loads its native libraries and builds its own layout, but
		// this stub only sets the view.
		setContentView(onCreateView());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		readIntentData(intent);
	}

	private void readIntentData(Intent intent) {
		Uri data = intent == null ? null : intent.getData();
		mIntentDataScheme = data == null ? null : data.getScheme();
		mIntentDataEventCode = data == null ? null : data.getQueryParameter("eventcode");
		mIntentDataDeepLinkCode = data == null ? null : data.getQueryParameter("deeplinkcode");
	}
}
