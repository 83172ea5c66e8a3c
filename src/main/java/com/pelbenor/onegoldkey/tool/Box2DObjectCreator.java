/*
 * Builds and holds the Box2D-backed objects of one level for a game screen. The constructor reads
 * named layers of the screen's tiled map and turns each map object into a platform, gate, pickup
 * or hint, keeping each kind in its own array. Later, createGateKey and createRandomItem add
 * drops, and the four bullet arrays start empty and are reached through their getters. The update
 * method advances the objects and prunes destroyed ones, and draw renders them. Both work from the
 * static player body and handle most kinds only inside a square window around the player.
 */
package com.pelbenor.onegoldkey.tool;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.sprite.jumpingobstacles.FireBall;
import com.pelbenor.onegoldkey.sprite.levelsItems.hintsmisc.Hints;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.FallingPlatform;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.Gate;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.GhostPlatform;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.MovingPlatform;
import com.pelbenor.onegoldkey.sprite.levelsItems.playermisc.HealthPotion;
import com.pelbenor.onegoldkey.sprite.levelsItems.weaponmisc.GateKey;
import com.pelbenor.onegoldkey.sprite.levelsItems.weaponmisc.WeaponBlueFluke;
import com.pelbenor.onegoldkey.sprite.levelsItems.weaponmisc.WeaponGreenNymph;
import com.pelbenor.onegoldkey.sprite.levelsItems.weaponmisc.WeaponOrangeBlazefury;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.BulletBlueFluke;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.BulletGreenNymph;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.BulletOrangeBlazefury;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.BulletSilverReaper;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.ToggleWeapon;

public class Box2DObjectCreator {

    private World world;
    private Application game;
    private ToggleWeapon toggleWeapon;

    /**
     * Platform and fireball arrays are filled only by the constructor, and update never removes
     * entries from them.
     */
    private Array<MovingPlatform> xPlatforms;
    private Array<FallingPlatform> fPlatforms;
    private Array<GhostPlatform> ghostPlatforms;
    private Array<FireBall> jumpingFires;
    private Array<Gate> gates;
    private Array<WeaponBlueFluke> weaponIce;
    private Array<WeaponGreenNymph> weaponPoison;
    private Array<WeaponOrangeBlazefury> weaponFire;
    private Array<HealthPotion> healthPotions;
    private Array<GateKey> gateKeys;
    /**
     * The bullet arrays are empty after construction and nothing in this class adds to them. The
     * getters hand out these same Array instances, so anything added through them is updated and
     * drawn here.
     */
    private Array<BulletGreenNymph> poisonBullets;
    private Array<BulletBlueFluke> iceBullets;
    private Array<BulletOrangeBlazefury> fireBullets;
    private Array<BulletSilverReaper> bulletReapers;
    private Array<Hints> gameHints;

    /**
     * Counts hints as the constructor reads them, so the first hint gets number 1, the second 2,
     * and so on in layer order.
     */
    private int hintNumber = 0;
    /**
     * Half-width of the square window, in world units, checked separately on each axis by draw and
     * update. For example, a player at (0,0) and an object at (3,-4) give gaps of 3 and 4, both
     * within 4.5, so the object counts as near even though its straight-line distance is 5.
     */
    float activeRange = 4.5f;

