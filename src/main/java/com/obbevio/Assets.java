/*
 * Holds every texture region, animation, sound, music track and font the game draws or plays in
 * public static fields, so screens and renderers read them directly. load fills all of them from
 * two textures and the game's audio, and must run before any field is read; until then each is
 * null. reload refreshes only the two textures and resumes music, so it relies on load having run.
 * playSound plays an effect only when sound is enabled.
 */
package com.obbevio;

import com.framework.Music;
import com.framework.Sound;
import com.framework.gl.Animation;
import com.framework.gl.Font;
import com.framework.gl.Texture;
import com.framework.gl.TextureRegion;
import com.framework.impl.GLGame;

public class Assets {

    /**
     * Shared sheet from which all regions, animations and fonts except the background are cut.
     */
    public static Texture items;
    public static Texture background;
    public static TextureRegion backgroundRegion;

    public static TextureRegion logo;

    public static TextureRegion playButton;
    public static TextureRegion highScoreButton;
    public static TextureRegion settingButton;
    public static TextureRegion rateButton;
    public static TextureRegion shopButton;
    public static TextureRegion facebookButton;
    public static TextureRegion buyButton;

    public static TextureRegion soundOff;
    public static TextureRegion soundOn;
    public static TextureRegion arrow;
    public static TextureRegion pause;
    public static TextureRegion quitText;
    public static TextureRegion resumseText;
    public static TextureRegion readyText;
    public static TextureRegion gameoverText;
    public static TextureRegion reachText;
    public static TextureRegion dialog;
    public static Animation coinAnim;
    public static Animation brakingPlatform, burnButton;

    public static TextureRegion shoesIcon;
    public static TextureRegion rainMoneyIcon;
    public static TextureRegion heartIcon;
    public static TextureRegion balloonIcon;
    public static TextureRegion dragonIcon;
    public static TextureRegion cloudIcon;
    public static TextureRegion protectIcon;
    public static TextureRegion doubleMoneyIcon;

    public static Animation rainToSun, sunToRain;

    public static Animation thunderLight;
    public static TextureRegion cloud1;
    public static TextureRegion cloud2;
    public static TextureRegion rain;
    public static TextureRegion wind;
    public static TextureRegion thunder, dragon, fireWork, lightInDark;
    public static TextureRegion heart;
    public static Animation eagelFly;
    public static Animation birdFly;

    public static Animation bobJump, fire;
    public static Animation bobFall;
    public static Animation bobWalk;
    public static TextureRegion bobHit, bobStand, balloon, protector;
    public static TextureRegion platform, brick;
    public static Animation spider;
    public static TextureRegion spiderStealCloud;
    public static TextureRegion spiderThread, dark;

    /**
     * Single looping track; started in load and reload only when Settings.musicEnabled is set.
     */
    public static Music music;
    public static Sound jumpSound, gameoverSound, highjumpSound, hitSound, coinSound;
    public static Sound clickSound, iconSound;
    public static Sound highestSound, getBonusSound;
    public static Sound fireWorkSound, sprayFireSound, stoneFallSound, spiderDieSound;
    public static Sound stolenCloudSound;
    public static Sound touchWallSound;

    /**
     * Both fonts are cut from items as well.
     */
    public static Font font, smallFont;

