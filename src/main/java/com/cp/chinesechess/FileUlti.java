/*
 * Static helpers used across the app: debug logging gated by DEBUG_MODE, a blocking HTTP POST that
 * returns the body as text, directory lookups for app data and backups, a listing of backup files,
 * connectivity checks, current date parts, zero padding, and logging of the app's signing key
 * hash. The methods share no state except the DEBUG_MODE flag and the number formatter, and they
 * can be called in any order. getStorageDirectory depends on hasExtarnalStorage to choose between
 * external and internal storage.
 */
package com.cp.chinesechess;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileUlti {

	/**
	 * The German locale groups digits with periods, so 1234567 formats as "1.234.567".
	 */
	public static NumberFormat thounsanddot = NumberFormat
			.getInstance(Locale.GERMANY);
	public static boolean DEBUG_MODE = false;

	public static void log(String str) {
		if(DEBUG_MODE){
			Log.v("mym",str);
		}
	}
	
	/**
	 * Sends a POST with no body and blocks until the response is read, so do not call it on the UI
	 * thread. Each line is prefixed with a newline, so a body "a\nb" returns "\na\nb". On any
	 * failure it returns "", because partial text is assigned only after the loop finishes. The
	 * connection manager is shut down every time.
	 */
	public static String getStringFromUrl(String strUrl){
		HttpClient httpClient = new DefaultHttpClient();
		String response="";
		try{
			HttpPost httpPost = new HttpPost(strUrl);
			HttpResponse r = httpClient.execute(httpPost);

			HttpEntity e = r.getEntity();
			InputStream is = e.getContent();
			Reader in = new InputStreamReader(is, "UTF-8");

			BufferedReader bin = new BufferedReader (in);
			String str;
			StringBuilder total = new StringBuilder();
			while ((str = bin.readLine())!=null) {
				total.append('\n' + str );
			}
			response=total.toString();
		}catch(Exception exp){
			exp.printStackTrace();
		}finally{
			httpClient.getConnectionManager().closeExpiredConnections();
			httpClient.getConnectionManager().shutdown();
		}
		return response;
	}

	/**
	 * Returns "" if the package lookup fails.
	 */
	public static String getAppDir(Context con) {
		PackageManager m = con.getPackageManager();
		String s = con.getPackageName();
		String appInternalDir="";

		try {
			PackageInfo p = m.getPackageInfo(s, 0);
			appInternalDir = p.applicationInfo.dataDir;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return appInternalDir;
	}
	
	/**
	 * Not recursive. Only plain files whose names start with "dbbackup_" are kept, in whatever
	 * order listFiles returns them.
	 */
	public static List<File> getListFiles(File parentDir) {
	    ArrayList<File> inFiles = new ArrayList<File>();
	    File[] files = parentDir.listFiles();
	    // listFiles() returns null for a missing or unreadable directory
	    if (files == null) {
	        return inFiles;
	    }
	    for (File file : files) {
	        if (!file.isDirectory() && file.getName().startsWith("dbbackup_")) {
	            inFiles.add(file);
	        }
	    }
	    return inFiles;
	}
	
	/**
	 * Checks Wi-Fi, then mobile, then any active network, and returns true at the first one that
	 * is connected.
	 */
	public static boolean hasConnection(Context context) { 
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 

	    NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
	    if (wifiNetwork != null && wifiNetwork.isConnected()) { 
	        return true; 
	    } 

	    NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
	    if (mobileNetwork != null && mobileNetwork.isConnected()) { 
	        return true; 
	    } 

	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo(); 
	    if (activeNetwork != null && activeNetwork.isConnected()) { 
	        return true; 
	    } 

	    return false; 
	}
	
	/**
	 * The external path ends with a slash but the internal one does not, so callers that append
	 * names must handle both. The mkdirs result is only logged, and the path is returned even if
	 * creation failed.
	 */
	public static String getStorageDirectory(Context context) {
		String storageDirectory=null;
	    if (hasExtarnalStorage()) {
	    	File folder = new File(Environment.getExternalStorageDirectory() + "/.zstore/backup/");
			boolean success = false;
			if (!folder.exists()) {
				success = folder.mkdirs();
				Log.v("mym",""+success);
			}
	    	
	        storageDirectory = Environment.getExternalStorageDirectory().toString() + "/.zstore/backup/";
	    } else { // Use internal
	        // getDir creates the private "databases" directory if it is missing.
	        File dir = new ContextWrapper(context).getDir("databases", Context.MODE_PRIVATE);
	        storageDirectory = dir.getAbsolutePath();
	    }
	    return storageDirectory;
	}
	
	/**
	 * Returns false if the file is absent, could not be deleted, or access is denied.
	 */
	public static boolean deleteFile(String path){
		File f=new File(path);
		boolean isSuccess=false;
		try {
			isSuccess=f.delete();
		} catch (Exception e) {
			isSuccess=false;
		}
		return isSuccess;
	}
	
	/**
	 * External storage counts only when its root exists and is writable.
	 */
	public static boolean hasExtarnalStorage() {
		File baseDir = Environment.getExternalStorageDirectory();
		if (baseDir.exists() && baseDir.canWrite()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Numbers below 10 get a leading zero: 7 gives "07" and 12 gives "12".
	 */
	public static String padNumber(int number) {
		String kq="";
		if (number<10) {
			kq="0"+number;
		}else {
			kq=""+number;
		}
		return kq;
	}

	public static int getMonth() {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from zero, so adding 1 gives 1–12, with March as 3.
		int month = c.get(Calendar.MONTH) + 1;
		return month;
	}

	public static int getYear() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		return year;
	}

	public static int getDate() {
		Calendar c = Calendar.getInstance();
		// Calendar.DATE is the day of the month, from 1 to 31.
		int date = c.get(Calendar.DATE);
		return date;
	}
	
	/**
	 * Computes a SHA-1 digest of each signing certificate and logs it in Base64 under "KeyHash:".
	 * Nothing is returned, and lookup failures are silently ignored.
	 */
	public static void getFacebookKeyHash(Context ctx) {
		PackageInfo info;
		try {
			info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md;
				md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
	}

}
