/*
 * Draws the in-game HUD on its own stage: a health bar, an HP count, the selected weapon's icon
 * and ammo count, a timed log message and a gate-key animation. The constructor builds the labels,
 * tables and bar once and adds them to a 2048x1024 stage. After that, render must be called every
 * frame. It reads the weapon toggle and the static Player fields, advances the timed effects,
 * resizes the bar, then draws and acts the stage. Other code starts effects by setting the public
 * static flags or LOGGER_HUD, and render clears each flag when its timer runs out.
 */
package com.pelbenor.onegoldkey.screens;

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
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.tools.AnimatedActor;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.ToggleWeapon;

import java.util.Locale;

/**
 * HUD related to players weapon etc...
 */

public class HudLogAndWeapon extends Sprite {

    /**
     * Public static triggers: render runs each effect while its flag is true and sets the flag
     * back to false when the effect's timer expires.
     */
    public static boolean HUD_PICK_UP_HP;
    public static boolean SPINNER_FOR_WEAPON_IMAGE;
    public static boolean SPINNER_FOR_WEAPON_IMAGE_WEAPON_CHANGE;
    public static String LOGGER_HUD;
    /**
     * These ids are used as switch case labels in render, so they must stay final with constant
     * initializers.
     */
    final int metalWeaponId = 1;
    final int iceWeaponId = 2;
    final int fireWeaponId = 3;
    final int poisonWeaponId = 4;
    /**
     * Static, so any newer instance's constructor replaces these labels for all code that uses
     * them.
     */
    private static Label labelLog;
    private static Label labelWeapon;
    private static int selected_weapon_inventory;
    private static boolean infiniteWeapon;
    /**
     * Last log text seen by render, used to tell when LOGGER_HUD changes.
     */
    private String lastLogger;
    private float logTimer;
    /**
     * Alpha of the outer health bar image, shared by the low-health blink and the pick-up flash.
     */
    private float alphaHealthBar = 1.0f;
    private float timerWeaponPickUp = 0f;
    private float timerWeaponChange = 0f;
    private float timerHealthPickUp = 0f;
    /**
     * Degrees the weapon icon turns per frame: 2 normally, 25 after a pick-up, 100 after a weapon
     * change.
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

        ProgressBar.ProgressBarStyle barStyle = new ProgressBar.ProgressBarStyle(
                skin.newDrawable("red_bar", Color.RED), null);
        // The style is built with a red background and a null knob, so knobBefore is null as well;
        // only the background is drawn, and its length is set by the bar's width.
        barStyle.knobBefore = barStyle.knob;

        /**
         * Players inner health bar, the part that is resized from the player's health
         */
        playerInnerHealthBar = new ProgressBar(0f, 100f, .5f, false, barStyle);
        // Hidden and off-screen until the first render call places and sizes it over the outer bar
        // image.
        playerInnerHealthBar.setSize(0, 0);
        playerInnerHealthBar.setPosition(-1000, -1000);

        // All HUD positions and spacer sizes below are in these 2048x1024 virtual units.
        Viewport viewPort = new FitViewport(2048, 1024, new OrthographicCamera());
        stage = new Stage(viewPort, game.batch);

        FileHandle fontFile = Gdx.files.internal("avn.ttf");
        generator = new FreeTypeFontGenerator(fontFile);

        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        parameter.borderColor = Color.BLACK;
        parameter.borderWidth = 2;
        parameter.size = 64;

        bitmapFont = generator.generateFont(parameter);
        // Linear filtering keeps the 64-pixel glyphs smooth when the viewport scales them.
        bitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Table tableWeapon = new Table();

        Table tableLogger = new Table();

        final Table tableHealth = new Table();
        tableHealth.left();

        // "%03d" pads to three digits, for example 7 becomes "007"; render replaces this text on
        // the first frame.
        labelInventoryHP = new Label(String.format(Locale.getDefault(), "%03d", Player.inventoryHP), new Label.LabelStyle(bitmapFont, Color.WHITE));

        /**
         * Selected Weapon
         */
        labelWeapon = new Label(String.format(Locale.getDefault(), "%03d", selected_weapon_inventory),
                new Label.LabelStyle(bitmapFont, Color.WHITE));

        labelLog = new Label(String.format(Locale.getDefault(), "%03d", selected_weapon_inventory),
                new Label.LabelStyle(bitmapFont, Color.WHITE));

        /**
         * Gate Key Actor
         */
        TextureAtlas textureAtlasGateKey = game.assetManager.get("gate_key.atlas", TextureAtlas.class);

        AnimatedActor gateKeyActor = new AnimatedActor(new Animation(0.05f,
                textureAtlasGateKey.findRegion("key0000"),
                textureAtlasGateKey.findRegion("key0001"),
                textureAtlasGateKey.findRegion("key0002"),
                textureAtlasGateKey.findRegion("key0003"),
                textureAtlasGateKey.findRegion("key0004"),
                textureAtlasGateKey.findRegion("key0005"),
                textureAtlasGateKey.findRegion("key0006"),
                textureAtlasGateKey.findRegion("key0007")), 1.5f);

