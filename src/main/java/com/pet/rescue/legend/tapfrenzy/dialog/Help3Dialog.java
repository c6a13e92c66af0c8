/*
 * Shows the third help page, which swaps the single picture for four smaller ones in a two-by-two
 * grid above the description. The constructor loads and sizes everything, adds and places the
 * actors, wires next and close, and finally creates Help4Dialog, the last page. The window appears
 * centered on the stage without animation.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.BackKeyProcessor;
import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.Mask;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.event.ButtonListener;

public class Help3Dialog extends Dialog implements BackKeyProcessor {
    Mask mask = new Mask();

    Image bg = Resource.getInstance().getImage(1, "bg_chuangkou_down");
    Image flippedBg;
    Image titleFrame;
    Image sideFrame;
    Image bigFrame;
    PetButton close;
    Label title;
    Image bg_desc;
    Label desc;
    PetButton next;
    Image helpPicture1;
    Image helpPicture2;
    Image helpPicture3;
    Image helpPicture4;

    ButtonListener btnListener;

    Help4Dialog help;

    public Help3Dialog(){
        // Mirrored copy of the left background for the right half; flipping the new region leaves
        // the original alone.
        TextureRegion region = new TextureRegion(Resource.getInstance().getTextureRegion(1, "bg_chuangkou_down"));
        region.flip(true,false);
        flippedBg = new Image(region);
        titleFrame = Resource.getInstance().getImage(1, "bg_chuangkou_title_down");
        sideFrame = Resource.getInstance().getImage(1, "bg_chuangkou_down2");
        bigFrame = Resource.getInstance().getImage(1, "bg_dachuangkou2");
        close = new PetButton(Resource.getInstance().getTextureRegion(1, "bg_quite"));
        title = new Label("Help", GameGlobal.titleStyle);
        title.setFontScale(1.5555556f);
        title.setAlignment(Align.center);
        title.setWidth(314);
        title.setHeight(80);

        bg_desc = new Image(Resource.getInstance().getPatch(1, "bg_chaungkou_word"));
        bg_desc.setWidth(382);
        bg_desc.setHeight(143);
        desc = new Label("Achieve specific targets to complete a level.", GameGlobal.fghStyle);
        desc.setFontScale(1.0666667f);
        desc.setAlignment(Align.center);
        desc.setWidth(341);
        desc.setHeight(104);
        desc.setWrap(true);
        next = new PetButton(Resource.getInstance().getTextureRegion(1, "btn_help_next"));

        // Four variants of bg_help_3, each sized separately: widths 110 or 111, heights 129 or
        // 133.
        helpPicture1 = Resource.getInstance().getImage(1, "bg_help_3", 1);
        helpPicture1.setWidth(111);
        helpPicture1.setHeight(129);

        helpPicture2 = Resource.getInstance().getImage(1, "bg_help_3", 2);
        helpPicture2.setWidth(110);
        helpPicture2.setHeight(133);

        helpPicture3 = Resource.getInstance().getImage(1, "bg_help_3", 3);
        helpPicture3.setWidth(110);
        helpPicture3.setHeight(129);


        helpPicture4 = Resource.getInstance().getImage(1, "bg_help_3", 4);
        helpPicture4.setWidth(110);
        helpPicture4.setHeight(133);

        addActors();
        placeActors();

        btnListener = new ButtonListener() {
            @Override
            public boolean handle(ButtonEvent event) {
                Actor target = event.getTarget();
                // Next hides this page before the stage shows the fourth; close takes the back-key
                // path.
                if(target == next){
                    hide();
                    stage.showDialog(help);
                }else if(target == close){
                    handleBackKey();
                }
                return false;
            }
        };
        addListener(btnListener);
        // Created after the listener is attached; the listener reads help only on a tap.
        help = new Help4Dialog();
    }

    public void addActors(){
        addActor(mask);
        addActor(bg);
        addActor(flippedBg);
        addActor(titleFrame);
        addActor(close);
        addActor(sideFrame);
        addActor(bigFrame);
        addActor(title);

        addActor(bg_desc);
        addActor(desc);
        addActor(next);


        // Added last, so the four pictures draw over every other child, including next.
        addActor(helpPicture1);
        addActor(helpPicture2);
        addActor(helpPicture3);
        addActor(helpPicture4);
    }

    @Override
    public void callbackBeforeShow(MyStage stage){
        // Sized to the stage at each show, replacing the position set in placeActors.
        mask.setBounds(0,0,stage.getWidth(),stage.getHeight());
        // Same centering formula as the other pages, from the two background halves, so each page
        // lands at the same spot for a given stage size.
        setPosition((stage.getWidth()-bg.getWidth()-flippedBg.getWidth())/2f,(stage.getHeight()-bg.getHeight())/2f);
    }

    @Override
    public void handleBackKey() {
        // Close also routes here, so both ways out end in hide().
        hide();
    }

    public void placeActors(){
        mask.setPosition(-104, 372);
        flippedBg.setPosition(267,0);
        titleFrame.setPosition(67, 635);
        sideFrame.setPosition(356,588);
        bigFrame.setPosition(125, 599);
        close.setPosition(428,586);
        title.setPosition(113, 678);
        bg_desc.setPosition(81,144);
        desc.setPosition(102,162);
        next.setPosition(184, 54);

        // Two columns at x 127 and about 300, and two rows at y about 435 and 304; the
        // right-column pictures sit a few units off from their left neighbours.
        helpPicture1.setPosition(127, 437);
        helpPicture2.setPosition(296, 433);
        helpPicture3.setPosition(127, 306);
        helpPicture4.setPosition(300, 302);
    }
}
