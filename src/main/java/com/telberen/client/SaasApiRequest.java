/*
 * Builds and signs POST requests for the Saas API. Each buildSaasApi overload wraps the caller's
 * JSON under a "data" key, sets the method, the prefixed URI, the body and the JSON content type,
 * and stores the revision string that later goes out as x-pcs-apiver. Each sign overload collects
 * the method, path, client description, region, body MD5, a fresh nonce, the date and the optional
 * session and request ids into an HttpHsSignature, then signs with the given key. One overload
 * writes the resulting headers onto an HttpURLConnection, and the other returns them as one
 * CRLF-joined string. A buildSaasApi overload must run before sign, because the body hash, the
 * content type and the revision header read what it stored.
 */
package com.telberen.client;

import com.telberen.signature.HttpHsSignature;
import com.telberen.utils.Base64;
import com.telberen.utils.Utils;

import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

// 封装了saas的业务，需要在该请求里面，再组一层json
// 包含了保证Saas-API的消息头
public abstract class SaasApiRequest extends TelberenRequest {
	/**
	 * Fetched once per instance from the environment when the request object is created; used only
	 * for the debug line after signing.
	 */
	private BaseLogger logger = TelberenClientEnvironment.getLogger();
	/**
	 * Revision sent as x-pcs-apiver; it stays "0" until a buildSaasApi overload stores the
	 * caller's value, so signing before building sends "0".
	 */
	private String mSvnRev = "0";
	
	/**
	 * @param uri
	 * 			从api版本号之前开始，不需要带域名
	 */
	public boolean buildSaasApi(String uri, JSONObject bodyJson, String svnRev)
	{
		JSONObject tJsonObject = bodyJson;
		// A null object is treated as empty, so the body becomes {"data":{}} instead of failing.
		if (bodyJson == null)
			tJsonObject = new JSONObject();
		mSvnRev = svnRev;
		// Goes through the string overload, which parses the text back into a new object before
		// wrapping it.
		return buildSaasApi(uri, tJsonObject.toString(), mSvnRev);
	}
	
