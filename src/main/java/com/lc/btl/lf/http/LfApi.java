/*
 * Holds the settings of one API call, such as protocol, method, content type, channels, param
 * builder, result parser, cache and code-filter flags, which the request layer reads back through
 * the IApi getters. The GET and POST factories fill common defaults, and the setters change single
 * fields afterwards. getRequestBuilder starts an LfRequest.Builder bound to this api. setHost and
 * setUrl put the host's address in front of a relative url, so either can be called first.
 */
package com.lc.btl.lf.http;

import androidx.annotation.NonNull;

import com.lc.stl.http.ContentType;
import com.lc.stl.http.IApi;
import com.lc.stl.http.IHost;
import com.lc.stl.http.IParamBuilder;
import com.lc.stl.http.IParamEncipher;
import com.lc.stl.http.IRequestBuilder;
import com.lc.stl.http.IResultParse;
import com.lc.stl.http.ParamType;
import com.lc.stl.http.RequestChannel;
import com.lc.stl.http.RequestMethod;
import com.lc.stl.http.RequestProtocol;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class LfApi implements IApi {
    /**
     * Only POST sets this, so getResultType returns null for an api made by GET.
     */
    protected Type resultType;

    protected String url;
    protected String defaultParams;
    protected IHost host;
    protected IParamBuilder paramBuilder;
    @ParamType
    protected int paramType;
    protected String api;
    @RequestChannel
    protected int[] supportChannels;
    @RequestProtocol
    protected int requestProtocol;
    @RequestMethod
    protected int requestMethod;
    @ContentType
    protected String contentType;
    @NonNull
    protected IResultParse resultParse;
    protected IParamEncipher paramEncipher;
    /**
     * Returned by needCodeFilter; it stays on unless setCodeFilterEnable(false) is called.
     */
    protected boolean codeFilterEnable = true;
    /**
     * Off by default; LfRequest.Builder copies it into the request unless the param type is file.
     */
    protected boolean enableCache = false;
    protected Map<String, Object> otherHeaderParams = new HashMap<>();

    ////////////////////////////////    助手类与方法    ////////////////////////////////////////


    public static LfApi GET(String api) {
        // GET sets the Saas protocol, the Get method and the normal param type. It sets no content
        // type, channels or result type, so getSupportChannels returns an empty array.
        LfApi lfApi = new LfApi();

        lfApi.requestProtocol = RequestProtocol.Saas;
        lfApi.requestMethod = RequestMethod.Get;
        lfApi.paramType = ParamType.normal;
        lfApi.setApi(api);

        return lfApi;
    }

    /**
     * post application/json
     *
     * @param resultType 返回的实体bean的type
     */
    public static LfApi POST(String api, Type resultType) {
        LfApi lfApi = new LfApi();

        lfApi.requestProtocol = RequestProtocol.Saas;
        lfApi.requestMethod = RequestMethod.Post;
        lfApi.paramType = ParamType.normal;

        lfApi.setRequestMethod(RequestMethod.Post);
        lfApi.setContentType(ContentType.JSON);
        // Limits the api to the HTTP channel. getSupportChannels returns this array as it is.
        lfApi.setSupportChannels(RequestChannel.HTTP);

        lfApi.setCodeFilterEnable(true);
        lfApi.setApi(api);
        lfApi.resultType = resultType;
        return lfApi;
    }

    ////////////////////////////////    override接口    ////////////////////////////////

    @Override
    public boolean enableCache() {
        return enableCache;
    }

    @Override
    @NonNull
    public String getApiName() {
        return api;
    }

    @Override
    @ContentType
    public String getContentType() {
        return contentType;
    }

    @Override
    public String getDefaultParams() {
        return defaultParams;
    }

    @Override
    public IHost getHost() {
        return host;
    }

    @Override
    @NonNull
    public IParamBuilder getParamBuilder() {
        // Falls back to the shared LfParamBuilder singleton, so the result is never null even when
        // no builder was set.
        return null == paramBuilder ? LfParamBuilder.instance() : paramBuilder;
    }

    @Override
    public IParamEncipher getParamEncipher() {
        return paramEncipher;
    }

    @Override
    public int getParamType() {
        return paramType;
    }

    @Override
    public IRequestBuilder getRequestBuilder() {
        // Each call returns a new builder and so a new LfRequest, and the anonymous subclass
        // supplies the makeInstance that the Builder constructor calls. The trailing
        // setParamBuilder replaces the builder that the constructor copied from getParamBuilder,
        // so requests built here use the shared LfParamBuilder.
        return new LfRequest.Builder<LfRequest>(this) {
            @Override
            public LfRequest makeInstance() {
                return new LfRequest();
            }
        }.setParamBuilder(LfParamBuilder.instance());
    }

    @Override
    @RequestMethod
    public int getRequestMethod() {
        return requestMethod;
    }

    @Override
    public int getRequestProtocol() {
        return requestProtocol;
    }

    @Override
    public IResultParse getResultParser() {
        return resultParse;
    }

    @Override
    public Type getResultType() {
        return resultType;
    }

    @Override
    public int[] getSupportChannels() {
        // Gives callers a new empty array instead of null, so they can loop over it without a null
        // check.
        return supportChannels != null ? supportChannels : new int[0];
    }

    @Override
    public boolean needCodeFilter() {
        return codeFilterEnable;
    }

    /////////////////////////////////  fluent api  //////////////////////////

    public void setApi(String api) {
        this.api = api;
    }

    public LfApi setCodeFilterEnable(boolean codeFilterEnable) {
        this.codeFilterEnable = codeFilterEnable;
        return this;
    }

    public void setContentType(@ContentType String contentType) {
        this.contentType = contentType;
    }

    public LfApi setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
        return this;
    }

    public LfApi setHost(IHost host) {
        this.host = host;
        // The url is rewritten only when a url was already set, it is relative and the new host is
        // not null. The two strings are joined with no separator, so for example host address "h/"
        // and url "api/list" give "h/api/list".
        if (null != url && !url.startsWith("http://")
                && !url.startsWith("https://") && null != host) {
            url = (host.getHost() + url).intern();
        }
        return this;
    }

    public LfApi setParamEncipher(IParamEncipher paramEncipher) {
        this.paramEncipher = paramEncipher;
        return this;
    }

    public LfApi setRequestMethod(@RequestMethod int requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    public LfApi setSupportChannels(@NonNull @RequestChannel int... supportChannels) {
        this.supportChannels = supportChannels;
        return this;
    }

    public LfApi setUrl(String url) {
        // A relative url is joined to the current host when one exists and is stored as given
        // otherwise. An absolute url is stored unchanged, and null leaves the previous url in
        // place.
        if (null != url && !url.startsWith("http://") && !url.startsWith("https://")) {
            IHost host = getHost();
            if (null != host) {
                this.url = (host.getHost() + url).intern();
            } else {
                this.url = url;
            }
        } else if (null != url) {
            this.url = url;
        }
        return this;
    }
}
