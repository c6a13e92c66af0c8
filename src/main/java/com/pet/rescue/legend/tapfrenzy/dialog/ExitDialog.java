/*
 * Asks the player to confirm quitting, in a small window made of title and background images, a
 * close button, a description panel, an icon and yes and no buttons. The constructor adds and then
 * places the actors, then installs one ButtonListener. That listener sends the answer to the
 * PopCallback given by setCallback, which may be null. No or close hides the dialog and reports
 * false. Yes reports true but does not hide the dialog here. ExitLevelDialog reuses the whole
 * layout with different text.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.event.ButtonListener;

public class ExitDialog extends AdsDialog{
    Image titleDown;
    Image down2,big2;
    PetButton close;

    Label title;
    Image bg_desc;
    Image icon;
    Label desc;
    PetButton yes,no;
    PopCallback callback;

    ButtonListener btnListener;

    public ExitDialog(){
        super(BG_SMALL_BOTTLE,false);

    	titleDown = new Image(Resource.getInstance().getTextureRegion(1, "bg_chuangkou_title_down"));
    	down2 = new Image(Resource.getInstance().getTextureRegion(1, "bg_chuangkou_down2"));
    	big2 = new Image(Resource.getInstance().getTextureRegion(1, "bg_dachuangkou2"));
    	close = new PetButton(Resource.getInstance().getTextureRegion(1, "bg_quite"));

        title = new Label("Quit Game", GameGlobal.titleStyle);
        title.setFontScale(1.1777778f);
        title.setAlignment(Align.center);
        title.setBounds(113, 668, 314, 80);

        bg_desc = new Image(Resource.getInstance().getPatch(1,"bg_chaungkou_word"));
        // The panel behind the question spans x 85 to 467 and y 272 to 381; desc sits inside it
        // from (107,290).
        bg_desc.setBounds(85, 272, 382, 109);

        icon = new Image(Resource.getInstance().getTextureRegion(1, "btn_tuichu"));

        desc = new Label("Are you sure you want\n to quit?", GameGlobal.fgdStyle);
        desc.setFontScale(1.1666666f);
        desc.setAlignment(Align.center);
        desc.setWrap(true);
        desc.setBounds(107, 290, 325, 75);

        yes = new PetButton(Resource.getInstance().getTextureRegion(1, "btn_pop_yes"));

        no = new PetButton(Resource.getInstance().getTextureRegion(1, "btn_pop_no"));

        addActors();
        placeActors();

        btnListener = new ButtonListener() {
            @Override
            public boolean handle(ButtonEvent event) {
                Actor target = event.getTarget();
                // Close is treated the same as no.
                if (target==no || target==close) {
                    hide();
                    if (callback != null)
                        callback.onComplete(false);
                    // Only the no and close path returns true; yes returns false even after the
                    // callback has run.
                    return true;
                } else if (target==yes) {
                    if (callback != null)
                        callback.onComplete(true);
                }
                return false;
            }
        };
        addListener(btnListener);
    }

    public void addActors(){

    	addActor(titleDown);
    	addActor(close);
    	addActor(down2);
    	addActor(big2);
        addActor(title);
        addActor(bg_desc);
        addActor(icon);
        addActor(desc);
        addActor(yes);
        addActor(no);
    }

    public void callbackBeforeShow(MyStage stage){
    	super.callbackBeforeShow(stage);
        // Parent setup runs first. x is then half the stage width minus the whole background
        // width, and y centres the background.
        setPosition(stage.getWidth()/2f - background.getWidth(),
                (stage.getHeight()-background.getHeight())/2);
    }

    public void placeActors(){
    	titleDown.setPosition(67, 635);
    	down2.setPosition(356, 588);
    	big2.setPosition(125, 599);
    	close.setPosition(428, 586);

    	icon.setPosition(156, 386);

    	no.setPosition(146, 151);
    	// yes sits in the same column as no, 106 units lower.
    	yes.setPosition(146, 45);
    }

    /**
     * Replaces any earlier callback; with null, both answers only skip the notice, and no and
     * close still hide the dialog.
     */
    public void setCallback(PopCallback callback) {
        this.callback = callback;
    }
}
