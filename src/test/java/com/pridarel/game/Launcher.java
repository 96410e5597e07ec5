/*
 * Prints the launched activity's view tree, one indented line per view with its size and any text,
 * followed by the recorded core calls.
 */
package com.pridarel.game;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: launches PridaRel under Robolectric, the device's stand-in, through create,
 * start and resume, then prints what its window shows and the calls the game core received.
 * Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void launch() {
		// Clearing the log first leaves only this launch's calls to print.
		GameTestBase.CORE_LOG.delete();
		// The device's battery state, which the system keeps for the receiver the app registers.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(
				Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
		// The sticky battery broadcast is sent before launch, so the receiver registered during
		// create gets level 80 at once.
		PridaRel activity = Robolectric.buildActivity(PridaRel.class).setup().get();
		System.out.println("PridaRel window:");
		print(activity.getWindow().getDecorView(), "  ");
		System.out.println("The game core received:");
		for (String line : GameTestBase.core()) {
			System.out.println("  " + line);
		}
	}

	/**
	 * Recurses depth first; each level adds two spaces of indent, and only TextViews, buttons
	 * included, show their text in quotes.
	 */
	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x"
				+ view.getHeight() + (view instanceof TextView ? " \"" + ((TextView) view).getText()
				+ "\"" : ""));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
