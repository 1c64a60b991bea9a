/*
 * Runs the game's background weather as a state machine that is stepped once per frame by update,
 * with the level number deciding when rain or wind starts and stops. Each call first picks the
 * state, then moves the cloud, rain or wind objects for that state. Clouds and rain drops are
 * taken from pools and freed back to them when they leave the view, so each object sits either in
 * its list or in its pool. numRain is the shared count that the rain refill tops up to, and it
 * rises or falls during the two-second transitions.
 */
package com.obbevio;

import com.framework.Pool;
import com.gamedev2d.DynamicGameObject;

import java.util.ArrayList;
import java.util.List;

public class Weather {
	
	public static final int WEATHER_SUNNY = 0;
	public static final int WEATHER_RAINY = 1;
	public static final int WEATHER_WINDY = 2;
	public static final int WEATHER_SUNNY_TO_RAINY = 3;
	public static final int WEATHER_RAINY_TO_SUNNY = 4;
	
	public static final int NUM_RAIN = 150;
	public static final int NUM_WIND = 6;
	public static final int NUM_CLOUD = 4;
	
	public static final float TIME_READY_TO_RAIN = 2f;
	public static final float WIND_VELOCITY = 10f;
	/**
	 * Half of WIND_VELOCITY, so 5; it is used as the horizontal speed of clouds in the windy
	 * state.
	 */
	public static final float WIND_VELOCITY_ON_BOB = WIND_VELOCITY/2f;
	
	public int state = WEATHER_SUNNY;
	public List<DynamicGameObject> wind = new ArrayList<DynamicGameObject>();
	public int windDirection;
	public List<Cloud> clouds;
	
	Pool<Cloud> cloudPool;
	Pool<Rain> rainPool;
	List<Rain> rains;
	public float stateTime;
	/**
	 * Grows by one per update while rain fades in and shrinks by one while it fades out, so at 60
	 * updates a second it reaches about 120 after the 2-second fade-in.
	 */
	private int numRain;
	
	public Weather() {
		Pool.PoolObjectFactory<Cloud> factory = new Pool.PoolObjectFactory<Cloud>() {
			
			@Override
			public Cloud createObject() {
				return new Cloud();
			}
		};
		
		cloudPool = new Pool<Cloud> (factory, NUM_CLOUD);
		clouds = new ArrayList<Cloud> ();
		// Initial clouds get a random x and y across the whole view and a width of 1 to 2, with
		// height half the width.
		for (int i = 0; i < NUM_CLOUD; i ++) {
			float x = Settings.rand.nextFloat() * WorldRenderer.FRUSTUM_WIDTH;
			float y = Settings.rand.nextFloat() * WorldRenderer.FRUSTUM_HEIGHT;
			Cloud cloud = cloudPool.newObject();
			float size = Settings.rand.nextFloat() + 1f;
			cloud.setBound(x, y, size, size * 0.5f);
			clouds.add(cloud);
		}
		
		Pool.PoolObjectFactory<Rain> factoryRain = new Pool.PoolObjectFactory<Rain>() {
			
			@Override
			public Rain createObject() {
				return new Rain();
			}
		};
		
		rainPool = new Pool<Rain> (factoryRain, NUM_RAIN);
		rains = new ArrayList<Rain>();
	}
	
