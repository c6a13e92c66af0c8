/*
 * Runs a tutorial step that shows a continue-game pop-out offering extra time, with its count and
 * buy button hidden. highlight builds the pop-out, moves it into the tutorial dialog and sets the
 * dialog's touch area to the use button's bounds in stage coordinates. touch then adds 10 to the
 * time, refreshes the display and advances the tutorial. highlight must run first, since touch
 * uses popOut.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pet.rescue.legend.tapfrenzy.dialog.ContinueGameCallback;
import com.pet.rescue.legend.tapfrenzy.dialog.ContinueGameDialog;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class TimePopOutItem extends TutorialItem {
    ContinueGameDialog popOut;

    public TimePopOutItem(float x, float y, String desc) {
        super(x, y, desc);
    }

    @Override
    public void highlight() {
        GameStage gameStage = SingleScreen.getInstance().getGameStage();

        // The callbacks are empty because touch applies the reward itself.
        popOut = new ContinueGameDialog(new ContinueGameCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onUse() {
            }

            @Override
            public void onBuy() {
            }
        }, false);

        gameStage.showDialog(popOut);
        gameStage.hideDialog(popOut);
        popOut.count.setVisible(false);
        popOut.buy.setVisible(false);
        popOut.use.setVisible(true);

        dialog.addActor(popOut);
        dialog.mask.setVisible(false);

        // Converting the origin (0, 0) gives the button's lower-left corner on the stage. For
        // example, a button at (40, 20) inside a pop-out at (100, 200) maps to (140, 220) if
        // nothing is scaled or rotated.
        Vector2 vector = new Vector2();
        popOut.use.localToStageCoordinates(vector);
        dialog.touchArea = new Rectangle(vector.x, vector.y, popOut.use.getWidth(), popOut.use.getHeight());
        dialog.group.toFront();
    }

    @Override
    public boolean touch(Actor actor) {
        GameStage gameStage = SingleScreen.getInstance().getGameStage();

        // The actor is not checked here, so every call adds 10 to nTime and ends the step.
        gameStage.getAgent().nTime += 10;
        gameStage.mTargetGroup.updateTime(gameStage.getAgent().nTime);
        gameStage.addTimeAnimation();
        Var.prop = 0;
        popOut.remove();
        dialog.nextTutorial();
        return true;
    }
}