	/**
	 * 映射到Saas-Api的签名规则
	 */
	@Override
	public boolean sign(HttpURLConnection conn, String username, String accessKey, String date, String sessionId, String requestId) {
		// 填充必要的参数
		HttpHsSignature sign = new HttpHsSignature();
		// Read from the connection, which defaults to GET until its method is set, so set the
		// method on conn before calling.
		sign.setMethod(conn.getRequestMethod());
		
		// saas-api 也使用region
		if (!TelberenClientEnvironment.getRegion().equals("")){
			// Region takes part in the signature and the x_pcs_region header only when the
			// environment holds a non-empty value.
			sign.setRegion(TelberenClientEnvironment.getRegion());
		}
		
		try {
			// Path and query are taken raw, still percent-encoded as in the URL; a URL that is not
			// a valid URI makes signing return false.
			sign.setUriPath(conn.getURL().toURI().getRawPath());
			sign.setUriQuery(conn.getURL().toURI().getRawQuery());
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
			return false;
		}
		
		// The first eleven keys are put unconditionally; terminalBrand, ttid and terminalName are
		// skipped only when null, while country, userLabel and darkMode are also skipped when
		// empty.
		JSONObject clientUa=new JSONObject();
		try {
			clientUa.put("clientType", TelberenClientEnvironment.getClientUaClientType());
			clientUa.put("clientVersion", TelberenClientEnvironment.getClientUaClientVersion());
			clientUa.put("clientOV", TelberenClientEnvironment.getClientUaClientOV());
			clientUa.put("clientOS", TelberenClientEnvironment.getClientUaClientOS());
			clientUa.put("terminalModel", TelberenClientEnvironment.getClientUaTerminalModel());
			clientUa.put("terminalId", TelberenClientEnvironment.getClientUaTerminalId());
			clientUa.put("appid", TelberenClientEnvironment.getClientUaAppid());
			clientUa.put("project", TelberenClientEnvironment.getClientUaProject());
			clientUa.put("language", TelberenClientEnvironment.getClientUaLanguage());
			clientUa.put("clientProtocolVersion", TelberenClientEnvironment.getClientUaClientProtocolVersion());
			clientUa.put("timezoneOffset", TelberenClientEnvironment.getClientUaTimezoneOffset());
			
			if (TelberenClientEnvironment.getClientUaTerminalBrand() != null){
				clientUa.put("terminalBrand", TelberenClientEnvironment.getClientUaTerminalBrand());
			}
			if (TelberenClientEnvironment.getClientUaTTid() != null){
				clientUa.put("ttid", TelberenClientEnvironment.getClientUaTTid());
			}
			if (TelberenClientEnvironment.getClientUaTerminalName() != null){
				clientUa.put("terminalName", TelberenClientEnvironment.getClientUaTerminalName());
			}
			if (TelberenClientEnvironment.getClientUaCountry() != null
					&& !"".equals(TelberenClientEnvironment.getClientUaCountry())){
				clientUa.put("country", TelberenClientEnvironment.getClientUaCountry());
			}
			if (TelberenClientEnvironment.getClientUaUserLabel() != null
					&& !"".equals(TelberenClientEnvironment.getClientUaUserLabel())){
				clientUa.put("userLabel", TelberenClientEnvironment.getClientUaUserLabel());
			}
			if (TelberenClientEnvironment.getClientUaDarkMode() != null
					&& !"".equals(TelberenClientEnvironment.getClientUaDarkMode())){
				clientUa.put("darkMode", TelberenClientEnvironment.getClientUaDarkMode());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		// The JSON text is Base64-encoded, and that same string is both signed and sent as
		// x-pcs-client-ua.
		sign.setClientUaInfo(Base64.encode(clientUa.toString().getBytes()));
		
		sign.setVersion(TelberenClientEnvironment.getApiVersion());
		// Hashes the wrapped body stored by buildSaasApi, for example {"data":{"productId":"p1"}},
		// not the caller's inner JSON.
		sign.setContentMd5(Utils.base64Md5(getBody()));
		sign.setUsername(username);
		// A new 32-character nonce on every call, so signing the same request twice gives
		// different nonces and signatures.
		sign.setNonceCode(Utils.randomString(32));
		// A null date means the current time is signed; otherwise the given string is used
		// unchanged.
		if (date == null) {
			sign.setDate(new Date());
			sign.getDateString();
		}
		else
		{
			sign.setDateString(date);
		}
		if (sessionId != null) {
			sign.setSessionId(sessionId);
		}
		
		// An empty request id is treated like null and left unset on the signature.
		if (requestId != null && !requestId.equals("")) {
			sign.setRequestId(requestId);
		}
		
		// Revision and content type come from state stored by buildSaasApi.
		sign.setSvnRev(mSvnRev);
		sign.setContentType(getContentType());

		String signatureStr;
		try {
			// Headers are added only after signSaas returns; if an exception is thrown partway
			// through adding them, the connection keeps those already added and false is returned.
			signatureStr = sign.signSaas(accessKey);
			// 将一大堆加到消息头里
			conn.addRequestProperty("Content-MD5", sign.getContentMd5());
			conn.addRequestProperty("x-pcs-username", sign.getUsername());
			conn.addRequestProperty("x-pcs-apiver", sign.getSvnRev());
			conn.addRequestProperty("x-pcs-nonce", sign.getNonceCode());
			conn.addRequestProperty("x-pcs-date", sign.getDateString());
			if (sign.getSessionId() != null) {
				conn.addRequestProperty("x-pcs-session-id", sign.getSessionId());
			}
			conn.addRequestProperty("x-pcs-signature", signatureStr);
			conn.addRequestProperty("x-pcs-client-ua", sign.getClientUaInfo());
			if (!sign.getRequestId().equals("")) {
				conn.addRequestProperty("x-pcs-request-id", sign.getRequestId());
			}
			if (!sign.getRegion().equals("")){
				conn.addRequestProperty("x_pcs_region", sign.getRegion());
			}
			logger.d("rest request uri:" + getUri() + ", client-ua:" + sign.getClientUaInfo());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
	
	/**
	 * 
	 * @param uri
	 * 			从api版本号之前开始，不需要带域名
	 */
	public boolean buildSaasApi(String uri, String bodyJson, String svnRev)
	{
		// Wraps the text as the value of "data": {"productId":"p1"} becomes
		// {"data":{"productId":"p1"}}. Text that is not a JSON object makes this return false
		// before any request state changes.
		JSONObject bodyObject = new JSONObject();
		try {
			bodyObject.put("data", new JSONObject(bodyJson));
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		
		setMethod(Method.POST);
		// Plain concatenation with no separator added, so the prefix must already end where the
		// uri should begin.
		setUri(TelberenClientEnvironment.getSaasPrefixUri() + uri);
		setBody(bodyObject.toString());
		setContentType("application/json");
		mSvnRev = svnRev;
		return true;
	}

	/**
	 * Header-string variant: method and path come from the arguments, appId is signed as the
	 * username and secretKey is the key. Returns "Name: value" lines joined by CRLF, or an empty
	 * string on any failure.
	 */
	@Override
	public String sign(String uriPath, String httpMethod, String appId, String secretKey, String dateString, String sessionId, String requestId) {
		// 填充必要的参数
		HttpHsSignature sign = new HttpHsSignature();
		sign.setMethod(httpMethod);
		
		sign.setUriPath(uriPath);
		// Only the path is signed; no query string is included.
		sign.setUriQuery(null);


		if (!TelberenClientEnvironment.getRegion().equals("")){
			sign.setRegion(TelberenClientEnvironment.getRegion());
		}
		JSONObject clientUa=new JSONObject();
		try {
			clientUa.put("clientType", TelberenClientEnvironment.getClientUaClientType());
			clientUa.put("clientVersion", TelberenClientEnvironment.getClientUaClientVersion());
			clientUa.put("clientOV", TelberenClientEnvironment.getClientUaClientOV());
			clientUa.put("clientOS", TelberenClientEnvironment.getClientUaClientOS());
			clientUa.put("terminalModel", TelberenClientEnvironment.getClientUaTerminalModel());
			clientUa.put("terminalId", TelberenClientEnvironment.getClientUaTerminalId());
			clientUa.put("appid", TelberenClientEnvironment.getClientUaAppid());
			clientUa.put("project", TelberenClientEnvironment.getClientUaProject());
			clientUa.put("language", TelberenClientEnvironment.getClientUaLanguage());
			clientUa.put("clientProtocolVersion", TelberenClientEnvironment.getClientUaClientProtocolVersion());
			clientUa.put("timezoneOffset", TelberenClientEnvironment.getClientUaTimezoneOffset());
			
			if (TelberenClientEnvironment.getClientUaTerminalBrand() != null){
				clientUa.put("terminalBrand", TelberenClientEnvironment.getClientUaTerminalBrand());
			}
			if (TelberenClientEnvironment.getClientUaTTid() != null){
				clientUa.put("ttid", TelberenClientEnvironment.getClientUaTTid());
			}
			if (TelberenClientEnvironment.getClientUaTerminalName() != null){
				clientUa.put("terminalName", TelberenClientEnvironment.getClientUaTerminalName());
			}
			if (TelberenClientEnvironment.getClientUaCountry() != null
					&& !"".equals(TelberenClientEnvironment.getClientUaCountry())){
				clientUa.put("country", TelberenClientEnvironment.getClientUaCountry());
			}
			if (TelberenClientEnvironment.getClientUaUserLabel() != null
					&& !"".equals(TelberenClientEnvironment.getClientUaUserLabel())){
				clientUa.put("userLabel", TelberenClientEnvironment.getClientUaUserLabel());
			}
			if (TelberenClientEnvironment.getClientUaDarkMode() != null
					&& !"".equals(TelberenClientEnvironment.getClientUaDarkMode())){
				clientUa.put("darkMode", TelberenClientEnvironment.getClientUaDarkMode());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		sign.setClientUaInfo(Base64.encode(clientUa.toString().getBytes()));
				
		sign.setVersion(TelberenClientEnvironment.getApiVersion());
		sign.setContentMd5(Utils.base64Md5(getBody()));
		sign.setUsername(appId);
		sign.setNonceCode(Utils.randomString(32));
		if (dateString == null) {
			sign.setDate(new Date());
			sign.getDateString();
		}
		else
		{
			sign.setDateString(dateString);
		}
		if (sessionId != null) {
			sign.setSessionId(sessionId);
		}

		if (requestId != null && !requestId.equals("")) {
			sign.setRequestId(requestId);
		}
		sign.setSvnRev(mSvnRev);
		sign.setContentType(getContentType());

		String signatureStr;
		try {
			// Every header after the first is preceded by CRLF and none follows the last; the
			// session line carries its own trailing CRLF because it sits between date and
			// signature. With no session, request id or region the result is seven lines ending
			// with x-pcs-client-ua.
			String strHeader = "";
			signatureStr = sign.signSaas(secretKey);
			// 将一大堆拼成消息头字符串
			strHeader += "Content-MD5: ";
			strHeader += sign.getContentMd5();

			strHeader += "\r\n";
			strHeader += "x-pcs-username: ";
			strHeader += sign.getUsername();

			strHeader += "\r\n";
			strHeader += "x-pcs-apiver: ";
			strHeader += sign.getSvnRev();

			strHeader += "\r\n";
			strHeader += "x-pcs-nonce: ";
			strHeader += sign.getNonceCode();

			strHeader += "\r\n";
			strHeader += "x-pcs-date: ";
			strHeader += sign.getDateString();

			strHeader += "\r\n";
			if (sign.getSessionId() != null) {
				strHeader += "x-pcs-session-id: ";
				strHeader += sign.getSessionId();
				strHeader += "\r\n";
			}
			strHeader += "x-pcs-signature: ";
			strHeader += signatureStr;

			strHeader += "\r\n";
			strHeader += "x-pcs-client-ua: ";
			strHeader += sign.getClientUaInfo();

			if (!sign.getRequestId().equals("")) {
				strHeader += "\r\n";
				strHeader += "x-pcs-request-id: ";
				strHeader += sign.getRequestId();
			}
			// When present, the region becomes the last line.
			if (!sign.getRegion().equals("")){
				strHeader += "\r\n";
				strHeader += "x_pcs_region: ";
				strHeader += sign.getRegion();
			}
			logger.d("rest request uri:" + getUri() + ", client-ua:" + sign.getClientUaInfo());
			return strHeader;
		} catch (Exception e) {
			e.printStackTrace();
			// Failure is reported as an empty string, not null.
			return "";
		}
	}
}
