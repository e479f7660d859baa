/*
 * Returns status 200 with the body parsed by LCXmlParseHelper into the API's result type, but only
 * when the body contains a <body>…</body> section. Otherwise it returns a failed result.
 */
package com.lc.lib.http.parser;

import com.telberen.utils.HSxml;
import com.telberen.utils.Utils;
import com.lc.btl.lf.http.LfResult;
import com.lc.lib.http.util.LCXmlParseHelper;
import com.lc.stl.http.ICall;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;
import com.lc.stl.http.IResult;
import com.lc.stl.http.IResultParse;

public class XmlResponseParser implements IResultParse {

    @Override
    public IResult onException(ICall caller, Exception e) {
        return LfResult.fail(-1, e);
    }

    @Override
    public IResult parseResult(IResponse response, IRequest request) throws RuntimeException {
        LCXmlParseHelper helper = new LCXmlParseHelper();
        new HSxml();
        // getSubString returns null when the body has no body element, and that leads to the
        // failure branch.
        if (!(Utils.getSubString(response.getBody(), "<body>", "</body>") == null)) {
            return LfResult.instance(200, "", "", helper.fromXml(response.getBody(), (Class) request.getApi().getResultType()));
        }
        return LfResult.fail(200, "", "");
    }
}
