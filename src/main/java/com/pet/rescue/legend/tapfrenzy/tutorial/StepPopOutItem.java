/*
 * Runs a tutorial step that shows a continue-game pop-out offering extra moves, with its count and
 * buy button hidden and its close button not touchable. highlight builds the pop-out, reparents it
 * into the tutorial dialog and makes the whole stage the touch area; touch then pays out only for
 * the use button. highlight must run before touch, and setDialog before both, because touch reads
 * popOut and dialog.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.pet.rescue.legend.tapfrenzy.dialog.ContinueGameCallback;
import com.pet.rescue.legend.tapfrenzy.dialog.ContinueGameDialog;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class StepPopOutItem extends TutorialItem {
    ContinueGameDialog popOut;

    public StepPopOutItem(float x, float y, String desc) {
        super(x, y, desc);
    }

    @Override
    public void highlight() {
        GameStage gameStage = SingleScreen.getInstance().getGameStage();

        // The callbacks are empty because touch does the work of the use button itself.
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
        }, true);

        gameStage.showDialog(popOut);
        gameStage.hideDialog(popOut);
        popOut.count.setVisible(false);
        popOut.close.setTouchable(Touchable.disabled);
        popOut.buy.setVisible(false);
        popOut.use.setVisible(true);

        dialog.addActor(popOut);
        dialog.mask.setVisible(false);

        // The touch area spans the full stage, so it is touch that picks the use button out of any
        // touched actor.
        dialog.touchArea = new Rectangle(0, 0, gameStage.getWidth(), gameStage.getHeight());
        dialog.group.toFront();
    }

    @Override
    public boolean touch(Actor actor) {
        GameStage gameStage = SingleScreen.getInstance().getGameStage();

        // Other actors change nothing, yet touch still returns true. A use tap adds 5 moves, for
        // example from 3 to 8, before the chip shows the new count.
        if (actor == popOut.use) {
            gameStage.getAgent().nStep += 5;
            gameStage.mTargetGroup.updateChip(gameStage.getAgent().nStep);
            gameStage.addMoveAnimation();
            Var.prop = 0;
            popOut.remove();
            dialog.nextTutorial();
        }
        return true;
    }
}
