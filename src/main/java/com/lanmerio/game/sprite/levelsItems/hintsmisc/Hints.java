/*
 * Places an invisible sensor in the level that shows a full-screen tutorial image while the player
 * stands inside it. The constructor loads the image chosen by the hint number into a top-aligned
 * table on its own stage. The touch callbacks set and clear a flag, and update draws the stage
 * only while that flag is set. The object reports that it is never destroyed, so it stays for the
 * whole level until dispose frees the stage and the image.
 */
package com.lanmerio.game.sprite.levelsItems.hintsmisc;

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
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;
import com.lanmerio.game.sprite.levelsItems.weaponmisc.ItemObjectManager;

public class Hints extends ItemObjectManager {

    private Table tableScreenMessage;
    private boolean playerTouchThis;
    private Application game;
    private int hintNumber;

    private Stage stage;
    private Texture myTexture;

    public Hints(Application game, GamePlayScreen screen, float x, float y, int hintNumber) {
        super(screen, x, y);
        this.game = game;
        this.hintNumber = hintNumber;
        // The stage uses its own 2048 by 1024 viewport, apart from the game camera, so the image
        // is laid out in screen space and not in world units.
        ExtendViewport viewport = new ExtendViewport(2048, 1024, new OrthographicCamera());
        stage = new Stage(viewport);
        TextureAtlas atlas = game.assetManager.get("healthpotion.atlas", TextureAtlas.class);
        setBounds(0, -10, 0.16f,
                0.16f);
        setRegion(new TextureRegion(atlas.findRegion("healthpotion1")));

        tableScreenMessage = new Table();
        tableScreenMessage.top();

        // The image comes from the hint number, so hint 3 loads tutorial/3.png; each Hints owns
        // its texture and frees it in dispose.
        myTexture = new Texture("tutorial/"+hintNumber+".png");

        Image myImage = new Image(myTexture);
        myTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tableScreenMessage.add(myImage);
        tableScreenMessage.setFillParent(true);
    }

    @Override
    protected final void defineSpriteObject() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // The body sits 0.35 right of the item's position, and the box below reaches 0.35 to its
        // left, so the sensor's left edge lines up with the item's x.
        bodyDef.position.set(getX()+0.35f, getY());
        b2body = world.createBody(bodyDef);

        FixtureDef fixtureDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        Vector2[] vertice = new Vector2[4];
        // After scaling by 0.0025, the box runs from -0.35 to 0.3 across and from 0.0025 to 0.65
        // upward, a tall trigger zone.
        vertice[0] = new Vector2(-140, 260).scl(0.0025f);
        vertice[1] = new Vector2(120, 260).scl(0.0025f);
        vertice[2] = new Vector2(-140, 1).scl(0.0025f);
        vertice[3] = new Vector2(120, 1).scl(0.0025f);
        shape.set(vertice);
        fixtureDef.filter.categoryBits = 64;
        // As a sensor it reports contact but never pushes the player, and zero gravity keeps the
        // dynamic body from falling.
        fixtureDef.isSensor = true;
        b2body.setGravityScale(0);
        fixtureDef.shape = shape;
        b2body.createFixture(fixtureDef).setUserData(this);
    }

    /**
     * Left empty so the potion region set in the constructor is never drawn and the trigger stays
     * invisible in the world.
     */
    @Override
    public void draw(Batch batch) {
    }

    /**
     * Always false, so the hint is never removed from the level.
     */
    @Override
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

    /**
     * Only records contact; the hint appears on the next update.
     */
    @Override
    public boolean startTouchPlayerBody() {
        playerTouchThis=true;
        return true;
    }

    /**
     * Clearing the flag stops the stage from being drawn, so the image disappears even though the
     * table stays on the stage.
     */
    @Override
    public boolean stopTouchPlayerBody() {
        playerTouchThis=false;
        return false;
    }

    @Override
    public void update(float delta) {
        // show the hint image while the player touches the sensor
        if (playerTouchThis){
            // Called on every update while touched, but scene2d does not add the same actor twice,
            // so the table is not duplicated.
            stage.addActor(tableScreenMessage);
            stage.draw();
            stage.act();
        }
    }

    /**
     * Releases the stage and the tutorial image; called when the level is destroyed.
     */
    public void dispose() {
        stage.dispose();
        myTexture.dispose();
    }
}
