/*
 * Robolectric tests drive the bird-browsing activity through its list, search field and media
 * player, and compare each shown row's common and scientific names with the bundled list. Setup
 * registers a 400 ms media entry for every raw sound and records each MediaPlayer in creation
 * order, so a tap's sound and player state can be checked by index. search() types text, then
 * drains the loopers so filtering finishes before rows() reads the adapter.
 */
package com.alnoro.indianbirdsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BrowseBirdsTest {

	/**
	 * The two robins share the genus Copsychus, which lets a test show that search matches common
	 * names but not scientific ones.
	 */
	private static final String MAGPIE_ROBIN = "Oriental Magpie-Robin / Copsychus saularis";
	private static final String INDIAN_ROBIN = "Indian Robin / Copsychus fulicatus";
	// The bundled list, in file order.
	private static final List<String> BIRDS = Arrays.asList(
			"Indian Peafowl / Pavo cristatus", "Asian Koel / Eudynamys scolopaceus",
			"Common Myna / Acridotheres tristis", MAGPIE_ROBIN, INDIAN_ROBIN,
			"Red-vented Bulbul / Pycnonotus cafer", "Greater Coucal / Centropus sinensis",
			"Common Tailorbird / Orthotomus sutorius");

	/**
	 * The create listener fills this in creation order, so index 0 is the first player a tap made.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();
	private BrowseBirds activity;
	private ListView list;

	@Before
	public void open() throws Exception {
		// Set before the activity is built, so players created at any point are recorded.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		activity = Robolectric.buildActivity(BrowseBirds.class).setup().get();
		list = activity.findViewById(R.id.list);
		// Each raw resource's URI is built from its integer id and given a 400 ms duration with no
		// preparation delay, so the shadow player has media info for every sound.
		for (Field sound : R.raw.class.getFields()) {
			Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + sound.getInt(null));
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new MediaInfo(400, 0));
		}
	}

	@Test
	public void opensWithEveryBirdUnderTheBanner() {
		assertEquals(BIRDS, rows());
		assertNotNull(((ImageView) activity.findViewById(R.id.topImageView)).getDrawable());
	}

	@Test
	public void searchNarrowsByCommonNameOnly() {
		search("ROBIN");
		assertEquals(Arrays.asList(MAGPIE_ROBIN, INDIAN_ROBIN), rows());
		// Both robins have "Copsychus" in their scientific names, yet the list goes empty, so
		// matching ignores the second column.
		search("Copsychus");
		assertEquals(Arrays.asList(), rows());
		search("");
		assertEquals(BIRDS, rows());
	}

	@Test
	public void tapPlaysThatBirdsSong() {
		// Row 1 of the unfiltered list is the Asian Koel.
		shadowOf(list).performItemClick(1);
		assertPlaying(R.raw.asian_koel, players.get(0));
	}

	@Test
	public void tapAfterSearchPlaysTheRowShownAndReleasesThePreviousPlayer() {
		search("robin");
		// Positions index the filtered list, so position 0 is the Magpie-Robin, not the Peafowl.
		shadowOf(list).performItemClick(0);
		assertPlaying(R.raw.oriental_magpie_robin, players.get(0));
		shadowOf(list).performItemClick(1);
		assertPlaying(R.raw.indian_robin, players.get(1));
		// State END shows that the first player was released when the second tap started a new
		// one.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
	}

	private void assertPlaying(int sound, MediaPlayer player) {
		assertEquals(sound, shadowOf(player).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
	}

	/** Types into the search field, then waits for the filter's thread and the list's update. */
	private void search(String text) {
		((EditText) activity.findViewById(R.id.inputSearch)).setText(text);
		// The filter publishes its results through a looper, so every looper is idled, then the
		// main one, before the rows are read.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> rows() {
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int row = 0; row < adapter.getCount(); row++) {
			// Passing null as the recycled view makes the adapter build a fresh view for each row.
			View view = adapter.getView(row, null, list);
			rows.add(((TextView) view.findViewById(R.id.name)).getText() + " / "
					+ ((TextView) view.findViewById(R.id.sname)).getText());
		}
		return rows;
	}
}
