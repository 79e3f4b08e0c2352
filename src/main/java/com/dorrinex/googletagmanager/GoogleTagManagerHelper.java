/*
 * Loads a Tag Manager container and pushes key-value maps into its data layer. initialize must run
 * first, because it stores the data layer that the push methods write to. The container arrives
 * asynchronously. Its callback passes the holder to ContainerHolderSingleton and, only on success,
 * sends "Success" to the Unity object "GoogleAnalytics" through IsGTMActif.
 */
package com.dorrinex.googletagmanager;

import android.annotation.SuppressLint;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class GoogleTagManagerHelper {
    private DataLayer	                    _dataLayer;

    public void initialize (String containerID) {
        TagManager                          tagManager = TagManager.getInstance(UnityPlayer.currentActivity);

        _dataLayer = tagManager.getDataLayer();

        // The raw resource found by name is the bundled default container. getIdentifier gives 0
        // when no such resource exists.
        PendingResult<ContainerHolder> pending = tagManager.loadContainerPreferNonDefault(containerID, UnityPlayer.currentActivity.getResources().getIdentifier("gtm56wpnd", "raw", UnityPlayer.currentActivity.getPackageName()));
        // With the two-second timeout, onResult can arrive with a non-success status. The holder
        // is still stored, but Unity is not told.
        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder) {
            	ContainerHolderSingleton.setContainerHolder(containerHolder);
        		if (containerHolder.getStatus().isSuccess()) {
        			UnityPlayer.UnitySendMessage("GoogleAnalytics", "IsGTMActif", "Success");
        		}
            }
        }, 2, TimeUnit.SECONDS);
    }

    private void pushData(String name, String value) {
    	_dataLayer.push(DataLayer.mapOf(name, value));
    }

    private void pushDataPeugeot(String brand, String virtualURL, String event, String pageName, String pageType_l1, String pageType_l2, String siteOwner, String site, String site_type, String pageCategory){
		// An empty pageCategory leaves that key out, so the two pushes differ only in their last
		// pair. A null pageCategory throws here. Language and country come from the default
		// locale, with the country lowercased: French in France sends "fr" and "fr".
		if(pageCategory.length() == 0) {
			_dataLayer.push(DataLayer.mapOf( "brand", brand, "virtualPageURL", virtualURL, "event", event, "pageName", pageName, "language", Locale.getDefault().getLanguage(), "country", Locale.getDefault().getCountry().toLowerCase(Locale.getDefault()), "siteTypeLevel1", pageType_l1, "siteTypelevel2", pageType_l2, "siteOwner", siteOwner, "siteTarget", site, "siteFamily", site_type));				
		}
		else {
			_dataLayer.push(DataLayer.mapOf( "brand", brand, "virtualPageURL", virtualURL, "event", event, "pageName", pageName, "language", Locale.getDefault().getLanguage(), "country", Locale.getDefault().getCountry().toLowerCase(Locale.getDefault()), "siteTypeLevel1", pageType_l1, "siteTypelevel2", pageType_l2, "siteOwner", siteOwner, "siteTarget", site, "siteFamily", site_type, "pageCategory", pageCategory));
		}
    }    
}
