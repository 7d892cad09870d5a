/*
 * Exercises sharekit's more-apps flow against MoreAppsServer, which is started once for the class
 * on port 80 and given the stubs/server folder. CatchMoreApps is expected to fetch the developer's
 * app list, keep titles in the AppName preferences and icons in the private imageDir, and lower
 * its download flag when done. waitFor polls for that state, idling the main looper between checks
 * so work posted there can run. The flow keeps its state in CustomListAdapter statics, which
 * PhotoShare is then expected to show in its list.
 */
package com.torravia.sharekit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torravia.TestPictures;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.MoreAppsServer;

/** Against the stand-in server on port 80, to which the hosts file points apps.example. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

	private static MoreAppsServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new MoreAppsServer(80, new File("stubs/server"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls every 50 ms for at most 20 seconds and fails with "timed out" once the deadline
		// passes. Each round idles the main looper so results posted there can land.
		for (long end = System.currentTimeMillis() + 20000; !done.call(); Thread.sleep(50)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void fetchesTheListCachesTitlesAndIconsAndShowsThemInPhotoShare() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Icons are cached as files named after their package in the app's private imageDir.
		final File icons = app.getDir("imageDir", Context.MODE_PRIVATE);
		// An earlier start cached the first app's icon and title; a retired app's icon is left over.
		TestPictures.write(new File(icons, "com.torravia.collagemaker"), 48, 48, Color.BLUE);
		app.getSharedPreferences("AppName", Context.MODE_PRIVATE).edit()
				.putString("com.torravia.collagemaker", "Collage Maker").commit();
		final File stale = TestPictures.write(new File(icons, "com.torravia.retired"), 8, 8, Color.GRAY);
		// packageNames and missingIcons are static and outlive a single test, so they are reset
		// before the first fetch.
		CustomListAdapter.packageNames = null;
		CustomListAdapter.missingIcons.clear();

		final CatchMoreApps first = new CatchMoreApps();
		first.CatchMoreAppsFromDeveloper(app);
		// Done means the download flag is down, the missing stickercamera icon has arrived, and
		// the retired app's icon, absent from the fetched list, has been deleted.
		waitFor(() -> !first.download && new File(icons, "com.torravia.stickercamera").exists() && !stale.exists());
		// packageNames must hold exactly the fetched list, in this order.
		assertArrayEquals(new String[] { "com.torravia.collagemaker", "com.torravia.stickercamera" },
				CustomListAdapter.packageNames);
		assertEquals("Sticker Camera",
				app.getSharedPreferences("AppName", Context.MODE_PRIVATE).getString("com.torravia.stickercamera", null));
		// Because an icon was still missing when this run started, moreAppsCatched stays false.
		// Only the second run, with every icon cached, sets it.
		assertFalse(CustomListAdapter.moreAppsCatched);

		// The next start finds every icon cached.
		final CatchMoreApps next = new CatchMoreApps();
		next.CatchMoreAppsFromDeveloper(app);
		waitFor(() -> !next.download);
		assertTrue(CustomListAdapter.moreAppsCatched);
		Uri picture = Uri.fromFile(TestPictures.write(new File(app.getCacheDir(), "p.png"), 10, 10, Color.RED));
		// PhotoShare is built only after the second fetch has set moreAppsCatched.
		PhotoShare activity = Robolectric.buildActivity(PhotoShare.class, new Intent().setData(picture)).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.custom_list);
		// With moreAppsCatched true, the list must be showing.
		assertEquals(View.VISIBLE, list.getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Collage Maker", ((TextView) row.findViewById(R.id.title)).getText().toString());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("Sticker Camera", ((TextView) second.findViewById(R.id.title)).getText().toString());
		// 48 is the width the test expects of the icon downloaded for stickercamera.
		assertEquals(48, TestPictures.shown((ImageView) second.findViewById(R.id.thumbImage)).getWidth());
		// A row's install button must open the store's details page for that row's package.
		row.findViewById(R.id.installbtn).performClick();
		assertEquals(Uri.parse("market://details?id=com.torravia.collagemaker"),
				shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void scraperFailsOnAMissingPageAndOnAPageWithoutTitle() throws Exception {
		// The first call must read the title from the page served for that package. An unknown
		// package gets a 404, which must surface as WebScrapeException with the status in its
		// message.
		assertEquals("Collage Maker", GooglePlayScraper.scrapeAppDetails("com.torravia.collagemaker").title);
		try {
			GooglePlayScraper.scrapeAppDetails("com.torravia.unknown");
			fail();
		} catch (GooglePlayScraper.WebScrapeException expected) {
			assertTrue(expected.getMessage().contains("404"));
		}
		// The sharekit.store property replaces the store's base URL. Pointed at the shareads page,
		// scraping must fail with a message naming og:title, and the old value is restored in
		// finally for the other tests.
		String store = System.getProperty("sharekit.store");
		System.setProperty("sharekit.store", "http://apps.example/wp-content/uploads/apps/shareads.html?id=");
		try {
			GooglePlayScraper.scrapeAppDetails("com.torravia.collagemaker");
			fail();
		} catch (GooglePlayScraper.WebScrapeException expected) {
			assertTrue(expected.getMessage().contains("og:title"));
		} finally {
			System.setProperty("sharekit.store", store);
		}
	}

	@Test
	public void iconDownloadThatBreaksOffLeavesNoIconBehind() throws Exception {
		// Port 0 lets the system pick a free port; the backlog is 5 and the socket is bound to
		// loopback only.
		final ServerSocket site = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket socket = site.accept()) {
				BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				// Reads header lines up to the blank line that ends the request before answering.
				while (!request.readLine().isEmpty()) {
				}
				// The header promises 1000 bytes but only 100 follow, so the client's body read
				// cannot complete.
				socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n".getBytes());
				socket.getOutputStream().write(new byte[100]);
				// The pause gives the client time to read the first 100 bytes before the
				// connection is reset.
				Thread.sleep(300);
				socket.setSoLinger(true, 0); // the connection drops with 900 bytes still to come
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		Application app = RuntimeEnvironment.getApplication();
		// DownloadImage is an inner class of DownloadAppIcons, so it needs an outer instance. get
		// waits up to 20 seconds for the task to finish.
		new DownloadAppIcons(app, 0).new DownloadImage("http://localhost:" + site.getLocalPort() + "/icon.png",
				"com.torravia.broken").execute().get(20, TimeUnit.SECONDS);
		site.close();
		// A truncated body must leave no icon file named after the package.
		assertFalse(new File(app.getDir("imageDir", Context.MODE_PRIVATE), "com.torravia.broken").exists());
	}
}
