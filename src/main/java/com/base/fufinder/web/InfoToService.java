/*
 * Posts a form of text, user id, device, IMEI, app name and version code to a fixed HTTPS
 * endpoint, and reports whether the JSON reply holds an "error" field equal to "false". The single
 * static method builds a client with 30-second timeouts, sends the form and reads the reply body
 * into a string. It then shuts the client down and parses that string. Any failure along the way
 * leaves the string empty or unparsable, so the method returns false.
 */
package com.base.fufinder.web;

import com.base.fufinder.debug.Debugger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class InfoToService {	
	
		private static final String TAG = "InfoToService";		
	
		
		
		
		public static boolean sendInfo(String text, String user_id, String device, String imei, String versionCode,String app_name){
			// The same 30-second value limits both the connection attempt and each socket read.
			int TIMEOUT_MILLISEC = 30000;
			
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
			    TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			
			HttpClient client = new DefaultHttpClient(httpParams);
			
			HttpPost post = new HttpPost(
					"https://app.service.example/");
			String strResponse = "";
			try {	
				
				// Empty text, user_id, device or imei are replaced with one fixed placeholder
				// before sending; app_name and versionCode are sent as given. A null argument
				// throws here and the outer catch takes it, so no request is sent and the result
				// is false.
				if(text.length()== 0 )
					text = "\u05dd\u05d5 \u05e3\u05da\u05d0\u05d7\u05d0\u05dd";
				if(user_id.length() == 0)
					user_id = "\u05dd\u05d5 \u05e3\u05da\u05d0\u05d7\u05d0\u05dd";
				if(device.length() == 0)
					device = "\u05dd\u05d5 \u05e3\u05da\u05d0\u05d7\u05d0\u05dd";
				if(imei.length() == 0)
					imei = "\u05dd\u05d5 \u05e3\u05da\u05d0\u05d7\u05d0\u05dd";
			
				
				// The capacity 3 is only a starting size; the list grows to hold the six pairs
				// added below.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						3);

				nameValuePairs.add(new BasicNameValuePair("text", text));
				nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
				nameValuePairs.add(new BasicNameValuePair("device", device));
				nameValuePairs.add(new BasicNameValuePair("imei", imei));
				nameValuePairs.add(new BasicNameValuePair("app_name", app_name));
				nameValuePairs.add(new BasicNameValuePair("version_code", versionCode));
		
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));

				HttpResponse resp = client.execute(post);
							
				
				InputStream is = resp.getEntity().getContent();

				
				BufferedReader reader;
				try {
					reader = new BufferedReader(
					     new InputStreamReader(is, "iso-8859-1"),8);
			
					StringBuilder sb = new StringBuilder();
					String line = null;
					// readLine strips line terminators, so each line gets "\n" back; the joined
					// text is only handed to the JSON parser.
					while ((line = reader.readLine()) != null) {
					    sb.append(line + "\n");
					}
					is.close();
					strResponse = sb.toString();
				} catch (Exception e) {
			     		Debugger.logDebug(TAG, "Error converting result " + e.toString());
				}
				
			} catch (Exception e) {
			}
			// This runs after success and after a caught failure alike, so the client's
			// connections are released before parsing.
			client.getConnectionManager().shutdown();
			
			//Finished with POST method
			boolean ret_val = false;
			
			try
			{
				// An empty or non-JSON body throws here, and the empty catch leaves ret_val false.
				JSONObject jsResp = new JSONObject(strResponse);
				
				// optString returns an empty string for a missing key, so a reply without "error"
				// also yields false; only "false" in any letter case, such as "FALSE", gives true.
				String err = jsResp.optString("error");
				
				if(err.equalsIgnoreCase("false")){
					ret_val = true;
				}else{
					ret_val = false;
				}
			}
			catch (Exception e) 
			{};
			
			return ret_val;
		}
		
		
}
