/*
 * Lets the user pick a fixed number of gallery images for a picture frame, shows each pick as a
 * thumbnail in a strip, and hands the list back to the caller. onCreate reads the cap, the frame
 * number and any earlier picks from the launching intent. Where the platform requires it, it asks
 * for storage read permission, then puts GalaryFolderListFragment in fragHolder. The public
 * addImage, changeImage and removeImage keep mSelectedImages and the strip's child views in the
 * same order, and each child is tagged with its Uri so that removal can find it. The tick or done
 * control returns the list with RESULT_OK, and back from the folder list returns it with
 * RESULT_CANCELED.
 */
package com.torravia.instapicframe;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SelectImagesActivity extends Activity implements View.OnClickListener {

    /**
     * Uri strings of the picks, kept in the same order as the children of
     * mSelectedImagesContainer; index i belongs to frame i+1, as changeImage's frameNo - 1 shows.
     */
    private ArrayList<String> mSelectedImages;
    private LinearLayout mSelectedImagesContainer;
    private TextView mTvSelectedImageCount;
    private LinearLayout mDoneLayout;
    /**
     * The most images that can be picked, taken from the frame_number extra, or 4 when the intent
     * has no extras; updateImageCount and addImage compare the list size against it.
     */
    private int mNoOfSelectedImages;
    /**
     * Not used here beyond being returned unchanged as the "framenumber" extra in both results.
     */
    private int mPicFrameCount;
    /**
     * Begun once in onCreate and committed either there or in onRequestPermissionsResult; a
     * transaction can be committed only once.
     */
    private FragmentTransaction mFragmentTransaction;
    private static final int REQUEST_PERMISSION = 1;
    /**
     * When positive, reloaded thumbnails hide their close button, so earlier picks cannot be
     * removed from the strip.
     */
    int mClickedFrameCount;
    private final String INTENT_SELECTED_IMAGES_LIST = "selected_images_list";
    private final String INTENT_FRAME_COUNT = "frame_count";
    private final String INTENT_PIC_FRAME_COUNT = "pic_frame_count";
    private final String INTENT_FRAME_NUMBER = "frame_number";
    /* Called when the activity is first created. */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.select_images_activity);
        Intent mIntent = getIntent();

        // With no extras, mPicFrameCount and mClickedFrameCount stay 0.
        if (mIntent.getExtras() != null) {
            // getInt gives 0 when the key is absent, so a missing frame_number makes the cap 0.
            mNoOfSelectedImages = mIntent.getExtras().getInt(INTENT_FRAME_NUMBER);
            //fetching picframeCount to confirm current frame number
            mPicFrameCount = mIntent.getExtras().getInt(INTENT_PIC_FRAME_COUNT, 0);
            //fetching selected images list to reload past selected images
            mSelectedImages = mIntent.getStringArrayListExtra(INTENT_SELECTED_IMAGES_LIST);
            // Keeps the list non-null so that the size() and add() calls below never meet null.
            if (mSelectedImages == null) {
                mSelectedImages = new ArrayList<String>();
            }
            //fetching frame count- no. of clicked frames
            mClickedFrameCount = mIntent.getExtras().getInt(INTENT_FRAME_COUNT);
        } else {
            mNoOfSelectedImages = 4;
            mSelectedImages = new ArrayList<String>();
        }
        mFragmentTransaction = getFragmentManager().beginTransaction();
        // From API 23 on, read permission is a runtime grant; when it is missing, the fragment is
        // shown only after onRequestPermissionsResult reports the grant, using the same pending
        // transaction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSION);
            } else {
                mFragmentTransaction.replace(R.id.fragHolder, new GalaryFolderListFragment(), "FOLDER_FRAGMENT");
                // Putting the fragment on the back stack under the tag "FOLDER_FRAGMENT" is what
                // lets onBackPressed look it up.
                mFragmentTransaction.addToBackStack("");
                mFragmentTransaction.commit();
            }
        } else {
            mFragmentTransaction.replace(R.id.fragHolder, new GalaryFolderListFragment(), "FOLDER_FRAGMENT");
            mFragmentTransaction.addToBackStack("");
            mFragmentTransaction.commit();
        }
        // mSelectedImagesContainer holds the container holding each selected image
        mSelectedImagesContainer = (LinearLayout) findViewById(R.id.selected_photos_container);
        // mTvSelectedImageCount holds the count of selected images from gallery
        mTvSelectedImageCount = (TextView) findViewById(R.id.tvImageCount);
        // view updation for selected image count
        updateImageCount();
        // The tick button and the done layout both go to onClick, which calls changeActivity.
        findViewById(R.id.buttonTick).setOnClickListener(this);
        mDoneLayout = (LinearLayout) findViewById(R.id.doneLayout);
        mDoneLayout.setOnClickListener(this);
        // reload the previous selected images
        if (mSelectedImages.size() > 0) {
            for (int i = 0; i < mSelectedImages.size(); i++) {
                Uri uri = Uri.parse(mSelectedImages.get(i));
                addPreviousImages(uri);
            }
        }
    }

    /**
     * Shows "Done" when the list size equals the cap and "size/cap" otherwise; for example, 2
     * picks with a cap of 4 show "2/4".
     */
    private void updateImageCount() {

        if (mSelectedImages.size() == mNoOfSelectedImages) {
            mTvSelectedImageCount.setText("Done");
        } else
            mTvSelectedImageCount.setText(mSelectedImages.size() + "/" + mNoOfSelectedImages);

    }

    // reloading existing selected images
    private void addPreviousImages(final Uri uri) {
        // Inflated with no parent; addView then gives it the container's layout params.
        View rootView = LayoutInflater.from(this).inflate(R.layout.list_item_selected_thumbnail, null);
        final ImageView thumbnail = (ImageView) rootView.findViewById(R.id.selected_photo);
        final ImageView iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        rootView.setTag(uri);
        mSelectedImagesContainer.addView(rootView);

        // The dimension is converted to pixels and truncated to an int; Glide loads a square
        // thumbnail of that size, center-cropped, and shows no_image if the load fails.
        int selected_bottom_size = (int) getResources().getDimension(R.dimen.ted_picker_selected_image_height);
        Glide.with(getApplicationContext())
                .load(uri.toString())
                .override(selected_bottom_size, selected_bottom_size)
                .dontAnimate()
                .centerCrop()
                .error(R.drawable.no_image)
                .into(thumbnail);
        if (mClickedFrameCount > 0)
            iv_close.setVisibility(View.GONE);

        // image removal on click close button
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal goes by Uri; removeImage finds the view through the tag set above.
                removeImage(uri);
            }
        });
        updateImageCount();
        // The strip becomes visible once it holds an image; removeImage hides it again at zero.
        if (mSelectedImages.size() >= 1) {
            mSelectedImagesContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the image of frame frameNo, counted from 1, in both the strip and the list; for
     * example, frameNo 3 changes child 2 and list index 2. frameNo must lie between 1 and the list
     * size.
     */
    public void changeImage(final Uri uri, int frameNo) {
        View rootView = mSelectedImagesContainer.getChildAt(frameNo - 1);
        final ImageView thumbnail = (ImageView) rootView.findViewById(R.id.selected_photo);
        int selected_bottom_size = (int) getResources().getDimension(R.dimen.ted_picker_selected_image_height);
        Glide.with(getApplicationContext())
                .load(uri.toString())
                .override(selected_bottom_size, selected_bottom_size)
                .dontAnimate()
                .centerCrop()
                .error(R.drawable.no_image)
                .into(thumbnail);
        // Removing and then inserting at the same index keeps the other entries in their places.
        mSelectedImages.remove(frameNo - 1);
        mSelectedImages.add(frameNo - 1, uri.toString());
        // The view is retagged so that removeImage can match it by the new Uri.
        rootView.setTag(uri);
        ImageView iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        // isShown is true only when the view and all its ancestors are visible; the replaced
        // frame's close button is then hidden.
        if (iv_close.isShown()) {
            iv_close.setVisibility(View.GONE);
        }

        // Rebinds close to the new Uri.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage(uri);
            }
        });
    }

    // add new Selected image from gallery
    public boolean addImage(final Uri uri) {
        // Returns true when the list is at the cap, where the last pick is replaced, or below it,
        // where the pick is appended. It returns false only when the list already holds more than
        // the cap. The same Uri can be added twice, giving two entries.
        boolean result = true;
        // At the cap, the new pick takes the last slot instead of being refused; with a cap of 4
        // and 4 picks, the 4th thumbnail and entry are replaced.
        if (mSelectedImages.size() == mNoOfSelectedImages) { // if total no of images to be selected(frame number) is already selected

            View rootView = mSelectedImagesContainer.getChildAt(mNoOfSelectedImages - 1);
            final ImageView thumbnail = (ImageView) rootView.findViewById(R.id.selected_photo);
            int selected_bottom_size = (int) getResources().getDimension(R.dimen.ted_picker_selected_image_height);
            Glide.with(getApplicationContext())
                    .load(uri.toString())
                    .override(selected_bottom_size, selected_bottom_size)
                    .dontAnimate()
                    .centerCrop()
                    .error(R.drawable.no_image)
                    .into(thumbnail);
            // Drops the last entry and appends the new one, so the replacement stays in the same
            // slot as its view.
            mSelectedImages.remove(mSelectedImages.size() - 1);
            mSelectedImages.add(uri.toString());
            rootView.setTag(uri);
            ImageView iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage(uri);
                }
            });
        } else if (mSelectedImages.size() < mNoOfSelectedImages) { // if selected images are less than the total no of images to be selected(frame number)

            // ArrayList.add always returns true, so this block always runs.
            if (mSelectedImages.add(uri.toString())) {
                View rootView = LayoutInflater.from(this).inflate(R.layout.list_item_selected_thumbnail, null);
                final ImageView thumbnail = (ImageView) rootView.findViewById(R.id.selected_photo);
                final ImageView iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
                rootView.setTag(uri);
                mSelectedImagesContainer.addView(rootView);

                int selected_bottom_size = (int) getResources().getDimension(R.dimen.ted_picker_selected_image_height);
                Glide.with(getApplicationContext())
                        .load(uri.toString())
                        .override(selected_bottom_size, selected_bottom_size)
                        .dontAnimate()
                        .centerCrop()
                        .error(R.drawable.no_image)
                        .into(thumbnail);

                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeImage(uri);
                    }
                });
                updateImageCount();
                if (mSelectedImages.size() >= 1) {
                    mSelectedImagesContainer.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Reached only when the list already holds more than the cap, as with a reloaded list
            // longer than frame_number.
            result = false;
        }
        return result;
    }

    /**
     * Removes the first list entry equal to the Uri string and the first child whose tag equals
     * the Uri. It returns false and changes nothing when the string is absent.
     */
    public boolean removeImage(final Uri uri) {

        boolean result = mSelectedImages.remove(uri.toString());

        if (result) {
            updateImageCount();
            // The static gallery adapter is refreshed so that its grid can redraw the removal.
            if (GalleryFragment.mGalleryAdapter != null)
                GalleryFragment.mGalleryAdapter.notifyDataSetChanged();

            // Tags hold Uri objects, so the match uses Uri equality; only the first match is
            // removed, which matters when duplicates exist.
            for (int i = 0; i < mSelectedImagesContainer.getChildCount(); i++) {
                View childView = mSelectedImagesContainer.getChildAt(i);
                if (childView.getTag().equals(uri)) {
                    mSelectedImagesContainer.removeViewAt(i);
                    break;
                }
            }

            if (mSelectedImages.size() == 0) {
                mSelectedImagesContainer.setVisibility(View.GONE);
            }
        }

        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_PERMISSION is handled.
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Commits the transaction begun in onCreate.
                    mFragmentTransaction.replace(R.id.fragHolder, new GalaryFolderListFragment(), "FOLDER_FRAGMENT");
                    mFragmentTransaction.addToBackStack("");
                    mFragmentTransaction.commit();

                } else {

                    // A denial or a cancel closes the activity without setting a result.
                    finish();
                }
                return;
            }
        }
    }

    /**
     * The intent is built only to carry the extras; setResult passes it back to the caller with
     * RESULT_OK. The tick button is disabled before the activity finishes.
     */
    private void changeActivity(int numberOfGrid) {
        Intent intent = new Intent(this, FramesActivity.class);
        intent.putExtra("framenumber", mPicFrameCount);
        intent.putStringArrayListExtra("imagePathList", mSelectedImages);
        setResult(RESULT_OK, intent);
        findViewById(R.id.buttonTick).setEnabled(false);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doneLayout: {
                changeActivity(mNoOfSelectedImages);
                break;
            }
            case R.id.buttonTick:
                changeActivity(mNoOfSelectedImages);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {

        // When the folder list is visible, back returns the picks with RESULT_CANCELED. Otherwise
        // super pops the back stack.
        GalaryFolderListFragment myFragment = (GalaryFolderListFragment) getFragmentManager().findFragmentByTag("FOLDER_FRAGMENT");
        if (myFragment != null && myFragment.isVisible()) {
            Intent intent = new Intent(this, FramesActivity.class);
            intent.putExtra("framenumber", mPicFrameCount);
            intent.putStringArrayListExtra("imagePathList", mSelectedImages);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
        super.onBackPressed();
    }
}
