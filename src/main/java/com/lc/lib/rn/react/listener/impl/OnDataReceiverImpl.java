/*
 * Bridges an RN event result to a dispatch ICallBack, held as an OnDataReceiver under eventId in
 * RnEventManager. onResult reads the JSON string stored under EXTRA_RN_SESSION_RESULT and wraps
 * its output in ActionResult.success. If the callback is an ActionCallBack with a parameter type,
 * it parses the JSON into that type. Otherwise it passes the raw string, or the whole bundle when
 * the string is empty. After handling a result with a non-null callback, it unregisters its event
 * id.
 */
package com.lc.lib.rn.react.listener.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.lc.lib.dispatch.bean.ActionResult;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.callback.impl.ActionCallBack;
import com.lc.lib.dispatch.util.JsonHelper;
import com.lc.lib.rn.react.constants.Extras;
import com.lc.lib.rn.react.helper.RnEventManager;
import com.lc.lib.rn.react.listener.OnDataReceiver;

import java.lang.reflect.Type;

public class OnDataReceiverImpl implements OnDataReceiver {
	public ICallBack callBack;
	public String eventId;

	public OnDataReceiverImpl(String eventId, ICallBack callBack) {
		this.callBack = callBack;
		this.eventId = eventId;
	}

	@Override
	public void onResult(Bundle bundle) {
		if (callBack == null) {
			// With no callback the method returns before the try block, so the finally step never
			// runs and the receiver stays registered.
			return;
		}
		boolean delivered = false;
		try {
			String json = bundle.getString(Extras.EXTRA_RN_SESSION_RESULT);
			if (!TextUtils.isEmpty(json)) {
				if (callBack instanceof ActionCallBack) {
					Type paramType = ((ActionCallBack)callBack).getCBParamType();
					if (paramType != null) {
						Object result = JsonHelper.fromJson(json, paramType);
						delivered = true;
						success(callBack, result);
						return;
					}
				}
				delivered = true;
				success(callBack, json);
			} else {
				delivered = true;
				success(callBack, bundle);
			}
		} catch (Exception e) {
			// A null bundle or a parse error is printed and reported to the callback as a failure;
			// an error thrown by the callback itself is only printed.
			e.printStackTrace();
			if (!delivered) {
				fail_other(callBack);
			}
		} finally {
			// Runs on success, on failure and after the early return above, so a later event with
			// this id finds no receiver.
			RnEventManager.unRegisteredReceiver(eventId);
		}

	}


	/**
	 * 调起回调
	 *
	 * @param callback 回调
	 * @param data     数据
	 */
	public final void invokeCallBack(ICallBack callback, Object data) {
		if (null != callback) {
			callback.invoke(data);
		}
	}

	public Object success(ICallBack callBack) {
		invokeCallBack(callBack, ActionResult.success(null));
		return null;
	}

	public Object success(ICallBack callBack, Object data) {
		invokeCallBack(callBack, ActionResult.success(data));
		return null;
	}

	public Object success_result(ICallBack callBack, Object data) {
		invokeCallBack(callBack, ActionResult.success_result(data));
		return null;
	}

	public Object fail(ICallBack callBack, int code, String msg) {
		invokeCallBack(callBack, ActionResult.failure(code, msg));
		return null;
	}

	public Object fail(ICallBack callBack, String code, String msg) {
		// Integer.valueOf throws NumberFormatException for a non-numeric code such as "E1", so
		// that case never reaches the callback.
		invokeCallBack(callBack, ActionResult.failure(Integer.valueOf(code), msg));
		return null;
	}

	public Object fail_user_cancel(ICallBack callBack) {
		invokeCallBack(callBack, ActionResult.failure(-995));
		return null;
	}

	public Object fail_arg_error(ICallBack callBack) {
		invokeCallBack(callBack, ActionResult.failure(-997));
		return null;
	}

	public Object fail_not_login(ICallBack callBack) {
		invokeCallBack(callBack, ActionResult.failure(-996));
		return null;
	}

	/**
	 * Generic failure code that onResult sends when the bundle is null or JSON parsing fails.
	 */
	public Object fail_other(ICallBack callBack) {
		invokeCallBack(callBack, ActionResult.failure(-1001));
		return null;
	}

}
