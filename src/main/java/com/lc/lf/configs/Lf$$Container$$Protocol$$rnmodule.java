/*
 * Registers twenty-nine protocol entries, each pairing an Execute class with a group string and a
 * name string, then setting the decode and multi-decode flags. The constructor builds the whole
 * list once, and provideProtocols returns it as is. All entries but one use the "common" group,
 * and all but one enable decoding; those two exceptions are marked below.
 */
package com.lc.lf.configs;

import com.tellaza.rnmodule.protocol.CallTelephoneExecute;
import com.tellaza.rnmodule.protocol.CommonNoticeExecute;
import com.tellaza.rnmodule.protocol.CopyInfoExecute;
import com.tellaza.rnmodule.protocol.DecodeImgExecute;
import com.tellaza.rnmodule.protocol.DownloadFileExecute;
import com.tellaza.rnmodule.protocol.DownloadVideoToPhotoExecute;
import com.tellaza.rnmodule.protocol.ExitRnContainerExecute;
import com.tellaza.rnmodule.protocol.GetApplicationInfoExecute;
import com.tellaza.rnmodule.protocol.GetCameraExecute;
import com.tellaza.rnmodule.protocol.GetHostNewExecute;
import com.tellaza.rnmodule.protocol.GetNoticePermissionExecute;
import com.tellaza.rnmodule.protocol.GetPasswordRuleExecute;
import com.tellaza.rnmodule.protocol.GetUserInfoExecute;
import com.tellaza.rnmodule.protocol.GetphotoAlbumExecute;
import com.tellaza.rnmodule.protocol.GoLocalPageViewExecute;
import com.tellaza.rnmodule.protocol.OpenPdfExecute;
import com.tellaza.rnmodule.protocol.OperateNoticePermissionExecute;
import com.tellaza.rnmodule.protocol.PreviewFileExecute;
import com.tellaza.rnmodule.protocol.PushBrowserExecute;
import com.tellaza.rnmodule.protocol.PushHomeExecute;
import com.tellaza.rnmodule.protocol.PushRNContainerExcute;
import com.tellaza.rnmodule.protocol.RNLoginOutExecute;
import com.tellaza.rnmodule.protocol.RequestPermissionExecute;
import com.tellaza.rnmodule.protocol.SaveImageToPhotoExecute;
import com.tellaza.rnmodule.protocol.SaveToAlbumExecute;
import com.tellaza.rnmodule.protocol.ShareNewsExecute;
import com.tellaza.rnmodule.protocol.ShowPhotoViewExecute;
import com.tellaza.rnmodule.protocol.StartScanExecute;
import com.tellaza.rnmodule.protocol.UploadFileListExecute;
import com.lc.annotation.api.IProtocolContainer;
import com.lc.annotation.model.ProtocolInfo;

import java.util.ArrayList;
import java.util.Collection;

public final class Lf$$Container$$Protocol$$rnmodule implements IProtocolContainer {
  /**
   * The list is created per instance and filled only in the constructor, so it is complete before
   * provideProtocols can be called, and its order is plain insertion order.
   */
  private Collection<ProtocolInfo> protocols = new ArrayList<ProtocolInfo>();

