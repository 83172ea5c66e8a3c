/*
 * Draws the in-game HUD on its own stage: a health bar, the health count, the selected weapon's
 * icon and ammo count, a short-lived log message and a gate-key animation. The constructor builds
 * every actor and table once, and render(delta) must be called every frame to refresh them from
 * Player and ToggleWeapon, draw the stage and advance its actions. Other code talks to it through
 * the public static flags and LOGGER_HUD. render reads these, runs the matching timed effect, and
 * clears the flag or text again when its timer ends. dispose releases the font, its generator and
 * the stage.
 */
package com.lanmerio.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.tools.AnimatedActor;
import com.lanmerio.game.sprite.playermain.Player;
import com.lanmerio.game.sprite.playermain.playerutil.weapon.ToggleWeapon;

import java.util.Locale;

public class HudLogAndWeapon extends Sprite {
    /**
     * Set from outside to start the health-bar pickup flash; render clears it after 0.3 s.
     */
    public static boolean HUD_PICK_UP_HP;
    /**
     * Set from outside to spin the weapon icon at 25 degrees per frame for 3 s; render clears it.
     */
    public static boolean SPINNER_FOR_WEAPON_IMAGE = false;
    /**
     * Set from outside to spin the weapon icon at 100 degrees per frame for 0.1 s; render clears
     * it.
     */
    public static boolean SPINNER_FOR_WEAPON_IMAGE_WEAPON_CHANGE = false;
    private static Label labelLog;
    private static int selected_weapon_inventory;
    private static Label labelWeapon;
    /**
     * Text shown in the log label; render empties it 2 s after it last changed.
     */
    public static String LOGGER_HUD;
    private static boolean infiniteWeapon;
    /**
     * Case labels for the values returned by toggleWeapon.getWeaponInUse(); any other value leaves
     * the icon and count from the previous frame.
     */
    final int weaponMetal = 1;
    final int weaponIce = 2;
    final int weaponFire = 3;
    final int weaponPoison = 4;
    private String lastLogger;
    private float logTimer;
    /**
     * Opacity of the outer health-bar image, shared by the low-health blink and the pickup flash.
     */
    private float alphaHealthBar = 1;
    private float timerWeaponPickUp = 0;
    private float timerWeaponChange = 0;
    private float timerHealthPickUp = 0;
    /**
     * Degrees the weapon icon turns each frame: 2 normally, raised for a while by the spinner
     * flags.
     */
    private int spinWeaponImageAmount = 2;
    private Application game;
    private ToggleWeapon toggleWeapon;
    private ProgressBar playerInnerHealthBar;
    private Stage stage;
    private FreeTypeFontGenerator generator;
    private BitmapFont bitmapFont;
    private final Label labelInventoryHP;
    private Image imagesOfWeapons;
    private final Image imageOuterBar;
    private Table tableGateKey;

