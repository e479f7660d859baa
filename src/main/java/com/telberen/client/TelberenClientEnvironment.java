/*
 * Holds process-wide client settings in static fields: proxy details, user-agent fields, client
 * identity, API URI prefixes and version, the shared logger and CA settings. Other code reads them
 * back through static getters. Several methods forward to HttpUrlConnectProxy's static natives,
 * catching any Throwable and logging it, so native failures never reach the caller.
 * HttpUrlConnectProxy instances take their logger from getLogger when they are constructed, so
 * setLogger must run before they are created for them to use the new logger.
 */
package com.telberen.client;

import com.telberen.utils.ssl.TrustAllX509TrustManager;

abstract public class TelberenClientEnvironment {
    private static String proxyHost;
    /**
     * Boxed, so it stays null until a port is set; unboxing it before then throws
     * NullPointerException.
     */
    private static Integer proxyPort;
    private static String proxyUser;
    private static String proxyPassword;
    /**
     * Default logger, used until setLogger replaces it; setLoglevel and every error wrapper below
     * log through whichever one is current.
     */
    private static BaseLogger logger = new BaseLogger();

    /**
     * These two defaults are what getPrefixUri and getApiVersion return until setPrefixUri or
     * setApiVersion overrides them.
     */
    private static String prefixUri = "/civil/api/";
    private static String apiVersion = "1.0";

    private static String clientRegion = "";

    private static String client_ua_clientType = "";
    private static String client_ua_clientVersion = "";
    private static String client_ua_clientOV = "";
    private static String client_ua_clientOS = "";
    private static String client_ua_terminalModel = "";
    private static String client_ua_terminalId = "";
    private static String client_ua_appid = "";
    private static String client_ua_project = "";
    private static String client_ua_language = "";
    private static String client_ua_clientProtocolVersion = "";
    private static String client_ua_timezoneOffset = "";
    /**
     * Unlike the fields above, this one and the others up to client_ua_ttid start as null rather
     * than "", so their getters return null until set.
     */
    private static String client_ua_terminalName;
    private static String client_ua_country;
    private static String client_ua_userLabel;
    private static String client_ua_darkMode;
    private static String client_ua_terminalBrand;
    private static String clientTimezone;
    private static String client_ua_ttid;

    private static String clientType = "";
    private static String clientMac = "";

    /**
     * Independent of prefixUri; setPrefixUri leaves this value unchanged.
     */
    private static String saasPrefixUri = "/pcs/v1/";

    private static String sCaPath = "";
    /**
     * Starts at 1, which setCaInfo's rule treats as enabled, although no native call is made until
     * setCaInfo runs.
     */
    private static int iSwitch = 1;

    // multi project support
    private static String project = "";
    /**
     * These are only stored and returned; nothing here derives them from project or from the
     * user-agent fields.
     */
    private static String oldVAppid = "";
    private static String oldVProject = "";

    public static String getRegion() {
        return clientRegion;
    }

    public static String getProject() {
        return project;
    }

    /**
     * Independent of client_ua_project: setting one does not change the other.
     */
    public static void setProject(String nowProject) {
        project = nowProject;
    }

    public static String getOldvAppid() {
        return oldVAppid;
    }

    public static void setOldvAppid(String oldAppid) {
        oldVAppid = oldAppid;
    }

    public static String getOldvProject() {
        return oldVProject;
    }

    public static void setOldvProject(String oldProject) {
        oldVProject = oldProject;
    }

    private static String clientPushId = "";

    private static String clientVersion = "";

    /**
     * All four fields are overwritten, so passing null for any argument clears a value set
     * earlier.
     */
    public static void setProxy(String proxyHost, Integer proxyPort,
                                String proxyUser, String proxyPassword) {
        TelberenClientEnvironment.proxyHost = proxyHost;
        TelberenClientEnvironment.proxyPort = proxyPort;
        TelberenClientEnvironment.proxyUser = proxyUser;
        TelberenClientEnvironment.proxyPassword = proxyPassword;
    }

    public static void setproxyHost(String proxyHost) {
        TelberenClientEnvironment.proxyHost = proxyHost;
    }

    public static void setProxyPort(Integer proxyPort) {
        TelberenClientEnvironment.proxyPort = proxyPort;
    }

    public static void setProxyUser(String proxyUser) {
        TelberenClientEnvironment.proxyUser = proxyUser;
    }

    public static void setProxyPassword(String proxyPassword) {
        TelberenClientEnvironment.proxyPassword = proxyPassword;
    }

    /**
     * set client region
     *
     * @param region region string
     */
    public static void setRegion(String region) {
        clientRegion = region;
    }

