package com.pelbenor.onegoldkey;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.graphics.profiling.GLProfiler;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.screens.MainMenu;
import com.pelbenor.onegoldkey.screens.maps.MapOne;
import org.junit.AfterClass;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

/**
 * Runs the real Application on the LWJGL3 backend (under Xvfb in CI), with audio off and the
 * preferences in a fresh folder, and drives it through its own input paths. Every test class runs
 * in its own JVM, since the game keeps its state in statics.
 */
public abstract class GameHarness {
    protected static final File PREFS_DIR = newPrefsDir();
    protected static Application game;
    private static Thread gameThread;
    private static volatile Throwable crash;

    private static File newPrefsDir() {
        try {
            return java.nio.file.Files.createTempDirectory("onegoldkey-prefs").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the preferences file before the game starts, as a previous run would have left it. */
    protected static void writePreferences(String entries) throws IOException {
        java.nio.file.Files.writeString(new File(PREFS_DIR, "preferences").toPath(),
                "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
                        + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
                        + "<properties>\n" + entries + "</properties>\n", StandardCharsets.UTF_8);
    }

    /** Starts the game and waits for the main menu. */
    protected static void startGame() throws Exception {
        launch();
        waitUntil("the main menu", () -> game.getScreen() instanceof MainMenu, 60);
    }

    protected static void launch() {
        final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(1024, 512);
        config.setForegroundFPS(60);
        config.disableAudio(true);
        config.setPreferencesConfig(PREFS_DIR.getAbsolutePath() + "/", Files.FileType.Absolute);
        game = new Application();
        gameThread = new Thread(() -> {
            try {
                new Lwjgl3Application(game, config);
            } catch (Throwable t) {
                crash = t;
            }
        }, "game");
        gameThread.setDaemon(true);
        gameThread.start();
    }

    /** Picks map 1 in the level select, as a player does, and waits until its input is live. */
    protected static void startMap1() throws Exception {
        tap("buttons/main_menu/button_start.png");
        waitUntil("the level select", () -> game.getScreen() instanceof MapOne, 10);
        tap("map_icon1");
        waitUntil("map 1", () -> game.getScreen() instanceof GamePlayScreen, 10);
        play(2.5f);
    }

    /** Starts a level on the given map as the level select does, and waits until its input is live. */
    protected static void startLevel(final String map) throws Exception {
        onRender(() -> {
            game.assetManager.load(map, TiledMap.class);
            game.assetManager.finishLoading();
            game.assetManager.get("sound/music_mainmenu.mp3", Music.class).stop();
            MainMenu.mainMenuMusicPlaying = false;
            game.setScreen(new GamePlayScreen(game, map, "sound/music_map1.mp3", "map1.png"));
            GamePlayScreen.createGameJoyStick();
            return null;
        });
        play(2.5f);
    }

    protected static GamePlayScreen level() {
        return (GamePlayScreen) game.getScreen();
    }

    /** The game objects of the given type that have a body in the level's world. */
    protected static <T> List<T> things(final Class<T> type) throws Exception {
        return onRender(() -> {
            Array<Body> bodies = new Array<>();
            level().getWorld().getBodies(bodies);
            List<T> found = new ArrayList<>();
            for (Body body : bodies)
                for (Fixture fixture : body.getFixtureList())
                    if (type.isInstance(fixture.getUserData()) && !found.contains(fixture.getUserData()))
                        found.add(type.cast(fixture.getUserData()));
            return found;
        });
    }

    /** From now on, the error code of every GL call that fails, as it happens. */
    protected static List<Integer> recordGlErrors() throws Exception {
        final List<Integer> errors = new CopyOnWriteArrayList<>();
        onRender(() -> {
            GLProfiler profiler = new GLProfiler(Gdx.graphics);
            profiler.setListener(errors::add);
            profiler.enable();
            return null;
        });
        return errors;
    }

    /** The value of one of the object's own fields, private or not. */
    protected static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Fails unless every texture that the object keeps in its own fields has been released. */
    protected static void assertReleased(Object owner) throws ReflectiveOperationException {
        for (Field field : owner.getClass().getDeclaredFields())
            if (field.getType() == Texture.class)
                assertEquals(owner.getClass().getSimpleName() + "." + field.getName() + " released", 0,
                        ((Texture) field(owner, field.getName())).getTextureObjectHandle());
    }

    @AfterClass
    public static void stopGame() throws InterruptedException {
        if (gameThread != null) {
            Gdx.app.exit();
            gameThread.join(10000);
        }
    }

    /** Runs the call on the render thread and returns its result. */
    protected static <T> T onRender(Callable<T> call) throws Exception {
        if (Thread.currentThread() == gameThread)
            return call.call();
        final CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        final long end = System.nanoTime() + 30_000_000_000L;
        while (!result.isDone() && System.nanoTime() < end) {
            if (crash != null)
                throw new AssertionError("the game stopped", crash);
            Thread.sleep(10);
        }
        return result.get(1, TimeUnit.SECONDS);
    }

    protected static void waitUntil(String what, Callable<Boolean> condition, float seconds) throws Exception {
        final long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            if (Gdx.app != null && onRender(condition))
                return;
            Thread.sleep(30);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the game run for the given time. */
    protected static void play(float seconds) throws InterruptedException {
        Thread.sleep((long) (seconds * 1000));
    }

    /**
     * The actors of the current input stage that show the given picture: an image file name, or
     * the atlas region name of a skinned button.
     */
    protected static List<Actor> findAll(final String picture) throws Exception {
        return onRender(() -> {
            List<Actor> found = new ArrayList<>();
            collect(((Stage) Gdx.input.getInputProcessor()).getRoot(), picture, found);
            return found;
        });
    }

    protected static Actor find(String picture) throws Exception {
        List<Actor> found = findAll(picture);
        if (found.isEmpty())
            fail("no actor showing " + picture);
        return found.get(0);
    }

    private static void collect(Actor actor, String picture, List<Actor> found) {
        Drawable drawable = null;
        if (actor instanceof Image)
            drawable = ((Image) actor).getDrawable();
        if (actor instanceof Button)
            drawable = ((Button) actor).getStyle().up;
        TextureRegion region = drawable instanceof TextureRegionDrawable ? ((TextureRegionDrawable) drawable).getRegion()
                : drawable instanceof SpriteDrawable ? ((SpriteDrawable) drawable).getSprite() : null;
        if (region instanceof TextureAtlas.AtlasRegion && ((TextureAtlas.AtlasRegion) region).name.equals(picture)
                || region != null && region.getTexture().getTextureData() instanceof FileTextureData
                && ((FileTextureData) region.getTexture().getTextureData()).getFileHandle().path().equals(picture))
            found.add(actor);
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren())
                collect(child, picture, found);
    }

    /** A finger on the middle of the actor for the given time, through the current input processor. */
    protected static void press(final Actor actor, float seconds) throws Exception {
        final Vector2 point = new Vector2();
        final InputProcessor input = onRender(() -> {
            point.set(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            actor.getStage().stageToScreenCoordinates(point);
            Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
            return Gdx.input.getInputProcessor();
        });
        play(seconds);
        onRender(() -> input.touchUp((int) point.x, (int) point.y, 0, 0));
    }

    /** Taps the picture and checks that it opened the link, on a stand-in for the system browser. */
    protected static void tapOpens(String picture, String uri) throws Exception {
        Net net = mock(Net.class);
        Gdx.net = net;
        tap(picture);
        verify(net).openURI(uri);
    }

    protected static void tap(String picture) throws Exception {
        press(find(picture), 0.1f);
    }

    protected static void tap(Actor actor) throws Exception {
        press(actor, 0.1f);
    }
}
