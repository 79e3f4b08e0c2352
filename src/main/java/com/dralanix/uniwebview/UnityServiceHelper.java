/*
 * Sends AndroidPlugin.schemeURL to the Unity object "Main" through getURL, then clears it.
 */
package com.dralanix.uniwebview;

import com.unity3d.player.UnityPlayer;

public class UnityServiceHelper {
	public void getNativeURL()
	{	
		if (AndroidPlugin.schemeURL != "")
		{			
			UnityPlayer.UnitySendMessage("Main","getURL", AndroidPlugin.schemeURL);
		}
		AndroidPlugin.schemeURL = "";
	}
}
