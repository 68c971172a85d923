/*
 * Shows the current call's statistics in a swipeable pager kept in step with a three-tab strip,
 * and lets the user copy them or send them by mail. A page swipe moves the tab strip, and a tab
 * tap moves the pager through the adapter's type-to-position mapping, so both show the same media
 * type. Copy and mail both build one text report by walking the adapter's pages in order. Mail
 * writes that report to a cache file on a background task, then opens an email chooser with the
 * file attached; the file is deleted in onDestroy.
 */
package com.cisco.jabber.guest.sdk.statistics;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.cisco.jabber.guest.sdk.JabberGuestCall;
import com.cisco.jabber.guest.sdk.R;
import com.cisco.jabber.guest.sdk.util.FileUtils;

import java.io.File;

public class CallStatisticActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

	private ViewPager mViewPager;
	private TabHost mTabHost;

	/**
	 * Decides page order and maps between page positions and media types; the report and the tab
	 * sync both depend on that mapping.
	 */
	private CallStatisticsPagerAdapter mCallStatisticsPagerAdapter;

	/**
	 * Tab tags; onTabChanged matches tab ids against these same strings.
	 */
	private static final String VIDEO = "video";
	private static final String AUDIO = "audio";
	private static final String PRESENTATION = "presentation";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		this.setTitle(R.string.jgsdk_call_statistics_title);
		setContentView(R.layout.jgsdk_call_statistic_activity);

		// Creates the adapter before the tab listener is attached, because onTabChanged reads it.
		initViewPager();
		initTabHost();
		initSendButton();

		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Same path that sendViaMail writes to, so the generated attachment is removed when this
		// screen is destroyed.
		String fullPath = getCacheDir() + File.separator
				+ CallStatisticsHelper.STATISTIC_FILE_PATH;
		CallStatisticsHelper.deleteFile(fullPath);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.jgsdk_call_statistic_menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// For the Up button the activity finishes but the method still returns false.
		boolean ret = false;

		int id = item.getItemId();
		if (id == R.id.copy) {
			copyStatistics2Clipboard();
			ret = true;
		} else if (id == android.R.id.home) {
			finish();
		} else {
			ret = super.onOptionsItemSelected(item);
		}

		return ret;
	}

	/**
	 * Builds the report in pager order. Each video, audio or presentation page adds a dashed
	 * separator line, its section text and a blank line. Other type ids are skipped, and zero
	 * pages gives an empty string.
	 */
	private String getAllMediaStatistics() {
		JabberGuestCall jgcall = JabberGuestCall.getInstance();
		JabberGuestCall.CallStatistics callStatistics = jgcall.getStatistics();
		String callerDisplayName = jgcall.getToDisplayName();

		StringBuilder totalStatistics = new StringBuilder();
		for (int i = 0; i < mCallStatisticsPagerAdapter.getCount(); i++) {
			int type = mCallStatisticsPagerAdapter.getItemTypeByPosition(i);
			// 0: video, 1: audio, 2: presentation
			switch (type) {
			case CallStatisticsPagerAdapter.ID_VIDEO:
				totalStatistics
						.append("--------------------------------------------\n");
				totalStatistics.append(CallStatisticsHelper
						.getVideoMediaStatistics(this, callStatistics,
								callerDisplayName));
				totalStatistics.append("\n\n");
				break;
			case CallStatisticsPagerAdapter.ID_AUDIO:
				totalStatistics
						.append("--------------------------------------------\n");
				totalStatistics.append(CallStatisticsHelper
						.getAudioMediaStatistics(this, callStatistics,
								callerDisplayName));
				totalStatistics.append("\n\n");
				break;
			case CallStatisticsPagerAdapter.ID_PRESENTATION:
				totalStatistics
						.append("--------------------------------------------\n");
				totalStatistics.append(CallStatisticsHelper
						.getPresentationMediaStatistics(this, callStatistics,
								callerDisplayName));
				totalStatistics.append("\n\n");
				break;
			default:
				break;
			}
		}

		return totalStatistics.toString();
	}

	private void copyStatistics2Clipboard() {
		// The clip holds the whole report as plain text with no label.
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText(null,
				getAllMediaStatistics());
		clipboardManager.setPrimaryClip(clipData);
		Toast.makeText(this, R.string.jgsdk_call_statistics_toast,
				Toast.LENGTH_SHORT).show();
	}

	private void sendViaMail() {
		// The toast shows at once, while the file write runs later on the background task.
		Toast.makeText(this, R.string.jgsdk_call_statistics_progress,
				Toast.LENGTH_SHORT).show();

		GenerateMediaStatisticsFileTask generateFileTask = new GenerateMediaStatisticsFileTask();
		// Must be set before execute, because onPostExecute passes it to sendMediaStatistic.
		generateFileTask.context = this;
		String fullPath = getCacheDir() + File.separator
				+ CallStatisticsHelper.STATISTIC_FILE_PATH;
		// The report text is built here on the UI thread; only the file write runs in the
		// background.
		generateFileTask.execute(fullPath, getAllMediaStatistics());
	}

	/**
	 * Takes the file path as params[0] and the report text as params[1]. Its result is that path
	 * when the write succeeds, or an empty string otherwise.
	 */
	class GenerateMediaStatisticsFileTask extends AsyncTask<String, Integer, String> {

		private Activity context;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// No file name when the file could not be written: the mail goes without attachment.
			return CallStatisticsHelper.writeFile(params[0], params[1]) ? params[0] : "";
		}

		@Override
		protected void onPostExecute(String result) {
			CallStatisticActivity.sendMediaStatistic(context, result);
		}

	}

	/**
	 * Static, so it works only through the activity passed in rather than through this instance's
	 * fields.
	 */
	private static void sendMediaStatistic(final Activity context, String fileName) {
		final String subject = context
				.getString(R.string.jgsdk_call_statistics_email_subject);
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// The share intent is flagged to start in a new task.
		emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

		// An empty name skips the attachment, so the mail carries only the subject.
		if (!TextUtils.isEmpty(fileName)) {
			Uri uri = FileUtils.getUriForFile(context, new File(fileName));
			emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
			// Read permission for the file's uri is granted on the intent before the chooser
			// starts.
			FileUtils.grantUriPermission(context, emailIntent, uri,  Intent.FLAG_GRANT_READ_URI_PERMISSION);
			emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		}

		// Prompt user to select a email client.
		context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.jgsdk_call_statistics_send_button)));
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void initViewPager() {
		mCallStatisticsPagerAdapter = new CallStatisticsPagerAdapter(
				getSupportFragmentManager());
		mViewPager = findViewById(R.id.pager);
		mViewPager.setAdapter(mCallStatisticsPagerAdapter);

		// Page changes are forwarded to onPageSelected to keep the tab strip in step.
		mViewPager.setOnPageChangeListener(this);
	}

	private void initSendButton() {
		Button btn = findViewById(R.id.send_btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				sendViaMail();
			}
		});
	}

	@SuppressLint("InflateParams")
	private void initTabHost() {
		mTabHost = findViewById(android.R.id.tabhost);
		// Needed before addTab when a TabHost is found by id rather than hosted by a TabActivity.
		mTabHost.setup();

		LayoutInflater inflater = LayoutInflater.from(this);

		findViewById(R.id.tabs_group).setVisibility(View.VISIBLE);
		RelativeLayout tabhost_indicator;
		TextView tv_text;

		tabhost_indicator = (RelativeLayout) inflater
				.inflate(R.layout.jgsdk_tab_indicator, null);
		tv_text = tabhost_indicator.findViewById(R.id.tv_text);
		tv_text.setText(R.string.jgsdk_call_statistics_tab_video);
		mTabHost.addTab(mTabHost.newTabSpec(VIDEO).setIndicator(tabhost_indicator)
				.setContent(new DummyTabContent(this)));

		tabhost_indicator = (RelativeLayout) inflater
				.inflate(R.layout.jgsdk_tab_indicator, null);
		tv_text = tabhost_indicator.findViewById(R.id.tv_text);
		tv_text.setText(R.string.jgsdk_call_statistics_tab_audio);
		mTabHost.addTab(mTabHost.newTabSpec(AUDIO).setIndicator(tabhost_indicator)
				.setContent(new DummyTabContent(this)));

		tabhost_indicator = (RelativeLayout) inflater
				.inflate(R.layout.jgsdk_tab_indicator, null);
		tv_text = tabhost_indicator.findViewById(R.id.tv_text);
		tv_text.setText(R.string.jgsdk_call_statistics_tab_screenshare);
		mTabHost.addTab(mTabHost.newTabSpec(PRESENTATION)
				.setIndicator(tabhost_indicator)
				.setContent(new DummyTabContent(this)));

		// Attached only after all three tabs exist, so adding the tabs does not drive the pager.
		mTabHost.setOnTabChangedListener(this);
	}

	/**
	 * Gives each tab an empty placeholder view; the pager shows the real statistics content.
	 */
	public class DummyTabContent implements TabHost.TabContentFactory {
		private final Context mContext;

		public DummyTabContent(Context context) {
			mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			return new View(mContext);
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Page position is used directly as the tab index, for example page 1 selects the second
		// tab (audio).
		mTabHost.setCurrentTab(position);
	}

	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    finish();
	}

	@Override
	public void onTabChanged(String tabId) {
		// Turns the tab tag into a media type id, then asks the adapter which page shows that
		// type.
		if (VIDEO.equals(tabId)) {
			mViewPager.setCurrentItem(mCallStatisticsPagerAdapter
					.getPositionByType(CallStatisticsPagerAdapter.ID_VIDEO));
		} else if (AUDIO.equals(tabId)) {
			mViewPager.setCurrentItem(mCallStatisticsPagerAdapter
					.getPositionByType(CallStatisticsPagerAdapter.ID_AUDIO));
		} else if (PRESENTATION.equals(tabId)) {
			mViewPager
					.setCurrentItem(mCallStatisticsPagerAdapter
							.getPositionByType(CallStatisticsPagerAdapter.ID_PRESENTATION));
		}
	}
}
