/*
 * Function0 whose invoke returns one log text chosen by the kind passed at construction. Kinds 0
 * to 8 give fixed literals, and kind 9 calls LaterDialogFragment.logMessage(). Any other value,
 * including negatives, falls to the writeToParcel() text.
 */
package com.moengage.core.internal.data.events;

import com.moengage.core.internal.storage.database.MoEDatabaseHelper;
import com.moengage.core.internal.utils.RtDataObserver;
import com.moengage.pushbase.internal.fragments.LaterDialogFragment;

/**
 * Supplies a fixed log message chosen by {@code kind}.
 */
public final class DiagnosticMessageSupplier implements functions.Function0 {
    /**
     * The selector is fixed at construction, so every invoke on one instance returns the same
     * message.
     */
    public final int kind;

    public DiagnosticMessageSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "Core_EventUtils getDataPointJson()";
            case 1: {
                int version = MoEDatabaseHelper.version;
                return "Core_MoEDatabaseHelperfailed to port data. FROM V2.";
            }
            case 2: {
                int version = MoEDatabaseHelper.version;
                return "Core_MoEDatabaseHelperonUpgrade() Upgrading to version 17";
            }
            case 3: {
                int version = MoEDatabaseHelper.version;
                return "Core_MoEDatabaseHelper portInAppV2ToV3(): InAppV2 table does not exist. Cannot migrate data";
            }
            case 4: {
                final char[] hexChars = RtDataObserver.hexChars;
                return "Core_MoEUtilsgetSha1ForString()";
            }
            case 5:
                return "InApp_6.0.0_ViewEngine createInApp() : InApp creation complete, returning created view.";
            case 6:
                return "InApp_6.0.0_ViewEngine onKey() : ";
            case 7:
                return "CampaignMeta toString() ";
            case 8:
                return "Trigger toJson()";
            case 9:
                // This is the only case whose text comes from a call rather than a literal.
                return LaterDialogFragment.logMessage();
            // Catches every kind outside 0 to 9, for example 10 or -1.
            default:
                return "PushBase_6.0.0_NavigationAction writeToParcel()";
        }
    }
}
