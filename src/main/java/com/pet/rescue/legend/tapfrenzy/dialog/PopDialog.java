/*
 * Builds the shared popup frame: a mask, a background, a title plate, two frame images and a close
 * button, all placed at fixed offsets inside the dialog. Subclasses add their own actors on top
 * and may move these. Showing turns the ad on through GameGlobal.doodle, hiding turns it off
 * again, and the back key hides the dialog.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pet.rescue.legend.tapfrenzy.BackKeyProcessor;
import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.Mask;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.actors.TwinActor;

public class PopDialog extends Dialog implements BackKeyProcessor {
    Mask mask;
    Image titleImage;
    Image frameImage;
    Image bigFrameImage;
    TwinActor mBackground;

    PetButton close;

    PopCallback callback = null;

    public PopDialog() {
        mask = new Mask();
        mBackground = new TwinActor(Resource.getInstance().getTextureRegion(1, "bg_chuangkou_down"), true, false);
        titleImage = Resource.getInstance().getImage(1, "bg_chuangkou_title_down");
        frameImage = Resource.getInstance().getImage(1, "bg_chuangkou_down2");
        bigFrameImage = Resource.getInstance().getImage(1, "bg_dachuangkou2");

        close = new PetButton(Resource.getInstance().getTextureRegion(1, "bg_quite"));

        // Children are drawn in the order they are added, so the two frame images, added after the
        // close button, are drawn over it.
        addActor(mask);
        addActor(mBackground);
        addActor(titleImage);
        addActor(close);
        addActor(frameImage);
        addActor(bigFrameImage);

        mask.setPosition(8, 255);
        mBackground.setPosition(0, 0);
        titleImage.setPosition(67, 635);
        frameImage.setPosition(356, 588);
        bigFrameImage.setPosition(125, 599);
        close.setPosition(428, 586);
    }

    public void callbackAfterHide() {
        // The callback is cleared before the parent's hide handling, so a reused dialog does not
        // keep the previous caller's callback.
        callback = null;
        super.callbackAfterHide();
        GameGlobal.doodle.showAd(false);
    }

    public void callbackBeforeShow(MyStage stage) {
        GameGlobal.doodle.showAd(true);
    }

    @Override
    public void handleBackKey() {
        hide();
    }

    public void setCallback(PopCallback callback) {
        this.callback = callback;
    }
};
