/*
 * Builds one tappable prop tile for the game-stage bar: a pulsing icon over a background, with a
 * small counter badge that shows either a number or an add mark. The owning group changes what the
 * tile shows through its setters and selection calls. A tap anywhere on the tile plays a sound
 * and, unless the tile shows the lock drawable, fires a pooled ButtonEvent from the tile itself.
 */
package com.pet.rescue.legend.tapfrenzy.groups.gamestage;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.ParticleActor;
import com.pet.rescue.legend.tapfrenzy.actors.PropBgActor;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;

public class PropActor extends Group {
    /**
     * Four x/y pairs, read as pos[i*2] and pos[i*2+1] in buy(), each placing one particle effect
     * within the tile.
     */
    private static final float[] pos = {14, 68, 61, 102, 102, 67, 59, 20};
    private TextureRegionDrawable lock;
    private Label num;
    private Image icon;
    private Image bg_num;
    private Image add;
    private PropBgActor bg;

    /**
     * Creates a prop button with the regular background, or with the special one when regular is
     * false.
     */
    public PropActor(TextureRegion tr, boolean regular) {
        icon = new Image(tr);

        num = new Label("+", GameGlobal.targetStyle);
        num.setColor(70 / 255f, 43 / 255f, 0, 1);
        num.setFontScale(0.85f);
        num.setAlignment(Align.center);

        lock = Resource.getInstance().getTextureRegionDrawable(1, "btn_pub_lock");

        bg_num = Resource.getInstance().getImage(1, "bg_skill_number_background");
        bg_num.setScale(0.85f);
        bg_num.setPosition(60, -2);
        // The label takes the badge's unscaled box, raised 3 units, so that Align.center puts the
        // number in the middle of the badge.
        num.setBounds(bg_num.getX(), bg_num.getY() + 3, bg_num.getWidth(), bg_num.getHeight());

        if (regular) {
            bg = new PropBgActor(Resource.getInstance().getImage(1, "bg_skill_background"));
        } else {
            bg = new PropBgActor(Resource.getInstance().getImage(1, "bg_skill_background_special"));
        }
        icon.setScale(0.9f);
        icon.setOrigin(60, 60);
        icon.setPosition(-3, 6);
        // Pulses the icon forever between 0.9 and 0.85 scale, 0.8 s each way, around the 60,60
        // origin set above.
        icon.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.8f),
                Actions.scaleTo(0.85f, 0.85f, 0.8f))));


        add = Resource.getInstance().getImage(1, "btn_add_mark");
        add.setScale(0.85f);
        // Centres the add mark in the badge's unscaled box: with the badge at x 60, the mark's x
        // is 60 + (badge width - mark width) / 2, and its y is worked out the same way from -2.
        add.setPosition(bg_num.getX() + (bg_num.getWidth() - add.getWidth()) / 2, bg_num.getY() + (bg_num.getHeight() - add.getHeight()) / 2);

        addActor(bg);
        addActor(icon);
        addActor(bg_num);
        addActor(num);
        addActor(add);
        // Sizing the group to the background gives it bounds, so a touch on bare background still
        // hits the tile and not only touches on its children.
        setSize(bg.getWidth(), bg.getHeight());

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Identity check: the tile counts as locked only while the icon's drawable is the
                // very object stored in lock.
                if (icon.getDrawable() == lock) {
                    Resource.getInstance().playSound(15);
                } else {
                    Resource.getInstance().playSound(8);
                    // The pooled event is fired synchronously and returned to the pool right
                    // after, so listeners must not keep a reference to it.
                    ButtonEvent buttonEvent = Pools.obtain(ButtonEvent.class);
                    event.getListenerActor().fire(buttonEvent);
                    Pools.free(buttonEvent);
                }
            }
        });
    }

    public void act(float delta) {
        super.act(delta);
    }

    public void buy() {
        bg.buy();
        // Adds four particle actors, one per coordinate pair in pos.
        for (int i = 0; i < 4; i++) {
            ParticleActor p = new ParticleActor(Resource.getInstance().getParticle(32));
            p.setPosition(pos[i * 2], pos[i * 2 + 1]);
            addActor(p);
        }
    }

    public void choose() {
        bg.choose();
        icon.setScale(0.85f);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Any hit on a child or on the tile's bounds is reported as the tile itself, so listeners
        // see one target instead of the icon or badge.
        return super.hit(x, y, touchable) == null ? null : this;
    }

    /**
     * Hides the badge and number, then shows the lock drawable, which the click listener then
     * treats as locked.
     */
    public void lock() {
        num.setVisible(false);
        bg_num.setVisible(false);
        setIcon(lock);
    }

    public void setIcon(TextureRegionDrawable drawable) {
        if (drawable == null) {
            // An empty slot no longer counts as locked.
            icon.setDrawable(null);
            icon.setVisible(false);
        } else {
            icon.setDrawable(drawable);
            icon.setVisible(true);
        }
    }

    public void setNum(int number) {
        // Three display states: a negative count hides the whole badge, zero shows the badge with
        // the add mark instead of a number, and a positive count shows the number, e.g. setNum(3)
        // shows "3".
        if (number < 0) {
            num.setVisible(false);
            bg_num.setVisible(false);
            add.setVisible(false);
        } else if (number == 0) {
            bg_num.setVisible(true);
            num.setVisible(false);
            add.setVisible(true);
        } else {
            num.setVisible(true);
            bg_num.setVisible(true);
            num.setText(number + "");
            add.setVisible(false);
        }
    }

    public void setTutorial() {
        bg_num.setVisible(false);
        num.setVisible(false);
        add.setVisible(false);
    }

    public void unChoose() {
        bg.unChoose();
        icon.setScaleX(0.65f);
        icon.setScaleY(0.65f);
        icon.setOrigin(60, 60);
    }
}