	/**
	 * bobPositionY sets the vertical band where rain is respawned and culled and where wind
	 * streaks reappear.
	 */
	public void update(float deltaTime, int level, float bobPositionY) {
		stateTime += deltaTime;
		switch (state) {
		case WEATHER_SUNNY:
			if (level == World.LEVEL_RAINY) {
				state = WEATHER_SUNNY_TO_RAINY;
				stateTime = 0f;
			} else if (level == World.LEVEL_WIND) {
				state = WEATHER_WINDY ;
				// The streaks start at the origin with zero size and get a real position and size
				// the first time they pass the view edge they are heading for.
				windDirection = Settings.rand.nextBoolean() ? -1 : 1;
				for (int i = 0; i < NUM_WIND; i++) {
					wind.add(new DynamicGameObject(0, 0, 0, 0));
				}
			}
			break;
		case WEATHER_RAINY:
			if (level > World.LEVEL_RAINY) {
				state = WEATHER_RAINY_TO_SUNNY;
				stateTime = 0f;
			}
			break;
		case WEATHER_WINDY:
			// Only the wind loop below removes streaks, so sunny weather returns once it has
			// removed all of them.
			if (wind.size() == 0)
				state = WEATHER_SUNNY;
			break;
		case WEATHER_SUNNY_TO_RAINY:
			numRain ++ ;
			// stateTime was zeroed on entry, so each transition lasts TIME_READY_TO_RAIN seconds.
			if (stateTime >= TIME_READY_TO_RAIN)
				state = WEATHER_RAINY;
			break;
		case WEATHER_RAINY_TO_SUNNY:
			numRain -- ;
			if (stateTime >= TIME_READY_TO_RAIN)
				state = WEATHER_SUNNY;
			break;
		}
		
		
		int len = 0;
		
		// This switch uses the state after the transition, and all three rain states share one
		// branch, so clouds are not moved while it rains.
		switch (state) {
		case WEATHER_RAINY:
		case WEATHER_SUNNY_TO_RAINY:
		case WEATHER_RAINY_TO_SUNNY:
			len = rains.size();
			for (int i = 0; i < len; i++) {
				Rain r = rains.get(i);
				r.update(deltaTime);
				float x = r.bounds.lowerLeft.x;
				float y = r.bounds.lowerLeft.y;
				// Freeing and removing the drop, then stepping i back, keeps the loop on the
				// element that slid into this index.
				if (x > WorldRenderer.FRUSTUM_WIDTH || y < bobPositionY - WorldRenderer.FRUSTUM_HEIGHT / 2f) {
					rainPool.free(r);
					rains.remove(r);
					i--;
					len = rains.size();
				}
			}
			len = rains.size();
			// When numRain is below the list size, nothing is added and drops thin out only as
			// they leave the view.
			for (int i = len; i < numRain; i++) {
				Rain r = rainPool.newObject();
				r.resetPosition(bobPositionY);
				rains.add(r);
			}
			break;
		case WEATHER_SUNNY:
			len = clouds.size();
			for (int i = 0; i < len; i++) {
				Cloud c = clouds.get(i);
				c.update(deltaTime, 0f);
				float x = c.bounds.lowerLeft.x;
				if (c.bounds.width + x < 0 || x > WorldRenderer.FRUSTUM_WIDTH ) {
					cloudPool.free(c);
					clouds.remove(c);
					i--;
					len = clouds.size();
				}
			}
			len = clouds.size();
			for (int i = len; i < NUM_CLOUD; i ++) {
				float y = Settings.rand.nextFloat() * WorldRenderer.FRUSTUM_HEIGHT;
				Cloud cloud = cloudPool.newObject();
				float size = Settings.rand.nextFloat() + 1f;
				// replacement clouds only get a height; the horizontal position is left to Cloud
				cloud.setBound(y, size, size * 0.5f);
				clouds.add(cloud);
			}
			break;
		case WEATHER_WINDY:
			len = wind.size();
			for(int i = 0; i < len; i++) {
				DynamicGameObject wb = wind.get(i);
				wb.position.add(windDirection * WIND_VELOCITY * deltaTime, -WIND_VELOCITY*deltaTime);
				wb.bounds.lowerLeft.set(wb.position).sub(wb.bounds.width / 2.0f, wb.bounds.height / 2.0f);
				if (( windDirection < 0 && wb.position.x < 0) || (windDirection > 0 && wb.position.x > WorldRenderer.FRUSTUM_WIDTH)) {
					// Past this level, streaks that exit are removed; otherwise they respawn
					// behind the edge they left, for example x from -0.5 to 0.5 view widths for
					// rightward wind.
					if (level > Settings.level + World.LEVEL_WIND) {
						wind.remove(i);
						i--;
						len--;
					}
					else {
						if (windDirection > 0) 
							wb.position.set(WorldRenderer.FRUSTUM_WIDTH*(Settings.rand.nextFloat() - 0.5f ), bobPositionY + Settings.rand.nextFloat()*WorldRenderer.FRUSTUM_HEIGHT);
						else wb.position.set(WorldRenderer.FRUSTUM_WIDTH*(Settings.rand.nextFloat() + 0.5f ), bobPositionY + Settings.rand.nextFloat()*WorldRenderer.FRUSTUM_HEIGHT);
						// Respawned width is 0.5 to 1.5, with height 0.7 of the width.
						wb.bounds.width = Settings.rand.nextFloat() + 0.5f;
		        	    wb.bounds.height = wb.bounds.width * 0.7f;
					}
				}
			}
			// Clouds drift sideways here and are not refilled, so their count can shrink until
			// sunny weather returns.
			len = clouds.size();
			for (int i = 0; i < len; i++) {
				Cloud c = clouds.get(i);
				c.update(deltaTime, windDirection*WIND_VELOCITY_ON_BOB);
				float x = c.bounds.lowerLeft.x;
				if (c.bounds.width + x < 0 || x > WorldRenderer.FRUSTUM_WIDTH ) {
					cloudPool.free(c);
					clouds.remove(c);
					i--;
					len = clouds.size();
				}
			}
			break;
		}
	}
}
