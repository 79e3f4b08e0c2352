/*
 * Keeps one Tag Manager container holder in a static field shared by the whole process. The getter
 * returns whatever the last setter stored, and null before any set or after setting null.
 */
package com.dorrinex.googletagmanager;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Keeps the last loaded Tag Manager container holder for later readers.
 */
public class ContainerHolderSingleton {
    private static ContainerHolder _containerHolder;

    private ContainerHolderSingleton() {
    }

    public static ContainerHolder getContainerHolder() {
        return _containerHolder;
    }

    public static void setContainerHolder(ContainerHolder containerHolder) {
        _containerHolder = containerHolder;
    }
}
