/*
 * Holds the game ID and test flag that the Unity Ads fragments pass to initialize, plus each
 * fragment's own placement.
 */
package com.mz.earn.ui.earn.plat.unityads;

import com.mz.earn.ui.earn.plat.AdBaseFragment;

public abstract class UnityAdsBase extends AdBaseFragment {
    protected String UNITY_GAME_ID = "YOUR_UNITY_GAME_ID";
    protected Boolean TEST_MODE = true;
    protected String PLACEMENT_ID;
}
