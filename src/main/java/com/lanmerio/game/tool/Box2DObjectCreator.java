/*
 * Turns the object layers of the level's tiled map into game objects, keeps one typed list per
 * kind, and each frame draws and drives the ones near the player. The constructor reads the named
 * layers once and scales map coordinates by 1/400 into world units. createGateKey and
 * createRandomItem add more objects at runtime, and callers fill the bullet lists through their
 * getters. draw and update walk the lists and compare each body with the static Player.player2body
 * position, so that body must exist before either is called. update also removes objects that
 * report themselves destroyed.
 */
package com.lanmerio.game.tool;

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
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;
import com.lanmerio.game.sprite.jumpingobstacles.FireBall;
import com.lanmerio.game.sprite.levelsItems.hintsmisc.Hints;
import com.lanmerio.game.sprite.levelsItems.objects.FallingPlatform;
import com.lanmerio.game.sprite.levelsItems.objects.Gate;
import com.lanmerio.game.sprite.levelsItems.objects.GhostPlatform;
import com.lanmerio.game.sprite.levelsItems.objects.MovingPlatform;
import com.lanmerio.game.sprite.levelsItems.playermisc.HealthPotion;
import com.lanmerio.game.sprite.levelsItems.weaponmisc.GateKey;
import com.lanmerio.game.sprite.levelsItems.weaponmisc.WeaponBlueFluke;
import com.lanmerio.game.sprite.levelsItems.weaponmisc.WeaponGreenNymph;
import com.lanmerio.game.sprite.levelsItems.weaponmisc.WeaponOrangeBlazefury;
import com.lanmerio.game.sprite.playermain.Player;
import com.lanmerio.game.sprite.playermain.playerutil.weapon.BulletBlueFluke;
import com.lanmerio.game.sprite.playermain.playerutil.weapon.BulletGreenNymph;
import com.lanmerio.game.sprite.playermain.playerutil.weapon.BulletOrangeBlazefury;
import com.lanmerio.game.sprite.playermain.playerutil.weapon.BulletSilverReaper;
import com.lanmerio.game.sprite.playermain.playerutil.weapon.ToggleWeapon;

public class Box2DObjectCreator {
    private World world;
    /**
     * Handed to every weapon pickup built here, both from the map and from createRandomItem.
     */
    private ToggleWeapon toggleWeapon;
    private Application game;
    /**
     * The list an object sits in decides how draw and update treat it: whether it is
     * range-limited, whether its body gets activated, and whether it is ever removed.
     */
    private Array<MovingPlatform> xPlatforms = new Array<>();
    private Array<FallingPlatform> fPlatforms = new Array<>();
    private Array<GhostPlatform> ghostPlatforms = new Array<>();
    private Array<FireBall> jumpingFires = new Array<>();
    private Array<Gate> gates = new Array<>();
    private Array<WeaponBlueFluke> weaponIce = new Array<>();
    private Array<WeaponGreenNymph> weaponPoison = new Array<>();
    private Array<WeaponOrangeBlazefury> weaponFire = new Array<>();
    private Array<HealthPotion> healthPotions = new Array<>();
    private Array<GateKey> gateKeys = new Array<>();

    /**
     * The bullet lists start empty and nothing in this class adds to them. They are filled through
     * the getters below, and then drawn, updated and pruned like the other lists.
     */
    private Array<BulletGreenNymph> poisonBullets = new Array<>();
    private Array<BulletBlueFluke> iceBullets = new Array<>();
    private Array<BulletOrangeBlazefury> fireBullets = new Array<>();
    private Array<BulletSilverReaper> bulletReapers = new Array<>();
    private Array<Hints> gameHints = new Array<>();

    /**
     * Counter for numbering hints. It is increased before use, so the first hint in the layer gets
     * 1, the second gets 2, and so on in the layer's object order.
     */
    private int hintNumber = 0;

    // objects farther than this from the player on either axis are neither drawn nor updated
    float activeRange = 4.5f;

