/*
 * Publishes the application statically once onCreate runs, and builds there the one CoverCache the
 * list rows share.
 */
package com.fenreNor.app;

import android.app.Application;

public class MyApp extends Application {

	private static MyApp instance;
	private CoverCache coverCache;

	public static MyApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		coverCache = new CoverCache(this);
	}

	public CoverCache getCoverCache() {
		return coverCache;
	}

}
