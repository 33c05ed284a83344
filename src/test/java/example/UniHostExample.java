/*
 * Runs a script of calls against the Manager and xtfGpskeep modules in one Robolectric Activity,
 * printing each answer and what the simulated device does. run reads the file line by line: blank
 * lines and lines starting with # are skipped, fix and grant change the device, and any other word
 * goes to call. call looks for an annotated Manager method first and then for a static IndexKt
 * function whose name ends in ByJs, building its arguments by parameter type. After a Manager
 * call, showDevice finishes the setup of any new speech engine and reports the shadows' records,
 * using the engine field so that each engine is set up only once.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import com.alibaba.fastjson.JSON;
import com.ba.tts.Manager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniSDKInstance;
import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowVibrator;

import uts.sdk.modules.xtfGpskeep.IndexKt;
import uts.sdk.modules.xtfGpskeep.LocationData;

/**
 * The host's part, run with {@code mvn -q test -Dtest=UniHostExample -Dcalls=FILE}: loads both
 * modules into an Activity and runs the file's lines in order. {@code name {json}} is one call
 * from JavaScript; {@code fix LAT LNG} and {@code grant PERMISSION...} are the device's side.
 */
@RunWith(RobolectricTestRunner.class)
public class UniHostExample {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Manager manager = new Manager();
    /**
     * The speech engine that showDevice has already set up; it is null until a speak builds one.
     */
    private TextToSpeech engine;

    @Test
    public void run() throws Exception {
        // The device has Chinese voice data.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        // Both modules get the same Activity before the first line runs.
        manager.mUniSDKInstance = new UniSDKInstance(activity);
        UTSAndroid.setUniActivity(activity);
        // Without -Dcalls the property is null, and the run fails before any line is read.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // The limit of 2 keeps the JSON whole: speak {"text": "hi"} splits into speak and
            // {"text": "hi"}. A blank line trims to one empty word and is skipped.
            String[] words = line.trim().split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : null;
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            } else if (words[0].equals("fix")) {
                fix(rest.split("\\s+"));
            } else if (words[0].equals("grant")) {
                String[] names = rest.split("\\s+");
                for (int i = 0; i < names.length; i++) {
                    // Names come without the prefix, so grant ACCESS_FINE_LOCATION grants
                    // android.permission.ACCESS_FINE_LOCATION.
                    names[i] = "android.permission." + names[i];
                }
                shadowOf(activity.getApplication()).grantPermissions(names);
                System.out.println("device: user allows " + rest);
            } else {
                call(words[0], rest);
            }
        }
    }

    private void fix(String[] latLng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(latLng[0]));
        location.setLongitude(Double.parseDouble(latLng[1]));
        // Fixes come a second apart, as a GPS receiver reports them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        location.setTime(System.currentTimeMillis());
        // The fix is stamped after the clock has moved, so each fix carries the advanced time.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        System.out.println("device: GPS fix " + latLng[0] + " " + latLng[1]);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Runs the location delivery queued on the main looper, so the module's callback prints
        // before the next script line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void call(String name, String json) throws Exception {
        // Manager is searched first, so its annotated method wins over an IndexKt function with
        // the same JavaScript name.
        for (Method method : Manager.class.getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                // Clears what the vibrator shadow recorded, so showDevice reports only this call's
                // vibration.
                ShadowVibrator.reset();
                method.invoke(manager, arguments(method, name, json));
                showDevice(name);
                return;
            }
        }
        for (Method method : IndexKt.class.getMethods()) {
            // Script names leave off ByJs: onStartGpsKeepLive runs IndexKt.onStartGpsKeepLiveByJs,
            // which is static, hence the null receiver.
            if (method.getName().equals(name + "ByJs")) {
                Object value = method.invoke(null, arguments(method, name, json));
                // Functions that answer through a callback return void and print from that
                // callback instead.
                if (method.getReturnType() != void.class) {
                    System.out.println(name + " -> " + show(value));
                }
                return;
            }
        }
        // An unknown name ends the whole run with this exception.
        throw new IllegalArgumentException("no such call: " + name);
    }

    /**
     * Fills each parameter by its type. Either callback type becomes a printer labelled with the
     * call name, and every other parameter gets the script's JSON parsed into a JSONObject, or
     * null when the line had no JSON.
     */
    private static Object[] arguments(Method method, String name, String json) {
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == UniJSCallback.class) {
                args[i] = (UniJSCallback) data -> System.out.println(name + " -> " + data);
            } else if (types[i] == UTSCallback.class) {
                args[i] = new UTSCallback() {
                    @Override
                    public void invoke(Object... values) {
                        // Only the first value passed is printed.
                        System.out.println(name + " -> " + show(values[0]));
                    }
                };
            } else {
                // The JSON is parsed once per parameter, so two such parameters get two separate
                // objects.
                args[i] = json == null ? null : JSON.parseObject(json);
            }
        }
        return args;
    }

    private static String show(Object value) {
        // LocationData is spelled out field by field; anything else goes through String.valueOf,
        // which prints null as null.
        if (value instanceof LocationData) {
            LocationData data = (LocationData) value;
            return "LocationData{type=" + data.getType() + ", lat=" + data.getLat() + ", lng=" + data.getLng()
                    + ", speed=" + data.getSpeed() + ", altitude=" + data.getAltitude()
                    + ", accuracy=" + data.getAccuracy() + ", msg=" + data.getMsg() + "}";
        }
        return String.valueOf(value);
    }

    /** What the device does after a speech or vibration call. */
    private void showDevice(String name) {
        TextToSpeech last = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // last differs from engine only when this call built a new engine; a reused engine was
        // already set up on an earlier call.
        if (last != null && last != engine) {
            // A new engine finishes its setup with success right after the call.
            engine = last;
            shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // Clearing the text keeps a later speak that says nothing from printing this text again.
        if (name.equals("speak") && engine != null && shadowOf(engine).getLastSpokenText() != null) {
            System.out.println("device: speaks \"" + shadowOf(engine).getLastSpokenText() + "\"");
            shadowOf(engine).clearLastSpokenText();
        } else if (name.equals("stopSpeak") && engine != null && shadowOf(engine).isShutdown()) {
            System.out.println("device: stops speaking and releases the engine");
        } else if (name.equals("playVibrate") && vibrator.getPattern().length > 1) {
            System.out.println("device: vibrates pattern " + Arrays.toString(vibrator.getPattern())
                    + " repeat " + vibrator.getRepeat());
        } else if (name.equals("playVibrate")) {
            // A one-shot vibration shows here as a pattern of its one duration.
            System.out.println("device: vibrates " + vibrator.getMilliseconds() + " ms");
        } else if (name.equals("cancelVibrate") && vibrator.isCancelled()) {
            System.out.println("device: stops vibrating");
        }
    }
}
