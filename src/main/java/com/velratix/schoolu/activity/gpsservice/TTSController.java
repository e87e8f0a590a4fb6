/*
 * Turns navigation events into spoken Chinese prompts using the iFlytek cloud speech synthesizer.
 * A single instance, obtained through getInstance, is registered as an AMap navigation listener.
 * Its callbacks pass either AMap's own guidance text or fixed phrases for route results,
 * rerouting, arrival and the end of emulated navigation to speak. The same object also listens to
 * the synthesizer: the speakReady flag is cleared when speech begins and set again on completion,
 * so speak drops any message that arrives while an utterance is still playing instead of queuing
 * it. init should run before use, although speak recreates the synthesizer if it is missing.
 */
package com.velratix.schoolu.activity.gpsservice;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.velratix.schoolu.R;

public class TTSController implements AMapNaviListener, SynthesizerListener {
    /**
     * Lazily created shared instance; release does not clear it.
     */
    public static TTSController instance;
    private Context context;
    /**
     * True while no utterance is playing; cleared in onSpeakBegin and set again in onCompleted.
     */
    boolean speakReady = true;
    private SpeechSynthesizer synthesizer;

    TTSController(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept; later calls return the same object whatever context they
     * pass.
     */
    public static TTSController getInstance(Context context) {
        if (instance == null) {
            instance = new TTSController(context);

        }
        return instance;
    }

    /**
     * Voice name, speed, volume and pitch are read from string resources, and synthesis runs on
     * the cloud engine.
     */
    private void applyVoiceParams() {
        synthesizer.setParameter("voice_name", context.getString(R.string.preference_default_tts_role));
        synthesizer.setParameter("speed", "" +  context.getString(R.string.preference_key_tts_speed));
        synthesizer.setParameter("volume", "" + context.getString(R.string.preference_key_tts_volume));
        synthesizer.setParameter("pitch", "" + context.getString(R.string.preference_key_tts_pitch));
        synthesizer.setParameter("engine_type", "cloud");
    }

    public void init() {

        // Each call creates a new synthesizer and replaces the one this instance held before.
        synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
        applyVoiceParams();
    }

    public void speak(String message) {
        // While an utterance is playing, the message is discarded rather than queued.
        if (this.speakReady) {
            // Lets speak work even if init was never called.
            if (null == synthesizer) {
                synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
                applyVoiceParams();
            }
            synthesizer.startSpeaking(message, this);
        }
    }

    public void stopSpeaking() {
        if (null != synthesizer) {
            synthesizer.stopSpeaking();
        }
    }


    public void resetSpeakReady() {
        this.speakReady = true;
    }

    /**
     * Only stops current speech; the synthesizer and the singleton remain, so speak can still be
     * used afterwards.
     */
    public void release() {
        if (null != synthesizer) {
            synthesizer.stopSpeaking();
        }
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void notifyParallelRoad(int arg0) {

    }

    @Override
    public void onArriveDestination() {
        this.speak("到达目的地");
    }

    @Override
    public void onArrivedWayPoint(int arg0) {

    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] arg0) {

    }

    @Override
    public void onCalculateRouteFailure(int arg0) {
        this.speak("路径计算失败，请检查网络或输入参数");
    }

    @Override
    public void onCalculateRouteSuccess() {
        this.speak("路径计算就绪");
    }

    @Override
    public void onEndEmulatorNavi() {
        this.speak("导航结束");
    }

    @Override
    public void onGetNavigationText(int arg0, String message) {
        // Speaks the guidance text AMap supplies, subject to the same busy gate as the fixed
        // phrases.
        this.speak(message);
    }

    @Override
    public void onGpsOpenStatus(boolean arg0) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation arg0) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo arg0) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        this.speak("前方路线拥堵，路线重新规划");
    }

    @Override
    public void onReCalculateRouteForYaw() {
        this.speak("您已偏航");
    }

    @Override
    public void onStartNavi(int arg0) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo arg0) {

    }

    @Override
    public void showCross(AMapNaviCross arg0) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {

    }

    @Override
    public void onSpeakBegin() {
        // From here until onCompleted, speak ignores new messages.
        this.speakReady = false;
    }

    @Override
    public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {
    }

    @Override
    public void onCompleted(SpeechError speechError) {
        // The flag is reset whether or not speechError is set, so a failed utterance does not
        // block later ones.
        this.speakReady = true;
    }


    @Override
    public void onSpeakPaused() {

    }


    @Override
    public void onSpeakProgress(int arg0, int arg1, int arg2) {
    }

    @Override
    public void onEvent(int arg0, int arg1, int arg2, Bundle bundle) {
    }

    @Override
    public void onSpeakResumed() {
    }
}
