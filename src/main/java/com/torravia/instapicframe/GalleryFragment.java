/*
 * Queries MediaStore for the file paths of images in the bucket named by ARG_FOLDER and shows them
 * as square Glide thumbnails. A tap passes the picture's file Uri to the hosting
 * SelectImagesActivity. It calls changeImage for the slot in mClickedFrameCount when that value is
 * positive, and addImage otherwise.
 */
package com.torravia.instapicframe;

import android.app.Fragment;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The pictures of one folder. A tap changes the slot being changed in SelectImagesActivity, or adds
 * the picture when no slot is.
 */
public class GalleryFragment extends Fragment {

	/**
	 * Argument key for the bucket display name, which GalaryFolderListFragment sets.
	 */
	static final String ARG_FOLDER = "folder";
	/**
	 * Static and replaced on every onCreateView, so it always refers to the adapter of the most
	 * recently created gallery.
	 */
	public static BaseAdapter mGalleryAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView galleryGrid = (GridView) inflater.inflate(R.layout.fragment_gallery, container, false);
		final ArrayList<Uri> images = new ArrayList<Uri>();
		// The selection matches exactly one bucket name through the ? argument.
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
				new String[] { getArguments().getString(ARG_FOLDER) }, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Each DATA path becomes a file Uri.
				images.add(Uri.fromFile(new File(cursor.getString(0))));
			}
			cursor.close();
		}
		// Thumbnail edge in pixels from a dimension resource; it serves as both the cell size and
		// Glide's override size.
		final int size = (int) getResources().getDimension(R.dimen.ted_picker_selected_image_height);
		mGalleryAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Object getItem(int position) {
				return images.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView thumbnail = (ImageView) convertView;
				// Recycled cells already have their layout params, so only new cells get them.
				if (thumbnail == null) {
					thumbnail = new ImageView(parent.getContext());
					thumbnail.setLayoutParams(new AbsListView.LayoutParams(size, size));
				}
				// Glide loads the Uri string into the cell, centre-cropped to size by size, and
				// shows no_image when loading fails.
				Glide.with(parent.getContext().getApplicationContext()).load(images.get(position).toString())
						.override(size, size).centerCrop().error(R.drawable.no_image).into(thumbnail);
				return thumbnail;
			}
		};
		galleryGrid.setAdapter(mGalleryAdapter);
		galleryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This cast requires the fragment to be hosted by SelectImagesActivity.
				SelectImagesActivity activity = (SelectImagesActivity) getActivity();
				if (activity.mClickedFrameCount > 0) {
					activity.changeImage(images.get(position), activity.mClickedFrameCount);
				} else {
					activity.addImage(images.get(position));
				}
			}
		});
		return galleryGrid;
	}
}
