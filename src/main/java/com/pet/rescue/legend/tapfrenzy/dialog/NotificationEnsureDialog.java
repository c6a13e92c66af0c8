package com.pet.rescue.legend.tapfrenzy.dialog;

import com.pet.rescue.legend.TapFrenzy;
import com.pet.rescue.legend.notify.GameNotifier;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyGame;
import com.pet.rescue.legend.tapfrenzy.PopCallback;

/**
 * Asked once, when the lives dialog closes with lives missing: Yes sets the reminder for the
 * moment the lives are full again, No and Close just close it.
 */
public class NotificationEnsureDialog extends ExitDialog {

	public NotificationEnsureDialog() {
		title.setText("Reminder");
		desc.setText("Tell me when my lives\n are full again?");
		icon.setVisible(false);
		setCallback(new PopCallback() {
			@Override
			public void onComplete(boolean yes) {
				if (yes) {
					// One life every 30 minutes from the next one on, up to 9 with prop 15.
					long next = MyGame.computeLife() + MyGame.LIFE_PERIOD;
					int full = GameGlobal.pref.getProp(15) >= 0 ? 9 : 6;
					int missing = full - GameGlobal.pref.getLifes();
					if (missing > 0) {
						long toFull = next - System.currentTimeMillis() + (missing - 1) * MyGame.LIFE_PERIOD;
						GameNotifier.addNotification(TapFrenzy.context, toFull,
								GameNotifier.ACTION_LIFE_ID);
					}
					hide();
				}
			}
		});
	}
}
