/*
 * Hosts a React Native screen in a fragment. It overrides hooks that supply the bundle path,
 * module name and launch parameters, and it reports lifecycle changes to JavaScript as container
 * state events. Resume, pause, hidden-state changes, React context initialization and root-view
 * attachment each send an event through sendContainerStateEvent. Each event carries the module
 * name and a container key taken from the hosting activity's hash code. After the view is bound,
 * the fragment forwards activity results to the React instance manager, listens for context
 * initialization and stops the dev shake detector by reflection.
 */
package com.tellaza.rnmodule.react.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.ShakeDetector;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.google.gson.JsonObject;
import com.zenlenix.ipc.uitls.GsonUtils;
import com.tellaza.rnmodule.R;
import com.tellaza.rnmodule.react.RNPackageHelper;
import com.tellaza.rnmodule.utils.Util;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.rn.react.BundlePackageHelper;
import com.lc.lib.rn.react.RNBaseFragment;
import com.lc.lib.rn.react.RNManagerHelper;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.shopify.reactnativeperformance.ReactNativePerformance;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.EasyPermissions;

public class InstallVideoRnFragment extends RNBaseFragment {
	/**
	 * Created in beforeViewBind and visible by default, so it shows until dismissLoading hides it.
	 */
	public ProgressBar progressBar;
	// Stops the dev shake detector and marks it as started so it is not started again
	private void disableShakeDetector() {
		DevSupportManager devSupportManager = RNManagerHelper.getInstance().getManager(this).getDevSupportManager();
		if (devSupportManager != null && devSupportManager.getDevSupportEnabled()) {
			try {
				// Reads private fields by name, so a DevSupportManager class without these fields
				// throws NoSuchFieldException, which the catch below only prints.
				Field shakeDetectorField = devSupportManager.getClass().getDeclaredField("mShakeDetector");
				Field shakeDetectorStartedField = devSupportManager.getClass().getDeclaredField("mIsShakeDetectorStarted");
				shakeDetectorField.setAccessible(true);
				shakeDetectorStartedField.setAccessible(true);
				ShakeDetector shakeDetector = (ShakeDetector) shakeDetectorField.get(devSupportManager);
				Boolean isStarted = (Boolean) shakeDetectorStartedField.get(devSupportManager);
				if (shakeDetector != null) {
					shakeDetector.stop();
				}
				if (isStarted != null) {
					// Written only when the field could be read as a non-null Boolean.
					shakeDetectorStartedField.setBoolean(devSupportManager, true);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The key comes from getParams, which rebuilds the bundle on every call, so it follows the
	 * current activity; it may be absent when no activity is attached and the arguments hold no
	 * earlier key.
	 */
	private String getContainerKey() {
		return getParams().getString("containerKey");
	}

	private ReactInstanceManager getEngineInstanceManager() {
		return getEngine().getReactNativeHost().getReactInstanceManager();
	}

	/**
	 * The status is appended to a fixed prefix, e.g. "OnPause" gives
	 * "DHRNContainerStateChangeEventOnPause", sent under the event name
	 * "DHRNContainerOnStateChange" with the current React context, which is null until the context
	 * is initialized.
	 */
	private void sendContainerStateEvent(String status) {
		final WritableMap writableMap = Arguments.createMap();
		String moduleName = getModuleName();
		writableMap.putString("state", "DHRNContainerStateChangeEvent" + status);
		writableMap.putString("moduleName", moduleName);
		writableMap.putString("containerKey", getContainerKey());
		RNManagerHelper.getInstance().noticeRN(getEngineInstanceManager().getCurrentReactContext(), "DHRNContainerOnStateChange", writableMap);
	}

	@Override
	public void initParams(Bundle params) {

	}

	@Override
	public void afterViewBind(Bundle arguments) {
		// Forwards results only while the inherited instance manager is non-null.
		activityResultListener = new IActivityResultDispatch.OnActivityResultListener() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				if (null != getInstanceManager(InstallVideoRnFragment.this)) {
					getInstanceManager(InstallVideoRnFragment.this).onActivityResult(InstallVideoRnFragment.this.getActivity(), requestCode, resultCode, data);
				}
			}
		};
		// Hosts that do not implement the dispatch interface never deliver results to React.
		if (getActivity() instanceof IActivityResultDispatch) {
			((IActivityResultDispatch) getActivity()).addOnActivityResultListener(activityResultListener);
		}
		// A resume event sent before the context existed had no context to reach, so the resume
		// state is sent again once initialization finishes, but only if the fragment is still
		// resumed.
		instanceManager.addReactInstanceEventListener(reactInstanceEventListener = new ReactInstanceManager.ReactInstanceEventListener() {
			@Override
			public void onReactContextInitialized(ReactContext context) {
				if (isResumed()) {
					sendContainerStateEvent("OnResume");
				}
			}
		});
		disableShakeDetector();
	}

	@Override
	public void beforeViewBind(View rootView) {
		// A 30dp square spinner centered in the content frame.
		progressBar = new ProgressBar(rootView.getContext());
		FrameLayout layout = rootView.findViewById(R.id.layout_content);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				Util.dpToPx(getResources(), 30), Util.dpToPx(getResources(), 30));
		params.gravity = Gravity.CENTER;
		layout.addView(progressBar, params);
	}

	@Override
	public String bundlePath() {
		if (getArguments() == null) {
			return BundlePackageHelper.getBundlePathFromModuleKey("new", getActivity());
		}
		// When the arguments lack "bundlePath", the path derived from module key "new" is used.
		return getArguments().getString("bundlePath", BundlePackageHelper.getBundlePathFromModuleKey("new", getActivity()));
	}

	@Override
	public void dismissLoading() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public List<ReactPackage> getExtrasPackage() {
		super.getExtrasPackage();
		// The base result is discarded; a new list copied from the shared package helper is
		// returned.
		return new ArrayList<>(RNPackageHelper.getReactPackages());
	}

	@Override
	public String getModuleName() {
		if (getArguments() == null) {
			return "news";
		}
		// Defaults to "news" when there are no arguments or no "moduleName" entry.
		return getArguments().getString("moduleName", "news");
	}

	@Override
	public Bundle getParams() {
		super.getParams();
		// When arguments exist, the entries below are written into the fragment's own arguments
		// bundle, so they persist there between calls.
		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = new Bundle();
		}
		if (getActivity() != null) {
			// The activity's hash code as a decimal string, e.g. 12345 becomes "12345".
			bundle.putString("containerKey", getActivity().hashCode() + "");
		}
		bundle.putString("nativeHost", ProtocolConfigManager.getInstance().getProtocolScheme().getScheme());
		bundle.putString("moduleKey", "new");
		bundle.putString("moduleName", getModuleName());
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("routeName", "ProductListScreen");
		// Stored as the JSON text {"routeName":"ProductListScreen"}.
		bundle.putString("extendParam", GsonUtils.toJson(jsonObject));
		return bundle;
	}

