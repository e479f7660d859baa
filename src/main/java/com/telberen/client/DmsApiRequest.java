/*
 * Configures and signs HTTP requests using WSSE UsernameToken authentication. A request is first
 * set up through one of the build methods, which record method, URI, optional body and an XML
 * content type. It is then signed in one of two ways: headers are set directly on an
 * HttpURLConnection, or the same headers are returned as one CRLF-joined block. Both signing paths
 * take optional app, project and client description values from the static
 * TelberenClientEnvironment, so every request signed in the process reflects its current settings.
 */
package com.telberen.client;

import com.telberen.utils.Base64;
import com.telberen.utils.Utils;

import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DmsApiRequest extends TelberenRequest {

	/**
	 * Logs the encoded client description at debug level when signing, and logs errors when a
	 * build is rejected.
	 */
	private BaseLogger logger = TelberenClientEnvironment.getLogger();

    /**
     * Hashes the seed's bytes in the platform default charset and returns the 20-byte SHA-1 digest
     * in Base64. It returns null only if SHA-1 is unavailable, but every standard Java platform
     * must provide it.
     */
    private String base64sha1(String seed) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.reset();
            sha1.update(seed.getBytes());
            return Base64.encode(sha1.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
    
	@Override
	public boolean sign(HttpURLConnection conn, String username, String password, String created, String hs_req_id, String trace_id) {

		if(username.isEmpty()) {
			return false;
		}
		
        // Without a caller-supplied value, the current time is formatted in GMT to whole seconds
        // with a literal T and trailing Z. A supplied value is used verbatim and is not validated.
        String formatStr = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        String tmpCreated;
        if(created == null) {
        	DateFormat fmt = new SimpleDateFormat(formatStr);
        	fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        	tmpCreated = fmt.format(new Date());
        } else {
        	tmpCreated = created;
        }

        // A fresh nonce on each call means two signings with the same timestamp still produce
        // different digests.
        String nonce = Utils.randomString(32);
        // The order is nonce, then timestamp, then password. Nonce and timestamp are sent in clear
        // below, so the receiver can recompute this digest from them plus the password. A null
        // password is concatenated as the text "null".
        String digest = base64sha1(nonce + tmpCreated + password);
       

        // setRequestProperty replaces any earlier value, whereas the x-hs headers below use
        // addRequestProperty, which appends another value.
        conn.setRequestProperty("Authorization", "WSSE profile=\"UsernameToken\"");
        
        StringBuilder wsseSb = new StringBuilder();
        wsseSb.append("UsernameToken ");
        wsseSb.append("Username=\"").append(username).append("\", ");
        wsseSb.append("PasswordDigest=\"").append(digest).append("\", ");
        wsseSb.append("Nonce=\"").append(nonce).append("\", ");
        wsseSb.append("Created=\"").append(tmpCreated).append("\"");
        // The result has the form UsernameToken Username="u", PasswordDigest="d", Nonce="n",
        // Created="t".
        conn.setRequestProperty("X-WSSE", wsseSb.toString());
        
        // These getters must not return null, since length() is called on them directly.
        if(TelberenClientEnvironment.getOldvAppid().length() > 0) {
        	conn.addRequestProperty("x-hs-appid", TelberenClientEnvironment.getOldvAppid());
        }
        if(TelberenClientEnvironment.getOldvProject().length() > 0) {
        	conn.addRequestProperty("x-hs-project", TelberenClientEnvironment.getOldvProject());
        }
        
        // The client description is sent if any of these five fields is not the empty string. A
        // null field counts as set here, because "".equals(null) is false.
        if(!"".equals(TelberenClientEnvironment.getClientUaClientType()) ||
        		 !"".equals(TelberenClientEnvironment.getClientUaClientVersion()) ||
			     !"".equals(TelberenClientEnvironment.getClientUaClientOV()) ||
			     !"".equals(TelberenClientEnvironment.getClientUaTerminalModel()) ||
			     !"".equals(TelberenClientEnvironment.getClientUaTerminalId())) {
        	JSONObject jsonObj = new JSONObject();
	        try {
	        	jsonObj.put("clientType", TelberenClientEnvironment.getClientUaClientType());
				jsonObj.put("clientVersion", TelberenClientEnvironment.getClientUaClientVersion());
				jsonObj.put("clientOV", TelberenClientEnvironment.getClientUaClientOV());
				jsonObj.put("terminalModel", TelberenClientEnvironment.getClientUaTerminalModel());
				jsonObj.put("terminalId", TelberenClientEnvironment.getClientUaTerminalId());
				// Brand, ttid and terminal name are added whenever they are non-null, even if
				// empty. Country, user label and dark mode also require a non-empty value.
				if(TelberenClientEnvironment.getClientUaTerminalBrand() != null) {
					jsonObj.put("terminalBrand", TelberenClientEnvironment.getClientUaTerminalBrand());
				}
				if(TelberenClientEnvironment.getClientUaTTid() != null) {
					jsonObj.put("ttid", TelberenClientEnvironment.getClientUaTTid());
				}
				if(TelberenClientEnvironment.getClientUaTerminalName() != null) {
					jsonObj.put("terminalName", TelberenClientEnvironment.getClientUaTerminalName());
				}
				if(TelberenClientEnvironment.getClientUaCountry() !=null
						&& !"".equals(TelberenClientEnvironment.getClientUaCountry())) {
					jsonObj.put("country", TelberenClientEnvironment.getClientUaCountry());
				}
				if(TelberenClientEnvironment.getClientUaUserLabel() !=null
						&& !"".equals(TelberenClientEnvironment.getClientUaUserLabel())) {
					jsonObj.put("userLabel", TelberenClientEnvironment.getClientUaUserLabel());
				}
				if(TelberenClientEnvironment.getClientUaDarkMode() !=null
						&& !"".equals(TelberenClientEnvironment.getClientUaDarkMode())) {
					jsonObj.put("darkMode", TelberenClientEnvironment.getClientUaDarkMode());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Failing here returns false, but the Authorization and X-WSSE headers have
				// already been set on the connection.
				return false;
			}
	        // The JSON text is encoded as default-charset bytes and then Base64, so the header
	        // value stays free of quotes and spaces.
	        String clientUa = Base64.encode(jsonObj.toString().getBytes());
	        conn.addRequestProperty("x-hs-client-ua", clientUa);
	        
	        logger.d("rest request uri:" + getUri() + ", client-ua:" + clientUa);
        }
        
		return true;
	}
	
	@Override
	public String sign(String method, String uri, String username, String password, String created, String hs_req_id, String trace_id) {
		if(username.isEmpty()) {
			return "";
		}
		
        String formatStr = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        String tmpCreated;
        if(created == null) {
        	DateFormat fmt = new SimpleDateFormat(formatStr);
        	fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        	tmpCreated = fmt.format(new Date());
        } else {
        	tmpCreated = created;
        }

        String nonce = Utils.randomString(32);
        String digest = base64sha1(nonce + tmpCreated + password);
       
        StringBuilder headerSb = new StringBuilder();
        
        headerSb.append("Authorization: ").append("WSSE profile=\"UsernameToken\"").append("\r\n");
        
        StringBuilder wsseSb = new StringBuilder();
        // The header name goes into headerSb before the value is assembled separately in wsseSb,
        // so the name and value end up on one line.
        headerSb.append("X-WSSE: ");
        wsseSb.append("UsernameToken ");
        wsseSb.append("Username=\"").append(username).append("\", ");
        wsseSb.append("PasswordDigest=\"").append(digest).append("\", ");
        wsseSb.append("Nonce=\"").append(nonce).append("\", ");
        wsseSb.append("Created=\"").append(tmpCreated).append("\"");
        headerSb.append(wsseSb.toString()).append("\r\n");

        if(TelberenClientEnvironment.getOldvAppid().length() > 0) {
        	headerSb.append("x-hs-appid: ").append(TelberenClientEnvironment.getOldvAppid()).append("\r\n");
        }
        if(TelberenClientEnvironment.getOldvProject().length() > 0) {
        	headerSb.append("x-hs-project: ").append(TelberenClientEnvironment.getOldvProject()).append("\r\n");
        }

        // This stays empty when no core field is set or when building the JSON fails. Unlike the
        // connection variant, a JSON error here only drops the client-ua line and does not fail
        // the call.
        String clientUa = "";
        
        if(!"".equals(TelberenClientEnvironment.getClientUaClientType()) ||
        		 !"".equals(TelberenClientEnvironment.getClientUaClientVersion()) ||
			     !"".equals(TelberenClientEnvironment.getClientUaClientOV()) ||
			     !"".equals(TelberenClientEnvironment.getClientUaTerminalModel()) ||
			     !"".equals(TelberenClientEnvironment.getClientUaTerminalId())) {
        	JSONObject jsonObj = new JSONObject();
	        try {
	        	jsonObj.put("clientType", TelberenClientEnvironment.getClientUaClientType());
				jsonObj.put("clientVersion", TelberenClientEnvironment.getClientUaClientVersion());
				jsonObj.put("clientOV", TelberenClientEnvironment.getClientUaClientOV());
				jsonObj.put("terminalModel", TelberenClientEnvironment.getClientUaTerminalModel());
				jsonObj.put("terminalId", TelberenClientEnvironment.getClientUaTerminalId());
				if(TelberenClientEnvironment.getClientUaTerminalBrand() != null) {
					jsonObj.put("terminalBrand", TelberenClientEnvironment.getClientUaTerminalBrand());
				}
				if(TelberenClientEnvironment.getClientUaTTid() != null) {
					jsonObj.put("ttid", TelberenClientEnvironment.getClientUaTTid());
				}
				if(TelberenClientEnvironment.getClientUaTerminalName() != null) {
					jsonObj.put("terminalName", TelberenClientEnvironment.getClientUaTerminalName());
				}
				if(TelberenClientEnvironment.getClientUaCountry() !=null
						&& !"".equals(TelberenClientEnvironment.getClientUaCountry())) {
					jsonObj.put("country", TelberenClientEnvironment.getClientUaCountry());
				}
				if(TelberenClientEnvironment.getClientUaUserLabel() !=null
						&& !"".equals(TelberenClientEnvironment.getClientUaUserLabel())) {
					jsonObj.put("userLabel", TelberenClientEnvironment.getClientUaUserLabel());
				}
				if(TelberenClientEnvironment.getClientUaDarkMode() !=null
						&& !"".equals(TelberenClientEnvironment.getClientUaDarkMode())) {
					jsonObj.put("darkMode", TelberenClientEnvironment.getClientUaDarkMode());
				}
	        	// Assigned only after every put has succeeded, so partial JSON is never sent.
	        	clientUa = jsonObj.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        
        if(clientUa != null && clientUa.length() > 0) {
	        String encodeClientUa = Base64.encode(clientUa.getBytes());
	        if(encodeClientUa != null && encodeClientUa.length() > 0) {
	        	headerSb.append("x-hs-client-ua: ").append(encodeClientUa).append("\r\n");
	        	logger.d("rest request uri:" + getUri() + ", client-ua:" + encodeClientUa);
	        }
        }
		
		return headerSb.toString();
	}
	
    /**
     * A null uri is logged and rejected, leaving the request's earlier method, URI and body as
     * they were. Otherwise all four fields are overwritten, and the content type is
     * application/xml even for GET.
     */
    private boolean buildDmsApi(Method method, String uri, String body) {
    	if(uri == null) {
    		logger.e("DmsApiRequest build uri null");
    		return false;
    	}
    	
		setMethod(method);
		setUri(uri);
		setBody(body);
		setContentType("application/xml");
		
    	return true;
    }
    
    public boolean buildDmsApiGet(String uri) {
    	// GET requests always carry a null body.
    	return buildDmsApi(Method.GET, uri, null);
    }
    
    public boolean buildDmsApiPost(String uri, String body) {
       	return buildDmsApi(Method.POST, uri, body);
    }
    
    /**
     * Parses a case-sensitive prefix including one trailing space, which the substring call
     * strips. For example, "GET /a" builds GET with URI "/a", and "POST /b" builds POST "/b" with
     * body. "get /a" or "PUT /c" is logged and returns false. Body is ignored for GET, and a null
     * argument throws.
     */
    public boolean buildDmsApi(String methodAndUri, String body) {
    	if(methodAndUri.startsWith("GET ")) {
    		return buildDmsApiGet(methodAndUri.substring(4));
    	} else if(methodAndUri.startsWith("POST ")) {
    		return buildDmsApiPost(methodAndUri.substring(5), body);
    	} else {
    		logger.e("DmsApiRequest build methodAndUri malformat");
    		return false;
    	}
    }
}
