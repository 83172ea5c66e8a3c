package com.pelbenor.onegoldkey.sprite.enemy;

import com.badlogic.gdx.graphics.Texture;
import com.pelbenor.onegoldkey.GameHarness;
import com.pelbenor.onegoldkey.screens.GameOver;
import com.pelbenor.onegoldkey.sprite.levelsItems.weaponmisc.GateKey;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J8: a zombie wakes when the player comes near, turns at a stopper, bites and dies of shots; a key
 * keeper shot dead drops the gate key, and one that falls off the level is replaced. Each cat animates
 * by its own state, and its atlas is released when the level ends.
 */
public class EnemiesTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        startGame();
    }

    private static void fireUntil(Callable<Boolean> dead) throws Exception {
        for (int shot = 0; shot < 12 && !onRender(dead); shot++)
            tap("buttons/joystick/fire.png");
        waitUntil("the enemy dead", dead, 2);
    }

    @Test
    public void zombiesAndKeyKeepersFightAndDie() throws Exception {
        startLevel("testmaps/zombie.tmx");
        press(find("buttons/joystick/right.png"), 0.3f);
        waitUntil("the zombie back from the stopper and biting", () -> Player.PLAYER_HEALTH < 100, 8);
        fireUntil(() -> things(Zombie.class).get(0).diedOnce);
        waitUntil("the dead zombie removed", () -> things(Zombie.class).isEmpty(), 5);

        startLevel("testmaps/keykeeper.tmx");
        tap("buttons/joystick/switch.png");
        press(find("buttons/joystick/right.png"), 0.3f);
        fireUntil(() -> things(AIAgent.class).get(0).diedOnce);
        waitUntil("the dropped key", () -> !things(GateKey.class).isEmpty(), 2);
    }

    @Test
    public void aRunningCatAnimatesBesideAStandingOneAndCatsReleaseTheirAtlasWithTheLevel() throws Exception {
        startLevel("testmaps/cats.tmx");
        final List<Cat> cats = things(Cat.class);
        final Field stateTimer = Cat.class.getDeclaredField("stateTimer");
        stateTimer.setAccessible(true);
        float running = onRender(() -> {
            for (int frame = 0; frame < 10; frame++) {
                cats.get(0).b2body.setLinearVelocity(1, 0);
                cats.get(0).update(0.1f);
                cats.get(1).b2body.setLinearVelocity(0, 0);
                cats.get(1).update(0.1f);
            }
            return stateTimer.getFloat(cats.get(0));
        });
        assertTrue(running > 0.5f);

        Texture atlas = cats.get(0).getTexture();
        Player.PLAYER_HEALTH = 0;
        waitUntil("the game over screen", () -> game.getScreen() instanceof GameOver, 5);
        assertEquals(0, atlas.getTextureObjectHandle());
    }

    @Test
    public void aKeyKeeperThatFallsOffTheLevelIsReplaced() throws Exception {
        startLevel("testmaps/keykeeper.tmx");
        final AIAgent keeper = things(AIAgent.class).get(0);
        // below the ground near the player, so it falls with nothing under it
        onRender(() -> {
            keeper.b2body.setTransform(2, -1.2f, 0);
            return null;
        });
        waitUntil("a new key keeper", () -> things(AIAgent.class).stream().anyMatch(agent -> agent != keeper), 5);
    }
}
