/*
 * Shows a tutorial image while the player overlaps a sensor area. The constructor builds a
 * separate Stage with a 2048×1024 extend viewport, holding a top-aligned table with the image
 * loaded from tutorial/<hintNumber>.png. startTouchPlayerBody and stopTouchPlayerBody set a flag,
 * and update draws the stage only while that flag is on. The item itself draws nothing into the
 * batch, isDestroyed always reports false and setToDestroy does nothing; itemActivate only plays a
 * sound.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.hintsmisc;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.sprite.levelsItems.weaponmisc.ItemObjectManager;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class Hints extends ItemObjectManager {

    private int hintNumber;
    private Application game;
    private Stage stage;
    private Texture texture;
    private Table tableScreenMessage;
    private boolean playerTouchThis;


    public Hints(Application game, GamePlayScreen screen, float worldPositionX, float worldPositionY, int hintNumber) {
        super(screen, worldPositionX, worldPositionY);
        this.game = game;
        this.hintNumber = hintNumber;
        // A stage with its own camera, so the image is laid out in fixed virtual units separate
        // from the game camera.
        ExtendViewport viewport = new ExtendViewport(2048f, 1024f, new OrthographicCamera());
        stage = new Stage(viewport);

        TextureAtlas textureAtlas = game.assetManager.get("healthpotion.atlas", TextureAtlas.class);
        setBounds(0, -10, 0.16f, 0.16f);
        setRegion(new TextureRegion(textureAtlas.findRegion("healthpotion1")));


        tableScreenMessage = new Table();
        tableScreenMessage.top();


        // For hintNumber 3 this loads tutorial/3.png; the Texture is created here and released in
        // dispose.
        texture = new Texture("tutorial/" + hintNumber + ".png");
        Image image = new Image(texture);
        // Linear filtering smooths the image when the viewport scales it.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tableScreenMessage.add(image);
        tableScreenMessage.setFillParent(true);
    }

    @Override
    protected void defineBody() {
        BodyDef bdef = new BodyDef();
        bdef.type = BodyDef.BodyType.DynamicBody;
        // With the fixture below spanning x -0.35 to 0.3, this 0.35 offset makes the sensor run
        // from the item's x, as read here, to 0.65 right of it, and from 0.0025 to 0.65 upward.
        bdef.position.set(getX() + 0.35f, getY());
        b2body = world.createBody(bdef);

        FixtureDef fdef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        shape.set(new Vector2[]{new Vector2(-140, 260).scl(0.0025f), new Vector2(120, 260).scl(0.0025f),    //upper part
                new Vector2(-140, 1).scl(0.0025f), new Vector2(120, 1).scl(0.0025f)});
        fdef.filter.categoryBits = FilterCollisionManager.ITEM_BIT;
        // As a sensor it reports contacts with the player but does not push against anything.
        fdef.isSensor = true;
        b2body.setGravityScale(0);
        fdef.shape = shape;
        b2body.createFixture(fdef).setUserData(this);
    }


    public boolean isDestroyed() {
        return false;
    }

    @Override
    public void itemActivate() {
        game.soundPlayer.playerSystemFailure();
    }

    @Override
    public void setToDestroy() {

    }

    public boolean startTouchPlayerBody() {
        playerTouchThis = true;
        return true;
    }
    public boolean stopTouchPlayerBody() {
        playerTouchThis = false;
        return false;
    }
    public void update(float delta) {

        // Draws only while the player overlaps; the stage is drawn here rather than in draw, which
        // is empty.
        if (playerTouchThis) {

            stage.addActor(tableScreenMessage);
            stage.draw();
            stage.act();
        }

    }

    public void draw(Batch batch) {

    }

    /**
     * Releases the stage and the tutorial image; called when the level is destroyed.
     */
    public void dispose() {
        stage.dispose();
        texture.dispose();
    }
}
