/*
 * Stand-in for Google Tag Manager, which is not served. With no network, a container loads from
 * its default container resource: the status is success when that resource opens, else an error.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

public class TagManager {
	private final Context context;
	private final DataLayer dataLayer = new DataLayer();

	private TagManager(Context context) {
		this.context = context;
	}

	public static TagManager getInstance(Context context) {
		// Returns a new manager on each call, unlike the real singleton, so each caller gets its
		// own data layer.
		return new TagManager(context.getApplicationContext());
	}

	public DataLayer getDataLayer() {
		return dataLayer;
	}

	public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
		Status status;
		try {
			context.getResources().openRawResource(defaultContainerResourceId).close();
			status = Status.RESULT_SUCCESS;
		} catch (Resources.NotFoundException | IOException e) {
			status = new Status(CommonStatusCodes.ERROR, "No container " + containerId);
		}
		final Status result = status;
		// Settles at once, unlike the real load, which completes asynchronously.
		return PendingResults.immediatePendingResult((ContainerHolder) new ContainerHolder() {
			@Override
			public Status getStatus() {
				return result;
			}
		});
	}
}
