/*
 * Registers IotMqttRequestExecute as one protocol entry under group "iot" and name "mqttRequest",
 * with decode and multi-decode both set true. provideProtocols returns that one-entry list
 * unchanged.
 */
package com.lc.lf.configs;

import com.lc.annotation.api.IProtocolContainer;
import com.lc.annotation.model.ProtocolInfo;
import com.lc.lib.http.protocol.IotMqttRequestExecute;

import java.util.ArrayList;
import java.util.Collection;

public final class Lf$$Container$$Protocol$$lchttp implements IProtocolContainer {
  private Collection<ProtocolInfo> protocols = new ArrayList<ProtocolInfo>();

  public Lf$$Container$$Protocol$$lchttp(){
    protocols.add(ProtocolInfo.buildProtocol(IotMqttRequestExecute.class,"iot","mqttRequest").setDecodeEnable(true).setMultiDecode(true));
  }

  @Override
  public Collection<ProtocolInfo> provideProtocols() {
    return this.protocols;
  }
}
