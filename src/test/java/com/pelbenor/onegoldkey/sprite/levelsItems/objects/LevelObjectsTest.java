package com.pelbenor.onegoldkey.sprite.levelsItems.objects;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.pelbenor.onegoldkey.GameHarness;
import com.pelbenor.onegoldkey.sprite.jumpingobstacles.FireBall;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/**
 * J9: a moving platform and a spike ball follow their paths, the spike ball hurts, a brick
 * breaks under fire, and a ghost platform vanishes after the player steps on it.
 */
public class LevelObjectsTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        startGame();
        startLevel("testmaps/objects.tmx");
    }

    private static Vector2 platformAndBall() throws Exception {
        return onRender(() -> new Vector2(things(MovingPlatform.class).get(0).getX(), things(FireBall.class).get(0).getX()));
    }

    private static TiledMapTileLayer.Cell brickCell() throws Exception {
        return onRender(() -> ((TiledMapTileLayer) level().getTiledMap().getLayers().get("FullBricks")).getCell(7, 3));
    }

    @Test
    public void objectsMoveHurtBreakAndVanish() throws Exception {
        Vector2 before = platformAndBall();
        play(0.5f);
        Vector2 after = platformAndBall();
        assertNotEquals(before.x, after.x, 0.01f);
        assertNotEquals(before.y, after.y, 0.005f);

        press(find("buttons/joystick/left.png"), 0.25f);
        press(find("buttons/joystick/right.png"), 0.3f);
        waitUntil("the landing", () -> Player.player2body.getPosition().y < 0.35f, 3);
        assertEquals(50, Player.PLAYER_HEALTH, 0);

        assertNotNull(brickCell().getTile());
        tap("buttons/joystick/fire.png");
        waitUntil("the broken brick", () -> brickCell().getTile() == null, 2);

        press(find("buttons/joystick/right.png"), 0.5f);
        waitUntil("the ghost platform gone", () -> things(GhostPlatform.class).isEmpty(), 3);
        waitUntil("the fall through", () -> Player.player2body.getPosition().y < 0, 2);
    }
}
