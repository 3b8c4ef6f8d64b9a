package com.allevo.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

//To Get Advertising Campaign Package
public class GetAdVoiceRecorderPackageTask extends AsyncTask<String, Void, String>
{
	Context context;
	private String resp;
	public GetAdVoiceRecorderPackageTask(Context context) {
		super();
		this.context = context;

	}

	@Override
	protected String doInBackground(String... params) {	    
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		InputStream is = null;
		StringBuffer sb = new StringBuffer("");

		try {

			URL url = new URL(params[0]);

			//openConnection() returns a URLConnection object that represents a connection to the remote object referred to by the URL
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			//Prepare to do an HTTP GET call
			conn.setRequestProperty("User-Agent", ""); 
			conn.setRequestMethod("GET");

			//set up out communications stream
			conn.setDoInput(true);

			//Initiates the actual HTTP request and obtains the response
			conn.connect();

			is = conn.getInputStream();

			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = null;

			while ((line = reader.readLine()) != null) 
			{
				sb.append(line);
			}

			String result = sb.toString().replaceAll("\\r\\n", "").replaceAll("\r\n", "");

			if (result != null && !result.equalsIgnoreCase("") )
			{
				SharedPreferences adsObj  = context.getSharedPreferences(CoreService.PREF_ADS_OBJECT, Context.MODE_PRIVATE);
				SharedPreferences.Editor e = adsObj.edit();
				e.putString(CoreService.PREF_PUT_VOICE_RECORDER_PACKAGE, result);
				e.commit();
			}



		} catch(IOException e) {

			e.printStackTrace();
		} finally {
			try {
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return resp;
	}
}