    HudLogAndWeapon(Application game, ToggleWeapon toggleWeapon) {
        this.game = game;
        this.toggleWeapon = toggleWeapon;

        Skin skin = game.assetManager.get("health_bar.json", Skin.class);

        // The red drawable is the knob, and knobBefore is made the same drawable so the filled
        // part also draws red.
        ProgressBar.ProgressBarStyle barStyle = new ProgressBar.ProgressBarStyle(skin.newDrawable("red_bar",
                Color.RED), null);

        barStyle.knobBefore = barStyle.knob;

        playerInnerHealthBar = new ProgressBar(0, 100, 0.5f, false, barStyle);

        // Hidden off screen at zero size until render places it over the outer bar and sizes it
        // from the player's health.
        playerInnerHealthBar.setSize(0, 0);

        playerInnerHealthBar.setPosition(-1000, -1000);

        // -- set our viewport and stage
        FitViewport viewport = new FitViewport((float) 2048, (float) 1024, new OrthographicCamera());

        // Shares the game's batch, so disposing the stage leaves the batch alone; the 2048x1024
        // virtual size is what all the positions and sizes below use.
        stage = new Stage(viewport, game.batch);

        FileHandle fontFile = Gdx.files.internal("avn.ttf");

        generator = new FreeTypeFontGenerator(fontFile);

        FreeTypeFontGenerator.FreeTypeFontParameter borderParams = new FreeTypeFontGenerator.FreeTypeFontParameter();

        borderParams.borderColor = Color.BLACK;

        borderParams.borderWidth = 2;

        borderParams.size = 64;

        bitmapFont = generator.generateFont(borderParams);

        // Linear filtering keeps the 64 px bordered glyphs smooth when the FitViewport scales
        // them.
        bitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Table weaponTable = new Table();

        Table logTable = new Table();

        Table inventoryTable = new Table();

        inventoryTable.left();

        labelInventoryHP = new Label(String.format(Locale.getDefault(), "%03d",
                Player.inventoryHP), new Label.LabelStyle(bitmapFont, Color.WHITE));

        labelWeapon = new Label(String.format(Locale.getDefault(), "%03d", selected_weapon_inventory),
                new Label.LabelStyle(bitmapFont, Color.WHITE));

        labelLog = new Label(String.format(Locale.getDefault(), "%03d", selected_weapon_inventory),
                new Label.LabelStyle(bitmapFont, Color.WHITE));

        TextureAtlas gateKeyTexture = game.assetManager.get("gate_key.atlas", TextureAtlas.class);

        // Frames of the gate key animation
            final AtlasRegion[] textureKey = new AtlasRegion[8];

            textureKey[0] = gateKeyTexture.findRegion("key0000");

            textureKey[1] = gateKeyTexture.findRegion("key0001");

            textureKey[2] = gateKeyTexture.findRegion("key0002");

            textureKey[3] = gateKeyTexture.findRegion("key0003");

            textureKey[4] = gateKeyTexture.findRegion("key0004");

            textureKey[5] = gateKeyTexture.findRegion("key0005");

            textureKey[6] = gateKeyTexture.findRegion("key0006");

            textureKey[7] = gateKeyTexture.findRegion("key0007");

            // Actor with animation playing
            final AnimatedActor thunderActor = new AnimatedActor(new Animation<>(0.05f, textureKey), 1.5f);

        //weapons
        imagesOfWeapons = new Image(game.assetManager.get("bullet1.png", Texture.class));

        imagesOfWeapons.setSize(150, 150);

        weaponTable.right();

        weaponTable.add().row();

        weaponTable.add(labelWeapon);

        weaponTable.add().row();

        weaponTable.add(imagesOfWeapons).size(imagesOfWeapons.getWidth(), imagesOfWeapons.getHeight());

        weaponTable.add().row();

        // An empty 350x400 cell below the icon holds the label and icon away from the lower edge.
        weaponTable.add().height(400).width(350);

        weaponTable.setFillParent(true);

        //inventory --> player health

        inventoryTable.left();

        // An empty 143-wide cell sets the health count's horizontal offset from the left edge.
        inventoryTable.add().width(143);

        inventoryTable.add(labelInventoryHP);

        inventoryTable.top().add().height(800);

        inventoryTable.setFillParent(true);

       //log messages

        logTable.left();

        logTable.add().width(10);

        logTable.add(labelLog);

        logTable.top().add().height(150);

        logTable.setFillParent(true);

        // Takes the 501x30 strip starting 27 px down in health_bar.png as the bar image.
        TextureRegion regionBarInner = new TextureRegion(game.assetManager.get("health_bar.png",
                Texture.class),0, 27, 501, 30 );

        new Image(regionBarInner).setPosition(1500, 1000);

        imageOuterBar = new Image(regionBarInner);

        // Not added to the stage here; render adds it once at least one gate key is collected.
        tableGateKey = new Table();

        tableGateKey.add(thunderActor).height(100).width(100);

        tableGateKey.center().top().add();

        tableGateKey.setFillParent(true);

        Table outerBarTable = new Table();

        outerBarTable.add().height(50);

        outerBarTable.add().width(10);

        outerBarTable.add(imageOuterBar);

        outerBarTable.left().top();

        outerBarTable.setFillParent(true);

        imageOuterBar.setColor(imageOuterBar.getColor().r, imageOuterBar.getColor().g, imageOuterBar.getColor().b, 1f);

        stage.addActor(playerInnerHealthBar);

        stage.addActor(outerBarTable);

        stage.addActor(weaponTable);

        stage.addActor(inventoryTable);

        stage.addActor(logTable);
    }

    public void dispose() {
        bitmapFont.dispose();

        generator.dispose();

        stage.dispose();
    }

    @Override
    public void draw(Batch batch) {

        super.draw(batch);
    }

