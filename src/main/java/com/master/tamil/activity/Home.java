/*
 * Hosts a screen where four menu rows swap what one container shows, with a banner ad below. Each
 * row's click handler toggles the main menu's visibility, marks only the chosen row as selected
 * and sets the header text. It then shows a progress dialog that can't be cancelled and posts the
 * fragment swap to the UI thread, dismissing the dialog after commit. Search, History and Favorite
 * are support fragments and first clear any platform Setting fragment from the container, while
 * Setting goes through the framework manager. The header and menu layout are static, so they can
 * be reached without an instance, as hideMenu does.
 */
package com.master.tamil.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.master.tamil.R;
import com.master.tamil.fragment.Favorite;
import com.master.tamil.fragment.History;
import com.master.tamil.fragment.Search;
import com.master.tamil.fragment.Setting;
import com.master.tamil.utils.Const;

public class Home extends FragmentActivity implements View.OnClickListener {
	/**
	 * Public and static, so it holds the header of whichever Home last ran getWidgetReferens; each
	 * menu handler writes its section title here.
	 */
	public static TextView tvHeader;
	private FrameLayout flMenuSlider;
	/**
	 * Static so that the static hideMenu can reach it; it points at the menu of the last Home
	 * whose getWidgetReferens ran.
	 */
	private static LinearLayout llMainMenu;

	private LinearLayout llSearch;
	private ImageView ivMenu;

	private LinearLayout llSetting;

	private LinearLayout llHistory;

