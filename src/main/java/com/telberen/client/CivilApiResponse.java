/*
 * Parses a JSON response body into code, desc, errorDesc and errorReminder, then hands its data
 * object to the subclass parseData; the date header is named x-hs-date.
 */
package com.telberen.client;

import org.json.JSONObject;

public abstract class CivilApiResponse extends TelberenResponse {
    private BaseLogger logger;

    public CivilApiResponse() {
        this.logger = TelberenClientEnvironment.getLogger();
    }

    @Override
    public String getDateHeader() {
        return "x-hs-date";
    }

    @Override
    public void parse() {
        try {
            JSONObject resObj = new JSONObject(this.getBody());
            // Missing code or desc throws, is caught below and logged, leaving later fields unset
            // and parseData uncalled.
            this.apiRetCode = resObj.getInt("code");
            this.apiRetDesc = resObj.getString("desc");
            // optString gives "" when errorDesc is absent.
            this.apiRetExtDesc = resObj.optString("errorDesc");
            this.apiErrorReminder = resObj.optString("errorReminder");
            if (this.apiRetExtDesc == null) {
                this.apiRetExtDesc = "";
            }

            // A missing or non-object data entry also throws, so parseData is skipped then.
            JSONObject dataObj = resObj.getJSONObject("data");
            if (dataObj != null) {
                this.parseData(dataObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.logger.e("CivilApiResponse parse fail.");
        }

    }

    public abstract void parseData(JSONObject data);
}
