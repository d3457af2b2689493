package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.dormevel.yzx.ld.MainActivity;
import com.dormevel.yzx.ld.R;
import com.dormevel.yzx.ld.utils.CheckDoubleClick;
import com.ld.sdk.LdService;
import com.ld.sdk.PrilaLorManger;
import com.ld.sdk.active.resource.ResourceUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** Shared test helpers: the stand-in server, main-looper waiting, MainActivity start, page bridge calls. */
public final class Harness {
    private static StubServer stub;
    private static int calls;

    private Harness() {
    }

    /** The stand-in server, started once per sandbox; points the JVM proxy at it again on each call. */
    public static StubServer stub() throws Exception {
        if (stub == null) {
            stub = StubServer.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.port()));
        return stub;
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts MainActivity (stand-in running) and waits until init ends: the game URL loads or a toast shows. */
    public static MainActivity startMain() throws Exception {
        stub();
        freshProcess();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = web(activity);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null || ShadowToast.shownToastCount() > 0);
        return activity;
    }

    /** Clears the static state a test before left in this sandbox, as a new process starts with none. */
    public static void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{CheckDoubleClick.class, PrilaLorManger.class, LdService.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    f.set(null, t == boolean.class ? (Object) false : t == long.class ? (Object) 0L : t == int.class ? (Object) 0 : null);
                }
            }
        }
    }

    public static WebView web(Object target) {
        return target instanceof Activity ? (WebView) ((Activity) target).findViewById(R.id.lwebview) : (WebView) target;
    }

    /** Calls the bridge as the page's script does, without a callback; returns the bridge's direct answer. */
    public static String send(Object target, String method, String json) throws Exception {
        String ret = invoke(target, method, json == null ? "{}" : "{\"data\":" + json + "}");
        shadowOf(Looper.getMainLooper()).idle();
        return ret;
    }

    /** Calls the bridge with a page callback; returns the callback's name for result(). */
    public static String call(Object target, String method, String json) throws Exception {
        String cb = "_dscb" + (++calls);
        invoke(target, method, "{" + (json == null ? "" : "\"data\":" + json + ",") + "\"_dscbstub\":\"" + cb + "\"}");
        return cb;
    }

    /** What the page callback cb has received, or null if nothing yet. */
    public static Object result(Object target, String cb) throws Exception {
        String js = shadowOf(web(target)).getLastEvaluatedJavascript();
        String head = "try{" + cb + "(";
        if (js == null || !js.startsWith(head)) {
            return null;
        }
        return new JSONObject(js.substring(head.length(), js.indexOf(".data);delete window." + cb))).opt("data");
    }

    /** Calls the bridge with a callback and waits for what the callback receives. */
    public static Object page(Object target, String method, String json) throws Exception {
        String cb = call(target, method, json);
        Object[] got = new Object[1];
        waitFor(() -> {
            try {
                return (got[0] = result(target, cb)) != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return got[0];
    }

    private static String invoke(Object target, String method, String args) throws Exception {
        Object bridge = shadowOf(web(target)).getJavascriptInterface("_dsbridge");
        Method m = bridge.getClass().getMethod("call", String.class, String.class);
        return (String) m.invoke(bridge, method, args);
    }

    /** The slider captcha dialog once it shows and its picture is in place. */
    public static Dialog captcha() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id("dragBar")) != null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return ShadowDialog.getLatestDialog();
    }

    /** Drags the captcha's bar to the gap + off and lets the animation end. */
    public static void drag(Dialog d, int off) throws Exception {
        View captcha = d.findViewById(id("swipeCaptchaView"));
        SeekBar bar = d.findViewById(id("dragBar"));
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress((Integer) field(captcha, "mCaptchaX") + off);
        l.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A field of the object that the screen keeps to itself. */
    public static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static int id(String name) {
        return ResourceUtil.getIdentifier(RuntimeEnvironment.getApplication(), "id", name);
    }
}
