/*
 * Shows the last help page: the same framed window, a picture set on a framed panel, a line of
 * text, and an OK button where earlier pages have next. Both OK and close only hide the dialog,
 * and this page holds no further page to show. It creates no other dialog and appears centered
 * without animation.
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

public class Help4Dialog extends Dialog implements BackKeyProcessor {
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
    PetButton ok;
    Image helpPicture;
    Image descFrame;

    ButtonListener btnListener;


    public Help4Dialog(){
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
        // On this page the title may wrap within its 314-unit width.
        title.setWrap(true);
        bg_desc = new Image(Resource.getInstance().getPatch(1, "bg_chaungkou_word"));
        bg_desc.setWidth(382);
        bg_desc.setHeight(143);
        desc = new Label("Use all boosters wisely!", GameGlobal.fghStyle);
        desc.setFontScale(1.0666667f);
        desc.setAlignment(Align.center);
        desc.setWidth(341);
        desc.setHeight(104);
        desc.setWrap(true);
        // OK has its own texture and sits where the earlier pages place next.
        ok = new PetButton(Resource.getInstance().getTextureRegion(1, "btn_help_ok"));
        helpPicture = Resource.getInstance().getImage(1, "bg_help", 4);
        helpPicture.setWidth(239);
        helpPicture.setHeight(214);

        // Same nine-patch as bg_desc, stretched to 283 by 284 to serve as the picture's frame.
        descFrame = new Image(Resource.getInstance().getPatch(1, "bg_chaungkou_word"));
        descFrame.setWidth(283);
        descFrame.setHeight(284);

        addActors();
        placeActors();

        btnListener = new ButtonListener() {
            @Override
            public boolean handle(ButtonEvent event) {
                Actor target = event.getTarget();
                // OK and close both lead to handleBackKey, so every way out of this page is a
                // plain hide.
                if(target == ok ||target == close){
                    handleBackKey();
                }
                return false;
            }
        };
        addListener(btnListener);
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
        addActor(ok);

        // descFrame is added before helpPicture so the picture draws on top of its frame.
        addActor(descFrame);
        addActor(helpPicture);
    }

    @Override
    public void callbackBeforeShow(MyStage stage){
        // Sized to the stage at each show, replacing the position from placeActors.
        mask.setBounds(0,0,stage.getWidth(),stage.getHeight());
        // Centered with the same formula as the earlier pages, from the combined width of the two
        // background halves.
        setPosition((stage.getWidth()-bg.getWidth()-flippedBg.getWidth())/2f,(stage.getHeight()-bg.getHeight())/2f);
    }

    @Override
    public void handleBackKey() {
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
        ok.setPosition(196, 48);

        // The picture at (150, 306) sits inside the frame at (128, 282), 22 units in from its left
        // edge and 24 up from its bottom.
        helpPicture.setPosition(150, 306);
        descFrame.setPosition(128,282);
    }
}
