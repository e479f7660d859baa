/*
 * Describes one MQTT connection: its lifecycle (init, connect, disconnect, unInit), per-topic
 * listener registration, and publishing a string message with an optional QoS.
 */
package com.lc.lib.mqtt.client;

import com.lc.lib.mqtt.listener.IMessageReceiverListener;
import com.lc.lib.mqtt.listener.MqttConnectListener;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;

public interface IMqttClient {

	void init();

	void unInit();

	String getHost();

	void doConnect();

	void doConnect(boolean resubAll);

	void disConnect();

	boolean isConnect();

	String getSubTopics();

	void removeListener(String topic);

	void removeListener(IMessageReceiverListener listener);

	void setTopicListener(String topic, IMessageReceiverListener listener);

	void addListener(String topic, IMessageReceiverListener listener);

	/**
	 * Returns Paho's delivery token, which a caller can use to wait for or track the publish.
	 * MqttException reports a failure to send.
	 */
	IMqttDeliveryToken sendRequest(String message) throws MqttException;
	
	IMqttDeliveryToken sendRequest(String message, int qos) throws MqttException;

	void setMqttConnectListener(MqttConnectListener mqttConnectListener);
}
