/*
 * Builds a list of nine protocol entries, each tying an Execute class to a group string and a name
 * string, with decode and multi-decode both set true. The constructor fills the list once, and
 * provideProtocols returns that same list. The entries fall into the "common" and "rn" groups.
 */
package com.lc.lf.configs;

import com.lc.annotation.api.IProtocolContainer;
import com.lc.annotation.model.ProtocolInfo;
import com.lc.lib.rn.dispatch.protocol.common.DismissLoadingExecute;
import com.lc.lib.rn.dispatch.protocol.common.IsVisibleContainerExecute;
import com.lc.lib.rn.dispatch.protocol.common.NoticeReactNativeExecute;
import com.lc.lib.rn.dispatch.protocol.common.ShowLoadingExecute;
import com.lc.lib.rn.dispatch.protocol.common.StartModuleExecute;
import com.lc.lib.rn.dispatch.protocol.rn.RnLogExecute;
import com.lc.lib.rn.dispatch.protocol.rn.SetResultExecute;
import com.lc.lib.rn.dispatch.protocol.rn.SyncBundleJsExecute;

import java.util.ArrayList;
import java.util.Collection;

public final class Lf$$Container$$Protocol$$librn implements IProtocolContainer {
  private Collection<ProtocolInfo> protocols = new ArrayList<ProtocolInfo>();

  public Lf$$Container$$Protocol$$librn(){
    protocols.add(ProtocolInfo.buildProtocol(DismissLoadingExecute.class,"common","dismissLoading").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(IsVisibleContainerExecute.class,"common","isVisibleContainer").setDecodeEnable(true).setMultiDecode(true));
    // NoticeReactNativeExecute sits in the "rn" group under the short name "notice", which differs
    // from its class name.
    protocols.add(ProtocolInfo.buildProtocol(NoticeReactNativeExecute.class,"rn","notice").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(ShowLoadingExecute.class,"common","showLoading").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(StartModuleExecute.class,"common","startModule").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(RnLogExecute.class,"rn","log").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(SetResultExecute.class,"rn","setResult").setDecodeEnable(true).setMultiDecode(true));
    // Two classes are named StartModuleExecute. The imported one is paired with
    // "common"/"startModule", so this one needs its full package name; it pairs the same name
    // "startModule" with the "rn" group instead.
    protocols.add(ProtocolInfo.buildProtocol(com.lc.lib.rn.dispatch.protocol.rn.StartModuleExecute.class,"rn","startModule").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(SyncBundleJsExecute.class,"rn","syncBundleJs").setDecodeEnable(true).setMultiDecode(true));
  }

  @Override
  public Collection<ProtocolInfo> provideProtocols() {
    return this.protocols;
  }
}
