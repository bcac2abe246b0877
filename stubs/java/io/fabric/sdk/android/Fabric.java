/*
 * Stand-in for Fabric (a crash-report service, not rebuilt here): keeps the kits it is started with.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Fabric {
	private static Fabric singleton;
	private final List<Kit> kits = new ArrayList<>();

	/**
	 * Only stores the kits and never starts them, unlike Fabric, which initializes each kit it is
	 * given.
	 */
	public static Fabric with(Context context, Kit... kits) {
		if (singleton == null) {
			singleton = new Fabric();
			for (Kit kit : kits) {
				singleton.kits.add(kit);
			}
			Log.i("Fabric", "Initialized " + singleton.kits.size() + " kit(s) for " + context.getPackageName());
		}
		return singleton;
	}

	public static <T extends Kit> T getKit(Class<T> type) {
		if (singleton == null) {
			throw new IllegalStateException("Must Initialize Fabric before using singleton()");
		}
		for (Kit kit : singleton.kits) {
			if (type.isInstance(kit)) {
				return type.cast(kit);
			}
		}
		return null;
	}
}