    /**
     * The screen must already hold its physics world and tiled map, since both are read here.
     * toggleWeapon is stored so weapon pickups created later by createRandomItem get the same
     * instance as those from the map.
     */
    public Box2DObjectCreator(final Application game, GamePlayScreen gamePlayScreen, ToggleWeapon toggleWeapon) {

        //initialize objects
        xPlatforms = new Array<MovingPlatform>();
        fPlatforms = new Array<FallingPlatform>();
        ghostPlatforms = new Array<GhostPlatform>();
        jumpingFires = new Array<FireBall>();
        weaponIce = new Array<WeaponBlueFluke>();
        weaponPoison = new Array<WeaponGreenNymph>();
        weaponFire = new Array<WeaponOrangeBlazefury>();
        healthPotions = new Array<HealthPotion>();
        gateKeys = new Array<GateKey>();
        gates = new Array<Gate>();
        gameHints = new Array<Hints>();
        poisonBullets = new Array<BulletGreenNymph>();
        iceBullets = new Array<BulletBlueFluke>();
        fireBullets = new Array<BulletOrangeBlazefury>();
        bulletReapers = new Array<BulletSilverReaper>();

        // The world is taken once and given to the moving platform, fireball and ghost platform
        // constructors.
        world = gamePlayScreen.getWorld();

        this.toggleWeapon = toggleWeapon;
        this.game = game;

        // Map coordinates are divided by this factor before reaching the object constructors. For
        // example, a rectangle at x=800, y=1200 yields 2.0 and 3.0.
        float scale = 400.0f;

        // MapLayers.get returns null for an unknown name, so each layer named below must exist in
        // the map or its loop fails with a NullPointerException.
        MapLayers layers = gamePlayScreen.getTiledMap().getLayers();

        for (MapObject object : layers.get("platform_falling").getObjects()) {
            // The cast needs every object on this layer to be a rectangle object. Only the
            // rectangle's x and y are used; width and height are ignored. The same holds for each
            // rectangle layer below.
            Rectangle rect = ((RectangleMapObject) object).getRectangle();
            fPlatforms.add(new FallingPlatform(gamePlayScreen,
                    rect.getX() / scale,
                    rect.getY() / scale));
        }

        for(MapObject object : layers.get("gate").getObjects()) {
            Rectangle rect = ((RectangleMapObject) object).getRectangle();
            gates.add(new Gate(game, gamePlayScreen,
                    rect.getX() / scale,
                    rect.getY() / scale));
        }

        // Polyline objects are passed whole, together with the world, and no scaling is applied to
        // them here; the same goes for the fireball layer next.
        for (MapObject object : layers.get("platform_direction").getObjects()) {
            xPlatforms.add(new MovingPlatform(
                    gamePlayScreen,world , (PolylineMapObject) object));
        }

        for (MapObject object : layers.get("platform_jumping_fire").getObjects()) {
            jumpingFires.add(new FireBall(gamePlayScreen,
                    world, (PolylineMapObject) object));
        }

        for(MapObject object : layers.get("platform_ghost").getObjects()) {

            Rectangle rect =((RectangleMapObject) object).getRectangle();

            ghostPlatforms.add(new GhostPlatform(gamePlayScreen,
                    world,
                    rect.getX() / scale,
                    rect.getY() / scale));
        }

        for(MapObject object : layers.get("inventory_healthpotion").getObjects()) {

            Rectangle rect =((RectangleMapObject) object).getRectangle();

            healthPotions.add(new HealthPotion(game,
                    gamePlayScreen,
                    rect.getX() / scale,
                    rect.getY() / scale));
        }

        for(MapObject object : layers.get("inventory_ice").getObjects()) {

            Rectangle rect =((RectangleMapObject) object).getRectangle();

            weaponIce.add(new WeaponBlueFluke(game,
                    gamePlayScreen,
                    rect.getX() / scale,
                    rect.getY() / scale,
                    toggleWeapon));
        }

        for(MapObject object : layers.get("inventory_fire").getObjects()) {

            Rectangle rect =((RectangleMapObject) object).getRectangle();

            weaponFire.add(new WeaponOrangeBlazefury(game,
                    gamePlayScreen,
                    rect.getX() / scale,
                    rect.getY() / scale,
                    toggleWeapon));
        }

        for(MapObject object : layers.get("inventory_bullet").getObjects()) {

            Rectangle rect =((RectangleMapObject) object).getRectangle();

            weaponFire.add(new WeaponOrangeBlazefury(game,
                    gamePlayScreen,
                    rect.getX() / scale,
                    rect.getY() / scale,
                    toggleWeapon));
        }

        for(MapObject object : layers.get("inventory_poison").getObjects()) {

            Rectangle rect =((RectangleMapObject) object).getRectangle();

            weaponPoison.add(new WeaponGreenNymph(game,
                    gamePlayScreen,
                    rect.getX() / scale,
                    rect.getY() / scale,
                    toggleWeapon));
        }

        for(MapObject object : layers.get("inventory_gate_key").getObjects()) {

            Rectangle rect =((RectangleMapObject) object).getRectangle();

            gateKeys.add(new GateKey(game,
                    gamePlayScreen,
                    rect.getX() / scale,
                    rect.getY() / scale));
        }

        // hintNumber is incremented before each Hints is built, so numbering starts at 1 and
        // follows the layer's object order.
        for(MapObject object : layers.get("hints").getObjects()) {
            hintNumber++;

            Rectangle rect =((RectangleMapObject) object).getRectangle();

            gameHints.add(new Hints(game,
                    gamePlayScreen,
                    rect.getX() / scale,
                    rect.getY() / scale ,
                    hintNumber));
        }
    }

