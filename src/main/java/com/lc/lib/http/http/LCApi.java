/*
 * Builds preset LfApi objects for each request style. When a request is sent, it picks the param
 * builder and result parser from the fields a factory set. Every factory creates an LCApi from a
 * protocol, a param type and a result Type. It then sets some of: the method, the content type,
 * the channels, the code filter and the API name. The param type chosen by a factory therefore
 * decides how parameters are encoded and, for iot, how the result parser is looked up.
 */
package com.lc.lib.http.http;

import androidx.annotation.NonNull;

import com.lc.btl.lf.http.LfApi;
import com.lc.btl.lf.http.LfRequest;
import com.lc.lib.http.builder.IOTParamBuilder;
import com.lc.lib.http.builder.ObjectParamBuilder;
import com.lc.lib.http.builder.StreamParamBuilder;
import com.lc.lib.http.constant.LCHttpConfigManager;
import com.lc.lib.http.parser.ResponseParser;
import com.lc.stl.http.ContentType;
import com.lc.stl.http.IParamBuilder;
import com.lc.stl.http.IRequestBuilder;
import com.lc.stl.http.IResultParse;
import com.lc.stl.http.ParamType;
import com.lc.stl.http.RequestChannel;
import com.lc.stl.http.RequestMethod;
import com.lc.stl.http.RequestProtocol;

import java.lang.reflect.Type;

/**
 * Preset factories for LfApi. Each fixes protocol, param type, result type, method, content type,
 * channels and whether the code filter runs.
 */
public class LCApi extends LfApi {

	public LCApi() {
	}

	/**
	 * Stores the protocol, param type and result Type that getParamBuilder and getResultParser
	 * read back later.
	 */
	public LCApi(@RequestProtocol int protocol, int paramType, Type type) {
		super();

		resultParse = new ResponseParser();
		this.paramType = paramType;
		this.requestProtocol = protocol;
		this.resultType = type;
	}

	/**
	 * Makes a GET over HTTP only. No content type or code filter is set in this method.
	 */
	public static LfApi GET(String api, Type type) {
		LfApi lfApi = new LCApi(RequestProtocol.Saas, ParamType.normal, type);
		lfApi.setSupportChannels(RequestChannel.HTTP);
		lfApi.setRequestMethod(RequestMethod.Get);
		lfApi.setApi(api);

		return lfApi;
	}

	/**
	 * Same as GET(api, type), but with a null result Type.
	 */
	public static LfApi GET(String api) {
		LfApi lfApi = new LCApi(RequestProtocol.Saas, ParamType.normal, null);
		lfApi.setSupportChannels(RequestChannel.HTTP);
		lfApi.setRequestMethod(RequestMethod.Get);
		lfApi.setApi(api);

		return lfApi;
	}

	/**
	 * Makes a POST with Object.class as the result Type and the code filter on. Unlike the other
	 * POST overloads, it sets no content type.
	 */
	public static LfApi POST(String api) {
		LfApi lfApi = new LCApi(RequestProtocol.Saas, ParamType.normal, Object.class);
		lfApi.setRequestMethod(RequestMethod.Post);
		lfApi.setSupportChannels(RequestChannel.HTTP);
		lfApi.setCodeFilterEnable(true);
		lfApi.setApi(api);

		return lfApi;
	}

	/**
	 * Makes a POST with a JSON body, sent over HTTP, with the code filter on.
	 */
	public static LfApi POST(String api, Type type) {
		LfApi lfApi = new LCApi(RequestProtocol.Saas, ParamType.normal, type);
		lfApi.setRequestMethod(RequestMethod.Post);
		lfApi.setContentType(ContentType.JSON);
		lfApi.setSupportChannels(RequestChannel.HTTP);
		lfApi.setCodeFilterEnable(true);
		lfApi.setApi(api);

		return lfApi;
	}

	public static LfApi POST(String api, @ParamType int paramType) {
		LfApi lfApi = new LCApi(RequestProtocol.Saas, paramType, Object.class);
		lfApi.setRequestMethod(RequestMethod.Post);
		lfApi.setContentType(ContentType.JSON);
		lfApi.setSupportChannels(RequestChannel.HTTP);
		lfApi.setCodeFilterEnable(true);
		lfApi.setApi(api);

		return lfApi;
	}

	/**
	 * Like POST(api, paramType), but also takes the result Type. This overload does not call
	 * setSupportChannels.
	 */
	public static LfApi POST(String api, Type type, @ParamType int paramType) {
		LfApi lfApi = new LCApi(RequestProtocol.Saas, paramType, type);
		lfApi.setRequestMethod(RequestMethod.Post);
		lfApi.setContentType(ContentType.JSON);
		lfApi.setCodeFilterEnable(true);
		lfApi.setApi(api);

		return lfApi;
	}

	/**
	 * Uses the Civil protocol, with the app id passed as the API name. No request method is set.
	 */
	public static LfApi Civil(String appId, Type type) {
		LfApi lfApi = new LCApi(RequestProtocol.Civil, ParamType.normal, type);
		lfApi.setSupportChannels(RequestChannel.HTTP);

		lfApi.setContentType(ContentType.JSON);
		lfApi.setCodeFilterEnable(true);
		lfApi.setApi(appId);

		return lfApi;
	}


