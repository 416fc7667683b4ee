/*
 * Callbacks a module implements to take part in the app's lifecycle: initialisation with a
 * Context, activity creation and destruction, creation with a Bundle and camera session, building
 * a view from a composition model, events, logout and app open.
 */
package app.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.compose.ui.platform.h0_2;

import core.CameraSession;
import core.CompositionModel;
import core.QualitySelectListener;

public interface ModuleHooks {

    void initialiseModule(Context context);

    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onCreate(Context context, Bundle bundle, CameraSession cameraSession);

    h0_2 createView(CompositionModel compositionModel);

    void onEvent(Context context, QualitySelectListener qualitySelectListener, CameraSession cameraSession);

    void onLogout(Context context, CameraSession cameraSession);

    void onAppOpen(Context context, CameraSession cameraSession);
}
