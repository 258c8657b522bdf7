/*
 * Robolectric tests for the share chooser: fake apps that take plain text go into the shadow
 * package manager, a screen opens the chooser, and the tests check the row order and what the
 * picked app receives. pick reads the latest alert dialog, clicks the matching row, checks that
 * the dialog closed, and returns the intent that was started.
 */
package org.garvivo.android.urumadelvilwp019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private static final String LINK = "http://market.android.com/details?id=org.garvivo.android.urumadelvilwp019";

	/** Installs apps that take plain text, each as its label names it. */
	private static void install(CharSequence... labels) {
		for (CharSequence label : labels) {
			ResolveInfo info = new ResolveInfo();
			info.nonLocalizedLabel = label;
			info.activityInfo = new ActivityInfo();
			// The package comes from the lowercased label, spaces kept, so "Alpha Mail" becomes
			// "app.alpha mail"; pick checks this same rule.
			info.activityInfo.packageName = "app." + label.toString().toLowerCase();
			info.activityInfo.name = info.activityInfo.packageName + ".Send";
			info.activityInfo.applicationInfo = new ApplicationInfo();
			info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
			// Every info is registered under the same ACTION_SEND text/plain intent, so all
			// installed apps resolve together as share targets.
			shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
		}
	}

	/** A label as an app may give it: styled text, not a String. */
	private static CharSequence bold(String label) {
		SpannableString styled = new SpannableString(label);
		// The span covers the whole label, so the label is a styled CharSequence and not a String.
		styled.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), 0);
		return styled;
	}

	/** Picks the row that shows label in the open chooser and returns what it sent. */
	private static Intent pick(String label) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) shadowOf(dialog).getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getCount(); i++) {
			// getView with a null convertView builds a fresh row for each index, which lets rows
			// be read without the list being laid out.
			TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.label);
			if (row.getText().toString().equals(label)) {
				// If no row matches, nothing is clicked, the dialog stays open, and the
				// assertFalse below fails.
				list.performItemClick(null, i, i);
			}
		}
		assertFalse(dialog.isShowing());
		// The click should have started exactly this send intent, so it is the next one recorded
		// on the application.
		Intent sent = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("app." + label.toLowerCase(), sent.getPackage());
		return sent;
	}

	@Test
	public void clockShareListsAppsByLabelAndSendsTheTypedMemo() {
		// Zeta is installed first and in bold, so Alpha coming first below shows that rows are
		// sorted by plain label text.
		install(bold("Zeta Notes"), "Alpha Mail");
		ClockActivity activity = Host.open(ClockActivity.class, null);
		((EditText) activity.findViewById(R.id.EditMemo)).setText("typed, not saved");
		activity.findViewById(R.id.ButtonShare).performClick();

		ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(android.R.id.list);
		assertEquals("Alpha Mail", ((Share.AppData) list.getAdapter().getItem(0))._appName);
		assertEquals("Zeta Notes", ((Share.AppData) list.getAdapter().getItem(1))._appName);
		assertEquals("typed, not saved", pick("Zeta Notes").getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void appDialogSendsNameAndLinkAndFacebookGetsTheBareLink() {
		install("Facebook", bold("Mail"));
		Activity activity = Host.open(SelectFrameActivity.class, null);
		Share.openDialog(activity);
		Intent mail = pick("Mail");
		assertEquals(activity.getString(R.string.app_name) + " " + LINK, mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The first pick closed the dialog, so it must be opened again before the second pick.
		Share.openDialog(activity);
		assertEquals(LINK, pick("Facebook").getStringExtra(Intent.EXTRA_TEXT));
	}
}
