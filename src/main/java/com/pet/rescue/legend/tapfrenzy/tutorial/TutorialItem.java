/*
 * Base of one tutorial step: it holds the panel position and text. setDialog must come before
 * setPanel, highlight or touch, since all three use dialog. setPanel places the panel at (x, y),
 * shows desc and hides ok.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pet.rescue.legend.tapfrenzy.dialog.TutorialsDialog;

public abstract class TutorialItem {
    float x;
    float y;
    String desc;
    TutorialsDialog dialog;

    public TutorialItem(float x, float y, String desc) {
        this.x = x;
        this.y = y;
        this.desc = desc;
    }

    public abstract void highlight();

    public void setDialog(TutorialsDialog dialog) {
        this.dialog = dialog;
    }

    public void setPanel() {
        dialog.group.setPosition(x, y);
        dialog.desc.setText(desc);
        dialog.ok.setVisible(false);
    }

    public abstract boolean touch(Actor actor);
}
