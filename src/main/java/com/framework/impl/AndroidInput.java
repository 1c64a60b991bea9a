/*
 * Registers itself as the view's touch and key listener and as an accelerometer listener.
 * UI-thread callbacks append events to lists; the game thread's getters copy and clear those lists
 * under the same monitor, so each event is returned once. The accelerometer value is a volatile
 * float, read without a lock.
 */
package com.framework.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects touches (in view pixels) and keys from the view on the UI thread and hands them to the
 * game thread in batches; keeps the latest accelerometer x.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener, SensorEventListener {
    /**
     * Written by the UI thread and drained by the game thread; touched only inside synchronized
     * methods.
     */
    private final List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
    private final List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();
    /**
     * Stays 0 when the device has no accelerometer.
     */
    private volatile float accelX;

    public AndroidInput(Context context, View view) {
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        // The view needs focus to receive key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null)
            manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public synchronized boolean onTouch(View v, MotionEvent event) {
        TouchEvent touchEvent = new TouchEvent();
        // getActionMasked strips the pointer index. Only the first pointer's coordinates are read,
        // and other fingers' pointer-down and pointer-up actions fall to default.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchEvent.type = TouchEvent.TOUCH_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                touchEvent.type = TouchEvent.TOUCH_DRAGGED;
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture ends like a lift, so screens still see the touch finish.
            case MotionEvent.ACTION_CANCEL:
                touchEvent.type = TouchEvent.TOUCH_UP;
                break;
            default:
                // Other actions are neither recorded nor consumed.
                return false;
        }
        touchEvent.x = (int) event.getX();
        touchEvent.y = (int) event.getY();
        touchEventsBuffer.add(touchEvent);
        return true;
    }

    @Override
    public synchronized boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
        KeyEvent keyEvent = new KeyEvent();
        // Anything other than ACTION_DOWN, including ACTION_MULTIPLE, is recorded as KEY_UP.
        keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
        keyEvent.keyCode = keyCode;
        keyEventsBuffer.add(keyEvent);
        // Returning false lets the system handle the key as well, such as back or volume.
        return false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is acceleration along the device's x axis in m/s².
        accelX = event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public float getAccelX() {
        return accelX;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        // The copy is taken before clearing, so later callbacks never change the caller's list.
        List<TouchEvent> touchEvents = new ArrayList<TouchEvent>(touchEventsBuffer);
        touchEventsBuffer.clear();
        return touchEvents;
    }

    @Override
    public synchronized List<KeyEvent> getKeyEvents() {
        List<KeyEvent> keyEvents = new ArrayList<KeyEvent>(keyEventsBuffer);
        keyEventsBuffer.clear();
        return keyEvents;
    }
}