    /**
     * The square root of a square is the absolute difference, so this is just |b2body.x -
     * player.x|. For example, x values of -1.5 and 2.0 give 3.5.
     */
    private double distanceFromB2bodyX(Vector2 player, Vector2 b2body) {
        return Math.sqrt(Math.pow(b2body.x - player.x, 2));
    }

    /**
     * Same as the x version on the y axis, giving |b2body.y - player.y|.
     */
    private double distanceFromB2bodyY(Vector2 player, Vector2 b2body) {
        return Math.sqrt(Math.pow(b2body.y - player.y, 2));
    }

    /**
     * Unlike the constructor, x and y are used as given and not divided by the scale, so callers
     * must already pass world units.
     */
    public void createGateKey(GamePlayScreen gamePlayScreen, float x, float y){
        gateKeys.add(new GateKey(game,
                gamePlayScreen,
                x,
                y));
    }


    /**
     * Drops at most one item at (x, y), again in world units with no scaling.
     */
    public void createRandomItem(GamePlayScreen gamePlayScreen, float x, float y){

        // nextInt(6) returns 0 to 5. Values 0 to 3 each pick one item kind below, while 4 and 5
        // match no case, so two calls in six create nothing.
        int chance = MathUtils.random.nextInt(6);

        switch (chance) {

            case 0:
                healthPotions.add(new HealthPotion(game, gamePlayScreen, x, y));
                break;

            case 1:
                weaponIce.add(new WeaponBlueFluke(game, gamePlayScreen, x, y, toggleWeapon));
                break;

            case 2:
                weaponFire.add(new WeaponOrangeBlazefury(game, gamePlayScreen, x, y, toggleWeapon));
                break;

            case 3 :
                weaponPoison.add(new WeaponGreenNymph(game, gamePlayScreen, x, y, toggleWeapon));
                break;
        }
    }

    /**
     * Requires Player.player2body to be set. Objects are submitted to the batch in this loop
     * order, gates first and fire bullets last, so later kinds are drawn over earlier ones where
     * they overlap. Hints are not drawn by this method.
     */
    public void draw(Batch batch) {

        for (Gate gate : gates) {

            // Both axis gaps must be within activeRange. An object 5 units away on x is skipped
            // even if its y matches the player's.
            if(distanceFromB2bodyX(Player.player2body.getPosition(), gate.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), gate.b2body.getPosition()) <= activeRange) {
                gate.draw(batch);
            }
        }

