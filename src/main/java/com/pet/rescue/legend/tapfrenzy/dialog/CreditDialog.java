/*
 * Shows a fixed credits popup: a title over a Table that holds a stretched panel image, a heading
 * row and a left-aligned vertical list of job and name pairs. Each pair is an Item, a two-row
 * Table with the job in orange above the name. The inherited close button hides the dialog through
 * a click listener. Each time the dialog is shown, callbackBeforeShow positions it and stretches
 * the mask over the stage.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;

public class CreditDialog extends PopDialog {
    Image bg_desc;
    Label title;

    public CreditDialog(){
        super();

        title = new Label("Credits", GameGlobal.titleStyle);
        title.setFontScale(1.4222223f);
        title.setAlignment(Align.center);
        title.setBounds(107, 678, 314, 80);
        addActor(title);

        Table cedits = new Table();
        // The table covers 370 by 525 from (85,45), the same size given to the panel image below.
        cedits.setBounds(85, 45, 370, 525);

        VerticalGroup vg = new VerticalGroup();
        // Every credit entry lines up on its left edge.
        vg.columnAlign(Align.left);

        //Credit dialog
        bg_desc = new Image(Resource.getInstance().getPatch(1,"bg_chaungkou_word"));
        bg_desc.setSize(370, 525);
        // Added with addActor rather than add, so the image is a child outside the table's cells
        // and draws first, behind the rows.
        cedits.addActor(bg_desc);

        // This local label is separate from the dialog's title field; it fills the table's first
        // row, 100 units tall.
        Label title = new Label("Pets Legend",GameGlobal.titleStyle);
        title.setFontScaleX(0.6f);
        cedits.add(title).height(100);
        cedits.row();

        Item manager = new Item("Product Manager", "Jordan");
        Item engineer = new Item("Engineer", "Casey");
        Item artist = new Item("Artist", "Morgan");
        Item qa = new Item("Quality Assurance", "Riley");

        vg.addActor(manager);
        vg.addActor(engineer);
        vg.addActor(artist);
        vg.addActor(qa);

        // The whole list sits in one cell on the row after the heading.
        cedits.add(vg);

        addActor(cedits);

        close.addListener(new ClickListener(){
            public void clicked(InputEvent event,float x,float y) {
                hide();
            }
        });
    }

    public void callbackBeforeShow(MyStage stage){
        // Parent setup runs first, then the position and mask bounds here are applied on top of
        // it.
        super.callbackBeforeShow(stage);
        setPosition(stage.getWidth()/2f - mBackground.getWidth(),
                (stage.getHeight()-mBackground.getHeight())/2);
        mask.setBounds(0, 0, stage.getWidth(), stage.getHeight());
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public void hide(){
        super.hide(null);
    }

    public class Item extends Table{
        public Item(String job,String name){
            Label lbJob = new Label(job,GameGlobal.targetStyle);
            lbJob.setFontScale(1.09375f);
            // RGB 1, 0.659, 0 makes the job caption orange; the name keeps the style's own colour.
            lbJob.setColor(1, 0.65882355f, 0, 1);
            Label lbName = new Label(name,GameGlobal.targetStyle);
            lbName.setFontScale(1.09375f);
            add(lbJob).left();
            row();
            add(lbName).left();
        }
    }
}
