/*
 * Runs a level's tutorial as an overlay group. On show it takes the TutorialsInfo for Var.levelId
 * and presents its TutorialItems one by one, giving each item this dialog to set up its panel and
 * highlight. The hit() override sends every touch to the dialog itself, except touches inside
 * touchArea. Those are recorded and routed to the mask, and the click listener forwards them to
 * the current item together with the actor found under the point. When the items run out,
 * nextTutorial removes the dialog and reports completion through the callback.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.TutorialsInfo;
import com.pet.rescue.legend.tapfrenzy.actors.ADWallActor;
import com.pet.rescue.legend.tapfrenzy.actors.AdvancedMask;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.tutorial.TutorialItem;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class TutorialsDialog extends Group {
    // 用于判定新手引导场景背后的触屏
    public float hitX, hitY;
    public Dialog popOut;
    public Rectangle touchArea = new Rectangle(); // 触屏区域
    public PopCallback callback = null;

    public Group group = new Group();
    Image tutor;
    private ADWallActor mBackground;
    public PetButton ok;
    public Label desc;
    TutorialsInfo info;
    public AdvancedMask mask;
    public Image arrow; // 点击引导箭头


    int current;
    TutorialItem item;

    private boolean mIsListenOnTouch;

    // 重载 处理触点
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Any point outside touchArea resolves to this dialog, whose listener takes the touch.
        // Inside touchArea (bounds inclusive), the child under the point is kept in hitActor and
        // the mask becomes the target. With touchArea at (100, 200, 80, 80), a touch at (150, 250)
        // goes to the mask and a touch at (50, 50) goes to the dialog.
        Actor actor = this;

        // 如果触点在可触区域之内，记录触点并交给遮罩处理
        if (x >= touchArea.x && x <= touchArea.x + touchArea.width) {
            if (y >= touchArea.y && y <= touchArea.y + touchArea.height) {
                hitX = x;
                hitY = y;
                hitActor = super.hit(x, y, true);
                actor = mask;
            }
        }

        return actor;
    }

    /**
     * Set by hit() before the touch event is delivered, and read by the listener.
     */
    Actor hitActor;

    public TutorialsDialog() {
        tutor = Resource.getInstance().getImage(2, "btn_renshe");
        tutor.setOrigin(tutor.getWidth() / 2.0f, tutor.getHeight() / 2.0f);
        mBackground = new ADWallActor(Resource.getInstance().getTextureRegion(2, "bg_tishi"), 720, 256, 0.5f);

        ok = new PetButton(Resource.getInstance().getTextureRegion(1, "btn_help_ok"));

        desc = new Label("", GameGlobal.fgdStyle);
        desc.setFontScaleX(64.0f / 60);
        desc.setFontScaleY(80.0f / 60);
        desc.setAlignment(Align.top);//顶部对齐
        desc.setColor(24f / 255, 126f / 255, 164f / 255, 1);

        desc.setBounds(202, 32, 467, 205);
        desc.setWrap(true);

        mask = new AdvancedMask(0.85f);

        arrow = Resource.getInstance().getImage(2, "tutorial_arrow_pointer");
        // Bounces 30 px up-left and back in a 0.8 s loop; the items decide when the arrow is
        // visible.
        arrow.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(-30,  30, 0.4f),
                Actions.moveBy( 30, -30, 0.4f)
        )));
        arrow.setVisible(false);

        mIsListenOnTouch = false;

        addActors();
        placeActors();
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // Touches that resolve to the dialog itself return true, which keeps them with the
                // dialog.
                if (event.getTarget() == TutorialsDialog.this)
                    return true; // 拦截所有触摸

                // 第41关第三步不处理触摸
                if (Var.levelId == 41 && current == 3)
                    return false;
                // current is already advanced past the shown item, so current == 3 above means the
                // third item is on screen. Otherwise the item decides from the actor under the
                // touch whether to accept it.
                return item.touch(hitActor);
            }
        });

    }

    public void addActors() {
        // The mask is added first so it draws beneath the panel group and the arrow.
        addActor(mask);

        group.addActor(mBackground);

        group.addActor(tutor);
        group.addActor(ok);
        group.addActor(desc);
        addActor(group);

        addActor(arrow);
    }

    public void callbackBeforeShow(MyStage stage) {
        info = Var.tutorials.get(Var.levelId);
        if (Var.levelId == 41)
            mIsListenOnTouch = true;
        // Restarting at 0 and calling nextTutorial shows item 0 and leaves current at 1.
        current = 0;
        nextTutorial();
    }

    // 是否监听触摸
    public boolean listenOnTouch() {
        return mIsListenOnTouch;
    }

    public void nextTutorial() {
        // With an empty item list, the dialog is removed and the callback fires on the first call.
        if (current < info.item.length) {
            showTutorial(info.item[current]);
            current++;
        } else {
            this.remove();
            if (callback != null)
                callback.onComplete(true);
        }
    }

    // 处理触点

    public void onTouchDown() {

    }

    public void onTouchUp(float x, float y) {
        if (Var.levelId == 41) {
        }

    }

    // 界面元素放置
    public void placeActors() {
        // The scale applies about the centred origin set in the constructor, so the figure stays
        // centred on (116, 179).
        tutor.setScale(0.7209f);
        tutor.setPosition(116 - tutor.getWidth() / 2, 179 - tutor.getHeight() / 2);

        ok.setPosition(608 - ok.getWidth() / 2, 68 - ok.getHeight() / 2);
    }

    public void setCallback(PopCallback callback) {
        this.callback = callback;
    }

    public void showTutorial(TutorialItem item) {
        arrow.setVisible(false); //隐藏手指
        this.item = item;
        // The item receives this dialog before its setPanel and highlight run.
        item.setDialog(this);
        item.setPanel();
        item.highlight();
    }
}
