/*
 * Application base class that runs a fixed startup sequence in onCreate and leaves app-specific
 * setup to overridable hooks. After the superclass setup it suppresses the hidden API warning,
 * initializes ContextHelper with this application, then calls initRouter and finally doInit.
 * doInit receives the flag from ThreadUtil.isChildThread and the process name from
 * ThreadUtil.getProgressName, so a subclass can branch per process. The applicationId field is
 * only stored and returned here.
 */
package com.lc.btl.lf.base;

import androidx.multidex.MultiDexApplication;

import com.lc.stl.helper.ContextHelper;
import com.lc.stl.util.ThreadUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LfApplication extends MultiDexApplication {

	public String applicationId;

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		disableHiddenApiWarning();
		// ContextHelper is initialized before either hook runs, so overrides of initRouter and
		// doInit come after it.
		ContextHelper.init(this);
		initRouter();
		String progressName = ThreadUtil.getProgressName(this);
		doInit(ThreadUtil.isChildThread(this), progressName);
	}

	/**
	 * Empty hook, called before doInit; subclasses override it for router setup.
	 */
	public void initRouter() {
	}

	/**
	 * Empty hook, called last in onCreate.
	 */
	public void doInit(boolean isChildThread, String progressName) {
	}

	// Marks the hidden API warning of the current ActivityThread as already shown.
	public final void disableHiddenApiWarning() {
		try {
			Class cls = Class.forName("android.content.pm.PackageParser$Package");
			Constructor declaredConstructor = cls.getDeclaredConstructor(String.class);
			declaredConstructor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Class cls = Class.forName("android.app.ActivityThread");
			Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
			declaredMethod.setAccessible(true);
			// A null receiver works because currentActivityThread is static.
			Object activityThread = declaredMethod.invoke(null);
			Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			// Each failure is caught and printed, so startup continues if a reflective lookup
			// fails.
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