        imagesOfWeapons = new Image(game.assetManager.get("bullet1.png", Texture.class));
        imagesOfWeapons.setSize(150, 150);

        tableWeapon.right();
        // Empty cells and the tall spacer at the end push the weapon label and icon up from the
        // bottom right corner.
        tableWeapon.add().row();
        tableWeapon.add(labelWeapon);
        tableWeapon.add().row();
        tableWeapon.add(imagesOfWeapons).size(imagesOfWeapons.getWidth(), imagesOfWeapons.getHeight());
        tableWeapon.add().row();
        tableWeapon.add().height(400f).width(350f);
        tableWeapon.setFillParent(true);
        tableHealth.left();
        tableHealth.add().width(143);
        tableHealth.add(labelInventoryHP);
        // The 800-unit spacer below the HP label keeps it near the top of the screen.
        tableHealth.top().add().height(800f);
        tableHealth.setFillParent(true);

        tableLogger.left();
        tableLogger.add().width(10);
        tableLogger.add(labelLog);
        tableLogger.top().add().height(150f);
        tableLogger.setFillParent(true);


        // Cuts a 501x30 strip starting at y 27 from the health bar texture to use as the bar's
        // frame.
        TextureRegion textureRegion = new TextureRegion(
                game.assetManager.get("health_bar.png", Texture.class), 0, 27, 501, 30);

        new Image(textureRegion).setPosition(1500, 1000);
        imageOuterBar = new Image(textureRegion);
        tableGateKey = new Table();
        tableGateKey.add(gateKeyActor).height(100f).width(100f);
        tableGateKey.center().top().add();
        tableGateKey.setFillParent(true);

        Table outerBarTable = new Table();
        outerBarTable.add().height(50);
        outerBarTable.add().width(10);
        outerBarTable.add(imageOuterBar);
        outerBarTable.left().top();
        outerBarTable.setFillParent(true);

