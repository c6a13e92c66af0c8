/*
 * Shows a popup when the player runs out of moves or, with isStep false, out of seconds, and
 * offers to continue or give up. The constructor picks the title text and icon from that flag,
 * builds the actors, registers itself as its own listener, then places and adds them. Button
 * events reach handle. Give up or close go through handleBackKey, which notifies the callback's
 * onClose. Continue opens a ContinueGameDialog built with the same callback and flag, then hides
 * this popup.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;

public class ContinueGameDialog1 extends PopDialog implements EventListener {

    /**
     * Kept so the follow-up ContinueGameDialog gets the same moves-or-seconds choice.
     */
    boolean step;

    ContinueGameCallback callback;

    Label title;

    TextureRegionDrawable stepIcon;
    TextureRegionDrawable timeIcon;
    Image bg_icon;
    Image icon;
    PetButton cont,giveup;

    public ContinueGameDialog1(ContinueGameCallback callback, boolean isStep) {
        step = isStep;
        this.callback = callback;

        title = new Label("No more moves", GameGlobal.titleStyle);
        title.setFontScale(0.7777778f);
        if (!isStep) {
            title.setText("No more seconds");
            // The seconds title is longer, so its horizontal scale drops from about 0.78 to about
            // 0.67 to fit the same 314-wide bounds.
            title.setFontScaleX(0.6666667f);
        }

        title.setAlignment(Align.center);
        title.setBounds(113, 674, 314, 80);
        addActor(title);

        stepIcon = Resource.getInstance().getPropDrawable(5);

        timeIcon = Resource.getInstance().getPropDrawable(8);

        bg_icon = Resource.getInstance().getImage(1, "btn_light");
        bg_icon.setOrigin(bg_icon.getWidth()/2, bg_icon.getHeight()/2);
        // The glow behind the icon turns one full turn counterclockwise every 2.5 seconds, with no
        // end.
        bg_icon.addAction(Actions.forever(Actions.rotateBy(-360,2.5f)));

        if (isStep) {
            icon = new Image(this.stepIcon);
        }else{
            icon = new Image(this.timeIcon);
        }

        cont = new PetButton(Resource.getInstance().getTextureRegion(2,"ptn_pop_continue"));
        giveup = new PetButton(Resource.getInstance().getTextureRegion(2,"ptn_pop_give up"));

        addListener(this);
        placeActors();
        addActors();
    }

    private void addActors() {
        addActor(title);
        addActor(close);
        addActor(bg_icon);
        addActor(cont);
        addActor(giveup);
        addActor(bg_icon);
        addActor(icon);
    }

    private void placeActors() {
        title.setPosition(111, 670);
        close.setPosition(428, 586);

        giveup.setPosition(160, 100);

        // Centres cont horizontally over giveup and stacks it 5 units above giveup's top edge;
        // with giveup at y 100 and height h, cont lands at y 105 + h.
        cont.setPosition(giveup.getX() + (giveup.getWidth() - cont.getWidth())/2,
                giveup.getY() + giveup.getHeight() + 5f);

        bg_icon.setPosition(155, 335);
        icon.setPosition(200, 370);
    }

    public void callbackBeforeShow(MyStage stage){
        // x is half the stage width minus the whole background width, y centres the background
        // vertically, and the mask then covers the full stage.
        setPosition(stage.getWidth()/2f - mBackground.getWidth(),
                (stage.getHeight()-mBackground.getHeight())/2);
        mask.setBounds(0, 0, stage.getWidth(), stage.getHeight());
    }

    public boolean handle(Event ev) {
        if (ev instanceof ButtonEvent) {
            Actor target = ev.getTarget();
            // Give up and close both end the popup through handleBackKey, so the callback hears of
            // the close either way.
            if (target == giveup || target == close) {
                handleBackKey();
            } else if (target == cont) {
                // With no callback, continue does nothing, yet the event still returns true as
                // handled.
                if (callback != null) {
                    ContinueGameDialog dialog = new ContinueGameDialog(callback,step);
                    stage.showDialog(dialog);
                    hide();
                }
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    public void handleBackKey() {
        // The parent closes the dialog first, then the callback is told; a null callback just
        // skips the notice.
        super.handleBackKey();
        if (callback != null) {
            callback.onClose();
        }
    }

    @Override
    public void hide() {
        super.hide(null);
    }
}
