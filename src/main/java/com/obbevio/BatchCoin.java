/*
 * Keeps the active coins in a list backed by an object pool: new coins come from the pool and
 * removed ones go back to it. update advances every coin, drops those that fall below a height and
 * tops the list up by spawning above the screen; both addBonus methods fill it up to MAX_COIN.
 */
package com.obbevio;

import com.framework.Pool;
import com.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class BatchCoin {
    public static final int MAX_COIN = 50;
    public static final int NUM_COIN = 5;
    private final List<Coin> coins;
    Pool<Coin> coinPool;

    public BatchCoin() {
        coins = new ArrayList<Coin>();
        Pool.PoolObjectFactory<Coin> factory = new Pool.PoolObjectFactory<Coin>() {
            @Override
            public Coin createObject() {
                return new Coin();

            }
        };
        coinPool = new Pool<Coin>(factory, 100);
    }

    public void addCoin(float x, float y) {

        // With f below 0.2 (20%), one static coin is added. Below 0.9 (70%), one falling coin.
        // Otherwise (10%), five circling coins.
        float f = Settings.rand.nextFloat();

        float timeInteval = 0;
        int type;
        int numCoins = 1;
        if (f < 0.2f) {
            type = Coin.COIN_TYPE_STATIC;
            numCoins = 1;
        } else if (f < 0.9f) {
            type = Coin.COIN_TYPE_VERTICAL;
            numCoins = 1;
        } else {
            type = Coin.COIN_TYPE_CIRCLE;
            numCoins = 5;
        }
        for (int i = 0; i < numCoins; i++) {
            Coin coin = coinPool.newObject();
            coin.setPosition(x, y, type);
            // Staggers stateTime by 0.2 per coin, so five circling coins start at 0, 0.2, 0.4, 0.6
            // and 0.8 and stay out of phase; a single coin starts at 0.
            coin.stateTime = timeInteval;
            timeInteval += 0.2f;
            coins.add(coin);
        }

    }

    public void addBonus(Vector2 position, boolean bobAtLeft) {
        int len = coins.size();
        // Adds MAX_COIN minus the current count, for example 38 coins when 12 exist, and none once
        // the list holds 50 or more.
        for (int i = len; i < MAX_COIN; i++) {
            Coin coin = coinPool.newObject();
            coin.setPosition(position.x, position.y, Coin.COIN_TYPE_BONUS);
            // x lies in (-15, -10] and y in (-5, 0]; x is flipped positive when bobAtLeft.
            coin.velocity.set(-5 * (Settings.rand.nextFloat() + 2),
                    -5 * Settings.rand.nextFloat());
            if (bobAtLeft)
                coin.velocity.x = -coin.velocity.x;
            coin.stateTime = 0;
            coins.add(coin);
        }
    }

    public void addBonus(Vector2 camPositon) {
        int len = coins.size();
        for (int i = len; i < MAX_COIN; i++) {
            Coin coin = coinPool.newObject();
            // Spreads coins across the frustum width, from half to one and a half frustum heights
            // above the camera y.
            coin.setPosition(
                    Settings.rand.nextFloat() * WorldRenderer.FRUSTUM_WIDTH,
                    camPositon.y + WorldRenderer.FRUSTUM_HEIGHT / 2
                            + Settings.rand.nextFloat()
                            * WorldRenderer.FRUSTUM_HEIGHT, Coin.COIN_TYPE_VERTICAL);
            coin.stateTime = 0;
            coins.add(coin);
        }
    }

    public void removeCoin(Coin coin) {
        coinPool.free(coin);
        coins.remove(coin);
    }

    public List<Coin> getListCoins() {
        return coins;
    }

    public void update(float deltaTime, float minHeight) {
        int len = coins.size();
        for (int i = 0; i < len; i++) {
            Coin coin = coins.get(i);
            coin.update(deltaTime);
            if (coin.position.y + coin.bounds.height / 2 < minHeight) {
                removeCoin(coin);
                // Removing shifts the next coin into slot i, so i is stepped back and len
                // refreshed to avoid skipping it or reading past the end.
                i--;
                len = coins.size();
            }
        }

        len = coins.size();
        // Counts addCoin calls, not coins: with 3 left it calls twice, and each call may add five,
        // so the list can exceed NUM_COIN; new coins land 2 to 3 frustum heights above minHeight.
        for (int i = len; i < NUM_COIN; i++) {
            addCoin(
                    Settings.rand.nextFloat() * WorldRenderer.FRUSTUM_WIDTH,
                    minHeight
                            + WorldRenderer.FRUSTUM_HEIGHT
                            * (2 + Settings.rand.nextFloat()));

        }
    }
}
