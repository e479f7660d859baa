/*
 * Thin facade that hands requests to HttpHelper.execute and returns its typed IResult, letting any
 * BusinessException propagate to the caller.
 */
package com.lc.btl.lf.base;

import com.lc.btl.lf.helper.HttpHelper;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.http.IApi;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResult;
import com.lc.stl.util.lang.Maps;

public class LfManager {

	public <T> IResult<T> execute(IApi api) throws BusinessException {
		// The overload without params passes Maps.mapNull rather than a null reference.
		return HttpHelper.execute(api, Maps.mapNull);
	}

	public <T> IResult<T> execute(IApi api, Object params) throws BusinessException {
		return HttpHelper.execute(api, params);
	}

	public <T> IResult<T> execute(IRequest request) throws BusinessException {
		return HttpHelper.execute(request);
	}
}