    /**
     * set user-agent extension info
     *
     * @param clientType             client类型
     * @param clientVersion          client版本
     * @param clientOV               client操作系统版本
     * @param clientOS               client操作系统
     * @param terminalModel          client 终端型号
     * @param terminalID             client 终端ID
     * @param appID                  client APP Id
     * @param project                client 工程
     * @param language               client语言
     * @param clientProtocolVersion  client协议版本
     * @param timezoneOffsetInMinute client 当前时区偏移
     * @param terminalName           client 终端品牌
     */
    public static void setClientUaInfo(String clientType,
                                       String clientVersion,
                                       String clientOV,
                                       String clientOS,
                                       String terminalModel,
                                       String terminalID,
                                       String appID,
                                       String project,
                                       String language,
                                       String clientProtocolVersion,
                                       String timezoneOffsetInMinute,
                                       String terminalName) {
        // The terminalName argument is stored as the terminal brand and returned by
        // getClientUaTerminalBrand. getClientUaTerminalName instead reads the field set by
        // setClientUaExtInfo.
        client_ua_terminalBrand = terminalName;
        client_ua_clientType = clientType;
        client_ua_clientVersion = clientVersion;
        client_ua_clientOV = clientOV;
        client_ua_clientOS = clientOS;
        client_ua_terminalModel = terminalModel;
        client_ua_terminalId = terminalID;
        client_ua_appid = appID;
        client_ua_project = project;
        client_ua_language = language;
        client_ua_clientProtocolVersion = clientProtocolVersion;
        client_ua_timezoneOffset = timezoneOffsetInMinute;
    }

    /**
     * Sets the same fields as the twelve-argument form except the brand, which keeps whatever
     * value it held before.
     */
    public static void setClientUaInfo(String clientType,
                                       String clientVersion,
                                       String clientOV,
                                       String clientOS,
                                       String terminalModel,
                                       String terminalID,
                                       String appID,
                                       String project,
                                       String language,
                                       String clientProtocolVersion,
                                       String timezoneOffsetInMinute) {
        client_ua_clientType = clientType;
        client_ua_clientVersion = clientVersion;
        client_ua_clientOV = clientOV;
        client_ua_clientOS = clientOS;
        client_ua_terminalModel = terminalModel;
        client_ua_terminalId = terminalID;
        client_ua_appid = appID;
        client_ua_project = project;
        client_ua_language = language;
        client_ua_clientProtocolVersion = clientProtocolVersion;
        client_ua_timezoneOffset = timezoneOffsetInMinute;
    }

    /**
     * Stored as given; getClientUaTTid returns null until this is called.
     */
    public static void setClientUaTTid(String value) {
        TelberenClientEnvironment.client_ua_ttid = value;
    }

    public static void setClientUaDarkMode(String darkMode) {
        TelberenClientEnvironment.client_ua_darkMode = darkMode;
    }

    /**
     * Fills three of the fields that start as null; the terminal name here is separate from the
     * brand set by setClientUaInfo.
     */
    public static void setClientUaExtInfo(String terminalName, String country, String userLabel) {
        TelberenClientEnvironment.client_ua_terminalName = terminalName;
        TelberenClientEnvironment.client_ua_country = country;
        TelberenClientEnvironment.client_ua_userLabel = userLabel;
    }

    /**
     * set terminal info
     *
     * @param clientType client类型
     * @param clientMac  Mac地址
     */
    public static void setClient(String clientType, String clientMac) {
        TelberenClientEnvironment.clientType = clientType;
        TelberenClientEnvironment.clientMac = clientMac;
    }

    /**
     * set client timezone
     *
     * @param clientTimezone client timezone
     */
    public static void setClientTimezone(String clientTimezone) {
        TelberenClientEnvironment.clientTimezone = clientTimezone;
    }

    /**
     * set client push id
     *
     * @param clientPushId
     */
    public static void setClientPushId(String clientPushId) {
        // Before any call, getClientPushId returns "" rather than null.
        TelberenClientEnvironment.clientPushId = clientPushId;
    }

    public static String getClientUaAppid() {
        return client_ua_appid;
    }

    public static String getClientUaProject() {
        return client_ua_project;
    }

    public static String getClientUaLanguage() {
        return client_ua_language;
    }

    public static String getClientMac() {
        return clientMac;
    }

    public static String getproxyHost() {
        return proxyHost;
    }

    public static Integer getProxyPort() {
        return proxyPort;
    }

    public static String getProxyUser() {
        return proxyUser;
    }

    public static String getProxyPassword() {
        return proxyPassword;
    }

    public static String getClientType() {
        return clientType;
    }

    public static String getClientPushId() {
        return clientPushId;
    }

    public static String getClientVersion() {
        return clientVersion;
    }

    /**
     * Separate from the user-agent client version that setClientUaInfo sets; each getter reads
     * only its own field.
     */
    public static void setClientVersion(String version) {
        clientVersion = version;
    }

    public static String getClientTimezone() {
        return clientTimezone;
    }

    public static String getClientUaClientVersion() {
        return client_ua_clientVersion;
    }

    public static String getClientUaClientOV() {
        return client_ua_clientOV;
    }

    public static String getClientUaClientOS() {
        return client_ua_clientOS;
    }

    public static String getClientUaClientType() {
        return client_ua_clientType;
    }

