/*
 * Drives the Home activity under Robolectric through its menu, search, result panel and settings,
 * checking the screen after each step. Menu clicks can leave home.pd showing while the screen is
 * swapped, so every click goes through settle before anything is read. Search, History and
 * Favorite sit in the support fragment manager, while Setting, a platform PreferenceFragment, sits
 * in the platform one. That is why screen and setting look up the same container in different
 * managers.
 */
package com.master.tamil.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.master.tamil.R;
import com.master.tamil.fragment.Favorite;
import com.master.tamil.fragment.History;
import com.master.tamil.fragment.Search;
import com.master.tamil.fragment.Setting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private Home home;

	@Before
	public void setUp() throws Exception {
		home = Robolectric.buildActivity(Home.class).setup().get();
		settle();
	}

	/** Waits until the screen handler's worker thread has posted the swap, and runs it. */
	private void settle() throws InterruptedException {
		// Polls at most 500 times, 10 ms apart, so about five seconds, idling the main looper each
		// round so posted work can run and dismiss pd. After that it gives up quietly, and the
		// asserts fail instead of the test hanging.
		for (int i = 0; i < 500 && home.pd.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		// One final idle runs work posted in the same pass as the dismissal, or anything queued
		// when pd was never shown.
		shadowOf(getMainLooper()).idle();
	}

	private void click(int id) throws InterruptedException {
		home.findViewById(id).performClick();
		settle();
	}

	private Object screen() {
		return home.getSupportFragmentManager().findFragmentById(R.id.flMenuSlider);
	}

	private List<String> rows(ListView lvWords, String column) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lvWords.getAdapter().getCount(); i++) {
			// SimpleCursorAdapter returns its cursor moved to row i, so each read takes that row's
			// column.
			Cursor cursor = (Cursor) lvWords.getAdapter().getItem(i);
			rows.add(cursor.getString(cursor.getColumnIndex(column)));
		}
		return rows;
	}

	private List<String> listed(int id) throws InterruptedException {
		click(id);
		return rows(((ListFragment) screen()).getListView(), "english");
	}

	private Object setting() {
		return home.getFragmentManager().findFragmentById(R.id.flMenuSlider);
	}

	private void clickPreference(String key) throws InterruptedException {
		click(R.id.llSetting);
		Preference preference = ((Setting) setting()).findPreference(key);
		// Calls the listener directly, so the test does not depend on where the entry sits in the
		// preference list.
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	@Test
	public void startsOnSearchAndTheIconShowsAndHidesTheMenu() throws Exception {
		assertTrue(screen() instanceof Search);
		assertEquals("Search", Home.tvHeader.getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.llAd).getVisibility());
		// Each pass checks the menu and then taps the icon: hidden at start, shown after one tap,
		// hidden again after two.
		for (int visibility : new int[] { View.GONE, View.VISIBLE, View.GONE }) {
			assertEquals(visibility, home.findViewById(R.id.llMainMenu).getVisibility());
			click(R.id.ivMenu);
		}
	}

	@Test
	public void eachMenuItemOpensItsScreenWithHeaderAndHighlight() throws Exception {
		int[] items = { R.id.llHistory, R.id.llFavorite, R.id.llSetting, R.id.llSetting, R.id.llSearch };
		Class<?>[] screens = { History.class, Favorite.class, Setting.class, Setting.class, Search.class };
		for (int i = 0; i < items.length; i++) {
			click(R.id.ivMenu);
			click(items[i]);
			assertEquals(View.GONE, home.findViewById(R.id.llMainMenu).getVisibility());
			assertEquals(screens[i].getSimpleName(), Home.tvHeader.getText().toString());
			boolean setting = items[i] == R.id.llSetting;
			assertEquals(screens[i], (setting ? setting() : screen()).getClass());
			// Setting is expected to leave two children in flMenuSlider and every other screen
			// one; opening Setting twice in a row shows that repeating it adds no third.
			assertEquals(setting ? 2 : 1, ((ViewGroup) home.findViewById(R.id.flMenuSlider)).getChildCount());
			for (int item : items) {
				// Only the item just clicked has menu_selected; every other menu row is back to
				// menu_bg.
				assertEquals(home.getResources().getColor(item == items[i] ? R.color.menu_selected
						: R.color.menu_bg), ((ColorDrawable) home.findViewById(item).getBackground()).getColor());
			}
		}
	}

	@Test
	public void backAsksBeforeExiting() {
		home.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void searchListsWordsByPrefixInEnglishOrTamil() throws Exception {
		ListView lvWords = home.findViewById(R.id.lvWords);
		// The empty query lists all 12 words; "m" narrows them by prefix to three, in the order
		// the query returns them.
		assertEquals(12, lvWords.getAdapter().getCount());
		((EditText) home.findViewById(R.id.etSearch)).setText("m");
		assertEquals(Arrays.asList("mother", "moon", "milk"), rows(lvWords, "english"));

		click(R.id.llSetting);
		((CheckBoxPreference) ((Setting) setting()).findPreference("tamil")).setChecked(true);
		click(R.id.llSearch);
		// Fetched again because returning to Search builds a new view with a new list.
		lvWords = home.findViewById(R.id.lvWords);
		((EditText) home.findViewById(R.id.etSearch)).setText("ம");
		assertEquals(Arrays.asList("மரம்", "மழை", "மீன்"), rows(lvWords, "tamil"));
	}

	@Test
	public void openedWordGoesToHistoryAndFavouritesUntilSettingClearsThem() throws Exception {
		ListView lvWords = home.findViewById(R.id.lvWords);
		// Passing the adapter's real id runs the same listener a tap would; the null view is never
		// used by that handler.
		lvWords.performItemClick(null, 0, lvWords.getAdapter().getItemId(0));
		assertEquals(View.VISIBLE, home.findViewById(R.id.llResult).getVisibility());
		assertEquals("தண்ணீர்", ((TextView) home.findViewById(R.id.tvTamil)).getText().toString());
		Button btnFavourite = home.findViewById(R.id.btnFavourite);
		// The label flips on each click: add, remove, add. The third click makes the word a
		// favourite again, which the Favorite list below relies on.
		for (String text : new String[] { "Add to favourites", "Remove from favourites", "Add to favourites" }) {
			assertEquals(text, btnFavourite.getText().toString());
			btnFavourite.performClick();
		}
		home.findViewById(R.id.btnClose).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.llResult).getVisibility());
		assertEquals(Arrays.asList("water"), listed(R.id.llHistory));
		assertEquals(Arrays.asList("water"), listed(R.id.llFavorite));

		// Clearing history leaves favourites untouched, and clearing favourites below is checked
		// the same way.
		clickPreference("clear_history");
		assertEquals(Arrays.asList(), listed(R.id.llHistory));
		assertEquals(Arrays.asList("water"), listed(R.id.llFavorite));
		clickPreference("clear_favourite");
		assertEquals(Arrays.asList(), listed(R.id.llFavorite));
		// With no rows, ListFragment shows its empty view with History's "No words" text.
		TextView empty = (TextView) ((ListFragment) screen()).getListView().getEmptyView();
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("No words", empty.getText().toString());
	}
}
