/*
 * Variant of the item purchase dialog with an extra OK button placed over the buy button. Before
 * each show it decides which of the two is visible, based on the stored quantity of the selected
 * item. OK closes the dialog without calling the purchase callback, and every other event goes to
 * the parent's buy and close handling.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class BuyWitchPropDialog extends BuyPropDialog {
    PetButton ok;
    public BuyWitchPropDialog() {
        super();
        // Fixes the dispatcher tag, which the parent passes to the item's logging on a purchase.
        setDipatchedBy("Manual");
        ok = new PetButton(Resource.getInstance().getTextureRegion(1, "btn_help_ok"));
        addActor(ok);
        // Centres OK on the buy button's bounds before scaling it up by 1.3.
        ok.setPosition(buy.getX()+(buy.getWidth()-ok.getWidth())/2, buy.getY()+(buy.getHeight()-ok.getHeight())/2);
        ok.setScale(1.3f);
    }
    
    @Override
    public void callbackBeforeShow(MyStage stage) {
        // Visibility is set before the parent's setup, which itself leaves both buttons'
        // visibility as it is.
        if(GameGlobal.pref.getProp(Var.prop)>=0){
            buy.setVisible(false);
            ok.setVisible(true);
        }else{
            buy.setVisible(true);
            ok.setVisible(false);
        }
        super.callbackBeforeShow(stage);
    }
    
    @Override
    public boolean handle(Event ev) {
        if(ev instanceof ButtonEvent&&ev.getTarget()==ok){
            // Calls hide() directly rather than the result-reporting path, so no true or false is
            // sent to the callback.
            hide();
            return true;
        }
        return super.handle(ev);
    }
}
