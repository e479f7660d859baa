/*
 * Exposes one process-wide entry point for the MQTT library, though the instance holds no fields
 * of its own. The setters store listeners, flags and the config loader in MQTTOptions, and the
 * connect, reconnect and disconnect calls go straight to MqttManager's static methods. Every
 * reference therefore reaches the same shared static state. The deprecated init shows the expected
 * order: it sets the loader first and then calls doInit. setApplication initialises ContextHelper
 * and registers the activity lifecycle callbacks.
 */
package com.lc.lib.mqtt;

import android.app.Application;

import com.lc.lib.mqtt.constants.MQTTOptions;
import com.lc.lib.mqtt.exeception.MQTTInitException;
import com.lc.lib.mqtt.helper.MQTTLifecycleCallbacks;
import com.lc.lib.mqtt.helper.SysHelper;
import com.lc.lib.mqtt.listener.BGSwitchReconnectListener;
import com.lc.lib.mqtt.listener.IMQTTConfigLoader;
import com.lc.lib.mqtt.listener.IMessageReceiverListener;
import com.lc.lib.mqtt.listener.MqttConnectListener;
import com.lc.lib.mqtt.manager.MqttManager;
import com.lc.stl.helper.ContextHelper;

import java.util.Collection;

public class MQTTSdk{


	/**
	 * Double-checked locking: volatile makes the instance written inside the lock visible to
	 * threads that read it without taking the lock.
	 */
	public static volatile MQTTSdk instance;

	public static MQTTSdk getInstance(){

		if (instance == null) {
			synchronized (MQTTSdk.class) {
				if (instance == null) {
					instance = new MQTTSdk();
				}
			}
		}
		return instance;
	}

	/**
	 * Varargs twin of preConnect. Both hand the topics unchanged to MqttManager.
	 */
	public void prevConnect(String... topics) {
		MqttManager.preConnect(topics);
	}

	public void preConnect(Collection<String> topics) {
		MqttManager.preConnect(topics);
	}

	public void doInit() {
		MqttManager.createAccountConnect();
	}

	/**
	 * Any exception from MqttManager.removeAll is printed and swallowed, so a failed teardown
	 * gives the caller no signal.
	 */
	public void disconnect() {
		try {
			MqttManager.removeAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * As with disconnect, a failure is only printed and does not reach the caller.
	 */
	public void reconnect() {
		try {
			MqttManager.doReconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Deprecated
	public void subTopic(String topic, IMessageReceiverListener listener) {
		MQTTOptions.setReceiverListener(listener);
	}

	@Deprecated
	public void init(IMQTTConfigLoader loader) throws MQTTInitException {
		MQTTOptions.setLoader(loader);
		doInit();
	}

	public void setPushMessageReceiverListener(IMessageReceiverListener listener) {
		MQTTOptions.setReceiverListener(listener);
	}

	public void setBGSwitchReconnectListener(BGSwitchReconnectListener listener) {
		MQTTOptions.setBGSwitchReconnectListener(listener);
	}


	public void setBgDisconnect(boolean isBgDisconnect) {
		MQTTOptions.setBgDisconnect(isBgDisconnect);
	}

	public void setMqttConfigLoader(IMQTTConfigLoader loader) {
		MQTTOptions.setLoader(loader);
	}

	public void setMqttConnectListener(MqttConnectListener listener) {
		MQTTOptions.setMqttConnectListener(listener);
	}

	/**
	 * Static, unlike the other setters, so it can be called without getInstance.
	 */
	public static void setConnectNoticeInterval(long interval) {
		MQTTOptions.setConnectNoticeInterval(interval);
	}

	public void setLogEnable(boolean enable) {
		MQTTOptions.setLogEnable(enable);
	}

	public void setTlsEnable(boolean enable) {
		MQTTOptions.setTslEnable(enable);
	}

	/**
	 * Returns this so the call can be chained after getInstance(). The background auto-disconnect
	 * flag is reset before the lifecycle callbacks start reporting activity changes.
	 */
	public MQTTSdk setApplication(Application application) {
		ContextHelper.init(application);
		SysHelper.resetBGAutoDisconnectFlag();
		application.registerActivityLifecycleCallbacks(MQTTLifecycleCallbacks.getInstance());
		return this;
	}
}
