/*
 * Generates the climbable level in strips. generatePlatforms keeps a running height, runHeight,
 * and lays one platform per step until that height reaches the requested maximum, sometimes adding
 * a bird above the new platform. Platforms and birds come from pools and sit in public lists, so
 * removal must go through removePlatform or removebird; that returns the object to its pool as it
 * leaves the list. update advances every object and culls those that have dropped below the given
 * minimum height. makeFullPlatform rewrites the current set into rows of bonus platforms.
 */
package com.obbevio;

import com.framework.Pool;

import java.util.ArrayList;
import java.util.List;

public class BatchPlatform {
    public static final int NUM_PLATFORM = 30;
    public static final int NUM_BIRD = 15;

    /**
     * Count of platforms generated so far, never reset; it picks out the very first platform and
     * the first three fastness values.
     */
    private int numPlatform;
    /**
     * Height where the next platform goes; it persists across calls, so each generatePlatforms
     * call continues above the previous one.
     */
    private float runHeight;

    public final List<Platform> platforms;
    Pool<Platform> platformPool;

    public final List<Bird> birds;
    Pool<Bird> birdPool;

    public BatchPlatform() {
        numPlatform = 0;
        runHeight = 0;
        platforms = new ArrayList<Platform>();

        Pool.PoolObjectFactory<Platform> factory = new Pool.PoolObjectFactory<Platform>() {
            @Override
            public Platform createObject() {
                return new Platform();
            }
        };
        platformPool = new Pool<Platform>(factory, NUM_PLATFORM);

        birds = new ArrayList<Bird>();
        Pool.PoolObjectFactory<Bird> factorybird = new Pool.PoolObjectFactory<Bird>() {
            @Override
            public Bird createObject() {
                return new Bird();
            }
        };
        birdPool = new Pool<Bird>(factorybird, NUM_BIRD);
    }

    public void generatePlatforms(int level , float maxHeight) {
        // Peak height of a jump launched at BOB_JUMP_VELOCITY, v squared over 2|g|; gravity.y is
        // negative, hence the -2, and with v = 15 this is 225 / (2|g|).
        float maxJumpHeight = Bob.BOB_JUMP_VELOCITY
                * Bob.BOB_JUMP_VELOCITY / (-2 * World.gravity.y);
        while (runHeight < maxHeight) {
            int type;
            // A moving platform has a 60% chance and a static one a 40% chance.
            if (Settings.rand.nextFloat() > 0.4f)
                type = Platform.PLATFORM_TYPE_MOVING;
            else
                type = Platform.PLATFORM_TYPE_STATIC;

            // Keeps the centre in [1.25, WORLD_WIDTH - 1.25], so a 2.5-wide platform never pokes
            // past either side of the world.
            float x = Settings.rand.nextFloat() * (World.WORLD_WIDTH - 2.5f) + 1.25f;
            // Pooled objects may be reused, so the setPosition call below must reset every piece
            // of platform state that matters.
            Platform platform = platformPool.newObject();

            numPlatform++;
            int fastness ;
            // the first platforms never move horizontally
            if( numPlatform <= 3)
                fastness = Integer.MAX_VALUE;
            else if (level >= World.LEVEL_RAINY && level <= World.LEVEL_RAINY + Settings.level)
                fastness = 0;
            else
                fastness = Settings.rand.nextInt(5);
            // The very first platform is a full one, centred, and 1.2 times the world width, so it
            // spans the whole screen.
            if (numPlatform == 1) {
                platform.setPosition(Platform.PLATFORM_TYPE_FULL,
                        World.WORLD_WIDTH / 2, runHeight,
                        1.2f * World.WORLD_WIDTH, fastness);
            } else {
                platform.setPosition(type, x, runHeight, 2.5f, fastness);
            }
            platforms.add(platform);
            // Birds appear only on levels from LEVEL_OF_BIRD up to LEVEL_OF_BIRD + Settings.level,
            // and there on about one platform in five, when nextFloat is above 0.8.
            if(level >= World.LEVEL_OF_BIRD && level <= World.LEVEL_OF_BIRD + Settings.level)
            {
                if(Settings.rand.nextFloat() > 0.8f){
                    Bird bird = birdPool.newObject();
                    // The bird starts 0 to 1 unit right of the platform centre and 0.8 to 2.8
                    // units above it.
                    bird.setPosition(platform.position.x + Settings.rand.nextFloat(), platform.position.y + 0.8f + Settings.rand.nextFloat() * 2);
                    birds.add(bird);
                }
            }

            // Each step lies between maxJumpHeight - 0.5 - maxJumpHeight/3 and maxJumpHeight -
            // 0.5, which keeps it below a full jump; with maxJumpHeight 6 the step lands in 3.5 to
            // 5.5.
            runHeight += maxJumpHeight - 0.5f;
            runHeight -= Settings.rand.nextFloat() * (maxJumpHeight / 3);
        }
    }

