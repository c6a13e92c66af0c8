/*
 * Shows the second help page, laid out like the first but with its own picture and text. The
 * constructor loads and sizes the actors, adds and places them, wires a listener for next and
 * close, then creates Help3Dialog, which creates the last page in turn. Unlike the first page, it
 * appears already centered, with no slide-in.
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

public class Help2Dialog extends Dialog implements BackKeyProcessor {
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
    Image helpPicture;
    PetButton next;

    ButtonListener btnListener;

    Help3Dialog help;


    public Help2Dialog(){
        // Mirrored copy of the left background for the right half; only the new region is flipped.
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
        desc = new Label("Collect a Diamond by letting it down.", GameGlobal.fghStyle);
        desc.setFontScale(1.0666667f);
        desc.setAlignment(Align.center);
        desc.setWidth(341);
        desc.setHeight(104);
        desc.setWrap(true);
        // Variant 2 of bg_help; the first page shows variant 1.
        helpPicture = Resource.getInstance().getImage(1, "bg_help", 2);
        helpPicture.setWidth(258);
        helpPicture.setHeight(271);
        next = new PetButton(Resource.getInstance().getTextureRegion(1, "btn_help_next"));


        addActors();
        placeActors();

        btnListener = new ButtonListener() {
            @Override
            public boolean handle(ButtonEvent event) {
                Actor target = event.getTarget();
                // Next hides this page and asks the stage to show the third page; close takes the
                // same path as the device back key.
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
        // Set last; the listener looks at help only when tapped, so it is assigned by then.
        help = new Help3Dialog();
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

        // The picture is added after the description here, so it draws over bg_desc and desc where
        // they overlap, and under next.
        addActor(bg_desc);
        addActor(desc);
        addActor(helpPicture);
        addActor(next);
    }

    @Override
    public void callbackBeforeShow(MyStage stage){
        // Sized to the stage at each show, replacing the position from placeActors.
        mask.setBounds(0,0,stage.getWidth(),stage.getHeight());
        // Centers both halves in one step: for a 720 by 1280 stage with 267-wide halves and a
        // 700-tall background, the window lands at (93, 290).
        setPosition((stage.getWidth()-bg.getWidth()-flippedBg.getWidth())/2f,(stage.getHeight()-bg.getHeight())/2f);
    }

    @Override
    public void handleBackKey() {
        // The back key and close both reduce to hide(), which passes null to the base hide.
        hide();
    }

    @Override
    public void hide() {
        super.hide(null);
    }

    public void placeActors(){
        mask.setPosition(-104, 372);
        bg.setPosition(0,0);
        flippedBg.setPosition(267,0);
        titleFrame.setPosition(67, 635);
        sideFrame.setPosition(356,588);
        bigFrame.setPosition(125, 599);
        close.setPosition(428,586);
        title.setPosition(113, 678);
        bg_desc.setPosition(81,144);
        desc.setPosition(102,162);

        helpPicture.setPosition(139, 287);
        next.setPosition(186, 51);
    }
}
