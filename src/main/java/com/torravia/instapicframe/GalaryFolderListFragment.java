/*
 * Queries MediaStore for the bucket name of every external image, counts pictures per bucket, and
 * lists each bucket as "name (count)". A tap replaces the content of fragHolder with a
 * GalleryFragment for that bucket. The transaction goes on the back stack, so back returns to this
 * list.
 */
package com.torravia.instapicframe;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The device's picture folders, each with its count; a tap shows GalleryFragment for it. */
public class GalaryFolderListFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView folderList = (ListView) inflater.inflate(R.layout.fragment_folder_list, container, false);
		// A LinkedHashMap keeps buckets in first-seen order, which is alphabetical because the
		// query sorts by bucket name; rows Camera, Camera, Downloads give Camera=2 and
		// Downloads=1.
		final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		// A null cursor leaves the list empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String folder = cursor.getString(0);
				Integer count = counts.get(folder);
				counts.put(folder, count == null ? 1 : count + 1);
			}
			cursor.close();
		}
		// folders and rows share indices, so a tapped position maps back to the bare bucket name
		// without its count.
		final ArrayList<String> folders = new ArrayList<String>(counts.keySet());
		ArrayList<String> rows = new ArrayList<String>();
		for (String folder : folders) {
			rows.add(folder + " (" + counts.get(folder) + ")");
		}
		folderList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GalleryFragment gallery = new GalleryFragment();
				Bundle args = new Bundle();
				args.putString(GalleryFragment.ARG_FOLDER, folders.get(position));
				gallery.setArguments(args);
				getFragmentManager().beginTransaction().replace(R.id.fragHolder, gallery)
						.addToBackStack(null).commit();
			}
		});
		return folderList;
	}
}
