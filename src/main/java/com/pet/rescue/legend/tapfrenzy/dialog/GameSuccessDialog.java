/*
 * Runs the screen shown after a level is won. callbackBeforeShow stores the new best score, the
 * star total, newbie gift flags and achievements, then fills the title, target rows and score
 * labels and animates the earned stars in. Every visible actor sits in the bottom group, so hide
 * only has to slide that group down before asking the stage to remove the dialog and running an
 * optional follow-up. The button listener sends next, retry and close to nextLevel, the prepare
 * dialog, or handleBackKey, which loads the level select stage. Var.levelId is shared global
 * state: it picks the level info and the stored best score, and nextLevel advances it.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.loader.Game2LevelSelectLoader;
import com.pet.rescue.legend.tapfrenzy.AchievementHelper;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.LevelInfo;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.HalfImage;
import com.pet.rescue.legend.tapfrenzy.actors.ParticleActor;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.event.ButtonListener;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

import java.text.DecimalFormat;
import java.util.Random;

public class GameSuccessDialog extends AdsDialog {

    /**
     * Nine fixed spots for the celebration particles in showStars, which uses the first stars * 3
     * of them, so three stars fill all nine.
     */
    static final Vector2[] pos = {new Vector2(204, 657), new Vector2(295, 726),new Vector2(321,642)
            ,new Vector2(408,733),new Vector2(426,607),new Vector2(496,713),new Vector2(565,659),new Vector2(586,523),new Vector2(675,535)};

    Group top;
    /**
     * Holds every visible actor, so moving this one group slides the whole dialog in
     * callbackBeforeShow and out in hide.
     */
    Group bottom = new Group();
    Image bg_star1;
    Image bg_star2;
    Image bg_star3;
    PetButton play;
    PetButton close;
    Image bg_score;
    Image replay;
    Image star2;
    Image star3;
    Image star1;
    Label title;
    HalfImage bg_target;
    Table table;
    Image sec_desc;
    Image main_desc;
    Label desc_target1;
    Label desc_target2;
    Label score;
    Label best;
    ButtonListener btnListener;
    TextureRegionDrawable target_clear;
    TextureRegionDrawable target_color;

    public GameSuccessDialog() {
        super(-1, false);
        HalfImage bgImage = new HalfImage(Resource.getInstance().getTextureRegion(1, "bg_denglu"));
        bgImage.setPosition(142, -63);
        bottom.addActor(bgImage);
        Image bg_img = Resource.getInstance().getImage(1, "bg_background");
        // The origin is at the corner, so the doubled image grows up and to the right from its
        // placement point rather than around its centre.
        bg_img.setScale(2);
        bg_img.setOrigin(0, 0);
        bg_img.setPosition(21, 67);
        bottom.addActor(bg_img);
        bg_star1 = Resource.getInstance().getImage(2,"pic_star_left_background");
        bg_star1.setPosition(209,625);
        bottom.addActor(bg_star1);
        bg_star2 = Resource.getInstance().getImage(2,"pic_star_middle_background");
        bg_star2.setPosition(376,609);
        bottom.addActor(bg_star2);
        bg_star3 = Resource.getInstance().getImage(2,"pic_star_right_background");
        bg_star3.setPosition(526,504);
        bottom.addActor(bg_star3);
        play = new PetButton(Resource.getInstance().getTextureRegion(2,"btn_orange_next"));
        play.setPosition(547,311);
        bottom.addActor(play);
        close = new PetButton(Resource.getInstance().getTextureRegion(1,"bg_quite"));
        close.setPosition(564,724);
        bottom.addActor(close);
        Image closeHalo = Resource.getInstance().getImage(1, "bg_quite2");
        closeHalo.setPosition(480, 770);
        bottom.addActor(closeHalo);
        Image bg_title = Resource.getInstance().getImage(1,"bg_title_background");
        bg_title.setPosition(147,797);
        bottom.addActor(bg_title);
        bg_score = Resource.getInstance().getImage(2,"bg_target_background_up");
        bg_score.setPosition(138,176);
        bottom.addActor(bg_score);
        Image titleBg2 = Resource.getInstance().getImage(1,"bg_background2");
        titleBg2.setPosition(194,752);
        bottom.addActor(titleBg2);
        replay = new PetButton(Resource.getInstance().getTextureRegion(2,"btn_pub_retry"));
        replay.setPosition(418, 170);
        bottom.addActor(replay);
        star2 = Resource.getInstance().getImage(1,"pic_star_middle");
        star2.setPosition(375, 606);
        // A centred origin makes the rotateBy in showStars spin each star about its middle instead
        // of its corner.
        star2.setOrigin(star2.getWidth()/2,star2.getHeight()/2);
        star3 = Resource.getInstance().getImage(1,"pic_star_right");
        star3.setOrigin(star3.getWidth()/2,star3.getHeight()/2);
        star3.setPosition(524, 498);
        star1 = Resource.getInstance().getImage(1,"pic_star_left");
        star1.setOrigin(star1.getWidth()/2,star1.getHeight()/2);
        star1.setPosition(209, 621);
        Group titleGroup = new Group();
        // The rotation is set on the group, which transforms its children, so the title label
        // inside is drawn tilted by about six degrees.
        titleGroup.setRotation(6.0095654f);
        titleGroup.setPosition(223,844);
        title = new Label("Level 001", GameGlobal.titleStyle);
        title.setFontScale(1.1555556f);
        title.setAlignment(Align.center);
        titleGroup.addActor(title);
        bottom.addActor(titleGroup);
        bg_target = new HalfImage(Resource.getInstance().getTextureRegion(1, "bg_target"));
        bg_target.setPosition(82, 344);
        bottom.addActor(bg_target);
        table = new Table();
        // The table copies the target background's bounds, so the rows that showTarget adds are
        // laid out over that background.
        table.setBounds(bg_target.getX(), bg_target.getY(), bg_target.getWidth(), bg_target.getHeight());
        bottom.addActor(table);
        sec_desc = Resource.getInstance().getImage(1,"btn_facebook_send_successl");
        // Two separate Image instances are needed because showTarget can place both in the table
        // at once, and one actor can have only one parent.
        main_desc = Resource.getInstance().getImage(1,"btn_facebook_send_successl");
        desc_target1 = new Label("Get 5642 Points",GameGlobal.targetStyle);
        desc_target1.setFontScale(1.0625f);
        desc_target1.setAlignment(Align.left);
        desc_target2 = new Label("Clear 80% of the blocks",GameGlobal.targetStyle);
        desc_target2.setFontScale(1.0625f);
        desc_target2.setAlignment(Align.left);
        bottom.addActor(table);
        score = new Label("Score:00000",GameGlobal.targetStyle);
        score.setFontScale(1.09375f);
        score.setAlignment(Align.center);
        score.setBounds(166,219,193,89);
        bottom.addActor(score);
        best = new Label("Best:000000", GameGlobal.fghStyle);
        best.setColor(0.14901961f, 0.3372549f, 0.76862746f, 1);
        best.setAlignment(Align.center);
        best.setFontScale(1.1666666f);
        best.setBounds(234,0,337,78);
        bottom.addActor(best);
        // The stars are added last, so they draw above every other actor in the group.
        bottom.addActor(star1);
        bottom.addActor(star2);
        bottom.addActor(star3);
        addActors();
        placeActors();

        // Returns true only for the three dialog buttons, which marks the event handled; any other
        // target gives false.
        btnListener = new ButtonListener() {

            @Override
            public boolean handle(ButtonEvent event) {
                boolean result = true;
                Actor cur = event.getTarget();
                if (cur == play) {
                    SingleScreen.getInstance().stopMusic();
                    // At level 159, next advances to 160; at 160 or above, it goes back to level
                    // select the same way close does.
                    if(Var.levelId<160){
                        nextLevel();
                    }else{
                        handleBackKey();
                    }
                } else if (cur == replay) {
                    SingleScreen.getInstance().stopMusic();
                    // Replay logs and keeps the current levelId, so the prepare dialog is reopened
                    // for the same level.
                    GameGlobal.doodle.logEvent("Level_Play_Replay", "Level", Var.levelId);
                    hide(new Runnable() {
                        @Override
                        public void run() {
                            // Runs from hide's callback, after the stage has been asked to hide
                            // this dialog, so the prepare dialog takes its place.
                            stage.showDialog(SingleScreen.getInstance().getGamePrepareDialog());
                        }
                    });
                } else if(cur == close){
                    handleBackKey();
                }else {
                    result = false;
                }
                return result;
            }
        };
        addListener(btnListener);
        target_clear = Resource.getInstance().getTextureRegionDrawable(1, "btn_target_cleanup");
        target_color = Resource.getInstance().getTextureRegionDrawable(1, "btn_target_fail");
    }

    /**
     * Levels 3, 8, 12, 13 and 16 map to newbie gift slots 0 to 4. A slot is flagged only while it
     * is still NORMAL, so replaying the level does not set it again.
     */
    private void checkNewbie() {
        if(Var.levelId == 3 && GameGlobal.pref.getNewbieGift(0) == NewbieDialog.NORMAL){
            GameGlobal.pref.setNewbieGift(0, NewbieDialog.ACHIEVE);
        }

        if(Var.levelId == 8 && GameGlobal.pref.getNewbieGift(1) == NewbieDialog.NORMAL){
            GameGlobal.pref.setNewbieGift(1, NewbieDialog.ACHIEVE);
        }

        if(Var.levelId == 12 && GameGlobal.pref.getNewbieGift(2) == NewbieDialog.NORMAL){
            GameGlobal.pref.setNewbieGift(2, NewbieDialog.ACHIEVE);
        }

        if(Var.levelId == 13 && GameGlobal.pref.getNewbieGift(3) == NewbieDialog.NORMAL){
            GameGlobal.pref.setNewbieGift(3, NewbieDialog.ACHIEVE);
        }

        if(Var.levelId == 16 && GameGlobal.pref.getNewbieGift(4) == NewbieDialog.NORMAL){
            GameGlobal.pref.setNewbieGift(4, NewbieDialog.ACHIEVE);
        }
    }

    private void nextLevel() {
        // The id is advanced before hide starts, so it has already changed when the callback opens
        // the prepare dialog about 0.4 s later.
        Var.levelId++;
        hide(new Runnable() {
            @Override
            public void run() {
                stage.showDialog(SingleScreen.getInstance().getGamePrepareDialog());
            }
        });
    }

    private int showScore() {
        // The stored best is overwritten only when strictly beaten; for example, a best of 5000
        // and a run of 5642 stores 5642, and a tie writes nothing.
        int best_score = GameGlobal.pref.getScore(Var.levelId);
        int now_score = ((GameStage)stage).getAgent().getScore();
        if(now_score > best_score){
            best_score = now_score;
            GameGlobal.pref.setScore(Var.levelId, best_score);
        }
        best.setText("Best:" + best_score);
        // The newline puts the number below the word inside the label's fixed bounds.
        this.score.setText("Score:\n" + now_score);
        // Returns this run's score, not the best, so showStars rates the current play.
        return now_score;
    }

    private int showStars(int now_score, LevelInfo info) {
        // The count is the number of thresholds this score meets. delay ends as the time when the
        // last earned star has landed plus 0.5 s: 1.3, 1.9 or 2.5 s.
        int showStarCount = 0;
        float delay = 0;
        // All stars are hidden and their actions cleared first, so stars or animations left from
        // an earlier showing do not remain when fewer are earned this time.
        star1.setVisible(false);
        star2.setVisible(false);
        star3.setVisible(false);
        star1.clearActions();
        star2.clearActions();
        star3.clearActions();
        if(now_score >= info.Star[0]){ // 1 star
            showStarCount ++;
            // 0.8 s flight plus 0.5 s of margin before the closing particles.
            delay = 0.8f + 0.5f;
            star1.setVisible(true);
            star1.setPosition(400,500);
            // It starts at 360 and rotates by -360, so it makes one full turn while flying from
            // (400, 500) to its slot and ends upright.
            star1.setRotation(360);
            star1.addAction(Actions.parallel(Actions.moveTo(209, 621, 0.8f, Interpolation.pow2),Actions.rotateBy(-360, 0.8f, Interpolation.pow2)));
            // This burst fires at 0.3 s, half a second before star1 lands at 0.8 s.
            star1.addAction(Actions.delay(0.8f - 0.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    ParticleActor p = new ParticleActor(Resource.getInstance().getParticle(31));
                    p.setPosition(209 + star1.getWidth()/2 , 621 + star1.getHeight()/2);
                    bottom.addActor(p);
                    Resource.getInstance().playSound(26);
                }
            })));
        }
        // Each threshold is checked on its own, without depending on the checks before it.
        if(now_score >= info.Star[1]){  // 2 stars
            showStarCount ++;
            delay = 0.6f + 0.8f + 0.5f;
            star2.setPosition(400,500);
            star2.setRotation(360);
            // star2 stays hidden during its 0.6 s wait and becomes visible only when its flight
            // starts, so it is not seen sitting at the start point.
            star2.addAction(Actions.delay(0.6f, Actions.sequence(Actions.run(new Runnable() {
                @Override
                public void run() {
                    star2.setVisible(true);
                }
            }), Actions.parallel(Actions.moveTo(375, 606, 0.8f, Interpolation.pow2),Actions.rotateBy(-360, 0.8f, Interpolation.pow2)))));
            // Fires at 1.4 s, the moment star2 lands.
            star2.addAction(Actions.delay(0.6f + 0.8f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    ParticleActor p = new ParticleActor(Resource.getInstance().getParticle(31));
                    p.setPosition(375 + star2.getWidth()/2 , 606 + star2.getHeight()/2);
                    bottom.addActor(p);
                    Resource.getInstance().playSound(26);
                }
            })));

        }
        if(now_score >= info.Star[2]){  // 3 stars
            showStarCount ++;
            delay = 1.2f + 0.8f + 0.5f;
            star3.setPosition(400,500);
            star3.setRotation(360);
            // star3 waits 1.2 s, flies for 0.8 s and lands at 2.0 s, when the burst below fires.
            star3.addAction(Actions.delay(1.2f, Actions.sequence(Actions.run(new Runnable() {
                @Override
                public void run() {
                    star3.setVisible(true);
                }
            }), Actions.parallel(Actions.moveTo(524, 498, 0.8f, Interpolation.pow2),Actions.rotateBy(-360, 0.8f, Interpolation.pow2)))));
            star3.addAction(Actions.delay(1.2f + 0.8f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    ParticleActor p = new ParticleActor(Resource.getInstance().getParticle(31));
                    p.setPosition(524 + star3.getWidth()/2 , 498 + star3.getHeight()/2);
                    bottom.addActor(p);
                    Resource.getInstance().playSound(26);
                }
            })));
        }
        // This sound plays at once, even when no star is earned.
        Resource.getInstance().playSound(26);
        // Copied into a final local so the anonymous Runnable can read it.
        final int stars = showStarCount;
        // three celebration particles per earned star, once the last star has landed
        addAction(Actions.delay(delay, Actions.run(new Runnable() {
            @Override
            public void run() {
                // The loop is bounded by both the array length and stars * 3; with no stars, delay
                // stays 0 and nothing is spawned.
                for (int i = 0; i < pos.length && i < stars * 3; i++){
                    ParticleActor particleActor = new ParticleActor(Resource.getInstance().getParticle(32));
                    particleActor.setPosition(pos[i].x, pos[i].y);
                    bottom.addActor(particleActor);
                }

            }
        })));
        return showStarCount;
    }

    private void showTarget(LevelInfo info) {
        // The old rows are removed first, so showing the dialog again does not stack more rows in
        // the table.
        table.clearChildren();
        // Minor 0 gives a single row for the main target. Any other value adds a second row; for
        // example, Major 1 with Minor 2 reads "Get N Points" over "In M Moves".
        if(info.Minor == 0){
            table.add(main_desc);
            table.add(desc_target1);
            switch (info.Major){
                case 1:
                    desc_target1.setText("Get " + info.Score + " Points");
                    break;
                case 2:
                    desc_target1.setText("Clear " + info.Clear + "% of the Blocks");
                    break;
                case 3:
                    desc_target1.setText("Rescue " + info.Stardust + " Pet Birds");
                    break;
                case 4:
                    desc_target1.setText("Clear Specified Blocks");
                    break;
                default:
                    // For an unknown Major, only a message is printed and desc_target1 keeps its
                    // previous text.
                    System.out.println("error info.Major in GamePrepareDialog show");
                    break;
            }
        }else{
            table.add(main_desc);
            table.add(desc_target1);
            table.row();
            table.add(sec_desc);
            table.add(desc_target2);
            switch (info.Major){
                case 1:
                    desc_target1.setText("Get " + info.Score + " Points");
                    break;
                case 2:
                    desc_target1.setText("Clear " + info.Clear + "% of the Blocks");
                    break;
                case 3:
                    desc_target1.setText("Rescue " + info.Stardust + " Pet Birds");
                    break;
                case 4:
                    desc_target1.setText("Clear Specified Blocks");
                    break;
                default:
                    System.out.println("error info.Major in GamePrepareDialog show");
                    break;
            }
            switch (info.Minor){
                case 1:
                    desc_target2.setText("In " + info.Time + " Seconds");
                    break;
                case 2:
                    desc_target2.setText("In " + info.Step + " Moves");
                    break;
                case 3:
                    // Minor 3 uses the same points wording and info.Score as Major 1.
                    desc_target2.setText("Get " + info.Score + " Points");
                    break;
                default:
                    System.out.println("error info.Minor in GamePrepareDialog show");
                    break;
            }
        }
    }

    public void addActors() {
        // Called once from the constructor; the dialog holds only the bottom group.
        addActor(bottom);
    }

    @Override
    public void callbackAfterHide() {
        super.callbackAfterHide();
        // Clearing the star and group actions after hiding stops any pending star flights and the
        // slide-out moveBy on bottom.
        star1.clearActions();
        star2.clearActions();
        star3.clearActions();
        bottom.clearActions();
    }

    @Override
    public void callbackBeforeShow(MyStage stage) {
        // The level achievement is checked before any totals change; the star achievement is
        // checked further down, after the new star total has been stored.
        int ach_id = AchievementHelper.checkLevelAchievement(Var.levelId);
        if(ach_id != -1){
            SingleScreen.getInstance().getAchivePopDialog().setId(ach_id);
            stage.showAchievement(SingleScreen.getInstance().getAchivePopDialog());
        }
        // check GetNewbieGift
        checkNewbie();
        DecimalFormat df = new DecimalFormat("000");
        title.setText("Level " + df.format(Var.levelId));
        // The level info is read directly from the array at index levelId.
        LevelInfo info = Var.levels[Var.levelId];
        int now_score = showScore();
        showTarget(info);
        int starCount = showStars(now_score, info);
        // Stars earned now are added to the stored total on every showing, so replaying a level
        // adds them again; for example, 40 stored plus 3 earned stores 43.
        starCount += GameGlobal.pref.getStars();
        GameGlobal.pref.setStars(starCount);
        ach_id = AchievementHelper.checkAchieveStar(starCount);
        if(ach_id != -1){
            SingleScreen.getInstance().getAchivePopDialog().setId(ach_id);
            stage.showAchievement(SingleScreen.getInstance().getAchivePopDialog());
        }
        if(top != null)
            top.remove();

        // For example, a stage height of 1280 gives an offsetY of 80. Without ad-free, bottom is
        // raised by another 72000 / screen pixel height, which is 37.5 on a 1920-pixel screen, for
        // a Y of 117.5.
        float offsetY = stage.getHeight() - 1200;
        if(!GameGlobal.doodle.isAdFree()){
            bottom.setY(offsetY + 72000f / Gdx.graphics.getHeight());
        }else{
            bottom.setY(offsetY);
        }
        SingleScreen.getInstance().setMusic(9, false);
        // Touch is switched back on here because hide disables it.
        setTouchable(Touchable.enabled);
        // The base class is called last, so the labels and position are already set when it shows
        // the dialog.
        super.callbackBeforeShow(stage);
    }

    @Override
    public void handleBackKey() {
        // The dialog slides out first; the level select stage is loaded only from the hide
        // callback.
        hide(new Runnable() {
            @Override
            public void run() {
                SingleScreen.getInstance().loading(new Game2LevelSelectLoader() {
                    @Override
                    public void AfterLoad() {
                        changeBackground();
                        SingleScreen.getInstance().checkSpecialOffer(20);
                        SingleScreen.getInstance().setStage(SingleScreen.getInstance().getLevelSelectStage());
                    }
                });

            }
        });
    }

    @Override
    public void hide() {
        // Hides without a follow-up action.
        hide(null);
    }

    @Override
    public void hide(final Runnable last) {
        float offsetY = stage.getHeight() - 1200;
        setTouchable(Touchable.disabled);
        // For example, a stage height of 1280 gives an offsetY of 80 and a moveY of 1240, so
        // bottom moves 1240 units down over 0.5 s.
        float moveY =  stage.getHeight() - (offsetY)/ 2;
        bottom.addAction(Actions.sequence(Actions.moveBy(0, -moveY,0.5f, Interpolation.pow2)));
        // The stage is asked to hide the dialog at 0.4 s, before the 0.5 s slide ends; last runs
        // right after that, when it is not null.
        addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
            @Override
            public void run() {
                stage.hideDialog(GameSuccessDialog.this);
                if(last != null)
                    last.run();
            }
        })));
    }

    public void placeActors() {

        // Only a starting value: callbackBeforeShow sets Y again before each showing.
        bottom.setPosition(0, 1);
    }

    public class StarAction{
        /**
         * Holds the random pause length chosen in the current cycle; each cycle sets it before the
         * pause runs.
         */
        float delay;


        /**
         * Each cycle puts the actor at a random point up to `range` right of and above (x, y),
         * resets its scale, then fades it out while doubling its size over 1 s and waits a random
         * 0.5 to 1.5 s. It repeats until the actions are cleared.
         */
        public Action starAction(final Actor actor, final float x, final float y, final float range) {
            // One DelayAction is created and reused, so setting its duration inside the run step
            // changes the wait at the end of that same cycle.
            final DelayAction pause = Actions.delay(delay);
            // fadeIn(0) restores full alpha at the start of each cycle, because the previous cycle
            // ended fully faded out.
            return Actions.forever(Actions.sequence( Actions.fadeIn(0),
                    Actions.run(new Runnable() {

                        @Override
                        public void run() {
                            Random rand = GameGlobal.rand;
                            actor.setPosition(x + range * rand.nextFloat(),
                                    y + range * rand.nextFloat());
                            actor.setScale(1);
                            delay = rand.nextFloat() + 0.5f;
                            pause.setDuration(delay);
                        }
                    }),
                    Actions.parallel(Actions.fadeOut(1), Actions.scaleTo(2, 2, 1)),
                    pause));
        }
    }
}
