/*
 * Robolectric tests that check the app's packaged resources against each other and against the
 * manifest. Each test reads through the shared context and Resources fields and walks R's nested
 * classes by reflection to check naming, array lengths, schedule bounds and uniqueness.
 */
package org.brilevio.android.ca_la_presqu_ile_citpi_bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources res = context.getResources();

	@Test
	public void applicationStartsWithLabelDescriptionAndIcon() {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = context.getApplicationInfo();
		assertEquals(res.getString(R.string.app_name), info.loadLabel(pm).toString());
		assertEquals(res.getString(R.string.app_desc), info.loadDescription(pm).toString());
		assertEquals(R.mipmap.module_app_icon, info.icon);
	}

	@Test
	public void everyIdOfRResolvesToItsResource() throws Exception {
		// Each nested R class name must equal the resource type name, so a field of R.string must
		// resolve to type "string" with its own field name as entry.
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getDeclaredFields()) {
				int id = field.getInt(null);
				assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
				assertEquals(field.getName(), res.getResourceEntryName(id));
				if (type == R.raw.class) {
					// Opening and closing the stream proves each raw file is packaged and
					// readable.
					res.openRawResource(id).close();
				}
			}
		}
	}

	@Test
	public void parallelArraysOfEachNewsSourceShareOneLength() throws Exception {
		for (String source : new String[] { "rss_feeds", "twitter_screen_names", "youtube_channels", "instagram_user_names" }) {
			Set<Integer> lengths = new HashSet<>();
			// All arrays whose names start with the prefix form one group; their lengths go into a
			// set, so set size 1 means equal lengths, and a prefix matching no array gives size 0
			// and fails.
			for (Field field : R.array.class.getDeclaredFields()) {
				if (field.getName().startsWith(source)) {
					lengths.add(res.getStringArray(field.getInt(null)).length);
				}
			}
			assertEquals(source, 1, lengths.size());
		}
	}

	@Test
	public void scheduleSettingsAreConsistent() {
		for (int zone : new int[] { R.string.gtfs_rts_timezone, R.string.gtfs_real_time_agency_time_zone }) {
			// Each zone string must be one of the JDK's known time zone IDs.
			assertTrue(Arrays.asList(java.util.TimeZone.getAvailableIDs()).contains(res.getString(zone)));
		}
		// The bounds are stored as strings, so they are parsed before comparing; min must be
		// strictly below max.
		assertTrue(number(R.string.current_gtfs_rts_area_min_lat) < number(R.string.current_gtfs_rts_area_max_lat));
		assertTrue(number(R.string.current_gtfs_rts_area_min_lng) < number(R.string.current_gtfs_rts_area_max_lng));
		assertTrue(res.getInteger(R.integer.current_gtfs_rts_first_departure_in_sec)
				<= res.getInteger(R.integer.current_gtfs_rts_last_departure_in_sec));
	}

	@Test
	public void noTwoAuthoritiesAreEqual() throws Exception {
		Set<String> authorities = new HashSet<>();
		int count = 0;
		for (Field field : R.string.class.getDeclaredFields()) {
			if (field.getName().endsWith("_authority")) {
				authorities.add(res.getString(field.getInt(null)));
				count++;
			}
		}
		// A duplicate value shrinks the set, so three authority fields holding two distinct values
		// fail as 3 versus 2.
		assertEquals(count, authorities.size());
	}

	/**
	 * Throws NumberFormatException if the string resource is not numeric, failing the calling
	 * test.
	 */
	private double number(int id) {
		return Double.parseDouble(res.getString(id));
	}
}
