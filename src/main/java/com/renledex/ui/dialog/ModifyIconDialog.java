/*
 * Offers two ways to change an icon: take a picture or pick from the album. onCreate puts the
 * caller's two listeners directly on those views, so this dialog never dismisses itself; closing
 * it is left to those listeners.
 */
package com.renledex.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renledex.R;

public class ModifyIconDialog extends AlertDialog {
	private View.OnClickListener takePictureListener;
	private View.OnClickListener albumListener;

	public ModifyIconDialog(Context context, View.OnClickListener takePictureListener, View.OnClickListener albumListener) {
		super(context);
		this.takePictureListener = takePictureListener;
		this.albumListener = albumListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_modify_icon);
		findViewById(R.id.take_picture).setOnClickListener(takePictureListener);
		findViewById(R.id.album).setOnClickListener(albumListener);
	}
}
