/*
 * Stand-in for the Unity engine's activity, which is not rebuilt here: its content is one
 * focusable view, in place of the engine's player view, and it takes focus.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setFocusable(true);
		// Needed for requestFocus to succeed in touch mode. The pointer tests check that this
		// focus returns.
		view.setFocusableInTouchMode(true);
		setContentView(view);
		view.requestFocus();
	}
}
