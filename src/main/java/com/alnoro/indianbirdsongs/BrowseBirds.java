/*
 * Shows a searchable list of birds read from an XML asset and plays a bird's sound when its row is
 * tapped. onCreate parses each BirdData element into a map and hands the maps to BirdListAdapter.
 * It then wires the search box to the adapter's filter and row taps to playSound, and finally
 * loads a banner image. At most one MediaPlayer is alive at a time: each tap releases the previous
 * one, and onDestroy releases whichever is left.
 */
package com.alnoro.indianbirdsongs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@TargetApi(Build.VERSION_CODES.FROYO)
public class BrowseBirds extends AppCompatActivity {

	ListView list;
	private int soundResId = 0;
	String xmlFileName;
	String selectedPosition;
	/**
	 * The full parsed list in XML order, where index i holds the bird whose "id" is i + 1; the
	 * click handler depends on this.
	 */
	List<HashMap<String, String>> list_data;
	private EditText inputSearch;
	private MediaPlayer player;
	String soundName;
	private ImageView bannerView;
	boolean paused = false;

	/**
	 * Releasing before creating keeps at most one player alive, so a new tap cuts off any sound
	 * that is still playing.
	 */
	private void playSound(int soundId) {

		if (player != null) {
			player.release();
		}
		player = MediaPlayer.create(this, soundId); // create and start a new
													// MediaPlayer for the
													// sound
		player.start();

	}

	private void loadTopBanner() {

		// get references to the application's assets and resources
		AssetManager assets = getAssets();
		// The banner's asset file name comes from a string resource rather than a fixed path.
		String filename = getResources().getString(R.string.Top_Banner);
		// A missing or unreadable asset is only logged, and the banner view keeps whatever it
		// showed before.
		try {
			// open the top banner image asset and load it as a Drawable
			InputStream stream = assets.open(filename);
			Drawable image = Drawable.createFromStream(stream, "");
			stream.close();

			bannerView.setImageDrawable(image);
		}

		catch (IOException e) {
			Log.e("BirdSongsListActivity", "Error loading ", e);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);   
        setContentView(R.layout.browse_birds);
        
        // Keeps the keyboard hidden when the screen opens, even though the search box is on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        
		
		bannerView = findViewById(R.id.topImageView);
		
		// While this screen is shown, the volume keys act on the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		try {
			Intent intent = getIntent();
			selectedPosition = intent.getStringExtra("position");

			xmlFileName = "IndianBirdSounds.xml";

			AssetManager assetManager = getAssets();
			InputStream inputStream = assetManager.open(xmlFileName);

			DocumentBuilderFactory domFactory = DocumentBuilderFactory
					.newInstance();

			DocumentBuilder builder = domFactory.newDocumentBuilder();
			Document document;
			// The finally block closes the asset stream even when parsing throws.
			try {
				document = builder.parse(inputStream);
			} finally {
				inputStream.close();
			}

			list_data = new ArrayList<HashMap<String, String>>();
			document.getDocumentElement().normalize();
			NodeList birdNodes = document.getElementsByTagName("BirdData");

			// getElementsByTagName returns only elements, so every node passes the type check, and
			// index + 1 equals the map's place in list_data plus one.
			for (int index = 0; index < birdNodes.getLength(); index++) {
				HashMap<String, String> map = new HashMap<String, String>();
				Node node = birdNodes.item(index);

				if (node.getNodeType() == Node.ELEMENT_NODE) {

					Element element = (Element) node;

					map.put("id", Integer.toString(index + 1));
					// Each value is the trimmed text of the first node inside the first matching
					// tag of this BirdData.
					map.put("name", element
							.getElementsByTagName("name").item(0)
							.getChildNodes().item(0).getNodeValue().trim());
					map.put("sname", element
							.getElementsByTagName("sname").item(0)
							.getChildNodes().item(0).getNodeValue().trim());
					map.put("sound", element
							.getElementsByTagName("sound").item(0)
							.getChildNodes().item(0).getNodeValue().trim());

					list_data.add(map);

				}
			} // for loop end

			final BirdListAdapter adapter = new BirdListAdapter(BrowseBirds.this,
					list_data);

			list = findViewById(R.id.list);
			inputSearch = findViewById(R.id.inputSearch);

			list.setAdapter(adapter);

			inputSearch.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence cs, int arg1, int arg2,
						int arg3) {
					// Filtering runs asynchronously, and the adapter swaps its shown list when the
					// results arrive.
					adapter.getFilter().filter(cs);
					list.setAdapter(adapter);
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});

			// id here is the adapter's getItemId, the bird's 1-based place in the full list, so id
			// - 1 indexes list_data correctly even after filtering: tapping row 0 when a search
			// leaves only the fifth bird gives id 5 and reads list_data index 4.
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View arg1,
						int position, long id) {
					Intent birdIntent = new Intent();
					birdIntent.setClass(BrowseBirds.this, BrowseBirds.class);
					birdIntent.putExtra("id", id);
					birdIntent.putExtra("position", String.valueOf(position + 1));

					birdIntent.putExtra("name", list_data.get((int) (id - 1)).get(
							"name"));
					birdIntent.putExtra("sname", list_data.get((int) (id - 1)).get(
							"sname"));
					birdIntent.putExtra("sound", list_data.get((int) (id - 1)).get(
							"sound"));
					
					soundName = list_data.get((int) (id - 1))
							.get("sound");

					// The sound value is looked up by name among this package's raw resources;
					// getIdentifier returns 0 when no resource has that name.
					soundResId = getResources().getIdentifier(
							soundName, "raw", getPackageName());
					playSound(soundResId);

				}
			});

			loadTopBanner();

		} catch (IOException e) {
			Log.e("Error", e.getMessage());
		} catch (Exception e) {
			Log.e("Error", "Loading exception", e);
		}
	}

	@Override
	protected void onDestroy() {

		// Frees the last player, which may still be playing, when the screen is destroyed.
		if (player != null) {
			player.release();
		}

		super.onDestroy();

	}

}
