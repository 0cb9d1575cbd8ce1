/*
 * Reports whether the device currently has an active network that is connected.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SwitchTools {
	public static boolean isNetworkConnected(Context context) {  
		boolean flag =false;
		ConnectivityManager cm = (ConnectivityManager) context  
				.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();  
		// With no active network, false is returned.
		if (mNetworkInfo != null) {  
			flag =mNetworkInfo.isConnected(); 
		}  
		return flag ;
	} 
}
