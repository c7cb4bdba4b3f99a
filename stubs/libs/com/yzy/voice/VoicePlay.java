/*
 * Stand-in for VoicePlay of the PushVoiceBroadcast library (com.yzy.voice), which no registry
 * serves. It would play one recorded sound per part of the announcement; there is no speaker
 * here, so it only logs the parts.
 */
package com.yzy.voice;

import android.content.Context;
import android.util.Log;

public class VoicePlay {

    private static final String TAG = "VoicePlay";

    private VoicePlay() {
    }

    public static VoicePlay with(Context context) {
        return new VoicePlay();
    }

    /** Announces "success, amount, yuan"; checkNum reads the amount digit by digit. */
    public void play(String money, boolean checkNum) {
        VoiceBuilder voiceBuilder = new VoiceBuilder.Builder()
                .start("success")
                .money(money)
                .unit("yuan")
                .checkNum(checkNum)
                .builder();
        Log.i(TAG, "play " + VoiceTextTemplate.genVoiceList(voiceBuilder));
    }
}