    /**
     * Absolute horizontal gap between two points, because squaring and then taking the root drops
     * the sign. For example, x 3.0 and 7.5 give 4.5, which still counts as in range because every
     * check uses <=.
     */
    private double distanceFromB2bodyX(Vector2 vector1, Vector2 vector2){
        return Math.sqrt(Math.pow(vector2.x - vector1.x, 2));
    }
    /**
     * Same as above for the vertical axis. Together the two tests make a square window of
     * half-side activeRange around the player, not a circle, so a point 4.5 away on both axes
     * still passes.
     */
    private double distanceFromB2bodyY(Vector2 vector1, Vector2 vector2){
        return  Math.sqrt(Math.pow(vector2.y - vector1.y, 2));
    }

    /**
     * Each layer is looked up by name, so the map must contain all of these layers, even empty
     * ones: MapLayers.get returns null for an unknown name, and the getObjects call after it then
     * fails. In rectangle layers every object is cast to RectangleMapObject, so any other shape
     * there throws ClassCastException.
     */
    public Box2DObjectCreator(Application game, GamePlayScreen screen, ToggleWeapon toggleWeapon) {
        world = screen.getWorld();
        this.toggleWeapon = toggleWeapon;
        this.game = game;
        MapLayers mapLayers = screen.getTiledMap().getLayers();

        // Only the rectangle's x and y are used, divided by 400 to turn map units into world
        // units; for example, x 1200 and y 800 become 3.0 and 2.0. Width and height are ignored,
        // so the object's own class decides its size.
        for (MapObject mapObject : mapLayers.get("platform_falling").getObjects()) {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            fPlatforms.add(new FallingPlatform(screen, rectangle.getX() / 400f, rectangle.getY() / 400f));
        }

        for (MapObject mapObject : mapLayers.get("gate").getObjects()) {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            gates.add(new Gate(game, screen, rectangle.getX() / 400f, rectangle.getY() / 400f));

        }

        // Moving platforms and jumping fires get the whole polyline object and the world, and take
        // their position and path from it themselves.
        for (MapObject mapObject : mapLayers.get("platform_direction").getObjects()) {
            xPlatforms.add(new MovingPlatform(screen, world, (PolylineMapObject) mapObject));
        }

        for (MapObject mapObject : mapLayers.get("platform_jumping_fire").getObjects()) {
            jumpingFires.add(new FireBall(screen, world, (PolylineMapObject) mapObject));
        }

        for (MapObject mapObject : mapLayers.get("platform_ghost").getObjects()) {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            ghostPlatforms.add(new GhostPlatform(screen, world, rectangle.getX() / 400f, rectangle.getY() / 400f));
        }

        for (MapObject mapObject : mapLayers.get("inventory_healthpotion").getObjects()) {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            healthPotions.add(new HealthPotion(game, screen, rectangle.getX() / 400f, rectangle.getY() / 400f));
        }

        for (MapObject mapObject : mapLayers.get("inventory_ice").getObjects()) {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            weaponIce.add(new WeaponBlueFluke(game, screen, rectangle.getX() / 400f, rectangle.getY() / 400f, toggleWeapon));
        }

        for (MapObject mapObject : mapLayers.get("inventory_fire").getObjects()) {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            weaponFire.add(new WeaponOrangeBlazefury(game, screen, rectangle.getX() / 400f, rectangle.getY() / 400f, toggleWeapon));
        }

        for (MapObject mapObject : mapLayers.get("inventory_bullet").getObjects()) {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            weaponFire.add(new WeaponOrangeBlazefury(game, screen, rectangle.getX() / 400f, rectangle.getY() / 400f, toggleWeapon));
        }

        for (MapObject mapObject : mapLayers.get("inventory_poison").getObjects()) {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            weaponPoison.add(new WeaponGreenNymph(game, screen, rectangle.getX() / 400f, rectangle.getY() / 400f, toggleWeapon));
        }
        for (MapObject mapObject : mapLayers.get("inventory_gate_key").getObjects()) {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            gateKeys.add(new GateKey(game, screen, rectangle.getX() / 400f, rectangle.getY() / 400f));
        }

        // Hint numbers follow the order in which the layer returns its objects.
        for (MapObject mapObject : mapLayers.get("hints").getObjects()) {
            hintNumber++;
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            gameHints.add(new Hints(game, screen, rectangle.getX() / 400f, rectangle.getY() / 400f, hintNumber));

        }
    }


