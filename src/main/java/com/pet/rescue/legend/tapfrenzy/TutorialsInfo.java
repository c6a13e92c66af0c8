package com.pet.rescue.legend.tapfrenzy;

import com.pet.rescue.legend.tapfrenzy.tutorial.TutorialItem;

/**
 * The steps of one level's tutorial, shown in order by TutorialsDialog.
 */
public class TutorialsInfo {
	public TutorialItem[] item;

	public TutorialsInfo(TutorialItem... item) {
		this.item = item;
	}
}
