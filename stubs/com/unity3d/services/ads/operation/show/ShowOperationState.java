// Stand-in for Unity Ads (no Unity service here): the state of one show operation.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public String startedPlacementId;

    /** The show of the placement has started. */
    public static void b(ShowOperationState state, String placementId) {
        state.startedPlacementId = placementId;
    }
}
