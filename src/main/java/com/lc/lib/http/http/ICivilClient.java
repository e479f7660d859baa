package com.lc.lib.http.http;

import com.lc.stl.exception.BusinessException;
import com.lc.stl.http.ICodeFilter;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;

/**
 * Client for signed calls. Credentials, host and session are set on the client, and the request
 * methods take a per-call filter and a timeout in seconds.
 */
public interface ICivilClient {

	/**
	 * 设置鉴权信息
	 * @param accessKey
	 */
	void setAuth(String accessKey);

	/**
	 * 设置鉴权信息
	 * @param accessKey
	 * @param secretKey
	 */
	void setAuth(String accessKey, String secretKey);

	/**
	 * 设置服务器地址
	 * @param host 可为ip，域名或域名+端口号
	 */
	void setHost(String host);

	/**
	 * 设置服务器地址
	 * @param host 可为ip，域名
	 * @param type 1 for HTTPS, 0 for HTTP
	 */
	void setHost(String host, int type);

	/**
	 * Variants of setAuth named for MD5, taking the password MD5, or a username and password.
	 */
	void setAuthWithMd5(String passwordMd5);

	void setAuthWithMd5(String username, String password);

	void setSessionId(String sessionId);



	/**
	 * 发送请求
	 * @param request     请求实体
	 * @param filter      错误码处理实现 
	 * @param timeout     超时时间（秒)
	 * @throws BusinessException 请求发生异常时抛出
	 */
	IResponse requestWithTimeOut(IRequest request, ICodeFilter filter, int timeout) throws BusinessException;

	/**
	 * 发送请求
	 * @param request     请求实体
	 * @param filter      错误码处理实现
	 * @param host  , 可为ip，域名或域名+端口号 只对本次请求生效
	 * @param timeout     超时时间（秒)
	 * @throws BusinessException 请求发生异常时抛出
	 */
	IResponse requestWithTimeOut(IRequest request, ICodeFilter filter, String host, int timeout) throws BusinessException;

	/**
	 * 初始化参数
	 * @param versionName    版本名称
	 * @param packageName    包名
	 * @param versionCode    版本代码
	 * @param accessKey      用户ID
	 * @param cloudProtocol  HTTP或HTTPS
	 * @param sdkVersion     jar包版本
	 */
	void init(String versionName, String packageName, String versionCode,
			  String accessKey, String cloudProtocol, String sdkVersion);

	/**
	 * Extends the six-argument init with connect timeout, host, flavors and build type.
	 */
	void init(String versionName, String packageName, String versionCode, String accessKey,
			  String cloudProtocol, String sdkVersion, int connectTimeout, String host, String flavors,
			  String buildType);

	/**
	 * Adds secretKey, fbbenv and language to the ten-argument init.
	 */
	void init(String versionName, String packageName, String versionCode,
			  String accessKey, String cloudProtocol, String sdkVersion, int connectTimeout, String host, String flavors, String buildType,
			  String secretKey, String fbbenv, String language);

	/**
	 * Identifier of a request, exposed to callers.
	 */
	String getRequestId();
}
