/*
 * Declares the HTTP endpoints the common module calls, one shared IApi descriptor per endpoint.
 * Each descriptor is built by LCApi.LCDPost from a path, a response class and a ParamType. Callers
 * hand a descriptor and a parameter map to a task helper, as SensaTrackInit does with
 * reportSensaTracking. The response classes come from this module's bean packages and from the OSS
 * library's upload types. No descriptor holds per-call state, so one constant serves every request
 * to its endpoint.
 */
package com.tellaza.common.net;

import com.tellaza.common.homebean.ActivityPreAttend;
import com.tellaza.common.homebean.AdvertisementPopInfo;
import com.tellaza.common.homebean.AgreementRemind;
import com.tellaza.common.homebean.CheckActivity;
import com.tellaza.common.homebean.GeetestSwitchBean;
import com.tellaza.common.homebean.NewsInfo;
import com.tellaza.common.homebean.OrderCheckResult;
import com.tellaza.common.homebean.UploadFileBeanNew;
import com.tellaza.common.messagebean.UniPushConfigInfo;
import com.tellaza.common.minebean.AppVersionInfo;
import com.tellaza.common.minebean.FirstCustomer;
import com.tellaza.common.minebean.InviterInformation;
import com.tellaza.common.minebean.VersionInfo;
import com.tellaza.common.regionbean.PointTaskBean;
import com.tellaza.common.regionbean.RegionBean;
import com.tellaza.common.userbean.UserHomeInfoBean;
import com.lc.lib.http.http.LCApi;
import com.lc.stl.http.IApi;
import com.lc.stl.http.ParamType;
import com.tellaza.common.homebean.ProductUrl;
import com.mm.lc.oss.api.BatchGetUploadToken;
import com.mm.lc.oss.api.CombineParts;

import java.util.ArrayList;

/**
 * Each constant describes one POST endpoint: its path, the class the response body is read into,
 * and the ParamType that is passed to LCApi unchanged. Interface fields are implicitly static and
 * final, so each descriptor is built once, when the interface is first initialized, and is shared
 * by all callers.
 */
public interface CommonApiService {
    public static IApi toLogin = LCApi.LCDPost("/partner/v2/user/user/installer/installerLogin", UserHomeInfoBean.class, ParamType.noWrap);//登录
    /**
     * The response is read into a raw ArrayList, so the element type is not fixed here and callers
     * must cast each element themselves.
     */
    public static IApi getRnInfo = LCApi.LCDPost("/partner/v2/sys/rn/rnVersionPackage", ArrayList.class, ParamType.noWrap);//获取RN包信息
    public static IApi toRegister = LCApi.LCDPost("/partner/v2/user/user/installer/o/installerRegister", UserHomeInfoBean.class, ParamType.noWrap);//注册
    public static IApi getSmsCode = LCApi.LCDPost("/partner/v2/user/user/installer/sendVerificationCode", Object.class, ParamType.noWrap);//发送验证码
    /**
     * RegionBean, defined in the regionbean package, is the paged country list this call reads
     * into.
     */
    public static IApi getRegionInfo = LCApi.LCDPost("/partner/v2/sys/country/queryCountryList", RegionBean.class, ParamType.noWrap);//获取国家信息
    /**
     * Uses ParamType.normal like the other /base/api and /scan/api paths, while most /partner/v2
     * paths use noWrap; changing the type changes what LCApi is told about the request parameters.
     */
    public static IApi getPointTaskInformation = LCApi.LCDPost("/base/api/manage/integral/task/list", PointTaskBean.class, ParamType.normal);//获取用户任务列表
    public static IApi toForget = LCApi.LCDPost("/partner/v2/user/user/installer/installerSetSecret", Object.class, ParamType.noWrap);//忘记密码
    /**
     * Shares its path with geetestSwitch below; this one reads the body as a plain Object, and
     * geetestSwitch reads it into GeetestSwitchBean.
     */
    public static IApi getGeetestEnable = LCApi.LCDPost("/base/api/user/installer/getGeetestEnable", Object.class, ParamType.normal);//获取验证码开关状态
    public static IApi getProvinceInfo = LCApi.LCDPost("/partner/v2/sys/country/queryProvinceList", Object.class, ParamType.noWrap);//获取省份信息
    public static IApi integralOrderVerification = LCApi.LCDPost("/scan/api/scan/order/integralOrderVerification", OrderCheckResult.class, ParamType.normal);//核验订单是否可用于积分添加
    public static IApi toGetFirstCustomer = LCApi.LCDPost("/partner/v2/user/user/installer/getFirstCustomer", FirstCustomer.class, ParamType.noWrap);//获取首位客户信息
    public static IApi getInviterInformation = LCApi.LCDPost("/partner/v2/user/user/installer/inviting/search", InviterInformation.class, ParamType.noWrap);//查询邀请人信息
    public static IApi getProductUrl = LCApi.LCDPost("/partner/v2/oper/product/getProductUrl", ProductUrl.class, ParamType.noWrap);//获取产品页链接
    public static IApi getUpgradeInfo = LCApi.LCDPost("/partner/v2/sys/app/version/getUpgradeInfo", VersionInfo.class, ParamType.noWrap);//查询APP版本信息
    public static IApi geetestSwitch = LCApi.LCDPost("/base/api/user/installer/getGeetestEnable", GeetestSwitchBean.class, ParamType.normal);//验证码开关
    public static IApi getAdvertisementPop = LCApi.LCDPost("/partner/v2/oper/advertisement/getAdvertisementPop", AdvertisementPopInfo.class, ParamType.normal);//获取弹窗广告
    public static IApi clickAdvertisementPop = LCApi.LCDPost("/partner/v2/oper/advertisement/advertisementClick", Object.class, ParamType.normal);//广告点击
    public static IApi setClientPushConfig = LCApi.LCDPost("/partner/v2/oper/user/push/setClientPushConfig", Object.class, ParamType.noWrap);//同步推送信息到服务器
    public static IApi getClientPushConfig = LCApi.LCDPost("", UniPushConfigInfo.class, ParamType.normal);//获取推送配置信息
    public static IApi readMessages = LCApi.LCDPost("/partner/v2/oper/user/message/readMessage", Object.class, ParamType.noWrap);//设置消息已读
    public static IApi getFileUploadUrl = LCApi.LCDPost("/partner/v2/sys/oss/fileUploadUrlDetailByPath", UploadFileBeanNew.class, ParamType.noWrap);//获取文件上传url