	/**
	 * Uses the Dms protocol with an XML content type. The code filter is not switched on here.
	 */
	public static LfApi Dms(String appId, Type type) {
		LfApi lfApi = new LCApi(RequestProtocol.Dms, ParamType.normal, type);
		lfApi.setSupportChannels(RequestChannel.HTTP);

		lfApi.setContentType("application/xml; charset=utf-8");
		lfApi.setApi(appId);

		return lfApi;
	}

	/**
	 * Allows the MQTT and HTTP channels and makes a JSON POST with the code filter on. The setup
	 * is identical to Saas(api, type).
	 */
	public static LfApi Common(String api, Type type) {
		LfApi lfApi = new LCApi(RequestProtocol.Saas, ParamType.normal, type);
		lfApi.setSupportChannels(RequestChannel.MQTT, RequestChannel.HTTP);
		lfApi.setRequestMethod(RequestMethod.Post);
		lfApi.setContentType(ContentType.JSON);
		lfApi.setCodeFilterEnable(true);
		lfApi.setApi(api);

		return lfApi;
	}

	public static LfApi Saas(String api, Type type) {
		LfApi lfApi = new LCApi(RequestProtocol.Saas, ParamType.normal, type);
		lfApi.setSupportChannels(RequestChannel.MQTT, RequestChannel.HTTP);
		lfApi.setRequestMethod(RequestMethod.Post);
		lfApi.setContentType(ContentType.JSON);
		lfApi.setCodeFilterEnable(true);
		lfApi.setApi(api);

		return lfApi;
	}

	public static LfApi Saas(String api, @ParamType int paramType, Type type) {
		LfApi lfApi = new LCApi(RequestProtocol.Saas, paramType, type);
		lfApi.setSupportChannels(RequestChannel.MQTT, RequestChannel.HTTP);
		lfApi.setRequestMethod(RequestMethod.Post);
		lfApi.setContentType(ContentType.JSON);
		lfApi.setCodeFilterEnable(true);
		lfApi.setApi(api);

		return lfApi;
	}

	/**
	 * Defaults the param type to ParamType.json.
	 */
	public static LfApi LCDPost(String api, Type type) {
		return LCDPost(api, type, ParamType.json);
	}

	/**
	 * Uses the SaasLcd protocol over HTTP, with the code filter turned off.
	 */
	public static LfApi LCDPost(String api, Type type, @ParamType int paramType) {
		LfApi lfApi = new LCApi(RequestProtocol.SaasLcd, paramType, type);
		lfApi.setRequestMethod(RequestMethod.Post);
		lfApi.setContentType(ContentType.JSON);
		lfApi.setSupportChannels(RequestChannel.HTTP);
		lfApi.setCodeFilterEnable(false);
		lfApi.setApi(api);

		return lfApi;
	}

	/**
	 * Allows the HTTP, MQTT and LOCAL channels, with the code filter turned off.
	 */
	public static LfApi MQTT(String api, Type type) {
		LfApi lfApi = new LCApi(RequestProtocol.Saas, ParamType.normal, type);
		lfApi.setRequestMethod(RequestMethod.Post);
		lfApi.setContentType(ContentType.JSON);
		lfApi.setCodeFilterEnable(false);
		lfApi.setSupportChannels(RequestChannel.HTTP, RequestChannel.MQTT, RequestChannel.LOCAL);
		lfApi.setApi(api);

		return lfApi;
	}

	public static LfApi MQTT(String api, Type type, @ParamType int paramType) {
		LfApi lfApi = new LCApi(RequestProtocol.Saas, paramType, type);
		lfApi.setRequestMethod(RequestMethod.Post);
		lfApi.setContentType(ContentType.JSON);
		lfApi.setCodeFilterEnable(false);
		lfApi.setSupportChannels(RequestChannel.HTTP, RequestChannel.MQTT, RequestChannel.LOCAL);
		lfApi.setApi(api);


		return lfApi;
	}

	/**
	 * Uses the SaasStream protocol with the stream param type and an octet-stream body.
	 * getParamBuilder maps ParamType.stream to StreamParamBuilder.
	 */
	public static LfApi STREAM(String api, Type type) {
		LfApi lfApi = new LCApi(RequestProtocol.SaasStream, ParamType.stream, type);
		lfApi.setRequestMethod(RequestMethod.Post);
		lfApi.setContentType("application/octet-stream");
		lfApi.setCodeFilterEnable(true);
		lfApi.setApi(api);

		return lfApi;
	}

	@Override
	public IRequestBuilder getRequestBuilder() {
		// Each call returns a new builder whose makeInstance creates a plain LfRequest.
		return new LfRequest.Builder<LfRequest>(this) {

			@Override
			public LfRequest makeInstance() {
				return new LfRequest();
			}
		};
	}

	@NonNull
	@Override
	public IParamBuilder getParamBuilder() {
		// Three param types get their own builder: iot, stream and noWrap. Normal, json and any
		// other value fall through to LfApi's builder.
		if(getParamType() == ParamType.iot) {
			return new IOTParamBuilder();
		} else if(getParamType() == ParamType.stream) {
			return new StreamParamBuilder();
		} else if(getParamType() == ParamType.noWrap) {
			return new ObjectParamBuilder();
		}

		return super.getParamBuilder();
	}

	@Override
	public IResultParse getResultParser() {
		// iot requests look up their parser by param type. Every other request looks it up by its
		// protocol.
		if (getParamType() == ParamType.iot) {
			return LCHttpConfigManager.getParseClz(getParamType());
		}

		@RequestProtocol int protocol = getRequestProtocol();
		return LCHttpConfigManager.getParseClz(protocol);
	}
}
