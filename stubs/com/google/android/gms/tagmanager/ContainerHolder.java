/*
 * Stand-in for Google Tag Manager, which is not served: the result of loading a container.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

/**
 * Unlike the real ContainerHolder, this stub has no getContainer or refresh.
 */
public interface ContainerHolder extends Result {
}
