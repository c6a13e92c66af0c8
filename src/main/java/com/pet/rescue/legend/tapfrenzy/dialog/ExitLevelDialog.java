/*
 * Reuses the quit confirmation with title and question text for leaving a level.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

public class ExitLevelDialog extends ExitDialog {

    public ExitLevelDialog(){
        title.setText("Quit level");
        desc.setText("Are you sure you want\n to quit the level?");
    }
}
