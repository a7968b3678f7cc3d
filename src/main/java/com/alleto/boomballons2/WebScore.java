/*
 * Sends game scores to a score server. addScore posts the score fields as a UTF-8 form and returns
 * the reply body. checkScore opens the score page in a browser activity, with the player's details
 * in the query string. Neither method throws on failure; both set the shared error flag instead.
 */
package com.alleto.boomballons2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class WebScore 
{

	/**
	 * Becomes true after any caught failure and is never reset by this class, so it shows whether
	 * any request so far has failed.
	 */
	protected boolean error = false;
	
	/**
	 * Blocks until the server replies. Returns the response body as text, or null when an
	 * encoding, URL or I/O error occurs.
	 */
	public String addScore(String imie, long random, long logInTimeStamp, int punkty, String version, int typGry)
	{
		String wynik = null;
		DefaultHttpClient httpclient = null;
		try
		{
			// get instance of the DefaultHttpClient
			HttpParams httpParameters = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParameters,  HttpVersion.HTTP_1_1);
		    HttpProtocolParams.setContentCharset(httpParameters, "utf-8");
			httpclient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost("http://scores.example/games/boom/boom2.php");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("key", "YOUR_API_KEY"));
			nameValuePairs.add(new BasicNameValuePair("random", ""+random));
			nameValuePairs.add(new BasicNameValuePair("timestamp", ""+logInTimeStamp));
			nameValuePairs.add(new BasicNameValuePair("punkty", ""+punkty));
			nameValuePairs.add(new BasicNameValuePair("version", version));
			nameValuePairs.add(new BasicNameValuePair("shop", Promo.getShopName()));
			nameValuePairs.add(new BasicNameValuePair("typ", ""+typGry));
			nameValuePairs.add(new BasicNameValuePair("name", imie));
			
			// The fields are form-encoded in UTF-8, so a name with spaces or accented letters
			// reaches the server intact.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntityGet = response.getEntity();
			wynik = EntityUtils.toString(resEntityGet);
		}
		catch(UnsupportedEncodingException e)
		{
			error = true;
		} 
		catch (MalformedURLException e)
		{
			error = true;
		} 
		catch (IOException e)
		{
			error = true;
		}
		finally
		{
			// Shutting down the connection manager releases the client's connections whether the
			// request succeeded or failed.
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}

		return wynik;
	}

	public void checkScore(final String imie, final long random, final long logInTimeStamp, final String version, final String kod, final int typGry, final Handler handler, final Context context)
	{
		// Without a code or a handler, nothing is opened and error stays unchanged.
		if (kod == null || handler == null)
			return;

		// The intent is built and started on the handler's thread, so this method returns before
		// the page opens.
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// FLAG_ACTIVITY_NEW_TASK lets the view intent start even when context is not
					// an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					String URL = "http://scores.example/games/boom/boom2.php?kod=" + kod;
					URL += "&random=" + random;
					URL += "&timestamp=" + logInTimeStamp;
					URL += "&version=" + version;
					// the player's name may contain characters that break the query string
					URL += "&name=" + Uri.encode(imie);
					URL += "&shop=" + Promo.getShopName();
					URL += "&typ=" + typGry;
					if (Promo.FACEBOOKLINK)
					{
						URL += "&fb=on";
					}
					else
					{
						URL += "&fb=off";
					}

					intent.setData(Uri.parse(URL));
					context.startActivity(intent);
				}
				catch (Exception e)
				{
					error = true;
					System.out.println(e);
				}
			}
		});
	}
}
