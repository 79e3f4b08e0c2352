package com.dorrinex.library;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity that a local notification opens.
 */
public class DorrinexActivity extends UnityPlayerActivity {
}