  public Lf$$Container$$Protocol$$rnmodule(){
    // The name string is given separately from the class, so renaming CopyInfoExecute would leave
    // "copyData" as it is; several entries below also use names unlike their classes.
    protocols.add(ProtocolInfo.buildProtocol(CopyInfoExecute.class,"common","copyData").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(DecodeImgExecute.class,"common","decodeQRCodeImg").setDecodeEnable(true).setMultiDecode(true));
    // The name "downLoadFile" has a capital L, as does "downLoadVideo" further down. The strings
    // are spelled exactly as written and differ from the spelling of their classes.
    protocols.add(ProtocolInfo.buildProtocol(DownloadFileExecute.class,"common","downLoadFile").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(ExitRnContainerExecute.class,"common","exitRnContainer").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(GetApplicationInfoExecute.class,"common","getApplicationInfo").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(GetCameraExecute.class,"common","getCamera").setDecodeEnable(true).setMultiDecode(true));
    // GetHostNewExecute is given the bare name "host" in the "common" group.
    protocols.add(ProtocolInfo.buildProtocol(GetHostNewExecute.class,"common","host").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(GetUserInfoExecute.class,"common","getUserInfo").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(GetphotoAlbumExecute.class,"common","photoAlbum").setDecodeEnable(true).setMultiDecode(true));
    // This is the only entry built with setDecodeEnable(false); multi-decode stays true here, as
    // it does on every other line.
    protocols.add(ProtocolInfo.buildProtocol(GoLocalPageViewExecute.class,"common","goLocalPageView").setDecodeEnable(false).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(OpenPdfExecute.class,"common","openPdf").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(PreviewFileExecute.class,"common","previewFile").setDecodeEnable(true).setMultiDecode(true));
    // The class and the name differ here too: PushBrowserExecute is "goBrowser", and a few lines
    // down RNLoginOutExecute is the lowercase "loginout".
    protocols.add(ProtocolInfo.buildProtocol(PushBrowserExecute.class,"common","goBrowser").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(PushHomeExecute.class,"common","pushHome").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(PushRNContainerExcute.class,"common","pushRNContainer").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(RNLoginOutExecute.class,"common","loginout").setDecodeEnable(true).setMultiDecode(true));
    // This is the only entry outside "common": RequestPermissionExecute is filed under group
    // "permission" with the name "request".
    protocols.add(ProtocolInfo.buildProtocol(RequestPermissionExecute.class,"permission","request").setDecodeEnable(true).setMultiDecode(true));
    // Two separate classes save images. SaveImageToPhotoExecute is paired with
    // "saveImageToPhotoAlbum", while SaveToAlbumExecute on the next line is paired with
    // "saveImage", so the two names must stay distinct.
    protocols.add(ProtocolInfo.buildProtocol(SaveImageToPhotoExecute.class,"common","saveImageToPhotoAlbum").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(SaveToAlbumExecute.class,"common","saveImage").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(ShareNewsExecute.class,"common","shareNews").setDecodeEnable(true).setMultiDecode(true));
    // ShowPhotoViewExecute takes the name "showPics" rather than a name based on its class.
    protocols.add(ProtocolInfo.buildProtocol(ShowPhotoViewExecute.class,"common","showPics").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(StartScanExecute.class,"common","startScan").setDecodeEnable(true).setMultiDecode(true));
    // From here the classes start a second alphabetical run; the list keeps only insertion order,
    // so an entry's position reflects only where its line sits.
    protocols.add(ProtocolInfo.buildProtocol(CallTelephoneExecute.class,"common","callTelephone").setDecodeEnable(true).setMultiDecode(true));
    // CommonNoticeExecute is paired with "noticeRn" in the "common" group.
    protocols.add(ProtocolInfo.buildProtocol(CommonNoticeExecute.class,"common","noticeRn").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(DownloadVideoToPhotoExecute.class,"common","downLoadVideo").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(GetNoticePermissionExecute.class,"common","getNoticePermission").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(GetPasswordRuleExecute.class,"common","getPasswordRule").setDecodeEnable(true).setMultiDecode(true));
    protocols.add(ProtocolInfo.buildProtocol(OperateNoticePermissionExecute.class,"common","operateNoticePermission").setDecodeEnable(true).setMultiDecode(true));
    // UploadFileListExecute is registered as "uploadFile"; this is the last of the twenty-nine
    // entries.
    protocols.add(ProtocolInfo.buildProtocol(UploadFileListExecute.class,"common","uploadFile").setDecodeEnable(true).setMultiDecode(true));
  }

  /**
   * Returns the stored ArrayList itself on each call, so any change a caller makes to it is seen
   * by later callers of this instance.
   */
  @Override
  public Collection<ProtocolInfo> provideProtocols() {
    return this.protocols;
  }
}
