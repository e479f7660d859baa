/*
 * Base service whose onCreate calls the doInject hook after the framework setup; doInject does
 * nothing unless a subclass overrides it.
 */
package com.lc.btl.lf.base;

import android.app.Service;

public abstract class LfService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		doInject();
	}

	public void doInject() {
	}
}
