/*
 * Runs the game-stage prop bar: three fixed slots whose counts come from preferences, a fourth
 * slot holding the prop chosen by the lottery, and a button that reopens the lottery. Selection
 * lives in shared Var fields: Var.slot is the chosen index or -1, Var.prop is the chosen prop code
 * or 0, and Var.lottery is the code held by the fourth slot. The stage passes tapped actors to
 * onClick, which toggles selection or opens buy and lottery dialogs whose callbacks refresh the
 * slots. useProp then spends one of the selected prop and redraws its slot. setup resets selection
 * and layout and runs from the constructor after all actors are added.
 */
package com.pet.rescue.legend.tapfrenzy.groups.gamestage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pet.rescue.legend.tapfrenzy.AchievementHelper;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.ImageButton;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.HalfImage;
import com.pet.rescue.legend.tapfrenzy.dialog.BuyPropDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.LotteryDialog;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class PropertyGroup extends Group {
    /**
     * Prop codes for the fixed slots by index, used as keys into the saved counts: slot 0 reads
     * code 2, slot 1 code 3 and slot 2 code 1.
     */
    private static final int[] PROPS = {
            2, 3, 1};

    /**
     * Indices 0 to 2 are the fixed props; index 3 is the lottery slot, built with the special
     * background.
     */
    private final PropActor[] prop = new PropActor[4];
    private final TextureRegionDrawable lock;

    public ImageButton btnChange;
    private Image lotteryBackground;
    /**
     * Props spent since the last setup, passed to the achievement check for id 23.
     */
    private int usedProps = 0;

    private final GameStage mStage;

    public PropertyGroup(GameStage gameStage) {
        this.mStage = gameStage;
        lock = Resource.getInstance().getTextureRegionDrawable(1, "btn_pub_lock");
        prop[0] = new PropActor(Resource.getInstance().getTextureRegion(1, "btn_pub_chuizi"), true);
        prop[1] = new PropActor(Resource.getInstance().getTextureRegion(1, "btn_pub_candy"), true);
        prop[2] = new PropActor(Resource.getInstance().getTextureRegion(1, "btn_pub_star"), true);
        prop[3] = new PropActor(Resource.getInstance().getTextureRegion(1, "btn_pub_lock"), false);

        HalfImage bar = new HalfImage(Resource.getInstance().getTextureRegion(2, "bg_game_skillbar_background", -1));
        lotteryBackground = Resource.getInstance().getImage(2, "bg_game_skillbar_background", 2);
        btnChange = new ImageButton(Resource.getInstance().getTextureRegion(2, "bg_skill_background_gengxin"));

        addActor(bar);
        addActor(lotteryBackground);
        addActor(btnChange);
        for (int i = 0; i < prop.length; i++) {
            addActor(prop[i]);
        }
        positionActors();
        setup();
    }

    /**
     * These x values are relative to the group, which setup moves as a whole; the lottery
     * background at 531 sits just left of slot 3 at 559.
     */
    private void positionActors() {
        prop[0].setX(67f);
        prop[1].setX(196f);
        prop[2].setX(325f);
        prop[3].setX(559f);
        lotteryBackground.setX(531f);
        btnChange.setPosition(682f, 14f);
    }


    private void propDec(int code) {
        // Counts below 1 are stored back as 0 and others are lowered by one, e.g. 3 becomes 2; a
        // negative count is written as 0 as well.
        int num = GameGlobal.pref.getProp(code);
        if (num < 1) num = 0;
        else num--;
        GameGlobal.pref.setProp(code, num);

        // Each use may raise two achievements; when AchievementHelper.check returns true, the
        // shared popup is given that id and shown on the stage.
        if (AchievementHelper.check(16, 0)) {
            SingleScreen.getInstance().getAchivePopDialog().setId(16);
            mStage.showAchievement(SingleScreen.getInstance().getAchivePopDialog());
        }
        usedProps++;
        if (AchievementHelper.check(23, usedProps)) {
            SingleScreen.getInstance().getAchivePopDialog().setId(23);
            mStage.showAchievement(SingleScreen.getInstance().getAchivePopDialog());
        }
    }

    /**
     * No bounds check: id must be 0 to 3 or the array access throws.
     */
    public PropActor getProperty(int id) {
        return prop[id];
    }

    /**
     * res is never changed, so this returns true only when a fixed slot with a negative (locked)
     * count is tapped; every other tap returns false.
     */
    public boolean onClick(Actor actor) {
        boolean res = false;
        for (int i = 0; i < 3; i++) {
            if (actor == prop[i]) {
                int value = GameGlobal.pref.getProp(PROPS[i]);
                if (value < 0) {
                    return true;
                }
                // With none left, the code is put in Var.prop and the buy dialog is opened;
                // BuyPropCallback redraws the slot and clears Var.prop when it completes.
                if (value == 0) {
                    Var.prop = PROPS[i];
                    BuyPropDialog buyPropDialog = SingleScreen.getInstance().getBuyPropDialog();
                    buyPropDialog.setDipatchedBy("In Game");
                    buyPropDialog.setCallback(
                            new BuyPropCallback(prop[i]));
                    mStage.showDialog(buyPropDialog);
                } else {
                    // Read before unUseProp, which resets Var.slot to -1. With slot 1 selected,
                    // tapping slot 1 gives lastSlot == i, so it is only deselected, while tapping
                    // slot 2 moves the selection there.
                    int lastSlot = Var.slot;
                    unUseProp();
                    if (lastSlot != i) {
                        Var.slot = i;
                        Var.prop = PROPS[i];
                        prop[i].choose();
                    }
                }
            }
        }

        if (actor == prop[3]) {
            // The lottery slot reacts only when getSlot1 is set.
            if (GameGlobal.pref.getSlot1()) {
                int value = GameGlobal.pref.getProp(Var.lottery);
                // With no lottery prop or none left, any selection is dropped, the lottery is
                // cleared and the dialog opened; a successful draw refreshes the slot and leaves
                // nothing selected.
                if (Var.lottery <= 0 || value <= 0) {
                    unUseProp();
                    // Slot 3 stays recorded as Var.slot while the dialog is open.
                    Var.slot = 3;
                    Var.lottery = -1;

                    LotteryDialog lotteryDialog = SingleScreen.getInstance().getLotteryDialog();
                    lotteryDialog.setDipatchedBy("In Game");
                    lotteryDialog.setCallback(new PopCallback() {
                        @Override
                        public void onComplete(boolean res) {
                            if (res) {
                                updateSlotProp();
                                Var.slot = -1;
                            }
                        }
                    });
                    mStage.showDialog(lotteryDialog);
                } else {
                    // Lottery codes 8 and 5 open the stage's use-property dialog instead of being
                    // selected.
                    if (Var.lottery == 8 || Var.lottery == 5) {
                        mStage.showUsePropertyDialog();
                    } else {
                        // Same toggle as the fixed slots, with Var.lottery as the chosen prop
                        // code.
                        int lastSlot = Var.slot;
                        unUseProp();
                        if (lastSlot != 3) {
                            Var.prop = Var.lottery;
                            Var.slot = 3;
                            prop[3].choose();
                        }
                    }
                }
            }
        }

        // Drops any selection first, then opens the lottery with a different dispatch tag; a
        // successful draw only refreshes slot 3.
        if (actor == btnChange) {
            unUseProp();
            LotteryDialog lotteryDialog = SingleScreen.getInstance().getLotteryDialog();
            lotteryDialog.setDipatchedBy("Buy_Property");
            lotteryDialog.setCallback(new PopCallback() {
                @Override
                public void onComplete(boolean res) {
                    if (res) {
                        updateSlotProp();
                    }
                }
            });
            mStage.showDialog(lotteryDialog);
        }

        return res;
    }

    public void setup() {
        usedProps = 0;
        Var.slot = -1;
        Var.prop = 0;
        for (int i = 0; i < prop.length; i++) {
            prop[i].unChoose();
            updateProp(i);
        }
        // Without either slot flag, the lottery slot, its background and the change button are
        // hidden and the bar is shifted to x 147; otherwise all of them show at x 10. With only
        // getSlot2 set they show, but updateSlotProp gives slot 3 the lock icon.
        if (!GameGlobal.pref.getSlot1() && !GameGlobal.pref.getSlot2()) {
            setX(147);
            lotteryBackground.setVisible(false);
            prop[3].setVisible(false);
            btnChange.setVisible(false);
        } else {
            lotteryBackground.setVisible(true);
            prop[3].setVisible(true);
            btnChange.setVisible(true);
            setX(10);
        }
    }

    public void unUseProp() {
        // With nothing selected (Var.slot -1), only Var.prop is cleared.
        if (Var.slot >= 0 && Var.slot < 4) {
            prop[Var.slot].unChoose();
            Var.slot = -1;
        }
        Var.prop = 0;
    }

    public void updateProp(int index) {
        int value;
        // Fixed slots read their count from preferences, and setNum runs first, so a negative
        // count hides the badge before lock() swaps in the lock icon. Index 3 is handed to
        // updateSlotProp, and other indices are ignored.
        switch (index) {
            case 0:
            case 1:
            case 2:
                value = GameGlobal.pref.getProp(PROPS[index]);
                prop[index].setNum(value);
                if (value < 0) {
                    prop[index].lock();
                } else {
                    prop[index].setIcon(Resource.getInstance().getPropDrawable(PROPS[index]));
                }
                break;
            case 3:
                updateSlotProp();
                break;
        }
    }

    public void updateSlotProp() {
        if (GameGlobal.pref.getSlot1()) {
            int prop_id = Var.lottery;
            int value = GameGlobal.pref.getProp(prop_id);
            // An empty lottery slot, with no code or no count left, hides its icon and shows the
            // add mark through setNum(0).
            if (value <= 0 || prop_id <= 0) {
                prop[3].setIcon(null);
                prop[3].setNum(0);
            } else {
                prop[3].setIcon(Resource.getInstance().getPropDrawable(prop_id));
                prop[3].setNum(value);
            }
            // Each refresh clears slot 3's chosen look without touching Var.slot.
            this.prop[3].unChoose();
        } else {
            prop[3].setIcon(lock);
        }
    }

    public void useProp() {
        // Spends one of Var.prop, the code of the selected slot, then redraws that slot; with
        // nothing selected, nothing changes.
        if (Var.slot >= 0 && Var.slot < 4) {
            propDec(Var.prop);
            updateProp(Var.slot);
        }
    }

    public class BuyPropCallback implements PopCallback {
        /**
         * This field shadows the outer prop array, so the outer one is reached as
         * PropertyGroup.this.prop.
         */
        PropActor prop;

        public BuyPropCallback(PropActor prop) {
            this.prop = prop;
        }

        @Override
        public void onComplete(boolean res) {
            if (res) {
                // A successful purchase plays the tile's buy effects, plus a sound when the tile
                // is one of the fixed slots.
                prop.buy();
                for (int i = 0; i < 3; i++) {
                    if (prop == PropertyGroup.this.prop[i]) {
                        Resource.getInstance().playSound(32);
                    }
                }
            }

            // Whatever the result, the matching slot is redrawn from preferences and the selected
            // code is cleared.
            for (int i = 0; i < 4; i++) {
                if (prop == PropertyGroup.this.prop[i]) {
                    PropertyGroup.this.updateProp(i);
                }
            }
            Var.prop = 0;
        }
    }
}
