/*
 * Fetches a personal usage report selected by a type string and maps it into four nested groups:
 * device counts, storage and payment figures, playback figures and login history. The nested
 * objects and the citys list are created by field initializers, and Gson runs them through the
 * default constructors. So a reply missing a whole group leaves an object with default values
 * instead of null, while a parse failure leaves the whole data null.
 */
package com.telberen.client.api.ess.info;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequest;
import com.telberen.client.SaasApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetPersonalReport extends SaasApiRequest {

	public RequestData data = new RequestData();
	
	@Override
    public boolean build() {
		// data is serialized when build() runs; if type is null, Gson drops it and the body is {}.
		return buildSaasApi(
				"ess.info.GetPersonalReport", 
				new Gson().toJson(data),
                "3421");
	}
	
	@Override
	public TelberenResponse createResponse() {
		return new Response();
	}

	public static class RequestData {
	    public String type;
	}
	
	public static class Response extends SaasApiResponse {
	    public ResponseData data;
	    
        @Override
        public void parseData(JSONObject data) {
            Gson gson = new Gson();
            try {
                this.data = gson.fromJson(data.toString(),ResponseData.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
	}
	
	public static class ResponseData {
	    /**
	     * status stays 0 when the reply has no status key, so a reply of 0 cannot be told apart
	     * from a missing value.
	     */
	    public int status;
	    public DeviceInfo deviceInfo = new DeviceInfo();
	    public StorageInfo storageInfo = new StorageInfo();
	    public PlayInfo playInfo = new PlayInfo();
	    public LoginInfo loginInfo = new LoginInfo();
	    
	    public static class DeviceInfo {
	        public int devNum;
	        public int lockNum;
	    }
	    
	    public static class StorageInfo {
	        public int storageTotal;
	        public String storageMax;
	        /**
	         * pays and payRank are doubles, so a JSON integer such as 12 reads as 12.0.
	         * storageMax, orderTime and longestDate are Strings and keep the text as sent.
	         */
	        public double pays;
	        public double payRank;
	        public String orderTime;
	        public int storageMaxNum;
	    }
	    
	    public static class PlayInfo {
	        public int timespan;
	        public double playRank;
	        public String longestDate;
	    }
	    
	    public static class LoginInfo {
	        /**
	         * Empty by default; each element must be a JSON string or number, or parsing fails and
	         * data stays null.
	         */
	        public List<String> citys = new ArrayList<>();
	        public int loginDays;
	        public int runningDays;
	        public String startDate;
	        public String endDate;
	    }
	}
}