	@Override
	public void onAttachedReactInstance(ReactRootView mReactRootView) {
		if (isResumed()) {
			sendContainerStateEvent("OnResume");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Marks the start before the base onCreate so base setup falls within the measured
		// startup.
		ReactNativePerformance.onAppStarted();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// No events are sent before the instance manager exists.
		if (instanceManager == null) {
			return;
		}
		if (hidden) {
			sendContainerStateEvent("OnPause");
		} else {
			sendContainerStateEvent("OnResume");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		sendContainerStateEvent("OnPause");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the results to EasyPermissions so its registered callbacks run.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes the React host on the current context before the event, and only when a manager
		// and context both exist.
		if (RNManagerHelper.getInstance().getManager(this) != null && RNManagerHelper.getInstance().getManager(this).getCurrentReactContext() != null) {
			RNManagerHelper.getInstance().getManager(this).getCurrentReactContext().onHostResume(getActivity());
		}
		sendContainerStateEvent("OnResume");
	}

	@Override
	public void setResult(int code, Bundle data) {

	}

	public void sendShakeEvent() {
		// Opens the dev options dialog directly, the menu a shake would show, and only when dev
		// support is enabled.
		DevSupportManager supportManager = RNManagerHelper.getInstance().getManager(this).getDevSupportManager();
		if (supportManager != null && supportManager.getDevSupportEnabled()) {
			supportManager.showDevOptionsDialog();
		}
	}

	@Override
	public void showLoading(String text) {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Static accessor for the inherited field, used by the activity-result listener.
	 */
	public static ReactInstanceManager getInstanceManager(InstallVideoRnFragment installVideoRnFragment) {
		return installVideoRnFragment.instanceManager;
	}
}
