/*
 * Holds one item icon and its counts: maxNum owned, num remaining in this run, and press using one
 * up. A shop icon is pinned to the view through update(Vector2), which recomputes its world
 * position from the camera every frame. The world's bonus icon moves by its own velocity through
 * update(float).
 */
package com.obbevio;

import com.framework.math.Vector2;
import com.gamedev2d.DynamicGameObject;

/**
 * An item icon. A shop icon sits at orginalPos from the view's lower-left corner; maxNum is how
 * many the player owns and num how many uses are left in this run. The bonus icon is placed in
 * the world and sinks slowly.
 */
public class Icon extends DynamicGameObject {
    /**
     * Used for both width and height, so bounds are square.
     */
    public static final float ICON_SIZE = 1.41f;
    public static final float VELOCITY_Y = -1;

    public final Vector2 orginalPos;
    public final int price;
    public int type;
    public int maxNum;
    public int num;

    public Icon(float x, float y, int type, int maxNum, int price) {
        super(x, y, ICON_SIZE, ICON_SIZE);
        orginalPos = new Vector2(x, y);
        // Every icon gets this velocity, but only update(float) moves by it.
        velocity.set(0, VELOCITY_Y);
        this.type = type;
        this.maxNum = maxNum;
        this.price = price;
    }

    public boolean isBought() {
        // Bought means owning at least one; the price plays no part.
        return maxNum > 0;
    }

    public boolean isShown() {
        return num > 0;
    }

    public void press() {
        // Has no lower bound, so callers check isShown first.
        num--;
    }

    /**
     * Places the icon where WorldRenderer.renderIcons draws it for this camera position.
     */
    public void update(Vector2 camPosition) {
        // Position is the view's lower-left corner plus orginalPos. With the camera centred at (5,
        // 40) on a view 10 units wide, an x offset of 0.805 gives world x 0.805.
        position.set(camPosition).add(orginalPos).sub(WorldRenderer.FRUSTUM_WIDTH / 2,
                WorldRenderer.FRUSTUM_HEIGHT / 2);
        // Keeps bounds in step with position so touch tests hit the drawn spot.
        setBoundBaseOnPos();
    }

    public void update(float deltaTime) {
        movingWithoutAccel(deltaTime);
    }

    public void setPosition(float x, float y) {
        setNewPos(x, y);
    }
}
