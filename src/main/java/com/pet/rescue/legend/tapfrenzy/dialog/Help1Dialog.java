/*
 * Shows the first of four help pages: a framed window with a title, a picture, a wrapped line of
 * text, a close button and a next button. The constructor loads the images from Resource, sizes
 * the labels and images, adds them in draw order, lays them out, then attaches one ButtonListener
 * for next and close. Building this dialog also builds Help2Dialog, which builds the later pages,
 * so the whole chain exists before any page is shown. When shown, the window drops in from above
 * the stage.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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

public class Help1Dialog extends Dialog implements BackKeyProcessor {
    Mask mask = new Mask();

    Image bg = Resource.getInstance().getImage(1, "bg_chuangkou_down");
    Image flippedBg;
    Image titleFrame;
    Image sideFrame;
    Image bigFrame;
    PetButton close;
    Label title;
    Image helpPicture;
    Image bg_desc;
    Label desc;
    PetButton next;

    ButtonListener btnListener;

    Help2Dialog help2;

    public Help1Dialog(){
        // The right half of the window reuses the left background mirrored horizontally; flipping
        // a new TextureRegion leaves the region Resource hands out unchanged.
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
        helpPicture = Resource.getInstance().getImage(1, "bg_help", 1);
        helpPicture.setWidth(265);
        helpPicture.setHeight(265);
        bg_desc = new Image(Resource.getInstance().getPatch(1, "bg_chaungkou_word"));
        bg_desc.setWidth(382);
        bg_desc.setHeight(143);
        desc = new Label("Tap to eliminate blocks of the same color!", GameGlobal.fghStyle);
        desc.setFontScale(1.0666667f);
        desc.setAlignment(Align.center);
        desc.setWidth(341);
        desc.setHeight(104);
        // With wrap on, the text breaks into lines within the 341-unit width, and each line is
        // centered.
        desc.setWrap(true);

        next = new PetButton(Resource.getInstance().getTextureRegion(1, "btn_help_next"));

        addActors();
        placeActors();

        btnListener = new ButtonListener() {
            @Override
            public boolean handle(ButtonEvent event) {
                Actor target = event.getTarget();
                // Targets are compared by reference, so only next and close react; a tap on any
                // other child does nothing here.
                if(target == next){
                    // Going forward hides this page, then has the stage show the second page.
                    hide();
                    stage.showDialog(help2);
                }else if(target == close){
                    handleBackKey();
                }
                return false;
            }
        };
        addListener(btnListener);

        // Assigned after the listener is attached; the listener reads help2 only when a tap
        // arrives, after construction has finished.
        help2 =new Help2Dialog();

    }

    /**
     * Add order is draw order: later children draw over earlier ones, so the mask lies beneath the
     * window and the text and next button lie on top.
     */
    public void addActors(){
        addActor(mask);
        addActor(bg);
        addActor(flippedBg);
        addActor(titleFrame);
        addActor(close);
        addActor(sideFrame);
        addActor(bigFrame);
        addActor(title);
        addActor(helpPicture);
        addActor(bg_desc);
        addActor(desc);
        addActor(next);
    }

    @Override
    public void callbackBeforeShow(MyStage stage){
        // Sized to the stage on every show so it follows the current stage size; this replaces the
        // position placeActors gave it.
        mask.setBounds(0,0,stage.getWidth(),stage.getHeight());
        // Centers the two halves horizontally: for a 720-wide stage and two 267-wide halves, x =
        // (720 - 534) / 2 = 93. y starts at the stage height, at the top edge.
        setPosition((stage.getWidth()-bg.getWidth()-flippedBg.getWidth())/2f,stage.getHeight());
        // getX() is read after setPosition, so only y changes: over half a second the window
        // slides down to vertical center and overshoots slightly with swingOut.
        addAction(Actions.moveTo(getX(),(stage.getHeight()-bg.getHeight())/2f,0.5f, Interpolation.swingOut));
    }

    @Override
    public void handleBackKey() {
        hide();
    }

    @Override
    public void hide() {
        // The close button, the back key and next all end here, in the base hide with a null
        // argument.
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
        helpPicture.setPosition(137, 286);
        bg_desc.setPosition(81,144);
        desc.setPosition(102,162);
        next.setPosition(188, 52);
    }
}
