/*
 * Static one-line helpers that construct Android framework objects (audio focus request builders,
 * remote user info, touch delegate info and a playback error event builder) or set an EditorInfo
 * field. They hold no state and apply no checks, so each call passes its arguments to the
 * framework constructor or field unchanged.
 */
package com.alipay.sdk.m.f0;

import android.graphics.Region;
import android.media.AudioFocusRequest;
import android.media.metrics.PlaybackErrorEvent;
import android.media.session.MediaSessionManager;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.util.Map;

public final class ApiModelOutlineHelper {
    public static void noop() {
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int i) {
        return new AudioFocusRequest.Builder(i);
    }

    /**
     * Starts a builder from the settings of an existing request rather than from a focus-gain
     * value.
     */
    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    public static MediaSessionManager.RemoteUserInfo newRemoteUserInfo(String str, int i, int i2) {
        return new MediaSessionManager.RemoteUserInfo(str, i, i2);
    }

    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(Map<Region, View> map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] strArr) {
        // Stores the array reference itself, so later edits to the caller's array are seen through
        // editorInfo.
        editorInfo.contentMimeTypes = strArr;
    }
}