	private LinearLayout llFavorite;
	/**
	 * Dialog of the latest menu click; each handler overwrites it, and its posted runnable
	 * dismisses whatever dialog the field holds when it runs.
	 */
	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("oncreate of main");
		setContentView(R.layout.home);
		// The lookups must come first, because bindEventHandlers, showMenu and every menu handler
		// dereference these fields.
		getWidgetReferens();
		bindEventHandlers();
		showMenu();
		// Starts on Search; showMenu has just made the menu visible, so the toggle in
		// onSearchClicked hides it again and the screen opens with the menu collapsed.
		onSearchClicked();
		final LinearLayout llAd = findViewById(R.id.llAd);
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The ad container is shown only once an ad arrives and is collapsed if loading fails.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				llAd.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				llAd.setVisibility(View.GONE);
			}
		});
		llAd.addView(adView);
	}

	public void getWidgetReferens() {
		flMenuSlider = findViewById(R.id.flMenuSlider);
		llMainMenu = findViewById(R.id.llMainMenu);
		llSearch = findViewById(R.id.llSearch);
		llSetting = findViewById(R.id.llSetting);
		ivMenu = findViewById(R.id.ivMenu);
		llHistory = findViewById(R.id.llHistory);
		llFavorite = findViewById(R.id.llFavorite);
		tvHeader = findViewById(R.id.tvHeader);
	}

	public void bindEventHandlers() {
		ivMenu.setOnClickListener(this);
		llSearch.setOnClickListener(this);
		llSetting.setOnClickListener(this);
		llHistory.setOnClickListener(this);
		llFavorite.setOnClickListener(this);
	}

	public static void hideMenu() {
		llMainMenu.setVisibility(View.GONE);
	}

	public void showMenu() {
		llMainMenu.setVisibility(View.VISIBLE);
	}

	private void rotate(float degree) {
		// Spins the icon about its own centre (pivot 0.5, 0.5 of its size) from 0 to degree over
		// 200 ms; fillAfter keeps the end angle, which for 360 looks the same as the start.
		final RotateAnimation rotateAnim = new RotateAnimation(0.0f, degree,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(200);
		rotateAnim.setFillAfter(true);
		ivMenu.startAnimation(rotateAnim);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields bound in bindEventHandlers; a click
		// from any other view does nothing.
		if (v == ivMenu) {
			rotate(360.0f);
			if (llMainMenu.getVisibility() == View.GONE) {
				showMenu();
			} else {
				hideMenu();
			}
		} else if (v == llSearch) {
			onSearchClicked();
		} else if (v == llSetting) {
			onSettingClicked();
		} else if (v == llHistory) {
			onHistoryClicked();
		} else if (v == llFavorite) {
			onFavoriteClicked();
		}

	}

	@Override
	public void onBackPressed() {
		// Back handling is delegated to Const, which is given this activity.
		Const.onBackPressed(this);
	}

	/** The support manager's replace can't reach Setting, a platform fragment. */
	private void removeSetting() {
		// Finds whatever platform fragment sits in the shared container; each support-fragment
		// swap calls this first so that a Setting screen is not left in place beside the new
		// fragment.
		android.app.Fragment setting = getFragmentManager().findFragmentById(R.id.flMenuSlider);
		if (setting != null) {
			getFragmentManager().beginTransaction().remove(setting).commit();
		}
	}

	public void onSearchClicked() {
		// Every menu handler toggles rather than sets the menu, so picking a row while the menu is
		// open closes it, and the reverse.
		if (llMainMenu.getVisibility() == View.GONE) {
			showMenu();
		} else {
			hideMenu();
		}
		// Exactly one row gets the selected colour, and the other three are reset to the menu
		// background.
		llSearch.setBackgroundResource(R.color.menu_selected);
		llHistory.setBackgroundResource(R.color.menu_bg);
		llFavorite.setBackgroundResource(R.color.menu_bg);
		llSetting.setBackgroundResource(R.color.menu_bg);
		
		// The dialog is not cancelable, so the user can't dismiss it before the posted swap runs.
		pd = ProgressDialog.show(this, "Loadiing....", "", true);
		pd.setCancelable(false);
		tvHeader.setText("Search");
		// The worker thread only hops back through runOnUiThread, so the transaction runs in a
		// later UI-thread message after this handler returns, which lets the dialog appear before
		// the swap.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						removeSetting();
						Fragment newFragment = new Search();
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction ft = fragmentManager
								.beginTransaction();
						// replace drops whatever support fragment occupies flMenuSlider and adds a
						// new Search on every click.
						ft.replace(R.id.flMenuSlider, newFragment);
						ft.commit();
						// commit only schedules the transaction, so the dialog may close just
						// before the new fragment is attached.
						pd.dismiss();
					}
				});
			}
		});
		thread.start();
	}

	public void onHistoryClicked() {
		if (llMainMenu.getVisibility() == View.GONE) {
			showMenu();
		} else {
			hideMenu();
		}
		llHistory.setBackgroundResource(R.color.menu_selected);
		llSearch.setBackgroundResource(R.color.menu_bg);
		llFavorite.setBackgroundResource(R.color.menu_bg);
		llSetting.setBackgroundResource(R.color.menu_bg);
		
		pd = ProgressDialog.show(this, "Loadiing....", "", true);
		pd.setCancelable(false);
		tvHeader.setText("History");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						removeSetting();
						// A fresh History is built on each click; no earlier instance is reused.
						Fragment newFragment = new History();
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction ft = fragmentManager
								.beginTransaction();
						ft.replace(R.id.flMenuSlider, newFragment);
						ft.commit();
						pd.dismiss();
					}
				});
			}
		});
		thread.start();
	}

	public void onFavoriteClicked() {
		if (llMainMenu.getVisibility() == View.GONE) {
			showMenu();
		} else {
			hideMenu();
		}
		llFavorite.setBackgroundResource(R.color.menu_selected);
		llHistory.setBackgroundResource(R.color.menu_bg);
		llSearch.setBackgroundResource(R.color.menu_bg);
		llSetting.setBackgroundResource(R.color.menu_bg);
		
		pd = ProgressDialog.show(this, "Loadiing....", "", true);
		pd.setCancelable(false);
		tvHeader.setText("Favorite");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						removeSetting();
						Fragment newFragment = new Favorite();
						FragmentManager fragmentManager = getSupportFragmentManager();
						FragmentTransaction ft = fragmentManager
								.beginTransaction();
						ft.replace(R.id.flMenuSlider, newFragment);
						ft.commit();
						pd.dismiss();
					}
				});
			}
		});
		thread.start();
	}

	public void onSettingClicked() {
		if (llMainMenu.getVisibility() == View.GONE) {
			showMenu();
		} else {
			hideMenu();
		}
		// Same sequence as the other handlers, except that the swap below skips removeSetting and
		// uses the platform manager.
		llSetting.setBackgroundResource(R.color.menu_selected);
		llFavorite.setBackgroundResource(R.color.menu_bg);
		llHistory.setBackgroundResource(R.color.menu_bg);
		llSearch.setBackgroundResource(R.color.menu_bg);
		
		pd = ProgressDialog.show(this, "Loadiing....", "", true);
		pd.setCancelable(false);
		tvHeader.setText("Setting");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@SuppressLint("NewApi")
					@Override
					public void run() {
						// Settings is a platform fragment, so it uses the framework manager
						getFragmentManager().beginTransaction()
								.replace(R.id.flMenuSlider, new Setting())
								.commit();
						pd.dismiss();
					}
				});
			}
		});
		thread.start();
	}

}