    public static IApi getInformationInfo = LCApi.LCDPost("/partner/v2/oper/information/promotional/getInformationInfo", NewsInfo.class, ParamType.noWrap);//获取新闻动态信息
    /**
     * Response types here are the ResponseData classes nested in the OSS library's
     * BatchGetUploadToken and CombineParts, so these two calls return the shapes that library
     * defines rather than a bean from this module.
     */
    public static IApi getUploadToken = LCApi.LCDPost("/partner/v2/sys/oss/fileBatchGetUploadToken", BatchGetUploadToken.ResponseData.class, ParamType.noWrap);//申请上传授权临时信息
    public static IApi getCombineParts = LCApi.LCDPost("/partner/v2/sys/oss/fileCombineParts", CombineParts.ResponseData.class, ParamType.noWrap);//申请合并请求
    /**
     * Reads into FirstCustomer, the same type as toGetFirstCustomer, so both calls can be handled
     * by the same parsing code.
     */
    public static IApi bindByCustomerCode = LCApi.LCDPost("/partner/v2/user/user/installer/bindParent", FirstCustomer.class, ParamType.noWrap);//通过邀请码绑定上级
    public static IApi activityPreAttend = LCApi.LCDPost("/partner/v2/oper/activity/pre/attend", ActivityPreAttend.class, ParamType.noWrap);// 查询需要预添加的活动信息
    public static IApi checkScanActivity = LCApi.LCDPost("/partner/v2/oper/activity/detailByType", CheckActivity.class, ParamType.noWrap);// 检查可用活动
    /**
     * Reuses ActivityPreAttend as its response type, the same class as activityPreAttend above.
     */
    public static IApi unbindDevice = LCApi.LCDPost("/partner/v2/integral/api/integral/installer/scan/execute", ActivityPreAttend.class, ParamType.noWrap);// 解绑设备信息上传


    /**
     * The only endpoint here outside /partner, /base and /scan; SensaTrackInit.requestToReport
     * posts analytics batches to it under the key trackDataList.
     */
    public static IApi reportSensaTracking = LCApi.LCDPost("/api/event-track/collect", Object.class, ParamType.normal);// 手机埋点上传


    public static IApi getAppVersionInfo = LCApi.LCDPost("/partner/v2/sys/multilingual/queryClientLanguageInfo", AppVersionInfo.class, ParamType.noWrap);//获取客户端语言版本信息

    public static IApi agreementRemind = LCApi.LCDPost("/partner/v2/sys/auth/agreement/remind", AgreementRemind.class, ParamType.noWrap);//协议提醒
    public static IApi agreementClick = LCApi.LCDPost("/partner/v2/sys/auth/agreement/agree", Object.class, ParamType.noWrap);//用户同意协议
}