        // Starts the frame fully opaque; the alpha effects in render change it later.
        imageOuterBar.setColor(imageOuterBar.getColor().r, imageOuterBar.getColor().g, imageOuterBar.getColor().b, 1.0f);
        // Actors are drawn in the order they are added, so the inner bar is drawn first and the
        // frame is drawn over it.
        stage.addActor(playerInnerHealthBar);
        stage.addActor(outerBarTable);
        stage.addActor(tableWeapon);
        stage.addActor(tableHealth);
        stage.addActor(tableLogger);
    }

    /**
     * The stage was built with game.batch, so stage.dispose does not dispose that shared batch.
     */
    public void dispose() {
        bitmapFont.dispose();
        generator.dispose();
        stage.dispose();
    }

    /**
     * Delegates to Sprite only; the HUD itself is drawn by render through its stage.
     */
    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }

    /**
     * LibGDX Render method
     */
    public void render(float delta) {
        /**
         * Spin the weapon image around its centre
         */
        imagesOfWeapons.setOrigin(imagesOfWeapons.getWidth() / 2, imagesOfWeapons.getHeight() / 2);
        // The turn is applied per frame, so the spin speed depends on the frame rate.
        imagesOfWeapons.rotateBy(spinWeaponImageAmount);

        /**
         * Show the gate key once one has been collected
         */
        if (ToggleWeapon.collectedGateKeys >= 1) {
            // Runs every frame while a key is held; addActor first removes the table from its
            // current parent, so it is never added twice.
            stage.addActor(tableGateKey);
        }

        /**
         * Weapon Selection
         */
        switch (toggleWeapon.getWeaponInUse()) {
            // Only the metal weapon is treated as infinite, so its count is hidden further down.
            case metalWeaponId:
                infiniteWeapon = true;
                selected_weapon_inventory = toggleWeapon.getInventoryMetal();
                imagesOfWeapons.setDrawable(new SpriteDrawable(
                        new Sprite(game.assetManager.get("bullet1.png", Texture.class))));
                break;

            case iceWeaponId:
                infiniteWeapon = false;
                selected_weapon_inventory = toggleWeapon.getInventoryIce();
                imagesOfWeapons.setDrawable(new SpriteDrawable(
                        new Sprite(game.assetManager.get("ice1.png", Texture.class))));
                break;

            case fireWeaponId:
                infiniteWeapon = false;
                selected_weapon_inventory = toggleWeapon.getInventoryFire();
                imagesOfWeapons.setDrawable(new SpriteDrawable(
                        new Sprite(game.assetManager.get("fire1.png", Texture.class))));
                break;

            case poisonWeaponId:
                infiniteWeapon = false;
                selected_weapon_inventory = toggleWeapon.getInventoryPoison();
                imagesOfWeapons.setDrawable(new SpriteDrawable(
                        new Sprite(game.assetManager.get("poison1.png", Texture.class))));
                break;
        }

        /**
         * Set weapon inventory text if not infinite weapon type
         */
        labelWeapon.setText(String.format(Locale.getDefault(), "%01d", selected_weapon_inventory));

        /**
         * clear weapon text
         */
        if (infiniteWeapon) {

            labelWeapon.setText("");
        }

        // Puts a space before single-digit values, for example 5 becomes " 5", so the number takes
        // about the same width as two digits.
        labelInventoryHP.setText(Player.inventoryHP <= 9 ? " " + Player.inventoryHP : "" + Player.inventoryHP);

        // LOGGER_HUD must be non-null here. A text other than the last one seen restarts the timer,
        // so each new message gets its full 2 seconds.
        if (!LOGGER_HUD.equals(lastLogger)) {

            logTimer = 0f;
            lastLogger = LOGGER_HUD;
        }

        // The timer runs on frame time, so a message stays visible for about 2 seconds of frames.
        logTimer += Gdx.graphics.getDeltaTime();

        if (logTimer >= 2f) {

            logTimer = 0f;
            // Clearing both strings keeps them equal, so the empty text does not restart the timer
            // on the next frame.
            LOGGER_HUD = "";
            lastLogger = "";
        }

        labelLog.setText(LOGGER_HUD);

        /**
         * Clamp player health, prevent having to subtract from the health
         * bar at the player health point. And keep to a clean 0 bar if goes into negative
         */
        if (Player.PLAYER_HEALTH <= 0) {

            Player.PLAYER_HEALTH = 0;
        }

        /**
         * Health bar color effects
         */
        if (Player.PLAYER_HEALTH <= 30) {

            if (alphaHealthBar > 0) {

                alphaHealthBar -= .1f;
                imageOuterBar.setColor(imageOuterBar.getColor().r, imageOuterBar.getColor().g, imageOuterBar.getColor().b, alphaHealthBar);

                if (alphaHealthBar <= .0005f) {
                    alphaHealthBar = 1f;
                }
            }
        }

        /**
         * Health bar pick up effect
         */
        if (HUD_PICK_UP_HP) {

            // The flash lasts 0.3 seconds of delta time, and alpha is restored to full when it
            // ends.
            timerHealthPickUp += delta;

            if (alphaHealthBar > 0) {

                // Alpha drops by 0.05 each frame and resets below 0.2, so each pulse is about 17
                // frames; if the low-health blink is also running, the two drops add up.
                alphaHealthBar -= .05f;
                imageOuterBar.setColor(imageOuterBar.getColor().r, imageOuterBar.getColor().g, imageOuterBar.getColor().b, alphaHealthBar);

                if (alphaHealthBar < .2f) {

                    alphaHealthBar = 1f;

                }

                if (timerHealthPickUp >= .3f) {

                    HUD_PICK_UP_HP = false;
                    timerHealthPickUp = 0f;
                    imageOuterBar.setColor(imageOuterBar.getColor().r, imageOuterBar.getColor().g, imageOuterBar.getColor().b, 1.0f);
                }
            }
        }

        /**
         * Weapon spin effect when picking up a weapon
         */
        if (SPINNER_FOR_WEAPON_IMAGE) {

            timerWeaponPickUp += delta;
            // Holds a 25-degree turn per frame for 3 seconds, then goes back to the default of 2.
            spinWeaponImageAmount = 25;

            if (timerWeaponPickUp >= 3f) {

                SPINNER_FOR_WEAPON_IMAGE = false;
                spinWeaponImageAmount = 2;
                timerWeaponPickUp = 0f;
            }
        }

        /**
         * Weapon spin effect when changing weapons
         */
        if (SPINNER_FOR_WEAPON_IMAGE_WEAPON_CHANGE) {

            timerWeaponChange += delta;
            // This block runs after the pick-up block, so in a frame where both are active its
            // 100-degree value is the one used; it lasts only 0.1 seconds.
            spinWeaponImageAmount = 100;

            if (timerWeaponChange >= .1f) {

                SPINNER_FOR_WEAPON_IMAGE_WEAPON_CHANGE = false;
                spinWeaponImageAmount = 2;
                timerWeaponChange = 0f;
            }
        }

        /**
         * This is the players health bar
         * Positioned on top of imageOuterBar
         */
        playerInnerHealthBar.setPosition(imageOuterBar.getX(), imageOuterBar.getY());

        playerInnerHealthBar.setAnimateDuration(2f);
        // Width is 5 units per health point, so 100 health gives 500, about the 501-unit frame,
        // and 30 health gives 150. The clamp above keeps it from going negative.
        playerInnerHealthBar.setSize(Player.PLAYER_HEALTH * 5f, playerInnerHealthBar.getPrefHeight());
        // Drawing before acting means changes from actions are seen on the next frame.
        stage.draw();
        stage.act();
    }
}
