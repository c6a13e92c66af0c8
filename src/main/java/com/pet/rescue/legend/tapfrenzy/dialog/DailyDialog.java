/*
 * Shows the seven-day bonus: six DailyActor tiles worth 10 to 60 coins and a seventh tile that
 * adds 10 to prop slot 2, the hammer count. Each time it is shown, callbackBeforeShow loads every
 * day's status from GameGlobal.pref into the tiles, or forces them all to 0 when
 * GameGlobal.kIsCheatingTime is set. It then drops the dialog in from the stage top and logs an
 * open event. handle turns a tap on a day's claim button into coins, status 2, a notification a
 * day later and a rising coin label. Hiding slides the dialog back up, and after hide the
 * level-select screen's daily counter is refreshed.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.TapFrenzy;
import com.pet.rescue.legend.notify.GameNotifier;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Preference;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.CoinAnimation;
import com.pet.rescue.legend.tapfrenzy.actors.DailyActor;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.stages.LevelSelectStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class DailyDialog extends AdsDialog implements EventListener{
    Image bgTitleDown;
    PetButton close;

    /**
     * Tiles for days 1 to 6; index i is day i+1.
     */
    DailyActor[] day;

    Image day7;

    Label day7Label;

    Image day7Finish;
    PetButton claim;
    Image hammer;
    Image yes,light;

    Label reward;
    Image bgDown2,bgBig2;
    Label titlee;
    Label desc;

    public DailyDialog(){
        super(BG_BIG_BOTTLE);
        bgDown2 = Resource.getInstance().getImage(1,"bg_chuangkou_down2");
        bgBig2 = Resource.getInstance().getImage(1, "bg_dachuangkou2");
        bgTitleDown = Resource.getInstance().getImage(1, "bg_chuangkou_title_down");
        close = new PetButton(Resource.getInstance().getTextureRegion(1,"bg_quite"));
        titlee = new Label("Daily Bonus", GameGlobal.titleStyle);
        titlee.setAlignment(Align.center);
        titlee.setWidth(322);
        titlee.setHeight(62);
        titlee.setWrap(false);
        day = new DailyActor[6];
        for(int i = 0;i < 6;i++){
            // The tile value is (i+1)*10, so day 1 shows 10 and day 6 shows 60, the same amounts
            // handle adds as coins.
            day[i] = new DailyActor((i+1)*10);
            day[i].title.setText("Day"+(i+1));
        }
        day7 = new Image(Resource.getInstance().getTextureRegion(0,"bg_daily_list"));
        day7Finish = Resource.getInstance().getImage(0, "bg_daily_list_yellow");
        claim = new PetButton(Resource.getInstance().getTextureRegion(0,"btn_pub_claim"));
        hammer = new Image(Resource.getInstance().getPropDrawable(2));
        yes = new Image(Resource.getInstance().getTextureRegion(1,"btn_select_skillbar_orange_success"));
        light = Resource.getInstance().getImage(0, "_0002_guang");
        light.setOrigin(light.getWidth()/2, light.getHeight()/2);
        // The glow turns once counterclockwise every 2.5 s; setDay7Status shows it only for status
        // 1 or 2.
        light.addAction(Actions.forever(Actions.rotateBy(-360,2.5f)));
        reward = new Label("x10", GameGlobal.fghStyle);
        reward.setFontScale(1.1666666f);
        reward.setAlignment(Align.center);
        reward.setBounds(584, 154, 84, 31);

        day7Label = new Label("Day7",GameGlobal.titleStyle);
        day7Label.setFontScale(0.7777778f);
        day7Label.setAlignment(Align.center);
        day7Label.setWidth(92);
        day7Label.setHeight(42);

        desc = new Label("Get 10 Hammers for free by playing the game for 7 consecutive " +
                "days!",GameGlobal.fgdStyle);
        desc.setAlignment(Align.left);
        desc.setBounds(65, 49, 502, 90);
        desc.setWrap(true);
        addActors();
        placeActors();
        addListener(this);
    }

    /**
     * Status 0 greys the day-7 tile and hides the claim button. Status 1 lights the tile and shows
     * the claim button. Status 2 swaps in the finished tile with the check mark and hides the
     * reward count. Any other value leaves the current look as it is.
     */
    private void setDay7Status(int status){
        switch (status){
            case 0:
                claim.setVisible(false);
                day7Finish.setVisible(false);
                day7.setVisible(true);
                day7.setColor(Color.GRAY);
                reward.setVisible(true);
                reward.setColor(Color.GRAY);
                hammer.setColor(Color.GRAY);
                light.setVisible(false);
                yes.setVisible(false);
                break;
            case 1:
                claim.setVisible(true);
                day7Finish.setVisible(false);
                day7.setVisible(true);
                day7.setColor(Color.WHITE);
                hammer.setColor(Color.WHITE);
                reward.setVisible(true);
                reward.setColor(Color.WHITE);
                light.setVisible(true);
                yes.setVisible(false);
                break;
            case 2:
                claim.setVisible(false);
                day7Finish.setVisible(true);
                day7.setVisible(false);
                hammer.setColor(Color.WHITE);
                light.setVisible(true);
                yes.setVisible(true);
                reward.setVisible(false);
                break;
        }
    }

    /**
     * Add order is draw order: the day-7 glow is added after the tile images and before the claim
     * button, hammer and count, so it spins behind them.
     */
    public void addActors(){
        addActor(bgTitleDown);
        addActor(close);
        addActor(bgDown2);
        addActor(bgBig2);
        addActor(day7Label);
        addActor(desc);
        addActor(titlee);
        for(int i = 0;i < 6;i++){
            addActor(day[i]);
        }
        addActor(day7);
        addActor(day7Finish);
        addActor(light);
        addActor(claim);
        addActor(hammer);
        addActor(reward);
        addActor(yes);
    }

    @Override
    public void callbackAfterHide() {
        ((LevelSelectStage)stage).updateDailyNum();
        super.callbackAfterHide();
    }

    public void callbackBeforeShow(MyStage stage){
        // Counts days 1 to 6 whose stored status is not 0; only the analytics event uses this
        // count.
        int num = 0;
        if (!GameGlobal.kIsCheatingTime) {
            for (int i = 0; i < 6; ++i) {
                int dayStatus = GameGlobal.pref.getDailyStatus(i + 1);
                if (dayStatus != 0) {
                    ++num;
                }
                day[i].setStatus(dayStatus);
            }
            int status = GameGlobal.pref.getDailyStatus(7);
            setDay7Status(status);
        }else{
            // With cheating time set, the streak is reset and days 1 to 7 are all drawn at status
            // 0, whatever was stored.
            GameGlobal.pref.resetContinousDayCount();
            for(int i = 0;i < 6;i++) {
                day[i].setStatus(0);
            }
            setDay7Status(0);
        }
        // The target x is half the stage width minus the whole background width, and the target y
        // centres the background. The dialog starts at the stage's top edge and swings down to the
        // target over 0.5 s.
        float offsetX = stage.getWidth()/2f - background.getWidth();
        float offsetY = (stage.getHeight()-background.getHeight())/2;
        setPosition(offsetX,stage.getHeight());
        addAction(Actions.moveTo(offsetX,offsetY,0.5f,Interpolation.swingOut));
        super.callbackBeforeShow(stage);
        final String[] fields = {"Continuous", "Level"};
        final String[] values = {String.valueOf(num), String.valueOf(Var.levelId)};
        // Logs how many of days 1 to 6 had a non-zero status, together with the current
        // Var.levelId.
        GameGlobal.doodle.logEvent("DailyBonus_Open",fields,values);
    }

    @Override
    public boolean handle(Event ev) {
        if (ev instanceof ButtonEvent) {
            Actor target = ev.getTarget();
            if (target == close) {
                hide();
            }else if(target == claim){
                Preference pref = GameGlobal.pref;
                // Day 7 is saved as claimed first. The prop count rises by 10 only when the stored
                // value is zero or more: 3 becomes 13, while a negative value stays unchanged.
                pref.setDailyStatus(7, 2);
                int hammer = pref.getProp(2);
                if(hammer >= 0) {
                    hammer += 10;
                    pref.setProp(2,hammer);
                }

                setDay7Status(2);
                GameGlobal.pref.setDailyStatus(7,2);
                Resource.getInstance().playSound(41);
            }else if(!GameGlobal.kIsCheatingTime){
                for(int i = 0; i < 6;i++){
                    if(target == day[i].claim){
                        Preference pref = GameGlobal.pref;
                        pref.setDailyStatus(i+1, 2);
                        // Schedules the daily notification 24 hours (86,400,000 ms) after this
                        // claim.
                        GameNotifier.addNotification(TapFrenzy.context, 24 * 3600 * 1000L, GameNotifier.ACTION_DAILY_ID);
                        int coins = pref.getCoins();
                        // Adds the tile's own (i+1)*10; claiming day 3 adds 30 coins.
                        coins += (i+1)*10;
                        final String[] fields = {"Type", "Coins"};
                        final String[] values = {"DailyBonus", String.valueOf((i+1)*10)};
                        GameGlobal.doodle.logEvent("Coins_Freely",fields,values);
                        pref.setCoins(coins);
                        day[i].setStatus(2);
                        final CoinAnimation animation = new CoinAnimation("+"+(i+1)*10);
                        animation.setPosition(day[i].getX(),day[i].getY());
                        // The "+amount" label rises 100 units over 0.6 s from the tile's corner,
                        // then removes itself from the dialog.
                        animation.addAction(Actions.sequence(Actions.moveBy(0, 100, 0.6f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        animation.remove();
                                    }
                                })));
                        addActor(animation);
                        Resource.getInstance().playSound(10);
                        // Claiming day 1 also starts the limited-time offer, but only once. If no
                        // "timeoffer" string is stored yet, the time is recorded and the
                        // level-select screen refreshes and opens its limit dialog.
                        if(i == 0){
                            String lastTimeOfferTime = GameGlobal.pref.getString("timeoffer");
                            if (lastTimeOfferTime == null || lastTimeOfferTime.equals("")) {
                                GameGlobal.pref.setLastTimeOffer();
                                LevelSelectStage levelSelectStage = (LevelSelectStage)stage;
                                levelSelectStage.updateTimeOffer();
                                levelSelectStage.updateDailyNum();
                                levelSelectStage.showDialog(levelSelectStage.limitDialog);
                            }
                        }
                        // The loop stops at the matched tile, and the event is still reported as
                        // not handled.
                        return false;
                    }
                }
            }else {
                GameGlobal.pref.resetContinousDayCount();
                hide();
            }
        }
        return false;
    }

    @Override
    public void hide() {
        // Slides the dialog up to the stage's top edge over 0.5 s with a swing-in ease while the
        // parent hide runs.
        addAction(Actions.moveTo(getX(),stage.getHeight(),0.5f, Interpolation.swingIn));
        super.hide(null);
    }

    public void placeActors(){
        // Days 1 to 3 form the upper row at y 453 and days 4 to 6 the lower row at y 191; the
        // day-7 pieces share a column on the right, from x 549 to 579.
        bgDown2.setPosition(473, 652);
        bgBig2.setPosition(242, 663);
        bgTitleDown.setPosition(187, 742);
        close.setPosition(545, 651);
        titlee.setPosition(226,786);
        day[0].setPosition(100,453);
        day[1].setPosition(306,453);
        day[2].setPosition(518,453);
        day[3].setPosition(72,191);
        day[4].setPosition(230,191);
        day[5].setPosition(389,191);
        day7.setPosition(549,143);
        day7Finish.setPosition(549,143);
        claim.setPosition(568,48);
        day7Label.setPosition(579,338);
        hammer.setPosition(567,180);
        light.setPosition(554, 175);
        yes.setPosition(569,209);
    }
}