    /**
     * Adds a key while the level runs. Here x and y are used as given, already in world units,
     * unlike the map loops that divide by 400.
     */
    public void createGateKey(GamePlayScreen screen, float x, float y){
        gateKeys.add(new GateKey(game, screen, x, y));
    }


    /**
     * nextInt(6) yields 0 to 5. Values 0 to 3 each spawn one kind of item, a 1 in 6 chance each,
     * while 4 and 5 spawn nothing, so about 4 calls in 6 produce an item. Coordinates are taken as
     * world units.
     */
    public void createRandomItem(GamePlayScreen screen, float x, float y) {
        int chance = MathUtils.random.nextInt(6);
        if(chance ==0){
            healthPotions.add(new HealthPotion(game, screen, x, y));
        }else if(chance ==1){
            weaponIce.add(new WeaponBlueFluke(game, screen, x, y, toggleWeapon));
        }else if(chance ==2){
            weaponFire.add(new WeaponOrangeBlazefury(game, screen, x, y, toggleWeapon));
        }else if(chance ==3){
            weaponPoison.add(new WeaponGreenNymph(game, screen, x, y, toggleWeapon));
        }
    }

    /**
     * Draws each listed object whose body lies within activeRange of the player on both axes.
     * Objects outside the window are skipped but stay in their lists. Hints are not drawn here.
     * The lists are drawn in a fixed order, so within one batch the later kinds appear over the
     * earlier ones.
     */
    public void draw(Batch batch) {
            for (Gate gate : gates) {
                    if(distanceFromB2bodyX(Player.player2body.getPosition(), gate.b2body.getPosition()) <= activeRange){
                        if( distanceFromB2bodyY(Player.player2body.getPosition(), gate.b2body.getPosition()) <= activeRange){
                            gate.draw(batch);
                        }
                    }
            }

            for (GateKey gateKey : gateKeys) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), gateKey.b2body.getPosition()) <= activeRange){
                        if( distanceFromB2bodyY(Player.player2body.getPosition(), gateKey.b2body.getPosition()) <= activeRange){
                            gateKey.draw(batch);
                        }
                }
            }

            for (WeaponBlueFluke weapon : weaponIce) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), weapon.b2body.getPosition()) <= activeRange){
                        if( distanceFromB2bodyY(Player.player2body.getPosition(), weapon.b2body.getPosition()) <= activeRange){
                            weapon.draw(batch);
                        }
                }
            }

            for (WeaponOrangeBlazefury weapon : weaponFire) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), weapon.b2body.getPosition()) <= activeRange){
                        if( distanceFromB2bodyY(Player.player2body.getPosition(), weapon.b2body.getPosition()) <= activeRange){
                            weapon.draw(batch);
                        }
                }
            }

            for (WeaponGreenNymph weapon : weaponPoison) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), weapon.b2body.getPosition()) <= activeRange){
                        if( distanceFromB2bodyY(Player.player2body.getPosition(), weapon.b2body.getPosition()) <= activeRange){
                            weapon.draw(batch);
                        }
                }
            }

            for (HealthPotion healthPotion : healthPotions) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), healthPotion.b2body.getPosition()) <= activeRange){
                        if( distanceFromB2bodyY(Player.player2body.getPosition(), healthPotion.b2body.getPosition()) <= activeRange){
                            healthPotion.draw(batch);
                        }

                }
            }

            for (MovingPlatform movingPlatform : xPlatforms) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), movingPlatform.b2body.getPosition()) <= activeRange){
                        if( distanceFromB2bodyY(Player.player2body.getPosition(), movingPlatform.b2body.getPosition()) <= activeRange){
                            movingPlatform.draw(batch);
                        }
                }
            }
            for (FireBall fireball : jumpingFires) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), fireball.b2body.getPosition()) <= activeRange){
                        if( distanceFromB2bodyY(Player.player2body.getPosition(), fireball.b2body.getPosition()) <= activeRange){
                            fireball.draw(batch);
                        }
                }
            }

            for (FallingPlatform fallingPlatform : fPlatforms) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), fallingPlatform.b2body.getPosition()) <= activeRange){
                        if( distanceFromB2bodyY(Player.player2body.getPosition(), fallingPlatform.b2body.getPosition()) <= activeRange){
                            fallingPlatform.draw(batch);
                        }
                }
            }

            for (GhostPlatform ghostPlatform : ghostPlatforms) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), ghostPlatform.b2body.getPosition()) <= activeRange){
                        if( distanceFromB2bodyY(Player.player2body.getPosition(), ghostPlatform.b2body.getPosition()) <= activeRange){
                            ghostPlatform.draw(batch);
                        }
                }
            }
            // The bullet lists come last, so bullets are drawn over the gates, items and
            // platforms.
            for (BulletSilverReaper bullet : bulletReapers) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), bullet.b2body.getPosition()) <= activeRange){
                    if( distanceFromB2bodyY(Player.player2body.getPosition(), bullet.b2body.getPosition()) <= activeRange){
                        bullet.draw(batch);

                    }
                }
            }

            for (BulletBlueFluke bullet : iceBullets) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), bullet.b2body.getPosition()) <= activeRange){
                    if( distanceFromB2bodyY(Player.player2body.getPosition(), bullet.b2body.getPosition()) <= activeRange){
                        bullet.draw(batch);
                    }
                }
            }
            for (BulletGreenNymph bullet : poisonBullets) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), bullet.b2body.getPosition()) <= activeRange){
                    if( distanceFromB2bodyY(Player.player2body.getPosition(), bullet.b2body.getPosition()) <= activeRange){
                        bullet.draw(batch);
                    }
                }
            }
            for (BulletOrangeBlazefury bullet : fireBullets) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), bullet.b2body.getPosition()) <= activeRange){
                    if( distanceFromB2bodyY(Player.player2body.getPosition(), bullet.b2body.getPosition()) <= activeRange){
                        bullet.draw(batch);

                    }
                }
            }
    }
    /**
     * Returns the live list, not a copy. A bullet a caller adds here is drawn and updated from the
     * next pass on, and is removed by update once it reports itself destroyed.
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
     * Advances the objects by dt in a fixed order. Hints, gate keys, health potions and weapon
     * pickups are updated only while inside the activeRange window, and their bodies are activated
     * when they come close; nothing here deactivates them again. Gates are range-limited too but
     * never removed. Bullets and ghost platforms update wherever they are. Moving platforms,
     * jumping fires and falling platforms update every frame with no destroyed check.
     */
    public void update(float dt) {
        for (Hints hint : gameHints) {
            // A destroyed hint is skipped. The second check then removes it in the same pass,
            // including a hint that became destroyed during its own update just above.
            if (!hint.isDestroyed()) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), hint.b2body.getPosition()) <= activeRange){
                        if( distanceFromB2bodyY(Player.player2body.getPosition(), hint.b2body.getPosition()) <= activeRange){
                            hint.b2body.setActive(true);
                            hint.update(dt);
                        }
                }
            }
            if (hint.isDestroyed()) {
                // Passing true makes removeValue compare by reference, so only this instance is
                // removed, even if another object would count as equal.
                gameHints.removeValue(hint, true);
            }
        }

        for (GateKey gateKey : gateKeys) {
            if (!gateKey.isDestroyed()) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), gateKey.b2body.getPosition()) <= activeRange){
                    if( distanceFromB2bodyY(Player.player2body.getPosition(), gateKey.b2body.getPosition()) <= activeRange){
                        gateKey.b2body.setActive(true);
                        gateKey.update(dt);
                    }
                }
            }
            if (gateKey.isDestroyed()) {
                gateKeys.removeValue(gateKey, true);
            }
        }

        // Gates have no destroyed check, so they stay in the list for the whole level and are only
        // updated while near the player.
        for (Gate gate : gates) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), gate.b2body.getPosition()) <= activeRange){
                        if( distanceFromB2bodyY(Player.player2body.getPosition(), gate.b2body.getPosition()) <= activeRange){
                            gate.update(dt);
                        }
                }
        }

        for (HealthPotion healthPotion : healthPotions) {
            if (!healthPotion.isDestroyed()) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), healthPotion.b2body.getPosition()) <= activeRange){
                        if( distanceFromB2bodyY(Player.player2body.getPosition(), healthPotion.b2body.getPosition()) <= activeRange){
                            healthPotion.b2body.setActive(true);
                            healthPotion.update(dt);
                        }
                }
            }
            if (healthPotion.isDestroyed()) {
                healthPotions.removeValue(healthPotion, true);
            }
        }

        for (WeaponBlueFluke weapon : weaponIce) {
            if (!weapon.isDestroyed()) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), weapon.b2body.getPosition()) <= activeRange){
                    if( distanceFromB2bodyY(Player.player2body.getPosition(), weapon.b2body.getPosition()) <= activeRange){
                        weapon.b2body.setActive(true);
                        weapon.update(dt);
                    }
                }

            }
            if (weapon.isDestroyed()) {
                weaponIce.removeValue(weapon, true);
            }
        }

        for (WeaponGreenNymph weapon : weaponPoison) {
            if (!weapon.isDestroyed()) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), weapon.b2body.getPosition()) <= activeRange){
                        if( distanceFromB2bodyY(Player.player2body.getPosition(), weapon.b2body.getPosition()) <= activeRange){
                            weapon.b2body.setActive(true);
                            weapon.update(dt);
                        }
                }

            }
            if (weapon.isDestroyed()) {
                weaponPoison.removeValue(weapon, true);
            }
        }

        for (WeaponOrangeBlazefury weapon : weaponFire) {
            if (!weapon.isDestroyed()) {
                if(distanceFromB2bodyX(Player.player2body.getPosition(), weapon.b2body.getPosition()) <= activeRange){
                        if( distanceFromB2bodyY(Player.player2body.getPosition(), weapon.b2body.getPosition()) <= activeRange){
                            weapon.b2body.setActive(true);
                            weapon.update(dt);
                        }
                }
            }
            if (weapon.isDestroyed()) {
                weaponFire.removeValue(weapon, true);
            }
        }

        // Bullets are updated whatever their distance from the player. A bullet that leaves the
        // window keeps moving and can still be destroyed and removed; draw just stops showing it.
        for (BulletBlueFluke bullet : iceBullets) {
            if (!bullet.isDestroyed()) {
                bullet.update(dt);
            }
            if (bullet.isDestroyed()) {
                iceBullets.removeValue(bullet, true);
            }
        }
        for (BulletOrangeBlazefury bullet : fireBullets) {
            if (!bullet.isDestroyed()) {
                bullet.update(dt);
            }
            if (bullet.isDestroyed()) {
                fireBullets.removeValue(bullet, true);
            }
        }
        for (BulletSilverReaper bullet : bulletReapers) {
            if (!bullet.isDestroyed()) {
                bullet.update(dt);
            }
            if (bullet.isDestroyed()) {
                bulletReapers.removeValue(bullet, true);
            }
        }
        for (BulletGreenNymph bullet : poisonBullets) {
            if (!bullet.isDestroyed()) {
                bullet.update(dt);
            }
            if (bullet.isDestroyed()) {
                poisonBullets.removeValue(bullet, true);
            }
        }

        // Ghost platforms are likewise updated regardless of distance, and are dropped once they
        // report themselves destroyed.
        for (GhostPlatform ghostPlatform : ghostPlatforms) {
            if (!ghostPlatform.isDestroyed()) {
                ghostPlatform.update(dt);
            }
            if (ghostPlatform.isDestroyed()) {
                ghostPlatforms.removeValue(ghostPlatform, true);
            }
        }

        // These three kinds are updated every frame with no range or destroyed check, and nothing
        // here ever removes them.
        for (MovingPlatform platform : xPlatforms) {
                platform.update(dt);
        }

        for (FireBall jumpingFire : jumpingFires) {
            jumpingFire.update(dt);
        }

        for (FallingPlatform platform : fPlatforms) {
                platform.update(dt);
        }

    }

    /**
     * Releases what the hints hold; called when the level is destroyed.
     */
    public void dispose() {
        for (Hints hint : gameHints) {
            hint.dispose();
        }
    }
}
