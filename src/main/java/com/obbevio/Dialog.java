/*
 * Queues on-screen messages and shows them one at a time. showText appends text, type and start
 * position to three parallel lists, which must stay the same length. update, called every frame,
 * takes the head of the queue when nothing is showing, splits it into lines on ";;", and then
 * moves the dialog for the message's lifetime. Hints ride 1.2 units above Bob for 4 s; icons rise
 * from their queued position at 2 units per second for 1 s.
 */
package com.obbevio;

import com.framework.math.Vector2;
import com.gamedev2d.DynamicGameObject;

import java.util.ArrayList;
import java.util.List;

public class Dialog extends DynamicGameObject {
    public static final float DIALOG_WIDTH = 6 ;
    public static final float DIALOG_HEIGHT = 4;
    public static final float TEXT_WIDTH = 0.25f;
    public static final float TEXT_HEIGHT = 0.5f;
    public static final float TIME_APPEARING_HINT = 4f;
    public static final float TIME_APPEARING_ICON = 1;
    public static final float VELOCITY_Y = 2;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_HINT = 1;
    public static final int TYPE_ICON = 2;

    private final List<String> texts;
	private final List<Integer> types;
	private final List<Vector2> orgPositions;
    private Vector2 orginalPosition;
    /**
     * Trimmed lines of the message on screen; "Jump;; higher" gives "Jump" and "higher".
     */
    public List<String> text;
    /**
     * Time since the current message was taken from the queue; it is reset when a message ends or
     * starts.
     */
    private float stateTime;
    public int type;

    public Dialog(){
        super(0,0,DIALOG_WIDTH,DIALOG_HEIGHT);
        text = new ArrayList<String>();
        texts = new ArrayList<String>();
        types = new ArrayList<Integer>();
        orgPositions = new ArrayList<Vector2>();
        stateTime = 0;
        type = TYPE_NONE;
    }

	public void showText(String text, int type, Vector2 initPosition) {
        texts.add(text);
        types.add(type);
        orgPositions.add(initPosition);
    }

    public void update(Vector2 bobPosition, Vector2 camPosition, float deltaTime) {
        stateTime += deltaTime;
        if(type == TYPE_HINT){
            // Once a message expires, the dialog is TYPE_NONE for one update before the next
            // queued message is taken.
            if(stateTime > TIME_APPEARING_HINT){
                stateTime = 0;
                type = TYPE_NONE;

            }
            else {
                position.set(bobPosition).add(0,1.2f);
                setBoundBaseOnPos();
			}
		} 
		else if(type == TYPE_ICON){
			if (stateTime > TIME_APPEARING_ICON) {
				stateTime = 0;
				type = TYPE_NONE;

			} else {
				// An icon that has been showing for 0.5 s is 1 unit above its start.
				position.set(orginalPosition).add(0, VELOCITY_Y*stateTime);
                setBoundBaseOnPos();
				
			}
		} 
		else{
			// take the next queued message; lines are separated by ";;"
			if(types.size() > 0){
				type = types.get(0);
				String[] mtext = texts.get(0).split(";;");
                text.clear();
                for (int i = 0; i < mtext.length; i++) {
                    text.add(mtext[i].trim());
                }
				// A message taken from the queue is not positioned until the next update.
				orginalPosition = orgPositions.get(0);
				stateTime = 0;
				types.remove(0);
				texts.remove(0);
				orgPositions.remove(0);
			}
		}

	}
}
