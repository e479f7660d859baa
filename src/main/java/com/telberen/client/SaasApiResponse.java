/*
 * Parses a Saas API reply: code, desc and the optional errorDesc and errorReminder fill the base
 * response fields, and the inner "data" object goes to the subclass's parseData.
 */
package com.telberen.client;

import org.json.JSONObject;

public abstract class SaasApiResponse extends TelberenResponse {

	private BaseLogger logger = TelberenClientEnvironment.getLogger();
	@Override
	public String getDateHeader()
	{
		return "x-pcs-date";
	}
	@Override
	public void parse() {
		try {
			// 首先解析出data里面的内容和错误码
			JSONObject jsonObject = new JSONObject(getBody());
			// Fields are filled in order, so a missing code or desc throws, leaves the later
			// fields untouched, skips parseData and is only logged.
			apiRetCode = jsonObject.getInt("code");
			apiRetDesc = jsonObject.getString("desc");
			apiRetExtDesc = jsonObject.optString("errorDesc");
			apiErrorReminder=jsonObject.optString("errorReminder");
			if (apiRetExtDesc == null)
			{
				apiRetExtDesc = "";
			}
			JSONObject dataObject = jsonObject.getJSONObject("data");
			if (dataObject != null)
			{
				parseData(dataObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.e("SaasApiResponse parse fail.");
		}

	}
	
	public abstract void parseData(JSONObject jsonObject);

}
