/*
 * Builds and shows, entirely in code, a dialog that offers to remove ads. It has no title and
 * cannot be cancelled with the back key. The background comes from an image in the assets, and
 * three transparent buttons are laid over the artwork as hit areas. Creating an instance shows the
 * dialog at once. A click on the middle id starts the ad-free purchase through
 * AtEveryFiveActivity.requestAddFree, and every button closes the dialog.
 */
package com.pet.rescue.legend;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

public class AdsFreeDialog implements OnClickListener {
	private Button btnLoveAds, btnGoPro, btnClose;
	private Context mCtx;
	private Dialog mDialog;

	public AdsFreeDialog(Context ctx) {
		this.mCtx = ctx;
		mCtx.getSharedPreferences("ads",
				android.content.Context.MODE_PRIVATE);

		Log.i("TAG", "show ads free dialog");
		showDialog();
	}

	public void showDialog() {
		mDialog = new Dialog(mCtx);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setCancelable(false);

		// getDialogView creates the three buttons, so it must run before the listeners are
		// attached or those calls would hit null fields.
		View mView = getDialogView();
		btnLoveAds.setOnClickListener(this);
		btnGoPro.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		mDialog.setContentView(mView);
		mDialog.show();
	}

	@SuppressLint("NewApi")
	private View getDialogView() {
		// Content
		RelativeLayout rlDialog = new RelativeLayout(mCtx);
		LayoutParams parentParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rlDialog.setLayoutParams(parentParam);
		// setBackground exists only from API 16; older devices use setBackgroundDrawable, and the
		// SuppressLint annotation silences the lint check for the newer call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			rlDialog.setBackground(getBitmapFromAsset("dialogBg.png"));
		} else {
			rlDialog.setBackgroundDrawable(getBitmapFromAsset("dialogBg.png"));
		}

		// Button Container
		RelativeLayout rlButtonContainer = new RelativeLayout(mCtx);
		LayoutParams containerParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The container starts 100dp below the top of the background, with 35dp left, 60dp right
		// and 20dp bottom padding, so the buttons sit over the matching regions of the image.
		containerParam.topMargin = dpToPx(100);
		int paddingOther = dpToPx(20);
		int paddingLeft = dpToPx(35);
		int paddingRight = dpToPx(60);
		rlButtonContainer.setPadding(paddingLeft, 0, paddingRight, paddingOther);
		rlButtonContainer.setLayoutParams(containerParam);

		// Buttons
		btnLoveAds = new Button(mCtx);
		btnGoPro = new Button(mCtx);
		btnClose = new Button(mCtx);

		// These ids are what onClick switches on, and btnGoPro's id must be set before the
		// ALIGN_BOTTOM rule below refers to it.
		btnLoveAds.setId(0);
		btnGoPro.setId(1);
		btnClose.setId(2);

		// The buttons have no text and no background, so only the background artwork is visible
		// and the buttons act as invisible touch regions.
		btnLoveAds.setBackgroundColor(Color.TRANSPARENT);
		btnGoPro.setBackgroundColor(Color.TRANSPARENT);
		btnClose.setBackgroundColor(Color.TRANSPARENT);

		// Params for close button
		LayoutParams mParamsClose = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The close button is aligned to the right of the outer layout, not the container. It is
		// added last, so it draws above the container.
		mParamsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		btnClose.setLayoutParams(mParamsClose);

		// Params for Love Ads button
		LayoutParams mParamsLoveAds = new LayoutParams(dpToPx(100), dpToPx(80));
		mParamsLoveAds.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Both option buttons are 100 by 80dp, placed at the left and right edges, with Love Ads
		// bottom-aligned to Go Pro.
		mParamsLoveAds.addRule(RelativeLayout.ALIGN_BOTTOM, btnGoPro.getId());

		// Params for Go Pro button
		LayoutParams mParamsGoPro = new LayoutParams(dpToPx(100), dpToPx(80));
		mParamsGoPro.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		btnLoveAds.setLayoutParams(mParamsLoveAds);
		btnGoPro.setLayoutParams(mParamsGoPro);

		rlButtonContainer.addView(btnLoveAds);
		rlButtonContainer.addView(btnGoPro);
		rlDialog.addView(rlButtonContainer);
		rlDialog.addView(btnClose);

		return rlDialog;
	}

	private int dpToPx(int sizeInDp) {
		float scale = mCtx.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 35dp at density 1.5 gives 52.5 + 0.5 = 53.
		return (int) (sizeInDp * scale + 0.5f);
	}

	private BitmapDrawable getBitmapFromAsset(String strName) {
		AssetManager assetManager = mCtx.getAssets();

		InputStream istr = null;
		try {
			istr = assetManager.open(strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		// The asset stream is closed after decoding, whether or not the decode produced a bitmap.
		StreamUtils.closeQuietly(istr);
		return new BitmapDrawable(mCtx.getResources(), bitmap);
	}

	@Override
	public void onClick(View v) {
		// The ids are the ones assigned in getDialogView: 0 Love Ads, 1 Go Pro, 2 close.
		switch (v.getId()) {
		case 0:
			mDialog.dismiss();

			break;
		case 1:
			// requestAddFree only posts work to the UI thread, so the purchase starts after this
			// click handler has dismissed the dialog.
			AtEveryFiveActivity.requestAddFree();
			mDialog.dismiss();

			break;
		case 2:
			mDialog.dismiss();
			break;
		}

	}
}
