// Stand-in for the device's GPU and GLSurfaceView's GL thread, for the start and the tests under
// Robolectric: a GL10 that draws nothing, a surface created and sized like the view, a frame every
// 1/60 s of real time, touches on the GL view, accelerometer readings, dialog buttons, pause and
// resume of the activity; MediaPlayer accepts the asset sounds.
package com.obbevio.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.framework.Screen;
import com.obbevio.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameHost {
    public static final long FRAME_NANOS = 1000000000L / 60;

    /**
     * Every call does nothing and answers 0, false or null.
     */
    public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) -> {
                // No call draws anything, and a query such as glGetString answers null here, where
                // a real GL10 reports on the driver.
                Class<?> type = method.getReturnType();
                if (type == int.class)
                    return 0;
                if (type == boolean.class)
                    return false;
                return null;
            });

    private final ActivityController<GameActivity> controller;
    public final GameActivity activity;
    /** What the host printed: screens, dialogs and started activities, one line each. */
    public final List<String> log = new ArrayList<String>();
    private final PrintStream out;
    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private Screen shownScreen;
    private Dialog shownDialog;

    /**
     * Creates the launcher activity and its first surface. out may be null.
     */
    public GameHost(PrintStream out) {
        this.out = out;
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        surface();
    }

    /** The GL view: the activity's content. */
    public View glView() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A new GL surface, as the GL thread makes one after start or resume. */
    private void surface() {
        idle();
        // These callbacks run on the caller's thread after the main looper is drained, whereas
        // GLSurfaceView calls its renderer on its own GL thread.
        activity.onSurfaceCreated(GL, null);
        activity.onSurfaceChanged(GL, glView().getWidth(), glView().getHeight());
        report();
    }

    /** Runs frames for the given seconds of real time, one every 1/60 s. */
    public void frames(float seconds) {
        int count = Math.round(seconds * 60);
        long next = System.nanoTime();
        for (int i = 0; i < count; i++) {
            next += FRAME_NANOS;
            long wait = next - System.nanoTime();
            try {
                if (wait > 0)
                    Thread.sleep(wait / 1000000, (int) (wait % 1000000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            // Frames run one after another on the calling thread, with the main looper drained
            // between them. In GLSurfaceView, the GL thread draws concurrently with the UI thread.
            activity.onDrawFrame(GL);
            idle();
            report();
        }
    }

    public void touch(float x, float y) {
        motion(MotionEvent.ACTION_DOWN, x, y);
        motion(MotionEvent.ACTION_UP, x, y);
    }

    public void drag(float x1, float y1, float x2, float y2) {
        motion(MotionEvent.ACTION_DOWN, x1, y1);
        for (int step = 1; step <= 4; step++)
            motion(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 4, y1 + (y2 - y1) * step / 4);
        motion(MotionEvent.ACTION_UP, x2, y2);
    }

    private void motion(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        glView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** An accelerometer reading with the given x. */
    public void tilt(float accelX) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setTimestamp(System.nanoTime())
                .setValues(new float[]{accelX, 0, 9.81f}).build());
    }

    /** Presses the shown dialog's positive or negative button. */
    public void dialog(boolean yes) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing())
            throw new IllegalStateException("no dialog is shown");
        dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** The activity leaves the screen: paused, then stopped. */
    public void pause() {
        controller.pause().stop();
    }

    /** The activity comes back, and the GL thread makes a new surface. */
    public void resume() {
        controller.restart().resume();
        surface();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void report() {
        Screen screen = activity.getCurrentScreen();
        if (screen != shownScreen) {
            shownScreen = screen;
            print("screen: " + screen.getClass().getSimpleName());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != shownDialog && dialog != null && dialog.isShowing()) {
            shownDialog = dialog;
            print("dialog: " + shadowOf((AlertDialog) dialog).getMessage());
        }
        IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null)
            print("activity: " + started.intent.toUri(0)
                    + (started.requestCode >= 0 ? " request " + started.requestCode : ""));
    }

    private void print(String line) {
        log.add(line);
        if (out != null)
            out.println(line);
    }
}
