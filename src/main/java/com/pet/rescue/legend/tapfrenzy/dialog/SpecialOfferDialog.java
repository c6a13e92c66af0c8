/*
 * Offers one randomly chosen prop at a special price, bundled as nine units, inside the inherited
 * popup frame. Each time it is shown, it picks the prop by weight from Var.props, fills the title,
 * text, price and icon from that prop, and logs the opening. If there is nothing to offer, it
 * hides itself at once. The buy button charges coins from GameGlobal.pref, or opens the coin shop
 * instead when the balance is short. It then adds the props, logs the sale, grants achievement 20
 * if not yet earned, and closes. propId carries the choice from showing to buying.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Preference;
import com.pet.rescue.legend.tapfrenzy.PropInfo;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.BuyButton;
import com.pet.rescue.legend.tapfrenzy.actors.ShowCoinActor;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.event.ButtonListener;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class SpecialOfferDialog extends PopDialog {
    int propId;
    Image icon;
    BuyButton buy;

    Image text;
    Image huawenTopImage;
    Image specialImage;
    Image huawenDownImage;
    Image bg_count;
    Label count;
    Image bg_desc;
    Label desc;
    Label title;

    ShowCoinActor showCoin;

    ButtonListener btnListener;

    public SpecialOfferDialog() {
        icon = Resource.getInstance().getImage(1, "btn_pub_chuizi");
        buy = new BuyButton();
        huawenTopImage = Resource.getInstance().getImage(0, "btn_teshu_huawen");
        specialImage = Resource.getInstance().getImage(0, "btn_teshu_Special");
        huawenDownImage = Resource.getInstance().getImage(0, "btn_teshu_huawen_down");
        bg_count = Resource.getInstance().getImage(4, "btn_teshu_number");
        // The label text is fixed at x9, matching the nine units the buy handler adds.
        count = new Label("x9", GameGlobal.targetStyle);
        count.setFontScaleX(35 / 32f);
        count.setFontScaleY(40 / 32f);
        count.setAlignment(Align.center);
        text = Resource.getInstance().getImage(0, "btn_teshu_wenzi");
        desc = new Label("Use a Block Buster to smash a regular or multiplier block!", GameGlobal.fghStyle);
        desc.setFontScaleY(32 / 24f);
        desc.setAlignment(Align.center);
        desc.setWrap(true);

        bg_desc = new Image(Resource.getInstance().getPatch(1, "bg_chaungkou_word"));
        bg_desc.setBounds(63, 186, 410, 127);
        title = new Label("Options", GameGlobal.titleStyle);
        title.setAlignment(Align.center);
        title.setBounds(113, 678, 314, 80);

        showCoin = new ShowCoinActor();

        addActors();
        placeActors();

        btnListener = new ButtonListener() {

            @Override
            public boolean handle(ButtonEvent event) {
                Actor target = event.getTarget();
                if (target == close) {
                    hide();
                } else if (target == buy) {
                    // Uses the prop picked in the most recent callbackBeforeShow.
                    PropInfo info = Var.props[propId];
                    Preference pref = GameGlobal.pref;
                    int cnt = pref.getCoins();

                    String[] keys = {"Cost", "Type", "Wealth"};
                    String[] values = {String.valueOf(info.price_special), info.name, String.valueOf(cnt)};
                    // The coin balance is logged before the price check, so the event is recorded
                    // even when the purchase then fails for lack of coins.
                    GameGlobal.doodle.logEvent("SpecialOffer", keys, values);

                    // When coins are short, the offer stays open and the coin shop is shown over
                    // it, tagged with its source. Returning here skips any charge.
                    if (cnt < info.price_special) {
                        MyStage stage = (MyStage) getStage();
                        CoinShopDialog coinDialog = SingleScreen.getInstance().getCoinShopDialog();
                        coinDialog.setDipatchedBy("Buy_SpecialOffer");
                        stage.showDialog(coinDialog);
                        return true;
                    }

                    // For example, 500 coins and a price of 300 leave 200 coins, and a stock of 2
                    // becomes 11.
                    cnt -= info.price_special;
                    int number = pref.getProp(propId);
                    number += 9;
                    pref.setCoins(cnt);
                    pref.setProp(propId, number);
                    Resource.getInstance().playSound(41);

                    String[] keys1 = {"Type", "Coins"};
                    String[] values1 = {"SpecialOffer", String.valueOf(9)};
                    GameGlobal.doodle.logEvent("Coins_Freely", keys1, values1);
                    // Achievement 20 is granted only while its stored value is still 0, that is,
                    // on the first such purchase.
                    if (GameGlobal.pref.getAchieve(20) == 0) {
                        GameGlobal.pref.setAchieve(20, 1);
                        SingleScreen.getInstance().getAchivePopDialog().setId(20);
                        stage.showAchievement(SingleScreen.getInstance().getAchivePopDialog());
                    }
                    hide();
                }
                return false;
            }

        };
        addListener(btnListener);
    }

    public void addActors() {
        addActor(huawenTopImage);
        addActor(specialImage);
        addActor(text);
        addActor(huawenDownImage);
        addActor(bg_desc);
        addActor(icon);
        addActor(bg_count);
        addActor(count);
        addActor(desc);
        addActor(title);
        addActor(buy);
        addActor(showCoin);
    }

    public void callbackBeforeShow(MyStage stage) {
        super.callbackBeforeShow(stage);
        // Puts the dialog's left edge one background width left of the stage centre. The showCoin
        // placement below depends on this position, so it must be set first.
        setPosition(stage.getWidth() / 2f - mBackground.getWidth(), (stage.getHeight() - mBackground.getHeight()) / 2f);
        mask.setBounds(0, 0, stage.getWidth(), stage.getHeight());

        Preference pref = GameGlobal.pref;
        int cnt = 0;
        Array<Integer> array = new Array<Integer>(32);
        PropInfo info;
        int number;

        // Collects the candidate ids 1 to 19 that have a positive special_offer weight and a
        // non-negative stored count, summing their weights into cnt.
        for (int i = 1; i < 20; ++i) {
            info = Var.props[i];
            if (info.special_offer <= 0) {
                continue;
            }
            number = pref.getProp(i);
            if (number >= 0) {
                cnt += info.special_offer;
                array.add(i);
            }
        }
        // Pick a prop at random, weighted by its special_offer value
        int key = cnt > 0 ? GameGlobal.rand.nextInt(cnt) : 0;
        // Walks the candidates again with a running sum and takes the first whose cumulative
        // weight exceeds key. With weight 2 for prop 3 and weight 3 for prop 5, a key of 0 or 1
        // gives prop 3 and a key of 2 to 4 gives prop 5.
        cnt = 0;
        propId = 0;
        for (int i = 0; i < array.size; ++i) {
            int id = array.get(i);
            cnt += Var.props[id].special_offer;
            if (key < cnt) {
                propId = id;
                break;
            }
        }

        // propId 0 means no candidate was found, since the search starts at 1. The dialog then
        // hides instead of showing an empty offer.
        if (propId == 0) {
            hide();
            return;
        }
        info = Var.props[propId];
        title.setText(info.name);
        desc.setText(info.desc);
        buy.setPrice(info.price_special);
        icon.setDrawable(Resource.getInstance().getPropDrawable(propId));
        // Children are placed relative to the dialog, so subtracting the dialog's own position
        // pins the coin display to the stage's top-left corner.
        showCoin.setPosition(-getX(), -getY() + stage.getHeight() - showCoin.getHeight());

        String[] keys = {"Type", "Level"};
        String[] values = {info.name, String.valueOf(Var.levelId)};
        GameGlobal.doodle.logEvent("SpecialOffer_Opened", keys, values);
    }

    public void placeActors() {
        mask.setPosition(4, 398);
        bigFrameImage.setPosition(125, 599);
        huawenTopImage.setPosition(88, 378);
        specialImage.setPosition(-5, 443);
        huawenDownImage.setPosition(382, 6);
        titleImage.setPosition(67, 635);
        frameImage.setPosition(356, 588);
        close.setPosition(428, 586);
        // The description label takes the word panel's bounds, which the constructor sets before
        // this call, so its wrapped text fills that panel.
        desc.setBounds(bg_desc.getX(), bg_desc.getY(), bg_desc.getWidth(), bg_desc.getHeight());
        icon.setPosition(210, 424);
        title.setPosition(110, 671);
        buy.setPosition(148, 62);
        bg_count.setPosition(300, 408);
        count.setBounds(301, 411, bg_count.getWidth(), bg_count.getHeight());
        text.setPosition(69, 332);
    }
}
