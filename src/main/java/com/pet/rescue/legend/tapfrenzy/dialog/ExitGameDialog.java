/*
 * Confirms leaving the game with a single yes button plus the inherited close button. One
 * ClickListener on the whole dialog checks the click target. Close goes through handleBackKey. Yes
 * reports true to the inherited callback when one is set. Both write a tester log line.
 * callbackBeforeShow positions the dialog and stretches the mask over the full stage.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import android.util.Log;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;

public class ExitGameDialog extends PopDialog {
    Label title;
    PetButton yes;

    public ExitGameDialog(){
        super();

        title = new Label("Exit Game", GameGlobal.titleStyle);
        title.setAlignment(Align.center);
        title.setBounds(113, 678, 306, 80);
        addActor(title);
        
        yes = new PetButton(Resource.getInstance().getTextureRegion(1, "btn_help_ok"));
        yes.setPosition(142, 101);
        addActor(yes);

        // The listener sits on the dialog rather than on each button, so the click target tells
        // which button was hit; clicks anywhere else do nothing.
        addListener(new ClickListener(){
            public void clicked(InputEvent event,float x,float y) {
                Actor target = event.getTarget();
                if (target == close) {
                    handleBackKey();
                    Log.i("Tester", "testSuccessful for back");
                } else if (target == yes) {
                    if (callback != null) {
                    	callback.onComplete(true);
                        Log.i("Tester", "testSuccessful for exit");
                    }
                }
            }
        });
    }

    public void callbackBeforeShow(MyStage stage){
        super.callbackBeforeShow(stage);

        // x is half the stage width minus the whole background width, and y centres the background
        // vertically.
        setPosition(stage.getWidth()/2f - mBackground.getWidth(),
                (stage.getHeight()-mBackground.getHeight())/2);
        mask.setBounds(0, 0, stage.getWidth(), stage.getHeight());
    }

    public void hide(){
        super.hide(null);
    }
}