    public void render(float delta) {
        //apply a rotation so that it looks like it has changed

        imagesOfWeapons.setOrigin(imagesOfWeapons.getWidth() / 2, imagesOfWeapons.getHeight() / 2);

        // The origin is reset to the centre first so the icon turns in place.
        imagesOfWeapons.rotateBy(spinWeaponImageAmount);

        if(ToggleWeapon.collectedGateKeys > 0)
        stage.addActor(tableGateKey);

        switch (toggleWeapon.getWeaponInUse()) {
            case weaponMetal:
                infiniteWeapon = true;
                selected_weapon_inventory = toggleWeapon.getInventoryMetal();
                imagesOfWeapons.setDrawable(new SpriteDrawable(new Sprite(game.assetManager.get("bullet1.png",
                        Texture.class))));
                break;
            case weaponIce:
                infiniteWeapon = false;
                selected_weapon_inventory = toggleWeapon.getInventoryIce();
                imagesOfWeapons.setDrawable(new SpriteDrawable(new Sprite(game.assetManager.get("ice1.png",
                        Texture.class))));
                break;
            case weaponFire:
                infiniteWeapon = false;
                selected_weapon_inventory = toggleWeapon.getInventoryFire();
                imagesOfWeapons.setDrawable(new SpriteDrawable(new Sprite(game.assetManager.get("fire1.png",
                        Texture.class))));
                break;
            case weaponPoison:
                infiniteWeapon = false;
                selected_weapon_inventory = toggleWeapon.getInventoryPoison();
                imagesOfWeapons.setDrawable(new SpriteDrawable(new Sprite(game.assetManager.get("poison1.png",
                        Texture.class))));
                break;
        }

        labelWeapon.setText(String.format(Locale.getDefault(), "%01d", selected_weapon_inventory));

        // The metal weapon sets infiniteWeapon, so its count is hidden.
        if(infiniteWeapon)
            labelWeapon.setText("");

        // Pads one-digit values with a space so the text keeps a steady width, e.g. 7 shows as "
        // 7" and 12 as "12".
        if (Player.inventoryHP <= 9)
            labelInventoryHP.setText(" " +Player.inventoryHP);
        else labelInventoryHP.setText("" +Player.inventoryHP);

        //check for last logger
        if (!LOGGER_HUD.equals(lastLogger)) {
            // A text other than the last one seen restarts the timer, so each new message gets
            // its full 2 seconds.
            logTimer = 0;
            lastLogger = LOGGER_HUD;
        }

        // Uses the frame time from Gdx.graphics, not the delta argument.
        logTimer += Gdx.graphics.getDeltaTime();

        if (logTimer >= 2) {
            logTimer = 0;
            LOGGER_HUD = "";
            // lastLogger is set to the emptied text too, so clearing does not count as a new
            // message and restart the timer.
            lastLogger = LOGGER_HUD;
        }

        labelLog.setText(LOGGER_HUD);

        //hp bar stuff

        if(Player.PLAYER_HEALTH <= 0)
        Player.PLAYER_HEALTH = 0;

        //bar enlightenment stuff
        if(Player.PLAYER_HEALTH <= 30) {

            // Below 30 health the bar blinks: alpha falls 0.1 per frame, so after about 10 frames
            // it reaches near 0 and jumps back to 1.
            if (alphaHealthBar > 0) {
                alphaHealthBar -= 0.1f;
                imageOuterBar.setColor(imageOuterBar.getColor().r, imageOuterBar.getColor().g,
                        imageOuterBar.getColor().b, alphaHealthBar);

                if (alphaHealthBar <= 0.0005f) {
                    alphaHealthBar = 1;
                }
            }
        }

        // Pickup flash: alpha drops 0.05 per frame and resets below 0.2. After 0.3 s the flag is
        // cleared and full opacity restored.
        if(HUD_PICK_UP_HP){
            timerHealthPickUp += delta;

            //BAR ENLIGHTENMENT STUFF

            if (alphaHealthBar > 0) {
                // At low health this runs in the same frame as the blink above, so both decrements
                // act on the same alpha.
                alphaHealthBar -= 0.05f;
                imageOuterBar.setColor(imageOuterBar.getColor().r, imageOuterBar.getColor().g,
                        imageOuterBar.getColor().b, alphaHealthBar);

                if (alphaHealthBar < 0.2f) {
                    alphaHealthBar = 1;
                }

                if(timerHealthPickUp >= 0.3f) {
                    HUD_PICK_UP_HP = false;

                    timerHealthPickUp = 0;

                    imageOuterBar.setColor(imageOuterBar.getColor().r, imageOuterBar.getColor().g,
                            imageOuterBar.getColor().b, 1f);
                }

            }
        }

        if(SPINNER_FOR_WEAPON_IMAGE){
            timerWeaponPickUp += delta;

            spinWeaponImageAmount = 25;

            if(timerWeaponPickUp >= 3) {
                SPINNER_FOR_WEAPON_IMAGE = false;

                spinWeaponImageAmount = 2;

                timerWeaponPickUp = 0;
            }
        }
        if(SPINNER_FOR_WEAPON_IMAGE_WEAPON_CHANGE){
            timerWeaponChange += delta;

            // This block runs after the pickup one, so when both flags are on the change speed of
            // 100 wins. If the change ends first, the pickup speed of 25 returns on the next
            // frame.
            spinWeaponImageAmount = 100;

            if(timerWeaponChange >= 0.1f) {
                SPINNER_FOR_WEAPON_IMAGE_WEAPON_CHANGE = false;

                spinWeaponImageAmount = 2;

                timerWeaponChange = 0;
            }
        }
        playerInnerHealthBar.setPosition(imageOuterBar.getX(), imageOuterBar.getY());

        playerInnerHealthBar.setAnimateDuration(2);

        // The width follows health at 5 px per point, so full health (100) gives 500 px, about the
        // outer bar's 501 px.
        playerInnerHealthBar.setSize(5 * Player.PLAYER_HEALTH, playerInnerHealthBar.getPrefHeight());

        // -- update and draw stage
        stage.draw();

        stage.act();
    }
}