    public static String getClientUaTimezoneOffset() {
        return client_ua_timezoneOffset;
    }

    public static String getClientUaClientProtocolVersion() {
        return client_ua_clientProtocolVersion;
    }

    public static String getClientUaTerminalId() {
        return client_ua_terminalId;
    }

    public static String getClientUaTerminalModel() {
        return client_ua_terminalModel;
    }

    public static String getClientUaTerminalName() {
        return client_ua_terminalName;
    }

    public static String getClientUaCountry() {
        return client_ua_country;
    }

    public static String getClientUaTerminalBrand() {
        return client_ua_terminalBrand;
    }

    public static String getClientUaUserLabel() {
        return client_ua_userLabel;
    }

    public static String getClientUaDarkMode() {
        return client_ua_darkMode;
    }

    public static String getClientUaTTid() {
        return client_ua_ttid;
    }

    /**
     * set logger instance
     *
     * @param newLogger
     */
    public static void setLogger(BaseLogger newLogger) {
        // Only later getLogger callers see the new logger, while HttpUrlConnectProxy instances
        // built earlier keep the old one. A null here makes later logging in this class throw
        // NullPointerException.
        logger = newLogger;
    }

    /**
     * set log level
     *
     * @param level
     */
    public static void setLoglevel(BaseLogger.LOGLEVEL level) {
        // The Java logger is updated first, so its level changes even if the native call below
        // fails. The native side receives the numeric value from getLevel.
        logger.setLogLevel(level);

        try {
            HttpUrlConnectProxy.setLogLevel(level.getLevel());
        } catch (Throwable t) {
            logger.e("TelberenClient----setLogLevel " + t.toString());
        }
    }

    /**
     * get logger instance
     *
     * @return logger instance
     */
    public static BaseLogger getLogger() {
        return logger;
    }

    /**
     * set prefix Uri
     *
     * @param uri
     */
    public static void setPrefixUri(String uri) {
        prefixUri = uri;
    }

    /**
     * set Api version
     *
     * @param version
     */
    public static void setApiVersion(String version) {
        apiVersion = version;
    }

    /**
     * get prefix Uri
     *
     * @return uri
     */
    public static String getPrefixUri() {
        return prefixUri;
    }

    public static String getApiVersion() {
        return apiVersion;
    }

    public static String getSaasPrefixUri() {
        return saasPrefixUri;
    }

    public static void setSaasPrefixUri(String saasPrefixUri) {
        TelberenClientEnvironment.saasPrefixUri = saasPrefixUri;
    }

    /**
     * Returns the last path passed to setCaInfo, or "" before any call; addCa does not change it.
     */
    public static String getCaPath() {
        return sCaPath;
    }

    /**
     * Returns the raw stored value, so after setCaInfo(5, p) this is 5, not a normalised flag.
     */
    public static int getCaSwitch() {
        return iSwitch;
    }

    public static void refreshLongLives() {
        // Any failure, including UnsatisfiedLinkError when no native implementation is linked, is
        // logged and swallowed, so callers get no signal.
        try {
            HttpUrlConnectProxy.refreshLongLives();
        } catch (Throwable t) {
            logger.e("TelberenClient----refreshLongLives " + t.toString());
        }
    }

    public static void resetLiveConnect() {
        // As in refreshLongLives, errors are only logged.
        try {
            HttpUrlConnectProxy.resetLiveConnect();
        } catch (Throwable t) {
            logger.e("TelberenClient----resetLiveConnect " + t.toString());
        }
    }

    public static int addCa(String ca) {
        // A null path returns -1 before either certificate store is touched.
        if (ca == null) {
            return -1;
        }

        try {
            // The certificate goes to TrustAllX509TrustManager first. If the native call then
            // throws, that addition stays in place while -1 is returned.
            TrustAllX509TrustManager.addCert(ca);
            // On success the native return value is passed through unchanged.
            return HttpUrlConnectProxy.addCa(ca);
        } catch (Throwable t) {
            logger.e("TelberenClient----addCa " + t.toString());
            return -1;
        }
    }

    public static void cleanAll() {
        try {
            // Errors are only logged, as in the other native wrappers.
            HttpUrlConnectProxy.cleanAll();
        } catch (Throwable t) {
            logger.e("TelberenClient----cleanAll " + t.toString());
        }
    }

    /**
     * The switch and path are stored before the native call. getCaSwitch and getCaPath therefore
     * report what was requested, even if the native call failed. Zero or a negative switch
     * disables the native side's check; TelberenClient's own connections still check.
     */
    public static void setCaInfo(int switcher, String ca) {
        iSwitch = switcher;
        sCaPath = ca;
        // For example, switcher 1 or 7 gives enable true; iSwitch still keeps the raw number.
        boolean enable = switcher > 0;

        try {
            HttpUrlConnectProxy.setCaInfo(enable, ca);
        } catch (Throwable t) {
            logger.e("TelberenClient----setCaInfo " + t.toString());
        }
    }

}