    /**
     * Creates every asset in one pass: the background texture and its region first, then the items
     * sheet that later regions reference, then music and sounds, then the character, enemy and
     * effect animations. items must be assigned before any region built on it, since each
     * TextureRegion takes it as its source. Calling load again creates new textures and audio
     * objects and overwrites the fields.
     */
    public static void load(GLGame game) {
        background = new Texture(game, "background.png");
        backgroundRegion = new TextureRegion(background, 0,
                0, 662, 1000);

        // Load items
        items = new Texture(game, "items.png");
        // Several regions below share sizes: the sound toggles, arrow and pause all pass 120, 120
        // as their last two values.
        logo = new TextureRegion(items, 1080, 1158, 522, 201);
        // Button
        soundOff = new TextureRegion(items, 0, 388, 120, 120);
        soundOn = new TextureRegion(items, 0, 257, 120, 120);
        arrow = new TextureRegion(items, 139, 388, 120, 120);
        pause = new TextureRegion(items, 139, 257, 120, 120);
        playButton = new TextureRegion(items, 944, 8, 162,
                162);

        highScoreButton = new TextureRegion(items, 1138, 167,
                122, 122);
        rateButton = new TextureRegion(items, 1138, 327, 122,
                122);
        settingButton = new TextureRegion(items, 1138, 8, 120,
                120);

        shopButton = new TextureRegion(items, 975, 167, 120,
                120);
        facebookButton = new TextureRegion(items, 975, 327,
                120, 120);
        buyButton = new TextureRegion(items, 986, 462, 106, 38);

        // Text
        quitText = new TextureRegion(items, 666, 33, 254, 43);
        resumseText = new TextureRegion(items, 666, 94, 254,
                43);
        readyText = new TextureRegion(items, 666, 155, 254, 43);
        // gameoverText is taller than the other text regions, 95 against 43, while all share width
        // 254.
        gameoverText = new TextureRegion(items, 666, 214, 254,
                95);
        reachText = new TextureRegion(items, 666, 341, 254, 43);
        dialog = new TextureRegion(items, 1138, 1658, 369, 130);
        // The first frame is repeated as the third, so the sequence is A, B, A, C: four entries at
        // 0.2 each.
        coinAnim = new Animation(0.2f,
                new TextureRegion(items, 1298, 6, 115, 115),
                new TextureRegion(items, 1298, 142, 115, 115),
                new TextureRegion(items, 1298, 6, 115, 115),
                new TextureRegion(items, 1298, 273, 115, 115));

        // Platform
        platform = new TextureRegion(items, 292, 0, 326, 61);
        // Its first frame is the same area as platform, so the breaking sequence starts from the
        // intact platform's look before the four later frames.
        brakingPlatform = new Animation(0.2f, new TextureRegion(
                items, 292, 0, 326, 61), new TextureRegion(items, 292, 73, 326,
                61), new TextureRegion(items, 292, 154, 326, 61),
                new TextureRegion(items, 292, 235, 326, 61), new TextureRegion(
                items, 292, 310, 326, 61));

        // Font
        font = new Font(items, 1085, 554, 16, 36, 52);
        smallFont = new Font(items, 1100, 880, 16, 15, 45);

        // bóng bên cạnh item
        shoesIcon = new TextureRegion(items, 7, 730, 158, 158);
        balloonIcon = new TextureRegion(items, 4, 540, 158,
                158);
        protectIcon = new TextureRegion(items, 5, 921, 158,
                158);
        cloudIcon = new TextureRegion(items, 7, 1121, 158, 158);
        dragonIcon = new TextureRegion(items, 186, 730, 158, 158);
        heartIcon = new TextureRegion(items, 186, 540, 158, 158);
        rainMoneyIcon = new TextureRegion(items, 186, 1121,
                158, 158);
        doubleMoneyIcon = new TextureRegion(items, 186, 921, 158, 158);

        // Heart
        heart = new TextureRegion(items, 1315, 419, 93, 88);

        // Cloud
        cloud1 = new TextureRegion(items, 1, 3, 184, 74);
        cloud2 = new TextureRegion(items, 0, 86, 185, 94);
        // rain
        rain = new TextureRegion(items, 598, 547, 34, 62);

        // sunrain

        sunToRain = new Animation(0.5f, new TextureRegion(items, 1785, 985,
                111, 166), new TextureRegion(items, 1785, 1166, 111, 166),
                new TextureRegion(items, 1636, 1166, 111, 166),
                new TextureRegion(items, 1636, 985, 111, 166));
        // Uses three of sunToRain's four frames in reverse order, leaving out the one at 1636,
        // 985, so it is one frame shorter.
        rainToSun = new Animation(0.5f, new TextureRegion(items, 1636, 1166,
                111, 166), new TextureRegion(items, 1785, 1166, 111, 166),
                new TextureRegion(items, 1785, 985, 111, 166));

        // night event
        wind = new TextureRegion(items, 1257, 1849, 197, 50);
        thunder = new TextureRegion(items, 1083, 1806, 125, 191);
        dragon = new TextureRegion(items, 1520, 1707, 418, 337);
        // Three strips at 0.05 per entry, the shortest interval used in load.
        thunderLight = new Animation(0.05f,
                new TextureRegion(items, 1056, 1366, 717, 86),
                new TextureRegion(items, 1056, 1455, 717, 86),
                new TextureRegion(items, 1056, 1547, 717, 86));
        dark = new TextureRegion(items, 396, 566, 48, 48);
        lightInDark = new TextureRegion(items, 396, 636, 248, 248);
        fireWork = new TextureRegion(items, 348, 952, 365, 360);

        // Load Sound
        music = game.getAudio().newMusic("music.mp3");
        // Looping and half volume are set before any play call, so the track starts already
        // configured.
        music.setLooping(true);
        music.setVolume(0.5f);
        // Honours the saved setting at load time; reload repeats this check.
        if (Settings.musicEnabled)
            music.play();

        // Each effect is a separate Sound created from an OGG asset; none of them play here.
        jumpSound = game.getAudio().newSound("jump.ogg");
        hitSound = game.getAudio().newSound("hit.ogg");
        coinSound = game.getAudio().newSound("coin.ogg");
        clickSound = game.getAudio().newSound("click.ogg");
        iconSound = game.getAudio().newSound("icon.ogg");

        highjumpSound = game.getAudio().newSound("highjump.ogg");
        gameoverSound = game.getAudio().newSound("gameover.ogg");
        highestSound = game.getAudio().newSound("highest.ogg");
        getBonusSound = game.getAudio().newSound("getbonus.ogg");

        // Some asset names differ from the field names, so look files up by these strings:
        // sprayFireSound loads spayFire.ogg and stoneFallSound loads drop.ogg.
        sprayFireSound = game.getAudio().newSound("spayFire.ogg");
        stoneFallSound = game.getAudio().newSound("drop.ogg");
        stolenCloudSound = game.getAudio().newSound("stolenCloud.ogg");
        touchWallSound = game.getAudio().newSound("touchWall.ogg");
        spiderDieSound = game.getAudio().newSound("spiderDie.ogg");

        fireWorkSound = game.getAudio().newSound("firework.ogg");

        // bobJump and bobFall each wrap a single frame.
        bobJump = new Animation(0.1f,
                new TextureRegion(items, 385, 1585, 157, 232));
        bobFall = new Animation(0.1f,
                new TextureRegion(items, 554, 1585, 157, 232));
        // Four walking frames taken left to right along one row of the sheet.
        bobWalk = new Animation(0.1f,
                new TextureRegion(items, 31, 1316, 157, 232),
                new TextureRegion(items, 197, 1316, 157, 232),
                new TextureRegion(items, 383, 1316, 157, 232),
                new TextureRegion(items, 558, 1316, 157, 232));

        bobHit = new TextureRegion(items, 731, 1604, 157, 232);
        bobStand = new TextureRegion(items, 189, 1593, 157, 232);
        balloon = new TextureRegion(items, 778, 939, 269, 344);
        protector = new TextureRegion(items, 689, 558, 246, 246);

        // Frames run down the column and back up, 15, 249, 517, 747, 517, 249, 15 in y, so the
        // sequence ends on the frame it started with; seven entries at 0.08.
        eagelFly = new Animation(0.08f, new TextureRegion(items, 1733, 15,
                214, 201), new TextureRegion(items, 1733, 249, 214, 201),
                new TextureRegion(items, 1733, 517, 214, 201),
                new TextureRegion(items, 1733, 747, 214, 201),
                new TextureRegion(items, 1733, 517, 214, 201),
                new TextureRegion(items, 1733, 249, 214, 201),
                new TextureRegion(items, 1733, 15, 214, 201));
        birdFly = new Animation(0.1f, new TextureRegion(items, 1458, 6, 194,
                121), new TextureRegion(items, 1458, 137, 194, 121),
                new TextureRegion(items, 1458, 279, 194, 121),
                new TextureRegion(items, 1458, 422, 194, 121));

        // spider
        spider = new Animation(0.1f,
                new TextureRegion(items, 322, 383, 117, 120),
                new TextureRegion(items, 453, 383, 117, 120),
                new TextureRegion(items, 597, 383, 117, 120));
        // A fourth spider pose in the same row as the spider frames, kept as a still region rather
        // than an animation frame.
        spiderStealCloud = new TextureRegion(items, 736, 383, 117, 120);

        brick = new TextureRegion(items, 475, 549, 84, 60);
        spiderThread = new TextureRegion(items, 369, 634, 2, 252);

        // fire and burnButton each cycle three frames at 0.1.
        fire = new Animation(0.1f,
                new TextureRegion(items, 8, 1849, 335, 176),
                new TextureRegion(items, 334, 1849, 335, 176),
                new TextureRegion(items, 679, 1852, 335, 176));
        burnButton = new Animation(0.1f, new TextureRegion(items, 712, 1275,
                171, 153), new TextureRegion(items, 733, 1436, 171, 153),
                new TextureRegion(items, 899, 1277, 171, 153));
    }

    /**
     * Refreshes only the two textures; regions and animations still reference the same Texture
     * objects, which are not replaced here, and sounds are not touched. Must follow load, or the
     * texture fields are null.
     */
    public static void reload() {
        background.reload();
        items.reload();

        if (Settings.musicEnabled)
            music.play();
    }

    /**
     * Plays at volume 1 only when sound is enabled; with sound off the call does nothing, so
     * callers need not check the setting.
     */
    public static void playSound(Sound sound) {
        if (Settings.soundEnabled)
            sound.play(1);
    }

}
