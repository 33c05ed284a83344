/*
 * Exposes text-to-speech and vibration to uni-app script callers as a bridge module. speak builds
 * one TextToSpeech engine on first use and waits for the engine's asynchronous onInit to set
 * Chinese before speaking. The textToSpeech and ready fields are shared by speak, speakExe and
 * stopSpeak; stopSpeak shuts the engine down so the next speak builds and initialises a new one.
 * The vibration methods call the system Vibrator directly. Results reach the script as a JSON
 * object with ok and msg keys through onResult.
 */
package com.ba.tts;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.Locale;

/**
 * 组件类
 */
public class Manager extends UniModule {

    /**
     * Null means no engine exists yet, or the last one was shut down by stopSpeak or by a failed
     * onInit.
     */
    TextToSpeech textToSpeech;
    // True once the current engine's onInit has set up the language.
    boolean ready;

    /**
     * 文字转语音
     * @param options param.text 要朗读的文字 param.pitch 音调  param.speed  语速
     * @param uniJSCallback
     */
    @UniJSMethod(uiThread = true)
    public void speak(JSONObject options, UniJSCallback uniJSCallback) {
        try {
            Context ctx = mUniSDKInstance.getContext();


            // Android treats 1 as normal pitch and normal rate, so a key that is absent keeps the
            // default.
            float pitch = 1;
            float speed = 1;
            String text = "";
            if(options != null){
                if(options.containsKey("text")){
                    text = options.getString("text");
                }

                if(options.containsKey("pitch")){
                    pitch = options.getFloat("pitch");
                }

                if(options.containsKey("speed")){
                    speed = options.getFloat("speed");
                }
            }

            // isEmpty catches both a missing text key and a null or "" value, so no engine is
            // built for them.
            if (TextUtils.isEmpty(text)) {
                onResult(uniJSCallback, false, "error: text is empty");
                return;
            }

            // The engine is built once and reused; later calls skip init and speak at once, until
            // stopSpeak or a failed init clears it.
            if(textToSpeech == null){
                // onInit runs after this call returns, so these fixed copies carry this call's
                // values into the listener.
                String finalText = text;
                float finalPitch = pitch;
                float finalSpeed = speed;
                // Calls that arrive before onInit fires see ready as false and are turned away
                // instead of speaking on an engine that is not initialised.
                ready = false;
                textToSpeech = new TextToSpeech(ctx, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // 判断是否转化成功
                        if (status == TextToSpeech.SUCCESS) {
                            //默认设定语言为中文
                            int result = textToSpeech.setLanguage(Locale.CHINA);
                            // 检查语言支持
                            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                // Nulling the field after shutdown lets a later speak try to build
                                // a new engine.
                                textToSpeech.shutdown();
                                textToSpeech = null;
                                onResult(uniJSCallback, false, "error: 数据丢失或不支持语音");
                            } else {
                                ready = true;
                                speakExe(finalText, finalPitch, finalSpeed);
                                // Success is reported once speech is queued, not when it finishes.
                                onResult(uniJSCallback, true, "success");
                            }
                        } else {
                            textToSpeech.shutdown();
                            textToSpeech = null;
                            onResult(uniJSCallback, false, "error: 初始化失败");
                        }
                    }
                });
            }else if(!ready){
                // The request is dropped, not queued, so the caller must retry after the first
                // call's callback arrives.
                onResult(uniJSCallback, false, "error: engine is not ready");
            }else{
                speakExe(text, pitch, speed);
                onResult(uniJSCallback, true, "success");
            }
        }catch (Exception e){
            onResult(uniJSCallback, false, "error: "+e.getMessage());
        }
    }


    /**
     * QUEUE_FLUSH drops any queued utterances. Pitch and rate are set on the shared engine, so
     * they stay until the next call sets them again.
     */
    private void speakExe(String text, float pitch, float speed){
        if (textToSpeech != null) {
            if (textToSpeech.isSpeaking()) {
                textToSpeech.stop();
            }
            //设置音调
            textToSpeech.setPitch(pitch);
            //设置语速
            textToSpeech.setSpeechRate(speed);
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "");
        }

    }

    /**
     * 停止发声
     *
     * @param uniJSCallback 结果回调
     */
    @UniJSMethod(uiThread = true)
    public void stopSpeak(UniJSCallback uniJSCallback) {
        try{
            // With no engine, the method returns without invoking the callback.
            if(textToSpeech == null){
                return;
            }

            textToSpeech.stop();
            // After shutdown the engine can't be reused, so the field is cleared and the next
            // speak runs init again.
            textToSpeech.shutdown();
            textToSpeech = null;

            onResult(uniJSCallback, true, "success");
        }catch (Exception e){
            onResult(uniJSCallback, false, "error: "+e.getMessage());
        }
    }

    /**
     * @param options
     * @param uniJSCallback
     */
    @UniJSMethod(uiThread=true)
    public void playVibrate(JSONObject options, UniJSCallback uniJSCallback){
        Activity mActivity = (Activity) mUniSDKInstance.getContext();
        try{
            // This value is Vibrator's repeat index. The default 0 loops the pattern from its
            // first entry until cancelVibrate, while -1 plays it once.
            int repeat = 0;
            long[] pattern = null;

            if(options != null){
                if(options.containsKey("repeat")){
                    repeat = options.getInteger("repeat");
                }

                // The pattern arrives as a JSON array string. For example, "[0,200,100,200]" waits
                // 0 ms, vibrates for 200 ms, pauses for 100 ms, then vibrates for 200 ms. A parse
                // error is only logged and leaves pattern null.
                if(options.containsKey("pattern")){
                    try{
                        JSONArray jsonArray = JSONArray.parseArray(options.getString("pattern"));
                        long[] parsed = new long[jsonArray.size()];

                        for(int i=0; i<jsonArray.size(); i++){
                            parsed[i] = jsonArray.getLongValue(i);
                        }
                        // 仅在完整解析后使用
                        pattern = parsed;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            // A missing, unparsable or empty pattern falls back to a single 500 ms vibration, and
            // repeat is ignored.
            if(pattern != null && pattern.length>0){
                ((Vibrator)mActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, repeat);
            }else{
                ((Vibrator)mActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
            }


            onResult(uniJSCallback, true, "success");

        }catch (Exception e){
            e.printStackTrace();
            onResult(uniJSCallback, false, "error: "+e.getMessage());
        }
    }

    /**
     * @param uniJSCallback
     */
    @UniJSMethod(uiThread=true)
    public void cancelVibrate(UniJSCallback uniJSCallback){
        // cancel stops both a one-shot vibration and a repeating pattern.
        Activity mActivity = (Activity) mUniSDKInstance.getContext();
        try{
            ((Vibrator)mActivity.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
            onResult(uniJSCallback, true, "success");

        }catch (Exception e){
            e.printStackTrace();
            onResult(uniJSCallback, false, "error: "+e.getMessage());
        }
    }


    /**
     * 执行结果统一回调
     * @param callback   回调
     * @param ok        状态吗：true 成功 false 失败
     * @param msg       消息
     */
    private void onResult(UniJSCallback callback, boolean ok, String msg) {
        // This overload is for results that carry no data payload.
        onResult(callback, ok, msg, null);
    }

    /**
     * 执行Module统一回调
     * @param callback  回调
     * @param ok        状态吗：true 成功 false 失败
     * @param msg       消息
     * @param data      数据
     */
    private void onResult(UniJSCallback callback, boolean ok, String msg, JSONObject data){
        // Without a callback, the result is discarded.
        if(callback == null){
            return;
        }
        JSONObject result=new JSONObject();
        result.put("ok",ok);
        result.put("msg",msg);
        if(data != null){
            result.put("data",data);
        }
        // The callback stays registered after this call instead of being released.
        callback.invokeAndKeepAlive(result);
    }

}