    /**
     * Callers that loop over platforms by index must step back after this call, since the list
     * shrinks, as update does.
     */
    public void removePlatform(Platform platform) {
        platformPool.free(platform);
        platforms.remove(platform);
    }

    public void removebird(Bird bird) {
        birdPool.free(bird);
        birds.remove(bird);
    }

    /**
     * Turns each existing platform into the left end of a row of four static bonus platforms with
     * baseX 1.25, 3.75, 6.25 and 8.75; each added platform starts up to 12.5 units right of its
     * baseX.
     */
    public void makeFullPlatform() {
        int len = platforms.size();
        // len is captured before the loop, so the platforms added inside it are not expanded
        // again. Each row ends with four bonus platforms.
        for (int i = 0; i < len; i++) {
            Platform platform = platforms.get(i);
            float x = 1.25f;
            platform.setPosition(Platform.PLATFORM_TYPE_BONUS, platform.position.x, platform.position.y,
                    2.5f, Integer.MAX_VALUE);
            platform.baseX = x;
            for (int j = 0; j < 3; j++) {
                x += 2.5f;
                Platform newPlatform = platformPool.newObject();
                newPlatform.setPosition(Platform.PLATFORM_TYPE_BONUS, 5 * Settings.rand.nextFloat()
                                * 2.5f + x, platform.position.y,
                        2.5f, Integer.MAX_VALUE);
                newPlatform.baseX = x;
                platforms.add(newPlatform);
            }
        }
    }

    /**
     * The removal branches step i back and reread the size, so the element that shifts into slot i
     * is still visited.
     */
    public void update(float deltaTime, float minHeight) {
        int len = platforms.size();
        for (int i = 0; i < len; i++) {
            Platform platform = platforms.get(i);
            platform.update(deltaTime);
            // A pulverizing platform is removed one second after it enters that state. A platform
            // marked removed goes at once.
            if ((platform.state == Platform.PLATFORM_STATE_PULVERIZING && platform.stateTime > Platform.PLATFORM_PULVERIZE_TIME)
                    || platform.state == Platform.PLATFORM_STATE_REMOVED) {
                removePlatform(platform);
                platform.state = Platform.PLATFORM_STATE_REMOVED;
                i--;
                len = platforms.size();
            } else if (platform.position.y + platform.bounds.height / 2 < minHeight) {
                // The platform's top edge has dropped below minHeight, so it is culled without its
                // state being changed.
                removePlatform(platform);
                i--;
                len = platforms.size();
            }
        }

        len = birds.size();
        for (int i = 0; i < len; i++) {
            Bird bird = birds.get(i);
            bird.update(deltaTime);
            // Birds follow the same culling rule as platforms: top edge below minHeight.
            if (bird.position.y + bird.bounds.height / 2 < minHeight) {
                removebird(bird);
                i--;
                len = birds.size();
            }
        }
    }

}
