/*
 * Contract for a local store covering identity values (user id, instance id, push token), stored
 * and remote config, session data, sync time, batch size and several flags, and records for
 * events, attributes and campaigns. Getters pair with setters, for example setUserId/getUserId and
 * setBatchSize/getBatchSize. The insert methods return long, while deleteCampaign and the count
 * methods return int.
 */
package com.moengage.core.internal.repository.local;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public interface LocalRepository {
    int deleteCampaign(event.timing.TimestampedEvent timestampedEvent);

    int getEventCount();

    androidx.navigation.NavDeepLinkRequest getNavigationSettings();

    void setRetryCount(int count);

    void updateCampaign(records.ActionRtUseCase actionRtUseCase);

    void updateEvents(List<records.CategoryObserver> events);

    void deleteOldEvents();

    void resetState();

    void setConfig(core.StoredConfig config);

    /**
     * Takes a raw HashSet, so the compiler does not check the element type of the tags.
     */
    void setSyncedTags(HashSet tags);

    session.SessionData getSessionData();

    void flushPending();

    void saveCampaign(records.ActionRtUseCase actionRtUseCase);

    void setLastSyncTime(long time);

    void setPushToken(String token);

    void setInstanceId(String instanceId);

    void saveSessionData(session.SessionData sessionData);

    void setFirstLaunch(boolean firstLaunch);

    records.ActionRtUseCase getCampaignById(String campaignId);

    String getAppId();

    /**
     * One of three members, with getDeviceJson and buildPayload, that declare JSONException, so
     * callers must catch or rethrow it.
     */
    core.StoredConfig getConfig() throws JSONException;

    String getInstanceId();

    Set<String> getStoredKeys();

    int getCampaignCount(event.timing.TimestampedEvent timestampedEvent);

    core.InteractionRepositoryImpl getStoredUser();

    String getUserId();

    void setUserId(String userId);

    JSONObject getDeviceJson(app.core2.CoreInstance coreInstance) throws JSONException;

    String getSessionId();

    core.RemoteConfig getRemoteConfig();

    /**
     * Returns a raw List, as getEvents does, so callers must cast the elements themselves.
     */
    List getAllCampaigns();

    void setBatchSize(int size);

    JSONObject buildPayload(device.DeviceInfo deviceInfo, core.RemoteConfig remoteConfig, app.core2.CoreInstance coreInstance) throws JSONException;

    long getLastSyncTime();

    long insertAttribute(records.EventRecord eventRecord);

    long insertEvent(records.CategoryObserver categoryObserver);

    device.DeviceInfo getDeviceInfo();

    long getInstallTime();

    long insertInApp(event.timing.TimestampedEvent timestampedEvent);

    boolean isDataTrackingEnabled();

    List getEvents();

    store.DataStore getDataStore();

    boolean hasPendingData();

    void clearData();

    boolean isFirstLaunch();

    void close();

    String getPushToken();

    boolean isRegistered();

    void clearCache();

    boolean isDataSyncing();

    void setDataSyncState(boolean syncing);

    int getBatchSize();
}
