/*
 * Hosts one WebView that shows either a default page from a string resource or a bundled asset
 * page named by the launching intent. PageViewClient screens each navigation: internal and
 * special-scheme links are handed to other activities through intents, web links stay in the view,
 * and a failed main-page load blanks the view and offers a retry dialog. PageChromeClient answers
 * geolocation prompts and parks the callback and origin in fields until onRequestPermissionsResult
 * delivers the user's choice. The fields currentUrl, pageLoading and refreshMenuItem tie page
 * progress to the toolbar refresh item, and resumed stops dialogs from opening while paused.
 */
package com.belvitor.nature.wallpaper.HD.background;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage_1615877642_bb7ebbb526 extends AndromoActivity {
	@Override
	protected boolean isParentReachable() {
		// Reachability is decided by the shared static checker for this activity and the fixed key
		// "material".
		return checker.isReachable(this, "material");		}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);

		
	}

	@Override
	protected boolean isDetailActivity() {
		return false;

	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1615877642_bb7ebbb526_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/**
	 * Minus one means not yet resolved; onCreate fills it from AppSettings only while it still
	 * holds that value.
	 */
	int resolvedId = -1;

	private int position = -1;

	@Override
	public String[] getParentClassNamesArray() {
	  return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Both location permissions are requested together under request code 1, which
	 * onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	private static ReachabilityChecker checker = new ReachabilityChecker();

	/**
	 * True between onResume and onPause; showRetryDialog reads it so that no dialog opens on a
	 * paused activity.
	 */
	private boolean resumed;
	WebView webView;

	MenuItem refreshMenuItem;

	/**
	 * When true, handleUrl lets web URIs load in place and hands other URIs to
	 * DeviceUtils.openUrl. When false, sms links go to a chooser and about:blank replays lastUrl.
	 */
	private boolean openLinksInternally = true;

	private boolean pageLoading = false;

	/**
	 * While false, every geolocation prompt is denied and onCreate leaves geolocation off;
	 * zoomEnabled drives the four zoom and viewport settings.
	 */
	private boolean locationEnabled = false;
	private boolean zoomEnabled = true;

	/**
	 * Holds a geolocation request that is waiting for runtime permission; both fields null means
	 * none is pending.
	 */
	private GeolocationPermissions.Callback geolocationCallback = null;
	private String geolocationOrigin = null;

	/**
	 * The URL of the last page load that was not about:blank; retry and refresh reload it.
	 */
	private String currentUrl;

	final class PageViewClient extends WebViewClient
	{
		/**
		 * The last URI handled, kept so that an about:blank navigation can replay it.
		 */
		String lastUrl = "";

		@TargetApi(Build.VERSION_CODES.O)
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// A WebView whose renderer has died cannot be used again, so it is destroyed and
			// nulled; the null checks elsewhere then skip it. Returning true tells WebView the app
			// has handled the crash.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		private void showRetryDialog(final WebView view, String message) {
			if (currentUrl != null && currentUrl.equals(message)) {
				view.loadUrl("about:blank");

				// Prompt user to retry
				if (!resumed || isFinishing()) {
					return;
				}

				android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(Custompage_1615877642_bb7ebbb526.this);
				alertBuilder.setTitle("No Internet connection");
				alertBuilder.setMessage("Please check your connection and try again.");

				alertBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (currentUrl != null) {
							view.loadUrl(currentUrl);
						}
					}
				});

				alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});

				alertBuilder.create().show();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is excluded so that blanking after an error keeps the real URL for retry
			// and refresh.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}

			// Marks the page as loading and expands the refresh item; onPageFinished collapses it
			// again.
			pageLoading = true;
			updateRefreshItem();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pageLoading = false;
			if (refreshMenuItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
			}

			// Writes cookies to persistent storage after each page load.
			CookieSyncManager.getInstance().sync();

			// Clearing history after the blank page means the back key in onKeyDown cannot step
			// back onto the failed page.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onLoadResource(WebView view, String url)
		{

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			// Both onReceivedError versions go through showRetryDialog, whose URL check filters
			// out subresource failures.
			showRetryDialog(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			showRetryDialog(view, request.getUrl().toString());
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// The API 24 callback passes the request's Uri straight through, while the string
			// callback parses first. True means the WebView must not load the URL.
			Uri uri = request.getUrl();
			return handleUrl(view, uri);
		}


		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// A null or empty URL is consumed and nothing loads.
			if (url == null || url.equals(""))
			{
				lastUrl = url;
				return true;
			} else {
				Uri uri = Uri.parse(url);
				return handleUrl(view, uri);
			}
		}

		private boolean launchIntent(String action, Uri uri, int unhandledMessageResource) {
			// Recorded before launching so that the about:blank branch of handleUrl can replay it.
			lastUrl = uri.toString();

			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				// A failed launch shows a toast only for a non-zero message resource and returns
				// false. The callers in handleUrl ignore this and report the URI as handled.
				if (unhandledMessageResource != 0) {
					Toast.makeText(getApplicationContext(), unhandledMessageResource, Toast.LENGTH_SHORT).show();
				}
			}

			return false;
		}

		private boolean launchChooserIntent(Uri uri, String defaultType) {
			lastUrl = uri.toString();

			try {
				// The scheme is passed as the default type; a failure always shows the generic
				// toast.
				Intent intent = DeviceUtils.createViewIntent(uri, defaultType);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}

			return false;
		}

		private boolean handleUrl(WebView view, Uri uri) {
			// Returns true when the app took the URI, false when the WebView should load it.
			// Internal URIs are checked first, then fixed schemes, then the openLinksInternally
			// rules.
			String scheme = uri.getScheme();
			String raw = uri.toString();

			// Common
			if (UriChecker.isInternalUri(uri)) {
				// An internal URI is opened inside the app; it counts as handled even if opening
				// fails.
				if (!DeviceUtils.openInternalUri(Custompage_1615877642_bb7ebbb526.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecker.getDisplayString(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// tel links open the dialer with the number filled in and are never called
				// directly.
				launchIntent(Intent.ACTION_DIAL, UriHelper.applyOptions(UriChecker.normalize(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (!openLinksInternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchChooserIntent(UriHelper.applyOptions(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, UriHelper.applyOptions(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, UriHelper.applyOptions(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, UriHelper.applyOptions(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, UriHelper.applyOptions(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}


			if (openLinksInternally) {
				// Links
				Uri resolvedUri = null;
				String resolved = null;
				try {
					// Web URIs return false so the WebView loads them in place; anything else is
					// resolved and sent out.
					if (UriChecker.isWebUri(uri)) {
						lastUrl = raw;
						return false;
					}

					// If resolve throws, resolvedUri stays null, which picks the last branch of
					// the catch below.
					resolvedUri = UriHelper.resolve(uri);
					resolved = resolvedUri.toString();

					try {
						DeviceUtils.openUrl(view.getContext(), resolved);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = resolved;
					return true;
				} catch (Exception ex) {
					// The toast uses the most specific text it can: the formatted web URI, the
					// resolved URI if resolution succeeded, otherwise the original.
					if (UriChecker.isWebUri(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecker.formatForDisplay(UriChecker.getDisplayString(uri))), Toast.LENGTH_SHORT).show();
						lastUrl = raw;
					} else if (resolvedUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecker.getDisplayString(resolvedUri)), Toast.LENGTH_SHORT).show();
						lastUrl = resolved;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriChecker.getDisplayString(uri)), Toast.LENGTH_SHORT).show();
						lastUrl = raw;
					}
					return true;
				}
			} else {
				// The asset webkit root always loads normally.
				if ("file:///android_asset/webkit/".equals(raw)) {
					return false;
				} else if ("about:blank".equalsIgnoreCase(raw)) {

					Uri lastUri = Uri.parse(lastUrl);

					boolean knownScheme = false;
					if (lastUri != null) {
						scheme = lastUri.getScheme();
						knownScheme = "andromo".equals(scheme) ||
								"tel".equals(scheme) ||
								"mailto".equals(scheme) ||
								"geo".equals(scheme) ||
								"market".equals(scheme) ||
								"vnd.youtube".equals(scheme) ||
								"sms".equals(scheme) ||
								"smsto".equals(scheme);
					}
					if (knownScheme) {
						handleUrl(view, lastUri);
					} else {
						view.loadUrl(lastUrl);
					}
					return true;
				} else {
					// Any other URI is remembered and left for the WebView to load.
					lastUrl = raw;
					return false;
				}
			}
		}
	}

	final class PageChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so an estimate of 5 MB gives a 10 MB quota; the
			// current and total quotas are not consulted.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (!locationEnabled) {
				// The third argument, false, means the answer is not remembered, so the page's
				// next request prompts again.
				callback.invoke(origin, false, false);
			} else {
				// Location is allowed at once only if both permissions are already granted.
				if (android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1615877642_bb7ebbb526.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1615877642_bb7ebbb526.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					// Stored so that the dialog listeners or onRequestPermissionsResult can answer
					// the page later.
					geolocationCallback = callback;
					geolocationOrigin = origin;

					// A rationale is due when the user has declined before: OK asks the system
					// again, while Cancel or dismissing denies the page.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1615877642_bb7ebbb526.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
							ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1615877642_bb7ebbb526.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String message = getString(R.string.location_permission_request);

						// Already declined
						DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								switch (which) {
									case DialogInterface.BUTTON_NEGATIVE:
										geolocationCallback.invoke(geolocationOrigin, false, false);
										break;
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Custompage_1615877642_bb7ebbb526.this, locationPermissions, 1);
										break;
									default:
										break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialogInterface) {
								geolocationCallback.invoke(geolocationOrigin, false, false);
							}
						};

						android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(Custompage_1615877642_bb7ebbb526.this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener);
						alertDialog.setOnCancelListener(cancelListener);
						alertDialog.create().show();
					} else {
						// Not decided, prompt
						ActivityCompat.requestPermissions(Custompage_1615877642_bb7ebbb526.this, locationPermissions, 1);
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (resolvedId == -1) {
			resolvedId = AppSettings.resolveId(this);
		}

		setToolbarTitle(R.string.Custompage_1615877642_bb7ebbb526_activity_title);

		// The CookieSyncManager instance must exist before onPageFinished, onPause and onResume
		// call getInstance.
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);

		// Both clients are attached before any loadUrl below, so the first navigation is already
		// routed through them.
		webView.setWebChromeClient(new PageChromeClient());

		if (locationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new PageViewClient());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setLightTouchEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");

		webView.getSettings().setDomStorageEnabled(true);

		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance();
		CookieManager.setAcceptFileSchemeCookies(true);

		// Mixed-content mode and third-party cookies are only set on Lollipop and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// Pinch zoom works, but the on-screen zoom buttons stay hidden.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);

		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download opens in an app for its MIME type; if none is found, DeviceUtils.openUrl gets
		// the URL.
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (android.content.ActivityNotFoundException ex) {
					DeviceUtils.openUrl(webView.getContext(), url);
				}
			}
		});

		String content = "";
		Intent i = getIntent();
		if (i != null) {
			// The extra is a path appended to the activity's asset folder, for example
			// "/page2.html".
			content = i.getStringExtra("com.belvitor.nature.wallpaper.HD.background.NAVIGATION_PAGE");
		}

		// A path with a ".." segment is dropped and the default page is shown. For example,
		// "/../x.html" yields the segments "android_asset", the folder, "..", "x.html".
		if (content != null && hasParentSegment("file:///android_asset/Custompage_1615877642_bb7ebbb526".concat(content))) {
			content = null;
		}

		if (content == null || content.equals("")) {

			content = getString(R.string.Custompage_1615877642_bb7ebbb526_webview_content);

			// Saved state is restored only for the default page; a page named by the extra is
			// loaded again after recreation.
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(content);
			}
		} else {
			String filePath = "file:///android_asset/Custompage_1615877642_bb7ebbb526".concat(content);
			webView.loadUrl(filePath);
		}

		AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdIds.CONTENT);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (webView != null) {
			// Stores the WebView's back-forward list so that onCreate can restore it.
			webView.saveState(outState);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 1:
				// Without a pending geolocation request, the result goes to the superclass.
				if (geolocationCallback == null || geolocationOrigin == null) {
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
					return;
				}

				boolean permissionsGranted = true;
				// An empty result array counts as denied, and so does any single denied
				// permission.
				if (grantResults.length > 0) {
					for (int value : grantResults) {
						if (value != PackageManager.PERMISSION_GRANTED) {
							permissionsGranted = false;
							break;
						}
					}
				} else {
					permissionsGranted = false;
				}

				geolocationCallback.invoke(geolocationOrigin, permissionsGranted, false);

				// Cleared so that a later result cannot reuse an answered callback.
				geolocationCallback = null;
				geolocationOrigin = null;

				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	protected final void updateRefreshItem() {
		if (refreshMenuItem != null) {
			// Shows the refresh item's expanded action view during a load; before the menu exists
			// it does nothing, and onCreateOptionsMenu catches up.
			android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		//Handle the back button
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack())
		{
			//Go back in web view history
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		refreshMenuItem = menu.findItem(R.id.refresh);
		// The menu may be built after a load has begun, so the loading state is applied again.
		if (pageLoading) {
			updateRefreshItem();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();

		if (itemId == R.id.refresh) {
			if (webView != null) {
				// currentUrl is preferred because after an error the view holds about:blank, which
				// reload() would just reload.
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				} else {
					webView.reload();
				}
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The WebView is paused and cookie sync stopped, then resumed is cleared so that no retry
		// dialog opens while the activity is in the background.
		callWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reverses onPause: the WebView and cookie sync restart, and dialogs are allowed again.
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// The content banner is loaded again when ads are loaded after a delay.
		AdHelper.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdIds.CONTENT);
	}

	// Returns true if the decoded path of the URL contains a ".." segment.
	private static boolean hasParentSegment(String url) {
		for (String segment : Uri.parse(url).getPathSegments()) {
			// Splitting on both slash kinds catches decoded segments such as "..%2Fx", which
			// decodes to "../x", and trim catches padded dots.
			for (String part : segment.split("[\\\\/]")) {
				if ("..".equals(part.trim())) {
					return true;
				}
			}
		}
		return false;
	}

	// Invokes a no-argument WebView method by name, ignoring any failure.
	private void callWebViewMethod(String name) {
		if (webView != null) {
			try {
				// getMethod finds only public methods; if the lookup or the call fails, nothing
				// happens.
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}

		}
	}
}
