/*
 * Unpack variant of the same screen. getInstance builds the fragment with module key "new", module
 * name "news" and a resolved bundle path in its arguments. It supplies the same launch parameters
 * and sends pause and resume container events, which here also carry the module key. onViewCreated
 * adds a hidden centered progress bar and applies a status-bar margin to the content frame. It
 * then calls afterViewBind itself, which registers forwarding of activity results to the React
 * host.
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
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonObject;
import com.zenlenix.ipc.uitls.GsonUtils;
import com.tellaza.common.utils.StatusBarUtil;
import com.tellaza.rnmodule.R;
import com.tellaza.rnmodule.react.BundlePackageHelper;
import com.tellaza.rnmodule.utils.Util;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.rn.react.RNManagerHelper;
import com.lc.lib.rn.react.unpack.RNUnpackFragment;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.shopify.reactnativeperformance.ReactNativePerformance;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class InstallVideoUnpackRnFragment extends RNUnpackFragment {
	public ProgressBar progressBar;
	public static InstallVideoUnpackRnFragment getInstance() {
		InstallVideoUnpackRnFragment fragment = new InstallVideoUnpackRnFragment();
		Bundle bundle = new Bundle();
		// The fragment is not attached yet, so getActivity returns null for this lookup.
		String bundlePath = BundlePackageHelper.getBundlePathFromModuleKey("new", fragment.getActivity());
		bundle.putString("moduleKey", "new");
		bundle.putString("moduleName", "news");
		bundle.putString("bundlePath", bundlePath);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public List<ReactPackage> getExtrasPackage() {
		return null;
	}

	private ReactInstanceManager getEngineInstanceManager() {
		return getEngine().getReactNativeHost().getReactInstanceManager();
	}

	/**
	 * Same event shape as the other fragment, plus a fixed "moduleKey" entry; the container key is
	 * read from a freshly built getParams bundle.
	 */
	private void sendContainerStateEvent(String status) {
		final WritableMap writableMap = Arguments.createMap();
		String moduleName = getModuleName();
		writableMap.putString("state", "DHRNContainerStateChangeEvent" + status);
		writableMap.putString("moduleName", moduleName);
		writableMap.putString("moduleKey", "new");
		writableMap.putString("containerKey", getParams().getString("containerKey"));
		RNManagerHelper.getInstance().noticeRN(getEngineInstanceManager().getCurrentReactContext(), "DHRNContainerOnStateChange", writableMap);
	}

	/**
	 * Not an override here; onViewCreated calls it once the progress bar is in place.
	 */
	public void afterViewBind(Bundle arguments) {
		activityResultListener = new IActivityResultDispatch.OnActivityResultListener() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				// Checks hasInstance first because getReactInstanceManager would create an
				// instance just to deliver a result.
				if (getEngine().getReactNativeHost().hasInstance()) {
					getEngine().getReactNativeHost().getReactInstanceManager().onActivityResult(getActivity(), requestCode, resultCode, data);
				}
			}
		};
		if (getActivity() instanceof IActivityResultDispatch) {
			((IActivityResultDispatch) getActivity()).addOnActivityResultListener(activityResultListener);
		}
	}

	@Override
	public String bundlePath() {
		if (getArguments() == null) {
			return BundlePackageHelper.getBundlePathFromModuleKey("new", getActivity());
		}
		return getArguments().getString("bundlePath", BundlePackageHelper.getBundlePathFromModuleKey("new", getActivity()));
	}

	@Override
	public void dismissLoading() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public String getModuleKey() {
		return "new";
	}

	@Override
	public String getModuleName() {
		if (getArguments() == null) {
			return "news";
		}
		return getArguments().getString("moduleName", "news");
	}

	@Override
	public Bundle getParams() {
		super.getParams();
		// As in the other fragment, when arguments exist the entries are written into them and
		// persist.
		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = new Bundle();
		}
		if (getActivity() != null) {
			bundle.putString("containerKey", getActivity().hashCode() + "");
		}
		bundle.putString("nativeHost", ProtocolConfigManager.getInstance().getProtocolScheme().getScheme());
		bundle.putString("moduleKey", "new");
		bundle.putString("moduleName", getModuleName());
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("routeName", "ProductListScreen");
		bundle.putString("extendParam", GsonUtils.toJson(jsonObject));
		return bundle;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		ReactNativePerformance.onAppStarted();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		sendContainerStateEvent("OnPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		sendContainerStateEvent("OnResume");
	}

	@Override
	public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		progressBar = new ProgressBar(view.getContext());
		FrameLayout layout = view.findViewById(R.id.layout_content);
		FragmentActivity activity = getActivity();
		// Throws NullPointerException if the view is created while detached, before the margin
		// call would receive a null activity.
		Objects.requireNonNull(activity);
		StatusBarUtil.Companion.setMargin(activity, layout);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				Util.dpToPx(getResources(), 30), Util.dpToPx(getResources(), 30));
		params.gravity = Gravity.CENTER;
		layout.addView(progressBar, params);
		// Kept hidden until showLoading makes it visible.
		progressBar.setVisibility(View.GONE);
		// Registration happens here, after the view exists, so each new view adds its own
		// listener.
		afterViewBind(getArguments());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void showLoading(String text) {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}
}
