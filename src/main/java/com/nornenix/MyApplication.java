/*
 * Sets up shared application services when the process starts. onCreate stores the application
 * context and a static instance, registers an ActivityLifecycleListener, and starts Stetho with
 * dumpapp and the WebKit inspector. It then opens the "notes-db" greenDAO database and configures
 * the global Universal Image Loader. The static getDaoMaster and getDaoSession hand out one shared
 * master and session, building them lazily if initDatabase has not filled them yet.
 */
package com.nornenix;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.facebook.stetho.Stetho;
import com.zaldevex.greendao.gen.DaoMaster;
import com.zaldevex.greendao.gen.DaoSession;
import com.zaldevex.greendao.gen.DatabaseOpenHelper;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.ImageOpenHelper;
import com.nornenix.privateclouds.encryptor.cipher.DecryptingImageDecoder;

public class MyApplication extends Application {
	private static DaoMaster daoMaster;
	private static DaoSession daoSession;
	public static Context appContext;
	private ImageOpenHelper dbHelper;
	private SQLiteDatabase database;

	/**
	 * Opens "notes-db" through ImageOpenHelper only while no master exists. After that the same
	 * master is returned and the context argument is ignored.
	 */
	public static DaoMaster getDaoMaster(Context context) {
		if (daoMaster == null) {
			DatabaseOpenHelper helper = new ImageOpenHelper(context,
					"notes-db", null);
			daoMaster = new DaoMaster(helper.getWritableDatabase());
		}
		return daoMaster;
	}

	/**
	 * 初始化greenDao
	 */
	private void initDatabase() {
		// 通过 ImageOpenHelper 的构造函数实现对象的创建
		dbHelper = new ImageOpenHelper(this, "notes-db", null);
		// 从 ImageOpenHelper 中提供的方法中获取到数据库连接对象
		database = dbHelper.getWritableDatabase();
		// Overwrites the static master unconditionally, even if getDaoMaster already created one.
		daoMaster = new DaoMaster(database);
		// 之前获取到的 SQLiteDatabase 其实是建立了与数据库的连接。
		// 下面就是利用 GreenDao 的 Master 类实例来管理特定 SQLiteDatabase 的 DAO 对象。
		daoSession = daoMaster.newSession();

	}

	/**
	 * Builds the session from the existing master, or creates the master through getDaoMaster
	 * first. Once onCreate has run initDatabase, both are already set and this only returns the
	 * cached session.
	 */
	public static DaoSession getDaoSession(Context context) {
		if (daoSession == null) {
			if (daoMaster == null) {
				daoMaster = getDaoMaster(context);
			}
			daoSession = daoMaster.newSession();
		}

		return daoSession;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Held statically so code without its own Context can reach the application context.
		appContext = getApplicationContext();
		registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
		Stetho.initialize(Stetho.newInitializerBuilder(this).enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
				.enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this)).build());
		instance = this;
		initDatabase();

		// RGB_565 uses two bytes per pixel instead of four for ARGB_8888. The loading, empty-URI
		// and failure cases all show the same default_error image, and scaling is exact and
		// honours EXIF orientation.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.mipmap.default_error)
				.showImageForEmptyUri(R.mipmap.default_error)
				.showImageOnFail(R.mipmap.default_error)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)
				.showImageForEmptyUri(R.mipmap.default_error).cacheInMemory(true)
				.build();

		// Four loader threads and a weak-reference memory cache, so cached bitmaps can be
		// reclaimed by the garbage collector. Every image the loader decodes goes through
		// DecryptingImageDecoder.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				appContext).threadPoolSize(4)
				.memoryCache(new WeakMemoryCache())
				.imageDecoder(new DecryptingImageDecoder(true))
				.defaultDisplayImageOptions(options).build();
		// Universal Image Loader must be initialised before any load or display call, so this runs
		// in onCreate ahead of any activity.
		ImageLoader.getInstance().init(config);

	}

	public static MyApplication instance;

}