        for (GateKey gateKey : gateKeys) {

            if(distanceFromB2bodyX(Player.player2body.getPosition(), gateKey.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), gateKey.b2body.getPosition()) <= activeRange) {
                gateKey.draw(batch);
            }
        }

        for (WeaponBlueFluke bFluke : weaponIce) {

            if(distanceFromB2bodyX(Player.player2body.getPosition(), bFluke.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), bFluke.b2body.getPosition()) <= activeRange) {
                bFluke.draw(batch);
            }
        }

        for (WeaponOrangeBlazefury bFury : weaponFire) {
            if(distanceFromB2bodyX(Player.player2body.getPosition(), bFury.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), bFury.b2body.getPosition()) <= activeRange) {
                bFury.draw(batch);
            }
        }

        for (WeaponGreenNymph gNymph: weaponPoison) {
            if(distanceFromB2bodyX(Player.player2body.getPosition(), gNymph.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), gNymph.b2body.getPosition()) <= activeRange) {
                gNymph.draw(batch);
            }
        }

        for (HealthPotion hPotion : healthPotions) {
            if(distanceFromB2bodyX(Player.player2body.getPosition(), hPotion.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), hPotion.b2body.getPosition()) <= activeRange) {
                hPotion.draw(batch);
            }
        }

        for (MovingPlatform platform : xPlatforms) {

            if(distanceFromB2bodyX(Player.player2body.getPosition(), platform.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), platform.b2body.getPosition()) <= activeRange) {
                platform.draw(batch);
            }
        }

        for (FireBall jumpingFire : jumpingFires){

            if(distanceFromB2bodyX(Player.player2body.getPosition(), jumpingFire.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), jumpingFire.b2body.getPosition()) <= activeRange) {
                jumpingFire.draw(batch);
            }
        }

        for (FallingPlatform platform : fPlatforms) {
            if(distanceFromB2bodyX(Player.player2body.getPosition(), platform.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), platform.b2body.getPosition()) <= activeRange) {
                platform.draw(batch);
            }
        }

        for (GhostPlatform platform : ghostPlatforms) {

            if(distanceFromB2bodyX(Player.player2body.getPosition(), platform.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), platform.b2body.getPosition()) <= activeRange) {
                platform.draw(batch);
            }
        }

        // Bullets are only drawn inside the window, but update advances them wherever they are.
        for (BulletSilverReaper reaper : bulletReapers) {

            if(distanceFromB2bodyX(Player.player2body.getPosition(), reaper.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), reaper.b2body.getPosition()) <= activeRange) {
                reaper.draw(batch);
            }
        }

        for (BulletBlueFluke bFluke : iceBullets) {
            if(distanceFromB2bodyX(Player.player2body.getPosition(), bFluke.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), bFluke.b2body.getPosition()) <= activeRange) {
                bFluke.draw(batch);
            }
        }

        for (BulletGreenNymph gNymph : poisonBullets) {
            if(distanceFromB2bodyX(Player.player2body.getPosition(), gNymph.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), gNymph.b2body.getPosition()) <= activeRange) {
                gNymph.draw(batch);
            }
        }

        for (BulletOrangeBlazefury bFury : fireBullets) {
            if(distanceFromB2bodyX(Player.player2body.getPosition(), bFury.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), bFury.b2body.getPosition()) <= activeRange) {
                bFury.draw(batch);
            }
        }
     }

    /**
     * Returns the live array itself, as do the three bullet getters below, so changes made by
     * callers are seen by update and draw.
     */
    public Array<BulletSilverReaper> getBulletReapers() {
        return bulletReapers;
    }

    public Array<BulletOrangeBlazefury> getFireBullets() {
        return fireBullets;
    }

    public Array<BulletBlueFluke> getIceBullets() {
        return iceBullets;
    }

    public Array<BulletGreenNymph> getPoisonBullets() {
        return poisonBullets;
    }

    /**
     * Requires Player.player2body to be set. Pickups, keys, hints and gates are updated only
     * inside the activeRange window. Bullets and ghost platforms are updated wherever they are and
     * removed once destroyed. Moving platforms, fireballs and falling platforms are always updated
     * and never removed.
     */
    public void update(float delta) {

        for (Hints hinter : gameHints){
            // The isDestroyed check comes first, so a destroyed hint skips the distance test and
            // its update entirely.
            if(!hinter.isDestroyed() &&
                    distanceFromB2bodyX(Player.player2body.getPosition(), hinter.b2body.getPosition()) <= activeRange &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), hinter.b2body.getPosition()) <= activeRange){
                // The body is activated the first time the hint comes into range. Nothing here
                // ever deactivates it again, so it stays active after the player leaves. Keys,
                // potions and weapon pickups below follow the same pattern.
                hinter.b2body.setActive(true);
                hinter.update(delta);
            }
            // This check runs after update, so a hint destroyed during its own update is removed
            // in the same frame. Passing true to removeValue matches by identity (==) rather than
            // equals.
            if(hinter.isDestroyed()){
                gameHints.removeValue(hinter, true);
            }
        }

        // Keys include both map keys and those added by createGateKey, and they follow the same
        // activate, update and prune steps as hints.
        for (GateKey gateKey : gateKeys) {
            if(!gateKey.isDestroyed() &&
               distanceFromB2bodyX(Player.player2body.getPosition(), gateKey.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), gateKey.b2body.getPosition()) <= activeRange) {
                    gateKey.b2body.setActive(true);
                    gateKey.update(delta);
            }
            if(gateKey.isDestroyed()) {
                gateKeys.removeValue(gateKey, true);
            }
        }

        // Gates have no destroyed check and are never removed. An in-range gate is updated every
        // frame without touching its body's active flag.
        for (Gate gate : gates) {
            if(distanceFromB2bodyX(Player.player2body.getPosition(), gate.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), gate.b2body.getPosition()) <= activeRange) {
                    gate.update(delta);
            }
        }

        // Potions, like the weapon pickups below, include both map objects and random drops, and
        // are treated alike.
        for (HealthPotion healthPotion : healthPotions) {
            if(!healthPotion.isDestroyed() &&
               distanceFromB2bodyX(Player.player2body.getPosition(), healthPotion.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), healthPotion.b2body.getPosition()) <= activeRange) {
                healthPotion.b2body.setActive(true);
                healthPotion.update(delta);
            }
            if(healthPotion.isDestroyed()){
                healthPotions.removeValue(healthPotion, true);
            }
        }

        for (WeaponBlueFluke ice : weaponIce) {
            if(!ice.isDestroyed() &&
               distanceFromB2bodyX(Player.player2body.getPosition(), ice.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), ice.b2body.getPosition()) <= activeRange) {
                ice.b2body.setActive(true);
                ice.update(delta);
            }

            if (ice.isDestroyed()){
                weaponIce.removeValue(ice, true);
            }
        }

        for (WeaponGreenNymph poison : weaponPoison) {
            if(!poison.isDestroyed() &&
               distanceFromB2bodyX(Player.player2body.getPosition(), poison.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), poison.b2body.getPosition()) <= activeRange) {
                poison.b2body.setActive(true);
                poison.update(delta);
            }

            if(poison.isDestroyed()){
                weaponPoison.removeValue(poison, true);
            }
        }

        for (WeaponOrangeBlazefury fire : weaponFire) {
            if(!fire.isDestroyed() &&
               distanceFromB2bodyX(Player.player2body.getPosition(), fire.b2body.getPosition()) <= activeRange &&
               distanceFromB2bodyY(Player.player2body.getPosition(), fire.b2body.getPosition()) <= activeRange) {
                fire.b2body.setActive(true);
                fire.update(delta);
            }

            if(fire.isDestroyed()){
                weaponFire.removeValue(fire, true);
            }
        }

        // Bullets skip the range window: every live bullet is updated each frame, and a bullet
        // destroyed during that update is removed right after.
        for (BulletBlueFluke ice : iceBullets) {
            if(!ice.isDestroyed()) {
                ice.update(delta);
            }
            if(ice.isDestroyed()) {
                iceBullets.removeValue(ice, true);
            }
        }

        // Same update-then-prune steps for fire bullets; the silver reaper and poison loops below
        // match it.
        for (BulletOrangeBlazefury fire : fireBullets) {
            if(!fire.isDestroyed()) {
                fire.update(delta);
            }
            if(fire.isDestroyed()) {
                fireBullets.removeValue(fire, true);
            }
        }

        for (BulletSilverReaper reaper : bulletReapers) {

            if (!reaper.isDestroyed()) {
                reaper.update(delta);
            }

            if (reaper.isDestroyed()) {
                bulletReapers.removeValue(reaper, true);
            }
        }

        for (BulletGreenNymph poison : poisonBullets) {
            if(!poison.isDestroyed()) {
                poison.update(delta);
            }
            if(poison.isDestroyed()){
                poisonBullets.removeValue(poison, true);
            }
        }

        // Ghost platforms are updated regardless of distance. They are the only map platforms that
        // get removed, and only once they report destroyed.
        for (GhostPlatform platform : ghostPlatforms) {

            if(!platform.isDestroyed()) {
                platform.update(delta);
            }

            if(platform.isDestroyed()) {
                ghostPlatforms.removeValue(platform, true);
            }

        }

        // These three kinds are updated unconditionally each frame, with no range test and no
        // removal.
        for (MovingPlatform platform : xPlatforms) {
            platform.update(delta);
        }

        for (FireBall jumpingFire : jumpingFires) {
            jumpingFire.update(delta);
        }

        for (FallingPlatform platform : fPlatforms) {
            platform.update(delta);
        }
    }

    /**
     * Releases what the hints hold; called when the level is destroyed.
     */
    public void dispose() {
        // Only hints are disposed here. After this call, update and draw should not run again,
        // because the hint objects have released their resources.
        for (Hints hinter : gameHints) {
            hinter.dispose();
        }
    }
}
