/*
 * Shows a "Rate us" popup with a short message and a rate button over a mask. The frame is built
 * from one background texture drawn twice, with the second copy mirrored, and the whole group is
 * re-centred on the stage each time it is shown. A single button listener sends the close button
 * through the same path as the back key, and sends the rate button to GameGlobal.doodle.rate().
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

public class RateDialog extends Dialog implements BackKeyProcessor {
    Mask mask;
    Image bg;
    Image flippedBg;
    Image titleImage;
    Image frameImage;
    Image bigFrameImage;
    PetButton close;
    Label title;
    Image bg_desc;
    Image huawenImage;
    Label desc;
    PetButton rate;

    ButtonListener btnListener;

    public RateDialog() {
        mask = new Mask();
        bg = new Image(Resource.getInstance().getTextureRegion(1, "bg_chuangkou_down"));
        // The region is copied before flipping, so the shared region that bg still uses stays
        // unmirrored.
        TextureRegion textureRegion = new TextureRegion(Resource.getInstance().getTextureRegion(1, "bg_chuangkou_down"));
        textureRegion.flip(true, false);
        flippedBg = new Image(textureRegion);
        titleImage = new Image(Resource.getInstance().getTextureRegion(1, "bg_chuangkou_title_down"));
        frameImage = new Image(Resource.getInstance().getTextureRegion(1, "bg_chuangkou_down2"));
        bigFrameImage = new Image(Resource.getInstance().getTextureRegion(1, "bg_dachuangkou2"));
        close = new PetButton(Resource.getInstance().getTextureRegion(1, "bg_quite"));
        title = new Label("Rate us", GameGlobal.titleStyle);
        // Scales the title font by 50/45, about 1.11.
        title.setFontScale(50 / 45f);
        title.setAlignment(Align.center);
        title.setBounds(113, 663, 314, 80);

        bg_desc = new Image(Resource.getInstance().getPatch(1, "bg_chaungkou_word"));
        bg_desc.setWidth(382);
        bg_desc.setHeight(143);
        huawenImage = new Image(Resource.getInstance().getTextureRegion(1, "btn_rate_huawen"));
        desc = new Label("Like our game?\nRate us 5 stars in google play!", GameGlobal.fgdStyle);
        desc.setAlignment(Align.center);
        desc.setWidth(341);
        desc.setHeight(104);
        desc.setWrap(true);
        rate = new PetButton(Resource.getInstance().getTextureRegion(1, "btn_pop_rate"));

        addActors();
        placeActors();

        btnListener = new ButtonListener() {

            @Override
            public boolean handle(ButtonEvent event) {
                Actor target = event.getTarget();
                if (target == close) {
                    handleBackKey();
                } else if (target == rate) {
                    GameGlobal.doodle.rate();
                }
                return false;
            }

        };
        addListener(btnListener);
    }

    /**
     * Adding order is drawing order. The mirrored half goes in first, so the unflipped half is
     * drawn over any overlap. The labels and the rate button come last, so they sit above the
     * panels.
     */
    public void addActors() {
        addActor(mask);
        addActor(flippedBg);
        addActor(bg);
        addActor(titleImage);
        addActor(close);
        addActor(frameImage);
        addActor(bigFrameImage);
        addActor(title);
        addActor(bg_desc);
        addActor(huawenImage);
        addActor(desc);
        addActor(rate);
    }

    @Override
    public void callbackBeforeShow(MyStage stage) {
        // The mask is resized to the stage on every show, which replaces the position set in
        // placeActors.
        mask.setBounds(0, 0, stage.getWidth(), stage.getHeight());
        // Centres the group horizontally by treating the two halves as one width. For example,
        // with a 720-wide stage and halves 270 wide each, x = (720 - 270 - 270) / 2 = 90.
        setPosition((stage.getWidth() - bg.getWidth() - flippedBg.getWidth()) / 2f, (stage.getHeight() - bg.getHeight()) / 2f);
    }

    @Override
    public void handleBackKey() {
        hide();
    }

    public void placeActors() {
        mask.setPosition(-104, 372);
        // The mirrored half starts at x 267, to the right of the unflipped half at 0, and forms
        // the other side of the frame.
        flippedBg.setPosition(267, 0);
        bg.setPosition(0, 0);
        titleImage.setPosition(67, 635);
        frameImage.setPosition(356, 588);
        bigFrameImage.setPosition(125, 599);
        close.setPosition(428, 586);
        bg_desc.setPosition(83, 231);
        huawenImage.setPosition(133, 396);
        desc.setPosition(104, 249);
        rate.setPosition(142, 100);
    }
}
