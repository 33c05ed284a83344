/*
 * Checks Manager's speech and vibration calls inside a Robolectric Activity by reading back what
 * each call hands to its callback. Every answer lands in results in the order it was given, so
 * assertResult picks one by index and checks its ok flag and msg text. A speak call builds a
 * TextToSpeech engine and stays silent until the test fires that engine's init listener through
 * initEngine. Robolectric's TextToSpeech and Vibrator shadows record what was spoken, shut down,
 * vibrated or cancelled, and the tests assert on those records.
 */
package com.ba.tts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Manager manager = new Manager();
    private final List<Object> results = new ArrayList<>();
    /**
     * results::add serves as invokeAndKeepAlive, so a call that never answers adds nothing and
     * shifts no later index: in the stopSpeak test the speak answer is index 0 and the second
     * stopSpeak answer is index 1.
     */
    private final UniJSCallback callback = results::add;

    @Before
    public void setUp() {
        // Every call in these tests runs with this instance holding the test Activity.
        manager.mUniSDKInstance = new UniSDKInstance(activity);
    }

    private void assertResult(int index, boolean ok, String msg) {
        JSONObject result = (JSONObject) results.get(index);
        assertEquals(ok, result.getBooleanValue("ok"));
        assertEquals(msg, result.getString("msg"));
    }

    /** Lets the engine that the last speak made finish its setup with the given status. */
    private TextToSpeech initEngine(int status) {
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // getOnInitListener returns the listener Manager supplied, so the status reaches Manager's
        // own setup code.
        shadowOf(engine).getOnInitListener().onInit(status);
        return engine;
    }

    private ShadowVibrator vibrator() {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
    }

    @Test
    public void speakAnswersFromOnInitThenReusesTheEngine() {
        // Without Chinese voice data the engine is shut down before it speaks, as the third test
        // shows.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        manager.speak(JSON.parseObject("{\"text\":\"你好\",\"pitch\":1.5,\"speed\":0.5}"), callback);
        // Nothing answers before the engine's setup completes.
        assertTrue(results.isEmpty());

        TextToSpeech engine = initEngine(TextToSpeech.SUCCESS);
        assertEquals(Locale.CHINA, shadowOf(engine).getCurrentLanguage());
        assertEquals("你好", shadowOf(engine).getLastSpokenText());
        assertResult(0, true, "success");

        manager.speak(JSON.parseObject("{\"text\":\"再见\"}"), callback);
        // The second speak reuses the ready engine, so it speaks and answers with no further setup
        // step.
        assertSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("再见", shadowOf(engine).getLastSpokenText());
        assertResult(1, true, "success");
    }

    @Test
    public void speakRejectsMissingOrEmptyTextWithoutAnEngine() {
        manager.speak(null, callback);
        manager.speak(JSON.parseObject("{\"text\":\"\"}"), callback);
        // Robolectric resets this shadow between tests, so null proves neither call built an
        // engine.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertResult(0, false, "error: text is empty");
        assertResult(1, false, "error: text is empty");
    }

    @Test
    public void speakReportsMissingChineseVoiceAndFailedSetupAndRetriesWithANewEngine() {
        manager.speak(JSON.parseObject("{\"text\":\"你好\"}"), callback);
        TextToSpeech engine = initEngine(TextToSpeech.SUCCESS);
        // No language availability was added here, so the Chinese check fails: nothing is spoken
        // and the engine is shut down.
        assertNull(shadowOf(engine).getLastSpokenText());
        assertTrue(shadowOf(engine).isShutdown());
        assertResult(0, false, "error: 数据丢失或不支持语音");

        manager.speak(JSON.parseObject("{\"text\":\"你好\"}"), callback);
        // The shut-down engine is not reused, and the new engine's ERROR status gives the second
        // failure message.
        assertNotSame(engine, initEngine(TextToSpeech.ERROR));
        assertResult(1, false, "error: 初始化失败");
    }

    @Test
    public void stopSpeakReleasesTheEngineAndIsSilentWithoutOne() {
        // With no engine, stopSpeak gives no answer, which is why the later success is index 1.
        manager.stopSpeak(callback);
        assertTrue(results.isEmpty());

        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        manager.speak(JSON.parseObject("{\"text\":\"你好\"}"), callback);
        TextToSpeech engine = initEngine(TextToSpeech.SUCCESS);
        manager.stopSpeak(callback);
        assertTrue(shadowOf(engine).isShutdown());
        assertResult(1, true, "success");

        manager.speak(JSON.parseObject("{\"text\":\"再见\"}"), callback);
        // After stopSpeak, the next speak builds a new engine.
        assertNotSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void playVibrateRunsThePatternWithItsRepeat() {
        // Repeat is an index into the pattern: after 0 ms off, 200 on, 100 off and 300 on, the
        // vibrator loops back to the 200 ms step until it is cancelled.
        manager.playVibrate(JSON.parseObject("{\"pattern\":[0,200,100,300],\"repeat\":1}"), callback);
        assertArrayEquals(new long[] {0, 200, 100, 300}, vibrator().getPattern());
        assertEquals(1, vibrator().getRepeat());
        assertResult(0, true, "success");
    }

    @Test
    public void playVibrateFallsBackTo500MsWhenThePatternDoesNotParse() {
        // A pattern string that fails to parse still succeeds, as a single 500 ms vibration.
        manager.playVibrate(JSON.parseObject("{\"pattern\":\"[0,x\"}"), callback);
        assertEquals(500, vibrator().getMilliseconds());
        assertResult(0, true, "success");
    }

    @Test
    public void cancelVibrateStopsVibrating() {
        // Only the answers are checked here: playVibrate's is index 0 and cancelVibrate's is index
        // 1.
        manager.playVibrate(null, callback);
        manager.cancelVibrate(callback);
        assertTrue(vibrator().isCancelled());
        assertResult(1, true, "success");
    }
}
